/*
 * Callback that opens a frame for the given feed id.
 */
package com.syvero.interact.trends.interfaces;

public interface IOpenFrame {

    void openFrame(String feedId);

}
