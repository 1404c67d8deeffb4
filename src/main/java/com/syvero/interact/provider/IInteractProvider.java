/*
 * Contract for opening news detail screens and dispatching interact protocol strings from an
 * Activity.
 */
package com.syvero.interact.provider;

import android.app.Activity;

public interface IInteractProvider {

    void openNewsDetail(Activity activity, String content_id);

    void handlerInteractProtocol(String eventName, String title, Activity activity, String url);
}
