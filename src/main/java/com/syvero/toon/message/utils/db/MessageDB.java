/*
 * Keeps one process-wide handle on a per-user SQLite message database and switches it when a
 * different user id arrives. create builds or replaces the singleton and its static
 * MessageDBHelper, whose onCreate and onUpgrade hand table work to MessageDBMigrationHelper.
 * getReadDatabase and getWriteDatabase open connections lazily through that shared helper. close
 * tears down both connections, the singleton and the helper together, so any MessageDB reference
 * held from before a close or a user switch throws instead of working.
 */
package com.syvero.toon.message.utils.db;

import android.content.Context;
import android.text.TextUtils;

import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;

import java.io.File;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

public class MessageDB {
    private final static String TAG = MessageDB.class.getSimpleName();

    /**
     * Passed to every helper; raising it makes SQLiteOpenHelper run onUpgrade on existing files.
     */
    private static int mVersion = 2;
    private SQLiteDatabase mReadDb;
    private SQLiteDatabase mWriteDb;
    /**
     * Static and shared by whichever instance is current; open replaces it and close nulls it.
     */
    private static MessageDBHelper mHelper;

    private static MessageDB mInstance;
    private String userId;

    public static class MessageDBHelper extends SQLiteOpenHelper {
        public MessageDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {

            super(context, name, factory, mVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            MessageDBMigrationHelper.getInstance().createTables(true, db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            // Only group_info is dropped; the IF NOT EXISTS create that follows rebuilds it empty
            // and leaves the existing messages table and its rows in place.
            MessageDBMigrationHelper.getInstance().dropTables(false, db, "group_info");
            MessageDBMigrationHelper.getInstance().createTables(true, db);
        }
    }


    private void open(String userId) {
        // One file per user: an id of "u1" gives "<app dir>/databases/u1_message.db".
        String databaseName = userId + "_message.db";
        Context context = IMContextUtils.getAppContext();
        String dir = "/data/data/"
                + context.getPackageName() + "/databases";
        File dbdir = new File(dir);
        if (!dbdir.exists()) {
            dbdir.mkdirs();
        }
        mHelper = new MessageDBHelper(IMContextUtils.getAppContext(), dbdir.getPath() + "/" + databaseName, null);
    }

    /**
     * Under the class lock, the first call opens a database for userId. A later call with a
     * non-empty, different id closes the current one and opens the new one, while an empty or
     * equal id returns the existing instance. Exceptions are only logged, so callers get whatever
     * mInstance holds.
     */
    public static MessageDB create(String userId) {
        try {
            synchronized (MessageDB.class) {
                if (mInstance == null) {
                    mInstance = new MessageDB();
                    mInstance.userId = userId;
                    mInstance.open(userId);
                } else if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, mInstance.userId)) {
                    close();
                    mInstance = new MessageDB();
                    mInstance.userId = userId;
                    mInstance.open(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            IMLog.log_e(TAG, e + " Database create Exception");
        }
        return mInstance;
    }

    /**
     * 重置 singleInstance
     */
    public static void close() {
        if (mInstance != null) {
            if (mInstance.mReadDb != null) {
                mInstance.mReadDb.close();
            }
            if (mInstance.mWriteDb != null) {
                mInstance.mWriteDb.close();
            }
            if (!TextUtils.isEmpty(mInstance.userId)) {
                mInstance.userId = null;
            }
            mInstance = null;
        }
        // The helper is closed after the instance is cleared, and it is closed even when no
        // instance exists.
        if (null != mHelper) {
            mHelper.close();
        }
        mHelper = null;
    }

    public SQLiteDatabase getWriteDatabase() {
        if (mWriteDb == null || !mWriteDb.isOpen()) {
            synchronized (MessageDB.class) {
                // A reference kept after close or a user switch would otherwise reach the new
                // user's static helper; it fails here instead.
                if (mInstance != this) {
                    throw new IllegalStateException(TAG + " instance has been closed");
                }
                // With mInstance equal to this, the same userId keeps the current instance and
                // helper.
                MessageDB.create(userId);
                mWriteDb = mHelper.getWritableDatabase();
            }
        }
        return mWriteDb;
    }

    public SQLiteDatabase getReadDatabase() {
        if (mReadDb == null || !mReadDb.isOpen()) {
            synchronized (MessageDB.class) {
                if (mInstance != this) {
                    throw new IllegalStateException(TAG + " instance has been closed");
                }
                MessageDB.create(userId);
                mReadDb = mHelper.getReadableDatabase();
            }
        }
        return mReadDb;
    }
}
