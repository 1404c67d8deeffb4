/*
 * Map entry points: show a given latitude and longitude, or open the location map for a result,
 * optionally with transition animations.
 */
package com.syvero.map.provider;

import android.app.Activity;

public interface IMapProvider {

    void openMapShow(Activity ac, String title, double lat, double lng);

    void openLocationMap(Activity ac, int enterType, int requestCode);

    void openLocationMapForAnim(Activity ac, int enterType, int anim_sign, int animOpen, int animClose, int animJump,
                                int requestCode);
}
