/*
 * Snapshots a throwable as plain fields: the localized message, the class name, a filtered stack
 * trace, and the cause converted the same way.
 */
package unnamed;

class ThrowableInfo {
  public final String message;
  public final String className;
  public final ThrowableInfo cause;
  public final StackTraceElement[] stackTrace;

  public ThrowableInfo(Throwable throwable, StackTraceFilter stackTraceFilter) {
    message = throwable.getLocalizedMessage();
    className = throwable.getClass().getName();
    stackTrace = stackTraceFilter.filter(throwable.getStackTrace());
    Throwable causeThrowable = throwable.getCause();
    // Recursion ends at the first null cause, and each level is filtered by the same filter.
    cause = (causeThrowable == null) ? null :
        new ThrowableInfo(causeThrowable, stackTraceFilter);
  }
}
