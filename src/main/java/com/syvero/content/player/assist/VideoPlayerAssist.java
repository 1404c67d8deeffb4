/*
 * Builds intents that open TrendsVideoPlayActivity with the video path, a thumbnail path and a
 * source-channel number in the extras. The first overload also records the on-screen bounds of a
 * given view and sets show_anim. The normal-publish variant starts the activity for a result, with
 * a slide transition. The plain overload is the fallback when no view is given.
 */
package com.syvero.content.player.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.R;
import com.syvero.content.player.TrendsVideoPlayActivity;

public class VideoPlayerAssist {


    /**
     * 打开视频播放界面
     */
    public static void openTrendsVideoPlayActivity(Activity activity, String videoPath, String imgPath, View targetView) {
        // Nothing opens for a null activity or an empty path; a null view falls back to the
        // overload that sends no bounds.
        if(TextUtils.isEmpty(videoPath) || activity == null){
            return;
        }

        if(targetView == null){
            openTrendsVideoPlayActivity(activity, videoPath, imgPath);
            return;
        }


        int[] location = new int[2];
        // getLocationOnScreen writes x into index 0 and y into index 1, which is why top reads
        // location[1].
        targetView.getLocationOnScreen(location);

        int top = location[1];
        int left = location[0];
        int viewWidth = targetView.getWidth();
        int viewHeight = targetView.getHeight();

        Intent intent = new Intent(activity, TrendsVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        // Channel 0 is shared with the plain overload; the normal-publish variant sends 2.
        bundle.putInt("video_source_channel", 0);
        bundle.putString("thumbnail_pic", imgPath);
        bundle.putBoolean("show_anim", true);
        bundle.putInt("view_top", top);
        bundle.putInt("view_left", left);
        bundle.putInt("view_width", viewWidth);
        bundle.putInt("view_height", viewHeight);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openTrendsVideoPlayActivityForNormalPublish(Activity activity, String videoPath, String imgPath, int requestCode) {
        if(activity == null || TextUtils.isEmpty(videoPath)){
            return;
        }
        Intent intent = new Intent(activity, TrendsVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("video_source_channel", 2);
        bundle.putString("thumbnail_pic", imgPath);
        intent.putExtras(bundle);
        // The result returns to the calling activity under requestCode; the slide transition is
        // applied right after the start call.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public static void openTrendsVideoPlayActivity(Activity activity, String videoPath, String imgPath) {
        // Only null is rejected here, so an empty path still opens the activity, unlike the other
        // two methods.
        if (activity == null || videoPath == null) {
            return;
        }
        Intent intent = new Intent(activity, TrendsVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("video_source_channel", 0);
        bundle.putString("thumbnail_pic", imgPath);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
