package com.syvero.toon.router;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.BaseFragment;

/**
 * Shared app-level operations (exit, settings, single-Activity fragment hosting) reached across
 * modules through this interface.
 */
public interface ICommonProvider {

    /**退出app*/
    void exitApp(Activity activityContext);

    /**判断是否存在最外层Activity*/
    boolean isExistMainActivity(Class<?> clazz);

    /**
     * 打开系统权限设置
     */
    void openAppPermission(Activity context);

    /**
     * 打开系统设置
     */
    void openSystemSetting(Activity context);
    /**
     * 启动单Activity的Fragment方法
     * @param activity
     * @param bundle
     * @param fragmentClass
     */
    void openSingleFragment(Activity activity,
                             int container,
                             Bundle bundle,
                             Class<? extends BaseFragment> fragmentClass);

    /**
     * 启动单Activity的Fragment方法
     * @param activity
     * @param tag
     * @param bundle
     * @param fragmentClass
     */
    void openSingleFragment(Activity activity,
                             String tag,
                             Bundle bundle,
                             Class<? extends BaseFragment> fragmentClass);
    /**
     * 启动单Activity的Fragment方法
     * @param activity
     * @param tag
     * @param bundle
     * @param fragmentClass
     */
    void openSingleFragment(Activity activity,
                             String tag,
                             int container,
                             Bundle bundle,
                             Class<? extends BaseFragment> fragmentClass);

    /**
     * 启动单Activity的Fragment方法
     * @param activity
     * @param tag
     * @param bundle
     * @param fragmentClass
     */
    void openSinglePanFragment(Activity activity,
                             String tag,
                             int container,
                             Bundle bundle,
                             Class<? extends BaseFragment> fragmentClass);
}
