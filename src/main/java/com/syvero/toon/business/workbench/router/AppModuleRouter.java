/*
 * Wraps cross-module calls to the router host "appProvider". Each method packs its arguments into
 * a string-keyed map and opens scheme "toon" plus a path through AndroidRouter. Navigation methods
 * fire the route with call(). Lookups cast the promise value to an Observable and pass it through
 * filterNull, so a null result reaches subscribers as one null item rather than as a null
 * Observable. In most lookups the Reject callback only logs the full route through printLog.
 * getRegisteredAppForScene also reshapes its scene-specific output type into the common
 * registered-app type.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class AppModuleRouter extends BaseModuleRouter {

    /**
     * Router host shared by every route in this class; the scheme comes from BaseModuleRouter.
     */
    private static final String host = "appProvider";

    /**
     * 获取toon系统应用列表
     *
     * @param feedId
     * @return
     */
    public Observable<TNPToonAppListOutput> getListToonApp(String feedId) {
        // The feed id travels inside a TNPGetListToonAppInput under the key "inputForm", not as a
        // bare map entry.
        TNPGetListToonAppInput input = new TNPGetListToonAppInput();
        input.setFeedId(feedId);
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("inputForm", input);
        final String path = "/getListToonApp";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        // The value is cast to the expected Observable type. path is final so the anonymous Reject
        // can capture it for the log message.
        Observable<TNPToonAppListOutput> value = (Observable<TNPToonAppListOutput>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
        return filterNull(value);
    }

    /**
     * 获取当前版本默认分身所注册的应用列表接口
     *
     * @param feedId
     * @param comId
     * @param onlyChat
     * @return
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        paramsInput.put("comId", comId);
        paramsInput.put("onlyChat", onlyChat);
        // The "entity" key is sent explicitly with a null value, so the map always holds four
        // keys.
        paramsInput.put("entity", null);
        final String path = "/getRegisteredAppList_2";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        Observable<List<TNPGetListRegisterAppOutput>> value = (Observable<List<TNPGetListRegisterAppOutput>>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
        return filterNull(value);
    }

    /**
     * 获取当前默认分身指定场景下所注册的应用列表接口
     *
     * @param feedId
     * @param faceType
     * @param sceneId
     * @return
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppForScene(String feedId, int faceType, int sceneId) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        paramsInput.put("faceType", faceType);
        paramsInput.put("sceneId", sceneId);
        final String path = "/getRegisteredApps_sync";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        // The provider's value is read as a list of TNPGetRegisteredAppsOutput, a different type
        // from this method's return type; the map step below converts it.
        Observable<List<TNPGetRegisteredAppsOutput>> value =
                (Observable<List<TNPGetRegisteredAppsOutput>>) cPromise.getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path);
                    }
                });
        return filterNull(value).map(new Func1<List<TNPGetRegisteredAppsOutput>, List<TNPGetListRegisterAppOutput>>() {
            @Override
            public List<TNPGetListRegisterAppOutput> call(List<TNPGetRegisteredAppsOutput> tnpGetRegisteredAppsOutputs) {
                // out stays null when the input is null, which is what arrives after filterNull
                // has substituted its single null item. An empty input list gives an empty output
                // list. For example, two input apps produce a two-element list in the same order.
                List<TNPGetListRegisterAppOutput> out = null;
                if (tnpGetRegisteredAppsOutputs != null) {
                    out = new ArrayList<>();
                    for (TNPGetRegisteredAppsOutput output : tnpGetRegisteredAppsOutputs) {
                        TNPGetListRegisterAppOutput registerAppOutput = new TNPGetListRegisterAppOutput();
                        registerAppOutput.setAppId(output.getAppId());
                        // Icon, title and URL go into the sf-prefixed fields, and the remaining
                        // fields copy across under matching names. Any other target fields are
                        // left unset by this mapping.
                        registerAppOutput.setSfIcon(output.getIcon());
                        registerAppOutput.setSfTitle(output.getTitle());
                        registerAppOutput.setSfUrl(output.getUrl());
                        registerAppOutput.setDeleteUrl(output.getDeleteUrl());
                        registerAppOutput.setUpdateUrl(output.getUpdateUrl());
                        registerAppOutput.setFeedId(output.getFeedId());
                        registerAppOutput.setLinkType(output.getLinkType());
                        registerAppOutput.setAppRegisterId(output.getAppRegisterId());
                        registerAppOutput.setRegisterType(output.getRegisterType());
                        out.add(registerAppOutput);
                    }
                }
                return out;
            }
        });
    }

    /**
     * 打开应用展示页面
     *
     * @param activity
     * @param info
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> paramsInput = new HashMap<>();
        // The Activity and OpenAppInfo are handed over by reference inside the map, and call()
        // fires the route without reading a result.
        paramsInput.put("activity", activity);
        paramsInput.put("info", info);
        final String path = "/openAppDisplay";
        AndroidRouter.open(scheme, host, path, paramsInput).call();
    }
    
    /**
     * 获取公司成员所注册的应用列表接口
     *
     * @param tnpInput
     * @return observable
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput tnpInput) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("inputForm", tnpInput);
        final String path = "/getListCompanyStaffRegisteredApp1";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        // getValue is called here without a Reject callback, so printLog is not invoked for this
        // route; filterNull still covers a null value.
        Observable<List<TNPGetListRegisterAppOutput>> value = (Observable<List<TNPGetListRegisterAppOutput>>) cPromise.getValue();
        return filterNull(value);
    }

    /**
     * 打开应用库列表Activity
     *
     * @param activity
     * @param feedId        分身id
     * @param cardFeedId
     * @param comId
     * @param adminAccount  adminAccount
     * @param backTitle     标题
     * @param source
     * @param requestCode   requestCode
     */
    public void openPluginAppLibraryActivity(Activity activity,
                                             String feedId, String cardFeedId, String comId,
                                             String adminAccount, String backTitle,
                                             String source, int requestCode) {
        // Every argument goes into the map under its own parameter name, with requestCode boxed to
        // an Integer; call() reads no result.
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("feedId", feedId);
        paramsInput.put("cardFeedId", cardFeedId);
        paramsInput.put("comId", comId);
        paramsInput.put("comId", comId);
        paramsInput.put("adminAccount", adminAccount);
        paramsInput.put("backTitle", backTitle);
        paramsInput.put("source", source);
        paramsInput.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openPluginAppLibraryActivity", paramsInput).call();

    }

    /**
     * 打开活动应用页面
     *
     * @param activity
     * @param visitFeedId
     * @param beVisitFeedId
     * @param source
     * @param aspectType
     * @param namespace
     * @param uri
     * @param aid
     * @param openActivePage
     * @param requestCode
     */
    public void enterOpenEvent(Activity activity, String visitFeedId, String beVisitFeedId, String source, String aspectType, String namespace, String uri, String aid, String openActivePage, int requestCode) {
        // These are link parameters for the event page: the fixed flag "openActive" set to "1",
        // plus the event id and page. The Serializable cast holds because HashMap implements
        // Serializable.
        Map<String, String> linkId = new HashMap<>();
        linkId.put("openActive", "1");
        linkId.put("aid", aid);
        linkId.put("openActivePage", openActivePage);
        // The constructor receives the visitor and visited feed ids, source, namespace, uri, the
        // link map and the request code; aspect, appId, url and visitType are then set directly on
        // the public fields.
        OpenAppInfo info = new OpenAppInfo(visitFeedId, beVisitFeedId, source, namespace, uri, (Serializable) linkId, "", true, requestCode);
        info.aspect = aspectType;
        info.appId = "716";
        // The URL is not supplied by the caller; it is resolved through IPGroupMgr from a fixed
        // domain.
        info.url = IPGroupMgr.getInstance().getIPByDomain("activities.toon.mobi");
        info.visitType = 1;

        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("info", info);
        // This uses the same path and map keys as openAppDisplay, so the event page is shown
        // through the ordinary app display route.
        AndroidRouter.open(scheme, host, "/openAppDisplay", paramsInput).call();
    }
}
