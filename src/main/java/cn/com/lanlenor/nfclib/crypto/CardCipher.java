/*
 * Encrypts bytes with AES in ECB mode with PKCS#5 padding, under a key given as hex text, and
 * hexToBytes decodes that key. The output length is the input rounded up to the next 16-byte
 * block, for example 20 bytes become 32. A key of a length AES does not accept makes init throw.
 */
package cn.com.lanlenor.nfclib.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.com.lanlenor.nfclib.util.HexUtil;

/**
 * Encrypts the card code: AES with the 16 bytes of the inserted hex UUID as key, so the reader
 * that takes the UUID out of the code can decrypt the rest.
 */
public class CardCipher {

    public static byte[] encrypt(byte[] data, String hexKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexUtil.hexToBytes(hexKey), "AES"));
        return cipher.doFinal(data);
    }
}
