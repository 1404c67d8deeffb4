package com.dh.bluelock.object;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/*
 * Stand-in for the DH BLE lock SDK's LEDevice (the SDK is not here): a lock seen in a BLE scan.
 * The lock advertises its name as device type (2 hex digits) followed by its device id.
 * Parcelable, so a found lock can be handed to the next screen.
 */
public class LEDevice implements Parcelable {

    private final BluetoothDevice device;
    private final String deviceType;
    private final String deviceId;
    private final int rssi;

    public LEDevice(BluetoothDevice device, String advertisedName, int rssi) {
        this.device = device;
        this.rssi = rssi;
        if (advertisedName != null && advertisedName.length() > 2) {
            deviceType = advertisedName.substring(0, 2);
            deviceId = advertisedName.substring(2);
        } else {
            deviceType = "";
            deviceId = advertisedName == null ? "" : advertisedName;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRssi() {
        return rssi;
    }

    public static final Creator<LEDevice> CREATOR = new Creator<LEDevice>() {
        @Override
        public LEDevice createFromParcel(Parcel in) {
            BluetoothDevice device = in.readParcelable(BluetoothDevice.class.getClassLoader());
            String type = in.readString();
            String id = in.readString();
            return new LEDevice(device, type + id, in.readInt());
        }

        @Override
        public LEDevice[] newArray(int size) {
            return new LEDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(deviceType);
        dest.writeString(deviceId);
        dest.writeInt(rssi);
    }
}
