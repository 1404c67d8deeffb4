/*
 * Binds one list row that shows a shared trend. The trend's rssContent JSON is parsed into share
 * content, then the header, an optional content card (icon and title), the sharer's comment text
 * and the like/comment bar are built from the bound item. Tapping the card opens the trend's toon
 * protocol URL through MWapModuleRouter, recording group-content views and adding the visitor's
 * feed id to some URLs; otherwise it falls back to the listener's openHtml. Tapping the row or the
 * rich comment goes to clickToRichDetail. Every click handler reads mBean, so bindHolder must run
 * before any tap.
 */
package com.syvero.trends.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ContentAutoLinkOnClickListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsHomePageShareContent;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.util.BuriedPointUtil;
import com.syvero.trends.util.UrlUtils;
import com.syvero.trends.view.TrendsFeedManager;
import com.syvero.trends.view.TrendsLikeCommentManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发
 */
public class TrendsHomePageShareHolder extends TrendsHomePageHolder {

    /**
     * Shared by all instances: images are cached in memory and on disk and decoded as RGB_565 (2
     * bytes per pixel instead of 4 for ARGB_8888). The empty-H5 icon shows while loading or for an
     * empty URL, and the default app image shows on failure.
     */
    private static final ToonDisplayImageConfig sImgOption = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_mycircle_empty_h5)
            .showImageOnFail(R.drawable.default_app_iamge)
            .showImageOnLoading(R.drawable.icon_mycircle_empty_h5)
            .considerExifParams(true).build();

    protected RelativeLayout mContentView;
    protected TextView mContentViewText;
    protected ImageView mContentViewIcon;

    /**
     * Parsed from the current item's rssContent on each bind. It is null when the item has no
     * trends or parsing yields nothing, and then the content card is hidden.
     */
    protected TrendsHomePageShareContent mContent;
    protected BodyTextPanel mShareComment;
    /**
     * Recreated on every bind for the current item and position.
     */
    protected TrendsLikeCommentManager likeCommentManager;

    protected View footerView;

    /**
     * Wrapper whose top margin is changed in setContentInfo when feed info is hidden.
     */
    private LinearLayout mTrends_ll_share_content;

    private View mRootView;
    private boolean mIfClickAutoLinkText;

    public TrendsHomePageShareHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mContentView = itemView.findViewById(R.id.trends_showtype_share_content);
        mShareComment = itemView.findViewById(R.id.trends_showtype_share_content_title);
        mContentViewIcon = itemView.findViewById(R.id.trends_showtype_share_content_icon);
        mContentViewText = itemView.findViewById(R.id.trends_showtype_share_content_text);
        footerView = itemView.findViewById(R.id.trends_feed_view_footer);
        mTrends_ll_share_content = itemView.findViewById(R.id.trends_ll_share_content);
        mRootView = itemView;
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        // mContent is only parsed when trends exist; otherwise it stays cleared so a recycled
        // holder shows no previous item's content.
        mContent = null;
        if (mBean != null && mBean.getTrends() != null) {
            // A null result takes the else branch below and hides the card.
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageShareContent.class);
        }
        //展示头部区
        TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext, mBean, mIsShowFeedInfo, mVisitFeedId, mListener);
        setHeadView(feedManager.getHeadView());
        feedManager.setmPosition(mPosition);
        //展示内容区
        if (mContent != null) {
            mContentView.setVisibility(View.VISIBLE);
            setContentInfo();
        } else {
            mContentView.setVisibility(View.GONE);
            bindShareComment();
        }
        //展示点赞评论区
        likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, true, mVisitFeedId, mListener);
        // A new throttled listener replaces the old one on each bind, so a recycled row always
        // opens the current item's detail through clickToRichDetail.
        if (mRootView != null) {
            mRootView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickToRichDetail();
                }
            });
        }
    }

    private void setContentInfo() {
        // When the header hides feed info, the share block gets a 10dp top margin by editing its
        // existing layout params.
        if (!mIsShowFeedInfo) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrends_ll_share_content
                    .getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dp2px(10f), 0, 0);
        }
        bindShareComment();
        // Icon and title are filled only when content was parsed. The title is passed to
        // FaceModuleRouter with the text view's line height before it is displayed.
        if (mContent != null && mContentViewText != null) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getIcon()), mContentViewIcon, sImgOption);
            CharSequence charSequence = FaceModuleRouter.from(mContent
                    .getTitle(), mContentViewText.getLineHeight());
            mContentViewText.setText(charSequence);
        }
        mContentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The URL is read from mBean at click time, so it follows whichever item is bound
                // when the tap happens.
                String toonProtocolUrl = mBean.getTrends().getToonProtocolUrl();
                boolean isToonProtocal = false;
                if (!TextUtils.isEmpty(toonProtocolUrl)) {
                    // A failing protocol check is caught and leaves isToonProtocal false, which
                    // sends the tap to openHtml instead.
                    try {
                        isToonProtocal = new MWapModuleRouter().isToonProtocal((Activity) mContext, toonProtocolUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isToonProtocal) {
                    // For group content detail URLs, the JSON between the first { and the last }
                    // supplies contentId and forumId for the view event, and a missing key becomes
                    // an empty string. A URL without braces makes substring throw; this is caught,
                    // so only the event is skipped and the URL still opens.
                    if (toonProtocolUrl.startsWith("toon://group/groupContentDetail")) {
                        int start = toonProtocolUrl.indexOf("{");
                        int end = toonProtocolUrl.lastIndexOf("}");
                        try {
                            String json = toonProtocolUrl.substring(start, end + 1);
                            JSONObject js = new JSONObject(json);
                            String contentId = "";
                            String forumId = "";
                            if (js.has("contentId")) {
                                contentId = js.getString("contentId");
                            }
                            if (js.has("forumId")) {
                                forumId = js.getString("forumId");
                            }
                            BuriedPointUtil.GroupContentSee(forumId, "", "动态", contentId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Trend detail URLs get operatorFeedId added only when a visitor feed id is
                    // set. Shareback URLs are opened as they are.
                    if (toonProtocolUrl.startsWith("toon://trends/detail")) {
                        if (!TextUtils.isEmpty(mVisitFeedId)) {
                            toonProtocolUrl = appendParams(toonProtocolUrl);
                        }
                    } else if (toonProtocolUrl.startsWith("toon://toongineapp/shareback")) {

                    } else if (toonProtocolUrl.startsWith("toon://topic/articleDetail")) {
                        // Article URLs get the same operatorFeedId addition. If substring throws
                        // before appendParams runs, the exception is caught and the unchanged URL
                        // is still opened below.
                        try {
                            int start = toonProtocolUrl.indexOf("{");
                            int end = toonProtocolUrl.lastIndexOf("}");
                            String json = toonProtocolUrl.substring(start, end + 1);
                            if (!TextUtils.isEmpty(mVisitFeedId)) {
                                toonProtocolUrl = appendParams(toonProtocolUrl);
                            }
                            try {
                                JSONObject js = new JSONObject(json);
                                String contentId = "";
                                if (js.has("contentId")) {
                                    contentId = js.getString("contentId");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (toonProtocolUrl.contains("toon://group/groupContentDetail")) {
                        try {
                            String params = Uri.parse(toonProtocolUrl).getQueryParameter("params");
                            JSONObject jsonObject = new JSONObject(params);
                            String contentId = jsonObject.getString("contentId");
                            BuriedPointUtil.groupContentSee(jsonObject.getString("forumId"), "", contentId, "动态");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every recognised protocol URL is opened here after its branch-specific
                    // handling above, including shareback URLs.
                    new MWapModuleRouter().openUri((Activity) mContext, toonProtocolUrl);
                } else {
                    // Non-protocol links go to the listener with the trend's link URL. The appId
                    // is turned into a string by concatenation, so a null appId becomes the text
                    // "null".
                    if (mListener != null) {
                        mListener.openHtml(mVisitFeedId, mBean.getTrends().getLinkUrl(), mBean.getFeed().getFeedId(), "" + mBean.getTrends().getAppId());
                    }
                }
            }
        });
    }

    /**
     * Handles a missing bean, trends or feed without failing. The panel is hidden when the comment
     * is null or empty; otherwise it is shown collapsed as rich text in colour c12 at size 17,
     * with the clipboard enabled and links handled for the visitor and item feed ids.
     */
    private void bindShareComment() {
        if (mShareComment != null) {
            ToonTrends toonTrends = null;
            String shareComment = null;
            TNPFeed tnpFeed = null;
            String itemFeedId = null;
            if (mBean != null) {
                toonTrends = mBean.getTrends();
                tnpFeed = mBean.getFeed();
            }
            if (toonTrends != null) {
                shareComment = toonTrends.getCommentContent();
            }
            if (tnpFeed != null) {
                itemFeedId = tnpFeed.getFeedId();
            }
            if (TextUtils.isEmpty(shareComment)) {
                mShareComment.setVisibility(View.GONE);
            } else {
                mShareComment.setVisibility(View.VISIBLE);
                mShareComment.setCollapsed(true);
                mShareComment.setRichText(shareComment);
                if (mContext != null) {
                    mShareComment.setRichTextColor(ContextCompat.getColor(mContext, R.color.c12));
                }
                mShareComment.setTextSize(17f);
                mShareComment.setNeedClipboard(true);
                // itemFeedId is null when the bean has no feed.
                mShareComment.setAutoLinkOnClickListener(new ContentAutoLinkOnClickListener(mContext , mVisitFeedId , itemFeedId));
                mShareComment.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                    @Override
                    public void onRichContentClick(Bundle bundle) {
                        clickToRichDetail();
                    }
                });
            }
        }
    }

    /**
     * Inserts operatorFeedId into the first {...} of the URL; the non-greedy pattern stops at the
     * first } after the first {. Example: with mVisitFeedId F, {"id":"7"} becomes
     * {"id":"7","operatorFeedId":"F"}, because replaceFirst treats the backslashes in the
     * replacement as escapes and drops them. When nothing matches, the URL is returned unchanged.
     */
    private String appendParams(String toonProtocolUrl) {
        String regex = "\\{(.*?)\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(toonProtocolUrl);
        if (matcher.find()) {
            String str = matcher.group();
            if (str != null && str.length() > 1) {
                String temp = str.substring(0, str.length() - 1);
                temp += ",\\\"operatorFeedId\\\":\\\"" + mVisitFeedId + "\\\"\\}";
                toonProtocolUrl = matcher.replaceFirst(temp);
            }
        }
        return toonProtocolUrl;
    }

    private void clickToRichDetail() {
        ToonTrends toonTrends = null;
        Long trendsId = null;
        String rssId = null;
        String itemFeedId = null;
        String appId = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        if (toonTrends != null) {
            trendsId = toonTrends.getTrendsId();
            rssId = toonTrends.getRssId();
            // The item feed id comes from the trend's from field, not from the bean's feed.
            itemFeedId = toonTrends.getFrom();
            appId = toonTrends.getAppId();
        }
        // The rich detail opens only when rssId, from and appId are non-empty and trendsId is set.
        // For example, an empty appId makes the tap do nothing.
        if (mListener != null && !TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(itemFeedId)
                && !TextUtils.isEmpty(appId) && trendsId != null) {
            mListener.shareToRichDetail(rssId, mVisitFeedId, itemFeedId, toonTrends.getAppId(), trendsId, mPosition);
        }
    }
}
