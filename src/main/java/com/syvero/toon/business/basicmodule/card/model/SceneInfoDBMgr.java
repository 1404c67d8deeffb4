/*
 * Stores scene records through a greenDAO access object and answers ordered queries over the
 * enabled ones, those with Status "1". Scenes are written in one transaction and read singly by
 * id, as a list ordered by numeric DisplayOrder with "0" entries moved to the end, or as one
 * default scene. Callers go through getInstance, which runs connectionToonDB on every call before
 * returning the singleton.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.db.dao.entity.SceneInfoDao;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneInfoDBMgr extends BaseDao {
    private static volatile SceneInfoDBMgr mInstance;
    private GreenDaoAccess<SceneInfo, String> sceneInfoAccess;

    private SceneInfoDBMgr() {
    }

    public static SceneInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (SceneInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new SceneInfoDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        sceneInfoAccess = new GreenDaoAccess<SceneInfo, String>(getSession(SceneInfoDao.class).getSceneInfoDao());
    }

    /**
     * 添加扫码场景，通过事务批量添加
     **/
    public void addOrUpdateSceneInfo(List<SceneInfo> list) {
        // Null or empty lists and a missing access object are ignored; otherwise all rows go in
        // one transaction, replacing rows with the same key.
        if (sceneInfoAccess != null && list != null && !list.isEmpty()) {
            sceneInfoAccess.insertOrReplaceInTx(list);
        }
    }


    /**
     * 查询单个扫码场景
     **/
    public SceneInfo getSceneById(String sceneID) {
        SceneInfo sceneInfo = null;
        // Empty ids return null without querying.
        if (!TextUtils.isEmpty(sceneID)) {
            sceneInfo = sceneInfoAccess.query(sceneID);
        }
        return sceneInfo;
    }


    /**
     * 查询开启的场景，按DisplayOrder升序排列，
     * 排在前面DisplayOrder为“0”的场景按创建时间排序后移到列表末尾
     */
    public List<SceneInfo> getSceneInfo(int maxCount) {
        List<SceneInfo> list = null;
        if (sceneInfoAccess != null) {
            // The limit is applied in SQL before the reordering below, so "0" scenes count toward
            // maxCount even though they end up last.
            list = sceneInfoAccess.queryBuilder().where(SceneInfoDao.Properties.Status.eq("1")).
                    orderRaw("cast(" + SceneInfoDao.Properties.DisplayOrder.columnName + " as int) asc ").limit(maxCount).list();
            if (null != list && !list.isEmpty()) {
                try {
                    //取出排在前面的“0”数据
                    List<SceneInfo> zeroList = new ArrayList<>();
                    // Only the run of "0" entries at the head of the list is taken; the loop stops
                    // at the first entry with another value.
                    for (SceneInfo sceneInfo : list) {
                        if (TextUtils.equals(sceneInfo.getDisplayOrder(), "0")) {
                            zeroList.add(sceneInfo);
                        } else {
                            break;
                        }
                    }

                    //“0”数据按创建时间排序后移到列表末尾
                    if (zeroList.size() > 0) {
                        // Example: orders 0,0,3,7 with create times 30 and 10 for the two zeros
                        // become 3,7, then the zero created at 10, then the one at 30.
                        Collections.sort(zeroList, new Comparator<SceneInfo>() {
                            @Override
                            public int compare(SceneInfo o1, SceneInfo o2) {
                                // A create time that is not a number throws here, before
                                // removeAll, so the catch leaves the list in its SQL order.
                                return Long.compare(Long.parseLong(o1.getCreateTime()), Long.parseLong(o2.getCreateTime()));
                            }
                        });
                        list.removeAll(zeroList);
                        list.addAll(zeroList);
                    }
                } catch (Exception e) {
                    ToonLog.log_e(SceneInfoDBMgr.class.getSimpleName(), "search scene data error");
                }
            }
        }
        return list;
    }


    /**
     * 获取默认场景：
     * 取开启的场景中DisplayOrder不为"0"的最小的一个，
     * 如果没有，则取开启的场景中创建时间最早的一个
     **/
    public SceneInfo getDefaultSceneInfo() {
        if (sceneInfoAccess != null) {
            List<SceneInfo> list = sceneInfoAccess.queryBuilder().where(SceneInfoDao.Properties.Status.eq("1"))
                    .where(SceneInfoDao.Properties.DisplayOrder.notEq("0"))
                    .orderRaw("cast(" + SceneInfoDao.Properties.DisplayOrder.columnName + " as int) asc ").list();
            if (list != null && list.size() > 0)
                return list.get(0);

            // Reached only when the first query finds nothing, such as when every enabled scene
            // has DisplayOrder "0"; falls back to the earliest create time, again compared as
            // integers.
            list = sceneInfoAccess.queryBuilder().where(SceneInfoDao.Properties.Status.eq("1"))
                    .orderRaw("cast(" + SceneInfoDao.Properties.CreateTime.columnName + " as int) asc ").list();
            if (list != null && list.size() > 0)
                return list.get(0);

        }
        // Also returned when no scene is enabled or the access object was never created.
        return null;
    }

}
