/*
 * Exposes table creation to the router under scheme "toon" and host "DatabaseProvider". Each path
 * passes the user id, database version, entity classes and upgrade listener along unchanged.
 * "createTables" forwards them to ToonDB.create, and "createEncryTables" forwards them to
 * ToonEncryDB.create.
 */
package com.syvero.db.provider;

import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

@RouterModule(host = "DatabaseProvider", scheme = "toon")
public class DatabaseProvider implements IRouter {

    @RouterPath("createTables")
    public void createTables(String userId, int dbVersion, List<Class> createTables, IDBUpdateListener idbUpdateListener) {
        ToonDB.create(userId, dbVersion, createTables, idbUpdateListener);
    }

    @RouterPath("createEncryTables")
    public void createEncryTables(String userId, int dbVersion, List<Class> createTables, IDBUpdateListener idbUpdateListener) {
        ToonEncryDB.create(userId, dbVersion, createTables, idbUpdateListener);
    }
}
