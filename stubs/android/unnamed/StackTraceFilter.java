package unnamed;

// Stands in for Crashlytics' StackTraceTrimmingStrategy: trims a stack trace before it is kept.
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
