// Stand-in for the android-serialport native library's SerialPort: no serial device here; the
// reader code only closes it.
package android.serialport;

public class SerialPort {

	public void close() {
	}
}
