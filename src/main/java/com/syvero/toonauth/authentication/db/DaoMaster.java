/*
 * Entry point for the schema: creates the table through AuthCardInfoDao and hands out DaoSession
 * objects built from the DAO configurations registered here.
 */
package com.syvero.toonauth.authentication.db;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the authentication database ("BJDB"): its only table is auth_card_info.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AuthCardInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts this DAO's config into daoConfigMap, which both newSession methods pass
        // on.
        registerDaoClass(AuthCardInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one entity object per key within a session, so two loads of the same
        // row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
