/*
 * Callback for one reader command that yields device information. It carries the command type it
 * answers and receives either an error code or the parsed device visual info.
 */
package com.calvotro.bleSdk.callback;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;

/**
 * Waits for the reader's device information.
 */
public abstract class CommandCallback {
    private final int commandType;

    /**
     * @param commandType The type of command this callback is designed to process.
     */
    public CommandCallback(int commandType) {
        this.commandType = commandType;
    }

    public int getCommandType() {
        return commandType;
    }

    public abstract void onFailure(int errorCode);

    public abstract void onDeviceInfo(BleDeviceVisualInfo visualInfo);
}
