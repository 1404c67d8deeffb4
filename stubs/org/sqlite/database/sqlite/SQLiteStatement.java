/*
 * Stand-in for the SQLite Android Bindings (org.sqlite.database.sqlite.SQLiteStatement), which no
 * registry serves. Each call is handed on to android.database.sqlite.SQLiteStatement.
 */
package org.sqlite.database.sqlite;

public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
