/*
 * Application subclass whose onCreate only runs the platform default, adding no setup.
 */
package com.syvero.trends;

import android.app.Application;

public class TrendsApplication extends Application {

	@Override
    public void onCreate() {
        super.onCreate();
    }

}
