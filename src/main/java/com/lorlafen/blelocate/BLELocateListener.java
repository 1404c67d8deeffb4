package com.lorlafen.blelocate;

import com.lorlafen.blelocate.core.LocPoint;

/**
 * 定位结果回调
 */
public interface BLELocateListener {

    void onSuccess(LocPoint point);

    void onFail(LocationError error);
}
