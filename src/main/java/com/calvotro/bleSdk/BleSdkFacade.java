/*
 * Routes reader requests to the single TPSDeviceManager and connects device replies back to caller
 * callbacks. The constructor builds a CallbackDispatcher around this facade and hands the same
 * registry to the manager, so replies can reach whatever was registered for a command code.
 * dispatchCommand and openSession always register the caller's callback before calling the
 * manager. parseDeviceInfo turns the returned tag-length-value bytes into a BleDeviceVisualInfo.
 * The state field changes only when a connect or reconnect command is dispatched.
 */
package com.calvotro.bleSdk;

import android.content.Context;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.callback.CallbackRegistry;
import com.calvotro.bleSdk.callback.CommandCallback;
import com.calvotro.bleSdk.callback.ConnectCallback;
import com.calvotro.bleSdk.callback.DataCallback;

public class BleSdkFacade {

    /**
     * Registry shared with the manager; callbacks in it are stored under an integer command code.
     */
    private CallbackRegistry callbacks;
    /**
     * Package-visible; dispatchCommand sets it to IDLE on a connect (1001) and to ACTIVE on a
     * reconnect (1003).
     */
    int state = State.IDLE;

    private TPSDeviceManager deviceManager;


    public BleSdkFacade(Context context) {
        // The same registry object is passed to setCallback below, so the facade and the manager
        // share one set of callbacks.
        this.callbacks = new CallbackDispatcher(this);
        // getInstance keeps the first manager it creates, so every facade shares it whatever
        // context is passed later.
        this.deviceManager = TPSDeviceManager.getInstance(context);
        deviceManager.setCallback(callbacks);
    }



    /**
     * Returns null for a null buffer. Otherwise it reads records of one tag byte, one length byte
     * and that many value bytes, and stores known tags in a new object; unknown tags are skipped.
     * Tag and length are signed bytes, so a length above 127, or a record that runs past the end,
     * throws. The exception is printed and the partly filled object is still returned. Example:
     * {1,2,'A','B',12,1,50} sets the model to "AB" and the voltage percent to 50.
     */
    public static BleDeviceVisualInfo parseDeviceInfo(byte[] buffer) {
        if (null == buffer) {
            return null;
        }

        BleDeviceVisualInfo result = new BleDeviceVisualInfo();
        try {
            // TLV: tag(1) + len(1) + value(len)
            for (int i = 0; i < buffer.length; /*i++*/) {
                int tlvTag = buffer[i++];
                int tlvLen = buffer[i++];
                byte[] tlvBuf = new byte[tlvLen];
                System.arraycopy(buffer, i, tlvBuf, 0, tlvLen);
                i += tlvLen;

                switch (tlvTag) {
                    /** base information **/
                    case 1:
                        // new String(byte[]) decodes with the platform default charset, as do the
                        // other text tags.
                        result.setStrProdModel(new String(tlvBuf));
                        break;
                    case 3:
                        result.setStrProdPn(new String(tlvBuf));
                        break;
                    case 4:
                        result.setStrProdSn(new String(tlvBuf));
                        break;
                    case 2:
                        // An empty value stores the fixed fallback byte -17 rather than leaving
                        // the field unset; every single-byte tag below follows the same pattern.
                        if (tlvLen == 0) {
                            result.setBytProdHwVer((byte) -17);
                        } else {
                            result.setBytProdHwVer(tlvBuf[0]);
                        }
                        break;
                    case 5:
                        if (tlvLen == 0) {
                            result.setBytProdSwVer((byte) -17);
                        } else {
                            result.setBytProdSwVer(tlvBuf[0]);
                        }
                        break;
                    case 32:
                        if (tlvLen == 0) {
                            result.setBytTdkVer((byte) -17);
                        } else {
                            result.setBytTdkVer(tlvBuf[0]);
                        }
                        break;
                    case 34:
                        if (tlvLen == 0) {
                            result.setBytAmkVer((byte) -17);
                        } else {
                            result.setBytAmkVer(tlvBuf[0]);
                        }
                        break;
                    case 6:
                        if (tlvLen == 0) {
                            result.setBytSysFlag((byte) -17);
                        } else {
                            result.setBytSysFlag(tlvBuf[0]);
                        }
                        break;
                    case 7:
                        // The value array is passed to the setter as it is.
                        result.setBytChipUid(tlvBuf);
                        break;
                    /***bluetooth information**/
                    case 9:
                        result.setStrBtName(new String(tlvBuf));
                        break;
                    case 8:
                        result.setStrBtAuth(new String(tlvBuf));
                        break;
                    case 11:
                        result.setStrBtAddr(new String(tlvBuf));
                        break;
                    case 10:
                        result.setStrBtPin(new String(tlvBuf));
                        break;
                    /*** battery information**/
                    case 12:
                        if (tlvLen == 0) {
                            result.setBytVoltPercent((byte) -17);
                        } else {
                            result.setBytVoltPercent(tlvBuf[0]);
                        }
                        break;
                    case 13:
                        if (tlvLen == 0) {
                            result.setBytChgState((byte) -17);
                        } else {
                            result.setBytChgState(tlvBuf[0]);
                        }
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * cmd          : 命令数据
     * command      : 指令字
     * startListener: 监听函数
     * 向蓝牙终端下发指令
     */
    public final void dispatchCommand(byte[] cmd, final int command, DataCallback startListener) {
        // Registering first means a reply that arrives during the manager call can already find
        // its callback; an unknown code still registers but sends nothing.
        callbacks.registerDataCallback(command, startListener);
        switch (command) {
            case 1000:
                deviceManager.sendApdu(cmd);
                break;
            case 1003:
                state = State.ACTIVE;
                deviceManager.reconnect();
                break;
            case 1001: {
                Thread.currentThread().getName();
                state = State.IDLE;
                // cmd carries the caller's string bytes (see requestConnectBleDevice) and is
                // decoded back with the default charset.
                deviceManager.connect(new String(cmd));
                break;
            }
            case 1004:
                deviceManager.watchConnection();
                break;
            case 1005: {
                // Only cmd[0] is read, so cmd must hold at least one byte.
                deviceManager.searchCard(cmd[0]);
                break;
            }
            case 1006:
                /**下发休眠指令**/
                deviceManager.closeRfm();
                break;
        }
    }

    public final void reset() {
        deviceManager.reset();
    }
    /**
     * Uses the same ordering as dispatchCommand: the callback is registered under command before
     * device info is requested.
     */
    public final void openSession(int command, CommandCallback commandCallback) {
        callbacks.registerDeviceInfoCallback(command, commandCallback);
        deviceManager.requestDeviceInfo();
    }

    /*******************************************************************************
     * static data
     ******************************************************************************/
    public final static class State {
        public final static int IDLE = 1;
        public final static int ACTIVE = 2;

        private final static int[] VALUES = new int[]{IDLE, ACTIVE};

        protected State() {
        }

        /**
         * Returns a clone so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * Disconnects the shared manager; nothing is removed from the callback registry here.
     */
    public void close() {
        deviceManager.disconnect();


    }

    /**
     * Connect callbacks always go under 1004, the same code dispatchCommand uses for
     * watchConnection.
     */
    public void registerConnectCallback(ConnectCallback connectCallback) {
        callbacks.registerConnectCallback(1004, connectCallback);
    }

}
