/*
 * The single method receives the chosen value as a string, and implementers parse it themselves.
 */
package com.syvero.toon.business.basicmodule.card.interfaces;

public interface IWheelDataChangeCallback {
    /**
     * Receives the confirmed date after it has been clamped to today at the latest.
     */
    void wheelDataChangeCallback(String currentValue);
}
