/*
 * Installs MultiDex support as soon as the base context is attached, before the application's
 * onCreate runs.
 */
package com.syvero.search.view;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class SearchApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
