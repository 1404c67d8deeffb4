/*
 * Wraps an RxJava Observable so that tasks can be chained, each on a chosen scheduler, with errors
 * turned into a null value instead of ending the chain. Every Job applies subscribeOn to its
 * Observable and records the first error in its own fault field. followBy and followByRx build the
 * next Job. Its step first stores the incoming value as this Job's result and then hands this Job
 * to a Follower. Nothing runs until start is called, normally on the last Job of a chain.
 */
package com.syvero.content.os;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Chains tasks on RxJava schedulers, keeping the last result and the first fault.
 *
 * @param <T> result data type
 */
public final class Job<T> {
    private final static String TAG = "Job";

    public final static Scheduler BACKGROUND_THREAD = Schedulers.io();
    public final static Scheduler MAIN_THREAD = AndroidSchedulers.mainThread();

    private final Observable<T> observable;

    private T result;
    private Throwable e;

    /**
     * Constructor.
     * @param observable RxJava's observable
     * @param occursOnScheduler thread to run
     */
    private Job(Observable<T> observable, Scheduler occursOnScheduler) {
        // A null observable becomes one that emits a single null, so the chain still reaches its
        // followers.
        observable = observable != null? observable.subscribeOn(occursOnScheduler) : Observable.just(null);
        // Errors upstream of this point are logged, recorded on this Job and replaced by a null
        // emission. A downstream Follower then sees null and can check isFault on the Job it
        // receives.
        this.observable = onErrorObservable(observable, this);
    }

    /**
     * Creates Job implicitly.
     * @param callable callable that returns result
     * @param occursOnScheduler thread to run
     * @param <T> result data type
     * @return a Job
     */
    public static <T> Job<T> call(Callable<T> callable, Scheduler occursOnScheduler) {
        Observable<T> observable = Observable.fromCallable(callable);
        return new Job<T>(observable, occursOnScheduler);
    }

    /**
     * Creates Job explicitly.
     * @param observable RxJava's observable
     * @param occursOnScheduler thread to run
     * @param <T> result data type
     * @return a Job
     */
    public static <T> Job<T> from(Observable<T> observable, Scheduler occursOnScheduler) {
        return new Job<>(observable, occursOnScheduler);
    }

    public static <T> Job<T> callInBackground(Callable<T> callable) {
        return call(callable, BACKGROUND_THREAD);
    }

    public <R> Job<R> followBy(final Follower<T, R> follower) {
        return followBy(follower, MAIN_THREAD);
    }

    public <R> Job<R> followBy(final Follower<T, R> follower, Scheduler occursOnScheduler) {
        // The follower runs on the given scheduler. An exception it throws becomes a null value
        // and is not recorded as a fault on either Job.
        Observable<R> follow = observable.observeOn(occursOnScheduler).flatMap(new Func1<T, Observable<R>>() {
            @Override
            public Observable<R> call(T data) {
                synchronized (Job.this) {
                    result = data;
                }

                Observable<R> observable;
                try {
                    observable = Observable.just(follower.then(Job.this));
                } catch (Exception e) {
                    observable = Observable.just(null);
                }

                return observable;
            }
        });

        // The new Job also subscribes on the same scheduler and catches its own upstream errors.
        return new Job<>(follow, occursOnScheduler);
    }

    public <R> Job<R> followByRx(final Follower<T, Observable<R>> follower, Scheduler occursOnScheduler) {
        Observable<R> follow = observable.observeOn(occursOnScheduler).flatMap(new Func1<T, Observable<R>>() {
            @Override
            public Observable<R> call(T data) {
                synchronized (Job.this) {
                    result = data;
                }

                Observable<R> observable;
                try {
                    // Unlike followBy, the follower's Observable is flattened into the chain, so
                    // its emissions and its errors flow on to the next Job.
                    observable = follower.then(Job.this);
                } catch (Exception e) {
                    observable = Observable.just(null);
                }

                return observable;
            }
        });

        return new Job<>(follow, occursOnScheduler);
    }

    /**
     * Filled only when a following step receives this Job's value, so the last Job of a chain
     * keeps null here.
     */
    public @Nullable T getResult() {
        return result;
    }

    public boolean isFault() {
        return e != null;
    }

    public Throwable getFault() {
        return e;
    }

    private Job<T> setFault(Throwable e) {
        // Only the first fault is kept; later errors on this Job are ignored.
        if(this.e == null) {
            this.e = e;
        }
        return this;
    }

    public void start() {
        // Each call subscribes again, so the whole chain, the original callable included, runs
        // once more.
        observable.subscribe();
    }

    private static <T> Observable<T> onErrorObservable(Observable<T> observable, final Job<T> job) {
        return observable.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable throwable) {
                Log.e(TAG, "Job error observable: " + throwable);
                synchronized (job) {
                    job.setFault(throwable);
                }
                return Observable.just(null);
            }
        });
    }

    public interface Follower<T, TResult> {
        TResult then(Job<T> task);
    }
}
