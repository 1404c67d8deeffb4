/*
 * Maps RecentContact objects to and from rows of the recent_contact SQLite table through greenDAO,
 * keyed by a Long row id. createTable and dropTable manage the schema, the two bindValues methods
 * write an entity's five fields into an insert or update statement, and the two readEntity methods
 * rebuild fields from a cursor row. Column position is the shared contract: each Properties
 * ordinal is the cursor offset added to the row start and, plus one, the statement bind index. The
 * column list, Properties, binders and readers must therefore change together. After an insert
 * without an id, updateKeyAfterInsert copies SQLite's row id back into the entity.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "recent_contact".
 */
public class RecentContactDao extends AbstractDao<RecentContact, Long> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "recent_contact";

    /**
     * Properties of entity RecentContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable, because bindValues and
         * readEntity use them as positions; only this property is flagged as the primary key,
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property ContactTime = new Property(3, String.class, "contactTime", false, "CONTACT_TIME");
        /**
         * Declared as Integer but stored in an INTEGER column: it is bound with bindLong and read
         * back with getInt.
         */
        public final static Property AccessTimes = new Property(4, Integer.class, "accessTimes", false, "ACCESS_TIMES");

    }


    public RecentContactDao(DaoConfig config) {
        super(config);
    }

    public RecentContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "recent_contact"
        // (...), so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert that
        // leaves it NULL lets SQLite choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"recent_contact\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"MY_FEED_ID\" TEXT," + // 2: myFeedId
                "\"CONTACT_TIME\" TEXT," + // 3: contactTime
                "\"ACCESS_TIMES\" INTEGER);"); // 4: accessTimes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"recent_contact\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentContact entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as SQL NULL rather than keeping the previous entity's value on a reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are the ordinal plus one because SQL parameters are 1-based: id is 1,
            // feedId 2 and accessTimes 5.
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }

        String contactTime = entity.getContactTime();
        if (contactTime != null) {
            stmt.bindString(4, contactTime);
        }

        Integer accessTimes = entity.getAccessTimes();
        if (accessTimes != null) {
            // The Integer is unboxed and widened to long, so an accessTimes of 3 binds as 3L.
            stmt.bindLong(5, accessTimes);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentContact entity) {
        // Performs the same binding as the DatabaseStatement overload, but on the raw Android
        // statement; both overloads must keep identical indexes and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }

        String contactTime = entity.getContactTime();
        if (contactTime != null) {
            stmt.bindString(4, contactTime);
        }

        Integer accessTimes = entity.getAccessTimes();
        if (accessTimes != null) {
            stmt.bindLong(5, accessTimes);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column, so it is read at offset + 0; with an offset of 5, for
        // example, it reads column 5 of a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RecentContact readEntity(Cursor cursor, int offset) {
        // getLong, getString and getInt are checked with isNull first because getLong and getInt
        // return primitives that cannot carry null, so a NULL column is mapped to null explicitly.
        RecentContact entity = new RecentContact( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myFeedId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactTime
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // accessTimes
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RecentContact entity, int offset) {
        // Every field is overwritten, including with null, so no stale value from the entity's
        // earlier state survives the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccessTimes(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RecentContact entity, long rowId) {
        // If an entity is inserted with a null id and SQLite assigns row id 12, the entity gets
        // setId(12) and 12 is returned, so later updates or deletes can find it by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RecentContact entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RecentContact entity) {
        // Unlike getKey, this reads entity directly, so callers must pass a non-null entity; a
        // null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for these entities.
        return true;
    }

}
