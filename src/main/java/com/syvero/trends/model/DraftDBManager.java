/*
 * Stores and reads publish drafts in a local database table, keyed by uuid and filtered by feed id
 * and the backup column. A lazily created singleton reconnects through connectionToonDB on every
 * getInstance call. Each method then takes either the drafts DAO from getSession or the raw
 * database from getDatabase. Queries sort newest Time first and always return a list, never null.
 * Deletes load the row by key first, so true means a row existed and was removed. The two update
 * methods each write one column with a raw update on "draftspublish", matched by uuid. The backup
 * column serves both as the source-from value in queryByFeedId and as the pending-delete flag.
 */
package com.syvero.trends.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.syvero.content.util.ContentLog;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.db.dao.entity.DraftsPublishBeanDao;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class DraftDBManager extends BaseDao {

    /**
     * Shared instance created lazily by getInstance; the private constructor keeps other classes
     * from making their own.
     */
    private static DraftDBManager instance;
    private static String TAG = "DraftDBManager";

    private DraftDBManager() {

    }

    /**
     * Overrides the BaseDao hook and does nothing here.
     */
    @Override
    public void initAccess() {

    }

    /**
     * The instance is created once under the class lock, but connectionToonDB runs on every call,
     * so each caller gets the instance after a fresh connect attempt.
     */
    public static DraftDBManager getInstance() {
        if (instance == null) {
            synchronized (DraftDBManager.class) {
                if (instance == null)
                    instance = new DraftDBManager();
            }
        }

        instance.connectionToonDB();
        return instance;
    }

    /**
     * Add drafts
     * @param draftsPublishBean
     */
    public boolean insertOrReplace(DraftsPublishBean draftsPublishBean) {
        DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
        // A positive value returned by the DAO's insertOrReplace counts as success; zero or
        // negative gives false.
        return draftsPublishBeanDao.insertOrReplace(draftsPublishBean) > 0;
    }

    /**
     * Query draft
     * @param feedId     feedid
     * @param sourceFrom Drafts issued from
     */
    public List<DraftsPublishBean> queryByFeedId(String feedId, String sourceFrom) {
        ContentLog.log_d(TAG, "queryByFeedId(" + feedId + ", " + sourceFrom + ")  " + Thread.currentThread().getName());
        List<DraftsPublishBean> resultList = new ArrayList<>();
        // If either argument is null, an empty list comes back and the database is never touched.
        if (null == feedId || null == sourceFrom)
            return resultList;

        DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
        // sourceFrom is matched against the backup column, together with the feed id, and the rows
        // are sorted by Time descending.
        resultList = draftsPublishBeanDao.queryBuilder().where(DraftsPublishBeanDao.Properties.FeedId.eq(feedId), DraftsPublishBeanDao.Properties.Backup.eq(sourceFrom)).orderDesc(DraftsPublishBeanDao.Properties.Time).list();
        // Turns a null result from the DAO into an empty list, so callers can iterate without a
        // null check.
        if (null == resultList)
            resultList = new ArrayList<>();
        return resultList;
    }

    /**
     * Query draft
     *
     * @param uuid Item
     */
    public List<DraftsPublishBean> queryByUuid(String uuid) {
        ContentLog.log_d(TAG, "queryByUuid(" + uuid + ")  " + Thread.currentThread().getName());
        List<DraftsPublishBean> resultList = new ArrayList<>();
        if (null == uuid)
            return resultList;

        DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
        resultList = draftsPublishBeanDao.queryBuilder().where(DraftsPublishBeanDao.Properties.Uuid.eq(uuid)).orderDesc(DraftsPublishBeanDao.Properties.Time).list();
        if (null == resultList)
            resultList = new ArrayList<>();
        return resultList;
    }


    /**
     * Query draft
     *
     * @param feedIdList feed list
     */
    public List<DraftsPublishBean> queryByFeedIdList(List<String> feedIdList) {
        List<DraftsPublishBean> resultList = new ArrayList<>();
        // A null or empty id list returns an empty list without querying.
        if (null == feedIdList || feedIdList.size() == 0)
            return resultList;

        // Runs one query per feed id and appends each block in input order. The whole list is
        // therefore sorted newest first only within each feed. For ["a","b"], all of a's drafts
        // come first, newest first, then all of b's. A repeated id adds its rows twice.
        for (String feedId : feedIdList) {
            DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
            List<DraftsPublishBean> tempQueryList = new ArrayList<>();
            tempQueryList = draftsPublishBeanDao.queryBuilder().where(DraftsPublishBeanDao.Properties.FeedId.eq(feedId)).orderDesc(DraftsPublishBeanDao.Properties.Time).list();
            if (null != tempQueryList && tempQueryList.size() != 0)
                resultList.addAll(tempQueryList);
        }

        if (null == resultList)
            resultList = new ArrayList<>();
        return resultList;
    }

    /**
     * Delete draft
     * Delete failed, it is uncertain whether the delete failure has existed
     *
     * @param draftsPublishBean
     * @return Returns true deleted
     */
    public boolean deleteByDraftsPublishBean(DraftsPublishBean draftsPublishBean) {
        boolean isDeleteSuccess = false;
        try {
            DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
            // Loading by uuid before deleting is what lets the result tell a missing row apart
            // from a removed one. A null argument throws inside the try block and ends as false.
            DraftsPublishBean trends = draftsPublishBeanDao.load(draftsPublishBean.getUuid());
            if (trends != null) {
                draftsPublishBeanDao.deleteByKey(draftsPublishBean.getUuid());
                isDeleteSuccess = true;
            }
        } catch (Exception e) {
            // Any exception is only printed, and the method returns false.
            e.printStackTrace();
        }
        return isDeleteSuccess;
    }

    /**
     * Delete draft
     * Delete failed, it is uncertain whether the delete failure has existed
     *
     * @param uuid
     * @return Returns true deleted
     */
    public boolean deleteByUuid(String uuid) {
        ContentLog.log_d(TAG, "deleteByUuid(" + uuid + ")  " + Thread.currentThread().getName());
        boolean isDeleteSuccess = false;
        try {
            DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
            // Same load-then-delete check as deleteByDraftsPublishBean, keyed directly by uuid; a
            // missing row gives false.
            DraftsPublishBean trends = draftsPublishBeanDao.load(uuid);
            if (trends != null) {
                draftsPublishBeanDao.deleteByKey(uuid);
                isDeleteSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleteSuccess;
    }

    /**
     * Need to query the deletion flag drafts
     *
     * @param flag value of the backup column to match
     */
    public List<DraftsPublishBean> queryWaitDeleteDrafts(String flag) {
        ContentLog.log_d(TAG, "queryWaitDeleteDrafts(" + flag + ")  " + Thread.currentThread().getName());
        List<DraftsPublishBean> resultList = new ArrayList<>();
        // A null or empty flag returns an empty list, so blank backup values are never queried.
        if (TextUtils.isEmpty(flag))
            return resultList;

        DraftsPublishBeanDao draftsPublishBeanDao = getSession(DraftsPublishBeanDao.class).getDraftsPublishBeanDao();
        resultList = draftsPublishBeanDao.queryBuilder().where(DraftsPublishBeanDao.Properties.Backup.eq(flag)).orderDesc(DraftsPublishBeanDao.Properties.Time).list();
        if (null == resultList)
            resultList = new ArrayList<>();
        return resultList;
    }

    /**
     * Update the draft delete status by uuid
     *
     * @param draftsId Item id uuid
     * @param flag     value written to the backup column
     * @return returns a non-zero value success
     */
    public long setWaitDeleteByDraftId(String draftsId, String flag) {
        ContentLog.log_d(TAG, "setWaitDeleteByDraftId(" + draftsId + "," + flag + ")  " + Thread.currentThread().getName());
        long tempResult = 0;
        // Both values must be non-empty; otherwise 0 is returned and nothing is written.
        if (TextUtils.isEmpty(draftsId) || TextUtils.isEmpty(flag))
            return tempResult;

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DraftsPublishBeanDao.Properties.Backup.columnName, flag);
            // Bypasses the DAO and updates only the backup column of the row whose uuid column
            // equals draftsId. It returns whatever update returns, and 0 means no row changed.
            tempResult = getDatabase(DraftsPublishBeanDao.class).update("draftspublish",
                    contentValues,
                    DraftsPublishBeanDao.Properties.Uuid.columnName + " = ?", new String[]{draftsId});
        } catch (Exception e) {
            // On an exception, tempResult stays 0, which callers read as failure.
            ToonLog.log_e("setWaitDeleteByDraftId", draftsId + " setWaitDeleteByDraftId " + e);
        }
        return tempResult;
    }

    /**
     * Update content body through uuid
     *
     * @param draftsId    Item uuid
     * @param jsonContent
     * @return returns a non-zero value success
     */
    public long upDateContentByDraftId(String draftsId, String jsonContent) {
        ContentLog.log_d(TAG, "setWaitDeleteByDraftId(" + draftsId + "," + jsonContent + ")  " + Thread.currentThread().getName());
        long tempResult = 0;
        // Both values must be non-empty, so an empty content body is never written.
        if (TextUtils.isEmpty(draftsId) || TextUtils.isEmpty(jsonContent))
            return tempResult;

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DraftsPublishBeanDao.Properties.Content.columnName, jsonContent);
            // Same raw update as setWaitDeleteByDraftId, but it overwrites the content column with
            // the JSON string.
            tempResult = getDatabase(DraftsPublishBeanDao.class).update("draftspublish",
                    contentValues,
                    DraftsPublishBeanDao.Properties.Uuid.columnName + " = ?", new String[]{draftsId});
        } catch (Exception e) {
            ToonLog.log_e("upDateContentByDraftId", draftsId + " upDateContentByDraftId " + e);
        }
        return tempResult;
    }
}
