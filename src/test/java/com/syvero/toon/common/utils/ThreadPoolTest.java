/*
 * Checks the three ways ThreadPool runs work. execute and submit hand it to pool threads,
 * postDelayed queues it on the main looper, and postIOThreadDelayed queues it on a separate IO
 * looper reached through getIOThreadHandler. Pool work is awaited with a latch or a future,
 * bounded at five seconds. Looper work runs on Robolectric's paused test clock instead, so delays
 * are advanced by hand rather than waited out.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Work posted to ThreadPool runs on a pool thread, on the main looper or on the IO thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadPoolTest {

    @Test
    public void backgroundWorkRunsOffTheMainThread() throws Exception {
        // Written on the pool thread and read on the test thread; AtomicReference makes the write
        // visible once the latch opens.
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                done.countDown();
            }
        });
        // await returns false after five seconds, so a task that never runs fails the test instead
        // of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());

        Future<String> result = ThreadPool.submit(new Callable<String>() {
            @Override
            public String call() {
                return Thread.currentThread().getName();
            }
        });
        // The callable's thread name starting with ToonThreadPool shows that submit also ran it on
        // a pool thread.
        assertTrue(result.get(5, TimeUnit.SECONDS).startsWith("ToonThreadPool"));
    }

    @Test
    public void delayedWorkRunsOnTheMainLooperAfterItsDelay() {
        final AtomicReference<Thread> runner = new AtomicReference<>();
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                runner.set(Thread.currentThread());
            }
        }, 1000);
        // The task only fires when the clock is advanced: at 999 ms it has not run, and the final
        // millisecond makes it due.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(null, runner.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertSame(Looper.getMainLooper().getThread(), runner.get());
    }

    @Test
    public void ioWorkRunsOnItsOwnThread() throws Exception {
        final AtomicReference<Looper> looper = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.postIOThreadDelayed(new Runnable() {
            @Override
            public void run() {
                looper.set(Looper.myLooper());
                done.countDown();
            }
        }, 10);
        // The delay runs on the test clock: move it on, then let the IO looper work.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // Running the IO looper's queue lets the now-due task execute; the latch then confirms it
        // ran.
        Shadows.shadowOf(ThreadPool.getIOThreadHandler().getLooper()).idle();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Looper.myLooper inside the task is the IO handler's looper, not the main one.
        assertSame(ThreadPool.getIOThreadHandler().getLooper(), looper.get());
        assertFalse(looper.get() == Looper.getMainLooper());
    }
}
