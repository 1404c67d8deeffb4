/*
 * Asks a server whether a newer app build exists and, when one does, shows a version dialog that
 * can open the download link. checkVersion sends the installed versionCode, channel and platform
 * on an io thread and handles the reply on the main thread. dealVersion decides from the newest
 * and force flags whether to prompt, versionTipWithDesc maps display flags to a dialog type, and
 * downNewVersion opens the URL through an ACTION_VIEW intent. The last server version shown as an
 * optional prompt and an is-new-version flag are kept in SharedPreferences.
 */
package com.syvero.user.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.model.CheckVersionModel;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;
import com.syvero.user.common.view.VersionTipDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

/**
 * 版本更新的工具类
 */
public class VersionUpdateUtils {

    /**
     * 检查版本
     */
    public void checkVersion(final Context context) {
        TNPOnlineVersionInputForm tnpOnlineVersionInputForm = new TNPOnlineVersionInputForm();
        // pi is reused later in dealVersion as the baseline when no prompt time is stored.
        final PackageInfo pi = AppContextUtils.getPackageInfo(context);
        // Without package info the version goes out as an empty string; otherwise the versionCode
        // is sent as its decimal text.
        tnpOnlineVersionInputForm.setVersion(pi == null ? "" : pi.versionCode + "");
        tnpOnlineVersionInputForm.setChNO(AppInfoUtil.getChannel());
        tnpOnlineVersionInputForm.setPlatform("android");

        // The request runs on an io thread and the result arrives on the main thread, which the
        // dialog code needs because Android views must be touched there.
        new CheckVersionModel().checkVersion(tnpOnlineVersionInputForm).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPOnlineVersion>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed: a failed check shows nothing and leaves the stored flags
            // unchanged.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TNPOnlineVersion result) {
                // A missing result or an empty newest flag ends the check with no prompt and no
                // preference write.
                if (null == result || TextUtils.isEmpty(result.getNewest())) {
                    return;
                }
                //检查是否是最新版本，最新版本不会弹框 1 是新版本，0 是最新版本 是否有新版本 0 不需要更新，1 或其他 都需要更新
                dealVersion(context, result, pi);
            }
        });
    }

    /**
     * newest "0" only records that no newer version exists. Any other newest value means an
     * update: force "0" makes it optional and shown at most once per server version, and any other
     * force value, null included, shows a forced prompt every time.
     */
    private void dealVersion(Context context, TNPOnlineVersion result, PackageInfo pi) {
        if ("0".equals(result.getNewest())) {
            SharedPreferencesUtil.getInstance().putIsNewVersion(false);
        } else {
            if ("0".equals(result.getForce())) {
                // Holds the last server version number whose optional prompt was shown; 0 means
                // none is stored yet, so the installed versionCode becomes the baseline.
                long lastSeverTime = SharedPreferencesUtil.getInstance().getLastShowUpdateTime();
                if (lastSeverTime == 0) {
                    lastSeverTime = pi == null ? 0 : pi.versionCode;
                }

                // Example: installed versionCode 40, nothing stored, server version "42": 42 > 40,
                // so the dialog shows and 42 is saved, and later checks reporting "42" show
                // nothing until the server reports 43. A non-numeric version makes Long.valueOf
                // throw NumberFormatException.
                if (!TextUtils.isEmpty(result.getVersion()) && Long.valueOf(result.getVersion()) > lastSeverTime) {
                    // A non-empty left label marks the prompt as optional; the right-button
                    // handler relies on this to decide whether to finish the activity.
                    versionTipWithDesc(context, result, context.getString(R.string.user_version_no_update), "");
                    SharedPreferencesUtil.getInstance().putLastShowUpdateTime(Long.valueOf(result.getVersion()));
                }
            } else {
                // Forced prompt: the empty left label is what tells the click handler to close the
                // activity after opening the link.
                versionTipWithDesc(context, result, "", "");
            }
            // Set in both update branches, even when the optional prompt was skipped because it
            // had already been shown.
            SharedPreferencesUtil.getInstance().putIsNewVersion(true);
        }

    }

    /**
     * Maps the three display status flags to a dialog type and the matching background URLs, then
     * shows the dialog; the empty or non-empty leftStr chosen by dealVersion is carried into the
     * right-button handler.
     */
    private void versionTipWithDesc(final Context context, final TNPOnlineVersion result, final String leftStr, String rightStr) {
        // 版本名称状态
        int versionNameStatus;
        // 版本号状态
        int versionOutsideStatus;
        // 描述内容状态
        int versionDescStatus;
        // 显示的类型
        int type = 0;
        // 标题背景
        String titleUrl = "";
        // 内容背景
        String contentUrl = "";

        // 获取背景标题状态
        versionNameStatus = result.getVsnNameStatus();
        // 获取背景版本号状态
        versionOutsideStatus = result.getVsnOutsideStatus();
        // 获取描述内容状态
        versionDescStatus = result.getShowDescStatus();
        // Only four flag combinations are recognised. Any other, for example name 0, outside 1,
        // desc 1, leaves type at DEFAULT (0) with both URLs empty.
        if(versionNameStatus == 1 && versionOutsideStatus == 1 && versionDescStatus == 1){
            // 全部展示
            type = VersionTipDialogUtils.DEFAULT;
            titleUrl = result.getVsnBackgroundAllTitle();
            contentUrl = result.getVsnBackgroundAllDesc();
        } else if(versionNameStatus == 0 && versionOutsideStatus == 0 && versionDescStatus == 1){
            // 仅仅显示描述内容文字
            type = VersionTipDialogUtils.ONLY_CONTENT;
            contentUrl = result.getVsnBackgroundDesc();
        } else if(versionNameStatus == 1 && versionOutsideStatus == 0 && versionDescStatus == 0){
            // 仅仅显示版本名称
            type = VersionTipDialogUtils.ONLY_TITLE;
            titleUrl = result.getVsnBackgroundTitle();
        } else if(versionNameStatus == 1 && versionOutsideStatus == 0 && versionDescStatus == 1) {
            // 同时显示标题、内容
            type = VersionTipDialogUtils.TITLE_CONTENT;
            // Reuses the all-title and all-desc backgrounds of the full layout, not the
            // single-part ones used by the ONLY_ types.
            titleUrl = result.getVsnBackgroundAllTitle();
            contentUrl = result.getVsnBackgroundAllDesc();
        }
        VersionTipDialogUtils versionTipDialogUtils = new VersionTipDialogUtils();
        versionTipDialogUtils.showDialog(context, type, titleUrl, contentUrl,result.getVersionName(),
                result.getVsnOutside(), result.getVersionDes(), leftStr, rightStr,
                new VersionTipDialog.DialogClickBtnListener() {
                    // The left button adds no action of its own here.
                    @Override
                    public void clickLeft() {
                    }

                    @Override
                    public void clickRight() {
                        // An empty leftStr means a forced update, so the activity is finished
                        // after the link opens. context must be an Activity, or the cast throws
                        // ClassCastException.
                        if (TextUtils.isEmpty(leftStr))
                            downNewVersion((Activity) context, result.getParameter(), true);
                        else {
                            downNewVersion((Activity) context, result.getParameter(), false);
                        }
                    }
                });
    }


    /**
     * 跳转到新的页面 下载最新版本
     *
     * @param activity       Activity
     * @param update_url     更新的地址
     * @param isForceUpdate 是否是强制更新
     */
    private void downNewVersion(final Activity activity, String update_url, boolean isForceUpdate) {
        // Accepts only a non-empty URL that starts with http and contains ://, so http and https
        // links pass, while an empty string or one with another scheme leads to the error toast.
        if (!TextUtils.isEmpty(update_url) && update_url.contains("://") && update_url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the viewer start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(update_url));
            activity.startActivity(intent);
            if (isForceUpdate) {
                // Finishing waits 500 ms on a pool thread, which gives the view intent time to
                // launch before the forced-update activity closes.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500);
                        activity.finish();
                    }
                });
            }
        } else {
            // The toast uses the application context, while its text comes from the activity's
            // resources.
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), activity.getResources().getString(R.string
                    .update_unusual));
            // With an unusable URL a forced update still closes the activity, here at once rather
            // than after the delay.
            if (isForceUpdate)
                activity.finish();
        }
    }
}
