/*
 * Adds nothing to BaseViewHolder; the constructor only passes the row view up.
 */
package com.syvero.toon.common.base;

import android.view.View;

/**
 * The holder of a RecyclerView row.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
