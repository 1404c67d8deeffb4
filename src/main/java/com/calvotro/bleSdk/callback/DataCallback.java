/*
 * Callback for one command sent to the reader. It holds the command type it expects and receives
 * either the raw response bytes or an error code.
 */
package com.calvotro.bleSdk.callback;

/**
 * Waits for the answer to one command sent to the reader.
 */
public abstract class DataCallback {
    private final int commandType;

    /**
     * @param commandType The type of command this callback is designed to process.
     */
    public DataCallback(int commandType) {
        this.commandType = commandType;
    }

    public int getCommandType() {
        return commandType;
    }

    /** -1: not connected; -3: transport error. */
    public abstract void onFailure(int errorCode);

    public abstract void onSuccess(byte[] response);
}
