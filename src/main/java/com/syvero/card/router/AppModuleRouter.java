/*
 * Wraps cross-module calls to the app and link providers behind typed methods. Each method packs
 * its arguments into a string-keyed map and opens a route under the toon scheme through
 * AndroidRouter. Methods with a result use getValue, cast it to the expected Observable and pass
 * it through filterNull; the others fire the route with call. Each Reject hands scheme, host and
 * path to printLog. getActivityList is the only method that returns the raw CPromise, with no
 * Reject attached.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Router for AppModule
 */
public class AppModuleRouter extends BaseModuleRouter {

    /**
     * Every route here uses this scheme. The app host serves the app routes, and the link host
     * serves openLinkManage, openNewLink and openEditLink.
     */
    private final String scheme = "toon";
    private final String host_app = "appProvider";
    private final String host_link = "linkProvider";


    /**
     * 为个人名片添加默认应用
     *
     * @param cardFeedId
     * @return
     */
    public Observable<Integer> addDefaultApp(final String cardFeedId) {
        // Arguments reach the provider only as entries of this map, so the key strings, not the
        // parameter names, are what the route sees. HashMap also keeps a null cardFeedId as an
        // entry.
        final Map<String, Object> params = new HashMap<>();
        params.put("feedId", cardFeedId);

        // The cast is unchecked. Because generics are erased, a provider Observable of another
        // element type is not caught here and only fails where an item is used. A non-Observable
        // value fails right at the cast.
        Observable<Integer> observable = (Observable<Integer>) AndroidRouter.open(scheme, host_app, "/addDefaultAppForPersonCard", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/addDefaultAppForPersonCard");
                    }
                });
        // A null router result becomes an Observable that emits one null and then completes.
        observable = filterNull(observable);
        return observable;
    }

    /**
     * 从服务器删除应用
     *
     * @return
     */
    public Observable<Object> deleteRecommendByFeedId(final TNPRemoveRecommendByFeedIdInput inputForm) {
        // Same getValue, cast and filterNull pattern as addDefaultApp; the whole input form goes
        // as one map entry under inputForm.
        final Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host_app, "/deleteRecommendByFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/deleteRecommendByFeedId");
                    }
                });
        // Subscribers see either the provider's items or, when getValue gives null, a single null
        // item, so onNext must accept null.
        observable = filterNull(observable);
        return observable;

    }

    /**
     * 删除feed所关联的应用
     *
     * @return
     */
    public Observable<Object> deleteToonAppByFeedId(final TNPRemoveToonAppByFeedIdInput inputForm) {
        // Same shape as deleteRecommendByFeedId; only the route path and input type differ.
        final Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host_app, "/deleteToonAppByFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/deleteToonAppByFeedId");
                    }
                });
        observable = filterNull(observable);
        return observable;

    }

    /**
     * 获取feed下注册的应用（新的接口）
     *
     * @return
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId,
                                                                              String subjectId,
                                                                              int onlyChat) {
        // subjectId is sent under the key comId, and onlyChat is boxed to Integer because the map
        // holds Object values.
        final Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("comId", subjectId);
        params.put("onlyChat", onlyChat);

        // The value is handed back as the provider gives it. getRegisteredAppForScene instead
        // converts its result into this same element type.
        Observable<List<TNPGetListRegisterAppOutput>> observable = (Observable<List<TNPGetListRegisterAppOutput>>) AndroidRouter.open(scheme, host_app, "/getRegisteredAppList_2", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/getRegisteredAppList_2");
                    }
                });
        observable = filterNull(observable);
        return observable;
    }

    /**
     * 获取场景下注册的应用，并转换为列表输出格式
     *
     * @param feedId
     * @param faceType
     * @param sceneId  功能场景
     * @return
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppForScene(String feedId, int faceType, int sceneId) {
        // faceType and sceneId are boxed to Integer in the map.
        final Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("faceType", faceType);
        params.put("sceneId", sceneId);

        // This route yields the registered-apps form. The form is converted below into the
        // list-output form, so callers of both list methods get the same element type.
        Observable<List<TNPGetRegisteredAppsOutput>> source = (Observable<List<TNPGetRegisteredAppsOutput>>) AndroidRouter.open(scheme, host_app, "/getRegisteredApps_sync", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/getRegisteredAppList_2");
                    }
                });
        // filterNull runs before map. A null from getValue therefore becomes a single null list,
        // which reaches the mapper and comes out as null.
        Observable<List<TNPGetListRegisterAppOutput>> observable = filterNull(source).map(new Func1<List<TNPGetRegisteredAppsOutput>, List<TNPGetListRegisterAppOutput>>() {
            @Override
            public List<TNPGetListRegisterAppOutput> call(List<TNPGetRegisteredAppsOutput> tnpGetRegisteredAppsOutputs) {
                // A null input list stays null rather than becoming empty; an empty input gives an
                // empty ArrayList.
                List<TNPGetListRegisterAppOutput> appListOutPutList = null;
                if (tnpGetRegisteredAppsOutputs != null) {
                    appListOutPutList = new ArrayList<>();
                    // Each source app becomes one output entry, in the same order. Its one icon,
                    // title and url fill all four prefixed sets (Sf, Ff, Af, Console). For
                    // example, an app with icon a.png, title Map and url u gives every set a.png,
                    // Map and u.
                    for (TNPGetRegisteredAppsOutput appsOutput : tnpGetRegisteredAppsOutputs) {
                        TNPGetListRegisterAppOutput registerAppOutput = new TNPGetListRegisterAppOutput();
                        registerAppOutput.setAppId(appsOutput.getAppId());

                        registerAppOutput.setSfIcon(appsOutput.getIcon());
                        registerAppOutput.setSfTitle(appsOutput.getTitle());
                        registerAppOutput.setSfUrl(appsOutput.getUrl());

                        registerAppOutput.setFfIcon(appsOutput.getIcon());
                        registerAppOutput.setFfTitle(appsOutput.getTitle());
                        registerAppOutput.setFfUrl(appsOutput.getUrl());

                        registerAppOutput.setAfIcon(appsOutput.getIcon());
                        registerAppOutput.setAfTitle(appsOutput.getTitle());
                        registerAppOutput.setAfUrl(appsOutput.getUrl());

                        registerAppOutput.setConsoleIcon(appsOutput.getIcon());
                        registerAppOutput.setConsoleTitle(appsOutput.getTitle());
                        registerAppOutput.setConsoleUrl(appsOutput.getUrl());

                        // The remaining fields copy across one to one.
                        registerAppOutput.setDeleteUrl(appsOutput.getDeleteUrl());
                        registerAppOutput.setUpdateUrl(appsOutput.getUpdateUrl());
                        registerAppOutput.setFeedId(appsOutput.getFeedId());
                        registerAppOutput.setLinkType(appsOutput.getLinkType());
                        registerAppOutput.setAppRegisterId(appsOutput.getAppRegisterId());
                        registerAppOutput.setRegisterType(appsOutput.getRegisterType());
                        registerAppOutput.setPubStatus(appsOutput.getPubStatus());
                        appListOutPutList.add(registerAppOutput);
                    }
                }
                return appListOutPutList;
            }
        });
        return observable;
    }

    /**
     * Opens the add-recommended-app route on the app host, with inputForm under the key appBean.
     * Nothing is returned, and a route failure is only logged.
     */
    public void openAddRecommendApp(Activity activity,
                                    String feedId,
                                    TNPUpdateToonAppInput inputForm,
                                    int requestCode) {
        final Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("requestCode", requestCode);
        params.put("appBean", inputForm);

        AndroidRouter.open(scheme, host_app, "/openAddRecommendApp", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/openAddRecommendApp");
                    }
                });
    }


    /**
     * 删除应用
     *
     * @param inputForm
     */
    public void deleteApp(TNPDeleteRegisterAppInput inputForm, final ToonModelListener<Object> listener) {
        // The listener travels inside the map under modelListener, so any delete result reaches
        // the caller through it rather than a return value. If the route fails, only the log line
        // is written; nothing here calls the listener.
        final Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);
        params.put("modelListener", listener);
        AndroidRouter.open(scheme, host_app, "/deleteApp", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/deleteApp");
                    }
                });
    }

    /**
     * 删除内置应用
     *
     * @param inputForm
     * @return
     */
    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput inputForm) {
        // Same getValue, cast and filterNull pattern as the other delete methods, on the
        // deleteToonAppById route.
        final Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host_app, "/deleteToonAppById", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/deleteToonAppById");
                    }
                });
        observable = filterNull(observable);
        return observable;

    }

    /**
     * 进入应用库
     *
     * @param activity
     * @param feedId
     * @param cardFeedId
     * @param source
     * @param requestCode
     */
    public void enterPluginAppLibraryActivity(Activity activity,
                                              String feedId, String cardFeedId, String source,
                                              int requestCode) {
        // feedId and cardFeedId go as separate keys; source and requestCode pass through
        // unchanged.
        final Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("cardFeedId", cardFeedId);
        params.put("source", source);
        params.put("requestCode", requestCode);

        AndroidRouter.open(scheme, host_app, "/openPluginAppLibraryActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/openPluginAppLibraryActivity");
                    }
                });
    }


    /**
     * Hands the activity and OpenAppInfo to the app host; nothing is returned, and failures are
     * only logged.
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        final Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);

        AndroidRouter.open(scheme, host_app, "/openAppDisplay", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/openAppDisplay");
                    }
                });
    }

    /**
     * Goes to the link host. This route receives resultCode under that key, while openNewLink and
     * openEditLink send requestCode.
     */
    public void openLinkManage(Activity activity,
                               String cardFeedId,
                               int useScope,
                               TNPGetListRegisterAppOutput tnpPluginInstance,
                               int resultCode,
                               String backTitle) {
        final Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("cardFeedId", cardFeedId);
        params.put("useScope", useScope);
        params.put("tnpPluginInstance", tnpPluginInstance);
        params.put("resultCode", resultCode);
        params.put("backTitle", backTitle);

        AndroidRouter.open(scheme, host_link, "/openLinkManage", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_link, "/openLinkManage");
                    }
                });
    }


    /**
     * cardFeedId goes under feedId and sourceChatFeedId under source, so the map keys differ from
     * the parameter names.
     */
    public void openNewLink(Activity activity,
                            String cardFeedId,
                            String sourceChatFeedId,
                            int useScope,
                            int requestCode) {
        final Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", cardFeedId);
        params.put("source", sourceChatFeedId);
        params.put("useScope", useScope);
        params.put("requestCode", requestCode);

        AndroidRouter.open(scheme, host_link, "/openNewLink", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_link, "/openNewLink");
                    }
                });
    }

    /**
     * useScope is sent under the key userScope here, while openNewLink and openLinkManage use
     * useScope. The plugin instance goes under pi. Keep each key as it is, since the map entries
     * are all the route receives.
     */
    public void openEditLink(Activity activity,
                             String cardFeedId,
                             int requestCode,
                             int useScope,
                             boolean isAdd,
                             TNPGetListRegisterAppOutput tnpPluginInstance) {
        final Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", cardFeedId);
        params.put("requestCode", requestCode);
        params.put("userScope", useScope);
        params.put("isAdd", isAdd);
        params.put("pi", tnpPluginInstance);

        AndroidRouter.open(scheme, host_link, "/openEditLink", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_link, "/openEditLink");
                    }
                });
    }


    /**
     * This method returns the CPromise itself with no Reject attached, so the caller chooses call
     * or getValue and handles failure. status, needHtml and sence go under fid, mark and frame.
     */
    public CPromise getActivityList(String status, String needHtml, String sence) {

        final Map<String, Object> params = new HashMap<>();
        params.put("fid", status);
        params.put("mark", needHtml);
        params.put("frame", sence);
        return AndroidRouter.open(scheme, host_app, "/getActivityList", params);
    }

}
