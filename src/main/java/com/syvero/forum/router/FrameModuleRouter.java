/*
 * Opens common-container screens. openFrame and openReportActivity route to the provider at scheme
 * "toon", host "frameProvider", and pass no Reject, so this class does not log their failures.
 * openForumSettingImageActivity skips the router and starts ForumSettingImageActivity directly
 * with an Intent. That screen's result returns to the given activity with the given request code.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.view.ForumSettingImageActivity;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 公共容器模块的路由实现
 */

public class FrameModuleRouter extends BaseForumModuleRouter {

    /**
     * Public constants, unlike the private copies of the same host and paths in
     * FrameModuleRouterEx.
     */
    public static final String scheme = "toon";
    public static final String host_frame = "frameProvider";
    public static final String path_frame_openFrame = "/openFrame";
    public static final String path_frame_openReportActivity = "/openReportActivity";

    /**
     * 公共容器模块
     * @param  activity
     * @param visitFeedId
     * @param toFeedId
     * @param backTitle
     */
    public void openFrame(Activity activity, String visitFeedId, String toFeedId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        // toFeedId is sent as "beVisitFeedId".
        params.put("beVisitFeedId", toFeedId);
        params.put("backTitle", backTitle);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, params).call();
    }

    /**
     * 公共容器模块，跳转举报页面
     * @param activity
     * @param fromFeedId
     * @param toFeedId
     * @param title
     * @param reportObj
     */
    public void openReportActivity(Activity activity, String fromFeedId, String toFeedId, String title, Object reportObj) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // fromFeedId goes as "myFeedId", toFeedId as "reportFeedId", and the title argument under
        // "type".
        params.put("myFeedId", fromFeedId);
        params.put("reportFeedId", toFeedId);
        params.put("type", title);
        params.put("reportObject", reportObj);
        AndroidRouter.open(scheme, host_frame, path_frame_openReportActivity, params).call();

    }

    /**
     * 打开论坛头像设置页面
     * @param mActivity       this
     * @param feedId          论坛的feedId
     * @param atId            名片的feedId
     * @param isManager       类型
     * @param icon            论坛的头像
     * @param requestCode     requestCode
     */
    public void openForumSettingImageActivity(Activity mActivity,
                                              String feedId,
                                              String atId,
                                              int isManager,
                                              String icon,
                                              int requestCode) {
        // The bean carries the forum and card ids, the icon URL and the type into the screen;
        // isManager is stored as the type, and update is always set to true.
        SettingImageBean image = new SettingImageBean();
        image.setFeedId(feedId);
        image.setCardFeedId(atId);
        image.setType(isManager);
        image.setUpdate(true);
        image.setUrl(icon);

        Intent intent = new Intent(mActivity, ForumSettingImageActivity.class);
        // The bean rides as an extra under "settingImage", which putExtra accepts only because
        // SettingImageBean is Parcelable or Serializable.
        intent.putExtra("settingImage", image);
        // The screen's result arrives in mActivity's onActivityResult with this requestCode.
        mActivity.startActivityForResult(intent, requestCode);
    }

}
