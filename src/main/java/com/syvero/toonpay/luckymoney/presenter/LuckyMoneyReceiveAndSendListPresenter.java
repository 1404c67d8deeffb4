/*
 * Drives the lucky-money record list screen, which shows received and sent packets for the year
 * passed as createTime. init starts both sides. Each side checks the network and then requests one
 * page of rows and a header summary through the model, off the main thread, with results delivered
 * on the main thread. List rows take feed titles and avatars from the router. They are then passed
 * to the view with two flags: one marks received or sent, the other marks a first page. All
 * requests share one composite subscription, which onDestroyPresenter cancels.
 */
package com.syvero.toonpay.luckymoney.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.IContactProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvPacketDetailOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetSendPacketDetailOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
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

public class LuckyMoneyReceiveAndSendListPresenter implements LuckyMoneyReceiveAndSendListContract.Presenter {

    /**
     * Cleared by onDestroyPresenter. It must also be a Context, because the network checks cast
     * it.
     */
    LuckyMoneyReceiveAndSendListContract.View mView;
    private CompositeSubscription mSubscription;


    private IContactProvider contactProvider;

    /**
     * No request starts here; loading begins with init, initRecv or initSend.
     */
    public LuckyMoneyReceiveAndSendListPresenter(LuckyMoneyReceiveAndSendListContract.View view, String createTime) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void init(int sendCurrentPage, int recvCurrentPage, String createTime) {
        // The received side runs first and always shows the loading dialog. The sent side runs
        // with bShowLoading false and never touches the dialog, so the received request is the one
        // that closes it.
        initRecv(recvCurrentPage, createTime);
        initSend(sendCurrentPage, createTime, false);
    }

    @Override
    public void initSend(int sendCurrentPage, String createTime, boolean bShowLoading) {
        // With no connection, only status -1 is set and nothing is requested; 0 means connected.
        if (!NetworkUtils.isConnected((Context) mView)) {
            mView.setViewStatus(-1);
        } else {
            mView.setViewStatus(0);
            getListSendLuckMoney(sendCurrentPage, createTime,bShowLoading);
            // The page request and the header request run independently, so their results may
            // reach the view in either order.
            getSendHeaddata(createTime);

        }
    }

    @Override
    public void initRecv(int recvCurrentPage, String createTime) {
        if (!NetworkUtils.isConnected((Context) mView)) {
            mView.setViewStatus(-1);
        } else {
            mView.setViewStatus(0);
            getListRecvLuckMoney(recvCurrentPage, createTime);
            getRecvHeadData(createTime);
        }
    }

    private void getRecvHeadData(final String createTime) {

        final TNPGetListRecvPacketInput mTnpGetListRecvPacketInput = new TNPGetListRecvPacketInput();
        // The received header always asks for page "1"; the sent header request sets only the
        // year.
        mTnpGetListRecvPacketInput.setPage("1");
        mTnpGetListRecvPacketInput.setYear(createTime);

        Subscription subscription = LuckyMoneyModel.getInstance().getRecvPacketDetail(mTnpGetListRecvPacketInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetRecvPacketDetailOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A prompt is shown only for an RxError and only while a view is attached.
                        // Header requests have no dialog to close.
                        if (mView != null && e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(error).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetRecvPacketDetailOutput tnpGetRecvOutput) {
                        if (mView != null && tnpGetRecvOutput != null) {
                            // true marks received data; the view gets the raw output object
                            // together with the year it was asked for.
                            updateHead(tnpGetRecvOutput, true, createTime);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void getSendHeaddata(final String createTime) {

        final TNPGetListRecvPacketInput mTnpGetListRecvPacketInput = new TNPGetListRecvPacketInput();
        mTnpGetListRecvPacketInput.setYear(createTime);

        Subscription subscription = LuckyMoneyModel.getInstance().getSendPacketDetail(mTnpGetListRecvPacketInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetSendPacketDetailOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(error).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetSendPacketDetailOutput tnpGetListSendPacketOutput) {
                        if (mView != null && tnpGetListSendPacketOutput != null) {
                            // false marks sent data; the same updateHead path is used as for the
                            // received header.
                            updateHead(tnpGetListSendPacketOutput, false, createTime);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Once the CompositeSubscription is unsubscribed, RxJava unsubscribes anything added to it
        // later, so requests made after this call deliver nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }


    @Override
    public void getListSendLuckMoney(final int sendCurrentPage, String createTime, final boolean bShowLoading) {
        // The dialog is shown and closed here only when bShowLoading is true, so a call with false
        // gets no loading indicator from this request.
        if (bShowLoading) {
            mView.showLoadingDialog(true);
        }
        TNPGetListRecvPacketInput mTnpGetListRecvPacketInput = new TNPGetListRecvPacketInput();
        mTnpGetListRecvPacketInput.setPage("" + sendCurrentPage);
        mTnpGetListRecvPacketInput.setYear(createTime);
        Subscription subscription = LuckyMoneyModel.getInstance().getListSendPacket(mTnpGetListRecvPacketInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListSendPacketOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // With bShowLoading false, an error closes no dialog and shows no prompt.
                        if (mView != null && bShowLoading) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(error).userMessage);
                            }
                        }

                    }

                    @Override
                    public void onNext(List<TNPGetListSendPacketOutput> tnpGetListSendPacketOutputs) {
                        if (mView != null) {
                            if (tnpGetListSendPacketOutputs != null) {
                                // Rows came back, so the view's page advances: a loaded page 3
                                // sets 4 as the next page.
                                if (tnpGetListSendPacketOutputs.size() > 0) {
                                    mView.setSendCurrentPage(sendCurrentPage + 1);

                                    List<String> feedIds = new ArrayList<>();
                                    for (TNPGetListSendPacketOutput mTnpFeed : tnpGetListSendPacketOutputs) {
                                        feedIds.add(mTnpFeed.getFeedId());
                                    }
                                    List<TNPFeed> mTnpFeedList = ToonPayRouter.getInstance().getFeedByIds(feedIds);
                                    if (mTnpFeedList != null && !mTnpFeedList.isEmpty()) {
                                        for (int i = 0; i < tnpGetListSendPacketOutputs.size(); i++) {
                                            for (TNPFeed mTnpFeed : mTnpFeedList) {
                                                if (TextUtils.equals(mTnpFeed.getFeedId(), tnpGetListSendPacketOutputs.get(i).getFeedId())) {
                                                    // For sent rows, the feed title always overwrites
                                                    // the row's title; received rows keep a non-empty
                                                    // title sent by the server.
                                                    tnpGetListSendPacketOutputs.get(i).setFeedTitle(mTnpFeed.getTitle());
                                                    tnpGetListSendPacketOutputs.get(i).setFeedUrl(mTnpFeed.getAvatarId());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // isInit is true for page 1 or lower, telling the view the
                                    // rows start a fresh list rather than adding to one.
                                    updateUI(tnpGetListSendPacketOutputs, false, sendCurrentPage <= 1);
                                } else if (sendCurrentPage <= 1) {
                                    updateUI(tnpGetListSendPacketOutputs, false, true);
                                }
                            }
                            if (bShowLoading) {
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getListRecvLuckMoney(final int recvCurrentPage, String createTime) {
        // The received list shows the dialog whatever the caller wants. onNext closes it for any
        // attached view, even on a null or empty result, and onError closes it too.
        mView.showLoadingDialog(true);


        TNPGetListRecvPacketInput mTnpGetListRecvPacketInput = new TNPGetListRecvPacketInput();
        mTnpGetListRecvPacketInput.setPage("" + recvCurrentPage);
        mTnpGetListRecvPacketInput.setYear(createTime);
        Subscription subscription = LuckyMoneyModel.getInstance().getListRecvPacket(mTnpGetListRecvPacketInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRecvPacketOutput>>() {
                    @Override
                    public void onCompleted() {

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
                    public void onNext(List<TNPGetListRecvPacketOutput> tnpGetListRecvPacketOutputs) {
                        if (mView != null) {
                            if (tnpGetListRecvPacketOutputs != null) {
                                if (tnpGetListRecvPacketOutputs.size() > 0) {
                                    mView.setRecvCurrentPage(recvCurrentPage + 1);


                                    List<String> feedIds = new ArrayList<>();
                                    for (TNPGetListRecvPacketOutput mTnpFeed : tnpGetListRecvPacketOutputs) {
                                        // Received rows are matched on the from-feed id, so the
                                        // title and avatar they take belong to the sending feed.
                                        feedIds.add(mTnpFeed.getFromFeedId());
                                    }

                                    List<TNPFeed> mTnpFeedList = ToonPayRouter.getInstance().getFeedByIds(feedIds);

                                    if (mTnpFeedList != null && !mTnpFeedList.isEmpty()) {
                                        for (int i = 0; i < tnpGetListRecvPacketOutputs.size(); i++) {
                                            for (TNPFeed mTnpFeed : mTnpFeedList) {
                                                if (TextUtils.equals(mTnpFeed.getFeedId(), tnpGetListRecvPacketOutputs.get(i).getFromFeedId())) {
                                                    // Only a blank sender title is filled; a matched
                                                    // feed's avatar always replaces the sender avatar.
                                                    if (TextUtils.isEmpty(tnpGetListRecvPacketOutputs.get(i).getFromFeedTitle())) {
                                                        tnpGetListRecvPacketOutputs.get(i).setFromFeedTitle(mTnpFeed.getTitle());
                                                    }
                                                    tnpGetListRecvPacketOutputs.get(i).setFromFeedUrl(mTnpFeed.getAvatarId());
                                                    break;
                                                }
                                            }

                                        }
                                    }

                                    updateUI(tnpGetListRecvPacketOutputs, true, recvCurrentPage <= 1);
                                } else if (recvCurrentPage <= 1) {
                                    updateUI(tnpGetListRecvPacketOutputs, true, true);
                                }
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    //刷新UI
    private void updateUI(List tnpGetListRecvPacketOutputs, Boolean isRecv, boolean isInit) {
        mView.updateUI(tnpGetListRecvPacketOutputs, isRecv, isInit);
    }

    /**
     * An Object parameter carries either the received or the sent header output; isRecv tells the
     * view which type to expect.
     */
    private void updateHead(Object tnpGetListSendPacketOutput, Boolean isRecv, String createTime) {
        mView.updateHead(tnpGetListSendPacketOutput, isRecv, createTime);
    }

}
