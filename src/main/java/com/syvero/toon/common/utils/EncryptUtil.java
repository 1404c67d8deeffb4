/*
 * Hashes text with MD5 or HmacMD5 into lower-case hex, and encrypts or decrypts text with DES in
 * ECB mode with PKCS5 padding, carrying the cipher text as Base64. Text always becomes bytes as
 * UTF-8, so decode reverses encode only when both are given the same key text. Cipher and Mac
 * failures are printed and become null or "". getMD5Str and getMD5 both run getMD5String.
 */
package com.syvero.toon.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 digests, HmacMD5, and DES encryption with a text key (its first 8 bytes) into Base64 text.
 */
public class EncryptUtil {

    private static final String DES = "DES/ECB/PKCS5Padding";

    /**
     * The MD5 of the text as 32 lower-case hex digits; "" for null.
     */
    public static String getMD5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Every Java platform must offer MD5, so the exception below is not expected and is
            // rethrown unchecked.
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5Str(String text) {
        return getMD5String(text);
    }

    public static String getMD5(String text) {
        return getMD5String(text);
    }

    public static String hmacMd5Hex(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            // The secret's UTF-8 bytes are the key; a null secret or null data throws inside the
            // try and yields "".
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DES-encrypts the data with the key; the result is Base64 text, or null on failure.
     */
    public static String encode(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(DES);
            // A fresh Cipher on each call, since a Cipher holds state between init and doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
            return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encode; null on failure (wrong key or text that is not encode's output).
     */
    public static String decode(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(DES);
            cipher.init(Cipher.DECRYPT_MODE, desKey(key));
            // The steps of encode run in reverse: Base64 text to bytes, decryption, then UTF-8
            // bytes to text.
            return new String(cipher.doFinal(Base64.decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKey desKey(String key) throws Exception {
        // DESKeySpec reads the first 8 bytes of the key text and throws for fewer, which encode
        // and decode turn into null.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops the sign bits a byte gains when widened, so -1 (0xFF) gives "ff";
            // forDigit writes lower-case letters.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
