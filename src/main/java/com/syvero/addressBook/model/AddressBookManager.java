/*
 * Stores and reads the local address-book copy held in the phone_friend table, where each row
 * pairs one contact id with one phone number and the contact's name, avatar, status, feed, pinyin
 * and version columns. Callers get one shared instance through getInstance, which reconnects the
 * database on every call. Writes go through the greenDAO access object built in initAccess or
 * through compiled SQL statements, and the two bulk writers lock on AbstractDao.class. Reads build
 * raw SQL, often grouping rows by contact id to yield one entry per contact, and map cursor
 * columns by fixed index into AddressBookBean or AddressBookExtendBean objects. Query failures are
 * logged, and the method then returns null or a partly filled result instead of throwing.
 */
package com.syvero.addressBook.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.PhoneFriend;
import com.syvero.db.dao.entity.PhoneFriendDao;
import com.syvero.db.interfaces.IDBAccess;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.bean.AddressBookBean;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * 功能描述: 管理数据库操作
 * 1.查询phone_friend表数据
 * 2.添加、更新、删除数据
 */
public class AddressBookManager extends BaseDao {
    /**
     * Single shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static volatile AddressBookManager mInstance;

    /**
     * Private so that instances come only from getInstance.
     */
    private AddressBookManager() {
    }

    /**
     * Creates the instance on the first call. Every call, including later ones, then runs
     * connectionToonDB before returning, so each caller gets the instance only after that step has
     * run.
     */
    public static AddressBookManager getInstance() {
        if (mInstance == null) {
            mInstance = new AddressBookManager();
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * greenDAO-backed access to the phone_friend rows, keyed by a String id. It stays null until
     * initAccess runs. Only addOrUpdateLocals checks it for null; the other methods that use it do
     * not.
     */
    private IDBAccess<PhoneFriend, String> mPhoneFriendAccess;

    /**
     * Builds the access wrapper from the PhoneFriendDao of the session that getSession returns,
     * which the other methods then use for queries and deletes.
     */
    @Override
    public void initAccess() {
        mPhoneFriendAccess = new GreenDaoAccess<>(getSession(PhoneFriendDao.class).getPhoneFriendDao());
    }

    /**
     * 获取phone_friend表数据总条数
     */
    public long getPhoneNum() {
        // Counts table rows, not contacts: a contact stored with three numbers adds 3 to the
        // result.
        return mPhoneFriendAccess.count();
    }

    /**
     * 判断是否存在某条数据
     *
     * @param contactId 好友名片id
     * @param tel       电话号码
     * @return 存在返回true ; 不存在返回false
     */
    private boolean IsExist(String contactId, String tel) {
        // Two placeholders are bound in order: first the contact id, then the phone number.
        String where = " where " + PhoneFriendDao.Properties.ContactId.columnName + "=? AND " + PhoneFriendDao.Properties.MobilePhone.columnName + "=?";
        // Only the Id column is selected, because the caller needs to know whether a row exists,
        // not what it holds.
        String sql = DBUtils.buildSelectSql("phone_friend", where, PhoneFriendDao.Properties.Id.columnName).toString();
        // String.valueOf turns a null argument into the text "null", so a null id or number is
        // compared against that literal text rather than against SQL NULL.
        Cursor cursor = getDatabase(PhoneFriendDao.class).rawQuery(sql, new String[]{String.valueOf(contactId), String.valueOf(tel)});
        try {
            // A row is found when moveToFirst succeeds. A query error is logged and the method
            // falls through to false, so an error reads the same as "not found".
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "IsFeedExist is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 添加通讯录信息
     * 类需要加锁
     */
    public void addOrUpdateLocals(List<PhoneFriend> books) {
        // Locks the same class monitor as deletePhoneFriendByPhone, so a bulk insert and that
        // delete never run at the same time in this class.
        synchronized (AbstractDao.class) {
            try {
                // Rows whose key is already stored are replaced, the rest are inserted, all in one
                // transaction. If the access object is not set yet, the call does nothing. Errors
                // are only logged, so the caller cannot tell whether the write happened.
                if (null != mPhoneFriendAccess)
                    mPhoneFriendAccess.insertOrReplaceInTx(books);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertOrReplaceInTx is failed " + e);
            }
        }
    }


    /**
     * 删除无效人员
     * 根据contactId删除对应的人员信息
     */
    public void deleteNullPhoneFriend(List<PhoneFriend> books) {
        // A null or empty list is ignored.
        if (books != null && !books.isEmpty()) {
            for (PhoneFriend info : books) {
                // Entries without a contact id are skipped, because querying by an empty id would
                // target the wrong rows.
                if (!TextUtils.isEmpty(info.getContactId())) {
                    // Deletes every stored row for that contact, whatever its phone number, not
                    // just the row passed in. If two entries share an id, the second lookup finds
                    // nothing left to delete.
                    List<PhoneFriend> friends = getPhoneFriends(info.getContactId());
                    mPhoneFriendAccess.deleteInTx(friends);
                }
            }
        }
    }


    /**
     * 删除单个联系人
     */
    public void deletePhoneFriend(PhoneFriend friend) {
        // Deletes by the entity's key through greenDAO, with none of the locking or exception
        // handling used elsewhere.
        mPhoneFriendAccess.delete(friend);
    }

    /**
     * 判断当前是否存在无效好友
     * true 存在
     * false 不存在
     */
    public boolean isRedundant() {
        // Selects only the contact-id column for rows where it is NULL. The row count alone
        // answers the question.
        Cursor cs = getDatabase(PhoneFriendDao.class).query("phone_friend", new String[]{PhoneFriendDao.Properties.ContactId.columnName},
                PhoneFriendDao.Properties.ContactId.columnName + " IS NULL", null, null, null, null);
        try {
            // Any single row with a null contact id is enough to return true.
            if (cs != null && cs.getCount() > 0) {
                return true;
            }
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return false;
    }

    /**
     * 清除表的数据
     */
    public void clear() {
        // Removes every row in one statement. This is not logged or caught, so a database error
        // reaches the caller.
        getDatabase(PhoneFriendDao.class).execSQL("DELETE FROM phone_friend");
    }

    /**
     * 根据contactId查询AddressBook数据
     */
    public AddressBookBean getPhoneFriend(String contactId) {
        // The inner query selects one contact's rows, and the outer query fixes the column order
        // read below: 0 phone, 1 feed id, 2 user id, 3 name, 4 portrait, 5 status, 6 pinyin.
        String TABLE_NAME = "phone_friend";
        String temp = "TEMP";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ");
        strBuilder.append(temp + "." + PhoneFriendDao.Properties.MobilePhone.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.FriendFeedId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.FriendUserId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Name.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Portrait.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Status.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Pinyin.columnName);
        strBuilder.append(" from ");
        strBuilder.append("( select " + PhoneFriendDao.Properties.MobilePhone.columnName + "," +
                PhoneFriendDao.Properties.FriendFeedId.columnName + "," +
                PhoneFriendDao.Properties.FriendUserId.columnName + "," +
                PhoneFriendDao.Properties.Name.columnName + "," +
                PhoneFriendDao.Properties.Status.columnName + "," +
                PhoneFriendDao.Properties.Portrait.columnName + "," +
                PhoneFriendDao.Properties.Pinyin.columnName);
        strBuilder.append(" from " + TABLE_NAME);
        strBuilder.append(" where " + TABLE_NAME + "." + PhoneFriendDao.Properties.ContactId.columnName + " = ?");
        strBuilder.append(" ) as " + temp);
        // The contact id is bound through a placeholder, and a null id becomes the text "null".
        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), new String[]{String.valueOf(contactId)});
        AddressBookBean bean = null;
        try {
            // A non-null cursor always yields a bean, even with no rows. In that case the bean
            // carries only the contact id plus empty phone, status and feed strings.
            if (cs != null) {
                StringBuilder mobilePhone = new StringBuilder();
                StringBuilder status = new StringBuilder();
                StringBuilder fFFeedId = new StringBuilder();
                bean = new AddressBookBean();
                while (cs.moveToNext()) {
                    int position = cs.getPosition();
                    // Name, avatar, user id and the value for setInitial (column 6, the pinyin
                    // column) come from the first row only, because the contact-level fields are
                    // taken to be the same on every row.
                    if (position == 0) {
                        bean.setInitial(cs.getString(6));
                        bean.setAvatarId(cs.getString(4));
                        bean.setFriendUserId(cs.getString(2));
                        bean.setName(cs.getString(3));
                    }
                    // Each row adds its phone, status and feed id to three parallel lists, with a
                    // comma after every value except the last. For example, rows (111, status 1,
                    // feed A) and (222, status 0, feed B) give "111,222", "1,0" and "A,B".
                    if ((position + 1) != cs.getCount()) {
                        mobilePhone.append(cs.getString(0) + ",");
                        // Status is read as an int, so a NULL status is written as 0.
                        status.append(cs.getInt(5) + ",");
                        fFFeedId.append(cs.getString(1) + ",");
                    } else {
                        mobilePhone.append(cs.getString(0));
                        status.append(cs.getInt(5));
                        fFFeedId.append(cs.getString(1));
                    }
                }
                bean.setContactId(contactId);
                bean.setMobilePhone(mobilePhone.toString());
                bean.setStatus(status.toString());
                bean.setFriendFeedId(fFFeedId.toString());
            }
        } catch (Exception e) {
            // If the read fails partway, the bean is still returned with whatever was set before
            // the failure.
            ToonLog.log_e("database", "getPhoneFriend is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return bean;
    }


    /**
     * 根据contactId查询AddressBook数据
     */
    public List<PhoneFriend> getPhoneFriends(String contactId) {
        // The result stays null when the query throws, so callers must handle null as well as an
        // empty list.
        List<PhoneFriend> friends = null;
        try {
            friends = mPhoneFriendAccess.queryBuilder()
                    .where(PhoneFriendDao.Properties.ContactId.eq(contactId))
                    .build().list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getPhoneFriends is failed " + e);
        }
        return friends;
    }

    /**
     * 根据contactId和唯一号码查询AddressBook数据
     */
    public PhoneFriend getPhoneFriend(String contactId, String tel) {
        PhoneFriend friend = null;
        try {
            // unique() expects at most one row for the id and number pair. No match returns null.
            // More than one match makes greenDAO throw, and that is logged here, so the method
            // also returns null.
            friend = mPhoneFriendAccess.queryBuilder()
                    .where(PhoneFriendDao.Properties.ContactId.eq(contactId),
                            PhoneFriendDao.Properties.MobilePhone.eq(tel))
                    .unique();
        } catch (Exception e) {
            ToonLog.log_e("database", "getPhoneFriend is failed " + e);
        }
        return friend;
    }

    /**
     * 根据号码查询AddressBook数据
     */
    public List<PhoneFriend> getPhoneFriendByPhone(String tel) {
        List<PhoneFriend> friends = null;
        try {
            // Matches the number exactly as stored, across all contacts, so one number shared by
            // several contacts returns several rows.
            friends = mPhoneFriendAccess.queryBuilder()
                    .where(PhoneFriendDao.Properties.MobilePhone.eq(tel))
                    .list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getPhoneFriendByPhone is failed " + e);
        }
        return friends;
    }

    /**
     * 根据contactId,电话号码删除通讯录
     */
    public void deletePhoneFriendByPhone(String mobilePhone, String contactId) {
        // Shares the AbstractDao.class lock with addOrUpdateLocals, so this delete cannot overlap
        // a bulk insert made through this class.
        synchronized (AbstractDao.class) {
            SQLiteStatement statement = null;
            // The column order passed here, contact id and then phone, decides the bind positions
            // below. This is the reverse of the method's own parameter order.
            String sql = DBUtils.buildDeleteSql("phone_friend",
                    PhoneFriendDao.Properties.ContactId.columnName,
                    PhoneFriendDao.Properties.MobilePhone.columnName).toString();
            try {
                statement = getDatabase(PhoneFriendDao.class).compileStatement(sql);
                // Position 1 must get the contact id and position 2 the phone. Swapping them would
                // match no rows without any error.
                statement.bindString(1, contactId);
                statement.bindString(2, mobilePhone);
                // The count of deleted rows is only logged. Zero means nothing matched and is not
                // treated as an error.
                int count = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + count);
            } catch (Exception e) {
                ToonLog.log_e("database", "deleteAddressBookByPhone is filed:" + e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }


    /**
     * 根据feedId查询AddressBook数据
     */
    public List<PhoneFriend> getPhoneFriendsByFeedId(String feedId) {
        List<PhoneFriend> friends = null;
        try {
            // Exact match on the friend feed id. The result is null if the query throws.
            friends = mPhoneFriendAccess.queryBuilder()
                    .where(PhoneFriendDao.Properties.FriendFeedId.eq(feedId))
                    .list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getPhoneFriendsByFeedId is failed " + e);
        }
        return friends;
    }

    /**
     * 获取本地数据库的所有contactId和version
     */
    public Map<String, String> getPhoneContactVersions() {
        String TABLE_NAME = "phone_friend";
        String temp = "TEMP";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ");
        // The outer select reads the inner result as column 0 contact id and column 1 version.
        strBuilder.append(temp + "." + PhoneFriendDao.Properties.ContactId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Version.columnName);
        strBuilder.append(" from (");
        strBuilder.append("select " + TABLE_NAME + "." + PhoneFriendDao.Properties.ContactId.columnName + "," +
                TABLE_NAME + "." + PhoneFriendDao.Properties.Version.columnName);
        strBuilder.append(" from " + TABLE_NAME);
        // Grouping gives one row per contact. The version column is not aggregated, so its value
        // comes from one row of the group, which only matters if a contact's rows hold different
        // versions.
        strBuilder.append(" GROUP BY " + TABLE_NAME + "." + PhoneFriendDao.Properties.ContactId.columnName);
        strBuilder.append(" ) as " + temp);
        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), null);
        Map<String, String> variableMap = null;
        try {
            // An empty table returns null, not an empty map, so callers must check for null.
            if (cs != null && cs.getCount() > 0) {
                variableMap = new HashMap<>();
                while (cs.moveToNext()) {
                    // Keys are contact ids and values are version strings. Rows with a null
                    // contact id form a single group, which is stored under a null key.
                    variableMap.put(cs.getString(0), cs.getString(1));
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getPhoneContactVersions is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return variableMap;
    }

    /**
     * 根据状态查询对应的联系人
     */
    public List<AddressBookBean> getPhoneFriendsByStatus(String status) {
        List<AddressBookBean> books = null;
        String TABLE_NAME = "phone_friend";
        String temp = "TEMP";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ");
        // Outer column order read below: 0 contact, 1 phone, 2 feed, 3 user id, 4 name, 5
        // portrait, 6 status, 7 Biz1, 8 pinyin, 9 initial, 10 SFPinYin, 11 short pinyin, 12
        // InitialInt.
        strBuilder.append(temp + "." + PhoneFriendDao.Properties.ContactId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.MobilePhone.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.FriendFeedId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.FriendUserId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Name.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Portrait.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Status.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Biz1.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Pinyin.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Initial.columnName + "," +
                PhoneFriendDao.Properties.SFPinYin.columnName + "," +
                PhoneFriendDao.Properties.Shortpinyin.columnName + "," +
                PhoneFriendDao.Properties.InitialInt.columnName);
        strBuilder.append(" from ");
        strBuilder.append("( select " + PhoneFriendDao.Properties.ContactId.columnName + "," +
                PhoneFriendDao.Properties.MobilePhone.columnName + "," +
                PhoneFriendDao.Properties.FriendFeedId.columnName + "," +
                PhoneFriendDao.Properties.FriendUserId.columnName + "," +
                PhoneFriendDao.Properties.Name.columnName + "," +
                PhoneFriendDao.Properties.Portrait.columnName + "," +
                PhoneFriendDao.Properties.Biz1.columnName + "," +
                PhoneFriendDao.Properties.Pinyin.columnName + "," +
                PhoneFriendDao.Properties.Initial.columnName + "," +
                PhoneFriendDao.Properties.SFPinYin.columnName + "," +
                PhoneFriendDao.Properties.Shortpinyin.columnName + "," +
                PhoneFriendDao.Properties.InitialInt.columnName + "," +
                " max(" + PhoneFriendDao.Properties.Status.columnName + ") as " + PhoneFriendDao.Properties.Status.columnName);
        strBuilder.append(" from " + TABLE_NAME);
        strBuilder.append(" GROUP BY " + PhoneFriendDao.Properties.ContactId.columnName);
        strBuilder.append(" ) as " + temp);
        // With no status the filter is left out. Either way, results are sorted by InitialInt and
        // then by name.
        if (TextUtils.isEmpty(status)) {
            strBuilder.append(" order by " + temp + "." + PhoneFriendDao.Properties.InitialInt.columnName + "," +
                    temp + "." + PhoneFriendDao.Properties.Name.columnName + " asc");
        } else {
            // The status text is written straight into the SQL, so it must already be a valid SQL
            // value. The filter tests the grouped maximum: a contact whose rows have status 0 and
            // 1 is excluded by status 0.
            strBuilder.append(" where " + temp + "." + PhoneFriendDao.Properties.Status.columnName + "=" + status);
            strBuilder.append(" order by " + temp + "." + PhoneFriendDao.Properties.InitialInt.columnName + "," +
                    temp + "." + PhoneFriendDao.Properties.Name.columnName + " asc");
        }
        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), null);
        try {
            if (cs != null) {
                books = new ArrayList<>();
                while (cs.moveToNext()) {
                    AddressBookExtendBean bean = new AddressBookExtendBean();
                    bean.setContactId(cs.getString(0));
                    bean.setMobilePhone(cs.getString(1));
                    // A missing feed id becomes "-1" and an empty initial becomes "#", so these
                    // fields are never null or empty in the result.
                    bean.setFriendFeedId(cs.getString(2) == null ? "-1" : cs.getString(2));
                    bean.setFriendUserId(cs.getString(3));
                    bean.setName(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    bean.setAvatarId(cs.getString(5));
                    bean.setStatus(String.valueOf(cs.getInt(6)));
                    bean.setPinYin(TextUtils.isEmpty(cs.getString(8)) ? "" : cs.getString(8));
                    bean.setInitial(TextUtils.isEmpty(cs.getString(9)) ? "#" : cs.getString(9));
                    bean.setSFPinYin(TextUtils.isEmpty(cs.getString(10)) ? "" : cs.getString(10));
                    bean.setShortPY(TextUtils.isEmpty(cs.getString(11)) ? "" : cs.getString(11));
                    bean.setInitialInt(cs.getInt(12));
                    // Contacts whose chosen row has no phone number are left out of the list.
                    if (!TextUtils.isEmpty(bean.getMobilePhone())) {
                        books.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return books;
    }

    /**
     * 查询所有联系人
     */
    public List<AddressBookBean> getAllPhoneFriends() {
        List<AddressBookBean> books = null;
        String TABLE_NAME = "phone_friend";
        StringBuilder strBuilder = new StringBuilder();
        // Uses select *, so the fixed indexes read here and in getAddressBookExtendBean depend on
        // the table's physical column order: 2 is read as the phone field.
        strBuilder.append("select * from ");
        strBuilder.append(TABLE_NAME);
        strBuilder.append(" order by " + PhoneFriendDao.Properties.InitialInt.columnName + "," +
                PhoneFriendDao.Properties.Name.columnName + " asc");
        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), null);
        try {
            if (cs != null) {
                books = new ArrayList<>();
                while (cs.moveToNext()) {
                    String tel = cs.getString(2);
                    if (!TextUtils.isEmpty(tel)) {
                        // A phone field holding several numbers is split into one bean per number
                        // after spaces are removed. For example, "138 1, 139" gives "1381" and
                        // "139". A trailing comma adds nothing, but a leading comma produces a
                        // bean with an empty phone.
                        if (tel.contains(",")) {
                            String[] temp = tel.replace(" ", "").split(",");
                            for (String phone : temp) {
                                AddressBookExtendBean bean = getAddressBookExtendBean(cs, phone);
                                books.add(bean);
                            }
                        } else {
                            AddressBookExtendBean bean = getAddressBookExtendBean(cs, tel);
                            books.add(bean);
                        }
                    } else {
                        // Rows without a phone still produce one bean, with an empty phone, unlike
                        // getPhoneFriendsByStatus, which drops them.
                        AddressBookExtendBean bean = getAddressBookExtendBean(cs, "");
                        books.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return books;
    }

    /**
     * 根据字符串搜索匹配联系人
     *
     * @param strSearch Name字符串
     */
    public List<AddressBookBean> searchPhoneFriends(String strSearch) {
        List<AddressBookBean> books = null;
        String TABLE_NAME = "phone_friend";
        String temp = "TEMP";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ");
        strBuilder.append(temp + "." + PhoneFriendDao.Properties.ContactId.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Name.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Portrait.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Status.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.FriendFeedId.columnName);
        strBuilder.append(" from ");
        // The inner query groups by contact with max(status), so each contact appears once. The
        // outer query returns only id, name, portrait, status and feed, at indexes 0 to 4.
        strBuilder.append("( select " + PhoneFriendDao.Properties.ContactId.columnName + "," +
                PhoneFriendDao.Properties.MobilePhone.columnName + "," +
                PhoneFriendDao.Properties.FriendFeedId.columnName + "," +
                PhoneFriendDao.Properties.FriendUserId.columnName + "," +
                PhoneFriendDao.Properties.Name.columnName + "," +
                PhoneFriendDao.Properties.Portrait.columnName + "," +
                PhoneFriendDao.Properties.Biz1.columnName + "," +
                PhoneFriendDao.Properties.Pinyin.columnName + "," +
                " max(" + PhoneFriendDao.Properties.Status.columnName + ") as " + PhoneFriendDao.Properties.Status.columnName);
        strBuilder.append(" from " + TABLE_NAME);
        strBuilder.append(" GROUP BY " + PhoneFriendDao.Properties.ContactId.columnName);
        strBuilder.append(" ) as " + temp);
        // Name match is a substring LIKE through a bound pattern. A null search string is
        // concatenated as "%null%", and an empty one matches every name that is not NULL.
        strBuilder.append(" where " + temp + "." + PhoneFriendDao.Properties.Name.columnName + " like ?");
        // Sorting is by pinyin and then name, not by InitialInt as in the other list queries.
        strBuilder.append(" order by " + temp + "." + PhoneFriendDao.Properties.Pinyin.columnName + "," +
                temp + "." + PhoneFriendDao.Properties.Name.columnName + " asc");

        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), new String[]{"%" + strSearch + "%"});
        try {
            if (cs != null) {
                books = new ArrayList<>();
                while (cs.moveToNext()) {
                    AddressBookExtendBean bean = new AddressBookExtendBean();
                    bean.setContactId(cs.getString(0));
                    bean.setName(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    bean.setAvatarId(cs.getString(2));
                    // Status is kept as the raw string from the column, not converted through
                    // getInt as in getPhoneFriendsByStatus.
                    bean.setStatus(cs.getString(3));
                    bean.setFriendFeedId(cs.getString(4));
                    books.add(bean);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return books;
    }

    /**
     * 查询所有联系人为好友功能
     *
     * @param strSearch 搜索字段
     */
    public List<AddressBookBean> searchAllPhoneFriends(String strSearch) {
        List<AddressBookBean> books = null;
        String TABLE_NAME = "phone_friend";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ");
        strBuilder.append("*");
        strBuilder.append(" from ");
        strBuilder.append(TABLE_NAME);
        // Searches every row, not one per contact, so a contact stored with several numbers can
        // appear several times, and again once for each comma-separated number.
        strBuilder.append(" where " + PhoneFriendDao.Properties.Name.columnName + " like ?");
        strBuilder.append(" order by " + PhoneFriendDao.Properties.InitialInt.columnName + "," +
                PhoneFriendDao.Properties.Name.columnName + " asc");
        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), new String[]{"%" + strSearch + "%"});
        try {
            if (cs != null) {
                books = new ArrayList<>();
                while (cs.moveToNext()) {
                    String tel = cs.getString(2);
                    if (!TextUtils.isEmpty(tel)) {
                        if (tel.contains(",")) {
                            String[] temp = tel.replace(" ", "").split(",");
                            for (String phone : temp) {
                                AddressBookExtendBean bean = getAddressBookExtendBean(cs, phone);
                                books.add(bean);
                            }
                        } else {
                            AddressBookExtendBean bean = getAddressBookExtendBean(cs, tel);
                            books.add(bean);
                        }
                    } else {
                        AddressBookExtendBean bean = getAddressBookExtendBean(cs, "");
                        books.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return books;
    }

    /**
     * Fills a bean from the select * column positions 1, 4, 5, 8, 11, 12, 13 and 14, using the
     * phone passed in instead of the stored one. Empty or null text columns become "". It must be
     * called while the cursor is on a row, and any change to the table's column order changes what
     * these indexes read.
     */
    private AddressBookExtendBean getAddressBookExtendBean(Cursor cs, String phone) {
        AddressBookExtendBean bean = new AddressBookExtendBean();
        bean.setContactId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
        bean.setMobilePhone(TextUtils.isEmpty(phone) ? "" : phone);
        bean.setStatus(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
        bean.setName(TextUtils.isEmpty(cs.getString(5)) ? "" : cs.getString(5));
        bean.setPinyin(TextUtils.isEmpty(cs.getString(8)) ? "" : cs.getString(8));
        bean.setShortPY(TextUtils.isEmpty(cs.getString(11)) ? "" : cs.getString(11));
        bean.setInitial(TextUtils.isEmpty(cs.getString(12)) ? "" : cs.getString(12));
        bean.setInitialInt(cs.getInt(13));
        bean.setSFPinYin(TextUtils.isEmpty(cs.getString(14)) ? "" : cs.getString(14));
        return bean;
    }

    /**
     * 联系人的contactId串和状态获得所有电话list
     */
    public List<String> getPhoneListByIds(String ids, String status, boolean... noFilter) {
        String TABLE_NAME = "phone_friend";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ");
        strBuilder.append("distinct " + PhoneFriendDao.Properties.MobilePhone.columnName);
        strBuilder.append(" from ");
        strBuilder.append(TABLE_NAME);
        if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(status)) {
            // ids is placed directly inside IN (...), so it must already be a valid SQL value
            // list. status is placed directly in the SQL as well. With both empty, every distinct
            // number in the table is returned.
            strBuilder.append(" where " + PhoneFriendDao.Properties.ContactId.columnName + " IN " + "(" + ids + ")");
            strBuilder.append(" AND " + PhoneFriendDao.Properties.Status.columnName + "=" + status);
        } else if (!TextUtils.isEmpty(ids)) {
            strBuilder.append(" where " + PhoneFriendDao.Properties.ContactId.columnName + " IN " + "(" + ids + ")");
        } else if (!TextUtils.isEmpty(status)) {
            strBuilder.append(" where " + PhoneFriendDao.Properties.Status.columnName + "=" + status);
        }
        Cursor cs = getDatabase(PhoneFriendDao.class).rawQuery(strBuilder.toString(), null);
        List<String> phoneList = null;
        try {
            // No matching rows gives null, not an empty list.
            if (cs != null && cs.getCount() > 0) {
                phoneList = new ArrayList<>();
                while (cs.moveToNext()) {
                    if (!TextUtils.isEmpty(cs.getString(0))) {
                        // Passing true as the first extra argument returns the stored numbers
                        // unchanged. Otherwise each number is formatted and kept only if the phone
                        // check passes.
                        if (noFilter != null && noFilter.length != 0 && noFilter[0]) {
                            phoneList.add(cs.getString(0));
                        } else {
                            // DISTINCT works on the raw stored text, so two stored spellings that
                            // format to the same number both appear in the filtered list.
                            String phone = AddressBookToolUtil.formatPhoneNumber(cs.getString(0));
                            if (AddressBookToolUtil.isPhoneNumber(phone)) {
                                phoneList.add(phone);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getPhoneListByIds is failed " + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return phoneList;
    }
}
