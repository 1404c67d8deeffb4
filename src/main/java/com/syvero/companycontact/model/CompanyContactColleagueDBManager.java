/*
 * Reads and writes the colleague table with raw SQL on the SQLCipher database instead of through
 * generated DAO methods. Callers take the shared instance from getInstance, which reconnects on
 * every call. They then use the writes (batch upsert, clear, delete per own card) or the reads,
 * which all go through count, items or one single-column cursor. Writes lock on AbstractDao.class
 * so they don't overlap one another; reads take no lock. Every read logs and swallows errors,
 * returning 0, null or an empty list.
 */
package com.syvero.companycontact.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.OrgStaffCardDao;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solvotec.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Colleagues (org_staff_card): one row per own staff card (MY_FEED_ID) and colleague card
 * (FEED_ID) with its use status. Reads join the colleague's card (feed) and its department
 * (colleague_group_relation, colleague_group).
 */
public class CompanyContactColleagueDBManager extends BaseDao {

    /**
     * The table name, concatenated into every statement below.
     */
    private static final String STAFF = "org_staff_card";

    /** Colleague card columns read by {@link #readItem}: feed, use status, my card, department. */
    private static final String ITEM_COLUMNS = "f.FEED_ID, f.TITLE, f.SUBTITLE, f.AVATAR_ID, f.TITLE_PIN_YIN, f.USER_ID,"
            + " s.USE_STATUS, s.MY_FEED_ID";

    /**
     * Volatile, so the double-checked lock in getInstance hands out a fully built instance.
     */
    private static volatile CompanyContactColleagueDBManager mInstance;

    private CompanyContactColleagueDBManager() {
    }

    public static CompanyContactColleagueDBManager getInstance() {
        if (mInstance == null) {
            synchronized (CompanyContactColleagueDBManager.class) {
                if (mInstance == null) {
                    mInstance = new CompanyContactColleagueDBManager();
                }
            }
        }
        // Runs on every getInstance call, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Nothing to set up here; every query fetches its database through db().
     */
    @Override
    public void initAccess() {
    }

    /**
     * Fetched afresh through the OrgStaffCardDao entry for every statement, never cached in a
     * field.
     */
    private SQLiteDatabase db() {
        return getDatabase(OrgStaffCardDao.class);
    }

    /**
     * Adds new colleagues and updates the use status of known ones.
     */
    public void addOrUpdateColleagueList(List<TNPStaffCardItem> list) {
        // Same monitor as clear and deleteColleagueByMyFeedId, so this batch can't interleave with
        // them.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = db();
            // One transaction for the whole list. If any row fails, the catch skips
            // setTransactionSuccessful, and endTransaction rolls back every row, not only the
            // failing one.
            db.beginTransaction();
            try {
                // A null list throws here and lands in the catch, which only logs; an empty list
                // commits nothing.
                for (TNPStaffCardItem item : list) {
                    // Delete then insert: one statement pair both adds a new colleague and
                    // replaces a known one's status. For example, with (A, B, "0") stored, passing
                    // (A, B, "1") leaves one row with "1".
                    db.execSQL("DELETE FROM " + STAFF + " WHERE MY_FEED_ID=? AND FEED_ID=?",
                            new Object[]{item.getMyFeedId(), item.getFeedId()});
                    db.execSQL("INSERT INTO " + STAFF + " (MY_FEED_ID, FEED_ID, USE_STATUS) VALUES (?, ?, ?)",
                            new Object[]{item.getMyFeedId(), item.getFeedId(), item.getUseStatus()});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The error is logged, not rethrown, so the caller can't tell the batch was rolled
                // back.
                ToonLog.log_e("database", "addOrUpdateColleagueList is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    public void clear() {
        synchronized (AbstractDao.class) {
            // Removes the colleagues of every own card at once, outside any transaction.
            db().execSQL("DELETE FROM " + STAFF);
        }
    }

    public void deleteColleagueByMyFeedId(String myFeedId) {
        synchronized (AbstractDao.class) {
            // Drops every colleague under one own card; other cards' rows stay.
            db().execSQL("DELETE FROM " + STAFF + " WHERE MY_FEED_ID=?", new Object[]{myFeedId});
        }
    }

    /** Colleagues (in use) that have a department. */
    public long getColleagueCount() {
        // Counts distinct colleague cards, so a colleague under two own cards or in two
        // departments counts once. The join keeps only rows whose department link is for the same
        // own card.
        return count("SELECT COUNT(DISTINCT s.FEED_ID) FROM " + STAFF + " s, colleague_group_relation r"
                + " WHERE r.FEED_ID = s.MY_FEED_ID AND r.STAFF_ID = s.FEED_ID AND s.USE_STATUS='1'", null);
    }

    /** Colleagues (in use) that have no department. */
    public long getNoGroupColleagueCount() {
        // NOT EXISTS keeps in-use rows with no department link for their own card. A card linked
        // under one own card but not under another is counted both here and by getColleagueCount.
        return count("SELECT COUNT(DISTINCT s.FEED_ID) FROM " + STAFF + " s WHERE s.USE_STATUS='1' AND NOT EXISTS"
                + " (SELECT 1 FROM colleague_group_relation r WHERE r.FEED_ID = s.MY_FEED_ID AND r.STAFF_ID = s.FEED_ID)", null);
    }

    /**
     * The colleagues of my card with the given use status that have a department, by department
     * order, then by their order in it.
     */
    public List<TNPStaffCardItem> getColleagueList(String myFeedId, String useStatus) {
        // The inner joins drop colleagues that have no feed row or no department link. The left
        // join keeps a link whose department is gone, with a null name and order, which SQLite
        // sorts first. GROUP_ID after the department order keeps departments of equal order apart.
        // A colleague in two departments appears once per department.
        return items("SELECT " + ITEM_COLUMNS + ", r.GROUP_ID, g.GROUP_NAME FROM " + STAFF + " s"
                + " JOIN feed f ON f.FEED_ID = s.FEED_ID"
                + " JOIN colleague_group_relation r ON r.FEED_ID = s.MY_FEED_ID AND r.STAFF_ID = s.FEED_ID"
                + " LEFT JOIN colleague_group g ON g.GROUP_ID = r.GROUP_ID"
                + " WHERE s.MY_FEED_ID=? AND s.USE_STATUS=? ORDER BY g.ORDER_VALUE, r.GROUP_ID, r.ORDER_VALUE",
                new String[]{myFeedId, useStatus}, true);
    }

    /** The colleagues of my card with the given use status that have no department. */
    public List<TNPStaffCardItem> getNoGroupColleagueList(String myFeedId, String useStatus) {
        // Only rows that have a feed card appear, sorted by name pinyin since there is no
        // department order. withGroup is false, so the group fields stay unset.
        return items("SELECT " + ITEM_COLUMNS + " FROM " + STAFF + " s JOIN feed f ON f.FEED_ID = s.FEED_ID"
                + " WHERE s.MY_FEED_ID=? AND s.USE_STATUS=? AND NOT EXISTS (SELECT 1 FROM colleague_group_relation r"
                + " WHERE r.FEED_ID = s.MY_FEED_ID AND r.STAFF_ID = s.FEED_ID) ORDER BY f.TITLE_PIN_YIN",
                new String[]{myFeedId, useStatus}, false);
    }

    /** All colleagues of my card with the given use status; of all my cards for none or "-1" (the colleague list's all cards). */
    public List<TNPFeed> getColleaguesByFeedId(String myFeedId, String useStatus) {
        // An empty, null or "-1" id drops the card filter and its bind argument, so both ternaries
        // must switch together to keep the placeholders and arguments matched.
        boolean all = myFeedId == null || myFeedId.isEmpty() || "-1".equals(myFeedId);
        // The copy widens the element type, since a List of TNPStaffCardItem can't be returned as
        // a List of TNPFeed. GROUP BY folds a colleague shared by several own cards into one row,
        // and SQLite picks which row's MY_FEED_ID and USE_STATUS remain.
        return new ArrayList<TNPFeed>(items("SELECT " + ITEM_COLUMNS + " FROM " + STAFF + " s"
                + " JOIN feed f ON f.FEED_ID = s.FEED_ID WHERE " + (all ? "" : "s.MY_FEED_ID=? AND ") + "s.USE_STATUS=?"
                + " GROUP BY f.FEED_ID ORDER BY f.TITLE_PIN_YIN",
                all ? new String[]{useStatus} : new String[]{myFeedId, useStatus}, false));
    }

    /** At most count colleagues (in use) of my card. */
    public List<TNPFeed> findGeneralList(String myFeedId, int count) {
        // count is spliced into the SQL, and being an int it is always a number. SQLite treats a
        // negative LIMIT as no limit, so -1 returns every colleague and 0 returns none.
        return new ArrayList<TNPFeed>(items("SELECT " + ITEM_COLUMNS + " FROM " + STAFF + " s"
                + " JOIN feed f ON f.FEED_ID = s.FEED_ID WHERE s.MY_FEED_ID=? AND s.USE_STATUS='1'"
                + " ORDER BY f.TITLE_PIN_YIN LIMIT " + count, new String[]{myFeedId}, false));
    }

    /** Colleagues (in use) whose name or its pinyin holds the keyword (quotes already doubled). */
    public List<TNPFeed> searchColleagues(String keyword) {
        // Wraps the keyword for a contains match: "bj" becomes "%bj%". % or _ inside the keyword
        // still act as wildcards, an empty keyword matches every name, and a null keyword becomes
        // "%null%".
        String like = "%" + keyword + "%";
        // Searches across all own cards; GROUP BY keeps one row per colleague card.
        return new ArrayList<TNPFeed>(items("SELECT " + ITEM_COLUMNS + " FROM " + STAFF + " s"
                + " JOIN feed f ON f.FEED_ID = s.FEED_ID WHERE s.USE_STATUS='1' AND (f.TITLE LIKE ? OR f.TITLE_PIN_YIN LIKE ?)"
                + " GROUP BY f.FEED_ID ORDER BY f.TITLE_PIN_YIN", new String[]{like, like}, false));
    }

    public boolean isColleagueExist(String myFeedId, String feedId) {
        // Only an in-use "1" row counts, so a stored colleague with another status returns false.
        return count("SELECT COUNT(*) FROM " + STAFF + " WHERE MY_FEED_ID=? AND FEED_ID=? AND USE_STATUS='1'",
                new String[]{myFeedId, feedId}) > 0;
    }

    /** My card that has the colleague card, or null. */
    public String getMyFeedIdByFeedId(String feedId) {
        Cursor cs = null;
        try {
            // With the colleague under several own cards, this returns whichever matching row
            // SQLite yields first, since there is no ORDER BY.
            cs = db().rawQuery("SELECT MY_FEED_ID FROM " + STAFF + " WHERE FEED_ID=? AND USE_STATUS='1'", new String[]{feedId});
            // moveToFirst is false when no row matches, which gives null.
            return cs != null && cs.moveToFirst() ? cs.getString(0) : null;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedIdByFeedId is failed " + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * Returns the first column of the first row, or 0 when there is no row or the query fails, so
     * a failure reads the same as an empty result.
     */
    private long count(String sql, String[] args) {
        Cursor cs = null;
        try {
            cs = db().rawQuery(sql, args);
            return cs != null && cs.moveToFirst() ? cs.getLong(0) : 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "count colleagues is failed " + e);
            return 0;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * Maps each row by column position, so every query passed in must select ITEM_COLUMNS first
     * and in that order. withGroup also reads columns 8 and 9, which only getColleagueList
     * selects.
     */
    private List<TNPStaffCardItem> items(String sql, String[] args, boolean withGroup) {
        List<TNPStaffCardItem> list = new ArrayList<>();
        Cursor cs = null;
        try {
            cs = db().rawQuery(sql, args);
            while (cs != null && cs.moveToNext()) {
                TNPStaffCardItem item = new TNPStaffCardItem();
                item.setFeedId(cs.getString(0));
                item.setTitle(cs.getString(1));
                item.setSubtitle(cs.getString(2));
                item.setAvatarId(cs.getString(3));
                item.setTitlePinYin(cs.getString(4));
                item.setUserId(cs.getString(5));
                item.setUseStatus(cs.getString(6));
                item.setMyFeedId(cs.getString(7));
                if (withGroup) {
                    item.setGroupId(cs.getString(8));
                    item.setGroupName(cs.getString(9));
                }
                list.add(item);
            }
        } catch (Exception e) {
            // After a failure part-way through, the rows already read are still returned below.
            ToonLog.log_e("database", "read colleagues is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        // Never null: it is empty when nothing matched or the query failed at once.
        return list;
    }
}
