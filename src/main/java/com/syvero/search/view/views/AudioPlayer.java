/*
 * Plays an audio stream from a URL, switched on and off by taps on a single image inflated from
 * view_audio. A tap calls load(), which lazily builds a MediaPlayer, gives it the URL and prepares
 * it asynchronously; onPrepared then starts playback. The next tap calls stop(), and completion or
 * an error also release the player. Each path that ends playback releases player and sets it to
 * null, so the next load() builds a fresh instance; setUrl must be called before a tap for
 * anything to play.
 */
package com.syvero.search.view.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.solvotec.logger.log.ToonLog;

import java.io.IOException;

public class AudioPlayer extends RelativeLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    MediaPlayer player;
    String tag = "MediaPlayerUtil";
	private ImageView audioImg;
	/**
	 * Flipped on every tap and never by completion or errors, so it tracks taps rather than
	 * whether sound is playing.
	 */
	private boolean isStart;
	private String url;

	public AudioPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        
    }

    public AudioPlayer(Context context) {
        this(context, null);
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	private void init() {
        View view = View.inflate(getContext(),R.layout.view_audio, this);
        audioImg = (ImageView)view.findViewById(R.id.audioImg);
		setListners();
	}

	private void setListners() {
		audioImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isStart) {
					load();
					isStart = true;
					ToonLog.log_d(tag, "开始播放，isStart：" + isStart);
				} else {
					stop();
					isStart = false;
					ToonLog.log_d(tag, "停止播放，isStart：" + isStart);
				}
			}
		});
	}
	
	public void setUrl(String url){
		this.url = url;
	}

    /**
     * create Object of MediaPlayer
     * @return MediaPlayer
     */
    private MediaPlayer createMedia() {
        if (player == null) {
            player = new MediaPlayer();
            ToonLog.log_d(tag, "new的时候getDuration():"+player.getDuration());
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset() puts the new player in the idle state that setDataSource in load() requires.
            player.reset();
            ToonLog.log_d(tag, "reset()的时候getDuration():"+player.getDuration());
        }
        return player;
    }

    /**
     * set src and prepared a player
     */
    public void load() {
        try {
            createMedia();
            
            // With a null or empty url the player is still created but never prepared, so nothing
            // plays.
            if (player != null && !TextUtils.isEmpty(url)) {
                player.setDataSource(url);
                // Preparation runs in the background; playback begins in onPrepared, not here.
                player.prepareAsync();
                
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
    /**
     * stop and release player
     */
    public void stop() {
        if (player != null) {
            // Rewinds before stopping, then release() frees the native player, and nulling the
            // field lets createMedia build a new one.
            player.seekTo(0);
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE stops playback; INVISIBLE leaves it running.
        if (visibility == View.GONE) {
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // mp is the player built in createMedia; start() checks isPlaying before starting it.
        player = mp;
        start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToonLog.log_d("tag", "无法播放语音");
        player.release();
        player = null;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ToonLog.log_d("tag", "语音播放完成");
        player.release();
        player = null;
    }
}
