/*
 * Stores and reads OrgTagConfig records through one shared instance that wraps a GreenDaoAccess
 * keyed by a String id. getInstance creates that instance once, using double-checked locking on a
 * volatile field, and calls connectionToonDB every time it hands the instance out. initAccess
 * builds the access object from the session's OrgTagConfigDao. Writes use insert-or-replace, so a
 * record whose key already exists overwrites the stored one.
 */
package com.syvero.toon.business.company.model;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.OrgTagConfig;
import com.syvero.db.dao.entity.OrgTagConfigDao;

import java.util.List;

public class OrgTagConfigDBMgr extends BaseDao {

    private GreenDaoAccess<OrgTagConfig, String> mOrgTagConfigAccess;
    private static volatile OrgTagConfigDBMgr instance;

    private OrgTagConfigDBMgr() {
    }

    public static OrgTagConfigDBMgr getInstance() {
        if (instance == null) {
            synchronized (OrgTagConfigDBMgr.class) {
                if (instance == null) {
                    instance = new OrgTagConfigDBMgr();
                }
            }
        }
        // This runs on every call, not only the first, so each caller gets an instance that has
        // gone through connectionToonDB.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        mOrgTagConfigAccess = new GreenDaoAccess<>(getSession(OrgTagConfigDao.class).getOrgTagConfigDao());
    }

    public void addOrUpdateOrgConfig(OrgTagConfig orgTagConfig) {
        if (orgTagConfig != null) {
            mOrgTagConfigAccess.insertOrReplace(orgTagConfig);
        }
    }

    public void addOrUpdateOrgConfig(List<OrgTagConfig> orgTagConfigs) {
        // A null or empty list writes nothing; otherwise the whole list is written in one
        // transaction.
        if (orgTagConfigs != null && !orgTagConfigs.isEmpty()) {
            mOrgTagConfigAccess.insertOrReplaceInTx(orgTagConfigs);
        }
    }

    public OrgTagConfig getOrgConfig(String comId) {
        return mOrgTagConfigAccess.query(comId);
    }

    public List<OrgTagConfig> getOrgConfigs() {
        return mOrgTagConfigAccess.queryAll();
    }
}
