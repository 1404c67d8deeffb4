/*
 * Builds its own icon and horizontal progress bar in code, with a maximum of 100, and starts
 * hidden. Callers set the icon and the level, then call show. Show makes the box visible and
 * restarts a one-second timer that hides it again, so a stream of changes keeps it on screen.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The box in the middle of the player that shows what a gesture changes (volume, brightness,
 * position): an icon and a level from 0 to 100. It hides itself a second after the last change.
 */
public class ShowChangeLayout extends LinearLayout {

    /**
     * In milliseconds. Each call to show pushes the hide back by this much, so the box stays up
     * for as long as a gesture keeps reporting changes.
     */
    private static final long HIDE_DELAY = 1000;

    private final ImageView icon;
    private final ProgressBar level;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon);
        level = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // ProgressBar clamps values to 0..100, so callers pass percentages; a value of 130 shows
        // as full.
        level.setMax(100);
        addView(level, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setProgress(int progress) {
        level.setProgress(progress);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Drops any pending hide before posting a new one. For example, a show at 0 ms and another
        // at 800 ms hide the box at 1800 ms, not at 1000 ms.
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY);
    }
}
