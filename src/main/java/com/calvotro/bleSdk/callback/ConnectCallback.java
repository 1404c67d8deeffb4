/*
 * Receives a single flag whenever the reader connects or disconnects.
 */
package com.calvotro.bleSdk.callback;

/**
 * Told of every change of the reader's connection.
 */
public interface ConnectCallback {
    void setConnectStatus(boolean connected);
}
