// Stand-in for the Umeng share SDK's context holder (com.umeng.socialize.utils.ContextUtil), which
// no registry serves: a share SDK, so a plain stand-in. It gives the context the SDK holds once it is
// set up: the running application's (the post-login sync service runs only when it has one).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    public static Context getContext() {
        try {
            // Reads the running application by reflection, not a context stored at SDK setup.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
