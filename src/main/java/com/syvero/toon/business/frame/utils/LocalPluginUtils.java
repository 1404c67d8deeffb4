/*
 * Builds the fixed, locally defined entries shown among a card's plugins or apps. Protected
 * factory methods each create one LocalPluginOrAppBean, most with a negative appId, an icon and a
 * title. getLocalPluginOrAppList picks and orders these entries according to aspect and card type.
 * Built-in titles are read from string resources through AppContextUtils at call time, so a
 * context must be available before these methods run.
 */
package com.syvero.toon.business.frame.utils;

import android.text.TextUtils;

import com.syvero.frame.R;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用创建插件类
 */
public class LocalPluginUtils {

    /**
     * Namespace and entry page of the local activity plugin; only getOpenEventPlugin attaches
     * them, so it is the only entry here that carries a namespace and uri.
     */
    public final static String LOCAL_PLUGIN_ACTIVE_NAMESPACE = "toonPlugins.active.dev.syvero.com";
    public final static String LOCAL_PLUGIN_ACTIVE_URI = "index.html";

    /**
     * 获取推荐
     */
    protected static LocalPluginOrAppBean getRecommendPlugin() {
        // Only the title is set; appId, icon, namespace and uri keep whatever a new
        // LocalPluginOrAppBean starts with.
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_recommend));
        return plugin;
    }

    /**
     * 获取托内活动
     */
    protected static LocalPluginOrAppBean getOpenEventPlugin() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-6);
        plugin.setIcon(R.drawable.icon_app_activity);
        plugin.setNamespace(LOCAL_PLUGIN_ACTIVE_NAMESPACE);
        plugin.setUri(LOCAL_PLUGIN_ACTIVE_URI);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_activity));
        return plugin;
    }

    /**
     * 获取联系人相关入口 自已联系人设置
     */
    protected static LocalPluginOrAppBean getOpenComapnySetLinkMan() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-12);
        plugin.setIcon(R.drawable.company_plugin_icon);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_setting_contacts));
        return plugin;
    }

    /**
     * 获取默认工作台插件
     */
    protected static LocalPluginOrAppBean getDynamicPlugin() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-14);
        plugin.setIcon(R.drawable.icon_app_dynamic);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_mine_trends));
        return plugin;
    }

    /**
     * 获取默认公司插件
     */
    protected static LocalPluginOrAppBean getCompanyDynamicPlugin() {
        // Shares appId -14 with getDynamicPlugin; only the icon and title tell the two apart.
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-14);
        plugin.setIcon(R.drawable.icon_app_company_dynamic);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_company_trends));
        return plugin;
    }

    /**
     * 获取默认朋友列表
     */
    protected static LocalPluginOrAppBean getCardPlugin() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-8);
        plugin.setIcon(R.drawable.icon_app_friend);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_friends));
        return plugin;
    }

    /**
     * 获取默认群组
     */
    protected static LocalPluginOrAppBean getGroupPlugin() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-9);
        plugin.setIcon(R.drawable.icon_app_group);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_forum));
        return plugin;
    }

    /**
     * 获取同事卡
     */
    protected static LocalPluginOrAppBean getWorkerPlugin() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-11);
        plugin.setIcon(R.drawable.colleague_card_icon);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_colleague_card));
        return plugin;
    }

    /**
     * 获取我的客户
     */
    protected static LocalPluginOrAppBean getCustomerPlugin() {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        // appId -10 is also used by getTellUsPlugin, and -11 by both getWorkerPlugin and
        // getSharePlugin, so appId alone does not identify one of these entries.
        plugin.setAppId(-10);
        plugin.setIcon(R.drawable.customer_card_icon);
        plugin.setTitle(AppContextUtils.getAppContext().getResources().getString(R.string.frame_customer_card));
        return plugin;
    }

    /**
     * 讨论组公告
     */
    protected static LocalPluginOrAppBean getActivityPlugin(String showName) {
        // Unlike the factories above, this and the following ones take the title from the caller,
        // so the text is whatever showName holds, null included.
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-7);
        plugin.setIcon(R.drawable.group_iocn);
        plugin.setTitle(showName);
        return plugin;
    }


    /**
     * 推广
     */
    protected static LocalPluginOrAppBean getActivityStaffForCompany(String showName) {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-13);
        plugin.setIcon(R.drawable.icon_app_company);
        plugin.setTitle(showName);
        return plugin;
    }

    /**
     * 意见反馈
     */
    protected static LocalPluginOrAppBean getTellUsPlugin(String showName) {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-10);
        plugin.setIcon(R.drawable.frame_company_tell_us_icon);
        plugin.setTitle(showName);
        return plugin;
    }

    /**
     * 工作分享
     */
    protected static LocalPluginOrAppBean getSharePlugin(String showName) {
        LocalPluginOrAppBean plugin = new LocalPluginOrAppBean();
        plugin.setAppId(-11);
        plugin.setIcon(R.drawable.icon_app_share);
        plugin.setTitle(showName);
        return plugin;
    }

    /**
     * @param aspect        1=个人    2=组织    3=工作台
     * @param localCardType 1=个人卡片    2=组织卡片    3=员工卡片
     */
    public List getLocalPluginOrAppList(int aspect, String localCardType, TNPFeed tnpFeed) {
        List<LocalPluginOrAppBean> localPluginOrAppBeans = new ArrayList<>();

        // Only aspects 3 and 2 produce entries; aspect 1 and any other value fall to default and
        // return an empty list.
        switch (aspect) {
            case 3:
                // Card type is compared as a string, so a null or unmatched value adds nothing.
                // For example, aspect 3 with "2" gives company trends, group and event, in that
                // order.
                if (TextUtils.equals("1", localCardType)) {
                    localPluginOrAppBeans.add(getDynamicPlugin());
                    localPluginOrAppBeans.add(getCardPlugin());
                    localPluginOrAppBeans.add(getGroupPlugin());
                    localPluginOrAppBeans.add(getOpenEventPlugin());
                } else if (TextUtils.equals("2", localCardType)) {
                    localPluginOrAppBeans.add(getCompanyDynamicPlugin());
                    localPluginOrAppBeans.add(getGroupPlugin());
                    localPluginOrAppBeans.add(getOpenEventPlugin());
                } else if (TextUtils.equals("3", localCardType)) {
                    localPluginOrAppBeans.add(getDynamicPlugin());
                    // The staff card puts the getActivityStaffForCompany entry, titled from
                    // frame_mine_comapny, where the personal card has the friends entry.
                    localPluginOrAppBeans.add(getActivityStaffForCompany(AppContextUtils.getAppContext().getResources().getString(R
                            .string.frame_mine_comapny)));
                    localPluginOrAppBeans.add(getGroupPlugin());
                    localPluginOrAppBeans.add(getOpenEventPlugin());
                } else if (TextUtils.equals("103", localCardType) || TextUtils.equals
                        ("101", localCardType)) {
                    localPluginOrAppBeans.add(getDynamicPlugin());
                    localPluginOrAppBeans.add(getCardPlugin());
                    localPluginOrAppBeans.add(getGroupPlugin());
                    localPluginOrAppBeans.add(getOpenEventPlugin());
                } else if (TextUtils.equals("5", localCardType)) {
                    // For card type "5" the event entry comes first and the group notice second.
                    localPluginOrAppBeans.add(getOpenEventPlugin());
                    //设置群组公告
                    localPluginOrAppBeans.add(getActivityPlugin(AppContextUtils.getAppContext().getResources().getString(R.string.frame_group_notic)));
                }
                break;
            case 2:
                // Under aspect 2 only card type "5" gets an entry, the group notice; it does not
                // get the event entry it receives under aspect 3.
                if (TextUtils.equals("5", localCardType)) {
                    //设置群组公告
                    localPluginOrAppBeans.add(getActivityPlugin(AppContextUtils.getAppContext().getResources().getString(R.string.frame_group_notic)));
                }
                break;
            default:
                break;
        }
        // The list is returned as a raw List but holds only LocalPluginOrAppBean items; a new list
        // is built on every call.
        return localPluginOrAppBeans;
    }
}
