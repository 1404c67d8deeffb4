/*
 * Lists a topic's questions with pull-to-refresh in both directions and posts new questions from
 * the edit fragment at the bottom. The activity only forwards pulls, taps, likes, share and send
 * to TopicDetailPresenter. The presenter drives the screen back through the contract methods such
 * as updateListView, setSendBtnClick and the refresh-complete calls. contentId, read from the
 * intent, is shared by the adapter, the share button and every new question. When the reply screen
 * opened for a question closes, its result carries that question's id so the presenter can refresh
 * the row's counts.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.config.InteractConfig;
import com.syvero.interact.contract.TopicDetailContract;
import com.syvero.interact.holder.InteractTopicDetailBaseHolder;
import com.syvero.interact.presenter.TopicDetailPresenter;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 话题详情: the topic and its questions; the bar at the bottom asks a new question.
 */
public class TopicDetailActivity extends BaseTitleActivity implements TopicDetailContract.View,
        TopicDetailAdapter.OnHolderItemClickListener, EditViewFragment.IEditViewCallBack {

    /**
     * Built in onCreate; the listeners set up in onCreateHeader and onCreateContentView use it
     * only when tapped or pulled, not while the views are built.
     */
    private TopicDetailContract.Presenter presenter;
    private PullToRefreshRecyclerView ptrListView;
    private TopicDetailAdapter adapter;
    private EditViewFragment editView;
    /**
     * Topic id from the intent's InteractConfig.CONTENT_ID extra; if the extra is absent it is
     * null and is passed on as null.
     */
    private String contentId;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        // Share goes through the presenter with the topic id and the topic tab code.
        builder.setNormalIcon(R.drawable.icon_interact_titlebar_share, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.openShare(v, contentId, InteractConfig.TABCODE_TOPIC);
            }
        });
        // Kept in mHeader because setDefaultTopBar sets the title on it later.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        contentId = getIntent().getStringExtra(InteractConfig.CONTENT_ID);
        View view = View.inflate(this, R.layout.interact_activity_topic_detail, null);
        ptrListView = (PullToRefreshRecyclerView) view.findViewById(R.id.topic_detail_list);
        // Both pull directions are on and scroll loading is off, so more questions load only on a
        // pull up, through presenter.getPullUpList.
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        RecyclerView recyclerView = ptrListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TopicDetailAdapter(this, contentId, this, false);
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
        // The edit bar is a fragment declared in the layout and found by id; its send button calls
        // back into send below.
        editView = (EditViewFragment) getSupportFragmentManager().findFragmentById(R.id.topic_detail_edit);
        editView.setBack(this);
        // A question is text only.
        editView.hideImage();
        editView.setDefaultHint(getString(R.string.interact_topic_question_hint));
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, and initData gets the intent before
        // loadData runs the first request.
        presenter = new TopicDetailPresenter(this);
        presenter.initData(getIntent());
        presenter.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any return from the reply screen that carries data
        // counts. The reply screen sets RESULT_OK on back, and the question id it hands back picks
        // which row's like and comment counts the presenter asks for.
        if (requestCode == TopicDetailPresenter.REQUEST_REPLAY_DETAIL && data != null) {
            presenter.getLikeCommentNum(data.getStringExtra("QUESTION_ID"));
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover teardown before onCreate or onCreateContentView assigned these;
        // both are released before super.onDestroy.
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
        // With no chosen card a toast is shown and nothing is sent; otherwise the question is
        // built from the text, the topic id and the card's feed id.
        if (currentFeed == null) {
            ToastUtil.showVerboseToast(getString(R.string.interact_topic_select_card));
            return;
        }
        presenter.addQuestion(TopicDetailInput.getAddQuestionInput(text, contentId, currentFeed.getFeedId()));
    }

    @Override
    public void updateListView(List<ITopicDetailBean> list) {
        adapter.update(list);
    }

    @Override
    public void setDefaultEditView() {
        editView.setDefault();
    }

    @Override
    public void setDefaultTopBar() {
        mHeader.setTitle(getString(R.string.interact_topic_detail_title));
    }

    @Override
    public void setSendBtnClick(boolean isOK) {
        editView.setSendBtnClickAble(isOK);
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
    public void updateLikeComment(String content_id, int likeCount, int commentCount, int position) {
        // Only the row at position is rebound.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        // Replaces the presenter created in onCreate with the one given.
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A tap on a question row opens its replies; the row's position is not known here.
     */
    @Override
    public void clickComment(Activity activity, TextView tvCommentCount, LinearLayout ll_like, String contentId, TopicDetailQuestionListOutput.QuestionOutput output) {
        presenter.clickItem(-1, output);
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
        // tnpFeed must be non-null; the header opens by its feed id.
        InteractTopicDetailBaseHolder.clickFeedHeader(this, tnpFeed.getFeedId());
    }

    @Override
    public void clickReload(ITopicDetailBean item) {
        // Any reload row reruns the first load for the whole page.
        presenter.loadData();
    }
}
