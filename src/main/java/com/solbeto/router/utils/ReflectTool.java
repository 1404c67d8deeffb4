package com.solbeto.router.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public final class ReflectTool {

    private ReflectTool() {
    }

    /**
     * Whether the running application is debuggable, read from the current Application that
     * ActivityThread holds; false when there is none yet.
     */
    public static boolean debugable() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (((Application) app).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Throwable e) {
            // no ActivityThread here
        }
        return false;
    }
}
