/*
 * Opens per-user databases through ToonDB (plain) and ToonEncryDB (encrypted), each with an
 * explicit list of DAO classes, then exercises what sits on top: GreenDaoAccess for reads and
 * writes, VersionDBManager and DownDBManager for records, and ToonDBMMigrationHelper for an
 * upgrade. The user id is stored in setUp. The managers take no user argument and are used only
 * after both databases exist for that user. Both databases are closed in tearDown so each test
 * creates them again. Tables are checked in sqlite_master directly rather than through the DAOs.
 */
package com.syvero.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.db.bean.RenameColumnBean;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.db.dao.entity.DownInfo;
import com.syvero.db.dao.entity.DownInfoDao;
import com.syvero.db.dao.entity.Feed;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.VersionRecordDao;
import com.syvero.db.interfaces.IDBAccess;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.down.DownDBManager;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The per-user databases under Robolectric's real SQLite: opening through ToonDB/ToonEncryDB,
 * the DAOs and DB managers on top, and a step migration from an older version.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonDatabaseTest {

    private static final String USER = "10001";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(context);
        // a database left open by an earlier test class lives in that test's app directory
        ToonDB.close();
        SharedPreferencesUtil.getInstance().putUserId(USER);
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /** The plain tables as DBInitUtil opens them: the basic list plus the tables added by steps. */
    private static List<Class> plainTables() {
        // The basic list is copied into a new ArrayList, so adding DownInfoDao never changes the
        // list DaoClassList returns, and every call starts from the same contents.
        List<Class> tables = new ArrayList<Class>(DaoClassList.getBasicList());
        tables.add(DownInfoDao.class);
        return tables;
    }

    private static List<Class> encryptedTables() {
        // Same copy-then-add pattern for the encrypted side, adding ControlConfigDao.
        List<Class> tables = new ArrayList<Class>(DaoClassList.getEncryList());
        tables.add(ControlConfigDao.class);
        return tables;
    }

    /**
     * Returns every table name recorded in sqlite_master. Callers only test membership, so extra
     * entries do not matter.
     */
    private static List<String> tableNames(net.sqlcipher.database.SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    private static String tableName(Class daoClass) throws Exception {
        // Reads the static TABLENAME constant by reflection, because the lists hold raw Class
        // objects. A class without that field throws and fails the test.
        return (String) daoClass.getField("TABLENAME").get(null);
    }

    @Test
    public void createOpensTheUsersDatabaseWithEveryListedTable() throws Exception {
        // Version 1 with no upgrade listener opens a new file, so only table creation runs.
        ToonDB toonDB = ToonDB.create(USER, 1, plainTables(), null);

        assertEquals(USER + "_toon.db", ToonDB.getDBName());
        List<String> names = tableNames(toonDB.getDatabase());
        for (Class daoClass : plainTables()) {
            // The table name is the failure message, so a failing run names the missing table.
            assertTrue(tableName(daoClass), names.contains(tableName(daoClass)));
        }
        // an encrypted-only table is not in the plain database, and its DAO is not in the session
        assertFalse(names.contains(FeedDao.TABLENAME));
        // The session's DAO for a class that was not in the list given to create is null.
        assertNull(toonDB.getSession().getFeedDao());
        assertTrue(context.getDatabasePath(USER + "_toon.db").exists());
    }

    @Test
    public void anotherUserGetsAnotherDatabase() {
        ToonDB first = ToonDB.create(USER, 1, plainTables(), null);
        // The second create, for another user, changes the name getDBName reports, so the name
        // follows the latest create.
        ToonDB second = ToonDB.create("20002", 1, plainTables(), null);

        assertNotSame(first, second);
        assertEquals("20002_toon.db", ToonDB.getDBName());
        assertTrue(second.getDatabase().isOpen());
    }

    @Test
    public void feedDaoInsertsQueriesUpdatesAndDeletesOnTheEncryptedDatabase() {
        ToonEncryDB encryDB = ToonEncryDB.create(USER, 1, encryptedTables(), null);
        // opened through greenDAO's getEncryptedWritableDb and the net.sqlcipher stand-in
        net.sqlcipher.database.SQLiteDatabase raw = encryDB.getDatabase();
        assertNotNull(raw);
        assertTrue(raw.isOpen());
        assertTrue(tableNames(raw).contains(FeedDao.TABLENAME));
        // contains reports whether the DAO class was in the list given to create.
        assertTrue(encryDB.contains(FeedDao.class));

        IDBAccess<Feed, String> access = new GreenDaoAccess<>(encryDB.getSession().getFeedDao());
        Feed feed = new Feed();
        feed.setFeedId("c_1");
        feed.setUserId("u_7");
        feed.setTitle("Alice");
        Feed other = new Feed();
        other.setFeedId("c_2");
        other.setUserId("u_8");
        other.setTitle("Bob");
        // Both rows are written in one transaction, keyed c_1 and c_2.
        access.insertOrReplaceInTx(Arrays.asList(feed, other));

        List<Feed> found = access.queryBuilder().where(FeedDao.Properties.UserId.eq("u_7")).list();
        assertEquals(1, found.size());
        assertEquals("Alice", found.get(0).getTitle());

        feed.setTitle("Alice B.");
        access.update(feed);
        // Clearing the session drops cached entities, so the next query reads the row back from
        // the database instead of returning the object just changed in memory.
        encryDB.getSession().clear();
        assertEquals("Alice B.", access.query("c_1").getTitle());

        access.deleteByKeyInTx("c_1");
        assertNull(access.query("c_1"));
        // After c_1 is deleted, only c_2 remains.
        assertEquals(1, access.count());
    }

    @Test
    public void versionRecordsAreKeptPerTypeInThePlainDatabase() {
        ToonDB.create(USER, 1, plainTables(), null);
        ToonEncryDB.create(USER, 1, encryptedTables(), null);
        VersionDBManager manager = VersionDBManager.getInstance();

        // A type with no record gives the string "0", not null.
        assertEquals("0", manager.getVersion(VersionDBManager.TYPE_CONTACT));
        manager.replace(VersionDBManager.TYPE_CONTACT, "12");
        // replace overwrites: writing 12 and then 13 leaves one value, 13.
        manager.replace(VersionDBManager.TYPE_CONTACT, "13");
        manager.replace(VersionDBManager.TYPE_CHAT_GROUP_MEMBERS + "_42", "5");
        assertEquals("13", manager.getVersion(VersionDBManager.TYPE_CONTACT));

        // Deleting by "42" removes the group-member record whose key ends in _42, while the
        // contact record is left at 13, as the next two asserts show.
        manager.deleteVersion("42");
        assertEquals("0", manager.getVersion(VersionDBManager.TYPE_CHAT_GROUP_MEMBERS + "_42"));
        assertEquals("13", manager.getVersion(VersionDBManager.TYPE_CONTACT));
        // the row is in the plain database, not in the encrypted one
        Cursor cursor = ToonDB.create(USER).getDatabase().rawQuery(
                "SELECT VERSION FROM " + VersionRecordDao.TABLENAME + " WHERE NAME = ?",
                new String[]{VersionDBManager.TYPE_CONTACT});
        assertTrue(cursor.moveToFirst());
        assertEquals("13", cursor.getString(0));
        cursor.close();
        // The encrypted database has no version table at all, so the record can only be in the
        // plain one.
        assertFalse(tableNames(ToonEncryDB.create(USER).getDatabase()).contains(VersionRecordDao.TABLENAME));
    }

    @Test
    public void downloadRecordIsStoredUpdatedAndDeleted() {
        // Both databases are opened, as in the app, before the manager is used.
        ToonDB.create(USER, 1, plainTables(), null);
        ToonEncryDB.create(USER, 1, encryptedTables(), null);
        DownDBManager manager = DownDBManager.getInstance();
        String url = "http://127.0.0.1:18090/file/a.zip";
        DownInfo info = new DownInfo();
        info.setUrl(url);
        info.setStart(0);
        info.setNow(0);
        info.setLength(4096L);

        assertFalse(manager.IsFeedIdExist(url));
        manager.insertInfo(url, info);
        // Only the progress changes: now becomes 1024, while the length of 4096 from the insert is
        // kept.
        manager.updateInfo(url, 1024);

        DownInfo stored = manager.queryDownData(url);
        assertEquals(url, stored.getUrl());
        assertEquals(1024, stored.getNow().intValue());
        assertEquals(4096L, stored.getLength().longValue());

        manager.deleteInfo(url);
        // After deletion the query returns null rather than throwing.
        assertNull(manager.queryDownData(url));
    }

    @Test
    public void upgradeRenamesCardInfoColumnsAndKeepsTheRows() {
        // a database left by the version before the rename step (145): card_info with DATA1..DATA6
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, USER + "_toon.db", null, 145) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                db.execSQL("CREATE TABLE card_info (FEED_ID TEXT PRIMARY KEY NOT NULL, CREATE_TIME TEXT,"
                        + " DATA1 TEXT, DATA2 TEXT, DATA3 TEXT, DATA4 TEXT, DATA5 TEXT, DATA6 TEXT)");
                // Only DATA1 and DATA3 get values, and these are the two columns renamed below.
                // FEED_ID and CREATE_TIME keep their names.
                db.execSQL("INSERT INTO card_info (FEED_ID, CREATE_TIME, DATA1, DATA3) VALUES (?, ?, ?, ?)",
                        new Object[]{"c_9", "1500", "{\"result\":1}", "3"});
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase runs onCreate and stamps the file at version 145. close releases the
        // file before ToonDB opens it under the same name.
        old.getWritableDatabase();
        old.close();

        // An array, because the anonymous listener can only capture final locals. It records the
        // versions the listener received.
        final int[] steps = new int[2];
        // Opening the version-145 file at version 146 makes the listener run with oldVersion 145
        // and newVersion 146.
        ToonDB toonDB = ToonDB.create(USER, 146, plainTables(), new IDBUpdateListener() {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                steps[0] = oldVersion;
                steps[1] = newVersion;
                RenameColumnBean data1 = new RenameColumnBean();
                data1.setNewName("CARD_RESULT");
                data1.setOldName("DATA1");
                RenameColumnBean data3 = new RenameColumnBean();
                data3.setNewName("CARD_LEVEL");
                data3.setOldName("DATA3");
                try {
                    // Maps DATA1 to CARD_RESULT and DATA3 to CARD_LEVEL for CardInfoDao's table.
                    // The checked exception is rethrown as an AssertionError because onUpgrade
                    // declares none.
                    ToonDBMMigrationHelper.getInstance().migrateRenameSpecify(db, CardInfoDao.class, data1, data3);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });

        assertEquals(145, steps[0]);
        assertEquals(146, steps[1]);
        // Reading through the DAO uses the new column names. So "1500" shows CREATE_TIME was kept,
        // and the other two values show they moved to the renamed columns.
        CardInfo card = new GreenDaoAccess<CardInfo, String>(toonDB.getSession().getCardInfoDao()).query("c_9");
        assertNotNull(card);
        assertEquals("1500", card.getCreateTime());
        assertEquals("{\"result\":1}", card.getCardResult());
        assertEquals("3", card.getCardLevel());
        // the temporary copy is gone
        List<String> names = tableNames(toonDB.getDatabase());
        for (String name : names) {
            assertFalse(name, name.contains("_TEMP"));
        }
    }
}
