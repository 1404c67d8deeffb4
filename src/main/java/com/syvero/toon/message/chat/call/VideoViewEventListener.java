/*
 * Callback for a double tap on a grid tile; the adapter passes the tile view and that tile's
 * VideoStatusData.
 */
package com.syvero.toon.message.chat.call;

import android.view.View;

public interface VideoViewEventListener {
    void onItemDoubleClick(View v, Object item);
}
