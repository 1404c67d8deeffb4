/*
 * Base fragment for a content detail screen. Subclasses supply the adapter and the user's own feed
 * id. It hosts a list that loads more on pull-up, and it passes user actions (like, share, comment
 * input, comment taps, tab taps, load more) to the presenter. The presenter calls back to bind
 * data, notify rows, scroll and show error states. onCreateContentView must run first: it wires
 * the list, the sticky comment/like tab and the event handlers that later calls rely on, and
 * onDestroy unregisters those handlers. A scroll listener keeps the sticky tab in step with the
 * tab row inside the list, sharing mStichyHeaderPosition with the sticky tab's callbacks. Replying
 * to a comment records the tapped row's screen rect and a per-instance tag, which the event
 * handlers use to scroll the list relative to the comment editor.
 */
package com.syvero.content.detail.impl;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.DetailInputPlaceHolderPlug;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.detail.IDetailActivityBack;
import com.syvero.content.detail.bean.ContentDetailCommentBean;
import com.syvero.content.detail.view.ContentDetailLikeCommentTabView;
import com.syvero.content.event.EventDispatcher;
import com.syvero.content.event.ScrollByEvent;
import com.syvero.content.modular.input.CommentEditInputOpen;
import com.syvero.content.modular.input.EditPositionEvent;
import com.syvero.content.mutual.EventTrendsDelete;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.ViewUtils;
import com.syvero.content.view.FoucsLinearLayoutManager;
import com.syvero.db.dao.entity.Feed;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 信息详情Fragment基类
 */

public abstract class AContentDetailView extends BaseFragment implements IContentDetailView, PullToRefreshBase.OnRefreshListener {

    /**
     * Wrapper around the list. initView enables only pull-up loading on it, and bindDetailToView
     * marks each load as complete.
     */
    private PullToRefreshRecyclerView contentDetailRecyclerView;

    /**
     * 列表
     */
    private RecyclerView mDetailRecyclerView;
    /**
     * 点击的评论位置
     */
    private int mCommentIndex;
    /**
     * 评论Bean
     */
    private ContentDetailCommentBean mCommentBean;
    /**
     * 评论输入view
     */
    protected View mCommentHolder;
    /**
     * 占位布局
     */
    protected View mPlaceholder;

    /**
     * Shared by the scroll listener, scrollToTargetView, scrollToTabView and
     * notifyItemRangeRemoved to look up visible positions. It stays null until initView runs.
     */
    private FoucsLinearLayoutManager mLayoutManager;
    /**
     * 无效Position标注
     */
    private final int mNumNagative = -1;
    /**
     * 评论 点赞TAb position [消息有发生变化需要重新更新]
     */
    private int mStichyHeaderPosition = -1;
    /**
     * 粘顶标题
     */
    private ContentDetailLikeCommentTabView mStickyHeaderView;
    /**
     * 分享view
     */
    protected View mShareView;
    /**
     * Activity回调
     */
    protected IDetailActivityBack mActivityBack;
    /**
     * 评论Tab文字
     */
    private final String TV_COMMENT = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_comment);
    /**
     * 赞
     */
    private final String TV_LIKE = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_like);

    /**
     * Comment bar helper. initCommentInput creates it once and it is reused until
     * resetCommentInput clears it; while it is null, like-state updates do nothing.
     */
    private DetailInputPlaceHolderPlug mInputPlaceHolderPlug;

    /**
     * The current user's feed id. showCommentInputView compares it with a comment's feed id to
     * choose between deleting and replying.
     */
    protected abstract String getMyFeedId();

    private boolean canClearCache = true;

    /**
     * 点击评论  评论为true  非评论为false
     */
    private boolean clickCommentsItem = false;

    /**
     * Random tag created per fragment instance and handed to the comment editor through
     * getScrollTag. The ScrollByEvent handler scrolls only for events carrying this exact tag, so
     * another detail fragment's editor cannot move this list.
     */
    private String mCommentInputActScrollTag = UUID.randomUUID().toString();

    /**
     * Builds the operation dialog for deleting one's own comment; showCommentClickDelDialog
     * recreates it if it has become null.
     */
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();
    /**
     * Size and margins of the error image, in dp; showErrorStatusView converts them with
     * ScreenUtil.dp2px.
     */
    private int errorStatusImgWidth = 64;
    private int errorStatusImgHeight = 64;
    private int errorStatusImgMarginTop = 120;
    private int errorStatusImgMarginBotton = 44;


    /**
     * Sets the window to pan rather than resize when the keyboard opens, then inflates the base
     * layout. initView must run before setListener and addRecyclerViewScrollListener, because both
     * read the adapter, list and sticky header that initView assigns.
     */
    @Override
    protected View onCreateContentView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = View.inflate(getContext(), R.layout.content_detail_base_view, null);
        initView(view);
        setListener();
        addRecyclerViewScrollListener();
        return view;
    }

    @Override
    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 显示Place View
     */
    @Override
    public void showPlaceHolder(boolean show) {
        int visable = show ? View.VISIBLE : View.GONE;
        if (mPlaceholder != null) {
            // Hiding removes the placeholder from the root view rather than setting it to GONE.
            // Showing only changes its visibility and never adds it back.
            if (!show) {
                if (mContentView != null) {
                    ViewGroup viewGroup = (ViewGroup) mContentView;
                    viewGroup.removeView(mPlaceholder);
                }
            } else {
                mPlaceholder.setVisibility(visable);
            }
        }
    }

    /**
     * 打开 评论编辑Activity
     * @param requestCode requestCode
     * @param feed        data
     * @param txt         代发评论内容
     * @param imgPath
     */
    @Override
    public void openCommentEditActivity(int requestCode,
                                        Feed feed,
                                        String hint,
                                        String txt,
                                        String imgPath,
                                        String scrollTag) {
        // Uses the app's current foreground activity as the launch context. scrollTag is passed
        // through, and the handlers below match it against mCommentInputActScrollTag.
        CommentEditInputOpen.open(AppContextUtils.getCurrentActivity(),
                requestCode,
                feed,
                hint,
                txt,
                imgPath,
                scrollTag);
    }

    /**
     * Tells the presenter the screen is no longer visible each time the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().invisiblePresenter();
        }
    }

    /**
     * Unregisters the three handlers that initView registered, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        EventDispatcher.unregister(mScrollHandler);
        EventDispatcher.unregister(mEditPositionHandler);
        EventDispatcher.unregister(mEventContentDeleteHandler);
        super.onDestroy();
    }

    /**
     * 公用view 初始化操作
     *
     * @param view
     */
    protected void initView(View view) {
        // A null view skips all setup and leaves the list, layout manager and header fields null,
        // so most later methods guard against null.
        if (view != null) {
            // 粘顶tab
            initStickHeaderView(view);
            // 占位布局
            mPlaceholder = view.findViewById(R.id.content_detail_placeholder_layout);
            // 评论view
            mCommentHolder = view.findViewById(R.id.placeholder);
            mShareView = view.findViewById(R.id.shareBtn);
            // The RecyclerView itself sits inside the pull-to-refresh wrapper; its adapter comes
            // from the subclass through getAdapter.
            contentDetailRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.content_detail_recycler_view);
            mDetailRecyclerView = contentDetailRecyclerView.getRefreshableView();
            mDetailRecyclerView.setAdapter(getAdapter());
            mLayoutManager = new FoucsLinearLayoutManager(getActivity());
            mDetailRecyclerView.setLayoutManager(mLayoutManager);
            // Pull-down refresh is off and pull-up loading is on, so onPullUpToRefresh is the only
            // refresh callback that reaches the presenter.
            contentDetailRecyclerView.setPullRefreshEnabled(false);
            contentDetailRecyclerView.setPullLoadEnabled(true);
            contentDetailRecyclerView.setOnRefreshListener(this);
            // The handlers are field initializers, so they already exist here; they are removed
            // again in onDestroy.
            EventDispatcher.register(ScrollByEvent.class, mScrollHandler);
            EventDispatcher.register(EditPositionEvent.class, mEditPositionHandler);
            EventDispatcher.register(EventTrendsDelete.class, mEventContentDeleteHandler);
        }
    }

    /**
     * 初始化 粘顶的view
     *
     * @param view
     */
    private void initStickHeaderView(View view) {
        if (view != null) {
            mStickyHeaderView = (ContentDetailLikeCommentTabView) view.findViewById(R.id.content_detail_tab_view);
            if (mStickyHeaderView != null) {
                // Starts hidden; the scroll listener shows it once the tab row in the list has
                // reached the top.
                mStickyHeaderView.setVisibility(View.GONE);
                // tab点击管理
                mStickyHeaderView.setTabViewCheckedChanged(
                        new ContentDetailLikeCommentTabView.ITabViewCheckedChanged() {
                            @Override
                            public void checkCommentTab() {
                                if (getPresenter() != null) {
                                    // A tap on the sticky copy refers to the list position last
                                    // recorded by the scroll listener. That position stays -1
                                    // until a tab row has been the first visible item.
                                    getPresenter().notifyTabItemBinder(mStichyHeaderPosition,
                                            ContentDetailTabStatus.COMMENT);
                                }
                            }

                            @Override
                            public void checkLikeTab() {
                                if (getPresenter() != null) {
                                    getPresenter().notifyTabItemBinder(mStichyHeaderPosition,
                                            ContentDetailTabStatus.LIKE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 列表滚动监听
     * 滚动至评论 点赞tab的位置时显示粘顶tab
     */
    private void addRecyclerViewScrollListener() {
        // If the list or the sticky header is missing, no listener is added and the sticky tab
        // never appears.
        if (mDetailRecyclerView != null && mStickyHeaderView != null) {
            // 1.开始判断header的显示时机
            mDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mLayoutManager != null) {
                        // 当前第一个可见item
                        final int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                        // firstVisiblePosition is -1 when nothing is laid out, and that still
                        // passes this check. The presenter is then told -1, and findViewByPosition
                        // returns null, so the visibility step is skipped.
                        if (mLayoutManager.getItemCount() >= firstVisiblePosition) {
                            // 记录当前显示
                            if (getPresenter() != null) {
                                getPresenter().onScrollingIndex(firstVisiblePosition);
                            }
                            View itemView = mLayoutManager.findViewByPosition(firstVisiblePosition);
                            if (itemView != null) {
                                View view = itemView.findViewById(R.id.content_detail_tab_view);
                                // Only the tab row in the list contains this view id. When that
                                // row is first visible, its position is recorded and its checked
                                // tab is copied to the sticky header.
                                if (view instanceof ContentDetailLikeCommentTabView) {
                                    ContentDetailLikeCommentTabView itemStickyView = (ContentDetailLikeCommentTabView) view;
                                    mStichyHeaderPosition = firstVisiblePosition;
                                    mStickyHeaderView.check(itemStickyView.getCheckedRadioButtonId(), true);
                                }
                                // Example with the tab row at position 3: once it has been first
                                // visible, position 3 or any later first position shows the sticky
                                // header, and scrolling back so that position 2 is first hides it.
                                // Before any tab row has been seen, the position is -1 and the
                                // header stays hidden.
                                if (mStichyHeaderPosition == mNumNagative) {
                                    mStickyHeaderView.setVisibility(View.GONE);
                                } else if (firstVisiblePosition >= mStichyHeaderPosition) {
                                    mStickyHeaderView.setVisibility(View.VISIBLE);
                                } else {
                                    // 隐藏
                                    mStickyHeaderView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化评论栏
     *
     * @param feed Feed
     */
    @Override
    public void initCommentInput(Feed feed) {
        // Builds the bar only on the first call after creation or after resetCommentInput. Later
        // calls keep the existing bar and ignore the new feed.
        if (mInputPlaceHolderPlug == null) {
            mInputPlaceHolderPlug = new DetailInputPlaceHolderPlug(mCommentHolder);
            // 数据
            mInputPlaceHolderPlug.setFeed(feed);
            // The like state is read from the presenter only when a feed was given; otherwise the
            // bar keeps its default button state.
            if (getPresenter() != null && feed != null) {
                // 点赞状态
                mInputPlaceHolderPlug.setLikeBtnState(getPresenter().getLikeStatus());
            }
            // 设置事件监听
            mInputPlaceHolderPlug.setPlaceHolderPlugBack(
                    new DetailInputPlaceHolderPlug.IDetailInputPlaceHolderPlugBack() {
                        // Each bar callback goes to a protected hook, so a subclass can override
                        // one action without rewiring the bar.
                        @Override
                        public void clickShare(ImageView imageView) {
                            clickShareEvent(imageView);
                        }

                        @Override
                        public void clickLike() {
                            clickLikeEvent();
                        }

                        @Override
                        public void clickInput() {
                            clickInputEvent();
                        }

                        @Override
                        public void onPortraitViewClickListener() {
                            onCommentPortraitViewClickListener();
                        }

                        @Override
                        public void onBackgroundViewClickListener() {
                            onCommentBarBackgroundClickListener();
                        }
                    }
            );
        }
    }

    protected void clickShareEvent(ImageView imageView) {
        if (getPresenter() != null) {
            getPresenter().requestShare(imageView);
        }
    }

    /**
     * Flips the button before the request is sent and disables it until setLikeClickAble(true)
     * re-enables it, so repeated taps cannot send a second request. Example: if the presenter
     * reports liked, the button shows unliked and requestDislike is sent.
     */
    protected void clickLikeEvent() {
        if (getPresenter() != null) {
            boolean hasLike = getPresenter().getLikeStatus();
            if (mInputPlaceHolderPlug != null) {
                mInputPlaceHolderPlug.setLikeBtnState(!hasLike);
                mInputPlaceHolderPlug.setLikeBtnClickAble(false);
            }
            if (hasLike) {
                getPresenter().requestDislike();
            } else {
                getPresenter().requestDoLike();
            }
        }
    }

    /**
     * Empty hook; taps on the bar background do nothing unless a subclass overrides it.
     */
    protected void onCommentBarBackgroundClickListener() {

    }

    /**
     * Empty hook; taps on the bar portrait do nothing unless a subclass overrides it.
     */
    protected void onCommentPortraitViewClickListener() {

    }

    /**
     * Opens the editor for a new top-level comment: no target bean, no scroll tag, and the reply
     * flag cleared.
     */
    protected void clickInputEvent() {
        if (getPresenter() != null) {
            clickCommentsItem = false;
            getPresenter().openCommentEditActivity(null, null, false);
        }
    }

    /**
     * Only drops the reference, so the next initCommentInput builds a fresh bar for its feed.
     */
    @Override
    public void resetCommentInput() {
        // 清空对象
        mInputPlaceHolderPlug = null;
    }

    private void setListener() {
        // Item taps are dispatched by bean type. Type 101 beans are cast to
        // ContentDetailCommentBean, so the adapter must use that type only for comment beans.
        getAdapter().setOnItemClickListener(new AContentDetailAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, IContentDetailItemBean bean) {
                if (bean != null) {
                    switch (bean.getType()) {
                        // For type 3, the presenter is only told it is invisible, as in onStop.
                        case 3:
                            if (getPresenter() != null) {
                                getPresenter().invisiblePresenter();
                            }
                            break;
                        case 101:
                            // 评论 部分
                            mCommentBean = (ContentDetailCommentBean) bean;
                            showCommentInputView(position, mCommentBean);
                            break;
                        default:
                            break;
                    }
                }
            }

            /**
             * 评论栏点击
             * 评论评论
             */
            @Override
            public void clickCommentTab() {
                // The adapter updates its own tab state before the presenter is told, with this
                // fragment passed as the view.
                getAdapter().clickCommentTab();
                getPresenter().tabToCommentClick(AContentDetailView.this);
            }

            /**
             * 点赞栏点击
             * 点赞详情
             */
            @Override
            public void clickLikeTab() {
                getAdapter().clickLikeTab();
                getPresenter().tabToLikeTabClick(AContentDetailView.this);
            }
        });
    }

    /**
     * 点击ItemComment 自己的评论弹出删除dialog 其他人的评论打开回复
     *
     * @param position 位置
     * @param bean     CommentBean
     */
    public void showCommentInputView(int position, ContentDetailCommentBean bean) {
        // The index is stored even for a null bean; clearCommentData resets it to -1.
        mCommentIndex = position;
        if (bean != null) {
            // TextUtils.equals treats two nulls as equal, so a comment without a feed id matches a
            // null own id and opens the delete dialog.
            if (TextUtils.equals(bean.getFeedId(), getMyFeedId())) {
                // 我自己的Item
                showCommentClickDelDialog(position, bean.getCommentId());
            } else {
                // 回复人
                clickCommentsItem = true;
                if (getPresenter() != null) {
                    // getScrollTag returns null when the row is not bound on screen, and the
                    // editor then receives no tag.
                    getPresenter().openCommentEditActivity(bean, getScrollTag(position), false);
                }
            }
        }
    }

    /**
     * 点击 Item的删除操作dialog
     *
     * @param position
     * @param commentId
     */
    private void showCommentClickDelDialog(final int position, final String commentId) {
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        List<String> stringList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        stringList.add(getString(R.string.content_comment_del_content));
        colors.add(getContext().getResources().getColor(R.color.c14));
        // The dialog offers a single option at index 0, which deletes the comment at this
        // position. Any other result, including null, does nothing.
        mViewModuleRouter.showOperateDialog(getActivity(), stringList, colors, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if ((result != null) && (getPresenter() != null)) {
                    switch (result) {
                        case 0:
                            // 删除[直接删除]
                            getPresenter().requestDelComment(position, commentId);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 清空评论数据
     * 完成回复回调&删除评论回调
     */
    public void clearCommentData() {
        // Resets the tap state to the same -1 marker that is used for invalid positions.
        mCommentIndex = -1;
        mCommentBean = null;
        clickCommentsItem = false;
    }

    @Override
    public void showSpaceHolderView() {
    }

    /**
     * 是否是支持的版本
     */
    @Override
    public void showErrorVersionView() {
        // All three error views share one image size and pass a state string. showErrorStatusView
        // checks only for "-1", so "10" and "0" get the default styling.
        showErrorStatusView(R.drawable.content_detail_rss_del, getString(R.string.content_detail_unsupported), errorStatusImgWidth, errorStatusImgHeight, "10");
    }

    /**
     * 对象是否已经删除
     * 请求|解析 是否出错
     */
    @Override
    public void showNoDataView() {
        showErrorStatusView(R.drawable.content_detail_rss_del, getString(R.string.content_detail_del), errorStatusImgWidth, errorStatusImgHeight, "0");
    }

    /**
     * 展示网络错误error图片
     */
    @Override
    public void showNetErrorView() {
        showErrorStatusView(R.drawable.icon_empty_non_net, getString(R.string.content_net_error_txt), errorStatusImgWidth, errorStatusImgHeight, "-1");
    }

    /**
     * 显示错误提示
     */
    @Override
    public void showNetErrorToast() {
        ToastUtil.showTextViewPrompt(getString(R.string.content_net_error_txt));
    }

    /**
     * 状态正常显示界面
     */
    @Override
    public <O extends AContentDetailBinder> void bindDetailToView(@NonNull List<O> o) {
        // The pull-up footer is completed first, even when the data update below is skipped.
        if (contentDetailRecyclerView != null) {
            contentDetailRecyclerView.onPullUpRefreshComplete();
        }
        if (mDetailRecyclerView != null) {
            // While the list is scrolling or computing layout, this data set is dropped rather
            // than deferred, because RecyclerView rejects adapter changes during layout. The list
            // keeps its old data until the next bind.
            if (mDetailRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    || mDetailRecyclerView.isComputingLayout()) {
                return;
            }
            getAdapter().setDetail(o);
            // Passes the comment bar height to the adapter; the height is 0 before the bar has
            // been measured.
            getAdapter().setCommentBarViewHeight(getCommentContainerHeight());
        }
    }

    @Override
    public void onDetailDeleteSuccess() {
    }

    @Override
    public void onDetailDeleteFailure(Exception e) {
    }

    /**
     * 更新对应的 index 数据
     *
     * @param position 指定位置
     */
    @Override
    public void notifyItemChange(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * 刷新对应 position && position--list.size 的数据
     *
     * @param position
     */
    @Override
    public void notifyItemRangeRemoved(int position) {
        AContentDetailAdapter adapter = getAdapter();
        if (adapter != null) {
            // The data is already removed, so the last row's position equals the item count; a
            // position past it is ignored, so an out-of-range index never reaches the adapter.
            if (adapter.getItemCount() >= position) {
                adapter.notifyItemRemoved(position);
                // 修改的范围 [position - position到最后]
                int lastVisible;
                if (mLayoutManager != null) {
                    lastVisible = mLayoutManager.findLastVisibleItemPosition();
                } else {
                    lastVisible = -1;
                }
                if (lastVisible == -1 || lastVisible >= adapter.getItemCount()) {
                    lastVisible = adapter.getItemCount();
                }
                // Rows from the removed position up to the last visible one are rebound so they
                // show their new positions. Example: position 5, 12 items and last visible 9 give
                // a count of 4 (rows 5 to 8). If the last visible is -1 or at least 12, the count
                // becomes 12 - 5 = 7.
                lastVisible = lastVisible - position;
                adapter.notifyItemRangeChanged(position, lastVisible);
            }
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemInserted(position);
        }
    }

    /**
     * 刷新至评论list
     *
     * @param position
     * @param <O>
     */
    @Override
    public <O extends AContentDetailBinder> void onTabToCommentListView(int position) {
        scrollToTargetView(position);
    }

    /**
     * 刷新至likelist
     *
     * @param position
     * @param <O>
     */
    @Override
    public <O extends AContentDetailBinder> void onTabToLikeListView(int position) {
        scrollToTargetView(position);
    }

    @Override
    public <O extends AContentDetailBinder> void bindLikeToView(@NonNull O o) {
        // 点赞UI变化
    }

    @Override
    public <O extends AContentDetailBinder> void bindDislikeToView(@NonNull O o) {
        // 取消点赞UI变化
    }

    /**
     * 直接滚动至 指定item(滚动条的位置)
     *
     * @param position
     */
    @Override
    public void scrollToTargetView(int position) {
        // Negative positions are ignored. A target at or above the first visible row, or below the
        // last visible row, is reached with scrollToPosition; a target between them is scrolled by
        // its top offset so that it lands at the top of the list.
        if (mLayoutManager != null && position >= 0) {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            if (position <= firstItem) {
                mDetailRecyclerView.scrollToPosition(position);
            } else if (position <= lastItem) {
                // The child index is relative to the first visible row. Example: with first
                // visible 4 and target 6, child 2 is used, and scrolling by its top aligns it with
                // the top of the list.
                View targetView = mDetailRecyclerView.getChildAt(position - firstItem);
                int top = targetView.getTop();
                mDetailRecyclerView.scrollBy(0, top);
            } else {
                mDetailRecyclerView.scrollToPosition(position);
            }
            // The presenter is given the requested position, not the first visible row after
            // scrolling.
            if (getPresenter() != null) {
                getPresenter().onScrollingIndex(position);
            }
        }
    }

    @Override
    public void scrollToTabView(int tabIndex) {
        if (mLayoutManager != null) {
            // An offset of 0 puts the tab row flush with the top of the list.
            mLayoutManager.scrollToPositionWithOffset(tabIndex,0);
        }
        if (getPresenter() != null) {
            // The presenter is told the index even when there is no layout manager and nothing has
            // scrolled.
            getPresenter().onScrollingIndex(tabIndex);
        }
    }

    /**
     * 展示键盘 IGone 占位的View
     */
    @Override
    public void showInputContainerView(boolean keyboard) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Load-more is the only refresh path, because pull-down is disabled in initView.
        if (getPresenter() != null) {
            getPresenter().pullUpToRefresh();
        }
    }

    protected void notifyStickyHeaderView(int commentNum, int likeNum) {
        if (mStickyHeaderView != null) {
            // The labels are read once from app resources when the fragment is constructed, and
            // each count is appended directly with no separator.
            mStickyHeaderView.setCommentTxt(TV_COMMENT + commentNum);
            mStickyHeaderView.setLikeTxt(TV_LIKE + likeNum);
        }
    }

    public void updateLikeStatus() {
        // 点赞
        if (getPresenter() != null && mInputPlaceHolderPlug != null) {
            // Resyncs the bar's like button with the presenter; does nothing before
            // initCommentInput has built the bar.
            mInputPlaceHolderPlug.setLikeBtnState(getPresenter().getLikeStatus());
        }
    }

    /**
     * 更新点击按钮的状态
     */
    public void setLikeClickAble(boolean clickAble) {
        // Re-enables or disables the like button that clickLikeEvent turns off during a request.
        if (mInputPlaceHolderPlug != null) {
            mInputPlaceHolderPlug.setLikeBtnClickAble(clickAble);
        }
    }

    @Override
    public void bindLikeStatus() {

    }

    /**
     * 获取点赞状态
     *
     * @return
     */
    public boolean getLikeStatus() {
        // These getters return false or 0 when no presenter is attached, so callers cannot tell
        // missing data from a real zero.
        return getPresenter() == null ? false : getPresenter().getLikeStatus();
    }

    /**
     * 获取点赞数量
     *
     * @return
     */
    public int getLikeNum() {
        return getPresenter() == null ? 0 : getPresenter().getLikeNum();
    }

    /**
     * 获取评论数量
     *
     * @return
     */
    public int getCommentNum() {
        return getPresenter() == null ? 0 : getPresenter().getCommentNum();
    }

    /**
     * 获取 是否信源
     *
     * @return
     */
    public boolean isReliability() {
        return getPresenter() == null ? false : getPresenter().isReliability();
    }

    /**
     * 获取是否已经删除
     *
     * @return
     */
    public boolean isDeleted() {
        return getPresenter() == null ? false : getPresenter().getDetailDeleteStatus();
    }

    /**
     * 是否为我的发布
     *
     * @return
     */
    public boolean isBelongToMe() {
        return getPresenter() == null ? false : getPresenter().isBelongToMe();
    }

    private String getScrollTag(int position) {
        String tempTag = null;
        View commentView = null;
        if (mDetailRecyclerView != null) {
            // Only rows bound to a view holder count. The row's screen rect is saved in
            // mTapPosition for the EditPositionEvent handler, and the tag is returned only when
            // that rect has a positive height.
            RecyclerView.ViewHolder holder = mDetailRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                commentView = holder.itemView;
            }
            if (commentView != null) {
                mTapPosition.set(0, 0, 0, 0);
                ViewUtils.getLocationOnScreen(commentView, mTapPosition);
                if ((mTapPosition.bottom - mTapPosition.top) > 0) {
                    tempTag = mCommentInputActScrollTag;
                }
            }
        }
        return tempTag;
    }

    /**
     * Scrolls the list by the event's dx and dy only when the event carries this fragment's tag.
     */
    private final EventDispatcher.EventHandler<ScrollByEvent> mScrollHandler = new EventDispatcher.EventHandler<ScrollByEvent>() {
        @Override
        public void onEvent(ScrollByEvent e) {
            if (e != null) {
                ContentLog.log_d("ScrollByEvent ", e.toString());
                if (mDetailRecyclerView != null) {
                    if (TextUtils.equals(mCommentInputActScrollTag, e.tag)) {
                        mDetailRecyclerView.smoothScrollBy(e.dx, e.dy);
                    }
                }
            }
        }
    };

    /**
     * Screen rect of the last comment row tapped for a reply. getScrollTag fills it and the
     * EditPositionEvent handler reads it; the same instance is reused on every tap.
     */
    private final Rect mTapPosition = new Rect();

    private final EventDispatcher.EventHandler<EditPositionEvent> mEditPositionHandler = new EventDispatcher.EventHandler<EditPositionEvent>() {
        @Override
        public void onEvent(EditPositionEvent e) {
            if (e != null) {
                ContentLog.log_d("ScrollByEvent_1111 ", e.toString());
                if (mDetailRecyclerView != null) {
                    if (TextUtils.equals(mCommentInputActScrollTag, e.tag)) {
                        ContentLog.log_d("ScrollByEvent_1111 ", "onEditPositionEvent: pos=" + e.position);
                    }
                }
                // Scrolls so the tapped row's bottom meets the top of the reported rect. Example:
                // a row bottom at 900 px and a rect top at 600 px give a delta of -300, so
                // smoothScrollBy(0, 300) moves the content up 300 px.
                int delta = e.position.top - mTapPosition.bottom;
                if (mDetailRecyclerView != null) {
                    mDetailRecyclerView.smoothScrollBy(0, -delta);
                }
            }
        }
    };

    /**
     * 删除已有内容
     */
    private final EventDispatcher.EventHandler<EventTrendsDelete> mEventContentDeleteHandler = new EventDispatcher.EventHandler<EventTrendsDelete>() {
        @Override
        public void onEvent(EventTrendsDelete eventTrendsDelete) {
            // Deletion events are forwarded to the presenter's receiveShareErrorBus; nothing
            // happens without a presenter.
            if (getPresenter() != null) {
                getPresenter().receiveShareErrorBus(eventTrendsDelete);
            }
        }
    };

    public void showErrorStatusView(int drawable, String errorText, int width, int height, String state) {
        // Requires mNoDataView from the base fragment, containing both the image and text ids. The
        // image's parent fills the screen with background c5, the content view is hidden and the
        // no-data view is shown.
        if (mNoDataView != null) {
            ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            View parent = (View) imageView.getParent();
            parent.setBackgroundResource(R.color.c5);
            RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(paramsParent);

            // A drawable id of 0 keeps the image's current size, margins and background.
            if (drawable != 0) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.setMargins(0, ScreenUtil.dp2px(errorStatusImgMarginTop), 0, ScreenUtil.dp2px(errorStatusImgMarginBotton));
                imageView.setLayoutParams(params);
                imageView.setBackground(getResources().getDrawable(drawable));
                // Only state "-1" applies the CustomizationUtils overrides, to the image here and
                // to the text font and color below.
                if (TextUtils.equals(state, "-1")) {
                    CustomizationUtils.customizationBackground(imageView, "m78", drawable);
                }
            }

            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The new params keep the text's width and height but add weight 1 and horizontal
            // centering.
            LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(paramsTV.width, paramsTV.height, 1);
            paramsTV1.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(paramsTV1);
            textView.setText(errorText);
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(state, "-1")) {
                CustomizationUtils.customizationFontSizeAndColor(textView, "", 16.0F, "67_12_button_text_color", R.color.c28);
            }
        }
    }

    protected int getCommentContainerHeight() {
        // Returns 0 until the bar has been laid out, or when there is no bar.
        return mCommentHolder != null ? mCommentHolder.getHeight() : 0;
    }

    /**
     * 获取rssId
     *
     * @return
     */
    protected abstract String getRssId();

    /**
     * 获取动态id
     *
     * @return
     */
    protected abstract String getTrendsId();

    /**
     * 子类获取adpater
     *
     * @return
     */
    protected abstract AContentDetailAdapter getAdapter();

    /**
     * 设置我的feedId
     *
     * @param myFeedId String
     */
    protected abstract void setMyFeedId(String myFeedId);

    /**
     * 设置右按钮是否可见
     * @param isVisibility
     */
    @Override
    public void setRightMenuBtnVisibility(boolean isVisibility) {
        // Ignored until setOnDetailActivityBack supplies the host callback.
        if(mActivityBack != null){
            mActivityBack.setRightMenuBtnVisibility(isVisibility);
        }
    }

    /**
     * 设置回调
     * @param back
     */
    @Override
    public void setOnDetailActivityBack(IDetailActivityBack back) {
        this.mActivityBack = back;
    }

    /**
     * 展示Toast信息
     * @param strId
     */
    @Override
    public void showTextViewPrompt(@StringRes int strId) {
        ToastUtil.showTextViewPrompt(strId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists. It clears the backgrounds of the root and the main container
        // so they are not painted underneath the content.
        removeOverdraw();
    }


    /**
     * 移除overdraw
     */
    private void removeOverdraw() {
        View rootView = getView();
        if(rootView != null){
            rootView.setBackground(null);
            View view = rootView.findViewById(R.id.main_layout_container);
            if(view != null){
                view.setBackground(null);
            }
        }
    }
}
