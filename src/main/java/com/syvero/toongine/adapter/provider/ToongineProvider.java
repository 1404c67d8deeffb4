/*
 * Router-exposed entry points that start Toongine pages and answer simple queries.
 * openAppAtToongine launches ToongineActivity directly, with the OpenAppInfo as an Intent extra.
 * The share-back and scan-back paths ask ShareBackUtil to turn a URL into an OpenAppInfoToongine
 * and pass it to AppModuleRouter for display. The other paths return fixed version values, replace
 * the shared ExtraAppInfo map, or reload the web view that ToongineBrowser currently holds. In the
 * three open methods, a null activity or argument is logged and the call returns without doing
 * anything.
 */
package com.syvero.toongine.adapter.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.ToongineBrowser;
import com.syvero.toongine.adapter.bean.ExtraAppInfo;
import com.syvero.toongine.adapter.bean.ExtraConst;
import com.syvero.toongine.adapter.bean.OpenAppInfoToongine;
import com.syvero.toongine.nativeapi.router.business.AppModuleRouter;
import com.syvero.toongine.nativeapi.share.ShareBackUtil;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.Map;

/**
 * The scheme and host given here, together with each RouterPath below, form the route that callers
 * use to reach these methods.
 */
@RouterModule(host = "toongineProvider", scheme = "toon")
public class ToongineProvider implements IToongineProvider, IRouter {

    private static final int ZERO = 0;
    private static final int REQUEST_CODE_FOR_RESULT = 1;
    private static final String TAG = ToongineProvider.class.getSimpleName();

    /**
     * toongine版本号
     **/
    private static final String ENGINEVERSION_NAME = "1.0.5";
    private static final int ENGINEVERSION_CODE = 5;

    public ToongineProvider() {

    }

    @RouterPath("/openAppAtToongine")
    @Override
    public void openAppAtToongine(Activity activity, OpenAppInfo openAppInfoJson) {
        if (activity == null || openAppInfoJson == null) {
            ToonLog.log_e(TAG, "params is null");
            return;
        }
        Intent intent = new Intent(activity, ToongineActivity.class);
        // Passes the whole OpenAppInfo to the launched activity under the EXTRA_OPEN_APP_INFO key.
        intent.putExtra(ExtraConst.EXTRA_OPEN_APP_INFO, openAppInfoJson);
        // A request code of 0 or Integer.MIN_VALUE means no result is wanted, so the activity
        // starts plainly. Any other value, for example 7, goes to startActivityForResult with 7,
        // so the calling activity's onActivityResult receives that code.
        if (openAppInfoJson.requestCode == ZERO || openAppInfoJson.requestCode == Integer.MIN_VALUE) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, openAppInfoJson.requestCode);
        }
    }

    @RouterPath("/shareback")
    @Override
    public void openBackAppAtToongine(Activity activity, String url) {
        if (activity == null || url == null) {
            ToonLog.log_e(TAG, "params is null");
            return;
        }

        // The URL is turned into app info by ShareBackUtil. A null result is logged as an error
        // and nothing opens.
        OpenAppInfoToongine openAppInfo = ShareBackUtil.getInstance().getShareBackInfoCopy(url);
        if (openAppInfo != null) {
            // Share-back forces request code 1 before display. Scan-back, below, keeps whatever
            // request code the returned info already carries.
            openAppInfo.requestCode = REQUEST_CODE_FOR_RESULT;
            AppModuleRouter appModuleRouter = new AppModuleRouter();
            appModuleRouter.openAppDisplay(activity, openAppInfo);
        } else {
            LogUtils.e(TAG, "shared return error");
        }

    }

    @RouterPath("/scanQRCodeBack")
    @Override
    public void openScanQRCodeBackAppAtToongine(Activity activity, String url) {
        if (activity == null || url == null) {
            ToonLog.log_e(TAG, "params is null");
            return;
        }

        OpenAppInfoToongine openAppInfo = ShareBackUtil.getInstance().getScanQRCodeBackInfo(url);
        if (openAppInfo != null) {
            AppModuleRouter appModuleRouter = new AppModuleRouter();
            appModuleRouter.openAppDisplay(activity, openAppInfo);
        } else {
            LogUtils.e(TAG, "scan code jump error");
        }

    }

    /**
     * 获取ToongineSDK MinorVersion版本
     *
     * @param activity 上下文
     * @return 版本名
     */
    @RouterPath("/getToongineVer")
    public String getToongineVer(Activity activity) {
        // Returns the fixed engine version name, whatever activity is passed.
        return ENGINEVERSION_NAME;
    }

    /**
     * 获取ToongineSDK BuildVersion版本
     *
     * @param activity 上下文
     * @return 版本号
     */
    @RouterPath("/getToongineBuild")
    public int getToongineBuild(Activity activity) {
        // Returns the fixed engine build number, whatever activity is passed.
        return ENGINEVERSION_CODE;
    }

    /**
     * @param openMap 设置打开应用时传入的额外信息
     *                <b>嵌套内应用设置打开内应用时传入的特殊参数</b>
     */
    @RouterPath("/setOpenExtraAppInfo")
    public void setOpenInsideAppInfo(Map<String,Object> openMap) {
        // The map is cleared before copying, so it holds only the keys from the latest call. A
        // null openMap makes putAll throw after the clear, which leaves the map empty.
        ExtraAppInfo.extraOpenInfoMap.clear();
        ExtraAppInfo.extraOpenInfoMap.putAll(openMap);
    }

    /**
     *刷新webview
     */
    @RouterPath("/reload")
    public void reload(){
        // Acts on the one current web view held by the ToongineBrowser singleton, not on a page
        // chosen by the caller.
        ToongineBrowser.getInstance().getCurWebview().reload();
    }

}
