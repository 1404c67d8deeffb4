package com.syvero.topline.listener;

/**
 * Callback for item clicks; the type string decides how the listener reads obj.
 */
public interface OnItemClickAPP {
    /**
     * @param type 点击类型
     * @param obj  点击item携带数据
     */
    public void onitemClick(String type, Object obj);
}
