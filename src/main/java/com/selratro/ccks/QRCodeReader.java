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
        // The first output byte is the header length excluding itself; as a signed byte, any value
        // above 127 makes the length negative.
        int length = outerByte[0] + 1;
        return QRReadableHeader.parse(ArrayUtils.subarray(outerByte, 0, length));
    }
}
