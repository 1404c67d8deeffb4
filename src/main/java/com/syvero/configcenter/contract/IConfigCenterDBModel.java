/*
 * Storage contract for config entries: write a batch of entries, and read entries back by a list
 * of keys.
 */
package com.syvero.configcenter.contract;

import com.syvero.configcenter.bean.ConfigCenterBean;

import java.util.List;

public interface IConfigCenterDBModel {
    void addOrUpdateConfig(List<ConfigCenterBean> groupList);
    List<ConfigCenterBean> getControlConfigValue(List<String> configKey);
}
