/*
 * Runs APDU commands against an IsoDep tag off the main thread and reports the outcome through a
 * CommandListener. openChannel connects the tag if needed and fires the opened and ready callbacks
 * synchronously. execute then queues a Command on one shared background thread, where the Command
 * calls back into transceive for each hex APDU. Results or exceptions reach the listener later on
 * the main thread.
 */
package cn.com.lanlenor.nfclib.apdu;

import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.com.lanlenor.nfclib.log.LogConfig;
import cn.com.lanlenor.nfclib.exception.NfcException;
import cn.com.lanlenor.nfclib.util.BmacLogger;
import cn.com.lanlenor.nfclib.util.HexFormatter;
import cn.com.lanlenor.nfclib.util.HexUtil;

/**
 * IsoDep指令执行器
 */
public class IsoDepCommandExecutor implements ApduTransceiver {
    private static final String TAG = IsoDepCommandExecutor.class.getSimpleName();
    /**
     * Static, so every executor instance shares one worker thread: commands from different
     * instances run one at a time in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private IsoDep isoDep;
    private CommandListener listener;
    private int channel;
    /**
     * Most recently started task; execute uses it to cancel the previous command before queuing a
     * new one.
     */
    private CommandTask task;

    public IsoDepCommandExecutor(IsoDep isoDep, CommandListener listener) {
        this.isoDep = isoDep;
        // A null listener is replaced by a no-op one, so the callbacks below are called without
        // null checks.
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = new NoOpListener();
        }
    }

    public void execute(Command command) {
        // Cancelling matters only for a task still queued or running; AsyncTask then calls
        // onCancelled instead of onPostExecute, so the listener gets no callback for the dropped
        // command.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        task = new CommandTask();
        task.executeOnExecutor(EXECUTOR, command);
    }

    public boolean openChannel(int channel) throws NfcException {
        this.channel = channel;
        try {
            // Connects only when needed, so a repeated openChannel on a live tag reuses the
            // connection.
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            // Both callbacks run synchronously on the caller's thread inside this try, so an
            // exception thrown by the listener is also reported as NfcException 10001.
            listener.onChannelOpened(this.channel);
            listener.onChannelReady(this.channel);
        } catch (IOException e) {
            e.printStackTrace();
            // IOException, other exceptions and Errors all map to the same code 10001; the
            // original cause is only printed.
            throw new NfcException(10001);
        } catch (Exception e) {
            e.printStackTrace();
            throw new NfcException(10001);
        } catch (Error e) {
            e.printStackTrace();
            throw new NfcException(10001);
        }
        return true;
    }

    /**
     * 用于外部调用传送指令
     */
    @Override
    public byte[] transceive(String commandHex) {
        byte[] response;
        try {
            // Logging happens when LogConfig.debug is false; when called from a Command this runs
            // on the worker thread.
            if(!LogConfig.debug){
                BmacLogger.info(TAG, "-> " + commandHex);
            }
            // IsoDep.transceive returns the full response APDU, status word included, and it is
            // passed back unparsed.
            response = isoDep.transceive(HexUtil.hexToBytes(commandHex));
            if(!LogConfig.debug){
                BmacLogger.info(TAG, "<- " + HexFormatter.format(response));
            }
        } catch (Exception e) {
            // Any exception from the hex conversion or the send becomes NfcException 10002; it
            // propagates out of the Command into CommandTask, which reports it through onError.
            throw sneakyThrow(new NfcException(10002));
        }
        return response;
    }

    // 在未声明受检异常的接口方法中抛出NfcException
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the Throwable is rethrown unchanged; the RuntimeException return
        // type lets callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * 用于统一执行指定的指令
     */
    private class CommandTask extends AsyncTask<Command, Integer, CommandResult> {

        /**
         * Written on the worker thread and read in onPostExecute on the main thread; AsyncTask
         * orders the two steps.
         */
        private Exception exception;

        @Override
        protected CommandResult doInBackground(Command... params) {
            CommandResult result = null;
            try {
                // Only the first Command is run, and Errors are not caught here.
                result = params[0].execute(IsoDepCommandExecutor.this);
            } catch (Exception exception) {
                exception.printStackTrace();
                this.exception = exception;
            }
            return result;
        }

        @Override
        protected void onPostExecute(CommandResult commandResult){
            super.onPostExecute(commandResult);
            // onStart fires after the work has finished, just before the result or error callback,
            // not when the command begins.
            listener.onStart();
            if (exception != null) {
                // On failure the result is null and only onError is called.
                listener.onError(exception);
            } else {
                listener.onResult(commandResult);
            }
        }
    }

    private class NoOpListener implements CommandListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onChannelOpened(int channel) {
        }

        @Override
        public void onResult(CommandResult result) {
        }

        @Override
        public void onError(Exception exception) {
        }

        @Override
        public void onChannelReady(int channel) {
        }

    }

}
