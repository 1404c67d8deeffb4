/*
 * Encrypts and decrypts stored values with AES-128-CBC under a key derived once per instance from
 * the package name and ANDROID_ID. signetEncrypt puts a fresh random IV in front of the
 * ciphertext, and signetDecrypt reads it back from the first 16 bytes, so only output of
 * signetEncrypt decrypts. genRandom is a separate helper returning base64 random keys.
 */
package cn.org.bjca.signet.core;

import android.content.Context;
import android.provider.Settings;

import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the values the SDK keeps on the device, under a key bound to this app on this
 * device (package name and ANDROID_ID): AES/CBC with a random IV in front.
 */
public class SignetEncode {

    private final byte[] key;

    public SignetEncode(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes empty, so the key then depends on the package name alone.
        String seed = context.getPackageName() + "|" + (androidId == null ? "" : androidId);
        byte[] h = CipherUtil.hash("SHA256", seed.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 of the 32 SHA-256 bytes are kept, giving an AES-128 key.
        key = new byte[16];
        System.arraycopy(h, 0, key, 0, 16);
    }

    public byte[] signetEncrypt(byte[] data) throws Exception {
        byte[] iv = SymKeyUtil.GenRandomKey(16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = c.doFinal(data);
        // Output is the IV followed by the ciphertext; for example, 5 bytes of data pad to 16 and
        // come out as 32 bytes.
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public byte[] signetDecrypt(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        // Input shorter than 16 bytes cannot hold the IV and fails before decryption.
        return c.doFinal(data, 16, data.length - 16);
    }

    /**
     * A fresh random 128-bit key, base64.
     */
    public static String genRandom() {
        return StringUtils.base64Encode(SymKeyUtil.GenRandomKey(16));
    }
}
