/*
 * Wraps one route address (scheme, host, path) and its params, and runs it through
 * AndroidRouter.route with a VPromise built around two inner callbacks. The chained setters only
 * set fields; call reads callThread and returnThread when it starts, so settings made afterwards
 * do not affect a run already begun. call posts the run to the call thread, then posts each answer
 * to the answer thread, converting a resolved value to the type the caller's Resolve declares.
 * getValue skips both posts, runs on the caller's thread and reads the resolved value back from a
 * one-slot array.
 */
package com.solbeto.router.operators;

import android.os.Handler;
import android.os.Looper;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.TypeCase;
import com.solbeto.router.utils.PromiseTimer;
import com.solbeto.router.utils.RLog;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An opened route, run when it is called. By default it runs on the calling thread and answers on
 * the thread that settles it; callOnMainThread / callOnSubThread move the run, returnOnMainThread /
 * returnOnSubThread move the answer (the last choice counts). getValue runs on the calling thread
 * and gives back what the route has answered by the time the provider method returns.
 */
public class CPromise<T> {

    private static final int THREAD_CURRENT = 0;
    private static final int THREAD_MAIN = 1;
    private static final int THREAD_SUB = 2;

    /**
     * Shared by every instance: a cached pool makes threads on demand and reuses idle ones, so
     * sub-thread work does not wait for a free thread.
     */
    private static final ExecutorService SUB_THREAD = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();
    private static Handler mainHandler;

    private final String scheme;
    private final String host;
    private final String path;
    private final Object params;
    private int callThread = THREAD_CURRENT;
    private int returnThread = THREAD_CURRENT;
    private boolean showTime;

    public CPromise(String scheme, String host, String path, Object params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public CPromise<T> callOnMainThread() {
        callThread = THREAD_MAIN;
        return this;
    }

    public CPromise<T> callOnSubThread() {
        callThread = THREAD_SUB;
        return this;
    }

    public CPromise<T> returnOnMainThread() {
        returnThread = THREAD_MAIN;
        return this;
    }

    public CPromise<T> returnOnSubThread() {
        returnThread = THREAD_SUB;
        return this;
    }

    /**
     * Logs how long each run of the route takes.
     */
    public CPromise<T> showTime() {
        showTime = true;
        return this;
    }

    public void call() {
        call(null, null);
    }

    public <R> void call(Resolve<R> resolve) {
        call(resolve, null);
    }

    public void call(Reject reject) {
        call(null, reject);
    }

    /**
     * The answer thread is copied to answerOn and the declared type is read once here, on the
     * calling thread, before the run is posted; both then serve every answer of this run.
     */
    public <R> void call(final Resolve<R> resolve, final Reject reject) {
        final int answerOn = returnThread;
        // wanted stays null in two cases: the resolve is null, or its class does not itself
        // implement Resolve with a type argument (a lambda, say). convert then passes results
        // through unchanged.
        final Type wanted = resolve == null ? null : declaredType(resolve, Resolve.class);
        post(callThread, new Runnable() {
            @Override
            public void run() {
                execute(new Resolve<Object>() {
                    @Override
                    public void call(final Object result) {
                        post(answerOn, new Runnable() {
                            @Override
                            public void run() {
                                if (resolve != null) {
                                    ((Resolve<Object>) resolve).call(convert(result, wanted));
                                }
                            }
                        });
                    }
                }, new Reject() {
                    @Override
                    public void call(final Exception e) {
                        post(answerOn, new Runnable() {
                            @Override
                            public void run() {
                                if (reject != null) {
                                    reject.call(e);
                                } else {
                                    RLog.e("%s://%s%s rejected: %s", scheme, host, path, e);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public <R> R getValue() {
        return getValue(null, null);
    }

    public <R> R getValue(Reject reject) {
        return getValue(null, reject);
    }

    public <R> R getValue(TypeCase<R> typeCase) {
        return getValue(typeCase, null);
    }

    /**
     * Gives a value only when the route answers before AndroidRouter.route returns: an answer
     * settled later on another thread never reaches value, so null comes back, and a rejection
     * also leaves null. The array is a holder the anonymous resolve can write to, since captured
     * locals must be effectively final.
     */
    public <R> R getValue(TypeCase<R> typeCase, final Reject reject) {
        final Object[] value = new Object[1];
        execute(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                value[0] = result;
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (reject != null) {
                    reject.call(e);
                } else {
                    RLog.e("%s://%s%s rejected: %s", scheme, host, path, e);
                }
            }
        });
        // The cast is unchecked, so a type mismatch shows up as a ClassCastException where the
        // caller assigns the result.
        return (R) (typeCase == null ? value[0] : convert(value[0], declaredType(typeCase, TypeCase.class)));
    }

    /** The type argument that the caller's anonymous Resolve or TypeCase declares, if any. */
    private static Type declaredType(Object callback, Class<?> of) {
        // Only the interfaces named by the callback's own class are searched. For new
        // Resolve<List<User>>(){} this returns List<User>, while a subclass of a class that
        // implements Resolve yields null.
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == of) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return null;
    }

    /**
     * A module answers with its own beans; a caller that keeps its own copy of them gets the answer
     * converted to the type it declares, through JSON.
     */
    private static Object convert(Object result, Type wanted) {
        if (result == null || wanted == null) {
            return result;
        }
        // For List<User> raw is List.class; a type variable or wildcard has no class, so the
        // result is returned unconverted.
        Type raw = wanted instanceof ParameterizedType ? ((ParameterizedType) wanted).getRawType() : wanted;
        if (!(raw instanceof Class)) {
            return result;
        }
        boolean fits = ((Class<?>) raw).isInstance(result);
        // A collection fits only if its elements fit too. An ArrayList of a module's own User
        // passes the List check but fails the User check, so it goes through JSON. Null elements,
        // and item types that are not plain classes, count as fitting.
        if (fits && result instanceof Collection && wanted instanceof ParameterizedType) {
            Type item = ((ParameterizedType) wanted).getActualTypeArguments()[0];
            for (Object element : (Collection<?>) result) {
                fits &= !(item instanceof Class) || element == null || ((Class<?>) item).isInstance(element);
            }
        }
        // The round trip writes the result as JSON and reads it back as wanted, matching fields by
        // name, so fields missing on either side are dropped or left unset.
        return fits ? result : GSON.fromJson(GSON.toJson(result), wanted);
    }

    /**
     * Runs the route here; every outcome, also a missing table or path, settles the promise.
     */
    private void execute(Resolve<Object> resolve, Reject reject) {
        // Started before the route and logged in finally, so the time covers the whole route call,
        // also when it throws.
        final PromiseTimer timer = showTime ? new PromiseTimer() : null;
        VPromise promise = new VPromise(resolve, reject);
        try {
            AndroidRouter.route(scheme, host, path, new ParamsWrapper(params, promise));
        } catch (Exception e) {
            if (promise.isSettled()) {
                // thrown by an answer callback, not by the route
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
            // A route that throws before settling becomes a rejection, so execute itself only
            // throws what comes from an answer callback.
            promise.reject(e);
        } finally {
            if (timer != null) {
                RLog.i("%s://%s%s took %s", scheme, host, path, timer.getTime());
            }
        }
    }

    private static void post(int thread, Runnable task) {
        // On the main thread already, the task runs inline. With returnOnMainThread and a route
        // that resolves at once, a main-thread caller gets its answer before call returns.
        if (thread == THREAD_MAIN) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                mainHandler().post(task);
            }
        } else if (thread == THREAD_SUB) {
            SUB_THREAD.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Synchronized so that threads racing on first use share one Handler.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
