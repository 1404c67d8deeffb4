/*
 * Runs as a TimerTask; if a command is still pending when it fires, it reports failure for that
 * command to bleDevice.listener on the timer's thread. Command 3 gets connection status false,
 * commands 5 and 8 get null results, and any other command gets nothing.
 */
package com.garvivan.bleSdk;

import java.util.TimerTask;

final class CmdTimeoutTask extends TimerTask {
    private BleDeviceBase bleDevice;

    CmdTimeoutTask(BleDeviceBase bleDevice) {
        this.bleDevice = bleDevice;
    }

    @Override
    public final void run() {
        if(BleDeviceBase.isCmdPending) {
            switch(BleDeviceBase.currentCmd) {
                case 3:
                    bleDevice.listener.onReceiveConnectionStatus(false);
                    return;
                case 5:
                    bleDevice.listener.onReceiveGetDeviceVisualInfo(null);
                    return;
                case 8:
                    bleDevice.listener.onReceiveRfmSentApduCmd(null);
                    return;
                default:
                    return;
            }
        }
    }
}
