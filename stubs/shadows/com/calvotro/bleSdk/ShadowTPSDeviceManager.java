package com.calvotro.bleSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the reader's native library "tps" (TPSDeviceManager): it is not here, so loading
 * it is skipped. Plain APDUs (protocol type 0) are framed in Java and never reach it.
 */
@Implements(className = "com.calvotro.bleSdk.TPSDeviceManager", isInAndroidSdk = false)
public class ShadowTPSDeviceManager {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
