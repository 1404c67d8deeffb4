/*
 * Declares the JNA mapping onto the native "softpos" library. The static INSTANCE is created by
 * Native.loadLibrary when the interface is first used. Each method forwards to the native function
 * of the same name, and Pointer arguments carry values the native side writes back.
 */
package com.selratro.expos.ccks.cretificate.pos;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * 证件模块容器接口
 */
@Deprecated
public interface ICredentialsPosUtil extends Library {
    ICredentialsPosUtil INSTANCE = (ICredentialsPosUtil) Native.loadLibrary("softpos", ICredentialsPosUtil.class);

    int softpos_certification_init(String log,int log_length);

    int softpos_select_aid_cmd(byte[] commandBox, Pointer commandLen);

    int softpos_get_cert_authentication_cmd(byte[] msg, int length, byte[] commandBox, Pointer commandLen);

    int softpos_check_cert_authentication_cmd(byte[]msg, int msg_length, byte[] commandBox, Pointer commandLen);

    void softpos_container_close();

    void softpos_start_log(String log_path, int log_level);

    String softpos_version();

    int softpos_select_application(byte standar, byte[] aid, int aid_len);
}
