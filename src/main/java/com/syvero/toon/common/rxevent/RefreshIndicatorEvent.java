/*
 * Mutable event object carrying badge state: a red-dot flag, a corner count, a display type string
 * and a function type. It has only the default constructor and is filled through setters.
 */
package com.syvero.toon.common.rxevent;

public class RefreshIndicatorEvent {
    //是否显示红点
    private boolean isShowIndicator;
    //角标数量
    private int cornerCount;
    //显示功能类型
    private String type = "0";
    //功能类型
    private int functionType;


    public boolean isShowIndicator() {
        return isShowIndicator;
    }

    public void setShowIndicator(boolean showIndicator) {
        isShowIndicator = showIndicator;
    }

    public int getCornerCount() {
        return cornerCount;
    }

    public void setCornerCount(int cornerCount) {
        this.cornerCount = cornerCount;
    }

    /**
     * type starts as "0" rather than null, so getType before any setType returns "0"; the flag
     * starts false and both ints start at 0.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }
}
