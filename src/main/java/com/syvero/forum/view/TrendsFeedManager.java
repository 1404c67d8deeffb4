/*
 * Binds the header row of one trends feed item. The constructor looks up the header views in the
 * item view, scales the title, subtitle and avatar by the "DX2" font ratio, then fills them from
 * the list item bean and wires click handlers. setFontSize must run before setFeed: it adds the
 * avatar width to mWith, and setFeed uses mWith to cap the title width. Clicks go to the
 * OnTrendsItemClickListener. The header, title row and frame open the rich detail, the avatar,
 * title and subtitle open the author's personal frame, and the forum name opens forum info.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnStopAudioListener;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * Each instance binds one bean once, inside the constructor, and keeps references to the header
 * views so the caller can fetch the header or hide the first divider later.
 */
public class TrendsFeedManager {

    private LinearLayout mLinearLayout;
    private RelativeLayout mFeedView;
    private RelativeLayout mFrameView;
    private TextView mContentActMyTopicItemForumName;
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewSubTitle;
    private ImageView mIdentityView;
    private RelativeLayout mForumFeedGradeRlt;
    private TextView mGradeView;
    private ImageView mEliteView;
    private LinearLayout mTitleParent;

    private TrendsHomePageListItem mBean;

    /**
     * Stays null when the bean or its trends is missing, and then the detail and forum-name clicks
     * do nothing.
     */
    private FrumListInfos infos = null;
    private Context mContext;
    private String mVisitFeedId;
    private int mPosition;
    private OnStopAudioListener mOnStopAudioListener;
    private int mSource;
    private String mIdentity;

    /**
     * Width in dp that sits beside the title: the scaled avatar width from setFontSize plus 33 per
     * identity badge. setFeed subtracts it, with an 84 dp reserve, from the screen width to get
     * the title's max width.
     */
    private int mWith = 0;
    /**
     * Lets setFontSize scale the views at most once, so the avatar width is never added to mWith
     * twice.
     */
    private boolean isSetFontSize = false;

    /**
     * The views are found and scaled first, and the fields are filled before setFeed. setFeed
     * reads mBean, mIdentity and mWith, so it must come last.
     */
    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean, String feedId, OnTrendsItemClickListener listener, int module, String identity) {
        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.content_forum_feed_first_view);
        mFeedView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_head);
        mFrameView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_frame);
        mContentActMyTopicItemForumName = (TextView) itemView.findViewById(R.id.content_act_my_comment_item_foum_name);
        mFeedViewHeaderIcon = (ShapeImageView) itemView.findViewById(R.id.trends_feed_head);
        mFeedViewTitle = (TextView) itemView.findViewById(R.id.trends_feed_title);
        mFeedViewSubTitle = (TextView) itemView.findViewById(R.id.trends_feed_subtitle);
        mIdentityView = (ImageView) itemView.findViewById(R.id.trends_feed_identity);
        mForumFeedGradeRlt = (RelativeLayout) itemView.findViewById(R.id.forum_feed_grade_rlt);
        ImageView mGradeIcon = (ImageView) itemView.findViewById(R.id.forum_feed_grade_icon);
        // The grade icon is only styled here. The "m144" key and the default drawable go to
        // CustomizationUtils, and no field keeps the icon.
        CustomizationUtils.customizationBackground(mGradeIcon, "m144", R.drawable.forum_feed_grade);
        mGradeView = (TextView) itemView.findViewById(R.id.forum_feed_grade);
        mEliteView = (ImageView) itemView.findViewById(R.id.trends_feed_elite);
        mTitleParent = (LinearLayout) itemView.findViewById(R.id.trends_feed_title_line);
        setFontSize(mFeedViewTitle, mFeedViewSubTitle, mFeedViewHeaderIcon);
        mContext = context;
        mBean = bean;
        mListener = listener;
        mVisitFeedId = feedId;
        mSource = module;
        mIdentity = identity;

        setFeed();
    }

    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean, String feedId, OnTrendsItemClickListener listener,
                             OnStopAudioListener onStopAudioListener, int module, String identity) {
        // setFeed has already run when the audio listener is stored. The handlers read
        // mOnStopAudioListener only when clicked, so they still see it.
        this(itemView, context, bean, feedId, listener, module, identity);

        mOnStopAudioListener = onStopAudioListener;
    }

    protected OnTrendsItemClickListener mListener;

    public void setmPosition(int position) {
        mPosition = position;
    }

    private void setFeed() {
        mFeedView.setVisibility(View.VISIBLE);
        // Forum infos come only from the trends part of the bean; the feed part is not used for
        // them.
        if (mBean!=null && mBean.getTrends()!=null)
            infos = mBean.getTrends().getInfosObject();
        if (infos != null) {
            // Header and title-row clicks open the rich detail but, unlike the frame click, do not
            // stop audio.
            mFeedView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (null != mListener) {
                        mListener.toRichDetail(infos.getForumId(),
                                mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    }
                }
            });
            mTitleParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (null != mListener) {
                        mListener.toRichDetail(infos.getForumId(),
                                mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    }
                }
            });
        }
        // A null identity shows no badge. Each shown badge adds 33 dp to mWith, so the title
        // leaves room for it.
        switch (mIdentity == null ? "" : mIdentity) {
            case "版主"://版主
                mWith += 33;
                mIdentityView.setVisibility(View.VISIBLE);
                mIdentityView.setBackgroundResource(R.drawable.content_icon_forum_identity_manager);
                break;
            case "管理员"://管理员
                mWith += 33;
                mIdentityView.setVisibility(View.VISIBLE);
                mIdentityView.setBackgroundResource(R.drawable.content_icon_forum_identity_host);
                break;
            default:
                mIdentityView.setVisibility(View.GONE);
                break;
        }

        // The level text is set here, but setGradeCustomization at the end decides the final
        // visibility of the grade row.
        if (!TextUtils.isEmpty(mBean.getFeedLevel())) {
            mForumFeedGradeRlt.setVisibility(View.VISIBLE);
            mGradeView.setText(mBean.getFeedLevel());
        } else {
            mForumFeedGradeRlt.setVisibility(View.GONE);
        }

        /*头像*/
        if (mBean.getFeed() != null) {
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            mFeedViewHeaderIcon.changeShapeType(1);
            String url = mBean.getFeed().getAvatarId();
            // The router needs the trends' from value to show the avatar, so a missing trends
            // falls back to the default head just like an empty avatar id.
            if (TextUtils.isEmpty(url) || mBean.getTrends() == null) {
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            } else {
                new FeedModuleRouter().showAvatar(mBean.getTrends().getFrom(), url, mFeedViewHeaderIcon);
            }
        } else {
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
        }

        /*头衔玩法*/
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewTitle.setText(mBean.getFeed().getTitle());
            // Fixed dp reserve for the rest of the title line, added to mWith.
            int emptyWidth = 84;
            // Example: a 40 dp avatar plus a moderator badge gives mWith 73, and 73 + 84 = 157 dp.
            // On a 1080 px wide screen at density 3 the title is capped at about 1080 - 471 = 609
            // px.
            mFeedViewTitle.setMaxWidth(ScreenUtil.widthPixels - ScreenUtil.dp2px(mWith + emptyWidth));
        } else {
            mFeedViewTitle.setText("");
        }

        // An empty string is shown when the bean has no feed part.
        mFeedViewSubTitle.setText(mBean.getFeed() != null ? mBean.getFeed().getSubtitle() : "");
        /*昵称，个人信息功能*/
        mFeedViewSubTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Subtitle, avatar and title clicks act the same: when trends exist, open the
                // author's personal frame, then stop any playing audio.
                if (mListener != null && mBean.getTrends() != null) {
                    mListener.toPersonalFrame(mBean.getTrends().getFrom());
                    if (null != mOnStopAudioListener)
                        mOnStopAudioListener.stopAudio();
                }
            }
        });

        /*头像点击进入个人号名片*/
        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null && mBean.getTrends() != null) {
                    mListener.toPersonalFrame(mBean.getTrends().getFrom());
                    if (null != mOnStopAudioListener)
                        mOnStopAudioListener.stopAudio();
                }
            }
        });

        mFeedViewTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null && mBean.getTrends() != null) {
                    mListener.toPersonalFrame(mBean.getTrends().getFrom());
                    if (null != mOnStopAudioListener)
                        mOnStopAudioListener.stopAudio();
                }
            }
        });

        mFrameView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // infos is set only when trends exist, so the getTrends calls below cannot hit a
                // missing trends.
                if (null != mListener && infos != null) {
                    mListener.toRichDetail(infos.getForumId(),
                            mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    if (null != mOnStopAudioListener)
                        mOnStopAudioListener.stopAudio();
                }
            }
        });

        // Unlike the other handlers, this one is not throttled and has no null check on the
        // listener.
        mContentActMyTopicItemForumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infos != null)
                    mListener.toForumInfo(mVisitFeedId, infos.getForumId());
            }
        });

        // Runs last, so the "card_grade_is_show" flag overrides the level-based visibility set
        // above. While the flag is true, the grade row shows even with an empty level.
        setGradeCustomization();
    }

    /**
     * Returns the header layout so the caller can work with it directly.
     */
    public RelativeLayout getHeadView() {
        return mFeedView;
    }

    /**
     * Takes a View visibility constant and does nothing when the layout was not found.
     */
    public void setFirstDivisionViewVisible(int visibility) {
        if (mLinearLayout != null) {
            mLinearLayout.setVisibility(visibility);
        }
    }

    private void setGradeCustomization() {
        if (mForumFeedGradeRlt != null) {
            // The flag defaults to true when the config has no value for it.
            boolean isShowCardGrade = ToonConfigs.getInstance().getBoolean("card_grade_is_show", true);
            if (isShowCardGrade) {
                mForumFeedGradeRlt.setVisibility(View.VISIBLE);
            } else {
                mForumFeedGradeRlt.setVisibility(View.GONE);
            }
        }
    }

    private void setFontSize(TextView title, TextView subTitle, ImageView icon) {
        if (!isSetFontSize) {
            isSetFontSize = true;
            // The dp defaults are converted to px because FontConvertUtil scales px values.
            // changeSize converts the result back to dp.
            float defaultSize15 = ScreenUtil.dp2px(15.0F);
            float defaultSize12 = ScreenUtil.dp2px(12.0F);
            changeSize(title, defaultSize15);
            changeSize(subTitle, defaultSize12);

            if (icon != null) {
                int defaultSize40 = ScreenUtil.dp2px(40.0F);
                // The avatar keeps its square shape: width and height both take this scaled size.
                int iconSize = FontConvertUtil.getRealIntValue("DX2", defaultSize40);
                // The scaled size is converted back to dp so the title-width reserve follows the
                // avatar's real size.
                mWith += ScreenUtil.px2dp(iconSize);
                // Casts to RelativeLayout params, so the icon must sit in a RelativeLayout or this
                // throws ClassCastException.
                ViewGroup.MarginLayoutParams iconParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // Only the right margin is scaled. The other three margins are written back
                // unchanged.
                iconParam.rightMargin = FontConvertUtil.getRealIntValue("DX2", ScreenUtil.dp2px(10.0F));
                iconParam.setMargins(iconParam.leftMargin, iconParam.topMargin, iconParam.rightMargin, iconParam.bottomMargin);

                iconParam.height = iconSize;
                iconParam.width = iconSize;
                icon.setLayoutParams(iconParam);
                icon.setLayoutParams(iconParam);
            }
        }
    }

    private void changeSize(TextView textView, float defaultValue) {
        if (textView != null) {
            // Sizes are given in DIP, so the scaled px value goes through px2dp first. With a
            // ratio of 1, the text stays at 15 or 12 dp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(FontConvertUtil.getRealFloatValue("DX2", defaultValue)));
        }
    }
}
