/*
 * Callback contract for beacon ranging: onUpdateBeacon receives the list of beacons found in one
 * scan cycle, and onError receives a failure status.
 */
package com.lorlafen.beaconscan.interfaces;

import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;

import java.util.ArrayList;

public interface BeaconManagerListener {
    /**
     * 定位回调
     *
     * @param beaconList 定位的信标信息
     */
    void onUpdateBeacon(ArrayList<Beacon> beaconList);

    /**
     * 定位错误回调
     *
     * @param statusInfo 错误状态信息
     */
    void onError(StatusThrowable statusInfo);
}
