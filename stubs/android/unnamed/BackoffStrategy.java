// Stands in for Fabric's concurrency.internal.Backoff: the delay before retry number `retries`.
package unnamed;

public interface BackoffStrategy {
    long getDelay(int retries);
}
