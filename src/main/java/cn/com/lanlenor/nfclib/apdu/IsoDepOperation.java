/*
 * Turns one hex APDU string into an asynchronous card exchange and reports the reply to a
 * BmacOptCardListener. execute builds a fresh executor with this object as its listener and opens
 * channel 1. The ready callback fires synchronously inside openChannel, wraps the stored command
 * in an ApduReadCommand and queues it. The outcome arrives later on the main thread through
 * onResult or onError; both end in onDataResult, where null means failure.
 */
package cn.com.lanlenor.nfclib.apdu;

import android.nfc.tech.IsoDep;

import cn.com.lanlenor.nfclib.log.LogConfig;
import cn.com.lanlenor.nfclib.callback.BmacOptCardListener;
import cn.com.lanlenor.nfclib.command.ApduReadCommand;
import cn.com.lanlenor.nfclib.exception.NfcException;
import cn.com.lanlenor.nfclib.util.BmacLogger;

/**
 * IsoDepOperation，该类把底层提供的IsoDep指令执行器（IsoDepCommandExecutor）封装成易用类，直接供外部调用操作。
 */
public class IsoDepOperation implements CommandListener {
    private IsoDep isoDep;
    private IsoDepCommandExecutor executor;
    private BmacOptCardListener listener;

    private String command;

    public IsoDepOperation(IsoDep isoDepOperation, BmacOptCardListener listener) {
        this.isoDep = isoDepOperation;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onChannelOpened(int channel) {
    }

    @Override
    public void onResult(CommandResult result) {
        // The cast requires the result to be the command package's CommandResult, whose getData
        // supplies the string handed on.
        listener.onDataResult(((cn.com.lanlenor.nfclib.command.CommandResult) result).getData());
    }

    @Override
    public void onError(Exception exception) {
        listener.onDataResult(null);
        BmacLogger.info(LogConfig.tagPrefix,"指令执行异常");
    }

    public void execute(String command) {
        // A new executor per call means this call does not cancel a task started by an earlier
        // call; both run in turn on the shared worker thread.
        executor = new IsoDepCommandExecutor(isoDep, this);
        // Must be set before openChannel, because onChannelReady reads it synchronously from
        // inside that call.
        this.command = command;
        if (executor != null) {
            try {
                executor.openChannel(1);
            } catch (NfcException e) {
                e.printStackTrace();
                // Also reached when queuing the command in onChannelReady throws, since
                // openChannel wraps listener exceptions as NfcException.
                listener.onDataResult(null);
                BmacLogger.info(LogConfig.tagPrefix,"打开通道连接异常");
            }
        } else {
            listener.onDataResult(null);
            BmacLogger.info(LogConfig.tagPrefix,"指令执行器不存在");
        }
    }

    @Override
    public void onChannelReady(int channel) {
        // The channel argument is ignored; every ready callback sends the last stored command.
        ApduReadCommand command = new ApduReadCommand(this.command);
        executor.execute(command);
    }
}
