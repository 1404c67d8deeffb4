/*
 * Supplies the rows and actions for the about screen. getListData rebuilds a list of setting
 * items, setVersionInfo sends the app version text to the view, and the open methods hand
 * navigation to an OpenSettingAssist, using the view's Context cast to Activity. The constructor
 * casts the IBaseView to the about-screen view contract, so the object passed must implement it.
 * onDestroyPresenter clears the item list and drops it, so getListData must not be called after
 * it.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.contract.AboutToonContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvero.com.user.R;

/**
 * 关于toon界面
 */

public class AboutToonPresenter implements AboutToonContract.Presenter {
    protected AboutToonContract.View mView;
    /**
     * Reused by every call to getListData, which clears it first and returns this same instance. A
     * caller holding the list therefore sees it rebuilt on the next call.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    private OpenSettingAssist openSettingAssistant;

    public AboutToonPresenter(IBaseView view) {
        mView = (AboutToonContract.View) view;
        openSettingAssistant = new OpenSettingAssist();
    }

    @Override
    public void onDestroyPresenter() {
        if (items != null) {
            items.clear();
            // Once items is null, a later getListData fails at items.clear(), so this must be the
            // last call made on the presenter.
            items = null;
        }
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first stops repeated calls from piling up duplicate rows.
        items.clear();
        //用户协议
        TNPUserCommonSettingItem bean4 = new TNPUserCommonSettingItem();
        // Rows are told apart by id: 2 here, -1 for the version introduction, 4 for the service
        // agreement and 15 for the test row. The other-products row sets no id and carries its
        // action as an operator URL instead.
        bean4.setId(2);
        bean4.setName(mView.getContext().getString(R.string.user_agreement));
        bean4.setShow(true);
        items.add(bean4);

        //版本更新介绍
        TNPUserCommonSettingItem bean1 = new TNPUserCommonSettingItem();
        bean1.setId(-1);
        bean1.setName(mView.getContext().getString(R.string.version_introduce));
        items.add(bean1);

        //服务用户协议
        TNPUserCommonSettingItem bean5 = new TNPUserCommonSettingItem();
        bean5.setId(4);
        // The format string receives CommonConfig.APP_NAME as its argument.
        bean5.setName(String.format(mView.getContext().getResources().getString(R.string.user_title_1), CommonConfig.APP_NAME));
        items.add(bean5);

        //其他产品
        TNPUserCommonSettingItem bean6 = new TNPUserCommonSettingItem();
        bean6.setName(mView.getContext().getResources().getString(R.string.other_product));
        bean6.setShow(true);
        bean6.setOperatorUrl("toon://appProvider/openAppDisplay");
        List<String> controlKeys = new ArrayList<>();
        controlKeys.add("static.syvero.com.toonproduct");
        // The other-products address is chosen in order of precedence. A non-empty config-center
        // value under the control key wins. Otherwise the ToonConfigs value for other_product_url
        // is used, with a built-in default when that lookup returns empty. When TOON_DOMAIN is
        // empty, that result is replaced by a second ToonConfigs lookup with a different default.
        ConfigCenterRouter mRouter = new ConfigCenterRouter();
        Map<String, String> configMap = mRouter.getControlConfigValue(controlKeys);
        String other_product_url = "";
        if(configMap == null || configMap.isEmpty()) {
            if(TextUtils.isEmpty(ToonConfigs.getInstance().getString("other_product_url", "http://t200.product.example"))) {
                other_product_url = "http://t200.product.example";
            } else {
                other_product_url = ToonConfigs.getInstance().getString("other_product_url", "http://t200.product.example");
            }
            if(TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
                if (TextUtils.isEmpty(ToonConfigs.getInstance().getString("other_product_url", "https://static.product.example/product"))) {
                    other_product_url = "https://static.product.example/product";
                } else {
                    other_product_url = ToonConfigs.getInstance().getString("other_product_url", "https://static.product.example/product");
                }
            }
        } else {
            // A map that holds the key with an empty value falls through to the same fallback as a
            // null or empty map, written out a second time below.
            String configValue = configMap.get("static.syvero.com.toonproduct");
            if(!TextUtils.isEmpty(configValue)) {
                other_product_url = configValue;
            } else {
                if(TextUtils.isEmpty(ToonConfigs.getInstance().getString("other_product_url", "http://t200.product.example"))) {
                    other_product_url = "http://t200.product.example";
                } else {
                    other_product_url = ToonConfigs.getInstance().getString("other_product_url", "http://t200.product.example");
                }
                if(TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
                    if (TextUtils.isEmpty(ToonConfigs.getInstance().getString("other_product_url", "https://static.product.example/product"))) {
                        other_product_url = "https://static.product.example/product";
                    } else {
                        other_product_url = ToonConfigs.getInstance().getString("other_product_url", "https://static.product.example/product");
                    }
                }
            }
        }

        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.url = other_product_url;
        // The custom mapping may start out null, so one is created before the title, web-page and
        // hide-share entries are put into it.
        if (openAppInfo.getCustomMapping() == null) {
            openAppInfo.setCustomMapping(new HashMap<String, Object>());
        }
        openAppInfo.getCustomMapping().put("openCommonWebAtMwap", true);
        openAppInfo.registerType = 4;
        openAppInfo.getCustomMapping().put("title", mView.getContext().getResources().getString(R.string.other_product));
        openAppInfo.getCustomMapping().put("is_hide_share", true);

        Map<String, Object> itemOperatorParams = new HashMap<>();
        // The params pair the view's Context, under the key activity, with the OpenAppInfo, so
        // whatever runs the operator URL receives both.
        itemOperatorParams.put("activity", mView.getContext());
        itemOperatorParams.put("info", openAppInfo);
        bean6.setOperatorParams(itemOperatorParams);
        items.add(bean6);

        //资源测试
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t100.")) {
            TNPUserCommonSettingItem bean7 = new TNPUserCommonSettingItem();
            bean7.setId(15);
            bean7.setName("\u8d44\u6e90\u6d4b\u8bd5");
            bean7.setShow(true);
            items.add(bean7);
        }
        return items;
    }

    @Override
    public void openNewFunctionIntroduction() {
        // The view's Context must be an Activity, or this cast throws ClassCastException. The same
        // holds for the other open methods.
        openSettingAssistant.openNewFunctionIntroduction((Activity) mView.getContext());
    }

    @Override
    public void setVersionInfo() {
        if (mView != null) {
            // With versionName 5.2 and versionCode 310, the view receives 5.2(Build 310). Nothing
            // is shown when the package info is null.
            PackageInfo pInfo = AppContextUtils.getPackageInfo(mView.getContext());
            if (pInfo != null) {
                mView.setBuildVersion(pInfo.versionName + "(Build " + pInfo.versionCode + ")");
            }
        }
    }

    @Override
    public void openUserProtocolToon() {
        openSettingAssistant.openUserProtocolToon((Activity) mView.getContext());
    }

    @Override
    public void openServiceUserProtocolToon() {
        openSettingAssistant.openServiceUserProtocolToon((Activity) mView.getContext());
    }
}
