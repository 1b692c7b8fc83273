// Stands in for Crashlytics' StackTraceTrimmingStrategy: trims a stack trace before it is kept.
package unnamed;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
