/*
 * Drives a card reader over a BLE GATT link. connect and reconnect post a task to a main-looper
 * handler, and GATT events arrive there as numbered messages. onGattEvent then moves connectState,
 * closes the GATT or searches for the reader's characteristics. Commands are escaped into
 * 0x7E…0x7F frames by Framer and cut into packetSize writes by send, which also records the frame
 * type awaited. Notifications are rebuilt into frames by onPacket; onFrame hands each frame to the
 * subclass's onDataReceived while an operation runs, and otherwise to the CallbackRegistry method
 * chosen by the awaited type. cryptBlock gives subclasses single-block DES and triple DES.
 */
package com.calvotro.bleSdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.callback.CallbackRegistry;
import com.calvotro.bleSdk.utils.BleMsgPacker;
import com.calvotro.bleSdk.utils.HexAscByteUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reader's link over Bluetooth LE GATT: connects, finds the reader's write and notify
 * characteristics, sends framed commands (0x7E ... BCC 0x7F, with 0x7D escapes) in packets and
 * reassembles the answers, which go to the registered callbacks in the order the commands were
 * sent.
 */
public abstract class BaseDevice {
    private static final String TAG = "BaseDevice";
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the remote side to push notifications, which
     * setCharacteristicNotification alone only enables locally.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static boolean debug;
    /** Incoming notifications are handled only while this is set. */
    static boolean enabled = true;
    /**
     * When set, onFrame logs each complete received frame in hex.
     */
    static boolean debugLog;

    /** 0 idle or connecting, 1 connected, 2 disconnecting. */
    int connectState;
    Context context;
    BluetoothDevice bluetoothDevice;
    BluetoothGatt gatt;
    final BluetoothGattCallback gattCallback;
    /**
     * Every message this handler gets goes to onGattEvent, so GATT events are always handled on
     * the main thread; connect and reconnect post their tasks here too.
     */
    final Handler handler;
    Message message;

    /** Bytes per GATT write. */
    int packetSize = 20;
    /** 0 plain APDUs; 1, 2 commands wrapped by the reader's library; 3, 4 tagged APDUs. */
    int protocolType;
    /**
     * Any value other than IDLE diverts every received frame to onDataReceived instead of the
     * callbacks.
     */
    int operationType = OperationType.IDLE;
    int mode = TPSDeviceManager.Mode.PLAIN;
    byte[] sessionKey;
    final Framer client = new Framer();

    /**
     * May be null; each callback call below checks it first, so with no registry answers are
     * simply dropped.
     */
    CallbackRegistry callback;
    /**
     * Set by findCharacteristics and cleared on the disconnect event; send writes nothing while it
     * is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Bytes of the frame being received, from its 0x7E up to the latest byte.
     */
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    /** Frame type of the command waiting for its answer. */
    private byte pendingType = -1;

    BaseDevice(Context context) {
        // Keeps the application context when the given context has one, otherwise the context as
        // passed.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.gattCallback = new GattEventHandler(this);
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onGattEvent(msg.what, msg.obj);
                return true;
            }
        });
    }

    public final void setCallback(CallbackRegistry callback) {
        this.callback = callback;
    }

    /** Data that arrives while an operation (such as authentication) is running. */
    protected abstract void onDataReceived(byte[] buffer);

    // ---- connection ----

    public final void connect(String address) {
        // No adapter or a malformed address is reported as Bluetooth being off, and nothing is
        // started.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            if (callback != null) {
                callback.onBtPowerChanged(false);
            }
            return;
        }
        // Any earlier GATT is closed first so only one connection object is held; the state
        // restarts at 0 until the connected event arrives.
        closeGatt();
        connectState = 0;
        bluetoothDevice = adapter.getRemoteDevice(address);
        handler.post(new ConnectGattTask(this));
    }

    public final void reconnect() {
        if (bluetoothDevice == null) {
            if (callback != null) {
                callback.onBtPowerChanged(false);
            }
            return;
        }
        // Reuses the device from the last connect; with none, the call is reported as power off.
        closeGatt();
        connectState = 0;
        handler.post(new ConnectDeviceTask(this, bluetoothDevice));
    }

    /** Reports the current connection state to the connect callback. */
    public final void watchConnection() {
        if (callback != null) {
            // Only the connected state 1 is reported, as 2; connecting and disconnecting both
            // report 0.
            callback.onConnectionStateChange(connectState == 1 ? 2 : 0);
        }
    }

    public final void disconnect() {
        // This only marks the link as disconnecting and asks the stack to disconnect; the GATT is
        // closed when the disconnect event reaches onGattEvent. With no GATT, nothing happens and
        // no callback is made.
        if (gatt != null) {
            connectState = 2;
            gatt.disconnect();
        }
    }

    // ---- commands ----

    public final void searchCard(byte type) {
        send((byte) 0x21, client.frame(BleMsgPacker.getInstance().packSearchCardCmd()));
    }

    public final void closeRfm() {
        // Frame type 0x20 routes the answer to onReaderStatus.
        send((byte) 0x20, client.frame(BleMsgPacker.getInstance().packCommandByte((byte) 0)));
    }

    public final void reset() {
        // Drops any half-received frame and the awaited type before the reset goes out, so an
        // earlier answer cannot be matched to it; the reset's own answer (type 0x00) gets no
        // callback.
        incoming.reset();
        pendingType = -1;
        send((byte) 0x00, client.frame(BleMsgPacker.getInstance().packResetCmd()));
    }

    public final void requestDeviceInfo() {
        // Every attribute is marked as wanted; the answer is parsed by BleSdkFacade and goes to
        // onDeviceInfo.
        BleDeviceVisualInfo wanted = new BleDeviceVisualInfo();
        wanted.setStrProdModel(BleDeviceVisualInfo.strAttributeNeed);
        wanted.setStrProdSn(BleDeviceVisualInfo.strAttributeNeed);
        wanted.setStrBtName(BleDeviceVisualInfo.strAttributeNeed);
        wanted.setStrBtAddr(BleDeviceVisualInfo.strAttributeNeed);
        wanted.setBytProdHwVer(BleDeviceVisualInfo.bytAttributeNeed);
        wanted.setBytProdSwVer(BleDeviceVisualInfo.bytAttributeNeed);
        wanted.setBytVoltPercent(BleDeviceVisualInfo.bytAttributeNeed);
        send((byte) 0x02, client.frame(BleMsgPacker.getInstance().packDeviceInfoCmd(wanted)));
    }

    /** Sends an APDU frame made by {@link Framer#pack}. */
    final void writePacket(byte[] frame) {
        // Type 0x22 routes the answer to onApduResponse.
        send((byte) 0x22, frame);
    }

    private void send(byte type, byte[] frame) {
        // Without a GATT, a write characteristic and the connected state, nothing is written and
        // the caller is told the connection is down.
        if (gatt == null || writeCharacteristic == null || connectState != 1) {
            if (callback != null) {
                callback.onConnectionChanged(false);
            }
            return;
        }
        // Only one awaited type is held: it is recorded before the writes, and a second send
        // before the first answer replaces it.
        pendingType = type;
        // A packetSize of zero or less falls back to 20. Example: a 45-byte frame with size 20
        // goes out as writes of 20, 20 and 5 bytes, in that order.
        int size = packetSize > 0 ? packetSize : 20;
        for (int i = 0; i < frame.length; i += size) {
            writeCharacteristic.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size)));
            gatt.writeCharacteristic(writeCharacteristic);
        }
    }

    // ---- GATT events (on the main thread, see GattEventHandler) ----

    private void onGattEvent(int what, Object obj) {
        switch (what) {
            case 1:
                // Services must be discovered before case 3 can look up the characteristics.
                connectState = 1;
                if (gatt != null) {
                    gatt.discoverServices();
                }
                break;
            case 2:
                // State, write characteristic and GATT are cleared, then both the state callback
                // (0) and the connection callback (false) are told.
                connectState = 0;
                writeCharacteristic = null;
                closeGatt();
                if (callback != null) {
                    callback.onConnectionStateChange(0);
                    callback.onConnectionChanged(false);
                }
                break;
            case 3:
                // The link counts as usable, reported as state 2, only once the reader's
                // characteristics are found; otherwise it is dropped and reported as power off.
                if (findCharacteristics()) {
                    if (callback != null) {
                        callback.onConnectionStateChange(2);
                        callback.onBtPowerChanged(true);
                    }
                } else {
                    Log.e(TAG, "no reader service on this device");
                    disconnect();
                    if (callback != null) {
                        callback.onBtPowerChanged(false);
                    }
                }
                break;
            case 4:
                onPacket((byte[]) obj);
                break;
            case 6:
            case 8:
                // Both codes end the link and are reported as power off.
                connectState = 0;
                closeGatt();
                if (callback != null) {
                    callback.onBtPowerChanged(false);
                }
                break;
            case 7:
                Log.w(TAG, "disconnect failed");
                break;
            default:
                break;
        }
    }

    /** The reader's service: the one with a writable and a notifying characteristic. */
    private boolean findCharacteristics() {
        if (gatt == null) {
            return false;
        }
        // Services are tried in the order the stack lists them, and the first with both a writable
        // (with or without response) and a notifying characteristic wins. Within it, the first
        // match of each kind is taken, and one characteristic can fill both roles.
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = c;
                }
                if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notify = c;
                }
            }
            if (write != null && notify != null) {
                writeCharacteristic = write;
                // Notifications need both the local switch and the descriptor write; a service
                // whose notifier lacks the descriptor still counts as found.
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor d = notify.getDescriptor(CLIENT_CONFIG);
                if (d != null) {
                    d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(d);
                }
                return true;
            }
        }
        return false;
    }

    private void onPacket(byte[] packet) {
        if (packet == null) {
            return;
        }
        // Bytes are fed one at a time, so a frame can span several notifications or several frames
        // can share one. Any 0x7E discards what was buffered, even an unfinished frame.
        for (byte b : packet) {
            if (b == 0x7e) {
                incoming.reset();
            }
            incoming.write(b);
            // A 0x7F ends the frame, markers included, unless it is the only byte buffered.
            // Example: notifications 7E 01 02 and 03 7F yield the one frame 7E 01 02 03 7F.
            if (b == 0x7f && incoming.size() > 1) {
                byte[] frame = incoming.toByteArray();
                incoming.reset();
                onFrame(frame);
            }
        }
    }

    private void onFrame(byte[] frame) {
        if (debugLog) {
            Log.i(TAG, "frame " + HexAscByteUtil.byteArr2HexStr(frame));
        }
        // The raw frame, markers and any escapes included, goes to BleMsgPacker for both the
        // status byte and the payload.
        byte status = BleMsgPacker.parseApduResult(frame);
        byte[] data = BleMsgPacker.unPackRevData(frame);
        // While an operation runs, the subclass gets the payload, or just the status byte when
        // there is none; the awaited type is left untouched.
        if (operationType != OperationType.IDLE) {
            onDataReceived(data == null ? new byte[]{status} : data);
            return;
        }
        // The awaited type is read and cleared, so each sent command gets at most one callback.
        byte type = pendingType;
        pendingType = -1;
        if (callback == null) {
            return;
        }
        switch (type) {
            case 0x22:
                // A missing payload reaches the caller as the two bytes 6A 6A.
                callback.onApduResponse(data != null ? data : new byte[]{0x6A, 0x6A});
                break;
            case 0x21:
                // A card counts as found only with a payload and status 0.
                callback.onRfmSearchCard(data != null && status == 0, null, data);
                break;
            case 0x20:
                callback.onReaderStatus(data != null && status == 0);
                break;
            case 0x02:
                if (data != null) {
                    // Without a payload, no device-info callback is made at all.
                    callback.onDeviceInfo(BleSdkFacade.parseDeviceInfo(data));
                }
                break;
            // Type -1 (nothing awaited) and the reset's 0x00 get no callback.
            default:
                break;
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * One 8-byte block with DES (8-byte key) or two-key triple DES (16-byte key); an odd mode
     * encrypts, an even one decrypts.
     */
    final void cryptBlock(int mode, byte[] out, byte[] in, byte[] key) {
        try {
            // A key of 16 or more bytes selects triple DES: its first 16 bytes are followed by its
            // first 8 again. Example: key K1 K2 becomes K1 K2 K1. A shorter key uses its first 8
            // bytes, zero-padded when it has fewer.
            boolean triple = key.length >= 16;
            byte[] k = triple ? Arrays.copyOf(key, 24) : Arrays.copyOf(key, 8);
            if (triple) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            String alg = triple ? "DESede" : "DES";
            // ECB with no padding processes exactly the first 8 bytes of in, so out must hold at
            // least 8.
            Cipher c = Cipher.getInstance(alg + "/ECB/NoPadding");
            // Example: mode 1 or 3 encrypts, while 0 or 2 decrypts.
            c.init(mode % 2 == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, alg));
            byte[] r = c.doFinal(in, 0, 8);
            System.arraycopy(r, 0, out, 0, 8);
        } catch (Exception e) {
            // Any cipher error surfaces as an unchecked exception with the cause attached.
            throw new IllegalStateException("cryptBlock", e);
        }
    }

    /** Frames the reader's commands. */
    static final class Framer {
        /** An APDU as a framed command. */
        byte[] pack(byte[] apdu) {
            // packApduCmd wraps the APDU in the reader's command, which frame then escapes and
            // marks.
            return frame(BleMsgPacker.getInstance().packApduCmd(apdu));
        }

        /** 0x7E, the command with 0x7D, 0x7E and 0x7F escaped, 0x7F. */
        byte[] frame(byte[] command) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(command.length + 8);
            out.write(0x7e);
            for (byte b : command) {
                // Example: command 01 7E 02 becomes 7E 01 7D 5E 02 7F, since 0x7E - 0x20 is 0x5E.
                // Escaped bytes become 0x5D to 0x5F, so no 0x7E or 0x7F is left between the
                // markers.
                if (b == 0x7d || b == 0x7e || b == 0x7f) {
                    out.write(0x7d);
                    out.write(b - 0x20);
                } else {
                    out.write(b);
                }
            }
            out.write(0x7f);
            return out.toByteArray();
        }
    }

    /** What an operation in progress is doing. */
    static final class OperationType {
        static final int IDLE = 0;
        /**
         * AUTH and AUTH_VERIFY, minus one, index OperationStateMap.operationMap.
         */
        static final int AUTH = 1;
        static final int AUTH_VERIFY = 2;
    }

    /** Step of each operation type (index type - 1): 1 card challenge, 2 card answer. */
    static final class OperationStateMap {
        static final int[] operationMap = {1, 2};
    }
}
