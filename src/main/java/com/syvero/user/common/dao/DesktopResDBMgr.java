/*
 * Wraps the local table of desktop resources behind a lazily created singleton, offering
 * insert-or-replace, delete and lookups by resource type, name or resId. getInstance calls
 * connectionToonDB on every call before returning. initAccess, an override of BaseDao, builds the
 * resAcess wrapper from the session's DesktopResDao, and every other method goes through that
 * wrapper.
 */
package com.syvero.user.common.dao;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.DesktopRes;
import com.syvero.db.dao.entity.DesktopResDao;
import com.syvero.db.interfaces.IDBAccess;

import java.util.List;

public class DesktopResDBMgr extends BaseDao {
    private IDBAccess<DesktopRes, Long> resAcess;
    private static volatile DesktopResDBMgr instance;

    /**
     * Double-checked creation under the class lock, with the volatile field, builds a single
     * instance, but connectionToonDB still runs on every call, even when the instance already
     * exists.
     */
    static DesktopResDBMgr getInstance() {
        if (instance == null) {
            synchronized (DesktopResDBMgr.class) {
                if (instance == null) {
                    instance = new DesktopResDBMgr();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    private DesktopResDBMgr() {
    }
    @Override
    public void initAccess() {
        resAcess = new GreenDaoAccess<>(getSession(DesktopResDao.class).getDesktopResDao());
    }
    public void addOrUpdateRes(DesktopRes res) {
        resAcess.insertOrReplace(res);
    }

    public void addOrUpdateReses(List<DesktopRes> reses) {
        // Writes the whole list in one transaction, which is why DesktopResService collects a
        // batch and passes it here instead of calling addOrUpdateRes in a loop.
        resAcess.insertOrReplaceInTx(reses);
    }

    public void deleteRes(DesktopRes res) {
        resAcess.delete(res);
    }

    public List<DesktopRes> findAllReses() {
        return resAcess.queryAll();
    }

    public DesktopRes findCurrentRes(String type) {
        DesktopRes resNew = null;
        try {
            // IsCurrent is stored as a string and compared with "1". Any exception from the query
            // is printed and null is returned, so a caller gets the same result for a failure as
            // for no current resource of that type.
            resNew = resAcess.queryBuilder().where(DesktopResDao.Properties.IsCurrent.eq("1"),
                DesktopResDao.Properties.ResType.eq(type)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resNew;
    }

    public List<DesktopRes> findResByResType(String type) {
        List<DesktopRes> list = null;
        try {
            // Returns null rather than a list when the query throws.
            list =
                resAcess.queryBuilder().where(DesktopResDao.Properties.ResType.eq(type))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public DesktopRes findResByResTypeAndName(String type, String name) {
        // Unlike the two lookups above, this has no catch, so a query exception reaches the
        // caller. DesktopResService uses this type-and-name pair to find the row it will update or
        // delete.
        return resAcess.queryBuilder()
            .where(DesktopResDao.Properties.ResType.eq(type),
                DesktopResDao.Properties.Name.eq(name))
            .unique();
    }

    public DesktopRes findResByResTypeAndResId(String type, String resId) {
        return resAcess.queryBuilder()
            .where(DesktopResDao.Properties.ResType.eq(type),
                DesktopResDao.Properties.ResId.eq(resId))
            .unique();
    }
}
