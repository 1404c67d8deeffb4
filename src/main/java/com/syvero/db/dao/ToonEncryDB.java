/*
 * Keeps one encrypted per-user database open through an EncryDatabase and exposes its session, raw
 * handle and table check. create stores the version, table list and upgrade listener in static
 * fields, then opens or reuses the single instance. The nested helper reads those fields when the
 * file is created or upgraded. The file name is the user ID plus "_toon_en.db", and the key is the
 * MD5 of the user ID when ToonMetaData.DATABASE_ENCRYPT is set.
 */
package com.syvero.db.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class ToonEncryDB {

    private static ToonEncryDB instance;
    private ToonDevOpenhelper helper;
    public EncryDatabase enDB;
    public String userId;
    public static String dbName;

    private static List<Class> abstractDao;
    private static int version = 1;
    private static IDBUpdateListener idbUpdateListener;

    /**
     * 模块加密的表
     *
     * @param createTables 传入需要创建模块加密表
     */
    public static synchronized ToonEncryDB create(String userId, int version, List<Class> createTables, IDBUpdateListener idbUpdateListener) {

        // The version is persisted only when it differs from the last one set here. A null
        // listener keeps the old one.
        if (ToonEncryDB.version != version) {
            SharedPreferencesUtil.getInstance().putToonUserEncryDbVersion(version);
        }
        ToonEncryDB.version = version;
        ToonEncryDB.abstractDao = createTables;
        if (idbUpdateListener != null) {
            ToonEncryDB.idbUpdateListener = idbUpdateListener;
        }
        return create(userId);
    }

    /**
     * 创建数据库
     * @param userId 用户ID
     */
    static synchronized ToonEncryDB create(String userId) {
        try {
            if (instance == null) {
                instance = new ToonEncryDB();
                instance.userId = userId;
                instance.open(userId);
            } else {
                // Unlike ToonDB, this does not check whether the database is open. Any different
                // non-empty userId closes the instance and opens that user's file, after deleting
                // the file a null userId produces.
                if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
                    // 清除以空用户ID创建的数据库
                    AppContextUtils.getAppContext().deleteDatabase("null_toon_en.db");
                    close();
                    instance = new ToonEncryDB();
                    instance.userId = userId;
                    instance.open(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("database", e + "Database create Exception");
            // Failures, including the RuntimeException from EncryDatabase.setDatabase, clear the
            // instance, so this returns null.
            close();
        }

        return instance;
    }

    private void open(String userId) {

        // dbName is static and is not cleared by close.
        dbName = userId + "_toon_en.db";
        helper = new ToonDevOpenhelper(AppContextUtils.getAppContext(), dbName, null);
        enDB = new EncryDatabase();
        String password = ToonMetaData.DATABASE_ENCRYPT ? EncryptUtil.getMD5Str(userId) : "";
        //开启加密时使用用户ID的MD5作为密钥
        enDB.setDatabase(helper, password, abstractDao);
    }


    /**
     * 关闭
     */
    public static void close() {
        if (instance != null) {
            if (instance.enDB != null)
                instance.enDB.close();
            if (!TextUtils.isEmpty(instance.userId)) {
                instance.userId = null;
            }
            if (instance.helper != null) {
                instance.helper.close();
            }
            instance.helper = null;
            instance = null;
        }
    }

    public DaoSession getSession() {
        // Returns null until open has created enDB, so callers must handle null.
        return enDB == null ? null : enDB.getSession();
    }

    public SQLiteDatabase getDatabase() {
        return enDB == null ? null : enDB.getEncryDatabase();
    }

    public boolean contains(Class clazz) {
        return enDB == null? false: enDB.getMaster().contains(clazz);
    }

    static class ToonDevOpenhelper extends DatabaseOpenHelper {

        public ToonDevOpenhelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory) {
            // The factory argument is ignored. version is read once here, when the helper is
            // built.
            super(context, name, version);
        }

        @Override
        public void onCreate(Database db) {
            DaoEncryMaster.createAllTables(db, abstractDao, true);
            // Runs the upgrade listener from version 0 right after the tables are created, so
            // migrations also run on a fresh file.
            onUpgrade(db, 0, version);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            try {
                Log.e("database", "----->update encrydb schema from version: " + oldVersion + "to" + newVersion);
                if (idbUpdateListener != null)
                    idbUpdateListener.onUpgrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("database", e + "----->Could not update encrydb schema from version: " + oldVersion + "to"
                        + newVersion);
                // Rethrown so the open fails and create's catch closes the instance.
                throw new RuntimeException(e);
            }
        }
    }
}
