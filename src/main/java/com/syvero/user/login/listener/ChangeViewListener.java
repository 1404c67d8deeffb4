/*
 * Callback receiving an action string plus an Android Bundle of extra values.
 */
package com.syvero.user.login.listener;

import android.os.Bundle;

public interface ChangeViewListener {

    void showChangeView(String action, Bundle bundle);

}
