/*
 * Accepts requests, tracks them in a shared set so they can be canceled, and hands them to a
 * priority queue drained by NetworkDispatcher threads. add stamps each request with this queue and
 * a sequence number before queuing it. Requests added before start simply wait in the queue until
 * start creates the dispatchers. Dispatchers report back through postResponse or postError, which
 * log on the dispatcher's thread and then post delivery to the main looper. Delivery calls
 * Request.finish, which leads back to finish here and drops the request from the tracked set.
 */
package com.syvero.network.core.volley;

import android.os.Handler;
import android.os.Looper;


import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request dispatch queue with a thread pool of dispatchers. Calling {@link #add(Request)} will
 * enqueue the given Request for dispatch; the parsed response is delivered on the main thread.
 */
public class RequestQueue {

    /** Number of network request dispatcher threads to start. */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    /** Used for generating monotonically-increasing sequence numbers for requests. */
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();

    /** The set of all requests currently being processed by this RequestQueue. */
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

    /** The queue of requests that are actually going out to the network. */
    private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();

    private final Network mNetwork;

    /** Posts responses and errors on the main thread. */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Told of every finished request on the network thread; may be null. */
    private final VolleyNetworkLog mNetworkLog;

    private final NetworkDispatcher[] mDispatchers;

    /**
     * threadPoolSize fixes how many dispatchers start creates: 0 gives none, so added requests are
     * never taken, and a negative size throws NegativeArraySizeException here.
     */
    public RequestQueue(Network network, VolleyNetworkLog networkLog, int threadPoolSize) {
        mNetwork = network;
        mNetworkLog = networkLog;
        mDispatchers = new NetworkDispatcher[threadPoolSize];
    }

    public RequestQueue(Network network, VolleyNetworkLog networkLog) {
        this(network, networkLog, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /** Starts the dispatchers in this queue. */
    public void start() {
        // Dispatchers from an earlier start are told to quit before their slots are overwritten.
        stop();
        for (int i = 0; i < mDispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(mNetworkQueue, mNetwork, this);
            mDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /** Stops the dispatchers. */
    public void stop() {
        for (NetworkDispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    /**
     * The first number handed out is 1, and AtomicInteger keeps numbers unique when add runs on
     * several threads.
     */
    public int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    /** A simple predicate or filter interface for Requests, for use by {@link RequestQueue#cancelAll(RequestFilter)}. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /** Cancels all requests in this queue for which the given filter applies. */
    public void cancelAll(RequestFilter filter) {
        // The filter runs while the set's lock is held, so add and finish on other threads wait
        // until the scan ends.
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /** Cancels all requests in this queue with the given tag (compared by identity). */
    public void cancelAll(final Object tag) {
        // Null is rejected because the identity test below would otherwise match every request
        // that has no tag.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Identity, not equals, so only requests holding this exact tag object are
                // canceled.
                return request.getTag() == tag;
            }
        });
    }

    /** Adds a Request to the dispatch queue. */
    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        // The number is assigned before the request enters the network queue, so a dispatcher
        // never sees it unnumbered.
        request.setSequence(getSequenceNumber());
        mNetworkQueue.add(request);
        return request;
    }

    /** Called from {@link Request#finish(String)}, indicating that processing of the given request has finished. */
    <T> void finish(Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    /** Parses a response on the network thread, logs it and posts it to the main thread. */
    void postResponse(final Request<?> request, final Response<?> response) {
        // Logging runs on the calling dispatcher thread and before the cancel check, so canceled
        // requests are still logged.
        if (mNetworkLog != null) {
            if (response.isSuccess()) {
                mNetworkLog.LogSucceed(request, response);
            } else {
                mNetworkLog.LogError(request, response.error);
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // finish runs before the cancel check so that a canceled request still leaves
                // mCurrentRequests.
                request.finish("done");
                if (request.isCanceled()) {
                    return;
                }
                // A canceled request gets neither callback; otherwise isSuccess picks the path,
                // and the unchecked cast matches the result to the request's type.
                if (response.isSuccess()) {
                    ((Request<Object>) request).deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            }
        });
    }

    /**
     * Errors take the same route as parsed responses, so they are logged and delivered on the main
     * thread alike.
     */
    void postError(Request<?> request, VolleyError error) {
        postResponse(request, Response.error(error));
    }
}
