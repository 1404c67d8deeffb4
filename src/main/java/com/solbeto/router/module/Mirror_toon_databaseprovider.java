/*
 * Builds the route table for DatabaseProvider with two routes of the same signature, plain table
 * creation and encrypted table creation. Both run on the one DatabaseProvider made at
 * construction, through ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Route table of DatabaseProvider (host "DatabaseProvider"), in the form of the other route tables: per
 * lowercased path, the method under "_METHOD", its parameter names under "_AGRS" and its
 * parameter types under "_TYPES".
 */
public final class Mirror_toon_databaseprovider implements IMirror {

    private final Object original;
    private final HashMap mapping = new HashMap();

    public Mirror_toon_databaseprovider() throws Exception {
        // Needs a public no-argument constructor. Any failure here or in getMethod aborts building
        // the table.
        this.original = com.syvero.db.provider.DatabaseProvider.class.newInstance();
        // Positional callers pass userId, dbVersion, the list and the listener in this order. A
        // dbVersion given as the text "3" becomes the int 3, and a missing one is 0.
        mapping.put("/createtables_METHOD", original.getClass().getMethod("createTables", java.lang.String.class, int.class, java.util.List.class, com.syvero.db.interfaces.IDBUpdateListener.class));
        mapping.put("/createtables_AGRS", "userId,dbVersion,createTables,idbUpdateListener");
        mapping.put("/createtables_TYPES", "java.lang.String,int,java.util.List<java.lang.Class>,com.syvero.db.interfaces.IDBUpdateListener");
        // The encrypted variant takes the same four parameters under the same names, so one set of
        // params serves either path.
        mapping.put("/createencrytables_METHOD", original.getClass().getMethod("createEncryTables", java.lang.String.class, int.class, java.util.List.class, com.syvero.db.interfaces.IDBUpdateListener.class));
        mapping.put("/createencrytables_AGRS", "userId,dbVersion,createTables,idbUpdateListener");
        mapping.put("/createencrytables_TYPES", "java.lang.String,int,java.util.List<java.lang.Class>,com.syvero.db.interfaces.IDBUpdateListener");
    }

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
