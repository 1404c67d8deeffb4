/*
 * Implements the commonProvider routes, and every method carries a RouterPath so that
 * AndroidRouter can send calls with scheme toon and host commonProvider to it. The fragment
 * methods build an Intent for a host activity with the title and fragment class as extras. The
 * system methods leave the app or open its settings page. updateAppBadgeNum asks two other
 * providers for counts through AndroidRouter and writes their sum to the launcher badge.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.SinglePanFragmentActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BadgeUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 通用模块路由
 */
@RouterModule(host = "commonProvider", scheme = "toon")
public class CommonProvider implements ICommonProvider{

    @Override
    @RouterPath("/openSingleFragmentStringTitle")
    public void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("title", title);
        it.putExtra("fragmentCls", fragmentCls);
        // Bundle extras are added after title and fragmentCls, so a bundle entry under either key
        // replaces that value.
        if(bundle!=null)
            it.putExtras(bundle);
        activity.startActivity(it);
    }

    @Override
    @RouterPath("/openSingleFragmentIntTitle")
    public void openSingleFragment(Activity activity, int title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        // The int title is a string resource id, resolved through the activity's resources before
        // delegating to the String overload.
        openSingleFragment(activity, activity.getResources().getString(title), bundle, fragmentCls);
    }

    @Override
    @RouterPath("/openSingleFragmentStringTitleRequestCode")
    public void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("title", title);
        it.putExtra("fragmentCls", fragmentCls);
        if(bundle!=null)
            it.putExtras(bundle);
        // Builds the same intent as the plain overload but starts it for a result, so the caller
        // gets requestCode back in onActivityResult.
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    @RouterPath("/openSinglePanFragmentStringTitleRequestCode")
    public void openSinglePanFragment(Activity activity, String title, int requestCode, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        // SinglePanFragmentActivity replaces SingleFragmentActivity here, and the extras are set
        // in the same order as in the other overloads.
        Intent it = new Intent(activity, SinglePanFragmentActivity.class);
        it.putExtra("title", title);
        it.putExtra("fragmentCls", fragmentCls);
        if(bundle != null)
            it.putExtras(bundle);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    @RouterPath("/openAppPermission")
    public void openAppPermission(Activity activity) {
    }

    @Override
    @RouterPath("/exitApp")
    public void exitApp(Activity activity) {
        // Above SDK 7 the home screen is brought forward before System.exit(0) ends the process;
        // on older platforms restartPackage is called instead.
        if (Build.VERSION.SDK_INT > 7) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startMain);
            System.exit(0);
        } else {// android2.1
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(activity.getPackageName());
        }
    }

    @Override
    @RouterPath("/openSystemSetting")
    public void openSystemSetting(Activity activity) {
        // The package: URI makes the application details settings page open for this app's own
        // package.
        Uri packageURI = Uri.parse("package:" + AppContextUtils.getPackageName(activity));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
    }

    @Override
    @RouterPath("/isExistMainActivity")
    public boolean isExistMainActivity(Class<?> cls) {
        // Returns true only when cls resolves to a component that is the base activity of one of
        // at most 10 running tasks; a null package manager or activity manager, an unresolved
        // class or no match gives false.
        Intent intent = new Intent(AppContextUtils.getAppContext(), cls);
        PackageManager packageManager = AppContextUtils.getAppContext().getPackageManager();
        if(packageManager != null){
            ComponentName cmpName = intent.resolveActivity(packageManager);
            if(cmpName != null){
                ActivityManager am = (ActivityManager) AppContextUtils.getAppContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                if(am != null){
                    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                        if (taskInfo != null && taskInfo.baseActivity.equals(cmpName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @RouterPath("/updateAppBadgeNum")
    public void updateAppBadgeNum(){
        // When no user id is stored nothing happens, and the badge keeps its current value.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
            int badgeNum = 0;
            //获取未读消息数
            long count = (long) AndroidRouter.open("toon", "messageProvider", "/getSessionUnReadCount").getValue();
            // The compound assignment narrows the long unread count to int; for example, 3 unread
            // sessions plus 2 cards gives a badge of 5.
            badgeNum += count;
            //获取名片数
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "1");
            params.put("useStatus", "2");
            // As with the unread count, the cast unboxes the routed value, so a null or wrongly
            // typed result throws instead of counting as zero.
            int cardCount = (int) AndroidRouter.open("toon", "feedCardProvider", "/getCardCount", params).getValue();
            badgeNum += cardCount;
            // Any positive total sets the badge, and a total of zero or less clears it instead of
            // showing 0.
            if (badgeNum > 0) {
                BadgeUtil.setBadgeCount(AppContextUtils.getAppContext(), badgeNum);
            } else {
                BadgeUtil.resetBadgeCount(AppContextUtils.getAppContext());
            }
        }
    }

}
