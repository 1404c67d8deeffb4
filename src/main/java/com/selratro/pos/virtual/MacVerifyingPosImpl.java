/*
 * Bridges Java callers to a native soft-POS library through the static INSTANCE binding. Each open
 * overload takes a context pointer from one or two SE objects and a domain name from an SE. It
 * hands these, with the log path, the ID pack path and the current standard, to the native
 * container; close shuts the container down. The CCKS methods pass a command string to native code
 * and take back a length-bounded byte reply. Except for mac1, they parse that reply as JSON into
 * CardCheckResult. A non-zero native result is turned into an exception holding that code.
 */
package com.selratro.pos.virtual;

import com.alibaba.fastjson.JSON;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.common.utils.ArrayUtils;
import com.selratro.pos.INativePosUtil;
import com.selratro.pos.MacVerifyingPos;
import com.selratro.pos.entities.CardCheckInfo;
import com.selratro.pos.entities.CardCheckResult;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.exceptions.SoftPosException;
import com.selratro.pos.exceptions.SoftposRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MacVerifyingPosImpl implements MacVerifyingPos {
    /**
     * Static and public, so every instance of this class shares one native binding, and code
     * outside the class can reassign it.
     */
    public static INativePosUtil INSTANCE = INativePosUtil.INSTANCE;
    Logger logger = LoggerFactory.getLogger(MacVerifyingPosImpl.class);

    /**
     * Sent as standard.Value() to the native open calls; setStandard only affects opens made after
     * it.
     */
    private StandardsEnum standard;

    public MacVerifyingPosImpl(StandardsEnum standard) {
        this.standard=standard;
    }

    /***
     * 打开模拟POS
     * 此方法为复用SE方式打开pos
     */
    @Override
    public void open(SE se,PosTerminalContains prepareData,String IDPackPath,String logPath) throws SoftPosException {
        logger.debug("IDPackPath:{};logPath:{}", IDPackPath, logPath);
        // The prepared terminal data is passed as a byte array with its length; this is the only
        // open overload that sends it.
        byte[] dataIn = prepareData.prepareByteData();
        String domainName = se.getCurrentDomainName();
        logger.debug("se current domain:{}", domainName);
        Pointer ctx;
        // A failure to obtain the context is rethrown as SoftPosException with only the original
        // message, so the cause and its stack trace are not kept.
        try {
            ctx = se.getCtx();
        } catch (SecurityLibExecption securityLibExecption) {
            throw new SoftPosException(securityLibExecption.getMessage());
        }

        // Each string goes with its String.length(), which counts chars, not encoded bytes.
        int result = INSTANCE.softpos_container_open(ctx,
                standard.Value(),
                dataIn,dataIn.length,logPath, logPath.length(),
                domainName, domainName.length(),
                IDPackPath, IDPackPath.length()
        );
        if (result != 0) {
            throw new SoftPosException("open pos failed",result);
        }
        logger.debug("Mac Verification open success!");
    }
    @Override
    public void open(SE se,String IDPackPath,String logPath) throws SoftPosException {
        logger.debug("IDPackPath:{},logPath:{}", IDPackPath, logPath);
        String domainName = se.getCurrentDomainName();
        Pointer ctx;
        try {
            ctx = se.getCtx();
        } catch (SecurityLibExecption securityLibExecption) {
            throw new SoftPosException(securityLibExecption.getMessage());
        }

        int result = INSTANCE.softpos_container_initse(ctx,
                standard.Value(),
                logPath, logPath.length(),
                domainName, domainName.length(),
                IDPackPath, IDPackPath.length());
        if (result != 0) {
            throw new SoftPosException("open pos failed",result);
        }
    }
    /**
     * 使用两个SE打开模拟POS,域名取自第二个SE
     */
    @Override
    public void open(SE se1,SE se2, String IDPackPath, String logPath) throws SoftPosException {
        logger.debug("IDPackPath:{},logPath:{}", IDPackPath, logPath);
        // The domain name comes only from se2, while both contexts are passed, ctx1 first.
        String domainName = se2.getCurrentDomainName();
        Pointer ctx1;
        Pointer ctx2;
        try {
            ctx1 = se1.getCtx();
            ctx2 = se2.getCtx();
        } catch (SecurityLibExecption securityLibExecption) {
            throw new SoftPosException(securityLibExecption.getMessage());
        }
        int result = INSTANCE.softpos_container_initse(ctx1,ctx2,
                standard.Value(),logPath,logPath.length(),
                domainName,domainName.length(),
                IDPackPath,IDPackPath.length());
        if (result != 0) {

            throw new SoftPosException("open pos failed",result);
        }
    }


    @Override
    public CardCheckResult checkCard(CardCheckInfo rechargeMacInfo) {
        // Same as ccksCardRechargeMac, so both names give identical results and failures.
        return ccksCardRechargeMac(rechargeMacInfo);
    }


    /**
     * 计算 圈存指令 MAC 并对比
     *
     * @param rechargeMacInfo 指令
     */
    @Override
    public CardCheckResult ccksCardRechargeMac(CardCheckInfo rechargeMacInfo) {
        logger.debug("rechargeMacInfo:{}", JSON.toJSONString(rechargeMacInfo));
        CardCheckResult ccr = new CardCheckResult();
        String command = rechargeMacInfo.decodeCmd();

        // A 1024-byte reply buffer is used. The IntByReference starts at 1024, and its pointer is
        // passed so native code can write back the reply length. That length then trims the
        // buffer: a written 40 keeps bytes 0 to 39.
        byte[] resultContainer = new byte[1024];
        IntByReference intByReference = new IntByReference(1024);
        int result = INSTANCE.softpos_ccks_load_mac(command, command.length(),
                resultContainer, intByReference.getPointer());
        ccr.setErrorCode(Integer.toHexString(result));
        // Unlike the other CCKS methods, failure here is logged with a SoftPosException and then
        // thrown as the unchecked SoftposRuntimeException. That exception's code stays 0, and its
        // message holds the result in decimal.
        if (result != 0) {
            logger.error("ccks create Recharge mac failed",new SoftPosException("ccks create Recharge mac failed", result));
            throw new SoftposRuntimeException("Native bad Result Code:" + result);
        }
        int length = intByReference.getValue();
        byte[] resultByte = ArrayUtils.subarray(resultContainer, 0, length);
        // new String with no charset decodes using the platform default charset.
        String mac2 = new String(resultByte);
        // The reply must be JSON matching CardCheckResult; parsing happens only after a zero
        // result.
        return JSON.parseObject(mac2, CardCheckResult.class);
    }

    /**
     * 计算CCKS 卡片消费 mac1
     */
    @Override
    public String calculateCCKSCardPurchaseMac1(CardCheckInfo purchaseMacInfo) throws SoftPosException {
        logger.debug("purchaseMacInfo:{}", JSON.toJSONString(purchaseMacInfo));
        String command = purchaseMacInfo.decodeCmd();

        byte[] resultContainer = new byte[1024];
        IntByReference intByReference = new IntByReference(1024);
        // Uses the same buffer and length handshake as the recharge method; a non-zero result
        // becomes a checked SoftPosException.
        int result = INSTANCE.softpos_ccks_purchase_mac1(command, command.length(),
                resultContainer, intByReference.getPointer());
        if (result != 0) {
            throw new SoftPosException("ccks create mac failed",result);
        }
        int length = intByReference.getValue();
        byte[] resultByte = ArrayUtils.subarray(resultContainer, 0, length);
        // mac1 is returned as the raw decoded text, with no JSON parsing.
        return new String(resultByte);
    }

    /**
     * 校验 ccks 卡片消费 mac2
     *
     * @param checkSign 请求check mac2 传入数据
     * @return 校验结果
     */
    @Override
    public CardCheckResult checkCCKSCardPurchaseMac2(CardCheckInfo checkSign) throws SoftPosException {
        logger.debug("purchaseMacInfo:{}", JSON.toJSONString(checkSign));
        CardCheckResult ccr = new CardCheckResult();
        String command = checkSign.decodeCmd();

        byte[] resultContainer = new byte[1024];
        IntByReference intByReference = new IntByReference(1024);
        int result = INSTANCE.softpos_ccks_purchase_mac2(command,
                command.length(), resultContainer, intByReference.getPointer());
        ccr.setErrorCode(Integer.toHexString(result));
        if (result != 0) {
            throw new SoftPosException("ccks create Purchase mac2 failed",result);
        }
        int length = intByReference.getValue();
        byte[] resultByte = ArrayUtils.subarray(resultContainer, 0, length);
        String mac2CheckedResult = new String(resultByte);
        return JSON.parseObject(mac2CheckedResult, CardCheckResult.class);
    }

    @Override
    public CardCheckResult checkCCKSCardPurchaseTac(String tac) throws SoftPosException {
        logger.debug("tac:{}", tac);
        byte[] resultContainer = new byte[1024];
        IntByReference intByReference = new IntByReference(1024);
        // The TAC string is passed as given, without the decodeCmd step the other CCKS methods
        // apply.
        int result = INSTANCE.softpos_ccks_check_tac(tac,
                tac.length(), resultContainer, intByReference.getPointer());
        if (result != 0) {
            throw new SoftPosException("ccks create Purchase mac2 failed",result);
        }
        int length = intByReference.getValue();
        byte[] resultByte = ArrayUtils.subarray(resultContainer, 0, length);
        String tacResult = new String(resultByte);
        return JSON.parseObject(tacResult, CardCheckResult.class);
    }

    @Override
    public void setStandard(StandardsEnum standard) {
        this.standard = standard;
    }

    /**
     * 关闭模拟POS
     */
    @Override
    public void close() {
        // The native return value is ignored, so close never reports a failure.
        INSTANCE.softpos_container_close();
        logger.debug("Mac Verification close complete!");
    }

}
