/*
 * Sets the icon of a frame operator button, either straight from a drawable id or through
 * ToonConfigs by a config key.
 */
package com.syvero.toon.business.frame.utils;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.frame.view.frame.CustomOperatorView;

/**
 * Icons of the frame's operator buttons.
 */
public class ViewUtils {

    /**
     * Shows the drawable beside the button's text; with a config key, a configured drawable under
     * that key replaces it.
     */
    public static void showTextViewLeftDrawable(CustomOperatorView view, int drawableId, String configKey) {
        // Only a null key skips the config lookup; an empty key still goes to ToonConfigs, and
        // drawableId is passed along with it.
        if (configKey == null) {
            view.setImageShow(drawableId);
        } else {
            view.setImageShowDraw(ToonConfigs.getInstance().getDrawable(configKey, drawableId));
        }
    }
}
