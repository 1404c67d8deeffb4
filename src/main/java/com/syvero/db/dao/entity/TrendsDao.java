/*
 * Maps Trends objects to rows of the trends table for greenDAO's AbstractDao, keyed by the Long
 * trendsId stored in the TRENDS_ID column. On writes, AbstractDao calls bindValues to place the 26
 * fields into a reused statement as parameters 1 to 26; a null field is left unbound, so it is
 * written as NULL. On reads, readEntity builds or refreshes a Trends from 26 cursor columns
 * starting at an offset. After an insert, updateKeyAfterInsert writes the new row id back into
 * trendsId. Properties ordinals, the createTable column order, bind indexes (ordinal + 1) and
 * cursor indexes (offset + ordinal) must stay aligned, and so must the parameter order of the
 * Trends all-arguments constructor.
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
 * DAO for table "trends".
 */
public class TrendsDao extends AbstractDao<Trends, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "trends";

    /**
     * Properties of entity Trends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag. Its column is TRENDS_ID rather than _id,
         * and createTable declares it INTEGER PRIMARY KEY, which makes it SQLite's rowid alias.
         */
        public final static Property TrendsId = new Property(0, Long.class, "trendsId", true, "TRENDS_ID");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property RssId = new Property(2, String.class, "rssId", false, "RSS_ID");
        /**
         * FROM and TO are SQL keywords; createTable quotes them, and any hand-written SQL against
         * this table has to quote them as well.
         */
        public final static Property From = new Property(3, String.class, "from", false, "FROM");
        public final static Property To = new Property(4, String.class, "to", false, "TO");
        /**
         * The Java type in the second argument decides how the column is read: Integer properties
         * use getInt and Long properties use getLong, even though both are declared INTEGER in the
         * table.
         */
        public final static Property ShowType = new Property(5, Integer.class, "showType", false, "SHOW_TYPE");
        public final static Property SrcType = new Property(6, Integer.class, "srcType", false, "SRC_TYPE");
        /**
         * CreateTime (ordinal 7) and LastUpdateTime (ordinal 11) are the only Long properties
         * besides the key.
         */
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property CommentCount = new Property(8, Integer.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property LikeCount = new Property(9, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property LikeStatus = new Property(10, Integer.class, "likeStatus", false, "LIKE_STATUS");
        public final static Property LastUpdateTime = new Property(11, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CommentContent = new Property(12, String.class, "commentContent", false, "COMMENT_CONTENT");
        public final static Property RssContent = new Property(13, String.class, "rssContent", false, "RSS_CONTENT");
        public final static Property RssStatus = new Property(14, Integer.class, "rssStatus", false, "RSS_STATUS");
        public final static Property LinkUrl = new Property(15, String.class, "linkUrl", false, "LINK_URL");
        public final static Property ShareCount = new Property(16, Integer.class, "shareCount", false, "SHARE_COUNT");
        public final static Property AppId = new Property(17, String.class, "appId", false, "APP_ID");
        public final static Property AuthorId = new Property(18, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Location = new Property(19, String.class, "location", false, "LOCATION");
        public final static Property PermissionType = new Property(20, String.class, "permissionType", false, "PERMISSION_TYPE");
        /**
         * Despite their names, ReadReceiptCount and ReadReceiptStatus are String properties backed
         * by TEXT columns, so comparisons in queries are textual, not numeric.
         */
        public final static Property ReadReceiptCount = new Property(21, String.class, "readReceiptCount", false, "READ_RECEIPT_COUNT");
        public final static Property ReadReceiptStatus = new Property(22, String.class, "readReceiptStatus", false, "READ_RECEIPT_STATUS");
        public final static Property Reserved1 = new Property(23, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(24, String.class, "reserved2", false, "RESERVED2");
        public final static Property ContentTitle = new Property(25, String.class, "contentTitle", false, "CONTENT_TITLE");
    }


    public TrendsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession on to AbstractDao; nothing in this class reads the session
     * directly.
     */
    public TrendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this produces CREATE TABLE IF NOT EXISTS "trends" (...), which
        // does nothing if the table already exists; with false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted, which FROM and TO need. Apart from the key, each column is
        // nullable and unconstrained, and the column order here must match the Properties
        // ordinals, as the trailing comments show.
        db.execSQL("CREATE TABLE " + constraint + "\"trends\" (" + //
                "\"TRENDS_ID\" INTEGER PRIMARY KEY ," + // 0: trendsId
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"RSS_ID\" TEXT," + // 2: rssId
                "\"FROM\" TEXT," + // 3: from
                "\"TO\" TEXT," + // 4: to
                "\"SHOW_TYPE\" INTEGER," + // 5: showType
                "\"SRC_TYPE\" INTEGER," + // 6: srcType
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"COMMENT_COUNT\" INTEGER," + // 8: commentCount
                "\"LIKE_COUNT\" INTEGER," + // 9: likeCount
                "\"LIKE_STATUS\" INTEGER," + // 10: likeStatus
                "\"LAST_UPDATE_TIME\" INTEGER," + // 11: lastUpdateTime
                "\"COMMENT_CONTENT\" TEXT," + // 12: commentContent
                "\"RSS_CONTENT\" TEXT," + // 13: rssContent
                "\"RSS_STATUS\" INTEGER," + // 14: rssStatus
                "\"LINK_URL\" TEXT," + // 15: linkUrl
                "\"SHARE_COUNT\" INTEGER," + // 16: shareCount
                "\"APP_ID\" TEXT," + // 17: appId
                "\"AUTHOR_ID\" TEXT," + // 18: authorId
                "\"LOCATION\" TEXT," + // 19: location
                "\"PERMISSION_TYPE\" TEXT," + // 20: permissionType
                "\"READ_RECEIPT_COUNT\" TEXT," + // 21: readReceiptCount
                "\"READ_RECEIPT_STATUS\" TEXT," + // 22: readReceiptStatus
                "\"RESERVED1\" TEXT," + // 23: reserved1
                "\"RESERVED2\" TEXT," + // 24: reserved2
                "\"CONTENT_TITLE\" TEXT);"); // 25: contentTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is missing; with true it does nothing
        // in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"trends\"";
        db.execSQL(sql);
    }

    /**
     * Must stay in step with the SQLiteStatement overload below, because which overload runs
     * depends on the statement type AbstractDao holds; a column change has to be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Trends entity) {
        // The statement is reused for many entities and null fields skip their bind, so without
        // this reset a null field would carry the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // A null trendsId leaves parameter 1 NULL, so SQLite assigns the key on insert; a set
        // value is stored as given.
        Long trendsId = entity.getTrendsId();
        if (trendsId != null) {
            stmt.bindLong(1, trendsId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String rssId = entity.getRssId();
        if (rssId != null) {
            stmt.bindString(3, rssId);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(5, to);
        }
 
        // Integer values are widened to long by bindLong; for example, a showType of 3 is bound as
        // 3L. A null skips the bind, so the column gets NULL, not 0.
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(6, showType);
        }
 
        Integer srcType = entity.getSrcType();
        if (srcType != null) {
            stmt.bindLong(7, srcType);
        }
 
        // Long fields bind without conversion, so any 64-bit createTime value is stored exactly.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(9, commentCount);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(10, likeCount);
        }
 
        Integer likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindLong(11, likeStatus);
        }
 
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(12, lastUpdateTime);
        }
 
        // String fields bind as text whatever they contain; an empty string is stored as empty
        // text, which stays different from NULL.
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(13, commentContent);
        }
 
        String rssContent = entity.getRssContent();
        if (rssContent != null) {
            stmt.bindString(14, rssContent);
        }
 
        Integer rssStatus = entity.getRssStatus();
        if (rssStatus != null) {
            stmt.bindLong(15, rssStatus);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(16, linkUrl);
        }
 
        Integer shareCount = entity.getShareCount();
        if (shareCount != null) {
            stmt.bindLong(17, shareCount);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(18, appId);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(19, authorId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(20, location);
        }
 
        String permissionType = entity.getPermissionType();
        if (permissionType != null) {
            stmt.bindString(21, permissionType);
        }
 
        String readReceiptCount = entity.getReadReceiptCount();
        if (readReceiptCount != null) {
            stmt.bindString(22, readReceiptCount);
        }
 
        String readReceiptStatus = entity.getReadReceiptStatus();
        if (readReceiptStatus != null) {
            stmt.bindString(23, readReceiptStatus);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(24, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(25, reserved2);
        }
 
        String contentTitle = entity.getContentTitle();
        if (contentTitle != null) {
            // Parameter 26 is the last one, matching ContentTitle's ordinal 25; a new column needs
            // a new Property, a new bind here and in the other overload, and new reads in both
            // readEntity methods.
            stmt.bindString(26, contentTitle);
        }
    }

    /**
     * Same 26-parameter mapping as the DatabaseStatement overload, applied to the platform
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Trends entity) {
        // Required for the same reason as in the other overload: unbound nullable fields must
        // reach the row as NULL.
        stmt.clearBindings();
 
        Long trendsId = entity.getTrendsId();
        if (trendsId != null) {
            stmt.bindLong(1, trendsId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String rssId = entity.getRssId();
        if (rssId != null) {
            stmt.bindString(3, rssId);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(5, to);
        }
 
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(6, showType);
        }
 
        Integer srcType = entity.getSrcType();
        if (srcType != null) {
            stmt.bindLong(7, srcType);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(9, commentCount);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(10, likeCount);
        }
 
        Integer likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindLong(11, likeStatus);
        }
 
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(12, lastUpdateTime);
        }
 
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(13, commentContent);
        }
 
        String rssContent = entity.getRssContent();
        if (rssContent != null) {
            stmt.bindString(14, rssContent);
        }
 
        Integer rssStatus = entity.getRssStatus();
        if (rssStatus != null) {
            stmt.bindLong(15, rssStatus);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(16, linkUrl);
        }
 
        Integer shareCount = entity.getShareCount();
        if (shareCount != null) {
            stmt.bindLong(17, shareCount);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(18, appId);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(19, authorId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(20, location);
        }
 
        String permissionType = entity.getPermissionType();
        if (permissionType != null) {
            stmt.bindString(21, permissionType);
        }
 
        String readReceiptCount = entity.getReadReceiptCount();
        if (readReceiptCount != null) {
            stmt.bindString(22, readReceiptCount);
        }
 
        String readReceiptStatus = entity.getReadReceiptStatus();
        if (readReceiptStatus != null) {
            stmt.bindString(23, readReceiptStatus);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(24, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(25, reserved2);
        }
 
        String contentTitle = entity.getContentTitle();
        if (contentTitle != null) {
            stmt.bindString(26, contentTitle);
        }
    }

    /**
     * Column offset + 0 holds TRENDS_ID. offset is non-zero when this table's columns follow other
     * columns in a joined cursor, and a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a new Trends from the 26 columns that start at offset, checking isNull on each so
     * that SQL NULL becomes Java null rather than 0 or an empty string.
     */
    @Override
    public Trends readEntity(Cursor cursor, int offset) {
        // The columns are read in plain order 0 to 25, which has to match the Trends constructor's
        // parameter order one to one.
        Trends entity = new Trends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // trendsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rssId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // to
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // showType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // srcType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // commentCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // likeCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // likeStatus
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // lastUpdateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // commentContent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rssContent
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // rssStatus
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // linkUrl
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // shareCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // appId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // authorId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // location
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // permissionType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // readReceiptCount
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // readReceiptStatus
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // reserved1
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // reserved2
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // contentTitle
        );
        return entity;
    }

    /**
     * Refreshes an existing Trends in place from the same 26 columns; each column goes to the
     * setter named for its property.
     */
    @Override
    public void readEntity(Cursor cursor, Trends entity, int offset) {
        // Every field is overwritten, including trendsId, so changes on the instance that were
        // never saved are replaced by the row's values.
        entity.setTrendsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRssId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt reads the INTEGER columns back into Integer. They round-trip exactly for any
        // value bindValues can write, because those values always come from an Integer.
        entity.setShowType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSrcType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCommentCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLikeCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLikeStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLastUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCommentContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRssContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRssStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLinkUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShareCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAppId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAuthorId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPermissionType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReadReceiptCount(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReadReceiptStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReserved1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReserved2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setContentTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }

    /**
     * Receives the row id SQLite assigned on insert. Since TRENDS_ID is the rowid alias this is
     * also the key; for example, rowId 42 sets trendsId to 42, and 42 is returned as the entity's
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Trends entity, long rowId) {
        entity.setTrendsId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception, unlike hasKey, which calls
     * getTrendsId on its argument without a check.
     */
    @Override
    public Long getKey(Trends entity) {
        if(entity != null) {
            return entity.getTrendsId();
        } else {
            return null;
        }
    }

    /**
     * True once trendsId is set, whether by hand or through updateKeyAfterInsert; AbstractDao's
     * save uses this to choose between update and insert.
     */
    @Override
    public boolean hasKey(Trends entity) {
        return entity.getTrendsId() != null;
    }

    /**
     * Fixed at true for Trends; AbstractDao reads this flag for the entity type as a whole, not
     * per instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
