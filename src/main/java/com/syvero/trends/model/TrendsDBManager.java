/*
 * Reads and writes cached trends rows through greenDAO, and most methods return booleans or counts
 * instead of throwing on failure. The constructor connects to the database, and each method then
 * takes the TrendsDao from the session BaseDao supplies. Writes accept ToonTrends and store them
 * as Trends rows, while reads wrap each loaded Trends row back into a ToonTrends. Deletes look
 * rows up first and report success only when something was removed. The paging query selects by
 * the To and Reserved1 columns, ordered by descending TrendsId.
 */
package com.syvero.trends.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.dao.entity.Trends;
import com.syvero.db.dao.entity.TrendsDao;
import com.syvero.trends.bean.ToonTrends;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class TrendsDBManager extends BaseDao {
    public TrendsDBManager() {
        // The connection is opened once per instance, before any method here can ask for a
        // session.
        connectionToonDB();
    }

    @Override
    public void initAccess() {
    }

    public boolean insertOrReplace(ToonTrends trendsBean) {
        boolean isSuccess = false;
        TrendsDao objDao = getSession(TrendsDao.class).getTrendsDao();
        long insertId = objDao.insertOrReplace(trendsBean);
        // Success means insertOrReplace returned a row id above 0. This overload catches nothing,
        // so database errors reach the caller.
        isSuccess = (insertId > 0) ? true : false;


        return isSuccess;
    }

    public boolean insertOrReplace(List<ToonTrends> toonTrends) {
        boolean isSuccess = true;
        List<Trends> objsTrends = new ArrayList<>();
        try {
            // The copy into List<Trends> is needed because a List<ToonTrends> is not a
            // List<Trends> under Java generics. A null list throws inside the try and gives false,
            // and an empty list gives true.
            for (ToonTrends toonTrend : toonTrends) {
                objsTrends.add(toonTrend);
            }
            TrendsDao objDao = getSession(TrendsDao.class).getTrendsDao();
            objDao.insertOrReplaceInTx(objsTrends);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 删除标准动态信息
     *
     * @param trendsId
     * @return boolean 返回删除是否成功
     */
    public boolean deleteByTrendsId(Long trendsId) {
        boolean isSuccess = false;
        try {
            if (trendsId == null) {
                return isSuccess;
            }
            TrendsDao trendsDao = getSession(TrendsDao.class).getTrendsDao();
            // Loading first makes the result true only when a row with this key existed and was
            // deleted; a missing row returns false without error.
            Trends trends = trendsDao.load(trendsId);
            if (trends != null) {
                trendsDao.deleteByKey(trendsId);
                isSuccess = true;
            }

        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }


        return isSuccess;
    }


    /**
     * 根据rssId删除标准动态信息
     *
     * @param rssid
     * @return boolean 返回删除是否成功
     */
    public boolean deleteByRssid(String rssid) {
        boolean isSuccess = false;
        // An empty or null rssId returns false without touching the database, and a null session
        // or query builder also gives false.
        if (TextUtils.isEmpty(rssid)) {
            return isSuccess;
        }
        try {
            QueryBuilder<Trends> queryBuilder = getQueryBuilder();
            if (queryBuilder == null) {
                return isSuccess;
            }
            Query<Trends> query = queryBuilder.where(TrendsDao.Properties.RssId.eq(rssid)).build();
            isSuccess = deleteQueryList(query);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 根据fromid删除标准动态信息
     *
     * @param fromFeedid
     * @return boolean 返回删除是否成功
     */
    public Boolean deleteByFromid(String fromFeedid) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(fromFeedid)) {
            return isSuccess;
        }
        try {
            QueryBuilder<Trends> queryBuilder = getQueryBuilder();
            if (queryBuilder == null) {
                return isSuccess;
            }
            // Follows the same flow as deleteByRssid but matches the From column, and the result
            // is boxed to Boolean.
            Query<Trends> query = queryBuilder.where(TrendsDao.Properties.From.eq(fromFeedid)).build();
            isSuccess = deleteQueryList(query);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }


    public List<ToonTrends> query(final long trendsId, final String feedId,
                                  final int count, final boolean isBefore, final String modelId) {
        // Unlike the delete methods, this fetches the DAO without a null check, so a missing
        // session throws instead of giving an empty list.
        TrendsDao objDao = getSession(TrendsDao.class).getTrendsDao();
        List<Trends> temp = null;
        Query<Trends> query = null;
        // A trendsId of 0 or less ignores position and returns the newest count rows for feedId
        // and modelId.
        if (trendsId <= 0) {
            query = objDao.queryBuilder()
                    .where(TrendsDao.Properties.To
                            .eq(feedId), TrendsDao.Properties.Reserved1.eq(modelId))
                    .orderDesc(TrendsDao.Properties.TrendsId)
                    .limit(count).build();
        } else if (isBefore) {
            query = objDao.queryBuilder()
                    .where(TrendsDao.Properties.To
                            .eq(feedId), TrendsDao.Properties.Reserved1.eq(modelId), TrendsDao.Properties.TrendsId.lt(trendsId))
                    .orderDesc(TrendsDao.Properties.TrendsId)
                    .limit(count).build();
        } else {
            // Later rows are also sorted newest first. With ids 1 to 10, trendsId 5 and count 2,
            // this branch returns 10 and 9, while the isBefore branch returns 4 and 3.
            query = objDao.queryBuilder()
                    .where(TrendsDao.Properties.To
                            .eq(feedId), TrendsDao.Properties.Reserved1.eq(modelId), TrendsDao.Properties.TrendsId.gt(trendsId))
                    .orderDesc(TrendsDao.Properties.TrendsId)
                    .limit(count).build();
        }
        temp = query.list();


        List<ToonTrends> result = new ArrayList<>();
        for (Trends trends : temp) {
            result.add(new ToonTrends(trends));
        }
        return result;

    }

    /**
     * 更新点赞数据
     */
    public long updateCommentCountLikeCountLikeStatus(String rssId, int commentCount, int count, int likestatus) {
        long ret = 0;
        try {
            TrendsDao objDao = getSession(TrendsDao.class).getTrendsDao();
            Query<Trends> query = objDao.queryBuilder().where(TrendsDao.Properties.RssId.eq(rssId)).build();
            List<Trends> temp = query.list();
            // Every row with this rssId gets the same counts and status, and all are written back
            // in one transaction. The method returns 1 whenever no exception occurs, even if no
            // row matched.
            if (temp != null) {
                for (Trends trends : temp) {
                    trends.setCommentCount(commentCount);
                    trends.setLikeCount(count);
                    trends.setLikeStatus(likestatus);
                }
            }
            objDao.insertOrReplaceInTx(temp);
            ret = 1;
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 更新点赞数据
     */
    public long updateCommentCountLikeCountLikeStatus1(String rssId, int commentCount, int count, int likestatus) {
        long resert = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(TrendsDao.Properties.CommentCount.columnName, commentCount);
            cv.put(TrendsDao.Properties.LikeCount.columnName, count);
            cv.put(TrendsDao.Properties.LikeStatus.columnName, likestatus);
            // Updates the three columns with a direct update on the trends table instead of
            // loading entities, and returns what that call reports. An exception is logged and
            // gives 0.
            resert = getDatabase(TrendsDao.class).update("trends", cv, TrendsDao.Properties.RssId.columnName + " = ?", new String[]{rssId});
        } catch (Exception e) {
            ToonLog.log_e("database", "updateCommentCountLikeCountLikeStatus " + e);
            resert = 0;
        }
        return resert;
    }

    private QueryBuilder<Trends> getQueryBuilder() {
        TrendsDao trendsDao = getTrendsDao();
        // Returns null instead of throwing when no session or DAO is available, which lets the
        // delete methods report false.
        return trendsDao == null ? null : trendsDao.queryBuilder();
    }

    private TrendsDao getTrendsDao() {
        DaoSession daoSession = getSession(TrendsDao.class);
        return daoSession == null ? null : daoSession.getTrendsDao();
    }

    private boolean deleteQueryList(Query query) {
        boolean isSuccess = false;
        TrendsDao trendsDao = getTrendsDao();
        if (query == null || trendsDao == null) {
            return isSuccess;
        }
        List<Trends> conversationInfos = query.list();
        // True only when the query matched at least one row; all matches are deleted in a single
        // transaction.
        if (conversationInfos != null && conversationInfos.size() > 0) {
            trendsDao.deleteInTx(conversationInfos);
            isSuccess = true;
        }
        return isSuccess;
    }

    private boolean isExist(@NonNull Long trendsId) {
        TrendsDao objDao = getSession(TrendsDao.class).getTrendsDao();
        // Looks the row up by primary key and reports whether it exists.
        Trends trends = objDao.load(trendsId);
        return trends != null;
    }

    private void log(String msg) {
        ToonLog.log_d("Trends", msg);
    }
}
