/*
 * Keeps a single per-user greenDAO database open. create records the version, table list and
 * upgrade listener in static fields, then opens or reuses the one instance. The nested helper
 * reads those same static fields when the file is created or upgraded, so they must be set before
 * open runs. The session is static: each open replaces it and close clears it. getDatabase goes
 * back through create when its handle has gone stale.
 */
package com.syvero.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class ToonDB {

    private static ToonDB instance;
    private ToonSQLiteOpenhelper helper;
    private static DaoSession session;
    private Database db;
    private SQLiteDatabase sdb;

    private String userId;

    /**
     * These are static so the static nested helper can read them. create overwrites them on every
     * call, even when the existing instance is reused.
     */
    private static List<Class> abstractDao;
    private static int version = 1;
    private static IDBUpdateListener idbUpdateListener;

    private static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {

        public ToonSQLiteOpenhelper(Context context, String name,
                                    android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
            DaoBasicMaster.createAllTables(db, abstractDao, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            try {
                if (idbUpdateListener != null)
                    idbUpdateListener.onUpgrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
                ToonLog.log_e("database", e + "----->Could not migrate from schema from schema: " + oldVersion + "to"
                        + newVersion);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 数据库管理器
     *
     * @param userId       用户ID
     * @param version      数据库版本
     * @param createTables 需要创建的表
     */
    public static synchronized ToonDB create(String userId, int version, List<Class> createTables, IDBUpdateListener idbUpdateListener) {
        // The version is persisted only when it differs from the last value set here. Because the
        // field starts at 1, a first call with version 1 writes nothing.
        if (ToonDB.version != version) {
            SharedPreferencesUtil.getInstance().putToonUserDbVersion(version);
        }
        ToonDB.version = version;
        ToonDB.abstractDao = createTables;
        // A null listener leaves the previously registered one in place.
        if (idbUpdateListener != null) {
            ToonDB.idbUpdateListener = idbUpdateListener;
        }
        return create(userId);
    }

    /**
     * 创建数据库
     *
     * @param userId 用户ID
     */
    static synchronized ToonDB create(String userId) {
        try {
            if (instance == null) {
                instance = new ToonDB();
                instance.userId = userId;
                instance.open(userId);
            } else {
                // A same or empty userId returns the existing instance untouched. A different
                // userId, while the database is open, closes the instance and opens that user's
                // file. Before that it deletes the file a null userId produces, because null +
                // "_toon.db" becomes "null_toon.db".
                if (instance.db != null && !TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
                    // 清除以空用户ID创建的数据库
                    AppContextUtils.getAppContext().deleteDatabase("null_toon.db");
                    close();
                    instance = new ToonDB();
                    instance.userId = userId;
                    instance.open(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToonLog.log_e("database", e + "Database create Exception");
            // On any failure close clears the static instance, so this returns null.
            close();
        }

        return instance;
    }

    private void open(String userId) {

        String name = userId + "_toon.db";
        helper = new ToonSQLiteOpenhelper(AppContextUtils.getAppContext(), name, null);
        // Opening here is what runs the helper's onCreate or onUpgrade. onUpgrade rethrows
        // listener failures, so create's catch sees them.
        db = helper.getEncryptedWritableDb("");
        sdb = (SQLiteDatabase) db.getRawDatabase();
        DaoBasicMaster master = new DaoBasicMaster(db, abstractDao);
        session = master.newSession();

    }

    /**
     * 关闭
     */
    public static void close() {
        if (instance != null) {
            if (instance.db != null)
                instance.db.close();
            if (!TextUtils.isEmpty(instance.userId)) {
                instance.userId = null;
            }
            if (instance.helper != null) {
                instance.helper.close();
            }
            instance.helper = null;
            instance = null;
        }
        // The session is cleared even when there is no instance.
        session = null;
    }

    public static String getDBName() {
        return instance.helper != null ? instance.helper.getDatabaseName() : "";
    }

    public DaoSession getSession() {
        return session;
    }

    public SQLiteDatabase getDatabase() {
        if (sdb == null || !sdb.isOpen()) {
            ToonLog.log_e("database", "database not open!");
            // create with this object's userId either returns the live instance or reopens one.
            // Only sdb on this object is refreshed from it, not db or helper.
            ToonDB current = ToonDB.create(userId);
            if (current != null && current.db != null)
                sdb = (SQLiteDatabase) current.db.getRawDatabase();
        }
        return sdb;
    }

}
