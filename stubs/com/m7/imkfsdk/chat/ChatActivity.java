// Stand-in for the 7moor customer-service SDK's chat screen (com.m7.imkfsdk.chat.ChatActivity),
// which no registry serves. A plain screen titled with the agent group it opens for ("PeerId"; an
// empty one is the default agent), saying that no agent is online: there is no 7moor service here.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;

import java.util.List;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setText("暂无客服在线");
        setContentView(notice);
        final String peerId = getIntent().getStringExtra("PeerId");
        setTitle("在线客服");
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                for (Peer peer : peers) {
                    if (peer.getId().equals(peerId)) {
                        setTitle(peer.getName());
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }
}
