package com.pelvivia.sldemo.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具
 */
public class CryptUtils {

    /**
     * DES/ECB 解密 8 字节分组，不去填充
     * @param key 8 字节密钥
     * @param data 密文，8 的整数倍
     */
    public static byte[] decryptByDES(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
        return cipher.doFinal(data);
    }
}
