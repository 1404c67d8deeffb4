/*
 * Stand-in for the SQLite Android Bindings (org.sqlite.database.sqlite.SQLiteDatabase), a bundled
 * native SQLite build that no registry serves. Every call is handed on to the platform
 * android.database.sqlite database; extensions of the bundled build (such as its FTS tokenizers)
 * are not there. The platform SQLite has FTS4 but no FTS5, so a table the app creates with FTS5
 * is created with FTS4: UNINDEXED columns become notindexed= options and the bundled tokenizer
 * becomes unicode61.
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
        db.execSQL(fts5ToFts4(sql));
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(fts5ToFts4(sql), bindArgs);
    }

    /** "USING fts5(A UNINDEXED,B,tokenize = '...')" becomes "USING fts4(A,B,notindexed=A,tokenize=unicode61)". */
    static String fts5ToFts4(String sql) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)USING\\s+fts5\\s*\\((.*)\\)\\s*$").matcher(sql.trim());
        if (!m.find()) {
            return sql;
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder options = new StringBuilder();
        for (String part : m.group(1).split(",")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("tokenize")) {
                continue;
            }
            if (p.toUpperCase().endsWith(" UNINDEXED")) {
                p = p.substring(0, p.length() - " UNINDEXED".length()).trim();
                options.append(",notindexed=").append(p);
            }
            columns.append(columns.length() > 0 ? "," : "").append(p);
        }
        return sql.trim().substring(0, m.start()) + "USING fts4(" + columns + options + ",tokenize=unicode61)";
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
