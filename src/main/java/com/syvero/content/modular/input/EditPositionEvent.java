/*
 * Event carrying the comment box's visible rectangle and the scroll tag its opener passed.
 */
package com.syvero.content.modular.input;

import android.graphics.Rect;

/**
 * Where the comment input box stands on the screen, for the page that opened it (by its scroll tag).
 */
public class EditPositionEvent {

    public String tag;

    public Rect position;
}
