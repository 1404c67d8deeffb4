// Stand-in for the 7moor customer-service SDK (com.moor.imkf.IMChatManager), which no registry
// serves. The SDK would connect to 7moor's servers with the app's access id; those can't be had
// here. Starting it succeeds for any access id (an empty one fails), and the agent groups are the
// ones the customer-service account was given: addPeer plays the 7moor back office that sets them
// up (none unless given). No agent is online here, so a chat gets no answer.
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

public class IMChatManager {

    private static final IMChatManager sInstance = new IMChatManager();

    /** The account's agent groups, as the back office set them up. */
    private static final List<Peer> sPeers = new ArrayList<>();

    private InitListener mInitListener;

    private boolean mStarted;

    /** The SDK's listeners are told on the main thread. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static IMChatManager getInstance() {
        return sInstance;
    }

    /** The back office adds an agent group to the account; gives its id. */
    public static String addPeer(String name) {
        synchronized (sPeers) {
            String id = String.valueOf(10001 + sPeers.size());
            sPeers.add(new Peer(id, name));
            return id;
        }
    }

    public void setOnInitListener(InitListener listener) {
        mInitListener = listener;
    }

    /** Starts the SDK for the user with the app's access id; without one it fails. */
    public void init(Context context, String receiverAction, final String accessId, String userName, String userId) {
        final InitListener listener = mInitListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStarted = !TextUtils.isEmpty(accessId);
                if (listener == null) {
                    return;
                }
                if (mStarted) {
                    listener.oninitSuccess();
                } else {
                    listener.onInitFailed();
                }
            }
        });
    }

    /** The account's agent groups; a SDK that has not started gets none. */
    public void getPeers(final GetPeersListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    listener.onFailed();
                    return;
                }
                synchronized (sPeers) {
                    listener.onSuccess(new ArrayList<>(sPeers));
                }
            }
        });
    }
}
