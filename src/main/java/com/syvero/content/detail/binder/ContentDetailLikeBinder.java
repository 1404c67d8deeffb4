/*
 * Renders one row of a like list: the liker's avatar, name and a card-exchange button, plus a
 * bottom divider that can be hidden. The constructor keeps the viewer's feed id and the cast like
 * bean, and onBindViewHolder reads both to fill the views, asks CardModuleRouter for the relation
 * between the two feeds, and lets setExchange pick the button state. Clicks on the avatar, its
 * container or the name all go through toPersonalFrame. A click on the button starts the
 * card-exchange flow, whose success callback marks the bean exchanged and re-renders the button on
 * the UI thread. exchangeText and mBottomLine hold the views from the latest bind, and later
 * callbacks and bottomLineChange act on those views.
 */
package com.syvero.content.detail.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.like.bean.ContentLikeBean;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.solbeto.router.Resolve;

public class ContentDetailLikeBinder extends AContentDetailBinder implements View.OnClickListener {

    private static final String LOG_TAG = "ContentDetailLikeBinder";
    /**
     * Stays null when the constructor receives no bean or a bean of another type; the row then
     * shows the default avatar and an empty name.
     */
    private ContentLikeBean mLikeBean;
    /**
     * Router used by the exchange click; the bind path and the success callback each create their
     * own instance instead.
     */
    private CardModuleRouter mCardModuleRouter = new CardModuleRouter();
    /**
     * Reassigned on each bind and read by the exchange success callback, so the re-render reaches
     * the view bound most recently.
     */
    private TextView exchangeText;
    /**
     * The viewer's own feed id; left null when the constructor gets an empty id, which turns off
     * the exchange state, the click log and the personal-frame jump.
     */
    private String mMyFeedId;
    /**
     * Divider view from the latest bind; null until the first bind, so bottomLineChange does
     * nothing before then.
     */
    private View mBottomLine;

    /**
     * Invalid arguments are only logged, never thrown, so construction goes ahead and the binder
     * renders a reduced row instead.
     */
    public ContentDetailLikeBinder(@NonNull IContentDetailItemBean bean, @NonNull String feedId) {
        super(bean);

        if(!TextUtils.isEmpty(feedId)){
            this.mMyFeedId = feedId;
        }else{
            ContentLog.log_e(LOG_TAG,"param feedId can not be null");
        }

        if (bean != null) {
            if (bean instanceof ContentLikeBean) {
                this.mLikeBean = (ContentLikeBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentLikeBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }

    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            RelativeLayout headImageContainer = (RelativeLayout) viewHolder.findViewById(R.id.content_detail_like_head_image_container);
            ShapeImageView avatarImage = (ShapeImageView) viewHolder.findViewById(R.id.item_user_imageView);
            TextView nameText = (TextView) viewHolder.findViewById(R.id.item_user_name);
            // Sizes are scaled before any data is set; the tags placed there stop a recycled view
            // from being scaled a second time.
            setFontSize(avatarImage, nameText);
            exchangeText = (TextView) viewHolder.findViewById(R.id.item_exchanged);
            mBottomLine = viewHolder.findViewById(R.id.short_line_item);
            // The whole avatar container also opens the personal frame, through a plain listener
            // rather than the throttled ones set in setListener.
            headImageContainer.setClickable(true);
            headImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPersonalFrame();
                }
            });
            // A remote avatar is requested only when both the avatar id and the liker's feed id
            // are non-empty; otherwise the bundled default image is set instead.
            if (mLikeBean != null && mLikeBean.getFeed() != null
                    && mLikeBean.getFeed().getAvatarId() != null
                    && !TextUtils.isEmpty(mLikeBean.getFeed().getAvatarId())
                    && !TextUtils.isEmpty(mLikeBean.getFeedId())) {
                FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                feedModuleRouter.showAvatar(mLikeBean.getFeedId(), mLikeBean.getFeed().getAvatarId(), avatarImage);
            } else {
                showDefaultAvatar(avatarImage);
            }

            // The name is cleared to an empty string when there is no remark name, so a recycled
            // row does not keep the previous liker's name.
            if (nameText != null) {
                if (mLikeBean != null && !TextUtils.isEmpty(mLikeBean.getRemarkName())) {
                    nameText.setText(mLikeBean.getRemarkName());
                } else {
                    nameText.setText("");
                }
            }

            // The exchange state needs both feed ids. getAspect returns an int code for the
            // viewer's feed against the liker's, and setExchange maps that code to a visibility
            // and style.
            if (mLikeBean != null && !TextUtils.isEmpty(mMyFeedId) && !TextUtils.isEmpty(mLikeBean.getFeedId())) {
                CardModuleRouter cardModuleRouter = new CardModuleRouter();
                int exchangeType = cardModuleRouter.getAspect(mMyFeedId, mLikeBean.getFeedId());
                setExchange(exchangeText, exchangeType);
            }
            // Listeners are set again on every bind, replacing those left by whichever bean used
            // these views before.
            setListener(exchangeText, avatarImage, nameText);
        }
    }

    /**
     * Each view is marked with font_size_tag the first time it is scaled, because the text scaling
     * starts from the current size: without the mark, a rebind would scale an already scaled size
     * again. The avatar's width and height come from FontConvertUtil with the dimen_32 resource as
     * fallback, and its layout params must be RelativeLayout.LayoutParams for the cast to work.
     */
    private void setFontSize(ImageView icon, TextView nameText) {
        if (icon != null) {
            if (icon.getTag(R.id.font_size_tag) == null) {
                icon.setTag(R.id.font_size_tag, 1);
                int defaultValue = (int) ResourcesUtils.getDimen(R.dimen.dimen_32);
                int iconHeight = FontConvertUtil.getRealIntValue("DX2", defaultValue);
                int iconWidth = FontConvertUtil.getRealIntValue("DX2", defaultValue);
                RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                iconParam.height = iconHeight;
                iconParam.width = iconWidth;
                icon.setLayoutParams(iconParam);
            }
        }

        if (nameText != null) {
            if (nameText.getTag(R.id.font_size_tag) == null) {
                nameText.setTag(R.id.font_size_tag, 1);
                // getTextSize returns pixels, so the converted size is turned back into dp before
                // setTextSize is called with COMPLEX_UNIT_DIP.
                float nameSize = FontConvertUtil.getRealFloatValue("DX2", nameText.getTextSize());
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(nameSize));
            }
        }
    }


    /**
     * Nothing is released here; view contents and listeners are replaced on the next bind.
     */
    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_like;
    }

    /**
     * Switches the view to shape type 1 and shows the bundled default head drawable.
     */
    private void showDefaultAvatar(@NonNull ShapeImageView likeAvatar) {
        if (likeAvatar != null) {
            likeAvatar.changeShapeType(1);
            likeAvatar.setImageResource(R.drawable.default_head_person132);
        }
    }

    /**
     * Case by case: 1 shows the clickable exchange button; 2 shows the exchanged label only when
     * the bean is already marked exchanged and hides the view otherwise; 3 hides the view; any
     * other code shows the exchanged label. For example, code 2 with isExchanged false gives GONE,
     * and after a successful exchange the same code gives the exchanged label.
     */
    private void setExchange(@NonNull TextView exchangeView, @NonNull int exchangeType) {
        if (exchangeView != null) {
            switch (exchangeType) {
                case 1:
                    exchangeView.setVisibility(View.VISIBLE);
                    showUnExchangeView(exchangeView);
                    break;
                case 2:
                    if (mLikeBean.isExchanged()) {
                        exchangeView.setVisibility(View.VISIBLE);
                        showExchangeView(exchangeView);
                    } else {
                        exchangeView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    exchangeView.setVisibility(View.GONE);
                    break;
                default:
                    exchangeView.setVisibility(View.VISIBLE);
                    showExchangeView(exchangeView);
                    break;
            }
        }

    }

    /**
     * Active state: color c1, the exchange-card text, a background drawable, and clickable so the
     * throttled listener can fire.
     */
    private void showUnExchangeView(@NonNull TextView exchangeView) {
        if (exchangeView != null) {
            exchangeView.setTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c1));
            exchangeView.setText(R.string.content_detail_like_list_exchange_card);
            exchangeView.setBackgroundResource(R.drawable.content_like_exchange);
            exchangeView.setClickable(true);
        }
    }

    /**
     * Done state: color c9, the exchanged text, no background, and not clickable, so the exchange
     * flow cannot start again from this view.
     */
    private void showExchangeView(@NonNull TextView exchangeView) {
        if (exchangeView != null) {
            exchangeView.setTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c9));
            exchangeView.setText(R.string.content_detail_like_list_exchanged);
            exchangeView.setBackground(null);
            exchangeView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each of the three listeners is an OnClickListenerThrottle whose onClickBack runs the action.
     */
    private void setListener(@NonNull TextView exchangeView, @NonNull ShapeImageView headImageView, @NonNull TextView titleView) {
        if(headImageView != null){
            headImageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }
        if(titleView != null){
            titleView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }
        if (exchangeView != null) {

            exchangeView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {

                    // An operation log with fixed codes is submitted on each click before the
                    // exchange checks, but only when the viewer's feed id is known.
                    String functionId = "DTJHMP0001";
                    String category = "21";
                    if (!TextUtils.isEmpty(mMyFeedId)) {
                        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext()
                                , mMyFeedId, "4", functionId, category, null, "4");
                    }

                    if (mLikeBean != null && !TextUtils.isEmpty(mLikeBean.getFeedId())) {
                        // A current activity is needed to reach the Application for the router;
                        // with none, the click stops here.
                        if(AppContextUtils.getCurrentActivity() == null){
                            return;
                        }
                        // Captured at click time, so the callback posts to the activity that was
                        // current when the user tapped.
                        final Activity tempActivity = AppContextUtils.getCurrentActivity();
                        RelationOfCardBean bean = new RelationOfCardBean();
                        // The relation request goes from the viewer's feed to the liker's feed,
                        // with entry type 12.
                        bean.setEntryType(12);
                        bean.setFromFeedId(mMyFeedId);
                        bean.setToFeedId(mLikeBean.getFeedId());
                        mCardModuleRouter.openRelationOfCardJudge(
                                tempActivity.getApplication(),
                                bean,
                                new Resolve() {
                                    @Override
                                    public void call(Object result) {
                                        // Only a result whose string is "success" counts; a null
                                        // or any other result leaves the button unchanged.
                                        if (mLikeBean != null && result != null) {
                                            String resultValue = result.toString();
                                            if (TextUtils.equals("success", resultValue)) {
                                                if(AppContextUtils.getCurrentActivity() == null){
                                                    return;
                                                }
                                                // The view update is posted through runOnUiThread,
                                                // so it runs on the UI thread whatever thread
                                                // delivered the result.
                                                tempActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The relation code is fetched again after the
                                                        // exchange. The bean is marked exchanged before
                                                        // setExchange runs, so code 2 now renders the
                                                        // exchanged label.
                                                        CardModuleRouter cardModuleRouter = new CardModuleRouter();
                                                        int exchangeType = cardModuleRouter.getAspect(mMyFeedId, mLikeBean.getFeedId());
                                                        //成功后，默认可交换名片状态变为已交换
                                                        mLikeBean.setExchanged(true);
                                                        setExchange(exchangeText, exchangeType);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
            });
        }
    }

    /**
     * Opens the liker's frame as seen from the viewer's feed, titled with
     * content_detail_main_body; does nothing unless both feed ids are present.
     */
    private void toPersonalFrame() {
        if (mLikeBean != null && !TextUtils.isEmpty(mLikeBean.getFeedId()) && !TextUtils.isEmpty(mMyFeedId)) {
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            frameModuleRouter.openFrame(AppContextUtils.getCurrentActivity(), mMyFeedId, mLikeBean.getFeedId(),
                    AppContextUtils.getAppContext().getResources().getString(R.string.content_detail_main_body));
        }
    }

    /**
     * Shows or hides the divider of the row bound most recently.
     */
    public void bottomLineChange(boolean isGone) {
        if (mBottomLine != null) {
            if (isGone) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
