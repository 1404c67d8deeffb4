// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: an
// analytics SDK, so a plain stand-in that lets the code run; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Would fetch the online parameters of the app from Umeng; there is no Umeng here. */
    public static void updateOnlineConfig(Context context) {
    }
}
