package syvero.com.app.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.app.R;
import syvero.com.app.appManager.App.InsideApp;
import syvero.com.app.appManager.App.RemoteApp;
import syvero.com.app.appManager.App.StreamApp;
import syvero.com.app.appManager.bean.ICallbackLoadUrl;
import syvero.com.app.appManager.bean.TNPInfoOpenAppInput;
import syvero.com.app.appManager.bean.TNPInfoOpenAppOutput;
import syvero.com.app.appManager.service.AppMgrModel;
import syvero.com.app.appManager.utils.ApiUtils;
import syvero.com.app.appManager.utils.FileHelper;
import syvero.com.app.appManager.utils.LogUtils;
import syvero.com.app.appManager.utils.SystemUtils;
import syvero.com.app.appManager.utils.TNBUiUtils;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.configs.AppConfigs;
import syvero.com.app.model.AppModel;
import syvero.com.app.router.AppModuleRouter;
import syvero.com.app.util.AppUtils;
import syvero.com.app.view.AddRecommendActivity;
import syvero.com.app.view.AppRecommendActivity;
import syvero.com.app.view.PluginAppLibraryActivity;

/**
 * 打开应用
 */
public class OpenAppAssist {
    private static final String TAG = OpenAppAssist.class.getSimpleName();

    /**
     * 常量声明
     */
    private static final String TOON_FLAG = "toon";
    /**
     * Checked as a plain substring before isSpecialCodeType parses the appId query parameter, so
     * URLs without it skip the parse.
     */
    private static final String URL_CONTAIN_APPID_FLAG = "appId=";
    private static final String URL_CONTAIN_APPID_KEY = "appId";
    private static final String URL_QUESTIONMARK_FLAG = "?";
    private static final String URL_CONNECTION_FLAG = "&";
    private static final String URL_EQUALSIGN_FLAG = "=";
    /**
     * Does two jobs: in generateText an aspect equal to this value maps to frame "sf", and
     * openAppShow passes it as an argument to the usage log.
     */
    private static final String FUNCTION_TYPE = "3";

    /**
     * These public keys are read from the custom mapping by openCommonUrl, so callers fill the
     * mapping under these names to open a link as a common web page.
     */
    public static final String OPEN_COMMONWEB_ATMWAP = "openCommonWebAtMwap";
    public static final String OPEN_COMMONWEB_CARD_FEEDID = "cardFeedId";
    public static final String OPEN_COMMONWEB_TITLE = "title";
    public static final String OPEN_COMMONWEB_BACKLEFT = "backLeft";
    public static final String OPEN_COMMONWEB_ISHIDECLOSE = "is_hide_close";
    public static final String OPEN_COMMONWEB_ISHIDESHARE = "is_hide_share";


    private final static String OPEN_APP_ERROR_INFO = "get app info failure!";
    /**
     * Callers put a registration output object under this key; getRegisterId reads its register id
     * from it for the server request.
     */
    private static final String OPENAPP_EXTRA_CUSTOMINFO = "openAppExtraCustomInfo";

    /**
     * Sent as the register id when the mapping holds no registration object.
     */
    private static final long DEFAULT_REGISTER_ID = 0;
    /**
     * Sent as the app version when no cached open-info file exists, so any positive version from
     * the server counts as an update.
     */
    private static final long INIT_APP_VERSION = 0;

    /**
     * 打开应用展示页
     *
     * @param activity
     * @param info
     */
    public void openAppDisplay(final Activity activity, final OpenAppInfo info) {
        // A null info or activity opens nothing and shows no error.
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Only when the url and appId are both present, the engine check passes and the appId is
        // in the inline set does the request skip URL rewriting and open straight in the engine.
        if (!TextUtils.isEmpty(info.url) && AppUtils.isToongine(info) && !TextUtils.isEmpty(info.appId) && InsideApp.sInlineAPPIDSet.contains(info.appId)) {
            //url、appId不为空，且是toongine内置app
            openAppAtToongine(activity, info);
        } else {
            // Runs before the router check so that a rewritten groupChat URL already carries the
            // current feedId when it is routed.
            handleUrlForToon(info);


            // toon协议的路由地址
            if (!TextUtils.isEmpty(info.url) && info.url.startsWith(TOON_FLAG)
                    && AppModuleRouter.isUriRouterEngine(activity, info.url)) {
                // toon-scheme URLs go to the router engine only when AppModuleRouter recognizes
                // them; other toon URLs fall through to the registerType branches.
                AppModuleRouter.openRouterEngine(activity, info.url);
            } else if (info.registerType == 2) {//处理订阅的链接类型
                if (!TextUtils.isEmpty(info.url)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info.url);
                        String linkType = jsonObject.optString("linkType");
                        String content = jsonObject.optString("content");
                        if ("1".equals(linkType)) {//内链
                            // Opening the frame of the feed that is already being visited is
                            // skipped silently.
                            if (!TextUtils.equals(content, info.beVisitFeedId)) {
                                AppModuleRouter.openFrame(activity, info.feedId,content,"");
                            }
                        } else if ("0".equals(linkType)) {//外链
                            if(!content.startsWith("http://") && !content.startsWith("https://")){
                                content = "http://"+content;
                            }
                            AppModuleRouter.openCommonWeb(activity, info.feedId, activity.getString(R.string.other_link), content, "", false ,false ,info.requestCode);
                        } else {
                            // Any other linkType, including a missing one, shows the error toast
                            // and opens nothing.
                            ToastUtil.showErrorToast("链接数据错误");
                        }
                    } catch (JSONException e) {
                        // A url that is not valid JSON ends the same way as a bad linkType.
                        e.printStackTrace();
                        ToastUtil.showErrorToast("链接数据错误");
                    }

                } else {
                    ToastUtil.showErrorToast("链接数据错误");
                }
            } else if (info.registerType == 4) {
                if (isSpecialCodeType(info)) {//自己服务生成的外链appid的打开方式
                    handleOpenApp(activity, info);
                } else if (!TextUtils.isEmpty(info.url) && AppUtils.isUrlToogineFlag(info)) {
                    handleOpenApp(activity, info);
                } else {
                    // Other registerType-4 links open as a web page only when the mapping flags
                    // it; otherwise openCommonUrl falls back to handleOpenApp.
                    openCommonUrl(activity, info);
                }
            } else if (info.registerType == 1) {
                handleOpenApp(activity, info);
            } else {
                handleOpenApp(activity, info);
            }
        }
    }

    /**
     * 是否是服务后台自己生成的appId的外链类型
     *
     * @param openAppInfo
     * @return
     */
    private boolean isSpecialCodeType(OpenAppInfo openAppInfo) {
        // Applies only when appId is empty and the url contains "appId=". For "...?appId=123" it
        // stores "123" in info.appId and returns true; "appId=abc" fails the digit check, returns
        // false and leaves appId empty.
        if (TextUtils.isEmpty(openAppInfo.appId)
                && !TextUtils.isEmpty(openAppInfo.url)
                && openAppInfo.url.contains(URL_CONTAIN_APPID_FLAG)) {
            String appId = ApiUtils.getUrlParam(openAppInfo.url, URL_CONTAIN_APPID_KEY);
            if (!TextUtils.isEmpty(appId) && TextUtils.isDigitsOnly(appId)) {
                openAppInfo.appId = appId;
                return true;
            }
        }
        return false;
    }


    /**
     * Opens the url in the common web page when the mapping has openCommonWebAtMwap set to true,
     * and otherwise hands off to handleOpenApp.
     */
    private void openCommonUrl(Activity activity, OpenAppInfo openAppInfo) {
        try {
            Map<String, Object> customInfoMapping = openAppInfo.getCustomMapping();
            // The flag must be a Boolean. Any other value or null throws at the cast, and the
            // catch below ends the call with nothing opened.
            if (customInfoMapping != null && customInfoMapping.containsKey(OPEN_COMMONWEB_ATMWAP)
                    && (boolean) customInfoMapping.get(OPEN_COMMONWEB_ATMWAP)) {
                String cardFeedId = null;
                // String keys that are absent stay null. A key that is present but holds null
                // becomes the text "null" through String.valueOf.
                if (customInfoMapping.containsKey(OPEN_COMMONWEB_CARD_FEEDID)) {
                    cardFeedId = String.valueOf(customInfoMapping.get(OPEN_COMMONWEB_CARD_FEEDID));
                }
                String title = null;
                if (customInfoMapping.containsKey(OPEN_COMMONWEB_TITLE)) {
                    title = String.valueOf(customInfoMapping.get(OPEN_COMMONWEB_TITLE));
                }
                String backLeft = null;
                if (customInfoMapping.containsKey(OPEN_COMMONWEB_BACKLEFT)) {
                    backLeft = String.valueOf(customInfoMapping.get(OPEN_COMMONWEB_BACKLEFT));
                }
                // The two hide flags default to false when their keys are absent.
                boolean isHideClose = false;
                if (customInfoMapping.containsKey(OPEN_COMMONWEB_ISHIDECLOSE)) {
                    isHideClose = (boolean) customInfoMapping.get(OPEN_COMMONWEB_ISHIDECLOSE);
                }
                boolean isHideShare = false;
                if (customInfoMapping.containsKey(OPEN_COMMONWEB_ISHIDESHARE)) {
                    isHideShare = (boolean) customInfoMapping.get(OPEN_COMMONWEB_ISHIDESHARE);
                }
                AppModuleRouter.openCommonWeb(activity, cardFeedId,
                        title, openAppInfo.url, backLeft, isHideClose, isHideShare, openAppInfo.requestCode);
            } else {
                handleOpenApp(activity, openAppInfo);
            }
        } catch (Exception e) {
            // Any exception, including failed casts, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 获取code
     *
     * @param activity
     * @param info
     * @param openAppDetailInfo
     */
    private void getGenerateCypherText(final Activity activity, final OpenAppInfo info,
                                       final TNPInfoOpenAppOutput openAppDetailInfo,
                                       boolean isToonBase) {
        // Sends the appId and the JSON from generateText to ask for a cypher text. On success the
        // result is appended to info.url as a code parameter. On failure jumpEnter still runs, so
        // the app opens without a code.
        TNPSecretKeyInput input = new TNPSecretKeyInput();
        input.setAppId(info.appId);
        input.setPlainText(generateText(info));
        ToonModelListener<String> listener = new ToonModelListener<String>() {
            @Override
            public void onSuccess(MetaBean meta, String t) {
                if (info.url.contains("?")) {
                    info.url = info.url + "&" + "code=";
                } else {
                    info.url = info.url + "?" + "code=";
                }
                info.url = info.url + t;
                jumpEnter(activity, info, openAppDetailInfo);
            }

            @Override
            public void onFail(int errCode) {
                jumpEnter(activity, info, openAppDetailInfo);
            }
        };
        // isToonBase selects a newly built AppModel. Otherwise the instance comes from
        // SpecialStartActivitiesUtil for the current version and is cast to AppModel.
        if (isToonBase) {
            AppModel modedl = new AppModel();
            modedl.generateCypherText(input, listener);
        } else {
            AppModel modedl = (AppModel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AppModel.class);
            modedl.generateCypherText(input, listener);
        }


    }


    /**
     * mini module url 消息需要带自己的myFeedId
     */
    private void handleUrlForToon(OpenAppInfo info) {
        String url = info.url;
        if (TextUtils.isEmpty(url) || !url.startsWith("toon://groupChat")) {
            return;
        }

        // With params, the decoded URL is split on "?params=" and rebuilt with groupChatId and
        // myFeedId only. For example, params {"groupChatId":"g1","x":1} become
        // {"groupChatId":"g1","myFeedId":<feedId>}, so any other keys are dropped. A URL without
        // "?params=" throws at str[1], which is logged, and the url stays unchanged.
        if (url.contains("params")) {
            String[] str = URLDecoder.decode(url).split("\\?params=");
            try {
                String groupId = new JSONObject(str[1]).optString("groupChatId");
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupChatId", groupId);
                params.put("myFeedId", info.feedId);
                info.url = buildPath(params, "groupChat");
            } catch (Exception e) {
                ToonLog.log_e("toon url Exception", e.toString());
            }
        } else {
            String decodeUrl = URLDecoder.decode(url);
            String[] urlSplit = decodeUrl.split(URL_CONNECTION_FLAG);
            for (String param : urlSplit) {
                if (param.contains("myFeedId")) {
                    info.url = decodeUrl.replace(param, param.split(URL_EQUALSIGN_FLAG)[0] + URL_EQUALSIGN_FLAG + info.feedId);
                }
            }

        }
    }

    private String buildPath(HashMap<String, Object> map, String host) {
        StringBuilder builder = new StringBuilder();
        builder.append(TOON_FLAG).append("://").append(host);
        if (map.size() > 0) {
            JSONObject jsonObject = new JSONObject(map);
            builder.append("?params").append("=").append(URLEncoder.encode(jsonObject.toString()));
        }
        return builder.toString();
    }

    /**
     * Builds the plain text used for the cypher request and for the server open request. Null
     * visited feed and company ids become "". The frame value is "sf" for aspect "3", "ff" for
     * aspect "2" and "af" for anything else.
     */
    private String generateText(OpenAppInfo info) {

        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, String> passMap = new HashMap<>();
        // An empty feedId is filled by getDefaultCard, which queries the card provider
        // synchronously and may return null.
        passMap.put("feed_id", TextUtils.isEmpty(info.feedId) ? getDefaultCard() : info.feedId);
        passMap.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        hashMap.put("visitor", passMap);
        HashMap<String, String> visitMap = new HashMap<>();
        visitMap.put("feed_id", info.beVisitFeedId == null?"":info.beVisitFeedId);
        visitMap.put("company_id", info.companyId == null?"":info.companyId);
        hashMap.put("owner", visitMap);
        hashMap.put("frame", TextUtils.equals(info.aspect, FUNCTION_TYPE) ? "sf" : TextUtils.equals(info.aspect, "2") ? "ff" : "af");
        hashMap.put("toon_type", ToonMetaData.TOON_APP_TYPE + "");
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }

    /**
     * Uses the first card of type "0", otherwise the first of type "1". The result is null when
     * both lists are empty or when an exception is thrown.
     */
    private String getDefaultCard() {
        String feedId = null;
        try {
            HashMap<String, Object> mapParams = new HashMap<>();
            mapParams.put("type", "0");
            List<TNPFeed> cartBeen = getCardInfo(mapParams);
            if (cartBeen != null && cartBeen.size() > 0) {
                feedId = cartBeen.get(0).getFeedId();
            } else {
                mapParams.clear();
                mapParams.put("type", "1");
                List<TNPFeed> staffBeens = getCardInfo(mapParams);
                if (staffBeens != null && staffBeens.size() > 0) {
                    feedId = staffBeens.get(0).getFeedId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedId;
    }

    private List<TNPFeed> getCardInfo(Map<String, Object> mapParams) {
        // The router result is cast unchecked to a list of TNPFeed; the Reject callback only logs
        // the failed path.
        return (List<TNPFeed>) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardsByType", mapParams).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "error：/getMyCardsByType");
            }
        });
    }

    /**
     * 处理打开应用的逻辑
     *
     * @param activity
     * @param info
     */
    private void handleOpenApp(Activity activity, OpenAppInfo info) {
        if (info.hasExtraParams) {
            if (info.entity != null && info.entity instanceof HashMap) {
                try {
                    HashMap<String, String> trdInfoMap = (HashMap<String, String>) info.entity;
                    Set<Map.Entry<String, String>> trdInfoSet = trdInfoMap.entrySet();
                    boolean btmp = true;
                    for (Map.Entry<String, String> entry : trdInfoSet) {
                        if (btmp && !info.url.contains(URL_QUESTIONMARK_FLAG)) {
                            info.url = info.url + URL_QUESTIONMARK_FLAG
                                    + entry.getKey() + URL_EQUALSIGN_FLAG + entry.getValue();
                        } else {
                            info.url = info.url + URL_CONNECTION_FLAG
                                    + entry.getKey() + URL_EQUALSIGN_FLAG + entry.getValue();
                        }
                        btmp = false;
                    }
                } catch (Exception e) {
                    // A failure here, such as a null url, is logged and the app still opens
                    // through openAppShow with the url as it stands.
                    ToonLog.log_e(TAG, activity.getString(R.string.app_special_params_fail));
                }
            }
        }
        openAppShow(activity, info);
    }

    private void openAppShow(Activity activity, OpenAppInfo info) {
        // The usage log is sent only when the caller asked for it.
        if (info.useCommonLog) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, FUNCTION_TYPE, info.nameSpace, null, null, "4");
        }
        // A numeric appId always goes to the server lookup, even if the url is also set.
        if (!TextUtils.isEmpty(info.appId) && TextUtils.isDigitsOnly(info.appId)) {
            openAppWithAppId(activity, info);
        } else {
            // appId为空时，toongine地址直接作为extraUrl打开
            if (!TextUtils.isEmpty(info.url) && AppUtils.isUrlToogineFlag(info)) {
                // Without an appId, an engine URL opens with an empty appId and the url itself as
                // extraUrl. Every other URL goes to the normal app display.
                if (info.getCustomMapping() == null)
                    info.setCustomMapping(new HashMap<String, Object>());
                info.getCustomMapping().put("appId", "");
                info.getCustomMapping().put("extraUrl", info.url);
                AppModuleRouter.openAppDisplayForAppAtToongine(activity, info);
            } else {
                AppModuleRouter.openAppDisplayForApp(activity, info);
            }
        }
    }

    /**
     * 打开推荐应用列表
     *
     * @param activity
     */
    public void enterPluginAppLibraryActivity(Activity activity, String feedId, String cardId, String companyId,
                                              String adminAccount, String backTitle, String source, int requestCode) {
        // Opened for a result. adminAccount travels under the "company_name" key, and cardId under
        // "cardFeedId".
        Intent intent = new Intent(activity, PluginAppLibraryActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("cardFeedId", cardId);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("source", source);
        intent.putExtra("comId", companyId);
        intent.putExtra("company_name", adminAccount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开推荐应用列表
     *
     * @param activity
     */
    public void enterAppLibraryActivity(Activity activity, String feedId, String cardId, String companyId,
                                        String adminAccount, String backTitle, String source, int requestCode, Serializable appBean) {
        // Same extras as enterPluginAppLibraryActivity, plus the serializable app bean under
        // AppConfigs.APP_BEAN.
        Intent intent = new Intent(activity, PluginAppLibraryActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("cardFeedId", cardId);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("source", source);
        intent.putExtra("comId", companyId);
        intent.putExtra("company_name", adminAccount);
        intent.putExtra(AppConfigs.APP_BEAN, appBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开更多推荐应用
     *
     * @param activity
     */
    public void openMoreRecommendApps(Activity activity, ArrayList<TNPGetAppInfoOutput> appBeens, String feedId, String cardId, String source, String rangApp) {
        // Started without a result, unlike the library screens.
        Intent intent = new Intent(activity, AppRecommendActivity.class);
        intent.putExtra("recommend_apps", appBeens);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("lookcard_id", cardId);
        intent.putExtra("source",source);
        intent.putExtra("range_apps",rangApp);
        activity.startActivity(intent);
    }

    /**
     * 打开可添加应用
     *
     * @param activity
     */
    public void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput appBean, int requestCode) {
        // Both overloads open AddRecommendActivity but under different extra keys, "app_bean" here
        // and "tnp_biz_app" in the other, so the receiver can tell which bean type it received.
        Intent intent = new Intent(activity, AddRecommendActivity.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("app_bean", appBean);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 打开可添加应用
     *
     * @param activity
     */
    public void openAddRecommendApp(Activity activity, String feedId, TNPGetNewAppLibOutput appBean, int requestCode) {
        Intent intent = new Intent(activity, AddRecommendActivity.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("tnp_biz_app", appBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * note:
     * <p>
     * 使用appId到服务器请求url
     *
     * @param info
     */
    private void openAppWithAppId(final Activity activity, final OpenAppInfo info) {
        // The cached open-info, if any, supplies the version sent to the server. The request runs
        // on the io scheduler and its callbacks run on the main thread.
        TNPInfoOpenAppOutput localAppInfo = getTNPInfoOpenAppOutput(info.appId);
        TNPInfoOpenAppInput openAppItem = new TNPInfoOpenAppInput();
        openAppItem.setToonType(String.valueOf(ToonMetaData.TOON_APP_TYPE));
        openAppItem.setToonVersion(SystemUtils.getVersionName(activity));
        // Kept final so onNext can compare the server's version with the version that was sent.
        final long currentAppVersion = localAppInfo == null ? INIT_APP_VERSION : localAppInfo.getVersion();
        openAppItem.setAppVersion(String.valueOf(currentAppVersion));
        openAppItem.setAppId(info.appId);
        openAppItem.setPlainText(generateText(info));
        openAppItem.setUrl(info.url);

        openAppItem.setRegisterId(String.valueOf(getRegisterId(info)));
        new AppMgrModel().getOpenAppInfoCopy(openAppItem).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Observer<TNPInfoOpenAppOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.d(TAG, OPEN_APP_ERROR_INFO);
                // On a failed lookup, a non-empty url still opens as a plain web page; with no url
                // nothing opens.
                if (!TextUtils.isEmpty(info.url)) {
                    AppModuleRouter.openCommonWeb(activity, info.feedId,
                            activity.getString(R.string.other_link), info.url, "", false,false, info.requestCode);
                }
            }

            @Override
            public void onNext(final TNPInfoOpenAppOutput openAppInfo) {
                // The mapping is created here, so openAppDisplayForAtToongine can later write into
                // it without a null check.
                if (info.getCustomMapping() == null)
                    info.setCustomMapping(new HashMap<String, Object>());
                info.getCustomMapping().put("extraOpenAppInfo", openAppInfo);
                // For example, cached version 3 and server version 5 give true. With no cache, 0
                // is sent, so any positive server version gives true.
                info.getCustomMapping().put("extraStreamUpdate", openAppInfo.getVersion() > currentAppVersion);
                // Stored before the code step so that the next open sends this version.
                setTNPInfoOpenAppOutput(openAppInfo);//本地存储
                getCodeToUrl(activity, info, openAppInfo);
            }
        });
    }

    private void jumpEnter(Activity activity, OpenAppInfo info, final TNPInfoOpenAppOutput openAppInfo) {
        // An engine-flag url takes priority over the server's appType. Otherwise appType 1 loads a
        // remote app as new, 2 reads a local app in the engine, 3 uses the normal display, and any
        // other value opens nothing.
        if (!TextUtils.isEmpty(info.url) && AppUtils.isUrlToogineFlag(info)) {
            openAppDisplayForAtToongine(activity, info, false);
        } else {
            final int appType = openAppInfo.getAppType();
            switch (appType) {
                case 1:
                    openAppDisplayForAtToongine(activity, info, true);
                    break;
                case 2:
                    openAppAtToongine(activity, info);
                    break;
                case 3:
                    AppModuleRouter.openAppDisplayForApp(activity, info);
                    break;
            }
        }
    }

    /**
     * 网络应用使用toongine打开，并加载网络应用地址
     *
     * @param activity
     * @param info
     */
    private void openAppDisplayForAtToongine(final Activity activity, final OpenAppInfo info, final boolean isNewApp) {
        // The display opens first. The remote URL is then resolved on the thread pool, and the
        // callback passes appId and extraUrl to the router. This is reached only after onNext in
        // openAppWithAppId has ensured the mapping exists.
        AppModuleRouter.openAppDisplayForAppAtToongine(activity, info);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                RemoteApp.getInstance().isDelFlagFile(activity, info.appId);
                RemoteApp.getInstance().loadRemoteAppUrl(activity, info, false,
                        isNewApp, new ICallbackLoadUrl() {
                            @Override
                            public void onCallBack(String url) {
                                LogUtils.d(TAG, "url: %s", url);
                                info.getCustomMapping().put("appId", info.appId);
                                info.getCustomMapping().put("extraUrl", url);
                                AppModuleRouter.setOpenExtraAppInfo(activity, info);
                            }
                        });

            }
        });
    }

    /**
     * 启用Toongine，判断是否内置App
     *
     * @param activity
     * @param info
     */
    public void openAppAtToongine(final Activity activity, final OpenAppInfo info) {
        // Callers may enter here directly, so the mapping is created before the display opens, and
        // the local app is then loaded off the main thread.
        if (null == info) {
            return;
        }
        if (info.getCustomMapping() == null)
            info.setCustomMapping(new HashMap<String, Object>());
        AppModuleRouter.openAppDisplayForAppAtToongine(activity, info);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                loadApp(activity, info);
            }
        });
    }

    private void loadApp(Activity activity, OpenAppInfo info) {
        try {
            String appId = info.appId;
            // Inline app ids load only when TNBUiUtils.isEnterApp() is true, otherwise nothing is
            // loaded. Other ids are read through StreamApp, and any exception is only logged.
            if (InsideApp.sInlineAPPIDSet.contains(appId)) {
                if (TNBUiUtils.isEnterApp()) {
                    InsideApp.getInstance().isDelFlagFile(activity, appId);
                    InsideApp.getInstance().readLocalFile(activity, info);
                }
            } else {
                StreamApp.getInstance().isDelFlagFile(activity, appId);
                StreamApp.getInstance().readLocalFile(activity, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "load app is error at toongine!");
        }
    }

    /*私有方法步骤********************************************************************************************/

    /**************************************本地数据保存的OpenApp Info****************************************************/
    private TNPInfoOpenAppOutput getTNPInfoOpenAppOutput(String appId) {
        // Reads <streamDir>/<appId>/openinfo/openinfo.json. The result is null when the file is
        // missing or empty.
        String openInfoFilePath = FileHelper.getStreamDir() + "/" + appId + "/openinfo/openinfo.json";
        TNPInfoOpenAppOutput local_appInfo = null;
        if (FileHelper.isNormalFile(openInfoFilePath)) {
            String buf = FileHelper.readFileByChars(openInfoFilePath);
            if (!TextUtils.isEmpty(buf)) {
                local_appInfo = new TNPInfoOpenAppOutput().string2Obj(buf);
            }
        }
        return local_appInfo;
    }

    /**
     * Returns false when the reply cannot be turned into JSON. Otherwise it creates the appId and
     * openinfo directories in order, then writes the same path that getTNPInfoOpenAppOutput reads.
     */
    private boolean setTNPInfoOpenAppOutput(TNPInfoOpenAppOutput openAppInfo) {
        JSONObject jsonObject = openAppInfo.toJSONObject(openAppInfo);
        if (jsonObject == null) {
            return false;
        }
        String openInfoFilePath = FileHelper.getStreamDir() + "/" + openAppInfo.getAppId();
        FileHelper.mkDir(openInfoFilePath);

        openInfoFilePath += "/openinfo";
        FileHelper.mkDir(openInfoFilePath);

        openInfoFilePath += "/openinfo.json";
        String buf = jsonObject.toString();
        if (buf != null) {
            FileHelper.writeNewFile(openInfoFilePath, buf);
            return true;
        }
        return false;
    }


    /**
     * The result stays 0 unless the mapping holds one of the two registration output types under
     * OPENAPP_EXTRA_CUSTOMINFO.
     */
    private long getRegisterId(OpenAppInfo info) {
        long registerId = DEFAULT_REGISTER_ID;
        if (null != info.getCustomMapping()
                && info.getCustomMapping().containsKey(OPENAPP_EXTRA_CUSTOMINFO)) {
            Object object = info.getCustomMapping().get(OPENAPP_EXTRA_CUSTOMINFO);
            if (object instanceof TNPGetListRegisterAppOutput) {
                registerId = ((TNPGetListRegisterAppOutput) object).getAppRegisterId();
            } else if (object instanceof TNPGetRegisteredAppsOutput) {
                registerId = ((TNPGetRegisteredAppsOutput) object).getAppRegisterId();
            }
        }
        return registerId;
    }

    /**
     * 获取url，把code填写到地址中
     *
     * @param activity
     * @param info
     * @param openAppInfo
     */
    private void getCodeToUrl(Activity activity, OpenAppInfo info, final TNPInfoOpenAppOutput openAppInfo) {
        String url = openAppInfo.getUrl();
        if (TextUtils.isEmpty(openAppInfo.getCode())) {
            boolean needGenerateCypherText = AppUtils.isToonBaseCode(info);
            getGenerateCypherText(activity, info, openAppInfo, needGenerateCypherText);//调用其他模块的加密
        } else {
            url = url + (url.contains("?") ? "&" : "?") + "code=" + openAppInfo.getCode();
            info.url = url;
            openAppInfo.setUrl(url);
            jumpEnter(activity, info, openAppInfo);
        }
    }


}
