/*
 * Logger that writes info and debug messages to Android's Log at the matching level and returns
 * what Log returns.
 */
package uk.co.senab.photoview.log;

import android.util.Log;

public class DefaultLogger implements Logger {

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
