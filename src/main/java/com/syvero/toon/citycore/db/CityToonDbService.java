/*
 * Keeps one open greenDAO database per logged-in user behind an enum singleton and hands out its
 * QR code message DAO. open reads the current user id and reuses the open database when it belongs
 * to that user; otherwise it closes it and opens that user's file. getQrCodeMsgItemDao opens
 * lazily. All three entry points are synchronized on the instance, so opening and closing never
 * interleave.
 */
package com.syvero.toon.citycore.db;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The city service's own per-user database ("<userId>_citytoon.db"), holding the consumed QR code
 * messages. open() after login, close() when the main screen goes.
 */
public enum CityToonDbService {
    INSTANCE;

    private static final int VERSION = 1;

    private DatabaseOpenHelper helper;
    private Database db;
    private QrCodeMsgItemDao qrCodeMsgItemDao;
    private String userId;

    public static CityToonDbService getInstance() {
        return INSTANCE;
    }

    /** Opens the database of the user now logged in; an open one of another user is closed first. */
    public synchronized void open() {
        String current = SharedPreferencesUtil.getInstance().getUserId();
        if (db != null && TextUtils.equals(current, userId)) {
            return;
        }
        close();
        userId = current;
        // The file name is the user id plus the suffix, so each user's messages live in a separate
        // file.
        helper = new CityToonOpenHelper(AppContextUtils.getAppContext(), current + "_citytoon.db");
        db = helper.getWritableDb();
        DaoConfig config = new DaoConfig(db, QrCodeMsgItemDao.class);
        // IdentityScopeType.None keeps no entity cache, so every load builds fresh QrCodeMsgItem
        // objects.
        config.initIdentityScope(IdentityScopeType.None);
        qrCodeMsgItemDao = new QrCodeMsgItemDao(config);
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        // The fields are cleared even when helper was null, so close() may be called any number of
        // times.
        helper = null;
        db = null;
        qrCodeMsgItemDao = null;
        userId = null;
    }

    /** The DAO of the consumed QR code messages; opens the database when needed. */
    public synchronized QrCodeMsgItemDao getQrCodeMsgItemDao() {
        if (qrCodeMsgItemDao == null) {
            open();
        }
        return qrCodeMsgItemDao;
    }

    private static class CityToonOpenHelper extends DatabaseOpenHelper {

        CityToonOpenHelper(Context context, String name) {
            // Only onCreate is overridden, so the table is created on the first open of a user's
            // file.
            super(context, name, VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // With ifNotExists set to true, a create on an existing table does nothing instead of
            // failing.
            QrCodeMsgItemDao.createTable(db, true);
        }
    }
}
