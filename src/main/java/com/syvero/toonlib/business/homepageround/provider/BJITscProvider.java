/*
 * Declares one operation, openBJTsc, which takes an Activity, a URL, four JSON strings and an
 * item-click listener to report back through.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.listener.OnClickServeItemListener;

public interface BJITscProvider {
    void openBJTsc(Activity context, String exJson, String url, String ex2Json, String ex3Json, String ex4Json, OnClickServeItemListener listener);

}
