/*
 * Offers a parallel map over a list through a short-lived thread pool that is created for each
 * call and shut down once the results are in.
 */
package com.syvero.toongine.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Small functional helpers.
 */
public final class HFunc {

    private HFunc() {
    }

    public interface Func0<T, R> {
        R call(T item);
    }

    /**
     * Maps every item on its own thread and returns the results in the items' order; an item
     * whose mapping fails gives null.
     */
    public static <T, R> List<R> mapParallel(List<T> items, final Func0<T, R> func) {
        List<R> result = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return result;
        }
        // The pool has no more threads than there are processors or items. For example, 10 items
        // on 4 cores run 4 at a time rather than each on its own thread.
        ExecutorService executor = Executors.newFixedThreadPool(Math.min(items.size(),
                Runtime.getRuntime().availableProcessors()));
        try {
            List<Future<R>> futures = new ArrayList<>();
            for (final T item : items) {
                futures.add(executor.submit(() -> func.call(item)));
            }
            for (Future<R> future : futures) {
                try {
                    // get waits for each future in list order, so the results keep the input
                    // order. A mapping that throws, or an interrupt, stores null at that index.
                    result.add(future.get());
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    result.add(null);
                }
            }
        } finally {
            executor.shutdown();
        }
        return result;
    }
}
