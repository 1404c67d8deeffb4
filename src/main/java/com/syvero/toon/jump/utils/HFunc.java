/*
 * Maps a list on a pool of threads and waits for every result before returning.
 */
package com.syvero.toon.jump.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 函数式小工具
 */
public class HFunc {

    /**
     * One-argument mapping function that mapParallel runs once per item on a pool thread.
     */
    public interface Func0<T, R> {
        R call(T item);
    }

    /**
     * 并行对每一项做 func，结果按原顺序返回；某项失败时该项结果为 null
     */
    public static <T, R> List<R> mapParallel(List<T> items, final Func0<T, R> func) {
        List<R> result = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return result;
        }
        // One thread per item up to the CPU count: 3 items on 8 cores give 3 threads, 100 items on
        // 4 cores give 4.
        int threads = Math.min(items.size(), Math.max(1, Runtime.getRuntime().availableProcessors()));
        ExecutorService executor = Executors.newFixedThreadPool(threads);
        try {
            List<Future<R>> futures = new ArrayList<>();
            for (final T item : items) {
                futures.add(executor.submit(() -> func.call(item)));
            }
            // Futures are read in submission order and get() blocks, so the result list matches
            // the input order; a task that throws leaves null at its index, the same as a func
            // returning null.
            for (Future<R> future : futures) {
                try {
                    result.add(future.get());
                } catch (Exception e) {
                    result.add(null);
                }
            }
        } finally {
            executor.shutdown();
        }
        return result;
    }
}
