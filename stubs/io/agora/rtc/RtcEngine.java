// Stand-in for the Agora RTC SDK's engine (io.agora.rtc, native media code not served by any
// registry). There is no media service here: joining a channel fails and the handler is told the
// call service is unavailable (error 101, which the call screen handles by closing).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.video.VideoCanvas;

public abstract class RtcEngine {

    private static RtcEngineImpl sInstance;

    /**
     * The appId is never read, unlike Agora, which uses it to reach its service.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (sInstance == null) {
            sInstance = new RtcEngineImpl(context, handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    /**
     * A plain SurfaceView that nothing draws into, unlike Agora's renderer view.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

    public abstract int setupLocalVideo(VideoCanvas canvas);

    public abstract int setupRemoteVideo(VideoCanvas canvas);

    public abstract int startPreview();

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int muteLocalVideoStream(boolean muted);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int switchCamera();

    public abstract int setEnableSpeakerphone(boolean enabled);
}
