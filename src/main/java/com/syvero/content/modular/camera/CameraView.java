package com.syvero.content.modular.camera;

import android.graphics.Bitmap;

/**
 * Callbacks the camera logic uses to drive the screen; the meaning of the type values in
 * resetState and confirmState is set by the caller.
 */
public interface CameraView{
    /**
     * 显示图片
     *
     * @param bitmap
     */
    void showPicture(Bitmap bitmap,boolean isVertical);

    /**
     * startPreview
     */
    void startPreviewCallback();

    /**
     * 播放视频
     *
     * @param bitmap
     * @param url
     */
    void playVideo(Bitmap bitmap, String url);

    /**
     * 停止视频播放
     */
    void stopVideo();

    /**
     * resetState
     */
    void resetState(int type);

    /**
     * confirmState
     *
     * @param type
     */
    void confirmState(int type);

    /**
     * handlerFocus
     *
     * @param x
     * @param y
     */
    boolean handlerFocus(float x, float y);

    /**
     * Shows a hint text on the camera screen.
     */
    void setTip(String tip);

}
