/*
 * Exposes router endpoints under the "toon" scheme and "mainProvider" host that open the main
 * function screen, switch its tab, check whether it roots a task, start or stop the scheduled sync
 * task, set up the database and customer service, and open the welcome screen. Most
 * openMainActivity overloads funnel down: the context-only and menu forms call the four-argument
 * form, which calls the five-argument form; that form builds a Bundle and passes it to the Bundle
 * overload, which starts the activity through SpecialStartActivitiesUtil. Every method that starts
 * an activity casts the given Context to Activity, so callers must pass an Activity.
 */
package com.syvero.toon.business.main.provider;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.service.ScheduledTask;
import com.syvero.toon.user.login.view.CustomServiceUtils;
import com.syvero.toon.user.login.view.DBInitUtil;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import java.util.List;

@RouterModule(host = "mainProvider", scheme = "toon")
public class MainProvider implements IMainProvider {
    @Override
    @RouterPath("/openMainActivity")
    public void openMainActivity(Context context) {
        // Index 0 selects the first page, null feed id and card type are left out of the bundle,
        // and the clear-top flag is used.
        this.openMainActivity(context, 0, null, null);
    }

    @Override
    @RouterPath("/openMainActivityForUri")
    public void openMainActivity(Context context, Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG_ACTIVITY_CLEAR_TOP",
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starts from the Uri and then finishes the calling activity.
        SpecialStartActivitiesUtil.getInstance().startActivity((Activity) context,
                uri, MainFunctionActivity.class);
        ((Activity) context).finish();
    }

    @Override
    @RouterPath("/openMainActivityForMenu")
    public void openMainActivityFromMenu(Context context, int index) {
        this.openMainActivity(context, index, null, null);
    }

    @Override
    @RouterPath("/openMainActivityForFeedId")
    public void openMainActivity(Context context, int index, String feedId, String cardType) {
        // Passing false picks the clear-top flag rather than clear-task.
        this.openMainActivity(context, index, feedId, cardType, false);
    }

    @Override
    @RouterPath("/openMainActivityIsClearTask")
    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        Bundle bundle = new Bundle();
        // An index of -1 leaves "indexPage" out of the bundle entirely.
        if (index != -1) {
            bundle.putInt("indexPage", index);
        }
        // TextUtils.isEmpty is true for both null and "", so neither value is stored.
        if (!TextUtils.isEmpty(feedId)) {
            bundle.putString("feedId", feedId);
        }
        if (!TextUtils.isEmpty(cardType)) {
            bundle.putString("cardType", cardType);
        }
        // Exactly one launch flag is stored, as an int under a key named after the flag; for
        // example, isClearTask true stores the clear-task value and no clear-top entry.
        if (!isClearTask) {
            bundle.putInt("FLAG_ACTIVITY_CLEAR_TOP",
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            bundle.putInt("FLAG_ACTIVITY_CLEAR_TASK",
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        this.openMainActivity(context, bundle);
        // The caller is finished after the start unless it is itself a MainFunctionActivity, so a
        // call made from the main screen leaves that screen open.
        if (!(context instanceof MainFunctionActivity)) {
            ((Activity) context).finish();
        }
    }

    @Override
    @RouterPath("/openMainActivityForAnim")
    public void openMainActivityForAnim(Context context, Bundle bundle) {
        int[] animInt = new int[]{R.anim.push_left_in, R.anim.push_left_out};
        // With a null bundle no flags or "isFinish" are added, yet the start still runs with the
        // push-left animation pair.
        if (bundle != null) {
            bundle.putInt("FLAG_ACTIVITY_CLEAR_TASK",
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            bundle.putInt("FLAG_ACTIVITY_NEW_TASK",
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putBoolean("isFinish", true);
        }
        SpecialStartActivitiesUtil.getInstance().specialStartActivity((Activity) context, bundle, MainFunctionActivity.class, null,
                0, 0, animInt);
    }

    @Override
    @RouterPath("/openMainActivityForBundle")
    public void openMainActivity(Context context, Bundle bundle) {
        SpecialStartActivitiesUtil.getInstance().startActivity((Activity) context,
                bundle, MainFunctionActivity.class);
    }

    @RouterPath("/initDB")
    public void initDB() {
        new DBInitUtil();
    }

    @RouterPath("/isExistMainActivity")
    public boolean isExistMainActivity() {
        // The class checked comes from getCurrentVersionClass; if the package manager cannot
        // resolve it, cn is null and the method returns false.
        Intent intent = new Intent(AppContextUtils.getAppContext(),
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(MainFunctionActivity.class));
        // 是否找到activity
        ComponentName cn = intent
                .resolveActivity(AppContextUtils.getAppContext().getPackageManager());
        boolean result = false;
        if (null != cn) {
            ActivityManager activityManager = (ActivityManager) AppContextUtils.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 running tasks are inspected, and a match needs the main screen as
            // a task's base activity, not merely somewhere in its stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo tk : taskInfoList) {
                if (tk.baseActivity.equals(cn)) {
                    // 是否为某个task的根activity
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @RouterPath("/initCustomService")
    public void initCustomService() {
        CustomServiceUtils customServiceUtils = new CustomServiceUtils();
        // the screen in front, over which the picker of several agent groups shows
        customServiceUtils.init(AppContextUtils.getCurrentActivity(),
                "");
    }

    @RouterPath("/switchMainActivityForTab")
    public void switchMainActivityForTab(Context context, int index) {
        // Any other context is ignored, so the tab changes only when called from the main screen
        // itself.
        if (context instanceof MainFunctionActivity) {
            ((MainFunctionActivity) context).showViewPagerIndex(index);
        }
    }

    /**
     * 启动同步数据的task
     */
    @RouterPath("/startLoadDataService")
    public void startLoadDataService(Context context, String executeType) {
        ScheduledTask.startScheduled(context, executeType);
    }

    /**
     * 停止同步数据的task
     */
    @RouterPath("/stopLoadDataService")
    public void stopLoadDataService(Context context) {
        ScheduledTask.stopScheduled(context);
    }

    /**
     * 打开欢迎页
     */
    @RouterPath("/openWelComeActivity")
    public void openWelComeActivity(Context context) {
        // A null context does nothing; otherwise the welcome screen is started and the caller
        // finished.
        if (context != null) {
            SpecialStartActivitiesUtil.getInstance().startActivity((Activity) context, WelcomeActivity.class);
            ((Activity) context).finish();
        }
    }
}
