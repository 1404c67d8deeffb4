/*
 * Frames a command and its payload, and parses such frames back. The layout is head, cmd, a
 * two-byte big-endian payload length, the payload, and a final LRC byte. getBytes builds this
 * layout from the fields. fromBytes checks a received array against the layout and, only if every
 * check passes, overwrites head, cmd and data.
 */
package com.pelvivia.sldemo.bean;

import com.pelvivia.sldemo.utils.ByteUtils;

/**
 * 消息类
 */
public class Message {
    /**
     * Matches the head value that fromBytes requires.
     */
    private byte head = 0x55;
    private byte cmd = 0x2a;
    private byte[] data = new byte[0];

    public Message() {
    }

    public Message(byte cmd, byte[] data) {
        setCmd(cmd);
        // A null payload becomes empty, so getBytes still yields a 5-byte frame.
        if (data == null) {
            data = new byte[0];
        }
        setData(data);
    }

    /**
     * Checks run in this order: at least 5 bytes, head equal to 0x55, total length equal to
     * payload length + 5, then the LRC. Bytes 2 and 3 are read as big-endian through a hex string,
     * so 00 03 gives "0003", which is 3, and requires exactly 8 bytes.
     */
    public void fromBytes(byte[] msg) throws Exception {
        if (null == msg || msg.length < 5) {
            throw new Exception("长度不符！");
        }
        if (msg[0] != 0x55) {
            throw new Exception("SOH不对！");
        }
        int length = Integer.parseInt(ByteUtils.bytes2Hex(ByteUtils.subarray(msg, 2, 4)), 16);
        if (msg.length != length + 5) {
            throw new Exception("长度不符！");
        }

        // The LRC starts from cmd, not head, and XORs every byte up to the one before the last.
        byte lrc = msg[1];
        for (int i = 2; i < msg.length - 1; i++) {
            lrc ^= msg[i];
        }
        if (lrc != msg[msg.length - 1]) {
            throw new Exception("LRC校验错误！");
        }

        setHead(msg[0]);
        setCmd(msg[1]);
        byte[] data = new byte[length];
        System.arraycopy(msg, 4, data, 0, length);
        setData(data);
    }

    /**
     * Lengths above 0xFFFF do not fit the two length bytes. For example, data {01, 02} gives 55 2A
     * 00 02 01 02 2B, where 0x2B = 2A^00^02^01^02.
     */
    public byte[] getBytes() {
        byte[] ret = new byte[data.length + 5];
        ret[0] = getHead();
        ret[1] = getCmd();
        ret[2] = (byte) (data.length >> 8);
        ret[3] = (byte) data.length;
        System.arraycopy(data, 0, ret, 4, data.length);

        byte lrc = ret[1];
        for (int i = 2; i < data.length + 4; i++) {
            lrc ^= ret[i];
        }
        ret[ret.length - 1] = lrc;
        return ret;
    }

    public byte getHead() {
        return head;
    }

    public void setHead(byte head) {
        this.head = head;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}
