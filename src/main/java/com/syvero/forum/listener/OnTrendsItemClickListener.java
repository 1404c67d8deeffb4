/*
 * Collects the actions a trends feed item can trigger: navigation to forum info, a personal card
 * or a rich detail page, plus sharing, liking, video, documents and links. Implementers receive
 * the ids and content each action needs and decide what screen or request follows.
 */
package com.syvero.forum.listener;

import android.view.View;

import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.toon.router.provider.feed.TNPFeed;

public interface OnTrendsItemClickListener {
    //跳到对应论坛信息页
    void toForumInfo(String friendFeedId, String groupCardId);

    //跳到个人名片页面
    void toPersonalFrame(String toonCode);

    //跳到Rich文本详情页
    void toRichDetail(String centreFeedId, String bodyId, String cardId, String actualId);

    //对信息分享
    void share(TrendsHomePageListItem message, String feedId, String toonCode, String content, String title, String icon);

    //点赞
    void doLikeAndCancel(String feedId, TrendsHomePageListItem item, String actualToonCode, String bodyId, int position, int isShare);

    //视频
    void clickToVideo(String videoUrl, String remoteFeedId, View view);

    //文档
    void openHtml(String link, String name, String extension, String feedId);

    /**
     * Opens a link body, passing the TNPFeed template and the feed type along with the link and
     * its name.
     */
    void openLinkBody(String link, String name, TNPFeed template, String feedType);

    /**
     * Receives an int type plus the article title, mySelfForumCardId, forumCardId and a detail
     * URL.
     */
    void toForumContentTypeActivity(int type, String articleTitle, String mySelfForumCardId, String forumCardId, String detailUrl);
}
