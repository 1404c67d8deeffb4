package com.syvero.toonlib.business.homepageround.listener;

import com.syvero.toonlib.business.homepageround.adapter.MyAppsAdapter;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;

/**
 * 应用从 我的应用到发现应用的交互
 */
public interface AddDataInterface {
    /**
     * 添加应用
     *
     * @param data
     * @param groupName
     */
    void addData(FirstPageInfo data, String groupName);

    /**
     * 删除应用
     *
     * @param data
     * @param position
     */
    void delData(FirstPageInfo data, int position);

    /**
     * 获取当前适配器
     *
     * @return
     */
    MyAppsAdapter getMyAppsAdapter();
}
