/*
 * Drives a card through command/response exchanges to produce and to verify certificate
 * signatures. Each public call builds its own VirtualCard and CredentialsPosUtil and selects the
 * application by AID. It then sends one command built by the POS helper and checks the two
 * trailing status bytes of each reply against CARD_BACK_SUCCESS_CODE. getCertificateSign returns
 * the reply body as URL-safe Base64, getCertificateInfo parses the reply into a
 * PersonalCertificate, and checkCertificateSign reduces that result to a boolean. No state is kept
 * between calls.
 */
package com.selratro.certificate;

import com.selratro.card.CardOperatorFactory;
import com.selratro.card.VirtualCard;
import com.selratro.card.exceptions.SoftCardException;
import com.selratro.ccks.SE;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.certificate.entities.PersonalCertificate;
import com.selratro.certificate.pos.CPFactory;
import com.selratro.certificate.pos.CredentialsPosUtil;
import com.selratro.certificate.pos.exceptions.SoftCredentialsException;
import com.selratro.pos.entities.enums.StandardsEnum;

class CredentialsOperator implements ICredentialsOperator{
    /**
     * Text form of the success status word. checkCardBack renders every reply in the same
     * "0xHH,0xHH" shape, so a plain string comparison decides success.
     */
    public static final String CARD_BACK_SUCCESS_CODE = "0x90,0x00";

    @Override
    public String getCertificateSign(StandardsEnum standards, String AID, byte[] QRCodeHeader, SE userSE, SE attestSE, String ccksID, String cardPath, String softkeyFilePath, String logPath) throws SoftCredentialsException{
        // Both helpers are created per call and closed in the finally block below once both exist.
        VirtualCard csu = CardOperatorFactory.getCardSDK(userSE, attestSE, ccksID, cardPath, softkeyFilePath, logPath);
        CredentialsPosUtil cpu = CPFactory.createCP(logPath);
        if (csu == null || cpu == null)
            throw new SoftCredentialsException("init SoftCard or SoftPos Failed");
        try {
            // The application must be selected before signing. selectAid throws if the card
            // refuses, so the signing command is then never sent.
            selectAid(standards, cpu, csu, AID);

            byte[] credentialsSignCommand = cpu.createCredentialsSign(QRCodeHeader);
            byte[] signResult = csu.cardCommand(credentialsSignCommand);

            // A reply shorter than two bytes becomes 0xFF,0xFF in getLastTwoCode and so fails this
            // check.
            String resutCode = checkCardBack(getLastTwoCode(signResult));
            if (!CARD_BACK_SUCCESS_CODE.equals(resutCode))
                throw new SoftCredentialsException("Select AID Failed with Card Back: " + resutCode);
            // strip the two status bytes before encoding
            return Base64.encodeBase64URLSafeString(ArrayUtils.subarray(signResult, 0, signResult.length - 2));
        } catch (SoftCardException e) {
            // Card-level failures are rethrown as SoftCredentialsException carrying only the
            // message, so callers deal with a single exception type.
            e.printStackTrace();
            throw new SoftCredentialsException(e.getMessage());
        } finally {
            // Runs on success and on every exception, so the card and the POS helper are released
            // either way.
            if (csu != null) {
                csu.closeCard();
            }
            if (cpu != null) {
                cpu.closePos();
            }
        }
    }

    @Override
    public boolean checkCertificateSign(StandardsEnum standards, String AID, String certificateSign, SE userSE, SE attestSE, String ccksID, String cardPath, String softkeyFilePath, String logPath) throws SoftCredentialsException {
        // Returns true only when the parsed status equals the success code. Card or parse failures
        // reach the caller as exceptions from getCertificateInfo, not as false.
        return CARD_BACK_SUCCESS_CODE.equals(getCertificateInfo(standards, AID, certificateSign,
                userSE, attestSE, ccksID, cardPath, softkeyFilePath, logPath).getStateNumber());
    }

    @Override
    public PersonalCertificate getCertificateInfo(StandardsEnum standards, String AID, String certificateSign, SE userSE, SE attestSE, String ccksID, String cardPath, String softkeyFilePath, String logPath) throws SoftCredentialsException{
        VirtualCard csu = CardOperatorFactory.getCardSDK(userSE, attestSE, ccksID, cardPath, softkeyFilePath, logPath);
        CredentialsPosUtil cpu = CPFactory.createCP(logPath);
        if (csu == null || cpu == null)
            throw new SoftCredentialsException("init SoftCard or SoftPos Failed");

        try {
            selectAid(standards, cpu, csu, AID);

            // The POS helper wraps the signature string into a verification command for the card.
            byte[] checkCredentialsSignCommand = cpu.checkCredentialsSign(certificateSign);
            byte[] result = csu.cardCommand(checkCredentialsSignCommand);

            String checkResult = checkCardBack(getLastTwoCode(result));
            if (!CARD_BACK_SUCCESS_CODE.equals(checkResult))
                throw new SoftCredentialsException("checkCredentialsSign failed with " + checkResult);

            // The whole reply, status bytes included, goes to the parser, which stores the status
            // in stateNumber.
            return readCredentialsByte(result);
        } catch (SoftCardException e) {
            e.printStackTrace();
            throw new SoftCredentialsException(e.getMessage());
        } finally {
            if (csu != null)
                csu.closeCard();

            if (cpu != null)
                cpu.closePos();
        }
    }

    private PersonalCertificate readCredentialsByte(byte[] sourceByte) throws SoftCredentialsException{
        return PersonalCertificate.parse(sourceByte);
    }

    /**
     * Order matters: the POS helper is configured with the standard and the AID before its select
     * command is fetched and sent.
     */
    private void selectAid(StandardsEnum standards, CredentialsPosUtil cpu, VirtualCard csu, String AID) throws SoftCredentialsException, SoftCardException{
        cpu.selectAID(standards, AID);
        byte[] selectAIDCommand = cpu.getSelectAIDCommand();
        byte[] msg = csu.cardCommand(selectAIDCommand);

        byte[] code = getLastTwoCode(msg);
        String result = checkCardBack(code);
        if (!CARD_BACK_SUCCESS_CODE.equals(result)) {
            throw new SoftCredentialsException("Select AID Failed with Card Back: " + result);
        }
    }

    /**
     * Example: the reply {0x12, 0x90, 0x00} gives foot 2 and returns {0x90, 0x00}. A null or
     * one-byte reply returns {0xFF, 0xFF}, which never matches success.
     */
    private byte[] getLastTwoCode(byte[] msg) {
        byte[] checkSW;
        if (msg != null && 2 <= msg.length) {
            int foot = msg.length - 1;
            checkSW = new byte[]{msg[foot - 1], msg[foot]};
        } else {
            System.out.println("card return nothing! or card return was broken!");
            checkSW = new byte[]{(byte) 0xff, (byte) 0xff};
        }
        return checkSW;
    }

    /**
     * Needs at least two bytes, which getLastTwoCode always supplies. Any other pair is formatted
     * as uppercase hex, for example {0x6A, 0x82} becomes "0x6A,0x82".
     */
    private String checkCardBack(byte[] code) {
        return ((((0x90 == code[0]) && ((code[1]) == 0)) ? CARD_BACK_SUCCESS_CODE :
                String.format("0x%02X,0x%02X", code[0], code[1])));
    }
}
