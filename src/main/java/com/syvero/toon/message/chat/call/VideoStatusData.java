/*
 * Holds one call participant's state: uid, feed, video SurfaceView, volume, and a bit set of
 * joined, video-muted and audio-muted flags. The join, leave, mute and unmute methods each set or
 * clear a single bit through setStatus and leave the other bits as they were. The is- methods test
 * those bits.
 */
package com.syvero.toon.message.chat.call;

import android.view.SurfaceView;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class VideoStatusData {
    public static final int DEFAULT_VOLUME = 0;

    public static final int STATUS_JOINED = 1 << 0;
    public static final int STATUS_VIDEO_MUTED = 1 << 1;
    public static final int STATUS_AUDIO_MUTED = 1 << 2;
    /**
     * A participant created with this value starts not joined and with video muted.
     */
    public static final int STATUS_DEFAULT = STATUS_VIDEO_MUTED;

    private SurfaceView view;
    private int uid;
    private TNPFeed feed;

    /**
     * Bit 0 means joined, bit 1 video muted, bit 2 audio muted. For example, STATUS_DEFAULT is 2,
     * join() makes it 3, muteAudio() then 7, and unMuteVideo() then 5. setStatus replaces all bits
     * at once.
     */
    private int status;
    /**
     * Starts at DEFAULT_VOLUME. The grid adapter shows the speaking indicator only for values
     * above zero.
     */
    private int volume;

    public VideoStatusData(int uid, TNPFeed feed, SurfaceView view, int status) {
        setUid(uid);
        setFeed(feed);
        setView(view);
        setStatus(status);
        setVolume(DEFAULT_VOLUME);
    }

    public void join() {
        setStatus(getStatus() | STATUS_JOINED);
    }

    public void leave() {
        setStatus(getStatus() & ~STATUS_JOINED);
    }

    public void muteAudio() {
        setStatus(getStatus() | STATUS_AUDIO_MUTED);
    }

    public void unMuteAudio() {
        setStatus(getStatus() & ~STATUS_AUDIO_MUTED);
    }

    public void muteVideo() {
        setStatus(getStatus() | STATUS_VIDEO_MUTED);
    }

    public void unMuteVideo() {
        setStatus(getStatus() & ~STATUS_VIDEO_MUTED);
    }

    public boolean isJoined() {
        return (getStatus() & STATUS_JOINED) != 0;
    }

    public boolean isAudioMuted() {
        return (getStatus() & STATUS_AUDIO_MUTED) != 0;
    }

    public boolean isVideoMuted() {
        return (getStatus() & STATUS_VIDEO_MUTED) != 0;
    }

    @Override
    public String toString() {
        // The uid is printed as unsigned, so a uid of -1 shows as 4294967295.
        return "VideoStatusData{" +
                "mUid=" + (getUid() & 0xFFFFFFFFL) +
                ", mView=" + getView() +
                ", status=" + getStatus() +
                ", volume=" + getVolume() +
                '}';
    }

    public SurfaceView getView() {
        return view;
    }

    public void setView(SurfaceView view) {
        this.view = view;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
