// Stand-in for the 7moor customer-service SDK (com.moor.imkf.IMChatManager), which no registry
// serves. The SDK would connect to 7moor's servers with the app's access id; those can't be had
// here, so starting it always fails (InitListener.onInitFailed) and no agent groups are found.
package com.moor.imkf;

import android.content.Context;

public class IMChatManager {

    private static final IMChatManager sInstance = new IMChatManager();

    private InitListener mInitListener;

    public static IMChatManager getInstance() {
        return sInstance;
    }

    public void setOnInitListener(InitListener listener) {
        mInitListener = listener;
    }

    /** Starts the SDK for the user; no 7moor server is reachable, so it reports a failure. */
    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        if (mInitListener != null) {
            mInitListener.onInitFailed();
        }
    }

    /** The agent groups; with no started SDK there are none to get. */
    public void getPeers(GetPeersListener listener) {
        listener.onFailed();
    }
}
