/*
 * Exercises the Device singleton against a USB terminal that exists only as a shadowed UsbManager
 * entry and a ShadowReaderConnection. That shadow's static lists record what is sent and supply
 * what is read. Before each test, a device with one bulk-in and one bulk-out endpoint is
 * registered with permission, and Device is initialised and connected. Each test queues the answer
 * frame before it calls Device, so the reply is already waiting when the command goes out. Frames
 * are built with the same Message class Device uses, so the framing is not repeated by hand.
 */
package com.pelvivia.device;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.pelvivia.sldemo.bean.CardDataRequest;
import com.pelvivia.sldemo.bean.CardDataResponse;
import com.pelvivia.sldemo.bean.FindCardDeviceInfo;
import com.pelvivia.sldemo.bean.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The USB card terminal: connect, device authentication, find a card and exchange APDUs with it.
 * The terminal is played by a USB connection shadow that answers with queued frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReaderConnection.class)
public class UsbTerminalTest {

    /**
     * The same singleton is used in every test; connect() initialises it again before each one.
     */
    private Device device;

    @Before
    public void connect() throws Exception {
        // The shadow's lists are static and shared across tests, so they are emptied first to keep
        // one test's frames out of the next.
        ShadowReaderConnection.incoming.clear();
        ShadowReaderConnection.sent.clear();
        Context context = RuntimeEnvironment.getApplication();
        // Endpoint 0x81 has the direction bit set (device to host) and 0x02 is host to device;
        // both are bulk endpoints with 64-byte packets.
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        // Class, subclass and protocol 255 mark a vendor-specific interface.
        UsbInterface intf = new UsbInterface(0, 0, "serial", 255, 255, 255);
        intf.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{intf});
        // The stub's serial reader returns the same serial T1 that the builder was given.
        UsbDevice terminal = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 0, 0, 0,
                "FTDI", "card terminal", "1.0", new UsbConfiguration[]{configuration}, "T1",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "T1";
                    }
                });
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The device is registered with permission already granted, so connection is expected to
        // report success with permission true.
        shadowOf(usbManager).addOrUpdateUsbDevice(terminal, true);

        device = Device.getInstance();
        device.initUsbConnection(context);
        // A one-element array lets the anonymous listener store its answer; if no callback runs
        // before the assertion, it stays null and the test fails.
        final Boolean[] permitted = new Boolean[1];
        device.connection(new Device.OnConnectionListener() {
            @Override
            public void success(Boolean isPermission) {
                permitted[0] = isPermission;
            }

            @Override
            public void fail(String error) {
                permitted[0] = false;
            }
        });
        assertEquals(Boolean.TRUE, permitted[0]);
    }

    private static byte[] frame(int cmd, byte[] data) {
        // Message builds the full on-wire frame from a command byte and a payload, so queued and
        // expected frames match what Device produces.
        return new Message((byte) cmd, data).getBytes();
    }

    /**
     * Joins the arrays in order: the first pass sizes the output, and the second copies each part
     * at its running offset.
     */
    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int pos = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, pos, p.length);
            pos += p.length;
        }
        return out;
    }

    @Test
    public void findsCardAndExchangesApdu() throws Exception {
        // card type 1, uid 4 bytes, status 00 00
        ShadowReaderConnection.answer(frame(3, new byte[]{1, 4, 0x11, 0x22, 0x33, 0x44, 0, 0}));
        final FindCardDeviceInfo[] found = new FindCardDeviceInfo[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // findCard answers through a listener, so the latch waits up to five seconds for either
        // callback.
        device.findCard(2, new Device.OnFindCardListener() {
            @Override
            public void success(FindCardDeviceInfo info) {
                found[0] = info;
                latch.countDown();
            }

            @Override
            public void fail(String error) {
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // The four uid bytes are taken from after the type and length bytes of the answer payload.
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33, 0x44}, found[0].getCardUid());
        // the request sent was the find-card frame
        assertArrayEquals(frame(3, new byte[0]), ShadowReaderConnection.sent.get(0));

        // the card answers 0x01 0x02 with SW 90 00, then the terminal's status 00 00
        ShadowReaderConnection.answer(frame(9, new byte[]{1, 2, (byte) 0x90, 0, 0, 0}));
        // A twelve-byte authentication array passes the length rule that the next test shows.
        CardDataResponse response = device.cardDataInteraction(new byte[12],
                new CardDataRequest((byte) 0, (byte) 0x80, (byte) 0x5C, (byte) 0, (byte) 2, (byte) 0, new byte[0], (byte) 4));
        // Only the bytes before the status word go into getData, and the two status-word bytes
        // come back through getSwa and getSwb.
        assertArrayEquals(new byte[]{1, 2}, response.getData());
        assertEquals((byte) 0x90, response.getSwa());
        assertEquals(0, response.getSwb());
    }

    @Test
    public void exchangeNeedsTwelveBytesOfAuthentication() {
        // An 8-byte authentication array is turned away with null before anything is written, as
        // the empty sent list shows.
        assertNull(device.cardDataInteraction(new byte[8],
                new CardDataRequest((byte) 0, (byte) 0, (byte) 0xB0, (byte) 0, (byte) 0, (byte) 0, new byte[0], (byte) 0)));
        assertTrue(ShadowReaderConnection.sent.isEmpty());
    }

    private static byte[] des(byte[] key8, byte[] block8) throws Exception {
        // Single-block DES in ECB mode with no padding, so each call takes exactly 8 bytes.
        Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key8, "DES"));
        return c.doFinal(block8);
    }

    @Test
    public void externalAuthAcceptsOnlyAuthMarkedAnswers() throws Exception {
        // The 16 bytes are an ASCII marker followed by 12 payload bytes, and they are encrypted as
        // two separate 8-byte blocks.
        byte[] plain = concat("AUTH".getBytes(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        // the terminal's test key is all zero
        byte[] cipher = concat(des(new byte[8], Arrays.copyOfRange(plain, 0, 8)),
                des(new byte[8], Arrays.copyOfRange(plain, 8, 16)));
        // Command 64 carries the 16-byte ciphertext followed by two trailing status bytes.
        ShadowReaderConnection.answer(frame(64, concat(cipher, new byte[]{0, 0})));
        // externalAuth decrypts the reply and, when the marker matches, returns the 12 bytes that
        // follow it, which is plain[4..16].
        assertArrayEquals(Arrays.copyOfRange(plain, 4, 16), device.externalAuth((byte) 1));

        byte[] other = concat("NOPE".getBytes(), new byte[12]);
        byte[] otherCipher = concat(des(new byte[8], Arrays.copyOfRange(other, 0, 8)),
                des(new byte[8], Arrays.copyOfRange(other, 8, 16)));
        ShadowReaderConnection.answer(frame(64, concat(otherCipher, new byte[]{0, 0})));
        // A reply with the same layout but a different marker decrypts without error yet is
        // rejected with null.
        assertNull(device.externalAuth((byte) 1));
    }
}
