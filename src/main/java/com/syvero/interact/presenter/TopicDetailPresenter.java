/*
 * Drives a topic detail screen whose rows are the topic followed by its questions, all in one list
 * handed to the view. loadData fetches the topic, then refreshes the first question page; pull-ups
 * append the page after the last question id, and the askers' cards are fetched after each page
 * and shown by a redraw. When the topic or first page fails, a reload row takes the questions'
 * place. Likes, new questions and counts from the reply screen update the question rows in place
 * and redraw them by position.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.interact.R;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailAddPVInput;
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.bean.TopicDetailReloadBean;
import com.syvero.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.interact.config.InteractConfig;
import com.syvero.interact.contract.TopicDetailContract;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.NewsModel;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.model.TopicDetailModel;
import com.syvero.interact.util.BuriedPointUtil;
import com.syvero.interact.view.TopicReplayDetailActivity;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 话题详情: the topic (banner, title, introduction) on top, its questions with their replies
 * below, newest first; the user asks a question, likes one, or opens one to comment on it.
 */
public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    /** Request code of the reply detail screen; its result carries the question's new counts. */
    public static final int REQUEST_REPLAY_DETAIL = 100;

    private TopicDetailContract.View view;
    private TopicDetailContract.Model model;
    private CompositeSubscription compositeSubscription;
    /**
     * The one list the view is given on every redraw: topic at index 0 when it is loaded, then
     * either the questions or a reload row.
     */
    private List<ITopicDetailBean> uiListData;
    /**
     * Latest topic answer; kept through failures so showList and showReload can still put it on
     * top.
     */
    private TopicDetailSubjectContentOutput subject;
    /**
     * All questions loaded so far, across pull-ups; the last one's id is the pull-up cursor.
     */
    private List<TopicDetailQuestionListOutput.QuestionOutput> questions = new ArrayList<>();
    /**
     * One reload row object reused; only its type changes.
     */
    private TopicDetailReloadBean reloadBean = new TopicDetailReloadBean();
    private String contentId;
    /**
     * Set from the first topic that loads and never replaced, so the open-detail event is sent
     * once per presenter.
     */
    private String title;
    private String addQuestionFail = "提问失败";

    public TopicDetailPresenter(TopicDetailContract.View view) {
        this.view = view;
        model = new TopicDetailModel();
        compositeSubscription = new CompositeSubscription();
        uiListData = new ArrayList<>();
    }

    @Override
    public void initData(Intent intent) {
        contentId = intent.getStringExtra(InteractConfig.CONTENT_ID);
        view.setDefaultTopBar();
        // The view count is sent once when the screen opens, not on each reload; loadData is
        // called separately.
        addPageView();
    }

    @Override
    public void loadData() {
        // Without network the reload row is shown at once, with the topic on top if one was loaded
        // before.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            showReload();
            return;
        }
        TopicDetailInput input = TopicDetailInput.getSubjectContentInput(contentId);
        Subscription subscription = model.getSubjectContent(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicDetailSubjectContentOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            showReload();
                        }
                    }

                    @Override
                    public void onNext(TopicDetailSubjectContentOutput output) {
                        if (view != null) {
                            subject = output;
                            if (subject != null && title == null) {
                                title = subject.getTitle();
                                BuriedPointUtil.topic_OpenDetail(contentId, title);
                            }
                            // Questions are asked for only after the topic arrives, so the first
                            // showList can place it on top; a failed topic load never asks for
                            // questions.
                            getQuestionList(true);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void pullDownList() {
        loadData();
    }

    @Override
    public void getPullUpList() {
        // A pull-up does not reload the topic.
        getQuestionList(false);
    }

    /**
     * A refresh asks for the newest page ("0", no end); a pull-up asks for the page after the
     * last question shown.
     */
    private void getQuestionList(final boolean isRefresh) {
        // Without network only the pull indicator is ended; the rows stay as they are.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showWarnToast(view.getContext().getString(R.string.net_error));
            complete(isRefresh);
            return;
        }
        String endId = null;
        // Example: with 20 questions loaded, a pull-up sends start null and the 20th question's id
        // as end; a refresh sends start "0" and no end, and a pull-up with no questions also sends
        // no end.
        if (!isRefresh && questions.size() > 0) {
            endId = questions.get(questions.size() - 1).getQuestionId();
        }
        TopicDetailInput input = TopicDetailInput.getQuestionListInput(contentId, isRefresh ? "0" : null, endId);
        Subscription subscription = model.getQuestionList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicDetailQuestionListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // A failed refresh drops all questions and shows the reload row; a
                            // failed pull-up keeps what is shown.
                            if (isRefresh) {
                                questions.clear();
                                showReload();
                            }
                            complete(isRefresh);
                        }
                    }

                    @Override
                    public void onNext(TopicDetailQuestionListOutput output) {
                        if (view != null) {
                            if (isRefresh) {
                                // Clearing happens only when the answer arrives, so the old rows
                                // stay visible while a refresh is in flight.
                                questions.clear();
                            }
                            if (output != null && output.getQuestionList() != null) {
                                questions.addAll(output.getQuestionList());
                            }
                            // The list is redrawn before the cards are looked up, so questions
                            // appear without waiting for them.
                            showList();
                            complete(isRefresh);
                            if (output != null) {
                                getFeedInfo(output);
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * The askers' and repliers' cards are looked up after the list is shown; the model sets them
     * on the same question objects, so a redraw shows them.
     */
    private void getFeedInfo(TopicDetailQuestionListOutput output) {
        Subscription subscription = model.obtainFeedList(output)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicDetailQuestionListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed card lookup is ignored; the rows stay without cards.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TopicDetailQuestionListOutput result) {
                        if (view != null && result != null) {
                            // Hands over uiListData again; if a refresh replaced the questions
                            // meanwhile, the redraw shows the newer rows.
                            view.updateListView(uiListData);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void showList() {
        // Rebuilt from subject and questions each time, so a reload row left by showReload is
        // dropped.
        uiListData.clear();
        if (subject != null) {
            uiListData.add(subject);
        }
        uiListData.addAll(questions);
        view.updateListView(uiListData);
    }

    /**
     * Without the topic the reload row fills the page (type 1); with it, the row sits under the
     * topic (type 2).
     */
    private void showReload() {
        uiListData.clear();
        if (subject != null) {
            uiListData.add(subject);
            reloadBean.setReloadType(2);
        } else {
            reloadBean.setReloadType(1);
        }
        uiListData.add(reloadBean);
        view.updateListView(uiListData);
        // Only the pull-down indicator is ended here; getQuestionList's error path also calls
        // complete afterwards.
        view.onPullDownRefreshComplete();
    }

    private void complete(boolean isRefresh) {
        // isRefresh picks which of the view's two indicators to end.
        if (isRefresh) {
            view.onPullDownRefreshComplete();
        } else {
            view.onPullUpRefreshComplete();
        }
    }

    @Override
    public void addQuestion(TopicDetailInput target) {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showVerboseToast(view.getContext().getString(R.string.net_error));
            return;
        }
        view.showLoadingDialog(true);
        // The send button stays disabled until the answer or error, so one question cannot be sent
        // twice while waiting.
        view.setSendBtnClick(false);
        Subscription subscription = model.addQuestion(target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setSendBtnClick(true);
                            ToastUtil.showVerboseToast(addQuestionFail);
                        }
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setSendBtnClick(true);
                            // On success the input is cleared and the list reloads from the newest
                            // page; on false the input is kept and a toast shows.
                            if (ok) {
                                view.setDefaultEditView();
                                BuriedPointUtil.topic_AddQuestion(contentId, title);
                                getQuestionList(true);
                            } else {
                                ToastUtil.showVerboseToast(addQuestionFail);
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Asks for one question's counts and like state, after its reply screen closes.
     */
    @Override
    public void getLikeCommentNum(final String content_id) {
        // Without network nothing is asked and the row keeps its old counts.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            return;
        }
        GetLikeCommentInput input = new GetLikeCommentInput();
        // The request holds only this question's id, so only the first answer item is read.
        input.setIdList(Collections.singletonList(content_id));
        Subscription subscription = new NewsModel().getLikeCommentNumList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DoLikeBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<DoLikeBean> list) {
                        if (view == null || list == null || list.isEmpty() || list.get(0) == null) {
                            return;
                        }
                        DoLikeBean bean = list.get(0);
                        // The row is found by id rather than a stored position, since the list can
                        // have been refreshed while the reply screen was open; -1, when the
                        // question is no longer shown, skips the update.
                        int position = indexOf(content_id);
                        if (position >= 0) {
                            ((TopicDetailQuestionListOutput.QuestionOutput) uiListData.get(position)).setLikeStatus(bean.getLikeStatus());
                            updateLikeComment(content_id, bean.getLikeCount(), bean.getCommentCount(), position);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void updateLikeComment(String content_id, int likeCount, int commentCount, int position) {
        // Rejects positions out of range or pointing at the topic or reload row. Example: with the
        // topic at 0 and the question at 1, position 1 passes and position 0 returns here.
        if (position < 0 || position >= uiListData.size()
                || !(uiListData.get(position) instanceof TopicDetailQuestionListOutput.QuestionOutput)) {
            return;
        }
        TopicDetailQuestionListOutput.QuestionOutput question = (TopicDetailQuestionListOutput.QuestionOutput) uiListData.get(position);
        // A position that now holds a different question leaves everything unchanged.
        if (!content_id.equals(question.getQuestionId())) {
            return;
        }
        // The question object is changed in place, then the view is told which position to redraw.
        question.setLikeCount(likeCount);
        question.setCommentCount(commentCount);
        view.updateLikeComment(content_id, likeCount, commentCount, position);
    }

    private int indexOf(String questionId) {
        // Linear scan returning the first row whose question id matches, or -1 when none does, as
        // after showReload removed the questions from the list.
        for (int i = 0; i < uiListData.size(); i++) {
            ITopicDetailBean bean = uiListData.get(i);
            if (bean instanceof TopicDetailQuestionListOutput.QuestionOutput
                    && questionId.equals(((TopicDetailQuestionListOutput.QuestionOutput) bean).getQuestionId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * cardType is the question's like state: 0 likes it, any other value takes the like back.
     */
    @Override
    public void doLike(View v, final String content_id, int cardType, final TopicDetailQuestionListOutput.QuestionOutput questionOutput) {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showWarnToast(view.getContext().getString(R.string.net_error));
            return;
        }
        // Kept final so the tracking call in the callback can tell a like from taking it back.
        final int likeStatus = cardType;
        DoLikeInput likeInput = new DoLikeInput();
        likeInput.setContentId(content_id);
        Subscription subscription = new DoLikeModel().doLikeAndCancel(likeInput, likeStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DoLikeBean bean) {
                        if (view == null || bean == null) {
                            return;
                        }
                        // Like state and like count come from the answer; the comment count is the
                        // question's own, 0 when null.
                        questionOutput.setLikeStatus(bean.getLikeStatus());
                        Integer commentCount = questionOutput.getCommentCount();
                        // The position is looked up when the answer arrives, since the rows can
                        // have moved in the meantime.
                        updateLikeComment(content_id, bean.getLikeCount(), commentCount == null ? 0 : commentCount, indexOf(content_id));
                        BuriedPointUtil.topic_DoLike(contentId, title, content_id, questionOutput.getFeedId(),
                                questionOutput.getFeed() == null ? "" : questionOutput.getFeed().getTitle(), likeStatus == 0 ? 0 : 1);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * A question opens its reply screen, where it is commented on.
     */
    @Override
    public void clickItem(int position, ITopicDetailBean bean) {
        // The topic and reload rows do nothing when clicked.
        if (!(bean instanceof TopicDetailQuestionListOutput.QuestionOutput)) {
            return;
        }
        Activity activity = (Activity) view.getContext();
        Intent intent = new Intent(activity, TopicReplayDetailActivity.class);
        intent.putExtra(InteractConfig.CONTENT_ID, contentId);
        intent.putExtra("topicTitle", title);
        // The whole question object goes into the intent with the topic's id and title.
        intent.putExtra(InteractConfig.QUESTION, (TopicDetailQuestionListOutput.QuestionOutput) bean);
        activity.startActivityForResult(intent, REQUEST_REPLAY_DETAIL);
    }

    @Override
    public void openShare(View v, String shareUrl, String shareTitle) {
        // The view's context is taken as the activity; the composite is passed so the share's work
        // is cancelled with the screen.
        new ShareModel().share(compositeSubscription, (Activity) view.getContext(), v, shareUrl, shareTitle);
    }

    @Override
    public void openShare(View v, String shareUrl, String shareTitle, Map<String, String> shareContent) {
        new ShareModel().share(compositeSubscription, (Activity) view.getContext(), v, shareUrl, shareTitle, shareContent);
    }

    private void addPageView() {
        TopicDetailAddPVInput input = new TopicDetailAddPVInput();
        input.setContentId(contentId);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = model.headlineAddPV(input)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        // The row list is emptied; view and model are then nulled, which the callbacks test before
        // touching the screen.
        if (uiListData != null) {
            uiListData.clear();
        }
        view = null;
        model = null;
    }
}
