/*
 * Opens a USB link to one reader and exchanges bulk-transfer packets with it, as a process-wide
 * singleton. init must run first: it gets the UsbManager, builds the permission PendingIntent and
 * registers the permission receiver. connect then picks the device with vendor 0x0403 and product
 * 0x6001. It either opens the device at once or asks the user for permission, and in that case the
 * receiver opens the device when the grant arrives. Both paths fill the same fields: interface 0,
 * endpoint 0 as input and endpoint 1 as output, plus the open connection that sendAndReceive
 * requires.
 */
package com.pelvivia.sldemo.test;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.pelvivia.sldemo.utils.ByteUtils;

import java.util.HashMap;

public final class UsbConnection implements Connection {

    /**
     * One action string is shared by the PendingIntent and the receiver's filter, so the grant
     * broadcast reaches mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /*
    *Instance Section
     */
    private static UsbConnection instance = new UsbConnection();

    /**
     * The instance is created eagerly at class load, so every caller shares the same manager,
     * device and connection state.
     */
    public static UsbConnection getInstance() {
        return instance;
    }

    /**
     * Stays null until init runs, and connect dereferences it.
     */
    private UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;

    public UsbManager getUsbManager() {
        return usbManager;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    private PendingIntent pendingIntent;
    private UsbEndpoint inEndpoint;   //数据读取端口
    private UsbEndpoint outEndpoint;   //数据输出端口

    /**
     * Must be called before connect, which reads usbManager and passes pendingIntent. Unregister
     * the receiver later on the same context.
     */
    public void init(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        context.registerReceiver(mUsbReceiver, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(mUsbReceiver);
    }

    /**
     * Handles the permission result. On a grant with a device extra, it repeats connect's
     * interface, endpoint, open and claim steps, so sendAndReceive can work afterwards. usbDevice
     * is taken from the intent even when permission is denied, but the connection is only opened
     * on a grant.
     */
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("action", action);
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    //这里代表激活了USB权限，不过因为同时可能会接入多个USB设备，
                    //所以需要从intent中获取对应的设备类，然后确定是否需要对其进行操作
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        //如果设备不为空，并且已经激活了usb使用权限
                        if (usbDevice != null) {
                            //打印信息
                            Log.d("usb", "get permission for device success" + usbDevice);
                            usbInterface = usbDevice.getInterface(0);
                            // 根据上面的刷卡器的传输协议类型来获得输出端点
                            inEndpoint = usbInterface.getEndpoint(0);
                            outEndpoint = usbInterface.getEndpoint(1);
                            //打开设备，获取 UsbDeviceConnection 对象，连接设备，用于后面的通讯
                            connection = usbManager.openDevice(usbDevice);
                            connection.claimInterface(usbInterface, true);
                        }
                    } else {
                        Log.d("usb", "permission denied for device " + usbDevice);
                    }
                }
            }
        }
    };


    /*
     *
     *
     * Connection
     *
     */


    @Override
    public int connect() throws ConnectException {
        // The new map is replaced at once by the manager's list. The method returns -1 when
        // nothing is attached.
        HashMap<String, UsbDevice> deviceList = new HashMap<String, UsbDevice>();
        deviceList.clear();
        deviceList = usbManager.getDeviceList();
        if (deviceList.size() == 0) {
            return -1;
        }
        // If several attached devices match, the last one iterated is kept.
        for (UsbDevice device : deviceList.values()) {
            Log.e("device", "vid:" + device.getVendorId() + "   pid:" + device.getProductId() + "   " + device.getDeviceName());
            if (0x0403 == device.getVendorId() && 0x6001 == device.getProductId()) {
                Log.e("device", "getDevice Success");
                usbDevice = device;
            }
        }
        // usbDevice is not cleared first, so a device stored by an earlier call or by the receiver
        // also passes this check.
        if (usbDevice == null) {
            return -1;
        }
        //现在的Android系统中，权限要求都是动态的，我们需要进行判断是否具有当前的USB权限等等。
        if (usbManager.hasPermission(usbDevice)) {
            Log.e("device", "有权限");
            usbInterface = usbDevice.getInterface(0);
            inEndpoint = usbInterface.getEndpoint(0);
            outEndpoint = usbInterface.getEndpoint(1);
            //打开设备，获取 UsbDeviceConnection 对象，连接设备，用于后面的通讯
            connection = usbManager.openDevice(usbDevice);
            //先打开端口
            connection.claimInterface(usbInterface, true);
        } else {
            //没有权限询问用户是否授予权限
            Log.e("device", "没有权限询问用户是否授予权限");
            //该函数调用后就会弹出对话框请求用户允许权限了
            usbManager.requestPermission(usbDevice, pendingIntent);
        }
        // Returns 1 both when the link was opened here and when permission was only requested. In
        // the second case, connection may still be unset until the receiver runs, so
        // sendAndReceive can throw.
        return 1;
    }

    /**
     * Writes the request in one bulk transfer with a 1000 ms timeout, then reads 64-byte packets
     * from the input endpoint.
     */
    @Override
    public byte[] sendAndReceive(byte[] data, int timeout) throws ConnectException {

        int bufferMax = 64;
        if (connection == null) {
            throw new ConnectException("设备未连接！");
        }
        connection.bulkTransfer(outEndpoint, data, data.length, 1000);
        long start = System.currentTimeMillis();
        byte[] ret = new byte[0];
        byte[] buffer = new byte[bufferMax];
        int length;
        while (true) {
            // The polling window is 500 ms from just after the write. Reads of two bytes or fewer,
            // which includes negative error results, count as empty and are retried after a 50 ms
            // sleep. An empty array is returned if nothing longer arrives in time.
            if (System.currentTimeMillis() - start < 500) {
                length = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 50);
                if (length <= 2) {
                    try {
                        // An interrupt is only printed, and polling carries on until the window
                        // closes.
                        Thread.sleep(50);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 每包前两个字节不是数据，跳过
                    while (length > 2) {
                        ret = ByteUtils.addAll(ret, ByteUtils.subarray(buffer, 2, length));
                        length = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 50);
                    }
                    break;
                }
            } else {
                break;
            }
        }
        return ret;
    }

}
