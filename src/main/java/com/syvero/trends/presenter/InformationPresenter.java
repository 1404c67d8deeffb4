/*
 * Loads a feed's information topics page by page and passes them to the view, either as a refresh
 * or as an appended page. A refresh asks for page "1" with up to 1000 items and clears the unread
 * badge for the feed; a load-more asks for 20 items from the given page. Each request first checks
 * the network and disables the opposite gesture, and complete(true) or complete(false) tells the
 * view whether a refresh or a load-more finished. The constructor also listens on RxBus for
 * IsClickSubscriptionOrCancerSub events and raises a static flag when one reports a follow or
 * unfollow click.
 */
package com.syvero.trends.presenter;

import android.content.Context;

import com.syvero.content.util.CommonUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.InformationTopicBean;
import com.syvero.trends.bean.InformationTopicInput;
import com.syvero.trends.bean.InformationTopicOutput;
import com.syvero.trends.bean.IsClickSubscriptionOrCancerSub;
import com.syvero.trends.contract.InformationContract;
import com.syvero.trends.model.IMMessageLogic;
import com.syvero.trends.model.InformationModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InformationPresenter implements InformationContract.Presenter {

    /**
     * Kept as strings because the input setters take string values.
     */
    private static final String
            INIT_FETCH_NUM = "1000",
            INIT_PAGE_INDEX = "1";

    /**
     * Static, so the flag is shared by every instance and survives this presenter; nothing in this
     * class resets it to false.
     */
    public static boolean IS_CLICK_SUB_OR_CANCER_SUB = false;

    protected    InformationContract.View  mView;
    protected InformationContract.Model mModel;

    private List<InformationTopicBean> topicList = new ArrayList<>();

    /**
     * Holds the RxBus subscription; onDestroyPresenter unsubscribes it and sets it to null.
     */
    protected CompositeSubscription mSubscription;

    public InformationPresenter(InformationContract.View mView) {
        this.mView = mView;
        this.mModel = new InformationModel();
        this.mSubscription = new CompositeSubscription();
        // Subscribing in the constructor means events are caught for the presenter's whole
        // lifetime.
        subscriptionStatusChangedEvent();
    }

    @Override
    public void refreshInformationData(final String feedId) {
        if (mView == null){
            return;
        }

        // Offline: complete(true) stops the refresh indicator before the toast.
        if (!isNetworkAvailable()) {
            mView.complete(true);
            nonNetWorkToast();
            return;
        }

        mView.setPullUpEnable(false);//正在下拉刷新时禁用上拉加载

        InformationTopicInput informationTopicInput = new InformationTopicInput();
        informationTopicInput.setFeedId(feedId);
        informationTopicInput.setPageBegin(INIT_PAGE_INDEX);
        informationTopicInput.setFetchNum(INIT_FETCH_NUM);
        mModel.getInformationList(informationTopicInput)
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<InformationTopicOutput>() {
              @Override
              public void onCompleted() {

              }
              @Override
              public void onError(Throwable e) {
                  if (mView != null) {
                      mView.complete(true);
                  }
              }

              @Override
              public void onNext(InformationTopicOutput informationTopicOutput) {
                  //进入资讯列表界面，清除未读角标
                  IMMessageLogic.getInstance().cleanHasNewMsgState(feedId, "158");
                  if (informationTopicOutput != null) {
                      // The fetched page replaces topicList.
                      topicList = CommonUtils.nonNullList(informationTopicOutput.getResultList());
                      obtainItemInfo(topicList);
                  }
              }
          });
    }

    private void subscriptionStatusChangedEvent() {
        Subscription subscription = RxBus.getInstance().toObservable(IsClickSubscriptionOrCancerSub.class)
                .subscribe(new Subscriber<IsClickSubscriptionOrCancerSub>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IsClickSubscriptionOrCancerSub isClick) {
                        if (isClick != null && mView != null) {
                            if (isClick.getClickSubscription()) {//关注或者取消关注操作
                                IS_CLICK_SUB_OR_CANCER_SUB = true;
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void loadInformationData(final String feedId, final String pageBegin) {
        if (mView == null){
            return;
        }

        if (!isNetworkAvailable()){
            mView.complete(false);
            nonNetWorkToast();
            return;
        }

        // Mirrors the refresh case: pull-down refresh stays disabled while more items load.
        mView.setPullDownEnable(false);

        InformationTopicInput informationTopicInput = new InformationTopicInput();
        informationTopicInput.setPageBegin(pageBegin);
        informationTopicInput.setFeedId(feedId);
        // Load-more pages are 20 items, far smaller than the refresh fetch.
        informationTopicInput.setFetchNum(String.valueOf(20));
        mModel.getInformationList(informationTopicInput)
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<InformationTopicOutput>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.complete(false);
                    }
                }

                @Override
                public void onNext(InformationTopicOutput informationTopicOutput) {
                    if (informationTopicOutput != null) {
                        topicList = CommonUtils.nonNullList(informationTopicOutput.getResultList());
                        loadMoreInfo(topicList);
                    }
                }
            });
    }

    /**
     * Pushes the refreshed list, then complete(true) ends the refresh state.
     */
    private void obtainItemInfo(List<InformationTopicBean> informationTopicBeanList) {
        if (mView == null) {
            return;
        }

        mView.refreshInformationView(informationTopicBeanList);
        mView.complete(true);
    }

    /**
     * Appends the page in the view, then complete(false) ends the load-more state.
     */
    private void loadMoreInfo(List<InformationTopicBean> informationTopicBeanList) {
        if (mView == null) {
            return;
        }
        mView.loadMoreInfo(informationTopicBeanList);
        mView.complete(false);
    }

    @Override
    public void onDestroyPresenter() {
        // With mView null, pending callbacks hit their null checks and skip view updates.
        mView = null;
        mModel = null;

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * A failure to get the application context is treated as no network.
     */
    private boolean isNetworkAvailable() {
        Context context = null;
        try {
            context = AppContextUtils.getAppContext();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return context != null && NetWorkUtils.isNetworkAvailable(context);
    }

    /**
     * The toast is skipped when no context can be obtained.
     */
    private void nonNetWorkToast() {
        Context context = null;
        try {
            context = AppContextUtils.getAppContext();
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (context != null) {
            ToastUtil.showTextViewPrompt(context.getString(R.string.trends_net_error));
        }
    }
}
