package com.syvero.toonlib.business.homepageround.listener.drager;

/**
 * 拖拽item适配器接口
 */
public interface ItemTouchHelperAdapter {

	/**
	 * item拖动方法
	 * @param fromPosition 开始拖动位置
	 * @param toPosition 结束拖动位置
	 */
	boolean onItemMove(int fromPosition, int toPosition);

	/**
	 * item删除方法
	 * @param position 删除位置
	 */
	void onItemDismiss(int position);
}
