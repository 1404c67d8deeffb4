package com.syvero.toonlib.business.homepageround.listener.drager;

/**
 * item拖拽触发接口
 */
public interface ItemTouchHelperViewHolder {

	/**
	 * 开始拖拽item
	 */
	void onItemSelected();

	/**
	 * 结束拖拽item
	 */
	void onItemClear();
}
