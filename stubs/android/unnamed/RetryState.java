// Stands in for Fabric's concurrency.internal.RetryState: a retry count and the backoff that turns
// it into a delay in milliseconds. Each state is immutable; the next and initial states are new ones.
package unnamed;

public class RetryState {
    private final int retryCount;
    private final BackoffStrategy backoff;

    public RetryState(BackoffStrategy backoff) {
        this(0, backoff);
    }

    public RetryState(int retryCount, BackoffStrategy backoff) {
        this.retryCount = retryCount;
        this.backoff = backoff;
    }

    public long getRetryDelay() {
        return backoff.getDelay(retryCount);
    }

    public RetryState nextRetryState() {
        return new RetryState(retryCount + 1, backoff);
    }

    public RetryState initialRetryState() {
        return new RetryState(backoff);
    }
}
