/*
 * Declares tag-based logging by level: generic log calls with an optional forced flag, shortcuts
 * for verbose, debug, info, warn and error, and isLoggable to test whether a tag logs at a level.
 */
package unnamed;

public interface Logger {
    void log(int level, String tag, String text);

    void log(int level, String tag, String text, boolean forced);

    void verbose(String tag, String text);

    void verbose(String tag, String text, Throwable ex);

    boolean isLoggable(String tag, int level);

    void debug(String tag, String text);

    void debug(String tag, String text, Throwable ex);

    void info(String tag, String text);

    void info(String tag, String text, Throwable ex);

    void warn(String tag, String text);

    void error(String tag, String text);
}
