/*
 * Router-exposed entry that starts ChatRecommendCardListActivity for a result, passing chat type,
 * own feed id and talker as extras.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.view.ChatRecommendCardListActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "chatRecommendProvider", scheme = "toon")
public class ChatRecommendProvider {
    /**
     * Reached as path /openChatRecommendActivity under host chatRecommendProvider and scheme toon.
     * The requestCode comes back to the caller's onActivityResult.
     */
    @RouterPath("/openChatRecommendActivity")
    public void openSendCardActivity(Activity activity, int chatType, String myFeedId, String talker, int requestCode) {
        Intent intent = new Intent(activity, ChatRecommendCardListActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        activity.startActivityForResult(intent, requestCode);
        // Slide-up enter animation; 0 means the outgoing activity gets no exit animation.
        activity.overridePendingTransition(R.anim.chat_recommend_push_up_in, 0);
    }
}
