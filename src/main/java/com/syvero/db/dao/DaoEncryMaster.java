/*
 * Same shape as DaoBasicMaster for the encrypted database, but it keeps no static list: every call
 * without a list falls back to DaoClassList's encrypted list. BaseDao relies on contains to send a
 * DAO class here instead of to the plain database.
 */
package com.syvero.db.dao;

import com.syvero.db.dao.entity.DaoMaster;
import com.syvero.db.dao.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * DaoMaster of the encrypted per-user database (ToonEncryDB): it registers only the DAO classes
 * that database holds.
 */
public class DaoEncryMaster extends AbstractDaoMaster {

    public DaoEncryMaster(Database db) {
        this(db, null);
    }

    public DaoEncryMaster(Database db, List<Class> daoClasses) {
        super(db, DaoMaster.SCHEMA_VERSION);
        for (Class daoClass : getDaoClasses(daoClasses)) {
            registerDaoClass(daoClass);
        }
    }

    /** Creates the tables of the given DAO classes (DaoClassList's encrypted list when null). */
    public static void createAllTables(Database db, List<Class> daoClasses, boolean ifNotExists) {
        // Reuses the reflective loop of DaoBasicMaster, where one failing class does not stop the
        // rest; it is visible here because both classes are in the same package.
        DaoBasicMaster.invokeAll(getDaoClasses(daoClasses), "createTable", db, ifNotExists);
    }

    public static void dropAllTables(Database db, List<Class> daoClasses, boolean ifExists) {
        DaoBasicMaster.invokeAll(getDaoClasses(daoClasses), "dropTable", db, ifExists);
    }

    private static List<Class> getDaoClasses(List<Class> daoClasses) {
        return daoClasses != null ? daoClasses : DaoClassList.getEncryList();
    }

    /** Whether the encrypted database holds the table of this DAO class. */
    public boolean contains(Class daoClass) {
        // The map is filled by registerDaoClass in the constructor, so this is true exactly for
        // the classes of the list used there.
        return daoConfigMap.containsKey(daoClass);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
