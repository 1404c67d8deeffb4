/*
 * Drives a native soft-card emulator through ICardSDKUtil to read one card record. initFileSystem
 * resolves a log directory, takes native contexts from two SE objects, starts native logging and
 * loads the card files. cardCommand forwards command bytes and returns the reply, and closeCard
 * frees the loaded files. read19 runs this sequence in order: load, select by AID, read, parse
 * into Card19, close. There is no per-call handle, because every method reaches the native library
 * through the one static INSTANCE.
 */
package com.selratro.expos.ccks.card;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.expos.ccks.card.entities.Card19;
import com.selratro.expos.ccks.card.exceptions.SoftCardException;
import com.selratro.expos.ccks.cretificate.utils.ByteUtil;

@Deprecated
public class CardSDKUtil {

    public static final String TAG = "CardSDKUtil";

    /**
     * Public and not final; it starts as the same object as ICardSDKUtil.INSTANCE, which
     * initFileSystem also calls directly for logging.
     */
    public static ICardSDKUtil INSTANCE = ICardSDKUtil.INSTANCE;

    public static String sdk_version = "2.1";

    public static void initFileSystem(SE se, SE seCard, String userCCKSID, String cardFilePath, String idpackPath, String logPath) throws SoftCardException {
        // These log lines dereference cardFilePath and idpackPath, so null values throw
        // NullPointerException before any native call.
        Log.i("ch96 ", "cardFilePath\t" + cardFilePath);
        Log.i("ch96 ", "cardFilePath.length\t" +  cardFilePath.length() );
        Log.i("ch96 ", "idpackPath\t" + idpackPath);
        Log.i("ch96 ", "idpackPath.length:\t" +  idpackPath.length() );
        // A null or empty logPath falls back to a directory under external storage, and that
        // default path ends in a slash.
        if(TextUtils.isEmpty(logPath)) {
            String log_path_default = Environment.getExternalStorageDirectory().getAbsolutePath()+"/selratro/ccks/logs/";
            logPath = log_path_default;
        }

        Pointer user_ctx = null;
        Pointer card_ctx = null;
        try {
            // Both contexts are fetched before any native call. A SecurityLibExecption is rethrown
            // as SoftCardException carrying only its message.
            user_ctx = se.getCtx();
            card_ctx = seCard.getCtx();
        } catch (SecurityLibExecption e) {
            throw new SoftCardException(e.getMessage());
        }
        /*
         * 软卡初始化 - 启动日志并导入卡文件
         */
        ICardSDKUtil.INSTANCE.softcard_start_log(logPath+"softcard.log", 4);

        // Each string goes with its Java char length. A non-zero return is reported after the
        // version is logged.
        int rev = INSTANCE.load_file_system(user_ctx, card_ctx,
                userCCKSID, userCCKSID.length(),
                cardFilePath, cardFilePath.length(),
                idpackPath, idpackPath.length(),
                logPath, logPath.length());

        Log.i(TAG, "card sdk version-----"+sdk_version);

        if (rev != 0) {
            throw new SoftCardException("软卡初始化失败 return " + rev);
        }
    }

    /**
     *  卡文件模拟器 - 释放资源
     */
    public static void closeCard() {
        INSTANCE.free_cardfile();
    }

    /**
     * 卡文件模拟器 - 给ccksSDK的命令代理
     * @param rec 指令
     * @return
     */
    public static byte[] cardCommand(byte[] rec) {
        // The reply buffer is 200 bytes, and its full size is announced to the native side through
        // sendSizeRef.
        byte[] send = new byte[200];
        // The int behind sendSizeRef is read and written: it goes in as 200, the buffer size, and
        // comes back as the reply length.
        IntByReference sendSizeRef = new IntByReference(send.length);
        INSTANCE.command_proxy(rec, rec.length, send, sendSizeRef.getPointer());
        // If the reported length exceeds 200, System.arraycopy throws IndexOutOfBoundsException.
        int sendRealLength = sendSizeRef.getValue();

        byte[] result = new byte[sendRealLength];
        System.arraycopy(send, 0, result, 0, result.length);
        return result;
    }

    public static Card19 read19(SE se, SE seCard, String userCCKSID, String cardFilePath, String idpackPath, String logPath, byte[] AID) throws SoftCardException {

        initFileSystem(se, seCard, userCCKSID, cardFilePath, idpackPath, logPath);

        // The cast keeps only the low 8 bits of the AID length.
        byte[] aidLength = { (byte) AID.length };

        // Layout is 4 header bytes, one length byte, then the AID. For example, an 8-byte AID
        // gives a 13-byte command with byte 4 equal to 8.
        byte[] AIDCommand = new byte[AID.length + 5];
        byte[] head = { 0, -92, 4, 0 };
        System.arraycopy(head, 0, AIDCommand, 0, head.length);
        System.arraycopy(aidLength, 0, AIDCommand, head.length, 1);
        System.arraycopy(AID, 0, AIDCommand, head.length + 1, AID.length);

        Log.i("softcard", "read19:  AIDCommand" + ByteUtil.printHexString(AIDCommand));

        // 选择安全域
        cardCommand(AIDCommand);

        // read19 文件
        byte[] read19Command = { 0x00, (byte) 0xb0, (byte) 0x99, 0x00, 0x00 };
        Log.i("softcard", "read19:  read19Command" + ByteUtil.printHexString(read19Command));
        // The reply to the selection is discarded; only this read reply is parsed.
        byte[] out2 = cardCommand(read19Command);
        Card19 card19 = Card19.parase(out2);
        // parase returns null for an empty reply or one shorter than 103 bytes, and then no AID is
        // set.
        if (card19 != null) {
            card19.setAid(ByteUtil.ByteArrayToHexString(AID, 0, AID.length));
        }
        // 释放资源
        closeCard();
        // closeCard runs only on this normal path; an exception from loading, a command or parase
        // skips it.
        return card19;
    }
}
