// Stand-in for the Agora RTC SDK's engine implementation (io.agora.rtc.internal). It keeps the
// local settings the app makes; every call that needs the media service reports it unavailable.
package io.agora.rtc.internal;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngineImpl extends RtcEngine {

    /** error code the call screen shows as "call service stopped" */
    private static final int ERR_SERVICE_UNAVAILABLE = 101;
    private static final int ERR_FAILED = -1;

    private final Context mContext;
    private final IRtcEngineEventHandler mHandler;
    private int mVideoCamera = -1;
    private boolean mVideoEnabled;

    public RtcEngineImpl(Context context, IRtcEngineEventHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public int setVideoCamera(int cameraId) {
        mVideoCamera = cameraId;
        return 0;
    }

    @Override
    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    @Override
    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    @Override
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    @Override
    public int startPreview() {
        // Fails, unlike Agora, which returns 0 when the preview starts.
        return ERR_FAILED;
    }

    @Override
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (mHandler != null) {
            // The error reaches the handler at once on the caller's thread, before joinChannel
            // returns, whereas Agora reports join results later from its own callback thread.
            mHandler.onError(ERR_SERVICE_UNAVAILABLE);
        }
        return ERR_FAILED;
    }

    @Override
    public int leaveChannel() {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return ERR_FAILED;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }
}
