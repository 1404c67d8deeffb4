/*
 * Contract for certificate operations against a card. getCertificateSign produces an encoded
 * signature from a QR code header, getCertificateInfo decodes a signature check into a
 * PersonalCertificate, and checkCertificateSign reports that check as a boolean. Every method
 * takes the same card-setup arguments (the SE pair, ccksID and the three paths) plus the standard
 * and AID to select.
 */
package com.selratro.certificate;

import com.selratro.ccks.SE;
import com.selratro.certificate.entities.PersonalCertificate;
import com.selratro.certificate.pos.exceptions.SoftCredentialsException;
import com.selratro.pos.entities.enums.StandardsEnum;

public interface ICredentialsOperator {
    String getCertificateSign(StandardsEnum standards, String AID, byte[] QRCodeHeader, SE userSE, SE attestSE, String ccksID, String cardPath, String softkeyFilePath, String logPath) throws SoftCredentialsException;

    /**
     * @return true if the CardBack stateCode is '0x90,0x00', otherwise false.
     * @throws SoftCredentialsException throw exception with failed info
     */
    boolean checkCertificateSign(StandardsEnum standards, String AID, String certificateSign, SE userSE, SE attestSE, String ccksID, String cardPath, String softkeyFilePath, String logPath) throws SoftCredentialsException;

    PersonalCertificate getCertificateInfo(StandardsEnum standards, String AID, String certificateSign, SE userSE, SE attestSE, String ccksID, String cardPath, String softkeyFilePath, String logPath) throws SoftCredentialsException;
}
