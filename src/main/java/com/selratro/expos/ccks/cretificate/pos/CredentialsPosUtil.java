/*
 * Wraps the native softpos calls in Java methods that build card commands. Each command method
 * hands the library a 1024-byte buffer and a length cell. It throws SoftCredentialsException with
 * the native code on a non-zero return and otherwise returns only the filled prefix of the buffer.
 * All instances share one loaded library through a static field, so initialize, selectAID and
 * closePos act on shared native state. CPFactory calls initialize before handing an instance out.
 */
package com.selratro.expos.ccks.cretificate.pos;

import com.sun.jna.ptr.IntByReference;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.expos.ccks.cretificate.pos.enums.StandardsEnum;
import com.selratro.expos.ccks.cretificate.pos.exceptions.SoftCredentialsException;

/**
 * 证件标准处理工具类
 *
 */
@Deprecated
public class CredentialsPosUtil {

    /**
     * Holds the library proxy from ICredentialsPosUtil, so every instance of this class drives the
     * same native state.
     */
    static ICredentialsPosUtil INCETANCE = ICredentialsPosUtil.INSTANCE;

    /**
     * 证件模块初始化
     * @param configPath
     * @return
     */
    public boolean initialize(String configPath){
        // Passes the path's char count as the length, and reports success only for a native return
        // of 0.
        int result = INCETANCE.softpos_certification_init(configPath,configPath.length());
        return result == 0;
    }

    /**
     * 获取读取AID指令
     * @return
     * @throws SoftCredentialsException
     */
    public byte[] getSelectAIDCommand() throws SoftCredentialsException{
        byte[] commandBox = new byte[1024];
        IntByReference commandLen = new IntByReference();

        // The native side writes the command length through the IntByReference's pointer, and
        // getValue reads it back after the call to trim the 1024-byte buffer.
        int result = INCETANCE.softpos_select_aid_cmd(commandBox,commandLen.getPointer());
        if(result != 0){
            throw new SoftCredentialsException("failed to get AID command",result);
        }
        return ArrayUtils.subarray(commandBox,0,commandLen.getValue());
    }

    /**
     * 获取生成证件鉴权签名指令
     * @return
     * @throws SoftCredentialsException
     */
    public byte[] createCredentialsSign(byte[] msg) throws SoftCredentialsException {
        byte[] commandBox = new byte[1024];
        IntByReference commandLen = new IntByReference();
        // Seconds since the epoch, truncated to int, go in as the second native argument.
        int timestamp = (int)(System.currentTimeMillis() / 1000);

        int result = INCETANCE.softpos_get_cert_authentication_cmd(msg, timestamp, commandBox, commandLen.getPointer());
        if(result != 0){
            throw new SoftCredentialsException("failed to get create credentials sign command",result);
        }
        return ArrayUtils.subarray(commandBox,0,commandLen.getValue());
    }

    /**
     * 获取验证证件鉴权签名指令
     * @return
     * @throws SoftCredentialsException
     */
    public byte[] checkCredentialsSign(String credentialsSign) throws SoftCredentialsException {
        // The signature arrives as Base64 text and is decoded to raw bytes, whose length is passed
        // alongside them.
        byte[] msg = Base64.decodeBase64(credentialsSign);
        byte[] commandBox = new byte[1024];
        IntByReference commandLen = new IntByReference();

        int result = INCETANCE.softpos_check_cert_authentication_cmd(msg, msg.length, commandBox, commandLen.getPointer());
        if(result != 0){
            throw new SoftCredentialsException("failed to get check credentials sign command",result);
        }
        return ArrayUtils.subarray(commandBox,0,commandLen.getValue());
    }

    /**
     * 关闭容器
     */
    public void closePos(){
        INCETANCE.softpos_container_close();
    }

    public boolean selectAID(StandardsEnum standards,String AID){
        // A null standard falls back to CCKS, whose byte value 0x02 is what the native call then
        // receives.
        StandardsEnum se = standards == null? StandardsEnum.CCKS:standards;
        // Uses the platform default charset, and a null AID throws NullPointerException here.
        byte[] aid = AID.getBytes();
        int result = INCETANCE.softpos_select_application(se.Value(),aid,aid.length);
        return result == 0;

    }

    public String version() {
        return INCETANCE.softpos_version();
    }

}
