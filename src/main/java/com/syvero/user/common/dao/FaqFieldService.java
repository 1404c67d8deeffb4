/*
 * Converts between SysFaqAppPojo and stored FaqFieldConfig rows and syncs the table through
 * FaqFieldDbMgr. The list form of insertOrUpdate rebuilds the whole table from the incoming list,
 * carrying over a non-zero resolved status from matching old rows. The single form writes one row
 * as given. selectFieldConfig and queryResolvedStatus read the stored rows back.
 */
package com.syvero.user.common.dao;

import android.text.TextUtils;

import com.syvero.db.dao.entity.FaqFieldConfig;
import com.syvero.user.setting.bean.SysFaqAppPojo;

import java.util.ArrayList;
import java.util.List;

public class FaqFieldService {
    private static volatile FaqFieldService fieldService;

    public static FaqFieldService getInstance() {
        if (fieldService == null) {
            fieldService = new FaqFieldService();
        }
        return fieldService;
    }

    /**
     * 用新列表替换本地字段配置，faqId 与 MD5 均未变的条目保留原解析状态
     */
    public void insertOrUpdate(List<SysFaqAppPojo> sysFaqList) {
        // A null or empty list returns early, so it never clears the stored rows.
        if (sysFaqList == null || sysFaqList.isEmpty()) {
            return;
        }

        List<FaqFieldConfig> newList = new ArrayList<>();
        for (SysFaqAppPojo pojo : sysFaqList) {
            newList.add(sysFaqToFaqConfig(pojo));
        }

        List<FaqFieldConfig> oldList = FaqFieldDbMgr.getInstance().queryAll();

        if (oldList != null && !oldList.isEmpty()) {

            // Only old rows whose ResolvedStatus is not "0" are copied from; when a new entry has
            // no such match, the pojo's own status is kept. For example, if an old row has faqId
            // "7", MD5 "abc" and status 2, a new pojo with id 7 and MD5 "abc" is saved with status
            // 2, while one with MD5 "abd" keeps the pojo's status.
            List<FaqFieldConfig> canUselist = FaqFieldDbMgr.getInstance().queryCanUseFiledConfigs();
            if(canUselist != null && !canUselist.isEmpty()){
                int oldConfigSize = canUselist.size();
                int newConfigSize = newList.size();

                for (int i = 0; i < oldConfigSize; i++) {
                    FaqFieldConfig oldBean = canUselist.get(i);
                    for (int j = 0; j < newConfigSize; j++) {
                        FaqFieldConfig newBean = newList.get(j);
                        if (TextUtils.equals(oldBean.getFaqId(), newBean.getFaqId())
                                && TextUtils.equals(oldBean.getDataMd5(), newBean.getDataMd5())) {
                            newBean.setResolvedStatus(oldBean.getResolvedStatus());
                        }
                    }
                }
            }

            // Every old row is deleted, including rows that are absent from the new list. The
            // delete must come after queryCanUseFiledConfigs, which reads the old statuses from
            // the table.
            FaqFieldDbMgr.getInstance().deleteAll(oldList);
        }
        FaqFieldDbMgr.getInstance().addOrUpdateField(newList);
    }

    /**
     * 查询字段配置
     */
    public List<SysFaqAppPojo> selectFieldConfig() {
        // Returns null, not an empty list, when there are no rows or the read failed.
        List<FaqFieldConfig> configs = FaqFieldDbMgr.getInstance().queryAll();

        List<SysFaqAppPojo> sysFaqList = null;
        if (configs != null && !configs.isEmpty()) {
            sysFaqList = new ArrayList<>();
            for (FaqFieldConfig config : configs) {
                sysFaqList.add(faqConfigToSysFaq(config));
            }
        }
        return sysFaqList;
    }

    public void insertOrUpdate(SysFaqAppPojo pojo) {
        // The pojo's resolved status is written as given, unlike the list form, which keeps
        // matching old statuses.
        FaqFieldConfig config = sysFaqToFaqConfig(pojo);
        FaqFieldDbMgr.getInstance().addOrUpdateField(config);
    }

    public int queryResolvedStatus(long faqId) {
        return FaqFieldDbMgr.getInstance().queryResolvedStatus(faqId);
    }

    private FaqFieldConfig sysFaqToFaqConfig(SysFaqAppPojo pojo) {
        FaqFieldConfig config = new FaqFieldConfig();

        if (pojo.getTitle() != null) {
            config.setTitle(pojo.getTitle());
        }

        if (pojo.getContent() != null) {
            config.setContent(pojo.getContent());
        }

        if (pojo.getDataMd5() != null) {
            config.setDataMd5(pojo.getDataMd5());
        }

        // faqId is stored as text built by string concatenation, so 7 becomes "7", and
        // faqConfigToSysFaq parses it back.
        config.setFaqId("" + pojo.getFaqId());
        config.setResolvedStatus(pojo.getResolvedStatus());
        return config;
    }

    private SysFaqAppPojo faqConfigToSysFaq(FaqFieldConfig config) {
        SysFaqAppPojo pojo = new SysFaqAppPojo();
        if (config.getTitle() != null) {
            pojo.setTitle(config.getTitle());
        }

        if (config.getContent() != null) {
            pojo.setContent(config.getContent());
        }

        if (config.getDataMd5() != null) {
            pojo.setDataMD5(config.getDataMd5());
        }

        // Integer.parseInt throws NumberFormatException if a stored faqId is not a decimal
        // integer, which is the form that sysFaqToFaqConfig writes.
        pojo.setFaqId(Integer.parseInt("" + config.getFaqId()));
        pojo.setResolvedStatus(config.getResolvedStatus());
        return pojo;
    }
}
