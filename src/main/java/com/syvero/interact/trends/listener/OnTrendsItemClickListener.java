/*
 * Gathers every action a trends list row can trigger so that rows hand user actions to one
 * implementer. The actions range from playing video and audio and opening links, frames and detail
 * pages to sharing, liking, commenting and handling recommendations. Several calls pass back what
 * the row holds: the position for audio and likes, the tapped View for video, sharing and the
 * arrow, and the row's own count TextViews for comments. The recommendation calls take an
 * OnRecommendUpdateListener, which the implementer signals on success.
 */
package com.syvero.interact.trends.listener;

import android.view.View;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 富媒体事件监听
 */
public interface OnTrendsItemClickListener {

    /**
     * 点击视频播放
     */
    void clickToVideo(String source_channel, String url, View view);

    /**
     * Overload without the tapped View, for callers that have none.
     */
    void clickToVideo(String source_channel, String url);

    /**
     * 点击语音播放 捕获语音播放的位置
     */
    void clickAudio(Object object, int postion);

    /**
     * 打开h5
     */
    void openHtml(String url, String title, String intro, String iconUrl);

    /****************** 动态消息详情 ********************/
    void toRichDetail(String messageId, String feedId, String area_id,
                      String title, long publishTime, int location);

    /**
     * @param messageId      消息id
     * @param feedId         好友id
     * @param comment_type   0是只是显示，1是弹出键盘去评论
     * @param comment_num    原消息中的评论数量
     * @param index          当前项在list中的下标
     */
    void toRichDetail(String messageId, String feedId,
                      String area_id, String title,
                      long publishTime, int location, int comment_type, String comment_num, int index);
    /****************** 动态消息详情 ********************/

    /******************** 分享 ************************/
    void share(String type, String rssDetailContent, View view);
    /******************** 分享 ************************/

    /**
     * 捕获整条文章的点击事件 打开外部链接文章
     */
    void openLinkBody(String shareTitle, String shareIntro, long rssId, TNPFeed feed, String publisherId);

    /**
     * 捕获frame点击事件
     */
    void toFrame(String feedId);

    /**
     * 打开个人具体页面
     */
    void toPersonalFrame(String feedId);

    /**
     * 点击赞和喜欢
     */
    void doLikeAndCancel(String messageId, String rssId, int postion);

    /**
     * 所有已经关注的用户页面
     */
    void toActivity();

    /**
     * 点击推荐好友下一组处理
     */
    void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener);

    /**
     * 加入群组
     */
    void joinGroup(TNPFeed feed, OnRecommendUpdateListener listener);

    /**
     * 传递消息数和通知数
     */
    void toMessageList(TrendsMessageCountBean countBean);

    /**
     * 捕获点击向上的箭头事件
     */
    void clickArrow(TrendsHomePageListItem item, int postion, View view);

    /**
     * 捕获关闭消息页面推荐
     */
    void hideRecommend();

    /**
     * 打开广场页面
     */
    void toGroup();


    /**
     * 评论
     */
    void toComment(TextView commentCountTV, TextView praiseCountTV, String feedId, int index,
                   String rssId, final int replyCount,
                   final Long publishTime, final TNPFeed feed, String selfFeedId);

    /**
     * 关闭群组推荐
     */
    void hideGroupRecommend();
}
