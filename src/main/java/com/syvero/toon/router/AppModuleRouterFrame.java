package com.syvero.toon.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.utils.CustomerUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AppModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String host = "appProvider";
    public static final String scheme = "toon";
    public static final String url_app = "/openPluginAppLibraryActivity";
    private static final String path_openAppDisplay = "/openAppDisplay";
    private static final String path_getListToonApp = "/getListToonApp";

    public Observable<TNPToonAppListOutput> getListToonApp(String feedId) {
        HashMap<String, Object> paramsInput = new HashMap<>();
        TNPGetListToonAppInput input = new TNPGetListToonAppInput();
        input.setFeedId(feedId);
        paramsInput.put("inputForm", input);
        // The route's value is cast from Object to a raw Observable. The Reject callback logs the
        // class name and route whenever getValue fails.
        Observable ob = (Observable) AndroidRouter.open(scheme, host, path_getListToonApp, paramsInput).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                AppModuleRouterFrame.this.printLog(AppModuleRouterFrame.class.getSimpleName(), scheme, host, path_getListToonApp);
            }
        });
        // In BaseModuleRouter, filterNull replaces a null with an Observable that emits one null
        // item and completes, so subscribers must accept null.
        return filterNull(ob);
    }

    private static final String path_getRegisteredApps_sync = "/getRegisteredApps_sync";

    public Observable<List<TNPGetRegisteredAppsOutput>> getRegisteredAppsSync(String feedId, int faceType, int sceneId) {
        HashMap<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        paramsInput.put("faceType", faceType);
        paramsInput.put("sceneId", sceneId);
        Observable ob = (Observable) AndroidRouter.open(scheme, host, path_getRegisteredApps_sync, paramsInput).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                AppModuleRouterFrame.this.printLog(AppModuleRouterFrame.class.getSimpleName(), scheme, host, path_getRegisteredApps_sync);
            }
        });
        return filterNull(ob);
    }

    private static final String path_getRegisteredAppList = "/getRegisteredAppList_2";

    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat) {
        HashMap<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        paramsInput.put("comId", comId);
        paramsInput.put("onlyChat", onlyChat);
        // The entity key is put explicitly with a null value; a HashMap keeps the key, so the
        // provider sees it as present.
        paramsInput.put("entity", null);
        Observable ob = (Observable) AndroidRouter.open(scheme, host, path_getRegisteredAppList, paramsInput).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                AppModuleRouterFrame.this.printLog(AppModuleRouterFrame.class.getSimpleName(), scheme, host, path_getRegisteredAppList);
            }
        });
        return filterNull(ob);
    }

    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("activity", activity);
        paramsInput.put("info", info);
        AndroidRouter.open(scheme, host, path_openAppDisplay, paramsInput).call();
    }

    private static final String path_getListCompanyStaffRegisteredApp = "/getListCompanyStaffRegisteredApp1";

    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput tnpInput) {
        HashMap<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("inputForm", tnpInput);
        // Here getValue is called without a Reject handler, so a failing route is not logged by
        // this class.
        Observable ob = (Observable) AndroidRouter.open(scheme, host, path_getListCompanyStaffRegisteredApp, paramsInput).getValue();
        return filterNull(ob);
    }

    //打开应用库页面
    public void openPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String comId, String adminAccount, String backTitle, String source,
                                             final int requestCode) {
        Map<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("activity", activity);
        paramsInput.put("feedId", feedId);
        paramsInput.put("cardFeedId", cardFeedId);
        paramsInput.put("comId", comId);
        paramsInput.put("comId", comId);
        paramsInput.put("adminAccount", adminAccount);
        paramsInput.put("backTitle", backTitle);
        paramsInput.put("source", source);
        paramsInput.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, url_app, paramsInput).call();
    }

    /**
     * Opens an event page with the openActive flag and a fixed appId. The URL comes from the
     * CustomerUtils customization object when one exists; otherwise it is looked up in the config
     * center, then in ToonConfigs, then in a built-in default.
     */
    public void enterOpenEvent(Activity activity, String visitFeedId, String beVisitFeedId, String source, String aspectType,
                               String namespace, String uri, String aid, String openActivePage, final int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("openActive", "1");
        params.put("aid", aid);
        params.put("openActivePage", openActivePage);

        // The empty string and true are passed positionally into OpenAppInfo's constructor
        // alongside the visitor and visited feed ids.
        OpenAppInfo info = new OpenAppInfo(visitFeedId, beVisitFeedId, source, namespace, uri, params, "", true, requestCode);
        info.aspect = aspectType;
        info.appId = "716";
        CustomerUtils customerUtils = (CustomerUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomerUtils.class);
        String eventUrl = null;
        if (customerUtils == null) {
            List<String> keyList = new ArrayList<>();
            keyList.add("activities.toon.mobi");
            ConfigCenterModuleRouterFrame frame = new ConfigCenterModuleRouterFrame();

            // Asks the config center for the single key activities.toon.mobi; the result may be
            // null or empty.
            Map<String, String> configMap = frame.getControlConfigValue(keyList);
            // ToonConfigs is consulted only when the config map is non-empty but lacks a usable
            // value. A null or empty map goes straight to the built-in default below.
            if (configMap != null && !configMap.isEmpty()) {
                eventUrl = configMap.get("activities.toon.mobi");
                if (TextUtils.isEmpty(eventUrl)) {
                    // An empty CHANNEL_DOMAIN selects the event_url key and its default; any other
                    // value selects the p100 variants.
                    if (TextUtils.equals(WorkBenchSettingConfig.CHANNEL_DOMAIN, "")) {
                        eventUrl = ToonConfigs.getInstance().getString("event_url", "https://activities.vendor.example/manifest.json?toongine=101");
                    } else {
                        eventUrl = ToonConfigs.getInstance().getString("event_url_p100", "http://p100activities.vendor.example/manifest.json?toongine=101");
                    }
                }
            }
            // This is the last fallback, used when neither source produced a non-empty URL, and it
            // chooses by CHANNEL_DOMAIN the same way.
            if (TextUtils.isEmpty(eventUrl)) {
                eventUrl = TextUtils.equals(WorkBenchSettingConfig.CHANNEL_DOMAIN, "") ? "https://activities.vendor.example/manifest.json?toongine=101" : "http://p100activities.vendor.example/manifest.json?toongine=101";
            }
            info.url = eventUrl;
        } else {
            info.url = customerUtils.getEventUrl();
        }
        // visitType is set only after the URL is resolved, and the request then goes through the
        // openAppDisplay route like openAppDisplay itself.
        info.visitType = 1;
        Map<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("activity", activity);
        paramsInput.put("info", info);
        AndroidRouter.open(scheme, host, path_openAppDisplay, paramsInput).call();
    }

}
