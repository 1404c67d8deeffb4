/*
 * Reads and writes the recent_contact table of the SQLCipher-encrypted Toon database through a
 * lazily created singleton. For each pair of own feed id and friend feed id it keeps a
 * last-contact time stored as a millisecond string. The first contact inserts the row and later
 * contacts update it. Reads left-join that table with feed and friend_contact to build ContactFeed
 * objects ordered newest first. Deletions remove one pair, all rows of one own feed, or every row
 * older than a given time. getInstance calls connectionToonDB on every call, not only when the
 * instance is created.
 */
package com.syvero.contact.model;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.FriendContactDao;
import com.syvero.db.dao.entity.RecentContactDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class ContactRecentDBManager extends BaseDao {
    /**
     * volatile lets the double-checked locking in getInstance publish the fully constructed
     * instance to other threads.
     */
    private static volatile ContactRecentDBManager mInstance = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private ContactRecentDBManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ContactRecentDBManager getInstance() {
        if (mInstance == null) {
            synchronized (ContactRecentDBManager.class) {
                if (mInstance == null) {
                    mInstance = new ContactRecentDBManager();
                }
            }
        }
        // Runs on every call, so each caller receives the instance only after connectionToonDB has
        // been invoked.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Left empty. Every method in this class obtains its database through getDatabase instead.
     */
    @Override
    public void initAccess() {

    }

    /**
     * 添加或者更新最近联系人
     */
    public void addOrUpdateRecent(String myFeedId, String friendFeedId) {
        //获取数据库操作的锁
        synchronized (AbstractDao.class) {
            // Both statements start as null so that the finally block closes only the one actually
            // compiled.
            SQLiteStatement addRecentStatement = null;
            SQLiteStatement updateRecentStatement = null;
            SQLiteDatabase sqLiteDatabase = getDatabase(RecentContactDao.class);
            //开启事务
            sqLiteDatabase.beginTransaction();
            //获取当前时间毫秒值
            Long currentTime = System.currentTimeMillis();
            // The time is stored as a decimal string of epoch milliseconds, for example 12345
            // becomes "12345". getContactRecent casts it back to an integer for ordering, and
            // clearData compares against it.
            String contactTime = String.valueOf(currentTime);
            // Doing the existence check and the write inside the AbstractDao lock and one
            // transaction prevents two callers using that lock from both inserting the same pair.
            // Any exception skips setTransactionSuccessful, so endTransaction rolls the write back
            // and the error is only logged, with no signal to the caller.
            try {
                //判断是否已经存入数据库
                if (hasRecent(myFeedId, friendFeedId)) {
                    //如果已经在数据库，则更新联系时间
                    String CONTACT_SQL = DBUtils.buildUpdateSql("recent_contact",
                            new String[]{RecentContactDao.Properties.MyFeedId.columnName,
                                    RecentContactDao.Properties.FeedId.columnName},
                            RecentContactDao.Properties.ContactTime.columnName).toString();
                    // The bind order must match the placeholder order produced by
                    // DBUtils.buildUpdateSql: contact time, then my feed id, then friend feed id.
                    updateRecentStatement = sqLiteDatabase.compileStatement(CONTACT_SQL);
                    updateRecentStatement.bindString(1, contactTime);
                    updateRecentStatement.bindString(2, myFeedId);
                    updateRecentStatement.bindString(3, friendFeedId);
                    updateRecentStatement.executeInsert();
                } else {
                    //如果不在数据库则存入数据库
                    String CONTACT_SQL = DBUtils.buildInsertSql("recent_contact",
                            RecentContactDao.Properties.ContactTime.columnName
                            , RecentContactDao.Properties.MyFeedId.columnName
                            , RecentContactDao.Properties.FeedId.columnName).toString();
                    // Binds in the column order passed to buildInsertSql: contact time, my feed
                    // id, friend feed id.
                    addRecentStatement = sqLiteDatabase.compileStatement(CONTACT_SQL);
                    addRecentStatement.bindString(1, contactTime);
                    addRecentStatement.bindString(2, myFeedId);
                    addRecentStatement.bindString(3, friendFeedId);
                    addRecentStatement.executeUpdateDelete();
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdateRecent is filed" + ":" + e);
            } finally {
                // Statements are closed before endTransaction, on both the success and the failure
                // path.
                if (addRecentStatement != null) {
                    addRecentStatement.close();
                }
                if (updateRecentStatement != null) {
                    updateRecentStatement.close();
                }
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * 判断是否有该数据
     */
    public boolean hasRecent(String myFeedId, String friendFeedId) {
        // The cursor is declared outside the try so that finally can close it on every return
        // path.
        Cursor cs = null;
        String whereSql = " where " + RecentContactDao.Properties.MyFeedId.columnName + "=?"
                + " AND " + RecentContactDao.Properties.FeedId.columnName + "=?";
        try {
            // Only the Id column is selected, because the method needs to know whether a row
            // exists, not its content.
            StringBuilder sql = DBUtils.buildSelectSql("recent_contact", whereSql,
                    RecentContactDao.Properties.Id.columnName);
            SQLiteDatabase sqLiteDatabase = getDatabase(RecentContactDao.class);
            cs = sqLiteDatabase.rawQuery(sql.toString(), new String[]{myFeedId, friendFeedId});
            if (cs == null) {
                return false;
            }
            // moveToFirst is true when at least one row matches. Duplicate rows for a pair still
            // give true.
            if (cs.moveToFirst()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Query errors report the pair as absent, so addOrUpdateRecent would then take its
            // insert branch.
            ToonLog.log_e("database", "hasRecent is failed " + e);
            return false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * 获取最近联系人，按联系时间倒序
     */
    public List<TNPFeed> getContactRecent() {
        Cursor cs = null;
        StringBuilder sql = getRecentSql();
        // CONTACT_TIME is stored as text, so it is cast to an integer first. A plain text sort
        // would rank "9" above "10" in descending order.
        sql.append(" order by cast(recent_contact.CONTACT_TIME as int) DESC ");
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase(RecentContactDao.class);
            // No arguments are bound, so rows for every own feed id are returned, not only the
            // current one.
            cs = sqLiteDatabase.rawQuery(sql.toString(), null);
            if (cs == null) return null;
            List<TNPFeed> list = new ArrayList<>();
            // Each row becomes a ContactFeed through CursorToFeed, which reads columns by
            // position.
            while (cs.moveToNext()) {
                TNPFeed contactFeeds = CursorToFeed(cs);
                list.add(contactFeeds);
            }
            return list;
        } catch (Exception e) {
            // Failures, and a null cursor, return null rather than an empty list, so callers must
            // handle both null and empty results.
            ToonLog.log_e("database", "getContactRecent is failed " + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * Builds the SELECT whose column order CursorToFeed depends on. Index 0 is the recent feed id,
     * 1 to 10 are feed fields, 11 and 12 are the recent own feed id and time, and 13 to 15 are
     * friend_contact fields. Reordering columns here requires the same change in CursorToFeed.
     */
    private StringBuilder getRecentSql() {
        String recentTable = "recent_contact";
        String feedTable = "feed";
        String contactTable = "friend_contact";
        StringBuilder sql = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sql, recentTable, RecentContactDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Sex.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.ServiceLevel.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.SocialLevel.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Birthday.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sql, recentTable, RecentContactDao.Properties.MyFeedId.columnName).append(",");
        DBUtils.buildColumn(sql, recentTable, RecentContactDao.Properties.ContactTime.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.RemarkName.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.Pinyin.columnName).append(",");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.BlackStatus.columnName);
        // Left joins keep a recent row even when it has no feed row. In that case the feed columns
        // read as null.
        sql.append(" from ").append(recentTable).append(" left join ").append(feedTable);
        sql.append(" on ");
        DBUtils.buildColumn(sql, recentTable, RecentContactDao.Properties.FeedId.columnName);
        sql.append("=");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.FeedId.columnName);
        // friend_contact is matched on both the friend feed id and the own feed id, so a remark
        // and black status come from that exact pair.
        sql.append(" left join ").append(contactTable);
        sql.append(" on (");
        DBUtils.buildColumn(sql, recentTable, RecentContactDao.Properties.FeedId.columnName);
        sql.append("=");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.FeedId.columnName);
        sql.append(" and ");
        DBUtils.buildColumn(sql, recentTable, RecentContactDao.Properties.MyFeedId.columnName);
        sql.append("=");
        DBUtils.buildColumn(sql, contactTable, FriendContactDao.Properties.MyFeedId.columnName);
        sql.append(") ");
        return sql;
    }

    /**
     * Returns a ContactFeed, which getContactRecent stores in a List of TNPFeed. A null cursor
     * yields null.
     */
    private ContactFeed CursorToFeed(Cursor cs) {
        ContactFeed namecard = null;
        if (cs == null) {
            return namecard;
        }
        namecard = new ContactFeed();
        namecard.setFeedId(cs.getString(0));
        namecard.setTitle(cs.getString(1));
        namecard.setTitlePinYin(cs.getString(2));
        namecard.setSubtitle(cs.getString(3));
        namecard.setAvatarId(cs.getString(4));
        namecard.setSex(cs.getString(5));
        namecard.setServiceLevel(cs.getString(6));
        namecard.setSocialLevel(cs.getString(7));
        namecard.setBirthday(cs.getString(8));
        namecard.setTag(cs.getString(9));
        namecard.setUserId(cs.getString(10));
        namecard.setMyFeedId(cs.getString(11));
        namecard.setContactTime(cs.getString(12));
        namecard.setRemarkName(cs.getString(13));
        namecard.setRemarkNamePinyin(cs.getString(14));
        namecard.setBlackStatus(cs.getString(15));
        //设置好友title拼音缩写
        if (!TextUtils.isEmpty(namecard.getTitle())) {
            String shortSpellStr[] =
                    SearchResultUtil.getPinyinSubSetsAndFirstSpell(namecard.getTitlePinYin());
            if (shortSpellStr != null && shortSpellStr.length == 2) {
                namecard.setTitleShortPY(shortSpellStr[0]);
                namecard.setSFTitlePinYin(shortSpellStr[1]);
            }
        }
        //好友备注名缩写
        if (!TextUtils.isEmpty(namecard.getRemarkNamePinyin())) {
            // Same derivation for the remark name: index 0 fills the short pinyin and index 1
            // fills the full-spell field.
            String str[] =
                    SearchResultUtil.getPinyinSubSetsAndFirstSpell(namecard.getRemarkNamePinyin());
            if (str != null && str.length == 2) {
                namecard.setRenameShortPY(str[0]);
                namecard.setSFRenamePinYin(str[1]);
            }
        }
        return namecard;
    }

    /**
     * 删除联系时间早于指定时间的数据
     */
    public int clearData(String value) {
        // Deletes every row whose contact time is below the given value, for example 12345 removes
        // rows stored with a smaller time.
        try {
            StringBuilder SQL = new StringBuilder("DELETE FROM ").append("recent_contact");
            SQL.append(" where recent_contact.CONTACT_TIME <").append(value);
            SQLiteDatabase sqLiteDatabase = getDatabase(RecentContactDao.class);
            SQLiteStatement stat = sqLiteDatabase.compileStatement(SQL.toString());
            // Returns the number of deleted rows. A caught SQLException is logged and reported as
            // 0.
            return stat.executeUpdateDelete();
        } catch (SQLException e) {
            ToonLog.log_e("database", "clearData is failed:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 删除最近关联人
     */
    public void deleteRecent(String friendFeedId, String myFeedId) {
        // The placeholders follow the column order given to buildDeleteSql: friend feed id first,
        // then my feed id, matching this method's parameter order.
        String deleteFeedSql = DBUtils.buildDeleteSql("recent_contact",
                RecentContactDao.Properties.FeedId.columnName,
                RecentContactDao.Properties.MyFeedId.columnName).toString();
        try {
            SQLiteStatement delFeedStatement = null;
            SQLiteDatabase sqLiteDatabase = getDatabase(RecentContactDao.class);
            delFeedStatement = sqLiteDatabase.compileStatement(deleteFeedSql);
            if (delFeedStatement != null) {
                delFeedStatement.bindString(1, friendFeedId);
                delFeedStatement.bindString(2, myFeedId);
                int be_effect_num = delFeedStatement.executeUpdateDelete();
                // The affected-row count is only logged. The method returns nothing, and failures
                // are logged and swallowed.
                ToonLog.log_i("database", "be affected:" + be_effect_num);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteRecent is filed" + ":" + e);
        }
    }

    /**
     * 根据myFeedId删除其全部最近关联人
     */
    public void deleteRecent(String myFeedId) {
        // Removes every recent row of this own feed, whatever the friend.
        String deleteFeedSql = DBUtils.buildDeleteSql("recent_contact",
                RecentContactDao.Properties.MyFeedId.columnName).toString();
        try {
            SQLiteStatement delFeedStatement = null;
            SQLiteDatabase sqLiteDatabase = getDatabase(RecentContactDao.class);
            delFeedStatement = sqLiteDatabase.compileStatement(deleteFeedSql);
            if (delFeedStatement != null) {
                delFeedStatement.bindString(1, myFeedId);
                int be_effect_num = delFeedStatement.executeUpdateDelete();
                // A count of 0 means the own feed had no recent rows. The statement is closed
                // right after execution.
                ToonLog.log_i("database", "be affected:" + be_effect_num);
                delFeedStatement.close();
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteRecent is filed" + ":" + e);
        }
    }
}
