/*
 * Decides whether a retry is due from the last attempt time and a RetryState. The RetryState
 * advances on each recorded attempt and returns to its initial state on reset.
 */
package unnamed;

class RetryTimer {
    long lastAttemptTime;
    private RetryState retryState;

    public RetryTimer(RetryState retryState) {
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }

    public boolean isRetryDue(long timeNanos) {
        // The delay is read as milliseconds, so 250 becomes 250,000,000 ns.
        long delayTimeNanos = retryState.getRetryDelay() * 1000000L;
        long nanosSinceLastAttempt = timeNanos - this.lastAttemptTime;

        // Until recordAttempt runs, and after reset, lastAttemptTime is 0, so the elapsed time is
        // timeNanos itself.
        return nanosSinceLastAttempt >= delayTimeNanos;
    }

    public void recordAttempt(long timeNanos) {
        this.lastAttemptTime = timeNanos;
        this.retryState = this.retryState.nextRetryState();
    }

    public void reset() {
        this.lastAttemptTime = 0L;
        this.retryState = this.retryState.initialRetryState();
    }
}
