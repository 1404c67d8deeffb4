/*
 * Declares how to open the door guard from an Activity with a request code, optionally with a JSON
 * token.
 */
package com.syvero.doorguard.provider;

import android.app.Activity;

public interface IDoorGuardUserProvider {
    void openDoorGuard(Activity activity, int requestCode);

    void openDoorGuard(Activity activity, int requestCode, String tokenJson);
}
