/*
 * Makes a LinearLayout show or hide itself. Hiding uses GONE, so a hidden bar takes no layout
 * space and the views next to it move into its place.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar of the player (title or controls) that a tap on the video shows or hides.
 */
public class ControlLinearLayout extends LinearLayout {

    public ControlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
