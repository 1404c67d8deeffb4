/*
 * A self-contained video widget that inflates a layout holding a TextureView and plays a URL
 * through its own TrendVideoPlayPresenter. Each new URL tears down the previous presenter and
 * builds a fresh one. Pause, start and stop are passed on only after the presenter has been set up
 * without error.
 */
package com.syvero.content.player.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.R;
import com.syvero.content.player.TrendVideoPlayContract;
import com.syvero.content.player.TrendVideoPlayPresenter;

public class TrendsVideoView extends RelativeLayout implements TrendVideoPlayContract.View {

    private TrendVideoPlayContract.Presenter mPresenter;
    private TextureView textureView;
    private View rootView;
    private String videoUrl;
    /**
     * Becomes true once initPresenter completes without an exception; it gates pause, start and
     * stop.
     */
    private boolean isStart=false;

    public TrendsVideoView(Context context) {
        super(context);
        initView(context);
    }

    public TrendsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        rootView = inflate(context, R.layout.content_videoview_frame, this);
        textureView = (TextureView) rootView.findViewById(R.id.trends_video_texture_view);
    }

    public void setVideoUrl(String url, boolean isMute) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An earlier presenter is stopped and destroyed first, so its player is released before a
        // new one is created.
        if (mPresenter!=null){
            onDestroy();
        }
        mPresenter = new TrendVideoPlayPresenter(this);
        videoUrl = url;
        initPresenter(true);
    }

    private void initPresenter(boolean isMute){
        try {
            // Order matters: setting the surface creates the player, which the mute and path calls
            // then use.
            mPresenter.setVideoSurfaceView(textureView);
            mPresenter.setMute(isMute);
            mPresenter.setPrepareVideoPath(videoUrl);
            isStart=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These presenter callbacks are left empty, so size, preparation, download and surface reports
     * do not change this view.
     */
    @Override
    public void setSurfaceViewParams(int width, int height) {

    }

    @Override
    public void onVideoDownloadFinish(String absolutePath) {

    }

    @Override
    public void onVideoDownloadProgress(double degree) {

    }

    @Override
    public void onVideoDownloadFail() {

    }

    @Override
    public void onVideoPrepare() {

    }

    @Override
    public void onSurfaceDestroy() {

    }

    @Override
    public void onSurfaceViewCreate() {

    }



    public void pauseVideo() {
        if (mPresenter != null && isStart) {
            mPresenter.pausePlay();
        }
    }

    public void startVideo() {
        if (mPresenter != null && isStart) {
            mPresenter.startPlay();
        }
    }

    /**
     * The presenter is created internally in setVideoUrl, so one passed in here is ignored.
     */
    @Override
    public void setPresenter(TrendVideoPlayContract.Presenter presenter) {

    }

    public void onDestroy(){
        if (mPresenter!=null){
            // Stops playback only if initialisation succeeded, then lets the presenter drop its
            // view and player.
            if (isStart){
                mPresenter.stopPlay();
            }
            mPresenter.onDestroyPresenter();
            mPresenter=null;
        }
    }
}
