/*
 * Binds one row of a "my comments" list in a RecyclerView. The row shows the commenter's avatar,
 * title, optional subtitle, level badge and time, then the comment text, an optional comment
 * image, and a card for the commented topic with an icon, a title and a summary. The constructor
 * looks up the child views once and scales icon and font sizes from FontConvertUtil keys.
 * bindHolder is then called for each position and stores the bean, which onClick and the collapse
 * listener read later. Taps are routed by view id to the OnMyCommentClickListener, except the
 * comment image, which opens a photo preview.
 */
package com.syvero.forum.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.util.ContentPicUtil;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.AutoLinkMode;
import com.syvero.content.widget.body.text.AutoLinkOnClickListener;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.customization.ToonConfigs;
import com.syvero.forum.bean.MyCommentBean;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnMyCommentClickListener;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.router.TrendsModuleRouter;
import com.syvero.forum.utils.BodyTextUtils;
import com.syvero.forum.utils.TrendsAnimotionUtil;
import com.syvero.forum.view.SocialImageView;
import com.syvero.network.qiniu.utils.StringUtils;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per row view. The view fields are looked up once in the constructor and reused on
 * every bind, so each bind must reset any view state it changes.
 */
public class MyCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Lookup key passed to FontConvertUtil.getRealFloatValue for the topic card's text, icon and
     * summary; the second argument is the value used when the key yields nothing else.
     */
    private static final String DX_1 = "DX1";

    /**
     * Used for colors and strings, and cast to Activity in openCirclePhotoPreview, so a comment
     * image tap needs an Activity here.
     */
    private Context context;
    private ShapeImageView mTrendsFeedHead;
    private TextView mTrendsFeedTitle;
    private RelativeLayout mForumFeedGradeRlt;
    private TextView mTrendsFeedGrade;
    private TextView mContentActMyCommentItemForumTime;
    private TextView mTrendsFeedSubtitle;
    private TextView mContentActMyCommentItemForumName;
    private BodyTextPanel mContentMyCommentItemContent;
    private SocialImageView mContentActMyCommentItemImageContainer;

    /**
     * 论坛相关
     */
    private RelativeLayout mTrendsShowTypeShareContent;
    private ImageView mTrendsShowTypeShareContentIcon;
    private TextView mTrendsShowTypeShareContentText;
    private BodyTextPanel mTrendsShowTypeShareContentTextSummary;

    /**
     * The bean from the latest bindHolder call, stored on the instance rather than passed along.
     * onClick and mOnCollapsedChangeListener read it, so they always act on the row's current
     * data.
     */
    private MyCommentBean myCommentBean;
    /**
     * May be null; every call through it in onClick and in the mention handler is guarded.
     */
    private OnMyCommentClickListener onMyCommentClickListener;

    //除去title和level之外剩下的宽度
    private static final int EXCEPT_TITLE_LEVEL_WIDTH = 190;

    public MyCommentHolder(View itemView, Context context,
                               OnMyCommentClickListener onMyCommentClickListener) {
        super(itemView);
        this.context = context;
        this.onMyCommentClickListener = onMyCommentClickListener;
        mTrendsFeedHead = (ShapeImageView) itemView.findViewById(R.id.trends_feed_head);
        mTrendsFeedTitle = (TextView) itemView.findViewById(R.id.trends_feed_title);
        mForumFeedGradeRlt = (RelativeLayout) itemView.findViewById(R.id.forum_feed_grade_rlt);
        mTrendsFeedGrade = (TextView) itemView.findViewById(R.id.forum_feed_grade);
        // Only the background is customized, once, using the key "m144" with a fallback drawable.
        // No field is kept, because later binds never change this view.
        ImageView mGradeIcon = (ImageView) itemView.findViewById(R.id.forum_feed_grade_icon);
        CustomizationUtils.customizationBackground(mGradeIcon, "m144", R.drawable.forum_feed_grade);
        mContentActMyCommentItemForumTime = (TextView) itemView.findViewById(R.id.content_act_my_comment_item_foum_time);
        mTrendsFeedSubtitle = (TextView) itemView.findViewById(R.id.trends_feed_subtitle);
        mContentActMyCommentItemForumName = (TextView) itemView.findViewById(R.id.content_act_my_comment_item_foum_name);
        // Forced visible here; bindHolder only sets its text and listener and never hides it.
        mContentActMyCommentItemForumName.setVisibility(View.VISIBLE);
        mContentMyCommentItemContent = (BodyTextPanel) itemView.findViewById(R.id.content_my_comment_item_content);
        mContentActMyCommentItemImageContainer = (SocialImageView) itemView.findViewById(R.id.content_act_my_comment_item_image_container);
        /**
         * 论坛相关
         */
        mTrendsShowTypeShareContent = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_share_content);
        mTrendsShowTypeShareContentIcon = (ImageView) itemView.findViewById(R.id.trends_showtype_share_content_icon);
        mTrendsShowTypeShareContentText = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_text);
        mTrendsShowTypeShareContentTextSummary = (BodyTextPanel) itemView.findViewById(R.id.trends_showtype_share_content_text_summary);

        // Scaling runs once per holder because the sizes do not depend on the bound bean.
        setMultipleChange();
    }

    /**
     * Each view is null-checked, since findViewById returns null when the inflated layout lacks
     * that id; a missing view is just skipped.
     */
    private void setMultipleChange() {
        if (mTrendsFeedHead != null) {
            setImageViewMultiple(mTrendsFeedHead, "DX2", ResourcesUtils.getDimen(R.dimen.dimen_40));
        }
        if (mTrendsFeedTitle != null) {
            setFontMultiple(mTrendsFeedTitle, 15, "DX2");
        }
        if (mTrendsFeedSubtitle != null) {
            setFontMultiple(mTrendsFeedSubtitle, 12, "DX2");
        }
        if (mTrendsShowTypeShareContentText != null) {
            setFontMultiple(mTrendsShowTypeShareContentText, 14, DX_1);
            // The line-spacing multiplier uses the same key with a default of 1.0, which leaves
            // spacing unchanged when the default is returned.
            float lineSpacing = FontConvertUtil.getRealFloatValue(DX_1, 1.0F);
            mTrendsShowTypeShareContentText.setLineSpacing(0, lineSpacing);
        }
        if (mTrendsShowTypeShareContentIcon != null) {
            setImageViewMultiple(mTrendsShowTypeShareContentIcon, DX_1, ResourcesUtils.getDimen(R.dimen.dimen_60));
        }
    }

    /**
     * Both dimensions come from the same key and default, so the icon is square. The float result
     * is truncated to int. The params are cast to RelativeLayout.LayoutParams, so the image view
     * must sit inside a RelativeLayout, or the cast throws ClassCastException.
     */
    private void setImageViewMultiple(ImageView imageView, String key, float defaultValue) {
        if (imageView != null) {
            float iconHeight = FontConvertUtil.getRealFloatValue(key, defaultValue);
            float iconWidth = FontConvertUtil.getRealFloatValue(key, defaultValue);
            RelativeLayout.LayoutParams iconParam =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            iconParam.height = (int) iconHeight;
            iconParam.width = (int) iconWidth;
            imageView.setLayoutParams(iconParam);
        }
    }

    /**
     * defValue is in dp and is converted to px as the fallback; the px result is converted back to
     * dp and applied as DIP. For example, 15 dp at 3 px per dp gives a 45 px fallback; if that
     * comes back, 45 px becomes 15 dp again. A non-positive default or result leaves the size
     * unchanged.
     */
    private void setFontMultiple(TextView textView, float defValue, String key) {
        if (textView != null) {
            if (!(defValue <= 0)) {
                float textSize = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(defValue));
                if (textSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textSize));
                }
            }
        }
    }

    /**
     * Uses the same dp-to-px-to-dp conversion as setFontMultiple but does not check defValue. It
     * sizes both the body text and the control text. Unlike the size, the line spacing is always
     * applied, with mult as its default multiplier under the same key.
     */
    private void setBodyTextPanelMultiple(BodyTextPanel textView, float defValue, String key, float mult) {
        if (textView != null) {
            float textSize = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(defValue));
            if (textSize > 0) {
                textView.setTextSize(ScreenUtil.px2dp(textSize));
                textView.setControlTextSize(ScreenUtil.px2dp(textSize));
            }
            float lineSpacing = FontConvertUtil.getRealFloatValue(key, mult);
            textView.setLineSpacing(0, lineSpacing);
        }
    }

    /**
     * Extra dp reserved beside the title. It is reset to 0 on each bind and becomes 34 when a
     * level badge is shown.
     */
    private int mWith;

    public void bindHolder(final MyCommentBean myCommentBean, int position) {
        // Display config for the topic card icon: memory and disk caching, no scaling, and RGB_565
        // bitmaps, which use 2 bytes per pixel and have no alpha channel.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        // Shared by the comment image load and the topic icon load. On success it sets the bitmap,
        // makes the view visible and runs the show animation; the other callbacks do nothing.
        ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                view.setLayoutParams(params);
                ((ImageView) view).setImageBitmap(loadedImage);
                // Needed because a previous bind may have set the comment image container to GONE.
                view.setVisibility(View.VISIBLE);
                TrendsAnimotionUtil.showAnimation((ImageView) view);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };


        // Stored first so the listeners attached below see this row's bean.
        this.myCommentBean = myCommentBean;
        if (myCommentBean != null) {
            mTrendsFeedHead.setVisibility(View.VISIBLE);
            mTrendsFeedHead.changeShapeType(1);
            String url = myCommentBean.getFeedAvatar();
            mTrendsFeedHead.setOnClickListener(this);

            // With no avatar URL, the drawable is cleared and the default head is set, so a
            // recycled row does not keep another row's avatar. Otherwise FeedModuleRouter loads
            // the avatar by feed id.
            if (TextUtils.isEmpty(url)) {
                mTrendsFeedHead.setImageDrawable(null);
                mTrendsFeedHead.setImageResource(R.drawable.default_head_person132);
            } else {
                new FeedModuleRouter().showAvatar(myCommentBean.getFeedId(), url, mTrendsFeedHead);
            }
        } else {
            mTrendsFeedHead.changeShapeType(1);
            mTrendsFeedHead.setImageDrawable(null);
            mTrendsFeedHead.setImageResource(R.drawable.default_head_person132);
            mTrendsFeedHead.setVisibility(View.VISIBLE);
        }
        mTrendsFeedTitle.setText(myCommentBean.getFeedName());
        mTrendsFeedTitle.setOnClickListener(this);
        // DateUtil.getTime_Circle is evaluated twice. An empty result hides the time view instead
        // of leaving stale text.
        if (!TextUtils.isEmpty(DateUtil.getTime_Circle(myCommentBean.getCreateTime()))) {
            mContentActMyCommentItemForumTime.setVisibility(View.VISIBLE);
            mContentActMyCommentItemForumTime.setText(DateUtil.getTime_Circle(myCommentBean.getCreateTime()));
        } else {
            mContentActMyCommentItemForumTime.setVisibility(View.GONE);
        }
        // The subtitle gets its click listener only when it is shown.
        if (!TextUtils.isEmpty(myCommentBean.getFeedSubtitle())) {
            mTrendsFeedSubtitle.setOnClickListener(this);
            mTrendsFeedSubtitle.setVisibility(View.VISIBLE);
            mTrendsFeedSubtitle.setText(myCommentBean.getFeedSubtitle());
        } else {
            mTrendsFeedSubtitle.setVisibility(View.GONE);
        }

        mContentActMyCommentItemForumName.setText(myCommentBean.getForumName());
        mContentActMyCommentItemForumName.setOnClickListener(this);

        // Formatted before the emptiness check; the result is used only when the raw comment
        // content is non-empty.
        String formatCommentContent = formatCommentContent(this.myCommentBean.getFeedId(),
                this.myCommentBean.getToFeedId(), myCommentBean.getCommentContent());

        // The panel gets a single MediaBean of type 0 holding the formatted text. It collapses
        // beyond 2 lines, and the bean's isCollapsed value restores the row's expanded or
        // collapsed state after recycling.
        if (!TextUtils.isEmpty(myCommentBean.getCommentContent())) {
            List<MediaBean> beanList = new ArrayList<MediaBean>();
            MediaBean mediaBean = new MediaBean();
            mediaBean.setText(formatCommentContent);
            mediaBean.setType(0);
            beanList.add(mediaBean);
            setBodyTextPanelMultiple(mContentMyCommentItemContent, 15, "DX4", 1);
            mContentMyCommentItemContent.setMentionModeTextColor(context.getResources().getColor(R.color.circle_title_color));
            mContentMyCommentItemContent.setVisibility(View.VISIBLE);
            // Only the expanded state shows a suffix string; the collapsed suffix is empty.
            mContentMyCommentItemContent.setExpandedSuffix(myCommentBean.isCollapsed(), context.getResources().getString(R.string.content_comment_expanded_suffix));
            mContentMyCommentItemContent.setCollapsedSuffix(myCommentBean.isCollapsed(), "");
            if (context != null) {
                mContentMyCommentItemContent.setSuffixColor(context.getResources().getColor(R.color.circle_title_color));
            }
            mContentMyCommentItemContent.setNeedClipboard(false);
            mContentMyCommentItemContent.setLineThreshold(2);
            mContentMyCommentItemContent.setRichText(beanList, null, myCommentBean.isCollapsed());
            mContentMyCommentItemContent.setRichTextColor(context.getResources().getColor(R.color.c12));
            mContentMyCommentItemContent.setEllipseStyle(2);
            mContentMyCommentItemContent.setShowControlText(true);
        } else {
            mContentMyCommentItemContent.setVisibility(View.GONE);
        }
        // Set on every bind, whether or not the text is shown; the listener writes through the
        // myCommentBean field, so it updates the currently bound bean.
        mContentMyCommentItemContent.setOnCollapsedChangeListener(mOnCollapsedChangeListener);
        // Only MODE_MENTION is handled; it passes feedId and toFeedId to onPersonalFrameClick. The
        // handler returns true for every mode, so every auto-link click is reported as handled.
        mContentMyCommentItemContent.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                switch (autoLinkMode) {
                    case MODE_MENTION:
                        //跳转至个人名片
                        if (onMyCommentClickListener != null) {
                            onMyCommentClickListener.onPersonalFrameClick(myCommentBean.getFeedId(), myCommentBean.getToFeedId());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The URL is normalized with UrlUtils.getHttpUrl and loaded with the bean's width and
        // height and 100 dp bounds; the shared listener makes the container visible when the load
        // completes.
        if (myCommentBean != null && !TextUtils.isEmpty(myCommentBean.getCommentImageUrl())) {
            mContentActMyCommentItemImageContainer.setOnClickListener(this);
            String imageUrl = UrlUtils.getHttpUrl(myCommentBean.getCommentImageUrl());

            ContentPicUtil.loadPic(imageUrl, myCommentBean.getCommentImageWidth(),
                    myCommentBean.getCommentImageHeight(),
                    mContentActMyCommentItemImageContainer, toonImageLoaderListener,
                    ScreenUtil.dp2px(100f), ScreenUtil.dp2px(100f));
        } else {
            mContentActMyCommentItemImageContainer.setVisibility(View.GONE);
        }
        // The image container's click listener is set even when there is no comment image; the
        // container is then hidden, so it cannot be tapped.
        mContentActMyCommentItemImageContainer.setOnClickListener(this);

        /**
         * 论坛相关
         */
        mTrendsShowTypeShareContentIcon.setOnClickListener(this);
        // The icon is only loaded when a URL exists. Otherwise it is cleared, so a recycled row
        // does not keep the previous row's icon.
        if (!StringUtils.isNullOrEmpty(this.myCommentBean.getImageUrl())) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(myCommentBean.getImageUrl()), mTrendsShowTypeShareContentIcon, config, toonImageLoaderListener);
        } else {
            mTrendsShowTypeShareContentIcon.setImageDrawable(null);
        }
        // Reset here so a badge width from a previous bind does not carry over.
        mWith = 0;
        if (!TextUtils.isEmpty(myCommentBean.getLevel())) {
            mWith += 34 ;
            mForumFeedGradeRlt.setVisibility(View.VISIBLE);
            mTrendsFeedGrade.setText(myCommentBean.getLevel());
        } else {
            mForumFeedGradeRlt.setVisibility(View.GONE);
        }
        // For example, on a 1080 px wide screen at 3 px per dp with a level present, 34 + 190 =
        // 224 dp = 672 px, so the title is capped at 408 px; without a level, 190 dp = 570 px, so
        // it is capped at 510 px.
        mTrendsFeedTitle.setMaxWidth(ScreenUtil.widthPixels - ScreenUtil.dp2px(mWith + EXCEPT_TITLE_LEVEL_WIDTH));
        // All four topic card views route to the same onTopicClick branch in onClick.
        mTrendsShowTypeShareContent.setOnClickListener(this);
        mTrendsShowTypeShareContentText.setOnClickListener(this);
        mTrendsShowTypeShareContentText.setText(this.myCommentBean.getTitle());
        // When the summary text is empty, the summary is hidden; otherwise setRichText shows it
        // again, so a recycled row that hid it shows the next summary.
        if (!TextUtils.isEmpty(this.myCommentBean.getText())) {
            // Auto-links are disabled for the summary. It is limited to a 1-line threshold and
            // scaled with DX_1 from a 12 dp default.
            mTrendsShowTypeShareContentTextSummary.setAutoLinkModeEnable(false);
            int lineThreshold = 1;
            setBodyTextPanelMultiple(mTrendsShowTypeShareContentTextSummary, 12, DX_1, 1);
            BodyTextUtils.setRichText(mTrendsShowTypeShareContentTextSummary, this.myCommentBean.getText(), 0,
                    null, lineThreshold, false, false);
            mTrendsShowTypeShareContentTextSummary.setRichTextColor(context.getResources().getColor(R.color.c37));
        } else {
            mTrendsShowTypeShareContentTextSummary.setVisibility(View.GONE);
        }
        // Runs after the level check, so its setting decides the badge's final visibility. With
        // the default config value of true, the badge container is shown even when the level is
        // empty.
        setGradeCustomization();
    }

    /**
     * One instance per holder, created as a field initializer. Each toggle is written into the
     * current bean so the next bind restores it.
     */
    private final BodyTextPanel.OnCollapsedChangeListener mOnCollapsedChangeListener = new BodyTextPanel.OnCollapsedChangeListener() {
        @Override
        public void onCollapsedChange(boolean collapsed) {
            myCommentBean.setCollapsed(collapsed);
        }
    };

    /**
     * 我的评论点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the listener is null-checked before each call.
        int id = v.getId();
        // The avatar, title and subtitle all pass feedId as both arguments, unlike the mention
        // handler, which passes toFeedId second.
        if (id == R.id.trends_feed_head || id == R.id.trends_feed_title || id == R.id.trends_feed_subtitle) {
            if (onMyCommentClickListener != null) {
                onMyCommentClickListener.onPersonalFrameClick(myCommentBean.getFeedId(), myCommentBean.getFeedId());
            }
        } else if (id == R.id.content_my_comment_item_content) {
            // the comment text handles its own clicks
        } else if (id == R.id.content_act_my_comment_item_foum_name) {
            if (onMyCommentClickListener != null) {
                onMyCommentClickListener.onForumNameClick(myCommentBean.getFeedId(), myCommentBean.getGroupFeedId());
            }
        } else if (id == R.id.content_act_my_comment_item_image_container) {
            if (onMyCommentClickListener != null) {
                // This null check only guards the preview; the other branches read myCommentBean
                // without one.
                if (myCommentBean == null) {
                    return;
                }
                openCirclePhotoPreview(myCommentBean);
            }
        } else if (id == R.id.trends_showtype_share_content
                || id == R.id.trends_showtype_share_content_icon
                || id == R.id.trends_showtype_share_content_text
                || id == R.id.trends_showtype_share_content_text_summary) {
            if (onMyCommentClickListener != null) {
                // Passes the group feed id, feed id, target feed id and content id of the
                // commented topic.
                onMyCommentClickListener.onTopicClick(myCommentBean.getGroupFeedId(), myCommentBean.getFeedId(), myCommentBean.getToFeedId(), myCommentBean.getContentId());
            }
        }
    }

    /**
     * If toFeedId is null or empty, the content is returned unchanged. Otherwise the target feed
     * is fetched; when it exists, its display name from GetRemarkNameUtil and the content are
     * filled into the reply format string. When the feed is not found, the result is an empty
     * string.
     */
    private String formatCommentContent(String mFeedId, String toFeedId, String commentContent) {
        String commentText = "";
        if (!TextUtils.isEmpty(toFeedId)) {
            TNPFeed toFeed = new FeedModuleRouter().getFeedById(toFeedId);
            if (toFeed != null) {
                String commentName = GetRemarkNameUtil.getName(toFeed.getTitle(), mFeedId, toFeedId);
                commentText = String.format(context.getResources().getString(R.string.forum_content_comment_replay_content),commentName,commentContent);
            }
        } else {
            commentText = commentContent;
        }
        return commentText;
    }


    /**
     * Builds a one-image list from the bean's raw image URL, width and height, then opens the
     * preview at index 0. The context is cast to Activity here.
     */
    private void openCirclePhotoPreview(MyCommentBean myCommentBean) {
        List<ImageUrlBean> imgUrlList = new ArrayList<>();
        ImageUrlBean iBean = new ImageUrlBean();
        iBean.setHttpUrl(myCommentBean.getCommentImageUrl());
        iBean.setHeight(myCommentBean.getCommentImageHeight());
        iBean.setWidth(myCommentBean.getCommentImageWidth());
        imgUrlList.add(iBean);

        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrlList);

        int index = 0;
        new TrendsModuleRouter().openCirclePhotoPreviewActivity((Activity) context,urlListBean, index, true);
    }

    /**
     * 自定义控制帖子等级布局的显示隐藏
     */
    private void setGradeCustomization() {
        if (mForumFeedGradeRlt != null) {
            // Defaults to true when the key is absent, which shows the badge container.
            boolean isShowCardGrade = ToonConfigs.getInstance().getBoolean("card_grade_is_show", true);
            if (isShowCardGrade) {
                //显示
                mForumFeedGradeRlt.setVisibility(View.VISIBLE);
            } else {
                //不显示
                mForumFeedGradeRlt.setVisibility(View.GONE);
            }
        }
    }

}
