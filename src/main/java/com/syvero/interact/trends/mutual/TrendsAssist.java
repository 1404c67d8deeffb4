/*
 * Static helpers that start the trends screens from a caller's Activity. Each builds an explicit
 * Intent, puts its inputs under fixed extra keys for the target screen to read back, and starts
 * it. Most use startActivityForResult, so the result comes back to the caller's onActivityResult
 * under the given request code. Most launches then replace the default transition with a bottom
 * slide-in, while the video player launches remove the transition entirely.
 */
package com.syvero.interact.trends.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.syvero.interact.R;
import com.syvero.interact.trends.router.ViewModuleRouter;
import com.syvero.interact.trends.util.PermissionUtils;
import com.syvero.interact.trends.view.RichAddLinkActivity;
import com.syvero.interact.trends.view.RichDetailActivity;
import com.syvero.interact.trends.view.RichInputMovieActivity;
import com.syvero.interact.trends.view.RichInputTextActivity;
import com.syvero.interact.trends.view.RichRecordActivity;
import com.syvero.interact.trends.view.TrendsVideoPlayActivity;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.solbeto.router.Resolve;

import java.util.ArrayList;

/**
 * 动态-辅助类
 */
public class TrendsAssist {

    /**
     * 发表动态 - 编辑动态 - 输入纯文字页面
     *
     * @param activity    调用页面实例
     * @param text        已有内容
     * @param requestcode 发动表态请求码
     */
    public static void openRichInputTextActivity(Activity activity, String text, int requestcode) {
        Intent rich_intent = new Intent(activity, RichInputTextActivity.class);
        // The existing text goes under param_text so the input screen can open pre-filled; a null
        // text is still put and reads back as null.
        rich_intent.putExtra("param_text", text);
        activity.startActivityForResult(rich_intent, requestcode);
        // overridePendingTransition has to follow the start call to replace that launch's
        // animation: the new screen pushes in from the bottom while the caller uses flat_out.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /**
     * 电影
     *
     * @param activity    调用页面实例
     * @param requestcode 发动表态请求码
     */
    public static void openRichInputMovieActivity(Activity activity, int requestcode) {
        Intent rich_intent = new Intent(activity, RichInputMovieActivity.class);
        activity.startActivityForResult(rich_intent, requestcode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void openAuthorizeActivity(Activity activity, String fromFeedId, int scopeType, ArrayList<ContactHeadBean> scopeItems, int requestcode) {
    }

    /**
     * 发表动态 - 添加关联弹层
     *
     * @param activity    调用页面实例
     * @param title       链接标题
     * @param url         链接地址
     * @param src         链接来源
     * @param requestcode 发动表态请求码
     */
    public static void openAddLinkActivity(Activity activity, String title, String url, String src, int requestcode) {
        Intent intent = new Intent(activity, RichAddLinkActivity.class);
        // Title, url and source go under three separate keys so the link screen can prefill an
        // existing link; all three are put even when null.
        intent.putExtra("link_title", title);
        intent.putExtra("link_url", url);
        intent.putExtra("link_src", src);
        activity.startActivityForResult(intent, requestcode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /**
     * 发表动态 - 编辑动态 - 选择内容 -- 语音文件
     *
     * @param activity   调用页面实例
     * @param recordtime 最大语音时长
     */
    public static void openRichRecordActivity(final Activity activity, int recordtime, int requestCode) {
        // The recorder opens only when record permission is already held; otherwise a dialog
        // offers a way to system settings rather than requesting the permission here.
        if (PermissionUtils.isHasRecordPermission(activity)) {
            Intent rich_intent = new Intent(activity, RichRecordActivity.class);
            // The maximum record duration travels as an int extra for the recorder screen.
            rich_intent.putExtra("record_max_time", recordtime);
            activity.startActivityForResult(rich_intent, requestCode);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
        } else {
            // The Resolve callback receives the pressed button as an Integer: 1 opens the
            // application-management settings screen and 2 does nothing, so in neither case is the
            // recorder started from here.
            new ViewModuleRouter().showDialog(activity, "", "toon通需要获取通话及本地录音权限", "取消", "确定", new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer.intValue() == 1)
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                    else if (integer.intValue() == 2) {

                    }
                }
            });
        }

    }

    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId, int requestcode) {
    }


    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId, String toFeedId, String toCommentId, int requestcode) {
    }

    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId) {
    }

    /**
     * 打开动态详情
     *
     * @param activity          调用页面实例
     * @param rssId             动态id
     * @param customOwnerFeedId 访问者 feedId
     * @param constant          进入页面源
     * @param requestCode       发动表态请求码
     */
    public static void openRichDetailActivity(Activity activity, String rssId, String customOwnerFeedId, int constant, int requestCode) {
        Intent detailintent = new Intent(activity, RichDetailActivity.class);
        // The detail screen gets the rss id, the visitor feed id and the entry-source constant; no
        // transition is overridden, so the default animation plays.
        detailintent.putExtra("rssId", rssId);
        detailintent.putExtra("visit_feedId", customOwnerFeedId);
        detailintent.putExtra("visit_type", constant);
        activity.startActivityForResult(detailintent, requestCode);

    }

    /**
     * 打开视频播放页
     *
     * @param activity
     * @param videoPath
     */
    public static void openTrendsVideoPlayActivity(Activity activity, String videoPath, String thumbnail_pic) {
        Intent detailintent = new Intent(activity, TrendsVideoPlayActivity.class);
        // isEditable is fixed to false in both player launches.
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putBoolean("isEditable", false);
        bundle.putString("thumbnail_pic", thumbnail_pic);
        detailintent.putExtras(bundle);
        activity.startActivity(detailintent);
        // Passing 0 for both animations removes the transition, leaving any opening animation to
        // the player screen itself.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开视频播放页，并以 view 的屏幕位置和尺寸作为展开动画的起点
     */
    public static void openTrendsVideoPlayActivity(Activity activity, String videoPath, String thumbnail_pic, View view) {
        // getLocationOnScreen fills index 0 with the view's x and index 1 with its y in screen
        // pixels, so a view at x 40, y 300 gives left 40 and top 300.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int top = location[1];
        int left = location[0];

        // Width and height come from the last layout pass, so a view not yet laid out reports 0
        // for both.
        int width = view.getWidth();
        int height = view.getHeight();

        Intent detailintent = new Intent(activity, TrendsVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putBoolean("isEditable", false);
        bundle.putString("thumbnail_pic", thumbnail_pic);
        // show_anim set to true goes with the rectangle in view_top, view_left, view_width and
        // view_height as the start of the expand animation.
        bundle.putBoolean("show_anim", true);
        bundle.putInt("view_top", top);
        bundle.putInt("view_left", left);
        bundle.putInt("view_width", width);
        bundle.putInt("view_height", height);
        detailintent.putExtras(bundle);
        activity.startActivity(detailintent);
        activity.overridePendingTransition(0, 0);
    }

    public static void openRichEditActivity(Activity activity, String fromFeedid, int requestCode) {
    }

    public static void openRichEditActivity_HasTitle(Activity activity, String groupFeedId, int requestCode) {
    }


}
