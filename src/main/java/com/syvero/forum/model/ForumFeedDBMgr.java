/*
 * Keeps the relation between my cards and the groups they belong to in the my_group table of the
 * SQLCipher database, through a lazily created singleton whose getInstance reconnects on each
 * call. Writes are keyed on the pair of group feed id and card feed id: addOrUpdateMyGroup updates
 * that pair and inserts only when nothing matched, while the update and delete helpers take raw
 * where clauses. query joins the feed table to add each group's title, subtitle, avatar and
 * pinyin, and it filters, sorts and pages in SQL. Every database error is logged and swallowed, so
 * callers never see an exception.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.solvotec.logger.log.ToonLog;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.MyGroupDao;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.router.provider.feed.GroupFeed;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群: the relation of my cards to the groups (forums) they belong to, in the my_group table,
 * with the group's title and avatar read from the feed table.
 */
public class ForumFeedDBMgr extends BaseDao {

    /**
     * Table and column names come from the generated MyGroupDao, so the hand-written SQL below
     * follows its schema.
     */
    private static final String TABLE = MyGroupDao.TABLENAME;
    private static final String FEED_ID = MyGroupDao.Properties.FeedId.columnName;
    private static final String CARD_FEED_ID = MyGroupDao.Properties.CardFeedId.columnName;
    private static final String TYPE = MyGroupDao.Properties.Type.columnName;
    private static final String IS_DEL = MyGroupDao.Properties.IsDel.columnName;
    private static final String OPERATE_TIME = MyGroupDao.Properties.OperateTime.columnName;

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ForumFeedDBMgr mInstance;

    private ForumFeedDBMgr() {
    }

    public static ForumFeedDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ForumFeedDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ForumFeedDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is first made, so each caller goes
        // through connectionToonDB before use.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    private SQLiteDatabase db() {
        // Looks the database up for every operation instead of keeping a handle in a field.
        return getDatabase(MyGroupDao.class);
    }

    /**
     * Adds the relation of a card to a group, or updates it when the pair is stored already.
     */
    public void addOrUpdateMyGroup(GroupFeed group) {
        // Both ids are required because together they form the key the update below matches on; if
        // either is missing the method returns without writing.
        if (group == null || TextUtils.isEmpty(group.getFeedId()) || TextUtils.isEmpty(group.getCardFeedId())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(FEED_ID, group.getFeedId());
        values.put(CARD_FEED_ID, group.getCardFeedId());
        values.put(TYPE, group.getType());
        values.put(IS_DEL, group.getIsDel());
        values.put(OPERATE_TIME, group.getOperateTime());
        values.put(MyGroupDao.Properties.BackgroundId.columnName, group.getBackgroundId());
        values.put(MyGroupDao.Properties.ShowStatus.columnName, group.getShowStatus());
        values.put(MyGroupDao.Properties.UnReadNum.columnName, group.getUnReadNum());
        values.put(MyGroupDao.Properties.ReadedNum.columnName, group.getReadedNum());
        values.put(MyGroupDao.Properties.DissolutionReason.columnName, group.getDissolutionReason());
        try {
            // Update first; a count of 0 means no row holds this pair yet, so the same values are
            // inserted. If several rows share the pair, all of them are overwritten.
            int updated = db().update(TABLE, values, FEED_ID + "=? AND " + CARD_FEED_ID + "=?",
                    new String[]{group.getFeedId(), group.getCardFeedId()});
            if (updated == 0) {
                db().insert(TABLE, null, values);
            }
        } catch (Exception e) {
            // A failure in either step ends here: its message is logged and nothing is rethrown.
            ToonLog.log_e("database", "addOrUpdateMyGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Updates the given columns of the rows that match.
     */
    public void update(ContentValues values, String where, String[] args) {
        try {
            // The where clause and args go to SQLite unchanged; the number of placeholders in
            // where must equal the length of args, and a null where matches every row.
            db().update(TABLE, values, where, args);
        } catch (Exception e) {
            ToonLog.log_e("database", "update my group is failed:" + e.getMessage());
        }
    }

    public void updateTypeByFeedId(String feedId, String type) {
        ContentValues values = new ContentValues();
        values.put(TYPE, type);
        // Matches on the group id alone, so the type changes for every card's relation to that
        // group.
        update(values, FEED_ID + "=?", new String[]{feedId});
    }

    public void deleteMyGroup(String groupFeedId, String cardFeedId) {
        // Removes only the given card's relation; other cards' rows for the same group stay.
        delete(FEED_ID + "=? AND " + CARD_FEED_ID + "=?", new String[]{groupFeedId, cardFeedId});
    }

    /**
     * Deletes the rows that match; a null where clause deletes all of them.
     */
    public void delete(String where, String[] args) {
        try {
            db().delete(TABLE, where, args);
        } catch (Exception e) {
            ToonLog.log_e("database", "delete my group is failed:" + e.getMessage());
        }
    }

    /**
     * Removes relations that lack their group or card id.
     */
    public void removeGroupErrorData() {
        // The condition has no placeholders, hence the null args; a row is removed when either id
        // is NULL or the empty string.
        delete(FEED_ID + " IS NULL OR " + FEED_ID + "='' OR " + CARD_FEED_ID + " IS NULL OR " + CARD_FEED_ID + "=''", null);
    }

    /**
     * My relation to the group with the strongest permission (the lowest permission type) among
     * my cards, or null when none of my cards is in it.
     */
    public MyForumBean getGroupMaxAspect(String groupFeedId) {
        // Scans MyForumDB's forum list in memory, and the strict < keeps the first of equal types.
        // Example: rows for this group with types 3, 1, 1 return the first row with 1.
        MyForumBean max = null;
        List<MyForumBean> forums = MyForumDB.getInstance().getForumListToMyForumBean();
        if (forums != null) {
            for (MyForumBean forum : forums) {
                if (TextUtils.equals(forum.getGroupFeedId(), groupFeedId)
                        && (max == null || forum.getPermissionType() < max.getPermissionType())) {
                    max = forum;
                }
            }
        }
        return max;
    }

    /**
     * Groups of my cards not deleted, newest first, with the group's title and avatar. Each of
     * card id, type and search word narrows the list when it is not empty; a page size of 0 or
     * less reads all rows.
     */
    public List<GroupFeed> query(String cardFeedId, List<String> groupFeedIds, String type, String searchContent, int pageIndex, int pageSize) {
        // The LEFT JOIN keeps a relation whose group has no feed row; its title, subtitle, avatar
        // and pinyin then read as null. The IS_DEL test keeps rows where that column is NULL or
        // holds anything other than '1'.
        StringBuilder sql = new StringBuilder("SELECT g.").append(FEED_ID).append(", g.").append(CARD_FEED_ID).append(", g.").append(TYPE)
                .append(", g.").append(IS_DEL).append(", g.").append(OPERATE_TIME).append(", f.TITLE, f.SUBTITLE, f.AVATAR_ID, f.TITLE_PIN_YIN")
                .append(" FROM ").append(TABLE).append(" g LEFT JOIN feed f ON f.FEED_ID = g.").append(FEED_ID)
                .append(" WHERE (g.").append(IS_DEL).append(" IS NULL OR g.").append(IS_DEL).append(" <> '1')");
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(cardFeedId)) {
            sql.append(" AND g.").append(CARD_FEED_ID).append(" = ?");
            args.add(cardFeedId);
        }
        // A null list adds no filter; otherwise every id gets its own placeholder, so three ids
        // give IN (?,?,?).
        if (groupFeedIds != null) {
            sql.append(" AND g.").append(FEED_ID).append(" IN (");
            for (int i = 0; i < groupFeedIds.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(groupFeedIds.get(i));
            }
            sql.append(")");
        }
        if (!TextUtils.isEmpty(type)) {
            sql.append(" AND g.").append(TYPE).append(" = ?");
            args.add(type);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            // The word is wrapped in % on both sides for a substring match on title or pinyin, and
            // it is bound twice, once for each LIKE; a % or _ typed in the word also acts as a
            // wildcard.
            sql.append(" AND (f.TITLE LIKE ? OR f.TITLE_PIN_YIN LIKE ?)");
            args.add("%" + searchContent + "%");
            args.add("%" + searchContent + "%");
        }
        sql.append(" ORDER BY g.").append(OPERATE_TIME).append(" DESC");
        if (pageSize > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(String.valueOf(pageSize));
            // pageIndex counts from 1: index 3 with size 20 gives offset 40, while index 0 or 1
            // both give offset 0.
            args.add(String.valueOf(Math.max(pageIndex - 1, 0) * pageSize));
        }
        List<GroupFeed> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Arguments are bound in the order their placeholders were appended: card id, group
            // ids, type, the two search patterns, then limit and offset.
            cursor = db().rawQuery(sql.toString(), args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                GroupFeed feed = new GroupFeed();
                // Column indexes follow the SELECT order, 0 to 8, so a change to the select list
                // needs the same change here.
                feed.setFeedId(cursor.getString(0));
                feed.setCardFeedId(cursor.getString(1));
                feed.setType(cursor.getString(2));
                feed.setIsDel(cursor.getString(3));
                feed.setOperateTime(cursor.getString(4));
                feed.setTitle(cursor.getString(5));
                feed.setSubtitle(cursor.getString(6));
                feed.setAvatarId(cursor.getString(7));
                feed.setTitlePinYin(cursor.getString(8));
                result.add(feed);
            }
        } catch (Exception e) {
            // Rows read before a failure stay in the result, so an error can return a partial list
            // but never null.
            ToonLog.log_e("database", "query my group is failed:" + e.getMessage());
        } finally {
            // Closed in finally, so the cursor is released whether reading ends normally or by an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
