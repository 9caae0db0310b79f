package cn.com.ralvivan.sdkdefault.listener;

/**
 * Receives each whole frame the socket read thread has put together, or FF FF FF when the
 * connection was reset or timed out.
 */
public interface FrameListener {

	void onFrame(byte[] frame);
}
