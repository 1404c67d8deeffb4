/*
 * JNA binding to the native softcard library, which Native.loadLibrary loads when the interface is
 * first initialized. CardSDKUtil calls softcard_start_log, then load_file_system, then
 * command_proxy, and finally free_cardfile.
 */
package com.selratro.expos.ccks.card;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

@Deprecated
public interface ICardSDKUtil extends Library {

    ICardSDKUtil INSTANCE = (ICardSDKUtil) Native.loadLibrary("softcard",
            (Class) ICardSDKUtil.class);

    int load_file_system(Pointer user_ctx, Pointer certifi_ctx,
                         String userCCKSID, int userCCKSIDLen,
                         String cardFilePath, int cardFilePathLen, String idpackPath, int idpackPathLen,
                         String logPath, int logPathLen);

    /**
     * sendSizeRef points to an int that holds the send buffer capacity on entry and the reply
     * length on return, as cardCommand uses it.
     */
    int command_proxy(byte[] rec, int recLength,
                      byte[] send, Pointer sendSizeRef);
    /**
     * 释放资源
     */
    void free_cardfile();

    void softcard_start_log(String path, int logLevel);
}
