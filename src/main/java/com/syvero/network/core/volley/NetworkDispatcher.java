/*
 * Runs on its own thread a loop that takes the next request from the shared blocking queue. A
 * request cancelled by then is finished without any network call. Otherwise it is performed
 * through Network and parsed by the request's own parseNetworkResponse, and the result or error is
 * handed to RequestQueue for delivery. Timing is measured around each attempt so errors carry
 * their network time. The loop ends only when quit has set mQuit and the interrupt wakes the
 * blocking take.
 */
package com.syvero.network.core.volley;

import android.os.Process;
import android.os.SystemClock;


import java.util.concurrent.BlockingQueue;

/**
 * Thread that takes requests from the queue, performs them on the network, parses the result
 * and hands it to the queue for delivery.
 */
public class NetworkDispatcher extends Thread {
    private final BlockingQueue<Request<?>> mQueue;
    private final Network mNetwork;
    private final RequestQueue mRequestQueue;
    private volatile boolean mQuit = false;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, RequestQueue requestQueue) {
        super("volley-network");
        // As a daemon, this thread never keeps the process alive on its own.
        setDaemon(true);
        mQueue = queue;
        mNetwork = network;
        mRequestQueue = requestQueue;
    }

    /** Forces this dispatcher to quit immediately. */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps network work from competing with the main thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit is ignored and the loop waits again. mQuit is
                // volatile, so the flag set by quit on another thread is seen here.
                if (mQuit) {
                    return;
                }
                continue;
            }
            long startTimeMs = SystemClock.elapsedRealtime();
            try {
                // Cancellation is checked only here, before the network call; a cancel after this
                // point is not seen by this loop.
                if (request.isCanceled()) {
                    request.finish("network-discard-cancelled");
                    continue;
                }
                NetworkResponse networkResponse = mNetwork.performRequest(request);
                Response<?> response = request.parseNetworkResponse(networkResponse);
                // A parser that returns null is treated as a parse failure, so the requester
                // always gets a response or an error.
                if (response == null) {
                    response = Response.error(new ParseError(networkResponse));
                }
                mRequestQueue.postResponse(request, response);
            } catch (VolleyError volleyError) {
                volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                parseAndDeliverNetworkError(request, volleyError);
            } catch (Exception e) {
                VolleyLog.e(e, "Unhandled exception %s", e.toString());
                VolleyError volleyError = new VolleyError(e);
                volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                mRequestQueue.postError(request, volleyError);
            }
        }
    }

    private void parseAndDeliverNetworkError(Request<?> request, VolleyError error) {
        VolleyError parsed = request.parseNetworkError(error);
        // Falls back to the original error when an override returns null.
        mRequestQueue.postError(request, parsed != null ? parsed : error);
    }
}
