/*
 * Maps MyGroup objects to rows of the SQLite table my_group through greenDAO's AbstractDao, with a
 * nullable Long primary key. Several things follow one shared twelve-column order: the Properties
 * ordinals, the column order in createTable, the 1-based bind positions in both bindValues
 * overloads, and the cursor offsets in readKey and both readEntity overloads. Adding or moving a
 * column therefore means changing all of them together. On insert the base class fills a statement
 * through bindValues, and updateKeyAfterInsert then writes the row id SQLite chose back into the
 * entity. On reads, rows come back through readEntity.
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
 * The key type is Long because _id is declared INTEGER PRIMARY KEY. In SQLite such a column is the
 * row id itself, so inserting a MyGroup whose id is null lets SQLite pick the value.
 */
public class MyGroupDao extends AbstractDao<MyGroup, Long> {

    /**
     * Holds the same name that the SQL literals in createTable and dropTable quote. If one changes
     * without the others, they would address different tables.
     */
    public static final String TABLENAME = "my_group";

    /**
     * Properties of entity MyGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and its cursor offset, and
         * only Id carries the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property CardFeedId = new Property(2, String.class, "cardFeedId", false, "CARD_FEED_ID");
        public final static Property OperateTime = new Property(3, String.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property IsDel = new Property(5, String.class, "isDel", false, "IS_DEL");
        public final static Property BackgroundId = new Property(6, String.class, "backgroundId", false, "BACKGROUND_ID");
        /**
         * DissolutionType and ReadedNum are Long while ShowStatus and UnReadNum are Short, yet all
         * four are INTEGER columns. The Java type only decides which Cursor getter readEntity uses
         * and which setter type the entity takes.
         */
        public final static Property DissolutionType = new Property(7, Long.class, "dissolutionType", false, "DISSOLUTION_TYPE");
        public final static Property DissolutionReason = new Property(8, String.class, "dissolutionReason", false, "DISSOLUTION_REASON");
        public final static Property ShowStatus = new Property(9, Short.class, "showStatus", false, "SHOW_STATUS");
        public final static Property ReadedNum = new Property(10, Long.class, "readedNum", false, "READED_NUM");
        public final static Property UnReadNum = new Property(11, Short.class, "unReadNum", false, "UN_READ_NUM");
    }


    public MyGroupDao(DaoConfig config) {
        super(config);
    }
    
    public MyGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Running it
        // against a database that already has my_group then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"my_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"CARD_FEED_ID\" TEXT," + // 2: cardFeedId
                "\"OPERATE_TIME\" TEXT," + // 3: operateTime
                "\"TYPE\" TEXT," + // 4: type
                "\"IS_DEL\" TEXT," + // 5: isDel
                "\"BACKGROUND_ID\" TEXT," + // 6: backgroundId
                "\"DISSOLUTION_TYPE\" INTEGER," + // 7: dissolutionType
                "\"DISSOLUTION_REASON\" TEXT," + // 8: dissolutionReason
                "\"SHOW_STATUS\" INTEGER," + // 9: showStatus
                "\"READED_NUM\" INTEGER," + // 10: readedNum
                "\"UN_READ_NUM\" INTEGER);"); // 11: unReadNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes SQLite raise an error
        // out of execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"my_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyGroup entity) {
        // Clearing first resets every parameter to NULL, and each null field below is just
        // skipped. Without it, a statement object used for an earlier entity would keep that
        // entity's value in the skipped slot.
        stmt.clearBindings();
 
        // Parameter positions are 1-based, one more than the Property ordinal: id binds at 1,
        // feedId at 2, unReadNum at 12.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String cardFeedId = entity.getCardFeedId();
        if (cardFeedId != null) {
            stmt.bindString(3, cardFeedId);
        }
 
        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(4, operateTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindString(6, isDel);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(7, backgroundId);
        }
 
        Long dissolutionType = entity.getDissolutionType();
        if (dissolutionType != null) {
            stmt.bindLong(8, dissolutionType);
        }
 
        String dissolutionReason = entity.getDissolutionReason();
        if (dissolutionReason != null) {
            stmt.bindString(9, dissolutionReason);
        }
 
        // Short values widen to long for bindLong; readEntity brings them back with getShort.
        Short showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(10, showStatus);
        }
 
        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(11, readedNum);
        }
 
        Short unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(12, unReadNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyGroup entity) {
        // Binds exactly like the DatabaseStatement overload, but for the raw Android statement
        // type. The two bodies must stay identical, or a row would be written differently
        // depending on which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String cardFeedId = entity.getCardFeedId();
        if (cardFeedId != null) {
            stmt.bindString(3, cardFeedId);
        }
 
        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(4, operateTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindString(6, isDel);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(7, backgroundId);
        }
 
        Long dissolutionType = entity.getDissolutionType();
        if (dissolutionType != null) {
            stmt.bindLong(8, dissolutionType);
        }
 
        String dissolutionReason = entity.getDissolutionReason();
        if (dissolutionReason != null) {
            stmt.bindString(9, dissolutionReason);
        }
 
        Short showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(10, showStatus);
        }
 
        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(11, readedNum);
        }
 
        Short unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(12, unReadNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL there yields a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyGroup readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column. With offset 3, id is read from
        // column 3 and unReadNum from column 14. Each isNull check turns SQL NULL into a Java null
        // field.
        MyGroup entity = new MyGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardFeedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isDel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backgroundId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // dissolutionType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dissolutionReason
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9), // showStatus
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // readedNum
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) // unReadNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyGroup entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same columns the
        // constructing overload reads. A NULL column therefore clears the matching field instead
        // of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackgroundId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDissolutionType(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDissolutionReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShowStatus(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9));
        entity.setReadedNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUnReadNum(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyGroup entity, long rowId) {
        // rowId is the value SQLite stored in _id. For example, if SQLite assigns 7, the entity's
        // id becomes 7 and 7 is returned as the key the base class uses for this entity afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyGroup entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyGroup entity) {
        // True once id is set, either by the caller, by readEntity, or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Answers true; the setter-based readEntity overload and updateKeyAfterInsert both write
        // into existing MyGroup instances.
        return true;
    }
    
}
