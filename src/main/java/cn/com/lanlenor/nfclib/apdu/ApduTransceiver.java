/*
 * Sends one hex-encoded APDU and returns the raw reply bytes.
 */
package cn.com.lanlenor.nfclib.apdu;

public interface ApduTransceiver {
    public byte[] transceive(String command);
}
