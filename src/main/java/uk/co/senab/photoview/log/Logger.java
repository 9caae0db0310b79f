/*
 * Logging contract taking a tag and a message per call at info or debug level and returning an
 * int.
 */
package uk.co.senab.photoview.log;

public interface Logger {

    int info(String tag, String msg);

    int debug(String tag, String msg);

}
