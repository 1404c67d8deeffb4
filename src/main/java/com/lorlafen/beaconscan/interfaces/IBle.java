/*
 * Contract for a BLE scanner that reports adapter state and starts and stops scanning.
 */
package com.lorlafen.beaconscan.interfaces;

public interface IBle {
    boolean adapterEnabled();

    void startScan();

    void stopScan();
}
