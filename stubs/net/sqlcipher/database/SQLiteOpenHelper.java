/*
 * Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteOpenHelper), whose served AAR
 * holds native code only. It opens the file with the platform android.database.sqlite open
 * helper and hands onCreate/onUpgrade/onOpen on with the database wrapped in the SQLCipher type.
 * THE PASSWORD IS NOT APPLIED: the database file is plain SQLite.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper platformHelper;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The given factory is dropped and null passed, so cursors are always the platform's own,
        // whereas SQLCipher builds them with that factory.
        platformHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    /** The password is not applied (no SQLCipher here). */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        return wrap(platformHelper.getWritableDatabase());
    }

    /** The password is not applied (no SQLCipher here). */
    public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
        return wrap(platformHelper.getWritableDatabase());
    }

    /** The password is not applied (no SQLCipher here). */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return wrap(platformHelper.getReadableDatabase());
    }

    /** The password is not applied (no SQLCipher here). */
    public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
        return wrap(platformHelper.getReadableDatabase());
    }

    public synchronized void close() {
        platformHelper.close();
        database = null;
    }

    /** One wrapper per open platform database, so callers holding it see the same object. */
    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.raw() != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }
}
