/*
 * Builds a request queue that is already started. When no HTTP stack is given, it makes an OkHttp
 * stack from the shared certificates client. The stack is wrapped in a BasicNetwork, and that
 * network and the optional log are handed to the queue.
 */
package com.syvero.network.core.volley.toolbox;

import android.content.Context;

import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyNetworkLog;
import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;

/**
 * Creates started request queues.
 */
public class Volley {

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context    A {@link Context} to use for creating the queue.
     * @param stack      An {@link HttpStack} to use for the network, or null for OkHttp.
     * @param networkLog Told of each finished request, may be null.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack, VolleyNetworkLog networkLog) {
        if (stack == null) {
            stack = new OkHttpStack(OkHttpClientManager.getCertificatesClient());
        }
        RequestQueue queue = new RequestQueue(new BasicNetwork(stack), networkLog);
        // The queue is started before it is returned, so callers can add requests at once without
        // calling start() themselves.
        queue.start();
        return queue;
    }

    /**
     * Same as the three-argument form, with an OkHttp stack and no network log.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null, null);
    }
}
