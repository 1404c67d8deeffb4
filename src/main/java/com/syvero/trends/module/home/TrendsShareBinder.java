/*
 * Binds one home-feed list item that shares outside content to its list row: the shared title and
 * icon, optional commentary text, like, comment and share counters, timestamp and feed header.
 * Taps on these views go to a detail page, a toon link, an app launch, a share event or a dropdown
 * menu. The constructor builds helper objects that live as long as the item: a feed-header binder,
 * a like binder with its presenter, a menu presenter and a block recorder. onBindViewHolder only
 * wires views to these helpers and to one shared click listener. The like and menu presenters
 * report back through two responders, which turn state codes into toasts, item removal or
 * broadcast events so other rows for the same subscription or feed stay in step.
 */
package com.syvero.trends.module.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.ToonUtils;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ContentAutoLinkOnClickListener;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsHomePageShareContent;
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
import com.syvero.trends.router.AppModuleRouter;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.util.BuriedPointUtil;
import com.syvero.content.util.DateUtil;
import com.syvero.trends.util.TrendsLog;
import com.syvero.trends.util.TrendsToast;
import com.syvero.trends.util.UrlUtils;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页列表展现item适配器(分享消息列表Item)
 */
public class TrendsShareBinder extends TrendsBinder<TrendsHomePageShareContent> {

    /**
     * Image options shared by every instance. Images are cached in memory and on disk and decoded
     * as RGB_565, which uses half the memory per pixel of ARGB_8888. One placeholder is shown
     * while loading and for an empty URI, and a separate image is shown when loading fails.
     */
    private static final ToonDisplayImageConfig mImgOption = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_mycircle_empty_h5).showImageOnFail(R.drawable.default_app_iamge)
            .showImageOnLoading(R.drawable.icon_mycircle_empty_h5).considerExifParams(true).build();

    /**
     * Log tag, used only when parsing a group-content link fails in doBuriedPoint.
     */
    private final String TAG = TrendsShareBinder.class.getSimpleName();

    /**
     * Context given at construction, used for the rich-text colour and the autolink listener.
     * Rich-content clicks also open the detail page through it rather than through the clicked
     * view's context.
     */
    private final Context mContext;

    /**
     * Source of the current visitor's feed id. It is read again on each action instead of being
     * cached, except for the autolink listener, which gets the value read in the constructor.
     */
    private final FeedSupplier mSupplier;

    /**
     * The title is converted by FaceModuleRouter once, in the constructor, so every bind reuses
     * the same CharSequence rather than converting again.
     */
    private final CharSequence mEmojiString;

    /**
     * Draws the feed title row at the end of each bind.
     */
    private final FeedBinder mFeedBinder;

    /**
     * Binds the like views; its presenter reports results through mLikeResponder.
     */
    private final LikeBinder mLikeBinder;


    /**
     * Created with the current user id and "0"; showBlockFeedToast asks it whether the one-time
     * block prompt is still due.
     */
    private final BlockRecorder mBlockRecorder;

    //数据实体跳转层
    private final CardModuleRouter mCardModuleRouter = new CardModuleRouter();

    //应用跳转层
    private final AppModuleRouter mAppModuleRouter = new AppModuleRouter();

    //应用跳转层
    private final MWapModuleRouter mMWapModuleRouter = new MWapModuleRouter();

    //View跳转层
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    /**
     * One listener shared by every clickable view in the row; it chooses the action by the id of
     * the clicked view.
     */
    private final OnClickListenerThrottle mOnClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            // Taking the context from the clicked view lets later steps resolve the hosting
            // Activity; with a null view or context the click does nothing.
            Context context = v != null ? v.getContext() : null;
            if (context == null) {
                return;
            }
            int vId = v.getId();
            if (vId == R.id.trends_showtype_share_content) {
                clickContentView(context);
            } else if (vId == R.id.trends_feed_title_arrow_down) {
                showArrowMenu(context);
            } else if (vId == R.id.trends_footer_comment_parent) {
                // The comment footer passes scroll type 1 and the row root passes 0; the value
                // reaches ContentDetailAssistBean.setScrollToTab.
                toRichDetail(context, 1);
            } else if (vId == R.id.trends_footer_share_parent) {
                doShare(context);
            } else if (vId == R.id.trends_share_binder_root) {
                toRichDetail(context, 0);
            }
        }
    };

    /**
     * Forwards like progress and results as list events keyed by rssId, so every row showing the
     * same subscription updates its footer too.
     */
    private final LikeResponder mLikeResponder = new LikeResponder() {

        @Override
        public void onStateChanged(boolean isRequesting, int likeState, int likeCount) {
            updateRelatedLikeState(isRequesting, likeState, likeCount);
        }

        @Override
        public void finishRequest() {
            resetRelatedRequestState();
        }

        @Override
        public void onError(int state, String errorMsg) {
            // State 0 shows the network-error prompt and 1 shows the server message. State 2
            // broadcasts removal by rssId and shows the message only if that event was posted.
            switch (state) {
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


    private final ArrowPresenter mArrowPresenter;

    /**
     * 和删除，收藏关联的数据实体回调
     */
    private final ArrowResponder mArrowResponder = new ArrowResponder() {

        // Maps the menu presenter's result codes to user feedback or list changes; codes not
        // listed here are ignored.
        @Override
        public void onArrowState(int state, String errorMsg) {
            // Code 7 follows a successful block and removes every row of that feed. Codes 10 and
            // 11 both remove this item and show errorMsg; 10 first broadcasts removal by rssId,
            // and handleNotExists may show the same message once more. Code 13 removes the item
            // with no toast.
            switch (state) {
                case 1:
                    TrendsToast.showSuccess(AppContextUtils.getAppContext().getString(R.string.content_binder_arrow_uncollect));
                    break;
                case 3:
                    TrendsToast.showSuccess(AppContextUtils.getAppContext().getString(R.string.content_binder_arrow_collected));
                    break;
                case 7:
                    //屏蔽动态，移除该条动态
                    delRelatedByFeedId();
                    break;
                case 8:
                    toastNonNetwork();
                    break;
                case 9:
                    toastUnknownErrorMsg(errorMsg);
                    break;
                case 10:
                    handleNotExists(errorMsg);
                    //无 break，继续执行下一分支
                case 11:
                    // Calls the inherited remove(true) to take this item out of the list.
                    remove(true);
                    ToastUtil.showWarnToast(errorMsg);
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
     * Field initializers run right after super(), before the rest of this body, so mArrowResponder
     * and mLikeResponder already exist when they are passed to the presenters. super() must run
     * first because getContentBean and getItemBean are used below.
     */
    TrendsShareBinder(final Context context, TrendsHomePageListItem item, final FeedSupplier supplier, int moduleId) {
        super(item, R.layout.content_binder_share, TrendsHomePageShareContent.class);
        this.mContext = context;
        this.mSupplier = supplier;
        this.mEmojiString = FaceModuleRouter.from(getContentBean().getTitle());
        this.mArrowPresenter = new ArrowPresenter(mArrowResponder, moduleId);
        this.mFeedBinder = new FeedBinder(getItemBean(), mSupplier);

        LikePresenter likePresenter = new LikePresenter(context, mSupplier, moduleId, mLikeResponder);
        this.mLikeBinder = new LikeBinder(getItemTrends(), likePresenter);
        TNPFeed tnpFeed = (getItemBean() != null) ? getItemBean().getFeed() : null;

        //和触发跳转的FeedId
        String visitantFeedId = mSupplier != null ? mSupplier.currentVisitant() : null;
        //被跳转的FeedId
        String beVisitedFeedId = tnpFeed != null ? tnpFeed.getFeedId() : null;
        // Both feed ids are fixed here, so @-mentions, links and topics in the commentary keep the
        // visitor and visited ids that were current when the item was built.
        this.mAutoLinkOnClickListener = new ContentAutoLinkOnClickListener(
                mContext, visitantFeedId, beVisitedFeedId);

        // Uses the logged-in user id from shared preferences.
        this.mBlockRecorder = new BlockRecorder(context, SharedPreferencesUtil.getInstance().getUserId(), "0");

    }

    //处理列表显示
    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        // The base class binds first; if the holder or trends data is missing, nothing else is
        // bound.
        super.onBindViewHolder(viewHolder, position, partial);
        ToonTrends trends = getItemTrends();
        if (viewHolder == null || trends == null) {
            return;
        }

        View mainLayout = viewHolder.findViewById(R.id.trends_share_binder_root);
        if (mainLayout != null) {
            mainLayout.setOnClickListener(mOnClickListener);
        }
        //内容展示Panel
        BodyTextPanel contentView = (BodyTextPanel) viewHolder.findViewById(R.id.trends_showtype_share_content_title);
        // Content, icon and title are bound only on a full bind (BIND_FULL). The menu button,
        // likes, counters, time and feed header below are rebound on every bind, partial or full.
        if (contentView != null && partial == BIND_FULL) {
            bindShareContentView(contentView);
        }

        View shareContentLayout = viewHolder.findViewById(R.id.trends_showtype_share_content);
        if (shareContentLayout != null && partial == BIND_FULL) {
            shareContentLayout.setOnClickListener(mOnClickListener);
        }

        ImageView shareIcon = viewHolder.getImageView(R.id.trends_showtype_share_content_icon);
        if (shareIcon != null && partial == BIND_FULL) {
            // An empty icon URL shows the default image straight away without going through the
            // loader; a non-empty one is first normalised by UrlUtils.getHttpUrl.
            if (!TextUtils.isEmpty(getContentBean().getIcon())) {
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(getContentBean().getIcon()),
                        shareIcon,
                        mImgOption);
            } else {
                shareIcon.setImageResource(R.drawable.default_app_iamge);
            }
        }

        final TextView shareText = viewHolder.getTextView(R.id.trends_showtype_share_content_text);
        if (shareText != null && partial == BIND_FULL) {
            shareText.setText(mEmojiString);
        }

        //显示更多按钮
        final View ivMore = viewHolder.findViewById(R.id.trends_feed_title_arrow_down);
        ImageView drowdown = (ImageView) viewHolder.findViewById(R.id.trends_feed_title_arrow_down_img);
        // Applies the configurable background under the key "m2" to the dropdown image before any
        // null check on the surrounding view.
        CustomizationUtils.customizationBackground(drowdown, "m2", 0);
        if (ivMore != null) {
            ivMore.setOnClickListener(mOnClickListener);
        }

        //点赞处理
        mLikeBinder.bindLikeViews(viewHolder, partial);

        //评论条数(点击进入详情)
        View commentLayout = viewHolder.findViewById(R.id.trends_footer_comment_parent);
        TextView commentView = viewHolder.getTextView(R.id.trends_footer_comment_num);
        if (commentLayout != null && commentView != null) {
            commentLayout.setOnClickListener(mOnClickListener);
            // A missing comment count is treated as 0 before it is formatted; the share count
            // below is handled the same way.
            Integer commentCount = CommonUtils.nonNull(trends.getCommentCount(), 0);
            commentView.setText(DateUtil.getCommentNum(commentCount));
            customCommentIcon(commentView);
        }

        //分享条数(点击分享)
        View shareLayout = viewHolder.findViewById(R.id.trends_footer_share_parent);
        TextView shareView = viewHolder.getTextView(R.id.trends_footer_share_num);
        if (shareLayout != null && shareView != null) {
            shareLayout.setOnClickListener(mOnClickListener);
            Integer shareCount = CommonUtils.nonNull(trends.getShareCount(), 0);
            shareView.setText(DateUtil.getShareNum(shareCount));
            customShareIcon(shareView);
        }

        //显示时间戳
        TextView time = viewHolder.getTextView(R.id.trends_footer_time);
        if (time != null) {
            // Shows the item's creation time, formatted by DateUtil.
            time.setText(DateUtil.getTime_Circle(trends.getCreateTime()));
        }

        //Feed标题行显示
        mFeedBinder.bindFeedViews(viewHolder, partial);
    }

    /**
     * Uses the configured drawable for key "m12", with a built-in fallback resource. If the result
     * is null, the TextView keeps its current compound drawables. Font size and colour then come
     * from the configured text-number keys.
     */
    private void customCommentIcon(TextView t) {
        //评论图片
        Drawable drawable = ToonConfigs.getInstance().getDrawable("m12", R.drawable.content_list_footer_comment_icon);
        if (drawable != null) {
            t.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        //字体颜色
        CustomizationUtils.customizationFontSizeAndColor(t, "15_2_text_number_font", 0,
                "15_2_text_number_color", 0);
    }

    /**
     * Same steps as customCommentIcon, but with key "m13" and the share icon as the fallback.
     */
    private void customShareIcon(TextView sView) {
        //分享图片
        Drawable drawable = ToonConfigs.getInstance().getDrawable("m13", R.drawable.content_list_footer_share_icon);
        if (drawable != null) {
            sView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        //字体颜色
        CustomizationUtils.customizationFontSizeAndColor(sView, "15_2_text_number_font", 0,
                "15_2_text_number_color", 0);
    }

    //显示动态内容
    private void bindShareContentView(BodyTextPanel newPanel) {
        // Shows the sharer's commentary as collapsible rich text, or hides the panel when there is
        // none.
        ToonTrends toonTrends = getItemTrends();
        if (newPanel == null || toonTrends == null) {
            return;
        }
        String richText = toonTrends.getCommentContent();
        // Despite its name, hasTrends is true when the commentary is empty, and then the panel is
        // GONE. Example: "" gives GONE; "hi" gives VISIBLE and the panel is set up as below.
        boolean hasTrends = TextUtils.isEmpty(richText);
        newPanel.setVisibility(hasTrends ? View.GONE : View.VISIBLE);
        if (!hasTrends) {
            newPanel.setCollapsed(true);
            newPanel.setRichText(richText);
            // The colour is applied only when a context was given; otherwise the panel keeps its
            // default text colour.
            if (mContext != null) {
                newPanel.setRichTextColor(ContextCompat.getColor(mContext, R.color.c12));
            }

            newPanel.setTextSize(17f);
            newPanel.setNeedClipboard(true);
            newPanel.setAutoLinkOnClickListener(mAutoLinkOnClickListener);
            newPanel.setOnRichContentClickListener(mRichContentClickListener);
        }
    }

    /**
     * A tap on the rich text body opens the detail page with scroll type 0, the same as tapping
     * the row root.
     */
    private BodyTextPanel.OnRichContentClickListener mRichContentClickListener = new BodyTextPanel.OnRichContentClickListener() {
        @Override
        public void onRichContentClick(Bundle bundle) {
            toRichDetail(mContext, 0);
        }
    };

    //点击@跳转名片，网址，话题链接
    private final ContentAutoLinkOnClickListener mAutoLinkOnClickListener;

    /**
     * Returns the same layout that the constructor passes to the base class.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.content_binder_share;
    }


    /**
     * Releases the menu presenter after the base class cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mArrowPresenter != null) {
            mArrowPresenter.onDestory();
        }
    }


    /**
     * Opens the share detail page only when an Activity can be found and the visitor feed id,
     * rssId and trendsId are all non-empty; otherwise it does nothing. Example: trendsId 42
     * becomes "42". Media index -1, type SHARE and the extra argument 2 are passed unchanged.
     */
    private void toRichDetail(Context context, int scrollType) {
        Activity hostActivity = CommonUtils.getActivity(context);
        if (hostActivity == null) {
            return;
        }
        //初始化跳转所需数据
        ToonTrends trends = (null != getItemBean()) ? getItemBean().getTrends() : null;
        if (trends == null) {
            return;
        }
        //0. FeedId
        String feedId = mSupplier != null ? mSupplier.currentVisitant() : null;
        //1. RssId
        String rssId = trends.getRssId();
        //2. trendsId
        Long trendsId = trends.getTrendsId();
        // A null Long stays null here, so the legality check below rejects it instead of accepting
        // the text "null".
        String trendsIdStr = (trendsId != null) ? String.valueOf(trendsId) : null;

        boolean isLegal = !TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(trendsIdStr);
        if (!isLegal) {
            return;
        }

        ContentDetailAssistBean bean = new ContentDetailAssistBean();
        bean.setFeedId(feedId);
        bean.setRssId(rssId);
        bean.setMediaIndex(-1);
        bean.setTrendsId(trendsIdStr);
        bean.setScrollToTab(scrollType);

        TrendsContentDetailAssist.openTrendsDetailActivity(hostActivity, bean,
                ContentDetailType.SHARE, 2);
    }

    /**
     * Does not share directly: it posts a ShareEvent carrying the trendsId as a string for some
     * listener to handle.
     */
    private void doShare(Context context) {
        ToonTrends trends = (getItemBean() != null) ? getItemBean().getTrends() : null;
        if (trends == null) {
            return;
        }
        ShareEvent shareEvent = new ShareEvent();
        shareEvent.setTrendsId(String.valueOf(trends.getTrendsId()));
        EventDispatcher.post(shareEvent);
    }

    /**
     * 点击分享动态跳转
     */
    private void clickContentView(Context context) {
        // A toon protocol link takes priority. If there is none, a non-empty linkUrl is opened as
        // an app display. With neither, a tap does nothing.
        Activity tempActivity = CommonUtils.getActivity(context);
        ToonTrends trends = getItemTrends();
        if (tempActivity == null || trends == null) {
            return;
        }
        String currentFeedId = mSupplier.currentVisitant();
        String toonProtocolUrl = trends.getToonProtocolUrl();
        String linkUrl = trends.getLinkUrl();
        boolean isToonProtocal = ToonUtils.isToonProtocal(tempActivity, toonProtocolUrl);
        if (isToonProtocal) {
            // Trends-detail and article-detail links get the current visitor feed id appended. A
            // group-content link is recorded for statistics first. Every toon link is then opened
            // through the MWap router.
            if (toonProtocolUrl.startsWith("toon://trends/detail") ||
                    toonProtocolUrl.startsWith("toon://topic/articleDetail")) {
                toonProtocolUrl = ToonUtils.appendFeedParams(toonProtocolUrl, currentFeedId);
            } else if (toonProtocolUrl.startsWith("toon://group/groupContentDetail")) {
                doBuriedPoint(toonProtocolUrl);
            }
            mMWapModuleRouter.openUri(tempActivity, toonProtocolUrl);
        } else if (!TextUtils.isEmpty(linkUrl)) {
            //组装打开应用所需数据
            linkUrl = UrlUtils.insertScheme(linkUrl);
            TNPFeed beVisitFeed = getItemFeed();
            String beVisitFeedId = (beVisitFeed != null) ? beVisitFeed.getFeedId() : null;
            OpenAppInfo openAppInfo = new OpenAppInfo();
            openAppInfo.registerType = 4;
            openAppInfo.feedId = currentFeedId;
            openAppInfo.beVisitFeedId = beVisitFeedId;
            openAppInfo.url = linkUrl;
            mAppModuleRouter.openAppDisplay(tempActivity, openAppInfo);
        }
    }

    /**
     * Reads the "params" query value as JSON and records a group-content view with its forumId as
     * the group id and its contentId. Any failure, such as a missing parameter, bad JSON or a
     * missing key, is caught and only logged, so opening the link goes ahead.
     */
    private void doBuriedPoint(String toonProtocolUrl) {
        try {
            Uri uri = Uri.parse(toonProtocolUrl);
            String params = uri.getQueryParameter("params");
            JSONObject jsonObject = new JSONObject(params);
            String contentId = jsonObject.getString("contentId");
            String groupId = jsonObject.getString("forumId");
            BuriedPointUtil.groupContentSee(groupId, "", contentId, "动态");
        } catch (Exception e) {
            TrendsLog.d(TAG, "fail to parse toonprotocolurl for groupContentDetail");
        }
    }

    /*--------------------显示收藏，编辑，举报菜单 start-----------------------*/
    private void showArrowMenu(Context context) {
        // Builds three parallel lists in the same order: action codes, labels and colours. The
        // index the dialog returns therefore maps straight back to an action code. Example:
        // someone else's item that is not collected gives labels [collect, block, report] and
        // codes [1, 5, 4]; picking index 2 runs code 4, report.
        if (context == null || mSupplier == null || getItemBean() == null || getItemBean().getFeed() == null) {
            return;
        }
        String currentVisitantFeedId = mSupplier.currentVisitant();
        ToonTrends toonTrends = getItemBean().getTrends();
        String beVisitantFeedId = getItemBean().getFeed().getFeedId();
        List<Integer> dialogItemList = new ArrayList<>();
        List<String> stringsItemList = new ArrayList<>();
        List<Integer> colorsList = new ArrayList<>();

        //编辑选项（收藏和取消收藏）
        final CollectionsClickBean collectionsClickBean = getCollectionClickBean(context, 1, toonTrends);
        if (collectionsClickBean != null) {
            String collectionsString = collectionsClickBean.getCollectionString();
            if (!TextUtils.isEmpty(collectionsString)) {
                stringsItemList.add(collectionsString);
                dialogItemList.add(collectionsClickBean.getType());
                colorsList.add(0);
            }
        }
        //更多菜单，删除/举报/屏蔽
        boolean bDeleteItem = TextUtils.equals(currentVisitantFeedId, beVisitantFeedId);
        if (bDeleteItem) {
            //删除动态
            stringsItemList.add(context.getResources().getString(R.string.content_binder_arrow_menu_del_trends));
            dialogItemList.add(3);
            colorsList.add(context.getResources().getColor(R.color.c14));
        } else {
            //屏蔽他人的动态和举报
            int blockFeed = 5;
            stringsItemList.add(context.getResources().getString(R.string.content_binder_arrow_menu_block_feed));
            dialogItemList.add(blockFeed);
            colorsList.add(0);
            stringsItemList.add(context.getResources().getString(R.string.content_binder_arrow_menu_report));
            dialogItemList.add(4);
            colorsList.add(0);

        }

        //显示菜单栏
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            // The router field is not final, so it is recreated if it is ever null.
            if (mViewModuleRouter == null) {
                mViewModuleRouter = new ViewModuleRouter();
            }
            mViewModuleRouter.showOperateDialog(tempActivity, stringsItemList, colorsList, 1, false, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    // Indices that are null, negative or past the end of the list are ignored.
                    // With no collection bean, an empty collectionsId is passed.
                    if (integer != null && integer >= 0 && dialogItemList.size() > integer) {
                        int clickItemId = dialogItemList.get(integer);
                        setClickItem(context, clickItemId, currentVisitantFeedId, beVisitantFeedId, toonTrends,
                                ((collectionsClickBean != null) ? collectionsClickBean.getCollectionId() : ""));
                    }
                }
            });
        }
    }

    /**
     * Runs the menu action for a code: 4 reports, 5 blocks the other feed (with a one-time
     * prompt), 3 deletes after confirmation, 1 adds a collection and 2 removes the collection
     * identified by collectionsId.
     */
    private void setClickItem(@NonNull Context context, int type, @NonNull String currentFeedId,
                              @NonNull String beVisitantFeedId, @NonNull ToonTrends toonTrends, @NonNull String collectionsId) {
        if (mArrowPresenter == null) {
            return;
        }
        switch (type) {
            case 4:
                if (context != null) {
                    mArrowPresenter.requestReportTrends(
                            context, currentFeedId, beVisitantFeedId, toonTrends);
                }
                break;
            case 5:

                showBlockFeedToast(context, currentFeedId, beVisitantFeedId);
                break;
            case 3:
                if (context != null) {
                    delContentItem(context, currentFeedId, toonTrends);
                }
                break;
            case 1:
                if (toonTrends != null) {
                    String collectionRssId = toonTrends.getRssId();
                    Long collectionTrendsId = toonTrends.getTrendsId();
                    // A null trendsId stays null instead of becoming the text "null" before it
                    // reaches the presenter.
                    String collectionTrendsIdStr = (collectionTrendsId != null) ? String.valueOf(collectionTrendsId) : null;
                    mArrowPresenter.addTrendCollection(
                            currentFeedId,
                            collectionRssId,
                            collectionTrendsIdStr);
                }
                break;
            case 2:
                mArrowPresenter.requestDelCollection(toonTrends, collectionsId, true);
                break;
            default:
                break;
        }
    }


    /**
     * 显示收藏和取消收藏
     *
     * @param moduleType  模块类型，为 2 时不显示收藏和取消收藏
     * @return 返回为null表示不需要显示收藏和取消收藏
     */
    private CollectionsClickBean getCollectionClickBean(@NonNull Context context, int moduleType, @NonNull ToonTrends toonTrends) {
        // Asks the collections router whether this trends item is already collected, passing its
        // rssId, type "3" and trendsId as text. A non-empty collection id gives the uncollect
        // label and code 2; otherwise the collect label and code 1. The only caller passes module
        // type 1, so the type check never returns null there.
        CollectionsClickBean collectionsClickBean = new CollectionsClickBean();
        if (moduleType == 2 || context == null || toonTrends == null) {
            return null;
        }
        //收藏操作
        CollectionsModuleRouter collectionsModuleRouter = new CollectionsModuleRouter();
        String collectionsId = collectionsModuleRouter.queryCollectionStatus(
                toonTrends.getRssId(), "3", toonTrends.getTrendsId() + "");

        String collectionsString = context.getString(R.string.content_binder_arrow_menu_collect);
        int type = 1;
        if (!TextUtils.isEmpty(collectionsId)) {
            collectionsString = context.getString(R.string.content_binder_arrow_menu_uncollect);
            type = 2;
        }
        collectionsClickBean.setCollectionId(collectionsId);
        collectionsClickBean.setCollectionString(collectionsString);
        collectionsClickBean.setType(type);
        return collectionsClickBean;
    }

    /**
     * 删除动态
     */
    private void delContentItem(@NonNull Context context, @NonNull String currentFeedId, @NonNull ToonTrends toonTrends) {
        // Shows a confirmation dialog. Only a result of exactly 1 calls delTrends; any other
        // result, or null, leaves the item in place.
        final Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity == null) {
            return;
        }
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialog(tempActivity,
                "",
                tempActivity.getString(R.string.myfocusandshare_read_del_verify),
                tempActivity.getString(R.string.cancel),
                tempActivity.getString(R.string.ok),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer != null && integer == 1) {
                            if (mArrowPresenter != null) {
                                mArrowPresenter.delTrends(currentFeedId, toonTrends);
                            }
                        }
                    }
                });
    }
    /*--------------------显示收藏，编辑，举报菜单 end-----------------------*/


    /**
     * 更新相关点赞的数据项数据
     *
     * @param isLiking  是否在点赞中
     * @param likeState 当前点赞状态
     * @param likeCount 点赞数量
     */
    private void updateRelatedLikeState(boolean isLiking, int likeState, int likeCount) {
        // Posts a type-1 footer event with the current like state, count and request flag for
        // every row with this rssId. Nothing is posted when the rssId is missing or empty.
        String relateRssId = null;
        ToonTrends trends = (null != getItemBean()) ? getItemBean().getTrends() : null;
        if (trends != null) {
            relateRssId = trends.getRssId();
        }
        if (!TextUtils.isEmpty(relateRssId)) {
            ListFooterUpdateEvent updateEvent = new ListFooterUpdateEvent();
            updateEvent.setType(1);
            updateEvent.setRssId(relateRssId);
            updateEvent.setLikeRequesting(isLiking);
            updateEvent.setLikeState(likeState);
            updateEvent.setLikeCount(likeCount);
            EventDispatcher.post(updateEvent);
        }
    }

    private void resetRelatedRequestState() {
        // Posts a type-2 event that only clears the in-progress like flag for rows with this
        // rssId.
        String relateRssId = null;
        ToonTrends trends = (null != getItemBean()) ? getItemBean().getTrends() : null;
        if (trends != null) {
            relateRssId = trends.getRssId();
        }
        if (!TextUtils.isEmpty(relateRssId)) {
            ListFooterUpdateEvent updateEvent = new ListFooterUpdateEvent();
            updateEvent.setRssId(relateRssId);
            updateEvent.setType(2);
            updateEvent.setLikeRequesting(false);
            EventDispatcher.post(updateEvent);

        }
    }

    private void delRelatedByFeedId() {
        // Posted after a block succeeds, so every row from the blocked feed is removed; nothing is
        // posted without a feed id.
        String relateFeedId = null;
        TNPFeed tnpFeed = (null != getItemBean()) ? getItemBean().getFeed() : null;
        if (tnpFeed != null) {
            relateFeedId = tnpFeed.getFeedId();
        }
        if (!TextUtils.isEmpty(relateFeedId)) {
            EventDispatcher.post(new BlockFeedEvent(relateFeedId));
        }
    }

    private boolean delRelatedByRssId() {
        // Returns whether the event was posted, so handleNotExists shows its toast only when rows
        // were actually removed.
        boolean posted = false;
        String relateRssId = null;
        ToonTrends trends = (null != getItemBean()) ? getItemBean().getTrends() : null;
        if (null != trends) {
            relateRssId = trends.getRssId();
        }
        if (!TextUtils.isEmpty(relateRssId)) {
            EventDispatcher.post(new DelReleventRssEvent(relateRssId));
            posted = true;
        }
        return posted;

    }

    /**
     * Shows the server's message only if the removal event went out; with no rssId it stays
     * silent.
     */
    private void handleNotExists(String errorMsg) {
        boolean posted = delRelatedByRssId();
        if (posted) {
            ToastUtil.showWarnToast(errorMsg);
        }
    }

    private void showBlockFeedToast(Context context, String currentFeedId, String beVisitantFeedId) {
        // The first block (as decided by needPromptToast) shows a dialog the user cannot cancel.
        // The prompt state is saved before the user answers, so the prompt appears at most once.
        // Later blocks are sent straight away without a dialog.
        Activity tempAct = CommonUtils.getActivity(context);
        if (tempAct == null || mArrowPresenter == null || mBlockRecorder == null || mViewModuleRouter == null) {
            return;
        }

        if (mBlockRecorder.needPromptToast()) {
            mBlockRecorder.savePromptState();
            mViewModuleRouter.showDialogNotCancel(
                    tempAct,
                    tempAct.getString(R.string.trends_dialog_title_prompt),
                    tempAct.getString(R.string.content_binder_arrow_menu_feed_blcok),
                    "",
                    tempAct.getString(R.string.trends_dialog_title_confirm),
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // The ignore request is sent only for result 1.
                            if (integer != null && integer == 1) {
                                mArrowPresenter.requestIgnoreOthers(currentFeedId, beVisitantFeedId);
                            }
                        }
                    });
        } else {
            mArrowPresenter.requestIgnoreOthers(currentFeedId, beVisitantFeedId);
        }
    }


    /**
     * Shows the error text as a warning toast; the text is passed on unchanged.
     */
    private void toastUnknownErrorMsg(String errorMsg) {
        ToastUtil.showWarnToast(errorMsg);
    }

    /**
     * Uses the application context, so it works whatever context the caller had.
     */
    private void toastNonNetwork() {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
    }

    /**
     * Null-safe access to the item's feed; returns null when the item bean is missing.
     */
    private TNPFeed getItemFeed() {
        return (null != getItemBean()) ? getItemBean().getFeed() : null;
    }

    /**
     * Null-safe access to the item's trends data; most methods above stop early when this returns
     * null.
     */
    private ToonTrends getItemTrends() {
        return (null != getItemBean()) ? getItemBean().getTrends() : null;
    }
}
