/*
 * Declares a single callback that receives one string value when notified.
 */
package com.syvero.user.common.interfaces;

public interface IWheelDataChangeCallback {
    void wheelDataChangeCallback(String data);
}
