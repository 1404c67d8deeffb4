package com.selratro.expos.ccks.cretificate;

import com.selratro.ccks.SE;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.expos.ccks.card.CardSDKUtil;
import com.selratro.expos.ccks.card.exceptions.SoftCardException;
import com.selratro.expos.ccks.cretificate.entities.PersonalCertificate;
import com.selratro.expos.ccks.cretificate.pos.CPFactory;
import com.selratro.expos.ccks.cretificate.pos.CredentialsPosUtil;
import com.selratro.expos.ccks.cretificate.pos.enums.StandardsEnum;
import com.selratro.expos.ccks.cretificate.pos.exceptions.SoftCredentialsException;

@Deprecated
public class CredentialsOperator implements ICredentialsOperator {

    public static final String CARD_BACK_SUCCESS_CODE = "0x90,0x00";

    /**
     *
     * @desc Get Credentials Sign
     *
     * @param standards 令牌标准
     * @param AID AID
     * @param QRCodeHeader 二维码头（用于生成签名）
     * @param cardPath card文件路径
     * @param softkeyFilePath softkey文件路径
     * @param logPath 日志路径
     * @return Credentials Sign
     * @throws SoftCredentialsException 软令牌处理异常
     */
    @Override
    public String getCertificateSign(StandardsEnum standards, String AID, byte[] QRCodeHeader, SE userSE, SE attestSE,
                                     String ccksID, String cardPath, String softkeyFilePath,
                                     String logPath) throws SoftCredentialsException {
        CredentialsPosUtil cpu = null;
        try {
            /** 1、cardSDK 初始化 */
            CardSDKUtil.initFileSystem(userSE, attestSE, ccksID, cardPath, softkeyFilePath, logPath);
            /** 2、凭证令牌初始化 */
            cpu = CPFactory.createCP(logPath);
            /** 3、令牌选择指定的 AID */
            selectAid(standards, cpu, AID);
            /** 4、获取签名命令 */
            byte[] credentialsSignCommand = cpu.createCredentialsSign(QRCodeHeader);
            /** 5、软卡调用 */
            byte[] signResult = CardSDKUtil.cardCommand(credentialsSignCommand);
            /** 6、返回结果 */
            String resutCode = checkCardBack(getLastTwoCode(signResult));
            // A non-success status word from the sign command is reported here. The message reads
            // "Select AID" even though the select step has already passed.
            if (!CARD_BACK_SUCCESS_CODE.equals(resutCode)) {
                throw new SoftCredentialsException("Select AID Failed with Card Back" + resutCode);
            } else {
                // This drops the trailing two-byte status word and encodes the rest as URL-safe
                // Base64. Example: a 66-byte reply yields 64 signature bytes.
                return Base64.encodeBase64URLSafeString(ArrayUtils.subarray(signResult, 0, signResult.length - 2));
            }
        } catch (SoftCardException e) {
            e.printStackTrace();
            throw new SoftCredentialsException(e.getMessage());
        } finally {
            // The POS handle is closed on every exit path, including thrown exceptions, but only
            // if the factory got as far as creating it.
            if (null != cpu) {
                cpu.closePos();
            }
        }
    }

    /**
     *
     * @desc 检验签名
     *
     * @param standards 令牌标准
     * @param AID AID
     * @param resultSign Credentials Sign
     * @param cardPath card文件路径
     * @param softkeyFilePath softkey文件路径
     * @param logPath 日志路径
     * @return true：签名有效；false：签名无效
     * @throws SoftCredentialsException 软令牌处理异常
     */
    @Override
    public boolean checkCertificateSign(StandardsEnum standards, String AID, String resultSign, SE userSE, SE attestSE,
                                        String ccksID, String cardPath, String softkeyFilePath,
                                        String logPath) throws SoftCredentialsException {

        // A signature counts as valid exactly when the card returns success and parsing yields an
        // object. Any non-success status gives false, not an exception.
        return null != getCertificateInfo(standards, AID, resultSign, userSE, attestSE, ccksID, cardPath, softkeyFilePath,
                logPath);
    }

    /**
     *
     * @desc 根据签名获取签名中的token相关信息
     *
     * @param standards 令牌标准
     * @param aid AID
     * @param certificateSign Credentials Sign
     * @param cardPath card文件路径
     * @param softkeyFilePath softkey文件路径
     * @param logPath 日志路径
     * @return Credentials Info or null
     * @throws SoftCredentialsException 软令牌处理异常
     */
    @Override
    public PersonalCertificate getCertificateInfo(StandardsEnum standards, String aid, String certificateSign, SE userSE,
                                                  SE attestSE, String ccksID, String cardPath,
                                                  String softkeyFilePath, String logPath) throws SoftCredentialsException {
        CredentialsPosUtil cpu = null;
        try {
            /** 1、cardSDK 初始化 */
            CardSDKUtil.initFileSystem(userSE, attestSE, ccksID, cardPath, softkeyFilePath, logPath);
            /** 2、凭证令牌初始化 */
            cpu = CPFactory.createCP(logPath);
            /** 3、令牌选择指定的 AID */
            selectAid(standards, cpu, aid);
            /** 4、获取校验签名命令 */
            byte[] checkCredentialsSignCommand = cpu.checkCredentialsSign(certificateSign);
            /** 5、软卡调用 */
            byte[] result = CardSDKUtil.cardCommand(checkCredentialsSignCommand);
            /** 6、返回结果 */
            //软卡控制要求，返回 0x90，0x00 代表成功，其余失败
            String checkResult = checkCardBack(getLastTwoCode(result));
            // On a non-success status the reply is not parsed and the method returns null rather
            // than throwing.
            boolean isCardSuccess = CARD_BACK_SUCCESS_CODE.equals(checkResult);
            PersonalCertificate Credentials = null;
            if (isCardSuccess) {
                // When the reply is exactly two bytes, parse returns an object holding only
                // stateNumber, with every other field unset.
                Credentials = readCredentialsByte(result);
            }
            return Credentials;
        } catch (SoftCardException e) {
            e.printStackTrace();
            throw new SoftCredentialsException(e.getMessage());
        } finally {
            if (null != cpu) {
                cpu.closePos();
            }
        }
    }

    /**
     *
     * @desc 获取返回值的末两位，判断卡片返回状态码
     *
     * @param msg 软卡调用返回结果
     * @return 末两位
     */
    private byte[] getLastTwoCode(byte[] msg) {

        byte[] bs;
        if (null == msg) {
            System.out.println("card return nothing!");
            // A null reply is mapped to status 0xFF,0xFF, which is never success, so callers treat
            // it as a failure.
            bs = new byte[]{(byte) 0xff, (byte) 0xff};
        } else {
            // The reply must hold at least two bytes. A one-byte or empty array makes the index
            // below go out of bounds.
            int foot = msg.length - 1;
            bs = new byte[]{msg[foot - 1], msg[foot]};
        }
        return bs;
    }

    /**
     *
     * @desc 卡片返回状态码转string输出
     *
     * @param code 卡片返回状态码
     * @return String 型卡片返回状态码
     */
    private String checkCardBack(byte[] code) {
        // The status bytes are signed Java bytes, so the byte 0x90 reads as -112 and never equals
        // the int 0x90. This comparison therefore never matches, and success relies on the
        // formatted text equaling CARD_BACK_SUCCESS_CODE.
        return (0x90 == code[0] && code[1] == 0) ? CARD_BACK_SUCCESS_CODE :
                String.format("0x%02X,0x%02X", code[0], code[1]);

    }

    /**
     *
     * @desc 软令牌选择AID，并判断返回结果
     *
     * @param standards 令牌标准
     * @param aid AID
     * @throws SoftCredentialsException
     * @throws SoftCardException
     */
    private void selectAid(StandardsEnum standards, CredentialsPosUtil cpu, String aid) throws SoftCredentialsException,
            SoftCardException {

        // The AID must be selected and confirmed with 90 00 before any sign or check command is
        // sent to the card.
        cpu.selectAID(standards, aid);
        byte[] selectAIDCommand = cpu.getSelectAIDCommand();
        byte[] msg = CardSDKUtil.cardCommand(selectAIDCommand);
        byte[] code = getLastTwoCode(msg);
        String result = checkCardBack(code);

        if (!CARD_BACK_SUCCESS_CODE.equals(result)) {
            throw new SoftCredentialsException("Select AID Failed with Card Back: " + result);
        }
    }


    /**
     *
     * @desc 解析软卡 Sign 中包含的具体信息
     *
     * @param sourceByte 签名
     * @return PersonalCredentials
     * @throws SoftCredentialsException
     */
    private PersonalCertificate readCredentialsByte(byte[] sourceByte) throws SoftCredentialsException {

        return PersonalCertificate.parse(sourceByte);
    }
}
