/*
 * Receives candidate finder point coordinates found while a frame is being decoded.
 */
package com.dorsatec.sdk.security.pgsbar.gen;

/**
 * 识别过程中找到可能的定位点时回调（坐标为预览帧中的位置）
 */
public interface ResultPointCallback {
    void foundPossibleResultPoint(float x, float y);
}
