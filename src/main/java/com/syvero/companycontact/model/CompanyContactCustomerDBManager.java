/*
 * Stores and reads customer relations for the user's own cards in customer_group_relation_info on
 * a SQLCipher database. A lazily created shared instance gets connectionToonDB on every
 * getInstance call. Each batch is written in one transaction under the AbstractDao class lock,
 * with a delete before each insert so the same card and relation never appear twice. Reads
 * left-join each relation to its group and feed row and map the columns by position into
 * TNPCustomerCardItem. A separate lookup checks whether any stored customer has a given phone
 * number.
 */
package com.syvero.companycontact.model;

import android.database.Cursor;

import com.syvero.companycontact.bean.CustomerDBEntity;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CustomerGroupRelationInfoDao;
import com.solvotec.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers (customer_group_relation_info): one row per own card (MY_FEED_ID) and customer
 * relation. Reads join the customer's card (feed, when it is a card) and its group
 * (customer_group).
 */
public class CompanyContactCustomerDBManager extends BaseDao {

    private static final String TABLE = CustomerGroupRelationInfoDao.TABLENAME;

    private static volatile CompanyContactCustomerDBManager mInstance;

    private CompanyContactCustomerDBManager() {
    }

    public static CompanyContactCustomerDBManager getInstance() {
        if (mInstance == null) {
            synchronized (CompanyContactCustomerDBManager.class) {
                if (mInstance == null) {
                    mInstance = new CompanyContactCustomerDBManager();
                }
            }
        }
        // Applied on every call, not only when the instance is created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    private SQLiteDatabase db() {
        return getDatabase(CustomerGroupRelationInfoDao.class);
    }

    /**
     * Writes the customers, replacing a stored one of the same card and relation; a customer whose
     * status is not "1" is removed.
     */
    public void addOrUpdateCustomerList(List<CustomerDBEntity> list) {
        // Shares this lock with every writer that synchronises on AbstractDao.class, such as the
        // partner manager's batch write.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (CustomerDBEntity c : list) {
                    // Keyed on card and relation: with status "1" the row is replaced by the new
                    // values, and with any other status it is only removed.
                    db.execSQL("DELETE FROM " + TABLE + " WHERE MY_FEED_ID=? AND RELATION_ID=?",
                            new Object[]{c.getMyFeedId(), c.getRelationId()});
                    if ("1".equals(c.getStatus())) {
                        // The column and value lists are positional, so adding a column means
                        // adding a placeholder and a getter at the same position.
                        db.execSQL("INSERT INTO " + TABLE + " (MY_FEED_ID, RELATION_ID, FEED_ID, SUB_TITLE, CUST_NAME,"
                                        + " CUST_PHONE, GROUP_ID, CUST_REMARKS, STATUS, TYPE, ORDER_VALUE, CUST_REMARKS_PINYIN,"
                                        + " CUST_NAME_PINYIN) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new Object[]{c.getMyFeedId(), c.getRelationId(), c.getFeedId(), c.getSubTitle(),
                                        c.getCustName(), c.getCustPhone(), c.getGroupId(), c.getCustRemarks(), c.getStatus(),
                                        c.getType(), c.getOrderValue(), c.getCustRemarksPinyin(), c.getCustNamePinyin()});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Logged and swallowed. Without setTransactionSuccessful, endTransaction rolls
                // back every row of the batch, and the caller cannot tell.
                ToonLog.log_e("database", "addOrUpdateCustomerList is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The customers of my card, by group order, then by their order in the group.
     */
    public List<TNPCustomerCardItem> getCustomerList(String myFeedId) {
        List<TNPCustomerCardItem> list = new ArrayList<>();
        Cursor cs = null;
        try {
            // The left joins keep customers with no group or no feed row, and their joined columns
            // come back null. Types '5' and '6' never join feed. NULL group order values sort
            // first in SQLite's ascending order. Sorting next by GROUP_ID keeps each group's
            // customers together when two groups share an order value.
            cs = db().rawQuery("SELECT c.FEED_ID, c.CUST_NAME, c.CUST_NAME_PINYIN, c.CUST_PHONE, c.CUST_REMARKS,"
                    + " c.CUST_REMARKS_PINYIN, c.MY_FEED_ID, c.GROUP_ID, g.GROUP_NAME, c.STATUS, c.TYPE, c.SUB_TITLE,"
                    + " f.TITLE, f.AVATAR_ID, f.TITLE_PIN_YIN, f.USER_ID FROM " + TABLE + " c"
                    + " LEFT JOIN customer_group g ON g.GROUP_ID = c.GROUP_ID"
                    + " LEFT JOIN feed f ON f.FEED_ID = c.FEED_ID AND c.TYPE <> '5' AND c.TYPE <> '6'"
                    + " WHERE c.MY_FEED_ID=? ORDER BY g.ORDER_VALUE, c.GROUP_ID, c.ORDER_VALUE", new String[]{myFeedId});
            while (cs != null && cs.moveToNext()) {
                TNPCustomerCardItem item = new TNPCustomerCardItem();
                item.setFeedId(cs.getString(0));
                item.setCustName(cs.getString(1));
                item.setCustNamePinyin(cs.getString(2));
                item.setCustPhone(cs.getString(3));
                item.setCustRemarks(cs.getString(4));
                item.setCustRemarksPinyin(cs.getString(5));
                item.setMyFeedId(cs.getString(6));
                item.setGroupId(cs.getString(7));
                item.setGroupName(cs.getString(8));
                item.setStatus(cs.getString(9));
                item.setType(cs.getString(10));
                item.setSubtitle(cs.getString(11));
                // A card customer shows the card's name; a phone customer its own name.
                item.setTitle(cs.getString(12) != null ? cs.getString(12) : cs.getString(1));
                item.setAvatarId(cs.getString(13));
                // Example: a type '5' customer has null feed columns, so its title pinyin falls
                // back to CUST_NAME_PINYIN while its avatar and user id stay null.
                item.setTitlePinYin(cs.getString(14) != null ? cs.getString(14) : cs.getString(2));
                item.setUserId(cs.getString(15));
                list.add(item);
            }
        } catch (Exception e) {
            // A failed query returns the rows read before the error; the list is never null.
            ToonLog.log_e("database", "getCustomerList is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    public boolean isCustomerPhoneExist(String phone) {
        Cursor cs = null;
        try {
            // Searches the customers of every own card, not one card. It is an exact match on the
            // stored string, so differently formatted numbers do not match.
            cs = db().rawQuery("SELECT 1 FROM " + TABLE + " WHERE CUST_PHONE=?", new String[]{phone});
            return cs != null && cs.moveToFirst();
        } catch (Exception e) {
            // A query error is reported as false, the same as no match.
            ToonLog.log_e("database", "isCustomerPhoneExist is failed " + e);
            return false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }
}
