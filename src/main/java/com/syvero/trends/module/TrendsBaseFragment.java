/*
 * Hosts a pull-to-refresh feed list as one tab of a parent fragment that supplies the feed source,
 * leaving subclasses to choose the presenter, tab label, detail broadcast action and unread-count
 * handling. The fragment builds a private view holder that acts as the presenter's responder, sets
 * the presenter's adapter on the list and starts the first card load. Event handlers and a local
 * broadcast receiver are registered in onViewCreated and released in onDestroyView, and all of
 * them forward to the presenter or the holder. Scrolling fades a publish button in and out and
 * triggers preloading near the list end, while refresh and load gestures are routed back to the
 * presenter.
 */
package com.syvero.trends.module;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.EventDispatcher;
import com.syvero.content.adapter.ContentAdapter;
import com.syvero.content.app.AppFragment;
import com.syvero.content.event.ListFooterUpdateEvent;
import com.syvero.content.feed.FeedChangedEvent;
import com.syvero.content.feed.FeedProvider;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.listener.ContentScrollListener;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.LocalBroadcastUtils;
import com.syvero.content.view.ContentListDivider;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.trends.R;
import com.syvero.trends.module.event.BlockFeedEvent;
import com.syvero.trends.module.event.BlockRecommendEvent;
import com.syvero.trends.module.event.DelReleventRssEvent;
import com.syvero.trends.module.event.TabClickEvent;
import com.syvero.trends.module.home.TrendsHomePresenter;
import com.syvero.trends.module.home.TrendsHomeResponder;
import com.syvero.trends.util.TrendsLog;

public abstract class TrendsBaseFragment extends AppFragment implements TrendsTabProvider {

    private static final String TAG = "TrendsBaseFragment";
    /**
     * Used only as a scroll threshold in changePublishBt, where it is multiplied by 4 to give a dy
     * limit of 8.
     */
    private static final int RECYCLERVIEW_CACHE_DEFAULT_SIZE = 2;
    private static final int FIRST_ITEM_POSITION = 0;
    /**
     * Stays null until onViewCreated, so handlers that can fire earlier check it before use.
     */
    @Nullable
    private FragmentViewHolder mViewHolder;
    @Nullable
    private TrendsHomePresenter mPresenter;
    private FeedSupplier mFeedSupplier;
    private TextView mTrendsTabText;
    private View mTrendsTabLine;
    /**
     * Read from the arguments in onCreate and passed to the first loadCards call only, so later
     * reloads ignore it.
     */
    private boolean mIsFirstLoad;
    private LocalBroadcastUtils mDetailBroadcast;

    /**
     * Reloads cards with false. It dereferences mPresenter directly, which relies on the handler
     * being registered only after onViewCreated has set the presenter.
     */
    private final EventDispatcher.EventHandler<FeedChangedEvent> mFeedHandler = new EventDispatcher.EventHandler<FeedChangedEvent>() {
        @Override
        public void onEvent(FeedChangedEvent feedChangedEvent) {
            mPresenter.loadCards(false);
        }
    };

    /**
     * Like the other removal handlers below, this one passes the event's identifier to the
     * presenter, which drops the matching binders from the list.
     */
    private final EventDispatcher.EventHandler<BlockFeedEvent> mBlockFeedEventHandler = new EventDispatcher.EventHandler<BlockFeedEvent>() {
        @Override
        public void onEvent(BlockFeedEvent blockFeedEvent) {
            mPresenter.removeBindersByFeedId(blockFeedEvent.feedId);
        }
    };

    private final EventDispatcher.EventHandler<DelReleventRssEvent> mDelReleventRssEventHandler = new EventDispatcher.EventHandler<DelReleventRssEvent>() {
        @Override
        public void onEvent(DelReleventRssEvent delReleventRssEvent) {
            mPresenter.removeBindersByRssId(delReleventRssEvent.rssId);
        }
    };

    private final EventDispatcher.EventHandler<BlockRecommendEvent> mBlockRecommendEventHandler = new EventDispatcher.EventHandler<BlockRecommendEvent>() {
        @Override
        public void onEvent(BlockRecommendEvent blockRecommendEvent) {
            mPresenter.removeBindersByShowType(blockRecommendEvent.showType);
        }
    };

    /**
     * Requires a parent fragment that implements FeedProvider; any other parent fails the cast
     * here. A missing argument bundle leaves mIsFirstLoad at false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedSupplier = ((FeedProvider) getParentFragment()).getSupplier();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsFirstLoad = arguments.getBoolean("isPriorityContent", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_home, container, false);
    }

    /**
     * Order matters: the holder must exist before the presenter is built around it, and the
     * adapter is set before loadCards so loaded cards have a list to land in. Handlers are
     * registered last, so events cannot reach a null presenter. A null presenter from the subclass
     * falls back to a default one built with module id 1.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mViewHolder = new FragmentViewHolder(view);
        mPresenter = getHomePresenter(mViewHolder, mFeedSupplier);
        if (mPresenter == null) {
            mPresenter = new TrendsHomePresenter(mViewHolder, mFeedSupplier, 1);
        }
        mViewHolder.mRecyclerView.setAdapter(mPresenter.getAdapter());
        mPresenter.loadCards(mIsFirstLoad);
        com.syvero.content.event.EventDispatcher.register(FeedChangedEvent.class, mFeedHandler);
        com.syvero.content.event.EventDispatcher.register(BlockFeedEvent.class, mBlockFeedEventHandler);
        com.syvero.content.event.EventDispatcher.register(DelReleventRssEvent.class, mDelReleventRssEventHandler);
        com.syvero.content.event.EventDispatcher.register(BlockRecommendEvent.class, mBlockRecommendEventHandler);
        com.syvero.content.event.EventDispatcher.register(TabClickEvent.class, mTabClickEventHandler);

        mDetailBroadcast = new LocalBroadcastUtils();
        mDetailBroadcast.registerReceiver(getContext(), getRichDetailAction(), mDetailBroadcastReciver);
        com.syvero.content.event.EventDispatcher.register(ListFooterUpdateEvent.class, mFooterEventHandler);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs during attach, before onCreateView. The tab views exist only once
        // createTabView has run; until then the tab is left as it is.
        if (mTrendsTabText != null && mTrendsTabLine != null) {
            this.currentTabSelected();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * The only place the tab text and underline fields are assigned; onTabChanged and
     * currentTabSelected assume it has run before they are called.
     */
    @Override
    public View createTabView(ViewGroup container, int index) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.trends_tab_item, container, false);
        mTrendsTabText = (TextView) view.findViewById(R.id.trends_tab_text);
        mTrendsTabLine = view.findViewById(R.id.trends_tab_lines);
        mTrendsTabText.setText(getTabName(view));
        return view;
    }

    /**
     * Subclasses may override this and the three hooks below to swap the layouts inflated into the
     * two view stubs or adjust them after inflation.
     */
    @LayoutRes
    protected int getEmptyLayoutId() {
        return R.layout.trends_showtype_empty;
    }

    protected void customEmptyView(View emptyRoot) {

    }

    @LayoutRes
    protected int getPlaceHolderLayoutId() {
        return R.layout.content_list_placeholder_list;
    }

    protected void customPlaceHolderView(View placeHolderRoot) {

    }

    /**
     * Resets this tab to the unselected look, with colour c9 and the underline hidden. isAdded
     * guards getResources, which throws on a detached fragment.
     */
    @Override
    public void onTabChanged(View tab, int index) {
        if (this.isAdded()) {
            mTrendsTabText.setTextColor(getResources().getColor(R.color.c9));
            mTrendsTabLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int index, boolean hidden) {
        if (!hidden && this.isAdded()) {
            this.currentTabSelected();
        }
    }

    /**
     * Does nothing until onCreate has set the supplier; otherwise the subclass receives the
     * current visitant and the module id taken from the tab label.
     */
    @Override
    public void onNotifyUnReaderNumber(View tab, int index) {
        if (mFeedSupplier != null) {
            int moduleId = getCurrtentModuleId();
            notifyMessage(mFeedSupplier.currentVisitant(), moduleId);
        }
    }

    /**
     * Compares the tab label with two string resources: the trends label gives 1, the workmate
     * label gives 2, and any other label or a missing tab view also gives 1.
     */
    private int getCurrtentModuleId() {
        int moduleId = 1;
        if (mTrendsTabText != null) {
            if (TextUtils.equals(mTrendsTabText.getText(), getString(R.string.trends_tab_trends))) {
                moduleId = 1;
            } else if (TextUtils.equals(mTrendsTabText.getText(), getString(R.string.trends_tab_workmate))) {
                moduleId = 2;
            }
        }
        return moduleId;
    }

    /**
     * Gives the selected look, with colour c12 and the underline visible. Both tab views must be
     * non-null, which callers check through onAttach or isAdded.
     */
    private void currentTabSelected() {
        mTrendsTabText.setTextColor(getResources().getColor(R.color.c12));
        mTrendsTabLine.setVisibility(View.VISIBLE);
    }

    /**
     * Releases each of the six event handlers and the broadcast receiver registered in
     * onViewCreated, then lets the presenter tear down. It assumes onViewCreated ran, since
     * mDetailBroadcast and mPresenter are used without checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.syvero.content.event.EventDispatcher.unregister(mFeedHandler);
        com.syvero.content.event.EventDispatcher.unregister(mBlockFeedEventHandler);
        com.syvero.content.event.EventDispatcher.unregister(mDelReleventRssEventHandler);
        com.syvero.content.event.EventDispatcher.unregister(mBlockRecommendEventHandler);
        com.syvero.content.event.EventDispatcher.unregister(mTabClickEventHandler);
        com.syvero.content.event.EventDispatcher.unregister(mFooterEventHandler);

        mDetailBroadcast.unregisterReceiver();
        mPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    /**
     * Runs after onDestroyView has unregistered every handler, so the dispatcher's registration
     * check comes at the end of the lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        com.syvero.content.event.EventDispatcher.checkRegistration();
    }

    /**
     * Called from onNotifyUnReaderNumber with module id 1 or 2 as worked out by
     * getCurrtentModuleId.
     */
    protected abstract void notifyMessage(String visitant, int moduleId);

    /**
     * May return null, in which case onViewCreated builds a default TrendsHomePresenter.
     */
    protected abstract TrendsHomePresenter getHomePresenter(TrendsHomeResponder viewHolder, FeedSupplier feedSupplier);

    protected abstract String getTabName(View tabView);

    /**
     * Owns every view of the list screen and serves as the presenter's responder, so presenter
     * callbacks for loading, empty state, pull completion and has-more state all end up here.
     */
    private class FragmentViewHolder implements TrendsHomeResponder {
        private RefreshLoadLayout mRefreshLoadLayout;
        private ImageView mPublishBt;
        private RecyclerView mRecyclerView;
        private View mPlaceholderview;
        private ObjectAnimator mPublishBtAnimation;
        /**
         * These two alphas give the start and end values of the publish button fade in
         * publishShowState.
         */
        private final float mPublishShowAlpha = 1f;
        private final float mPublishHideAlpha = 0f;
        /**
         * Local copy of whether more pages exist; the refresh and load listeners push it into the
         * layout when its footer reaches the relevant state.
         */
        private boolean mHasMore = true;
        private View mEmptyView;
        private final OnClickListenerThrottle mOnClickListenerThrottle;
        private final ContentScrollListener mContentScrollListener;

        /**
         * The throttled click listener and the scroll listener are created first because
         * initRecyclerView attaches the scroll listener to the refresh layout.
         */
        private FragmentViewHolder(View contentView) {
            mOnClickListenerThrottle = new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    int id = v.getId();
                    if (id == R.id.trends_bt_publish) {
                        mPresenter.toEditor(getActivity());
                    }
                }
            };
            mContentScrollListener = new ContentScrollListener() {
                @Override
                protected void onScrollUp() {
                    FragmentViewHolder.this.publishShowState(false, false);
                }

                @Override
                protected void onScrollDown() {
                    FragmentViewHolder.this.publishShowState(true, false);
                }
            };

            initRecyclerView(contentView);

            mPublishBt = (ImageView) contentView.findViewById(R.id.trends_bt_publish);
            mPublishBt.setOnClickListener(mOnClickListenerThrottle);

            // Both stubs are inflated at once, and the stub itself is kept rather than the
            // inflated root. After inflation, ViewStub.setVisibility forwards to the inflated
            // view, so showEmptyView and showPlaceHolderView still toggle the right content.
            ViewStub emptyViewStub = (ViewStub) contentView.findViewById(R.id.trends_viewstub_empty);
            emptyViewStub.setLayoutResource(getEmptyLayoutId());
            final View emptyRoot = emptyViewStub.inflate();
            customEmptyView(emptyRoot);
            mEmptyView = emptyViewStub;
            ViewStub placeHolderViewStub = (ViewStub) contentView.findViewById(R.id.trends_viewstub_placeholder);
            placeHolderViewStub.setLayoutResource(getPlaceHolderLayoutId());
            final View placeHolderRoot = placeHolderViewStub.inflate();
            customPlaceHolderView(placeHolderRoot);
            mPlaceholderview = placeHolderViewStub;
        }

        /**
         * Returns early without a context, leaving the layout, list and animator null; the
         * responder methods below null-check these fields for that reason.
         */
        private void initRecyclerView(View contentView) {
            Context context = null;
            if (contentView != null) {
                context = contentView.getContext();
            }
            if (context == null) {
                return;
            }
            mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.trends_main_refresh_layout);
            mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setVerticalScrollBarEnabled(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Adds a divider of dimen_10 height in colour c5 between items; onPullFinished
            // invalidates decorations so dividers are redrawn after data changes.
            mRecyclerView.addItemDecoration(new ContentListDivider((int) context.getResources().getDimension(com.syvero.common.R.dimen.dimen_10), ContextCompat.getColor(context, com.syvero.common.R.color.c5), true));
            mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int state, int lastState) {
                    switch (state) {
                        // For refresh state 256 the layout is told there is no more data when
                        // mHasMore is false.
                        case 256:
                            if (!mHasMore)
                                mRefreshLoadLayout.setHasMore(false);
                            break;
                        // For refresh state 2048 the has-more flag and footer are reset to true
                        // before new data is requested, so a finished list can page again after
                        // refreshing.
                        case 2048:
                            if (mPresenter == null) {
                                return;
                            }
                            // 重置footerview
                            resetHasMoreFooterView();
                            mPresenter.pullDownToGetNew();
                            break;
                        default:
                            break;
                    }
                }
            });

            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int state, int lastState) {
                    switch (state) {
                        // The load listener mirrors the refresh listener: state 65536 syncs the
                        // no-more flag and state 524288 asks the presenter for the next page.
                        case 65536:
                            if (!mHasMore)
                                mRefreshLoadLayout.setHasMore(false);
                            break;
                        case 524288:
                            if (mPresenter == null) {
                                return;
                            }
                            mPresenter.pullUpToLoadMore();
                            break;
                        default:
                            break;
                    }
                }
            });
            // Touches on the refresh layout drive the scroll listener, which hides the publish
            // button on scroll up and shows it on scroll down unless showEmptyView has turned
            // handling off.
            mRefreshLoadLayout.setOnTouchListener(mContentScrollListener);

            // Each scroll event both updates the publish button and checks whether to preload, and
            // preloading only runs with a LinearLayoutManager.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    changePublishBt(dy);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        checkPreLoad(linearLayoutManager, dy);
                    }
                }
            });
            mPublishBtAnimation = createPublishBtAnimation();
        }

        /**
         * One animator on the alpha property is reused for every fade; publishShowState sets its
         * target, values and duration before each start.
         */
        protected ObjectAnimator createPublishBtAnimation() {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.setPropertyName("alpha");

            return objectAnimator;
        }

        /**
         * With a threshold of 8: dy 12 hides the button, dy -9 shows it, and dy 5 leaves it
         * unchanged.
         */
        private void changePublishBt(int dy) {
            if (dy > RECYCLERVIEW_CACHE_DEFAULT_SIZE * 4) {
                publishShowState(false, false);
            } else if (dy < -RECYCLERVIEW_CACHE_DEFAULT_SIZE * 4) {
                publishShowState(true, false);
            }
        }

        /**
         * Only scrolls of more than 10 pixels toward the end count. With 20 items, itemCount
         * becomes 19; if position 16 is the last fully visible one, 19 > 16 and 19 - 16 = 3 < 5,
         * so preload is requested while mHasMore is true.
         */
        private void checkPreLoad(LinearLayoutManager linearLayoutManager, int dy) {
            boolean pullUpState = dy > 10;
            if (pullUpState) {
                int itemCount = linearLayoutManager.getItemCount() - 1;
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                boolean isMoreThanOnePage = itemCount > lastVisibleItemPosition;
                if (isMoreThanOnePage) {
                    boolean needPreload = itemCount - lastVisibleItemPosition < 5;
                    if (needPreload) {
                        if (!mHasMore || mRefreshLoadLayout == null)
                            return;
                        if (mPresenter != null) {
                            mPresenter.onPreload();
                        }
                    }
                }
            }
        }

        /**
         * Depends on initRecyclerView having set the list; it is not null-checked.
         */
        @Override
        public Context getContext() {
            return mRecyclerView.getContext();
        }

        /**
         * Shows the publish button at once while cards load.
         */
        @Override
        public void onCardLoading() {
            FragmentViewHolder.this.publishShowState(true, true);
        }

        @Override
        public void onCardLoadError() {
            //ignore
        }

        @Override
        public void onCardLoadStateChanged(int loadingState, int cardCount) {
            //ignore
        }

        /**
         * Empty state hides the placeholder, hides the list layout and disables both pull
         * directions. It also forces the button visible and stops scroll handling so touches
         * cannot hide it again; false reverses all of these except the placeholder.
         */
        @Override
        public void showEmptyView(boolean showEmpty) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
            }
            if (mPlaceholderview != null) {
                mPlaceholderview.setVisibility(View.GONE);
            }
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
                mRefreshLoadLayout.setIsEnablePtr(!showEmpty);
                mRefreshLoadLayout.setIsEnablePtlOrPtll(!showEmpty);
            }
            if (showEmpty) {
                FragmentViewHolder.this.publishShowState(true, true);
            }
            if (mContentScrollListener != null) {
                mContentScrollListener.setHandleScroll(!showEmpty);
            }
        }

        /**
         * Shows only the placeholder and hides both the empty view and the list layout;
         * showEmptyView is what brings the list back.
         */
        @Override
        public void showPlaceHolderView() {
            if (mPlaceholderview != null) {
                mPlaceholderview.setVisibility(View.VISIBLE);
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Undoes the pull disabling done by showEmptyView(true) once a pull completes.
         */
        private void resetPullEnable() {
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setIsEnablePtr(true);
                mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
            }
        }

        /**
         * Called by the presenter after a pull, with isPullDown selecting the header or the footer
         * mask.
         */
        @Override
        public void onPullFinished(boolean isPullDown) {
            resetPullEnable();
            if (mRefreshLoadLayout != null) {
                // header / footer state masks
                int targetState = isPullDown ? 65280
                        : 16711680;
                // A masked state of 2048 closes the refresh header and 524288 closes the load
                // footer; any other value only pushes a false has-more flag into the layout.
                int maskedState = mRefreshLoadLayout.getFlagMasked(targetState);
                switch (maskedState) {
                    case 2048:
                        mRefreshLoadLayout.finishRefresh();
                        break;
                    case 524288:
                        mRefreshLoadLayout.finishLoad(true);
                        break;
                    default:
                        if (!mHasMore)
                            mRefreshLoadLayout.setHasMore(false);
                        break;
                }
            }
            if (mRecyclerView != null) {
                mRecyclerView.invalidateItemDecorations();
            }
        }

        /**
         * Hard values 1 and 0 set the flag directly; -1 and any other value fall back to whether
         * data came back, so dataSize 0 gives false and 3 gives true. Only the local flag changes
         * here; the layout learns of it via the listeners or onPullFinished.
         */
        @Override
        public void setHasMoreState(int hasMoreState, int dataSize) {
            boolean hasMore;
            switch (hasMoreState) {
                case 1:
                    hasMore = true;
                    break;
                case 0:
                    hasMore = false;
                    break;
                case -1:
                    hasMore = dataSize > 0;
                    break;
                default:
                    hasMore = dataSize > 0;
                    break;
            }
            if (hasMore != mHasMore) {
                mHasMore = hasMore;
            }
        }

        /**
         * Sets both the local flag and the layout's footer back to having more, ahead of a
         * pull-down refresh.
         */
        private void resetHasMoreFooterView() {
            mHasMore = true;
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setHasMore(true);
            }
        }

        /**
         * 设置发布按钮的显示状态
         *
         * @param show        true:显示，false：隐藏
         * @param isImmediate true:立即显示，跳过动画
         */
        public void publishShowState(boolean show, boolean isImmediate) {
            // The button's clickable flag doubles as its current shown state, so a request
            // matching that state returns at once. setOnClickListener in the constructor makes it
            // clickable, so it starts out counted as shown.
            if (mPublishBt == null || mPublishBtAnimation == null || show == mPublishBt.isClickable()) {
                return;
            }
            float startValue;
            float endValue;

            if (show) {
                startValue = mPublishHideAlpha;
            } else {
                startValue = mPublishShowAlpha;
            }
            if (show) {
                endValue = mPublishShowAlpha;
            } else {
                endValue = mPublishHideAlpha;
            }
            // Fades take 270 ms, while immediate requests still run the animator for 1 ms so the
            // alpha lands on its end value.
            int duration = 270;
            if (isImmediate) {
                duration = 1;
            }
            // Clickability is changed before the fade starts, so a hidden button stops taking
            // clicks straight away.
            mPublishBt.setClickable(show);

            mPublishBtAnimation.setTarget(mPublishBt);
            mPublishBtAnimation.setFloatValues(startValue, endValue);
            mPublishBtAnimation.setDuration(duration);
            mPublishBtAnimation.start();
        }

        @Override
        public void scrollToFirst() {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(FIRST_ITEM_POSITION);
            }
        }

        /**
         * Returns null when the list is missing or uses a layout manager other than
         * LinearLayoutManager.
         */
        @Nullable
        @Override
        public LinearLayoutManager getLinearLayoutManager() {
            RecyclerView.LayoutManager layoutManager = null;
            if (mRecyclerView != null) {
                layoutManager = mRecyclerView.getLayoutManager();
            }
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) layoutManager;
            } else {
                layoutManager = null;
            }
            return (LinearLayoutManager) layoutManager;
        }

        @Override
        public void onDestroy() {
            TrendsLog.d(TAG, "FragmentViewHolder.onDestroy");
        }

        /**
         * Re-binds the visible items plus two items of margin on each side with a partial-update
         * payload, and does nothing without a linear layout manager, an adapter, or data.
         */
        @Override
        public void refreshVisibleRange() {
            RecyclerView.LayoutManager layoutManager = null;
            if (mRecyclerView != null) {
                layoutManager = mRecyclerView.getLayoutManager();
            }
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) layoutManager;
            } else {
                layoutManager = null;
            }

            ContentAdapter contentAdapter = null;
            if (mPresenter != null) {
                contentAdapter = mPresenter.getAdapter();
            }
            if (layoutManager == null || contentAdapter == null) {
                return;
            }
            int dataSize = contentAdapter.getItemCount();
            if (dataSize == 0) {//没有数据时直接返回
                return;
            }
            // Example: first visible position 1 minus 2 gives -1, which is clamped to 0.
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() - 2;
            firstVisibleItemPosition = firstVisibleItemPosition < 0 ? 0 : firstVisibleItemPosition;

            // Example: last visible position 6 plus 2 gives 8; with 8 items this is clamped to
            // index 7, giving a range of 8 items from 0.
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 2;
            lastVisibleItemPosition = lastVisibleItemPosition >= dataSize ? dataSize - 1 : lastVisibleItemPosition;

            int rangeSize = lastVisibleItemPosition - firstVisibleItemPosition + 1;
            if (mPresenter != null) {
                // When the presenter reports that the first position holds a header, the start
                // moves one position down; rangeSize is computed before that shift.
                boolean firstVisibleItemIsHead = mPresenter.getContentBinderByPosition(firstVisibleItemPosition);
                if (firstVisibleItemIsHead) {//第一行是一个单独的header，则没有这个postion+1
                    firstVisibleItemPosition = firstVisibleItemPosition + 1;
                }
            }
            // Payload 21 is passed with the range so the adapter can perform a partial bind
            // instead of a full rebind.
            contentAdapter.notifyItemRangeChanged(firstVisibleItemPosition, rangeSize, Integer.valueOf(21));
        }
    }

    /**
     * Subclasses supply the broadcast action registered in onViewCreated; matching intents go to
     * mDetailBroadcastReciver.
     */
    protected abstract String getRichDetailAction();

    /**
     * Passes each received detail broadcast to the presenter and ignores it if no presenter exists
     * yet.
     */
    private final LocalBroadcastUtils.LocalBroadcastReciveInterface mDetailBroadcastReciver = new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPresenter != null) {
                mPresenter.getRichDetailResult(context, intent);
            }
        }
    };

    /**
     * Reacts only to click type 2 by scrolling to the first item and showing the publish button at
     * once; other types, or a missing holder, are ignored.
     */
    private final EventDispatcher.EventHandler<TabClickEvent> mTabClickEventHandler = new EventDispatcher.EventHandler<TabClickEvent>() {
        @Override
        public void onEvent(TabClickEvent event) {
            if (mViewHolder == null) {
                return;
            } else if (event.clickType == 2) {
                mViewHolder.scrollToFirst();
                mViewHolder.publishShowState(true, true);
            }
        }
    };

    /**
     * Passes footer update events to the presenter when one exists.
     */
    private final EventDispatcher.EventHandler<ListFooterUpdateEvent> mFooterEventHandler = new EventDispatcher.EventHandler<ListFooterUpdateEvent>() {
        @Override
        public void onEvent(ListFooterUpdateEvent event) {
            if (mPresenter != null) {
                mPresenter.updateFooter(event);
            }
        }
    };
}
