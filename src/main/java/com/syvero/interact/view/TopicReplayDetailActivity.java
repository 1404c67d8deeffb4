/*
 * Lists one question, its reply and its comments with pull-to-refresh, and posts comments from the
 * edit fragment at the bottom. As in the topic screen, the activity only forwards pulls, taps,
 * likes, the more button and sends to TopicReplayDetailPresenter. The presenter drives the screen
 * back through contract methods such as updateListView, replay and updateCommentCount. The
 * presenter also holds the result: onBackPressed sets it as RESULT_OK before the screen closes,
 * and both the header back button and the system back go that way.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.adapter.TopicDetailAdapter;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.interact.config.InteractConfig;
import com.syvero.interact.contract.TopicReplayDetailContract;
import com.syvero.interact.holder.InteractTopicDetailBaseHolder;
import com.syvero.interact.presenter.TopicReplayDetailPresenter;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 回答详情: one question with its reply, and the comments on it; the bar at the bottom comments,
 * or replies to the comment tapped. Closing it hands the question's counts back to the caller.
 */
public class TopicReplayDetailActivity extends BaseTitleActivity implements TopicReplayDetailContract.View,
        TopicDetailAdapter.OnHolderItemClickListener, EditViewFragment.IEditViewCallBack {

    /**
     * Built in onCreate; the listeners set while the views are built use it only when tapped or
     * pulled.
     */
    private TopicReplayDetailContract.Presenter presenter;
    private PullToRefreshRecyclerView ptrListView;
    private TopicDetailAdapter adapter;
    private EditViewFragment editView;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        // This title stays until updateCommentCount replaces it with one that includes the count.
        builder.setTitle(R.string.interact_topic_replay_title);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Calls onBackPressed rather than finish, so the result set there is delivered for
                // the header's back button too.
                onBackPressed();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The more button's action is left to the presenter.
                presenter.clickRightBtn();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.interact_activity_topic_detail, null);
        ptrListView = (PullToRefreshRecyclerView) view.findViewById(R.id.topic_detail_list);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        RecyclerView recyclerView = ptrListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The question id comes straight from the intent's CONTENT_ID extra and is not kept in a
        // field here.
        adapter = new TopicDetailAdapter(this, getIntent().getStringExtra(InteractConfig.CONTENT_ID), true, this, true);
        recyclerView.setAdapter(adapter);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.pullDownList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.getPullUpList();
            }
        });
        // Unlike the topic screen, the image entry and the default hint are left as the fragment
        // has them.
        editView = (EditViewFragment) getSupportFragmentManager().findFragmentById(R.id.topic_detail_edit);
        editView.setBack(this);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TopicReplayDetailPresenter(this);
        // The intent reaches the presenter before its first load.
        presenter.initData(getIntent());
        presenter.loadData();
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed finishes the activity, or the caller
        // gets no data; the caller reads the question id from it to refresh that row.
        setResult(Activity.RESULT_OK, presenter.getResult());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover teardown before these fields were assigned; both are released
        // before super.onDestroy.
        if (presenter != null) {
            presenter.onDestroyPresenter();
        }
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void send(String text, String imgUrl, TNPFeed currentFeed) {
        // Text, image url and chosen card are passed on as they are, with no check here.
        presenter.addComment(text, imgUrl, currentFeed);
    }

    @Override
    public void updateListView(List<ITopicDetailBean> data) {
        adapter.update(data);
    }

    @Override
    public void onPullDownRefreshComplete() {
        ptrListView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpRefreshComplete() {
        ptrListView.onPullUpRefreshComplete();
    }

    @Override
    public void setSendBtnClick(boolean isOK) {
        editView.setSendBtnClickAble(isOK);
    }

    @Override
    public void setDefaultEditView() {
        editView.setDefault();
    }

    /**
     * Points the bar at the comment tapped: its hint names the author, and the keyboard opens.
     */
    @Override
    public void replay(TopicReplayDetailGetCommentListOutput.CommentOutput comment) {
        // With no feed, the author shows as the anonymous title; otherwise the feed's title fills
        // the reply-to hint.
        String name = comment.getFeed() == null ? getString(R.string.interact_details_anonymity_title) : comment.getFeed().getTitle();
        editView.setHint(getString(R.string.interact_details_format_reply_to_title, name));
        editView.openInputView();
    }

    @Override
    public void updateCommentCount(int count) {
        // Overwrites the header title set in onCreateHeader with the formatted count.
        mHeader.setTitle(getString(R.string.interact_topic_replay_title_count, count));
    }

    @Override
    public void setPresenter(TopicReplayDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A tap on the question opens the bar for a comment on it.
     */
    @Override
    public void clickComment(Activity activity, TextView tvCommentCount, LinearLayout ll_like, String contentId, TopicDetailQuestionListOutput.QuestionOutput output) {
        editView.openInputView();
    }

    @Override
    public void clickItem(int position, ITopicDetailBean output) {
        presenter.clickItem(position, output);
    }

    @Override
    public void clickZan(View view, String questionId, int likeStatus, TopicDetailQuestionListOutput.QuestionOutput output) {
        presenter.doLike(view, questionId, likeStatus, output);
    }

    @Override
    public void clickHeader(TNPFeed tnpFeed) {
        // tnpFeed must be non-null.
        InteractTopicDetailBaseHolder.clickFeedHeader(this, tnpFeed.getFeedId());
    }

    @Override
    public void clickReload(ITopicDetailBean item) {
        // Any reload row reruns the whole first load.
        presenter.loadData();
    }
}
