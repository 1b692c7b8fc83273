package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Utility class for timing application execution.
 */
public class ElapsedTimer {

  /** The name of the timed block */
  private final String name;

  /** The log tag */
  private final String tag;

  /** True if the timer is disabled */
  private final boolean disabled;

  /** The start timestamp */
  private long startTime;

  /** The elapsed time in milliseconds */
  private long elapsedTime;

  public ElapsedTimer(String name, String tag) {
    this.name = name;
    this.tag = tag;
    // This is fixed at construction. If the tag is not loggable at VERBOSE, start and stop do
    // nothing.
    this.disabled = !Log.isLoggable(this.tag, Log.VERBOSE);
  }

  private void logElapsed() {
    final String message = name + ": " + elapsedTime + "ms";
  }

  public synchronized void start() {
    if (disabled) {
      return;
    }

    startTime = SystemClock.elapsedRealtime();
    elapsedTime = 0;
  }

  public synchronized void stop() {
    if (disabled) {
      return;
    }

    // A nonzero value means stop already ran since start, so the first measurement is kept. A 0 ms
    // result is measured again on the next stop.
    if (elapsedTime != 0) {
      return;
    }
    elapsedTime = SystemClock.elapsedRealtime() - startTime;
    logElapsed();
  }
}
