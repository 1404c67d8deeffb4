/*
 * Stores and reads partner relations in the cooper_group_relation_info table through raw SQL on a
 * SQLCipher database. A single lazily created instance is shared, and every getInstance call runs
 * connectionToonDB on it before returning it. db() fetches the database by the relation DAO class.
 * Each batch of writes runs as one transaction under a class-wide lock. Reads go through items,
 * which joins each relation to its partner's feed row and maps the fixed column order of COLUMNS
 * into card items.
 */
package com.syvero.companycontact.model;

import android.database.Cursor;

import com.syvero.companycontact.bean.CooperDbEntity;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CooperGroupRelationInfoDao;
import com.solvotec.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Partners (cooper_group_relation_info): one row per own card (MY_FEED_ID) and partner relation;
 * reads join the partner's card (feed).
 */
public class CompanyContactCooperativeDBManager extends BaseDao {

    private static final String TABLE = CooperGroupRelationInfoDao.TABLENAME;

    /**
     * Prefix c is the relation table and f the feed table. items reads these columns by position,
     * so the order here and the getString indexes there must change together.
     */
    private static final String COLUMNS = "c.FEED_ID, c.MY_FEED_ID, c.PART_REMARKS, c.PART_REMARKS_PINYIN,"
            + " f.TITLE, f.SUBTITLE, f.AVATAR_ID, f.TITLE_PIN_YIN, f.USER_ID";

    private static volatile CompanyContactCooperativeDBManager mInstance;

    private CompanyContactCooperativeDBManager() {
    }

    public static CompanyContactCooperativeDBManager getInstance() {
        if (mInstance == null) {
            synchronized (CompanyContactCooperativeDBManager.class) {
                if (mInstance == null) {
                    mInstance = new CompanyContactCooperativeDBManager();
                }
            }
        }
        // Runs on every call, not only when the instance is first made, so callers always get an
        // instance with connectionToonDB already applied.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    private SQLiteDatabase db() {
        return getDatabase(CooperGroupRelationInfoDao.class);
    }

    /**
     * Writes the partners, replacing a stored one of the same card and relation; a partner whose
     * status is not "1" is removed.
     */
    public void addOrUpdateCooperativeList(List<CooperDbEntity> list) {
        // The lock is the AbstractDao class object, so this batch cannot interleave with any other
        // code in the process that locks on the same class.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (CooperDbEntity c : list) {
                    // Delete-then-insert acts as an upsert keyed on card and relation. For card A
                    // and relation R with status "1" the old row is replaced; with status "0" it
                    // is only deleted.
                    db.execSQL("DELETE FROM " + TABLE + " WHERE MY_FEED_ID=? AND RELATION_ID=?",
                            new Object[]{c.getMyFeedId(), c.getRelationId()});
                    if ("1".equals(c.getStatus())) {
                        db.execSQL("INSERT INTO " + TABLE + " (RELATION_ID, MY_FEED_ID, FEED_ID, GROUP_ID, PART_REMARKS,"
                                        + " STATUS, COLOR_TYPE, ORDER_VALUE, PART_REMARKS_PINYIN) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new Object[]{c.getRelationId(), c.getMyFeedId(), c.getFeedId(), c.getGroupId(),
                                        c.getPartRemarks(), c.getStatus(), c.getColorType(), c.getOrderValue(),
                                        c.getPartRemarksPinyin()});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The exception is logged and swallowed. Because setTransactionSuccessful was not
                // reached, endTransaction rolls back the whole batch, and the caller is not told.
                ToonLog.log_e("database", "addOrUpdateCooperativeList is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /** The partners of my card, by their order. */
    public List<TNPCooperativeCardItem> getCooperativeList(String myFeedId) {
        // The inner join drops any relation whose partner card has no row in feed.
        return items("SELECT " + COLUMNS + " FROM " + TABLE + " c JOIN feed f ON f.FEED_ID = c.FEED_ID"
                + " WHERE c.MY_FEED_ID=? ORDER BY c.ORDER_VALUE", new String[]{myFeedId});
    }

    /** Partners whose name, remark or their pinyin holds the keyword. */
    public List<TNPCooperativeCardItem> searchCooperatives(String keyword) {
        // The keyword may match anywhere in the text. The search spans every own card and has no
        // ORDER BY, so rows come back in whatever order SQLite returns them.
        String like = "%" + keyword + "%";
        return items("SELECT " + COLUMNS + " FROM " + TABLE + " c JOIN feed f ON f.FEED_ID = c.FEED_ID"
                + " WHERE f.TITLE LIKE ? OR f.TITLE_PIN_YIN LIKE ? OR c.PART_REMARKS LIKE ? OR c.PART_REMARKS_PINYIN LIKE ?",
                new String[]{like, like, like, like});
    }

    private List<TNPCooperativeCardItem> items(String sql, String[] args) {
        List<TNPCooperativeCardItem> list = new ArrayList<>();
        Cursor cs = null;
        try {
            cs = db().rawQuery(sql, args);
            while (cs != null && cs.moveToNext()) {
                TNPCooperativeCardItem item = new TNPCooperativeCardItem();
                item.setFeedId(cs.getString(0));
                item.setMyFeedId(cs.getString(1));
                item.setPartRemarks(cs.getString(2));
                item.setPartRemarksPinyin(cs.getString(3));
                item.setTitle(cs.getString(4));
                item.setSubtitle(cs.getString(5));
                item.setAvatarId(cs.getString(6));
                item.setTitlePinYin(cs.getString(7));
                item.setUserId(cs.getString(8));
                list.add(item);
            }
        } catch (Exception e) {
            // On a failed query the rows read so far are still returned, and the cursor is closed
            // in finally; the list is never null.
            ToonLog.log_e("database", "read partners is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }
}
