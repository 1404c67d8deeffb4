/*
 * Static homepage helpers: a network check that shows a toast when offline, an installed-package
 * check, and two router calls that open web content in other modules. There is also an
 * organisation-id match against a feed list and a day or night test by hour. The router helpers
 * pack their arguments into a map keyed by names the target provider reads. They log or print
 * failures instead of throwing.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonlib.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    public static boolean getNetStatus(Context context) {
        boolean netisOK = NetWorkUtils.isNetworkAvailable(context);
        if (!netisOK) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.network_anomaly));
        }
        return netisOK;
    }

    /**
     * A package counts as installed when its ApplicationInfo can be found. A null or empty name,
     * or a NameNotFoundException, gives false. GET_UNINSTALLED_PACKAGES also matches packages that
     * were removed but kept their data.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 普通html
     */
    public static void openCommonWeb(Activity activity, String valueUrl, String cardFeedId, String title, String headerActions, final int requestCode) {
        // headerActions is sent under the backLeft key, and the close and share buttons are always
        // shown. A failed cross-module call is only logged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("url", valueUrl);
        map.put("cardFeedId", cardFeedId);
        map.put("title", title);
        map.put("backLeft", headerActions);
        map.put("requestCode", requestCode);
        map.put("isHideClose", false);
        map.put("isHideShare", false);
        AndroidRouter.open("toon", "mwapProvider", "/openCommonWeb", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_i("mwapProvider", "跨模块调用error，路径为：mwapProvider://mwapProvider/openCommonWeb");
                    }
                });
    }

    /**
     * 直接展示H5module
     */
    public static void openAppDisplay(final Activity activity, String url) {
        // Only the URL is set on a bare OpenAppInfo, so no auth level, appId or request code is
        // passed along.
        OpenAppInfo appInfo = new OpenAppInfo();
        appInfo.url = url;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("info", appInfo);
        try {
            AndroidRouter.open("toon", "appProvider", "/openAppDisplay", map).call(new Reject() {
                @Override
                public void call(Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 判断是否包含id
     *
     * @param orgId 单位id，多个以逗号分隔
     * @param list  feed集合
     */
    public static boolean ifIncludeOrgId(String orgId, List<TNPFeed> list) {
        // Returns on the first feed whose comId equals any comma-separated id. Ids are compared
        // exactly, so a space after a comma stops a match: "1, 2" only matches "1" and " 2". Null
        // feeds are skipped, and an empty list gives false.
        String[] split = orgId.split(",");
        boolean ifExist = false;
        for (int i = 0; i < split.length; i++) {
            for (TNPFeed tt : list) {
                if (tt != null && split[i].equals(tt.getComId())) {
                    ifExist = true;
                    return ifExist;
                }
            }
        }
        return ifExist;
    }

    /**
     * 判断当前时间是否夜间
     */
    public static boolean isNight() {
        boolean night;

        // Reads the current hour (00-23) in the device's default time zone. Hours 0-5 and 18-23
        // count as night, so 17 is day and 18 is night.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH", Locale.CHINA);
        String date = dateFormat.format(new Date());
        int hour = Integer.valueOf(date);

        if ((hour >= 0 && hour < 6) || (hour >= 18 && hour < 24))
            night = true;
        else
            night = false;
        if (night) {
            return true;
        } else
            return false;

    }

}
