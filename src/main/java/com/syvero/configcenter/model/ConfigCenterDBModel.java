/*
 * Converts server config beans to ControlConfig rows and hands them to ConfigCenterDBManager as
 * one batch; reads pass straight through to the manager.
 */
package com.syvero.configcenter.model;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.contract.IConfigCenterDBModel;
import com.syvero.db.dao.entity.ControlConfig;

import java.util.ArrayList;
import java.util.List;

public class ConfigCenterDBModel implements IConfigCenterDBModel {

    @Override
    public void addOrUpdateConfig(List<ConfigCenterBean> groupList) {
        // A null or empty list writes nothing and does not touch the manager.
        if (groupList != null && groupList.size() > 0) {
            List<ControlConfig> dataList = new ArrayList<>();
            for (ConfigCenterBean group : groupList) {
                ControlConfig data = new ControlConfig();
                data.setConfigKey(group.getKey());
                data.setConfigValue(group.getValue());
                data.setStatus(group.getStatus());
                // ext is always set to an empty string, so it is stored as "" and not as NULL.
                data.setExt("");
                dataList.add(data);
            }
            if(dataList.size() > 0) {
                ConfigCenterDBManager.getInstance().addOrUpdateConfigList(dataList);
            }
        }

    }

    @Override
    public List<ConfigCenterBean> getControlConfigValue(List<String> configKey){
        // Returns null for a null or empty key list, or when the query fails.
        return ConfigCenterDBManager.getInstance().getControlConfigValue(configKey);
    }
}
