/*
 * Stores and reads two-jump friend rows in the relationship_two_jump_friend table through a
 * singleton reached by getInstance. addOrUpdateFriend writes a batch in one transaction: hasFriend
 * decides between update and insert, and bindValues fills the five statement parameters. getFriend
 * joins the rows with the feed table through getFriendSql and turns each result row into a
 * FriendTwoJumpInfo with CursorToFeed. addOrUpdateFriend, setAllRead and deleteFriend all lock on
 * AbstractDao.class, so they run one at a time with each other and with other code taking that
 * lock; getFriend and hasFriend do not take it themselves.
 */
package com.syvero.relationship.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.RelationshipTwoJumpFriendDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.router.ContactModuleRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class FriendTwoJumpDBManager extends BaseDao {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile FriendTwoJumpDBManager mInstance;

    private FriendTwoJumpDBManager() {

    }

    public static FriendTwoJumpDBManager getInstance() {
        if (mInstance == null) {
            synchronized (FriendTwoJumpDBManager.class) {
                if (mInstance == null) {
                    mInstance = new FriendTwoJumpDBManager();
                }
            }
        }
        // Runs on every call, not only when the instance is first created, so each caller goes
        // through connectionToonDB before using the manager.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }


    /**
     * 添加或更新好友（已是好友的跳过）
     */
    public void addOrUpdateFriend(List<FriendTwoJumpInfo> feedList) {

        if (feedList == null || feedList.size() == 0)
            return;

        // This is the same class-wide lock used by setAllRead and deleteFriend, so a batch write
        // never interleaves with those updates or deletes.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(RelationshipTwoJumpFriendDao.class);

            SQLiteStatement insertStatement = null;
            SQLiteStatement updateStatement = null;

            // One transaction covers the whole list, so the batch is written together or not at
            // all.
            db.beginTransaction();
            try {
                StringBuilder builder = DBUtils.buildInsertSql(
                        "relationship_two_jump_friend",
                        RelationshipTwoJumpFriendDao.Properties.Cofriends.columnName,
                        RelationshipTwoJumpFriendDao.Properties.Cofriends_num.columnName,
                        RelationshipTwoJumpFriendDao.Properties.IsRead.columnName,
                        RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName,
                        RelationshipTwoJumpFriendDao.Properties.MyFeedId.columnName);

                String insertSql = builder.toString();

                StringBuilder updateBuilder = DBUtils.buildUpdateSql(
                        "relationship_two_jump_friend",
                        new String[]{RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName, RelationshipTwoJumpFriendDao.Properties.MyFeedId.columnName},
                        RelationshipTwoJumpFriendDao.Properties.Cofriends.columnName,
                        RelationshipTwoJumpFriendDao.Properties.Cofriends_num.columnName,
                        RelationshipTwoJumpFriendDao.Properties.IsRead.columnName);

                String updateSql = updateBuilder.toString();

                // Both statements are compiled once and reused for every row; bindValues clears
                // the old bindings before each reuse.
                insertStatement = db.compileStatement(insertSql);
                updateStatement = db.compileStatement(updateSql);
                int size = feedList.size();

                for (int i = 0; i < size; i++) {
                    FriendTwoJumpInfo feed = feedList.get(i);
                    // A pair that is already a direct friend is skipped and neither inserted nor
                    // updated. A new router is created for each row.
                    boolean friend = new ContactModuleRouter().isFriend(feed.getCardId(), feed.getTwoJumpFriendCardId());

                    if (friend)
                        continue;

                    // The argument order matches hasFriend(myFeedId, friendFeedId), so cardId is
                    // matched against MyFeedId and twoJumpFriendCardId against TwoFriendFeedId. An
                    // existing pair is updated rather than inserted a second time.
                    if (hasFriend(feed.getCardId(), feed.getTwoJumpFriendCardId())) {
                        bindValues(updateStatement, feed).executeUpdateDelete();
                    } else {
                        bindValues(insertStatement, feed).executeInsert();
                    }
                }

                // This is reached only when every row succeeded. An exception skips it, so
                // endTransaction rolls the batch back: a failure on the third of five rows leaves
                // none of them written.
                db.setTransactionSuccessful();
            } catch (Exception e) {

                ToonLog.log_e("database", "addOrUpdateFriend is filed:" + e);
            } finally {
                if (insertStatement != null)
                    insertStatement.close();
                if (updateStatement != null)
                    updateStatement.close();
                db.endTransaction();
            }
        }
    }

    /**
     * 获取两跳好友，未读的排在前面
     *
     * @param count 最多返回的条数，0 表示不限制
     */
    public List<FriendTwoJumpInfo> getFriend(int count) {
        List<FriendTwoJumpInfo> friendList = null;
        String tableMessage = "relationship_two_jump_friend";
        String tableFeed = "feed";

        // The comma join in getFriendSql plus this condition acts as an inner join, so a row with
        // no matching feed.FeedId is left out of the result.
        StringBuilder sb = getFriendSql().append(" where ");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.FeedId.columnName).append("=");
        DBUtils.buildColumn(sb, tableMessage, RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName);
        // Sorting ascending on the integer value puts IsRead 0 (unread) rows before 1 (read) rows.
        sb.append(" order by cast(relationship_two_jump_friend.IS_READ as int) ");
        // A count of 0 adds no limit; FriendTwoJumpModel passes 20 for display and 0 to load every
        // row.
        if (count != 0)
            sb.append(" limit ").append(count);

        SQLiteDatabase db = getDatabase(RelationshipTwoJumpFriendDao.class);
        Cursor cursor = db.rawQuery(sb.toString(), null);
        try {
            // null is returned only when the query gives no cursor; otherwise the result is a
            // list, which is empty when no rows match.
            if (cursor == null)
                return friendList;
            friendList = new ArrayList<>();
            while (cursor.moveToNext()) {
                FriendTwoJumpInfo feed = CursorToFeed(cursor);
                friendList.add(feed);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return friendList;
    }

    /**
     * 设置为已读；两个参数都不为空时只更新指定的记录，否则更新全部
     */
    public void setAllRead(String friendFeedId, String myFeedId) {
        synchronized (AbstractDao.class) {
            String sql = "update relationship_two_jump_friend set " + RelationshipTwoJumpFriendDao.Properties.IsRead.columnName + "=1";
            Object[] bindArgs = null;

            // The filter applies only when both ids are non-empty. If either is empty, every row
            // is marked read, so setAllRead(null, "x") marks the whole table read.
            if (!TextUtils.isEmpty(friendFeedId) && !TextUtils.isEmpty(myFeedId)) {
                sql += " where " + RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName + "=?" + " AND " +

                        RelationshipTwoJumpFriendDao.Properties.MyFeedId.columnName + "=?";
                bindArgs = new Object[]{friendFeedId, myFeedId};
            }

            try {
                SQLiteDatabase db = getDatabase(RelationshipTwoJumpFriendDao.class);
                if (bindArgs != null) {
                    db.execSQL(sql, bindArgs);
                } else {
                    db.execSQL(sql);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "setAllRead is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 删除好友
     */
    public void deleteFriend(String friendFeedId, String myFeedId) {
        synchronized (AbstractDao.class) {
            String sql = DBUtils.buildDeleteSql("relationship_two_jump_friend",
                    RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName,
                    RelationshipTwoJumpFriendDao.Properties.MyFeedId.columnName).toString();

            SQLiteStatement statement = null;
            try {
                SQLiteDatabase db = getDatabase(RelationshipTwoJumpFriendDao.class);
                statement = db.compileStatement(sql);

                // Positions 1 and 2 follow the order of the columns passed to buildDeleteSql:
                // TwoFriendFeedId, then MyFeedId.
                if (statement != null) {
                    statement.bindString(1, friendFeedId);
                    statement.bindString(2, myFeedId);
                    int beAffected = statement.executeUpdateDelete();
                    ToonLog.log_i("database", "be affected:" + beAffected);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "deleteFriend is filed:" + e);
            } finally {
                if (statement != null)
                    statement.close();
            }
        }
    }

    /**
     * The column indexes follow the SELECT order in getFriendSql, so reordering either one
     * requires changing the other.
     */
    private FriendTwoJumpInfo CursorToFeed(Cursor cursor) {
        FriendTwoJumpInfo info = null;
        if (cursor != null) {
            info = new FriendTwoJumpInfo();
            info.setTitle(cursor.getString(0));
            info.setSubtitle(cursor.getString(1));
            info.setAvatarId(cursor.getString(2));
            info.setSex(cursor.getString(3));
            info.setBirthday(cursor.getString(4));
            info.setUserId(cursor.getString(5));
            info.setTwoJumpFriendCardId(cursor.getString(6));
            // Index 6 (TwoFriendFeedId) fills both the two-jump card id and the feed id.
            info.setFeedId(cursor.getString(6));
            info.setCardId(cursor.getString(7));

            String cofriend = cursor.getString(8);
            if (!TextUtils.isEmpty(cofriend)) {
                // split drops trailing empty strings, so the "a,b," written by bindValues reads
                // back as ["a","b"]. Arrays.asList gives a fixed-size list.
                String[] strings = cofriend.split(",");
                List<String> list = Arrays.asList(strings);

                info.setCoFriends(list);
            }
            info.setCoFriendsNum(cursor.getString(9));
            String isRead = cursor.getString(10);

            // Only the text "0" counts as unread; a NULL or any other value is treated as read.
            if ("0".equals(isRead)) {
                info.setRead(false);
            } else {
                info.setRead(true);
            }
        }
        return info;
    }

    private StringBuilder getFriendSql() {
        String tableMessage = "relationship_two_jump_friend";
        String tableFeed = "feed";

        StringBuilder sb = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.Sex.columnName).append(",");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.Birthday.columnName).append(",");
        DBUtils.buildColumn(sb, tableFeed, FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sb, tableMessage, RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName).append(",");
        DBUtils.buildColumn(sb, tableMessage, RelationshipTwoJumpFriendDao.Properties.MyFeedId.columnName).append(",");
        DBUtils.buildColumn(sb, tableMessage, RelationshipTwoJumpFriendDao.Properties.Cofriends.columnName).append(",");
        DBUtils.buildColumn(sb, tableMessage, RelationshipTwoJumpFriendDao.Properties.Cofriends_num.columnName).append(",");
        DBUtils.buildColumn(sb, tableMessage, RelationshipTwoJumpFriendDao.Properties.IsRead.columnName);
        // The FROM clause lists both tables with no join condition, so callers must append a where
        // clause linking them, as getFriend does.
        sb.append(" from ")
                .append(tableFeed)
                .append(",")
                .append(tableMessage);
        return sb;
    }

    /**
     * 是否包含该好友
     */
    public boolean hasFriend(String myFeedId, String friendFeedId) {
        Cursor cursor = null;
        String where = " where " + RelationshipTwoJumpFriendDao.Properties.MyFeedId.columnName + "=?" + " AND "
                + RelationshipTwoJumpFriendDao.Properties.TwoFriendFeedId.columnName + "=?";

        try {
            SQLiteDatabase db = getDatabase(RelationshipTwoJumpFriendDao.class);

            StringBuilder stringBuilder = DBUtils.buildSelectSql("relationship_two_jump_friend",
                    where, RelationshipTwoJumpFriendDao.Properties.Id.columnName);
            // String.valueOf turns a null id into the text "null", which is then matched
            // literally.
            cursor = db.rawQuery(stringBuilder.toString(),
                    new String[]{String.valueOf(myFeedId), String.valueOf(friendFeedId)});

            if (cursor == null)
                return false;
            // Returns true when at least one row matches the pair.
            boolean b = cursor.moveToFirst();
            if (b) {
                return true;
            } else {
                return false;
            }


        } catch (Exception e) {
            ToonLog.log_e("database", "hasFriend is failed " + e);
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 绑定值
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, FriendTwoJumpInfo feed) {
        if (statement == null || feed == null)
            return null;

        // Clearing is needed because the statements are reused across rows. A field left unbound
        // below is then written as NULL instead of keeping the previous row's value.
        statement.clearBindings();
        // Co-friends are joined with a trailing comma, so ["a","b"] is stored as "a,b,". An empty
        // or null list leaves the column NULL.
        if (feed.getCoFriends() != null && feed.getCoFriends().size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (String s : feed.getCoFriends()) {
                sb.append(s).append(",");
            }
            statement.bindString(1, sb.toString());
        }
        if (feed.getCoFriendsNum() != null)
            statement.bindString(2, feed.getCoFriendsNum());
        // Every insert or update sets IsRead to "0", so a refreshed pair shows as unread again.
        statement.bindString(3, "0");
        if (feed.getTwoJumpFriendCardId() != null)
            statement.bindString(4, feed.getTwoJumpFriendCardId());

        if(feed.getCardId() != null)
            statement.bindString(5, feed.getCardId());
        return statement;
    }
}
