/*
 * Fills the header row of a content detail list with a feed's author: avatar, title, subtitle and
 * time. For items whose source equals "2" it also shows a forum identity icon and a grade badge.
 * bindFeedData runs on every bind and stores the identity and grade views in fields, but applies
 * text sizes only once per view. The grade is fetched asynchronously from the card module, parsed
 * on the io scheduler and written back on the main thread into whichever grade views were bound
 * last. Taps on the avatar, title or subtitle open the author's frame.
 */
package com.syvero.content.detail.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailCardLevelBean;
import com.syvero.content.detail.bean.ContentDetailFeedBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description : 内容详情页 Header 部分
 */

public class ContentDetailHeaderBinder extends AContentDetailBinder {
    private ContentDetailFeedBean mFeedBean;
    private RelativeLayout mGradeRlt;
    private TextView mGradeTextView;
    private ImageView mIdentityIcon;
    /**
     * Holds the level text from the last successful grade fetch. It stays null until then and is
     * compared with the shown grade text to decide whether to fetch again.
     */
    private String mCacheLevel = null;

    /**
     * Feed id of the viewing user, passed as the caller's id when the author's frame is opened.
     */
    private String mMyFeedId;

    public ContentDetailHeaderBinder(String myFeedId, IContentDetailItemBean bean) {
        super(bean);
        mCacheLevel = null;
        mMyFeedId = myFeedId;
        if (bean instanceof ContentDetailFeedBean) {
            // Any other bean type leaves this null. Binding then shows the default avatar and
            // skips the text, time, identity and grade.
            mFeedBean = (ContentDetailFeedBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            View view = viewHolder.findViewById(R.id.content_detail_feed);
            if (view != null) {
                bindFeedData(view);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    private void bindFeedData(View view) {
        if (view != null) {
            ShapeImageView feedImageView = (ShapeImageView) view.findViewById(R.id.content_detail_feed_image);
            TextView feedTitleView = (TextView) view.findViewById(R.id.content_detail_feed_title);
            TextView feedSubtitle = (TextView) view.findViewById(R.id.content_detail_feed_subtitle);
            TextView feedDate = (TextView) view.findViewById(R.id.content_detail_feed_date);
            mIdentityIcon = (ImageView) view.findViewById(R.id.content_detail_feed_identity);
            mGradeRlt = (RelativeLayout) view.findViewById(R.id.content_detail_forum_feed_grade_rlt);
            mGradeTextView = (TextView) view.findViewById(R.id.content_detail_forum_feed_grade);
            ImageView mGradeIcon = (ImageView) view.findViewById(R.id.content_detail_forum_feed_grade_icon);
            CustomizationUtils.customizationBackground(mGradeIcon, "m144", R.drawable.content_detail_forum_feed_grade);
            if (mFeedBean != null) {
                // The card type is looked up from the feed id and passed to AvatarUtils together
                // with the avatar id.
                String cardType = new FeedModuleRouter().getCardType(mFeedBean.getFeedId());
                AvatarUtils.showAvatar(feedImageView.getContext(), cardType, mFeedBean.getAvatarId(), feedImageView);
                feedTitleView.setText(mFeedBean.getTitle());
                feedSubtitle.setText(mFeedBean.getSubtitle());
            } else {
                // Without a bean, the avatar falls back to the bundled default person image with
                // shape type 1.
                feedImageView.changeShapeType(1);
                feedImageView.setImageResource(R.drawable.default_head_person132);
            }

            if (mFeedBean != null && mFeedBean.getCreateTime() != null) {
                String date = DateUtil.getTime_Circle(mFeedBean.getCreateTime());
                feedDate.setText(date);
            }

            if (mFeedBean != null) {
                if (TextUtils.equals("2", mFeedBean.getFromSource())) {
                    // The title width is capped at dimen_150 while the grade badge may show. It is
                    // capped at dimen_120 when config "card_grade_is_show" (default true) turns
                    // the badge off.
                    int titleMaxWidth = (int) ResourcesUtils.getDimen(R.dimen.dimen_150);
                    setForumIdentityIcon();

                    final boolean isShowCardGrade = ToonConfigs.getInstance().getBoolean("card_grade_is_show", true);
                    if (isShowCardGrade) {
                        setFeedGrade(mFeedBean.getFeedId());
                    } else {
                        titleMaxWidth = (int) ResourcesUtils.getDimen(R.dimen.dimen_120);
                        setGradeVisibility(View.GONE);
                    }
                    if (feedTitleView != null) {
                        feedTitleView.setMaxWidth(titleMaxWidth);
                    }
                } else {
                    // Any other source hides the identity icon and grade, which also clears what a
                    // recycled holder showed for a forum item.
                    mIdentityIcon.setVisibility(View.GONE);
                    setGradeVisibility(View.GONE);
                }
            }

            setListener(feedImageView, feedTitleView, feedSubtitle);
            // setFontSize starts from each view's current size. The tag therefore keeps a rebound
            // view from being converted again from an already converted size.
            if (view.getTag(R.id.font_size_tag) == null) {
                setFontSize(feedTitleView, feedSubtitle, feedImageView);
                view.setTag(R.id.font_size_tag, 1);
            }
        }
    }

    /**
     * Each text size is read in pixels, passed through FontConvertUtil with key "DX2" and set back
     * in dp. The avatar gets dimen_40 converted the same way for both width and height.
     */
    private void setFontSize(TextView title, TextView subTitle, ImageView icon) {
        if (title != null) {
            float titleSize = FontConvertUtil.getRealFloatValue("DX2", title.getTextSize());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(titleSize));
        }

        if (subTitle != null) {
            float subTitleSize = FontConvertUtil.getRealFloatValue("DX2", subTitle.getTextSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(subTitleSize));
        }

        if (icon != null) {
            int defaultValue = (int) ResourcesUtils.getDimen(R.dimen.dimen_40);
            int iconHeight = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            int iconWidth = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            // This cast requires the avatar's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParam.height = iconHeight;
            iconParam.width = iconWidth;
            icon.setLayoutParams(iconParam);
        }
    }

    /**
     * All three views are dereferenced, so none may be null. Each gets a throttled listener that
     * opens the author's frame.
     */
    private void setListener(final View image, final View title, final View subTitle) {
        image.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                toPersonalFrame(image);
            }
        });
        title.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                toPersonalFrame(title);
            }
        });
        subTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                toPersonalFrame(subTitle);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_header_feed;
    }

    /**
     * open the frame of the feed's author
     */
    private void toPersonalFrame(View view) {
        if (mFeedBean == null) return;
        // Casting the context requires the view to live in an Activity. The viewer id goes first
        // and the author's feed id second.
        new FrameModuleRouter().openFrame((Activity) view.getContext()
                , mMyFeedId, mFeedBean.getFeedId()
                , view.getContext().getResources().getString(R.string.content_detail_main_body));
    }

    /**
     * 设置广场作者身份标识
     */
    private void setForumIdentityIcon() {
        if (null == mIdentityIcon) return;
        if (mFeedBean != null && null != mFeedBean.getIdentity()) {
            Integer identity = mFeedBean.getIdentity();
            // Identity 1 shows the moderator drawable and 2 the manager drawable. Any other value,
            // or a null identity, hides the icon.
            switch (identity) {
                case 1:
                    mIdentityIcon.setVisibility(View.VISIBLE);
                    mIdentityIcon.setImageResource(R.drawable.content_detail_forum_identity_moderator);
                    break;
                case 2:
                    mIdentityIcon.setVisibility(View.VISIBLE);
                    mIdentityIcon.setImageResource(R.drawable.content_detail_forum_identity_manager);
                    break;
                default:
                    mIdentityIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            mIdentityIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置圈子等级
     *
     * @param feedId
     */
    private void setFeedGrade(String feedId) {
        // The fetch runs only when no level is cached yet or the cached level differs from the
        // shown text. Example: with mCacheLevel "5" and the text showing "5", a rebind makes no
        // request.
        if (null != mGradeRlt && null != mGradeTextView
                && (TextUtils.isEmpty(mCacheLevel) || !TextUtils.equals(mCacheLevel, mGradeTextView.getText()))) {
            if (TextUtils.isEmpty(feedId)) {
                setGradeVisibility(View.GONE);
            } else {
                Observable<String> observable = new CardModuleRouter().getMultipleCardLevel(feedId);
                if (null != observable) {
                    // Parses the JSON array of card levels. An empty string, a parse failure or a
                    // null result all become an empty list, so onNext never gets null from this
                    // step.
                    observable.flatMap(new Func1<String, Observable<List<ContentDetailCardLevelBean>>>() {
                        @Override
                        public Observable<List<ContentDetailCardLevelBean>> call(String result) {
                            List<ContentDetailCardLevelBean> cardLevelBean = null;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    cardLevelBean = JsonConversionUtil.fromJsonList(result,
                                            ContentDetailCardLevelBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (null == cardLevelBean) {
                                cardLevelBean = new ArrayList<>();
                            }
                            return Observable.just(cardLevelBean);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<ContentDetailCardLevelBean>>() {
                                @Override
                                public void onCompleted() {
                                    // Unsubscribing on completion releases this subscriber and its
                                    // hold on the binder.
                                    unsubscribe();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    setGradeVisibility(View.GONE);
                                }

                                @Override
                                public void onNext(List<ContentDetailCardLevelBean> cardLevelBean) {
                                    // Only the first element's level is used; an empty list or an
                                    // empty level hides the badge.
                                    if (null != cardLevelBean
                                            && cardLevelBean.size() > 0
                                            && !TextUtils.isEmpty(cardLevelBean.get(0).getLevel())) {
                                        mCacheLevel = cardLevelBean.get(0).getLevel();
                                        setGradeLevel(mCacheLevel);
                                    } else {
                                        setGradeVisibility(View.GONE);
                                    }
                                }
                            });
                } else {
                    setGradeVisibility(View.GONE);
                }
            }
        }
    }

    private void setGradeVisibility(int visibility) {
        // Returns early when either grade view is missing or the container already has the
        // requested visibility. The container and the text always change together.
        if (null == mGradeRlt || null == mGradeTextView || mGradeRlt.getVisibility() == visibility) {
            return;
        }
        mGradeRlt.setVisibility(visibility);
        mGradeTextView.setVisibility(visibility);
    }

    /**
     * An empty level hides the badge; otherwise the badge is shown before its text is set.
     */
    private void setGradeLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            setGradeVisibility(View.GONE);
        } else {
            setGradeVisibility(View.VISIBLE);
            mGradeTextView.setText(level);
        }
    }
}
