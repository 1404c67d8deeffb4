package com.syvero.toongine.nativeapi.common.page.pick;

import android.view.Gravity;

import com.syvero.adapter.R;

/**
 * Maps a dialog gravity to its default picker slide animation.
 */
public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * Get default animation resource when not defined by user
     *
     * @param gravity        dialog gravity
     * @param isInAnimation  in or out
     * @return resource id of animation resource
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation){
        // Only BOTTOM has an animation; every other gravity returns INVALID (-1).
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
        }
        return INVALID;
    }
}
