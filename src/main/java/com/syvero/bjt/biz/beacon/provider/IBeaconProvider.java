/*
 * Declares one operation: open a browser page for a URL.
 */
package com.syvero.bjt.biz.beacon.provider;

import android.content.Context;

public interface IBeaconProvider {

    void openBrowser(Context context, String url);
}
