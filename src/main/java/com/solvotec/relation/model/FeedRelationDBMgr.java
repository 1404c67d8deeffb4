/*
 * Reads and writes the card relation table. Two queries join relations with the feed table to
 * return TNPFeed rows, one looks up a single relation status, and the rest insert, update or
 * delete rows keyed by active card, passive card and relation type. getInstance hands out one
 * shared instance and calls connectionToonDB on it every time. Every write takes the lock on
 * AbstractDao.class, and failures are caught and logged rather than thrown.
 */
package com.solvotec.relation.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.FeedRelationDao;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedrelation table: one row per (active card, passive card, relation type) with its
 * relation status and status; the friend's remark name is kept in RESERVED1.
 */
public class FeedRelationDBMgr extends BaseDao {

    /**
     * Column names come from the generated FeedRelationDao and FeedDao properties, so the SQL here
     * follows their schema; REMARK maps the remark name onto the Reserved1 column.
     */
    private static final String TABLE = FeedRelationDao.TABLENAME;
    private static final String ACTIVE = FeedRelationDao.Properties.ActiveFeedId.columnName;
    private static final String PASSIVE = FeedRelationDao.Properties.PassiveFeedId.columnName;
    private static final String TYPE = FeedRelationDao.Properties.RelationType.columnName;
    private static final String RELATION_STATUS = FeedRelationDao.Properties.RelationStatus.columnName;
    private static final String STATUS = FeedRelationDao.Properties.Status.columnName;
    private static final String REMARK = FeedRelationDao.Properties.Reserved1.columnName;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile FeedRelationDBMgr mInstance;

    private FeedRelationDBMgr() {
    }

    public static FeedRelationDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (FeedRelationDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new FeedRelationDBMgr();
                }
            }
        }
        // Runs on every call, not only on creation, so each caller gets the instance after this
        // connection step.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    private SQLiteDatabase db() {
        return getDatabase(FeedRelationDao.class);
    }

    /**
     * Relations of the given type whose active card is one of feedIds (a list in SQL literal form,
     * as DBUtils builds it); each comes back with the passive card as its feedId, and that card's
     * title, subtitle, avatar, user and the rest from the feed table, as the black list shows them.
     */
    public List<TNPFeed> getActiveRelationsByTypeAndFeedIds(int relationType, String feedIds) {
        return query(ACTIVE, relationType, feedIds, true);
    }

    /**
     * Relations of the given type whose passive card is one of feedIds; each comes back with the
     * active card as its feedId.
     */
    public List<TNPFeed> getPassiveRelationsByTypeAndFeedIds(int relationType, String feedIds) {
        return query(PASSIVE, relationType, feedIds, false);
    }

    private List<TNPFeed> query(String column, int relationType, String feedIds, boolean active) {
        List<TNPFeed> list = new ArrayList<>();
        // No IDs means no query at all: null or empty input gives an empty list.
        if (feedIds == null || feedIds.isEmpty()) {
            return list;
        }
        Cursor cs = null;
        try {
            String feed = FeedDao.TABLENAME + ".";
            // feedIds goes into the IN clause unchanged, so it must already be quoted and
            // comma-separated: "'a','b'" gives IN ('a','b'). The LEFT JOIN keeps relations whose
            // other card has no feed row; those come back with a null title and null feed fields.
            cs = db().rawQuery("SELECT " + ACTIVE + "," + PASSIVE + "," + TYPE + "," + RELATION_STATUS + ","
                    + STATUS + "," + REMARK + "," + feed + FeedDao.Properties.Title.columnName + ","
                    + feed + FeedDao.Properties.Subtitle.columnName + "," + feed + FeedDao.Properties.AvatarId.columnName + ","
                    + feed + FeedDao.Properties.UserId.columnName + "," + feed + FeedDao.Properties.Sex.columnName + ","
                    + feed + FeedDao.Properties.Birthday.columnName + "," + feed + FeedDao.Properties.Tag.columnName + ","
                    + feed + FeedDao.Properties.ServiceLevel.columnName + " FROM " + TABLE + " LEFT JOIN "
                    + FeedDao.TABLENAME + " ON " + feed + FeedDao.Properties.FeedId.columnName + "="
                    + (active ? PASSIVE : ACTIVE) + " WHERE " + TYPE + "=? AND " + column
                    + " IN (" + feedIds + ")", new String[]{String.valueOf(relationType)});
            // Column indexes follow the SELECT order: 0 active, 1 passive, 2 type, 3 relation
            // status, 4 status, 5 remark, and 6 to 13 the feed fields. Reordering the SELECT means
            // renumbering these reads.
            while (cs != null && cs.moveToNext()) {
                TNPFeedRelation relation = new TNPFeedRelation();
                relation.setActiveFeedId(cs.getString(0));
                relation.setPassiveFeedId(cs.getString(1));
                relation.setRelationType(cs.getInt(2));
                relation.setRelationStatus(cs.getInt(3));
                relation.setStatus(cs.getInt(4));
                relation.setFriendRemarkName(cs.getString(5));
                // The feedId is the other card: an active query on card A with relation A→B gives
                // B, and the joined feed fields describe B as well.
                relation.setFeedId(active ? cs.getString(1) : cs.getString(0));
                relation.setTitle(cs.getString(6));
                relation.setSubtitle(cs.getString(7));
                relation.setAvatarId(cs.getString(8));
                relation.setUserId(cs.getString(9));
                relation.setSex(cs.getString(10));
                relation.setBirthday(cs.getString(11));
                relation.setTag(cs.getString(12));
                relation.setServiceLevel(cs.getString(13));
                list.add(relation);
            }
        } catch (Exception e) {
            // A failure in the middle of reading still returns the rows read before it, so the
            // list can be partial.
            ToonLog.log_e("database", "get relations is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * The relation status of the relation (its bits: 1 black list, 2 do-not-disturb), or -1 when
     * there is none.
     */
    public int getRelationById(String activeFeedId, String passiveFeedId, int relationType) {
        Cursor cs = null;
        try {
            cs = db().rawQuery("SELECT " + RELATION_STATUS + " FROM " + TABLE + " WHERE " + ACTIVE + "=? AND " + PASSIVE + "=? AND "
                    + TYPE + "=?", new String[]{activeFeedId, passiveFeedId, String.valueOf(relationType)});
            // Only the first matching row is read; the finally block still closes the cursor after
            // the return.
            if (cs != null && cs.moveToFirst()) {
                // A value of 3, for example, has both bits set: black-listed and do-not-disturb.
                return cs.getInt(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getRelationById is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        // Also returned when the query throws, so -1 cannot tell a missing relation apart from a
        // failed read.
        return -1;
    }

    public void addFeedRelationList(List<TNPFeedRelation> relations) {
        // Using AbstractDao's class object as the lock makes the writes here run one at a time,
        // with each other and with any other code that locks the same object.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (TNPFeedRelation relation : relations) {
                    db.insert(TABLE, null, values(relation));
                }
                // Reached only if no insert threw; otherwise endTransaction rolls back the whole
                // list. A null list throws inside the try and is logged, and an empty list commits
                // nothing.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addFeedRelationList is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    public void updateFeedRelationList(List<TNPFeedRelation> relations) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (TNPFeedRelation relation : relations) {
                    // Matches on the three key columns. values() also writes those same keys back,
                    // and a relation with no matching row is not inserted.
                    db.update(TABLE, values(relation), ACTIVE + "=? AND " + PASSIVE + "=? AND " + TYPE + "=?",
                            new String[]{relation.getActiveFeedId(), relation.getPassiveFeedId(),
                                    String.valueOf(relation.getRelationType())});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "updateFeedRelationList is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Builds the full row from the bean, key columns included; the list insert, the list update
     * and addFeedRelation all use it.
     */
    private static ContentValues values(TNPFeedRelation relation) {
        ContentValues values = new ContentValues();
        values.put(ACTIVE, relation.getActiveFeedId());
        values.put(PASSIVE, relation.getPassiveFeedId());
        values.put(TYPE, relation.getRelationType());
        values.put(RELATION_STATUS, relation.getRelationStatus());
        values.put(STATUS, relation.getStatus());
        values.put(REMARK, relation.getFriendRemarkName());
        return values;
    }

    /**
     * @return the new row id, or -1 when the insert failed
     */
    public long addFeedRelation(Object unusedDb, Object unusedSession, TNPFeedRelation relation) {
        synchronized (AbstractDao.class) {
            try {
                // Runs outside any explicit transaction, so each call commits on its own.
                return db().insert(TABLE, null, values(relation));
            } catch (Exception e) {
                ToonLog.log_e("database", "addFeedRelation is failed " + e);
                return -1;
            }
        }
    }

    /**
     * Deletes every relation of the card pair; returns the number of rows deleted.
     */
    public long deleteFeedRelation(String activeFeedId, String passiveFeedId) {
        synchronized (AbstractDao.class) {
            try {
                // Matches on the card pair only, so rows of every relation type are removed; 0
                // means nothing matched, and -1 means the delete threw.
                return db().delete(TABLE, ACTIVE + "=? AND " + PASSIVE + "=?", new String[]{activeFeedId, passiveFeedId});
            } catch (Exception e) {
                ToonLog.log_e("database", "deleteFeedRelation is failed " + e);
                return -1;
            }
        }
    }

    /**
     * Rewrites the remark name, relation status and status of the relation of the given type;
     * returns the number of rows changed.
     */
    public long updateFeedStatement(Object unusedDb, Object unusedSession, String activeFeedId, String passiveFeedId,
                                    String remarkName, int relationStatus, int relationType, int status) {
        ContentValues values = new ContentValues();
        values.put(REMARK, remarkName);
        values.put(RELATION_STATUS, relationStatus);
        values.put(STATUS, status);
        // Only the three value columns change; the key columns stay as they are, so the row keeps
        // its identity.
        return update(values, ACTIVE + "=? AND " + PASSIVE + "=? AND " + TYPE + "=?",
                new String[]{activeFeedId, passiveFeedId, String.valueOf(relationType)});
    }

    /**
     * Sets the remark name on every relation of the card pair; returns the number of rows changed.
     */
    public long updateFeedRemarkName(Object unusedDb, Object unusedSession, String activeFeedId, String passiveFeedId,
                                     String remarkName) {
        ContentValues values = new ContentValues();
        values.put(REMARK, remarkName);
        // Unlike updateFeedStatement, this ignores relation type, so the row of every type for the
        // pair gets the new name.
        return update(values, ACTIVE + "=? AND " + PASSIVE + "=?", new String[]{activeFeedId, passiveFeedId});
    }

    private long update(ContentValues values, String where, String[] args) {
        synchronized (AbstractDao.class) {
            try {
                // Both update methods share this lock and error path: they return the changed-row
                // count, or -1 if the update threw.
                return db().update(TABLE, values, where, args);
            } catch (Exception e) {
                ToonLog.log_e("database", "update relation is failed " + e);
                return -1;
            }
        }
    }
}
