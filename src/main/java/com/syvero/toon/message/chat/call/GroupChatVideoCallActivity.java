/*
 * Screen that shows only a title text and joins a video channel named by the intent's sessionId
 * extra through the Agora RtcEngine. Engine creation, enabling video and joining all run in one
 * try block. Any exception there logs the stack trace, shows a no-connection toast and finishes
 * the activity. onDestroy leaves the channel and destroys the engine only if one was created.
 */
package com.syvero.toon.message.chat.call;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.im.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Group (conference) call screen: it joins the session's channel with the members of the
 * operation; without a media engine it tells the user the call cannot be made and closes.
 */
public class GroupChatVideoCallActivity extends Activity {

    private static final String LOG_TAG = "GroupChatVideoCall";
    private RtcEngine mRtcEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.call_video_call);
        setContentView(title);
        String sessionId = getIntent().getStringExtra("sessionId");
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
            });
            mRtcEngine.enableVideo();
            // A null token, empty optional info and uid 0 are passed; under the Agora API, uid 0
            // lets the engine assign the user id.
            mRtcEngine.joinChannel(null, sessionId, "", 0);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            ToastUtil.showTextViewPrompt(getString(R.string.call_no_connection));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // mRtcEngine stays null when create threw, so this guard skips teardown for a screen that
        // never joined.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        super.onDestroy();
    }
}
