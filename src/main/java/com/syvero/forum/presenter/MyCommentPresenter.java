/*
 * Loads a user's own comments page by page and fills each page with feed titles, card levels and
 * forum names before handing it back. Each request runs on the io scheduler, and its callbacks run
 * on the Android main thread, where the view is updated. The filling is a chain of three requests:
 * feed list, then card levels, then forum info. Each step is started from the previous step's
 * onNext, and all of them write into the same MyCommentBean objects the caller passed in. Every
 * subscription is kept in one CompositeSubscription, which onDestroyPresenter unsubscribes.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.router.ViewModuleRouter;
import com.syvero.forum.bean.CardLevelBean;
import com.syvero.forum.bean.GroupForumInfo;
import com.syvero.forum.bean.MyCommentBean;
import com.syvero.forum.bean.MyCommentBeanInput;
import com.syvero.forum.bean.MyCommentBeanOutput;
import com.syvero.forum.content.model.GroupForumModel;
import com.syvero.forum.contract.MyCommentContract;
import com.syvero.forum.model.MyCommentModel;
import com.syvero.forum.router.CardModuleRouter;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.router.ForumAssistRouter;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The card-level list and the last feed id string persist as fields across calls, so a later
 * filling pass can see values left by an earlier one.
 */
public class MyCommentPresenter implements MyCommentContract.Presenter {
    private MyCommentContract.View view;
    private MyCommentContract.Model model;
    /**
     * Collects every request started here so they can be cancelled together; once unsubscribed, a
     * CompositeSubscription also unsubscribes anything added to it afterwards.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Last has-more value from a loadMore page, forwarded to the view as an int.
     */
    private int hasMore;
    /**
     * Comma-joined feed ids of the latest list handled by getFeedInfos; empty until the first feed
     * response arrives.
     */
    private String feedIdString = "";
    /**
     * Starts empty, so no comment gets a level before the first non-empty card-level response.
     */
    private List<CardLevelBean> cardLevelBean = new ArrayList<>();


    public MyCommentPresenter(MyCommentContract.View view) {
        this.view = view;
        model = MyCommentModel.getInstance();
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void openCardListPanel(Activity activity, View beanChangeView, CardListPanelParamBean cardListPanelParamBean, Resolve<CardListPanelBackBean> callback, Reject reject) {
        // Delegates to a new ViewModuleRouter; the callback or reject receives the outcome, and
        // nothing is tracked in the subscription set.
        new ViewModuleRouter().openCardListPanel(activity, beanChangeView, cardListPanelParamBean, callback, reject);
    }

    @Override
    public void loadMore(String feedId, String endId) {

        MyCommentBeanInput myTopicBeanInput = new MyCommentBeanInput(feedId, endId);
        // Because callbacks are observed on the main thread, onNext and onError can touch the view
        // directly.
        Subscription subscription = model.loadMore(myTopicBeanInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, MyCommentBeanOutput>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view is checked for null before use in both callbacks of this request.
                if (view == null) return;
                view.dismissLoadingDialog();
                // Only RxError failures are reported to the view; any other throwable closes the
                // dialog and is otherwise dropped.
                if (e instanceof RxError) {
                    RxError rxError;
                    rxError = (RxError) e;
                    view.onLoadMoreError(rxError.getMessage());
                }
            }

            @Override
            public void onNext(Pair<MetaBean, MyCommentBeanOutput> metaBeanMyCommentBeanOutputPair) {
                if (view == null) return;
                // A null pair counts as no data; otherwise the page goes to the view first, then
                // its has-more flag is stored and sent.
                if (metaBeanMyCommentBeanOutputPair != null) {
                    MyCommentBeanOutput resData = metaBeanMyCommentBeanOutputPair.second;
                    view.onLoadMoreSuccess(resData);
                    hasMore = resData.getHasMore();
                    view.isHasMoreData(hasMore);
                } else {
                    view.showNoData();
                }

            }
        });

        // Registered so onDestroyPresenter can cancel a page request still running.
        compositeSubscription.add(subscription);
    }

    @Override
    public void onRichDetailOpenClick(Activity context
            , String contentId, String groupId, String feedId) {
        // Both trailing arguments are passed as zero.
        new ForumAssistRouter().openRichDetailActivity(context,
                contentId, groupId, feedId, 0, 0);
    }

    /**
     * 获取title
     */
    @Override
    public void getFeedInfos(final List<MyCommentBean> list, final ModelListener<List<MyCommentBean>> listener) {
        // Both id lists are built in the list's order, so index i in each belongs to the ith
        // comment; groupFeedIds is final because the last step uses it.
        List<String> feedIds = new ArrayList<>();
        final List<String> groupFeedIds = new ArrayList<>();
        for (MyCommentBean item : list) {
            feedIds.add(item.getFeedId());
            groupFeedIds.add(item.getGroupFeedId());
        }
        // This is the first of three chained requests; the listener hears success only after
        // getForumInfoByIds finishes.
        Subscription sub =  new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure at any step ends the chain there and reports code 0 with the
                        // throwable's message.
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // Feeds are indexed by feed id so each comment finds its feed in one
                        // lookup whatever the response order; with duplicate ids the last feed
                        // wins.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>(32);
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }

                        for (MyCommentBean item : list) {
                            TNPFeed feed = feedHashMap.get(item.getFeedId());
                            // Comments whose feed is absent from the response keep their current
                            // avatar, name and subtitle.
                            if (feed != null) {
                                item.setFeedAvatar(feed.getAvatarId());
                                item.setFeedName(feed.getTitle());
                                item.setFeedSubtitle(feed.getSubtitle());
                            }
                        }

                        // Joins ids with commas and no trailing comma: ids a, b, c give a,b,c, and
                        // a single id gives just that id.
                        StringBuilder stringBuilder = new StringBuilder();
                        int size = list.size();
                        int lastIndex = size - 1;
                        for (int i = 0; i < size; i++) {
                            stringBuilder.append(list.get(i).getFeedId());
                            if (i != lastIndex)
                                stringBuilder.append(",");
                        }
                        feedIdString = stringBuilder.toString();
                        // When the list is empty the string is empty, so no card-level request is
                        // made and the listener is never called.
                        if (!TextUtils.isEmpty(feedIdString)) {
                            getMultipleCardLevel(feedIdString, list, groupFeedIds, listener);
                        }
                    }
                });
        compositeSubscription.add(sub);
    }

    public void getMultipleCardLevel(String feedIdString, final List<MyCommentBean> list, final List<String> groupFeedIds, final ModelListener<List<MyCommentBean>> listener) {

        // Second step: all feed ids go out in one request as the comma string, and the result
        // comes back as JSON text.
        Subscription sub =  new CardModuleRouter().getMultipleCardLevel(feedIdString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed and the listener is told of the failure.
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // The JSON text is parsed into a list of CardLevelBean that replaces
                            // the shared field.
                            cardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                        }

                        for (int i = 0; i < list.size(); i++) {
                            // Each comment takes the level at its own position, in the same order
                            // as the ids sent in the comma string; comments beyond the card-level
                            // list keep their level. When result is empty, the list
                            // from an earlier call or the initial empty list is used instead.
                            if (i < cardLevelBean.size()) {
                                list.get(i).setLevel(cardLevelBean.get(i).getLevel());
                            }
                        }
                        // The chain always moves on to the forum lookup, even when no level was
                        // applied.
                        getForumInfoByIds(list, groupFeedIds, listener);
                    }
                });
        compositeSubscription.add(sub);
    }

    public void getForumInfoByIds(final List<MyCommentBean> list, List<String> groupFeedIds, final ModelListener<List<MyCommentBean>> listener) {
        // Last step: forums are looked up by group feed id rather than feed id, using the list
        // built in getFeedInfos.
        Subscription subForumMain = new GroupForumModel().getForumMainInfo(groupFeedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(GroupForumInfo forumMainInfo) {
                        // A null inner list leaves the map empty, so no forum name changes, but
                        // the listener is still told of success.
                        List<GroupForumInfo.GroupOutput> forumMainInfoList = forumMainInfo.getList();
                        HashMap<String, GroupForumInfo.GroupOutput> feedHashMap = new HashMap<>(32);
                        if (forumMainInfoList != null) {
                            for (GroupForumInfo.GroupOutput tnpGroupOutput : forumMainInfoList) {
                                feedHashMap.put(tnpGroupOutput.getFeedId(), tnpGroupOutput);
                            }
                        }
                        for (MyCommentBean item : list) {
                            // Matched on the comment's group feed id; unmatched comments keep
                            // their forum name.
                            GroupForumInfo.GroupOutput feed = feedHashMap.get(item.getGroupFeedId());
                            if (feed != null) {
                                item.setForumName(feed.getName());
                            }
                        }
                        // The same list given to getFeedInfos is returned, now carrying the feed,
                        // level and forum fields set in place.
                        listener.onSuccess(list);

                    }
                });
        compositeSubscription.add(subForumMain);
    }

    @Override
    public void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options) {
        // Avatar display is delegated to a fresh GroupForumModel on each call.
        new GroupForumModel().showAvatar(feedId, uri, showView, options);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every tracked request, so a chain still in flight stops at whatever step it had
        // reached.
        compositeSubscription.unsubscribe();
    }
}
