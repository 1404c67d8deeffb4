/*
 * Opens the customer-service chat. init checks the network and picks the access id. If
 * CommonConfigs.isKFSDK already marks the chat SDK as ready, it lists support groups at once;
 * otherwise it initialises the SDK on the thread pool first. getPeers then shows a picker for
 * several groups, opens the chat screen for a single group, or opens it with an empty peer id when
 * there are none. The init callbacks set the readiness flag, so later calls skip initialisation.
 */
package com.syvero.toon.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.PeerDialog;
import com.m7.imkfsdk.utils.FaceConversionUtil;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.syvero.toon.R;
import com.syvero.toon.common.configs.CommonConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.List;

public class CustomServiceUtils {

    /**
     * Read by startKFService on a pool thread, so init assigns it before that task is submitted.
     */
    private String accessId;

    /**
     * Without a network, init shows a prompt and returns before accessId is assigned, so any
     * earlier value stays. An empty or null argument falls back to CommonConfigs.ACCESSID.
     */
    public void init(Context context,String accessId){
        if(!NetWorkUtils.isNetworkAvailable(context)){
            ToastUtil.showTextViewPrompt(R.string.common_000_001);
            return;
        }
        if(TextUtils.isEmpty(accessId)){
            this.accessId = CommonConfigs.ACCESSID;
        } else {
            this.accessId = accessId;
        }
        if(CommonConfigs.isKFSDK){
            getPeers(context);
        }else{
            // Runs only on the path where the SDK is not yet flagged ready; the pool task is not
            // awaited and runs alongside SDK initialisation.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    FaceConversionUtil.getInstace().getFileText(AppContextUtils.getAppContext());
                }
            });
            startKFService(context);
        }
    }

    private void getPeers(final Context context) {
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers){
                ToonLog.log_d("CustomServiceUtils","getPeers  success");
                // With several peers, the list is passed to PeerDialog, so the SDK's list object
                // must be Serializable. The context must be an Activity, or the cast throws
                // ClassCastException.
                if(peers.size()>1){
                    PeerDialog peerDialog = new PeerDialog();
                    Bundle b = new Bundle();
                    b.putSerializable("Peers", (Serializable) peers);
                    b.putString("type","init");
                    peerDialog.setArguments(b);
                    peerDialog.show(((Activity)context).getFragmentManager(), "");
                }else if(peers.size() == 1){
                    startChatActivity(context,peers.get(0).getId());
                }else{ //没有客服组时.直接跳转找一个默认客服接入
                    startChatActivity(context,"");
                }
            }
            @Override
            public void onFailed() {
                ToastUtil.showTextViewPrompt(R.string.common_000_001);
                ToonLog.log_d("CustomServiceUtils","getPeers  fail");
            }
        });
    }

    private void startKFService(final Context context){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is registered before init is called so that the init result is
                // delivered to it.
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        // Marks the SDK ready, so later init calls go straight to getPeers.
                        CommonConfigs.isKFSDK = true;
                        getPeers(context);
                        ToonLog.log_d("CustomServiceUtils","sdk init success");
                    }

                    @Override
                    public void onInitFailed() {
                        CommonConfigs.isKFSDK = false;
                        ToastUtil.showTextViewPrompt(R.string.common_000_001);
                        ToonLog.log_d("CustomServiceUtils","sdk init fail,please make sure accssid");
                    }
                });
                // The stored mobile number and user id are passed to the SDK as the user name and
                // user id.
                String userName = SharedPreferencesUtil.getInstance().getMobile();
                String userId = SharedPreferencesUtil.getInstance().getUserId();
                IMChatManager.getInstance().init(context,
                        "com.imkfsdk.toon.msgreceiver",
                        accessId,
                        userName,
                        userId
                );
            }
        });
    }

    private void startChatActivity(final Context context,String PeerId){
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("PeerId", PeerId);
        // FLAG_ACTIVITY_NEW_TASK lets the chat screen start from a non-Activity context such as
        // the application context.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chatIntent);
    }

}
