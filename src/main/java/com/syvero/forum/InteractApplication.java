/*
 * Application that installs MultiDex once the base context is attached, so classes in secondary
 * dex files can load.
 */
package com.syvero.forum;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * 圈子模块Application
 */
public class InteractApplication extends Application{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
