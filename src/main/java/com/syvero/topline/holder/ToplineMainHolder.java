/*
 * Fills one trends card from the inherited mBean. bindHolder first runs the superclass bind, then
 * parses the trend's rssContent JSON into mInteractContent and its media list. initFeed fills the
 * header and initLikeComment fills the footer, and both read mBean, so they need an item to be
 * bound already. Their throttled click handlers forward to mInterListener and pass it a listener
 * from listenerFor. That listener writes like and comment results back into the views, or only
 * into the item's data once the holder shows another item. The helpers open links through
 * RouterAPI as a default card, build indicator dots and format titles.
 */
package com.syvero.topline.holder;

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
import com.syvero.topline.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 动态的基类
 */
public class ToplineMainHolder extends TrendsHomePageHolder {
    private ShapeImageView mFeedViewHeaderIcon;

    /** 标题 */
    private TextView mFeedViewTitle;

    private TextView mFeedViewSubTitle;

    private TextView mTimeView;

    private ImageView mPraiseIcon;
    private TextView mPraiseNum;

    private TextView mCommentNum;
    private ImageView mCommentIcon;

    private ImageView mShareIcon;

    private LinearLayout mPraiseParent;
    private LinearLayout mCommentParent;
    private LinearLayout mShareParent;

    /**
     * Set only when the listener given to the constructor also implements
     * OnInteractItemClickListener; otherwise it stays null and every click handler here does
     * nothing.
     */
    protected OnInteractItemClickListener mInterListener;
    protected int mMaxWidth;

    /**
     * Image options: memory and disk caching, exact scaling, RGB_565 bitmaps at two bytes per
     * pixel, and EXIF orientation applied.
     */
    protected ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
            .build();

    /**
     * Media items of the parsed content; null whenever the parse yields null.
     */
    protected List<ImageContentItem> mDataList;

    protected InteractMainListContent mInteractContent;

    protected OnUpdateLikeCommentNumListener mUpdateLikeCommentNumListener;

    /**
     * Filled lazily by openToonProtocol and openHtml. If getmDefaultCard returns null,
     * TextUtils.isEmpty still sees it as empty, so the lookup is repeated on the next call.
     */
    protected String mDefaultCard = "";

    /**
     * The like status shown last, compared with each update to decide whether the praise icon
     * pulses.
     */
    private int mCurrentState = 0;

    public ToplineMainHolder(View itemView, Context context, String visitFeedId,
            OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        if (listener instanceof OnInteractItemClickListener) {
            mInterListener = (OnInteractItemClickListener) listener;
        }

        // The footer views are found only in initLikeComment, so an update that arrives before
        // that is ignored completely, including the write-back to mBean.
        mUpdateLikeCommentNumListener = new OnUpdateLikeCommentNumListener() {

            @Override
            public void updateLikeComment(int commentNum, int likeNum, int LikeStatus) {
                if (mPraiseNum != null) {
                    mPraiseNum.setText(DateUtil.getLikeNum(likeNum));
                    mCommentNum.setText(DateUtil.getCommentNum(commentNum));

                    // For example, stored 0 and incoming 1 pulses the icon from 0.7 to 1.2 scale
                    // about its centre for 400 ms; a repeated 1 does not pulse it.
                    if (mCurrentState != LikeStatus) {
                        ScaleAnimation sa = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        sa.setDuration(400);
                        // With fill-after off, the icon goes back to its normal size when the
                        // pulse ends.
                        sa.setFillAfter(false);
                        mPraiseIcon.startAnimation(sa);
                    }
                    // Only 0 counts as not liked; any other value shows the liked icon and the red
                    // count.
                    if (LikeStatus == 0) {//未赞
                        mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_undone);
                        mPraiseNum.setTextColor(Color.parseColor("#8e8e93"));
                    } else {//赞过
                        mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_done);
                        mPraiseNum.setTextColor(Color.parseColor("#E30E0E"));
                    }
                    mCurrentState = LikeStatus;
                    //更新数据源的状态
                    mBean.getTrends().setLikeStatus(LikeStatus);
                    mBean.getTrends().setLikeCount(likeNum);
                    mBean.getTrends().setCommentCount(commentNum);
                }
            }
        };

        mMaxWidth = ScreenUtil.getScreenInfo()[0];
    }

    /** Passes updates to the views only while the given item is still the one bound here. */
    private OnUpdateLikeCommentNumListener listenerFor(final TrendsHomePageListItem bean) {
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
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        // Gson returns null for a null or empty string; malformed JSON throws here, because
        // nothing catches it.
        mInteractContent = new Gson().fromJson(mBean.getTrends().getRssContent(),
                new TypeToken<InteractMainListContent>() {
                }.getType());

        mDataList = mInteractContent != null ? mInteractContent.getMediaList() : null;

    }

    /**
     * Finds the header views and fills them from mBean's feed. A missing feed or avatar id shows
     * the default head image, and shape type 1 is applied in both cases. Clicking the avatar opens
     * the personal frame of the trend's sender; clicking the header opens the detail page.
     */
    protected void initFeed() {
        RelativeLayout mFeedParent = (RelativeLayout) mView.findViewById(R.id.interact_feed_view_head);
        mFeedViewHeaderIcon = (ShapeImageView) mView
                .findViewById(R.id.interact_showtype_feed_head_header);
        mFeedViewTitle = (TextView) mView.findViewById(R.id.interact_showtype_feed_head_title);
        mFeedViewSubTitle = (TextView) mView
                .findViewById(R.id.interact_showtype_feed_head_subtitle);
        if (mBean.getFeed() != null) {
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            mFeedViewHeaderIcon.changeShapeType(1);

            String url = mBean.getFeed().getAvatarId();
            if (TextUtils.isEmpty(url)) {
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            } else {
                // The card type comes from the trend's from field, not from the feed.
                AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(mBean.getTrends().getFrom()),
                        url, mFeedViewHeaderIcon);
            }
        } else {
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
        }

        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toPersonalFrame(mBean.getTrends().getFrom());
                }
            }
        });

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
                    // listenerFor is called on each click, so it captures whichever item is bound
                    // when the click happens.
                    mInterListener.toThingsDetail(mBean, mPosition, listenerFor(mBean));
                }
            }
        });

    }

    /**
     * Finds the footer views, shows the creation time, the like state and the counts, and attaches
     * the praise, detail and share clicks.
     */
    protected void initLikeComment() {
        RelativeLayout mFootView = (RelativeLayout) mView
                .findViewById(R.id.interact_showtype_feed_view_footer);
        mTimeView = (TextView) mView.findViewById(R.id.interact_showtype_footer_time);
        mPraiseIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_praise_img);
        mPraiseNum = (TextView) mView.findViewById(R.id.interact_showtype_footer_praise_num);
        mCommentNum = (TextView) mView.findViewById(R.id.interact_showtype_footer_comment_num);
        mCommentIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_comment_img);
        mPraiseParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_praise);
        mCommentParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_comment);
        mShareParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_share);
        mShareIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_share_img);

        final ToonTrends trends = mBean.getTrends();

        mTimeView.setText(DateUtil.getTime_Circle(trends.getCreateTime()));

        // A null like status leaves the icon, the colour and mCurrentState as they were, which on
        // a recycled view means the previous item's state.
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
        // Null counts likewise leave the previous text in place.
        if (trends.getLikeCount() != null) {
            mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount()));
        }
        if (trends.getCommentCount() != null) {
            mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount()));
        }

        // The number, the icon and their container each start the same praise call, so a tap
        // anywhere on the praise area has the same effect.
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

        // The content id comes from the trends captured when initLikeComment ran, while the feed
        // is read at click time.
        mShareParent.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    String from = "";
                    String nickName = "";
                    if (mBean != null && mBean.getFeed() != null) {
                        from = mBean.getFeed().getFeedId();
                        // The nickname is the title text currently shown, not a field of the feed.
                        nickName = mFeedViewTitle.getText().toString();
                    }
                    // An empty feed id falls back to the plain share, without the author extras.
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

    /**
     * Opens linkUrl through the router, with the default card as both the visitor and the target,
     * and visitType 1.
     */
    protected void openToonProtocol(String linkUrl) {
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }

        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null,
                null, true, 0);
        info.visitType = 1;
        info.aspect = "" + RouterAPI.getInstance().getAspect(mDefaultCard, mDefaultCard);
        // mContext must be an Activity, or this cast throws ClassCastException.
        RouterAPI.getInstance().openAppDisplay((Activity)mContext, info);
    }

    /**
     * Returns the first card feed id of type "0", otherwise the first of type "1", otherwise null.
     */
    protected String getmDefaultCard() {
        String s;
        List<String> personList = RouterAPI.getInstance().getMyCardFeedIdsByType("0");
        if (personList != null && personList.size() > 0) {
            s = personList.get(0);
        } else {
            personList = RouterAPI.getInstance().getMyCardFeedIdsByType("1");
            if (personList != null && personList.size() > 0) {
                s = personList.get(0);
            } else {
                s = null;
            }
        }
        return s;
    }

    /**
     * The same as openToonProtocol, with appId also set on the request.
     */
    protected void openHtml(String linkUrl, String appId) {
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }

        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null,
                null, true, 0);
        info.visitType = 1;
        info.aspect = "" + RouterAPI.getInstance().getAspect(mDefaultCard, mDefaultCard);
        info.appId = appId;
        RouterAPI.getInstance().openAppDisplay((Activity)mContext, info);
    }

    /**
     * Creates size dots, each 5 dp square with a 4 dp right margin, and appends them after any
     * children parent already has. For example, size 3 with selectedPosition 1 gives gray, white,
     * gray. A single dot hides the parent; size 0 leaves it visible and returns an empty array.
     */
    protected ImageView[] getDotsView(int size, LinearLayout parent, int selectedPosition) {
        ImageView[] dotViews;
        LinearLayout.LayoutParams params;
        ImageView imageView;
        int dotSize = ScreenUtil.dp2px(5);

        if (size == 1) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
        }

        dotViews = new ImageView[size];

        for (int i = 0; i < size; i++) {
            imageView = new ImageView(mContext);
            params = new LinearLayout.LayoutParams(dotSize, dotSize);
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
     * An index outside the array turns every dot gray.
     */
    protected void setImageBackground(ImageView[] dotViews, int selectItems) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
        }
    }

    /***设置标题字体颜色**/
    protected void setTitleColor(TextView titleView, String contentId){
        // Read content is shown in a fixed gray, and unread content in colour c12.
        if (InteractUtil.isReaded(contentId)) {
            titleView.setTextColor(Color.parseColor("#868686"));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.c12));
        }
    }

    /**
     * For example, a 1080 px screen at density 3 gives maxWidth 1080 − 2×45 = 990 px, and with a
     * left image 990 − 369 = 621 px. The title is cut by StringCutUtil with 2 and that width.
     */
    protected void setTitleTagType(TextView tv, String tagType, String srcTitle, boolean hasLeftImage){
        String title;
        int maxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
        if (hasLeftImage) {
            maxWidth -= ScreenUtil.dp2px(123);
        }
        if ("1".equals(tagType)) {
            // 专题
            title = StringCutUtil.getNewListString(2, maxWidth, tv,  "专题  " + srcTitle);
            // The prefix is two tag characters and two spaces; the span over positions 0–3
            // replaces the tag characters and the first space with an icon, which leaves one space
            // before the title.
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new CenterImageSpan(mContext, R.drawable.icon_topline_special, dp2px(mContext, 5)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);

        } else if ("2".equals(tagType)) {
            // 热点
            title = StringCutUtil.getNewListString(2, maxWidth, tv, "热点  " + srcTitle);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new CenterImageSpan(mContext, R.drawable.icon_topline_hot, dp2px(mContext, 5)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);

        } else {
            // Tag types other than "1" or "2", including null, get no icon.
            title = StringCutUtil.getNewListString(2, maxWidth, tv, srcTitle);
            tv.setText(title);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the result, so 5 dp at density
     * 3 gives 15 px.
     */
    public int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
