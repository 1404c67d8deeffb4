/*
 * Maps ChatNoticeMessage objects to rows of the chat_notice_message SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. createTable and dropTable manage the schema.
 * AbstractDao calls bindValues to write an entity's 34 fields into statement parameters, and
 * readKey and readEntity to rebuild entities from cursor rows. It calls updateKeyAfterInsert,
 * getKey and hasKey to track the primary key. Every column position is shared across Properties,
 * the CREATE TABLE column list, both bindValues methods and both readEntity methods, so adding,
 * removing or reordering a column means changing all of them in the same order.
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
 * DAO for table "chat_notice_message".
 */
public class ChatNoticeMessageDao extends AbstractDao<ChatNoticeMessage, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out literally, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "chat_notice_message";

    /**
     * Properties of entity ChatNoticeMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, field name, whether it is the primary key,
         * and its column name. The ordinal is the 0-based cursor offset in readEntity and, plus
         * one, the parameter index in bindValues, so Id at 0 binds to parameter 1 and
         * MsgHandleStatus at 33 binds to parameter 34. Id is the only key property and maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property SeqId = new Property(2, Long.class, "seqId", false, "SEQ_ID");
        public final static Property Catalog = new Property(3, String.class, "catalog", false, "CATALOG");
        /**
         * Integer properties live in INTEGER columns and are read back with getInt, while Long
         * properties use getLong; the difference exists only on the Java side.
         */
        public final static Property HeadFlag = new Property(4, Integer.class, "headFlag", false, "HEAD_FLAG");
        public final static Property HeadFeed = new Property(5, String.class, "headFeed", false, "HEAD_FEED");
        public final static Property BubbleFlag = new Property(6, Integer.class, "bubbleFlag", false, "BUBBLE_FLAG");
        public final static Property Session_id = new Property(7, Long.class, "session_id", false, "SESSION_ID");
        public final static Property FromId = new Property(8, String.class, "fromId", false, "FROM_ID");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property RelationSouresId = new Property(10, Long.class, "relationSouresId", false, "RELATION_SOURES_ID");
        public final static Property Content_type = new Property(11, Integer.class, "content_type", false, "CONTENT_TYPE");
        public final static Property OperateStatus = new Property(12, Integer.class, "operateStatus", false, "OPERATE_STATUS");
        public final static Property Summary = new Property(13, String.class, "summary", false, "SUMMARY");
        public final static Property Action_type = new Property(14, Integer.class, "action_type", false, "ACTION_TYPE");
        public final static Property Biz_no = new Property(15, String.class, "biz_no", false, "BIZ_NO");
        public final static Property IsHandle = new Property(16, Integer.class, "isHandle", false, "IS_HANDLE");
        public final static Property IsRead = new Property(17, Integer.class, "isRead", false, "IS_READ");
        public final static Property HandleTime = new Property(18, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property Time_stamp = new Property(19, Long.class, "time_stamp", false, "TIME_STAMP");
        public final static Property StartTime = new Property(20, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(21, Long.class, "endTime", false, "END_TIME");
        public final static Property IsHide = new Property(22, String.class, "isHide", false, "IS_HIDE");
        public final static Property Mark = new Property(23, String.class, "mark", false, "MARK");
        public final static Property SubCatalog = new Property(24, String.class, "subCatalog", false, "SUB_CATALOG");
        public final static Property SubCatalog_id = new Property(25, Integer.class, "subCatalog_id", false, "SUB_CATALOG_ID");
        public final static Property FromUserId = new Property(26, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property ExtInfo = new Property(27, String.class, "extInfo", false, "EXT_INFO");
        public final static Property Reserved = new Property(28, String.class, "reserved", false, "RESERVED");
        public final static Property Show_flag = new Property(29, Long.class, "show_flag", false, "SHOW_FLAG");
        public final static Property ToId = new Property(30, String.class, "toId", false, "TO_ID");
        public final static Property Catalog_id = new Property(31, Integer.class, "catalog_id", false, "CATALOG_ID");
        public final static Property ShowType = new Property(32, Integer.class, "showType", false, "SHOW_TYPE");
        /**
         * The last ordinal, 33, gives the table its 34 columns. A new property would take ordinal
         * 34 and be appended at the end of createTable, both bindValues methods and both
         * readEntity methods.
         */
        public final static Property MsgHandleStatus = new Property(33, String.class, "msgHandleStatus", false, "MSG_HANDLE_STATUS");
    }


    /**
     * Passes the configuration, which carries the table name, property list and database, straight
     * to AbstractDao; this form has no DaoSession.
     */
    public ChatNoticeMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but also links the DAO to the DaoSession that owns it.
     */
    public ChatNoticeMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing with an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals. _id is INTEGER PRIMARY KEY, which
        // in SQLite makes it an alias of the rowid, so an insert that leaves it NULL gets a fresh
        // row number. No other column carries a NOT NULL, UNIQUE or default constraint, which is
        // why every entity field is a nullable wrapper type.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_notice_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"SEQ_ID\" INTEGER," + // 2: seqId
                "\"CATALOG\" TEXT," + // 3: catalog
                "\"HEAD_FLAG\" INTEGER," + // 4: headFlag
                "\"HEAD_FEED\" TEXT," + // 5: headFeed
                "\"BUBBLE_FLAG\" INTEGER," + // 6: bubbleFlag
                "\"SESSION_ID\" INTEGER," + // 7: session_id
                "\"FROM_ID\" TEXT," + // 8: fromId
                "\"CONTENT\" TEXT," + // 9: content
                "\"RELATION_SOURES_ID\" INTEGER," + // 10: relationSouresId
                "\"CONTENT_TYPE\" INTEGER," + // 11: content_type
                "\"OPERATE_STATUS\" INTEGER," + // 12: operateStatus
                "\"SUMMARY\" TEXT," + // 13: summary
                "\"ACTION_TYPE\" INTEGER," + // 14: action_type
                "\"BIZ_NO\" TEXT," + // 15: biz_no
                "\"IS_HANDLE\" INTEGER," + // 16: isHandle
                "\"IS_READ\" INTEGER," + // 17: isRead
                "\"HANDLE_TIME\" INTEGER," + // 18: handleTime
                "\"TIME_STAMP\" INTEGER," + // 19: time_stamp
                "\"START_TIME\" INTEGER," + // 20: startTime
                "\"END_TIME\" INTEGER," + // 21: endTime
                "\"IS_HIDE\" TEXT," + // 22: isHide
                "\"MARK\" TEXT," + // 23: mark
                "\"SUB_CATALOG\" TEXT," + // 24: subCatalog
                "\"SUB_CATALOG_ID\" INTEGER," + // 25: subCatalog_id
                "\"FROM_USER_ID\" TEXT," + // 26: fromUserId
                "\"EXT_INFO\" TEXT," + // 27: extInfo
                "\"RESERVED\" TEXT," + // 28: reserved
                "\"SHOW_FLAG\" INTEGER," + // 29: show_flag
                "\"TO_ID\" TEXT," + // 30: toId
                "\"CATALOG_ID\" INTEGER," + // 31: catalog_id
                "\"SHOW_TYPE\" INTEGER," + // 32: showType
                "\"MSG_HANDLE_STATUS\" TEXT);"); // 33: msgHandleStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false execSQL fails when the table
        // is absent. Dropping removes every stored row along with the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_notice_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatNoticeMessage entity) {
        // The statement is reused across entities, so old bindings are cleared first. Any field
        // skipped below because it is null then goes in as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // The parameter index is the Property ordinal plus one. Leaving id unbound when it is null
        // lets SQLite pick the row number on insert, which updateKeyAfterInsert then copies back
        // into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Strings are bound as TEXT. An empty string is stored as an empty value, distinct from
        // NULL, because only null skips the binding.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(3, seqId);
        }
 
        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(4, catalog);
        }
 
        // Integer fields are widened to long by bindLong and land in the same INTEGER storage as
        // the Long fields.
        Integer headFlag = entity.getHeadFlag();
        if (headFlag != null) {
            stmt.bindLong(5, headFlag);
        }
 
        String headFeed = entity.getHeadFeed();
        if (headFeed != null) {
            stmt.bindString(6, headFeed);
        }
 
        Integer bubbleFlag = entity.getBubbleFlag();
        if (bubbleFlag != null) {
            stmt.bindLong(7, bubbleFlag);
        }
 
        // session_id is bound like any other nullable Long; nothing here checks it against another
        // table.
        Long session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindLong(8, session_id);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(9, fromId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        Long relationSouresId = entity.getRelationSouresId();
        if (relationSouresId != null) {
            stmt.bindLong(11, relationSouresId);
        }
 
        Integer content_type = entity.getContent_type();
        if (content_type != null) {
            stmt.bindLong(12, content_type);
        }
 
        Integer operateStatus = entity.getOperateStatus();
        if (operateStatus != null) {
            stmt.bindLong(13, operateStatus);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        Integer action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindLong(15, action_type);
        }
 
        String biz_no = entity.getBiz_no();
        if (biz_no != null) {
            stmt.bindString(16, biz_no);
        }
 
        Integer isHandle = entity.getIsHandle();
        if (isHandle != null) {
            stmt.bindLong(17, isHandle);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(18, isRead);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(19, handleTime);
        }
 
        Long time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindLong(20, time_stamp);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(21, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(22, endTime);
        }
 
        // isHide is a text column and is bound with bindString exactly as held; no conversion to a
        // number or flag happens here.
        String isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindString(23, isHide);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(24, mark);
        }
 
        String subCatalog = entity.getSubCatalog();
        if (subCatalog != null) {
            stmt.bindString(25, subCatalog);
        }
 
        Integer subCatalog_id = entity.getSubCatalog_id();
        if (subCatalog_id != null) {
            stmt.bindLong(26, subCatalog_id);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(27, fromUserId);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(28, extInfo);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(29, reserved);
        }
 
        // show_flag is a Long, unlike the Integer flag fields, so it is bound and read back as a
        // full 64-bit value.
        Long show_flag = entity.getShow_flag();
        if (show_flag != null) {
            stmt.bindLong(30, show_flag);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(31, toId);
        }
 
        Integer catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindLong(32, catalog_id);
        }
 
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(33, showType);
        }
 
        // For an update, AbstractDao binds the key after these 34 values, at index 35, for the
        // WHERE clause, so the count here must equal the number of columns.
        String msgHandleStatus = entity.getMsgHandleStatus();
        if (msgHandleStatus != null) {
            stmt.bindString(34, msgHandleStatus);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two must stay identical in indices and null handling, otherwise rows written through one
     * path would read back differently from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatNoticeMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Indices below mirror the other overload one for one, for example msgId at 2 and showType
        // at 33.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(3, seqId);
        }
 
        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(4, catalog);
        }
 
        Integer headFlag = entity.getHeadFlag();
        if (headFlag != null) {
            stmt.bindLong(5, headFlag);
        }
 
        String headFeed = entity.getHeadFeed();
        if (headFeed != null) {
            stmt.bindString(6, headFeed);
        }
 
        Integer bubbleFlag = entity.getBubbleFlag();
        if (bubbleFlag != null) {
            stmt.bindLong(7, bubbleFlag);
        }
 
        Long session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindLong(8, session_id);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(9, fromId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        Long relationSouresId = entity.getRelationSouresId();
        if (relationSouresId != null) {
            stmt.bindLong(11, relationSouresId);
        }
 
        Integer content_type = entity.getContent_type();
        if (content_type != null) {
            stmt.bindLong(12, content_type);
        }
 
        Integer operateStatus = entity.getOperateStatus();
        if (operateStatus != null) {
            stmt.bindLong(13, operateStatus);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        Integer action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindLong(15, action_type);
        }
 
        String biz_no = entity.getBiz_no();
        if (biz_no != null) {
            stmt.bindString(16, biz_no);
        }
 
        Integer isHandle = entity.getIsHandle();
        if (isHandle != null) {
            stmt.bindLong(17, isHandle);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(18, isRead);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(19, handleTime);
        }
 
        Long time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindLong(20, time_stamp);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(21, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(22, endTime);
        }
 
        String isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindString(23, isHide);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(24, mark);
        }
 
        String subCatalog = entity.getSubCatalog();
        if (subCatalog != null) {
            stmt.bindString(25, subCatalog);
        }
 
        Integer subCatalog_id = entity.getSubCatalog_id();
        if (subCatalog_id != null) {
            stmt.bindLong(26, subCatalog_id);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(27, fromUserId);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(28, extInfo);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(29, reserved);
        }
 
        Long show_flag = entity.getShow_flag();
        if (show_flag != null) {
            stmt.bindLong(30, show_flag);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(31, toId);
        }
 
        Integer catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindLong(32, catalog_id);
        }
 
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(33, showType);
        }
 
        String msgHandleStatus = entity.getMsgHandleStatus();
        if (msgHandleStatus != null) {
            stmt.bindString(34, msgHandleStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself. A NULL
        // _id gives a null key instead of whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatNoticeMessage readEntity(Cursor cursor, int offset) {
        // Columns are read in Property order starting at offset, so a query that puts other
        // columns first can pass their count as offset; with offset 5, id is read from column 5
        // and msgHandleStatus from column 38. Each value is checked with isNull first so that SQL
        // NULL becomes Java null. The values go to the all-arguments constructor in that same
        // order.
        ChatNoticeMessage entity = new ChatNoticeMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // seqId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalog
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // headFlag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headFeed
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bubbleFlag
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // session_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // relationSouresId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // content_type
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // operateStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // summary
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // action_type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // biz_no
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // isHandle
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // isRead
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // handleTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // time_stamp
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // startTime
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // endTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // isHide
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mark
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // subCatalog
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // subCatalog_id
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // fromUserId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extInfo
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // reserved
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // show_flag
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // toId
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // catalog_id
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // showType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // msgHandleStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatNoticeMessage entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and null rules as
        // the constructing readEntity. Every field is overwritten, and fields whose column is NULL
        // become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeqId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCatalog(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Integer fields use getInt and Long fields use getLong, matching the constructing
        // readEntity, so a refreshed entity holds the same values as a freshly read one.
        entity.setHeadFlag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeadFeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBubbleFlag(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSession_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFromId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelationSouresId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContent_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOperateStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSummary(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAction_type(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBiz_no(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsHandle(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsRead(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHandleTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setTime_stamp(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setStartTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setEndTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setIsHide(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMark(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSubCatalog(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSubCatalog_id(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setFromUserId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtInfo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReserved(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShow_flag(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setToId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCatalog_id(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setShowType(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setMsgHandleStatus(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatNoticeMessage entity, long rowId) {
        // Called after an insert with the row number SQLite returned. Because _id aliases the
        // rowid, that number is the key: an entity inserted with a null id and given row 42 ends
        // up with id 42, and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatNoticeMessage entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatNoticeMessage entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; the entity
        // passed in must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this entity can be refreshed and updated in place,
        // which relies on the three-argument readEntity and on the id-based key.
        return true;
    }

}
