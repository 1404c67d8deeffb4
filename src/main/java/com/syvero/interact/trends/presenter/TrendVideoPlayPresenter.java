/*
 * Drives trends video playback and video download for one view. setVideoSurfaceView has to run
 * first, because it creates the player that the path, start, stop and pause methods use without a
 * null check. Player and download callbacks report back through the view, and each checks it for
 * null. As a result, once onDestroyPresenter clears the view and stops the player, late callbacks
 * update nothing.
 */
package com.syvero.interact.trends.presenter;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.syvero.interact.trends.contract.TrendVideoPlayContract;
import com.syvero.interact.trends.util.TrendsVideoPlay;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;

public class TrendVideoPlayPresenter implements TrendVideoPlayContract.Presenter {

    private TrendsVideoPlay mVideoPlay;
    private TrendVideoPlayContract.View mView;

    public TrendVideoPlayPresenter(TrendVideoPlayContract.View view) {
        this.mView = view;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        // Each call builds a new player from the view's context and the given surface and replaces
        // the one held in the field.
        mVideoPlay = new TrendsVideoPlay(mView.getContext(), surfaceView);

        try {

            mVideoPlay.setOnPlayListener(new TrendsVideoPlay.OnPlayListener() {
                @Override
                public void onPlayComplete() {
                    // Restarting on completion makes the video loop until it is stopped or the
                    // presenter is destroyed.
                    if (mVideoPlay != null) mVideoPlay.start();
                }

                @Override
                public void changeSurfaceViewSize(int videoWidth, int videoHeight) {
                    if (mView != null) mView.setSurfaceViewParams(videoWidth, videoHeight);
                }

                @Override
                public void onPrepare() {
                    if (mView != null) mView.onVideoPrepare();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrepareVideoPath(String videoPath) {
        // A null or empty path is ignored, so no url is set on the player.
        if (!TextUtils.isEmpty(videoPath)) {
            mVideoPlay.setVideoUrl(videoPath);
        }
    }

    @Override
    public void download(String videoUrl) {
        //判断是否是syswin云
        if (!SysCloudManager.getInstance().isSyswinUrl(videoUrl)) {
            // URLs the cloud manager does not recognise go through the generic download manager
            // into the video cache directory with an .mp4 suffix.
            UpDownManager.getInstance().downloadFile(videoUrl, CommonFilePathConfig.DIR_APP_CACHE_VIDEO, ".mp4", new SimpleDownloadCallback() {
                @Override
                public void postDownloadProgress(long totalSize, long currentSize) {
                    // Progress is a fraction of the total. When the total is 0 or less, one MiB is
                    // used as the divisor, so 524288 bytes read reports 0.5 and larger downloads
                    // report above 1.
                    double result_double = (double) currentSize / (totalSize > 0 ? totalSize : (1024 * 1024));
                    if (mView != null) mView.onVideoDownloadProgress(result_double);
                }

                @Override
                public void postSuccess(File file) {
                    super.postSuccess(file);
                    String apkPath = file.getAbsolutePath();
                    if (!TextUtils.isEmpty(apkPath) && mView != null) {
                        mView.onVideoDownloadFinish(apkPath);
                    }
                }

                @Override
                public void postFail(File file, int errorid) {
                    super.postFail(file, errorid);
                    if (mView != null) mView.onVideoDownloadFail();
                }
            });
        } else {

            // Cloud files are saved in the video cache directory under the url's hashCode, so the
            // same url always maps to the same file; a hash of -12345 gives -12345.mp4.
            String fullpath = CommonFilePathConfig.DIR_APP_CACHE_VIDEO + "/";
            fullpath += videoUrl.hashCode() + ".mp4";
            final File saveFile = new File(fullpath);

            SysCloudManager.getInstance().downloadToonFile(videoUrl, saveFile, new FileTransferCallback() {

                @Override
                public void onProgress(int referenceId, long currentbytes, long totalbytes) {

                    double result_double = ((double) currentbytes) / ((double) totalbytes);
                    if (mView != null) mView.onVideoDownloadProgress(result_double);
                }

                @Override
                public void onFinish(int referenceId, String result) {
                    // The finish callback reports the local save path, not the result string the
                    // transfer passes back.
                    String apkPath = saveFile.getAbsolutePath();
                    if (mView != null) mView.onVideoDownloadFinish(apkPath);
                }

                @Override
                public void onFail(int referenceId) {
                    if (mView != null) mView.onVideoDownloadFail();
                }
            });
        }
    }

    @Override
    public void startPlay() {
        mVideoPlay.start();
    }

    @Override
    public void stopPlay() {
        mVideoPlay.stop();
    }

    @Override
    public void pausePlay() {
        mVideoPlay.pause();
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared before the player is stopped, so any callback fired during or after
        // the stop finds no view to update.
        mView = null;
        if (mVideoPlay != null) {
            mVideoPlay.stop();
            mVideoPlay = null;
        }
    }

}
