/*
 * Defines a video playback contract. The Presenter downloads a video, is given a path and a
 * SurfaceView, and controls play, pause and stop. The View receives download progress, completion
 * with a local path, failure, preparation and surface sizing.
 */
package com.syvero.interact.trends.contract;

import android.view.SurfaceView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface TrendVideoPlayContract{

    interface Presenter extends IBasePresenter<View> {
        void startPlay();
        void pausePlay();
        void stopPlay();
        void download(String videoUrl);
        void setPrepareVideoPath(String s);
        void setVideoSurfaceView(SurfaceView surfaceView);
    }

    interface View extends IBaseView<Presenter> {
        void onVideoDownloadFinish(String localPath);

        void onVideoDownloadProgress(double progress);

        void onVideoDownloadFail();

        void onVideoPrepare();

        void setSurfaceViewParams(int videoWidth, int video);

    }
}
