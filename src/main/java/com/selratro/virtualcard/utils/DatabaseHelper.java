/*
 * Holds the single greenDAO DaoSession for virtualcard.db. setupDatabase must run before
 * getDaoSession returns anything but null.
 */
package com.selratro.virtualcard.utils;

import android.content.Context;

import com.selratro.virtualcard.bean.DaoMaster;
import com.selratro.virtualcard.bean.DaoSession;

/**
 * The SDK's greenDAO database (cards, certificates, certificate types).
 */
public class DatabaseHelper {
    private static final String DB_NAME = "virtualcard.db";
    private static DaoSession daoSession;

    public static synchronized void setupDatabase(Context context) {
        // Synchronized with this null check, the database is opened and the session built once,
        // however many threads call in.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
