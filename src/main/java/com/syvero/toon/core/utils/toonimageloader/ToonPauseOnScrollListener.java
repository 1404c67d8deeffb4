/*
 * Keeps no state beyond the loader, the two flags fixed at construction and an optional custom
 * listener, which may be null.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.widget.AbsListView;

/**
 * List scroll listener that pauses image loading while the list scrolls or flings (as chosen) and
 * resumes it when the list stops; every event is also passed to the custom listener, if any.
 */
public class ToonPauseOnScrollListener implements AbsListView.OnScrollListener {

    private final ToonImageLoader imageLoader;

    private final boolean pauseOnScroll;

    private final boolean pauseOnFling;

    private final AbsListView.OnScrollListener externalListener;

    public ToonPauseOnScrollListener(ToonImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    public ToonPauseOnScrollListener(ToonImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                     AbsListView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Resumes on every idle state, even when neither flag paused the loader, so a list
            // that stops always lets pending loads run.
            case SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // With a flag off, that state leaves the loader as it was, so a pause from an
                // earlier fling lasts until the list is idle.
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        // Forwarded after the loader is paused or resumed, for every state, including any the
        // switch does not handle.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
