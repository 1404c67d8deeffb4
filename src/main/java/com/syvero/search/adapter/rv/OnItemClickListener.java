/*
 * Callback for clicks and long clicks, given the parent, the clicked view, its item of type T and
 * its position.
 */
package com.syvero.search.adapter.rv;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
