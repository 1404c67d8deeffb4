/*
 * Keeps one lazily opened greenDAO database and offers reads and writes on its AuthCardInfo table.
 * getInstance creates the instance, then open builds the helper, the writable Database, its raw
 * SQLiteDatabase and a DaoSession, and initAccess wraps the session's AuthCardInfoDao in a
 * GreenDaoAccess. All reads and writes go through that wrapper, while clear uses the raw handle.
 * The helper, DaoMaster and session live in static fields, and the static close drops them with
 * the instance, so the next getInstance opens everything again. Every read keeps only rows with
 * UseStatus "1" and IsDel "0", and the list queries sort by CreateTime ascending.
 */
package com.syvero.toonauth.authentication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class AuthCardInfoDBMgr {

    /**
     * Schema version handed to the open helper; onUpgrade runs only when this number is larger
     * than the version stored in the database file.
     */
    private static int version = 1;
    /**
     * Replaced by each open, then closed and set to null by close.
     */
    private static SQLiteOpenhelper helper;
    private Database db;
    private SQLiteDatabase sdb;
    private String userId;
    private static DaoMaster mDaoMaster;
    private static DaoSession session;
    private static AuthCardInfoDBMgr mInstance = null;
    /**
     * Set by initAccess; every CRUD method dereferences it, so these methods depend on getInstance
     * having run open and initAccess without error.
     */
    private GreenDaoAccess<AuthCardInfo, Long> mCardInfoTagAccess;

    private AuthCardInfoDBMgr() {
    }

    /**
     * If open or initAccess throws, the exception is logged and swallowed. mInstance is already
     * assigned at that point, so this call and later ones return that same instance without
     * opening it again.
     */
    public static AuthCardInfoDBMgr getInstance() {
        try {
            if (mInstance == null) {
                synchronized (AuthCardInfoDBMgr.class) {
                    mInstance = new AuthCardInfoDBMgr();
                    // open must come before initAccess, because initAccess reads the static
                    // session that open creates.
                    mInstance.open();
                    mInstance.initAccess();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToonLog.log_e("database", e + "Database create Exception");
        }
        return mInstance;
    }

    /**
     * 初始化各个表的 DataAccess
     */
    public void initAccess() {
        mCardInfoTagAccess = new GreenDaoAccess<>(session.getAuthCardInfoDao());

    }

    //********************************数据库 CURD 操作***************************************
    /**
     * 写入授权认证中心名片信息的数据表
     *
     * @param tagBeanList 授权认证中心名片信息的数据表
     */
    public void addOrUpdateAuthCardInfo(List<AuthCardInfo> tagBeanList) {
        // A null or empty list returns without touching the database.
        if (tagBeanList == null || tagBeanList.isEmpty()) {
            return;
        }
        // Uses insert-or-replace, so a row that conflicts with an existing key replaces it instead
        // of failing, and the whole list is written in one transaction.
        mCardInfoTagAccess.insertOrReplaceInTx(tagBeanList);
    }

    /**
     * 写入授权认证中心名片信息的数据表
     *
     * @param tagBean 授权认证中心名片信息的数据表
     */
    public void addOrUpdateAuthCardInfo(AuthCardInfo tagBean) {

        if (tagBean == null) {
            return;
        }
        // Single-entity form of the same insert-or-replace, with a null entity ignored.
        mCardInfoTagAccess.insertOrReplace(tagBean);
    }

    /**
     * 查询所有已授权认证的名片
     */
    public List<AuthCardInfo> getAllAuthCardInfos(){
        // Matches cards of any owner.
        QueryBuilder<AuthCardInfo> queryBuilder = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UseStatus.eq("1"),
                AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime);
        return queryBuilder.list();
    }

    /**
     * 查询所有已授权认证的名片：我的名片
     */
    public List<AuthCardInfo> getMyAllAuthCardInfos(){
        // The user id saved in preferences picks the filter. When it is present, rows must match
        // UserId; when it is null, PanelType "1" is used instead. An empty but non-null id still
        // takes the UserId branch.
        if(SharedPreferencesUtil.getInstance().getUserId() != null){
            QueryBuilder<AuthCardInfo> queryBuilder = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UserId.eq(SharedPreferencesUtil.getInstance().getUserId()),
                    AuthCardInfoDao.Properties.UseStatus.eq("1"),
                    AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime);
            return queryBuilder.list();
        }else{
            QueryBuilder<AuthCardInfo> queryBuilder = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.PanelType.eq("1"),
                    AuthCardInfoDao.Properties.UseStatus.eq("1"),
                    AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime);
            return queryBuilder.list();
        }
    }

    /**
     * 查询所有已授权认证的名片：其他人名片
     */
    public List<AuthCardInfo> getOtherAllAuthCardInfos(){
        // Same branch choice as getMyAllAuthCardInfos, with eq turned into notEq. Rows whose
        // UserId or PanelType is NULL match neither query, since SQL comparisons with NULL are
        // never true.
        if(SharedPreferencesUtil.getInstance().getUserId() != null){
            QueryBuilder<AuthCardInfo> queryBuilder = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UserId.notEq(SharedPreferencesUtil.getInstance().getUserId()),
                    AuthCardInfoDao.Properties.UseStatus.eq("1"),
                    AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime);
            return queryBuilder.list();
        }else{
            QueryBuilder<AuthCardInfo> queryBuilder = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.PanelType.notEq("1"),
                    AuthCardInfoDao.Properties.UseStatus.eq("1"),
                    AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime);
            return queryBuilder.list();
        }
    }

    /**
     * 根据条件查询某张授权中心名片的详细信息
     *
     * @param feedId
     */
    public AuthCardInfo getAllAuthCardInfos(String feedId) {
        // A null or empty feedId returns null without running a query.
        if(TextUtils.isEmpty(feedId)){
            return null;
        }
        QueryBuilder<AuthCardInfo> queryBuilder = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UseStatus.eq("1"),
                AuthCardInfoDao.Properties.IsDel.eq("0"),
                AuthCardInfoDao.Properties.FeedId.eq(feedId));
        List<AuthCardInfo> result = queryBuilder.list();
        // Only the first match is returned. The query has no ordering, so which row comes first
        // among several matches is not fixed.
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }
    //********************************数据库操作结束***************************************

    /**
     * 打开数据库并实例化数据库操作对象
     */
    private void open() {
        // Fixed file name, so close followed by getInstance reopens the same file and its data.
        String name = "BJDB";
        helper = new SQLiteOpenhelper(AppContextUtils.getAppContext(), name);
        db = helper.getWritableDb();
        // Raw handle kept only for clear, which deletes through plain SQL instead of the DAO.
        sdb = (SQLiteDatabase) db.getRawDatabase();
        mDaoMaster = new DaoMaster(db);
        session = mDaoMaster.newSession();
    }

    /**
     * 关闭数据库连接并清空单例
     */
    public static void close() {
        // Closes the instance's Database, clears the singleton, then closes and drops the static
        // helper and session. mDaoMaster stays set until the next open replaces it.
        if (mInstance != null) {
            if (mInstance.db != null) {
                mInstance.db.close();

            }
            if (!TextUtils.isEmpty(mInstance.userId)) {
                mInstance.userId = null;
            }
            mInstance = null;
        }

        if (helper != null) {
            helper.close();
        }
        helper = null;
        session = null;

    }

    /**
     * 清空授权名片表
     */
    public void clear() {
        // A null where clause deletes every row of auth_card_info. This bypasses the DAO and its
        // session.
        sdb.delete("auth_card_info", null, null);
    }

    private class SQLiteOpenhelper extends DatabaseOpenHelper {
        public SQLiteOpenhelper(Context context, String name) {
            super(context, name, version);
        }

        @Override
        public void onCreate(Database db) {
            // The true flag creates tables only if they do not exist, so running this against a
            // file that already has them does not fail.
            DaoMaster.createAllTables(db, true);

        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {

            // Migration errors are logged and swallowed, so opening continues with whatever schema
            // the file already has.
            try {
                onUpgradeDb(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
                ToonLog.log_e("database",  e + "----->Could not migrate from schema from schema: " + oldVersion + "to" + newVersion);
            }

        }

    }

    private void onUpgradeDb(Database db, int oldVersion, int newVersion) {

        // Visits each version after oldVersion up to newVersion in order. For example, upgrading
        // from 1 to 3 runs case 2 and then case 3.
        for (int temp = oldVersion + 1; temp <= newVersion; ++temp) {
            switch (temp) {
                case 2:
                    break;
                case 3:
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 判断一张卡片是否为对己授权卡片
     * @param feedId
     * @return
     */
    public boolean isMyAuthCard(String feedId) {
        if(TextUtils.isEmpty(feedId)){
            return false;
        }
            AuthCardInfo authCardInfo = getAllAuthCardInfos(feedId);
            // The +"" turns the stored UserId into text before comparing, and a null UserId
            // becomes "null". A false result covers both an unknown feedId and a card owned by a
            // different user.
            if(authCardInfo != null && TextUtils.equals((authCardInfo.getUserId()+""),SharedPreferencesUtil.getInstance().getUserId())){
                return true;
            }
        return false;
    }
}
