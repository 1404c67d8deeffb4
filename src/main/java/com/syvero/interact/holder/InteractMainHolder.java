/*
 * Binds the shared parts of an interaction feed row. It parses the item's JSON content into a
 * media list, fills the author header and the time, like, comment and share footer, and forwards
 * clicks to an optional OnInteractItemClickListener. initFeed and initLikeComment read mBean and
 * its trends, so they must run after bindHolder. Like and comment counts changed elsewhere come
 * back through listenerFor, which either repaints this footer or, once the row shows another item,
 * only stores the counts on the old item. The other helpers open links through RouterAPI with a
 * lazily chosen default card, draw banner dots and format titles.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.interact.R;
import com.syvero.interact.bean.ImageContentItem;
import com.syvero.interact.bean.InteractMainListContent;
import com.syvero.interact.listener.OnInteractItemClickListener;
import com.syvero.interact.listener.OnUpdateLikeCommentNumListener;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.holder.TrendsHomePageHolder;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.interact.trends.view.SocialTextView.CenterImageSpan;
import com.syvero.interact.util.InteractUtil;
import com.syvero.interact.util.StringCutUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractMainHolder extends TrendsHomePageHolder {

    //文章类型的头部
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewSubTitle;

    //文章类型的底部
    private TextView mTimeView;
    private ImageView mPraiseIcon;
    private TextView mPraiseNum;
    private TextView mCommentNum;
    private ImageView mCommentIcon;
    private LinearLayout mPraiseParent;
    private LinearLayout mCommentParent;
    private LinearLayout mShareParent;
    private ImageView mShareIcon;

    /**
     * Rebuilt from the item's JSON on every bindHolder, and null when that JSON parses to null.
     */
    protected InteractMainListContent mInteractContent;
    /**
     * Never null after bindHolder, because an empty list stands in for missing media.
     */
    protected List<ImageContentItem> mDataList;
    /**
     * Display options for image loads: memory and disk caching, exact scaling, RGB_565 bitmaps at
     * two bytes per pixel, and EXIF orientation applied.
     */
    protected ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig
            .Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();
    /**
     * Feed id used by openToonProtocol and openHtml. It starts empty and is filled by
     * getmDefaultCard on first use; a null result keeps the lookup running on every later call.
     */
    protected String mDefaultCard = "";
    /**
     * Set only when the constructor's listener also implements OnInteractItemClickListener. Every
     * click handler checks it for null, so without it the clicks do nothing.
     */
    protected OnInteractItemClickListener mInterListener;
    protected OnUpdateLikeCommentNumListener mUpdateLikeCommentNumListener;
    /**
     * Like status last painted on the footer, where 0 means not liked. The update listener
     * compares against it so the pulse plays only when the status flips.
     */
    private int mCurrentState = 0;
    protected int mMaxWidth;

    public InteractMainHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        if (listener instanceof OnInteractItemClickListener) {
            mInterListener = (OnInteractItemClickListener) listener;
        }
        // Repaints the footer and copies the new counts onto the bound item's trends, so a later
        // rebind of the same item shows them too.
        mUpdateLikeCommentNumListener = new OnUpdateLikeCommentNumListener() {
            @Override
            public void updateLikeComment(int commentNum, int likeNum, int LikeStatus) {
                // Footer views exist only after initLikeComment has run. Before that the whole
                // update is dropped, including the writes to the model.
                if (mPraiseNum != null) {
                    mPraiseNum.setText(DateUtil.getLikeNum(likeNum));
                    mCommentNum.setText(DateUtil.getCommentNum(commentNum));
                    // Plays a 400 ms pulse from 70% to 120% size around the icon's centre, and
                    // only when the status changes (for example 0 to 1), not when only the counts
                    // change.
                    if (mCurrentState != LikeStatus) {
                        ScaleAnimation sa = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        sa.setDuration(400);
                        sa.setFillAfter(false);
                        mPraiseIcon.startAnimation(sa);
                    }
                    // Status 0 shows the unliked icon and colour. Any other value counts as liked.
                    if (LikeStatus == 0) {
                        mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_undone);
                        mPraiseNum.setTextColor(Color.parseColor("#8e8e93"));
                    } else {
                        mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_done);
                        mPraiseNum.setTextColor(Color.parseColor("#E30E0E"));
                    }
                    mCurrentState = LikeStatus;
                    mBean.getTrends().setLikeStatus(LikeStatus);
                    mBean.getTrends().setLikeCount(likeNum);
                    mBean.getTrends().setCommentCount(commentNum);
                }
            }
        };
        // First entry of ScreenUtil.getScreenInfo(). setTitleTagType uses the same entry as the
        // width it subtracts side margins from.
        mMaxWidth = ScreenUtil.getScreenInfo()[0];
    }

    /** Passes updates to the views only while the given item is still the one bound here. */
    protected OnUpdateLikeCommentNumListener listenerFor(final TrendsHomePageListItem bean) {
        return new OnUpdateLikeCommentNumListener() {
            @Override
            public void updateLikeComment(int commentNum, int likeNum, int likeStatus) {
                if (bean == mBean) {
                    mUpdateLikeCommentNumListener.updateLikeComment(commentNum, likeNum, likeStatus);
                } else if (bean != null && bean.getTrends() != null) {
                    bean.getTrends().setLikeStatus(likeStatus);
                    bean.getTrends().setLikeCount(likeNum);
                    bean.getTrends().setCommentCount(commentNum);
                }
            }
        };
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, final int position) {
        super.bindHolder(bean, position);
        // rssContent holds the row's JSON; if it parses to null or has no media, mDataList is
        // left empty.
        mInteractContent = new Gson().fromJson(mBean.getTrends().getRssContent(),
                new TypeToken<InteractMainListContent>() {
                }.getType());
        mDataList = mInteractContent != null && mInteractContent.getMediaList() != null
                ? mInteractContent.getMediaList() : new ArrayList<ImageContentItem>();
    }

    /**
     * 初始化头部Feed view
     */
    protected void initFeed() {
        RelativeLayout mFeedParent = (RelativeLayout) mView.findViewById(R.id.interact_feed_view_head);
        mFeedViewHeaderIcon = (ShapeImageView) mView.findViewById(R.id.interact_showtype_feed_head_header);
        mFeedViewTitle = (TextView) mView.findViewById(R.id.interact_showtype_feed_head_title);
        mFeedViewSubTitle = (TextView) mView.findViewById(R.id.interact_showtype_feed_head_subtitle);

        // With no feed, or with a feed whose avatar id is empty, the default person avatar is
        // shown. The old drawable of a recycled row is cleared first.
        if (mBean.getFeed() != null) {
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            mFeedViewHeaderIcon.changeShapeType(1);
            String url = mBean.getFeed().getAvatarId();
            if (TextUtils.isEmpty(url)) {
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            } else {
                // The card type passed to AvatarUtils is derived from the trend's from field.
                AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(mBean.getTrends().getFrom()),
                        url, mFeedViewHeaderIcon);
            }
        } else {
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
        }

        // Throttled listener. mBean is read when the click happens, so it acts on whichever item
        // is bound at that moment.
        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toPersonalFrame(mBean.getTrends().getFrom());
                }
            }
        });

        // A missing feed blanks the title and subtitle, so no text is left over from a recycled
        // row.
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewTitle.setText(mBean.getFeed().getTitle());
        } else {
            mFeedViewTitle.setText("");
        }
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewSubTitle.setText(mBean.getFeed().getSubtitle());
        } else {
            mFeedViewSubTitle.setText("");
        }

        mFeedParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    // listenerFor is built from the item bound at click time. Results that arrive
                    // after the row has been rebound therefore update that item, not the new
                    // item's views.
                    mInterListener.toThingsDetail(mBean, mPosition, listenerFor(mBean));
                }
            }
        });
    }

    /**
     * 初始化底部Likecount，commentcount view
     */
    protected void initLikeComment() {
        RelativeLayout mFootView = (RelativeLayout) mView.findViewById(R.id.interact_showtype_feed_view_footer);
        mTimeView = (TextView) mView.findViewById(R.id.interact_showtype_footer_time);
        mPraiseIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_praise_img);
        mPraiseNum = (TextView) mView.findViewById(R.id.interact_showtype_footer_praise_num);
        mCommentNum = (TextView) mView.findViewById(R.id.interact_showtype_footer_comment_num);
        mCommentIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_comment_img);
        mPraiseParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_praise);
        mCommentParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_comment);
        mShareParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_share);
        mShareIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_share_img);

        // Captured once per call. The share handler below takes its content id from this trends
        // object, not from whatever mBean holds at click time.
        final ToonTrends trends = mBean.getTrends();
        mTimeView.setText(DateUtil.getTime_Circle(trends.getCreateTime()));

        // A null status or count leaves the icon, colour, text and mCurrentState from an earlier
        // bind unchanged.
        if (trends.getLikeStatus() != null) {
            mCurrentState = trends.getLikeStatus();
            if (trends.getLikeStatus() == 0) {
                mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_undone);
                mPraiseNum.setTextColor(Color.parseColor("#8e8e93"));
            } else {
                mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_done);
                mPraiseNum.setTextColor(Color.parseColor("#E30E0E"));
            }
        }

        if (trends.getLikeCount() != null) {
            mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount().intValue()));
        }

        if (trends.getCommentCount() != null) {
            mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount().intValue()));
        }

        // 点赞事件
        mPraiseNum.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.praise(mBean, mPosition, listenerFor(mBean));
                }
            }

        });
        mPraiseIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.praise(mBean, mPosition, listenerFor(mBean));
                }
            }
        });

        mPraiseParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.praise(mBean, mPosition, listenerFor(mBean));
                }
            }
        });

        // The footer background and the comment area both open the detail screen.
        mFootView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toThingsDetail(mBean, mPosition, listenerFor(mBean));
                }
            }
        });
        mCommentParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toThingsDetail(mBean, mPosition, listenerFor(mBean));
                }
            }
        });

        mShareParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    // Without a feed id the share carries no extras. With one, the author's feed
                    // id and the title now shown in the header go along as extras.
                    String from = "";
                    String nickName = "";
                    if (mBean != null && mBean.getFeed() != null) {
                        from = mBean.getFeed().getFeedId();
                        nickName = mFeedViewTitle.getText().toString();
                    }
                    if (TextUtils.isEmpty(from)) {
                        mInterListener.openShare(v, trends.getContentId(), "things");
                    } else {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("side_author_feed_id", from);
                        extra.put("side_author_nick_name", nickName);
                        mInterListener.openShare(v, trends.getContentId(), "things", extra);
                    }
                }
            }
        });
    }

    protected void openToonProtocol(String linkUrl) {
        // Resolved once and cached. A null result leaves it empty, so the next call looks it up
        // again.
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        // The default card fills both of the first two arguments and both arguments of getAspect.
        // mContext must be an Activity for the cast on the last line.
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = "" + RouterAPI.getInstance().getAspect(mDefaultCard, mDefaultCard);
        RouterAPI.getInstance().openAppDisplay((Activity) mContext, info);
    }

    protected String getmDefaultCard() {
        // Prefers the first card of type "0", then the first of type "1", and returns null when
        // the user has neither.
        List<String> personList = RouterAPI.getInstance().getMyCardFeedIdsByType("0");
        String feedId;
        if (personList != null && personList.size() > 0) {
            feedId = personList.get(0);
        } else {
            personList = RouterAPI.getInstance().getMyCardFeedIdsByType("1");
            if (personList != null && personList.size() > 0) {
                feedId = personList.get(0);
            } else {
                feedId = null;
            }
        }
        return feedId;
    }

    protected void openHtml(String linkUrl, String appId) {
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        // Same setup as openToonProtocol, with the app id also set on the info.
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = "" + RouterAPI.getInstance().getAspect(mDefaultCard, mDefaultCard);
        info.appId = appId;
        RouterAPI.getInstance().openAppDisplay((Activity) mContext, info);
    }

    /**
     * 获取轮播图小圆点
     */
    protected ImageView[] getDotsView(int size, LinearLayout parent, int selectedPosition) {
        // Each dot is a 5dp square with a 4dp right margin. A single dot hides the row, while zero
        // dots leave it visible but empty. Dots are appended, so the caller must clear parent
        // first. For example, size 3 with selected 1 gives gray, white, gray.
        int dotSize = ScreenUtil.dp2px(5);
        if (size == 1) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
        }
        ImageView dotViews[];
        dotViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.rightMargin = ScreenUtil.dp2px(4);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            dotViews[i] = imageView;
            if (i == selectedPosition) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
            parent.addView(dotViews[i]);
        }
        return dotViews;
    }

    /**
     * 设置当前页小圆点
     */
    protected void setImageBackground(ImageView[] dotViews, int selectItems) {
        // A selectItems value outside the array turns every dot gray.
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
        }
    }

    protected void setTitleColor(TextView titleView, String contentId) {
        // Items already read get a fixed muted colour, and unread ones the c12 resource colour.
        if (InteractUtil.isReaded(contentId)) {
            titleView.setTextColor(Color.parseColor("#868686"));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.c12));
        }
    }

    // 设置标题的标签类型以及截图问题
    protected void setTitleTagType(TextView tv, String tagType, String srcTitle, boolean hasLeftImage) {

        // Screen width minus 15dp on each side. For example, on a 1080 px screen at density 3 this
        // is 1080 − 90 = 990 px, and with a left image 990 − 369 = 621 px.
        int maxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
        if (hasLeftImage) {
            maxWidth -= ScreenUtil.dp2px(83 + 40);
        }
        // Tags "1" and "2" add a prefix of a two-character label and two spaces. The image span
        // covers characters 0 to 3, so an icon replaces the label and the first space and one
        // space remains as a gap. This needs the cut title to still begin with that prefix.
        if ("1".equals(tagType)) {
            String title = StringCutUtil.getNewListString(2, maxWidth, tv,
                    "专题  " + srcTitle);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new CenterImageSpan(mContext, R.drawable.icon_interact_special, dp2px(mContext, 5)),
                    0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } else if ("2".equals(tagType)) {
            String title = StringCutUtil.getNewListString(2, maxWidth, tv,
                    "热点  " + srcTitle);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new CenterImageSpan(mContext, R.drawable.icon_interact_hot, dp2px(mContext, 5)),
                    0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } else {
            // Any other tag type, including null, gets the cut title with no icon.
            String title = StringCutUtil.getNewListString(2, maxWidth, tv,
                    srcTitle);
            tv.setText(title);
        }
    }


    public int dp2px(Context context, int dp) {
        // The cast rounds toward zero, so 5dp at density 1.5 gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }
}
