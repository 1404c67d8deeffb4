/*
 * Builds the DaoMaster for the plain database from a class list, and creates or drops its tables
 * by calling each DAO's static createTable or dropTable through reflection. The list is kept in a
 * static field shared by all instances, so the table helpers called without a list act on whatever
 * list the last list-taking constructor was given. Sessions it creates carry only the registered
 * DAO configs.
 */
package com.syvero.db.dao;

import com.syvero.db.dao.entity.DaoMaster;
import com.syvero.db.dao.entity.DaoSession;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * DaoMaster of the plain per-user database (ToonDB): it registers only the DAO classes that
 * database holds, not every DAO of DaoMaster.
 */
public class DaoBasicMaster extends AbstractDaoMaster {

    /**
     * The tables of the plain database: the list ToonDB opened it with, or DaoClassList's basic
     * list when none was given.
     */
    private static List<Class> basicDaoClasses;

    public DaoBasicMaster(Database db) {
        this(db, null);
    }

    /**
     * Passing null keeps the stored list instead of clearing it; for example, a master built with
     * [A, B] and then one built with null both register A and B.
     */
    public DaoBasicMaster(Database db, List<Class> daoClasses) {
        super(db, DaoMaster.SCHEMA_VERSION);
        if (daoClasses != null) {
            basicDaoClasses = daoClasses;
        }
        for (Class daoClass : getDaoClasses(daoClasses)) {
            registerDaoClass(daoClass);
        }
    }

    /** Creates the tables of the plain database. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        createAllTables(db, basicDaoClasses, ifNotExists);
    }

    /** Creates the tables of the given DAO classes (the plain database's when null). */
    public static void createAllTables(Database db, List<Class> daoClasses, boolean ifNotExists) {
        invokeAll(getDaoClasses(daoClasses), "createTable", db, ifNotExists);
    }

    /** Drops the tables of the plain database. */
    public static void dropAllTables(Database db, boolean ifExists) {
        dropAllTables(db, basicDaoClasses, ifExists);
    }

    public static void dropAllTables(Database db, List<Class> daoClasses, boolean ifExists) {
        invokeAll(getDaoClasses(daoClasses), "dropTable", db, ifExists);
    }

    private static List<Class> getDaoClasses(List<Class> daoClasses) {
        if (daoClasses != null) {
            return daoClasses;
        }
        // Fallback order: the explicit list, then the stored one, then DaoClassList's basic list.
        return basicDaoClasses != null ? basicDaoClasses : DaoClassList.getBasicList();
    }

    /**
     * Calls the static createTable/dropTable(Database, boolean) of each DAO class; a failing
     * table does not stop the others.
     */
    static void invokeAll(List<Class> daoClasses, String methodName, Database db, boolean flag) {
        for (Class daoClass : daoClasses) {
            try {
                // The lookup needs the exact static signature (Database, boolean); a class without
                // it throws here, and the exception is only printed.
                Method method = daoClass.getMethod(methodName, Database.class, boolean.class);
                // The receiver is null because the method is static.
                method.invoke(null, db, flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Whether this master holds the table of the DAO class. */
    public boolean contains(Class daoClass) {
        return daoConfigMap.containsKey(daoClass);
    }

    @Override
    public DaoSession newSession() {
        // The default scope is IdentityScopeType.Session, so entities loaded in one session are
        // cached by key within it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
