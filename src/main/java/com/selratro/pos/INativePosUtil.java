/*
 * Binds Java calls to functions of the native softpos library through JNA. Each method's name is
 * the exported symbol, and its parameter types decide how arguments are marshalled. INSTANCE is
 * created once, when the interface is first initialized, and all calls go through it. Byte arrays
 * are copied into native memory for the call and copied back afterwards, so out_buf and clock
 * arrays sized by the caller receive the native output. Each int result is returned unchanged.
 */
package com.selratro.pos;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public interface INativePosUtil extends Library {

    /**
     * Native.loadLibrary looks for the platform form of softpos, such as libsoftpos.so or
     * softpos.dll. If the library is not found, initializing the interface fails with
     * UnsatisfiedLinkError, and later uses of the interface fail as well.
     */
    INativePosUtil INSTANCE = Native.loadLibrary("softpos", INativePosUtil.class);
    String softpos_version();

    /**
     * Each String is passed as a NUL-terminated C string, with its length in a separate int.
     * Callers must therefore keep key1Len, key2Len and dataLen in step with the strings they pass.
     */
    int softpos_container_open(Pointer p, byte seType, byte [] version,
                               int versionLen, String key1, int key1Len,String key2, int key2Len
    ,String data, int dataLen);

    int softpos_container_initdata(byte[] idpath, int len, String logPath, int logLen);

    int softpos_select_application(byte cardType,byte[] aid,int aidLen);

    int softpos_container_initse(Pointer p,
                                 byte seType,
                                 String key1,
                                 int key1Len,
                                 String key2,
                                 int key2Len,
                                 String data,
                                 int dataLen);

    /**
     * Overloads the previous method. JNA looks up native functions by name, so both overloads call
     * the same softpos_container_initse symbol, and the Java signature chosen decides which
     * argument list is passed.
     */
    int softpos_container_initse(Pointer p,
                                 Pointer p1,
                                 byte seType,
                                 String key1,
                                 int key1Len,
                                 String key2,
                                 int key2Len,
                                 String data,
                                 int dataLen);

    int softpos_get_balance(byte cardType, Pointer apdu_p, byte[] out_buf, int size,
                     byte[] clock);

    /**
     * Takes and returns nothing, so no failure during closing is reported back to Java.
     */
    void softpos_container_close();


    int softpos_check_card(byte se_caller,
                    Pointer pointer ,
                    byte[] out_buf,
                    int size,
                    byte[] clock);

    int softpos_check_card_ex(byte se_caller,
                                              Pointer pointer ,
                                              byte[] out_buf,
                                              int size,
                                              byte[] clock);

    int softpos_ccks_check_tac( String version,
                                int ret_code,
                                byte[] clock,
                                Pointer block_handle);

    int softpos_ccks_load_mac( String version,
                                int ret_code,
                                byte[] clock,
                                Pointer block_handle);
    int softpos_ccks_purchase_mac1( String version,
                                int ret_code,
                                byte[] clock,
                                Pointer block_handle);

    int softpos_ccks_purchase_mac2( String version,
                                int ret_code,
                                byte[] clock,
                                Pointer block_handle);

    int softpos_purchase_operator(byte se_caller,
                                  Pointer pointer ,
                                  byte[] out_buf,
                                  int size,
                                  byte[] clock);

    int
    softpos_load_operator(byte se_caller,
                          Pointer pointer ,
                          byte[] out_buf,
                          int size,
                          byte[] clock);

    int softpos_query_0X15(byte se_caller,
                           Pointer pointer ,
                           byte[] out_buf,
                           int size,
                           byte[] clock);

    int softpos_query_0X16(byte se_caller,
                           Pointer pointer ,
                           byte[] out_buf,
                           int size,
                           byte[] clock);


    int softpos_query_0X19(byte se_caller,
                           Pointer pointer ,
                           byte[] out_buf,
                           int size,
                           byte[] clock);

    int softpos_check_aid_exist(byte se_caller,
                    Pointer pointer ,
                    byte[] out_buf,
                    int size,
                    byte[] clock);


}
