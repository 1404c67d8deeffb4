/*
 * Callback receiving a tapped photo's index and an isSingle flag.
 */
package com.syvero.content.view.image;

public interface PhotoTapListener {
    void onPhotoTap(int index, boolean isSingle);
}
