package com.selratro.ccks;

import com.selratro.ccks.entities.QRReadableHeader;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.ccks.utils.ArrayUtils;

public class QRCodeReader {

    private ICCKSUtil INSTANCE = ICCKSUtil.INSTANCE;
    private static QRCodeReader qr = null;

    private QRCodeReader() {
    }

    /**
     * Creation is synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized QRCodeReader getInctance() {
        if (qr == null) {
            qr = new QRCodeReader();
        }
        return qr;
    }

    public QRReadableHeader readQRCode(byte[] QRCode) throws SecurityLibExecption {
        byte[] outerByte = new byte[1024];
        int result = INSTANCE.ccks_get_code_info(QRCode, outerByte);
        if (result != 0) {
            throw new SecurityLibExecption("ccks_get_code_info", result);
        }
        // The first output byte is the header length excluding itself; it is read as an unsigned
        // byte, so values above 127 are valid lengths.
        int length = (outerByte[0] & 0xFF) + 1;
        return QRReadableHeader.parse(ArrayUtils.subarray(outerByte, 0, length));
    }
}
