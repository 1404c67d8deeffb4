/*
 * Passes one drawable's invalidate and schedule callbacks on to every view registered with
 * addView, holding the views weakly so they can still be collected. The copy-on-write list lets
 * invalidateDrawable remove cleared references while looping, because its iterators walk a
 * snapshot.
 */
package com.solvotec.gif;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drawable.Callback that hands an animated drawable's redraws to several views (one GIF shown in
 * more than one view, or inside a TextView's spans).
 */
public class MultiCallback implements Drawable.Callback {

    private final CopyOnWriteArrayList<WeakReference<View>> mViews = new CopyOnWriteArrayList<>();
    private final boolean mUseViewInvalidate;

    /**
     * @param useViewInvalidate redraw the whole view (needed for drawables in spans, which a view
     *                          does not know as its own)
     */
    public MultiCallback(boolean useViewInvalidate) {
        mUseViewInvalidate = useViewInvalidate;
    }

    /**
     * Nothing stops duplicates: a view added twice is called twice.
     */
    public void addView(View view) {
        mViews.add(new WeakReference<>(view));
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        for (WeakReference<View> ref : mViews) {
            View view = ref.get();
            // Cleared references are removed only here; the schedule methods just skip them.
            if (view == null) {
                mViews.remove(ref);
            } else if (mUseViewInvalidate) {
                view.invalidate();
            } else {
                // View.invalidateDrawable redraws only for a drawable the view itself verifies,
                // which is why the whole-view option exists.
                view.invalidateDrawable(who);
            }
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        for (WeakReference<View> ref : mViews) {
            View view = ref.get();
            if (view != null) {
                view.scheduleDrawable(who, what, when);
            }
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        for (WeakReference<View> ref : mViews) {
            View view = ref.get();
            if (view != null) {
                view.unscheduleDrawable(who, what);
            }
        }
    }
}
