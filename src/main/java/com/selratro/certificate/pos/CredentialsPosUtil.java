/*
 * Wraps the native softpos library, reached through the JNA binding ICredentialsPosUtil, to
 * produce and check certificate command bytes for a POS. initialize must succeed before the object
 * is used, and CPFactory returns null otherwise. Each command method gives the native side a
 * 1024-byte buffer and a pointer to an int. The native side writes the command and its length, and
 * the method trims the buffer to that length. A non-zero native return becomes a
 * SoftCredentialsException that carries the code. closePos releases the native container. Every
 * instance calls through the same static binding, so native state is shared.
 */
package com.selratro.certificate.pos;

import com.sun.jna.ptr.IntByReference;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.certificate.pos.exceptions.SoftCredentialsException;
import com.selratro.pos.entities.enums.StandardsEnum;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CredentialsPosUtil {

    /**
     * One static binding shared by all instances; it is the same object as
     * ICredentialsPosUtil.INSTANCE.
     */
    static ICredentialsPosUtil INCETANCE = ICredentialsPosUtil.INSTANCE;

    private static String formartDate(Date dateTime) {
        // A fresh SimpleDateFormat per call means no instance is shared between threads, since
        // that class is not thread-safe.
        SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd");
        return SDF.format(dateTime);
    }

    /**
     * 证书容器初始化
     * @param logPath
     * @return
     */
    public boolean initialize(String logPath) {
        // The length passed is the Java char count of the path, and a null logPath throws
        // NullPointerException before the native call. Only a native return of 0 counts as
        // success.
        int result = INCETANCE.softpos_certification_init(logPath, logPath.length());
        return result == 0;
    }

    /**
     * 获取选择AID指令
     * @return
     * @throws SoftCredentialsException
     */
    public byte[] getSelectAIDCommand() throws SoftCredentialsException {
        byte[] commandBox = new byte[1024];
        IntByReference commandLen = new IntByReference();
        int result = INCETANCE.softpos_select_aid_cmd(commandBox, commandLen.getPointer());
        if (result != 0) {
            throw new SoftCredentialsException("failed to get AID command", result);
        }
        // The native side reports how many bytes it wrote through commandLen, so only that prefix
        // of the 1024-byte buffer is returned.
        return ArrayUtils.subarray(commandBox, 0, commandLen.getValue());
    }

    /**
     * 创建证书签名
     * @param msg
     * @return
     * @throws SoftCredentialsException
     */
    public byte[] createCredentialsSign(byte[] msg) throws SoftCredentialsException {
        byte[] commandBox = new byte[1024];
        IntByReference commandLen = new IntByReference();
        String timestamp = formartDate(new Date());
        // The yyyyMMdd text becomes an eight-digit int. Its largest possible value, 99991231, is
        // well inside int range.
        Integer time = Integer.valueOf(timestamp);
        int result = INCETANCE.softpos_get_cert_authentication_cmd(msg, time, commandBox, commandLen.getPointer());
        if (result != 0) {
            throw new SoftCredentialsException("failed to get create credentials sign command", result);
        }
        return ArrayUtils.subarray(commandBox, 0, commandLen.getValue());
    }

    /**
     * 认证证书签名
     * @param credentialsSign
     * @return
     * @throws SoftCredentialsException
     */
    public byte[] checkCredentialsSign(String credentialsSign) throws SoftCredentialsException {

        // credentialsSign is Base64 text; the decoded bytes and their length are what reach the
        // native check.
        byte[] msg = Base64.decodeBase64(credentialsSign);

        byte[] commandBox = new byte[1024];
        IntByReference commandLen = new IntByReference();

        int result = INCETANCE.softpos_check_cert_authentication_cmd(msg, msg.length, commandBox, commandLen.getPointer());
        if (result != 0) {
            throw new SoftCredentialsException("failed to get check credentials sign command", result);
        }
        return ArrayUtils.subarray(commandBox, 0, commandLen.getValue());
    }

    /**
     * 关闭pos资源
     */
    public void closePos() {
        INCETANCE.softpos_container_close();
    }

    /**
     * 选择安全域
     * @param standards
     * @param AID
     * @return
     */
    public boolean selectAID(StandardsEnum standards, String AID) {
        // A null standard falls back to CCKS. The AID string is turned into bytes with the
        // platform default charset.
        StandardsEnum se = standards == null ? StandardsEnum.CCKS : standards;

        byte[] aid = AID.getBytes();
        int result = INCETANCE.softpos_select_application(se.Value(), aid, aid.length);
        return result == 0;
    }

    public String version() {
        return INCETANCE.softpos_version();
    }

}
