/*
 * Runs the screen for a single audio or video call on the Agora RtcEngine, and carries call
 * signalling to and from the peer. onCreate reads the intent extras and takes the outgoing or the
 * incoming path, which sets callStatus and shows the matching controls. onPostCreate then checks
 * permissions and the network, and initAgoraEngineAndJoinChannel creates the engine. An outgoing
 * call joins the channel at once, while an incoming call waits for onAnswerClicked. Engine
 * callbacks in mRtcEventHandler hop to the UI thread before touching views, peer signals arrive
 * through onNewIntent, and outgoing signals leave through sendOperationMessage. CallHandler runs
 * the timed steps, and the static instance and videoCall fields are shared with code outside the
 * activity.
 */
package com.syvero.toon.message.chat.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.SharedPreferencesUtils;
import com.syvero.toon.message.utils.TimeUtils;
import com.syvero.toon.message.utils.Utils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatVideoCallActivity extends BaseActivity {
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    private static final int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;
    /**
     * Delay in milliseconds before runnable redraws the timer; onRtcStats posts it after drawing
     * each stats value.
     */
    private static final int DELAY_SECOND_TIME = 1000;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the screen is
     * gone; a second onCreate replaces the first screen's reference.
     */
    private static ChatVideoCallActivity instance = null;
    /**
     * Read again from SharedPreferencesUtils on every stats callback; it stays 0 until another
     * part of the app stores an answer time, and onDestroy resets the stored value to 0.
     */
    private long timeEnterAnswer;
    /**
     * Stamped once in onCreate; onRtcStats subtracts the gap between this stamp and
     * timeEnterAnswer from the engine's total duration.
     */
    private long timeEnterVideo;
    /**
     * Last call duration computed in onRtcStats, shared with runnable, which shows it one step
     * ahead.
     */
    private int time;

    public static ChatVideoCallActivity getInstance() {
        return instance;
    }

    public String getChannelId() {
        return channelId;
    }

    public ConstantCall.CallStatus getCallStatus() {
        return callStatus;
    }

    public String getTalker() {
        return talker;
    }

    /**
     * Holds the transient audio focus requested in onCreate until onDestroy abandons it.
     */
    private AudioManager mAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        timeEnterVideo = TimeUtils.getSystemTime();
        instance = this;
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // The null listener means focus changes taken by other apps are not reported back to
            // this screen.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        Intent intent = getIntent();
        myFeedId = intent.getStringExtra("myFeedId");
        talker = intent.getStringExtra("talker");
        singleChat = intent.getBooleanExtra("singleChat", true);
        channelId = intent.getStringExtra("sessionId");
        peerTitle = intent.getStringExtra("operatorName");
        // Any operation string that ConstantCall does not recognise becomes INVALID, which closes
        // the screen below.
        callOperation = ConstantCall.getCallOperation(intent.getStringExtra("operation"));
        peerFeed = MessageModel.getInstance().getFeedByFeedId(talker);
        // A locally known feed for the talker overrides the operatorName extra as the title shown
        // to the user.
        if (peerFeed != null) {
            peerTitle = peerFeed.getTitle();
        }
        IMLog.log_d(LOG_TAG, "operation:" + callOperation);
        // In the INVALID branch finish() does not return, so the view wiring below still runs;
        // onPostCreate checks isFinishing before starting the call.
        if (callOperation == ConstantCall.CallOperation.INVALID) {
            IMLog.log_e(LOG_TAG, "Invalid call operation");
            finish();
        } else if (callOperation == ConstantCall.CallOperation.INITIATE_VIDEO_CALL || callOperation == ConstantCall.CallOperation.INITIATE_AUDIO_CALL) {
            // videoCall is static, so isVideoCall and every other reader see the mode of the
            // latest call, including later in-call switches.
            videoCall = callOperation == ConstantCall.CallOperation.INITIATE_VIDEO_CALL;
            onInitiateCall();
        } else if (callOperation == ConstantCall.CallOperation.INCOMING_VIDEO_CALL || callOperation == ConstantCall.CallOperation.INCOMING_AUDIO_CALL) {
            videoCall = callOperation == ConstantCall.CallOperation.INCOMING_VIDEO_CALL;
            onIncomingCall();
        } else {
            IMLog.log_e(LOG_TAG, "Invalid call operation:" + callOperation);
            finish();
            return;
        }

        // The timer view is looked up after the call path has run; showVideoTime and the answer
        // handler both write to it.
        mVideoTimeTextView = (TextView) findViewById(R.id.tv_video_in_call_time);

        // Tapping the small video tile swaps the local and remote views between the two
        // containers.
        findViewById(R.id.video_view_container_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchSurface();
            }
        });


    }

    private TextView mVideoTimeTextView;

    public static final String LOG_TAG = "ChatVideoCallActivity";
    private String myFeedId;
    private String talker;
    private String channelId;
    /**
     * Static and shared across instances; the two mode-switch handlers can change it during the
     * call, and isVideoCall reads it.
     */
    private static boolean videoCall = false;
    private boolean singleChat = true;
    private int callVersion = 0;
    private boolean muteAudio = false;
    /**
     * Speakerphone starts on; a wired headset, an audio route change or an audio-mode switch turns
     * it off.
     */
    private boolean handFree = true;

    private String peerTitle;
    private TNPFeed peerFeed;
    private ConstantCall.CallOperation callOperation;
    private ConstantCall.CallStatus callStatus = ConstantCall.CallStatus.IDLE;
    /**
     * Tells which container holds the local video: true during preview, false once the first
     * remote frame arrives, and flipped by onSwitchSurface. onLocalVideoMuteClicked uses it to
     * find the local surface.
     */
    private boolean localOnLargeSurface = false;
    /**
     * Set from the first decoded remote frame before setupRemoteVideo binds and tags the remote
     * surface with it.
     */
    private int agoraRemoteUid;


    /**
     * Shows the last computed duration plus one, so the display advances one second between stats
     * callbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showVideoTime(time + 1);
        }
    };

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        // The first denied permission that the call mode needs runs the cleanup once. An audio
        // call ignores camera and storage denials.
        for (int i = 0; i < permissions.size(); i++) {
            switch (permissions.get(i)) {
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.CAMERA:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (!videoCall && !Manifest.permission.RECORD_AUDIO.equals(permissions.get(i))) {
                        break;
                    }
                    // Operation 102 is the same code that hangup, back press and the no-answer
                    // timeout send, so the peer sees this exit the same way.
                    sendOperationMessage(102);
                    disableAllControl();
                    // CallHandler.MSG_CLOSE_ACTIVITY leaves the channel and finishes after 2 s, which
                    // gives the toast and the outgoing message time to go out.
                    handler.sendMessageDelayed(Message.obtain(handler, CallHandler.MSG_CLOSE_ACTIVITY), CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
                    return;
            }
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        if (videoCall && hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
            checkMobileNetwork();
        }
        if (!videoCall && hasPermission(Manifest.permission.RECORD_AUDIO)) {
            checkMobileNetwork();
        }
    }

    /**
     * Created while the activity is being built on the main thread, so every CallHandler message
     * is handled on the UI thread.
     */
    private CallHandler handler = new CallHandler();

    @Override
    protected void onDestroy() {
        // Teardown order: release focus, stop the ringtone, leave the channel while the engine
        // still exists, then destroy the shared engine.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
        // Cleared so that a later network or permission callback does not reuse the destroyed
        // engine state.
        rtcInited = false;
        ringtoneManager.stopRinging();
        ringtoneManager.release();
        leaveChannel();
        mRtcEngine = null;
        instance = null;
        RtcEngine.destroy();
        callStatus = ConstantCall.CallStatus.DISCONNECTED;
        // Drops pending delayed closes and the reminder, so no finish or toast runs against a
        // destroyed screen.
        handler.removeMessages(CallHandler.MSG_CLOSE_ACTIVITY);
        handler.removeMessages(CallHandler.MSG_PEER_NOT_ANSWER_CLOSE_ACTIVITY);
        handler.removeMessages(CallHandler.MSG_30_SEC_NOTIFY);
        // Resets the stored answer time so the next call screen shows no timer until a new answer
        // time is written.
        SharedPreferencesUtils.getInstance().putCallSuccessTime(0L);
        TimeUtils.onDestory();
        super.onDestroy();
    }

    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * Decides whether and when the engine starts: with no network a toast shows and the screen
     * closes without any signal to the peer; an outgoing call on Wi-Fi starts at once; on mobile
     * data the user must confirm in a dialog first.
     */
    void checkMobileNetwork() {
        boolean hasNetWork = NetWorkUtils.isNetworkAvailable(this);
        boolean isWiFi = NetWorkUtils.isWifi(this);
        boolean isMobile = NetWorkUtils.isMOBILE(this);
        if (!hasNetWork) {
            showLongToast(getString(R.string.call_no_network));
            finish();
        } else {
            if (hasNetWork && isWiFi && !isIncomingCall()) {
                initAgoraEngineAndJoinChannel();
            } else {
                if (isMobile) {
                    MessageModel.getInstance().showDialogWithNoTitle(this,
                            getString(isVideoCall() ? R.string.call_mobile_network_alert_video : R.string.call_mobile_network_alert_audio),
                            getString(R.string.cancel),
                            getString(R.string.call_mobile_network_continue),
                            new Resolve<Integer>() {
                                @Override
                                public void call(Integer result) {
                                    // The dialog reports a result of 2 or 1. Only result 2 ends
                                    // the call here. Result 1 starts the engine.
                                    if (result == 2) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendOperationMessage(102);
                                                disableAllControl();
                                                finish();
                                            }
                                        });
                                    } else if (result == 1) {
                                        initAgoraEngineAndJoinChannel();
                                    }
                                }
                            });
                } else {
                    // This runs for every connected case that is not outgoing-on-Wi-Fi when no
                    // dialog is shown. The rtcInited guard turns later calls into no-ops.
                    initAgoraEngineAndJoinChannel();
                }
            }
        }
    }

    /**
     * Posts to the UI thread so engine callbacks and dialog results, which may arrive on other
     * threads, can show toasts.
     */
    public final void showLongToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showVerboseToastLong(msg);
            }
        });
    }

    /**
     * True only for the two incoming operations; peer-signal operations set by onNewIntent also
     * make it false.
     */
    public boolean isIncomingCall() {
        return callOperation == ConstantCall.CallOperation.INCOMING_AUDIO_CALL
                || callOperation == ConstantCall.CallOperation.INCOMING_VIDEO_CALL;
    }


    private boolean rtcInited = false;
    private RtcEngine mRtcEngine;

    /**
     * The rtcInited flag makes this run at most once per screen, whichever of the permission,
     * dialog or network paths reaches it first.
     */
    private void initAgoraEngineAndJoinChannel() {
        if (rtcInited) return;
        rtcInited = true;
        if (isVideoCall()) {

            // Video path: engine, then video profile, then the local preview surface in the large
            // container. The profile and preview steps need mRtcEngine, so they must follow
            // initializeAgoraEngine.
            initializeAgoraEngine();
            localOnLargeSurface = true;
            setupVideoProfile();
            setupPreviewVideo();

            // An incoming video call only previews the camera; joining waits for onAnswerClicked
            // so the caller is not joined before the user accepts.
            if (callStatus == ConstantCall.CallStatus.INCOMING) {
                startPreview();
            } else {
                joinChannel();
            }

            // With a wired headset the speakerphone is turned off. The change is posted to the UI
            // thread because this method can be reached from a dialog callback.
            if (isWiredHeadSet()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handFree = false;
                        updateHandFreeControl();
                    }
                });
            }
        } else {
            initializeAgoraEngine();
            // An incoming audio call shows the caller's card and also waits for onAnswerClicked to
            // join.
            if (callStatus == ConstantCall.CallStatus.INCOMING) {
                showCenterPeerInfo();
            } else {
                joinChannel();
            }

        }
    }

    /**
     * Static so other classes can read the current mode without an activity reference.
     */
    public static boolean isVideoCall() {
        return videoCall;
    }


    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Own feed title for the push text; an empty string is used when the feed is not known
            // locally.
            String operatorName;
            TNPFeed myFeed = MessageModel.getInstance().getFeedByFeedId(myFeedId);
            if (myFeed != null) {
                operatorName = myFeed.getTitle();
            } else {
                operatorName = "";
            }
            // Only the caller sends the invite, and only after the join succeeds: 101 with the
            // audio-call text or 100 with the video-call text. An incoming call sends nothing
            // here.
            if (callOperation == ConstantCall.CallOperation.INITIATE_AUDIO_CALL) {
                sendOperationMessage(101, null, operatorName + getString(R.string.call_offline_invite_audio_call));
            }
            if (callOperation == ConstantCall.CallOperation.INITIATE_VIDEO_CALL) {
                sendOperationMessage(100, null, operatorName + getString(R.string.call_offline_invite_video_call));
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            // Only error code 101 is handled: a button-less dialog is shown on the UI thread and
            // the screen finishes on whatever result it reports.
            if (err == 101) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageModel.getInstance().showDialogWithNoBtn(ChatVideoCallActivity.this, "", getString(R.string.call_service_stop_and_exit), new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                finish();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // The timer shows only once an answer time greater than 0 has been stored.
            timeEnterAnswer = SharedPreferencesUtils.getInstance().getCallSuccessTime();
            if (timeEnterAnswer > 0) {
                // The gap between answer and screen entry is divided by 1000 and taken off the
                // total duration; for example, totalDuration 50 and a gap of 12000 give 50 - 12 =
                // 38.
                time = stats.totalDuration - (int) (timeEnterAnswer - timeEnterVideo) / 1000;
                ChatVideoCallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVideoTime(time);
                    }
                });
                // Posts runnable one second later so the display moves on to time + 1 before the
                // next stats value arrives.
                handler.postDelayed(runnable, DELAY_SECOND_TIME);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Warns only for uid 0, and only when the send or the receive quality is 4 or 5.
            if (uid == 0 && (txQuality == 4 || txQuality == 5 || rxQuality == 4 || rxQuality == 5)) {
                showToast(getString(R.string.call_quality_bad));
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Any uid other than this user's own stops the ringback and cancels both no-answer
            // timers. A join by this user's own uid changes nothing.
            if (uid != getMyUid()) {
                ringtoneManager.stopRinging();
                handler.removeMessages(CallHandler.MSG_PEER_NOT_ANSWER_CLOSE_ACTIVITY);
                handler.removeMessages(CallHandler.MSG_30_SEC_NOTIFY);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Any remote user going offline, for any reason, ends the call through
            // onRemoteUserLeft.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft();
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onUserEnableVideo(int uid, final boolean enabled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!enabled) {
                        onPeerSwitchAudioMode();
                    }
                }
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height,
                                              int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored first because setupRemoteVideo reads it when binding and tagging the
                    // remote surface.
                    agoraRemoteUid = uid;
                    // Both containers are emptied first; setupRemoteVideo only creates a surface
                    // in an empty container, so skipping the resets would leave the preview
                    // surface in place and bind no remote view.
                    resetLocalVideo();
                    resetRemoteVideo();
                    final FrameLayout container = (FrameLayout) findViewById(R.id.video_view_container_small);
                    container.setVisibility(View.VISIBLE);
                    // The local view moves to the small tile, which is made visible above, and the
                    // remote view takes the large one.
                    localOnLargeSurface = false;
                    ChatVideoCallActivity.this.setupInCallLocalVideo(false);
                    setupRemoteVideo(true);
                    hidePreviewCover();
                    hideTopPeerInfo();
                    hideCenterPeerInfo();
                }
            });
        }

        @Override
        public void onConnectionLost() {
            showToast(getString(R.string.call_connection_lost));
            handler.sendEmptyMessageDelayed(CallHandler.MSG_CLOSE_ACTIVITY, CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
        }

        @Override
        public void onAudioRouteChanged(final int routing) {
            super.onAudioRouteChanged(routing);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (routing) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                            handFree = false;
                            updateHandFreeControl();
                            break;
                        case -1:
                        case 3:
                        case 4:
                            handFree = true;
                            updateHandFreeControl();
                            break;
                    }
                }
            });
        }
    };

    private void initializeAgoraEngine() {
        try {
            // Camera id saved by onSwitchCameraClicked during an earlier call; -1 means none was
            // saved, and the engine then keeps its default camera.
            int cameraId = SharedPreferencesUtils.getInstance().getCameraId();
            String agora_app_id_ = "YOUR_AGORA_APP_ID";
            mRtcEngine = RtcEngine.create(getBaseContext(), agora_app_id_,
                    mRtcEventHandler);
            // Choosing the camera needs the RtcEngineImpl cast because the method is called on the
            // implementation type.
            if (cameraId != -1) {
                ((RtcEngineImpl) mRtcEngine).setVideoCamera(cameraId);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));

            // Any creation failure is logged and rethrown unchecked, which stops the screen rather
            // than running a call without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        // Enables video and sets profile 23 with swap false; it does nothing when engine creation
        // left mRtcEngine null.
        if (mRtcEngine != null) {
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoProfile(23, false);
        }
    }

    private void setupPreviewVideo() {
        if (mRtcEngine != null) {
            // The small tile stays hidden until the first remote frame; the local preview fills
            // the large container.
            findViewById(R.id.video_view_container_small).setVisibility(View.GONE);
            FrameLayout container = (FrameLayout) findViewById(R.id.video_view_container_large);
            SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
            surface.setZOrderMediaOverlay(true);
            container.addView(surface);
            // Render mode 3 and uid 0 bind the surface as this device's local view.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 3, 0));
        }
    }

    private void startPreview() {
        if (mRtcEngine != null) {
            mRtcEngine.startPreview();
        }
    }

    private void joinChannel() {
        // Joins with a null token, the sessionId extra as the channel name and getMyUid as the
        // uid, which is -1 when the stored user id is not numeric. The return status is only
        // logged, and success is reported through onJoinChannelSuccess.
        if (mRtcEngine != null) {
            int me = getMyUid();
            if (mRtcEngine != null) {
                int inStatus = mRtcEngine.joinChannel(null, channelId,
                        "Extra Optional Data", me);
                IMLog.log_d(LOG_TAG, "join channel status:" + inStatus);
            }
        }
    }

    public boolean isWiredHeadSet() {
        // Asks the system AudioManager each time; false when the service is unavailable.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean isWiredHeadSetOn = false;
        if (am != null) {
            isWiredHeadSetOn = am.isWiredHeadsetOn();
        }
        return isWiredHeadSetOn;
    }

    void updateHandFreeControl() {
        // Redraws the speakerphone icon from handFree; callers change the flag first and then call
        // this to keep the button in step.
        ImageView iv = (ImageView) findViewById(R.id.iv_voice_hand_free);
        iv.setImageResource(!handFree ? R.drawable.call_hand_free_status_closed : R.drawable.call_hand_free_status_opened);
        TextView tv = (TextView) findViewById(R.id.tv_voice_hand_free);
        tv.setText(getString(!handFree ? R.string.call_open_hand_free : R.string.call_open_hand_free));
    }

    void showCenterPeerInfo() {
        // The card is always made visible, but its name and avatar are filled only when the peer's
        // feed was found in onCreate.
        LinearLayout ll_center_peer_info = (LinearLayout) findViewById(R.id.ll_center_peer_info);
        ll_center_peer_info.setVisibility(View.VISIBLE);
        TextView tv_audio_peer_name = (TextView) findViewById(R.id.tv_audio_peer_name);
        ShapeImageView iv_avatar = (ShapeImageView) findViewById(R.id.iv_audio_peer_avatar);
        if (peerFeed != null) {
            tv_audio_peer_name.setText(peerFeed.getTitle());
            String cardType = MessageModel.getInstance().getCardType(peerFeed.getFeedId(), peerFeed.getTag());
            MessageModel.getInstance().showAvatar(peerFeed.getFeedId(), cardType, peerFeed.getAvatarId(), iv_avatar);
        }
    }


    /**
     * Plays the looping ringtone from the raw resource em_outgoing for both call directions; only
     * the volume differs.
     */
    class MyRingtoneManager {
        MediaPlayer mediaPlayer;
        AudioManager audioManager;

        /**
         * Each call builds a new MediaPlayer and replaces the field; any earlier player is not
         * stopped here.
         */
        public void ringing(boolean incoming) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(null);
                try {
                    // An IOException while loading or preparing is swallowed silently, so the call
                    // goes on without a ringtone.
                    AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.em_outgoing);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    float v = 0.5f;
                    // Incoming calls ring at volume 0.8 and outgoing calls at 0.5, on the music
                    // stream.
                    if (incoming) {
                        v = 0.8f;
                    }
                    mediaPlayer.setVolume(v, v);
                    mediaPlayer.prepare();
                    // Looping keeps it ringing until stopRinging runs on answer, reject, peer join
                    // or destroy.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                } catch (IOException e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void stopRinging() {
            // Stops only a player that is playing, so repeat calls and calls before ringing are
            // no-ops.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(.7f, .7f);
                mediaPlayer.stop();
            }
        }

        void release() {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setMicrophoneMute(false);
            }
        }
    }

    /**
     * Converts the stored user id to the numeric uid the engine needs; a null or non-numeric id
     * makes Integer.valueOf throw NumberFormatException, which is caught, and the method returns
     * -1.
     */
    static int getMyUid() {
        String myUid = SharedPreferencesUtil.getInstance().getUserId();
        int uid = -1;
        try {
            uid = Integer.valueOf(myUid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return uid;
    }


    private MyRingtoneManager ringtoneManager = new MyRingtoneManager();

    /**
     * Short form with no ext object and an empty push text.
     */
    void sendOperationMessage(int operation) {
        sendOperationMessage(operation, null, "");
    }

    void disableAllControl() {
        // Sets the ringing, video in-call and initiate control groups to disabled once the call is
        // ending, ahead of the delayed close.
        ViewGroup ringing_control = (ViewGroup) findViewById(R.id.ll_ringing_control);
        ringing_control.setEnabled(false);
        ViewGroup in_call_control = (ViewGroup) findViewById(R.id.ll_video_in_call_control);
        in_call_control.setEnabled(false);
        ViewGroup initiate_control = (ViewGroup) findViewById(R.id.ll_initiate_control);
        initiate_control.setEnabled(false);
    }

    /**
     * 发起音频或视频回调消息
     */
    void sendOperationMessage(int operation, JSONObject ext, String pushInfo) {
        // With either feed id empty nothing is sent, so the peer gets no signal in that case.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(talker)) {
            return;
        }
        MessageSender messageSender = new MessageSender();
        // 52 is passed unchanged to MessageSender together with the sender and receiver feed ids.
        messageSender.setSendInfo(52, myFeedId, talker);
        JSONObject obj = new JSONObject();
        try {
            // The payload has the form {"cmd":operation,"version":"1.0","ext":...}; org.json drops
            // the ext key when ext is null, which it is for every shown caller.
            obj.put("cmd", operation);
            obj.put("version", "1.0");
            obj.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messageSender.sendCallVideo(obj.toString(), pushInfo);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    checkPermissionAndInit();
                }
            }
        }, 100);
    }

    void checkPermissionAndInit() {
        // A false result ends the call and skips the checks below.
        boolean patch = CallUtils.patchCallPermission(this, true, videoCall);
        if (!patch) {
            sendOperationMessage(102);
            finish();
            return;
        }
        // Audio calls need only RECORD_AUDIO and video calls need CAMERA as well; the request
        // below always asks for all three permissions, and its results arrive in
        // onPermissionGranted or onPermissionDenied.
        if (videoCall && hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
            checkMobileNetwork();
        } else if (!videoCall && hasPermission(Manifest.permission.RECORD_AUDIO)) {
            checkMobileNetwork();
        } else {
            requestPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Outgoing path: status moves from IDLE to INITIATE, the waiting notice is shown in the layout
     * for the mode, and two timers are armed.
     */
    void onInitiateCall() {
        ensureStatusOrExit(callStatus, ConstantCall.CallStatus.IDLE);
        callStatus = ConstantCall.CallStatus.INITIATE;
        if (videoCall) {
            showTopPeerInfo();
            showCenterMessage(getString(R.string.call_waiting_peer_accept));
            hideCenterPeerInfo();
            hideCenterPeerNotice();
        } else {
            hideTopPeerInfo();
            showCenterPeerInfo();
            showCenterPeerNotice(getString(R.string.call_waiting_peer_accept));
            hideCenterMessage();
        }
        showInitiateControl();
        hideInComingControl();
        hideInCallControl();
        updateMuteControl();
        updateHandFreeControl();
        if (isVideoCall()) {
            // Turns the screen on, keeps it on and shows the call over the lock screen for video
            // calls.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            setAudioCallBackground();
            hideVideoSurfaceAll();
        }
        // The 30 s reminder and the 60 s auto-close are cancelled by a peer join, by onPeerAnswer
        // and by onDestroy; otherwise CallHandler sends 102 and closes at 60 s.
        handler.sendEmptyMessageDelayed(CallHandler.MSG_30_SEC_NOTIFY, CallHandler.TIME_DELAY_NOTIFY_PEER_NOT_ANSWER);
        handler.sendEmptyMessageDelayed(CallHandler.MSG_PEER_NOT_ANSWER_CLOSE_ACTIVITY, CallHandler.TIME_DELAY_CLOSE_ACTIVITY_PEER_NOT_ANSWER);
    }

    /**
     * Incoming path: status moves from IDLE to INCOMING, the ringtone starts, and the answer and
     * reject controls are shown. The engine starts later from onPostCreate in preview-only mode.
     */
    void onIncomingCall() {
        ensureStatusOrExit(callStatus, ConstantCall.CallStatus.IDLE);
        callStatus = ConstantCall.CallStatus.INCOMING;
        ringtoneManager.ringing(true);
        hideTopPeerInfo();
        hideCenterMessage();
        showCenterPeerInfo();

        showCenterPeerNotice(videoCall ? getString(R.string.call_offline_invite_video_call) : getString(R.string.call_offline_invite_audio_call));
        hideInitiateControl();
        showInComingControl();
        hideInCallControl();
        updateMuteControl();
        updateHandFreeControl();

        if (isVideoCall()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            setAudioCallBackground();
            hideVideoSurfaceAll();
        }
    }

    /**
     * Only the shared flag and the control rows change here; nothing is called on the engine.
     */
    void onPeerSwitchVideoMode() {
        showLongToast(getString(R.string.call_peer_switch_to_video_mode));
        videoCall = true;
        hideInCallControlVoice();
        showInCallControlVideo();
    }

    /**
     * Tells the peer, disables the controls and leaves the channel after 2 s, which gives the
     * toast and the message time to go out.
     */
    public void onHangupClicked(View view) {
        sendOperationMessage(102);
        showLongToast(getString(R.string.call_end_call));
        disableAllControl();
        handler.sendMessageDelayed(Message.obtain(handler, CallHandler.MSG_CLOSE_ACTIVITY), CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
    }

    public final void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showVerboseToast(msg);
            }
        });
    }


    /**
     * The view's selected state is the mute flag: selected means the local video is muted and the
     * icon is tinted with the primary color.
     */
    public void onLocalVideoMuteClicked(View view) {
        if (mRtcEngine != null) {
            ImageView iv = (ImageView) view;
            if (iv.isSelected()) {
                iv.setSelected(false);
                iv.clearColorFilter();
            } else {
                iv.setSelected(true);
                iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }

            mRtcEngine.muteLocalVideoStream(iv.isSelected());

            FrameLayout container = (FrameLayout) findViewById(localOnLargeSurface ? R.id.video_view_container_large : R.id.video_view_container_small);
            // The local surface, if any, is the first child of the container that holds it.
            SurfaceView surface = (SurfaceView) container.getChildAt(0);
            if (surface != null) {
                if (!localOnLargeSurface) {
                    // Only the small tile's surface changes its overlay order with the mute state;
                    // a local view in the large container is shown or hidden only.
                    surface.setZOrderMediaOverlay(!iv.isSelected());
                }
                surface.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Toggles audio mute through the view's selected state; this flag is separate from the
     * muteAudio field that onMuteAudio toggles, although both call muteLocalAudioStream.
     */
    public void onLocalAudioMuteClicked(View view) {
        if (mRtcEngine != null) {
            ImageView iv = (ImageView) view;
            if (iv.isSelected()) {
                iv.setSelected(false);
                iv.clearColorFilter();
            } else {
                iv.setSelected(true);
                iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }

            mRtcEngine.muteLocalAudioStream(iv.isSelected());
        }
    }

    /**
     * Local switch to audio: disables engine video, clears both video containers, shows the audio
     * card with speakerphone off, and tells the peer with operation 110.
     */
    public void onSwitchToAudioModeClicked(View view) {
        if (mRtcEngine != null) {
            videoCall = false;
            hideInCallControlVideo();
            showInCallControlVoice();
            mRtcEngine.disableVideo();
            resetLocalVideo();
            resetRemoteVideo();
            setAudioCallBackground();
            hideVideoSurfaceAll();
            hideTopPeerInfo();
            showCenterPeerInfo();
            setHandFree(false);
            showLongToast(getString(R.string.call_suggest_use_headphone));
            sendOperationMessage(110);
        }
    }

    void hideTopPeerInfo() {
        ((ViewGroup) findViewById(R.id.ll_top_peer_info)).setVisibility(View.GONE);
    }


    /**
     * Flips muteAudio, applies it to the engine and redraws the mute button; it does nothing
     * before the engine exists.
     */
    public void onMuteAudio(View view) {
        if (mRtcEngine != null) {
            muteAudio = !muteAudio;
            mRtcEngine.muteLocalAudioStream(muteAudio);
            updateMuteControl();
        }
    }

    void updateMuteControl() {
        ImageView iv = (ImageView) findViewById(R.id.iv_mute);
        iv.setImageResource(!muteAudio ? R.drawable.call_mute_status_false : R.drawable.call_mute_status_true);
        TextView tv = (TextView) findViewById(R.id.tv_mute);
        tv.setText(getString(!muteAudio ? R.string.call_mute : R.string.call_un_mute));
    }

    public void onSwitchCameraClicked(View view) {
        // The new camera id is saved only when switchCamera returns 0, so initializeAgoraEngine
        // opens the same camera on the next call.
        if (mRtcEngine != null && mRtcEngine.switchCamera() == 0) {
            try {
                int cameraId = Utils.getCameraId((RtcEngineImpl) mRtcEngine);
                SharedPreferencesUtils.getInstance().putCameraId(cameraId);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void onHandFreeClicked(View view) {
        if (mRtcEngine != null) {
            // Flips the speakerphone on the engine and redraws the button; ignored before the
            // engine exists.
            handFree = !handFree;
            mRtcEngine.setEnableSpeakerphone(handFree);
            updateHandFreeControl();
        }
    }


    public void onEndCallClicked(View view) {
        // Closes without signalling the peer; onDestroy still leaves the channel.
        finish();
    }

    public void onAnswerClicked(View view) {
        // The tag is a Boolean true that isAnswerClicked reads back from iv_ringing_answer.
        TimeUtils.getTimeOfSecond(mVideoTimeTextView);
        view.setTag(new Boolean(true));
        callStatus = ConstantCall.CallStatus.ANSWERING;
        ringtoneManager.stopRinging();
        // Operation 103 tells the caller the call was accepted before this side joins the channel.
        sendOperationMessage(103);
        hideInitiateControl();
        hideInComingControl();
        showInCallControl();
        hideTopPeerInfo();
        showCenterPeerInfo();
        hideCenterPeerNotice();
        // With a headset the speakerphone flag is cleared; without one, audio calls get a
        // headphone hint and speakerphone off, while video calls keep their current setting.
        if (isWiredHeadSet()) {
            handFree = false;
            updateHandFreeControl();
        } else if (!isVideoCall()) {
            showLongToast(getString(R.string.call_suggest_use_headphone));
            handFree = false;
            setHandFree(handFree);
        }
        // Incoming calls were only previewed or shown the card, so this is the first join; the
        // peer's onUserJoined on the other side then stops its ringback.
        joinChannel();
    }

    public void onRejectClicked(View view) {
        // Operation 104 tells the caller the call was rejected; the screen leaves the channel and
        // closes after the standard 2 s delay.
        ringtoneManager.stopRinging();
        sendOperationMessage(104);
        showLongToast(getString(R.string.call_end_call));
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        handler.sendMessageDelayed(Message.obtain(handler, CallHandler.MSG_CLOSE_ACTIVITY), CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
    }

    /**
     * Both containers are cleared before the flag flips, so each view is rebuilt in its new
     * container: local goes to large when the flag is true, and remote goes to the other
     * container.
     */
    public void onSwitchSurface() {
        resetLocalVideo();
        resetRemoteVideo();
        localOnLargeSurface = !localOnLargeSurface;
        setupInCallLocalVideo(localOnLargeSurface);
        setupRemoteVideo(!localOnLargeSurface);
    }


    /**
     * Only logs and calls finish; the caller's next steps still run while the activity closes.
     */
    void ensureStatusOrExit(ConstantCall.CallStatus currentStatus, ConstantCall.CallStatus expectedStatus) {
        if (currentStatus != expectedStatus) {
            IMLog.log_e("PushReceiver", "Initiate call, status conflict, current callStatus:" + callStatus + " expectedStatus: " + expectedStatus);
            finish();
        }
    }

    /**
     * Only valid while INITIATE. It sets speakerphone the same way as onAnswerClicked, shows the
     * in-call controls for the current mode, cancels both no-answer timers and moves to IN_CALL.
     */
    void onPeerAnswer() {
        if (callStatus != ConstantCall.CallStatus.INITIATE) {
            IMLog.log_e("PushReceiver", "Initiate call, status conflict, current callStatus:" + callStatus + " expectedStatus: " + ConstantCall.CallStatus.INITIATE);
            finish();
            return;
        }
        if (isWiredHeadSet()) {
            handFree = false;
            updateHandFreeControl();
        } else if (!isVideoCall()) {
            showLongToast(getString(R.string.call_suggest_use_headphone));
            setHandFree(false);
        }
        hideInitiateControl();
        hideInComingControl();
        showInCallControl();
        hideCenterPeerNotice();
        hideCenterMessage();
        handler.removeMessages(CallHandler.MSG_30_SEC_NOTIFY);
        handler.removeMessages(CallHandler.MSG_PEER_NOT_ANSWER_CLOSE_ACTIVITY);
        callStatus = ConstantCall.CallStatus.IN_CALL;
    }

    /**
     * Valid only while INITIATE; it shows the rejection, disables the controls and closes after 2
     * s without sending anything back.
     */
    void onPeerReject() {
        if (callStatus != ConstantCall.CallStatus.INITIATE) {
            IMLog.log_e("PushReceiver", "Initiate call, status conflict, current callStatus:" + callStatus + " expectedStatus: " + ConstantCall.CallStatus.INITIATE);
            finish();
            return;
        }
        showLongToast(getString(R.string.call_reject_invite));
        disableAllControl();
        handler.sendMessageDelayed(Message.obtain(handler, CallHandler.MSG_CLOSE_ACTIVITY), CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
    }

    /**
     * Accepted in any status; it closes after 2 s without sending anything back.
     */
    void onPeerHangup() {
        showLongToast(getString(R.string.call_peer_hangup));
        disableAllControl();
        handler.sendMessageDelayed(Message.obtain(handler, CallHandler.MSG_CLOSE_ACTIVITY), CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
    }

    void onPeerPauseVideo() {
    }

    void onPeerPauseAudio() {
    }

    void onPeerResumeVideo() {

    }

    void onPeerResumeAudio() {

    }


    /**
     * Reached from onUserEnableVideo(false). It does the same teardown as the local switch but
     * sends no operation, and it does nothing unless the call is still video and the engine
     * exists.
     */
    void onPeerSwitchAudioMode() {
        if (videoCall && mRtcEngine != null) {
            mRtcEngine.disableVideo();
            videoCall = false;
            hideInCallControlVideo();
            showInCallControlVoice();
            resetLocalVideo();
            resetRemoteVideo();
            setAudioCallBackground();
            hideVideoSurfaceAll();
            setHandFree(false);
            showLongToast(getString(R.string.call_suggest_use_headphone));
            showCenterPeerInfo();
        }
    }

    /**
     * Timed steps of the call; every delay is in milliseconds and every message runs on the UI
     * thread.
     */
    @UiThread
    class CallHandler extends Handler {
        public static final int MSG_CLOSE_ACTIVITY = 0;
        public static final int MSG_PEER_NOT_ANSWER_CLOSE_ACTIVITY = 1;
        public static final int MSG_30_SEC_NOTIFY = 2;
        /**
         * 60 s: with no answer, the caller gives up and closes.
         */
        public static final int TIME_DELAY_CLOSE_ACTIVITY_PEER_NOT_ANSWER = 60000;
        /**
         * 30 s: the caller is told to try again later, but the call keeps ringing.
         */
        public static final int TIME_DELAY_NOTIFY_PEER_NOT_ANSWER = 30000;
        /**
         * 2 s: delay used by every close that follows a toast.
         */
        public static final int TIME_DELAY_CLOSE_ACTIVITY = 2000;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_ACTIVITY:
                    // Leaves the channel before finish, because onDestroy runs later.
                    leaveChannel();
                    finish();
                    break;
                case MSG_PEER_NOT_ANSWER_CLOSE_ACTIVITY:
                    // Unlike the plain close, this tells the peer with 102 that the call ended.
                    showLongToast(getString(R.string.call_peer_not_answer));
                    sendOperationMessage(102);
                    leaveChannel();
                    finish();
                    break;
                case MSG_30_SEC_NOTIFY:
                    showToast(getString(R.string.call_suggest_call_later));
                    break;
            }
        }
    }

    void hideInCallControlVideo() {
        ((ViewGroup) findViewById(R.id.ll_video_in_call_control)).setVisibility(View.GONE);
    }

    void showInCallControlVideo() {
        ((ViewGroup) findViewById(R.id.ll_video_in_call_control)).setVisibility(View.VISIBLE);
    }

    void hideInCallControlVoice() {
        ((ViewGroup) findViewById(R.id.ll_voice_in_call_control)).setVisibility(View.GONE);
    }

    void showInCallControlVoice() {
        ((ViewGroup) findViewById(R.id.ll_voice_in_call_control)).setVisibility(View.VISIBLE);
    }

    /**
     * Black background used for every audio-mode layout.
     */
    void setAudioCallBackground() {
        ViewGroup contentContainer = (ViewGroup) findViewById(R.id.full_background);
        contentContainer.setBackgroundColor(Color.BLACK);
    }

    /**
     * Hides the whole surface area, both video containers included.
     */
    void hideVideoSurfaceAll() {
        ((ViewGroup) findViewById(R.id.layout_surface_container)).setVisibility(View.GONE);
    }


    /**
     * Updates the flag, applies it to the engine when one exists, and redraws the button, so it
     * also works before the engine starts.
     */
    public void setHandFree(boolean handFree) {
        this.handFree = handFree;
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(this.handFree);
        }
        updateHandFreeControl();
    }

    @Override
    public void onBackPressed() {
        // The peer is told before the default back handling closes the screen.
        sendOperationMessage(102);
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IMLog.log_d(LOG_TAG, "operation:" + callOperation);
        myFeedId = intent.getStringExtra("myFeedId");
        talker = intent.getStringExtra("talker");
        singleChat = intent.getBooleanExtra("singleChat", true);
        channelId = intent.getStringExtra("sessionId");
        callOperation = ConstantCall.getCallOperation(intent.getStringExtra("operation"));
        peerTitle = intent.getStringExtra("operatorName");
        if (callOperation == ConstantCall.CallOperation.INVALID) {
            IMLog.log_e(LOG_TAG, "Invalid call operation");
            finish();
            return;
        }
        // Answer and reject are checked against INITIATE twice, here and inside the handlers;
        // hangup is accepted in any status. The pause and resume handlers have no body, and other
        // operations are ignored.
        if (callOperation == ConstantCall.CallOperation.PEER_ANSWER) {
            ensureStatusOrExit(callStatus, ConstantCall.CallStatus.INITIATE);
            onPeerAnswer();

        } else if (callOperation == ConstantCall.CallOperation.PEER_REJECT) {
            ensureStatusOrExit(callStatus, ConstantCall.CallStatus.INITIATE);
            onPeerReject();

        } else if (callOperation == ConstantCall.CallOperation.HANGUP) {
            onPeerHangup();

        } else if (callOperation == ConstantCall.CallOperation.PAUSE_VIDEO) {
            onPeerPauseVideo();

        } else if (callOperation == ConstantCall.CallOperation.PAUSE_AUDIO) {
            onPeerPauseAudio();

        } else if (callOperation == ConstantCall.CallOperation.RESUME_VIDEO) {
            onPeerResumeVideo();

        } else if (callOperation == ConstantCall.CallOperation.RESUME_AUDIO) {
            onPeerResumeAudio();
        }
    }

    /**
     * Unbinds the local view and empties the small container, whichever container the local view
     * was in.
     */
    private void resetLocalVideo() {
        if (mRtcEngine != null) {
            mRtcEngine.setupLocalVideo(null);
            final FrameLayout container = (FrameLayout) findViewById(R.id.video_view_container_small);
            container.removeAllViews();
        }
    }

    /**
     * Unbinds the remote view and empties the large container; used together with resetLocalVideo,
     * the pair clears both containers.
     */
    private void resetRemoteVideo() {
        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(null);
            final FrameLayout container = (FrameLayout) findViewById(R.id.video_view_container_large);
            container.removeAllViews();
        }
    }

    void hideCenterPeerInfo() {
        LinearLayout ll_center_peer_info = (LinearLayout) findViewById(R.id.ll_center_peer_info);
        ll_center_peer_info.setVisibility(View.GONE);
    }

    /**
     * Shows peerTitle, which is the feed title or the operatorName extra, whichever was set last.
     */
    void showTopPeerInfo() {
        ViewGroup top_peer_info = (ViewGroup) findViewById(R.id.ll_top_peer_info);
        top_peer_info.setVisibility(View.VISIBLE);
        TextView tv_name = (TextView) findViewById(R.id.tv_video_peer_name);
        tv_name.setText(peerTitle);
    }

    void showInitiateControl() {
        ViewGroup initiate_control = (ViewGroup) findViewById(R.id.ll_initiate_control);
        initiate_control.setVisibility(View.VISIBLE);
    }

    void hideInitiateControl() {
        ((ViewGroup) findViewById(R.id.ll_initiate_control)).setVisibility(View.GONE);
    }

    void hideInComingControl() {
        ViewGroup incoming_control = (ViewGroup) findViewById(R.id.ll_ringing_control);
        incoming_control.setVisibility(View.GONE);
    }

    /**
     * Picks the video or voice control row from the shared mode flag at the time of the call.
     */
    void showInCallControl() {
        if (isVideoCall()) {
            showInCallControlVideo();
        } else {
            showInCallControlVoice();
        }
    }

    void showInComingControl() {
        ViewGroup incoming_control = (ViewGroup) findViewById(R.id.ll_ringing_control);
        incoming_control.setVisibility(View.VISIBLE);
    }

    void hideInCallControl() {
        hideInCallControlVideo();
        hideInCallControlVoice();
    }

    void showCenterPeerNotice(String msg) {
        TextView tv_audio_peer_notice = (TextView) findViewById(R.id.tv_audio_peer_notice);
        tv_audio_peer_notice.setVisibility(View.VISIBLE);
        tv_audio_peer_notice.setText(msg);
    }

    void hideCenterPeerNotice() {
        findViewById(R.id.tv_audio_peer_notice).setVisibility(View.GONE);
    }

    void showCenterMessage(String msg) {
        TextView tv_center_message = (TextView) findViewById(R.id.tv_center_message);
        tv_center_message.setText(msg);
        tv_center_message.setVisibility(View.VISIBLE);
    }

    void hideCenterMessage() {
        ((TextView) findViewById(R.id.tv_center_message)).setVisibility(View.GONE);
    }

    /**
     * Creates a fresh local surface in the chosen container; in the small tile it is raised as a
     * media overlay so it draws above the large view.
     */
    private void setupInCallLocalVideo(boolean onLargeSurface) {
        if (mRtcEngine != null) {
            FrameLayout target = (FrameLayout) findViewById(onLargeSurface ? R.id.video_view_container_large : R.id.video_view_container_small);
            SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
            target.addView(surface);
            if (!onLargeSurface) {
                surface.setZOrderMediaOverlay(true);
            }
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 3, 0));
        }
    }

    private void setupRemoteVideo(boolean onLargeSurface) {
        final FrameLayout container = (FrameLayout) findViewById(onLargeSurface ? R.id.video_view_container_large : R.id.video_view_container_small);
        // Binds only into an empty container, so it must follow the resets.
        if (container.getChildCount() < 1 && mRtcEngine != null) {
            SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
            container.addView(surface);
            if (!onLargeSurface) {
                surface.setZOrderMediaOverlay(true);
            }
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 3, agoraRemoteUid));
            // The uid tag lets onRemoteUserVideoMuted match a surface to the user whose video
            // changed.
            surface.setTag(agoraRemoteUid); // for mark purpose
        }
    }

    private void hidePreviewCover() {
        findViewById(R.id.preview_video_cover).setVisibility(View.GONE);
    }

    /**
     * Clears the remote container, leaves the channel and closes at once, with no delay and no
     * message to the peer.
     */
    private void onRemoteUserLeft() {
        final FrameLayout container = (FrameLayout) findViewById(R.id.video_view_container_large);
        container.removeAllViews();
        IMLog.log_d(LOG_TAG, "remote user left");
        leaveChannel();
        finish();
    }


    /**
     * Shows or hides the large container's first surface only when its uid tag equals the given
     * uid.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = (FrameLayout) findViewById(R.id.video_view_container_large);
        SurfaceView surface = (SurfaceView) container.getChildAt(0);

        Object tag = surface.getTag();
        if (tag != null && (Integer) tag == uid) {
            surface.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    /**
     * False until onAnswerClicked tags the answer view.
     */
    public boolean isAnswerClicked() {
        View view = findViewById(R.id.iv_ringing_answer);
        return view.getTag() != null ? (Boolean) view.getTag() : false;
    }

    /**
     * Shows the busy notice and closes after 2 s; nothing is sent back.
     */
    public void onPeerBusy() {
        showLongToast(getString(R.string.call_peer_busy));
        if (handler != null) {
            handler.sendEmptyMessageDelayed(CallHandler.MSG_CLOSE_ACTIVITY, CallHandler.TIME_DELAY_CLOSE_ACTIVITY);
        }
    }



    /**
     * 显示通话时间
     */
    private void showVideoTime(int time) {
        // TimeUtils.fromVideoTime turns the seconds value into display text; onRtcStats and
        // runnable both call this on the UI thread.
        mVideoTimeTextView.setText(TimeUtils.fromVideoTime(time));
    }
}
