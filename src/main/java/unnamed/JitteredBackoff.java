package unnamed;

import java.util.Random;

/**
 * A {@link BackoffStrategy} that applies a uniform random <em>jitter</em> factor to another backoff
 * implementation.
 */
class JitteredBackoff implements BackoffStrategy {
    final Random random;
    final BackoffStrategy backoff;
    final double jitterPercent;

    /**
     * Constructs a new {@code JitteredBackoff} that applies a uniform random jitter to the provided
     * Backoff's durations. Jitter will randomly increase or decrease the specified backoff
     * durations by up to {@code jitterPercent}.
     *
     * @param backoff       the backoff to add jitter to
     * @param jitterPercent a percent, between 0.0 and 1.0, to add jitter up to
     */
    public JitteredBackoff(BackoffStrategy backoff, double jitterPercent) {
        this(backoff, jitterPercent, new Random());
    }

    /**
     * Constructs a new {@code JitteredBackoff} that applies a uniform random jitter to the provided
     * Backoff's durations. Jitter will randomly increase or decrease the specified backoff
     * durations by up to {@code jitterPercent}.
     *
     * @param backoff       the backoff to add jitter to
     * @param jitterPercent a percent, between 0.0 and 1.0, to add jitter up to
     * @param random        the random number generator used to create the jitter
     */
    public JitteredBackoff(BackoffStrategy backoff, double jitterPercent, Random random) {
        // 0 disables jitter. 1 allows factors close to 0 and up to nearly 2.
        if (jitterPercent < 0 || jitterPercent > 1)
            throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
        if (backoff == null) throw new NullPointerException("backoff must not be null");
        if (random == null) throw new NullPointerException("random must not be null");

        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
        this.random = random;
    }

    @Override
    public long getDelay(int attempt) {
        // Base 1000 ms with jitterPercent 0.2 gives a factor in [0.8, 1.2), so a delay of 800 to
        // 1199 ms. The cast to long truncates.
        return (long) (jitterFactor() * backoff.getDelay(attempt));
    }

    double jitterFactor() {
        double min = 1.0 - jitterPercent;
        double max = 1.0 + jitterPercent;

        // nextDouble is in [0, 1), so max itself is never reached.
        return min + (max - min) * random.nextDouble();
    }
}
