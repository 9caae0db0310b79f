package com.renletro.reader;

/**
 * Told each state the reader link moves to.
 */
public interface ReaderListener {

	void onState(int state);
}
