/*
 * Callback contract for user actions on a trends item. It covers opening frames, comments, rich
 * details, videos and HTML pages, as well as likes, shares, picture taps and follow or group
 * actions. It holds only signatures: callers pass ids, beans and list positions, and the
 * implementer decides what each action does.
 */
package com.syvero.trends.listener;

import android.view.View;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.holder.TrendsHomePageSocialHolder;

public interface OnTrendsItemClickListener {
    void shareToRichDetail(String url, String content,String rssCreator, String title, long id, int type);

    void toMessageList(TrendsMessageCountBean trendsMessageCountBean);

    void clickAudio(TrendsHomePageSocialHolder holder, int position);

    void toPersonalFrame(String feedId);

    void toComment(String feedId,Long cardId,ContentDetailType contentDetailType);

    /**
     * The like state is passed as an int, ifLiked, together with the item bean and its list
     * position.
     */
    void doLikeAndCancel(String feedId, TrendsHomePageListItem bean, int ifLiked,int position);

    void toFrame(String feedId);

    void onPicClick(int pos, TrendsThumbnailBean data, int type,int i,int j);

    void onPicNumClick();

    void onPicLongClick(int pos,TrendsThumbnailBean data, int type);

    /**
     * The two clickToVideo overloads differ fully: this one takes an image, a title and the tapped
     * View, and the other takes a save path and a router string.
     */
    void clickToVideo(String videoImage, String videoTitle, View view);

    void clickToVideo(String savePath, String router);

    void toRichDetail(String feedId, String title, String content, String cover, long rootId, int type);

    /**
     * This toRichDetail overload takes the same six leading arguments as the one above, plus
     * processType, authorId and followStatus.
     */
    void toRichDetail(String feedId, String title, String content, String cover, long rootId, int type,int processType,String authorId, int followStatus);

    void toGroup();

    void copyPopwindowShow(boolean isShow);

    /**
     * joinGroup and changeFriend both take the target TNPFeed and an OnRecommendUpdateListener
     * whose onSuccess the implementer can call once the action succeeds.
     */
    void joinGroup(TNPFeed feed, OnRecommendUpdateListener listener);

    void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener);

    void share(String feedId, TrendsHomePageListItem bean);

    void clickArrow(TrendsHomePageListItem bean, int isAllowFollow,View parentView);

    void toActivity();

    void openHtml(String url, String feedId,String rssCreator, String title);

    void openLinkBody( String url, String feedId, long rootId, TNPFeed feed,String type);
}
