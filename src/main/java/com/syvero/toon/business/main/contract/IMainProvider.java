package com.syvero.toon.business.main.contract;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Entry points for opening the main screen; the overloads differ by starting tab, jump target type
 * and data, a Bundle, a Uri, or an opening animation.
 */
public interface IMainProvider {
    /**
     * 打开登录首页
     *
     * @param context
     */
    void openMainActivity(Context context);

    /**
     * 打开登录首页
     *
     * @param context
     * @param currentTab 打开时显示的tab
     * @param type       跳转到 Trends Notice 再想跳转目标的type
     * @param data
     */
    void openMainActivity(Context context, int currentTab, String type, String data);

    /**
     * 打开登录首页
     *
     * @param context
     * @param currentTab 打开时显示的tab
     * @param type       跳转到 Trends Notice 再想跳转目标的type
     * @param data
     * @param isAnim     是否是开场动画
     */
    void openMainActivity(Context context, int currentTab, String type, String data, boolean isAnim);

    void openMainActivity(Context context, Bundle bundle);

    void openMainActivity(Context context, Uri uri);

    void openMainActivityForAnim(Context context, Bundle bundle);

    /**
     * guest is passed through as given; its meaning depends on the implementation.
     */
    void openMainActivityFromMenu(Context context, int guest);
}
