/*
 * Creates the built-in workbench entries, each a LocalPluginOrAppBean with a fixed negative appId,
 * icon and title. The protected getters are the building blocks.
 * getLocalPluginOrAppListForWorkbench combines them per card type, and subclasses can override it
 * to use a different mix. The list depends only on the card type and the "compatible_trends"
 * config value read on each call.
 */
package com.syvero.toon.business.workbench.utils;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;
import com.syvero.workbench.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPluginUtils {

    /**
     * 本地活动插件的namespace和uri
     */
    public static final String LOCAL_PLUGIN_ACTIVE_NAMESPACE = "toonPlugins.active.dev.syvero.com";
    public static final String LOCAL_PLUGIN_ACTIVE_URI = "index.html";

    /**
     * 获取活动的plugin
     */
    protected LocalPluginOrAppBean getOpenEventPlugin() {
        LocalPluginOrAppBean localPluginOrAppBean = new LocalPluginOrAppBean();
        // The appIds -6, -8, -9, -13 and -14 used in this class are all distinct, so each id picks
        // out one kind of local entry.
        localPluginOrAppBean.setAppId(-6);
        localPluginOrAppBean.setIcon(R.drawable.activity_plugin_icon);
        localPluginOrAppBean.setNamespace(LOCAL_PLUGIN_ACTIVE_NAMESPACE);
        localPluginOrAppBean.setUri(LOCAL_PLUGIN_ACTIVE_URI);
        localPluginOrAppBean.setTitle("活动");
        return localPluginOrAppBean;
    }

    /**
     * 获取trends的plugin
     */
    protected LocalPluginOrAppBean getDynamicPlugin(String type) {
        LocalPluginOrAppBean localPluginOrAppBean = new LocalPluginOrAppBean();
        localPluginOrAppBean.setAppId(-14);
        // Only "2" selects the company variant; null, "3" or any other text gets the "我的动态" title
        // and icon.
        if (TextUtils.equals("2", type)) {
            localPluginOrAppBean.setTitle("公司动态");
            localPluginOrAppBean.setIcon(R.drawable.icon_dynamic_app_company);
        } else {
            localPluginOrAppBean.setTitle("我的动态");
            localPluginOrAppBean.setIcon(R.drawable.icon_dynamic_app);
        }
        return localPluginOrAppBean;
    }


    /**
     * 获取interpersonal的plugin
     */
    protected LocalPluginOrAppBean getCardPlugin() {
        LocalPluginOrAppBean localPluginOrAppBean = new LocalPluginOrAppBean();
        localPluginOrAppBean.setAppId(-8);
        localPluginOrAppBean.setIcon(R.drawable.card_icon);
        localPluginOrAppBean.setTitle("好友");
        return localPluginOrAppBean;
    }

    /**
     * 获取group的plugin
     */
    protected LocalPluginOrAppBean getGroupPlugin() {
        LocalPluginOrAppBean localPluginOrAppBean = new LocalPluginOrAppBean();
        localPluginOrAppBean.setAppId(-9);
        localPluginOrAppBean.setIcon(R.drawable.group_icon);
        localPluginOrAppBean.setTitle("小组");
        return localPluginOrAppBean;
    }

    /**
     * 获取getActivityStaffForCompany的plugin
     */
    protected LocalPluginOrAppBean getActivityStaffForCompany(String showName) {
        LocalPluginOrAppBean localPluginOrAppBean = new LocalPluginOrAppBean();
        localPluginOrAppBean.setAppId(-13);
        localPluginOrAppBean.setIcon(R.drawable.staff_for_company);
        // The title comes from the caller, so subclasses can label the same entry differently.
        localPluginOrAppBean.setTitle(showName);
        return localPluginOrAppBean;
    }

    /**
     * 获取icon列表数据
     */
    public List getLocalPluginOrAppListForWorkbench(String localCardType) {
        List<LocalPluginOrAppBean> localPluginOrAppBeans = new ArrayList<>();
        // Read from ToonConfigs on every call, with true passed as the second argument; when it is
        // false, the dynamic entry is left out of every card type.
        boolean isCompatibleTrends = ToonConfigs.getInstance().getBoolean("compatible_trends", true);
        // Each branch adds the dynamic entry first (if enabled) and the event entry last. For
        // example, "3" with the flag true yields dynamic, "我的公司" staff, group and event (four
        // items), and three when the flag is false.
        if (TextUtils.equals("1", localCardType)
                || TextUtils.equals("103", localCardType)
                || TextUtils.equals("101", localCardType)) {
            if (isCompatibleTrends) {
                localPluginOrAppBeans.add(getDynamicPlugin(localCardType));
            }
            localPluginOrAppBeans.add(getCardPlugin());
            localPluginOrAppBeans.add(getGroupPlugin());
            localPluginOrAppBeans.add(getOpenEventPlugin());
        } else if (TextUtils.equals("2", localCardType)) {
            if (isCompatibleTrends) {
                localPluginOrAppBeans.add(getDynamicPlugin(localCardType));
            }
            localPluginOrAppBeans.add(getGroupPlugin());
            localPluginOrAppBeans.add(getOpenEventPlugin());
        } else if (TextUtils.equals("3", localCardType)) {
            if (isCompatibleTrends) {
                localPluginOrAppBeans.add(getDynamicPlugin(localCardType));
            }
            localPluginOrAppBeans.add(getActivityStaffForCompany("我的公司"));
            localPluginOrAppBeans.add(getGroupPlugin());
            localPluginOrAppBeans.add(getOpenEventPlugin());
        }
        // A null or unknown card type matches no branch, so an empty list is returned rather than
        // null.
        return localPluginOrAppBeans;
    }
}
