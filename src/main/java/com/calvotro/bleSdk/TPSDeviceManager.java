/*
 * Builds command frames for a connected card, runs a two-step mutual authentication, and hands
 * finished frames to the inherited transport through a single shared instance. Outgoing commands
 * go from sendApdu to sendCommand, then through client.pack and writePacket. Protocol types 1 and
 * 2 are first encoded natively and passed through wrapCommand. Types 3 and 4 get a FE FE header
 * from buildApdu, which also calls wrapCommand. Replies arrive in onDataReceived, where the
 * inherited operationType selects the authentication step. The first step answers the card's
 * challenge and moves to AUTH_VERIFY; the second checks the card's answer, clears the shared key
 * and returns to IDLE.
 */
package com.calvotro.bleSdk;

import android.content.Context;
import android.util.Log;

import com.calvotro.bleSdk.utils.BleMsgPacker;
import com.calvotro.bleSdk.utils.HexAscByteUtil;

public class TPSDeviceManager extends BaseDevice {
    /**
     * Holds the one instance created by getInstance; the synchronized method guards its creation.
     */
    private static TPSDeviceManager sInstance = null;

    static {
        // Loads the native library when the class initializes, so the native methods below are
        // bound before first use; if the library is not found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("tps");
    }

    private TPSDeviceManager(Context context) {
        super(context);
    }
    /**
     * Creates the instance only on the first call. The Context passed then is the one handed to
     * the superclass, and contexts passed on later calls are ignored.
     */
    public static synchronized TPSDeviceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TPSDeviceManager(context);
        }
        return sInstance;
    }


    /**
     * Sets the inherited debug flag, which gates the Log calls in sendCommand and wrapCommand, and
     * switches BleMsgPacker logging to match.
     */
    public static void setDebug(boolean debugEnabled) {
        debug = debugEnabled;
        BleMsgPacker.setLogEnabled(debugEnabled);
    }

    /**
     * CBC 模式逐块加密，初始向量为零
     * <p>
     * bytSrc = 源数据
     * key = 密钥
     * bytDes = 目标数据
     */
    private void cbcCrypt(byte[] bytSrc, byte[] key, byte[] bytDes) {
        // Processes bytSrc.length / 8 whole blocks. Leftover bytes, such as the last 3 of an
        // 11-byte input, are ignored, and that part of bytDes is left untouched. bytSrc and bytDes
        // may be the same array, because each block is copied out before its slot in bytDes is
        // written.
        byte[] bytSrcTmp1 = new byte[8];
        byte[] l_vector = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

        int intBlockLen = bytSrc.length / 8;
        for (int i = 0; i < intBlockLen; i++) {
            System.arraycopy(bytSrc, i << 3, bytSrcTmp1, 0, 8);
            // xor with l_vector
            for (int j = 0; j < 8; j++) {
                // For block 0 the vector is all zero, so the data is unchanged; each later block
                // is first mixed with the previous block's output, so for a 16-byte input the
                // second result depends on the first.
                bytSrcTmp1[j + 0] ^= l_vector[j + 0];
            }

            byte[] bytSrcTmp2 = new byte[8];
            byte[] bytSrcTmp3 = new byte[8];
            {
                int m, n;
                for (m = 0; m < 8; m++) { // initialized as blank
                    bytSrcTmp2[m] = (byte) 0xFF;
                    bytSrcTmp3[m] = (byte) 0xFF;
                }
                // The key length chooses the cryptBlock mode: a 16-byte key uses mode 3, any other
                // length mode 1. The result is read back from bytSrcTmp3, so cryptBlock writes
                // into its second argument. A null key throws here.
                int len = key.length;
                // single pass
                for (n = 0; n <= 0; n++) {
                    System.arraycopy(bytSrcTmp1, 0, bytSrcTmp2, 0, 8);

                    if (len == 16)
                        cryptBlock(3, bytSrcTmp3, bytSrcTmp2, key);
                    else {
                        cryptBlock(1, bytSrcTmp3, bytSrcTmp2, key);
                    }

                    System.arraycopy(bytSrcTmp3, 0, bytSrcTmp1, 0, 8);
                }
                // The input copy is wiped once the block has been processed.
                for (m = 0; m < 8; m++)
                    bytSrcTmp2[m] = 0x00;

                System.arraycopy(bytSrcTmp3, 0, bytSrcTmp1, 0, 8);
                System.arraycopy(bytSrcTmp1, 0, bytDes, i << 3, 8);
                // This block's output becomes the vector for the next block, which is what chains
                // the blocks together.
                System.arraycopy(bytSrcTmp1, 0, l_vector, 0, 8);
            }
        }
    }

    /**
     * 封装并下发命令
     */
    private void sendCommand(byte[] command) {
        // packetSize is reset to 8 on every send, before the inherited writePacket runs.
        packetSize = 8;
        // Only types 3 and 4 are framed here; types 1 and 2 arrive already wrapped by sendApdu,
        // and any other type is packed exactly as given.
        switch (protocolType) {
            case 3:
                command = buildApdu(command, (byte) 3);
                break;
            case 4:
                // Drops the first command byte before framing with option 4; an empty command
                // makes this size negative and throws NegativeArraySizeException.
                byte[] optTlvData = new byte[command.length - 1]; // 去掉首字节
                System.arraycopy(command, 1, optTlvData, 0, command.length - 1);
                command = buildApdu(optTlvData, (byte) 0x04);
                break;
            default:
                // 默认现有流程
                break;
        }

        if (debug) {
            Log.i("requestRfmSentApduCmd", "命令数据：" + HexAscByteUtil.byteArr2HexStr(command));
        }
        byte[] realCmd = client.pack(command);
        if (debug) {
            Log.i("requestRfmSentApduCmd", "应用层封包数据:" + HexAscByteUtil.byteArr2HexStr(realCmd));
        }

        writePacket(realCmd);
    }

    /**
     * Protocol types 1 and 2 have the caller's command encoded by the native code and framed by
     * wrapCommand. All other types pass the raw command to sendCommand.
     */
    public final void sendApdu(byte[] command) {
        if (protocolType == 1
                || protocolType == 2) {

            byte[] cmd = sendApduCmd_native(command);

            cmd = wrapCommand(cmd);
            sendCommand(cmd);
        } else {
            sendCommand(command);
        }
    }

    @Override
    protected final void onDataReceived(byte[] buffer) {
        // operationType is 1-based, so the map is indexed at operationType - 1. Mapped step 1
        // handles the card's challenge, step 2 handles its reply, and other values do nothing.
        switch (OperationStateMap.operationMap[operationType - 1]) {
            case 1:
                // A one-byte reply means the card refused. Otherwise bytes 1 to 8 hold the 8-byte
                // challenge, so the reply must be at least nine bytes long.
                if (buffer.length != 1) {
                    byte[] bytSrc = new byte[8], l_cardRandom = new byte[8];
                    System.arraycopy(buffer, 1, bytSrc, 0, 8);
                    cbcCrypt(bytSrc, this.key, l_cardRandom);

                    // change preCardRev
                    System.arraycopy(l_cardRandom, 1, bytSrc, 0, 7);
                    // Rotates the processed challenge left by one byte: r0..r7 becomes r1..r7
                    // followed by r0.
                    bytSrc[7] = l_cardRandom[0];

                    // build terminal_cardRand
                    byte[] bytSrc8 = new byte[16], l_terminalRandom = new byte[16];
                    // The terminal's half is the fixed bytes 00 to 07, which step 2 expects to get
                    // back.
                    for (int i = 0; i < 8; i++)
                        bytSrc8[i] = (byte) i;
                    // The rotated challenge fills the second half, so encrypting all 16 bytes
                    // chains it behind the terminal's half.
                    System.arraycopy(bytSrc, 0, bytSrc8, 8, 8);

                    // encrypt terminal_cardRand
                    cbcCrypt(bytSrc8, this.key, l_terminalRandom);

                    // Switching to AUTH_VERIFY before sending routes the next reply to step 2.
                    operationType = BaseDevice.OperationType.AUTH_VERIFY;
                    // The 16 encrypted bytes are built into a command natively, then framed by
                    // wrapCommand like any other command.
                    byte[] cmd = cmdAF_native(l_terminalRandom);
                    cmd = wrapCommand(cmd);
                    sendCommand(cmd);
                } else {
                    // the card refused the authentication
                    operationType = BaseDevice.OperationType.IDLE;
                    if (callback != null) {
                        // 6A 6A is the failure response given to the callback, both for a refusal
                        // and for a failed check.
                        callback.onApduResponse(new byte[]{0x6A, 0x6A});
                    }
                }
                break;
            case 2:
                // Check encrypted data sent from card.
                if (buffer.length != 1) {
                    byte[] cardData = new byte[8], bytSrc = new byte[8];
                    System.arraycopy(buffer, 1, cardData, 0, 8);
                    // Processing in place works because cbcCrypt copies each block out before
                    // writing it.
                    cbcCrypt(cardData, this.key, cardData);

                    // change preRTNCode
                    System.arraycopy(cardData, 0, bytSrc, 1, 7);
                    // Rotates right by one byte, undoing the left rotation: c0..c7 becomes c7,
                    // c0..c6. A card that sent back 00..07 rotated left therefore yields 00..07.
                    bytSrc[0] = cardData[7];

                    // check random value
                    boolean success = true;
                    // The check fails on the first byte that differs from its own index.
                    for (int i = 0; i < 8; i++) {
                        if (bytSrc[i] != (byte) i) {
                            success = false;
                            break;
                        }
                    }

                    // clear key
                    this.key = null;
                    // The key was set to null just above, whatever the outcome, so cbcCrypt throws
                    // until a new key is stored. A successful check returns to IDLE without any
                    // callback.
                    operationType = BaseDevice.OperationType.IDLE;
                    if (!success && callback != null) {
                        callback.onApduResponse(new byte[]{0x6A, 0x6A});
                    }
                } else {
                    // the card refused the authentication
                    operationType = BaseDevice.OperationType.IDLE;
                    if (callback != null) {
                        callback.onApduResponse(new byte[]{0x6A, 0x6A});
                    }
                }
                break;
        }
    }

    /**
     * Prepends seven header bytes: two length bytes taken by getByteFromInt from length + 5, then
     * FE FE, an option byte, a zero byte and the data length. A 10-byte command therefore becomes
     * 17 bytes before wrapCommand.
     */
    private byte[] buildApdu(byte[] sourceCmd, byte optionCode) {
        int length = sourceCmd.length;

        int index = 0;
        byte[] rtnData = new byte[length + 7];
        rtnData[index++] = HexAscByteUtil
                .getByteFromInt(sourceCmd.length + 5, 2);
        rtnData[index++] = HexAscByteUtil
                .getByteFromInt(sourceCmd.length + 5, 3);

        rtnData[index++] = (byte) 0xFE;


        rtnData[index++] = (byte) 0xFE;
        // Callers here pass only 0x03 or 0x04, so the option byte (2 or 4) is always written and
        // all seven header slots are filled.
        switch (optionCode) {
            case (byte) 0x03:
                rtnData[index++] = (byte) 2;
                break;
            case (byte) 0x04:
                rtnData[index++] = (byte) 4;
                break;
            default:
                break;
        }

        rtnData[index++] = (byte) 0;

        // 数据长度
        rtnData[index++] = (byte) sourceCmd.length;
        //DATA
        System.arraycopy(sourceCmd, 0, rtnData, index, sourceCmd.length);

        // The framed bytes also go through wrapCommand, so types 3 and 4 get the same native
        // framing and checksum as types 1 and 2.
        return wrapCommand(rtnData);
    }

    /**
     * In PLAIN mode the command goes to processData_native under tag 32. In any other mode it is
     * encoded natively, each whole 8-byte block is run in place through cryptBlock mode 2 with the
     * inherited sessionKey, and the result is framed under tag 34.
     */
    private byte[] wrapCommand(byte[] cmd) {
        byte[] retData = null;
        byte cs;
        if (mode == Mode.PLAIN) {
            retData = processData_native((byte) 32, cmd);
        } else {
            byte[] encData = encryptData_native(cmd);
            byte[] tmp = new byte[8];
            for (int i = 0; i < (encData.length / 8); i++) {
                System.arraycopy(encData, i << 3, tmp, 0, 8);
                cryptBlock(2, tmp, tmp, sessionKey);
                System.arraycopy(tmp, 0, encData, i << 3, 8);
            }
            retData = processData_native((byte) 34, encData);
        }

        // The checksum is the XOR of every byte of the unencrypted cmd except the first, and it
        // overwrites the last byte of the framed output. Example: cmd 10 01 02 04 gives 01 ^ 02 ^
        // 04 = 07.
        cs = (byte) 0x00;
        short i = 0;
        int len = cmd.length;
        // A one-byte command skips the loop, leaving the checksum at 0.
        while (i < len - 1) {// 校验和跳过首字节
            cs ^= cmd[i + 1];
            ++i;
        }
        retData[retData.length - 1] = cs;
        if (debug) {
            Log.i("APDU", HexAscByteUtil.byteArr2HexStr(retData));
        }
        return retData;
    }

    private native byte[] processData_native(byte bytFrameTag, byte[] bytData);

    /**
     * wrapCommand treats this result in 8-byte blocks; any bytes beyond the last full block are
     * left unchanged.
     */
    private native byte[] encryptData_native(byte[] bytData);

    private native byte[] cmdAF_native(byte[] bytData);

    private native byte[] initializeForLoad_native(byte bytKeyVersion,
                                                   byte bytKeyIndex, byte[] bytPIN, byte[] bytTerminalNumber);

    private native byte[] initializeForPurchase_native(byte bytKeyVersion,
                                                       byte bytKeyIndex, byte[] bytPIN, byte[] bytTerminalNumber);

    private native byte[] initializeForCappPurchase_native(byte bytKeyIndex,
                                                           byte[] bytPIN, byte[] bytTerminalNumber);

    private native byte[] debit_native(byte bytCardType, byte[] bytPIN);

    private native byte[] debitForPurchaseCashWithdraw_native(
            byte[] bytTacDefult, byte[] bytTacDenial, byte[] bytTacOnline,
            byte[] bytAmountOtherNum);

    private native byte[] debitForCappPurchase_native(byte[] bytTacDefult,
                                                      byte[] bytTacDenial, byte[] bytTacOnline,
                                                      byte[] bytTradeLimitAmount);

    private native byte[] credit_native(byte bytCardType, byte[] bytPIN);

    private native byte[] creditForLoad_native(byte[] bytLoadAmount,
                                               byte[] bytLoadFee, byte[] bytTerminalCountryCode);

    private native byte[] deleteApplication_native(byte[] mAID);

    private native byte[] getBalance_native(byte bytBalanceType);

    private native byte[] getTransProve_native(int i);

    private native byte[] readCappData_native(byte bytRecordSF,
                                              byte[] sbtRecordNO);

    private native byte[] updateCappDataCache_native(byte bytValue,
                                                     byte bytRecordSF, byte[] sbtRecordNO);

    private native byte[] pboc_UpdateCappDataCache_native(byte mRecordNO,
                                                          byte[] mAID);

    private native byte[] pboc_ExternalAuthenticate_native(byte[] mAID);

    private native byte[] pboc_InternalAuthenticate_native(byte[] bytRanCentreMgn);

    private native byte[] limitCredit_native(byte bytStatus, byte[] bytPIN);


    private native byte[] sendOneByteCmd_native(byte one_byte);

    private native byte[] sendTwoBytesCmd_native(byte one, byte two);

    private native byte[] sendMifareCmd_native(byte[] cmd);

    private native byte[] getChallenge_native(byte bytKeyType);

    private native byte[] getData_native(short tag);

    private native byte[] putData_native(short tag, byte[] data);


    private native byte[] generateAC_native(byte param, byte[] data);

    private native byte[] readData_native(byte i, byte[] bytFid2, byte[] data);

    private native byte[] writeData_native(byte i, byte[] bytFid2, byte[] data, byte[] bytCredentials);

    private native byte[] selectFileByFID_native(byte[] data);

    private native byte[] selectFileByAID_native(byte[] data);

    private native byte[] readRecord_native(byte recNum, byte recMode, byte sfi);

    private native byte[] readRecord_native(byte i, byte[] bytFid2, byte[] data);

    private native byte[] writeRecord_native(byte i, byte[] bytFid2, byte[] bytContentBuffer, byte[] bytCredentials);

    private native byte[] updateRecord_native(byte recNum, byte sfi, byte[] data);


    private native byte[] getProcessingOption_native(byte[] pdolData);

    private native byte[] readBinary_native(byte param2, short fileId, byte sfi);

    private native byte[] updateBinary_native(byte p1, short fileId, byte[] cmd);

    private native byte[] appendRecord_native(byte sfi, byte[] data);


    private native byte[] createStdDataFile_native(byte i, byte fileId, byte[] bytFcp, byte[] bytCredentials);

    private native byte[] createBackupDataFile_native(byte i, byte fileId, byte[] bytFcp, byte[] bytCredentials);

    private native byte[] createValueFile_native(byte i, byte fileId, byte[] bytFcp, byte[] bytCredentials);

    private native byte[] createLinearRecordFile_native(byte i, byte fileId, byte[] bytFcp, byte[] bytCredentials);

    private native byte[] createCyclicRecordFile_native(byte i, byte fileId, byte[] bytFcp, byte[] bytCredentials);


    private native byte[] changeKey_native(byte i, byte[] bytCredentials);

    private native byte[] createApplication_native(byte param1, byte param2, byte[] bytCredentials);

    private native byte[] selectApplication_native(byte[] data);


    private native byte[] changeFilesettings_native(byte i, byte[] bytCredentials);

    private native byte[] changeKeySettings_native(byte[] bytCredentials);


    /**
     * Used by sendApdu to encode commands for protocol types 1 and 2 before wrapCommand.
     */
    private native byte[] sendApduCmd_native(byte[] cmd);

    /*******************************************************************************
     * static data
     ******************************************************************************/

    public static final class Mode {
        protected Mode() {
        }

        /**
         * Compared with the inherited mode in wrapCommand; only PLAIN is tested there, so any
         * other value takes the encoded path.
         */
        public static final int PLAIN = 0x01;
        public static final int ENCRYPTED = 0x02;
        private static final int[] TABLE = new int[]{PLAIN, ENCRYPTED};

    }

    /**
     * Shared by both authentication steps. Its length picks the cryptBlock mode in cbcCrypt, and
     * step 2 sets it to null.
     */
    private byte[] key = new byte[16];
}
