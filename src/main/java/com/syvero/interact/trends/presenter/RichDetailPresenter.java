/*
 * Drives the detail screen of one trend. initData reads the trend id and the viewer's card id from
 * the intent, then starts loadDetail and loadCommentData side by side; both run on the io
 * scheduler and deliver to the view on the main thread. Every request's subscription joins
 * compositeSubscription, and the callbacks check view for null because onDestroyPresenter cancels
 * them all and clears view. Comments and read receipts are paged by cursor: each next page starts
 * after the last item already held in commmentList or readList, so clearing a list before loading
 * returns to the first page. Likes, comments, deletions and read receipts post to the server and
 * then update or reload the view.
 */
package com.syvero.interact.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.syvero.interact.R;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentInput;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.CommentResult;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.interact.trends.bean.ReadReceiptInput;
import com.syvero.interact.trends.bean.ReadReceiptListResult;
import com.syvero.interact.trends.bean.ReadReceiptResult;
import com.syvero.interact.trends.bean.SaveReadInput;
import com.syvero.interact.trends.bean.SaveReadReceiptResult;
import com.syvero.interact.trends.bean.TrendsDeleteInput;
import com.syvero.interact.trends.bean.TrendsDeleteResult;
import com.syvero.interact.trends.bean.TrendsGetDetailInput;
import com.syvero.interact.trends.bean.TrendsGetDetailResult;
import com.syvero.interact.trends.bean.TrendsLikeInput;
import com.syvero.interact.trends.bean.TrendsLikeResult;
import com.syvero.interact.trends.bean.input.AddCommentInput;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.contract.RichDetailContract;
import com.syvero.interact.trends.interfaces.IOpenFrame;
import com.syvero.interact.trends.model.TrendsRichDetailModel;
import com.syvero.interact.trends.mutual.EventTrendsDelete;
import com.syvero.interact.trends.router.FrameModuleRouter;
import com.syvero.interact.trends.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the rich-media detail screen of a trend: loads the body, the comments (with their
 * authors' feeds) and the read receipts, and handles likes, comments, deletion and the openers of
 * pictures, videos, maps and frames. The interact screens extend it and replace the loading.
 */
public class RichDetailPresenter implements RichDetailContract.Presenter, IOpenFrame {

    /** Comments are paged by this many. */
    private static final int PAGE_SIZE = 20;

    /**
     * The screen this presenter drives; onDestroyPresenter sets it to null, and callbacks that
     * still arrive then skip the view.
     */
    protected RichDetailContract.View view;
    /**
     * Holds every request started here so onDestroyPresenter can cancel them together; once a
     * CompositeSubscription is unsubscribed, anything added to it later is unsubscribed at once.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    /** Comments shown so far, in list order. */
    protected List<CommentItemBean> commmentList = new ArrayList<>();

    /**
     * Source of the detail, comment, like, delete and read-receipt requests; addComment does not
     * use it and posts through ToonServiceRxWrapper directly.
     */
    private RichDetailContract.Model model = new TrendsRichDetailModel();

    /**
     * The trend's id, read from the intent's rssId extra and sent with every request about this
     * trend.
     */
    private String rssId;
    /** The card the user looks at the trend with. */
    private String feedId;
    /** The card that published the trend. */
    private String authorFeedId;
    /**
     * Read receipts shown so far; the receiptId of the last one is the cursor for the next page in
     * loadReadList.
     */
    private List<ReadReceiptListResult> readList = new ArrayList<>();

    public RichDetailPresenter(RichDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Intent intent) {
        // Without an intent nothing is loaded and the screen stays empty.
        if (intent == null) {
            return;
        }
        rssId = intent.getStringExtra("rssId");
        feedId = intent.getStringExtra("feedId");
        // Only loadDetail's callbacks dismiss this dialog; the comment request started beside it
        // never does.
        view.showLoadingDialog(true);
        loadDetail();
        loadCommentData();
    }

    private void loadDetail() {
        TrendsGetDetailInput input = new TrendsGetDetailInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        Subscription subscription = model.getDetailContentById(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsGetDetailResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            // A failed load is shown the same way as a deleted detail, through
                            // status 0 of setNoDataView.
                            setNoDataView(0);
                        }
                    }

                    @Override
                    public void onNext(TrendsGetDetailResult result) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        if (result == null) {
                            setNoDataView(0);
                            return;
                        }
                        // The publisher's card is kept for openFrame() and decides the delete
                        // button, which shows only when the publisher is one of the user's own
                        // cards.
                        authorFeedId = result.getFeedId();
                        view.setDetailData(result.getDetailContentList());
                        view.setFavourCount(result.getLikeCount());
                        view.setCommentCount(result.getCommentCount());
                        view.isShowDelBtn(!TextUtils.isEmpty(authorFeedId) && RouterAPI.getInstance().isMyCard(authorFeedId));
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Loads the next page of comments after the last one shown, with the feeds of their authors
     * and of the comments they reply to.
     */
    public void loadCommentData() {
        CommentInput input = new CommentInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        input.setCount(PAGE_SIZE);
        // The first page sends no lastCommentId; after that the id of the last comment shown is
        // the cursor, so with 20 comments shown the next request asks for those after the 20th.
        if (!commmentList.isEmpty()) {
            input.setLastCommentId(commmentList.get(commmentList.size() - 1).getCommentId());
        }
        Subscription subscription = model.getCommentList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommentResult result) {
                        if (view == null || result == null) {
                            return;
                        }
                        // A missing total is shown as 0.
                        view.setCommentCount(result.getCommentCount() == null ? 0 : result.getCommentCount());
                        // The page reaches the list only after its authors' feeds are fetched in
                        // showComments.
                        showComments(result.getCommentList());
                    }
                });
        compositeSubscription.add(subscription);
    }

    protected void showComments(final List<CommentItemBean> comments) {
        if (comments == null) {
            return;
        }
        // Both the author card and the replied-to card of each comment are collected; duplicate
        // ids are kept and sent as they are.
        List<String> feedIds = new ArrayList<>();
        for (CommentItemBean bean : comments) {
            if (!TextUtils.isEmpty(bean.getFeedId())) {
                feedIds.add(bean.getFeedId());
            }
            if (!TextUtils.isEmpty(bean.getToFeedId())) {
                feedIds.add(bean.getToFeedId());
            }
        }
        obtainFeedInfo(feedIds, new Subscriber<List<TNPFeed>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // If the feeds cannot be fetched, the comments are still shown, just without feed
                // objects attached.
                addComments(comments);
            }

            @Override
            public void onNext(List<TNPFeed> feeds) {
                // Each comment is checked against every returned feed; feeds without an id are
                // skipped, and one feed may fill both the author and the replied-to slot of the
                // same comment.
                for (CommentItemBean bean : comments) {
                    for (TNPFeed feed : feeds) {
                        if (feed.getFeedId() == null) {
                            continue;
                        }
                        if (feed.getFeedId().equals(bean.getFeedId())) {
                            bean.setFeed(feed);
                        }
                        if (feed.getFeedId().equals(bean.getToFeedId())) {
                            bean.setToFeed(feed);
                        }
                    }
                }
                addComments(comments);
            }
        });
    }

    private void addComments(List<CommentItemBean> comments) {
        // Appends the new page and hands the view the whole list built up so far, not just this
        // page.
        commmentList.addAll(comments);
        if (view != null) {
            view.setCommentData(commmentList);
        }
    }

    /**
     * Fetches the feeds of the given ids and hands them to the subscriber on the main thread;
     * no ids give an empty list.
     */
    protected void obtainFeedInfo(List<String> feedIds, Subscriber<List<TNPFeed>> subscriber) {
        // A null or empty id list skips the router and emits an empty list, so the subscriber's
        // onNext still runs and the comments get shown.
        Observable<List<TNPFeed>> feeds = feedIds == null || feedIds.isEmpty()
                ? Observable.just((List<TNPFeed>) new ArrayList<TNPFeed>())
                : RouterAPI.getInstance().obtainFeedList(feedIds);
        Subscription subscription = feeds
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    /**
     * Shows the empty view of a detail that is no longer there (status 0 or 2, the statuses that
     * close the screen as deleted). Other statuses show the detail.
     */
    protected void setNoDataView(Integer status) {
        if (view == null || status == null) {
            return;
        }
        // Any other status, and a null status, leaves the view as it is.
        if (status == 0 || status == 2) {
            view.showNoDataView(R.drawable.icon_content_empty_h5,
                    view.getContext().getString(R.string.content_detail_del), 150, 150);
        }
    }

    @Override
    public void openVideo(ContentBean bean) {
        openVideo(bean, null);
    }

    @Override
    public void openVideo(ContentBean bean, View image) {
        if (bean != null) {
            RouterAPI.getInstance().openVideo((Activity) view.getContext(), bean.getResUrl(), bean.getImageUrl(), image);
        }
    }

    /**
     * Opens the pictures of the body full screen, starting at the one at currentIndex of the
     * whole content list.
     */
    @Override
    public void openPhotoPreViewActivity(List<ContentBean> list, int currentIndex) {
        if (list == null) {
            return;
        }
        List<ImageUrlBean> images = new ArrayList<>();
        int index = 0;
        // Only entries of type 1 become pictures, and the start position is moved from the content
        // list to the picture list: for text, picture, text, picture with currentIndex 3, one
        // picture comes before it, so index is 1. A currentIndex that points at a non-picture
        // leaves index at 0.
        for (int i = 0; i < list.size(); i++) {
            ContentBean bean = list.get(i);
            if (bean.getType() != null && bean.getType() == 1) {
                if (i == currentIndex) {
                    index = images.size();
                }
                ImageUrlBean image = new ImageUrlBean();
                image.setHttpUrl(bean.getImageUrl());
                images.add(image);
            }
        }
        // A body without pictures opens nothing.
        if (images.isEmpty()) {
            return;
        }
        ImageUrlListBean listBean = new ImageUrlListBean();
        listBean.setImageUrlBeans(images);
        RouterAPI.getInstance().openCirclePhotoPreviewActivity((Activity) view.getContext(), listBean, index, true);
    }

    @Override
    public void doZan() {
        like(true);
    }

    @Override
    public void cancelZan() {
        like(false);
    }

    private void like(final boolean isLike) {
        TrendsLikeInput input = new TrendsLikeInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        // The like state flips at once, before the server answers; the second argument is false
        // here and true in both callbacks.
        view.resetZan(isLike, false);
        Subscription subscription = (isLike ? model.doLike(input) : model.cancelLike(input))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsLikeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // On failure the state returns to what it was before the tap.
                            view.resetZan(!isLike, true);
                        }
                    }

                    @Override
                    public void onNext(TrendsLikeResult result) {
                        if (view != null) {
                            // The server's likeStatus, where 1 means liked, and its like count
                            // replace the state set before the request.
                            view.resetZan(result.getLikeStatus() == 1, true);
                            view.setFavourCount(result.getLikeCount());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void addComment(String feedId, String text, List<ImageItem> selectImages, CommentItemBean itemBean) {
        AddCommentInput input = new AddCommentInput();
        input.setRssId(rssId);
        // The feedId parameter, the card that writes the comment, is sent here, not the field of
        // the same name.
        input.setFeedId(feedId);
        input.setContent(text);
        input.setPictureList(selectImages);
        // A reply carries the id and author card of the comment it answers; without itemBean the
        // comment goes to the trend itself.
        if (itemBean != null) {
            input.setToCommentId(itemBean.getCommentId());
            input.setToFeedId(itemBean.getFeedId());
        }
        Subscription subscription = ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, "/user/addComment", input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onSendCommentState(false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (view != null) {
                            view.onSendCommentState(true);
                            // Clearing the list removes the paging cursor, so loadCommentData
                            // fetches the first page again.
                            commmentList.clear();
                            loadCommentData();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void openShare(View v) {
        new ShareModel().share(compositeSubscription, (Activity) view.getContext(), v, rssId, "trends");
    }

    @Override
    public void clickBack() {
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void clickRightBtn() {
        // Confirms the deletion of the trend; only an Integer answer of 1 from the dialog calls
        // delete().
        RouterAPI.getInstance().showDialog(view.getContext(), null,
                view.getContext().getString(R.string.myfocusandshare_read_del_verify),
                view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.ok),
                false, null, 0, 0, new Resolve() {
                    @Override
                    public void call(Object data) {
                        if (data instanceof Integer && (Integer) data == 1) {
                            delete();
                        }
                    }
                });
    }

    @Override
    public void clickCommentBtn() {
        view.scrollToHeader();
    }

    /**
     * Pages the list of the given tab: 0 comments, 2 read receipts; likes come all at once.
     */
    @Override
    public void loadDataMore(int type) {
        // Likes are not paged here, and any other type does nothing.
        if (type == TrendsConfig.DETAIL_DISPLAY_COMMENT) {
            loadCommentData();
        } else if (type == TrendsConfig.DETAIL_DISPLAY_READ) {
            loadReadList();
        }
    }

    private void loadReadList() {
        ReadReceiptInput input = new ReadReceiptInput();
        input.setRssId(rssId);
        // startId stays "0" and endId is the last receipt held, "0" on the first page, so each
        // call asks for the 20 receipts after those already shown.
        input.setStartId("0");
        input.setEndId(readList.isEmpty() ? "0" : readList.get(readList.size() - 1).getReceiptId());
        input.setLine(String.valueOf(PAGE_SIZE));
        Subscription subscription = model.getReadReceiptListByRssId(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReadReceiptResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReadReceiptResult result) {
                        if (view != null && result != null) {
                            // The count is set even when the list is missing; a null count is
                            // shown as 0.
                            int count = result.getReadReceiptCount() == null ? 0 : result.getReadReceiptCount();
                            view.setReadCount(count);
                            if (result.getReadReceiptList() != null) {
                                readList.addAll(result.getReadReceiptList());
                            }
                            view.setReadListData(readList);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void commentDelete(final String commentId) {
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(commentId);
        input.setFeedId(feedId);
        Subscription subscription = model.deleteComment(input)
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
                        // Only status 1 counts as deleted; the view removes the comment itself and
                        // the list is not reloaded.
                        if (view != null && result.getStatus() == 1) {
                            view.deleteItemComment();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Shows a place on the map. Callers pass the longitude first, then the latitude.
     */
    @Override
    public void openMap(String longitude, String latitude) {
        try {
            // The router takes latitude before longitude; a null or non-numeric value throws from
            // parseDouble, the catch below swallows it, and no map opens.
            RouterAPI.getInstance().location((Activity) view.getContext(), "",
                    Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException | NullPointerException e) {
            // a place without coordinates has no map
        }
    }

    @Override
    public void delete() {
        TrendsDeleteInput input = new TrendsDeleteInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        Subscription subscription = model.deleteTrends(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsDeleteResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TrendsDeleteResult result) {
                        // Only status 1 counts as deleted; any other status leaves the screen
                        // open.
                        if (view != null && result.getStatus() == 1) {
                            deleteResult(rssId);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Tells the lists that the item is gone and closes the screen with is_delete_success.
     */
    public void deleteResult(String objectId) {
        RxBus.getInstance().send(new EventTrendsDelete(objectId));
        Intent data = new Intent();
        data.putExtra("is_delete_success", true);
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, data);
        ((Activity) view.getContext()).finish();
    }

    /**
     * A long press on one's own comment offers to delete it.
     */
    @Override
    public void pressLongCommentItem(final CommentItemBean item) {
        // Only the user's own comments get the dialog; a null item, one without a card, or another
        // user's comment is ignored.
        if (item == null || TextUtils.isEmpty(item.getFeedId()) || !RouterAPI.getInstance().isMyCard(item.getFeedId())) {
            return;
        }
        RouterAPI.getInstance().showDialog(view.getContext(), null,
                view.getContext().getString(R.string.trends_comment_delete),
                view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.ok),
                false, null, 0, 0, new Resolve() {
                    @Override
                    public void call(Object data) {
                        if (data instanceof Integer && (Integer) data == 1) {
                            commentDelete(item.getCommentId());
                        }
                    }
                });
    }

    @Override
    public void openFrame() {
        // Opens the publisher's frame; until the detail has loaded, authorFeedId is null and
        // nothing opens.
        openFrame(authorFeedId);
    }

    @Override
    public void openFrame(String toFeedId) {
        if (!TextUtils.isEmpty(toFeedId)) {
            // The viewing card goes in as the source and toFeedId as the frame to show.
            new FrameModuleRouter().openFrame((Activity) view.getContext(), feedId, toFeedId, "");
        }
    }

    /**
     * Own comments are offered for deletion, others are replied to.
     */
    @Override
    public void replyComment(CommentItemBean item) {
        if (item != null && !TextUtils.isEmpty(item.getFeedId()) && RouterAPI.getInstance().isMyCard(item.getFeedId())) {
            pressLongCommentItem(item);
        } else {
            // A null item also ends up here and reaches the view as null.
            view.openReplayCommentView(item);
        }
    }

    @Override
    public void doRead() {
        SaveReadInput input = new SaveReadInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        Subscription subscription = model.saveReadReceipt(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveReadReceiptResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SaveReadReceiptResult result) {
                        // After a saved receipt the read button is checked and the receipt list is
                        // cleared, so loadReadList fetches the first page again from the server.
                        if (view != null && result.getStatus() == 1) {
                            view.setReadButtonChecked(true);
                            readList.clear();
                            loadReadList();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending request and releases the view; from here on, callbacks that check
        // view do nothing.
        compositeSubscription.unsubscribe();
        view = null;
    }
}
