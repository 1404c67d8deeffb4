/*
 * Helpers for the settings module that tear down a signed-in user's session, detect a changed app
 * version code, and route a tapped setting item. The teardown stops sync tasks, network requests
 * and message and data services, then closes both databases, resets skin and theme state and
 * clears the login flag and user id. The item router prefers an operator URL with typed parameters
 * and otherwise falls back to an H5 or in-host page chosen by the item's type.
 */
package com.syvero.user.setting.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.network.common.ToonService;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.router.AppModuleRouter;
import com.syvero.user.common.router.MessageModuleRouter;
import com.syvero.user.common.router.MwapModuleRouter;
import com.syvero.user.common.router.ToonModuleRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.solbeto.router.AndroidRouter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SettingUtils {

    //用户退出
    public void userQuit(){
        // Delegates to the SettingUtils instance that SpecialStartActivitiesUtil returns for this
        // class rather than to this object, so whatever clearUserData that instance has is what
        // runs.
        SettingUtils settingUtils = (SettingUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingUtils.class);
        settingUtils.clearUserData();
    }


    public void clearUserData(){
        // Nothing is torn down unless both a token and a user id are stored; with either one empty
        // the method returns at once.
        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())
                || TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())){
            return;
        }
        // Pending sync tasks and outstanding requests are stopped before the databases close
        // below, so queued work is not left running against closed handles.
        SyncTasksManage.getInstance().clearTasks(-1,-1);
        ToonService.getInstance().cancelAllRequest();
        new MessageModuleRouter().destroyTMTP();
        new MessageModuleRouter().unregisterActivityListener((Application) AppContextUtils.getAppContext());
        new ToonModuleRouter().stopLoadDataService(AppContextUtils.getAppContext());
        ToonDB.close();
        ToonEncryDB.close();
        // Skin caches, the stored skin path and the theme status are all reset, so the next user
        // starts without the previous user's skin.
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        SharedPreferencesUtil.getInstance().setObject("current_skin_local_path", "");
        CommonConfig.THEME_STATUS = "";
        SensorsDataUtils.logout();
        // The login flag and the user id are cleared last; the guard at the top reads the user id.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        SharedPreferencesUtil.getInstance().removeUserid();
    }

    /**
     * 检查版本，Splash判断是否跳转开场页、新功能介绍页面用
     *
     * @return
     */
    public static boolean isVersionCodeChange() {
        // Stays true on first install. Example: stored "" gives store newCode and return true;
        // stored "5" with current "6" gives store "6" and return true; stored "6" with current "6"
        // gives false with nothing written.
        boolean isUpdate = true;
        String newCode = "";
        try {
            newCode = SysUtils.getVersionCode(AppContextUtils.getAppContext());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String lastCode = SharedPreferencesUtil.getInstance().getLastVersionCode();
        if (TextUtils.isEmpty(lastCode)) {
            //第一次安装，则进行更新
            SharedPreferencesUtil.getInstance().putLastVersionCode(newCode);
        } else if (!newCode.equals(lastCode)) {
            isUpdate = true;
            SharedPreferencesUtil.getInstance().putLastVersionCode(newCode);
        } else {
            isUpdate = false;
        }
        return isUpdate;
    }

    public void dealOtherOperator(Activity activity, TNPUserCommonSettingItem settingItem){
        // A non-empty operator URL wins over the plain url; the url and type fields are then
        // ignored.
        if (!TextUtils.isEmpty(settingItem.getOperatorUrl())) {
            //点击事件传动态链接
            Object params = settingItem.getOperatorParams();
            // Parameters are passed according to their runtime type; an object that is not a
            // String, List or Map opens nothing at all.
            if (params != null) {
                if (params instanceof String) {
                    AndroidRouter.open(settingItem.getOperatorUrl(), (String) params).call();
                } else if (params instanceof List) {
                    AndroidRouter.open(settingItem.getOperatorUrl(), (List) params).call();
                } else if (params instanceof Map) {
                    AndroidRouter.open(settingItem.getOperatorUrl(), (Map) params).call();
                }
            } else {
                AndroidRouter.open(settingItem.getOperatorUrl()).call();
            }
        } else {
            //没有axf规则，看是h5的页面
            if (!TextUtils.isEmpty(settingItem.getUrl())) {
                // Type "1" opens the url as an out-of-host page, type "2" opens an in-host app
                // page, and any other type does nothing.
                String type = settingItem.getType();
                if (TextUtils.equals(type, "1")) {
                    //下发的宿主外页面
                    MwapModuleRouter mwapModule = new MwapModuleRouter();
                    mwapModule.openToonUri(activity, settingItem.getUrl());
                } else if (TextUtils.equals(type, "2")) {
                    //下发的宿主页面
                    OpenAppInfo openAppInfo = new OpenAppInfo();
                    if (!TextUtils.isEmpty(settingItem.getAppId())) {
                        openAppInfo.appId = settingItem.getAppId();

                    }
                    // hasExtraParams is set even when no extra is supplied, in which case entity
                    // is left unset.
                    openAppInfo.hasExtraParams = true;
                    if (settingItem.getExtra() != null) {
                        // The extra must be Serializable, or this cast throws ClassCastException.
                        openAppInfo.entity = (Serializable) settingItem.getExtra();
                    }
                    AppModuleRouter appModuleRouter = new AppModuleRouter();
                    appModuleRouter.openAppDisplay(activity, openAppInfo);
                }

            }
        }
    }
}
