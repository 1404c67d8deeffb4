/*
 * Instance native wrappers, named for the SM2 signature, SM3 hash and SM4 CBC cipher standards,
 * backed by the GMCryptoTSC library that is loaded when the class initialises.
 */
package com.priderex.sdk.jni;

public class GMCryptoTSC {

    static
    {
        System.loadLibrary("GMCryptoTSC");
    }

    public native String SM4_Encrypt_CBC(String key, String iv, String data);

    public native String SM4_Decrypt_CBC(String key, String iv, String data);

    public native String SM3(String data);

    public native String SM3_HMAC(String key, String data);

    public native String SM2_KeyGen();



    public native String SM2_Sign(String privateKey, String data);

    public native int SM2_Verify(String publicKey, String signature, String data);
}
