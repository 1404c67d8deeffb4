/*
 * Callback reporting a click on a list item, with its view and index.
 */
package com.syvero.forum.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
