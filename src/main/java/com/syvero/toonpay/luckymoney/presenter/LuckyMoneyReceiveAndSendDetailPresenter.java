/*
 * Loads the data for the lucky-money record detail screen: one packet's header and its paged list
 * of receivers. Both requests go through the model on an IO thread, and their results are
 * delivered on the main thread to the view. Before the receiver rows are shown, each row takes a
 * title and avatar from the router's feed lookup, and a contact remark name, when one exists,
 * overrides the title. Every request joins one composite subscription, so onDestroyPresenter
 * cancels all pending calls and drops the view together.
 */
package com.syvero.toonpay.luckymoney.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverOutputList;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvNumberInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveDetailContract;
import com.syvero.toonpay.luckymoney.model.LuckyMoneyModel;
import com.syvero.toonpay.router.ToonPayRouter;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LuckyMoneyReceiveAndSendDetailPresenter implements LuckyMoneyReceiveDetailContract.Presenter {

    /**
     * Cleared by onDestroyPresenter; callbacks test it for null because a result can reach the
     * main thread after the screen has gone.
     */
    private LuckyMoneyReceiveDetailContract.View mView;
    /**
     * Holds every request's subscription so they can be cancelled together. It is set to null
     * after unsubscribing, so no request may start after onDestroyPresenter.
     */
    private CompositeSubscription mSubscription;

    /**
     * The view must also be a Context, because the network check casts it. Status -1 means no
     * connection and 0 means connected; it is set once here, before any request runs.
     */
    public LuckyMoneyReceiveAndSendDetailPresenter(LuckyMoneyReceiveDetailContract.View view, Boolean isRecv) {
        mView = view;
        mSubscription = new CompositeSubscription();
        if (!NetworkUtils.isConnected((Context) mView)) {
            mView.setViewStatus(-1);
        } else {
            mView.setViewStatus(0);
        }
    }

    @Override
    public void getRedPacketHeadDetail(String redPacketId, final String operatorFeedId) {

        // Only the packet id goes to the service; operatorFeedId is held by the callback and
        // handed to the view with the header.
        TNPGetRecvNumberInput mTnpGetRecvNumberInput = new TNPGetRecvNumberInput();
        mTnpGetRecvNumberInput.setRedPacketId(redPacketId);

        Subscription subscription = LuckyMoneyModel.getInstance().getRedPacketDetail(mTnpGetRecvNumberInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetRedPacketDetailOutput>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed on completion and again on error, so it closes
                        // whichever way the request ends.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only an RxError is mapped by PayErrorCodeUtil to a user message; any
                            // other throwable just closes the dialog, with no prompt.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(error).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetRedPacketDetailOutput tnpGetRecvNumberOutput) {
                        if (mView != null) {
                            mView.updateHead(tnpGetRecvNumberOutput, operatorFeedId);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getListPacketReceiver(String redPacketId, final String operatorFeedId, final int page, final int totalCount) {

        final TNPGetListPacketReceiverInput mTnpGetListPacketReceiverInput = new TNPGetListPacketReceiverInput();
        mTnpGetListPacketReceiverInput.setRedPacketId(redPacketId);
        // Page and total travel as strings: page 2 with total 15 becomes "2" and "15".
        mTnpGetListPacketReceiverInput.setPage(page + "");
        mTnpGetListPacketReceiverInput.setTotalRecieverCount(String.valueOf(totalCount));

        Subscription subscription = LuckyMoneyModel.getInstance().getListPacketReceiver(mTnpGetListPacketReceiverInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListPacketReceiverOutputList>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(error).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetListPacketReceiverOutputList tnpGetListPacketReceiverOutputList) {
                        // A null or empty list changes nothing: the page and total stay as they
                        // were and the view's list is not updated.
                        if (tnpGetListPacketReceiverOutputList != null && tnpGetListPacketReceiverOutputList.getList() != null
                                && tnpGetListPacketReceiverOutputList.getList().size() > 0) {
                            // The page advances only when rows came back; after page 1 returns
                            // rows, the next call asks for page 2.
                            mView.setCurPage(page + 1);
                            // The total arrives as a string in the response and is parsed to an
                            // int for the view.
                            mView.setTotalCount(Integer.parseInt(tnpGetListPacketReceiverOutputList.getTotalRecieverCount()));

                            // Collects distinct feed ids in first-seen order, so each lookup below
                            // gets every id once even when several rows share a feed.
                            List<String> feedIds = new ArrayList<>();
                            List<TNPGetListPacketReceiverOutput> result = tnpGetListPacketReceiverOutputList.getList();
                            for (TNPGetListPacketReceiverOutput output : result) {
                                if (!feedIds.contains(output.getFeedId())) {
                                    feedIds.add(output.getFeedId());
                                }
                            }
                            // The contacts found for operatorFeedId and these ids provide the
                            // remark names used as titles further down.
                            List<ContactFeed> contactFeeds = ToonPayRouter.getInstance().getSpecContactList(operatorFeedId, feedIds);
                            List<TNPFeed> mTnpFeedList = ToonPayRouter.getInstance().getFeedByIds(feedIds);
                            // If the feed lookup returns nothing, no row is changed, not even by a
                            // remark name, because the contact pass sits inside this check.
                            if (mTnpFeedList != null && !mTnpFeedList.isEmpty()) {
                                for (int i = 0; i < result.size(); i++) {
                                    for (TNPFeed mTnpFeed : mTnpFeedList) {
                                        if (TextUtils.equals(mTnpFeed.getFeedId(), result.get(i).getFeedId())) {
                                            // A title already sent by the server is kept, and the
                                            // feed title only fills a blank one; a matched feed's
                                            // avatar always replaces the icon.
                                            if (TextUtils.isEmpty(result.get(i).getTitle())) {
                                                result.get(i).setTitle(mTnpFeed.getTitle());
                                            }
                                            result.get(i).setIconUrl(mTnpFeed.getAvatarId());
                                            break;
                                        }
                                    }
                                    //联系人备注名优先作为标题
                                    if (contactFeeds != null && !contactFeeds.isEmpty()) {
                                        for (ContactFeed contactFeed : contactFeeds) {
                                            if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                                                if (TextUtils.equals(contactFeed.getFeedId(),
                                                        result.get(i).getFeedId())) {
                                                    result.get(i).setTitle(contactFeed.getRemarkName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Rows were changed in place, so the view receives the same objects
                            // the model emitted.
                            mView.updateListView(result);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The view is dropped first. Unsubscribing then stops any pending request from calling
        // back into the screen.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


}
