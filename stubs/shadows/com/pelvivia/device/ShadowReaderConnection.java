package com.pelvivia.device;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Plays the USB card terminal (an FTDI serial chip) for the tests: bulk writes to the OUT
 * endpoint are recorded, bulk reads from the IN endpoint return the queued packets (each with the
 * chip's two status bytes first), then nothing.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowReaderConnection {

    static final ConcurrentLinkedQueue<byte[]> incoming = new ConcurrentLinkedQueue<>();
    static final List<byte[]> sent = new ArrayList<>();

    /** Queues one answer frame from the terminal. */
    static void answer(byte[] frame) {
        byte[] packet = new byte[frame.length + 2];
        packet[0] = 0x01;
        packet[1] = 0x60;
        System.arraycopy(frame, 0, packet, 2, frame.length);
        incoming.add(packet);
    }

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        // Always true, whatever the interface or force flag; Android's claimInterface returns
        // false when the claim fails.
        return true;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            byte[] packet = incoming.poll();
            if (packet == null) {
                // An empty queue gives 0 at once, unlike Android, which waits out the timeout and
                // then returns a negative value.
                return 0;
            }
            System.arraycopy(packet, 0, buffer, 0, packet.length);
            return packet.length;
        }
        byte[] copy = new byte[length];
        System.arraycopy(buffer, 0, copy, 0, length);
        synchronized (sent) {
            sent.add(copy);
        }
        return length;
    }
}
