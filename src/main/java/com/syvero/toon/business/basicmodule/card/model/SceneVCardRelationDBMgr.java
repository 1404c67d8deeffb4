/*
 * Reads and writes the local relation between scenes and card fields, and joins it with per-field
 * card configuration into TNPGetVCardInfo objects. Callers get the single instance through
 * getInstance, store rows with addOrUpdateSceneVCardRelation, and read them back as a list or as a
 * map keyed by fieldId. Both read methods share buildExecuteSQL, which writes one joined SELECT.
 * convertData reads that query's columns by position, so the order of columns in the SELECT and
 * the order of reads in convertData must be kept in step.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.SceneVcardRelation;
import com.syvero.db.dao.entity.SceneVcardRelationDao;
import com.syvero.db.dao.entity.VcardConfigDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneVCardRelationDBMgr extends BaseDao {

    /**
     * Stays null until initAccess runs, and the insert method checks for that.
     */
    private GreenDaoAccess<SceneVcardRelation, String> relationAccess;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SceneVCardRelationDBMgr mInstance = null;

    private SceneVCardRelationDBMgr() {

    }

    public static SceneVCardRelationDBMgr getInstance() {
        if (null == mInstance) {
            synchronized (SceneVCardRelationDBMgr.class) {
                if (null == mInstance) {
                    mInstance = new SceneVCardRelationDBMgr();
                }
            }
        }
        // connectionToonDB runs on every call, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        relationAccess = new GreenDaoAccess<SceneVcardRelation, String>(getSession(SceneVcardRelationDao.class).getSceneVcardRelationDao());

    }

    /**
     * 插入或更新场景用户名片配置关系表
     * 入参1：场景用户名片配置关系
     */
    public void addOrUpdateSceneVCardRelation(List<SceneVcardRelation> sceneFieldList) {
        // Without an initialised access object the insert is silently skipped rather than
        // throwing.
        if (relationAccess == null) {
            return;
        }
        if (sceneFieldList != null && !sceneFieldList.isEmpty()) {
            // Rows are inserted or replaced by primary key inside one transaction, so a null or
            // empty list writes nothing.
            relationAccess.insertOrReplaceInTx(sceneFieldList);
        }
    }

    /**
     * 取缓存数据
     * 入参1：sceneId
     * 入参2：status
     * 出参：返回缓存列表
     */
    public List<TNPGetVCardInfo> getSceneVCardInfo(String sceneId, String status) {
        StringBuilder sqlBuilder = buildExecuteSQL(sceneId, status);
        Cursor cs = null;
        List<TNPGetVCardInfo> fieldList = null;
        try {

            // The query runs on the database obtained for VcardConfigDao, even though it also
            // reads scene_vcard_relation.
            cs = getDatabase(VcardConfigDao.class).rawQuery(sqlBuilder.toString(), null);
            if (cs == null) {
                return null;
            }
            // When no rows match, the result is an empty list; null means the cursor was null or
            // the query threw.
            fieldList = new ArrayList<>();
            while (cs.moveToNext()) {
                TNPGetVCardInfo vCardInfo;
                vCardInfo = convertData(cs);
                fieldList.add(vCardInfo);
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "getSceneVCardInfo is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                // The finally block closes the cursor on every path, including the early null
                // return and the exception return.
                cs.close();
            }
        }
        return fieldList;
    }

    /**
     * 取缓存数据
     * 入参1：sceneId
     * 入参2：status
     * 出参：返回以fieldId为键的缓存
     */
    public Map<String, TNPGetVCardInfo> getSceneVCardInfoForMap(String sceneId, String status) {
        StringBuilder sqlBuilder = buildExecuteSQL(sceneId, status);
        Cursor cs = null;
        Map<String, TNPGetVCardInfo> fieldList = null;
        try {

            cs = getDatabase(VcardConfigDao.class).rawQuery(sqlBuilder.toString(), null);
            if (cs == null) {
                return null;
            }
            fieldList = new HashMap<>();
            while (cs.moveToNext()) {
                TNPGetVCardInfo vCardInfo;
                vCardInfo = convertData(cs);
                // If two rows share a fieldId, the later row replaces the earlier one. Rows arrive
                // in ascending display order, so the row with the highest display order wins.
                fieldList.put(vCardInfo.getFieldId(), vCardInfo);
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "getSceneVCardInfo is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return fieldList;
    }

    /**
     * 拼装查询SQL
     * 入参1：sceneId
     * 入参2：status
     * 出参：返回StringBuilder
     */
    private StringBuilder buildExecuteSQL(String sceneId, String status) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT ");
        // Relation columns come first, then config columns, then the config status column.
        // convertData reads indexes 0 to 10 in exactly this order.
        getSelectSql(sqlBuilder,
                "scene_vcard_relation",
                SceneVcardRelationDao.Properties.DisplayOrder.columnName,
                SceneVcardRelationDao.Properties.FieldId.columnName,
                SceneVcardRelationDao.Properties.IsRequired.columnName,
                SceneVcardRelationDao.Properties.Status.columnName,
                SceneVcardRelationDao.Properties.SceneId.columnName);
        getSelectSql(sqlBuilder,
                "vcard_config",
                VcardConfigDao.Properties.FieldName.columnName,
                VcardConfigDao.Properties.MaxLength.columnName,
                VcardConfigDao.Properties.UseType.columnName,
                VcardConfigDao.Properties.ViewType.columnName,
                VcardConfigDao.Properties.ViewValue.columnName);
        // This column is added without a trailing comma, so the comma-separated list ends cleanly
        // before FROM.
        DBUtils.buildColumn(sqlBuilder, "vcard_config", VcardConfigDao.Properties.Status.columnName);

        // Listing both tables and matching fieldId in WHERE gives an inner join, so relation rows
        // with no config row are dropped.
        sqlBuilder.append(" from ").append("scene_vcard_relation").append(",").append("vcard_config");
        sqlBuilder.append(" where ").append("scene_vcard_relation").append(".").append(SceneVcardRelationDao.Properties.FieldId.columnName)
                .append(" = ").append("vcard_config").append(".").append(VcardConfigDao.Properties.FieldId.columnName);
        sqlBuilder.append(" and ").append("scene_vcard_relation").append(".").append(SceneVcardRelationDao.Properties.SceneId.columnName)
                .append("= '").append(escapeSqlValue(sceneId)).append("' ");
        // An empty or null status turns off status filtering. Otherwise both the relation row and
        // the config row must carry that status.
        if (!TextUtils.isEmpty(status)) {
            sqlBuilder.append(" and ").append("scene_vcard_relation").append(".").append(SceneVcardRelationDao.Properties.Status.columnName)
                    .append("= '").append(escapeSqlValue(status)).append("' ");
            sqlBuilder.append(" and ").append("vcard_config").append(".").append(VcardConfigDao.Properties.Status.columnName)
                    .append("= '").append(escapeSqlValue(status)).append("' ");
        }
        // The cast sorts numerically, so display orders "2" and "10" come out as 2 then 10; as
        // text, "10" would sort first.
        sqlBuilder.append(" order by cast(").append("scene_vcard_relation").append(".").append(SceneVcardRelationDao.Properties.DisplayOrder.columnName).append(" as int) asc ");
        return sqlBuilder;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private String escapeSqlValue(String value) {
        // Each single quote is doubled so the value stays inside its quoted literal, for example
        // O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 转化成名片配置
     * 入参1：查询游标
     * 出参：返回TNPGetVCardInfo
     */
    private TNPGetVCardInfo convertData(Cursor cs) {
        TNPGetVCardInfo vCardInfo = null;
        if (cs != null) {
            vCardInfo = new TNPGetVCardInfo();
            // The index is advanced after each read, so the setters must stay in the same order as
            // the columns in buildExecuteSQL.
            int i = 0;
            vCardInfo.setDisplayOrder(cs.getString(i++));
            vCardInfo.setFieldId(cs.getString(i++));
            vCardInfo.setIsRequire(cs.getString(i++));
            vCardInfo.setRelationStatus(cs.getString(i++));
            vCardInfo.setSceneId(cs.getString(i++));
            vCardInfo.setFieldName(cs.getString(i++));
            vCardInfo.setValidateRegex(cs.getString(i++));
            vCardInfo.setUserType(cs.getString(i++));
            vCardInfo.setViewType(cs.getString(i++));
            vCardInfo.setViewValue(cs.getString(i++));
            vCardInfo.setvCardStatus(cs.getString(i++));
        }
        return vCardInfo;
    }

    /**
     * 获取Select数据
     * 入参1：SQL拼装对象
     * 入参2：表名
     * 入参3：列名
     * 出参：返回StringBuilder
     */
    private StringBuilder getSelectSql(StringBuilder sqlBuilder, String tableName, String... rowNames) {
        // Null or empty column arrays add nothing. Otherwise each column is followed by a comma,
        // relying on a later column to close the list.
        if (rowNames != null && rowNames.length != 0) {
            for (String rowName : rowNames) {
                DBUtils.buildColumn(sqlBuilder, tableName, rowName).append(",");
            }
        }
        return sqlBuilder;
    }
}
