/*
 * Wraps the native GMCryptoTSC calls for SM2 sign and verify, SM3 hashing and HMAC, and SM4-CBC
 * encryption as static helpers, and runs known-answer self-checks of them. selfCheck runs the
 * checks on a new thread in a fixed order and posts the first failure, or success, through a
 * Handler to the caller's callback. Plain-text data is passed through Util.str2HexStr before it
 * reaches the native layer, while the public helpers pass keys, ciphertexts and SM2 inputs through
 * unchanged. Each method creates its own GMCryptoTSC, so calls share no state.
 */
package com.priderex.tsc.sdk.net.volley.sm;

import android.os.Handler;
import android.os.Message;

import com.priderex.sdk.jni.GMCryptoTSC;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// 国密算法SM2  SM3  SM4

public class SMUtil {
    private static final int NID_sm2p256v1 = 958;
    private static final String SM4_MODE = "SMS4-CBC";
    private static final String SM3 = "SM3";
    private static final String SM2 = "SM2";
    private static final String SM4_IV = "1234567890123456";
    private static final String SUCCEED = "算法自检成功！";
    private static final String ERROR_SM4 = "SM4算法异常，请重新安装后重试！";
    private static final String ERROR_SM3 = "SM3算法异常，请重新安装后重试！";
    private static final String ERROR_SM2 = "SM2算法异常，请重新安装后重试！";
    private static final String ERROR_RANDOM = "随机算法异常，请重新安装后重试！";
    private static final String ERROR_SM3_HMAC = "HMACSM3算法异常，请重新安装后重试！";
    private static String RANDOM_PATH = "/HUE/random";


    /**
     * 国密算法自检
     */
    public static void selfCheck(final SelfCheckCallback selfCheckCallback) {

        // The Handler binds to the calling thread, so that thread needs a Looper (Android throws
        // otherwise) and the callback runs there, not on the worker thread. what 1 means success
        // and 0 means failure, with msg.obj carrying the text for the user.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        selfCheckCallback.selfCheckComplete(true, (String) msg.obj);
                        break;
                    }
                    case 0: {
                        selfCheckCallback.selfCheckComplete(false, (String) msg.obj);
                        break;
                    }
                }
                return false;
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // At most one message is sent: the else-if chain stops at the first failing check,
                // in the order SM4 encrypt, SM4 decrypt, SM3, HMAC-SM3, SM2 sign, SM2 verify. Both
                // SM4 steps report the same ERROR_SM4 text.
                Message message = handler.obtainMessage();
                if (!selfCheckSm4Encrypt()) {
                    message.what = 0;
                    message.obj = ERROR_SM4;
                    handler.sendMessage(message);

                } else if (!selfCheckSm4Decrypt()) {
                    message.what = 0;
                    message.obj = ERROR_SM4;
                    handler.sendMessage(message);

                } else if (!selfCheckSm3Digest()) {
                    message.what = 0;
                    message.obj = ERROR_SM3;
                    handler.sendMessage(message);

                } else if (!selfCheckHmacSM3()) {
                    message.what = 0;
                    message.obj = ERROR_SM3_HMAC;
                    handler.sendMessage(message);

                } else if (!selfCheckSm2Sign()) {
                    message.what = 0;
                    message.obj = ERROR_SM2;
                    handler.sendMessage(message);

                } else if (!selfCheckSm2Verify()) {
                    message.what = 0;
                    message.obj = ERROR_SM2;
                    handler.sendMessage(message);
                } else {
                    message.what = 1;
                    message.obj = SUCCEED;
                    handler.sendMessage(message);
                }
            }
        });
        thread.start();
    }


    /**
     * 国密算法SM4 加密自检
     * <p>
     * return 失败false，成功 true
     */
    private static boolean selfCheckSm4Encrypt() {
        // Known-answer test: the key and the IV are both the text 1234567890123456, converted with
        // str2HexStr like the data. The native result must equal encryptedData exactly, so
        // String.equals also rejects output that differs only in letter case.
        boolean succeed = false;
        String data = "hello sm4!";
        String sm4Key = SM4_IV;
        String encryptedData = "29B7DD5AE3F9EA29EC3A025B4E525747";
        String IV = "1234567890123456";;
        GMCryptoTSC gmCrypto = new GMCryptoTSC();
        String ciphertext = gmCrypto.SM4_Encrypt_CBC(Util.str2HexStr(data), Util.str2HexStr(sm4Key), Util.str2HexStr(IV));
        if (encryptedData.equals(ciphertext)) {
            succeed = true;
        }
        return succeed;
    }

    /**
     * 国密算法SM4 解密自检
     * <p>
     * return 失败false，成功 true
     */
    private static boolean selfCheckSm4Decrypt() {
        // Runs the same vector in reverse: encryptedData is passed as given, and the result must
        // equal the str2HexStr form of the plaintext.
        boolean succeed = false;
        String data = "hello sm4!";
        String sm4Key = SM4_IV;
        String encryptedData = "29B7DD5AE3F9EA29EC3A025B4E525747";
        String IV = "1234567890123456";;

        GMCryptoTSC gmCrypto = new GMCryptoTSC();
        String plaintextHex = gmCrypto.SM4_Decrypt_CBC(encryptedData, Util.str2HexStr(sm4Key), Util.str2HexStr(IV));
        if (Util.str2HexStr(data).equals(plaintextHex)) {
            succeed = true;
        }
        return succeed;

    }

    /**
     * 国密算法SM3  自检
     * <p>
     * return 失败false，成功 true
     */
    private static boolean selfCheckSm3Digest() {
        boolean succeed = false;
        String data = "hello sm3!";
        String sm3DigestRes = "BF5295BCC8AFE9148A7745B858F851C400F9D1476F9BED8C934E6F09DB9998E1";

        GMCryptoTSC gmCrypto = new GMCryptoTSC();
        String digesttext = gmCrypto.SM3(Util.str2HexStr(data));
        if (sm3DigestRes.equals(digesttext)) {
            succeed = true;
        }
        return succeed;
    }

    /**
     * Known-answer test for SM3 HMAC. Both the data and the key text go through str2HexStr here,
     * whereas the public hmacSM3 converts only the data and expects a key the caller has already
     * converted.
     */
    private static boolean selfCheckHmacSM3() {
        boolean succeed = false;
        String data = "hello hmacsm3!";
        String hmacSM3Res = "FF82A7A488EF43FC699E2748E6AA3B3D64F141D88D603BD75999AE57D714D102";
        String hamcKey = "e6f74453275475d9827abc5b54c5f83f";

        GMCryptoTSC gmCrypto = new GMCryptoTSC();

        String hmactext = gmCrypto.SM3_HMAC(Util.str2HexStr(data), Util.str2HexStr(hamcKey));
        if (hmacSM3Res.equals(hmactext)) {
            succeed = true;
        }

        return succeed;
    }

    /**
     * 国密算法SM2  签名自检
     * <p>
     * return 失败false，成功 true
     */
    private static boolean selfCheckSm2Sign() {
        // No fixed expected output here: a new key pair is generated, sm3Digest is signed with it,
        // and the check passes only if SM2_Verify returns 1 for that signature and the matching
        // public key.
        boolean succeed = false;

        String sm3Digest = "F852E443AAF8F62075CAB770F991498E78AF44D68609370C6E8EC25D5F931947";
        String privpubkeytext;
        String pubkeytext;
        String privkeytext;
        String signtext;

        GMCryptoTSC gmCrypto = new GMCryptoTSC();

        privpubkeytext = gmCrypto.SM2_KeyGen();
        // The first 64 characters of SM2_KeyGen's result are taken as the private key and the rest
        // as the public key. A result shorter than 64 characters throws
        // StringIndexOutOfBoundsException.
        privkeytext = privpubkeytext.substring(0, 64);

        pubkeytext = privpubkeytext.substring(64);
        System.out.println("pubkey: " + pubkeytext);
        System.out.println(pubkeytext);

        signtext = gmCrypto.SM2_Sign(sm3Digest, privkeytext);

        System.out.println(signtext);

        if (gmCrypto.SM2_Verify(sm3Digest, pubkeytext, signtext) == 1) {
            succeed = true;

        }
        return succeed;

    }


    /**
     * 国密算法SM2  校验自检
     * <p>
     * return 失败false，成功 true
     */
    private static boolean selfCheckSm2Verify() {
        // Repeats the generate, sign and verify round trip with a fresh key pair, so a pass here
        // also depends on signing working.
        boolean succeed = false;

        String sm3Digest = "F852E443AAF8F62075CAB770F991498E78AF44D68609370C6E8EC25D5F931947";

        String privpubkeytext;
        String pubkeytext;
        String privkeytext;
        String signtext;

        GMCryptoTSC gmCrypto = new GMCryptoTSC();

        privpubkeytext = gmCrypto.SM2_KeyGen();
        privkeytext = privpubkeytext.substring(0, 64);

        pubkeytext = privpubkeytext.substring(64);
        System.out.println("pubkey: " + pubkeytext);
        System.out.println(pubkeytext);

        signtext = gmCrypto.SM2_Sign(sm3Digest, privkeytext);

        System.out.println(signtext);

        if (gmCrypto.SM2_Verify(sm3Digest, pubkeytext, signtext) == 1) {
            succeed = true;

        }
        return succeed;

    }


    /**
     * 国密算法SM4  加密
     *
     * @param data 应用服务提供的数据，即待加密的数据
     * @param key  已经协商好的SM4密钥
     *             return  加密后的数据
     */
    public static String sm4Encrypt(String data, String key) {
        // key carries both key and IV: the first 32 characters become the SM4 key and the
        // remainder becomes the IV, both passed without conversion. For a 64-character key,
        // characters 0-31 are the key and 32-63 the IV. A key under 32 characters throws
        // StringIndexOutOfBoundsException, and one of exactly 32 gives an empty IV.
        String key0 = key.substring(0, 32);
        String iv = key.substring(32);
        GMCryptoTSC gmCrypto = new GMCryptoTSC();
        return gmCrypto.SM4_Encrypt_CBC(Util.str2HexStr(data), key0, iv);
    }

    /**
     * 国密算法SM4     解密
     *
     * @param cipherData 接收内核服务传送的加密数据
     * @param key        已经协商好的SM4密钥
     *                   return 原始数据
     */
    public static String sm4Decrypt(String cipherData, String key) {
        // Splits key the same way as sm4Encrypt. cipherData is passed as given, and the plaintext
        // comes back in the native call's form, which FormRequestWithJSONResult parses as base-16
        // before decoding it as UTF-8.
        String key0 = key.substring(0, 32);
        String iv = key.substring(32);
        GMCryptoTSC gmCrypto = new GMCryptoTSC();
        return gmCrypto.SM4_Decrypt_CBC(cipherData, key0, iv);

    }


    /**
     * 国密算法SM3  hash
     *
     * @param data 数据
     *             return 生成hash后的数据
     */
    public static String sm3Digest(String data) {
        GMCryptoTSC gmCrypto = new GMCryptoTSC();
        return gmCrypto.SM3(Util.str2HexStr(data));
    }


    /**
     * 国密算法SM2  签名
     * <p>
     * return  签名值
     */
    public static String sm2Sign(String data, String privateKey) {

        GMCryptoTSC gmCrypto = new GMCryptoTSC();

        // data and privateKey reach the native call unchanged, so the caller must already supply
        // them in the form SM2_Sign takes. The signature is also printed to standard output.
        String signtext = gmCrypto.SM2_Sign(data, privateKey);
        System.out.println(signtext);

        return signtext;
    }


    /**
     * 国密算法SM2  校验
     * <p>
     * return  校验通过 true，否则 false
     */
    public static boolean sm2Verify(String sign, String data, String publicKey) {
        boolean succeed = false;

        GMCryptoTSC gmCrypto = new GMCryptoTSC();

        // The native call takes data, key and signature in a different order from this method's
        // parameters. Only a return value of exactly 1 counts as a valid signature.
        if (gmCrypto.SM2_Verify(data, publicKey, sign) == 1) {
            succeed = true;

        }
        return succeed;
    }

    /**
     * 国密算法HMAC SM3  hash
     *
     * @param data 数据
     * @param key  sm3HExkey
     *             return 生成hash后的数据
     *             自检方法 - selfCheckHmacSM3()
     */
    public static String hmacSM3(String data, String key) {
        GMCryptoTSC gmCrypto = new GMCryptoTSC();

        // Only data is converted; key must already be converted, as getSig in
        // FormRequestWithJSONResult does with Util.str2HexStr.
        String digesttext = gmCrypto.SM3_HMAC(Util.str2HexStr(data), key);

        return digesttext;
    }


    /**
     * 写字节数据到文件
     *
     * @param filePathName 文件 路径
     * @param content      字节数据
     */
    public static void writerFileIsAppend(String filePathName, byte[] content) {

        /* 新建文件对象用来写入文件*/
        File outputFile = new File(filePathName);
        FileOutputStream outputFileStream = null;

        try {
            // Append mode keeps any existing content and adds to its end. If the file can't be
            // opened, the trace is printed and the method returns without writing.
            outputFileStream = new FileOutputStream(outputFile, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (outputFileStream == null) {
            return;
        }

        /* 将byte数组写入文件 */
        try {
            // A failed write is only logged, and close is still attempted afterwards so the stream
            // is released. A null content throws NullPointerException, which isn't caught.
            outputFileStream.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputFileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
