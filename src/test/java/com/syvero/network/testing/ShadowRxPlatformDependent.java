/*
 * Swaps the class loader one RxJava 1 class uses for its platform check. It works as a Robolectric
 * shadow that the runner applies to that class, and no test calls it.
 */
package com.syvero.network.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads android.os.Build$VERSION through the system class loader, which under
 * Robolectric holds the plain android-all jar, whose Build cannot initialise (native
 * SystemProperties); the first Scheduler then fails with NoClassDefFoundError. This shadow hands
 * RxJava the sandbox's class loader, so it reads the sandbox's Build.VERSION like any app class.
 * Listed in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    /**
     * Matches the shadowed static method's signature, so every call to it inside the sandbox lands
     * here.
     */
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return android.os.Build.class.getClassLoader();
    }
}
