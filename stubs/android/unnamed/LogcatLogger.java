// Stands in for Fabric's DefaultLogger: the Logger that AppInfo.getLogger() hands out. It writes to
// logcat what is at or above its level (or is forced).
package unnamed;

import android.util.Log;

public class LogcatLogger implements Logger {
    private final int logLevel;

    public LogcatLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return logLevel <= level;
    }

    @Override
    public void log(int level, String tag, String text) {
        log(level, tag, text, false);
    }

    @Override
    public void log(int level, String tag, String text, boolean forced) {
        if (forced || isLoggable(tag, level)) {
            Log.println(level, tag, text);
        }
    }

    @Override
    public void verbose(String tag, String text) {
        verbose(tag, text, null);
    }

    @Override
    public void verbose(String tag, String text, Throwable ex) {
        if (isLoggable(tag, Log.VERBOSE)) Log.v(tag, text, ex);
    }

    @Override
    public void debug(String tag, String text) {
        debug(tag, text, null);
    }

    @Override
    public void debug(String tag, String text, Throwable ex) {
        if (isLoggable(tag, Log.DEBUG)) Log.d(tag, text, ex);
    }

    @Override
    public void info(String tag, String text) {
        info(tag, text, null);
    }

    @Override
    public void info(String tag, String text, Throwable ex) {
        if (isLoggable(tag, Log.INFO)) Log.i(tag, text, ex);
    }

    @Override
    public void warn(String tag, String text) {
        if (isLoggable(tag, Log.WARN)) Log.w(tag, text);
    }

    @Override
    public void error(String tag, String text) {
        if (isLoggable(tag, Log.ERROR)) Log.e(tag, text);
    }
}
