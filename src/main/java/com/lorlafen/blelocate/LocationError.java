/*
 * Defines locate error codes and a static table that maps each negative code to a display message.
 * The one-argument constructor fills the message from that table, while the two-argument
 * constructor takes an explicit message. Code 100 has no table entry, and LocateJsService reads
 * its message as a number that marks an indoor/outdoor change.
 */
package com.lorlafen.blelocate;

import java.util.HashMap;
import java.util.Map;

public class LocationError {
    public static final int ERROR_BLE_NOT_ON = -2;
    public static final int ERROR_BLE_VERSION_LOW = -1;
    public static final int ERROR_DATE_ERROR = -3;
    public static final int ERROR_LOCATE_FAIL_JNI = -4;
    public static final int ERROR_LOCATE_FAIL_NOTMATCH_BEACON = -5;
    public static final int ERROR_LOCATION_PERSSION_NOT_ON = -6;
    public static final int ERROR_SCAN_EMPTY = -8;
    public static final int ERROR_SDCARD_WRITER_FORBIDDEN = -9;
    public static final int GPS_OUT_OF_SERVICE = -7;
    public static final int OUTDOOR_INDOOR_CHANGE = 100;

    /**
     * The static block below fills this table when the class is initialized, and it is shared by
     * all instances.
     */
    private static Map<Integer, String> Message = new HashMap<>();
    public int errorCode;
    public String errorMsg;

    public static String getMessage(int errorCode) {
        return Message.get(errorCode);
    }

    public LocationError(int errorCode) {
        this.errorCode = errorCode;
        // The message is null for 100 and for any code not in the table.
        this.errorMsg = getMessage(errorCode);
    }

    public LocationError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    static {
        Message.put(ERROR_SCAN_EMPTY, "扫描不到蓝牙");
        Message.put(ERROR_SDCARD_WRITER_FORBIDDEN, "SD卡没有写权限");
        Message.put(ERROR_BLE_NOT_ON, "蓝牙未开启");
        Message.put(ERROR_BLE_VERSION_LOW, "设备不支持低功耗蓝牙4.0");
        Message.put(ERROR_LOCATE_FAIL_JNI, "核心出错");
        Message.put(ERROR_LOCATE_FAIL_NOTMATCH_BEACON, "没有扫描到部署的蓝牙");
        Message.put(ERROR_DATE_ERROR, "定位文件错误");
        Message.put(ERROR_LOCATION_PERSSION_NOT_ON, "android 6.0系统需要开启定位或位置服务");
        Message.put(GPS_OUT_OF_SERVICE, "gps 不可用");
    }
}
