/*
 * Shows a forum's home page: a stretchable header with the forum's picture, name, tag, member
 * count and join or sign-in button, then group chats, apps and links, pinned posts, and a content
 * list supplied by a router. The presenter fetches the data and pushes it back through the view
 * contract methods (updateHeadView, updateGroupChat, updateAppAndLink, updateTopData,
 * updateSignStatus); clicks and results go back to the presenter or to other modules' routers. The
 * content list's scroll callbacks and touch events share the scroll fields, which drive the title
 * bar's look and the pull-to-stretch of the header background. When released far enough, the
 * stretch starts a reload. Refreshes requested while the page is hidden wait until onResume.
 */
package com.syvero.forum.view;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumMainAppAdapter;
import com.syvero.forum.adapter.ForumMainGroupAdapter;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.bean.ForumMainTopsContentItem;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.interfaces.OnItemClickListenerThrottle;
import com.syvero.forum.listener.OnForumGroupClickListener;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumMainChangePresenter;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.router.ImageModuleRouter;
import com.syvero.forum.router.LinkModuleRouter;
import com.syvero.forum.router.ScannerModuleRouter;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TrendsToast;
import com.syvero.forum.widget.ForumLoadingAnimDialogView;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.toon.common.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is both the contract view and the owner of all widgets; the presenter reads it back
 * through getContext and drives it only through the overridden contract methods.
 */
public class ForumMainChangeActivity extends BaseTitleActivity implements ForumMainChangeContract.View {

    /**
     * Log tag used by doScaleHead's debug log call.
     */
    private static final String TAG = ForumMainChangeActivity.class.getSimpleName();
    //是否已经签到了?
    private boolean isSigned = false;
    /**
     * Set by setReadyIsNeedRefresh while the page is hidden; onResume consumes it by reloading
     * once and clearing it.
     */
    private Boolean isNeedRefresh = false;
    /**
     * Together with isShowPullDowned, records that the pull-down indicator was touched by
     * stopScale, so dismissLoadingDialog only hides it when one of the two is set, then clears
     * both.
     */
    private Boolean isShowPullDowning = false;
    private Boolean isShowPullDowned = false;
    /**
     * Becomes true once the content list has been given its data; while true, initContentListView
     * only asks the list to pull down again. setReadyIsNeedRefresh resets it so the next call
     * builds the data again.
     */
    private boolean isInitContent = false;

    private View mHeadView;
    private ShapeImageView mHeadImageView;//头像
    private View mGroupChatView;
    private RecyclerView mGroupChatRecyclerView;
    /**
     * Public so code outside this class can reach the grid; updateAppAndLink hides it when the
     * list is null or empty.
     */
    public NoScrollGridView mAppAndLinkGridView;

    private RelativeLayout mTitleBar;
    /**
     * Background URL last passed to the image loader; updateHeadView reloads the picture only when
     * the new URL differs from it.
     */
    private String mBackgroundCache;
    /**
     * Content list view from ForumContentModuleRouter; it stays null if the router returns none,
     * and every use checks for that.
     */
    private AbstractGroupTopicListView mGroupTopicListView;

    private ImageView mBackView;//返回键
    private ImageView mSearchView;//搜索图标
    private ImageView mDetailView;//信息图标
    private TextView titleTextView;//标题名称

    private ImageView mBgView;//背景
    private ImageView mHeadQrCodeView;//二维码
    private View mBgViewAlpha;//背景颜色叠加
    private TextView mNameView;//名称
    private TextView mSubtitleView;//副标题
    private TextView mTagView;//分类
    private TextView mMembersView;//成员数
    private CardLevelView mLevelView;//等级view
    private TextView mSignedView;//已签到
    private TextView mForumId;//圈子ID

    private ForumMainGroupAdapter mGroupChatAdapter;
    private ForumMainAppAdapter mAppAndLinkAdapter;

    private LinearLayout mTopDataView;//头部数据
    private RelativeLayout mContentNoDataContainer;//没有数据的界面
    private RelativeLayout mContentDataContainer;//有数据的界面

    private ForumMainChangeContract.Presenter mPresenter;
    private LinearLayout mContentViewContainer;
    private ForumLoadingAnimDialogView mForumLoadingAnimDialogView;

    /**
     * Raw screen Y of the last touch event; dispatchTouchEvent and the list's touch listener both
     * write it, and each move measures its delta from it.
     */
    private float mCurrentScrollY = 0f;//首页内容列表当前滑动Y轴坐标
    /**
     * Grows with upward list scroll in onScrolled and is reset to 0 when the header is stretched
     * or springs back; above the dimen_44 offset the title bar turns solid.
     */
    private volatile int mScrollY = 0;//首页内容列表当前滑动距离
    private boolean mScrollToDown = false;//首页内容列表向下滑动
    private boolean mScrollToUp = false;//首页内容列表向上滚动
    /**
     * Rest height of the background picture, read lazily on the first move once layout has run;
     * shrinking never goes below it, and stopScale compares the current height against it.
     */
    private int mHeadViewHeight = 0;//首页内容切换背景缩放图片size
    /**
     * Created on the first stretch with the list, background view and rest height, then restarted
     * with 200 each time a stretch is released.
     */
    private ListScalingRunnable mListScalingRunnable;
    protected LinearLayout mToInView;//加入圈子button
    protected TextView mToInText;
    protected ImageView mToInIcon;
    protected LinearLayout mToSignView;//签到button
    private LinearLayout mTopDataParent;
    private View mStatusBar;//状态栏

    /**
     * True between onResume and onPause; setReadyIsNeedRefresh uses it to decide whether to reload
     * now or wait.
     */
    private Boolean isActivityShow = false;

    /**
     * The base header is built with a back button and title, but onCreateContentView hides it; it
     * is shown again only by showGroupDismissView and showNetErrorView.
     */
    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent);

        //左边返回
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(getString(R.string.prompt));

        // Hides the base class's top placeholder so the layout can reach up under the status bar;
        // the error views make it visible again.
        setTopPlaceholderVisibility(View.GONE);

        return builder.build();
    }


    /**
     * Builds the whole page; the order matters because initStatusBar must size the status bar view
     * before initHeadView adds its height to the background, and setCustomStyle needs the head
     * views that initHeadView creates.
     */
    @Override
    public View onCreateContentView() {

        // The layout has its own title bar with back, search and detail icons, so the base header
        // is hidden while the forum data is shown.
        if (mHeader != null) {
            setHeaderVisibility(View.GONE);
        }

        // The presenter comes from SpecialStartActivitiesUtil, given the presenter class and this
        // view, and is cast to the contract type; setPresenter can replace it later.
        mPresenter = (ForumMainChangeContract.Presenter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(ForumMainChangePresenter.class, this);

        // Inflated without a parent because it is handed back to the base class as the content
        // view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_forum_main_for_group_topic_list, null);
        mTitleBar = (RelativeLayout) inflate.findViewById(R.id.forum_main_title_bar);

        mBackView = (ImageView) inflate.findViewById(R.id.forum_main_back);
        mSearchView = (ImageView) inflate.findViewById(R.id.forum_main_search);
        mDetailView = (ImageView) inflate.findViewById(R.id.forum_main_detail);
        titleTextView = (TextView) inflate.findViewById(R.id.forum_main_title_name);

        mStatusBar = inflate.findViewById(R.id.v_activity_forum_main_data_statusBar);

        mContentNoDataContainer = (RelativeLayout) inflate.findViewById(R.id.content_act_forum_main_no_data_container);
        mContentDataContainer = (RelativeLayout) inflate.findViewById(R.id.rl_activity_forum_main_data_container);
        mForumLoadingAnimDialogView = (ForumLoadingAnimDialogView) inflate.findViewById(R.id.loading_dialog_view);

        // Container that initContentListView later fills with the routed content list view.
        mContentViewContainer = (LinearLayout) inflate.findViewById(R.id.lv_forum_main_group_topic_list);

        initStatusBar();

        initHeadView();

        setCustomStyle();

        return inflate;
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void onGroupListInflated(View groupListView) {
    }

    /**
     * Applies configurable name colour, default background picture and sign-button background,
     * each falling back to the given resource when the key is not configured.
     */
    private void setCustomStyle() {
        mNameView.setTextColor(ToonConfigs.getInstance().getColor("31_4_text_name_color", R.color.c20));
        mBgView.setImageDrawable(ToonConfigs.getInstance()
                .getDrawable("31_4_background_image", R.drawable.content_icon_forum_main_bgg));
        mToSignView.setBackground(ToonConfigs.getInstance().getDrawable("m131", R.drawable.bg_forum_button));
    }

    /**
     * 初始化内容数据列表
     */
    @Override
    public void initContentListView() {
        // Runs the first setup on the UI thread because the presenter may call this from
        // elsewhere; the flag is set inside the runnable, so a second call before it runs goes
        // down this branch again.
        if (!isInitContent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds the view and its touch listener only once; later re-inits reuse the
                    // same view and only give it data again.
                    if (mGroupTopicListView == null) {//第一次初始化圈子主页的时候
                        mGroupTopicListView = new ForumContentModuleRouter()
                                .getGroupTopicListView(ForumMainChangeActivity.this);
                        if (mGroupTopicListView != null) {//添加到界面上
                            mContentViewContainer.addView(mGroupTopicListView);

                            setGroupTopicListViewListener();
                        }
                    }

                    // Both the list view and the presenter must exist, otherwise the flag stays
                    // false and a later call tries again.
                    if (mGroupTopicListView != null && mPresenter != null) {//初始化数据
                        isInitContent = true;
                        // The head view is passed as the last argument together with the
                        // presenter's content data and the callbacks below.
                        mGroupTopicListView.init(ForumMainChangeActivity.this, mPresenter.getForumContentData(),
                                new IGroupTopicListDecouple.IGroupTopicListListenerDecouple() {
                                    @Override
                                    public void onLoadStart() {
                                        pullToRefreshStart();
                                    }

                                    @Override
                                    public void onLoadEnd() {
                                        pullToRefreshComplete();
                                    }

                                    @Override
                                    public void onPullDownRefreshComplete() {
                                        pullToRefreshComplete();
                                    }

                                    @Override
                                    public void onPullUpRefreshComplete() {
                                        pullToRefreshComplete();
                                    }

                                    /**
                                     * 首页内容区列表的滑动 回调
                                     * @param recyclerView 内容区列表
                                     */
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        // While the finger moves up (or no direction is known yet)
                                        // dy is added as is; while it moves down, |dy| is
                                        // subtracted only if the total stays at or above zero. For
                                        // example, with mScrollY 30 and a downward dy of -50 the
                                        // value stays 30.
                                        if (!mScrollToDown) {
                                            mScrollY = mScrollY + dy;
                                        } else if (mScrollY - Math.abs(dy) >= 0) {
                                            mScrollY = mScrollY - Math.abs(dy);
                                        }
                                        // Past the dimen_44 offset the title bar and status bar
                                        // take the theme colour; below it both turn see-through so
                                        // the background picture shows.
                                        if (mScrollY
                                                > getResources().getDimensionPixelOffset(R.dimen.dimen_44)) {
                                            switchTopTitleBar(true);
                                            mStatusBar.
                                                    setBackgroundColor(ThemeUtil.getTitleBgColor());
                                        } else {
                                            switchTopTitleBar(false);
                                            mStatusBar.setBackgroundColor(getResources()
                                                    .getColor(R.color.translucent));
                                        }
                                    }

                                    @Override
                                    public void onRefreshHeaderTopData() {
                                        // Lets the list ask for the header's pinned posts again,
                                        // which come back through updateTopData.
                                        if (mPresenter != null) {
                                            mPresenter.getTopData();
                                        }
                                    }

                                    @Override
                                    public boolean isIntercept() {
                                        // Returning false means this page never asks the list to
                                        // intercept.
                                        return false;
                                    }
                                }, mHeadView);
                    }
                }
            });
        } else {
            // Already set up, so a repeat call only triggers the list's own pull-down refresh.
            if (mGroupTopicListView != null) {//主动触发自动刷新,数据
                mGroupTopicListView.pullDown();
            }
        }
    }

    /**
     * Shows exactly one of the join, sign-in and signed views, chosen from the sign flag and the
     * member check on the presenter's identity; the toast is shown only for a fresh successful
     * sign-in.
     */
    @Override
    public void updateSignStatus(boolean isSign, boolean isShowToast) {
        // Stored so updateHeadView can keep showing the signed state when the header data is
        // refreshed later.
        isSigned = isSign;
        if (isSign) {
            if (isShowToast) {
                TrendsToast.showSuccess(getContext().getResources().getString(R.string.sign_success_tip));
            }
            mToInView.setVisibility(View.GONE);
            mToSignView.setVisibility(View.GONE);
            mSignedView.setVisibility(View.VISIBLE);
        } else {
            // With no presenter, an unsigned state leaves the buttons as they were.
            if (mPresenter != null) {
                ForumMainBean data = mPresenter.getForumBaseInfo();
                // Non-members get the join button whatever the sign flag says; the click is routed
                // through the shared throttled listener by view id.
                if (!GroupCheckUtils.isInGroup(data.getIdentity())) {
                    mToInView.setVisibility(View.VISIBLE);
                    mToSignView.setVisibility(View.GONE);
                    mSignedView.setVisibility(View.GONE);

                    mToInView.setOnClickListener(mThrottleClickListener);
                } else {
                    if (isSigned) {
                        mToInView.setVisibility(View.GONE);
                        mToSignView.setVisibility(View.GONE);
                        mSignedView.setVisibility(View.VISIBLE);
                    } else {
                        mToInView.setVisibility(View.GONE);
                        mToSignView.setVisibility(View.VISIBLE);
                        mSignedView.setVisibility(View.GONE);

                        mToSignView.setOnClickListener(mThrottleClickListener);
                    }
                }
            }
        }
    }


    /**
     * initBaseInfo must run first because it inflates mHeadView, which every lookup below reads;
     * the head view is later handed to the content list as its header.
     */
    private void initHeadView() {
        initBaseInfo();
        /*通用圈子主页定制化*/
        initCustomView();

        mGroupChatView = mHeadView.findViewById(R.id.view_forum_main_group_chat_view);
        mGroupChatRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.forum_main_group_list_view);

        TextView mGroupChat = (TextView) mHeadView.findViewById(R.id.id_forum_title);
        // Text size comes from FontConvertUtil for key "DX1" with 15 as the fallback, applied in
        // dip units; the same pattern is used for the subtitle and pinned titles.
        mGroupChat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1",15));
        TextView mGroupChatMoreView = (TextView) mHeadView.findViewById(R.id.forum_main_group_more_text);
        mGroupChatMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1",15));
        //设置列表布局
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置动画
        mGroupChatRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGroupChatRecyclerView.setLayoutManager(manager);

        mGroupChatMoreView.setOnClickListener(mThrottleClickListener);

        mAppAndLinkGridView = (NoScrollGridView) mHeadView.findViewById(R.id.forum_main_app_view);
        // Hidden until updateAppAndLink gets a non-empty list.
        mAppAndLinkGridView.setVisibility(View.GONE);

        mTopDataView = (LinearLayout) mHeadView.findViewById(R.id.content_forum_tops_view);
        mTopDataParent = (LinearLayout) mHeadView.findViewById(R.id.forum_main_tops_view);
    }

    /**
     * 初始化基本信息部分
     */
    private void initBaseInfo() {
        // Inflated without a parent; it becomes part of the content list, not of the activity
        // layout.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.view_forum_main_head_view, null);
        mHeadImageView = (ShapeImageView) mHeadView.findViewById(R.id.forum_main_info_icon);
        mNameView = (TextView) mHeadView.findViewById(R.id.forum_main_info_name);
        mSubtitleView = (TextView) mHeadView.findViewById(R.id.forum_main_info_subtitle);
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1",15));
        mTagView = (TextView) mHeadView.findViewById(R.id.forum_main_info_tag);
        mMembersView = (TextView) mHeadView.findViewById(R.id.forum_main_info_mems);
        mLineView = mHeadView.findViewById(R.id.view_line);
        mLevelView = (CardLevelView) mHeadView.findViewById(R.id.forum_main_info_level);
        mSignedView = (TextView) mHeadView.findViewById(R.id.forum_main_info_sign_signed);
        mToSignView = (LinearLayout) mHeadView.findViewById(R.id.forum_main_info_sign_tosign);
        mToInView = (LinearLayout) mHeadView.findViewById(R.id.forum_main_info_sign_toin);
        mToInIcon = (ImageView) mHeadView.findViewById(R.id.iv_toin_forum_icon);
        mToInText = (TextView) mHeadView.findViewById(R.id.tv_toin_forum_text);
        mBgView = (ImageView) mHeadView.findViewById(R.id.forum_main_info_background);
        mBgViewAlpha = mHeadView.findViewById(R.id.forum_main_info_background_alpha);
        mHeadQrCodeView = (ImageView) mHeadView.findViewById(R.id.iv_forum_qrcode);
        mForumId = (TextView) mHeadView.findViewById(R.id.forum_main_info_id);

        // Adds the status bar height to the background's layout height so the picture also fills
        // the area behind the status bar; e.g. 200 px plus a 60 px bar gives 260 px. The same
        // LayoutParams object is given to the overlay, so the two always share one height.
        if (mStatusBar != null && mBgView != null) {
            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
            RelativeLayout.LayoutParams itemParam = (RelativeLayout.LayoutParams) mBgView.getLayoutParams();
            itemParam.height = itemParam.height + itemParams.height;
            mBgView.setLayoutParams(itemParam);
            mBgViewAlpha.setLayoutParams(itemParam);
        }

    }

    /**
     * 定制化View
     */
    private void initCustomView() {
        // Fills the four custom slots in order from the four overridable hooks; a slot and its
        // spacer are shown only when its hook returns a view, and hidden otherwise.
        for (int i = 0; i < 4; i++) {
            View viewCustom;
            LinearLayout llCustom;
            LinearLayout llSpace;
            if (i == 0) {
                viewCustom = initCustomFirstField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_first);
                llSpace = (LinearLayout) mHeadView
                        .findViewById(R.id.ll_content_forum_main_head_view_custom_first_space);
            } else if (i == 1) {
                viewCustom = initCustomSecondField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_second);
                llSpace = (LinearLayout) mHeadView
                        .findViewById(R.id.ll_content_forum_main_head_view_custom_second_space);
            } else if (i == 2) {
                viewCustom = initCustomThirdField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_third);
                llSpace = (LinearLayout) mHeadView
                        .findViewById(R.id.ll_content_forum_main_head_view_custom_third_space);
            } else {
                viewCustom = initCustomFourField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_four);
                llSpace = (LinearLayout) mHeadView
                        .findViewById(R.id.ll_content_forum_main_head_view_custom_four_space);
            }
            if (viewCustom != null) {
                llCustom.setVisibility(View.VISIBLE);
                llSpace.setVisibility(View.VISIBLE);
                llCustom.addView(viewCustom);
            } else {
                llCustom.setVisibility(View.GONE);
                llSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hook for the first custom slot; returning null, as here, hides the slot and its spacer.
     */
    public View initCustomFirstField() {
        return null;
    }

    /**
     * Hook for the second custom slot; null hides it.
     */
    public View initCustomSecondField() {
        return null;
    }

    /**
     * Hook for the third custom slot; null hides it.
     */
    public View initCustomThirdField() {
        return null;
    }

    /**
     * Hook for the fourth custom slot; null hides it.
     */
    public View initCustomFourField() {
        return null;
    }

    /**
     * Every clickable header view shares the throttled listener, which picks the action from the
     * clicked view's id.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        mBackView.setOnClickListener(mThrottleClickListener);
        mSearchView.setOnClickListener(mThrottleClickListener);
        mDetailView.setOnClickListener(mThrottleClickListener);

        mBgViewAlpha.setOnClickListener(mThrottleClickListener);
        mHeadImageView.setOnClickListener(mThrottleClickListener);
        mHeadQrCodeView.setOnClickListener(mThrottleClickListener);
    }

    /**
     * 内容列表触摸回调,用于顶部背景缩放
     */
    private void setGroupTopicListViewListener() {
        if (mGroupTopicListView != null) {
            mGroupTopicListView.getRecyclerview().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    float currentY = event.getRawY();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mCurrentScrollY = currentY;//记录触摸点坐标
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Positive when the finger moves up, negative when it moves down;
                            // doScaleHead takes half of its size.
                            float deltaY = mCurrentScrollY - currentY;

                            // Sets the direction flags from this move alone, so each move can
                            // change the direction.
                            setScrollStatus(currentY - mCurrentScrollY > 0);

                            // Moves the baseline so the next move measures only its own step.
                            mCurrentScrollY = currentY;

                            // Reads the rest height on the first move, when the background has
                            // already been laid out at its normal size.
                            if (mHeadViewHeight == 0) {
                                mHeadViewHeight = mBgView.getHeight();
                            }

                            // 缩放背景
                            if ((mGroupTopicListView.isScrollTop() && mScrollToDown) ||
                                    (mBgView.getHeight() != mHeadViewHeight && mScrollToUp)) {
                                if (mGroupTopicListView.isScrollTop() && mScrollToDown) {
                                    // A pull at the top restarts the scroll total, so the title
                                    // bar goes back to see-through.
                                    mScrollY = 0;
                                }
                                doScaleHead(deltaY);
                                // Consumes the move so the list does not scroll while the header
                                // is resized.
                                return true;
                            }
                        // When a move does not resize the header, control falls through into this
                        // case, so stopScale also runs for that move.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                        case MotionEvent.ACTION_UP:
                            stopScale();
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
        }
    }


    /**
     * Records the raw Y of each touch-down at the activity level, before any child view sees it,
     * so the list listener's first move has a starting point.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float currentY = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mCurrentScrollY = currentY;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resizes the background and its overlay by half the finger's step and updates the title bar
     * from mScrollY.
     */
    private void doScaleHead(float deltaY) {
        int height = mBgView.getHeight();
        if (mListScalingRunnable == null) {
            mListScalingRunnable = new ListScalingRunnable(mGroupTopicListView, mBgView, mHeadViewHeight);
        }

        if (mHeadView != null) {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mBgView.getLayoutParams();
            // Integer math gives about half the step: a delta of -15.4 rounds to 15, then
            // 15*100/2/100 = 7 px.
            int scaleValue = Math.round(Math.abs(deltaY)) * 100 / 2 / 100;
            int h = height;
            // Moving down grows the header; the "pulling" state of the loading view is shown only
            // once the height is already above the rest height.
            if (deltaY < 0) {
                if (mForumLoadingAnimDialogView != null && mHeadViewHeight < height) {
                    mForumLoadingAnimDialogView.showPullDowning();
                }
                h = h + scaleValue;
            } else {
                // Moving up shrinks the header but clamps it to the rest height; e.g. 505 px minus
                // 15 would be 490 and becomes the rest height 500.
                h = h - scaleValue;
                if (h < mHeadViewHeight) {
                    h = mHeadViewHeight;
                }
            }

            rlParams.height = h;
            ToonLog.log_d(TAG, " \n");

            // Both views get the same params object, so the overlay always matches the
            // background's height.
            mBgView.setLayoutParams(rlParams);
            mBgViewAlpha.setLayoutParams(rlParams);
        }
        if (mScrollY > getResources().getDimensionPixelOffset(R.dimen.dimen_44)) {
            switchTopTitleBar(true);
        } else {
            switchTopTitleBar(false);
        }
    }

    /**
     * Exactly one of the two direction flags is true after each call; stopScale clears both.
     */
    private void setScrollStatus(boolean isDown) {
        if (isDown) {
            mScrollToUp = false;
            mScrollToDown = true;
        } else {
            mScrollToUp = true;
            mScrollToDown = false;
        }
    }


    /**
     * Runs when the finger is lifted (or on a move that did not resize): clears the direction,
     * then either reloads or dismisses the pull indicator, and sets the title bar from mScrollY.
     * Nothing happens once the loading view has been released in onDestroy.
     */
    private void stopScale() {
        if (mForumLoadingAnimDialogView != null) {
            mScrollToUp = false;
            mScrollToDown = false;
            if (mListScalingRunnable != null && mBgView.getHeight() > mHeadViewHeight) {
                // A stretch of more than 300 px past rest starts a reload; e.g. rest 500 and
                // current 850 gives 350, so data is fetched, while 700 gives 200 and the indicator
                // is simply dismissed.
                if (mBgView.getHeight() - mHeadViewHeight > 300) {
                    isShowPullDowned = true;
                    mForumLoadingAnimDialogView.showPullDowned();
                    mPresenter.convertVisitIdAndGetData(false);
                } else {
                    isShowPullDowning = true;
                    mForumLoadingAnimDialogView.dismissPullDown();
                }
                // In both cases the stretched header is handed to the scaling runnable with 200,
                // and the scroll total starts from zero again.
                mListScalingRunnable.startAnimation(200);
                mScrollY = 0;
            } else {
                isShowPullDowning = true;
                mForumLoadingAnimDialogView.dismissPullDown();
            }

            if (mScrollY > getResources().getDimensionPixelOffset(R.dimen.dimen_44)) {
                switchTopTitleBar(true);
            } else {
                switchTopTitleBar(false);
            }
        }
    }

    /**
     * Hands the launching intent to the presenter, which then loads the data and calls the update
     * methods.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData(getIntent());
    }

    @Override
    public void updateHeadView(final ForumMainBean data) {
        // A null bean changes nothing; a bean whose delete flag is "1" replaces the page with the
        // dismissed view and skips all header fields.
        if (data != null) {
            if ("1".equals(data.getIsDel())) {
                showGroupDismissView();
            } else {
                //创建ToonDisplayImageConfig ,设置图片下载前的图片，下载过程中的图片，下载错误的图片，以及是否在内存中，或磁盘中缓存
                ToonDisplayImageConfig loadOption = new ToonDisplayImageConfig.Builder()
                        .showImageOnLoading(R.drawable.content_icon_forum_setting_bg)
                        .showImageForEmptyUri(R.drawable.content_icon_forum_setting_bg)
                        .showImageOnFail(R.drawable.content_icon_forum_setting_bg)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565).setFormat(".webp")
                        .build();

                // Skips the image load when the background URL is the same as last time, so each
                // header refresh does not reload the same picture.
                if (!TextUtils.equals(mBackgroundCache, data.getBackground())) {//图片缓存
                    mBackgroundCache = data.getBackground();
                    ToonImageLoader.getInstance().displayImage(data.getBackground(), mBgView, loadOption);
                }

                new ForumFeedModuleRouter().showAvatar(data.getFeedId(), data.getIconUrl(), mHeadImageView);
                mNameView.setText(data.getName());
                titleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
                titleTextView.setText(data.getName());
                mSubtitleView.setText(data.getSubTitle());
                mLevelView.setLevelText("" + data.getLevel());
                //设置圈子号码
                if (!TextUtils.isEmpty(data.getGroupNo())) {
                    mForumId.setText(getString(R.string.forum_number_id, data.getGroupNo()));
                }
                mTagView.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.VISIBLE);
                // The tag comes from the first non-empty of bbsType, broadcastCategory and
                // broadcastSubCategory, taking the text after the first '@'; "a@Sports" gives
                // "Sports", and a value with no '@' shows whole since indexOf -1 plus 1 is 0.
                if (!TextUtils.isEmpty(data.getBbsType())) {
                    mTagView.setText(data.getBbsType().substring(data.getBbsType().indexOf("@") + 1));
                } else if (!TextUtils.isEmpty(data.getBroadcastCategory())) {
                    mTagView.setText(data.getBroadcastCategory().substring(data.getBroadcastCategory().indexOf("@") + 1));
                } else if (!TextUtils.isEmpty(data.getBroadcastSubCategory())) {
                    mTagView.setText(data.getBroadcastSubCategory().substring(data.getBroadcastSubCategory().indexOf("@") + 1));
                } else {
                    // INVISIBLE rather than GONE keeps the tag's space in the row, while the
                    // separator line is removed.
                    mTagView.setVisibility(View.INVISIBLE);
                    mLineView.setVisibility(View.GONE);
                }
                mMembersView.setVisibility(View.VISIBLE);
                mMembersView.setText(StrUtils.convertNumber(this, data.getMembers()) + getString(R.string.forum_member));

                // Same three-way choice as updateSignStatus: non-members see join, members see
                // signed or sign-in according to the stored sign flag.
                if (!GroupCheckUtils.isInGroup(data.getIdentity())) {
                    mToInView.setVisibility(View.VISIBLE);
                    mToSignView.setVisibility(View.GONE);
                    mSignedView.setVisibility(View.GONE);

                    mToInView.setOnClickListener(mThrottleClickListener);
                } else {
                    if (isSigned) {
                        mToInView.setVisibility(View.GONE);
                        mToSignView.setVisibility(View.GONE);
                        mSignedView.setVisibility(View.VISIBLE);
                    } else {
                        mToInView.setVisibility(View.GONE);
                        mToSignView.setVisibility(View.VISIBLE);
                        mSignedView.setVisibility(View.GONE);

                        mToSignView.setOnClickListener(mThrottleClickListener);
                    }
                }
            }
        }
    }


    /***
     * 小组聊天界面
     */
    @Override
    public void updateGroupChat(List<ForumMainGroupContentItem> list) {
        // A non-empty list shows the section only if the presenter allows communication; an empty
        // or null list clears the adapter and hides the section.
        if (list != null && !list.isEmpty()) {
            mGroupChatView.setVisibility(mPresenter.isCommunicAble() ? View.VISIBLE : View.GONE);

            // The adapter and its click handler are set up once; later calls only update the
            // items.
            if (mGroupChatAdapter == null) {
                mGroupChatAdapter = new ForumMainGroupAdapter(this);
                mGroupChatRecyclerView.setAdapter(mGroupChatAdapter);

                //点击进入小组聊天
                mGroupChatAdapter.setmListener(new OnForumGroupClickListener() {
                    @Override
                    public void clickGroup(ForumMainGroupContentItem group) {
                        //圈子内-----小组聊天 进入详情埋点
                        ForumBuriedPointUtil.groupGroupChat(group.getGroupId(), group.getName());
                        if (mPresenter != null) {
                            // The presenter turns the clicked group into the open-app data passed
                            // to AppModuleRouter.
                            new AppModuleRouter().openAppDisplay(ForumMainChangeActivity.this,
                                    mPresenter.getOpenGroupChatData(group));
                        }
                    }
                });
            }

            mGroupChatAdapter.update(list);
        } else {
            if (mGroupChatAdapter != null) {
                mGroupChatAdapter.update(null);
            }
            mGroupChatView.setVisibility(View.GONE);
        }
    }

    /**
     * 应用界面
     */
    @Override
    public void updateAppAndLink(List<ForumMainAppsItem> list) {
        // The adapter and click handler are made once from the first non-empty list; later lists
        // replace its data through setList.
        if (list != null && !list.isEmpty()) {
            mAppAndLinkGridView.setVisibility(View.VISIBLE);

            if (mAppAndLinkAdapter == null) {
                mAppAndLinkAdapter = new ForumMainAppAdapter(list, this);
                mAppAndLinkGridView.setAdapter(mAppAndLinkAdapter);

                //应用点击事件
                mAppAndLinkGridView.setOnItemClickListener(new OnItemClickListenerThrottle() {
                    @Override
                    public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                        //圈子内-----精选、达人榜、活动、公告 进入详情埋点
                        ForumMainAppsItem item = (ForumMainAppsItem) parent.getItemAtPosition(position);
                        ForumBuriedPointUtil.groupOpenAppSee(item.getAppId(), item.getName(), item.getLinkUrl());
                        if (TextUtils.equals(getString(R.string.forum_appname_elite), item.getName())) {
                            if (mPresenter != null) {
                                ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                                // Members open the refined list with their card feed id, others
                                // with an empty one.
                                if (baseInfo.isInGroup()) {
                                    new ForumContentModuleRouter().openRefineListActivity(ForumMainChangeActivity.this,
                                            baseInfo.getCardFeedId(), baseInfo.getFeedId(), 0);
                                } else {
                                    new ForumContentModuleRouter().openRefineListActivity(ForumMainChangeActivity.this,
                                            "", baseInfo.getFeedId(), 0);
                                }
                            }
                        } else if (TextUtils.equals(getString(R.string.forum_appname_talent), item.getName())) {
                            if (mPresenter != null) {
                                ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                                TNPFeed cardFeed = new ForumFeedModuleRouter().getFeedById(baseInfo.getCardFeedId());
                                String mCardName = "";
                                if (cardFeed != null) {
                                    mCardName = cardFeed.getTitle();
                                }
                                String myCardFeedId = "";
                                // Only identities "1", "2" and "3" pass the user's card feed id to
                                // the talent list; any other identity passes an empty string.
                                if (TextUtils.equals(baseInfo.getIdentity(), "1") ||
                                        TextUtils.equals(baseInfo.getIdentity(), "2") ||
                                        TextUtils.equals(baseInfo.getIdentity(), "3")) {
                                    myCardFeedId = baseInfo.getCardFeedId();
                                }
                                ForumOperation.getInstance().JumpToForumTalentListActivity(ForumMainChangeActivity.this,
                                        mCardName, myCardFeedId, SharedPreferencesUtil.getInstance().getUserId(),
                                        baseInfo.getIconUrl(), baseInfo.getFeedId());
                            }
                        } else if (TextUtils.equals(getString(R.string.forum_appname_activity), item.getName())) {
                            if (mPresenter != null) {
                                OpenAppInfo info = mPresenter.getOpenActivityData(item);
                                new AppModuleRouter().openAppDisplay(ForumMainChangeActivity.this, info);
                            }
                        } else if (item.isAdd()) {
                            showAddAppWindow();
                        } else if (getString(R.string.forum_appname_announcement).equals(item.getName())) {
                            if (mPresenter != null) {
                                ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                                // The announcement mode is 3 for identities "1" and "2", 2 for
                                // "3", and 1 for all others.
                                int aspect = 1;
                                if ("1".equals(baseInfo.getIdentity()) ||
                                        "2".equals(baseInfo.getIdentity())) {
                                    aspect = 3;
                                } else if ("3".equals(baseInfo.getIdentity())) {
                                    aspect = 2;
                                }
                                OpenForumAssist openForumAssist = new OpenForumAssist();
                                ForumMainChangeActivity mainChangeActivity = ForumMainChangeActivity.this;
                                openForumAssist.openGroupAnnouncement(mainChangeActivity, aspect,
                                        baseInfo.getCardFeedId(), baseInfo.getFeedId(), 6);
                            }
                        } else {
                            if (mPresenter != null) {
                                OpenAppInfo info = mPresenter.getOpenAppData(item);
                                // Items with an app id get a custom mapping looked up by that id;
                                // the id must be a decimal long, since Long.parseLong throws on
                                // any other text.
                                if (!TextUtils.isEmpty(item.getAppId())) {
                                    info.setCustomMapping(mPresenter.
                                            getCustomMapping(Long.parseLong(item.getAppId())));
                                }
                                new AppModuleRouter().openAppDisplay(ForumMainChangeActivity.this, info);
                            }
                        }
                    }
                });
            } else {
                mAppAndLinkAdapter.setList(list);
            }
        } else {
            mAppAndLinkGridView.setVisibility(View.GONE);
        }
    }

    /*
     * 添加App弹窗
     * */
    private void showAddAppWindow() {
        List<String> stringTitleList = new ArrayList<>();
        stringTitleList.add(getResources().getString(R.string.app));
        stringTitleList.add(getResources().getString(R.string.link));
        List<Integer> colorList = new ArrayList<>();
        colorList.add(getResources().getColor(R.color.search_result_color));
        colorList.add(getResources().getColor(R.color.search_result_color));
        HashMap<String, Object> param = new HashMap<>();
        param.put("context", this);
        param.put("list", stringTitleList);
        param.put("colors", colorList);
        // The chooser gets the context, titles, colours, a position of 1 and the not-cancel flag
        // under these map keys.
        param.put("position", 1);
        param.put("isNotCancel", false);
        new ForumViewModuleRouter().dialogOperate(param).call(new Resolve<Object>() {
            @Override
            public void call(Object data) {
                int btnIndex = (int) data;
                if (btnIndex == 0) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    //App
                    AppModuleRouter appModuleRouter = new AppModuleRouter();

                    appModuleRouter.openPluginAppLibraryActivity(ForumMainChangeActivity.this,
                            baseInfo.getCardFeedId(), baseInfo.getFeedId(), "", null,
                            "", "2", 5);
                } else if (btnIndex == 1) {
                    CAddLinkForSettingBean beanLink = mPresenter.getAddLinkForSettingBean();
                    //Link
                    LinkModuleRouter linkModuleRouter = new LinkModuleRouter();
                    String type = new ForumFeedModuleRouter().getCardType(beanLink.getBeFeedId(), "");
                    String feeId;
                    // When the card type of the link bean's beFeedId is "5" that id is used,
                    // otherwise the bean's own feed id.
                    if (TextUtils.equals("5", type)) {
                        feeId = beanLink.getBeFeedId();
                    } else {
                        feeId = beanLink.getFeedId();
                    }
                    linkModuleRouter.openNewLink(ForumMainChangeActivity.this, feeId, beanLink.getEntity(),
                            beanLink.getSource(), -3, 5);
                }
            }
        });
    }

    /***
     * 置顶界面
     */
    @Override
    public void updateTopData(List<ForumMainTopsContentItem> list) {
        if (list != null && !list.isEmpty()) {
            mTopDataParent.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ForumMainTopsContentItem item = list.get(i);
                // Each row stores its item as the tag, and the shared click listener reads that
                // tag back to open the detail page.
                View tempView = inflater.inflate(R.layout.content_forum_showtype_tops_item_view, null);

                TextView titleView = (TextView) tempView.findViewById(R.id.forum_top_title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1",15));
                titleView.setText(item.getTitle());
                // One LayoutParams object is reused for every row, each with a 5 dp top margin.
                params.topMargin = ScreenUtil.dp2px(5);
                tempView.setTag(item);
                tempView.setOnClickListener(mThrottleClickListener);

                mTopDataParent.addView(tempView, params);
                mTopDataView.setVisibility(View.VISIBLE);
            }
        } else {
            mTopDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pullToRefreshStart() {
        if (mPresenter != null) {
            // Passes status code 1 at the start and 0x00000100 at the end of a load; the presenter
            // then tries to close its loading dialog.
            mPresenter.updateContentStatus(1);
            mPresenter.tryDismissLoadingDialog();
        }
    }

    @Override
    public void pullToRefreshComplete() {
        if (mPresenter != null) {
            mPresenter.updateContentStatus(0x00000100);
            mPresenter.tryDismissLoadingDialog();
        }
    }

    /***
     * 首页头部显示隐藏切换
     */
    @Override
    public void switchTopTitleBar(boolean isShow) {
        if (isShow) {
            if (mTitleBar != null) {
                mTitleBar.setBackgroundColor(ThemeUtil.getTitleBgColor());
            }
            if (mBackView != null) {
                mBackView.setImageDrawable(
                        ThemeUtil.getDrawableWithColor("common_back_new",
                                "title_bar_right_icon_color"));
            }
            if (mSearchView != null) {
                mSearchView.setImageDrawable(
                        ThemeUtil.getDrawableWithColor("common_search_header",
                                "title_bar_right_icon_color"));
            }
            if (mDetailView != null) {
                mDetailView.setImageDrawable(
                        ThemeUtil.getDrawableWithColor("forum_info_new",
                                "title_bar_right_icon_color"));
            }

            titleTextView.setVisibility(View.VISIBLE);

            dismissLoadingDialog();
        } else {
            if (mTitleBar != null) {
                mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            }
            if (mBackView != null) {
                mBackView.setImageResource(R.drawable.common_back_white);
            }
            if (mSearchView != null) {
                mSearchView.setImageResource(R.drawable.forum_search_white);
            }
            if (mDetailView != null) {
                mDetailView.setImageResource(R.drawable.forum_info_white);
            }

            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Separator next to the tag; updateHeadView hides it when there is no tag text.
     */
    private View mLineView;

    /**
     * Used for a deleted forum: brings back the base header and swaps the data container for the
     * no-data container.
     */
    private void showGroupDismissView() {
        setTopPlaceholderVisibility(View.VISIBLE);
        setHeaderVisibility(View.VISIBLE);
        mStatusBar.setFitsSystemWindows(true);
        mContentNoDataContainer.setVisibility(View.VISIBLE);
        mContentDataContainer.setVisibility(View.GONE);

    }

    @Override
    public void setPresenter(ForumMainChangeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Marks the page hidden, so refresh requests are deferred until onResume, and tells the
     * content list to pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;

        if (mGroupTopicListView != null) { //页面不显示不需要刷新数据了
            mGroupTopicListView.onPause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;

        // Reloads once for a request that came in while hidden, then clears the request.
        if (isNeedRefresh && mPresenter != null) {//重新刷新数据信息
            mPresenter.convertVisitIdAndGetData(true);
            isNeedRefresh = false;
        }
    }

    /**
     * Defers the reload when the page is hidden and nothing is pending yet; otherwise (visible, or
     * a reload already pending) it resets the content flag and reloads at once.
     */
    @Override
    public void setReadyIsNeedRefresh() {
        if (!isActivityShow && !isNeedRefresh) {//提醒在显示的时候重新获取数据
            isNeedRefresh = true;
        } else {
            isInitContent = false;//需要重新刷新数据列表
            mPresenter.convertVisitIdAndGetData(true);
        }
    }

    @Override
    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    /**
     * On Lollipop and later the status bar view is sized to the real status bar height; below that
     * it keeps its layout height.
     */
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
            params.height = statusBarHeight;
            mStatusBar.setLayoutParams(params);
        }
    }

    /**
     * Hides the pull indicator only if stopScale showed or dismissed it, shows the error view when
     * the presenter's data status check returns true, then runs the base class's dismiss.
     */
    @Override
    public void dismissLoadingDialog() {
        //接收数据后隐藏下拉刷新
        if (mForumLoadingAnimDialogView != null && (isShowPullDowned || isShowPullDowning)) {
            isShowPullDowning = false;
            isShowPullDowned = false;
            mForumLoadingAnimDialogView.dismissPullDown();
        }
        //设置无数据显示效果界面
        if (mPresenter != null && mPresenter.getCurrentDataStatus()) {
            showNetErrorView();
        }
        super.dismissLoadingDialog();
    }

    /**
     * Brings back the base header and placeholder, shows the no-data view with the error icon and
     * "common_000_001" key at 300 by 300, and lets the status bar fit the system windows.
     */
    @Override
    public void showNetErrorView() {
        setHeaderVisibility(View.VISIBLE);
        setTopPlaceholderVisibility(View.VISIBLE);
        showNoDataView(R.drawable.forum_net_error_icon, "common_000_001", 300, 300);
        mStatusBar.setFitsSystemWindows(true);
    }

    @Override
    public void showGroupChatView(boolean visible) {
        mGroupChatRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    @Override
    public void destroySelf() {
        finish();
    }


    /**
     * One throttled listener serves every clickable view and picks the action from the view id.
     * The field initializer runs when the activity object is built, so it is set before any
     * lifecycle method attaches it.
     */
    private final View.OnClickListener mThrottleClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            int i = v.getId();
            if (i == R.id.forum_main_info_sign_toin) {//加入圈子
                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    // Builds the join tracking event; any exception here is caught and ignored, so
                    // the join page still opens.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("group_id", baseInfo.getFeedId());
                        jsonObject.put("group_name", baseInfo.getName());
                        jsonObject.put("mGroupSource", "小组首页");
                        ForumBuriedPointUtil.track("GroupJoin", jsonObject);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    new ForumCardModuleRouter().openRelationOfCard(baseInfo.getCardFeedId(),
                            baseInfo.getFeedId(), baseInfo.getEnrollType(), 2);
                }
            } else if (i == R.id.forum_main_info_sign_tosign) {//签到
                if (mPresenter != null) {
                    mPresenter.signForum();
                }
            } else if (i == R.id.forum_main_info_background_alpha) {//背景设置
                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    // Only identity "1" may change the background; for others a tap on the overlay
                    // does nothing.
                    if ("1".equals(baseInfo.getIdentity())) {
                        new FrameModuleRouter().openForumSettingImageActivity(ForumMainChangeActivity.this,
                                baseInfo.getFeedId(), baseInfo.getCardFeedId(), 1, baseInfo.getBackground(), 11);
                    }
                }
            } else if (i == R.id.forum_main_info_icon) {//头像修改
                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    // Identity "1" edits the avatar; everyone else sees it enlarged, with
                    // icon_forum_head as the fallback picture.
                    if ("1".equals(baseInfo.getIdentity())) {
                        new FrameModuleRouter().openForumSettingImageActivity(ForumMainChangeActivity.this,
                                baseInfo.getFeedId(), baseInfo.getCardFeedId(), 0, baseInfo.getIconUrl(), 10);
                    } else {
                        new ImageModuleRouter().openBigIconByIcon(ForumMainChangeActivity.this, baseInfo.getIconUrl(), R.drawable.icon_forum_head);
                    }
                }
            } else if (i == R.id.iv_forum_qrcode) {//二维码
                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    new ScannerModuleRouter().openQRCodeActivity(ForumMainChangeActivity.this,
                            baseInfo.getFeedId(), baseInfo.getCardFeedId());
                }
            } else if (i == R.id.forum_main_group_more_text) {//小组聊天"小组进入"
                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    ForumOperation.getInstance().JumpToForumChatGroupForResult(ForumMainChangeActivity.this,
                            baseInfo.getCardFeedId(), baseInfo.getFeedId(), baseInfo.getName(), 9);
                }
            } else if (i == R.id.content_forum_showtype_tops_item) {
                //圈子----置顶点击 详情页

                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    // The tag was set to the row's item in updateTopData.
                    ForumMainTopsContentItem item = (ForumMainTopsContentItem) v.getTag();
                    ForumBuriedPointUtil.groupContentSee(baseInfo.getFeedId(), baseInfo.getName(),
                            item.getContentId(), "动态");
                    new ForumContentModuleRouter().openForumContentDetailActivity
                            (ForumMainChangeActivity.this, item.getContentId(), baseInfo.getFeedId(),
                                    baseInfo.getCardFeedId(), 0, 1);
                }
            } else if (i == R.id.forum_main_back) {
                finish();
            } else if (i == R.id.forum_main_search) {//搜索
                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    new SearchModelsRouter().openBbsSearchActivity(ForumMainChangeActivity.this, baseInfo.getFeedId());
                }
            } else if (i == R.id.forum_main_detail) {//详情
                ForumBuriedPointUtil.track("GroupSetUp", null);

                if (mPresenter != null) {
                    ForumMainBean baseInfo = mPresenter.getForumBaseInfo();
                    OpenForumAssist openForumAssist = new OpenForumAssist();
                    ForumMainChangeActivity mainChangeActivity = ForumMainChangeActivity.this;
                    openForumAssist.openForumInfoActivity(mainChangeActivity, baseInfo.getCardFeedId(),
                            baseInfo.getFeedId(), "", 8);
                }
            }
        }
    };

    /**
     * Lets the presenter, content list, adapters and loading view release their resources first,
     * then drops every view reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mGroupTopicListView != null) {
            mGroupTopicListView.onDestroy();
            mGroupTopicListView = null;
        }
        if (mGroupChatAdapter != null) {
            mGroupChatAdapter.clearAdapter();
            mGroupChatAdapter = null;
        }
        if (mAppAndLinkAdapter != null) {
            mAppAndLinkAdapter.clearAdapter();
            mAppAndLinkAdapter = null;
        }
        if (mForumLoadingAnimDialogView != null) {
            mForumLoadingAnimDialogView.dismissPullDown();
            mForumLoadingAnimDialogView = null;
        }
        if (mListScalingRunnable != null) {
            mListScalingRunnable.isFinished();
            mListScalingRunnable = null;
        }

        mHeadView = null;
        mHeadImageView = null;

        mGroupChatView = null;
        mGroupChatRecyclerView = null;
        mAppAndLinkGridView = null;
        mTitleBar = null;
        mBackgroundCache = null;
        mGroupChatRecyclerView = null;

        mGroupChatRecyclerView = null;
        mBackView = null;
        mSearchView = null;
        mDetailView = null;
        titleTextView = null;

        mBgView = null;
        mHeadQrCodeView = null;
        mBgViewAlpha = null;
        mNameView = null;
        mSubtitleView = null;
        mTagView = null;
        mMembersView = null;
        mLevelView = null;
        mSignedView = null;
        mForumId = null;
        mToSignView = null;
        mToInView = null;

        mTopDataView = null;
        mTopDataParent = null;
        mContentNoDataContainer = null;
        mContentDataContainer = null;
        mPresenter = null;
    }

    /**
     * Results go to the presenter first, then to the content list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (mGroupTopicListView != null) {
            mGroupTopicListView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
