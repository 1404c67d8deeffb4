/*
 * Each call builds a new RequestQueue2 with its own worker thread, so separate queues can run
 * requests at the same time.
 */
package com.priderex.caesar.sdksync.network.toolbox;

import android.content.Context;

import com.priderex.caesar.sdksync.network.RequestQueue2;

/**
 * Creates request queues.
 */
public class RequestQueues {

    public static RequestQueue2 newRequestQueue(Context context) {
        return new RequestQueue2();
    }
}
