package com.syvero.toon.business.company.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.bean.AddedAppListSetting;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 应用相关接口调用
 */
public class AppRouter extends BaseRouter {

    public final String HOST = "appProvider";

    /**
     * 添加默认应用
     *
     * @param feedId
     * @param adminFeedId
     * @param adminEntity
     * @return
     */
    public Observable<Object> addDefaultAppForOrg(String feedId, String adminFeedId, OrgAdminEntity adminEntity) {
        TNPGetListToonAppInput inputForm = new TNPGetListToonAppInput();
        inputForm.setFeedId(feedId);
        // The provider reads feedId, comId and entity from this map, and adminFeedId is sent under
        // the key comId.
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("feedId", feedId);
        inputBean.put("comId", adminFeedId);
        inputBean.put("entity", adminEntity);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/addDefaultAppForOrg", inputBean);
        // getValue hands back the route's result synchronously; the Reject here only logs the
        // failed route.
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/addDefaultAppForOrg");
            }
        });
        // Anything other than an Observable, including null, makes the method return null, so
        // callers must check before subscribing.
        if (value != null && value instanceof Observable) {
            return ((Observable<Object>) promise.getValue()).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    /**
     * 通过cardFeedid添加联系人应用
     *
     * @param contactFeedId
     */
    public Observable<Object> addStaffDefaultApp(String contactFeedId) {
        TNPGetListToonAppInput inputForm = new TNPGetListToonAppInput();
        inputForm.setFeedId(contactFeedId);
        Map<String, Object> inputBean = new HashMap<>();
        // Only the contact's feed id goes to the provider; as in addDefaultAppForOrg, a missing or
        // non-Observable result returns null.
        inputBean.put("feedId", contactFeedId);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/addDefaultAppForStaff", inputBean);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/addDefaultAppForStaff");
            }
        });
        if (value != null && value instanceof Observable) {
            return ((Observable<Object>) promise.getValue()).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    /**
     * 获取应用推荐列表
     *
     * @param deployType 应用场景
     * @param listener
     */
    public void getRecommendListApp(String deployType, ToonModelListener<List<TNPGetAppInfoOutput>> listener) {
        // The listener goes to the provider in the map under modelListener; the route is fired
        // with call and nothing is returned, so any result can only arrive through that listener.
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("deploymentType", deployType);
        inputBean.put("modelListener", listener);
        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/getRecommendListApp", inputBean);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getRecommendListApp");
            }
        });
    }

    /**
     * 取联系人的已经添加的应用
     *
     * @param contactId
     * @param contactUserId
     */
    public void getListCompanyStaffRegisteredApp(String contactId, String contactUserId, Action1<List<TNPGetListRegisterAppOutput>> result,
                                                 Action1<Throwable> failed, Action0 complete) {
        final String HOST = "appProvider";
        TNPListStaffRegisterAppInput inputForm = new TNPListStaffRegisterAppInput();
        inputForm.setStaffFeedId(contactId);
        inputForm.setCompanyId(contactUserId);
        // Requests page 1 with a page size of Integer.MAX_VALUE, sent as the string "2147483647",
        // so the whole list is asked for in one page.
        inputForm.setPageNum("1");
        inputForm.setPageSize("" + Integer.MAX_VALUE);
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("inputForm", inputForm);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/getListCompanyStaffRegisteredApp1", mapping);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getListCompanyStaffRegisteredApp1");
            }
        });
        // With an Observable, the three callbacks are subscribed on the main thread and the
        // Subscription is not kept, so the caller cannot cancel it; otherwise only failed runs,
        // with an RxError carrying "Router Access Failed!", and neither result nor complete is
        // called.
        if (value != null && value instanceof Observable) {
            ((Observable) value).observeOn(AndroidSchedulers.mainThread()).subscribe(result, failed, complete);
        } else {
            failed.call(RxError.create(1, -1, "Router Access Failed!"));
        }
    }

    /**
     * Sends the same request as the callback overload, but returns the main-thread Observable for
     * the caller to subscribe to, or null when the route yields none.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(String contactId, String contactUserId) {
        final String HOST = "appProvider";
        TNPListStaffRegisterAppInput inputForm = new TNPListStaffRegisterAppInput();
        inputForm.setStaffFeedId(contactId);
        inputForm.setCompanyId(contactUserId);
        inputForm.setPageNum("1");
        inputForm.setPageSize("" + Integer.MAX_VALUE);
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("inputForm", inputForm);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/getListCompanyStaffRegisteredApp1", mapping);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getListCompanyStaffRegisteredApp1");
            }
        });
        if (value != null && value instanceof Observable) {
            return ((Observable<List<TNPGetListRegisterAppOutput>>) promise.getValue()).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    /**
     * 获取已注册应用
     *
     * @param feedId
     * @param entity
     * @return
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, OrgAdminEntity entity) {
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("feedId", feedId);
        // comId is the entity's comId turned into a string, or null when no entity is given; the
        // entity itself is also passed, and onlyChat is fixed at 0.
        inputBean.put("comId", (entity == null ? null : entity.getComId() + ""));
        inputBean.put("onlyChat", 0);
        inputBean.put("entity", entity);
        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/getRegisteredAppList_2", inputBean);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getRegisteredAppList_2");
            }
        });
        if (value != null && value instanceof Observable) {
            return ((Observable<List<TNPGetListRegisterAppOutput>>) value).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    /**
     * 根据appAddBean打开app
     *
     * @param c
     * @param appAddBean 组织应用或者好友应用
     * @param currentApp 当前选中的应用
     */
    public void openAppDisplay(Activity c, AddedAppListSetting appAddBean, TNPGetListRegisterAppOutput currentApp) {
        // Both arguments are dereferenced without checks and must be non-null. Feed ids and source
        // come from appAddBean and the rest from currentApp; backTitle is empty, aspect is "3",
        // isAddApp is false and the start code is 1112.
        openAppDisplay(c, currentApp, appAddBean.getFeedId(), appAddBean.getCardFeedId(), appAddBean.getSource(), currentApp.getAppNamespace(),
                currentApp.getUpdateUrl(), currentApp, "", currentApp.getVisitType(), currentApp.getRegisterType(),
                true, "3", currentApp.getAppId() + "", false, currentApp.getCompanyId(), 1112);
    }

    /**
     * 根据输入的bean打开toon应用
     *
     * @param c
     * @param entity
     * @param currentApp
     */
    public void openAppDisplay(Activity c, OrgAdminEntity entity, TNPGetAppInfoOutput currentApp) {
        // Nothing happens at all when either argument is null.
        if (entity != null && currentApp != null) {
            String url = currentApp.getAppUrl();
            boolean isAddApp = false;
            String appId = currentApp.getAppId() + "";
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appId)) {
                if (url.contains("?")) {
                    url += "&key=";
                } else {
                    url += "?key=";
                }
                // The key value is EncryptUtil.encode applied to getMD5Str of the app id and to
                // the org feed id joined by a comma to the current time in milliseconds.
                url += EncryptUtil.encode(EncryptUtil.getMD5Str(appId), entity.getOrgFeedId() + "," + System.currentTimeMillis());
                // isAddApp is true only when a key was appended to the url.
                isAddApp = true;
            }
            // The org feed id fills both feedId and beVisitedFeedId; source is "2", registerType
            // is 1, aspect is "3", companyId is empty and backTitle is null.
            openAppDisplay(c, currentApp, entity.getOrgFeedId(), entity.getOrgFeedId(), String.valueOf(2), currentApp.getAppNamespace(),
                    url, currentApp, null, currentApp.getVisitType(), 1,
                    true, String.valueOf(3), appId, isAddApp, "", 1112);
        }
    }

    /**
     * 狭义的打开应用界面
     *
     * @param c
     * @param feedId
     * @param source
     * @param appNamespace
     * @param url
     */
    public void openAppDisplay(Activity c, Object currentApp, String feedId, String beVisitedFeedId, String source, String appNamespace, String url, Serializable visitCard,
                               String backTitle, int visitType, int registerType, boolean isCommonAppOpenType, String aspect, String appId, boolean isAddApp, String companyId, int startCode) {
        // The constructor takes the core display fields; appId, aspect, isAddApp and companyId are
        // set on public fields afterwards.
        OpenAppInfo appInfo = new OpenAppInfo(feedId, beVisitedFeedId, source, appNamespace, url, visitCard, backTitle, visitType, registerType, isCommonAppOpenType, startCode);
        appInfo.appId = appId;
        appInfo.aspect = aspect;
        appInfo.isAddApp = isAddApp;
        appInfo.companyId = companyId;
        // currentApp travels as a plain Object inside the custom mapping under
        // openAppExtraCustomInfo; this is how the other two overloads pass their
        // TNPGetListRegisterAppOutput or TNPGetAppInfoOutput along.
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("openAppExtraCustomInfo", currentApp);
        appInfo.setCustomMapping(inputBean);
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("activity", c);
        mapping.put("info", appInfo);
        // Fired with call, so the provider opens the screen and nothing comes back here; a failure
        // is only logged.
        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/openAppDisplay", mapping);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openAppDisplay");
            }
        });
    }

    /**
     * 打开应用库界面
     *
     * @param c
     * @param appAddBean
     */
    public void openPluginAppLibraryActivity(Activity c, AddedAppListSetting appAddBean) {
        // appAddBean must be non-null. comId is turned into a string with + "", backTitle is empty
        // and the request code is 1112.
        openPluginAppLibraryActivity(c, appAddBean.getFeedId(), appAddBean.getCardFeedId(), appAddBean.getComId() + "", appAddBean.getAdminAccount(), "", appAddBean.getSource(), 1112);
    }


    /**
     * 打开应用库
     *
     * @param c
     * @param feedId
     * @param cardFeedId
     * @param comFeedId
     * @param entity      管理员账号
     * @param adminPlugin 返回标题
     * @param source
     */
    public void openPluginAppLibraryActivity(Activity c, String feedId, String cardFeedId, String comFeedId, String entity, String adminPlugin, String source, int INTO_APP_LIBRARY_REQUESTCODE) {
        // Map keys differ from the parameter names: comFeedId is sent as comId, entity as
        // adminAccount and adminPlugin as backTitle.
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("activity", c);
        inputBean.put("feedId", feedId);
        inputBean.put("cardFeedId", cardFeedId);
        inputBean.put("comId", comFeedId);
        inputBean.put("adminAccount", entity);
        inputBean.put("backTitle", adminPlugin);
        inputBean.put("source", source);
        inputBean.put("requestCode", INTO_APP_LIBRARY_REQUESTCODE);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/openPluginAppLibraryActivity", inputBean);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openPluginAppLibraryActivity");
            }
        });
    }

    /**
     * 删除应用通过appMemeberId删除应用
     *
     * @param appMemberId
     * @param appId
     * @param entity
     * @param modelListener
     */
    public void deleteApp(String appMemberId, String appId, OrgAdminEntity entity, String contactCardId, String userId, ToonModelListener modelListener) {
        // Parameter names differ from the form fields: appMemberId fills appRegisterId,
        // contactCardId fills feedId and userId fills companyId.
        TNPDeleteRegisterAppInput inputForm = new TNPDeleteRegisterAppInput();
        inputForm.setAppRegisterId(appMemberId);
        inputForm.setAppId(appId);
        inputForm.setFeedId(contactCardId);
        inputForm.setCompanyId(userId);
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("inputForm", inputForm);
        inputBean.put("entity", entity);
        // The outcome of the deletion can only reach the caller through modelListener, since the
        // route is fired with call and nothing is returned.
        inputBean.put("modelListener", modelListener);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/deleteApp", inputBean);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/deleteApp");
            }
        });
    }

    /**
     * 打开更多推荐应用
     *
     * @param c
     * @param apps
     * @param roleType
     */
    public void openMoreRecommendApps(Activity c, List<TNPGetAppInfoOutput> apps, int roleType) {
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("activity", c);
        inputBean.put("apps", apps);
        // source is always "2", and roleType is sent as a string, e.g. 3 becomes "3".
        inputBean.put("source", "2");
        inputBean.put("rangeOfApp", String.valueOf(roleType));
        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/openMoreRecommendApps", inputBean);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openMoreRecommendApps");
            }
        });
    }

    /**
     * 取列表到号应用的api调用
     *
     * @param param
     * @return
     */
    public Observable<TNPToonAppListOutput> getListToonApp(String param) {
        TNPGetListToonAppInput inputForm = new TNPGetListToonAppInput();
        // The single parameter is used as the form's feed id.
        inputForm.setFeedId(param);
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("inputForm", inputForm);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/getListToonApp", inputBean);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getListToonApp");
            }
        });
        // Only null is tested here before the value is cast and moved to the main thread.
        if (value != null) {
            return ((Observable<TNPToonAppListOutput>) value).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    /**
     * 打开推荐应用添加界面
     *
     * @param c
     * @param eFeedId
     * @param icon
     * @param name
     * @param open
     * @param feedId
     */
    public void openAddRecommendApp(Activity c, String eFeedId, String icon, String name, String open, String feedId) {
        TNPUpdateToonAppInput addAppBean = new TNPUpdateToonAppInput();
        // eFeedId is stored as the bean's app id; the bean is sent under appBean with requestCode
        // 0.
        addAppBean.setAppId(eFeedId);
        addAppBean.setAppIcon(icon);
        addAppBean.setAppName(name);
        addAppBean.setAppOpen(open);

        HashMap<String, Object> in = new HashMap<>();
        in.put("activity", c);
        in.put("feedId", feedId);
        in.put("appBean", addAppBean);
        in.put("requestCode", 0);
        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/openAddRecommendApp", in);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openAddRecommendApp");
            }
        });
    }

    /**
     * 通过ID删除一个到号应用
     *
     * @param object
     * @param result
     * @param failed
     * @param complete
     */
    public Subscription deleteToonAppById(TNPRemoveToonAppByIdInput object, Action1 result, Action1<Throwable> failed, Action0 complete) {
        Map<String, Object> inputBean = new HashMap<>();
        inputBean.put("inputForm", object);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/deleteToonAppById", inputBean);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/deleteToonAppById");
            }
        });
        // Returns the Subscription so the caller can cancel it; when the route yields no
        // Observable, null is returned and none of the three callbacks run.
        if (value != null && value instanceof Observable) {
            return ((Observable<String>) value).observeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result, failed, complete);
        } else {
            return null;
        }
    }
}
