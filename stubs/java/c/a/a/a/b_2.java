// Stand-in for the USB-serial driver library the SYD reader's USB transport uses (this build
// names it c.a.a.a.b_2): no USB serial device here, so it is never open and writes fail.
package c.a.a.a;

public class b_2 {

	/** Closes the port. */
	public void a() {
	}

	/** Whether the port is open. */
	public boolean b() {
		return false;
	}

	/** Writes length bytes; the count written, or -1. */
	public int h(byte[] buffer, int length) {
		return -1;
	}
}
