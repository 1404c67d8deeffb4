/*
 * Callback that receives the selected wheel value as a string.
 */
package com.syvero.toonpay.wallet.utils.wheelutil;

/// 滚轮数据变化监听
public interface IWheelDataChangeCallback {
    void wheelDataChangeCallback(String date);
}
