/*
 * Callback handed a RecyclerView.ViewHolder, returning a boolean to its caller.
 */
package com.syvero.forum.content.listener;

import android.support.v7.widget.RecyclerView;

public interface TopicTypeSortIconLongClickListener {

    boolean onSortIconLongClick(RecyclerView.ViewHolder viewHolder);

}
