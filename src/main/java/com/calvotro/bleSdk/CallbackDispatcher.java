/*
 * Matches replies and events from BleSdkFacade to waiting callbacks kept in FIFO queues per
 * command number, stored in a map shared by all instances. Register methods append to a queue.
 * Each reply removes and completes the oldest callback for its command, while a failure completes
 * and clears the whole queue. Command 1004 is the exception: it holds a single connect callback
 * that is only peeked, so it outlives replies and disconnects. Device info uses queue 1007, power
 * changes 1001 or 1003, card search 1005, reader status 1006 and APDU data 1000.
 */
package com.calvotro.bleSdk;

import android.util.Log;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.callback.CallbackRegistry;
import com.calvotro.bleSdk.callback.CommandCallback;
import com.calvotro.bleSdk.callback.ConnectCallback;
import com.calvotro.bleSdk.callback.DataCallback;
import com.calvotro.bleSdk.utils.Utils;

import java.util.LinkedList;
import java.util.Set;

final class CallbackDispatcher implements CallbackRegistry {
    private BleSdkFacade bleManager;
    private String tag;

    CallbackDispatcher(BleSdkFacade bleManager){
        this.bleManager = bleManager;
        this.tag = getClass().getSimpleName();
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onConnectionStateChange(int state) {
        // connect callbacks are kept under command 1004
        LinkedList<?> waitingConnectCommands = callbacks.get(1004);
        if(waitingConnectCommands != null) {
            // The connect callback is read with getFirst rather than removed, so it keeps
            // receiving state changes; it is told connected only when state equals 2.
            ConnectCallback connectCallback = (ConnectCallback) waitingConnectCommands.getFirst();
            if (connectCallback != null) {
                connectCallback.setConnectStatus(state == 2);
            }
        }
    }


    @Override
    public final void registerConnectCallback(int command, ConnectCallback callback) {
        // Clearing the queue first keeps at most one connect callback. The command argument is
        // ignored.
        if (callbacks.containsKey(1004)) {
            callbacks.get(1004).clear();
        }
        addCallback(1004, callback);
    }

    @Override
    public final void registerDeviceInfoCallback(int command, CommandCallback callback) {
        // The callback is stored under the given command, but onDeviceInfo reads only queue 1007,
        // so only registrations made with that command receive device info.
        addCallback(command, callback);
    }

    @Override
    public final void registerDataCallback(int command, DataCallback callback) {
        addCallback(command, callback);
    }

    @Override
    public final void onDeviceInfo(BleDeviceVisualInfo deviceInfo) {
        LinkedList<?> commands = callbacks.get(1007);
        // Removing the oldest waiter pairs replies with registrations in arrival order.
        CommandCallback callback = (CommandCallback) commands.removeFirst();
        if (callback != null) {
            callback.onDeviceInfo(deviceInfo);
        } else {
            Log.e(tag, "analyzeResponseData: deviceInfoCallback == null");
        }
    }

    @Override
    public final void onBtPowerChanged(boolean powerOn) {
        int command = 0;
        // In IDLE the reply goes to queue 1001 and in ACTIVE to 1003. Any other state leaves
        // command 0, where dispatchResponse returns early unless a callback is queued under 0.
        switch (bleManager.state){
            case IDLE:command=1001;break;
            case ACTIVE:command=1003;break;
        }
        // Power on is reported as the single byte 0 and power off as 1.
        if (powerOn) {
            Log.e("onReceiveConnectBt", "onSuccess");
            dispatchResponse(command, new byte[]{0});
        } else {
            dispatchResponse(command, new byte[]{1});
        }
    }

    @Override
    public final void onRfmSearchCard(boolean success, byte[] searchCard, byte[] ats) {
        if(success) {
            // A success without ATS only logs, so the queued 1005 callback stays in place.
            if(ats!=null) {
                Log.i(tag, "onReceiveRfmSearchCard: poweron is sucess! ats:" + Utils.bytesToHexString(ats));
                dispatchResponse(1005, ats);
            }
            else{
                Log.i(tag, "onReceiveRfmSearchCard: " +searchCard+"=null");
            }
        }
        else{
            Log.w(tag, "onReceiveRfmSearchCard:poweron fail! ");
            notifyFailure(1005);
        }
    }

    @Override
    public final void onApduResponse(byte[] response) {
        LinkedList<?> apduCommands = callbacks.get(1000);
        boolean isErrorResponse=false;
        // a bare 6A6A or 6D00 response is reported as a transport error
        if(response.length<=2
                && (response[0] == 0x6A && response[1] == 0x6A || response[0] == 0x6D && response[1] == 0x00))
        {
            isErrorResponse=true;
        }
        // An error status fails the oldest APDU waiter with -3, which BleClient turns into
        // TransportException; any other reply, such as 90 00, is delivered as data.
        if(isErrorResponse){
            DataCallback dataCallback = (DataCallback) apduCommands.removeFirst();
            dataCallback.onFailure(-3);
        } else {
            dispatchResponse(1000,response);
        }
    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onConnectionChanged(boolean isConnected) {
        if(!isConnected) {
            // On disconnect every command with pending callbacks except 1004 is failed with -1.
            // notifyFailure removes the failed callbacks from their queues.
            Set<Integer> commands = callbacks.keySet();
            for (int command : commands) {
                if (!callbacks.get(command).isEmpty() && command != 1004) {
                    notifyFailure(command);
                }
            }
        }
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onReaderStatus(boolean isOpen) {
        if (isOpen) {
            dispatchResponse(1006, new byte[]{0});
        } else {
                dispatchResponse(1006, new byte[]{1});
            }
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onClose() {

    }

    private static void addCallback(int command, Object callback) {
        // A queue is created on first use and never removed, so a drained command keeps an empty
        // list, which dispatchResponse treats as no waiter.
        if (!callbacks.containsKey(command)) {
            LinkedList callbackList = new LinkedList<>();
            callbacks.put(command, callbackList);
        }
        callbacks.get(command).add(callback);
    }

    private void dispatchResponse(int command, byte[] responseData) {
        LinkedList sdCallbacks = callbacks.get(command);
        // A reply that arrives with no queued waiter is dropped.
        if (sdCallbacks == null || sdCallbacks.isEmpty()) {
            return;
        }
        DataCallback dataCallback = (DataCallback) sdCallbacks.removeFirst();
        if (dataCallback != null) {
            dataCallback.onSuccess(responseData);
        } else {
            Log.e(tag, "analyzeResponseData: SendDataCallback == null");
        }
    }

    /**
     * Calls onFailure(-1) on every queued callback for the command and then removes them; 1004 is
     * skipped so the connect callback survives.
     */
    private static void notifyFailure(int command) {
        switch (command) {
            case 1004:
                break;
            case 1007:
                // Queue 1007 holds CommandCallback objects and the others hold DataCallback
                // objects, so each branch casts to its own type before failing them.
                for (CommandCallback callback : (LinkedList<CommandCallback>) callbacks.get(command)) {
                    callback.onFailure(-1);
                }
                callbacks.get(command).clear();
                break;
            default:
                for (DataCallback callback : (LinkedList<DataCallback>) callbacks.get(command)) {
                    callback.onFailure(-1);
                }
                callbacks.get(command).clear();
                break;
        }
    }
}
