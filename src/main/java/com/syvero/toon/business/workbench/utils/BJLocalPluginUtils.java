/*
 * Overrides the workbench icon list with a fixed set per card type. It ignores the
 * "compatible_trends" config and adds no event plugin. Card types other than "1", "103", "101",
 * "2" and "3" get an empty list.
 */
package com.syvero.toon.business.workbench.utils;

import android.text.TextUtils;

import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;

import java.util.ArrayList;
import java.util.List;

public class BJLocalPluginUtils extends LocalPluginUtils {

    /**
     * 获取icon列表数据
     */
    @Override public List getLocalPluginOrAppListForWorkbench(String localCardType) {
        List<LocalPluginOrAppBean> localPluginOrAppBeans = new ArrayList<>();
        // For "1", "103" and "101", the argument "我的动态" is not "2", so getDynamicPlugin picks the
        // "我的动态" title and icon. The list is dynamic, card, group (three items).
        if (TextUtils.equals("1", localCardType)
                || TextUtils.equals("103", localCardType)
                || TextUtils.equals("101", localCardType)){
            localPluginOrAppBeans.add(getDynamicPlugin("我的动态"));

            localPluginOrAppBeans.add(getCardPlugin());
            localPluginOrAppBeans.add(getGroupPlugin());
        } else if (TextUtils.equals("2", localCardType)){
            // Passing "2" makes getDynamicPlugin choose the "公司动态" title and company icon. The
            // list is dynamic, group.
            localPluginOrAppBeans.add(getDynamicPlugin(localCardType));

            localPluginOrAppBeans.add(getGroupPlugin());
        } else if (TextUtils.equals("3", localCardType)){
            localPluginOrAppBeans.add(getDynamicPlugin("我的动态"));

            // The company staff entry is titled "我的单位" here, whereas the base class uses "我的公司".
            // The list is dynamic, staff, group.
            localPluginOrAppBeans.add(getActivityStaffForCompany("我的单位"));
            localPluginOrAppBeans.add(getGroupPlugin());
        }
        return localPluginOrAppBeans;
    }
}
