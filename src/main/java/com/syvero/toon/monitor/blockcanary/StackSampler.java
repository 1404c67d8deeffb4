/*
 * Samples one thread's stack into a static LinkedHashSet of frame strings shared by all instances
 * and guarded by locking on that set. Each doSample first prunes older entries, keeping ANCHOR
 * frames, and then adds the current frames in top-to-bottom order. getThreadStackEntries drains
 * the set, returning the frames only when one matches a listed package prefix. stop resets the
 * pruning flag so the next run's first sample starts again.
 */
package com.syvero.toon.monitor.blockcanary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread stack sampler, it will read the given thread's stack and sample it
 */
public class StackSampler extends AbstractSampler {

    /**
     * Only the set's initial capacity; nothing caps how many entries it holds.
     */
    private static final int DEFAULT_MAX_ENTRY_COUNT = 625;
    private AtomicBoolean nextNeedDelete = new AtomicBoolean(false);
    private static final LinkedHashSet<String> sStackSet = new LinkedHashSet<>(DEFAULT_MAX_ENTRY_COUNT);
    private Thread mCurrentThread;
    private static final String ANCHOR = "com.android.internal.os.ZygoteInit.main";

    public StackSampler(Thread thread, long sampleInterval) {
        super(sampleInterval);
        mCurrentThread = thread;
    }

    public ArrayList<String> getThreadStackEntries(long startTime, long endTime) {
        synchronized (sStackSet) {
            ArrayList<String> result = new ArrayList<>();
            boolean needCollect = false;
            for (String entry : sStackSet) {
                if (!needCollect
                        && (entry.contains("com.syvero")
                        || entry.contains("com.solbeto")
                        || entry.contains("com.solvotec")
                        || entry.contains("com.sensorsdata")
                        || entry.contains("org.sqlite")
                )) {
                    needCollect = true;
                }
                result.add(entry);
            }
            // The set is emptied on every call, even when null is returned.
            sStackSet.clear();
            if (needCollect) {
                // After pruning, the ANCHOR frame can sit first; moving it last puts the entry
                // point at the bottom, as in a normal trace.
                if (result.get(0).contains(ANCHOR)) {
                    result.add(result.remove(0));
                }
                return result;
            }
            return null;
        }
    }

    @Override
    protected void doSample() {
        synchronized (sStackSet) {
            for (Iterator<String> it = sStackSet.iterator(); it.hasNext(); ) {
                String item = it.next();
                // Once the flag is set, every entry without ANCHOR is removed. On the first pass
                // of a run the flag is still false, so that pass keeps the first entry, whether or
                // not it has ANCHOR, and turns the flag on for the rest.
                if (nextNeedDelete.get() && !item.contains(ANCHOR)) {
                    if (nextNeedDelete.get()) {
                        it.remove();
                    }
                } else {
                    nextNeedDelete.set(true);
                }
            }
            for (StackTraceElement stackTraceElement : mCurrentThread.getStackTrace()) {
                // Frames already in the set keep their place, so a repeated ANCHOR frame is not
                // moved.
                sStackSet.add(stackTraceElement.toString());
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        nextNeedDelete.set(false);
    }
}
