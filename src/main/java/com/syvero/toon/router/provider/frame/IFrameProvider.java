package com.syvero.toon.router.provider.frame;

import android.app.Activity;

/**
 * Entry points for opening frame pages and related screens from other modules.
 */
public interface IFrameProvider {

    /**
     * 功能描述 打开框架页
     *
     * @param toActivity
     * @param myFeedId   自己feedId用于查询自己名片信息
     * @param fromFeedId 目标feedId
     * @param title      框架页右侧title
     */

    void openFrame(Activity toActivity, String myFeedId, String fromFeedId, String title);

    /**
     * Kept only for existing callers. The four-argument form takes no backTitle.
     */
    @Deprecated
    void openFrame(Activity toActivity, String feedId, String fromFeedId, String title, String backTitle);

    /**
     * 功能描述 [费用记录按钮跳转，跳到测量历史]
     *
     * @param toActivity
     * @param myFeedId
     * @param fromFeedId
     */
    void openMeasureListActivity(Activity toActivity, String myFeedId, String fromFeedId);

    /**
     * [用于从其他模块跳到上报水表读数页面]
     *
     * @param toActivity 目标Activity
     * @param myFeedId   自己feedId
     * @param fromFeedId 标识Feed（公众号：FeedId；名片：TfId，Tab/暂为空）
     * @param title      公众号名称(用于标题显示)。名片为null
     */
    void openReportActivity(Activity toActivity, String myFeedId, String fromFeedId, String title);

    /**
     * [从 通知中心--提醒列表界面跳转到数据抄录页面用]
     *
     * @param toActivity 目标Activity
     * @param myFeedId   自己feedId
     * @param fromFeedId 标识Feed（公众号：FeedId；名片：TfId，Tab/暂为空）
     * @param title      公众号名称(用于标题显示)。名片为null
     * @param type       界面进来的类型：0是半年，1是三天，2是后台推送，3是反馈转上报
     */
    void openReportIntroduceActivity(Activity toActivity, String myFeedId, String fromFeedId,
                                     String title, String type);

    /**
     * 打开新人任务
     *
     * @param toActivity
     * @param intent
     * @param requestCode
     */
    void openFrameOperator(Activity toActivity, FrameOperateBean intent, int requestCode);
}
