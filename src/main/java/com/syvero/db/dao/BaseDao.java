/*
 * Keeps the current user's two database connections and the sessions taken from them, and decides
 * for each DAO class which one to use. Subclasses call connectionToonDB before using their
 * accesses; it calls initAccess only when a database or session object has changed, so repeated
 * calls for the same connection do nothing more. getSession and getDatabase send a class to the
 * encrypted database when that database registers it, and otherwise to the plain one.
 */
package com.syvero.db.dao;

import com.syvero.db.dao.entity.DaoSession;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the DB managers: connects to the current user's plain (ToonDB) and encrypted
 * (ToonEncryDB) databases and hands out the session or database that holds a DAO's table.
 */
public abstract class BaseDao {

    /**
     * These four fields hold what the last connectionToonDB saw, and they serve only to detect a
     * change.
     */
    private ToonDB toonDB;
    private ToonEncryDB toonEncryDB;
    private DaoSession basicSession;
    private DaoSession encrySession;

    /**
     * 初始化各个表的 DataAccess; called whenever the connection changes (first connect, another
     * user, databases closed and opened again).
     */
    public abstract void initAccess();

    /**
     * Connects to the databases of the user now logged in, opening them if needed. The accesses
     * are built again when the databases differ from the ones last connected.
     */
    public void connectionToonDB() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        ToonDB db = ToonDB.create(userId);
        ToonEncryDB encryDB = ToonEncryDB.create(userId);
        DaoSession session = db == null ? null : db.getSession();
        DaoSession enSession = encryDB == null ? null : encryDB.getSession();
        // The objects are compared by reference, so any new database or session object, even for
        // the same user, rebuilds the accesses.
        if (db != toonDB || encryDB != toonEncryDB || session != basicSession || enSession != encrySession) {
            toonDB = db;
            toonEncryDB = encryDB;
            basicSession = session;
            encrySession = enSession;
            initAccess();
        }
    }

    /**
     * The session of the database that holds the table of this DAO class: the encrypted one when
     * it registers the class, else the plain one.
     */
    public <T> DaoSession getSession(Class<T> daoClass) {
        if (isEncrypted(daoClass)) {
            return toonEncryDB.getSession();
        }
        // Null when the plain database could not be created or before the first connectionToonDB.
        return toonDB == null ? null : toonDB.getSession();
    }

    /**
     * The database that holds the table of this DAO class.
     */
    public SQLiteDatabase getDatabase(Class daoClass) {
        if (isEncrypted(daoClass)) {
            return toonEncryDB.getDatabase();
        }
        return toonDB == null ? null : toonDB.getDatabase();
    }

    private boolean isEncrypted(Class daoClass) {
        return toonEncryDB != null && toonEncryDB.contains(daoClass);
    }
}
