package com.syvero.toon.third.share.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * Contract for the screen that receives content shared in from outside apps; the view only renders
 * and navigates, while the presenter reads the launching intent and routes the content to friends,
 * trends or collections.
 */
public interface OutsideJumpContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 页面跳转到首页
         */
        void jumpToIndexPage();

        /**
         * 关闭当前界面
         */
        void closeSelf();

        /**
         * 创建对话框
         */
        void createSwitchDialog(String thirdCode,String text ,String picPath,String linkUrl,String title);

        /**
         * Builds the dialog's views; expected to run before initDialogData fills them.
         */
        void initDialogView();

        void initDialogData();

        /**
         * 获取当前activity对象
         * @return 当前activity
         */
        Activity getSelfActivity();
    }

    /**
     * Each deal and share method takes the same intent that launched the activity, so it must be
     * called with that intent and not a later one.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取intent值
         * @param intent 用来启动本activity的intent
         */
        void getIntentInfo(Intent intent);

    /**
     * 获取传过来的普通string文本信息
     * @param intent 用来启动本activity的intent
     */
    void dealTextMessage(Intent intent);

    /**
     * 获取传过来的图片信息
     * @param intent 用来启动本activity的intent
     */
    void dealPicMessage(Intent intent);

    /**
     *
     * @param title 标题
     * @param content 内容
     * @param imgUrl 图片链接地址
     * @param targetUrl 第三方app跳转的URL
     */
    void shareToFriends(String title, String content, final String imgUrl, final String targetUrl
                        , final String fromType);

    /**
     *
     * @param title 标题
     * @param content 内容
     * @param imgUrl 图片链接地址
     * @param targetUrl 第三方app跳转的URL
     */
    void shareToTrends(String title, String content, final String imgUrl, final String targetUrl);

    /**
     * 获取html源码字符串
     * @param text 传入文本信息
     * @return java.lang.String
     */
    String getHTML(String text);


    /**
     * 获取HTML内容
     * @param text 传入的文本字符
     * @return HTML内容
     */
    String getHTMLContent(String text);
    /**
     * 得到该文本中的照片路径
     * @param text 文本
     * @return 图片路径
     */
    List<String> getImageUrl(String text);

    /**
     * 调用收藏
     */
    void shareToCollections(final String comment, String summaryTitle, final String imgUrl
            , final String schema,String sourceFrom,final String channel);

    }
}
