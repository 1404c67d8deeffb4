/*
 * Fills one recycled list row for a collected trend: a header drawn from the item's feed (avatar,
 * remark name, subtitle) plus a relative time, and a content area built from the trend's JSON
 * rssContent. The constructor caches the child views. bindData, called per position, reads a
 * TrendsHomePageListItem from the collection and parses rssContent into a
 * TrendsHomePageSocialContent. From that it derives the body text, a placeholder text, the
 * video-play marker and the preview image. The preview and marker come from a single media-content
 * object, not from scanning the list.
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
import com.syvero.collections.bean.TrendsHomePageListItem;
import com.syvero.collections.bean.TrendsHomePageSocialContent;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.router.ImageModuleRouter;
import com.syvero.collections.util.BodyTextUtils;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class CollectionsTrendsHolder extends RecyclerView.ViewHolder {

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
     * Parsed content of the last bound item; it is overwritten on every bind and is null when
     * parsing yields nothing.
     */
    private TrendsHomePageSocialContent mContent;
    private String mVisitFeedId;


    public CollectionsTrendsHolder(View itemView, Context context, String visitId) {
        super(itemView);
        mainView = itemView;
        this.mVisitFeedId = visitId;
        mContext = context;
        headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);
        mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);

        contentImg = (ImageView) mainView.findViewById(R.id.collection_trends_icon);
        contentVideoImg = (ImageView) mainView.findViewById(R.id.collection_item_video_play);
        contentCommonTitle = (BodyTextPanel) mainView.findViewById(R.id.collection_trends_common_title);
        contentTitle = (TextView) mainView.findViewById(R.id.collection_trends_title);
        contentSubtitle = (BodyTextPanel) mainView.findViewById(R.id.collection_trends_subtitle);

    }

    /**
     * A null collectionTrends leaves the row unchanged, and position is not read.
     * getTrendsHomePageListItem, and the getTrends result used below, are dereferenced without
     * checks, so both must be non-null.
     */
    public void bindData(CollectionUserNewCollection collectionTrends, int position, ToonDisplayImageConfig disPlayImageConfig) {
        if (collectionTrends != null) {
            TrendsHomePageListItem mListItem = collectionTrends.getTrendsHomePageListItem();
            // The avatar is visible with shape type 1 in both branches. The default person
            // drawable is used when there is no feed or the feed has no avatar id, and clearing
            // the drawable first drops any image from a previous bind.
            if (mListItem.getFeed() != null) {
                headImg.setVisibility(View.VISIBLE);
                headImg.changeShapeType(1);
                String url = mListItem.getFeed().getAvatarId();
                if (TextUtils.isEmpty(url)) {
                    headImg.setImageDrawable(null);
                    headImg.setImageResource(R.drawable.default_head_person132);

                } else {
                    // The avatar is requested with the trend's from value as the feed id and the
                    // feed's avatar id as the image.
                    new FeedModuleRouter().showAvatar(mListItem.getTrends().getFrom(), url, headImg);
                }
            } else {
                headImg.changeShapeType(1);
                headImg.setImageDrawable(null);
                headImg.setImageResource(R.drawable.default_head_person132);
                headImg.setVisibility(View.VISIBLE);
            }
            // An empty string replaces the name when there is no feed, so a reused row does not
            // keep an old name.
            if (mListItem.getFeed() != null) {
                TNPFeed feed = mListItem.getFeed();
                headTitle.setText(GetRemarkNameUtil.getName(mListItem.getFeed().getTitle(),
                        collectionTrends.getVisitFeedid(), feed.getFeedId()));
            } else {
                headTitle.setText("");
            }

            // Without a feed the subtitle is hidden; the feed branch only sets the text and does
            // not change visibility.
            if (mListItem.getFeed() != null) {
                headSubtitle.setText(mListItem.getFeed().getSubtitle());
            } else {
                headSubtitle.setVisibility(View.GONE);
            }

            // This uses the same header sizing as the topic row: parseLong throws on a non-numeric
            // createTime, and the name is capped at the screen width less a 75dp reserve and the
            // measured time width.
            mTvTime.setText(DateUtil.getTime_Circle(Long.valueOf(Long.parseLong(collectionTrends.getCreateTime()))));
            int baseWidthTextView = 75;
            int maxEllipWidth = ScreenUtil.dp2px(baseWidthTextView);
            int textWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
            headTitle.setMaxWidth(ScreenUtil.widthPixels - maxEllipWidth - textWidth);
            // rssContent is JSON. When the parse result is null, none of the content views below
            // are touched and they keep their previous state.
            mContent = JsonConversionUtil.fromJson(mListItem.getTrends().getRssContent(), TrendsHomePageSocialContent.class);
            if(mContent != null){
                //除去标题文字内容...
                String mContentCommonTitle = "";
                // Text items (type 0) are joined in list order with no separator; list elements
                // are dereferenced without a null check.
                int txtType = 0;
                if (mContent.getList() != null && mContent.getList().size() > 0) {
                    for (int i = 0; i < mContent.getList().size(); i++) {
                        if (mContent.getList().get(i).getType() == txtType) {
                            mContentCommonTitle += mContent.getList().get(i).getText();
                        }
                    }
                    // The media content type picks a placeholder only when the list is non-empty
                    // but holds no text: 1 gives picture, 2 map, 3 video and 4 voice. Other types
                    // leave the text empty, and an empty or null list skips this fallback as well.
                    if (TextUtils.isEmpty(mContentCommonTitle) && mContent.getMediaContent() != null) {
                        switch (mContent.getMediaContent().getType()) {
                            case 1:
                                mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_pic_txt);
                                break;
                            case 2:
                                mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_map_txt);
                                break;
                            case 3:
                                mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_video_txt);
                                break;
                            case 4:
                                mContentCommonTitle = mContext.getResources().getString(R.string.collection_content_voice_txt);
                                break;
                            default:
                                break;
                        }
                    }
                }

                String mContentTitle = mListItem.getTrends().getContentTitle();

                // Same layout choice as the topic row: with no title, the combined text shows
                // alone in the common panel. With a title, the title shows with a newline-free
                // subtitle, and the subtitle is hidden when there is no text.
                if (TextUtils.isEmpty(mContentTitle)) {
                    contentTitle.setVisibility(View.GONE);
                    contentSubtitle.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mContentCommonTitle)) {
                        contentCommonTitle.setVisibility(View.VISIBLE);
                        BodyTextUtils.setRichText(contentCommonTitle ,mContentCommonTitle, 17,
                                null, 2, false, false);
                        contentCommonTitle.setRichTextColor(ResourcesUtils.getColor(R.color.c12));
                    } else {
                        contentCommonTitle.setVisibility(View.GONE);
                    }
                } else {
                    contentCommonTitle.setVisibility(View.GONE);
                    contentTitle.setVisibility(View.VISIBLE);
                    contentSubtitle.setVisibility(View.VISIBLE);
                    int lineHeight = contentTitle.getLineHeight();
                    contentTitle.setText(FaceModuleRouter.from(mContentTitle, lineHeight), TextView.BufferType.SPANNABLE);
                    if (!TextUtils.isEmpty(mContentCommonTitle)) {
                        BodyTextUtils.setRichText(contentSubtitle, mContentCommonTitle.replaceAll("\n", ""),14,
                                "#777E8C", 1, false, false);
                    } else {
                        contentSubtitle.setVisibility(View.GONE);
                    }
                }

                // The play marker depends only on the media content having type 3, whether or not
                // that content has an image URL.
                if (mContent != null && mContent.getMediaContent() != null && mContent.getMediaContent().getType() == 3) {
                    contentVideoImg.setVisibility(View.VISIBLE);
                } else {
                    contentVideoImg.setVisibility(View.GONE);
                }

                // The preview needs a non-empty imageUrl on the media content. Otherwise the
                // default trends drawable is set, which also replaces any image from a reused row.
                if (mContent.getMediaContent() != null && !TextUtils.isEmpty(mContent.getMediaContent().getImageUrl())) {
                    new ImageModuleRouter().displayImageWithEmpty(contentImg, mContent.getMediaContent().getImageUrl(),
                            R.drawable.trends_icon);
                } else {
                    contentImg.setImageResource(R.drawable.trends_icon);
                }

            }
        }
    }

    public View getView() {
        return mainView;
    }
}
