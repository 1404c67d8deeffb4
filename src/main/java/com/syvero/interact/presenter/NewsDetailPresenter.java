/*
 * Drives a news detail screen on top of RichDetailPresenter, using the base class's view,
 * compositeSubscription and commmentList. initData reads the content id and starts the article
 * load and the first comment page together. Each request runs on the io scheduler, delivers on the
 * main thread and is added to compositeSubscription. Comment paging reuses one
 * InteractCommentInput: its end id moves to the last shown comment for the next page, and goes
 * back to "0" after a send or delete, which clears commmentList and reloads. Commenting is
 * switched on only when the article result arrives.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.interact.bean.AddCommentInput;
import com.syvero.interact.bean.AddCommentResult;
import com.syvero.interact.bean.InteractCommentInput;
import com.syvero.interact.bean.InteractCommentResult;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.contract.InteractContract;
import com.syvero.interact.contract.NewsContract;
import com.syvero.interact.model.InteractModel;
import com.syvero.interact.model.NewsModel;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.interact.trends.contract.RichDetailContract;
import com.syvero.interact.trends.presenter.RichDetailPresenter;
import com.syvero.interact.view.BJRichDetailActivity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Detail screen presenter of a news item: loads the article, its related news and its comments,
 * and sends, pages and deletes comments; commenting opens once the article has loaded.
 */
public class NewsDetailPresenter extends RichDetailPresenter {

    /**
     * newsModel serves the article; interactModel serves the comment list, sending and deleting.
     */
    private NewsContract.Model newsModel = new NewsModel();
    private InteractContract.Model interactModel = new InteractModel();

    private String contentId;
    /**
     * Reused for every comment page; after initData only its end id changes.
     */
    private InteractCommentInput commentInput;

    public NewsDetailPresenter(RichDetailContract.View view) {
        super(view);
    }

    @Override
    public void initData(Intent intent) {
        // With no intent nothing loads and contentId stays null.
        if (intent == null) {
            return;
        }
        // The extra key must match the one the screen is started with.
        contentId = intent.getStringExtra("content_id");
        // The first page asks for 20 comments from the newest, like the things detail.
        commentInput = new InteractCommentInput();
        commentInput.setContentId(contentId);
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
        // Only the article load closes this dialog, in onNext or onError; the comment load leaves
        // it alone.
        view.showLoadingDialog(true);
        // Both requests start at once and may finish in either order.
        loadNewsDetail();
        loadCommentData();
    }

    private void loadNewsDetail() {
        NewsDetailInput input = new NewsDetailInput();
        input.setContentId(contentId);
        Subscription subscription = newsModel.getNewsDetailById(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetailResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the no-data view is shown and setAllowComment(true) is never
                        // reached.
                        if (view != null) {
                            view.dismissLoadingDialog();
                            setNoDataView(0);
                        }
                    }

                    @Override
                    public void onNext(NewsDetailResult result) {
                        // When view is null, none of the updates below run.
                        if (view == null) {
                            return;
                        }
                        // The two casts below require the view to be a BJRichDetailActivity to
                        // show the related news and to switch commenting on.
                        view.dismissLoadingDialog();
                        // The parsed block list is shown; the raw detailContent string is not read
                        // here.
                        view.setDetailData(result.getDetailContentList());
                        view.setCreateTime(result.getCreateTime());
                        ((BJRichDetailActivity) view).setNewsList(result.getNewsList());
                        ((BJRichDetailActivity) view).setAllowComment(true);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Loads the page of comments after commentInput's end id; the results are appended.
     */
    @Override
    public void loadCommentData() {
        Subscription subscription = interactModel.getCommentList(commentInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractCommentResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(InteractCommentResult result) {
                        if (view != null && result != null) {
                            // A null count from the response shows as 0.
                            view.setCommentCount(result.getCommentCount() == null ? 0 : result.getCommentCount());
                            // The page goes to the base class's showComments. loadDataMore then
                            // reads the last entry of commmentList to request the next page.
                            showComments(result.getCommentList());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadDataMore(int display) {
        // With no comments shown, the end id is left as it is, so the same page is asked for
        // again; for example, "0" gives the first page once more.
        if (!commmentList.isEmpty()) {
            // For example, if the last shown comment has id c20, the next request asks for the
            // page after c20.
            commentInput.setEndId(commmentList.get(commmentList.size() - 1).getCommentId());
        }
        loadCommentData();
    }

    /**
     * Clears the list and loads it again from the newest comment.
     */
    private void reloadComments() {
        // Clearing first stops the reloaded first page from being added after the old rows.
        commmentList.clear();
        commentInput.setEndId("0");
        loadCommentData();
    }

    @Override
    public void addComment(String feedId, String text, List<ImageItem> selectImages, CommentItemBean toComment) {
        // Built from this screen's contentId and the writing card; the selected images are passed
        // on as given.
        AddCommentInput input = new AddCommentInput();
        input.setContentId(contentId);
        input.setFeedId(feedId);
        input.setContent(text);
        input.setPictureList(selectImages);
        // A plain comment leaves both reply fields null.
        if (toComment != null) {
            input.setToCommentId(toComment.getCommentId());
            input.setToFeedId(toComment.getFeedId());
        }
        Subscription subscription = interactModel.addComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddCommentResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // false reports a failed send to the view; the list is not touched.
                            view.onSendCommentState(false);
                        }
                    }

                    @Override
                    public void onNext(AddCommentResult result) {
                        if (view != null) {
                            view.onSendCommentState(true);
                            // Reloading from the newest brings the new comment in with the first
                            // page.
                            reloadComments();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Deletes one of the user's comments, as the card that wrote it.
     */
    @Override
    public void commentDelete(String commentId) {
        // Only the comment id comes from the caller; the writing card is found in the shown list
        // below.
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(commentId);
        // The loop does not stop at a match, so with duplicate ids the last match wins, and with
        // no match feedId stays unset.
        for (CommentItemBean bean : commmentList) {
            if (commentId != null && commentId.equals(bean.getCommentId())) {
                input.setFeedId(bean.getFeedId());
            }
        }
        Subscription subscription = interactModel.deleteComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentDeleteResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommentDeleteResult result) {
                        // Only status 1 counts as deleted; any other status leaves the list as it
                        // is.
                        if (view != null && result.getStatus() == 1) {
                            reloadComments();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void openShare(View v) {
        // The cast requires view.getContext() to be an Activity. The share is given the news
        // contentId and the string "news".
        new ShareModel().share(compositeSubscription, (Activity) view.getContext(), v, contentId, "news");
    }
}
