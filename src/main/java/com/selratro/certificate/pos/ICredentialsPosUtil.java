package com.selratro.certificate.pos;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding to the native "softpos" library; loading happens once when this interface is first
 * touched and fails if the library is absent.
 */
public interface ICredentialsPosUtil extends Library {
    ICredentialsPosUtil INSTANCE = Native.loadLibrary("softpos",
            ICredentialsPosUtil.class);

    /**
     * 证书容器初始化
     * @param logPath
     * @param logPathLength
     * @return
     */
    int softpos_certification_init(String logPath, int logPathLength);

    /**
     * 获取选择AID指令
     * @param commandBox
     * @param commandLength
     * @return
     */
    int softpos_select_aid_cmd(byte[] commandBox, Pointer commandLength);

    /**
     * 获取证书签名
     * @param msg
     * @param time
     * @param commandBox
     * @param commandLength
     * @return
     */
    int softpos_get_cert_authentication_cmd(byte[] msg, int time, byte[] commandBox, Pointer commandLength);

    /**
     * 认证证书数据
     * @param msg
     * @param msgLength
     * @param commandBox
     * @param commandLength
     * @return
     */
    int softpos_check_cert_authentication_cmd(byte[] msg, int msgLength, byte[] commandBox, Pointer commandLength);

    /**
     * 关闭证书容器
     */
    void softpos_container_close();

    /**
     * Pos 设备软件版本
     * @return
     */
    String softpos_version();

    /**
     * standard is the single-byte value from StandardsEnum; aidsLength must equal the byte length
     * of aids.
     */
    int softpos_select_application(byte standard, byte[] aids, int aidsLength);

}
