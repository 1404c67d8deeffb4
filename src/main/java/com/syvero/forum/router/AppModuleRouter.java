/*
 * Forwards app-center operations from the forum module to the provider at host appProvider through
 * AndroidRouter. Every method follows one pattern. It packs its arguments into a HashMap under
 * fixed key names and opens scheme, host and its path constant. It then either runs the route with
 * call() or reads the result with getValue(Reject) and casts it to the declared Observable type.
 * Query and update methods return the provider's Observable for the caller to subscribe to. The
 * open methods return nothing and pass the given Activity on to the provider. The class keeps no
 * mutable state, and its only fields are fixed route strings.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Des:APP模块服务实现
 */
public class AppModuleRouter extends BaseForumModuleRouter {
    public final String scheme = "toon";//（固定）注意协议名现在固定为"toon"，否则无效！
    public final String host = "appProvider";//（固定）在此为各模块定义路由的host,需要打开的URL--> scheme+"://"+host+path

    /**
     * 根据类型和小组id 增加默认的app应用
     */
    private final String path_addDefaultApp = "/addDefaultAppForGroup";

    /**
     * 根据FeedId删除推荐应用
     */
    private final String path_deleteRecommendByFeedId = "/deleteRecommendByFeedId";

    /**
     * 应用中心中根据FeedId删除已开通的应用
     */
    private final String path_deleteToonAppByFeedId = "/deleteToonAppByFeedId";

    /**
     * 获取Card的APP列表
     */
    private final String path_getListToonApp = "/getListToonApp";

    /**
     * 通过FeedId，查看我的APP列表数据
     */
    private final String path_getRegisteredAppList = "/getRegisteredAppList_2";

    /**
     * 开通应用--打开推荐应用
     */
    private final String path_openAddRecommendApp = "/openAddRecommendApp";

    /**
     * 根据Id删除已开通的普通应用
     */
    private final String path_deleteToonAppById = "/deleteToonAppById";

    /**
     * 打开应用中心
     */
    private final String path_openPluginAppLibraryActivity = "/openPluginAppLibraryActivity";

    /**
     * 打开一个重定向的应用
     */
    private final String path_openAppDisplay = "/openAppDisplay";

    /**
     * 取消已开通应用
     */
    private final String path_deleteRegisteredApp = "/deleteRegisteredApp";

    /**
     * 开通一个应用
     */
    private final String path_addRegisteredApp = "/addRegisteredApp";

    /**
     * 开通应用列表
     */
    private final String path_addRegisteredAppList = "/addRegisteredAppList";

    /**
     * 根据类型和小组id 增加默认的app应用
     */
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        // The key names are the contract with the provider behind each path, which looks values up
        // by these strings. A key renamed here but not there no longer matches.
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);

        // The cast checks only that the value is an Observable, so a wrong element type shows up
        // as a ClassCastException when items are consumed, not here. No filterNull is applied, so
        // a null from the router reaches the caller as is.
        Observable<Integer> observable = (Observable<Integer>) AndroidRouter.open(scheme, host, path_addDefaultApp, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {

                        printLog(AppModuleRouter.class.getSimpleName(), "toon", "appProvider", "/addDefaultAppForGroup");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 根据FeedId删除推荐应用
     */
    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput fromBean) {
        Map<String, Object> params = new HashMap<>();
        // The whole input bean travels as one object under inputForm, the key shared by every
        // single-bean method below.
        params.put("inputForm", fromBean);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host, path_deleteRecommendByFeedId, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(AppModuleRouter.class.getSimpleName(), "toon", "appProvider", "/deleteRecommendByFeedId");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 应用中心中根据FeedId删除已开通的应用
     */
    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput inputForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host, path_deleteToonAppByFeedId, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(AppModuleRouter.class.getSimpleName(), "toon", "appProvider", "/deleteToonAppByFeedId");
                    }
                }
                );
        return observable;
    }

    /**
     * 获取Card的APP列表
     */
    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput inputForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        // The result is the provider's Observable for the card's app list, and the caller
        // subscribes to receive it.
        Observable<TNPToonAppListOutput> observable = (Observable<TNPToonAppListOutput>) AndroidRouter.open(scheme, host, path_getListToonApp, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(AppModuleRouter.class.getSimpleName(), "toon", "appProvider", "/getListToonApp");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 通过FeedId，查看我的APP列表数据
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
        // onlyChat is boxed to Integer. All four keys are always put, even when a value is null,
        // because HashMap accepts null values.
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("comId", comId);
        params.put("onlyChat", onlyChat);
        params.put("entity", entity);

        Observable<List<TNPGetListRegisterAppOutput>> observable = (Observable<List<TNPGetListRegisterAppOutput>>) AndroidRouter.open(scheme, host, path_getRegisteredAppList, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(AppModuleRouter.class.getSimpleName(), "toon", "appProvider", "/getRegisteredAppList_2");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 开通应用--打开推荐应用
     */
    public void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput appBean, int requestCode) {
        // activity and appBean are stored as plain map values, and requestCode is boxed to
        // Integer.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("requestCode", requestCode);
        params.put("appBean", appBean);

        // call() runs the route without a Reject, so a failed open is not logged by this class and
        // nothing comes back to the caller.
        AndroidRouter.open(scheme, host, path_openAddRecommendApp, params).call();
    }

    ;

    /**
     * 根据Id删除已开通的普通应用
     */
    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput inputForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host, path_deleteToonAppById, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(AppModuleRouter.class.getSimpleName(), "toon", "appProvider", "/deleteToonAppById");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 打开应用中心
     */
    public void openPluginAppLibraryActivity(Activity activity, String feedId,String cardFeedId, String comId, String adminAccount, String backTitle, String source, int requestCode) {
        // Six String arguments sit side by side, so swapping two at a call site compiles and
        // silently puts each value under the wrong key.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("cardFeedId", cardFeedId);
        params.put("comId", comId);
        params.put("adminAccount", adminAccount);
        params.put("backTitle", backTitle);
        params.put("source", source);
        params.put("requestCode", requestCode);

        // As in openAddRecommendApp, the route runs with call() and no Reject.
        AndroidRouter.open(scheme, host, path_openPluginAppLibraryActivity, params).call();
    }

    /**
     * 打开一个重定向的应用
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The OpenAppInfo object goes through whole under key info.
        params.put("info", info);

        AndroidRouter.open(scheme, host, path_openAppDisplay, params).call();
    }

    ;

    /**
     * 取消已开通应用
     */
    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open(scheme, host, path_deleteRegisteredApp, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(ForumFeedModuleRouter.class.getSimpleName(), "toon", "appProvider", "/deleteRegisteredApp");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 开通一个应用
     */
    public Observable<TNPAddRegisterAppOutput> addRegisteredApp(TNPRegisterAppInput inputForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        // The result is a single TNPAddRegisterAppOutput, while addRegisteredAppList below returns
        // a List of the same type for a batch input.
        Observable<TNPAddRegisterAppOutput> observable = (Observable<TNPAddRegisterAppOutput>) AndroidRouter.open(scheme, host, path_addRegisteredApp, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(ForumFeedModuleRouter.class.getSimpleName(), "toon", "appProvider", "/addRegisteredApp");
                    }
                }
                );
        return observable;
    }

    ;

    /**
     * 开通应用列表
     */
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList inputForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        // The batch input is TNPAddRegisteredAppList from this module's bean package, passed under
        // the same inputForm key.
        Observable<List<TNPAddRegisterAppOutput>> observable = (Observable<List<TNPAddRegisterAppOutput>>) AndroidRouter.open(scheme, host, path_addRegisteredAppList, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog(ForumFeedModuleRouter.class.getSimpleName(), "toon", "appProvider", "/addRegisteredAppList");
                    }
                }
                );
        return observable;
    }

    ;

}
