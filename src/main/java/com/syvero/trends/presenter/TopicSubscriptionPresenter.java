/*
 * Loads topic lists for a feed and sends subscribe or unsubscribe requests, passing each result to
 * the view on the main thread. Both kinds of list come through the same model call with different
 * paths. All topics are regrouped into rows, where the first row holds the first two topics and
 * each later topic gets its own row; the feed's subscribed topics are passed on unchanged.
 * Subscribe and cancel share one request shape and route the answer to the subscription-page or
 * subscribed-page callback by a type code. The view must also be a Context, since network checks
 * and string lookups cast it.
 */
package com.syvero.trends.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.GetSubscriptionTopicOutput;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.bean.input.GetSubscriptionTopicInput;
import com.syvero.trends.contract.TopicSubscriptionContract;
import com.syvero.trends.model.TopicSubscriptionModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicSubscriptionPresenter implements TopicSubscriptionContract.Presenter {

    /**
     * Page codes passed to closeRefreshView, also used to pick which view callback receives a
     * subscribe or cancel result.
     */
    private static final int TYPE_SUBSCRIPTION = 0;
    private static final int TYPE_SUBSCRIBED = 1;
    /**
     * First page number for the subscribed list; the first all-topics load writes the same page as
     * the literal "1".
     */
    private static final int INIT_PAGE_INDEX = 1;
    private TopicSubscriptionContract.View view;
    private TopicSubscriptionModel model;

    /**
     * The model is created once and reused by every request; no subscription is stored, so
     * requests are not cancelled when the view goes away.
     */
    public TopicSubscriptionPresenter(TopicSubscriptionContract.View view) {
        this.view = view;
        model = new TopicSubscriptionModel();
    }

    @Override
    public void loadSubscriptionData(String feedId) {
        // All topics are requested as one page of up to 1000 entries, starting at page 1.
        GetSubscriptionTopicInput mGetSubscriptionTopicInput = new GetSubscriptionTopicInput();
        mGetSubscriptionTopicInput.setFeedId(feedId);
        mGetSubscriptionTopicInput.setPageBegin("1");
        mGetSubscriptionTopicInput.setFetchNum("1000");
        model.loadSubscriptionData(mGetSubscriptionTopicInput, "/user/getAllTopics")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetSubscriptionTopicOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only closes the subscription page's refresh indicator; no
                        // message is shown.
                        view.closeRefreshView(TYPE_SUBSCRIPTION);
                    }

                    @Override
                    public void onNext(GetSubscriptionTopicOutput getSubscriptionTopicOutput) {
                        List<TopicsBean> list = getSubscriptionTopicOutput.getResultList();
                        List<List<TopicsBean>> listdata = new ArrayList<>();
                        // For topics A,B,C,D the rows are [A,B],[C],[D]; a single topic gives [A],
                        // and an empty list gives no rows.
                        int size = list.size();
                        //首行放前两项，其余每项单独一行
                        for (int i = 0; i < size; i++) {
                            List<TopicsBean> myList = new ArrayList<>();
                            // Index 0 also takes index 1 when it exists, and index 1 is then
                            // skipped, so no topic appears twice.
                            if (i == 0) {
                                myList.add(list.get(0));
                                if (size > 1) {
                                    myList.add(list.get(1));
                                }
                            } else if (i == 1) {
                                continue;
                            } else {
                                myList.add(list.get(i));
                            }
                            listdata.add(myList);
                        }
                        view.loadSubscriptionData(listdata);
                    }
                });
    }

    @Override
    public void loadNextPageSubscriptionData(String feedId, String pageBegin) {
        // Same request and regrouping as the first load, except that the page comes from the
        // caller and the rows go to the next-page callback.
        GetSubscriptionTopicInput mGetSubscriptionTopicInput = new GetSubscriptionTopicInput();
        mGetSubscriptionTopicInput.setFeedId(feedId);
        // pageBegin is passed through as the caller's string, without checking.
        mGetSubscriptionTopicInput.setPageBegin(pageBegin);
        mGetSubscriptionTopicInput.setFetchNum("1000");
        model.loadSubscriptionData(mGetSubscriptionTopicInput, "/user/getAllTopics")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetSubscriptionTopicOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.closeRefreshView(TYPE_SUBSCRIPTION);
                    }

                    @Override
                    public void onNext(GetSubscriptionTopicOutput getSubscriptionTopicOutput) {
                        // The regrouping starts over for each page, so each page's first row holds
                        // that page's first two topics.
                        List<TopicsBean> list = getSubscriptionTopicOutput.getResultList();
                        List<List<TopicsBean>> listdata = new ArrayList<>();
                        int size = list.size();
                        //首行放前两项，其余每项单独一行
                        for (int i = 0; i < size; i++) {
                            List<TopicsBean> myList = new ArrayList<>();
                            if (i == 0) {
                                myList.add(list.get(0));
                                if (size > 1) {
                                    myList.add(list.get(1));
                                }
                            } else if (i == 1) {
                                continue;
                            } else {
                                myList.add(list.get(i));
                            }
                            listdata.add(myList);
                        }
                        view.loadNextPageSubscriptionData(listdata);
                    }
                });
    }

    @Override
    public void loadSubscribed(String feedId) {
        GetSubscriptionTopicInput mSubscribedTopicInput = new GetSubscriptionTopicInput();
        mSubscribedTopicInput.setFeedId(feedId);
        // Subscribed topics are loaded 20 per page through "/user/getSubscribeTopics", and the
        // output is handed over without regrouping.
        mSubscribedTopicInput.setPageBegin(String.valueOf(INIT_PAGE_INDEX));
        mSubscribedTopicInput.setFetchNum(String.valueOf(20));
        model.loadSubscriptionData(mSubscribedTopicInput, "/user/getSubscribeTopics")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetSubscriptionTopicOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks here check for a null view before touching it.
                        if (view != null) {
                            view.closeRefreshView(TYPE_SUBSCRIBED);
                        }
                    }

                    @Override
                    public void onNext(GetSubscriptionTopicOutput getSubscriptionTopicOutput) {
                        if (view != null) {
                            view.loadSubscribed(getSubscriptionTopicOutput);
                        }
                    }
                });
    }

    @Override
    public void loadNextPageSubscribedData(String feedId, String nextPageIndex) {
        GetSubscriptionTopicInput mSubscribedTopicInput = new GetSubscriptionTopicInput();
        mSubscribedTopicInput.setFeedId(feedId);
        mSubscribedTopicInput.setPageBegin(nextPageIndex);
        // The page size matches loadSubscribed, so page numbers line up between the first load and
        // later pages.
        mSubscribedTopicInput.setFetchNum(String.valueOf(20));
        model.loadSubscriptionData(mSubscribedTopicInput, "/user/getSubscribeTopics")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetSubscriptionTopicOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.closeRefreshView(TYPE_SUBSCRIBED);
                        }
                    }

                    @Override
                    public void onNext(GetSubscriptionTopicOutput getSubscriptionTopicOutput) {
                        if (view != null) {
                            view.loadNextPageSubscribedData(getSubscriptionTopicOutput);
                        }
                    }
                });
    }

    @Override
    public void clickSubscriptionPageSubscribe(final int clickType, final RecyclerView.ViewHolder holder,  String feedId, final String topicId) {
        // The position is only forwarded to the subscribed-page callback, so the 0 here is never
        // read for this type.
        clickSubscribeFun(clickType,holder,feedId,topicId, TYPE_SUBSCRIPTION,0);
    }

    @Override
    public void clickSubscriptionPageCancelSubscribe(final int clickType, final RecyclerView.ViewHolder holder, String feedId, final String topicId) {
        // Same routing as subscribe: TYPE_SUBSCRIPTION sends the answer to the subscription-page
        // callback, which ignores the position.
        clickCancelSubscribeFun(clickType,holder,feedId,topicId,TYPE_SUBSCRIPTION,0);
    }

    @Override
    public void clickSubscribedPageCancelSubscribe(int clickType, RecyclerView.ViewHolder holder, String feedId, String topicId,int position) {
        // The row position is forwarded to clickedSubscribedPageButton together with the result.
        clickCancelSubscribeFun(clickType,holder,feedId,topicId,TYPE_SUBSCRIBED,position);
    }

    /**
     * Builds the feed/topic request and sends it to "/user/subscribe" only when the network is up;
     * otherwise a toast is shown and nothing is sent.
     */
    private void clickSubscribeFun(final int clickType, final RecyclerView.ViewHolder holder, String feedId, final String topicId,final int type,final int position){
        ClickSubscriptionOrCancelInput subData = new ClickSubscriptionOrCancelInput();
        subData.setFeedId(feedId);
        subData.setTopicId(topicId);
        // The cast requires the view to be a Context; if it is not, a ClassCastException is thrown
        // before any request.
        if (!NetWorkUtils.isNetworkAvailable((Context)view)) {
            ToastUtil.showTextViewPrompt(((Context) view).getString(R.string.trends_net_error));
        } else {
            model.clickSubscribeOrCancelSubscription(subData, "/user/subscribe")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClickSubscriptionOrCancelOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request is only logged; no view callback is called.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ClickSubscriptionOrCancelOutput clickSubscriptionOrCancelOutput) {
                            // The type chosen by the public entry point decides which page
                            // callback receives the result along with the topicId.
                            if(type == TYPE_SUBSCRIPTION){
                                view.clickedSubscriptionPageButton(clickType,holder,clickSubscriptionOrCancelOutput,topicId);
                            }else{
                                view.clickedSubscribedPageButton(holder,clickSubscriptionOrCancelOutput,position,topicId);
                            }
                        }
                    });
        }
    }
    /**
     * Mirrors clickSubscribeFun but sends to "/user/cancelSubscribe"; both pages call it, so both
     * branches below are reached.
     */
    private void clickCancelSubscribeFun(final int clickType, final RecyclerView.ViewHolder holder, String feedId, final String topicId,final int type,final int position){
        ClickSubscriptionOrCancelInput subData = new ClickSubscriptionOrCancelInput();
        subData.setFeedId(feedId);
        subData.setTopicId(topicId);
        if (!NetWorkUtils.isNetworkAvailable((Context)view)) {
            ToastUtil.showTextViewPrompt(((Context) view).getString(R.string.trends_net_error));
        } else {
            model.clickSubscribeOrCancelSubscription(subData, "/user/cancelSubscribe")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClickSubscriptionOrCancelOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ClickSubscriptionOrCancelOutput clickSubscriptionOrCancelOutput) {
                            // For TYPE_SUBSCRIPTION the clickType and holder go back to the
                            // subscription page; for TYPE_SUBSCRIBED the holder and row position
                            // go to the subscribed page.
                            if(type == TYPE_SUBSCRIPTION){
                                view.clickedSubscriptionPageButton(clickType,holder,clickSubscriptionOrCancelOutput,topicId);
                            }else{
                                view.clickedSubscribedPageButton(holder,clickSubscriptionOrCancelOutput,position,topicId);
                            }
                        }
                    });
        }
    }
}
