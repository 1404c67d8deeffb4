package com.syvero.toonlib.business.homepageround.listener;

/**
 * Drag-and-drop hooks; positions are indexes into the adapter's data.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当item移动的时候调用
     * @param fromPosition
     * 开始位置
     * @param toPosition
     * 移动之后的位置
     * @return
     * 是否交换数据
     */
    boolean onItemMove(int fromPosition ,int toPosition);

    /**
     * 当item滑动删除

     * @param position
     * 滑动的位置
     */
    void onItemDismiss(int position);

}
