/*
 * Decides how a received red packet is presented and opens it. initData splits the operator's own
 * packets from other people's packets. Own packets of recvType "1" go straight to the
 * receive-and-send detail screen. Own packets of type "2" and all other packets first take titles
 * and avatars from feeds, then call getRecvNumber. That request stores the sender id, status and
 * receive number on the shared TNPLuckyMoneyInput and picks between the detail screen and the
 * view's popup. openRedPacket sends the receive number held on that input. All requests join one
 * CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.toonpay.luckymoney.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvNumberInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvNumberOutput;
import com.syvero.toonpay.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toonpay.luckymoney.bean.TNPOpenRedPacketInput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyStayOpenContract;
import com.syvero.toonpay.luckymoney.model.LuckyMoneyModel;
import com.syvero.toonpay.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toonpay.router.ToonPayRouter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LuckyMoneyStayOpenPresenter implements LuckyMoneyStayOpenContract.Presenter {
    private LuckyMoneyStayOpenContract.View mView;
    /**
     * Holds every request subscription so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;// 管理订阅者者
    /**
     * recvType values matched in openMyLuckyPacket and openOtherLuckyPacket.
     */
    private final String typeCommon = "1";//普通
    private final String typeRandom = "2";//拼手气
    /**
     * Packet status strings; getRecvNumber switches on statusCanChai, statusStolen and
     * statusStolenNone.
     */
    private final String statusCanChai = "1";
    private final String statusStolen = "2";
    private final String statusStolenNone = "3";
    private final String statusStolenOut = "4";

    /**
     * Only stores the view and creates the subscription container; it does not register itself
     * with the view.
     */
    public LuckyMoneyStayOpenPresenter(LuckyMoneyStayOpenContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }


    /**
     * Builds the open request from the operator's feed id and title, the packet id, and the
     * receive number as set on the input, which getRecvNumber stores there.
     */
    @Override
    public void openRedPacket(TNPLuckyMoneyInput luckyMoneyInput) {
        TNPOpenRedPacketInput input = new TNPOpenRedPacketInput();
        input.setRecvFeedId(luckyMoneyInput.getOperatorFeedId());
        input.setRecvFeedTitle(luckyMoneyInput.getOperatorTitle());
        input.setRedPacketId(luckyMoneyInput.getRedPacketId());
        input.setRecvNumber(luckyMoneyInput.getRecvNumber());
        mView.showLoadingDialog(true);
        Subscription subscription = LuckyMoneyModel.getInstance().openRedPacket(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (null != mView)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                // Error code 125022 shows the view's nothing popup instead of a
                                // toast; other RxErrors toast the mapped message, and non-RxErrors
                                // only close the dialog.
                                if (error.errorCode == 125022) {
                                    mView.showPopupNothing();
                                } else {

                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) throwable).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // On success the detail screen opens and this screen finishes.
                        openLuckyMoneyReceiveCrowdActivity(luckyMoneyInput);
                        mView.onFinish();
                    }


                });
        mSubscription.add(subscription);

    }

    @Override
    public void openLuckyMoneyReceiveCrowdActivity(TNPLuckyMoneyInput luckyMoneyInput) {
        OpenLuckyMoneyAssist.getInstance().openLuckyMoneyReceiveAndSendDetailActivity(mView.getContext(), luckyMoneyInput.getRedPacketId(), luckyMoneyInput.getOperatorFeedId());
    }

    /**
     * Finishes the view at once when the input or its packet id is null; otherwise equal from and
     * operator feed ids mark the packet as the operator's own.
     */
    @Override
    public void initData(TNPLuckyMoneyInput luckyMoneyInput) {
        if (luckyMoneyInput == null || luckyMoneyInput.getRedPacketId() == null) {
            mView.onFinish();
            return;
        }
        if (TextUtils.equals(luckyMoneyInput.getFromFeedId(), luckyMoneyInput.getOperatorFeedId())) {//自己的
            openMyLuckyPacket(luckyMoneyInput);
        } else {//别人的
            openOtherLuckyPacket(luckyMoneyInput);
        }
    }

    private void openMyLuckyPacket(TNPLuckyMoneyInput luckyMoneyInput) {
        // Branches on recvType: "1" opens the detail screen directly with no status request, "2"
        // first fills the sender avatar and titles from the sender feed, and any other value
        // matches no case and does nothing.
        switch (luckyMoneyInput.getRecvType()) {
            case typeCommon://普通
                openLuckyMoneyReceiveCrowdActivity(luckyMoneyInput);
                mView.onFinish();
                break;
            case typeRandom://拼手气
                luckyMoneyInput.setLookLucky(true);
                //添加头像和名片
                TNPFeed feed = ToonPayRouter.getInstance().getFeedById(luckyMoneyInput.getFromFeedId());
                if (feed != null) {
                    luckyMoneyInput.setFromIconUrl(feed.getAvatarId());
                    luckyMoneyInput.setFromTitle(feed.getTitle());
                    luckyMoneyInput.setOperatorTitle(feed.getTitle());
                }
                getRecvNumber(luckyMoneyInput.getRedPacketId(), luckyMoneyInput);
                break;
        }
    }

    /**
     * Fills the sender's avatar and title from its feed, then the operator title from the
     * operator's feed. A non-empty contact remark name replaces the sender title, so it must come
     * after the feed title.
     */
    private void openOtherLuckyPacket(TNPLuckyMoneyInput luckyMoneyInput) {
        //添加头像和名片
        TNPFeed fromFeed = ToonPayRouter.getInstance().getFeedById(luckyMoneyInput.getFromFeedId());
        if (fromFeed != null) {
            luckyMoneyInput.setFromIconUrl(fromFeed.getAvatarId());
            luckyMoneyInput.setFromTitle(fromFeed.getTitle());
        }

        TNPFeed OperatorFeed = ToonPayRouter.getInstance().getFeedById(luckyMoneyInput.getOperatorFeedId());
        if (OperatorFeed != null) {
            luckyMoneyInput.setOperatorTitle(OperatorFeed.getTitle());
        }

        ContactFeed contactFeed = ToonPayRouter.getInstance().getContactFeed(luckyMoneyInput.getOperatorFeedId(), luckyMoneyInput.getFromFeedId());
        if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
            luckyMoneyInput.setFromTitle(contactFeed.getRemarkName());
        }

        luckyMoneyInput.setLookLucky(false);
        // Only recvType "1" gets the subtitle from the luck_person_subtitle resource.
        if (TextUtils.equals(typeCommon, luckyMoneyInput.getRecvType())) {
            luckyMoneyInput.setSubTitlt(mView.getContext().getResources().getString(R.string.luck_person_subtitle));
        }

        getRecvNumber(luckyMoneyInput.getRedPacketId(), luckyMoneyInput);
    }

    /**
     * Shows loading, asks the server for the packet's status and receive number, and closes the
     * dialog in onCompleted or onError.
     */
    private void getRecvNumber(String id, final TNPLuckyMoneyInput luckyMoneyInput) {
        mView.showLoadingDialog(true);
        TNPGetRecvNumberInput input = new TNPGetRecvNumberInput();
        input.setRedPacketId(id);
        Subscription subscription = LuckyMoneyModel.getInstance()
                .getRecvNumber(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetRecvNumberOutput>() {
                    @Override
                    public void onCompleted() {
                        if (null != mView)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) throwable).userMessage);
                            }
                            // Any failure also finishes the screen, after the toast when the error
                            // is an RxError.
                            mView.onFinish();
                        }
                    }

                    @Override
                    public void onNext(TNPGetRecvNumberOutput output) {
                        // A missing view, output or status skips everything, so the screen stays
                        // open with only the dialog closed.
                        if (null != mView && output != null && output.getPacketStatus() != null) {
                            luckyMoneyInput.setFromUserId(output.getFromUserId());
                            luckyMoneyInput.setPacketStatus(output.getPacketStatus());
                            luckyMoneyInput.setRecvNumber(output.getRecvNumber());

                            // Status "2" opens the detail screen and finishes. Status "3" sets
                            // lookLucky and then falls into the popup like "1", and any other
                            // status also shows the popup. For example, status "3" on another
                            // user's packet turns lookLucky from false to true before
                            // showPopupView.
                            switch (output.getPacketStatus()) {
                                case statusStolen:
                                    openLuckyMoneyReceiveCrowdActivity(luckyMoneyInput);
                                    mView.onFinish();
                                    break;
                                case statusStolenNone:
                                    luckyMoneyInput.setLookLucky(true);
                                    // falls through: still show the popup
                                case statusCanChai:
                                default:
                                    mView.showPopupView(luckyMoneyInput);
                                    break;
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Clears the view before cancelling, so callbacks that check mView for null skip their work,
     * then cancels and releases the container.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
