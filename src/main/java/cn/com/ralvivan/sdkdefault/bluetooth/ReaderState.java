package cn.com.ralvivan.sdkdefault.bluetooth;

public enum ReaderState {
	OPEN, CLOSE
}
