/*
 * Wraps a USB-attached reader behind one shared object. Each operation builds a Message from a
 * one-byte command code and a payload, sends its bytes through the shared UsbConnection, and
 * parses the reply into another Message. Success is judged by the last two data bytes both being
 * zero. initUsbConnection and connection come first, and externalAuth yields the 12 authentication
 * bytes that cardDataInteraction and readBarcodeData demand. findCard and readBarcodeData poll on
 * a background thread kept in one shared field, so only one of those loops runs at a time, and
 * they report through listener callbacks instead of return values.
 */
package com.pelvivia.device;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.pelvivia.sldemo.bean.CardDataRequest;
import com.pelvivia.sldemo.bean.CardDataResponse;
import com.pelvivia.sldemo.bean.EquipmentInfo;
import com.pelvivia.sldemo.bean.FindCardDeviceInfo;
import com.pelvivia.sldemo.bean.Message;
import com.pelvivia.sldemo.test.ConnectException;
import com.pelvivia.sldemo.test.KeyConstants;
import com.pelvivia.sldemo.test.UsbConnection;
import com.pelvivia.sldemo.utils.ByteUtils;
import com.pelvivia.sldemo.utils.CryptUtils;

public class Device {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object, so the
     * thread field and the connection are shared by every caller.
     */
    private static Device instance = new Device();
    /**
     * Taken from UsbConnection.getInstance(), and every command in this class is sent through it.
     */
    public UsbConnection usbConnection = UsbConnection.getInstance();
    /**
     * Holds the last loop started by findCard or readBarcodeData; both check isAlive on it to
     * refuse a second loop while one is still running.
     */
    private Thread thread = null;

    public static Device getInstance() {
        return instance;
    }

    /**
     * 初始化 UsbConnection
     * @param context
     */
    public void initUsbConnection( Context context) {
        usbConnection.init(context);
    }

    /**
     * 反初始化 UsbConnection
     * @param context
     */
    public void unregisterUsbConnection(Context context) {
        usbConnection.unregister(context);
    }

    /**
     *  使用USB连接后，进行连接
     * @param onConnectionListener 连接回调
     */
    public void connection(OnConnectionListener onConnectionListener) {
        try {
            // A return of 1 from connect is the only value treated as a device being found; any
            // other value goes straight to fail without touching the manager or device.
            if (usbConnection.connect() == 1) {
                UsbManager manager = usbConnection.getUsbManager();
                UsbDevice usbDevice = usbConnection.getUsbDevice();
                // success means a device was found, and its argument tells whether this app
                // already holds USB permission for that device; false means permission is still
                // lacking.
                onConnectionListener.success(manager.hasPermission(usbDevice));
            } else {
                onConnectionListener.fail("无可连接设备！");
            }
        } catch (ConnectException e) {
            // The exception is only printed; the listener gets a fixed failure message.
            e.printStackTrace();
            onConnectionListener.fail("连接失败！");
        }
    }

    /**
     * @param keyId 内部或外部密钥
     * @return 外部认证数据
     */
    public byte[] externalAuth(byte keyId) {
        byte[] authenticationData = null;
        // The payload is the single key id byte.
        byte[] data = new byte[1];
        data[0] = keyId;
        Message message = new Message((byte) 64
                , data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(), 1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // A valid reply is exactly 18 bytes: 16 encrypted bytes followed by two status bytes;
            // anything else yields null.
            if (datas.length != 18) {
                return authenticationData;
            }
            // The two status bytes are combined into one value and only zero counts as success;
            // status bytes 0x00,0x00 give 0, while 0x01,0x00 give 256 and return null.
            int swAll = datas[16] * 256
                    + datas[17];
            if (swAll != 0) {
                return authenticationData;
            }
            // The 16 encrypted bytes are decrypted as two independent 8-byte halves, each with its
            // own 8-byte half of KeyConstants.DES_KEY, then joined back in order.
            byte[] authenticationDataLeft = CryptUtils.decryptByDES(
                    ByteUtils.subarray(KeyConstants.DES_KEY, 0, 8),
                    ByteUtils.subarray(datas, 0, 8));
            byte[] authenticationDataRight = CryptUtils.decryptByDES(
                    ByteUtils.subarray(KeyConstants.DES_KEY, 8, 16),
                    ByteUtils.subarray(datas, 8, 16));
            byte[] authenticationDataAll = ByteUtils
                    .addAll(authenticationDataLeft, authenticationDataRight);
            // The decrypted block must start with four fixed marker bytes; if it does not, the
            // reply is rejected and null is returned.
            if (authenticationDataAll[0] != 0x41 || authenticationDataAll[1] != 0x55
                    || authenticationDataAll[2] != 0x54 || authenticationDataAll[3] != 0x48) {
                return authenticationData;
            }
            // The marker is dropped and the rest returned; with two 8-byte halves that is 16 - 4 =
            // 12 bytes, the length cardDataInteraction and readBarcodeData check for.
            authenticationData = ByteUtils.subarray(authenticationDataAll, 4, authenticationDataAll.length);
        } catch (ConnectException e) {
            // Any failure, from the link, parsing or decryption, is printed and the method falls
            // through to return null.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authenticationData;
    }

    /**
     *  检测读卡设备是否在线
     * @return true在线，false不在线
     */
    public boolean externalIsOnline() {
        boolean isOnline = false;
        byte[] data = new byte[0];
        Message message = new Message((byte) 42
                , data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(), 1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // Online only when the reply's last two bytes are both zero; a null or too-short reply
            // throws inside the try and leaves the result false.
            isOnline = datas[datas.length - 2] == 0 && datas[datas.length - 1] == 0;
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }
    /**
     *  获取当前的设备信息
     * @return 设备信息
     */
    public EquipmentInfo externalGetDeviceMsg(){
        byte[] data = new byte[0];
        EquipmentInfo equipmentInfo = new EquipmentInfo();
        Message message = new Message((byte) 43
                ,data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(), 1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // The reply must be exactly 18 bytes ending in two zero status bytes; otherwise null
            // is returned rather than a half-filled EquipmentInfo.
            if (datas.length != 18 || datas[datas.length - 2] != 0
                    || datas[datas.length - 1] != 0) {
                return null;
            }

            equipmentInfo.setReserved(datas[0]);
            // Bytes 1 to 6 are the date, stored as ByteUtils' hex text of those six bytes rather
            // than parsed.
            byte[] date = new byte[6];
            System.arraycopy(datas, 1, date, 0, date.length);
            equipmentInfo.setDate(ByteUtils.bytes2Hex(date));
            equipmentInfo.setReserved2(datas[7]);
            // Bytes 8 to 15 are the version, turned into text with the platform default charset;
            // bytes 16 and 17 are the status already checked.
            byte[] version = new byte[8];
            System.arraycopy(datas, 8, version, 0, version.length);
            equipmentInfo.setVersion(new String(version));
        } catch (ConnectException e) {
            e.printStackTrace();
            // Unlike the boolean commands, any exception here returns null, so callers must
            // null-check the result.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return equipmentInfo;
    }

    /**
     *  射频申请
     * @return true成功，false不成功
     */
    public boolean openRadiofrequency() {
        boolean isOn = false;
        byte[] data = new byte[0];
        Message message = new Message((byte) 1
                , data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(), 1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // False on a non-zero status, on any exception, or on a reply too short to index.
            isOn = datas[datas.length - 2] == 0 && datas[datas.length - 1] == 0;
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOn;
    }

    /**
     *   射频关闭
     * @return true成功，false不成功
     */
    public boolean closeRadiofrequency() {
        boolean isClose = false;
        byte[] data = new byte[0];
        // Counterpart of openRadiofrequency, sent with the same empty payload and judged by the
        // same trailing-status rule.
        Message message = new Message((byte) 5
                , data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            isClose = datas[datas.length-2]==0&&datas[datas.length-1]==0;
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return isClose;
    }

    /**
     *   寻卡方法
     * @param onFindCardListener  寻卡回调
     */
    public synchronized void findCard(final int timeout, final Device.OnFindCardListener onFindCardListener) {

        // The method is synchronized, so two callers cannot both see the field idle; when a
        // findCard or readBarcodeData loop is alive, fail is called at once on the caller's
        // thread.
        if (thread == null || !thread.isAlive()) {

            thread = new Thread() {

                @Override
                public void run() {
                    super.run();
                    long startTime = System.currentTimeMillis();
                    // timeout is in seconds: with timeout 5 the loop polls until 5000 ms have
                    // passed since the thread started, with no pause between attempts.
                    while (System.currentTimeMillis() - startTime < timeout *1000) {
                        try {
                            FindCardDeviceInfo findCardDeviceInfo = new FindCardDeviceInfo();
                            Message message = new Message((byte) 3
                                    , new byte[0]);
                            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),2);
                            Message response = new Message();
                            response.fromBytes(rsp);
                            byte[] datas = response.getData();
                            // A short reply or a non-zero status is not an error here; the loop
                            // simply polls again until the deadline.
                            if (datas == null || datas.length < 2) {
                                continue;
                            }
                            if (datas[datas.length - 2] != 0 || datas[datas.length - 1] != 0) {
                                continue;
                            }
                            findCardDeviceInfo.setCardType(datas[0]);
                            findCardDeviceInfo.setLengthOfCardUid(datas[1]);
                            // UID size comes from the reply length, not the length byte at index
                            // 1; for an 8-byte reply the UID is indices 2 to 5, with 6 and 7 the
                            // status. A 2- or 3-byte reply gives a negative size, which throws, is
                            // caught, and the loop continues.
                            byte[] cardUid = new byte[datas.length-4];
                            System.arraycopy(datas, 2, cardUid, 0, cardUid.length);
                            findCardDeviceInfo.setCardUid(cardUid);
                            // Callbacks run on this worker thread, not the thread that called
                            // findCard; returning right after success keeps fail from also being
                            // called.
                            onFindCardListener.success(findCardDeviceInfo);
                            return;
                        } catch (ConnectException e) {
                            // Exceptions are printed and swallowed so one bad exchange does not
                            // end the search before the deadline.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when the deadline passes without a successful reply.
                    onFindCardListener.fail("寻卡失败！");
                }
            };
            thread.start();
        } else {
            onFindCardListener.fail("设备忙！");
        }
    }

    /**
     *  卡片复位指令
     * @return true成功，false不成功
     */
    public boolean removeCard(){
        boolean isReset = false;
        // The payload is two zero bytes.
        byte[] data = new byte[2];
        Message message = new Message((byte) 6
                , data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),2);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // Only the trailing status decides the result; the rest of the reply is ignored.
            if(datas[datas.length-2]!=0||datas[datas.length-1]!=0){
                return isReset;
            }
            isReset = true;
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isReset;
    }

    /**
     *   数据交互
     * @param authenticationData 外部密钥认证数据
     * @param cardDataRequest 设备交换数据
     * @return 接收设备返回数据
     */
    public CardDataResponse cardDataInteraction(byte[] authenticationData
            , CardDataRequest cardDataRequest) {
        // Authentication data must be the 12 bytes from externalAuth; anything else returns null
        // before the device is contacted.
        if (authenticationData == null || authenticationData.length != 12) {
            return null;
        }
        CardDataResponse cardDataResponse = null;
        try {
            cardDataResponse = new CardDataResponse();
            Message message = new Message((byte) 9
                    , cardDataRequest.getBytes(authenticationData));
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),3);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // At least four bytes are needed: swa, swb and the two trailing status bytes, with any
            // data before them.
            if (datas == null || datas.length < 4) {
                return null;
            }
            if(datas[datas.length-2]!=0||datas[datas.length-1]!=0){
                return null;
            }
            // Reading from the end: device status in the last two bytes, swb before them, swa
            // before that, data before that. For a 10-byte reply, data is bytes 0 to 5, swa byte
            // 6, swb byte 7.
            byte[] d = ByteUtils.subarray(datas, 0, datas.length - 4);
            cardDataResponse.setData(d);
            cardDataResponse.setSwa(datas[datas.length - 4]);
            cardDataResponse.setSwb(datas[datas.length - 3]);
        } catch (ConnectException e) {
            e.printStackTrace();
            // A partly filled response is discarded so callers see null on any failure.
            cardDataResponse = null;
        } catch (Exception e) {
            e.printStackTrace();
            cardDataResponse = null;
        }
        return cardDataResponse;
    }
    /**
     *   LED灯控制
     * @param index 设置LED灯的颜色
     * @param on 设置显示不显示
     *                  True--显示
     *                  False--不显示
     * @return true成功，false不成功
     */
    public boolean ledControl(byte index, Boolean on) {
        byte power = 0;
        if (on) {
            power = 1;
        }
        byte[] data = new byte[2];
        // The payload is two bytes: the LED index, then 1 for on or 0 for off.
        data[0] = index;
        data[1] = power;
        Message message = new Message((byte) 7
                , data);
        try {
            byte[] msg = usbConnection.sendAndReceive(message.getBytes(),1);
            Message response = new Message();
            response.fromBytes(msg);
            byte[] dataResponse = response.getData();
            // Returns true only when the reply ends in two zero status bytes; any exception
            // returns false.
            if (dataResponse[dataResponse.length - 2] != 0
                    || dataResponse[dataResponse.length - 1] != 0) {
                return false;
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     *  启动二维码读取接口
     * @param authenticationData  认证数据
     * @param onReadBarcodeListener  二维码读取接口回调
     */
    public synchronized void readBarcodeData(final byte[] authenticationData,final int timeout,final Device.OnReadBarcodeListener onReadBarcodeListener) {
        // The busy check comes before the authentication check, so a running loop reports busy
        // even when the data is also invalid.
        if (thread == null || !thread.isAlive()) {
            if (authenticationData == null || authenticationData.length != 12) {
                // Invalid authentication data fails at once on the caller's thread and no thread
                // is started.
                onReadBarcodeListener.fail("认证数据有误");
            }else{
                thread = new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        long startTime = System.currentTimeMillis();
                        // Same seconds-based deadline and back-to-back polling as findCard.
                        while (System.currentTimeMillis() - startTime < timeout *1000) {
                            try {
                                Message message = new Message((byte) 26,
                                        new byte[0]);
                                byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),
                                        1);
                                Message response = new Message();
                                response.fromBytes(rsp);
                                byte[] datas = response.getData();
                                if (datas == null || datas.length < 2) {
                                    continue;
                                }
                                if (datas[datas.length - 2] != 0 || datas[datas.length - 1] != 0) {
                                    continue;
                                }
                                // The two status bytes are dropped; the remaining bytes are then
                                // decoded in place.
                                byte[] data = ByteUtils.subarray(datas, 0, datas.length - 2);
                                int index = 0;
                                for (byte b : data) {
                                    // Each byte is XORed with the authentication byte at its
                                    // position modulo 12, repeating the 12-byte key; byte 13, for
                                    // example, uses authenticationData[1].
                                    data[index] = (byte) (b ^ authenticationData[index % 12]);
                                    index++;
                                }
                                // The decoded bytes become text with the platform default charset,
                                // and the callback runs on the worker thread.
                                onReadBarcodeListener.success(new String(data));
                                return;
                            } catch (ConnectException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached only after the timeout passes with no successful reply.
                        onReadBarcodeListener.fail("无条码数据！");
                    }
                };
                thread.start();
            }
        } else {
            onReadBarcodeListener.fail("设备忙！");
        }
    }

    /**
     *   启动一维条码扫描
     * @return true成功，false不成功
     */
    public boolean open1DScanning() {
        boolean isOpen = false;
        byte[] data = new byte[0];
        Message message = new Message((byte) 27
                , data);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] datas = response.getData();
            // Succeeds only on two zero trailing status bytes; no other part of the reply is used.
            isOpen = datas[datas.length-2]==0&&datas[datas.length-1]==0;
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     *   生成二维码点阵图片
     * @param data 二维码数据
     * @param hint 提示信息
     * @return true成功，false不成功
     */
    public boolean generateQrCode(String data, String hint) {
        // A null or empty hint or data is replaced with the text "00" before conversion, so
        // neither part starts out blank.
        if (hint == null || hint.isEmpty()) {
            hint = "00";
        }
        if (data == null || data.isEmpty()) {
            data = "00";
        }
        // Both strings go through ByteUtils' string-to-hex and hex-to-bytes conversions; the
        // branches below allow either result to be null.
        byte[] d = ByteUtils.hex2Bytes(ByteUtils.str2Hex(data));

        byte[] size = ByteUtils.hex2Bytes(ByteUtils.str2Hex(hint));

        // A single 0 byte, written after each part as its terminator.
        byte[] zero = new byte[1];
        byte[] datas = null;
        // The layout is d, a 0 byte, size, a 0 byte, with a null part left out but its 0 byte
        // kept; 3 data bytes and 2 hint bytes give 7 bytes: 0-2 data, 3 zero, 4-5 hint, 6 zero.
        if (d == null && size == null) {
            datas = new byte[zero.length + zero.length];
            System.arraycopy(zero, 0, datas, 0, zero.length);
            System.arraycopy(zero, 0, datas, zero.length, zero.length);
        } else if (d == null) {
            datas = new byte[zero.length + size.length + zero.length];
            System.arraycopy(zero, 0, datas, 0, zero.length);
            System.arraycopy(size, 0, datas, zero.length, size.length);
            System.arraycopy(zero, 0, datas, zero.length + size.length, zero.length);
        } else if (size == null) {
            datas = new byte[d.length + zero.length + zero.length];
            System.arraycopy(d, 0, datas, 0, d.length);
            System.arraycopy(zero, 0, datas, d.length, zero.length);
            System.arraycopy(zero, 0, datas, d.length + zero.length, zero.length);
        } else {
            datas = new byte[d.length + zero.length + size.length + zero.length];
            System.arraycopy(d, 0, datas, 0, d.length);
            System.arraycopy(zero, 0, datas, d.length, zero.length);
            System.arraycopy(size, 0, datas, d.length + zero.length, size.length);
            System.arraycopy(zero, 0, datas, d.length + zero.length + size.length, zero.length);
        }
        Message message = new Message((byte) -125
                , datas);
        try {
            byte[] rsp = usbConnection.sendAndReceive(message.getBytes(),1);
            Message response = new Message();
            response.fromBytes(rsp);
            byte[] dataResponse = response.getData();
            // Success needs two zero status bytes at the end of the reply; any exception returns
            // false.
            if (dataResponse[dataResponse.length - 2] != 0
                    || dataResponse[dataResponse.length - 1] != 0) {
                return false;
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Result of connection: success carries the permission flag, fail a message.
     */
    public interface OnConnectionListener {
        void success(Boolean isPermission);

        void fail(String error);
    }

    /**
     * Called once per findCard call, from the worker thread or, when busy, from the caller's
     * thread.
     */
    public interface OnFindCardListener {
        void success(FindCardDeviceInfo findCardDeviceInfo);

        void fail(String error);
    }

    /**
     * success receives the XOR-decoded barcode text; fail receives a busy, invalid-data or timeout
     * message.
     */
    public interface OnReadBarcodeListener {
        void success(String data);

        void fail(String error);
    }
}
