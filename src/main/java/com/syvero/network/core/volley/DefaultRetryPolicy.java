/*
 * Decides, after each failed attempt, whether another is allowed and with how long a timeout. The
 * caller reads getCurrentTimeout for each attempt and calls retry after a failure; retry either
 * returns, allowing one more try, or rethrows the error. One instance keeps its count and timeout
 * across calls, so it belongs to a single request.
 */
package com.syvero.network.core.volley;

/**
 * Default retry policy for requests.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The maximum number of attempts. */
    private final int mMaxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** The default socket timeout in milliseconds */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /** The default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** The default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * @param initialTimeoutMs  The initial timeout for the policy.
     * @param maxNumRetries     The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    public int getMaxNumRetries() {
        return mMaxNumRetries;
    }

    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // With the defaults (2500 ms, 1 retry, multiplier 1), the first retry gives count 1 and
        // 5000 ms and is allowed. The second gives count 2 and 10000 ms and throws. A request
        // therefore gets maxNumRetries + 1 attempts.
        mCurrentRetryCount++;
        // The compound assignment casts the float product back to int, dropping any fraction. For
        // example, 1000 ms with a multiplier of 1.5 becomes 2500 ms.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    protected boolean hasAttemptRemaining() {
        // Uses <=, so a maximum of 0 makes the very first retry throw.
        return mCurrentRetryCount <= mMaxNumRetries;
    }
}
