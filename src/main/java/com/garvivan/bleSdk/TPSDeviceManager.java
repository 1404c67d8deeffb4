/*
 * Turns card operations into byte commands for a connected device and handles the replies of a
 * two-round authentication exchange. Most public methods get raw command bytes from a native
 * builder and pass them to encodeApdu, which applies plain or encrypted native framing and stamps
 * an XOR checksum. The result then goes to requestRfmSentApduCmd, which may wrap it again
 * according to transportMode, records lastFrame, runs it through desCipher and writes it out. The
 * inherited desfireStep field ties desfire_authentication, cmdAF and the onResponse callback into
 * one exchange, with authKey and hostNonce carrying state between rounds. requestApduTransferMode
 * must run before encrypted sends, because encodeApdu and encryptData read the encryptKey it
 * fills.
 */
package com.garvivan.bleSdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

/**
 * 设备管理类，与业务层交互，主要是接收业务层请求发送数据。
 */
public class TPSDeviceManager extends BleDeviceBase {

    static {
        // Runs once when the class is initialised. If the "tps" library cannot be found, the JVM
        // throws UnsatisfiedLinkError and none of the native builders below can be used.
        System.loadLibrary("tps");
    }

    /**
     * Key for the authentication rounds in onResponse. desfire_authentication stores the caller's
     * array itself rather than a copy, so later changes to that array reach the exchange. It is
     * set to null once STEP2 has run, so each new authentication must start again with
     * desfire_authentication.
     */
    private byte[] authKey = new byte[16];

    /**
     * Host nonce for one authentication. STEP1 refills it from SecureRandom and STEP2 compares the
     * card's un-rotated reply against it, so both rounds must run on the same instance and in that
     * order.
     */
    private byte[] hostNonce = new byte[8];

    public TPSDeviceManager(Context context) {
        super(context);
    }

    /**
     * Each *_native method returns the unframed command bytes for one operation. The public
     * wrapper of the same name passes that result through encodeApdu and then
     * requestRfmSentApduCmd, so none of these builders' outputs is sent as is.
     */
    private native byte[] appendRecord_native(byte sfi, byte[] data);

    private native byte[] changeFilesettings_native(byte fileNumber, byte[] commMode);

    private native byte[] changeKeySettings_native(byte[] keySettings);

    private native byte[] changeKey_native(byte keyNo, byte[] keyData);

    private native byte[] cmdAF_native(byte[] keyData);

    private native byte[] createApplication_native(byte knum, byte kset, byte[] aid);

    private native byte[] createBackupDataFile_native(byte res, byte knum, byte[] fid, byte[] fsize);

    private native byte[] createCyclicRecordFile_native(byte res, byte knum, byte[] fid, byte[] fsize);

    private native byte[] createLinearRecordFile_native(byte res, byte knum, byte[] fid, byte[] fsize);

    private native byte[] createStdDataFile_native(byte res, byte knum, byte[] fid, byte[] fsize);

    private native byte[] createValueFile_native(byte res, byte knum, byte[] fid, byte[] fsize);

    private native byte[] creditForLoad_native(byte[] transactionAMT, byte[] timeTerminal, byte[] MAC);

    private native byte[] credit_native(byte sfi, byte[] amount);

    private native byte[] debitForCappPurchase_native(byte[] transactionAMT, byte[] randomTrade, byte[] dateTrade, byte[] MAC);

    private native byte[] debitForPurchaseCashWithdraw_native(byte[] transactionAMT, byte[] randomTrade, byte[] dateTrade, byte[] MAC);

    private native byte[] debit_native(byte sfi, byte[] amount);

    private native byte[] deleteApplication_native(byte[] userInFname);

    private native byte[] encryptData_native(byte[] data);

    private native byte[] generateAC_native(byte refTag, byte[] dolData);

    private native byte[] getBalance_native(byte sfi);

    private native byte[] getChallenge_native(byte iLength);

    private native byte[] getData_native(short iDataTag);

    private native byte[] getProcessingOption_native(byte[] iData);

    private native byte[] getTransProve_native(int iSfiTrans);

    private native byte[] initializeForCappPurchase_native(byte keyVersion, byte[] amunotFinal, byte[] terminalData);

    private native byte[] initializeForLoad_native(byte nKeyNumber, byte index, byte[] amount, byte[] type);

    private native byte[] initializeForPurchase_native(byte keyversion, byte keyindex, byte[] amunotFinal, byte[] terminalData);

    private native byte[] limitCredit_native(byte sfi, byte[] daylimitAmount);

    private native byte[] pboc_ExternalAuthenticate_native(byte[] authCommandData);

    private native byte[] pboc_InternalAuthenticate_native(byte[] authcommand);

    private native byte[] pboc_UpdateCappDataCache_native(byte eUpdateCappDataEF, byte[] initialData);

    /**
     * 底层协议处理
     */
    private native byte[] processData_native(byte mode, byte[] command);

    private native byte[] putData_native(short cla, byte[] optData);

    private native byte[] readBinary_native(byte sfi, short offset, byte length);

    private native byte[] readCappData_native(byte eReadCAPPDataEF, byte[] initialData);

    private native byte[] readData_native(byte sfi, byte[] offset, byte[] len);

    /**
     * Overloaded by the next declaration. This form takes the record number and length as single
     * bytes, while the other takes offset and length as arrays. The wrapper's argument types
     * decide which native builder runs.
     */
    private native byte[] readRecord_native(byte sfi, byte nRecord, byte nLength);

    private native byte[] readRecord_native(byte sfi, byte[] offset, byte[] len);

    private native byte[] selectApplication_native(byte[] Name);

    private native byte[] selectFileByAID_native(byte[] aid);

    private native byte[] selectFileByFID_native(byte[] fid);

    private native byte[] sendApduCmd_native(byte[] apdu_cmd);

    private native byte[] sendMifareCmd_native(byte[] mifare_cmd);

    private native byte[] sendOneByteCmd_native(byte fid);

    private native byte[] sendTwoBytesCmd_native(byte fid, byte sfi);

    private native byte[] updateBinary_native(byte sfi, short offset, byte[] optData);

    private native byte[] updateCappDataCache_native(byte eReadCAPPDataEF, byte keyVersion, byte[] initialData);

    private native byte[] updateRecord_native(byte fid, byte nRecord, byte[] optData);

    private native byte[] writeData_native(byte nKeyNumber, byte[] offset, byte[] nLen, byte[] optData);

    private native byte[] writeRecord_native(byte nKeyNumber, byte[] offset, byte[] nLen, byte[] optData);

    /**
     * Writes the inherited debugMode. That field must be static because a static method assigns
     * it, so the setting applies to every instance at once. It also toggles ACEConfig logging.
     * While it is on, encodeApdu and requestRfmSentApduCmd log each frame in hex.
     */
    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
        ACEConfig.setLogEnabled(isDebugMode);
    }

    /**
     * XORs eight bytes of buf2 into buf1 in place, starting at the given offsets. Both arrays need
     * at least eight bytes from their offset, or an ArrayIndexOutOfBoundsException is thrown.
     * desfireDES_CbcDe uses it to chain each block with the previous result.
     */
    public void Xor8Bytes(byte[] buf1, int offsetBuf1, byte[] buf2, int offsetBuf2) {
        int i;
        for (i = 0; i < 8; i++) {
            buf1[i + offsetBuf1] ^= buf2[i + offsetBuf2];
        }
    }

    /**
     * Shape shared by nearly every public command here: the native builder, then encodeApdu for
     * framing and checksum, then requestRfmSentApduCmd for transport wrapping and sending. Nothing
     * is returned; any reply arrives later through the base class.
     */
    public void appendRecord(byte sfi, byte[] data) {
        byte[] cmd_bytes = appendRecord_native(sfi, data);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * Desfire 指令逻辑解析
     */
    @Override
    protected final void onResponse(byte[] data) {
        // Only the two authentication steps act on a reply; for any other desfireStep value the
        // switch does nothing. In both steps a one-byte reply is ignored and desfireStep stays as
        // it is. Otherwise the first byte is skipped and data[1..8] is read, so a reply of two to
        // eight bytes throws in arraycopy.
        switch (desfireStep) {
            case DESFIRE_AUTHENTICATION_STEP1:
                if (data.length != 1) {
                    byte[] key1 = new byte[8];
                    System.arraycopy(data, 1, key1, 0, 8);

                    byte[] output2 = new byte[8];
                    // Decrypts the card's block with authKey. The next three lines rotate the
                    // result left by one byte: for 11 22 33 44 55 66 77 88, output3 becomes 22 33
                    // 44 55 66 77 88 11.
                    desfireDES_CbcDe(key1, authKey, output2);
                    byte[] output3 = new byte[8];
                    System.arraycopy(output2, 1, output3, 0, 7);
                    output3[7] = output2[0];

                    byte[] key = new byte[16];
                    byte[] output = new byte[16];
                    // A fresh nonce is drawn on each run, so STEP2 always compares against this
                    // run's value.
                    new SecureRandom().nextBytes(hostNonce);
                    System.arraycopy(hostNonce, 0, key, 0, 8);
                    System.arraycopy(output3, 0, key, 8, 8);
                    // The 16-byte block of hostNonce followed by the rotated card block goes
                    // through the chained desfireDES_CbcDe. Its second half is therefore XORed
                    // with the first half's result before it is processed. desfireStep is advanced
                    // before cmdAF sends the block, so the reply is routed to STEP2.
                    desfireDES_CbcDe(key, authKey, output);
                    desfireStep = DesfireStep.DESFIRE_AUTHENTICATION_STEP2;
                    cmdAF(output);
                }
                break;
            case DESFIRE_AUTHENTICATION_STEP2:
                if (data.length != 1) {
                    byte[] input1 = new byte[8];
                    System.arraycopy(data, 1, input1, 0, 8);

                    byte[] output1 = new byte[8];
                    // Undoes a left rotation: after decryption the last byte moves to the front,
                    // so 22 33 44 55 66 77 88 11 becomes 11 22 33 44 55 66 77 88. This must equal
                    // hostNonce byte for byte.
                    desfireDES_CbcDe(input1, authKey, output1);

                    byte[] output2 = new byte[8];
                    System.arraycopy(output1, 0, output2, 1, 7);
                    output2[0] = output1[7];
                    // At the first differing byte, the exchange is reset, the callback receives
                    // null and the loop stops. The break leaves only the for loop, so the reset
                    // after it runs in every case. A full match makes no callback from here.
                    for (int i = 0; i < 8; i++) {
                        if (output2[i] != hostNonce[i]) {
                            authKey = null;
                            desfireStep = DesfireStep.DESFIRE_AUTHENTICATION_NONE;
                            callback.onReceiveRfmSentApduCmd(null);
                            break;
                        }
                    }
                    // Both outcomes clear authKey and return desfireStep to NONE, so a later reply
                    // cannot re-enter these branches without a new desfire_authentication.
                    authKey = null;
                    desfireStep = DesfireStep.DESFIRE_AUTHENTICATION_NONE;
                }
                break;
        }
    }

    /**
     * 改变文件设置  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param index     文件索引
     * @param byteArray 数据
     */
    public void changeFilesettings(byte index, byte[] byteArray) {
        // The native result is overwritten from index 4 onward with the raw byteArray, so that
        // result must be at least 4 + byteArray.length bytes long. For example, a 3-byte byteArray
        // fills indices 4 to 6.
        byte[] cmd_bytes = changeFilesettings_native(index, byteArray);
        System.arraycopy(byteArray, 0, cmd_bytes, 4, byteArray.length);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 改变密钥  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param keyno  索引号
     * @param byData 设置数据
     */
    public void changeKey(byte keyno, byte[] byData) {
        byte[] cmd_bytes = changeKey_native(keyno, byData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 改变密钥配置  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param byData 设置数据
     */
    public void changeKeySettings(byte[] byData) {
        byte[] cmd_bytes = changeKeySettings_native(byData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 指定AF设备指令     Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param byData 数据
     */
    public void cmdAF(byte[] byData) {
        // onResponse calls this to send the STEP1 answer. The reply is then handled according to
        // whatever desfireStep holds when it arrives.
        byte[] cmd_bytes = cmdAF_native(byData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 创建应用    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param keysettings 密钥配置
     * @param keyNumber   密钥个数
     * @param appId       应用ID
     */
    public void createApplication(byte keysettings, byte keyNumber, byte[] appId) {
        byte[] cmd_bytes = createApplication_native(keysettings, keyNumber, appId);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 创建备份数据文件  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param fileNumber     文件ID
     * @param state          状态
     * @param recordSize     记录大小
     * @param maxRecordCount 最大记录条数
     */
    public void createBackupDataFile(byte fileNumber, byte state, byte[] recordSize, byte[] maxRecordCount) {
        byte[] cmd_bytes = createBackupDataFile_native(fileNumber, state, recordSize, maxRecordCount);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 创建循环记录文件    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param fileNumber     文件ID
     * @param state          状态
     * @param recordSize     记录大小
     * @param maxRecordCount 最大记录条数
     */
    public void createCyclicRecordFile(byte fileNumber, byte state, byte[] recordSize, byte[] maxRecordCount) {
        byte[] cmd_bytes = createCyclicRecordFile_native(fileNumber, state, recordSize, maxRecordCount);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 创建线性记录文件     Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param fileNumber     文件ID
     * @param state          状态
     * @param recordSize     记录大小
     * @param maxRecordCount 最大记录条数
     */
    public void createLinearRecordFile(byte fileNumber, byte state, byte[] recordSize, byte[] maxRecordCount) {
        byte[] cmd_bytes = createLinearRecordFile_native(fileNumber, state, recordSize, maxRecordCount);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 创建标准数据文件    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param fileNumber 文件Id
     * @param fileSet    文件设置
     * @param fileSize   文件大小
     * @param appData    应用数据
     */
    public void createStdDataFile(byte fileNumber, byte fileSet, byte[] fileSize, byte[] appData) {
        byte[] cmd_bytes = createStdDataFile_native(fileNumber, fileSet, fileSize, appData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 创建值文件   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param fileNumber  文件ID
     * @param fileSet     文件设置
     * @param fileContent 文件内容
     * @param lingJie     临界值
     */
    public void createValueFile(byte fileNumber, byte fileSet, byte[] fileContent, byte[] lingJie) {
        byte[] cmd_bytes = createValueFile_native(fileNumber, fileSet, fileContent, lingJie);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 贷记     Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param sfi    文件ID
     * @param amount 金额
     */
    public void credit(byte sfi, byte[] amount) {
        byte[] cmd_bytes = credit_native(sfi, amount);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 贷记初始化   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param transactionAMT 充值金额
     * @param timeTerminal   终端时间
     * @param MAC            MAC校验
     */
    public void creditForLoad(byte[] transactionAMT, byte[] timeTerminal, byte[] MAC) {
        byte[] cmd_bytes = creditForLoad_native(transactionAMT, timeTerminal, MAC);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 加密
     *
     * @param input  加密数据
     * @param key    密码
     * @param output 输出数据
     */
    public void dea_decrypt(byte[] input, byte[] key, byte[] output) {
        // data and datablock start as all 0xFF. For an empty input no block is processed, and the
        // final else branch copies these eight 0xFF bytes into output.
        byte[] data = new byte[8];
        byte[] datablock = new byte[8];

        for (int i = 0; i < 8; i++) {
            data[i] = (byte) 0xFF;
            datablock[i] = (byte) 0xFF;
        }
        int keylen = key.length;
        int inputlen = input.length;

        // 数据分计算,每<<3个字节
        for (int i = 0; i < inputlen / 8; i++) {
            System.arraycopy(input, i << 3, data, 0, 8);
            // A 16-byte key selects UHL_DES mode 3, and any other length selects mode 1. Each full
            // 8-byte block is processed on its own, without chaining, and its result is written at
            // the same offset in output.
            if (keylen == 16)
                UHL_DES(3, datablock, data, key);
            else
                UHL_DES(1, datablock, data, key);
            System.arraycopy(datablock, 0, output, i << 3, 8);
        }
        for (int i = 0; i < 8; i++) {
            data[i] = 0x00;
        }
        // When the length is a multiple of eight, the last block's result is also copied to
        // output[0..7]. With the 8-byte input that desfireDES_CbcDe passes, this rewrites the same
        // block. Otherwise the tail is padded: for 11 bytes, x is 3 and data holds input[8..10],
        // then 0x80, then four zero bytes. That padded block is processed into datablock, and
        // output keeps only the full-block results.
        int x = inputlen & 0x07;
        if (x != 0) {
            System.arraycopy(input, (inputlen >> 3) << 3, data, 0, x);
            data[x] = (byte) 0x80; // 80 00 00 00 00 00 00 00
            // 00 00 00 00 00 00 00 00
            if (keylen == 16)
                UHL_DES(3, datablock, data, key);
            else
                UHL_DES(1, datablock, data, key);
        } else
            System.arraycopy(datablock, 0, output, 0, 8);
    }

    /**
     * @param key       密钥
     * @param input     输入数据
     * @param ICV       iv向量
     * @param macOutput 输出数据
     */
    public void dea_mac(byte[] key, byte[] input, byte[] ICV, byte[] macOutput) {
        // The first eight bytes of ICV become Temp, which is passed to UHL_DES as its last
        // argument, so ICV needs at least eight bytes.
        byte[] data_buf = new byte[8];
        byte[] out_block = new byte[8];
        byte[] Temp = new byte[8];
        int i;

        System.arraycopy(ICV, 0, Temp, 0, 8);
        int word_length = input.length;
        // byte_length counts the full blocks plus one for the tail. For example, 20 bytes gives 3
        // (two full blocks and leftlen 4), and 16 bytes also gives 3 with leftlen 0. The loop
        // below therefore covers every full block in both cases.
        int byte_length = (word_length >> 3) + 1;
        for (i = 0; i < 8; i++) {
            data_buf[i] = 0;
            out_block[i] = 0;
        }

        int leftlen = word_length & 0x07;
        if (leftlen > 0)
            System.arraycopy(input, word_length & ~0x07, out_block, 0, leftlen);
        // The 0x80 pad is added only when the high bit of macOutput[0] is clear, so the contents
        // of the caller's output buffer decide whether padding is applied. When leftlen is 0, the
        // pad lands at out_block[0].
        if ((macOutput[0] & 0x80) == 0)
            out_block[leftlen] = (byte) 0x80;

        byte wMAC_length = (byte) macOutput.length;
        i = 0;
        byte[] input_block = new byte[8];
        // For inputs of eight bytes or more, the first block is XORed in place with the first
        // eight key bytes, which changes the caller's array; key is used nowhere else. Each full
        // block is then XORed into data_buf and passed through UHL_DES mode 0 with Temp, chaining
        // the blocks.
        if (byte_length > 1) {
            for (i = 0; i < 8; i++) {
                input[i] ^= key[i];
            }
            for (i = 0; i < byte_length - 1; i++) {
                System.arraycopy(input, i * 8, input_block, 0, 8);
                for (byte n = 0; n < 8; n++) {
                    data_buf[n] ^= input_block[n];
                }
                UHL_DES(0, data_buf, data_buf, Temp);
            }
        }

        // wMAC_length is macOutput.length cast to byte. While its 0x40 bit is clear, as for
        // lengths 4 or 8, the tail block is XORed into the chain and a final UHL_DES call writes
        // out_block. That call uses mode 0 with Temp when ICV is at most eight bytes, or mode 2
        // with ICV's first 16 bytes otherwise, so a longer ICV needs at least 16. When the bit is
        // set, out_block keeps only the padded tail.
        if ((wMAC_length & 0x40) == 0) {
            for (i = 0; i < 8; i++) {
                data_buf[i] ^= out_block[i];
            }

            if (ICV.length <= 8)
                UHL_DES(0, out_block, data_buf, Temp);
            else {
                byte[] result = new byte[16];
                System.arraycopy(ICV, 0, result, 0, 16);
                UHL_DES(2, out_block, data_buf, result);
            }
        } else {
            System.arraycopy(out_block, 0, data_buf, 0, 8);
        }

        // An 8-byte macOutput receives all eight bytes of out_block, and any other length receives
        // the first four, so macOutput needs at least four bytes.
        i = macOutput.length;
        System.arraycopy(out_block, 0, macOutput, 0, i != 8 ? 4 : i);
    }

    /**
     * 借记    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param sfi       文件ID
     * @param inputData 输入数据
     */
    public void debit(byte sfi, byte[] inputData) {
        byte[] cmd_bytes = debit_native(sfi, inputData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 借记购物初始化    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param transactionAMT 交易金额
     * @param randomTrade    随机数
     * @param dateTrade      日期
     * @param MAC            MAC校验
     */
    public void debitForCappPurchase(byte[] transactionAMT, byte[] randomTrade, byte[] dateTrade, byte[] MAC) {
        byte[] cmd_bytes = debitForCappPurchase_native(transactionAMT, randomTrade, dateTrade, MAC);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 借记购物提现   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param transactionAMT 交易金额
     * @param randomTrade    随机数
     * @param dateTrade      日期
     * @param MAC            MAC校验
     */
    public void debitForPurchaseCashWithdraw(byte[] transactionAMT, byte[] randomTrade, byte[] dateTrade, byte[] MAC) {
        byte[] cmd_bytes = debitForPurchaseCashWithdraw_native(transactionAMT, randomTrade, dateTrade, MAC);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 删除选中文件    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param appId 应用ID
     */
    public void deleteApplication(byte[] appId) {
        byte[] cmd_bytes = deleteApplication_native(appId);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 跟DES相关算法
     *
     * @param input  数据输入
     * @param key    密钥
     * @param output 数据输出
     */
    public void desfireDES_CbcDe(byte[] input, byte[] key, byte[] output) {
        // keyInfo is the chaining value and starts at zero. Each 8-byte block is XORed with the
        // previous result, run through dea_decrypt, stored, and then becomes the next chaining
        // value. Bytes beyond the last multiple of eight are ignored, and output must be as long
        // as the processed blocks.
        byte[] in = new byte[8];
        byte[] keyInfo = new byte[8];

        int x = input.length / 8;
        for (int i = 0; i < x; i++) {
            System.arraycopy(input, i << 3, in, 0, 8);
            Xor8Bytes(in, 0, keyInfo, 0);
            dea_decrypt(in, key, in);
            System.arraycopy(in, 0, output, i << 3, 8);
            System.arraycopy(in, 0, keyInfo, 0, 8);
        }
    }

    /**
     * Desfire 认证     Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param keyno 索引号
     * @param k     密钥K
     */

    public void desfire_authentication(byte keyno, byte[] k) {
        // Four-byte frame: a two-byte length (commandLen, the count of bytes after it), the
        // command byte 10, and the key number. authKey and desfireStep are set before sending, so
        // onResponse has the key and treats the reply as STEP1.
        byte commandLen = 2;
        byte[] cmd_bytes = new byte[4];

        authKey = k;

        cmd_bytes[0] = 0;
        cmd_bytes[1] = commandLen;
        cmd_bytes[2] = 10;
        cmd_bytes[3] = keyno;

        desfireStep = DesfireStep.DESFIRE_AUTHENTICATION_STEP1;
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 加密后的数据
     *
     * @param inputData 输入数据
     * @param key       密钥
     * @return 加密数据输出
     */
    public byte[] encryptData(byte[] inputData, byte[] key) {
        // The key argument is not read. Each full 8-byte block of the native result is processed
        // in place with UHL_DES mode 2 and the inherited encryptKey, which requestApduTransferMode
        // fills. Any bytes past the last multiple of eight are left unchanged.
        byte[] outData = encryptData_native(inputData);
        byte[] key2 = new byte[8];
        for (int i = 0; i < (outData.length) / 8; i++) {
            System.arraycopy(outData, i << 3, key2, 0, 8);
            UHL_DES(2, key2, key2, encryptKey);
            System.arraycopy(key2, 0, outData, i << 3, 8);
        }
        return outData;
    }

    /**
     * 生成AC包   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param refTag     引用标签
     * @param dolDataRef dol数据引用
     */
    public void generateAC(byte refTag, byte[] dolDataRef) {
        byte[] cmd_bytes = generateAC_native(refTag, dolDataRef);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 获取余额   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param sfi 文件ID
     */
    public void getBalance(byte sfi) {
        byte[] cmd_bytes = getBalance_native(sfi);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 获取响应    Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param iLength 长度
     */

    public void getChallenge(byte iLength) {
        byte[] cmd_bytes = getChallenge_native(iLength);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 采集数据   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param iDataTag Tag
     */

    public void getData(short iDataTag) {
        byte[] cmd_bytes = getData_native(iDataTag);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 吧得到的数据放入协议包内  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param iData 数据
     */
    public void getProcessingOption(byte[] iData) {
        byte[] cmd_bytes = getProcessingOption_native(iData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 交易证明   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param iSfiTrans 交易金额
     */
    public void getTransProve(int iSfiTrans) {
        byte[] cmd_bytes = getTransProve_native(iSfiTrans);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * APP初始化  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param Index  索引
     * @param Name   名字
     * @param AMOUNT 余额
     */
    public void initializeForCappPurchase(byte Index, byte[] Name, byte[] AMOUNT) {
        byte[] cmd_bytes = initializeForCappPurchase_native(Index, Name, AMOUNT);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 初始化加载  Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param nKeyNumber  索引号
     * @param ucKeyIndex  索引
     * @param amount      数量
     * @param transOption 交易金额
     */
    public void initializeForLoad(byte nKeyNumber, byte ucKeyIndex, byte[] amount, byte[] transOption) {
        byte[] cmd_bytes = initializeForLoad_native(nKeyNumber, ucKeyIndex, amount, transOption);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void initializeForPurchase(byte keyversion, byte keyindex, byte[] amunotFinal, byte[] terminalData) {
        byte[] cmd_bytes = initializeForPurchase_native(keyversion, keyindex, amunotFinal, terminalData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 限制   Apdu指令为rfmSentApduCmd传输模式下的指令
     *
     * @param sfi         文件ID
     * @param inputString 输入信息
     */
    public void limitCredit(byte sfi, byte[] inputString) {

        byte[] cmd_bytes = limitCredit_native(sfi, inputString);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void pboc_ExternalAuthenticate(byte[] authCommandData) {
        byte[] cmd_bytes = pboc_ExternalAuthenticate_native(authCommandData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void pboc_InternalAuthenticate(byte[] authcommand) {
        byte[] cmd_bytes = pboc_InternalAuthenticate_native(authcommand);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void pboc_UpdateCappDataCache(byte eUpdateCappDataEF, byte[] initialData) {
        byte[] cmd_bytes = pboc_UpdateCappDataCache_native(eUpdateCappDataEF, initialData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void putData(short cla, byte[] optData) {
        byte[] cmd_bytes = putData_native(cla, optData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void readBinary(byte sfi, short offset, byte length) {

        byte[] cmd_bytes = readBinary_native(sfi, offset, length);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }


    public void readCappData(byte eReadCAPPDataEF, byte[] initialData) {
        byte[] cmd_bytes = readCappData_native(eReadCAPPDataEF, initialData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }


    public void readData(byte sfi, byte[] offset, byte[] len) {
        byte[] cmd_bytes = readData_native(sfi, offset, len);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }


    /**
     * Resolves to the single-byte native overload. The array-based readRecord below uses the other
     * one.
     */
    public void readRecord(byte sfi, byte nRecord, byte nLenth) {
        byte[] cmd_bytes = readRecord_native(sfi, nRecord, nLenth);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void readRecord(byte sfi, byte[] offset, byte[] len) {
        byte[] cmd_bytes = readRecord_native(sfi, offset, len);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 在使用密文或者明文模式发送apdu指令之前调用此方法确认使用加密或者非加密方式
     *
     * @param tMode 加密或者非加密模式
     * @param key   秘钥信息
     */
    public void requestApduTransferMode(TransferMode tMode, byte[] key) {
        // The new mode takes effect at the next encodeApdu call. Exactly 16 bytes are copied into
        // the inherited encryptKey, so key must hold at least 16 bytes, and any extra bytes are
        // ignored. Because the bytes are copied, unlike authKey, later changes to the caller's
        // array have no effect.
        transferMode = tMode;
        System.arraycopy(key, 0, encryptKey, 0, 16);
    }

    /**
     * 请求设备认证，在调用API设置设备信息前，需要调用此方法请求设备认证，认证信息接受处理在{@link TPSDeviceManagerCallback#onReceiveDeviceAuth(byte[])}方法回调中
     */
    public void requestDeviceAuth() {
        // When connectionState is 0, the callback receives null at once and nothing is sent.
        if (connectionState == 0) {
            Log.w("Device not connected", "disconnected");
            callback.onReceiveDeviceAuth(null);
            return;
        }

        // Bytes 0 and 1 hold 13, the number of bytes after them. They are followed by 0xFE 0xFE, a
        // type byte, 0x00, the payload length 8, and an 8-byte SecureRandom challenge, mirroring
        // the header wrapCommand writes at indices 2 to 6. The challenge is not kept in a field
        // here. The frame passes through encodeApdu but is sent with sendRaw, so it does not go
        // through the transport wrapping, lastFrame or desCipher steps of requestRfmSentApduCmd.
        byte[] cmd = new byte[15];
        cmd[0] = 0x00;
        cmd[1] = 0x0d;
        cmd[2] = (byte) 0xfe;
        cmd[3] = (byte) 0xfe;
        cmd[4] = 0x01;
        cmd[5] = 0x00;
        cmd[6] = 0x08;
        byte[] challenge = new byte[8];
        new SecureRandom().nextBytes(challenge);
        System.arraycopy(challenge, 0, cmd, 7, 8);

        sendRaw(encodeApdu(cmd));
    }

    /**
     * 发送Apdu指令，在发送Apdu指令前，根据实际情况调用{@link TPSDeviceManager#requestApduTransferMode(TransferMode, byte[])}
     * 方法来确认发送的Apdu命令是密文方式还是明文方式
     *
     * @param cmd 发送的apdu指令
     */
    public void requestRfmSentApduCmd(byte[] cmd) {
        byte[] cmd_bytes;
        sendWindow = 8;
        // transportMode 3 wraps the whole command with type 3. Mode 4 wraps with type 4, and its
        // one-byte trim needs a non-empty cmd. Other modes send cmd unchanged. wrapCommand calls
        // encodeApdu again, so in modes 3 and 4 the command is framed twice: once by the calling
        // method and once around the wrapper.
        switch (transportMode) {
            case 3:
                cmd_bytes = wrapCommand(cmd, (byte) 3);
                break;
            case 4:
                // the leading byte is dropped before wrapping
                byte[] temp = new byte[cmd.length - 1];
                System.arraycopy(cmd, 1, temp, 0, cmd.length - 1);
                cmd_bytes = wrapCommand(temp, (byte) 4);
                break;
            default:
                cmd_bytes = cmd;
                break;
        }
        if (debugMode) {
            Log.i("requestRfmSentApduCmd", "命令数据：" + HexAscByteUtil.byteArr2HexStr(cmd_bytes));
        }
        // lastFrame is built from the bytes before desCipher is applied. Only the encrypted bytes
        // reach writeBytes, so the second debug log, not the first, shows what is actually
        // written.
        lastFrame = buildFrame(cmd_bytes);
        cmd_bytes = desCipher.encrypt(cmd_bytes);
        if (debugMode) {
            Log.i("requestRfmSentApduCmd", "应用层封包数据:" + HexAscByteUtil.byteArr2HexStr(cmd_bytes));
        }
        writeBytes(cmd_bytes);
    }

    public void selectApplication(byte[] Name) {
        byte[] cmd_bytes = selectApplication_native(Name);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void selectFileByFID(byte[] fid) {
        byte[] cmd_bytes = selectFileByFID_native(fid);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void selectFilebyAID(byte[] aid) {
        byte[] cmd_bytes = selectFileByAID_native(aid);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void selectFilebyPPSE() {
        // Builds the select command for "2PAY.SYS.DDF01" by hand. Bytes 0 and 1 hold 19, the count
        // of bytes after them. Then comes the ISO 7816-4 SELECT header: class 00, instruction A4,
        // P1 04 for selection by name, P2 00, and Lc at index 6. Bytes that are not set stay zero
        // from array creation.
        byte[] cmd_bytes = new byte[5 + 16];
        cmd_bytes[1] = 16 + 3;
        cmd_bytes[3] = (byte) 0xa4;
        cmd_bytes[4] = 4;
        cmd_bytes[6] = 14; //"2PAY.SYS.DDF01".length
        cmd_bytes[7] = '2';
        cmd_bytes[8] = 'P';
        cmd_bytes[9] = 'A';
        cmd_bytes[10] = 'Y';
        cmd_bytes[11] = '.';
        cmd_bytes[12] = 'S';
        cmd_bytes[13] = 'Y';
        cmd_bytes[14] = 'S';
        cmd_bytes[15] = '.';
        cmd_bytes[16] = 'D';
        cmd_bytes[17] = 'D';
        cmd_bytes[18] = 'F';
        cmd_bytes[19] = '0';
        cmd_bytes[20] = '1';

        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 发送Apdu指令，在发送Apdu指令前，根据实际情况调用{@link TPSDeviceManager#requestApduTransferMode(TransferMode, byte[])}
     * 方法来确认发送的Apdu命令是密文方式还是明文方式
     *
     * @param cmd 待发送的Apdu指令
     */
    public void sendApduCmd(byte[] cmd) {
        // Only transport modes 1 and 2 run the command through the native builder and encodeApdu.
        // In other modes cmd goes straight to requestRfmSentApduCmd, so no framing or checksum is
        // added here.
        if (transportMode == 1 || transportMode == 2) {
            cmd = sendApduCmd_native(cmd);
            cmd = encodeApdu(cmd);
            requestRfmSentApduCmd(cmd);
        } else {
            requestRfmSentApduCmd(cmd);
        }
    }

    public void sendOneByteCmd(byte fid) {
        byte[] cmd_bytes = sendOneByteCmd_native(fid);
        // Command byte 0x6A also sets desfireStep to DESFIRE_GETAPPID_STEP1. This happens before
        // sending, so the step is already in place when the reply arrives.
        if (fid == 0x6A) {
            desfireStep = DesfireStep.DESFIRE_GETAPPID_STEP1;
        }
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void sendTwoBytesCmd(byte fid, byte sfi) {
        byte[] cmd_bytes = sendTwoBytesCmd_native(fid, sfi);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void updateBinary(byte sfi, short offset, byte[] optData) {
        byte[] cmd_bytes = updateBinary_native(sfi, offset, optData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }


    public void updateCappDataCache(byte eUpdateCappDataEF, byte keyVersion, byte[] initialData) {
        byte[] cmd_bytes = updateCappDataCache_native(eUpdateCappDataEF, keyVersion, initialData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void updateRecord(byte fid, byte nRecord, byte[] optData) {
        byte[] cmd_bytes = updateRecord_native(fid, nRecord, optData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void writeData(byte nKeyNumber, byte[] offset, byte[] nLen, byte[] optData) {
        byte[] cmd_bytes = writeData_native(nKeyNumber, offset, nLen, optData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    public void writeRecord(byte nKeyNumber, byte[] offset, byte[] nLen, byte[] optData) {
        byte[] cmd_bytes = writeRecord_native(nKeyNumber, offset, nLen, optData);
        cmd_bytes = encodeApdu(cmd_bytes);
        requestRfmSentApduCmd(cmd_bytes);
    }

    /**
     * 异或运算
     */
    public byte xordata(byte[] DST, int slen) {
        // XORs DST[1] through DST[slen], skipping index 0, so slen may be at most DST.length - 1.
        // When slen is 0 or less the result is 0.
        byte h = 0;

        for (short j = 0; j < slen; j++) {
            h ^= DST[j + 1];
        }
        return h;
    }

    private byte[] encodeApdu(byte[] bytes) {
        byte[] cmd;
        // Any transferMode other than UNENCRYPTED, including null, takes the encrypted path. There
        // the bytes go through encryptData with encryptKey, and the native framer gets mode byte
        // 0x22 instead of 0x20.
        if (transferMode == TransferMode.UNENCRYPTED)
            cmd = processData_native((byte) 0x20, bytes);
        else
            cmd = processData_native((byte) 0x22, encryptData(bytes, encryptKey));
        // The checksum is computed on the input before encryption, over every byte except the
        // first, and it overwrites the last byte of the framed result. For input 00 02 0A 01 it is
        // 02 XOR 0A XOR 01 = 09.
        byte checkSum = xordata(bytes, bytes.length - 1);
        cmd[cmd.length - 1] = checkSum;

        if (debugMode) {
            Log.i("APDU", HexAscByteUtil.byteArr2HexStr(cmd));
        }

        return cmd;
    }

    /**
     * 封装命令
     *
     * @param command 待封装的命令
     * @return 封装后的命令
     */
    private byte[] wrapCommand(byte[] command, byte cmdType) {
        // Seven header bytes precede the command, and length counts everything after the first
        // two. For example, a 10-byte command gives a 17-byte buffer and a length of 15, which
        // getByteFromInt places into bytes 0 and 1. Byte 6 is the command length cast to byte, so
        // only its low eight bits are kept for commands over 255 bytes.
        byte[] buffer = new byte[command.length + 7];
        int length = buffer.length - 2;
        buffer[0] = HexAscByteUtil.getByteFromInt(length, 2);
        buffer[1] = HexAscByteUtil.getByteFromInt(length, 3);
        buffer[2] = (byte) 0xfe;
        buffer[3] = (byte) 0xfe;
        // Type 3 is written as 0x02 and type 4 as 0x04; any other type leaves byte 4 at zero. The
        // wrapped buffer then goes back through encodeApdu, so it gets its own framing and
        // checksum.
        switch (cmdType) {
            case 3:
                buffer[4] = 0x02;
                break;
            case 4:
                buffer[4] = 0x04;
                break;
            default:
                break;
        }
        buffer[5] = 0x00;
        buffer[6] = (byte) command.length;
        System.arraycopy(command, 0, buffer, 7, command.length);
        return encodeApdu(buffer);
    }

    /**
     * Chooses in encodeApdu whether commands are encrypted with encryptKey before native framing.
     * It is set through requestApduTransferMode.
     */
    public enum TransferMode {
        UNENCRYPTED,
        ENCRYPTED;
    }

}
