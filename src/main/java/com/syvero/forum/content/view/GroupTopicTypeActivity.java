/*
 * Shows the topics in one category of a forum group. It reads the group, feed, identity and
 * category from the launching intent and hands them to a GroupTopicTypeListViewPresenter, which
 * loads data and calls back through the contract's View methods. onCreateContentView binds the
 * views, reads the extras and builds the presenter and adapter in that order, then shows an error
 * state if there is no network. Pull-down and pull-up gestures disable further pulling and ask the
 * presenter for data; arriving data re-enables pulling and swaps the empty view for the list.
 * Membership in the group, held in mIsInGroup, decides whether the publish button and the empty
 * view's publish link can appear.
 */
package com.syvero.forum.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.ContentScrollListener;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.view.CustomLinearLayoutManager;
import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.adapter.GroupTopicListAdapter;
import com.syvero.forum.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.content.presenter.GroupTopicTypeListViewPresenter;
import com.syvero.forum.content.utils.AnimationUtils;
import com.syvero.forum.content.utils.ForumContentAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛分类观点主页
 */

public class GroupTopicTypeActivity extends BaseTitleActivity implements GroupTopicTypeContentContract.View {

    /**
     * True when the current user belongs to the group; it is set by the presenter through
     * setIsInGroupAndMyFeedId and cleared by error code 1001, and it gates the publish button and
     * the empty view's publish link.
     */
    private boolean mIsInGroup = false;
    //圈址
    private String mForumId;
    /**
     * Feed id of the viewer, read from the feedId extra and replaced when the presenter reports a
     * different one.
     */
    private String mMyFeedId;
    //小组身份
    private String mIdentity;
    //首页的观点分类的id
    private String mGroupTypeId;
    //首页的观点分类的名字
    private String mGroupTypeName;
    //来源
    private int mSourceChannel;

    private RecyclerView mRecyclerView;

    /**
     * Created in setListView; its mCurrentPlayPosition and mVoicePlayView fields are reset
     * directly by stopCurrentPlay.
     */
    private GroupTopicListAdapter mAdapter;
    private TextView mEmptyText;
    private ImageView mEmptyIcon;
    private TextView mEmptyPublishText;
    private LinearLayout mEmptyView;
    private RefreshLoadLayout mRefreshLoadLayout;
    private ImageView mCreateView;

    /**
     * Property name and duration passed to AnimationUtils when fading the publish button; the two
     * alpha values below are the start and end points, swapped for hiding versus showing.
     */
    protected String mPropertyAnimationAlpha = "alpha";
    protected long mAnimationDuration = 270;
    protected float mFloatButtonAlpha0 = 0f;
    protected float mFloatButtonAlpha1 = 1f;
    //滑动距离阈值
    protected int mPositiveSlidingDistance = 8;
    protected int mReverseSlidingDistance = -8;
    /**
     * Built in setListView or replaced through setPresenter; several callbacks null-check it
     * because it does not exist until the content view is created.
     */
    private GroupTopicTypeContentContract.Presenter mPresenter;
    private IssLoadingDialog mLoadingDialog;
    private CustomLinearLayoutManager mCustomLinearLayoutManager;

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any voice clip the list is playing.
        stopCurrentPlay();
    }

    private void checkNetWork() {
        // With no network connection the empty view is shown at once, through the same path the
        // presenter uses for error code 2001.
        if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            onGroupError(2001);
        }
    }

    /**
     * 停止当前正在播放的语音
     */
    protected void stopCurrentPlay() {
        if (mAdapter != null) {
            // Resets the adapter's playing position to -1 and drops its player view, so no row is
            // still treated as playing after the stop.
            mAdapter.mCurrentPlayPosition = -1;
            if (mAdapter.mVoicePlayView != null) {
                mAdapter.mVoicePlayView.stop();
            }
            mAdapter.mVoicePlayView = null;
        }
    }

    /**
     * Touch-based scroll detector attached to the refresh layout: swiping up hides the publish
     * button and swiping down shows it; onGroupError turns it off and arriving data turns it back
     * on.
     */
    private final ContentScrollListener mContentScrollListener = new ContentScrollListener() {
        @Override
        protected void onScrollUp() {
            hidePublishButton();
        }

        @Override
        protected void onScrollDown() {
            showPublishButton();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results are forwarded to the presenter, which decides what to reload.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        // If initData has not yet filled the category name, it is read from the intent here so the
        // title is not empty.
        if (TextUtils.isEmpty(mGroupTypeName)) {
            Intent intent = getIntent();
            if (null == intent) {
                intent = new Intent();
            }
            mGroupTypeName = intent.getStringExtra("groupTypeName");
        }
        builder.setTitle(mGroupTypeName);
        mHeader = builder.build();

        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.forum_content_group_topic_type_list_view, null);
        mCreateView = (ImageView) contentView.findViewById(R.id.forum_main_create);
        mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.forum_content_topic_type_refresh_layout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
        mEmptyView = (LinearLayout) contentView.findViewById(R.id.forum_content_empty_layout);
        mEmptyIcon = (ImageView) contentView.findViewById(R.id.forum_content_empty_img);
        mEmptyText = (TextView) contentView.findViewById(R.id.forum_content_empty_txt);
        mEmptyPublishText = (TextView) contentView.findViewById(R.id.forum_content_empty_publish);
        CustomizationUtils.customizationBackground(mCreateView, "m119",
                R.drawable.content_list_publish_icon);
        // initData must run before setListView, because the presenter is constructed from the
        // intent values it reads.
        initData();
        setListView();

        // Runs after setListView so the empty-view widgets and the scroll listener are ready; with
        // no network it switches to the error state.
        checkNetWork();
        return contentView;
    }


    private void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            intent = new Intent();
        }
        mMyFeedId = intent.getStringExtra("feedId");
        mForumId = intent.getStringExtra("groupFeedId");
        mIdentity = intent.getStringExtra("groupIdentity");
        mGroupTypeName = intent.getStringExtra("groupTypeName");
        mGroupTypeId = intent.getStringExtra("groupTypeId");
        // Defaults to 1 when the launching intent carries no sourceChannel extra.
        mSourceChannel = intent.getIntExtra("sourceChannel", 1);
    }


    /**
     * 设置列表
     */
    protected void setListView() {
        //设置刷新监听
        setPullEnable(true);
        setRefreshListener();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // A change duration of 0 makes notifyItemChanged redraw a row at once, without a
        // cross-fade.
        if (animator != null) {
            animator.setChangeDuration(0);
        }
        mRecyclerView.setVerticalScrollBarEnabled(true);

        mCustomLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mCustomLinearLayoutManager);

        // The presenter receives the values from initData; its listener and forum id are needed to
        // build and configure the adapter, so it must be created first.
        mPresenter = new GroupTopicTypeListViewPresenter(this, mSourceChannel, mForumId, mMyFeedId, mIdentity, mGroupTypeId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // This manager replaces the custom one set just above, so the list is laid out by a plain
        // LinearLayoutManager.
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new GroupTopicListAdapter(this, mPresenter.getListener(), 3, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setGroupId(mPresenter.getForumId());
        // The first load starts last, after the adapter exists to receive results.
        mPresenter.initData();

    }

    /**
     * 设置刷新监听
     */
    private void setRefreshListener() {
        // Does nothing if the views have not been bound yet, so it relies on onCreateContentView
        // having found them first.
        if (mRefreshLoadLayout != null && mRecyclerView != null) {
            //设置滑动监听，控制发布按钮的显示与隐藏
            mRefreshLoadLayout.setOnTouchListener(mContentScrollListener);
            mContentScrollListener.setHandleScroll(true);
            mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout
                    .EmptyRefreshListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int tag, int mCurrentState) {
                    switch (tag) {
                        case 2048:
                            // Pulling is disabled while a refresh runs so a second pull cannot
                            // start another request; showRecycleView re-enables it when data
                            // arrives.
                            setPullEnable(false);
                            //刷新时停止当前播放
                            stopCurrentPlay();

                            if (mPresenter != null) {
                                mPresenter.pullDownList();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout
                    .EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int tag, int mCurrentState) {
                    switch (tag) {
                        case 524288:
                            // Same guard for pull-up loading, which asks the presenter's
                            // getPullUpList for more items.
                            setPullEnable(false);
                            if (mPresenter != null) {
                                mPresenter.getPullUpList();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Hides the button when the list scrolls more than 8 pixels downward in one
                    // event and shows it after more than 8 upward; smaller moves change nothing.
                    if (dy > 8) {
                        hidePublishButton();
                    } else if (dy < -8) {
                        showPublishButton();
                    }
                }
            });
        }

    }

    /**
     * 设置是否能够刷新
     */
    @Override
    public void setPullEnable(boolean canRefresh) {
        if (mRefreshLoadLayout != null) {
            // Pull-down refresh and pull-up loading are always toggled together.
            mRefreshLoadLayout.setIsEnablePtr(canRefresh);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(canRefresh);
        }
    }


    @Override
    public void complete(boolean mIsDown) {
        if (mRefreshLoadLayout != null) {
            // mIsDown picks which indicator to finish: true ends the pull-down refresh, false ends
            // the pull-up load.
            if (mIsDown) {
                mRefreshLoadLayout.finishRefresh();
            } else {
                mRefreshLoadLayout.finishLoad(true);
            }
        }
    }

    @Override
    public void setIsInGroupAndMyFeedId(String feedId, boolean isIngroup) {
        // The presenter is only told about the feed id when it actually changes.
        if (!TextUtils.equals(mMyFeedId, feedId)) {
            mMyFeedId = feedId;
            if (mPresenter != null) {
                mPresenter.setFeedId(mMyFeedId);
            }
        }

        this.mIsInGroup = isIngroup;
        if (mAdapter != null) {
            // The adapter's footer is shown only for group members.
            mAdapter.setmIsShowFooter(mIsInGroup);
        }
    }

    private void hidePublishButton() {
        if (mCreateView != null) {
            // Only animates when the button is visible, so repeated scroll events do not restart
            // the fade.
            if (mCreateView.getVisibility() == View.VISIBLE) {
                AnimationUtils.makeViewSingleAnim(mCreateView, mPropertyAnimationAlpha, mFloatButtonAlpha1, mFloatButtonAlpha0, mAnimationDuration);
                mCreateView.setVisibility(View.GONE);
            }
        }
    }

    private void showPublishButton() {
        if (mCreateView != null) {
            // Non-members never get the button back, however they scroll.
            if (mCreateView.getVisibility() == View.GONE && mIsInGroup) {
                AnimationUtils.makeViewSingleAnim(mCreateView, mPropertyAnimationAlpha, mFloatButtonAlpha0, mFloatButtonAlpha1, mAnimationDuration);
                mCreateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog(boolean isOnBack) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(this);
        }
        // A dialog that is already showing is left as is, including its cancelable setting;
        // isOnBack decides whether the back key can dismiss a newly shown one.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setCancelable(isOnBack);
            mLoadingDialog.show();
        }
    }

    /**
     * 取消加载框
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadDialog() {
        // Posted to the UI thread so the presenter can call this from a background thread;
        // dismissLoadDialog does the same.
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
    public void setViewListener() {
        super.setViewListener();
        // Both the floating button and the empty view's publish link open the same editor.
        mCreateView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                openPublish();
            }
        });
        mEmptyPublishText.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                openPublish();
            }
        });
    }

    private void openPublish() {
        ForumContentAssist forumContentAssist = new ForumContentAssist();
        // Opens the rich edit screen preset with the viewer's feed, the group and this category.
        forumContentAssist.openForumRichEditActivity(getCurrentActivity(), mMyFeedId, mForumId, mGroupTypeId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public void onGroupError(int errorCode) {
        // Each case sets the empty view's text and icon; the publish link visibility set here is
        // overridden by mIsInGroup further down.
        switch (errorCode) {
            case 1001:
                // Clearing membership here also keeps the publish button and link hidden
                // afterwards.
                mIsInGroup = false;
                mEmptyText.setText(R.string.forum_dissolution_show_error_toast);
                mEmptyIcon.setImageResource(R.drawable.content_icon_mycircle_rss_del);
                mEmptyPublishText.setVisibility(View.GONE);
                break;
            case 2001:
                mEmptyText.setText(R.string.forum_content_net_error);
                mEmptyIcon.setImageResource(R.drawable.icon_empty_non_net);
                mEmptyPublishText.setVisibility(View.GONE);
                break;
            case 128241:
                mEmptyText.setText(R.string.forum_content_type_deleted);
                mEmptyIcon.setImageResource(R.drawable.content_icon_mycircle_rss_del);
                mEmptyPublishText.setVisibility(View.GONE);
                break;
            case 1002:
                // Used when the list is empty; subclasses can change the text by overriding
                // getNoDataDescription.
                String noDataDes = getNoDataDescription();
                mEmptyText.setText(noDataDes);
                mEmptyIcon.setImageResource(R.drawable.content_list_no_data);
                mEmptyPublishText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // For any code, including ones no case matches, scroll handling, pulling and the publish
        // button are switched off and the list is swapped for the empty view, which keeps whatever
        // text it already had if no case matched.
        mContentScrollListener.setHandleScroll(false);
        setPullEnable(false);
        hidePublishButton();
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        // This decides the publish link in the end: members see it even for the error cases above,
        // and non-members never do.
        if (mIsInGroup) {
            if (mEmptyPublishText != null) {
                mEmptyPublishText.setVisibility(View.VISIBLE);
            }
        } else {
            if (mEmptyPublishText != null) {
                mEmptyPublishText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Notifies the presenter once the activity is destroyed.
            mPresenter.onDestroyPresenter();
        }
    }

    protected String getNoDataDescription() {
        return getString(R.string.forum_content_no_data_toon);
    }

    private void updateListData(List<TrendsHomePageListItem> mDataList) {
        // A null list or a missing context is ignored; an empty list goes to the 1002 empty state
        // instead of to the adapter.
        if (mDataList != null && getContext() != null) {
            if (mDataList.size() == 0) {
                onGroupError(1002);
            } else {
                if (mContentScrollListener != null) {
                    mContentScrollListener.setHandleScroll(true);
                }
                showRecycleView();
                showPublishButton();
                // The adapter receives its own copy, so later changes to the caller's list do not
                // alter what it shows until the next update.
                final List<TrendsHomePageListItem> data = new ArrayList<>();
                data.addAll(mDataList);
                if (mAdapter != null) {
                    mAdapter.update(data);
                }
            }
        }
    }

    private void showRecycleView() {
        // Arriving data re-enables the pulling that the refresh and load listeners turned off.
        setPullEnable(true);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void updateList(final List<TrendsHomePageListItem> dataList, boolean mIsDown) {
        // Handled the same way as the one-argument version, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateListData(dataList);
            }
        });
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> dataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateListData(dataList);
            }
        });
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> dataList, final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hands the adapter the new list and redraws only the row at position instead of
                // the whole list.
                if (mAdapter != null && dataList != null && position <= dataList.size()) {
                    mAdapter.updateLikeCommentList(dataList);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    @Override
    public Activity getCurrentActivity() {
        return GroupTopicTypeActivity.this;
    }


    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> dataList) {
        if (mAdapter != null && dataList != null) {
            mAdapter.updateLikeCommentList(dataList);
        }
    }

    @Override
    public void updateLikeCommentView(GetLikeCommentNumOutPut result, final int position1) {

    }

    @Override
    public void updateDelete(final List<TrendsHomePageListItem> mDataList, final int position1) {
        if (mAdapter != null && mDataList != null) {
            // When the last item has been deleted, the list is reloaded from the top with
            // pullDownList rather than removing the row.
            if (mDataList.size() == 0) {
                if (mPresenter != null) {
                    mPresenter.pullDownList();
                }
            } else {
                if (position1 <= mDataList.size()) {
                    mAdapter.updateLikeCommentList(mDataList);
                    // notifyItemRemoved animates just the removed row, with the adapter already
                    // holding the shortened list.
                    mAdapter.notifyItemRemoved(position1);
                }
            }

        }
    }

    @Override
    public void setAdapterVisitFeedId() {
        if (mAdapter != null && mPresenter != null) {
            // Copies the presenter's current feed id into the adapter.
            mAdapter.setVisitFeedId(mPresenter.getFeedId());
        }
    }

    @Override
    public void loadStart() {
    }

    @Override
    public void loadEnd() {

    }

    @Override
    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public void updateElite(String mIsnotDigest, List<TrendsHomePageListItem> dataList, int noDigestPostPosition) {
        // Digest changes are redrawn through the single-row list update.
        updateList(dataList, noDigestPostPosition);
    }

    @Override
    public void setPresenter(GroupTopicTypeContentContract.Presenter presenter) {
        // Replaces the presenter built in setListView.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return GroupTopicTypeActivity.this;
    }

}
