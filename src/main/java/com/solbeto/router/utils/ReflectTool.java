/*
 * Finds the current Application by reflectively calling the static
 * ActivityThread.currentApplication, and reads the debuggable bit from its ApplicationInfo flags.
 */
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
        Application app = currentApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The current Application that ActivityThread holds; null when there is none yet. */
    public static Application currentApplication() {
        try {
            // The method is static, so invoke takes a null receiver; any reflective failure yields
            // null, which debugable turns into false.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Throwable e) {
            // no ActivityThread here
            return null;
        }
    }
}
