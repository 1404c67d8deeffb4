// Stand-in for the Umeng share SDK's context holder (com.umeng.socialize.utils.ContextUtil), which
// no registry serves: a share SDK, so a plain stand-in. It holds the context the SDK was set up
// with; nothing sets one here, so it gives null.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
