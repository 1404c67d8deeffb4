/*
 * Binds one trends home list item into a recycled ContentViewHolder: title, rich body text,
 * location, time, share and comment footers. The like buttons, the RSS body and the feed header
 * are handed to LikeBinder, RSSBinder and FeedBinder, and each gets the same partial code. Clicks
 * go through one throttled listener, the body-text span listeners and the RSS responder. They end
 * in the detail page, the map, a ShareEvent or an arrow menu whose choices run through
 * ArrowPresenter. Presenter results come back via LikeResponder and ArrowResponder and become
 * EventDispatcher events or toasts.
 */
package com.syvero.trends.module.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.bean.CollectionsClickBean;
import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.event.EventDispatcher;
import com.syvero.content.event.ListFooterUpdateEvent;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.util.TelLinkPopupWindow;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.AutoLinkItem;
import com.syvero.content.widget.body.text.AutoLinkMode;
import com.syvero.content.widget.body.text.AutoLinkUtils;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ItemClickSpan;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.content.widget.body.text.MediaTextSpan;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.bean.TrendsLocationItem;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.syvero.trends.module.TrendsBinder;
import com.syvero.trends.module.arrow.ArrowPresenter;
import com.syvero.trends.module.arrow.ArrowResponder;
import com.syvero.trends.module.arrow.BlockRecorder;
import com.syvero.trends.module.event.BlockFeedEvent;
import com.syvero.trends.module.event.DelReleventRssEvent;
import com.syvero.trends.module.event.ShareEvent;
import com.syvero.trends.module.feed.FeedBinder;
import com.syvero.trends.module.like.LikeBinder;
import com.syvero.trends.module.like.LikePresenter;
import com.syvero.trends.module.like.LikeResponder;
import com.syvero.trends.module.rss.RSSBinder;
import com.syvero.trends.module.rss.RssBinderResponder;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.router.MapModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.trends.util.TrendsToast;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder for a TrendsHomePageSocialContent card; one instance serves one list item, so fields such
 * as mCollapsed carry that item's state across rebinds of whatever view holder shows it.
 */
class TrendsHomeBinder extends TrendsBinder<TrendsHomePageSocialContent> {

    private static final String TAG = "TrendsHomeBinder";

    /**
     * Partial-update codes compared with the partial argument of onBindViewHolder; bindTextPanel
     * redraws text on PARTIAL_UPDATE_TEXT, reapplies the collapse state on
     * PARTIAL_UPDATE_COLLAPSE, and does both on BIND_FULL.
     */
    private static final int PARTIAL_UPDATE_FEED = 1;
    private static final int PARTIAL_UPDATE_TEXT = 2;
    private static final int PARTIAL_UPDATE_COLLAPSE = 3;
    private static final int PARTIAL_UPDATE_COMMENT_LIST = 5;
    /**
     * Opaque ARGB colour given to every auto-link span in the body text.
     */
    private static final int COLOR_RICH_MEDIA = 0xFF007CFF;

    /**
     * Captured once in the constructor; bindTextPanel and the LikeBinder read this reference
     * rather than fetching the trends from the item bean on each bind.
     */
    private ToonTrends mToonTrends;
    /**
     * Parsed from the trends' location JSON string; stays null when there are no trends, and
     * bindLocationView then hides the location view.
     */
    private TrendsLocationItem mLocationItem;
    private final FeedBinder mFeedBinder;
    private final LikeBinder mLikeBinder;
    private final RSSBinder<TrendsHomePageSocialContent> mRSSBinder;
    private final ArrowPresenter mArrowPresenter;

    /**
     * Created per current user id; decides whether the block confirmation dialog still has to be
     * shown.
     */
    private BlockRecorder mBlockRecorder;
    private Context mContext;
    private String mTrendsFeedId;
    /**
     * Starts collapsed and is only changed by mCollapsedListener, so a rebind keeps whatever the
     * user last chose.
     */
    private boolean mCollapsed = true;
    private int mModuleId;
    private final FeedSupplier mSupplier;
    private int mPosition;

    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();
    /**
     * Set by the media and auto-link span listeners and cleared on each ACTION_DOWN in the body
     * panel; it stops a span tap from also opening the detail page through
     * mOnRichContentClickListener.
     */
    private boolean mIconOrLinkClicked = false;

    /**
     * Builds the sub-binders and presenters for one list item; moduleId selects module-specific
     * behaviour (2 hides share and uses the coworker detail and workmate block item, 1 enables the
     * collection menu entry).
     */
    protected TrendsHomeBinder(Context context, TrendsHomePageListItem bean, FeedSupplier supplier,
                            @NonNull HomeRSSBinderFactory factory,
                            @LayoutRes int layoutRes,
                            int moduleId) {
        super(bean, layoutRes, TrendsHomePageSocialContent.class);
        mToonTrends = bean.getTrends();
        mModuleId = moduleId;
        mTrendsFeedId = bean.getFeed().getFeedId();
        // Java runs field initializers after super(...) and before the rest of the constructor
        // body, so mRssBinderResponder, mLikeResponder and mArrowResponder are already non-null
        // here and below. The responder is set on the factory before createBinder is called.
        factory.setRssBinderResponder(mRssBinderResponder);
        TrendsHomePageSocialContent content = getContentBean();
        // Replaces a null media list with a non-null one, so later lookups by resource URL can
        // iterate it without a null check.
        content.setList(CommonUtils.nonNullList(content.getList()));

        //init
        mContext = context;
        mSupplier = supplier;
        if (mToonTrends != null) {
            // Location is stored as JSON text on the trends; an absent or unparsable value leaves
            // mLocationItem as whatever fromJson returns.
            mLocationItem = JsonConversionUtil.fromJson(mToonTrends.getLocation(), TrendsLocationItem.class);
        }

        LikePresenter likePresenter = new LikePresenter(context, supplier, moduleId, mLikeResponder);
        mLikeBinder = new LikeBinder(mToonTrends, likePresenter);
        mRSSBinder = factory.createBinder(content, moduleId);
        mFeedBinder = new FeedBinder(bean, supplier);
        mArrowPresenter = new ArrowPresenter(mArrowResponder, moduleId);
        // The BlockRecorder is keyed by the logged-in user id from SharedPreferencesUtil, so the
        // one-time block prompt is remembered per user.
        mBlockRecorder = new BlockRecorder(context, SharedPreferencesUtil.getInstance().getUserId(), "0");
    }

    /**
     * Convenience constructor that uses the default home container layout.
     */
    TrendsHomeBinder(Context context, TrendsHomePageListItem bean, FeedSupplier supplier,
                     @NonNull HomeRSSBinderFactory factory,
                     int moduleId) {
        this(context, bean, supplier, factory, R.layout.trends_binder_home_container, moduleId);
    }

    /**
     * The layout comes from the RSS binder built by the factory, not from the layoutRes given to
     * the constructor.
     */
    public
    @LayoutRes
    int getLayoutResId() {
        return mRSSBinder.getLayoutId();
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder viewHolder, int position, final int partial) {
        // Trends and feed are read fresh from the item bean here, while bindTextPanel uses
        // mToonTrends captured at construction.
        mPosition = position;
        final ToonTrends toonTrends = getItemBean().getTrends();
        final TNPFeed feed = getItemBean().getFeed();
        // The base binding runs before the null check, so it happens even when this method returns
        // early.
        super.onBindViewHolder(viewHolder, position, partial);
        // Without a feed or trends nothing is bound, since both are dereferenced below.
        if (feed == null || toonTrends == null) {
            return;
        }

        // The whole item view routes to mClickListener; it opens the detail page only if the item
        // view's id is trends_home_binder_root.
        viewHolder.itemView.setOnClickListener(mClickListener);

        TextView title = (TextView) viewHolder.findViewById(R.id.trends_home_binder_title);
        if (title != null) {
            bindTitleView(title, toonTrends.getContentTitle());
        }

        BodyTextPanel body = (BodyTextPanel) viewHolder.findViewById(R.id.trends_text);
        if (body != null) {
            bindTextPanel(body, partial);
        }

        TextView locationView = viewHolder.getTextView(R.id.trends_info_location);
        if (locationView != null) {
            bindLocationView(locationView);
        }

        TextView date = viewHolder.getTextView(R.id.trends_footer_time);
        if (date != null) {
            // The date text is reset on every bind, whatever the partial code, because it is
            // outside any partial check.
            date.setText(DateUtil.getTime_Circle(toonTrends.getCreateTime()));
            CustomizationUtils.customizationFontSizeAndColor(date, "15_0_text_time_font", 0,
                    "15_0_text_time_color", 0);
        }
        //share
        View shareParent = viewHolder.findViewById(R.id.trends_footer_share_parent);
        TextView shareNum = viewHolder.getTextView(R.id.trends_footer_share_num);
        if (shareParent != null && shareNum != null) {
            // no share in module 2
            if (mModuleId == 2) {
               shareParent.setVisibility(View.GONE);
            }else {
               shareParent.setVisibility(View.VISIBLE);
               shareParent.setOnClickListener(mClickListener);
               // A null share count is treated as 0 before formatting.
               shareNum.setText(DateUtil.getShareNum(
                       CommonUtils.nonNull(toonTrends.getShareCount(), 0)));
               //set share icon
               customShareIcon(shareNum);
            }
        }

        //like
        mLikeBinder.bindLikeViews(viewHolder, partial);

        //comment
        View commentParent = viewHolder.findViewById(R.id.trends_footer_comment_parent);
        TextView commentNum = viewHolder.getTextView(R.id.trends_footer_comment_num);
        if (commentParent != null && commentNum != null) {
            commentParent.setOnClickListener(mClickListener);
            // A null comment count becomes 0; tapping the comment area opens the detail page
            // scrolled to tab 1.
            int commentCount = CommonUtils.nonNull(toonTrends.getCommentCount(), 0);
            commentNum.setText(DateUtil.getCommentNum(commentCount));
            //set comment icon
            customCommentIcon(commentNum);
        }

        // Both sub-binders receive the same partial code and decide for themselves which views to
        // refresh.
        mRSSBinder.onBindViewHolder(viewHolder, position, partial);

        mFeedBinder.bindFeedViews(viewHolder, partial);

        View arrowDown = viewHolder.findViewById(R.id.trends_feed_title_arrow_down);

        // Custom icon
        ImageView arrowIcon = (ImageView) viewHolder.findViewById(R.id.trends_feed_title_arrow_down_img);
        // The arrow icon background is customized even when the arrow container is absent from the
        // layout.
        CustomizationUtils.customizationBackground(arrowIcon, "m2",0);

        if (arrowDown != null) {
            arrowDown.setOnClickListener(mClickListener);
        }

        //tag
        TextView forumTagView = viewHolder.getTextView(R.id.trends_footer_forum_tag);
        if (forumTagView != null) {
            // The forum tag view is always hidden for this card type.
            forumTagView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mArrowPresenter != null) {
            mArrowPresenter.onDestory();
        }
    }


    /**
     * Swaps the share icon for the configured drawable, with the bundled icon as fallback, and
     * applies the configured number font and colour; the drawable is placed on the left of the
     * text.
     */
    private void customShareIcon(TextView shareIcon) {
        if (null != shareIcon) {
            Drawable customShare = ToonConfigs.getInstance().getDrawable("m13", R.drawable.content_list_footer_share_icon);
            if (null != customShare) {
                shareIcon.setCompoundDrawablesWithIntrinsicBounds(customShare, null, null, null);
            }

            CustomizationUtils.customizationFontSizeAndColor(shareIcon, "15_2_text_number_font", 0,
                    "15_2_text_number_color", 0);
        }
    }


    /**
     * Same as customShareIcon, for the comment count with its own drawable key and bundled
     * fallback.
     */
    private void customCommentIcon(TextView commentIcon) {
        if (null != commentIcon) {
            Drawable customComment = ToonConfigs.getInstance().getDrawable("m12", R.drawable.content_list_footer_comment_icon);
            if (null != customComment) {
                commentIcon.setCompoundDrawablesWithIntrinsicBounds(customComment, null, null, null);
            }

            CustomizationUtils.customizationFontSizeAndColor(commentIcon, "15_2_text_number_font", 0,
                    "15_2_text_number_color", 0);
        }
    }

    /**
     * Binds the rich body text; nothing is touched when the trends have no text panel, so a
     * recycled view keeps its previous panel state in that case.
     */
    private void bindTextPanel(BodyTextPanel body, final int partial) {
        if (mToonTrends == null || mToonTrends.getTextPanel() == null) {
            return;
        }
        CharSequence bodyContent = mToonTrends.getTextPanel();
        // The collapse listener is detached while text and collapse state are applied and
        // reattached at the end, so any collapse callback raised by this binding goes nowhere and
        // cannot loop back into notifyBinderChange.
        body.setOnCollapsedChangeListener(null);
        // Text is redrawn only on a full bind or a text update, and always with the stored
        // collapse state.
        if (partial == BIND_FULL || partial == PARTIAL_UPDATE_TEXT) {
            body.setRichText(bodyContent, mCollapsed);
            if (bodyContent instanceof SpannableString) {
                SpannableString ssb = (SpannableString) bodyContent;

                // Each auto-link span in the text gets the link colour and mAutoLinkListener;
                // spans are looked up over the whole text length.
                AutoLinkUtils.AutoLinkSpan[] url = ssb.getSpans(0, bodyContent.length(), AutoLinkUtils.AutoLinkSpan.class);
                for (AutoLinkUtils.AutoLinkSpan urlSpan : url) {
                    urlSpan.setTextColor(COLOR_RICH_MEDIA);
                    urlSpan.setClickListener(mAutoLinkListener);
                }

                ImageSpan[] images = ssb.getSpans(0, bodyContent.length(), ImageSpan.class);
                // Inline images are sized to one text line; with a line height of 48 px each image
                // drawable gets bounds 0,0,48,48.
                int size = body.getContentView().getLineHeight();
                for (ImageSpan image : images) {
                    image.getDrawable().setBounds(0, 0, size, size);
                }

                MediaTextSpan[] mediaSpans = ssb.getSpans(0, bodyContent.length(), MediaTextSpan.class);
                for (MediaTextSpan mediaSpan : mediaSpans) {
                    mediaSpan.setOnClickListener(mMediaClick);
                }
            }
            // The panel is hidden when the rich text ends up empty, for example text made only of
            // content that the panel drops.
            boolean empty = TextUtils.isEmpty(body.getRichText());
            body.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        // Collapse state alone is reapplied on a full bind or PARTIAL_UPDATE_COLLAPSE, without
        // re-setting the text.
        if (partial == BIND_FULL || partial == PARTIAL_UPDATE_COLLAPSE) {
            body.setCollapsed(mCollapsed);
        }
        // Colour and 17 sp size are applied on every bind; a configured colour of 0 leaves the
        // panel's current colour.
        int textColor = ToonConfigs.getInstance().getColor("15_0_text_color", R.color.c12);
        if (textColor != 0) {
            body.setRichTextColor(textColor);
        }
        body.setTextSize(17);
        body.setOnCollapsedChangeListener(mCollapsedListener);
        body.setOnRichContentClickListener(mOnRichContentClickListener);
        // Every new touch clears the span-click flag, so each gesture starts with the rich content
        // click allowed.
        body.setOnDispatchListener(new BodyTextPanel.OnDispatchListener() {
            @Override
            public void onDisPatch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    mIconOrLinkClicked = false;
                }
            }
        });
    }

    /**
     * 根据 resUrl 查询 Index
     */
    private int getPublicIndex(String resUrl) {

        // Linear search of the content's media list for the first item whose resUrl matches; for a
        // list with URLs a, b, c and resUrl b it returns 1. An empty or null resUrl, or no match,
        // gives -1.
        if (!TextUtils.isEmpty(resUrl)) {
            TrendsHomePageSocialContent bean = getContentBean();
            List<MediaBean> mediaBeen = CommonUtils.nonNullList((bean != null ? bean.getList() : null));
            for (int i = 0; i < mediaBeen.size(); i++) {
                MediaBean media = mediaBeen.get(i);
                if (media != null && resUrl.equals(media.getResUrl())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An empty or null title is shown as an empty string and the view is hidden.
     */
    private void bindTitleView(@NonNull TextView title, String rawText) {
        if (title != null) {
            boolean hasTitle = !TextUtils.isEmpty(rawText);
            String showText = "";
            if (hasTitle) {
                showText = rawText;
            }
            title.setText(showText);
            title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        }
    }

    private void bindLocationView(TextView locationAddress) {
        String address = null;
        if (mLocationItem != null) {
            address = mLocationItem.getAddress();
        }
        boolean hasLocation = !TextUtils.isEmpty(address);
        locationAddress.setText(address);
        locationAddress.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        // The click listener is set only when an address exists, which requires mLocationItem to
        // be non-null; this keeps openMap from being reached for items without a location.
        locationAddress.setOnClickListener(hasLocation ? mClickListener : null);
        CustomizationUtils.customizationFontSizeAndColor(locationAddress,"15_2_text_address_font", 12,
                "15_2_text_address_color", R.color.content_list_item_location);
    }

    /**
     * Internal RichText Media click
     */
    private ItemClickSpan.ItemSpanClickListener<MediaBean> mMediaClick = new ItemClickSpan.ItemSpanClickListener<MediaBean>() {
        // Handles taps on media spans by media type: 3 opens the video player, 4 opens the detail
        // page at that media's index, 2 opens the map; other types do nothing.
        @Override
        public void onSpanClick(View v, MediaBean media) {
            // The flag is set before any check, so even an ignored tap blocks the rich content
            // click for this gesture.
            mIconOrLinkClicked = true;
            Context context = v != null ? v.getContext() : null;
            if (context == null || media == null) {
                return;
            }
            Activity tempActivity = CommonUtils.getActivity(context);
            switch (media.getType()) {
                case 3:
                    // to video
                    if (tempActivity != null){
                        TrendsAssist.openTrendsVideoPlayActivity(tempActivity, media.getResUrl(), media.getImageUrl());
                    }
                    break;
                case 4:
                    toRichDetailWithIndex(context, media);
                    break;
                case 2:
                    // Coordinates fall back to -1000; the map opens only when neither latitude nor
                    // longitude came back as that fallback.
                    double latitude = StringUtils.toDouble(media.getLatitude(), -1000);
                    double longitude = StringUtils.toDouble(media.getLongitude(), -1000);
                    if (tempActivity != null && latitude != -1000 && longitude != -1000) {
                        String mapStr = tempActivity.getResources().getString(R.string.trends_to_act_map);
                        new MapModuleRouter().location(tempActivity,mapStr,latitude ,longitude);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private AutoLinkUtils.AutoLinkListener mAutoLinkListener = new AutoLinkUtils.AutoLinkListener() {
        @Override
        public void onClick(View v, AutoLinkItem link) {
            // Marks the tap as handled so the rich content click does not also open the detail
            // page.
            mIconOrLinkClicked = true;
            Context context = v.getContext();
            Activity tempActivity = CommonUtils.getActivity(context);
            if (link.getAutoLinkMode() == AutoLinkMode.MODE_URL) {
                String url = link.getMatchedText();
                // A scheme is added to the matched text before it is handed on as the URL to open.
                url = UrlUtils.insertScheme(url);
                // The link opens in the app display with the current visitant as visitor and
                // beVisitFeedId, and the trends' feed id as the visited feed; aspect is the card
                // router's value for that pair as a string.
                OpenAppInfo info = new OpenAppInfo(mSupplier.currentVisitant(), mTrendsFeedId, null, null, url, null, null, true, 0);
                info.visitType = 1;
                info.registerType = 4;
                info.aspect = "" + new CardModuleRouter().getAspect(mSupplier.currentVisitant(), mTrendsFeedId);
                info.beVisitFeedId = mSupplier.currentVisitant();
                info.appId = "";
                if (tempActivity != null)
                    new AppModuleRouter().openAppDisplay(tempActivity, info);
            } else if (link.getAutoLinkMode() == AutoLinkMode.MODE_PHONE) {
                // Phone links show a popup with a prefix string and the number, anchored under the
                // first child of the activity's content view; nothing is shown without an
                // activity.
                TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(context);
                ViewGroup decorView = null;
                if (tempActivity != null) {
                    decorView = (ViewGroup) tempActivity.findViewById(android.R.id.content);
                }
                if (decorView != null && context != null) {
                    telLinkPopupWindow.showAsDropDown(context.getString(R.string.content_tel_link_popup) + link.getMatchedText(), decorView.getChildAt(0));
                }
            }
        }
    };

    /**
     * RichText collapse listener.
     */
    private final BodyTextPanel.OnCollapsedChangeListener mCollapsedListener = new BodyTextPanel.OnCollapsedChangeListener() {
        @Override
        public void onCollapsedChange(boolean collapsed) {
            // Only a real change is stored and triggers a text rebind, so a repeated callback with
            // the same state does not cause another partial update.
            if (mCollapsed != collapsed) {
                mCollapsed = collapsed;
                notifyBinderChange(PARTIAL_UPDATE_TEXT);
            }
        }
    };

    private final BodyTextPanel.OnRichContentClickListener mOnRichContentClickListener = new BodyTextPanel.OnRichContentClickListener() {
        @Override
        public void onRichContentClick(Bundle data) {
            // A tap on plain body text opens the detail page at tab 0 unless a media or link span
            // already handled this gesture.
            if (!mIconOrLinkClicked) {
                toRichDetail(mContext, 0);
            }
        }
    };

    private final OnClickListenerThrottle mClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            Context context = v != null ? v.getContext() : null;
            if (context == null) {
                return;
            }
            // Dispatches by view id: location opens the map, share posts a share event, the arrow
            // shows the menu, the root opens the detail page at tab 0 and the comment area at tab
            // 1.
            int id = v.getId();
            if (id == R.id.trends_info_location) {// Location info
                openMap(context);
            } else if (id == R.id.trends_footer_share_parent) {// Share click
                doShare(context);
            } else if (id == R.id.trends_feed_title_arrow_down) {// Arrow click
                showArrowMenu(context);
            } else if (id == R.id.trends_home_binder_root) {// entire Item click
                toRichDetail(context, 0);
            } else if (id == R.id.trends_footer_comment_parent){ // comment container click
                toRichDetail(context, 1);
            }
        }
    };

    /**
     * Rss binder click listener, opens the detail page.
     */
    private final RssBinderResponder mRssBinderResponder = new RssBinderResponder() {
        @Override
        public void clickToRichDetail() {
            // The RSS body's own clicks open the detail page at tab 0, using the context given at
            // construction.
            toRichDetail(mContext, 0);
        }

        @Override
        public void clickPicToRichDetail(int picPos, String picInternalUrl, int type) {
            // Only the picture position is used; the URL and type arguments are ignored.
            toRichDetailWithIndex(mContext, picPos);
        }
    };

    private final LikeResponder mLikeResponder = new LikeResponder() {
        @Override
        public void onStateChanged(boolean isRequesting, int iconState, int likeCount) {
            // Like changes are broadcast by rssId so other list items showing the same RSS entry
            // can update their footers.
            updateRelatedLikeState(isRequesting, iconState, likeCount);
        }

        @Override
        public void finishRequest() {
            resetRelatedRequestState();
        }

        @Override
        public void onError(int errorState, String errorMsg) {
            // Error code 0 shows the network prompt, 1 shows the given message, 2 removes related
            // entries and shows the message; other codes are ignored.
            switch (errorState) {
                case 0:
                    toastNonNetwork();
                    break;
                case 1:
                    toastUnknownErrorMsg(errorMsg);
                    break;
                case 2:
                    handleNotExists(errorMsg);
                    break;
                default:
                    break;
            }
        }
    };

    private final ArrowResponder mArrowResponder = new ArrowResponder() {

        @Override
        public void onArrowState(int state, String errorMsg) {
            // Handles presenter results: 1 and 3 show success toasts, 5 posts a removal by rssId,
            // 7 posts a block event for the feed, 8 and 9 show error prompts, 10 removes related
            // entries with a warning, 13 calls remove(true); other states are ignored.
            switch (state) {
                case 1:
                    TrendsToast.showSuccess(AppContextUtils.getAppContext().getString(R.string.content_binder_arrow_uncollect));
                    break;
                case 3:
                    TrendsToast.showSuccess(AppContextUtils.getAppContext().getString(R.string.content_binder_arrow_collected)); // toast 成功提示收藏
                    break;
                case 5:
                    delRelatedByRssId();
                    break;
                case 7:
                    delRelatedByFeedId();
                    break;
                case 8:
                    toastNonNetwork();
                    break;
                case 9:
                    toastUnknownErrorMsg(errorMsg);
                    break;
                case 10:
                    // Not exists
                    handleNotExists(errorMsg);
                    break;
                case 13:
                    remove(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a media span to its index in the content list via its resUrl; an unknown or empty URL
     * opens nothing.
     */
    private void toRichDetailWithIndex(Context context, MediaBean media) {
        if (media == null) {
            return;
        }
        String resUrl = media.getResUrl();
        int mediaPos = -1;
        if (!TextUtils.isEmpty(resUrl)) {
            mediaPos = getPublicIndex(resUrl);
        }
        if (mediaPos > -1) {
            toRichDetailWithIndex(context, mediaPos);
        }
    }

    /**
     * Opens the detail page focused on one media item; requires trends, a current visitant, an
     * rssId, a trendsId and an index of 0 or more, otherwise it returns without opening anything.
     */
    private void toRichDetailWithIndex(Context context, int mediaPositionIndex) {
        TrendsHomePageListItem item = getItemBean();
        ToonTrends trends = item != null ? item.getTrends() : null;
        if (trends == null) {
            return;
        }
        FeedSupplier supplier = mSupplier;
        String currentFeedId = null;
        if (supplier != null) {
            currentFeedId = supplier.currentVisitant();
        }
        String rssId = trends.getRssId();
        Long trendsId = trends.getTrendsId();
        if (TextUtils.isEmpty(currentFeedId) || TextUtils.isEmpty(rssId) || trendsId == null
                || mediaPositionIndex <= -1) {
            return;
        }
        ContentDetailAssistBean info = new ContentDetailAssistBean();
        info.setFeedId(currentFeedId);
        info.setRssId(rssId);
        info.setTrendsId(String.valueOf(trendsId));
        info.setMediaIndex(mediaPositionIndex);
        // Media-focused openings always scroll to tab 0.
        info.setScrollToTab(0);

        startRichDetail(context, info);
    }

    /**
     * to detail page
     * @param context
     */
    private void toRichDetail(Context context, int scrollType) {
        // Opens the detail page with no media index and the given tab (0 from item and text taps,
        // 1 from the comment area); it needs the same current visitant, rssId and trendsId as the
        // indexed variant.
        TrendsHomePageListItem item = getItemBean();
        ToonTrends trends = item != null ? item.getTrends() : null;
        if (trends == null) {
            return;
        }
        FeedSupplier supplier = mSupplier;
        String currentFeedId = null;
        if (supplier != null) {
            currentFeedId = supplier.currentVisitant();
        }
        String rssId = trends.getRssId();
        Long trendsId = trends.getTrendsId(); // trendsItemId
        if (TextUtils.isEmpty(currentFeedId) || TextUtils.isEmpty(rssId) || trendsId == null) {
            return;
        }
        ContentDetailAssistBean info = new ContentDetailAssistBean();
        info.setFeedId(currentFeedId);
        info.setRssId(rssId);
        info.setMediaIndex(-1);// no need to search
        info.setTrendsId(String.valueOf(trendsId));
        info.setScrollToTab(scrollType);

        startRichDetail(context, info);
    }

    /**
     * Needs an Activity resolved from the context; module 2 opens the coworker detail, every other
     * module opens the trends detail with getDetailType().
     */
    private void startRichDetail(Context context, ContentDetailAssistBean infoBean) {
        Activity activity = CommonUtils.getActivity(context);
        if (activity == null || infoBean == null) {
            return;
        }
        if (mModuleId == 2) {
            TrendsContentDetailAssist.openCoworkerDetailActivity(activity, infoBean, 2);
        } else {
            TrendsContentDetailAssist.openTrendsDetailActivity(activity, infoBean, getDetailType(), 2);
        }
    }

    /**
     * Detail type used for non-coworker detail pages; a subclass can override it to pick another
     * type.
     */
    protected ContentDetailType getDetailType() {
        return ContentDetailType.SIMPLE;
    }

    /**
     * Uses the same -1000 fallback check as media location spans; it is reached only from the
     * location view, whose listener exists only when mLocationItem is set.
     */
    private void openMap(Context context) {
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            double latitude = StringUtils.toDouble(mLocationItem.getLatitude(), -1000);
            double longitude = StringUtils.toDouble(mLocationItem.getLongitude(), -1000);
            if (latitude != -1000 && longitude != -1000) {
                String mapStr = tempActivity.getResources().getString(R.string.trends_to_act_map);
                new MapModuleRouter().location(tempActivity,mapStr,latitude ,longitude);
            }
        }
    }


    /**
     * Sharing is delegated by posting a ShareEvent carrying the trendsId as text; this binder
     * opens no share UI itself.
     */
    private void doShare(Context context) {
        TrendsHomePageListItem item = getItemBean();
        ToonTrends trends = item != null ? item.getTrends() : null;
        if (trends != null) {
            ShareEvent shareEvent = new ShareEvent();
            shareEvent.setTrendsId(String.valueOf(trends.getTrendsId()));
            EventDispatcher.post(shareEvent);
        }
    }

    /**
     * Builds the arrow menu as three parallel lists (labels, colours, item types); the dialog
     * returns a label index, which picks the type from dialogItemList.
     */
    private void showArrowMenu(final Context context) {
        if (context == null) {
            return;
        }
        final String currentFeedId = mSupplier.currentVisitant();
        final ToonTrends trends = getItemBean().getTrends();
        final String fromFeedId = getItemBean().getFeed().getFeedId();
        boolean isSelfFeed = TextUtils.equals(currentFeedId, fromFeedId);
        // Worked case: module 1, someone else's uncollected item gives types [1, 5, 4] (collect,
        // block, report); choosing index 1 yields type 5 and the block flow. Own item in module 1
        // gives [1 or 2, 3].
        final List<Integer> dialogItemList = new ArrayList<>();
        List<String> stringsItemList = new ArrayList<>();
        List<Integer> colorsList = new ArrayList<>();
        // collection
        final CollectionsClickBean collectionsClickBean = getCollectionClickBean(context, mModuleId, trends);
        // Only module 1 shows the collection entry, and only when a non-empty label was produced.
        if (mModuleId == 1) {
            if (collectionsClickBean != null) {
                String collectionsString = collectionsClickBean.getCollectionString();
                if (!TextUtils.isEmpty(collectionsString)) {
                    stringsItemList.add(collectionsString);
                    dialogItemList.add(collectionsClickBean.getType());
                    colorsList.add(0);
                }
            }
        }
        // Own content offers delete in colour c14; others' content offers block (type 5, or 6 with
        // the workmate label in module 2) and report (type 4).
        if (isSelfFeed) {
            stringsItemList.add(context.getResources().getString(R.string.content_binder_arrow_menu_del_trends));
            dialogItemList.add(3);
            colorsList.add(context.getResources().getColor(R.color.c14));
        } else {
            String shieldString = context.getResources().getString(R.string.content_binder_arrow_menu_block_feed);
            int shieldType = 5;
            if (mModuleId == 2) {
                shieldString = context.getResources().getString(R.string.content_binder_arrow_menu_workmate_block);
                shieldType = 6;
            }
            stringsItemList.add(shieldString);
            dialogItemList.add(shieldType);
            colorsList.add(0);
            // report
            stringsItemList.add(context.getResources().getString(R.string.content_binder_arrow_menu_report));
            dialogItemList.add(4);
            colorsList.add(0);
        }
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            // The router is recreated if it was cleared, so the dialog can always be shown.
            if(null == mViewModuleRouter){
                mViewModuleRouter = new ViewModuleRouter();
            }
            mViewModuleRouter.showOperateDialog(tempActivity, stringsItemList, colorsList, 1, false, new Resolve<Integer>() {// bottom sheet Resolve
                @Override
                public void call(Integer integer) {
                    // Null, negative or out-of-range indices from the dialog are ignored, so a
                    // cancel result cannot index past the item list.
                    if (integer == null || integer < 0 || dialogItemList.size() <= integer) {
                        return;
                    }
                    int clickItemType = dialogItemList.get(integer);
                    // Without a collection bean an empty collection id is passed.
                    setClickItem(context, clickItemType, currentFeedId, fromFeedId, trends,
                            (collectionsClickBean != null ? collectionsClickBean.getCollectionId() : ""));
                }
            });
        }
    }

    /**
     * handle the clicked menu item
     *
     * @param context
     * @param clickStringId
     * @param currentFeedId
     * @param trends
     */
    private void setClickItem(@NonNull Context context, int clickStringId, @NonNull String currentFeedId,
                              @NonNull String fromFeedId, @NonNull ToonTrends trends, @NonNull String collectionsId) {
        // Runs the chosen menu action through the arrow presenter: 1 adds the RSS to collections,
        // 2 removes the collection, 3 asks to delete, 4 reports, 5 and 6 both go to the block
        // flow.
        if (mArrowPresenter != null) {
            switch (clickStringId) {
                case 1:
                    if (trends != null) {
                        String rssId = trends.getRssId();
                        mArrowPresenter.addRssCollection(currentFeedId,rssId);
                    }
                    break;
                case 2:
                    mArrowPresenter.requestDelCollection(trends, collectionsId, false);
                    break;
                case 3:
                    if (context != null) {
                        // dialog: 删除该内容？
                        delContentItem(context, currentFeedId, trends);
                    }
                    break;
                case 4:
                    if (context != null) {
                        mArrowPresenter.requestReportTrends(context, currentFeedId, fromFeedId, trends);
                    }
                    break;
                case 5:
                    showBlockFeedToast(context, currentFeedId, fromFeedId);
                    break;
                case 6:
                    showBlockFeedToast(context, currentFeedId, fromFeedId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Block other feed style;
     *
     * @param context
     * @param currentFeedId : 当前登录用户Id
     * @param fromFeedId    : 被屏蔽用户Id
     */
    private void showBlockFeedToast(Context context, final String currentFeedId, final String fromFeedId) {
        // Requires an activity, presenter, recorder and router; otherwise nothing happens.
        Activity tempAct = CommonUtils.getActivity(context);
        if (tempAct != null && mArrowPresenter != null && mBlockRecorder != null && mViewModuleRouter != null) {
            // The prompt state is saved before the dialog is shown, so the confirmation appears
            // once per user; later blocks are requested without asking. Inside the dialog the
            // request is sent only for result 1.
            if (mBlockRecorder.needPromptToast()) {
                mBlockRecorder.savePromptState();
                mViewModuleRouter.showDialogNotCancel(tempAct, tempAct.getString(R.string.trends_dialog_title_prompt), tempAct.getString(R.string.content_binder_arrow_menu_feed_blcok),
                        "", tempAct.getString(R.string.trends_dialog_title_confirm), new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                if (result != null && result == 1) {
                                    mArrowPresenter.requestIgnoreOthers(currentFeedId, fromFeedId);
                                }
                            }
                        });
            } else {
                mArrowPresenter.requestIgnoreOthers(currentFeedId, fromFeedId);
            }
        }
    }

    /**
     * query collection
     *
     * @param context
     * @return
     */
    private CollectionsClickBean getCollectionClickBean(@NonNull Context context, int moduleId, @NonNull ToonTrends trends) {
        // Returns null for module 2 or missing inputs; otherwise it asks the collections router
        // for an existing collection id for this rssId.
        CollectionsClickBean collectionsClickBean = new CollectionsClickBean();
        boolean myFriend = moduleId == 2;
        if (myFriend || context == null || trends == null) {
            collectionsClickBean = null;
        } else {
            String collectionId = new CollectionsModuleRouter().queryCollectionStatus(trends.getRssId(), "3");
            // A non-empty id means the item is already collected, so the entry becomes uncollect
            // with type 2; otherwise collect with type 1 and an empty or null id.
            boolean hasCollection = !TextUtils.isEmpty(collectionId);
            String collectionsString = context.getString(R.string.content_binder_arrow_menu_collect); // default collection
            int itemType = 1;
            if (hasCollection) { // false 表示接口异常、或者其他未知原因，这种情况下不考虑显示取消收藏功能；true 表示已经收藏过，显示取消收藏
                collectionsString = context.getString(R.string.content_binder_arrow_menu_uncollect);
                itemType = 2;
            }
            collectionsClickBean.setCollectionId(collectionId);
            collectionsClickBean.setCollectionString(collectionsString);
            collectionsClickBean.setType(itemType);
        }
        return collectionsClickBean;
    }

    /**
     * del trends item by current user
     *
     * @param context
     * @param currentFeedId
     * @param trends
     */
    private void delContentItem(@NonNull Context context, @NonNull final String currentFeedId, @NonNull final ToonTrends trends) {
        // Asks for confirmation first; only result 1 deletes the trends through the presenter.
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            if(null == mViewModuleRouter){
                mViewModuleRouter = new ViewModuleRouter();
            }
            mViewModuleRouter.showDialog(tempActivity, "",
                    tempActivity.getString(R.string.myfocusandshare_read_del_verify), tempActivity.getString(R.string.cancel),
                    tempActivity.getString(R.string.ok), new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if (result != null && result == 1 && mArrowPresenter != null) {
                                mArrowPresenter.delTrends(currentFeedId, trends);
                            }
                        }
                    });
        }
    }


    /**
     * Posts a type-1 footer event with the request flag, icon state and count; nothing is posted
     * without an rssId.
     */
    private void updateRelatedLikeState(boolean isRequesting, int iconState, int likeCount) {
        TrendsHomePageListItem item = getItemBean();
        ToonTrends trends = item != null ? item.getTrends() : null;
        String rssId = null;
        if (trends != null) {
            rssId = trends.getRssId();
        }
        if(!TextUtils.isEmpty(rssId)) {
            ListFooterUpdateEvent event = new ListFooterUpdateEvent();
            event.setType(1);
            event.setRssId(rssId);
            event.setLikeRequesting(isRequesting);
            event.setLikeState(iconState);
            event.setLikeCount(likeCount);
            EventDispatcher.post(event);
        }
    }

    /**
     * Posts a type-2 footer event that only clears the requesting flag for this rssId.
     */
    private void resetRelatedRequestState() {
        TrendsHomePageListItem item = getItemBean();
        ToonTrends trends = item != null ? item.getTrends() : null;
        String rssId = null;
        if (trends != null) {
            rssId = trends.getRssId();
        }
        if(!TextUtils.isEmpty(rssId)) {
            ListFooterUpdateEvent event = new ListFooterUpdateEvent();
            event.setRssId(rssId);
            event.setType(2);
            event.setLikeRequesting(false);
            EventDispatcher.post(event);
        }
    }

    /**
     * post a block event for the item's feed
     */
    private void delRelatedByFeedId() {
        // Posts a BlockFeedEvent for the item's source feed so other items from that feed can be
        // removed; an empty feed id posts nothing.
        TrendsHomePageListItem item = getItemBean();
        TNPFeed feed = item != null ? item.getFeed() : null;
        String fromFeedId = null;
        if (feed != null) {
            fromFeedId = feed.getFeedId();
        }
        if (!TextUtils.isEmpty(fromFeedId)) {
            EventDispatcher.post(new BlockFeedEvent(fromFeedId));
        }
    }

    /**
     * del data by rssId
     *
     * @return
     */
    private boolean delRelatedByRssId() {
        // Returns true only when a removal event was posted, that is when the trends had a
        // non-empty rssId.
        TrendsHomePageListItem item = getItemBean();
        ToonTrends trends = item != null ? item.getTrends() : null;
        String rssId = null;
        if (trends != null) {
            rssId = trends.getRssId();
        }
        boolean hasPost = false;
        if (!TextUtils.isEmpty(rssId)) {
            DelReleventRssEvent delReleventRssEvent = new DelReleventRssEvent(rssId);
            EventDispatcher.post(delReleventRssEvent);
            hasPost = true;
        }
        return hasPost;
    }

    /**
     * The warning toast is shown only when a removal event was actually posted.
     */
    private void handleNotExists(String errorMsg) {
        // clear data if rss had been deleted;
        if (delRelatedByRssId()) {
            ToastUtil.showWarnToast(errorMsg);
        }
    }

    private void toastUnknownErrorMsg(String errorMsg) {
        ToastUtil.showWarnToast(errorMsg);
    }

    /**
     * The network error text is read through the application context, so it works without an
     * activity.
     */
    private void toastNonNetwork() {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
    }

}
