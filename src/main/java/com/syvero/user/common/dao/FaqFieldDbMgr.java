/*
 * Wraps the local FAQ field configuration table, keyed by String, behind a lazily created
 * singleton whose getInstance calls connectionToonDB on every call. It offers single writes and
 * transactional batch writes, a batch delete, and three reads: all rows, rows whose ResolvedStatus
 * is not "0", and one row's status by faqId. Its data methods are package-private, so callers
 * reach them through a class in this package such as FaqFieldService.
 */
package com.syvero.user.common.dao;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.FaqFieldConfig;
import com.syvero.db.dao.entity.FaqFieldConfigDao;

import java.util.List;

public class FaqFieldDbMgr extends BaseDao {
    private GreenDaoAccess<FaqFieldConfig, String> resAcess;
    private static volatile FaqFieldDbMgr instance;

    static FaqFieldDbMgr getInstance() {
        if (instance == null) {
            synchronized (FaqFieldDbMgr.class) {
                if (instance == null) {
                    instance = new FaqFieldDbMgr();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        resAcess = new GreenDaoAccess<>(getSession(FaqFieldConfigDao.class).getFaqFieldConfigDao());
    }

    /**
     * 更新单个字段配置
     */
    void addOrUpdateField(FaqFieldConfig fieldConfig) {
        resAcess.insertOrReplace(fieldConfig);
    }

    /**
     * Writes the whole list in one transaction.
     */
    void addOrUpdateField(List<FaqFieldConfig> fieldConfig) {
        resAcess.insertOrReplaceInTx(fieldConfig);
    }

    /**
     * Deletes the given rows in one transaction. FaqFieldService passes every stored row here
     * before writing the replacement list.
     */
    void deleteAll(List<FaqFieldConfig> fieldConfig) {
        resAcess.deleteInTx(fieldConfig);
    }

    /**
     * 查询解析状态不为0的字段
     */
    List<FaqFieldConfig> queryCanUseFiledConfigs() {
        List<FaqFieldConfig> configs = null;
        try {
            // ResolvedStatus is compared with the string "0". On a query exception, the error is
            // printed and null is returned instead of a list.
            configs = resAcess.queryBuilder().where((FaqFieldConfigDao
                    .Properties.ResolvedStatus.notEq("0"))).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }

    List<FaqFieldConfig> queryAll() {
        List<FaqFieldConfig> configs = null;
        try {
            configs = resAcess.queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }

    int queryResolvedStatus(Long faqId) {
        // There is no catch here, so a query exception reaches the caller. A missing row yields 0,
        // so callers cannot tell an unknown faqId from one whose status is 0.
        FaqFieldConfig fieldConfig = resAcess.queryBuilder()
                .where(FaqFieldConfigDao.Properties.FaqId.eq(faqId)).build().unique();
        return fieldConfig != null ? fieldConfig.getResolvedStatus() : 0;
    }
}
