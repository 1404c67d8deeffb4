/*
 * Builds a signed URL for a recharge web page. A pipe-joined record of a channel id, the stored
 * user id and caller fields is Base64-encoded, RSA-encrypted with a public key read from the app
 * assets, Base64-encoded again and URL-encoded twice. The result is appended to the given URL. The
 * class is a lazily created singleton reached only through getInstance, since the constructor is
 * private.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class UPLifeRechargeUtils {
    private static final String SEPARATOR = "|";
    private static final String CHANNEL_ID = "1004";
    private static final String TAG = UPLifeRechargeUtils.class.getSimpleName();

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private static volatile UPLifeRechargeUtils mInstance = null;

    /**
     * Throws if an instance already exists, so only the first construction through getInstance
     * succeeds.
     */
    private UPLifeRechargeUtils() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static UPLifeRechargeUtils getInstance() {
        // Double-checked locking: the unlocked read skips synchronization once the instance
        // exists, and the second read inside the lock stops two threads that both saw null from
        // creating two instances.
        UPLifeRechargeUtils result = mInstance;
        if (result == null) {
            synchronized (UPLifeRechargeUtils.class) {
                result = mInstance;
                if (result == null) {
                    mInstance = result = new UPLifeRechargeUtils();
                }
            }
        }
        return result;
    }

    public String getRSASign(Context context, String userName, String id,
                             String mobileNo, String url) {
        // Builds CHANNEL_ID|userId|userName|id|mobileNo| with a trailing separator, turning null
        // or empty fields into empty strings; with userName and id empty and mobileNo "m" the
        // record is 1004|<userId>|||m|.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(CHANNEL_ID).append(SEPARATOR);
        strBuilder.append(
                SharedPreferencesUtil.getInstance().getUserId()).append(
                SEPARATOR);
        strBuilder.append(TextUtils.isEmpty(userName) ? "" : userName).append(
                SEPARATOR);
        strBuilder.append(TextUtils.isEmpty(id) ? "" : id).append(SEPARATOR);
        strBuilder.append(TextUtils.isEmpty(mobileNo) ? "" : mobileNo).append(SEPARATOR);
        String temp = strBuilder.toString();
        try {
            temp = encrypt(context, temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The encoded record is appended to url with no separator added.
        return url + temp;
    }

    private String encrypt(Context context, String cleartext) throws Exception {

        // The record is Base64-encoded before encryption, which grows it by about a third; with
        // PKCS#1 v1.5 padding, the encrypted input must not exceed the key length in bytes minus
        // 11.
        cleartext = Base64.encode(cleartext.getBytes("utf-8"));

        InputStream is = context.getResources().getAssets()
                .open("pubkey.dat");
        ObjectInputStream objectInputStream = new ObjectInputStream(is);
        // The asset holds a Java-serialized RSAPublicKey; a missing asset or a different stored
        // class makes this throw.
        RSAPublicKey publicKey = (RSAPublicKey) objectInputStream
                .readObject();
        if (publicKey == null) {
            ToonLog.log_e(TAG, "Error, RSAPublicKey is null");
            return null;
        }

        String signString = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plaintext = cleartext.getBytes("utf-8");
            byte[] encodedBytes = cipher.doFinal(plaintext);
            // If encryption throws, signString stays empty and an empty string is returned after
            // encoding.
            signString = Base64.encode(encodedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encoded twice, so a Base64 '+' becomes %2B and then %252B, and '/' becomes %252F.
        return URLEncoder.encode(URLEncoder.encode(signString, "utf-8"), "utf-8");
    }
}
