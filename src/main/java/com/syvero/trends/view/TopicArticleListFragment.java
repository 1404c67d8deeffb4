/*
 * Shows one topic's article list. A RecyclerView wraps the articles behind a stretchable head
 * view, a RefreshLoadLayout handles pull-up paging, a top bar changes style as the list scrolls,
 * and a floating publish button fades in and out. TrendsTopicArticleListPresenter, built in
 * initFragment from the feed and topic ids passed to the constructor, loads the data and calls
 * back through the View methods (updateList, complete, setLoadMoreState, the loading indicators).
 * Pull-down refresh is done here by hand: a touch listener on the root view stretches the head, a
 * release past one third of its height asks the presenter to reload, and ScalingRunnable springs
 * the head back. The call order matters: onAttach must set the activity before onCreateContentView
 * runs, and the head must be built before the adapter and the scaling setup read headView and
 * mHeaderHeight.
 */
package com.syvero.trends.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.ContentScrollListener;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.animations.AnimationForViewUtil;
import com.syvero.toon.common.utils.animations.RotationParams;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.forum.content.adapter.HeaderRecyclerViewAdapter;
import com.syvero.trends.adapter.TopicArticleListAdapter;
import com.syvero.trends.adapter.TrendsHomePageAdapter;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.contract.TopicArticleListContract;
import com.syvero.trends.contract.TrendsHomePageContract;
import com.syvero.trends.presenter.TrendsTopicArticleListPresenter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be built with the feed and topic ids, and attached to a BaseTitleActivity, before its
 * content view is created.
 */
public class TopicArticleListFragment extends BaseFragment implements TopicArticleListContract.View {

    /**
     * Log tag shared by log() and by the error log in initLikeCommentViewList.
     */
    private String tag = TopicArticleListFragment.class.getSimpleName();

    /**
     * Cleared when the content view is built and set in onDestroyView, so it tells whether the
     * current view has been torn down.
     */
    protected boolean mIsViewDestroy = false;
    protected TopicArticleLinearLayout fragmentRootView;
    protected RecyclerView mRecyclerView;
    protected TrendsHomePageAdapter mAdapter;
    protected HeaderRecyclerViewAdapter headerRecyclerViewAdapter;
    /**
     * Parallel to mPartViewList: entry k here is the adapter index (header excluded) of the view
     * at entry k there, both filled by initLikeCommentViewList.
     */
    protected List<Integer> mPartPositionList = new ArrayList<>();
    protected List<View> mPartViewList = new ArrayList<>();
    /**
     * Total item count, header included, recorded on each initLikeCommentViewList call.
     */
    protected int count;
    private BaseTitleActivity activity;
    private TNPFeed mFeed;
    private String feedId;
    protected TrendsTopicArticleListPresenter mPresenter;
    private RefreshLoadLayout mRefreshLoadLayout;
    private CustomLinearLayoutManager customLinearLayoutManager;
    private IssLoadingDialog mLoadingDialog;
    /**
     * Whether more pages may be requested; written by setLoadMoreState, reset to true by
     * resetHasMoreFooterView, and handed to RefreshLoadLayout in complete and in the load-state
     * listener.
     */
    private boolean mHasMore = true;
    private ImageView mImgBack;
    private ImageView mImgLoad;
    private LinearLayout statusBar;
    private RelativeLayout mLlTopToolBar;
    private RelativeLayout mRelativeLayout;
    private ImageView mImageView;
    private RelativeLayout mRelativeLayout1;
    private View mToolbarBg;
    private String topicId;



    //----TopicArticleList start----
    private View headView;
    /**
     * Builds the list head and holds its resting height and its order and subscribe controls.
     */
    private TopicArticleListHeadViewManager headViewManager;
    /**
     * Recreated on each order tap and set back to null when dismissed or when an option is picked.
     */
    private PopupWindow popOrder;
    private TextView mTvPopupWindowOrder1;
    private TextView mTvPopupWindowOrder2;
    /**
     * Resting head height in pixels; the pull-down stretch, the refresh threshold and the
     * spring-back scale are all measured against it.
     */
    private int mHeaderHeight;
    /**
     * Extra stretch needed to arm a refresh; integer division, so a 601px head gives 200px.
     */
    private int mHeaderHeightOneThird;
    //----TopicArticleList end----

    //----TopicEditor 参数 start----
    private final int FROM_CARD = 0;
    /**
     * Its clickable flag doubles as the shown or hidden state read by startPublishAnimation.
     */
    private ImageView mPublishBt;
    /**
     * One alpha animator reused for every show or hide of the publish button.
     */
    private ObjectAnimator mPublishBtAnimation;
    /**
     * Pixel sizes of 30dp and 24dp, used by invalidateHeadLayout to grow the toolbar on short
     * status bars.
     */
    private final int mPxFrom30dp = ScreenUtil.dp2px(30);
    private final int mPxFrom24dp = ScreenUtil.dp2px(24);
    /**
     * The first item's top must be above -50px, that is, scrolled more than 50px, before the bar
     * takes the themed style.
     */
    private final int mStyleThreshold = -50;
    private final float mPublishAlphaShow = 1.0f;
    private final float mPublishAlphaHide = 0f;
    /**
     * Computed in invalidateHeadLayout and applied to the status bar strip in toonSystemStyleBar.
     */
    private int statusBarColor;
    /**
     * Current bar style, STYLE_INIT or STYLE_TOON; the style methods return early when it already
     * matches, so drawables and colors are not reloaded on every scroll frame.
     */
    private int toonStyle = 0;
    private final int STYLE_TOON = 1;
    private final int STYLE_INIT = 0;
    /**
     * Created on the first showLoadingImageView call and reused after that.
     */
    private RotationParams mConnectionImgParams;

    //----TopicEditor 参数 end----

    private String timeStamp;
    /**
     * Screen height in pixels, read once in initScaling.
     */
    private int mScreenHeight;
    /**
     * True between showLoadingImageView and dismissLoadingImageView.
     */
    private boolean isRequesting = false;
    private boolean isPullDown = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseTitleActivity; every later
        // use of activity relies on it.
        activity = (BaseTitleActivity) context;
    }

    @Override
    public void onPause() {
        // Clears the adapter's playing position and stops the playing view, so media in a list
        // item does not keep running while the fragment is paused.
        if (mAdapter != null) {
            mAdapter.current_play_position = -1;
            if (mAdapter.current_play_view != null) {
                mAdapter.current_play_view.stop();
            }
            mAdapter.current_play_view = null;
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(activity, container).build();
    }

    @Override
    public void showActivityGroup() {

    }

    @Override
    public void hideTopView() {

    }

    @Override
    public void updateNickname() {

    }

    @Override
    public void setHeadInfo(TNPFeed feed) {
        mFeed = feed;
    }

    @Override
    public void onFeedChanged(TNPFeed feed) {
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    protected View onCreateContentView() {
        // On KitKat and later the inherited top placeholder is hidden; the fragment's own
        // statusBar view, sized in invalidateHeadLayout, takes its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
        }
        hideTitleView();
        mIsViewDestroy = false;
        // Inflated with no parent; the base class places the returned root.
        View view = LayoutInflater.from(activity).inflate(R.layout.trends_topic_topicarticlelist_fragment, null);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_trendsTopic);
        mImageView = (ImageView) view.findViewById(R.id.img_backNotNet);
        mRelativeLayout1 = (RelativeLayout) view.findViewById(R.id.rl_trends_not_net);
        fragmentRootView = (TopicArticleLinearLayout) view.findViewById(R.id.topicArticleListFragment_rootView);
        mPublishBt = (ImageView) view.findViewById(R.id.trends_topic_bt_publish);
        // Created before any scroll callback can reach startPublishAnimation, which returns early
        // while it is null.
        mPublishBtAnimation = createPublishBtAnimation();
        mPublishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter becomes null after onDestroy, so the click is ignored then.
                if (mPresenter != null) {
                    mPresenter.clickToEditor();
                }
            }
        });
        // initFragment must run first: it looks up the status bar and toolbar that
        // invalidateHeadLayout resizes.
        initFragment();
        invalidateHeadLayout();
        // Runs once per view creation; it shows either the list layout or the no-network layout.
        checkNetStatus();
        return fragmentRootView;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Step order follows the dependencies: the presenter comes first because initAdapter takes its
     * listener; initListView creates mRecyclerView before initAdapter sets an adapter on it;
     * initHeadView supplies headView and mHeaderHeight to initAdapter and initScaling. Initial
     * data is requested only when the presenter reports isHasData.
     */
    public void initFragment() {
        mPresenter = new TrendsTopicArticleListPresenter(this,feedId,topicId);
        initTopTooBar(fragmentRootView);
        initHeadView();
        initListView();
        initAdapter();
        initScaling();
        // The root layout asks this listener whether to intercept touches; it answers true while
        // the head is fully shown.
        fragmentRootView.setListener(layoutListener);
        mPresenter.initRxbusAndCard();
        mPresenter.initCardSelector();
        if(mPresenter.isHasData()) {
            mPresenter.initDataList();
        }
    }

    @Override
    public void setFeedId(String feedId) {
        // Uses mAdapter without a null check, so it is only valid after initAdapter and before
        // onDestroy.
        mAdapter.setVisitFeedId(feedId);
    }

    @Override
    public void orderTypeChanged() {
        // After a new sort order the publish button reappears at once (1ms) and paging is
        // re-enabled for the new list.
        startPublishAnimation(true, true);
        resetHasMoreFooterView();
    }

    protected void publishStateOnScrollChange(boolean isShow) {
        startPublishAnimation(isShow, false);
    }

    protected ObjectAnimator createPublishBtAnimation() {
        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setPropertyName("alpha");
        return alphaAnimator;
    }

    /**
     * Scroll deltas within 8px either way are ignored as jitter: dy 12 hides the button, dy -20
     * shows it, dy -3 leaves it unchanged.
     */
    protected void changePublishBt(int dy) {
        if (dy > 8) {
            // hide
            publishStateOnScrollChange(false);

        } else if (dy < -8) {
            // show
            publishStateOnScrollChange(true);
        }
    }

    /**
     * Acts only when the requested state differs from the button's clickable flag, so repeated
     * scroll events do not restart the animator. Example: hidden (not clickable) with isShow true
     * animates alpha 0 to 1 over 270ms, or over 1ms when noAnimation is set. Setting clickable
     * before starting keeps a faded-out button from taking taps.
     */
    protected void startPublishAnimation(boolean isShow, boolean noAnimation) {
        if (mPublishBt == null || mPublishBtAnimation == null) {
            return;
        }
        if (isShow != mPublishBt.isClickable()) {
            float startAlpha = isShow ? mPublishAlphaHide : mPublishAlphaShow;
            float endAlpha = isShow ? mPublishAlphaShow : mPublishAlphaHide;
            int duration = noAnimation ? 1 : 270;
            mPublishBt.setClickable(isShow);
            mPublishBtAnimation.setTarget(mPublishBt);
            mPublishBtAnimation.setFloatValues(startAlpha, endAlpha);
            mPublishBtAnimation.setDuration(duration);
            mPublishBtAnimation.start();
        }
    }

    /**
     * 显示排序弹窗
     */
    private void showPopupWindowOrder() {
        // A fresh popup and fresh text views are built on every call; getOrderClick colors them
        // right after this returns, so it must be called first.
        View view = LayoutInflater.from(activity).inflate(R.layout.trends_popup_window_order, null);
        mTvPopupWindowOrder1 = (TextView) view.findViewById(R.id.tv_popupWindowOrder1);
        mTvPopupWindowOrder2 = (TextView) view.findViewById(R.id.tv_popupWindowOrder2);
        popOrder = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popOrder.setFocusable(true);
        // A non-null background with outside-touchable lets a tap outside the popup dismiss it,
        // which PopupWindow needs on older platform versions.
        popOrder.setBackgroundDrawable(new BitmapDrawable());
        popOrder.setOutsideTouchable(true);
        popOrder.setAnimationStyle(R.style.trends_style_pop_animation);
        popOrder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared here as well as after an option is picked, so a stale popup
                // is never reused.
                popOrder.dismiss();
                popOrder = null;
            }
        });
        mTvPopupWindowOrder1.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Picking the first option highlights it, turns the second black and sets order
                // type "0"; the second option mirrors this with "1".
                mTvPopupWindowOrder1.setTextColor(activity.getResources().getColor(R.color.like_list_tv_color_unexchanged));
                CustomizationUtils.customizationFontSizeAndColor(mTvPopupWindowOrder1, null, 0, "65_0_button_text_color", 0);
                mTvPopupWindowOrder2.setTextColor(activity.getResources().getColor(R.color.black));
                mPresenter.setOrderType("0");
                popOrder.dismiss();
                popOrder = null;
            }
        });

        mTvPopupWindowOrder2.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mTvPopupWindowOrder2.setTextColor(activity.getResources().getColor(R.color.like_list_tv_color_unexchanged));
                CustomizationUtils.customizationFontSizeAndColor(mTvPopupWindowOrder2, null, 0, "65_0_button_text_color", 0);
                mTvPopupWindowOrder1.setTextColor(activity.getResources().getColor(R.color.black));
                mPresenter.setOrderType("1");
                popOrder.dismiss();
                popOrder = null;
            }
        });
        // Anchored under the head's order control and pulled up by 5dp.
        int y = ScreenUtil.dp2px(5);
        popOrder.showAsDropDown(headViewManager.getOrderType(), 0, -y);
    }

    /**
     * 初始化头
     */
    private void initHeadView() {
        // Callbacks from the head view: the avatar tap is only logged, subscribe goes to the
        // presenter with both ids, and order opens the sort popup.
        TopicArticleListHeadViewManager.IClick iClick = new TopicArticleListHeadViewManager.IClick() {
            @Override
            public void getHeaderClick() {
                log("点击头像事件");
            }

            @Override
            public void getSubscibeClick() {
                //订阅
                log("点击订阅、取消订阅按钮事件");
                mPresenter.clickSubscribeFun(feedId, topicId);
            }

            @Override
            public void getOrderClick() {
                //排序
                log("点击排序事件");
                showPopupWindowOrder();
                // Colors the popup to match the current order: "0" highlights the first option,
                // any other value the second.
                if (mPresenter.getOrderType().equals("0")) {
                    mTvPopupWindowOrder1.setTextColor(activity.getResources().getColor(R.color.like_list_tv_color_unexchanged));
                    CustomizationUtils.customizationFontSizeAndColor(mTvPopupWindowOrder1, null, 0, "65_0_button_text_color", 0);
                    mTvPopupWindowOrder2.setTextColor(activity.getResources().getColor(R.color.black));
                } else {
                    mTvPopupWindowOrder2.setTextColor(activity.getResources().getColor(R.color.like_list_tv_color_unexchanged));
                    CustomizationUtils.customizationFontSizeAndColor(mTvPopupWindowOrder2, null, 0, "65_0_button_text_color", 0);
                    mTvPopupWindowOrder1.setTextColor(activity.getResources().getColor(R.color.black));
                }
            }
        };
        // Head sizes are read right after the head is built, so mHeaderHeight and the one-third
        // threshold are set before initScaling and the touch listener use them.
        headViewManager = new TopicArticleListHeadViewManager(activity, iClick);
        headView = headViewManager.initHeadView();
        mHeaderHeight = headViewManager.getHeaderHeight();
        mHeaderHeightOneThird = mHeaderHeight / 3;
    }

    protected void initListView() {
        mRefreshLoadLayout = (RefreshLoadLayout) fragmentRootView.findViewById(R.id.trends_topic_refresh_layout);
        // The layout's built-in pull-to-refresh is turned off; pull-down is handled by stretching
        // the head in mRefreshOnTouchListener.
        mRefreshLoadLayout.setIsEnablePtr(false);
        mRecyclerView = (RecyclerView) fragmentRootView.findViewById(R.id.id_content_view);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // Zero change duration makes notifyItemChanged rebind rows without the default change
            // animation.
            itemAnimator.setChangeDuration(0);
        }
        mRecyclerView.setVerticalScrollBarEnabled(true);
        customLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(customLinearLayoutManager);
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {

            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int state, int oldState) {
                // State 524288 is the pull-up load (as commented) and asks the presenter for the
                // next page; on state 65536 the layout is told there is no more once mHasMore is
                // false.
                switch (state) {
                    case 65536:
                        if (!mHasMore) {
                            //禁止加载更多，已加载完毕
                            mRefreshLoadLayout.setHasMore(false);
                        }
                        break;
                    case 524288:
                        // 上拉加载更多
                        if (mPresenter != null) {
                            mPresenter.getPullUpList();
                        }
                        break;
                }
            }
        });
        // The refresh layout's touch listener hides the publish button when the content is dragged
        // upward.
        mRefreshLoadLayout.setOnTouchListener(mContentScrollListener);
        if (mContentScrollListener != null) {
            mContentScrollListener.setHandleScroll(true);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Position 0 is the head view; while it is visible its top offset picks the
                    // bar style, and once it has scrolled off the themed style is used.
                    int top = linearManager.findFirstVisibleItemPosition();
                    //第一个可见的位置如果是0的话说明滑到了最上面
                    if (top == 0) {
                        View firstVisibleItem = linearManager.findViewByPosition(top);
                        // The head's top is 0 or negative as it scrolls away: -30 keeps the
                        // default style, -80 switches to the themed one.
                        int distanceToTop = firstVisibleItem.getTop();
                        setTopBarBackground(distanceToTop);
                    } else {
                        toonSystemStyleBar();
                    }
                }
                // Runs on every scroll event, whatever branch was taken above.
                changePublishBt(dy);
            }
        });
    }

    private void initAdapter() {
        // The wrapper puts headView in front of the articles, so list positions equal adapter
        // indexes plus the header count.
        headerRecyclerViewAdapter = new HeaderRecyclerViewAdapter();
        headerRecyclerViewAdapter.addHeaderView(headView);
        mAdapter = new TopicArticleListAdapter(activity, mPresenter.getListener());
        headerRecyclerViewAdapter.setAdapter(mAdapter);
        mRecyclerView.setAdapter(headerRecyclerViewAdapter);
    }

    @Override
    public void setRefreshEnable(boolean enabled) {

    }


    /**
     * While the copy popup is shown, loading and scrolling are both turned off; they come back
     * when it is hidden.
     */
    @Override
    public void copyPopwindowShow(boolean isShow) {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(!isShow);
        }
        if (customLinearLayoutManager != null) {
            customLinearLayoutManager.setCanScrool(!isShow);
        }
    }

    @Override
    public void updateTopBtnsShowStatus(String groupVisibility, boolean showAll) {

    }

    @Override
    public void updateSubscriptionStatus(String isSubscriptionFeed) {

    }

    /**
     * 是否继续加载更多
     *
     * @param hasMore 网络获取
     * @param count   当前List的数目
     */
    @Override
    public void setLoadMoreState(int hasMore, int count) {
        // Maps the server flag: 0 means no more and 1 means more; -1 or any other value falls back
        // to whether the current list is non-empty (count 3 gives true, count 0 gives false). Only
        // the field changes here; the layout picks it up on the next complete or in the load-state
        // listener.
        boolean loadMore;

        switch (hasMore) {
            case 0: {
                loadMore = false;
                break;
            }
            case 1: {
                loadMore = true;
                break;
            }
            case -1:
            default: {
                if (count > 0) {
                    loadMore = true;
                } else {
                    loadMore = false;
                }
                break;
            }
        }

        if (loadMore != mHasMore) {
            mHasMore = loadMore;
        }
    }

    /**
     * 切换排序或下拉刷新时，重置该状态
     */
    private void resetHasMoreFooterView() {
        // Re-arms paging both in the field and in the layout footer, so a new order or a refresh
        // can load pages again after an earlier end of list.
        mHasMore = true;
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setHasMore(true);

        }
    }

    public void checkNetStatus() {
        // Checked only when the view is created; while offline, the back image on the no-network
        // layout finishes the host activity.
        boolean b = NetWorkUtils.isNetworkAvailable(activity);
        if (b) {
            mRelativeLayout1.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout1.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.GONE);
            mImageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter, which is null after onDestroy.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadDialog() {
        // Posted to the UI thread so callers on any thread can use it; dialog work must run on the
        // main thread.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(true);
            }
        });
    }

    @Override
    public void dismissLoadDialog() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean isCancel) {
        // The dialog is created once and reused; a second call while it is showing does nothing,
        // including the cancelable change.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(activity);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setCancelable(isCancel);
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> feedlist, boolean flag) {
        // The flag goes to complete: true stops the top loading spinner, false ends a pending
        // footer load.
        mAdapter.update(feedlist);
        complete(flag);
    }

    @Override
    public void updateItem(TrendsHomePageListItem item) {
        if (mAdapter != null) {
            // The looked-up index is passed to the adapter as it is, with no check of its value
            // here.
            int position = mAdapter.indexOfItem(item);
            mAdapter.updateItem(position);
        }
    }

    @Override
    public void updateReplyStatus(List<TrendsHomePageListItem> list, int position) {
        mAdapter.updateLikeCommentList(list);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateLikeComment(String id, List<TrendsHomePageListItem> list) {
        if (mAdapter != null) {
            mAdapter.update(list);
        }
    }

    /**
     * Collects the visible rows that can show likes and comments. It walks from the first to the
     * last visible position, skips header positions, turns each remaining position into an adapter
     * index, and records index and view for view types 1, 3, 4, 9, 10 and 201; other types are
     * only logged. Example: one header and visible positions 0 to 3 give adapter indexes 0, 1 and
     * 2.
     */
    @Override
    public void initLikeCommentViewList() {
        // 获取list的ItemCount，和第一个和最后一个可见项的位置
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            count = linearManager.getItemCount();
            // 获取最后一个可见的ItemPosition
            int lastItem = linearManager.findLastVisibleItemPosition();
            // 获取第一个可见的ItemPosition
            int firstItem = linearManager.findFirstVisibleItemPosition();
            // Both lists are cleared together so their entries stay paired by position.
            mPartPositionList.clear();
            mPartViewList.clear();
            for (int i = firstItem; i <= lastItem; i++) {
                if (i >= headerRecyclerViewAdapter.getHeaderViewsCount()) {
                    int index = i - headerRecyclerViewAdapter.getHeaderViewsCount();
                    final int viewType = mAdapter.getItemViewType(index);
                    switch (viewType) {
                        case 1:
                        case 3:
                        case 4:
                        case 9:
                        case 10:
                        case 201:
                            // 记录可见项的位置和视图
                            try {
                                // Skips positions at or past the current item count; any exception
                                // is printed and that row is left out.
                                if (i < linearManager.getItemCount()) {
                                    mPartPositionList.add(index);
                                    View view = linearManager.findViewByPosition(i);
                                    mPartViewList.add(view);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            ToonLog.log_e(tag, "unknown case");
                            break;
                    }
                }
            }
        }
    }

    @Override
    public View getListView() {
        return mRecyclerView;
    }

    @Override
    public void updateShowStatus(int status) {
        if (mAdapter != null) {
            mAdapter.updateShowCountStatus(status);
        }
    }

    @Override
    public void complete(boolean isForcerefresh) {
        // A forced refresh stops the top spinner. Otherwise, if the layout's masked state equals
        // the pull-up value 524288 used in the load listener, finishLoad ends that load with the
        // current mHasMore; in any other state only the footer's has-more flag is updated.
        if (isForcerefresh) {
            dismissLoadingImageView();
        } else {
            if (mRefreshLoadLayout != null) {
                int loadState = mRefreshLoadLayout.getFlagMasked(16711680);
                switch (loadState) {
                    case 524288:
                        mRefreshLoadLayout.finishLoad(mHasMore);
                        break;
                    default:
                        mRefreshLoadLayout.setHasMore(mHasMore);
                }
            }
        }
    }

    @Override
    public void setPresenter(TopicArticleListContract.Presenter presenter) {

    }

    @Override
    public void setPresenter(TrendsHomePageContract.Presenter presenter) {

    }

    @Override
    public void updateList(List<TrendsHomePageListItem> list) {
        mAdapter.update(list);
    }

    @Override
    public void updateMessage(List<TrendsHomePageListItem> list, int position) {
        mAdapter.updateLikeCommentList(list);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyPositionMoved(List<TrendsHomePageListItem> list, int currentPosition) {
        mAdapter.updateLikeCommentList(list);
        mAdapter.notifyItemRemoved(currentPosition);
        // After removing one row, every row from that position to the end of the new list is
        // rebound: a 10-item list with currentPosition 3 rebinds 7 rows.
        mAdapter.notifyItemRangeChanged(currentPosition, list.size() - currentPosition);
    }

    @Override
    public void showEmtpyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void onDestroyView() {
        // fragment view destroy 置标示
        mIsViewDestroy = true;
        // Flag is set before the base class tears the view down.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and dropped, then the head, refresh layout and adapter
        // references are cleared after the base onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        headView = null;
        mRefreshLoadLayout = null;
        mAdapter=null;
    }

    @Override
    protected int statusBarColorMode() {
        return 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The toolbar's empty click listener makes it clickable, so taps on it are consumed instead of
     * reaching the list underneath.
     */
    private void initTopTooBar(View rootView) {
        statusBar = (LinearLayout) rootView.findViewById(R.id.trends_topic_topicarticlelist_statusBar);
        mLlTopToolBar = (RelativeLayout) rootView.findViewById(R.id.trends_topic_topicarticlelist_top_toolbar);
        mLlTopToolBar.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
            }
        });
        mToolbarBg = rootView.findViewById(R.id.toolbar_bg);
        mImgBack = (ImageView) mLlTopToolBar.findViewById(R.id.img_back);
        mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        mImgLoad = (ImageView) mLlTopToolBar.findViewById(R.id.img_load);
        // INVISIBLE keeps the loading icon's space in the toolbar until a pull-down or load shows
        // it.
        mImgLoad.setVisibility(View.INVISIBLE);
        mImgBack.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                activity.finish();
            }
        });
    }

    private void invalidateHeadLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lollipop and later use the theme title color for the status bar strip; KitKat uses
            // color c12.
            statusBarColor = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? ThemeUtil.getTitleBgColor() : getResources().getColor(R.color.c12);
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams) this.statusBar.getLayoutParams();
            statusBarParams.height = statusBarHeight;
            this.statusBar.setLayoutParams(statusBarParams);

            // When the status bar is shorter than 30dp, the toolbar becomes 24dp plus twice the
            // shortfall. At density 3 (30dp = 90px, 24dp = 72px) and a 72px status bar: 72 + 2 *
            // 18 = 108px; a status bar of 90px or more keeps the layout's own height.
            if (mPxFrom30dp - statusBarHeight > 0) {
                RelativeLayout.LayoutParams toolBarParams = (RelativeLayout.LayoutParams) this.mLlTopToolBar.getLayoutParams();
                toolBarParams.height = mPxFrom24dp + (mPxFrom30dp - statusBarHeight) * 2;
                this.mLlTopToolBar.setLayoutParams(toolBarParams);
            }

        }
    }

    /**
     * Threshold -50: distance -60 gives the themed bar, distance -20 the transparent default.
     */
    private void setTopBarBackground(int distance) {
        if (distance < mStyleThreshold) {
            toonSystemStyleBar();
        } else {
            defaultStyleBar();
        }
    }

    /**
     * Transparent bar with a white back icon, applied only when switching from the themed style.
     */
    private void defaultStyleBar() {
        if (toonStyle != STYLE_INIT) {
            mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.statusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            mToolbarBg.setBackgroundColor(getResources().getColor(R.color.transparent));
            toonStyle = STYLE_INIT;
        }
    }

    /**
     * Themed bar from the activity's style with a tinted back icon; the status bar color is
     * applied only on KitKat and later, matching invalidateHeadLayout.
     */
    private void toonSystemStyleBar() {
        if (toonStyle != STYLE_TOON) {
            activity.loadStyle(mToolbarBg);
            mImgBack.setImageDrawable(ThemeUtil.getDrawableWithColor("common_back_new", "title_bar_left_icon_color"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBar.setBackgroundColor(statusBarColor);
            }
            toonStyle = STYLE_TOON;
        }
    }

    /**
     * Must run after initHeadView, since every value here divides by or uses mHeaderHeight and
     * headView. It installs the head-stretch touch listener on the root view.
     */
    private void initScaling() {
        mScreenHeight = ScreenUtil.heightPixels;
        mMaxScale = mScreenHeight / mHeaderHeight;
        mLastScale = headView.getBottom() / mHeaderHeight;
        mScalingRunnable = new ScalingRunnable(mRecyclerView, headView, mHeaderHeight);
        fragmentRootView.setOnTouchListener(mRefreshOnTouchListener);
        if (mRefreshOnTouchListener != null) {
            mRefreshOnTouchListener.setHandleScroll(true);
        }
    }

    /**
     * Pull-down handling. DOWN records the start Y. MOVE, while the head is at least its resting
     * height, stretches it by the downward distance and consumes the event. UP springs the head
     * back and refreshes if the stretch passed one third of the head height. Returning false on
     * the other paths lets the event keep dispatching.
     */
    private ContentScrollListener mRefreshOnTouchListener = new ContentScrollListener() {
        @Override
        public boolean onTouch(View v, MotionEvent paramMotionEvent) {
            super.onTouch(v,paramMotionEvent);
            boolean result = false;//false 事件可以向上分发
            int action = paramMotionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    log("MotionEvent.ACTION_DOWN");
                    pointY = paramMotionEvent.getRawY();
                    isRequestNet = false;
                    break;
                case MotionEvent.ACTION_UP:
                    log("MotionEvent.ACTION_UP");
                    // pointY is cleared first so the next gesture starts fresh, then the head
                    // springs back whether or not a refresh follows.
                    reset();
                    endScaling();
                    // Only an armed gesture reloads: clockwise icon turn, paging re-armed, then
                    // the presenter's pull-down request.
                    if (isRequestNet) {
                        showLoadAnimUp();
                        resetHasMoreFooterView();
                        mPresenter.pullDownList();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (headView.getBottom() >= mHeaderHeight) {
                        // With no start point recorded (pointY is -1 after reset), the first MOVE
                        // becomes the start.
                        if (pointY == -1) {
                            pointY = paramMotionEvent.getRawY();
                            isRequestNet = false;
                        }
                        // deltaY为下拉的距离
                        int deltaY = (int) (paramMotionEvent.getRawY() - pointY);
                        log("MotionEvent.ACTION_MOVE--下拉1111效果" + deltaY);
                        if (deltaY < 0) {
                            deltaY = 0;
                        }
                        ViewGroup.LayoutParams localObject = headView.getLayoutParams();
                        // 按照下拉距离增加头部高度
                        localObject.height = mHeaderHeight + deltaY;
                        headView.setLayoutParams(localObject);
                        // Arms the refresh once the stretch reaches mHeaderHeightOneThird (200px
                        // for a 600px head) and starts the counterclockwise icon turn on each such
                        // move.
                        if (headView.getBottom() - mHeaderHeight >= mHeaderHeightOneThird) {
                            log("下拉一定高度，设置放手后请求网络");
                            isRequestNet = true;
                            showLoadAnimDown();
                        }
                        // Consuming the move stops the list from scrolling while the head is being
                        // stretched.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    log("MotionEvent.ACTION_OUTSIDE");
                    break;
                case MotionEvent.ACTION_CANCEL:
                    log("MotionEvent.ACTION_CANCEL ");
                    break;
                default:
                    log(" Do not care ");
                    break;
            }

            return result;
        }

        @Override
        protected void onScrollUp() {

        }

        // Dragging downward on the root view shows the publish button again with animation.
        @Override
        protected void onScrollDown() {
            startPublishAnimation(true,false);
        }
    };

    /**
     * Attached to the refresh layout in initListView; dragging upward there hides the publish
     * button.
     */
    private ContentScrollListener mContentScrollListener= new ContentScrollListener() {
        @Override
        protected void onScrollUp() {
            publishStateOnScrollChange(false);
        }

        @Override
        protected void onScrollDown() {

        }
    };

    /**
     * -1 is the "no start point" marker checked in ACTION_MOVE.
     */
    private void reset() {
        pointY = -1;
    }

    /**
     * Springs the head back to rest over 200ms.
     */
    private void endScaling() {
        mScalingRunnable.startAnimation(200L);
    }

    /**
     * Shrinks the stretched head back toward its resting height. startAnimation records the start
     * time and the starting scale (current bottom over resting height); each run computes elapsed
     * time over duration, eases the scale down, sets the head height and reposts itself until the
     * scale reaches 1.
     */
    class ScalingRunnable implements Runnable {
        long mDuration;
        boolean mIsFinished = true;
        float mScale;
        float mScaleOne = 1.0F;
        long mStartTime;
        private View listview;
        private View headerView;
        private int headerHeight;

        ScalingRunnable(View listview, View headerView, int headerHeight) {
            this.listview = listview;
            this.headerView = headerView;
            this.headerHeight = headerHeight;
        }

        public void abortAnimation() {
            this.mIsFinished = true;
        }

        public boolean isFinished() {
            return this.mIsFinished;
        }

        @Override
        public void run() {
            // Stops at once when finished or when the head is not stretched past its resting
            // height.
            if ((this.mIsFinished) || (this.mScale <= this.mScaleOne)) {
                return;
            }
            // 当前时间-开始时间算出一个progress来
            float f1 = (float) SystemClock.uptimeMillis() - (float) this.mStartTime;
            // Progress can pass 1 on a late frame; the interpolator then gives more than 1, the
            // scale drops to 1 or below, and the loop ends.
            float f2 = f1 / (float) this.mDuration;
            // 慢慢减小
            float f3 = this.mScale - (this.mScale - this.mScaleOne) * this.sInterpolator.getInterpolation(f2);
            ViewGroup.LayoutParams localLayoutParams = headerView.getLayoutParams();
            if (f3 > this.mScaleOne) {
                localLayoutParams.height = ((int) (f3 * this.headerHeight));
                headerView.setLayoutParams(localLayoutParams);
                listview.post(this);
                return;
            }
            // Reached once the eased scale is at or below 1; no further frame is posted.
            this.mIsFinished = true;
        }

        public void startAnimation(long paramLong) {
            this.mStartTime = SystemClock.uptimeMillis();
            this.mDuration = paramLong;
            // Example: a head bottom of 850 over a resting 600 starts at scale 1.4167.
            this.mScale = (float) headerView.getBottom() / headerHeight;
            this.mIsFinished = false;
            headerView.post(this);
        }

        /**
         * Quintic ease-out, 1 + (x - 1)^5: quick at first and slowing near the end, with 0 at x =
         * 0 and 1 at x = 1.
         */
        private final Interpolator sInterpolator = new Interpolator() {
            @Override
            public float getInterpolation(float paramAnonymousFloat) {
                float t = paramAnonymousFloat - 1f;
                return t * t * t * t * t + 1;
            }
        };
    }

    @Override
    public TopicArticleListHeadViewManager.ISetInfo getISetInfo() {
        return headViewManager.getISetInfo();
    }

    @Override
    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Tells the root layout to intercept touches only while the head is fully shown, so the
     * stretch listener gets the gesture.
     */
    private TopicArticleLinearLayout.ITopicArticleLinearLayout layoutListener = new TopicArticleLinearLayout.ITopicArticleLinearLayout() {
        @Override
        public boolean isIntercept() {
            return isScollTop();
        }
    };

    /**
     * The head's bottom at or beyond its resting height means the list is at the very top or is
     * being stretched.
     */
    private boolean isScollTop() {
        boolean b;
        if (headView.getBottom() >= mHeaderHeight) {
            b = true;
        } else {
            b = false;
        }
        log("是否回到顶部" + b);

        return b;
    }

    /**
     * Counterclockwise turn of the toolbar icon while the stretch is past the threshold; clearing
     * first restarts it instead of stacking animations.
     */
    private void showLoadAnimDown() {
        mImgLoad.setVisibility(View.VISIBLE);
        mImgLoad.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.trends_topic_topicarticlelist_counterclockwise);
        mImgLoad.startAnimation(animation);
    }

    /**
     * Clockwise turn played once the finger lifts on an armed pull.
     */
    private void showLoadAnimUp() {
        mImgLoad.setVisibility(View.VISIBLE);
        mImgLoad.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.trends_topic_topicarticlelist_clockwise);
        mImgLoad.startAnimation(animation);
    }

    /**
     * Repeating 0 to 360 degree turn every 1000ms until dismissLoadingImageView clears it; the
     * params are built once and reused.
     */
    @Override
    public void showLoadingImageView() {
        mImgLoad.setVisibility(View.VISIBLE);
        isRequesting = true;
        //播放旋转图片
        if (mConnectionImgParams == null) {
            mConnectionImgParams = new RotationParams(mImgLoad);
            mConnectionImgParams.setEndDegrees(360);
            mConnectionImgParams.setStartDegrees(0);
            mConnectionImgParams.setDuration(1000);
            mConnectionImgParams.setRepeatCount(Animation.INFINITE);
        }
        AnimationForViewUtil.rotationAsy(mConnectionImgParams);
    }

    /**
     * Hides the icon and clears its animation, which also stops the repeating rotation.
     */
    @Override
    public void dismissLoadingImageView() {
        isRequesting = false;
        mImgLoad.setVisibility(View.INVISIBLE);
        mImgLoad.clearAnimation();
    }

    private void hideLoadAnim() {
        mImgLoad.setVisibility(View.INVISIBLE);
        mImgLoad.clearAnimation();
    }

    private void log(String msg) {
        ToonLog.log_d(tag, msg);
    }

    /**
     * Raw screen Y where the current pull began; -1 means none is recorded yet.
     */
    private float pointY = -1;
    float mLastMotionY = -1;
    float mLastScale = -1;
    float mMaxScale = -1;
    private ScalingRunnable mScalingRunnable;
    /**
     * Set once a pull passes the threshold and read on ACTION_UP to decide whether to reload.
     */
    private boolean isRequestNet=false;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        removeOverdraw();
    }

    /**
     * Clears the background of the fragment root and of the base container, so these layers are
     * not painted under the list's own backgrounds.
     */
    private void removeOverdraw() {
        View view = getView();
        if (view != null) {
            view.setBackground(null);
            view = view.findViewById(com.syvero.content.R.id.main_layout_container);
            if (view != null) {
                view.setBackground(null);
            }
        }
    }

    /**
     * The ids are stored here and passed to the presenter when initFragment runs in
     * onCreateContentView; subscribe clicks reuse them.
     */
    public TopicArticleListFragment(String feedId, String topicId){
        super();
        this.feedId =feedId;
        this.topicId=topicId;
    }
}
