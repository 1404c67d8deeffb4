/*
 * Routes an incoming intent, tagged with a "pushIntentType" extra, to a target screen and then
 * closes itself. Both onCreate and onNewIntent pass their intent to handleData. handleData opens
 * the main activity and then, depending on the type, a chat, a notice screen or a protocol URL,
 * and calls finish() at the end. onResume cancels all notifications through NotificationUtils.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.message.utils.NotificationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ChatTransitActivity  extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleData(intent);
    }

    private void handleData(Intent intent){
        // A missing extra gives -1, which falls through to the default branch.
        int intentType = intent.getIntExtra("pushIntentType", -1);

        switch (intentType) {
            // Types 1000 and 1001 differ only in the code passed to openChatActivity (52 or 53);
            // both read "myFeedId" and "talker".
            case 1000:
                MessageModel.getInstance().openMainActivity(this);
                String myFeedId = intent.getStringExtra("myFeedId");
                String talker = intent.getStringExtra("talker");
                ChatModel mChatModel = new ChatModel();
                mChatModel.openChatActivity(this, 52, myFeedId, talker, 0);

                break;

            case 1001:
                MessageModel.getInstance().openMainActivity(this);
                myFeedId = intent.getStringExtra("myFeedId");
                talker = intent.getStringExtra("talker");
                ChatModel mModel = new ChatModel();
                mModel.openChatActivity(this, 53, myFeedId, talker, 0);

                break;

            case 1004:
                MessageModel.getInstance().openMainActivity(this);
                String title = intent.getStringExtra("title");
                talker = intent.getStringExtra("talker");
                boolean isNoticeSecretaryFeed = intent.getBooleanExtra("secretary", false);

                // With the "secretary" flag set, the talker opens as a chat with code 51 and no
                // feed id; otherwise its notice detail opens using the "title" extra.
                if (isNoticeSecretaryFeed) {
                    ChatModel mChatModel1 = new ChatModel();
                    mChatModel1.openChatActivity(this, 51, null, talker, 0);
                } else {
                    CatalogShellModel mCatelogShellModel = new CatalogShellModel();
                    mCatelogShellModel.openNoticeMsgDetail(this, talker, null, title);
                }
                break;

            default:

                String url = intent.getStringExtra("url");
                // A non-empty "url" is URL-decoded as UTF-8, keeping the raw string if decoding
                // throws, and opened through openToonProtocal; otherwise all extras are handed to
                // the main activity.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MessageModel.getInstance().openMainActivity(this);
                    MessageModel.getInstance().openToonProtocal(this, null, url);
                } else {
                    MessageModel.getInstance().openMainActivityForBundle(this, intent.getExtras());
                }
                break;
        }

        // Reached on every path, so this activity does not stay open after routing.
        finish();
    }

    /**
     * 页面可见时清除所有通知
     */
    @Override
    protected void onResume() {
        super.onResume();
        NotificationUtils.getInstance().cancelAll();
    }


}
