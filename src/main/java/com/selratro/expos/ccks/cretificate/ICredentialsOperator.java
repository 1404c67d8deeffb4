/*
 * Declares three soft-card credential operations: building a signature from a QR code header,
 * checking a signature, and decoding the data carried in a checked signature. Every method takes
 * the same card setup arguments: standard, AID, two SE objects, ID, card, softkey and log paths.
 * In CredentialsOperator, each call initialises the card file system and opens and closes its own
 * session.
 */
package com.selratro.expos.ccks.cretificate;

import com.selratro.ccks.SE;
import com.selratro.expos.ccks.cretificate.entities.PersonalCertificate;
import com.selratro.expos.ccks.cretificate.pos.enums.StandardsEnum;
import com.selratro.expos.ccks.cretificate.pos.exceptions.SoftCredentialsException;

/**
 * In CredentialsOperator, checkCertificateSign is true exactly when the card answers 0x90,0x00,
 * because getCertificateInfo then always parses at least two bytes and returns a non-null object.
 */
@Deprecated
public interface ICredentialsOperator {

    /**
     * @desc 获取 pos生成 resultSign
     */
    public String getCertificateSign(StandardsEnum standards, String AID, byte[] QRCodeHeader, SE userSE,
                                     SE attestSE, String ccksID, String cardPath,
                                     String softkeyFilePath, String logPath) throws SoftCredentialsException;

    /**
     * @desc 返回验证结果，只有true验证的Sign才合法
     */
    public boolean checkCertificateSign(StandardsEnum standards, String AID, String resultSign, SE userSE,
                                        SE attestSE, String ccksID, String cardPath,
                                        String softkeyFilePath, String logPath) throws SoftCredentialsException;

    /**
     * @desc 返回验证的数据内容
     */
    public PersonalCertificate getCertificateInfo(StandardsEnum standards, String aid, String resultSign, SE userSE,
                                                  SE attestSE, String ccksID, String cardPath,
                                                  String softkeyFilePath, String logPath) throws SoftCredentialsException;
}
