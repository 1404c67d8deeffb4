package com.syvero.toon.governmentcontact.provider;

import android.app.Activity;

/**
 * @desc 政府联络处模块
 */
public interface IGovernmentProvider {

    /**
     * 政府联络处列表页
     * @param activity
     */
    void openGovernmentContactList(Activity activity);

    /**
     * 新增政府联络处跳转
     * @param activity
     * @param add_mode
     * @param unit_status
     */
    void openAddOtherGovernmentUnit(Activity activity, String add_mode, String unit_status, int requestCode);
}
