/*
 * Stand-in for the SQLite Android Bindings (org.sqlite.database.sqlite.SQLiteDatabase), a bundled
 * native SQLite build that no registry serves. Every call is handed on to the platform
 * android.database.sqlite database; extensions of the bundled build (such as its FTS tokenizers)
 * are not there.
 */
package org.sqlite.database.sqlite;

import android.database.Cursor;

public class SQLiteDatabase {

    /** Factory for query cursors; kept for the open-helper signature. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    android.database.sqlite.SQLiteDatabase raw() {
        return db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
