/*
 * Each queryTime call opens a UDP socket, hands it and a copy of the server list to a new thread,
 * and returns at once. The thread sends one client packet per server until a reply checks out. It
 * then closes the socket and posts the outcome to the listener through a main-looper handler.
 */
package com.dorsatec.tsc.ntp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks time servers (SNTP, RFC 4330) for the offset of their clock from the phone's. The servers
 * are tried in order on a worker thread; the first answer is reported as onRefresh(1, offsetMs),
 * and onRefresh(0, 0) when none answers. Results arrive on the main thread.
 */
public class EGISTSCNtpSync {

    public interface OnRefreshListener {
        /**
         * @param type      1 success, 0 failure
         * @param timeStamp server time minus phone time, in ms
         */
        void onRefresh(int type, long timeStamp);
    }

    /** Seconds from 1900 (NTP era) to 1970. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private OnRefreshListener onRefreshListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void queryTime(List<EGISTSCNtpConfigModel> models) throws IOException {
        // Copied so later changes to the caller's list don't reach the thread; null gives no
        // servers and an immediate failure report.
        final List<EGISTSCNtpConfigModel> servers = models == null
                ? new ArrayList<EGISTSCNtpConfigModel>() : new ArrayList<EGISTSCNtpConfigModel>(models);
        // Opened on the caller's thread, so a socket error is thrown from queryTime and no report
        // follows.
        final DatagramSocket socket = new DatagramSocket();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int type = 0;
                long offset = 0;
                try {
                    for (EGISTSCNtpConfigModel server : servers) {
                        // Timeouts, unknown hosts and non-server replies all throw IOException
                        // here, and the loop moves on to the next server.
                        try {
                            offset = requestOffset(socket, server);
                            type = 1;
                            break;
                        } catch (IOException e) {
                            // next server
                        }
                    }
                } finally {
                    socket.close();
                }
                final int result = type;
                final long differ = offset;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(result, differ);
                        }
                    }
                });
            }
        }, "tsc-ntp").start();
    }

    private static long requestOffset(DatagramSocket socket, EGISTSCNtpConfigModel server) throws IOException {
        // Each server's own timeout bounds the wait on the shared socket.
        socket.setSoTimeout(server.getTimeout());
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // LI 0, version 3, mode 3 (client)
        long t1 = System.currentTimeMillis();
        writeTimestamp(buffer, 40, t1);
        InetAddress address = InetAddress.getByName(server.getHost());
        socket.send(new DatagramPacket(buffer, buffer.length, address, server.getPort()));
        DatagramPacket reply = new DatagramPacket(new byte[48], 48);
        socket.receive(reply);
        long t4 = System.currentTimeMillis();
        byte[] data = reply.getData();
        // The low three bits of the first byte are the mode; only 4, a server reply, is accepted.
        if (reply.getLength() < 48 || (data[0] & 0x07) != 4) {
            throw new IOException("not an NTP server reply");
        }
        long t2 = readTimestamp(data, 32);
        long t3 = readTimestamp(data, 40);
        // Combines the four times, for example t1 1000, t2 1600, t3 1610, t4 1020. That gives (600
        // + 590) / 2 = 595 ms, meaning the server is ahead by that much.
        return ((t2 - t1) + (t3 - t4)) / 2;
    }

    private static long readTimestamp(byte[] data, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            // Both 32-bit fields are read big-endian into longs, so values above 2^31 stay
            // positive.
            seconds = (seconds << 8) | (data[offset + i] & 0xFF);
            fraction = (fraction << 8) | (data[offset + 4 + i] & 0xFF);
        }
        // The fraction counts 2^-32 s, so 0x80000000 is 500 ms; seconds are moved from the 1900
        // base to Unix time.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        // Inverse of readTimestamp: 1500 ms becomes seconds 1 plus the era offset, with fraction
        // 0x80000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            // Fills from the last byte backwards, so the eight bytes come out big-endian.
            data[offset + i] = (byte) (seconds & 0xFF);
            data[offset + 4 + i] = (byte) (fraction & 0xFF);
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
