/*
 * Lists a group's topic posts in a pull-to-refresh RecyclerView and shows a floating publish
 * button, acting as the view side of a presenter. The constructors inflate the layout and register
 * scroll, load and click listeners. init() must run before the other calls: it checks the group
 * info, replaces the presenter and adapter, checks network and membership, and then starts
 * loading. The presenter reports back through the update methods, which put data into the adapter
 * and turn pull-up loading on or off based on list size. Scrolling hides or shows the publish
 * button, which appears only for members with create permission. onPause and onDestroy stop voice
 * playback and release the presenter.
 */
package com.syvero.forum.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.content.view.CustomLinearLayoutManager;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.adapter.GroupTopicListAdapter;
import com.syvero.forum.content.adapter.HeaderRecyclerViewAdapter;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.presenter.GroupTopicListViewPresenter;
import com.syvero.forum.content.utils.AnimationUtils;
import com.syvero.forum.content.utils.ForumContentAssist;
import com.syvero.forum.contract.GroupContract;
import com.syvero.forum.model.ForumContentModel;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.forum.utils.ForumUtil;
import com.syvero.forum.view.GroupTypeGridView;
import com.syvero.toon.common.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.toon.common.protocols.forumcontent.IContentGroupInfo;
import com.syvero.toon.common.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicListView extends AbstractGroupTopicListView implements IGroupTopicList, GroupContract.View {

    protected Context mContext;
    protected View rootView;
    protected ImageView mPublishBtn;
    protected RecyclerView mRecyclerView;
    protected Activity activity;
    protected GroupTopicListAdapter mAdapter;
    protected HeaderRecyclerViewAdapter headerRecyclerViewAdapter;
    protected GroupTopicListViewPresenter mPresenter;
    protected CustomLinearLayoutManager customLinearLayoutManager;
    protected LinearLayout mHeadView;
    private GroupTypeGridView mGroupTypeGridView;
    private RefreshLoadLayout mRefreshLoadLayout;
    /**
     * Set only when init gets a non-null listener, so a later init with null keeps the earlier
     * one. Scroll-state changes reach it only when it is a GroupTopicListListener; scroll offsets
     * and load events reach any non-null listener.
     */
    private IGroupTopicListDecouple.IGroupTopicListListenerDecouple listListener;

    /**
     * 发布按钮自动隐藏显示效果
     */
    protected String mPropertyAnimationAlpha = "alpha";
    /**
     * Length in milliseconds of the publish button's alpha fade between 1.0 and 0.0, in both
     * directions.
     */
    protected long mAnimationDuration = 270;
    protected float mFloatButtonAlpha0 = 0.0f;
    protected float mFloatButtonAlpha1 = 1.0f;

    /**
     * 是否是群成员
     */
    private boolean mIsInGroup = false;

    /**
     * 是否有 发帖权限
     */
    private boolean mCanCreateTopic = true;
    /**
     * 列表向上滚动距离
     */
    protected int mPositiveSlidingDistance = 8;

    /**
     * 列表向下滚动距离
     */
    protected int mReverseSlidingDistance = -8;

    /**
     * Saved by init and read by the topic-type grid click handler to open screens and log events.
     */
    private IContentGroupInfo mContentGroupInfo;


    /**
     * Each constructor runs onCreateContentView after super, so the views and listeners exist
     * before any init call.
     */
    public GroupTopicListView(Context context) {
        super(context);
        onCreateContentView(context);
    }

    public GroupTopicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateContentView(context);
    }

    public GroupTopicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateContentView(context);
    }

    public void onCreateContentView(Context context) {
        mContext = context;
        // True only when the config value is exactly "1". Any other value, null included, keeps
        // showPublishButton from ever showing the button.
        mCanCreateTopic = TextUtils.equals("1", TrendsServiceConfigUtil.getInstance().enableCreateTopic());
        // Inflating with this as the root attaches the layout directly to this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_content_forumlist, this);
        mPublishBtn = (ImageView) rootView.findViewById(R.id.forum_content_publish_btn);
        //消息列表发布按钮换肤
        CustomizationUtils.customizationBackground(mPublishBtn, "m119",
                R.drawable.content_list_publish_icon);
        mRefreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.forum_content_forum_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        // A change duration of zero makes notifyItemChanged refresh a row, for example after a
        // like or comment, without a cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0);
        }
        mRecyclerView.setVerticalScrollBarEnabled(true);
        customLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(customLinearLayoutManager);
        // Must run after the lookups above, because it returns early when the recycler or the
        // refresh layout is missing.
        registerMonitor();
    }

    protected void registerMonitor() {
        // If either view is missing, no listener is registered, including the publish button's
        // click.
        if (mRecyclerView == null || mRefreshLoadLayout == null) {
            return;
        }
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int newState, int oldState) {
                // Only this state triggers pullUp; every other state change is ignored.
                switch (newState) {
                    // 上拉加载
                    case 524288:
                        pullUp();
                        break;
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (listListener instanceof GroupTopicListListener) {
                    ((GroupTopicListListener) listListener).onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the pixel change for one scroll callback. A dy of 20 hides the button and
                // a dy of -20 shows it. Values from -8 to 8 do nothing, so small moves don't
                // toggle it.
                if (dy > mPositiveSlidingDistance) {
                    hidePublishButton();
                } else if (dy < mReverseSlidingDistance) {
                    //显示
                    showPublishButton();
                }

                if (listListener != null) {
                    listListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        if (mPublishBtn != null) {
            // Clicks go through the throttled listener, then createContent, then the presenter.
            mPublishBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    createContent();
                }
            });
        }
    }

    /**
     * 隐藏发布按钮
     */
    private void hidePublishButton() {
        // Runs only when the button is visible, so repeated scroll events don't start the fade
        // again.
        if (mPublishBtn != null && mPublishBtn.getVisibility() == View.VISIBLE) {
            AnimationUtils.makeViewSingleAnim(mPublishBtn, mPropertyAnimationAlpha,
                    mFloatButtonAlpha1, mFloatButtonAlpha0, mAnimationDuration);
            mPublishBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示发布按钮
     */
    private void showPublishButton() {
        // All four conditions must hold. A non-member or a user without create permission never
        // sees the button return.
        if (mCanCreateTopic && mPublishBtn != null && mPublishBtn.getVisibility() == View.GONE
                && mIsInGroup) {
            AnimationUtils.makeViewSingleAnim(mPublishBtn, mPropertyAnimationAlpha,
                    mFloatButtonAlpha0, mFloatButtonAlpha1, mAnimationDuration);
            mPublishBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters: header, listener, checks, presenter replacement, adapter setup, then
     * network and membership and the first load. It can be called again to rebind to another
     * group.
     */
    @Override
    public void init(Activity activity, IContentGroupInfo contentGroupInfo,
                     final IGroupTopicListDecouple.IGroupTopicListListenerDecouple listListener, View headView) {
        ToonLog.log_d("QIANYI", "init()");
        // The header goes into a vertical container that is reused across init calls.
        // removeAllViews clears both the old header and any topic-type grid added to it.
        if (headView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (mHeadView == null) {
                mHeadView = new LinearLayout(mContext);
                mHeadView.setOrientation(LinearLayout.VERTICAL);
                mHeadView.setLayoutParams(layoutParams);
            }
            mHeadView.removeAllViews();
            mHeadView.addView(headView);
        }
        if (listListener != null) {
            this.listListener = listListener;
        }
        // Null or empty values throw NullPointerException. This happens after the header and
        // listener were already changed but before the presenter is touched.
        if (contentGroupInfo == null) {
            throw new NullPointerException("contentGroupInfo is null");
        } else if (activity == null) {
            throw new NullPointerException("activity is null");
        } else if (TextUtils.isEmpty(contentGroupInfo.getFeedId())) {
            throw new NullPointerException("feedId is null");
        } else if (TextUtils.isEmpty(contentGroupInfo.getForumId())) {
            throw new NullPointerException("groupId is null");
        } else if (TextUtils.isEmpty(contentGroupInfo.getIdentity())) {
            throw new NullPointerException("mIdentity is null");
        }
        this.activity = activity;
        // The old presenter is released before the new one replaces it, so only one is active.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mContentGroupInfo = contentGroupInfo;
        mPresenter = new GroupTopicListViewPresenter(this, new ForumContentModel(), contentGroupInfo);
        // Must come after the presenter is created, because initAdapter reads the presenter's
        // listener and forum id.
        initAdapter();
        // With no network, only a toast is shown and nothing loads. mIsInGroup keeps its earlier
        // value (false on the first call), so the button is hidden below.
        if (!NetWorkUtils.isNetworkAvailable(this.activity)) {
            ToastUtil.showTextViewPrompt(this.activity.getString(R.string.forum_content_net_error));
        } else {
            mIsInGroup = ForumUtil.isInGroup(contentGroupInfo.getIdentity());
            if (mIsInGroup) {
                setAdapterVisitFeedId();
            }
            mPresenter.setFeedId(contentGroupInfo.getFeedId());
            setRightBtnShowState(mIsInGroup);
            mPresenter.loadStart();
        }

        // Runs whether or not the network check passed, so the button state always matches
        // mIsInGroup.
        if (mIsInGroup) {
            showPublishButton();
        } else {
            hidePublishButton();
        }

    }

    protected void initAdapter() {
        mAdapter = new GroupTopicListAdapter(activity, mPresenter.getListener(), 1, true);
        mAdapter.setPresenter(mPresenter);
        mAdapter.setGroupId(mPresenter.getForumId());
        // The header wrapper adapter is used only when init received a header view. Otherwise the
        // topic adapter is attached directly.
        if (mHeadView != null) {
            headerRecyclerViewAdapter = new HeaderRecyclerViewAdapter();
            headerRecyclerViewAdapter.addHeaderView(mHeadView);
            headerRecyclerViewAdapter.setAdapter(mAdapter);
            mRecyclerView.setAdapter(headerRecyclerViewAdapter);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setGroupName(String groupName) {
        ToonLog.log_d("QIANYI", "setGroupName()");
        // Dereferences both the presenter and the adapter, so it needs a completed init.
        mPresenter.setGroupName(groupName);
        mAdapter.setGroupName(groupName);
    }

    @Override
    public void showNoDataView(int type, String msg, int resId, int visibility) {

    }

    @Override
    public void pullDown() {
        ToonLog.log_d("QIANYI", "pullDown()");
        // Stops any voice clip that is playing and clears the saved view and position, so a
        // refreshed list doesn't keep a stale player, then asks the presenter to reload.
        if (mAdapter != null) {
            mAdapter.mCurrentPlayPosition = -1;
            if (mAdapter.mVoicePlayView != null) {
                mAdapter.mVoicePlayView.stop();
            }
            mAdapter.mVoicePlayView = null;
        }
        mPresenter.pullDownList();
        showPublishButton();
    }

    @Override
    public void pullUp() {
        ToonLog.log_d("QIANYI", "pullUp()");
        // Does nothing before init or after onDestroy, when the presenter is null.
        if (mPresenter != null) {
            mPresenter.getPullUpList();
        }
    }

    @Override
    public void onPause() {
        ToonLog.log_d("QIANYI", "onPause()  +mAdapter " + mAdapter + " ");
        // Resets playback only when a voice view exists; otherwise the adapter's position is left
        // as it is.
        if (mAdapter != null && mAdapter.mVoicePlayView != null) {
            mAdapter.mCurrentPlayPosition = -1;
            mAdapter.mVoicePlayView.stop();
            mAdapter.mVoicePlayView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ToonLog.log_d("QIANYI", "onActivityResult()" + mPresenter);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        ToonLog.log_d("QIANYI", "onDestroy()" + mPresenter);
        // After this, pullUp and onActivityResult do nothing, because they check for a null
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void createContent() {
        ToonLog.log_d("QIANYI", "createContent()" + mPresenter);
        mPresenter.createContent();
    }

    @Override
    public void setRightBtnShowState(boolean isShow) {
        // Shows the adapter footer when the flag is true; init passes membership here.
        mAdapter.setmIsShowFooter(isShow);
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> mDataList, boolean mIsDown) {
        // Runs on the UI thread of the activity set by init, and does nothing without it. If any
        // item's trends has isDel "1", the whole update is dropped and the adapter keeps its old
        // data. Otherwise the items are copied into a new list before reaching the adapter.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mDataList != null && mDataList.size() > 0) {
                        for (TrendsHomePageListItem trendsHomePageListItem : mDataList) {
                            if (trendsHomePageListItem.getTrends() != null && "1".equals(
                                    trendsHomePageListItem.getTrends().getIsDel())) {
                                return;
                            }
                        }
                    }

                    List<TrendsHomePageListItem> data = new ArrayList<>();
                    if (mDataList != null) {
                        data.addAll(mDataList);
                    }
                    mAdapter.update(data);
                    controlListPullLoadEnable();
                }
            });
        }

    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> mDataList, final int position) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // position may equal the list size; past that, nothing changes.
                    if (mAdapter != null && mDataList != null && position <= mDataList.size()) {
                        mAdapter.updateLikeCommentList(mDataList);
                        mAdapter.notifyItemChanged(position);
                        controlListPullLoadEnable();
                    }
                }
            });
        }
    }

    @Override
    public void complete(boolean isDown) {
        if (mRefreshLoadLayout != null) {
            if (isDown) {
                mRefreshLoadLayout.finishRefresh();
                if (listListener != null) {
                    listListener.onPullDownRefreshComplete();
                }
            } else {
                mRefreshLoadLayout.finishLoad(true);
                if (listListener != null) {
                    listListener.onPullUpRefreshComplete();
                }
            }
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    public View getmHeadView() {
        return mHeadView;
    }

    public CustomLinearLayoutManager getCustomLinearLayoutManager() {
        return customLinearLayoutManager;
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> mDataList) {
        if (mAdapter != null && mDataList != null) {
            mAdapter.updateLikeCommentList(mDataList);
            controlListPullLoadEnable();
        }
    }

    @Override
    public void updateDelete(List<TrendsHomePageListItem> mDataList, int position) {
        // Runs on the calling thread. It notifies removal at the position, refreshes row 0,
        // rechecks pull-up loading and tries to show the publish button again.
        if (mAdapter != null && mDataList != null && position <= mDataList.size()) {
            mAdapter.updateLikeCommentList(mDataList);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemChanged(0);
            controlListPullLoadEnable();
            showPublishButton();
        }
    }

    @Override
    public void updateElite(String feedId, List<TrendsHomePageListItem> mDataList, int position) {
        // Same path as the positional updateList; feedId is not used.
        updateList(mDataList, position);
    }

    @Override
    public void updateListAdded(final List<TrendsHomePageListItem> mDataList, final int position) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Allows up to one more than the list size for the insert position, for
                    // example 6 for a list of 5.
                    if (mAdapter != null && mDataList != null && position <= (mDataList.size() +
                            1)) {
                        mAdapter.updateLikeCommentList(mDataList);
                        mAdapter.notifyItemInserted(position);
                        controlListPullLoadEnable();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public void addGroupData(String groupName) {
        if (mAdapter != null) {
            mAdapter.setGroupName(groupName);
        }
    }

    @Override
    public void loadStart() {
        if (listListener != null) {
            listListener.onLoadStart();
        }
    }

    @Override
    public void loadEnd() {
        if (listListener != null) {
            listListener.onLoadEnd();
        }
    }

    @Override
    public void onRefreshHeaderTopData() {
        if (listListener != null) {
            listListener.onRefreshHeaderTopData();
        }
    }

    @Override
    public void setAdapterVisitFeedId() {
        if (mAdapter != null && mPresenter != null) {
            mAdapter.setVisitFeedId(mPresenter.getFeedId());
        }
    }

    @Override
    public boolean isScrollTop() {
        // canScrollVertically(-1) is false at the top. Without a recycler the list counts as being
        // at the top.
        boolean scrollTop = true;
        if (mRecyclerView != null) {
            scrollTop = !(mRecyclerView.canScrollVertically(-1));
        }
        return scrollTop;
    }

    @Override
    public void showLoadingDialog(boolean cancel) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void setPresenter(GroupContract.Presenter presenter) {

    }

    @Override
    public void getGroupTypeData(List<TopicTypeListBean> mTypeList) {
        if (mAdapter != null) {
            mAdapter.setGroupTypeData(mTypeList);
        }
        if (mContext != null) {
            if (mTypeList == null) {
                if (mGroupTypeGridView != null && mHeadView != null) {
                    mHeadView.removeView(mGroupTypeGridView);
                }
            } else {
                if (mGroupTypeGridView == null) {
                    mGroupTypeGridView = new GroupTypeGridView(mContext);
                    mGroupTypeGridView.setGroupTypeGridClickListener(new
                                                                             GroupTypeGridView.GroupTypeGridClickListener() {
                        @Override
                        public void onItemClick(TopicTypeListBean bean) {
                            // A null bean opens the topic-type management screen. Any other bean
                            // opens that type's topic list and records an analytics event, both
                            // only when an activity and group info are set.
                            if (bean == null) {
                                if (activity != null && mContentGroupInfo != null) {
                                    ForumContentAssist.openTopicTypeManageActivity(activity,
                                            mContentGroupInfo.getGroupName(), mContentGroupInfo
                                                    .getFeedId(), mContentGroupInfo.getForumId(), false);
                                }
                            } else {
                                if (activity != null && mContentGroupInfo != null) {
                                    ForumContentAssist.openGroupTopicTypeActivity(activity, 1,
                                            mContentGroupInfo.getFeedId(), mContentGroupInfo.getForumId(),
                                            mContentGroupInfo.getIdentity(), bean.getClassifyName(),
                                            String.valueOf(bean.getClassifyId()));

                                    BuriedPointUtil.groupClassify(mContentGroupInfo.getForumId(),
                                            mContentGroupInfo.getGroupName(), "", "",
                                            bean.getClassifyName(), getContext().getResources()
                                                    .getString(R.string
                                                            .forum_content_group_topic_list_view_top));
                                }
                            }
                        }
                    });
                }
                mGroupTypeGridView.bindData(mTypeList);

                // Two means the caller's header plus the grid. With fewer children the grid is
                // added, so a header that already holds both gets no second copy.
                int count = 2;
                if (mHeadView != null && mHeadView.getChildCount() < count) {
                    mHeadView.addView(mGroupTypeGridView);
                }
            }
        }
    }

    /**
     * Pull-up loading is on only when the presenter holds more than one item: 1 item turns it off
     * and 2 turn it on. With no presenter or a null list, the setting is left unchanged.
     */
    private void controlListPullLoadEnable() {
        if (mPresenter != null && mPresenter.getmDataList() != null) {
            int count = 1;
            if (mPresenter.getmDataList().size() > count) {
                setPullLoadEnabled(true);
            } else {
                setPullLoadEnabled(false);
            }
        }
    }

    private void setPullLoadEnabled(boolean b) {
        // Does nothing when the layout view was not found.
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(b);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int eAction = e.getAction();
        boolean flag;
        // Each action, including the default branch, returns the superclass decision unchanged.
        switch (eAction) {
            case MotionEvent.ACTION_DOWN:
                flag = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE:
                flag = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_UP:
                flag = super.onInterceptTouchEvent(e);
                break;
            default:
                flag = super.onInterceptTouchEvent(e);
                break;
        }
        return flag;
    }

}
