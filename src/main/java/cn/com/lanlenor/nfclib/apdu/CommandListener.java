/*
 * Callbacks for channel setup and the outcome of an asynchronous command.
 */
package cn.com.lanlenor.nfclib.apdu;

public interface CommandListener {

    void onStart();

    void onChannelOpened(int channel);

    void onResult(CommandResult result);

    void onError(Exception exception);

    void onChannelReady(int channel);
}
