/*
 * Stand-in for SQLCipher for Android (net.sqlcipher.Cursor), whose served AAR holds native code
 * only. Rows come from the platform SQLite (android.database.sqlite); no encryption is applied.
 */
package net.sqlcipher;

/**
 * The cursor type SQLCipher's database hands back; it is a plain android.database.Cursor.
 */
public interface Cursor extends android.database.Cursor {
}
