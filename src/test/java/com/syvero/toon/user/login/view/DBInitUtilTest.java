/*
 * Checks the start-up database step that runs when DBInitUtil is constructed, for a user whose
 * plain database was left at schema version 145. A SQLiteOpenHelper writes that old file with a
 * card_info row and a feed row, then closes it. After construction, the row must read back under
 * CARD_RESULT and TOON_APP_LIST, and the feed row must appear in the user's encrypted database
 * file. Both files are polled through separate read-only connections for up to twenty seconds,
 * since the work finishes after the constructor returns. tearDown closes all three database
 * holders.
 */
package com.syvero.toon.user.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening the user's databases at start: a plain database left by version 145 is upgraded
 * (the card_info DATA columns renamed) and the new encrypted database takes over the feeds, with
 * the rows kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DBInitUtilTest {

    /**
     * The user id names both files: 30003_toon.db for the plain database and 30003_toon_en.db for
     * the encrypted one.
     */
    private static final String USER = "30003";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(context);
        // The user id goes into preferences before DBInitUtil runs; the file names checked below
        // are built from the same id.
        SharedPreferencesUtil.getInstance().putUserId(USER);
    }

    @After
    public void tearDown() {
        // Closing every holder after the test keeps an open connection from carrying over into the
        // next test.
        ToonDB.close();
        ToonEncryDB.close();
        CityToonDbService.INSTANCE.close();
    }

    @Test
    public void upgradesAnOlderDatabaseAndKeepsItsRows() throws Exception {
        // Passing 145 makes the helper record that schema version in the file; onCreate runs
        // because the file is new in this environment.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, USER + "_toon.db", null, 145) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE card_info (FEED_ID TEXT PRIMARY KEY NOT NULL, CREATE_TIME TEXT,"
                        + " DATA1 TEXT, DATA2 TEXT, DATA3 TEXT, DATA4 TEXT, DATA5 TEXT, DATA6 TEXT)");
                // Only DATA1 and DATA2 are filled; after the upgrade they are read back as
                // CARD_RESULT and TOON_APP_LIST.
                db.execSQL("INSERT INTO card_info (FEED_ID, DATA1, DATA2) VALUES ('c_1', 'result', 'apps')");
                // the feeds were kept in the plain database before the encrypted one existed
                FeedDao.createTable(new StandardDatabase(db), false);
                // The same FEED_ID c_1 is used in both tables, so both checks look up one key.
                db.execSQL("INSERT INTO feed (FEED_ID, TITLE) VALUES ('c_1', 'Alice')");
            }

            // Left empty: the file is only ever created at version 145 here, so it never needs
            // upgrading.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the database for writing runs onCreate; closing it releases the file so
        // DBInitUtil can open it itself.
        old.getWritableDatabase();
        old.close();

        // Constructing DBInitUtil is what starts the open-and-upgrade work; the instance is not
        // used afterwards.
        new DBInitUtil();

        // both upgrades run while the databases open
        String[] card = null;
        String title = null;
        // Twenty-second deadline with a 100 ms sleep per pass, so each file is read at most about
        // 200 times.
        long until = System.currentTimeMillis() + 20000;
        // The loop ends as soon as both the renamed card columns and the copied feed row can be
        // read.
        while ((card == null || title == null) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            card = firstRow(USER + "_toon.db", "SELECT CARD_RESULT, TOON_APP_LIST FROM card_info WHERE FEED_ID = 'c_1'");
            String[] feed = firstRow(USER + "_toon_en.db", "SELECT TITLE FROM feed WHERE FEED_ID = 'c_1'");
            title = feed == null ? null : feed[0];
        }
        assertTrue(card != null);
        assertEquals("result", card[0]);
        assertEquals("apps", card[1]);
        assertEquals("Alice", title);
        // The plain database keeps its original file name after the upgrade.
        assertEquals(USER + "_toon.db", ToonDB.getDBName());
    }

    /**
     * The first row's columns, read through a connection of its own; null when there is none or
     * the query fails (the step has not run yet).
     */
    private String[] firstRow(String dbName, String sql) {
        // Each call opens its own read-only connection, so no file stays open between polls and
        // the polls cannot change the data.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                return row;
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The connection is closed on every path, including the early return and the
            // exception.
            db.close();
        }
    }
}
