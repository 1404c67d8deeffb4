/*
 * Callback for a tap on a photo, reporting a position and a boolean flag.
 */
package com.syvero.interact.trends.view.scaleImageView;

/**
 * 图片触摸监听回调
 */
public interface PhotoTapListener {

    void onPhotoTap(int position, boolean flag);

}
