package com.selratro.ccks;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the JNI side of the native "softkey" library (JNIUtil): the library is not here,
 * so loading it is skipped and starting its logging does nothing.
 */
@Implements(className = "com.selratro.ccks.JNIUtil", isInAndroidSdk = false)
public class ShadowJNIUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void init(Context context, int level, String out) {
    }
}
