/*
 * Defines the interfaces that link a video screen to its playback presenter. The presenter is
 * given a surface, a video path or a URL to download, and the play controls. It reports download
 * progress, preparation, size changes and surface events back through the view's callbacks.
 */
package com.syvero.content.player;

import android.view.SurfaceView;
import android.view.TextureView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface TrendVideoPlayContract {

    interface View extends IBaseView<Presenter> {

        void onVideoDownloadFinish(String absolutePath);

        /**
         * degree is the completed fraction of the download, computed by the presenter as bytes
         * read over the total.
         */
        void onVideoDownloadProgress(double degree);

        void onVideoDownloadFail();

        void onVideoPrepare();

        //surfaceview change-->need to set params
        void setSurfaceViewParams(int width, int height);

        void onSurfaceDestroy();

        void onSurfaceViewCreate();
    }

    interface Presenter extends IBasePresenter<View> {

        void setVideoSurfaceView(SurfaceView surfaceView);

        void setVideoSurfaceView(TextureView textureView);

        void setPrepareVideoPath(String videoUrl);

        void download(String videoUrl);

        void setMute(boolean isMute);

        void startPlay();

        void stopPlay();

        void pausePlay();

    }
}
