/*
 * Serves contacts, raw_contacts and data tables from an in-memory SQLite database that onCreate
 * builds, and onCreate must run before addContact or query. addContact seeds one contact as rows
 * in all three tables that share its id. query reads the table named by the URI's first path
 * segment and passes the caller's projection, selection, arguments and sort order straight to
 * SQLite. insert, delete and update change nothing and return null or 0.
 */
package com.syvero.addressBook;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's contacts for tests: the system Contacts provider's contacts, raw_contacts and data
 * tables in an in-memory database, queried with the caller's own selection.
 */
public class FakeContactsProvider extends ContentProvider {

    /**
     * Null until onCreate runs; every other method that touches it depends on that order.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database, so the data lives only as long as this provider
        // object.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, version INTEGER, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER,"
                + " mimetype TEXT, data1 TEXT, data4 TEXT, data5 TEXT)");
        return true;
    }

    /** Adds a contact with its phone numbers. */
    public void addContact(long id, String name, String... phones) {
        // has_phone_number is derived from the varargs count: addContact(5, "A") stores (5, "A",
        // 0) and one or more phones store 1. Reusing an id breaks the primary key and execSQL
        // throws.
        db.execSQL("INSERT INTO contacts VALUES (?, ?, ?)", new Object[]{id, name, phones.length > 0 ? 1 : 0});
        // The raw contact takes the contact's own id, starts at version 1, and relies on the
        // column default for deleted = 0.
        db.execSQL("INSERT INTO raw_contacts (_id, contact_id, version) VALUES (?, ?, 1)", new Object[]{id, id});
        for (String phone : phones) {
            // Each phone becomes its own data row with the phone MIME type, and SQLite assigns its
            // _id.
            db.execSQL("INSERT INTO data (raw_contact_id, contact_id, mimetype, data1) VALUES (?, ?, ?, ?)",
                    new Object[]{id, id, "vnd.android.cursor.item/phone_v2", phone});
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
