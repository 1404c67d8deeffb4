/*
 * Wraps the JNA-loaded native card library. initialize stores its arguments and calls
 * load_file_system with each string and its length. cardCommand passes a command through
 * command_proxy and returns the reply trimmed to its reported length. closeCard frees the card
 * file once, after which cardCommand refuses to run. All calls go through the shared static
 * INSTANCE.
 */
package com.selratro.card;

import com.sun.jna.ptr.IntByReference;
import com.selratro.card.exceptions.SoftCardException;
import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VirtualCard implements ICardOperator {
    Logger logger = LoggerFactory.getLogger(VirtualCard.class);
    public static final String sdk_version = "1.0.0";

    private SE userSE;
    private SE attestSE;
    private String ccksID;
    private String cardPath;
    private String softkeyFilrPath;
    private String logPath;

    /**
     * This is a one-way flag: only closeCard sets it, and initialize does not clear it.
     */
    private volatile AtomicBoolean closed = new AtomicBoolean(false);

    public static ICardSDKUtil INSTANCE = ICardSDKUtil.INSTANCE;

    @Override
    public void initialize(SE se2, SE se1, String ccksId, String cardPath, String softkeyFilePath, String logPath) throws SoftCardException {
        userSE = se2;
        attestSE = se1;
        this.ccksID = ccksId;
        this.cardPath = cardPath;
        softkeyFilrPath = softkeyFilePath;
        this.logPath = logPath;
        logger.debug("CCKS_ID:{};Card Path:{};softkey path:{};log path:{}",ccksId,cardPath,softkeyFilePath,logPath);
        try {
            // Lengths come from String.length(), so a null id or path throws before the native
            // call. getCtx may throw SecurityLibExecption, which is rethrown as SoftCardException.
            int ret = VirtualCard.INSTANCE.load_file_system(se2.getCtx(), se1.getCtx(), ccksId,ccksId.length(),cardPath,cardPath.length(),softkeyFilePath,softkeyFilePath.length(),logPath,logPath.length());
            // A nonzero native result is carried as the exception's code.
            if(ret!=0)
                throw new SoftCardException("init card failed ",ret);
        } catch (SecurityLibExecption securityLibExecption) {
            securityLibExecption.printStackTrace();
            throw new SoftCardException("get ctx from se failed :" + securityLibExecption);
        }

    }

    @Override
    public void closeCard(){
        // compareAndSet lets exactly one caller free the card file, even when several threads
        // close at the same time.
        if(closed.compareAndSet(false, true)){
            INSTANCE.free_cardfile();
        }
    }

    @Override
    public byte[] sendCommand(byte[] bytes) throws SoftCardException {
        // sendCommand delegates so the card can serve as a CommandSender.
        return cardCommand(bytes);
    }

    @Override
    public byte[] cardCommand(byte[] rec) throws SoftCardException {
        if(closed.get())
            throw new SoftCardException("card has been released");

        // The reply buffer is fixed at 200 bytes and the reported size starts at its full length;
        // the native side overwrites the size with the real reply length.
        byte[] send = new byte[200];
        IntByReference sendSizeRef = new IntByReference(send.length);
        int i = INSTANCE.command_proxy(rec,rec.length,send,sendSizeRef.getPointer());
        logger.debug("card execute result code {}",i);
        // On a nonzero code the reply buffer is discarded and the code is carried in the
        // exception.
        if(i!=0)
            throw new SoftCardException("card command failed ",i);
        int sendRealLength = sendSizeRef.getValue();
        // The result has exactly the reported length. For example, a reported 12 yields a 12-byte
        // copy of the buffer's start. A reported value above 200 makes arraycopy throw.
        byte[] result = new byte[sendRealLength];
        System.arraycopy(send,0,result,0,result.length);

        return result ;
    }
}
