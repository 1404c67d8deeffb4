/*
 * Inflates a layout holding a VideoView and an action bar, wires the back and more buttons to the
 * listener, and starts playback on its own once the video is prepared. Callers set the path, can
 * mute it and set the pivot; start, pause and the action bar are then controlled from outside.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solvotec.im.R;

/**
 * Plays a video of a chat full screen, with a bar (back, more) that a tap shows and hides.
 */
public class ChatVideoPlayView extends FrameLayout {

    private final VideoView mVideoView;
    private final View mActionBar;
    private boolean isNoSound;
    private onVideoPlayCallBackListener mListener;

    public ChatVideoPlayView(Context context) {
        this(context, null);
    }

    public ChatVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this FrameLayout, so the findViewById calls below search the new
        // children.
        inflate(context, R.layout.chat_video_play_view, this);
        mVideoView = (VideoView) findViewById(R.id.surface);
        mActionBar = findViewById(R.id.video_play_action_bar);
        findViewById(R.id.video_play_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        findViewById(R.id.video_play_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMorePress();
                }
            }
        });
        // Playback begins as soon as the video is prepared, so calling setPrepareVideoPath is
        // enough to start it.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (isNoSound) {
                    // isNoSound is read at prepare time, so it must be set before the path;
                    // setting it afterwards does not mute a video that is already playing.
                    mp.setVolume(0, 0);
                }
                mp.start();
            }
        });
    }

    public void setOnVideoPlayListener(onVideoPlayCallBackListener listener) {
        mListener = listener;
    }

    public void setIsNoSound(boolean noSound) {
        isNoSound = noSound;
    }

    public void setPrepareVideoPath(String path) {
        // A null path is ignored and the current video stays loaded.
        if (path != null) {
            mVideoView.setVideoPath(path);
        }
    }

    /**
     * Size and place on screen of the thumbnail the video opens from.
     */
    public void setPicViewInfo(int width, int height, int x, int y) {
        // Puts the pivot at the thumbnail's centre so scaling around it grows from or shrinks back
        // to the thumbnail; width / 2f keeps half pixels, for example 101 gives 50.5.
        setPivotX(x + width / 2f);
        setPivotY(y + height / 2f);
    }

    public void startPlay() {
        mVideoView.start();
    }

    public void pausePlay() {
        // Pauses only while playing, so calling it on a stopped video does nothing.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    public void showActionBar() {
        mActionBar.setVisibility(VISIBLE);
    }

    public void dismissActionBar() {
        mActionBar.setVisibility(GONE);
    }

    public boolean isShowActionBar() {
        return mActionBar.getVisibility() == VISIBLE;
    }

    public interface onVideoPlayCallBackListener {
        void onBack();

        void onMorePress();
    }
}
