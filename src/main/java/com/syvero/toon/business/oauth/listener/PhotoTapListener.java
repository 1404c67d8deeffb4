/*
 * Callback for a tap on a photo, reporting its position and the mIsClick flag.
 */
package com.syvero.toon.business.oauth.listener;

public interface PhotoTapListener {
    void onPhotoTap(int position, boolean mIsClick);
}
