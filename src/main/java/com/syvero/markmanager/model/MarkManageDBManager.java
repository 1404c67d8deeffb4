/*
 * Reads and writes friend tags and tag-to-friend relations in the local database through one
 * lazily created instance. Plain lookups and writes go through two access objects built in
 * initAccess. The joined lookups build raw SQL, run it on the session's database and copy each
 * cursor row into a FriendTag, TNPFriendTag or TNPFriendTagRelation. getInstance calls
 * connectionToonDB every time it hands the instance out. The raw readers return null rather than
 * an empty list when a query finds no rows.
 */
package com.syvero.markmanager.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.FriendTag;
import com.syvero.db.dao.entity.FriendTagDao;
import com.syvero.db.dao.entity.FriendTagRelation;
import com.syvero.db.dao.entity.FriendTagRelationDao;
import com.syvero.db.interfaces.IDBAccess;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 数据库操作类
 */
public class MarkManageDBManager extends BaseDao{
    /**
     * Volatile so that the double-checked creation in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile MarkManageDBManager instance;
    /**
     * Keyed by the tag id string, which deleteTagByTagId passes straight to deleteByKey.
     */
    private IDBAccess<FriendTag, String> friendTagAccess;
    /**
     * Keyed by a Long row id; deleteTagRelationById deletes through that key.
     */
    private IDBAccess<FriendTagRelation, Long> friendTagRelationAccess;

    @Override
    public void initAccess() {
        // Both access objects wrap DAOs from the same session, looked up by FriendTagDao.class,
        // and the raw queries below use that session's database too.
        friendTagAccess = new GreenDaoAccess<>(getSession(FriendTagDao.class).getFriendTagDao());
        friendTagRelationAccess = new GreenDaoAccess<>(getSession(FriendTagDao.class).getFriendTagRelationDao());
    }

    private MarkManageDBManager() {
    }

    static MarkManageDBManager getInstance() {

        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MarkManageDBManager.class) {
                if (instance == null) {
                    instance = new MarkManageDBManager();
                }
            }
        }

        // Runs on every call, not only on first creation, before the instance is returned.
        instance.connectionToonDB();
        return instance;
    }

    /**
     * add or update tag info to db
     *
     * @param tag
     */
    public void addOrUpdateTag(FriendTag tag) {
        // Insert or replace on the primary key, so writing a tag whose id already exists
        // overwrites that row.
        friendTagAccess.insertOrReplace(tag);

    }

    public void addOrUpdateTags(List<FriendTag> tags) {
        // Batch form of addOrUpdateTag for a whole list.
        friendTagAccess.insertOrReplaceInTx(tags);
    }

    /**
     * delete tag by tagId
     *
     * @param tagId
     */
    public void deleteTagByTagId(String tagId) {
        // Removes only the tag row; relations that name this tag stay until
        // deleteTagRelationByTagId removes them.
        friendTagAccess.deleteByKey(tagId);
    }

    /**
     * get tag info by tagId
     *
     * @param tagId
     * @return
     */
    public FriendTag getTagByTagId(String tagId) {
        // unique() gives null when no row has this id.
        return friendTagAccess.queryBuilder().where(FriendTagDao.Properties.FriendTagId.eq(tagId)).unique();
    }

    /**
     * ids is pasted as it is between "IN (" and ")", so it must already be a comma-separated list
     * of quoted ids: 'a','b' yields ... IN ('a','b').
     */
    public List<FriendTag> getTagsByIds(String ids) {
        StringBuilder builderSql = new StringBuilder();
        builderSql.append("select ").append(FriendTagDao.Properties.FriendTagId.columnName).append(",").append(FriendTagDao.Properties.TagName.columnName).append(",").append(FriendTagDao.Properties.Status.columnName).append(" from ").append("friend_tag").append(" where ")
                .append(FriendTagDao.Properties.FriendTagId.columnName).append(" IN (").append(ids).append(")");
        Cursor cursor = getSession(FriendTagDao.class).getDatabase().rawQuery(builderSql.toString(), null);
        List<FriendTag> list = new ArrayList<>();
        try {
            // No rows returns null, not an empty list; the finally block still closes the cursor
            // on this early return.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FriendTag friendTag = new FriendTag();
                    // Indexes 0, 1 and 2 follow the select order above (tag id, tag name, status);
                    // no other field of the FriendTag is filled.
                    friendTag.setFriendTagId(cursor.getString(0));
                    friendTag.setTagName(cursor.getString(1));
                    friendTag.setStatus(cursor.getString(2));
                    list.add(friendTag);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * find all friend tag
     *
     * @return
     */
    public List<FriendTag> findFriendTags() {
        // Returns every tag row, with no filter on user or status.
        return friendTagAccess.queryBuilder().list();
    }


    /**
     * update tag relation to db
     *
     * @param realtion
     */
    public void addOrUpdateTagRelation(FriendTagRelation realtion) {
        friendTagRelationAccess.insertOrReplace(realtion);
    }

    public void addOrUpdateTagRelations(List<FriendTagRelation> realtions) {
        friendTagRelationAccess.insertOrReplaceInTx(realtions);
    }


    /**
     * 根据feedId、friendFeedId和tagid查找关联
     *
     * @param feedId
     * @param friendFeedId
     * @param tagId
     * @return
     */
    public FriendTagRelation findRelation(String feedId, String friendFeedId, String tagId) {
        // All three ids must match; limit(1) keeps unique() from throwing if duplicate relations
        // exist.
        return friendTagRelationAccess.queryBuilder().where(FriendTagRelationDao.Properties.FriendTagId.eq(tagId),
                FriendTagRelationDao.Properties.FriendFeedId.eq(friendFeedId),
                FriendTagRelationDao.Properties.FeedId.eq(feedId))
                .limit(1).unique();
    }

    /**
     * 根据friendFeedId获取关联标签
     *
     * @param feedId
     * @param friendfeedId
     * @return
     */
    public List<FriendTagRelation> findRelations(String feedId, String friendfeedId) {
        // Returns every relation between this feed and this friend feed, whatever the tag; list()
        // gives an empty list when none match.
        return friendTagRelationAccess.queryBuilder().where(FriendTagRelationDao.Properties.FriendFeedId.eq(friendfeedId),
                FriendTagRelationDao.Properties.FeedId.eq(feedId)).list();
    }


    /**
     * 删除关联关系
     *
     * @param relation
     */
    public void deleteTagRelations(FriendTagRelation relation) {
        friendTagRelationAccess.delete(relation);
    }

    /**
     * Deletes by the relation's Long row id, not by tag or feed.
     */
    public void deleteTagRelationById(long id) {
        friendTagRelationAccess.deleteByKey(id);
    }


    public void deleteTagRelationByTagId(String tagId) {
        // Locks on the AbstractDao class object, so any other code synchronizing on that same
        // object waits while this raw delete runs.
        synchronized (AbstractDao.class) {
            StringBuilder sql = new StringBuilder();
            sql.append("delete from ").append("friend_tag_relation").append(" where ").append(FriendTagRelationDao.Properties.FriendTagId.columnName).append("=");
            sql.append("?");
            // The tag id is bound as a parameter, not concatenated; String.valueOf turns a null id
            // into the text null.
            getSession(FriendTagDao.class).getDatabase().execSQL(sql.toString(), new Object[]{String.valueOf(tagId)});
        }
    }

    /**
     * 根据userId查找关联标签关系
     *
     * @param userId       String
     * @return List<TNPFriendTag></>
     */
    public List<TNPFriendTag> findTagRelationsByUserId(String userId) {
        String table1 = "friend_tag";
        String table2 = "friend_tag_relation";
        StringBuilder where = new StringBuilder();
        where.append(" AND ").append(table2).append(".").append(FriendTagDao.Properties.UserId.columnName).append(" = ?");
        String RAW_QUERY = buildSql(table1, table2, where.toString());
        Cursor cs = getSession(FriendTagDao.class).getDatabase().rawQuery(RAW_QUERY, new String[]{String.valueOf(userId)});
        List<TNPFriendTag> list = new ArrayList<>();
        try {
            if (cs != null && cs.getCount() > 0) {
                // Indexes are found by bare column name, so the tag id resolves to the relation
                // table's column, the only tag id that buildSql selects.
                int fti = cs.getColumnIndex(FriendTagRelationDao.Properties.FriendTagId.columnName);
                int s = cs.getColumnIndex(FriendTagDao.Properties.Status.columnName);
                int ut = cs.getColumnIndex(FriendTagDao.Properties.UpdateTime.columnName);
                int ct = cs.getColumnIndex(FriendTagDao.Properties.CreateTime.columnName);
                int tn = cs.getColumnIndex(FriendTagDao.Properties.TagName.columnName);
                while (cs.moveToNext()) {
                    TNPFriendTag tem = new TNPFriendTag();
                    tem.setFriendTagId(cs.getString(fti));
                    tem.setStatus(cs.getString(s));
                    tem.setCreateTime(cs.getString(ct));
                    tem.setUpdateTime(cs.getString(ut));
                    tem.setTagName(cs.getString(tn));
                    list.add(tem);
                }
            } else {
                // No rows returns null. Unlike getTagsByIds there is no catch, so a read failure
                // propagates after the cursor is closed.
                return null;
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * 根据tagId查找关联标签关系
     *
     * @param tagId       String
     * @return List<TNPFriendTagRelation></>
     */
    public List<TNPFriendTagRelation> findTagRelationsByTagId(String tagId) {
        String table1 = "friend_tag";
        String table2 = "friend_tag_relation";
        StringBuilder where = new StringBuilder();
        where.append(" AND ").append(table2).append(".").append(FriendTagRelationDao.Properties.FriendTagId.columnName).append(" = ?");
        String RAW_QUERY = buildSql(table1, table2, where.toString());
        Cursor cs = getSession(FriendTagDao.class).getDatabase().rawQuery(RAW_QUERY, new String[]{String.valueOf(tagId)});
        List<TNPFriendTagRelation> list = new ArrayList<>();
        try {
            if (cs != null && cs.getCount() > 0) {
                int fi = cs.getColumnIndex(FriendTagRelationDao.Properties.FeedId.columnName);
                int ffi = cs.getColumnIndex(FriendTagRelationDao.Properties.FriendFeedId.columnName);
                int fti = cs.getColumnIndex(FriendTagRelationDao.Properties.FriendTagId.columnName);
                // Status, create time and update time come from the joined tag row, so every
                // relation for one tag gets that tag's values.
                int s = cs.getColumnIndex(FriendTagDao.Properties.Status.columnName);
                cs.getColumnIndex(FriendTagDao.Properties.UserId.columnName);
                int ut = cs.getColumnIndex(FriendTagDao.Properties.UpdateTime.columnName);
                int ct = cs.getColumnIndex(FriendTagDao.Properties.CreateTime.columnName);
                cs.getColumnIndex(FriendTagDao.Properties.TagName.columnName);
                while (cs.moveToNext()) {
                    TNPFriendTagRelation tem = new TNPFriendTagRelation();
                    tem.setFeedId(cs.getString(fi));
                    tem.setFriendTagId(cs.getString(fti));
                    tem.setFriendFeedId(cs.getString(ffi));
                    tem.setStatus(cs.getString(s));
                    tem.setCreateTime(cs.getString(ct));
                    tem.setUpdateTime(cs.getString(ut));
                    list.add(tem);
                }
            } else {
                // No rows returns null; read failures propagate after the finally block closes the
                // cursor.
                return null;
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * sql语句
     *
     * @param table1
     * @param table2
     * @param where
     * @return
     */
    private String buildSql(String table1, String table2, String where) {
        // Selects the relation's three ids plus the tag's name, times, status and user id from an
        // inner join on the tag id, then appends where unchanged. Because the join already
        // occupies WHERE, where must begin with AND: " AND friend_tag_relation.<column> = ?" gives
        // "... where friend_tag.<tag id> = friend_tag_relation.<tag id> AND
        // friend_tag_relation.<column> = ?".
        StringBuilder builder = new StringBuilder();
        builder.append("select ").append(table2).append(".").append(FriendTagRelationDao.Properties.FeedId.columnName).append(" , ")
                .append(table2).append(".").append(FriendTagRelationDao.Properties.FriendFeedId.columnName).append(" , ")
                .append(table2).append(".").append(FriendTagRelationDao.Properties.FriendTagId.columnName).append(" , ")
                .append(table1).append(".").append(FriendTagDao.Properties.TagName.columnName).append(" , ")
                .append(table1).append(".").append(FriendTagDao.Properties.CreateTime.columnName).append(" , ")
                .append(table1).append(".").append(FriendTagDao.Properties.UpdateTime.columnName).append(" , ")
                .append(table1).append(".").append(FriendTagDao.Properties.Status.columnName).append(" , ")
                .append(table1).append(".").append(FriendTagDao.Properties.UserId.columnName)
                .append(" from ").append(table2).append(",").append(table1)
                .append(" where ").append(table1).append(".").append(FriendTagDao.Properties.FriendTagId.columnName)
                .append(" = ").append(table2).append(".").append(FriendTagRelationDao.Properties.FriendTagId.columnName)
                .append(TextUtils.isEmpty(where) ? "" : where);
        return builder.toString();
    }
}
