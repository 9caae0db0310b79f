/*
 * Holds one shared Logger, a DefaultLogger created when the class loads, which callers such as the
 * drag detector fetch through getLogger.
 */
package uk.co.senab.photoview.log;

public final class LogManager {

    private static Logger instance = new DefaultLogger();

    public static Logger getLogger() {
        return instance;
    }
}
