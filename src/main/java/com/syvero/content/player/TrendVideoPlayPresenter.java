/*
 * Drives video playback and download for one view. Choosing a surface creates a TrendsVideoPlay
 * player whose events are forwarded to the view, and the path and control calls are passed on to
 * that player. Downloads go through SysCloudManager or UpDownManager, depending on the URL. The
 * view and the player live in fields that every callback reads; onDestroyPresenter clears both,
 * and each forward checks for null first, so callbacks arriving after teardown are dropped.
 * setVideoSurfaceView must run before setPrepareVideoPath, which uses the player without a null
 * check.
 */
package com.syvero.content.player;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.syvero.content.player.widget.TrendsVideoPlay;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;

public class TrendVideoPlayPresenter implements TrendVideoPlayContract.Presenter {

    private TrendVideoPlayContract.View mView;
    private TrendsVideoPlay mVideoPlay;

    public TrendVideoPlayPresenter(TrendVideoPlayContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        // A new player is created on every call and replaces the field; mView must still be set,
        // because its context is read here.
        mVideoPlay = new TrendsVideoPlay(mView.getContext(), surfaceView);
        try {
            mVideoPlay.setOnPlayListener(new TrendsVideoPlay.OnPlayListener() {
                @Override
                public void onPlayComplete() {
                    // Restarts playback when a run finishes; going through start() also requests
                    // audio focus again.
                    if (mVideoPlay != null)
                        mVideoPlay.start();
                }

                @Override
                public void changeSurfaceViewSize(int width, int height) {
                    // Size reports come from both video preparation and surface changes, and are
                    // passed straight on to the view.
                    if (mView != null) {
                        mView.setSurfaceViewParams(width, height);
                    }
                }

                @Override
                public void onPrepare() {
                    if (mView != null) {
                        mView.onVideoPrepare();
                    }
                }

                @Override
                public void onSurfaceViewDestroy() {
                    if (mView != null) {
                        mView.onSurfaceDestroy();
                    }
                }

                @Override
                public void onSurfaceViewCreate() {
                    if (mView != null) {
                        mView.onSurfaceViewCreate();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVideoSurfaceView(TextureView textureView) {
        // Same wiring as the SurfaceView overload; here the player attaches to the texture only
        // once its SurfaceTexture becomes available.
        mVideoPlay = new TrendsVideoPlay(mView.getContext(), textureView);
        try {
            mVideoPlay.setOnPlayListener(new TrendsVideoPlay.OnPlayListener() {
                @Override
                public void onPlayComplete() {
                    if (mVideoPlay != null)
                        mVideoPlay.start();
                }

                @Override
                public void changeSurfaceViewSize(int width, int height) {
                    if (mView != null) {
                        mView.setSurfaceViewParams(width, height);
                    }
                }

                @Override
                public void onPrepare() {
                    if (mView != null) {
                        mView.onVideoPrepare();
                    }
                }

                @Override
                public void onSurfaceViewDestroy() {
                    if (mView != null) {
                        mView.onSurfaceDestroy();
                    }
                }

                @Override
                public void onSurfaceViewCreate() {
                    if (mView != null) {
                        mView.onSurfaceViewCreate();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrepareVideoPath(String videoUrl) {
        // Null or empty URLs are ignored; otherwise the player resets and prepares asynchronously,
        // and playback begins from its onPrepared callback.
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoPlay.setVideoUrl(videoUrl);
        }
    }

    @Override
    public void download(String videoUrl) {
        // URLs that SysCloudManager recognises go to its own downloader; all others are fetched by
        // UpDownManager into the video cache directory with an .mp4 suffix.
        if (!SysCloudManager.getInstance().isSyswinUrl(videoUrl)) {
            UpDownManager.getInstance().downloadFile(videoUrl, CommonFilePathConfig.DIR_APP_CACHE_VIDEO,
                    ".mp4", new SimpleDownloadCallback() {
                        @Override
                        public void postDownloadProgress(long totalSize, long currentSize) {
                            // Progress is a fraction of the total. When the total is zero or
                            // negative, a fixed divisor of 1048576 bytes is used: 524288 bytes
                            // read reports 0.5, and a larger file reports values above 1.
                            double degree = (double) currentSize / (totalSize <= 0 ? 1024 * 1024 : totalSize);
                            if (mView != null) {
                                mView.onVideoDownloadProgress(degree);
                            }
                        }

                        @Override
                        public void postSuccess(File t) {
                            super.postSuccess(t);
                            // Only a non-empty absolute path is reported as finished.
                            String localPath = t.getAbsolutePath();
                            if (!TextUtils.isEmpty(localPath) && mView != null) {
                                mView.onVideoDownloadFinish(localPath);
                            }
                        }

                        @Override
                        public void postFail(File file, int progress) {
                            super.postFail(file, progress);
                            if (mView != null) {
                                mView.onVideoDownloadFail();
                            }
                        }
                    });
        } else {
            String filePath = CommonFilePathConfig.DIR_APP_CACHE_VIDEO + "/";
            // The cached file is named after the URL's hash code, so the same URL always maps to
            // the same file; a negative hash keeps its minus sign, for example -123456.mp4.
            filePath = filePath + videoUrl.hashCode() + ".mp4";
            final File saveFile = new File(filePath);
            SysCloudManager.getInstance().downloadToonFile(videoUrl, saveFile, new FileTransferCallback() {
                @Override
                public void onProgress(int referenceId, long currentBytes, long contentLength) {
                    // Both operands are doubles, so a contentLength of zero gives Infinity or NaN
                    // instead of throwing.
                    double degree = (double) currentBytes / contentLength;
                    if (mView != null) {
                        mView.onVideoDownloadProgress(degree);
                    }
                }

                @Override
                public void onFinish(int referenceId, String filePath) {
                    // The reported path is the file chosen above, not the filePath argument of the
                    // callback.
                    String localPath = saveFile.getAbsolutePath();
                    if (mView != null) {
                        mView.onVideoDownloadFinish(localPath);
                    }
                }

                @Override
                public void onFail(int referenceId) {
                    if (mView != null) {
                        mView.onVideoDownloadFail();
                    }
                }
            });
        }
    }

    @Override
    public void setMute(boolean isMute) {
        // Passing false leaves the current volume unchanged; true sets both channels to zero.
        if (mVideoPlay != null && isMute) {
            mVideoPlay.setNotVolume();
        }
    }

    @Override
    public void startPlay() {
        if (mVideoPlay != null) {
            mVideoPlay.start();
        }
    }

    @Override
    public void stopPlay() {
        if (mVideoPlay != null) {
            mVideoPlay.stop();
        }
    }

    @Override
    public void pausePlay() {
        if (mVideoPlay != null) {
            mVideoPlay.pause();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // mView is cleared first, so any player or download callback arriving during or after
        // teardown is not delivered.
        this.mView = null;
        if (mVideoPlay != null) {
            // stop() releases the player, and the reference is dropped.
            mVideoPlay.stop();
            mVideoPlay = null;
        }
    }
}
