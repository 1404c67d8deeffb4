/*
 * Receives photo taps by position, plus back and more-menu presses from video view.
 */
package com.syvero.toon.message.chat.interfaces;

public interface PhotoTapListener {
    void onPhotoTap(int position, boolean isClick);

    void onVideoBackPress();

    void onVideoMorePress(String feedId,String client);
}
