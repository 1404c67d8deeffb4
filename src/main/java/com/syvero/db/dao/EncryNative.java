/*
 * Binds a native library that returns a key string per uid.
 */
package com.syvero.db.dao;

//Jni对接加密命名

public class EncryNative {
    static{
        System.loadLibrary("libencry");
    };
    //获取用户密钥
    public native String getEncryKey(String uid);
}
