/*
 * Builds SQL text for prepared statements. Insert, update and delete put one "?" per named column,
 * and buildSelectSql appends a tail the caller writes. Values are bound by position in the order
 * the column arrays were passed, so reordering an array changes which value lands in which column.
 * The list helpers convert between a comma-joined String and a List, and quote values for IN
 * clauses.
 */
package com.syvero.db.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builders for the SQL the DB managers compile. Values are never put into the SQL here: every
 * column gets a "?" placeholder, bound by the caller in the order the columns were given.
 */
public class DBUtils {

    /**
     * INSERT INTO table (c1,c2) VALUES (?,?)
     */
    public static StringBuilder buildInsertSql(String tableName, String... columns) {
        StringBuilder sql = new StringBuilder("INSERT INTO ");
        sql.append(tableName).append(" (");
        appendColumns(sql, columns);
        sql.append(") VALUES (");
        // The first placeholder has no comma in front of it, so columns (a,b,c) give "INSERT INTO
        // t (a,b,c) VALUES (?,?,?)"; with no columns the result is "() VALUES ()".
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(")");
        return sql;
    }

    /**
     * UPDATE table SET s1=?,s2=? WHERE w1=? AND w2=? ; the set columns bind first, then the where
     * columns.
     */
    public static StringBuilder buildUpdateSql(String tableName, String[] whereColumns, String... updateColumns) {
        StringBuilder sql = new StringBuilder("UPDATE ");
        sql.append(tableName).append(" SET ");
        for (int i = 0; i < updateColumns.length; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append(updateColumns[i]).append("=?");
        }
        // With set column (name) and where column (id) this gives "UPDATE t SET name=? WHERE
        // id=?", and name is bound first; null or empty whereColumns add no WHERE, so every row is
        // updated.
        appendWhere(sql, whereColumns);
        return sql;
    }

    /**
     * DELETE FROM table WHERE w1=? AND w2=?
     */
    public static StringBuilder buildDeleteSql(String tableName, String... whereColumns) {
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append(tableName);
        // No where columns means no WHERE clause, so the statement deletes every row of the table.
        appendWhere(sql, whereColumns);
        return sql;
    }

    /**
     * SELECT c1,c2 FROM table + where ; the where clause comes whole from the caller (" where ...",
     * " order by ..."). With no columns every column is selected.
     */
    public static StringBuilder buildSelectSql(String tableName, String where, String... columns) {
        StringBuilder sql = new StringBuilder("SELECT ");
        // A null array and an empty array both select every column with *.
        if (columns == null || columns.length == 0) {
            sql.append("*");
        } else {
            appendColumns(sql, columns);
        }
        sql.append(" FROM ").append(tableName);
        // where is appended with no separator, so it must start with a space: " where id=1" works,
        // "where id=1" would merge with the table name.
        if (!TextUtils.isEmpty(where)) {
            sql.append(where);
        }
        return sql;
    }

    /**
     * Appends "table.column" to the builder and returns the same builder.
     */
    public static StringBuilder buildColumn(StringBuilder builder, String tableName, String column) {
        builder.append(tableName).append(".").append(column);
        return builder;
    }

    /**
     * Joins the values as 'a','b','c' for an IN (...) clause.
     */
    public static String buildStringWithList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return buildStringWithStrArray(list.toArray(new String[list.size()]));
    }

    /**
     * Joins the values as 'a','b','c' for an IN (...) clause; a quote inside a value is doubled.
     */
    public static String buildStringWithStrArray(String... values) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return sb.toString();
        }
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Doubling the quote keeps the value inside its literal, so O'Neil becomes 'O''Neil';
            // a null entry becomes '' and keeps its place in the list.
            String value = values[i] == null ? "" : values[i].replace("'", "''");
            sb.append("'").append(value).append("'");
        }
        return sb.toString();
    }

    /**
     * Splits a comma-joined string into its parts; null when the string is empty.
     */
    public static List<String> buildListWithStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // String.split drops trailing empty parts, so "a,b," gives [a, b] while ",a" gives ["",
        // a]; copying into an ArrayList lets callers add to or remove from the result.
        return new ArrayList<>(Arrays.asList(str.split(",")));
    }

    private static void appendColumns(StringBuilder sql, String... columns) {
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append(columns[i]);
        }
    }

    private static void appendWhere(StringBuilder sql, String... whereColumns) {
        if (whereColumns == null || whereColumns.length == 0) {
            return;
        }
        sql.append(" WHERE ");
        for (int i = 0; i < whereColumns.length; i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            sql.append(whereColumns[i]).append("=?");
        }
    }
}
