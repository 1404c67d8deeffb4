/*
 * Fills one recycled list row for a collected topic: a header with the poster's name, subtitle,
 * avatar and a relative time, then a content area built from a TopicContentBean. The constructor
 * looks up the child views once from the row layout, and bindData, called for each shown position,
 * writes into those cached views. From the topic's media list, bindData derives three things: a
 * combined body text, a preview image URL, and whether the video-play marker shows. It then picks
 * a title-plus-subtitle layout or a single rich-text layout, depending on whether the topic has a
 * title. getView returns the row root passed to the constructor.
 */
package com.syvero.collections.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.MediaBean;
import com.syvero.collections.bean.TopicContentBean;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.router.ImageModuleRouter;
import com.syvero.collections.util.BodyTextUtils;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter creates the holder once and calls bindData for each item it shows in this row. Any
 * view that a bind path does not write keeps the state left by an earlier item.
 */
public class CollectionsTopicContentHolder extends RecyclerView.ViewHolder {

    private View mainView;
    private Context mContext;

    private View headBlock; // 头布局
    private ShapeImageView headImg; // 头像
    private TextView headTitle; // 头名称
    private TextView headSubtitle; // 动态所属人副标题
    private TextView mTvTime; //时间

    private ImageView contentImg; // 主题的icon
    private ImageView contentVideoImg; // 视频
    private BodyTextPanel contentCommonTitle; // 主题内容title中的文字内容（除去标题）
    private TextView contentTitle; // 话题标题
    private BodyTextPanel contentSubtitle; // 话题内容

    /**
     * Stored from the constructor's visitId, while bindData takes the visit feed id from the bound
     * item instead.
     */
    private String mVisitFeedId;
    /**
     * Replaced by the topic's media list on every bind, so it only reflects the last bound item,
     * and it becomes null whenever getMediaList returns null.
     */
    private List<MediaBean> contentBeanList = new ArrayList<MediaBean>(); // 内容
    private String detailContent; // 详细内容


    /**
     * context is only used to read the picture, map, video and voice placeholder strings; the
     * casts assume each id in the row layout belongs to a view of the listed type.
     */
    public CollectionsTopicContentHolder(View itemView, Context context, String visitId) {
        super(itemView);
        mainView = itemView;
        this.mVisitFeedId = visitId;
        mContext = context;
        headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);
        mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);

        contentImg = (ImageView) mainView.findViewById(R.id.collection_trends_topic_icon);
        contentVideoImg = (ImageView) mainView.findViewById(R.id.collection_trends_topic_video_play);
        contentCommonTitle = (BodyTextPanel) mainView.findViewById(R.id.collection_trends_topic_common_title);
        contentTitle = (TextView) mainView.findViewById(R.id.collection_trends_topic_title);
        contentSubtitle = (BodyTextPanel) mainView.findViewById(R.id.collection_trends_topic_subtitle);
    }

    /**
     * A null collectionTopic leaves the whole row as it was, and position is not read;
     * disPlayImageConfig may be null.
     */
    public void bindData(CollectionUserNewCollection collectionTopic, int position, ToonDisplayImageConfig disPlayImageConfig) {
        if (collectionTopic != null) {
            // The header is only rewritten when feedId is non-empty; otherwise the name, subtitle
            // and avatar keep whatever they showed before.
            if (!TextUtils.isEmpty(collectionTopic.getFeedId())) {
                    // The title is passed together with the visitor id and feed id, so the shown
                    // name can differ from the raw title.
                    headTitle.setText(GetRemarkNameUtil.getName(collectionTopic.getTitle(),
                            collectionTopic.getVisitFeedid(), collectionTopic.getFeedId()));
                    headSubtitle.setText(collectionTopic.getSubtitle());
                    // With a config the avatar is loaded using it; without one the router overload
                    // that takes no config is used.
                    if (disPlayImageConfig != null) {
                        new FeedModuleRouter().showAvatar(collectionTopic.getFeedId(),
                                collectionTopic.getAvatarId(),
                                headImg, disPlayImageConfig);
                    } else {
                        new FeedModuleRouter().showAvatar(collectionTopic.getFeedId(),
                                collectionTopic.getAvatarId(),
                                headImg);
                    }
                }
            // createTime must be a decimal long string, because Long.parseLong throws
            // NumberFormatException on null or non-numeric text, which aborts the rest of the
            // bind.
            mTvTime.setText(DateUtil.getTime_Circle(Long.valueOf(Long.parseLong(collectionTopic.getCreateTime()))));
            // The name's maximum width is the screen width minus a 75dp reserve minus the measured
            // width of the time text, so a long name cannot crowd out the time. For example, if
            // dp2px(75) gives 225 and the time measures 150 px on a 1080 px screen, the name is
            // capped at 705 px. The time is set first so that the measurement covers the new
            // value.
            int baseWidthTextView = 75;
            int maxEllipWidth = ScreenUtil.dp2px(baseWidthTextView);
            int textWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
            headTitle.setMaxWidth(ScreenUtil.widthPixels - maxEllipWidth - textWidth);
            TopicContentBean contentBean = collectionTopic.getTopicContent();
            if (contentBean != null) {
                //除去标题文字内容...
                String mContentCommonTitle = "";
                String  mImageUrl = "";
                int txtType = 0;
                int  picType = 1;
                int  mapType = 2;
                int  videoType = 3;
                int  voiceType = 4;
                contentBeanList = contentBean.getMediaList();
                // Hidden up front because the holder is reused; only a video element in the loop
                // below can turn the marker back on.
                contentVideoImg.setVisibility(View.GONE);
                if (contentBeanList != null && contentBeanList.size() > 0) {
                    // The first pass joins, in list order, the text of every type-0 element with
                    // no separator, skipping null elements.
                    for (int i = 0; i < contentBeanList.size(); i++) {
                        if (contentBeanList.get(i) != null && contentBeanList.get(i).getType() == txtType) {
                            mContentCommonTitle += contentBeanList.get(i).getText();
                        }
                    }
                    // The second pass tries picture, map and video in turn for each element, but
                    // each try runs only while no URL has been found. As a result, the first
                    // element in list order of one of those types with a non-empty imageUrl
                    // supplies the preview. A placeholder replaces the text only if the first pass
                    // found none. For a list holding just a video with a URL, the text becomes the
                    // video string and the marker shows. For [text "Hi", video with URL], the text
                    // stays "Hi" and the marker stays hidden.
                    for (int i = 0; i < contentBeanList.size(); i++) {
                        if (TextUtils.isEmpty(mImageUrl)) {
                            if(contentBeanList.get(i) != null){
                                if(contentBeanList.get(i).getType() == picType){
                                    mImageUrl =contentBeanList.get(i).getImageUrl();
                                    if (!TextUtils.isEmpty(mImageUrl) && TextUtils.isEmpty(mContentCommonTitle)) { //如果图片不为空 除去文字内容title的文字为空的话 显示图片对应的文字。
                                        mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_pic_txt);
                                    }

                                }
                            }
                        }
                        if (TextUtils.isEmpty(mImageUrl)) {
                            if(contentBeanList.get(i) != null){
                                if(contentBeanList.get(i).getType() == mapType){
                                    mImageUrl = contentBeanList.get(i).getImageUrl();
                                    if (!TextUtils.isEmpty(mImageUrl) && TextUtils.isEmpty(mContentCommonTitle)) { //如果图片不为空 除去文字内容title的文字为空的话 显示图片对应的文字。
                                        mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_map_txt);
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(mImageUrl)) {
                            if(contentBeanList.get(i) != null){
                                if(contentBeanList.get(i).getType() == videoType){
                                    mImageUrl = contentBeanList.get(i).getImageUrl();
                                    if (!TextUtils.isEmpty(mImageUrl) && TextUtils.isEmpty(mContentCommonTitle)) { //如果视频不为空 除去文字内容title的文字为空的话 显示视频对应的文字。
                                        contentVideoImg.setVisibility(View.VISIBLE);
                                        mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_video_txt);
                                    } else {
                                        contentVideoImg.setVisibility(View.GONE);
                                    }
                                }else{
                                    contentVideoImg.setVisibility(View.GONE);
                                }
                            }else {
                                contentVideoImg.setVisibility(View.GONE);
                            }
                        }
                        // Voice only supplies a placeholder when, at that element, there is still
                        // neither a URL nor any text. A later image element can still set the URL,
                        // but it no longer replaces this text.
                        if (TextUtils.isEmpty(mImageUrl) && TextUtils.isEmpty(mContentCommonTitle)) { // 实在没有对应的文字显示的时候，就显示语音对应的文字。
                            if(contentBeanList.get(i) != null){
                                if(contentBeanList.get(i).getType() == voiceType){
                                    mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_voice_txt);
                                }
                            }
                        }
                    }
                }
                // Without a URL the default topic drawable is set directly; with one, the router
                // loads it and uses the same drawable as the fallback.
                if (!TextUtils.isEmpty(mImageUrl)) {
                    new ImageModuleRouter().displayImageWithEmpty(contentImg, mImageUrl,
                            R.drawable.icon_topic_content);
                } else {
                    contentImg.setImageResource(R.drawable.icon_topic_content);
                }
                // With no topic title, only the combined text shows, alone in the common rich-text
                // panel. With a title, the title shows above a subtitle made from the text with
                // its newlines removed.
                String mContentTitle = contentBean.getTitle();
                if (TextUtils.isEmpty(mContentTitle)) {
                    contentTitle.setVisibility(View.GONE);
                    contentSubtitle.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mContentCommonTitle)) {
                        contentCommonTitle.setVisibility(View.VISIBLE);
                        // The value named size is 17 here, against 14 for the subtitle below, and
                        // the text colour is read through the app context rather than mContext.
                        int size = 17;
                        BodyTextUtils.setRichText(contentCommonTitle, mContentCommonTitle, size,
                                null, 2, false, false);
                        contentCommonTitle.setRichTextColor(AppContextUtils.getAppContext().getResources()
                                .getColor(R.color.c12));
                    } else {
                        contentCommonTitle.setVisibility(View.GONE);
                    }
                } else {
                    contentCommonTitle.setVisibility(View.GONE);
                    contentTitle.setVisibility(View.VISIBLE);
                    // The subtitle is visible only when there is text to put in it, so an empty
                    // panel never takes space under the title.
                    contentSubtitle.setVisibility(TextUtils.isEmpty(mContentCommonTitle) ? View.GONE : View.VISIBLE);
                    int lineHeight = contentTitle.getLineHeight();
                    // The title is converted with the current line height and set as spannable
                    // text, so the returned spans are kept.
                    contentTitle.setText(FaceModuleRouter.from(mContentTitle, lineHeight),
                            TextView.BufferType.SPANNABLE);
                    if (!TextUtils.isEmpty(mContentCommonTitle)) {
                        BodyTextUtils.setRichText(contentSubtitle, mContentCommonTitle.replaceAll("\n", ""),14,
                                "#777E8C", 1, false, false);
                    }
                }

            }
        }
    }

    /**
     * Returns the same root view that was passed in as itemView.
     */
    public View getView() {
        return mainView;
    }
}
