/*
 * RecyclerView holder with no cached views; the grid adapter looks up each child by id on every
 * bind.
 */
package com.syvero.toon.message.chat.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
    public VideoUserStatusHolder(View v) {
        super(v);
    }
}
