/*
 * Maps rows of the six-column group_chat_member_relation table to GroupChatMemberRelation objects
 * and back, for the greenDAO AbstractDao base class. Writing goes through bindValues, which fills
 * statement parameters 1 to 6. Reading goes through readKey and readEntity, which take cursor
 * columns offset+0 to offset+5 in the same order as the Properties ordinals and the CREATE TABLE
 * columns. Deep loading (loadDeep, queryDeep, loadAllDeepFromCursor) runs the cached join from
 * getSelectDeep. loadCurrentDeep then splits each result row into the relation, its GroupChatDes
 * and its GroupChatMember by column offset. attachEntity and every deep method use daoSession, so
 * they need the session-taking constructor.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "group_chat_member_relation".
 */
public class GroupChatMemberRelationDao extends AbstractDao<GroupChatMemberRelation, Long> {

    public static final String TABLENAME = "group_chat_member_relation";
    /**
     * Cache for the deep SELECT prefix. It stays null until the first getSelectDeep call and is
     * then reused for the life of this DAO instance.
     */
    private String selectDeep;

    /**
     * Properties of entity GroupChatMemberRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, so readEntity reads it at
         * offset+index and bindValues binds it at index+1. RelationId is the only one flagged as
         * primary key.
         */
        public final static Property RelationId = new Property(0, Long.class, "relationId", true, "RELATION_ID");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property GroupChatId = new Property(2, String.class, "groupChatId", false, "GROUP_CHAT_ID");
        public final static Property Reserved = new Property(3, String.class, "reserved", false, "RESERVED");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Timestamp = new Property(5, Long.class, "timestamp", false, "TIMESTAMP");
    }

    /**
     * Set only by the two-argument constructor. It is passed on to each attached entity and used
     * to reach the joined tables' DAOs.
     */
    private DaoSession daoSession;


    public GroupChatMemberRelationDao(DaoConfig config) {
        super(config);
    }
    
    public GroupChatMemberRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes to both statements, so the table and the index each honour
        // ifNotExists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"group_chat_member_relation\" (" + //
                "\"RELATION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: relationId
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"GROUP_CHAT_ID\" TEXT," + // 2: groupChatId
                "\"RESERVED\" TEXT," + // 3: reserved
                "\"STATUS\" INTEGER," + // 4: status
                "\"TIMESTAMP\" INTEGER);"); // 5: timestamp
        // A composite index on FEED_ID then GROUP_CHAT_ID. Under SQLite's leftmost-prefix rule it
        // serves filters on FEED_ID alone or on both columns, not on GROUP_CHAT_ID alone.
        db.execSQL("CREATE INDEX " + constraint + "IDX_group_chat_member_relation_FEED_ID_GROUP_CHAT_ID" +
                " ON group_chat_member_relation" +
                " (\"FEED_ID\" ASC,\"GROUP_CHAT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_chat_member_relation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatMemberRelation entity) {
        // Null fields are skipped rather than bound. Clearing first means they end up NULL instead
        // of keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long relationId = entity.getRelationId();
        if (relationId != null) {
            // When relationId is null, parameter 1 stays NULL and the AUTOINCREMENT primary key
            // gets a new value on insert.
            stmt.bindLong(1, relationId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String groupChatId = entity.getGroupChatId();
        if (groupChatId != null) {
            stmt.bindString(3, groupChatId);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(4, reserved);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long, because statements bind only long integers.
            stmt.bindLong(5, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatMemberRelation entity) {
        // Binding for Android's own SQLiteStatement. Positions and null handling must stay
        // identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindLong(1, relationId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String groupChatId = entity.getGroupChatId();
        if (groupChatId != null) {
            stmt.bindString(3, groupChatId);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(4, reserved);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }
    }

    @Override
    protected final void attachEntity(GroupChatMemberRelation entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment, so readKey returns null when RELATION_ID
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupChatMemberRelation readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow the column order 0 to 5 of the
        // CREATE TABLE.
        GroupChatMemberRelation entity = new GroupChatMemberRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // relationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupChatId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reserved
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupChatMemberRelation entity, int offset) {
        // Refreshes an existing object in place. NULL columns overwrite fields with null, not
        // leave them unchanged.
        entity.setRelationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReserved(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupChatMemberRelation entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column is the rowid. For example, if an insert returns
        // rowid 7, relationId becomes 7.
        entity.setRelationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupChatMemberRelation entity) {
        // Unlike hasKey, getKey tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getRelationId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupChatMemberRelation entity) {
        // Dereferences entity directly, so the entity must not be null here.
        return entity.getRelationId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
    /**
     * Builds "SELECT T.cols,T0.cols,T1.cols FROM ... T LEFT JOIN ..." once. The column order T,
     * T0, T1 is the order loadCurrentDeep reads by offset, so both must change together.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGroupChatDesDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getGroupChatMemberDao().getAllColumns());
            builder.append(" FROM group_chat_member_relation T");
            // With a LEFT JOIN, a relation with no matching group_chatdes row is still returned,
            // with all T0 columns NULL.
            builder.append(" LEFT JOIN group_chatdes T0 ON T.\"GROUP_CHAT_ID\"=T0.\"GROUP_CHAT_ID\"");
            // If several group_chat_member rows share a FEED_ID, the relation row appears once per
            // match.
            builder.append(" LEFT JOIN group_chat_member T1 ON T.\"FEED_ID\"=T1.\"FEED_ID\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected GroupChatMemberRelation loadCurrentDeep(Cursor cursor, boolean lock) {
        GroupChatMemberRelation entity = loadCurrent(cursor, 0, lock);
        // Joined columns start right after this table's columns. With 6 relation columns, T0
        // starts at 6, and T1 starts at 6 plus the GroupChatDes column count.
        int offset = getAllColumns().length;

        GroupChatDes groupChatDes = loadCurrentOther(daoSession.getGroupChatDesDao(), cursor, offset);
        entity.setGroupChatDes(groupChatDes);
        offset += daoSession.getGroupChatDesDao().getAllColumns().length;

        GroupChatMember groupChatMember = loadCurrentOther(daoSession.getGroupChatMemberDao(), cursor, offset);
        entity.setGroupChatMember(groupChatMember);

        return entity;    
    }
    
    public GroupChatMemberRelation loadDeep(Long key) {
        // A single primary-key column is required because exactly one key value is bound below.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."RELATION_ID"=? with the T alias, since the joined tables have their own
        // columns.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row, for example from duplicate FEED_ID matches in
            // the member join, throws instead of picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so the identity scope is locked for this single load.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GroupChatMemberRelation objects. */
    public List<GroupChatMemberRelation> loadAllDeepFromCursor(Cursor cursor) {
        // The row count both presizes the list and reserves room in the identity scope.
        int count = cursor.getCount();
        List<GroupChatMemberRelation> list = new ArrayList<GroupChatMemberRelation>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, which is why each row below is loaded
            // with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so an exception while reading rows cannot leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list and never touches the identity scope.
        return list;
    }
    
    protected List<GroupChatMemberRelation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even if loading throws. Callers of this method must not close or
            // reuse it themselves.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GroupChatMemberRelation> queryDeep(String where, String... selectionArg) {
        // where is concatenated right after the deep prefix, so it should start with a clause such
        // as "WHERE" and use the T, T0 and T1 aliases. selectionArg fills its ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
