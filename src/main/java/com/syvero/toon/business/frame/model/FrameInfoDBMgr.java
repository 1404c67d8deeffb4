/*
 * Caches frame data per feed in the frame_Cache table: one row per feed ID, with three JSON text
 * columns AF, FF and SF chosen by frameType 1, 2 and 3. Writers turn a whole map into one JSON
 * string with JsonConversionUtil. insertOrUpdate calls IsFeedIdExist, then either rewrites only
 * that frame's column or inserts a row holding the ID and that column. Each reader builds a
 * one-column SELECT through getSelectSql, parses the stored JSON, takes one named member such as
 * basic_feedinfo and deserializes it. Every access goes through BaseDao's
 * getDatabase(FrameCacheDao.class), and most failures are logged rather than thrown.
 */
package com.syvero.toon.business.frame.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FrameCacheDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.TNPAvailableActivitiesOfFeedResult;
import com.syvero.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.frame.bean.WorkBenchCardBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class FrameInfoDBMgr extends BaseDao {

    /**
     * Volatile so that the assignment made in getInstance is visible to other threads.
     */
    private static volatile FrameInfoDBMgr mInstance;

    private FrameInfoDBMgr() {
    }

    /**
     * Creates the shared instance on first use. It calls connectionToonDB on every call, not only
     * the first, so each caller passes through that BaseDao step before touching the database.
     */
    public static FrameInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (FrameInfoDBMgr.class) {
                mInstance = new FrameInfoDBMgr();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Empty override of BaseDao's hook; this class keeps no state besides the shared instance.
     */
    @Override
    public void initAccess() {
    }

    /**
     * 在缓存的列表中进行插入或更新
     */
    public void insertOrUpdate(int frameType, String feedId, Map<String, Object> map) {
        // Blank feed IDs are ignored, so this path never writes a row keyed by an empty or null
        // ID.
        if (!TextUtils.isEmpty(feedId)) {
            // If a row exists, only the column for frameType is replaced and the other two frame
            // columns are kept. For example, insertOrUpdate(2, "f1", m) on an existing f1 row
            // rewrites FF alone.
            if (IsFeedIdExist(feedId)) {
                FrameInfoDBMgr.getInstance().updateFrameInfo(null, frameType, feedId, map);
            } else {
                // The null arguments make insertFrameInfo fetch the database, build the insert SQL
                // and compile the statement itself.
                FrameInfoDBMgr.getInstance().insertFrameInfo(null, null, null, frameType, feedId, map);
            }
        }
    }

    /**
     * Inserts one row. feedId is bound as parameter 1 and the map's JSON as parameter 2, which
     * matches the column order given to buildInsertSql (FrameFeedId first, then the frame column).
     * A caller may pass a database, statement or SQL to reuse; anything left null or empty is
     * created here. The statement is closed in finally whether or not it was passed in, so a
     * passed-in statement is finished after this call. Exceptions are logged, not thrown.
     */
    public void insertFrameInfo(SQLiteDatabase db, SQLiteStatement ins, String insertSql, int frameType, String feedId, Map<String, Object> map) {
        // A null or empty map writes nothing, not even the feed ID.
        if (map == null || map.size() == 0) {
            return;
        }
        if (db == null) {
            db = getDatabase(FrameCacheDao.class);
        }
        try {
            if (TextUtils.isEmpty(insertSql)) {
                // frameType selects the target column: 1 is AF, 2 is FF, 3 is SF.
                if (frameType == 1) {
                    insertSql = DBUtils.buildInsertSql("frame_Cache", FrameCacheDao.Properties.FrameFeedId.columnName, FrameCacheDao.Properties.AF.columnName).toString();
                } else if (frameType == 2) {
                    insertSql = DBUtils.buildInsertSql("frame_Cache", FrameCacheDao.Properties.FrameFeedId.columnName, FrameCacheDao.Properties.FF.columnName).toString();
                }else if(frameType==3){
                    insertSql = DBUtils.buildInsertSql("frame_Cache", FrameCacheDao.Properties.FrameFeedId.columnName, FrameCacheDao.Properties.SF.columnName).toString();
                }
            }
            if (ins == null) {
                ins = db.compileStatement(insertSql);
            }
            ins.bindString(1, feedId);
            // The whole map becomes one JSON string. The readers below later extract top-level
            // members such as basic_feedinfo or basic_appinfo, so those keys must sit at the top
            // level of map.
            ins.bindString(2, JsonConversionUtil.toJson(map));
            ins.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
        } finally {
            if (ins != null) {
                ins.close();
            }
        }
    }

    /**
     * 更新信息
     */
    public void updateFrameInfo(SQLiteDatabase db, int frameType, String feedId, Map<String, Object> map) {
        // Same empty-map rule as insertFrameInfo. Only rows that already exist are changed; if
        // feedId has no row, the update matches nothing and no row is created.
        if (map == null || map.size() == 0) {
            return;
        }
        if (db == null) {
            db = getDatabase(FrameCacheDao.class);
        }
        ContentValues cv = new ContentValues();
        if (map != null && map.size() > 0) {
            // Only the column for frameType is put, so the feed ID and the other frame columns
            // stay unchanged.
            if (frameType == 1) {
                cv.put(FrameCacheDao.Properties.AF.columnName, JsonConversionUtil.toJson(map));
            } else if (frameType == 2) {
                cv.put(FrameCacheDao.Properties.FF.columnName, JsonConversionUtil.toJson(map));
            }else if(frameType==3){
                cv.put(FrameCacheDao.Properties.SF.columnName, JsonConversionUtil.toJson(map));
            }

        }
        String sqlWhere = FrameCacheDao.Properties.FrameFeedId.columnName + "=?";
        try {
            // For a frameType other than 1, 2 or 3, cv stays empty and no update is sent.
            if (cv.size() > 0)
            {
                db.update("frame_Cache", cv, sqlWhere, new String[]{feedId});
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateToonCard is failed:" + e.getMessage());
        }
    }

    /**
     * 删除feedID一起的所有信息
     */
    public void deleteCardInfo(String feedId) {
        // Deletes the whole row for feedId, which clears all three frame columns at once; a blank
        // ID deletes nothing. Unlike the other writers, a database error here is not caught and
        // reaches the caller.
        if (!TextUtils.isEmpty(feedId)) {
            SQLiteDatabase db = getDatabase(FrameCacheDao.class);
            db.delete("frame_Cache",
                    FrameCacheDao.Properties.FrameFeedId.columnName + "=?",
                    new String[]{feedId});
        }
    }

    /**
     * 获取基本信息
     */
    public BasicFeedInfoBean getFrameInfo(String feedId, int frameType) {
        // Reads AF for frameType 1 or FF for frameType 2; the SF column is read only by
        // getSFrameInfo.
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        // Appends the feed ID column and a ? placeholder as the filter, so the query selects that
        // one column from frame_Cache for rows whose feed ID equals the value bound below.
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        BasicFeedInfoBean info = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            // Column 0 is the only selected column. If several rows share the ID, each is parsed
            // in turn and the last one read wins.
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // Gson returns null for a missing basic_feedinfo member, and the toString that
                // follows then throws. The catch logs this and the method returns null, the same
                // result as when no row matches or the JSON fails to parse.
                JsonObject ss = json.getAsJsonObject("basic_feedinfo");
                info = JsonConversionUtil.fromJson(ss.toString(), BasicFeedInfoBean.class);
            }
            if (info != null)
                return info;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 获取名片信息
     */
    public TNPGetListSceneCardResult getCardInfo(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        TNPGetListSceneCardResult bean = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // Same lookup as getFrameInfo, but takes the basic_cardinfo member and
                // deserializes it as TNPGetListSceneCardResult.
                JsonObject ss = json.getAsJsonObject("basic_cardinfo");
                bean = JsonConversionUtil.fromJson(ss.toString(), TNPGetListSceneCardResult.class);
            }
            if (bean != null)
                return bean;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 获取动态
     */
    public TrendsForFrameBean getDynamic(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        TrendsForFrameBean bean = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // Takes basic_dynamic into a TrendsForFrameBean; a missing member, unreadable JSON
                // or no matching row all end in null.
                JsonObject ss = json.getAsJsonObject("basic_dynamic");
                bean = JsonConversionUtil.fromJson(ss.toString(), TrendsForFrameBean.class);
            }
            if (bean != null)
                return bean;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 获取应用
     */
    public List<TNPGetRegisteredAppsOutput> getSceneAppInfo(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        List<TNPGetRegisteredAppsOutput> list = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            // Starts as an empty list, so when no row matches it reaches the empty check below and
            // becomes null.
            list = new ArrayList<>();
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // basic_appinfo must be a JSON array. If it is absent or not an array, the lookup
                // or the toString after it throws, and the catch returns null.
                JsonArray ss = json.getAsJsonArray("basic_appinfo");
                list = JsonConversionUtil.fromJsonList(ss.toString(), TNPGetRegisteredAppsOutput.class);
            }
            // Empty results are reported as null. Callers therefore see null for no row, for an
            // empty array and for a failure alike; a stored "basic_appinfo":[] returns null, not
            // an empty list.
            if (list == null || list.size() <= 0) {
                list = null;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * 获取应用
     */
    public List<TNPGetListRegisterAppOutput> getAppInfo(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        List<TNPGetListRegisterAppOutput> list = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            list = new ArrayList<>();
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // Reads the same basic_appinfo array as getSceneAppInfo but maps its elements to
                // TNPGetListRegisterAppOutput. The null-for-empty rule is the same.
                JsonArray ss = json.getAsJsonArray("basic_appinfo");
                list = JsonConversionUtil.fromJsonList(ss.toString(), TNPGetListRegisterAppOutput.class);
            }
            if (list == null || list.size() <= 0) {
                list = null;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * 获取推荐列表
     */
    public TNPToonAppListOutput getRecommend(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        TNPToonAppListOutput bean = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // basic_recommendinfo holds a single object, deserialized whole into
                // TNPToonAppListOutput.
                JsonObject ss = json.getAsJsonObject("basic_recommendinfo");
                bean = JsonConversionUtil.fromJson(ss.toString(), TNPToonAppListOutput.class);
            }
            if (bean != null)
                return bean;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 获取开放活动列表
     */
    public List<TNPAvailableActivitiesOfFeedResult> getOpenEvent(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        List<TNPAvailableActivitiesOfFeedResult> bean = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            bean = new ArrayList<>();
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // basic_openeventinfo is read as an array of activities; as with the app lists, an
                // empty array or no row comes back as null.
                JsonArray ss = json.getAsJsonArray("basic_openeventinfo");
                bean = JsonConversionUtil.fromJsonList(ss.toString(), TNPAvailableActivitiesOfFeedResult.class);
            }
            if (bean == null || bean.size() <= 0) {
                bean = null;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return bean;
    }

    /**
     * 获取组织名片
     */
    public OrgCardEntity getOrgCardEntity(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        OrgCardEntity bean = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // Gson matches member names case-sensitively, so basic_OrgCard must be stored with
                // exactly this capitalisation.
                JsonObject ss = json.getAsJsonObject("basic_OrgCard");
                bean = JsonConversionUtil.fromJson(ss.toString(), OrgCardEntity.class);
            }
            if (bean != null)
                return bean;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 获取员工名片
     */
    public StaffCardEntity getStaffCard(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        StaffCardEntity feedInfo = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // Takes basic_StaffCard and deserializes it as StaffCardEntity; a missing member
                // ends in a logged failure and null.
                JsonObject ss = json.getAsJsonObject("basic_StaffCard");
                feedInfo = JsonConversionUtil.fromJson(ss.toString(), StaffCardEntity.class);
            }
            if (feedInfo != null)
                return feedInfo;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 获取公司信息
     */
    public TNPFeed getCompanyInfo(String feedId, int frameType) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        if (frameType == 1) {
            sql = getSelectSql(FrameCacheDao.Properties.AF.columnName).append(" where ");
        } else if (frameType == 2) {
            sql = getSelectSql(FrameCacheDao.Properties.FF.columnName).append(" where ");
        }
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        TNPFeed feedInfo = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                // basic_CompanyInfo is deserialized as a TNPFeed, the same way as the other
                // single-object readers.
                JsonObject ss = json.getAsJsonObject("basic_CompanyInfo");
                feedInfo = JsonConversionUtil.fromJson(ss.toString(), TNPFeed.class);
            }
            if (feedInfo != null)
                return feedInfo;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * Builds the SELECT head for one column of frame_Cache and leaves it open so callers can
     * append the where clause. All callers here pass a FrameCacheDao column name.
     */
    private StringBuilder getSelectSql(String tag) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sql, cardInfoTable, tag);
        sql.append(" from ").append(cardInfoTable);
        return sql;
    }

    /**
     * 判断feedId是否已存在
     */
    public boolean IsFeedIdExist(String feedId) {
        // Selects only the feed ID column for matching rows; any row at all counts as existing.
        String tableName = "frame_Cache";
        String field = FrameCacheDao.Properties.FrameFeedId.columnName;
        String sqlExpression = " where " + field + "=?";
        Cursor cs = null;
        try {
            StringBuilder sql = DBUtils.buildSelectSql(tableName, sqlExpression, field);
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return false;
            if (cs.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "IsFeedIdExist is failed " + e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return false;
    }


    /**
     * Reads the SF column written for frameType 3 and takes its basic_sf_card member. Unlike the
     * other readers, it skips a missing member instead of throwing, so such a row returns null
     * without a log entry.
     */
    public WorkBenchCardBean getSFrameInfo(String feedId) {
        String cardInfoTable = "frame_Cache";
        StringBuilder sql = null;
        sql = getSelectSql(FrameCacheDao.Properties.SF.columnName).append(" where ");
        DBUtils.buildColumn(sql, cardInfoTable, FrameCacheDao.Properties.FrameFeedId.columnName).append("=").append("?");
        Cursor cs = null;
        WorkBenchCardBean info = null;
        try {
            cs = getDatabase(FrameCacheDao.class).rawQuery(sql.toString(), new String[]{feedId});
            if (cs == null) return null;
            // As in the other readers, when several rows match, the last one that has
            // basic_sf_card decides the result.
            while (cs.moveToNext()) {
                String jsonstr = cs.getString(0);
                JsonObject json = new JsonParser().parse(jsonstr)
                        .getAsJsonObject();
                JsonObject ss = json.getAsJsonObject("basic_sf_card");
                if(ss!=null)
                    info = JsonConversionUtil.fromJson(ss.toString(), WorkBenchCardBean.class);
            }
            if (info != null)
                return info;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }
}
