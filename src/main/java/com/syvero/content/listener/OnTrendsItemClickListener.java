package com.syvero.content.listener;

import android.view.View;

import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Click and action callbacks for items in the trends home page list.
 */
public interface OnTrendsItemClickListener {
    void onPicClick(int position,TrendsThumbnailBean bean, int num);

    void onPicLongClick(int position, TrendsThumbnailBean bean, int num);

    void clickToVideo(String url,String imgUrl);

    void clickToVideo(String url, String imgUrl, View v);

    /**
     * 关注推荐刷新
     *
     * @param feed
     */
    void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener);

    /**
     * 加群推荐刷新
     *
     * @param feed
     */
    void joinGroup(TNPFeed feed, OnRecommendUpdateListener listener);

    /**
     * 点击更多时复制权限弹窗存在
     *
     * @param isShow
     */
    void copyPopwindowShow(boolean isShow);

    /**
     * 点赞和取消点赞
     *
     * @param feedId
     * @param pos
     * @param type 0点赞 1取消点赞
     */
    void doLikeAndCancel(String feedId, TrendsHomePageListItem item, int pos, int type);

    /**
     * 评论
     *
     * @param rssId
     * @param id
     * @param commentType
     */
    void toComment(String rssId, Long id, ContentDetailType commentType);

    /**
     * 分享
     *
     * @param feedId
     * @param item
     */
    void share(String feedId, TrendsHomePageListItem item);

    void onPicNumClick();

    /**
     * 进入富文本详细页面
     *
     * @param rssId
     * @param title
     * @param imgUrl
     * @param content
     * @param messageCount
     * @param praiseCount
     */
    void toRichDetail(String rssId, String title, String imgUrl, String content, long messageCount, int praiseCount);

    /**
     * 分享富文本页面
     *
     * @param rssId
     * @param title
     * @param img
     * @param content
     * @param messageCount
     * @param praiseCount
     */
    void shareToRichDetail(String rssId, String title, String img, String content, long messageCount, int praiseCount);

    /**
     * 新帖子和消息数量 显示页面
     *
     * @param countBean
     */
    void toMessageList(TrendsMessageCountBean countBean);

    /**
     * 关闭关注推荐
     */
    void hideRecommend();

    /**
     * 进入talk群页面
     */
    void toGroup();

    void clickArrow(TrendsHomePageListItem item, int position, View view);

    void toActivity();

    void openHtml(String url, String imgUrl, String rssId, String type);

    void toFrame(String cardId);

    /**
     * 隐藏群推荐
     */
    void hideGroupRecommend();

    /**
     * The holder is passed along so the receiver can act on that row's views.
     */
    void clickAudio(TrendsHomePageSocialHolder holder, int position);

    /**
     * Overload of toRichDetail that also passes collect state, a keyword and a bookmark id.
     */
    void toRichDetail(String rssId, String title, String imgUrl, String content, long messageCount, int praiseCount, int isCollect, String keyword, int bookmarkId);
}
