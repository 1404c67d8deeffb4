package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.jump.RouterEngineNew;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.OpenAuthAppInfo;
import com.syvero.toonlib.business.homepageround.bean.UriOpenerNew;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

public class AppDisplayHelper {


    public static final String TAG = "AppDisplayHelper";
    private static final String DEFICIENT = "deficient";

    public static void openWebView(Activity activity, String url) {
        if (!getNetStatus(activity)) {
            return;
        }
        if (activity == null) {
            return;
        }
        OpenAuthAppInfo info = new OpenAuthAppInfo();
        // This path skips the toonNo lookup and all URL rewriting and goes straight to the display
        // screen.
        info.visitType = 1;
        info.url = url;
        info.requiredAuthLevel = 0;

        openToonAppDisplay(activity, info);
    }

    public static void openAppDisplayWithAuthInfo(Activity activity, String title, String url, String appId, int requiredAuthLevel) {

        OpenAuthAppInfo info = new OpenAuthAppInfo();
        info.title = title;
        info.url = url;
        info.appId = appId;
        info.requiredAuthLevel = requiredAuthLevel;
        openAppDisplay(activity, info);
    }

    public static void openAppDisplay(final Activity activity, final OpenAuthAppInfo info) {
        if (!getNetStatus(activity)) {
            return;
        }
        if (activity == null) {
            return;
        }
        //获取认证后的toonNo，返回deficient时不再继续
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("requiredAuthLevel", info.requiredAuthLevel);
        // The realname module returns a toonNo for the requested auth level. The deficient marker
        // is treated as a stop signal, so nothing is opened.
        String authToonNo = (String) AndroidRouter.open("toon", "bjrealname", "/getAuthToonNo", map).getValue();
        if (TextUtils.equals(DEFICIENT, authToonNo)) {
            return;
        }
        info.toonNo = authToonNo;

        //拼接额外参数
        handleOpenAppParams(info);
        // 更新toon:// 类型的url,
        handleSpecialToonUrl(info);
        //路由解析toon协议
        int result = RouterEngineNew.getInstance().openUri(activity, info.url, true);
        //路由未处理时拼接参数后打开
        if (result < 0) {
            appendPersonToken(info);
            appendToonAppType(info);
            if (TextUtils.isEmpty(info.appId)) {
                openToonAppDisplay(activity, info);
            } else {

                // The code is fetched asynchronously. Success and error end the same way, except
                // that the error path leaves the code parameter off the URL.
                CryptoToonNumHelper.getCryptoToonNumber(info.appId, info.toonNo, new CryptoToonNumHelper.Callback() {
                    @Override
                    public void callback(String toonCode) {
                        appendToonCode(info, toonCode);

                        if (!checkBjcaApp(activity, info)) {
                            openToonAppDisplay(activity, info);
                        }
                    }

                    @Override
                    public void onError() {

                        if (!checkBjcaApp(activity, info)) {
                            openToonAppDisplay(activity, info);
                        }
                    }
                });
            }
        }
    }

    /**
     * 打开应用展示页
     */
    private static void openToonAppDisplay(Activity activity, OpenAppInfo info) {
        // The info travels as an intent extra, so OpenAppInfo must be Serializable or Parcelable
        // for putExtra to accept it.
        Intent intent = new Intent(activity, AppDisplayActivity.class);
        intent.putExtra("openAppInfo", info);
        if (info.useCommonLog) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null
                    , "3"
                    , info.nameSpace
                    , null, null, "4");
        }
        // A requestCode of 0 or Integer.MIN_VALUE means no result is wanted, so the screen starts
        // plainly. Any other value starts it for a result.
        if (info.requestCode != NumberUtils.INTEGER_ZERO && info.requestCode != Integer.MIN_VALUE) {
            activity.startActivityForResult(intent, info.requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 拼接personToken
     */
    private static void appendPersonToken(OpenAppInfo info) {
        // The token fetched from the realname module is appended as-is, without URL encoding.
        if (info.url.contains("?")) {
            info.url += "&personToken=";
        } else {
            info.url += "?personToken=";
        }
        HashMap<String, Object> map = new HashMap<>();
        String personToken = (String) AndroidRouter.open("toon", "bjrealname", "/getPersonToken", map).getValue();
        info.url += personToken;
    }

    private static void appendToonAppType(OpenAppInfo info) {
        if (info.url.contains("?")) {
            info.url += "&toonType=";
        } else {
            info.url += "?toonType=";
        }
        info.url += ToonMetaData.TOON_APP_TYPE;
    }

    private static void appendToonCode(OpenAppInfo info, String toonCode) {
        if (info.url.contains("?")) {
            info.url += "&code=";
        } else {
            info.url += "?code=";
        }
        info.url += toonCode;
    }

    /**
     * 信用北京单独处理
     */
    private static boolean checkBjcaApp(Activity activity, OpenAppInfo info) {
        // The match is on the exact display title. For that app the BJCAProvider router path opens
        // the page, and returning true stops the default display.
        if (TextUtils.equals(info.title, "信用北京")) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("activity", activity);
            map.put("info", info);
            AndroidRouter.open("toon", "BJCAProvider", "/startAppDisplay", map).call();
            return true;
        }
        return false;
    }

    private static void handleSpecialToonUrl(OpenAppInfo info) {
        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("toon://groupChat")) {
            if (url.contains("params")) {
                String[] paramUrl = URLDecoder.decode(url).split("\\?params=");
                try {
                    JSONObject jsonObject = new JSONObject(paramUrl[1]);
                    String groupChatId = jsonObject.optString("groupChatId");
                    info.url = new UriOpenerNew.UriBuilder().setHost("groupChat")
                            .append("groupChatId", groupChatId)
                            .append("myFeedId", info.feedId)
                            .build();
                } catch (Exception ex) {
                    ToonLog.log_e("处理toon协议url异常", ex.toString());
                }
            } else {
                String decodeUrl = URLDecoder.decode(url);
                String[] urls = decodeUrl.split("&");
                for (String urlParam : urls) {
                    if (urlParam.contains("myFeedId")) {
                        String[] params = urlParam.split("=");
                        info.url = decodeUrl.replace(urlParam, params[0] + "=" + info.feedId);
                    }
                }
            }
        }
    }

    /**
     * 向H5添加参数
     */
    private static void handleOpenAppParams(OpenAppInfo info) {
        // Extra parameters are appended only when the flag is set and entity is a HashMap. Keys
        // and values are joined without encoding, in the map's iteration order.
        if (!info.hasExtraParams || info.entity == null || !(info.entity instanceof HashMap)) {
            return;
        }
        try {
            // The cast is unchecked, so a non-String entry throws inside the loop. The catch then
            // keeps whatever parameters were appended before it.
            HashMap<String, String> params = (HashMap<String, String>) info.entity;
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                info.url = info.url + (info.url.contains("?") ? "&" : "?") + entry.getKey() + "=" + entry.getValue();
            }
        } catch (Exception ex) {
            return;
        }
    }

    private void showLoadingDialog(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).showLoadingDialog(false);
                } else if (context instanceof BaseTitleActivity) {
                    ((BaseTitleActivity) context).showLoadingDialog(false);
                }
            }
        });
    }


    private void cancelLoadingDialog(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).cancelLoadingDialog();
                } else if (context instanceof BaseTitleActivity) {
                    ((BaseTitleActivity) context).dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * When offline this shows the no-network toast as a side effect; it returns the availability
     * flag either way.
     */
    public static boolean getNetStatus(Context context) {
        boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.homepage_round_empty_open_net));
        }
        return isNetworkAvailable;
    }

}
