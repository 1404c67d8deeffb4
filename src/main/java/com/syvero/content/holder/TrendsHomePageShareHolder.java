package com.syvero.content.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.ToonTrends;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsHomePageShareContent;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.util.BuriedPointUtil;
import com.syvero.content.util.ToonUtils;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.view.TrendsLikeCommentManager;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ContentAutoLinkOnClickListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.json.JSONObject;

public class TrendsHomePageShareHolder extends TrendsHomePageHolder {

    /**
     * Card area under the comment; it is filled and made clickable only when mContent is non-null.
     */
    protected RelativeLayout mContentView;// 底下相应显示的布局
    protected ImageView mContentViewIcon;// icon
    protected TextView mContentViewText;// 内容

    /**
     * Share payload parsed from the trend's rssContent JSON; it supplies the card's icon URL and
     * title.
     */
    protected TrendsHomePageShareContent mContent;
    protected BodyTextPanel mShareComment;
    /**
     * Divider that is hidden whenever feed info is shown.
     */
    protected LinearLayout mLineView;

    /**
     * Top divider, hidden only for the first row when feed info is not shown.
     */
    protected View mPosition0View;//首条不显示的线
    /**
     * The whole item view; it receives the row click that opens the share detail.
     */
    private View mRootView;

    private static final MWapModuleRouter sMWapModuleRouter = new MWapModuleRouter();
    /**
     * Shared image options: memory and disk caching, RGB_565 bitmaps (2 bytes per pixel instead of
     * ARGB_8888's 4), a placeholder for empty URIs and while loading, and a default image on
     * failure.
     */
    private static final ToonDisplayImageConfig sImgConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_content_empty_h5)
            .showImageOnFail(R.drawable.default_app_iamge)
            .showImageOnLoading(R.drawable.icon_content_empty_h5)
            .considerExifParams(true).build();
    protected View footerView;

    public TrendsHomePageShareHolder(@NonNull View itemView
            , @NonNull Context context
            , @NonNull String visitFeedId
            , @NonNull OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        // If itemView is null every view field stays null, and the null checks in the bind methods
        // then skip the related work.
        if (itemView != null) {
            mRootView = itemView;
            mContentView = itemView.findViewById(R.id.trends_showtype_share_content);
            mLineView = itemView.findViewById(R.id.trends_showtype_head_line_share);
            mShareComment = itemView.findViewById(R.id.trends_showtype_share_content_title);
            mContentViewIcon = itemView.findViewById(R.id.trends_showtype_share_content_icon);
            mContentViewText = itemView.findViewById(R.id.trends_showtype_share_content_text);
            mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_1);
            footerView = itemView.findViewById(R.id.trends_feed_view_footer);
        }
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // The code below reads the superclass fields mBean, mPosition, mView and mIsShowFeedInfo,
        // so the superclass binding has to run first.
        super.bindHolder(bean, position);

        ToonTrends toonTrends = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        if (toonTrends != null) {
            String rssContent = toonTrends.getRssContent();
            // With empty rssContent, mContent is not reassigned and keeps whatever an earlier bind
            // set.
            if (!TextUtils.isEmpty(rssContent)) {
                mContent = JsonConversionUtil.fromJson(rssContent,
                        TrendsHomePageShareContent.class);
            }
            setContentInfo();

            // The manager works on the like/comment area of mView and is not kept in a field.
            new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mVisitFeedId, mListener);

            if (mRootView != null) {
                //点击分享内容体跳转到详情
                mRootView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        clickToShareRichDetail();
                    }
                });
            }
        }

    }

    /**
     * 设置primaryFeed内容显示
     */
    private void setContentInfo() {

        // 是否首条 是否显示feed信息 隐藏线
        if (mLineView != null) {
            // Example: with mIsShowFeedInfo true the line is GONE; with it false the line is
            // VISIBLE.
            mLineView.setVisibility(mIsShowFeedInfo ? View.GONE : View.VISIBLE);
        }

        // 首条不显示的顶部分割线
        if (mPosition0View != null) {
            // GONE only when feed info is hidden and this is row 0; for example, position 0
            // without feed info hides it, while position 3 shows it.
            mPosition0View.setVisibility((mIsShowFeedInfo || mPosition != 0 ? View.VISIBLE : View.GONE));
        }

        // The comment is bound even when mContent is null, because it comes from the trend, not
        // the share payload.
        bindShareComment();

        if (mContent != null) {
            if (mContentViewIcon != null) {
                // The icon URL first passes through UrlUtils.getHttpUrl; an empty result shows the
                // placeholder from sImgConfig.
                ToonImageLoader.getInstance().displayImage(
                        UrlUtils.getHttpUrl(mContent.getIcon()),
                        mContentViewIcon, sImgConfig);
            }
            if (mContentViewText != null) {
                // The title goes through FaceModuleRouter.from with the text view's line height,
                // and the returned CharSequence is displayed.
                CharSequence text = FaceModuleRouter.from(mContent.getTitle(), mContentViewText.getLineHeight());
                mContentViewText.setText(text);
            }
            if (mContentView != null) {
                // The card has its own listener, so a tap on it runs clickContent rather than the
                // row's share-detail path.
                mContentView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (v != null) {
                            clickContent();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the comment panel from the trend's commentContent and hides the panel when that text
     * is null or empty. The primary feed's id, which may be null, goes to the auto-link listener.
     */
    private void bindShareComment() {
        if (mShareComment != null) {
            String commentContent = null;
            TNPFeed primaryFeed = null;
            ToonTrends toonTrends = null;
            if (mBean != null) {
                toonTrends = mBean.getTrends();
                primaryFeed = mBean.getFeed();
            }
            if (toonTrends != null) {
                commentContent = toonTrends.getCommentContent();
            }

            String feedId = null;
            if (primaryFeed != null) {
                feedId = primaryFeed.getFeedId();
            }


            if (TextUtils.isEmpty(commentContent)) {
                mShareComment.setVisibility(View.GONE);
            } else {
                mShareComment.setVisibility(View.VISIBLE);
                // The panel is reset to collapsed on every bind, so a view reused from an expanded
                // item starts collapsed.
                mShareComment.setCollapsed(true);
                mShareComment.setRichText(commentContent);
                if (mContext != null) {
                    // The title colour is applied only when a context is available.
                    mShareComment.setRichTextColor(ContextCompat.getColor(mContext, R.color.content_list_text_title));
                }
                mShareComment.setNeedClipboard(true);
                mShareComment.setAutoLinkOnClickListener(new ContentAutoLinkOnClickListener(mContext, mVisitFeedId, feedId));
                // A tap on rich content takes the same route as a tap on the row.
                mShareComment.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                    @Override
                    public void onRichContentClick(Bundle bundle) {
                        //点击跳转到分享的详情
                        clickToShareRichDetail();
                    }
                });
            }

        }
    }

    private void clickContent() {
        if (mContext != null) {
            ToonTrends toonTrends = null;
            if (mBean != null) {
                toonTrends = mBean.getTrends();
            }
            if (toonTrends != null) {


                String jsonUrl = toonTrends.getToonProtocolUrl();
                if (!TextUtils.isEmpty(jsonUrl) && jsonUrl.startsWith("toon://")) {
                    if (jsonUrl.startsWith("toon://trends/detail")) {
                        Long trendsId = toonTrends.getTrendsId();
                        if (mListener != null && trendsId != null) {
                            mListener.toRichDetail(toonTrends.getRssId(), mVisitFeedId,
                                    toonTrends.getFrom(), toonTrends.getAppId(),
                                    trendsId, mPosition);
                        }
                    } else {
                        // This uses contains rather than startsWith. The "params" query value is
                        // parsed as JSON for contentId and forumId. A missing or malformed value
                        // throws, the exception is caught, and the navigation below still runs.
                        if (jsonUrl.contains("toon://group/groupContentDetail")) {
                            try {
                                Uri uri = Uri.parse(jsonUrl);
                                String params = uri.getQueryParameter("params");
                                JSONObject jsonObject = new JSONObject(params);
                                String contentId = jsonObject.getString("contentId");
                                String forumId = jsonObject.getString("forumId");
                                BuriedPointUtil.groupContentSee(forumId, "",
                                        contentId, mContext.getString(R.string.content_start_act_title_trends));
                            } catch (Exception e) {
                            }
                        }

                        // With a non-Activity context no URI is opened.
                        if (mContext instanceof Activity) {

                            if (ToonUtils.isToonProtocal((Activity) mContext, jsonUrl)) {
                                // articleDetail URLs get the visiting feed's parameters appended,
                                // but only after isToonProtocal accepts the URL.
                                if (jsonUrl.startsWith("toon://topic/articleDetail")) {
                                    jsonUrl = ToonUtils.appendFeedParams(jsonUrl, mVisitFeedId);
                                }
                            }


                            sMWapModuleRouter.openUri((Activity) mContext, jsonUrl);
                        }
                    }
                } else if (mListener != null) {
                    TNPFeed primaryFeed = null;
                    if (mBean != null) {
                        primaryFeed = mBean.getFeed();
                    }
                    String feedId = null;
                    if (primaryFeed != null) {
                        feedId = primaryFeed.getFeedId();
                    }
                    // Concatenating with "" gives the text "null" when appId is null; feedId stays
                    // null when the bean has no feed.
                    mListener.openHtml(mVisitFeedId, toonTrends.getLinkUrl(), feedId, toonTrends.getAppId() + "");
                }
            }
        }
    }

    /**
     * 跳转到分享的详情
     */
    private void clickToShareRichDetail() {
        ToonTrends toonTrends = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        String rssId = null;
        String from = null;
        String appId = null;
        Long trendsId = null;
        if (toonTrends != null) {
            rssId = toonTrends.getRssId();
            from = toonTrends.getFrom();
            appId = toonTrends.getAppId();
            trendsId = toonTrends.getTrendsId();
        }

        // Navigation needs a listener, non-empty rssId and from, and a non-null trendsId; appId
        // may be null. If any check fails the tap does nothing.
        if (mListener != null && (TextUtils.isEmpty(rssId) == false) && (TextUtils.isEmpty(from) == false) && (trendsId != null)) {

            mListener.shareToRichDetail(rssId, mVisitFeedId, from, appId, trendsId, mPosition);
        }
    }
}
