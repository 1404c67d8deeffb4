package com.syvero.toonlib.business.homepageround.listener.drager;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动过程，通过手指触摸拖动回调接口
 */
public interface OnStartDragListener {
	/**
	 * Called when a view is requesting a start of a drag.
	 *
	 * @param viewHolder The holder of the view to drag.
	 */

	void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
