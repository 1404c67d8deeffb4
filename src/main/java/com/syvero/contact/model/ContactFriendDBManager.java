/*
 * Stores and reads the friend table through raw SQL on the SQLCipher database that getDatabase
 * hands out. Every read goes through getFriendSql, which left-joins each friend row with its card,
 * and through cursorToFeed, which maps the columns back by position, so the two must change
 * together. Writes bind their values as statement arguments. A failure in any call is logged and
 * turned into an empty list, null or false rather than thrown. Callers reach the class only
 * through getInstance, which also runs connectionToonDB on every call.
 */
package com.syvero.contact.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.FriendContactDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * The friend table (friend_contact): one row per pair of my card and a friend's card. VIP
 * ("special attention") is a state of the row: VIP_STATUS "1" with its VIP_UPDATE_TIME.
 */
public class ContactFriendDBManager extends BaseDao {
    /**
     * Double-checked locking: volatile makes sure another thread never sees a non-null instance
     * before it is fully built.
     */
    private static volatile ContactFriendDBManager mInstance = null;
    /**
     * Stored in VIP_STATUS as text; both flags are always bound as strings, never as numbers.
     */
    private static final String VIP = "1";
    private static final String NOT_VIP = "0";

    private ContactFriendDBManager() {
    }

    public static ContactFriendDBManager getInstance() {
        if (mInstance == null) {
            synchronized (ContactFriendDBManager.class) {
                if (mInstance == null) {
                    mInstance = new ContactFriendDBManager();
                }
            }
        }
        // Runs on every call, not only when the instance is first created, so each caller goes
        // through connectionToonDB before it touches the database.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * 设为特别关注
     */
    public void setVip(String myFeedId, String friendFeedId, long vipUpdateTime) {
        // The time is saved together with the flag, and getVipList sorts on that time.
        updateVip(myFeedId, friendFeedId, VIP, vipUpdateTime);
    }

    /**
     * 取消特别关注
     */
    public void cancelVip(String myFeedId, String friendFeedId) {
        // The time goes back to 0 together with the flag, so after a later setVip only the new
        // time decides the row's place.
        updateVip(myFeedId, friendFeedId, NOT_VIP, 0);
    }

    private void updateVip(String myFeedId, String friendFeedId, String vipStatus, long vipUpdateTime) {
        // The built statement sets VIP_STATUS and VIP_UPDATE_TIME and matches on MY_FEED_ID and
        // FEED_ID; the binds below follow that order, the set values first and then the pair.
        String sql = DBUtils.buildUpdateSql(FriendContactDao.TABLENAME,
                new String[]{FriendContactDao.Properties.MyFeedId.columnName,
                        FriendContactDao.Properties.FeedId.columnName},
                FriendContactDao.Properties.VipStatus.columnName,
                FriendContactDao.Properties.VipUpdateTime.columnName).toString();
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase(FriendContactDao.class);
            statement = sqLiteDatabase.compileStatement(sql);
            statement.bindString(1, vipStatus);
            statement.bindLong(2, vipUpdateTime);
            statement.bindString(3, myFeedId);
            statement.bindString(4, friendFeedId);
            // A pair that has no row updates nothing and raises nothing; the VIP flag is never
            // inserted as a new row.
            statement.executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "updateVip is failed " + e);
        } finally {
            // Closed in finally, so a compile or bind that throws does not leave the statement
            // open.
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 特别关注的联系人，最近设置的在前
     */
    public List<TNPFeed> getVipList() {
        StringBuilder sql = getFriendSql();
        sql.append(" where ");
        DBUtils.buildColumn(sql, FriendContactDao.TABLENAME, FriendContactDao.Properties.VipStatus.columnName);
        sql.append("=? order by ");
        DBUtils.buildColumn(sql, FriendContactDao.TABLENAME, FriendContactDao.Properties.VipUpdateTime.columnName);
        sql.append(" DESC");
        List<TNPFeed> list = new ArrayList<>();
        // Each ContactFeed is a TNPFeed, so the rows are copied one by one into the wider list
        // type.
        for (ContactFeed feed : query(sql.toString(), new String[]{VIP})) {
            list.add(feed);
        }
        return list;
    }

    /**
     * The friend row of the pair when it is a VIP, else null.
     */
    public ContactFeed getVip(String myFeedId, String friendFeedId) {
        StringBuilder sql = getFriendSql();
        sql.append(" where ");
        DBUtils.buildColumn(sql, FriendContactDao.TABLENAME, FriendContactDao.Properties.VipStatus.columnName);
        sql.append("=? and ");
        DBUtils.buildColumn(sql, FriendContactDao.TABLENAME, FriendContactDao.Properties.MyFeedId.columnName);
        sql.append("=? and ");
        DBUtils.buildColumn(sql, FriendContactDao.TABLENAME, FriendContactDao.Properties.FeedId.columnName);
        sql.append("=?");
        List<ContactFeed> list = query(sql.toString(), new String[]{VIP, myFeedId, friendFeedId});
        // If several rows match the pair, the first row the query returns wins.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Friend rows joined with their cards, narrowed by a where clause on friend_contact columns
     * (null for all rows) and ordered by order (null for none).
     */
    public List<ContactFeed> queryFriends(String where, String[] args, String order) {
        // where is pasted in as it stands and args bind to its ? marks in order. Columns that the
        // card table also has, such as FEED_ID, must be qualified with the table name.
        StringBuilder sql = getFriendSql();
        if (where != null) {
            sql.append(" where ").append(where);
        }
        if (order != null) {
            sql.append(" order by ").append(order);
        }
        // args may be null when where has no marks or is null.
        return query(sql.toString(), args);
    }

    /**
     * One column of the friend rows that match where (null for all).
     */
    public List<String> queryColumn(String column, String where, String[] args) {
        List<String> list = new ArrayList<>();
        Cursor cs = null;
        try {
            // distinct folds equal values together, so each value comes back once; a count(*)
            // column comes back as a single row.
            String sql = "select distinct " + column + " from " + FriendContactDao.TABLENAME
                    + (where == null ? "" : " where " + where);
            cs = getDatabase(FriendContactDao.class).rawQuery(sql, args);
            while (cs != null && cs.moveToNext()) {
                list.add(cs.getString(0));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "queryColumn friend_contact is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * Runs a write on the friend table; false when it failed.
     */
    public boolean execute(String sql, Object[] args) {
        try {
            getDatabase(FriendContactDao.class).execSQL(sql, args);
            return true;
        } catch (Exception e) {
            ToonLog.log_e("database", "write friend_contact is failed " + e);
            return false;
        }
    }

    /**
     * 好友数量
     */
    public long getFriendCount() {
        List<String> list = queryColumn("count(*)", null, null);
        // The count comes back in text form and is parsed; an empty list, which is also what a
        // failed query gives, yields 0.
        return list.isEmpty() || list.get(0) == null ? 0 : Long.parseLong(list.get(0));
    }

    /**
     * The initial letters (ASCII) stored on the friend rows; 0 or null where none was worked out.
     */
    public List<Integer> getInitialRow() {
        List<Integer> rows = new ArrayList<>();
        Cursor cs = null;
        try {
            cs = getDatabase(FriendContactDao.class).rawQuery("select " + FriendContactDao.Properties.Reserved.columnName
                    + " from " + FriendContactDao.TABLENAME, null);
            while (cs != null && cs.moveToNext()) {
                // isNull keeps an unset initial (null) apart from a stored value such as 0.
                rows.add(cs.isNull(0) ? null : cs.getInt(0));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getInitialRow is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return rows;
    }

    /**
     * Adds the pair, or updates its row when the pair is there; the columns are the keys of
     * values, in one transaction.
     */
    public void addOrUpdate(List<java.util.LinkedHashMap<String, Object>> rows) {
        // Holds the lock of greenDAO's AbstractDao class for the whole batch, so any other code
        // that synchronizes on that same class object waits until the transaction ends.
        synchronized (org.greenrobot.greendao.AbstractDao.class) {
            SQLiteDatabase db = getDatabase(FriendContactDao.class);
            db.beginTransaction();
            try {
                for (java.util.LinkedHashMap<String, Object> values : rows) {
                    String myFeedId = (String) values.get(FriendContactDao.Properties.MyFeedId.columnName);
                    String feedId = (String) values.get(FriendContactDao.Properties.FeedId.columnName);
                    // A LinkedHashMap keeps insertion order, so columns[i] and args[i] line up.
                    // Example: {MY_FEED_ID: m, FEED_ID: f, REMARK_NAME: r} gives the columns
                    // [MY_FEED_ID, FEED_ID, REMARK_NAME] and the args [m, f, r].
                    String[] columns = values.keySet().toArray(new String[values.size()]);
                    Object[] args = values.values().toArray(new Object[values.size()]);
                    // An empty result leads to an insert, and so does a lookup that failed. In
                    // either branch only the columns present in values are written.
                    if (queryColumn("_id", PAIR, new String[]{myFeedId, feedId}).isEmpty()) {
                        db.execSQL(DBUtils.buildInsertSql(FriendContactDao.TABLENAME, columns).toString(), args);
                    } else {
                        // The update binds the set values first and the pair last; for the example
                        // above that is [m, f, r, m, f]. Columns missing from values, such as
                        // visit counts or bubble counts, keep their stored values.
                        Object[] updateArgs = new Object[args.length + 2];
                        System.arraycopy(args, 0, updateArgs, 0, args.length);
                        updateArgs[args.length] = myFeedId;
                        updateArgs[args.length + 1] = feedId;
                        db.execSQL(DBUtils.buildUpdateSql(FriendContactDao.TABLENAME,
                                new String[]{FriendContactDao.Properties.MyFeedId.columnName,
                                        FriendContactDao.Properties.FeedId.columnName}, columns).toString(), updateArgs);
                    }
                }
                // Reached only when every row went through. An exception skips it, so
                // endTransaction rolls back the whole batch, not just the row that failed.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdate friend_contact is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The where clause of one pair: my card id, then the friend's card id.
     */
    public static final String PAIR = FriendContactDao.TABLENAME + "." + FriendContactDao.Properties.MyFeedId.columnName
            + "=? and " + FriendContactDao.TABLENAME + "." + FriendContactDao.Properties.FeedId.columnName + "=?";

    /**
     * Shared by getVipList, getVip and queryFriends: runs a select built on getFriendSql and maps
     * each row with cursorToFeed. An exception part way through returns the rows that were already
     * mapped.
     */
    private List<ContactFeed> query(String sql, String[] args) {
        List<ContactFeed> list = new ArrayList<>();
        Cursor cs = null;
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase(FriendContactDao.class);
            cs = sqLiteDatabase.rawQuery(sql, args);
            while (cs != null && cs.moveToNext()) {
                list.add(cursorToFeed(cs));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "query friend_contact is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * The select order is the column index order read by cursorToFeed.
     */
    private StringBuilder getFriendSql() {
        String contactTable = FriendContactDao.TABLENAME;
        String feedTable = FeedDao.TABLENAME;
        StringBuilder sql = new StringBuilder("SELECT ");
        // Positions 0 to 21 in this select are the indexes cursorToFeed reads, for example 13 for
        // Reserved and 14 for AccessTimes.
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.MyFeedId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.RemarkName.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.Pinyin.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.BlackStatus.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.VipStatus.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.VipUpdateTime.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.Reserved.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.AccessTimes.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.MyCardName.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.Status.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.Topic.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.TagId.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.ShowStatus.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.ReadedNum.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.UnReadNum.columnName);
        // The left join keeps a friend row whose card is missing from the card table; its title,
        // pinyin, avatar and user id then come back null.
        sql.append(" from ").append(contactTable).append(" left join ").append(feedTable).append(" on ");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.FeedId.columnName);
        sql.append("=");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.FeedId.columnName);
        return sql;
    }

    private ContactFeed cursorToFeed(Cursor cs) {
        ContactFeed feed = new ContactFeed();
        feed.setFeedId(cs.getString(0));
        feed.setMyFeedId(cs.getString(1));
        feed.setTitle(cs.getString(2));
        feed.setTitlePinYin(cs.getString(3));
        feed.setSubtitle(cs.getString(4));
        feed.setAvatarId(cs.getString(5));
        feed.setTag(cs.getString(6));
        feed.setUserId(cs.getString(7));
        feed.setRemarkName(cs.getString(8));
        feed.setRemarkNamePinyin(cs.getString(9));
        feed.setBlackStatus(cs.getString(10));
        feed.setVipStatus(cs.getString(11));
        feed.setVipUpdateTime(cs.getLong(12));
        // Index 13 is read twice: a stored initial of 76 ('L') gives initialASCII 76 and reserved
        // "76".
        feed.setInitialASCII(cs.getInt(13));
        feed.setReserved(String.valueOf(cs.getInt(13)));
        feed.setAccessTimes(cs.getInt(14));
        feed.setMyCardName(cs.getString(15));
        feed.setStatus(cs.getString(16));
        feed.setTopic(cs.getString(17));
        feed.setTagId(cs.getString(18));
        feed.setShowStatus(cs.getShort(19));
        feed.setReadNum(cs.getLong(20));
        feed.setUnReadNum(cs.getShort(21));
        return feed;
    }
}
