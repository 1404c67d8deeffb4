/*
 * Drives the screen for one group collection bill. It loads the bill, splits its payers into
 * unpaid and paid lists, and sets the status text and buttons depending on whether the signed-in
 * user is the payee, a listed payer or neither. It also sends reminders, stops the bill, and opens
 * the wallet cashier once the order info's MD5 signature matches. Every request shows a loading
 * dialog first, runs on the io scheduler, delivers on the Android main thread and joins one
 * CompositeSubscription. onDestroyPresenter nulls the view and drops that composite, so it must be
 * the last call: any later request would dereference a null mView or a null composite.
 */
package com.syvero.toonpay.gathering.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.UriParams;
import com.syvero.toonpay.gathering.bean.PayerOrderOut;
import com.syvero.toonpay.gathering.bean.TNPGetGroupPayBillInfoOutput;
import com.syvero.toonpay.gathering.bean.TNPGetGroupPayOrderInfoOutput;
import com.syvero.toonpay.gathering.bean.TNPGroupPayBillInput;
import com.syvero.toonpay.gathering.contract.GatheringStateContract;
import com.syvero.toonpay.gathering.model.GatheringModel;
import com.syvero.toonpay.gathering.utils.GatheringUtils;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GatheringStatePresenter implements GatheringStateContract.Presenter {

    private GatheringStateContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Both lists are created on first use and cleared on every load, so the view always receives
     * the same two list instances refilled with the latest payers.
     */
    private List<PayerOrderOut> nonePayerList, alreadyPayerlist;
    /**
     * Holds the payer entry whose userId equals the signed-in user's id and is read when the bill
     * status text is chosen.
     */
    private PayerOrderOut payerOrderOut;

    public GatheringStatePresenter(GatheringStateContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getGroupPayBillInfo(String billId, String feedId) {
        TNPGroupPayBillInput input = new TNPGroupPayBillInput();
        input.setBillId(billId);
        mView.showLoadingDialog(true);
        // Only an RxError produces a toast with its user message; any other throwable just
        // dismisses the dialog and hides the UI. The feedId argument passes through to
        // dealGroupPayBillResult, where it selects whose contact remark names are looked up.
        Subscription subscription = GatheringModel.getInstance().getGroupPayBillInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupPayBillInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion rather than in onNext, so it stays
                        // up while the result is being rendered.
                        if (mView != null) mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.hideUIWhenFail();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupPayBillInfoOutput output) {
                        dealGroupPayBillResult(output, feedId);
                    }
                });
        mSubscription.add(subscription);
    }

    private void dealGroupPayBillResult(TNPGetGroupPayBillInfoOutput output, String feedId) {
        // A missing result or a result without a group id leaves the view untouched, lists
        // included.
        if (output != null && output.getGroupId() != null) {
            mView.setAvatarSiv(ToonPayRouter.getInstance().getFeedById(output.getPayeeFeedId()));
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(mView.getContext().getString(R.string.gathering_state_remark_lable, output.getRemark()));
            // The remark line and the formatted total amount are joined into a single string for
            // the gathering name.
            sBuffer.append(mView.getContext().getString(R.string.gathering_state_total_amount, String.valueOf(GatheringUtils.getIntance().getFloatMoney(output.getTotalAmount()))));

            mView.setGatheringName(sBuffer.toString());
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            // Stays true unless some payer's userId matches the current user, which separates
            // onlookers from payers below.
            boolean isVisitor = true;

            if (output.getPayerList() != null) {
                List<PayerOrderOut> payerOrderOuts = output.getPayerList();
                //从本地数据库获取联系人列表
                List<String> ids = new ArrayList<>();
                // Collects distinct feed ids in first-seen order so each feed is looked up once;
                // payers with feed ids A, B, A give [A, B].
                for (PayerOrderOut bean : payerOrderOuts) {
                    if (!ids.contains(bean.getFeedId())) {
                        ids.add(bean.getFeedId());
                    }
                }
                // Feeds supply each payer's avatar and default title, and contacts under the given
                // feedId supply remark names.
                List<TNPFeed> feedList = ToonPayRouter.getInstance().getFeedByIds(ids);
                List<ContactFeed> contactLists = ToonPayRouter.getInstance().getSpecContactList(feedId, ids);

                if (nonePayerList == null) {
                    nonePayerList = new ArrayList<>();
                }
                // Clearing is needed because the same lists are refilled on every load; without
                // it, payers from an earlier load would be shown twice.
                nonePayerList.clear();

                if (alreadyPayerlist == null) {
                    alreadyPayerlist = new ArrayList<>();
                }
                alreadyPayerlist.clear();

                //得到付款人支付状态
                for (PayerOrderOut bean : payerOrderOuts) {
                    // The first feed with the same feed id sets this payer's avatar and title.
                    if (feedList != null && !feedList.isEmpty()) {
                        for (TNPFeed feed : feedList) {
                            if (TextUtils.equals(bean.getFeedId(), feed.getFeedId())) {
                                bean.setAvatarId(feed.getAvatarId());
                                bean.setTitle(feed.getTitle());
                                break;
                            }
                        }
                    }

                    // This runs after the feed match, so a non-empty contact remark name overrides
                    // the feed title; contacts with an empty remark name leave the title alone.
                    if (contactLists != null && !contactLists.isEmpty()) {
                        for (ContactFeed contact : contactLists) {
                            if (contact != null && !TextUtils.isEmpty(contact.getRemarkName()) &&
                                    TextUtils.equals(contact.getFeedId(), bean.getFeedId())) {
                                bean.setTitle(contact.getRemarkName());
                                break;
                            }
                        }
                    }

                    if (TextUtils.equals(userId, bean.getUserId())) {
                        //当前用户不是访问客用户
                        isVisitor = false;

                        payerOrderOut = bean;
                    }

                    // Pay status "0" goes to the unpaid list and "1" to the paid list; any other
                    // value appears in neither list.
                    if (TextUtils.equals("0", bean.getPayStatus())) {
                        //未支付，添加到未支付列表
                        nonePayerList.add(bean);
                    } else if (TextUtils.equals("1", bean.getPayStatus())) {
                        //已经支付，添加到已支付列表
                        alreadyPayerlist.add(bean);
                    }
                }
            }
            // Both actions start hidden, and only the payee of a bill with status "1" turns them
            // back on.
            mView.showSendPay(false);
            mView.showRightButton(false);
            switch (output.getBillStatus()) {
                case "1":       //待支付
                    //判断是否为收款人
                    if (TextUtils.equals(userId, output.getPayeeId())) {
                        //是当前用户，收款人
                        int currentMoney = 0;
                        // Paid amounts are integer strings in hundredths that Integer.parseInt
                        // must accept; paid amounts "1500" and "250" sum to 1750, shown as 17.5.
                        if (alreadyPayerlist != null) {
                            for (PayerOrderOut bean : alreadyPayerlist) {
                                if (!TextUtils.isEmpty(bean.getPayAmount())) {
                                    currentMoney += Integer.parseInt(bean.getPayAmount());
                                }
                            }
                        }
                        // A zero sum, including the case where nobody has paid, picks the
                        // not-received-yet text instead of an amount.
                        if (currentMoney == 0) {
                            mView.setGatheringState(mView.getContext().getString(R.string.gathering_not_receive_money_yet), false);
                        } else {
                            mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_already_receive,
                                    String.valueOf((float) currentMoney / 100.00f)), false);
                        }
                        mView.showSendPay(true);
                        mView.showRightButton(true);
                    } else if (isVisitor) {
                        // A user who is neither payee nor payer is told there is nothing to pay.
                        mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_no_need_pay), false);
                    } else {
                        //对应的付款人
                        if (payerOrderOut != null && !TextUtils.isEmpty(payerOrderOut.getPayStatus())
                                && !TextUtils.isEmpty(payerOrderOut.getPayAmount())) {
                            float money = Float.parseFloat(payerOrderOut.getPayAmount());
                            if (TextUtils.equals("0", payerOrderOut.getPayStatus())) {
                                //待支付
                                mView.setGatheringMoney(mView.getContext().getString(R.string.toonpay_currency_many_str,
                                        String.valueOf(money / 100)));
                            } else if (TextUtils.equals("1", payerOrderOut.getPayStatus())) {
                                //已支付
                                mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_already_pay_str, String.valueOf(money / 100)), false);
                            }
                        }
                    }
                    break;
                // For a finished bill the payee and onlookers both see the received-all text,
                // while a payer sees the already-paid text whatever their own status.
                case "2":       //已结束
                    //判断是否为收款人
                    if (TextUtils.equals(userId, output.getPayeeId())) {
                        //是当前用户，收款人
                        mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_receive_all), false);
                    } else if (isVisitor) {
                        mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_receive_all), false);
                    } else {
                        //是付款人
                        if (payerOrderOut != null && !TextUtils.isEmpty(payerOrderOut.getPayStatus())
                                && !TextUtils.isEmpty(payerOrderOut.getPayAmount())) {
                            float money = Float.parseFloat(payerOrderOut.getPayAmount());
                            mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_already_pay_str, String.valueOf(money / 100)), false);
                        }

                    }
                    break;
                // Status "3" shows the stopped text with the same flag value that a successful
                // stopGroupPayBill sets.
                case "3":
                    mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_stoped), true);
                    break;
            }
            // When the first load has no payer list, both lists are still null at this point and
            // are passed to the view as null.
            mView.updateListView(nonePayerList, alreadyPayerlist);
        }
    }

    @Override
    public void remindGroupPayBill(String billId) {
        TNPGroupPayBillInput input = new TNPGroupPayBillInput();
        input.setBillId(billId);
        mView.showLoadingDialog(true);
        // Success is signalled only by a toast; the returned string is ignored.
        Subscription subscription = GatheringModel.getInstance().remindGroupPayBill(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtil.showTextViewPrompt(R.string.gathering_state_remind_sent);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void stopGroupPayBill(String billId) {
        TNPGroupPayBillInput input = new TNPGroupPayBillInput();
        input.setBillId(billId);

        mView.showLoadingDialog(true);

        Subscription subscription = GatheringModel.getInstance().stopGroupPayBill(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Puts the screen into the same state as a bill that loads with status "3"
                        // and hides both actions.
                        mView.setGatheringState(mView.getContext().getString(R.string.gathering_state_stoped), true);
                        mView.showRightButton(false);
                        mView.showSendPay(false);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void toPay(String billId) {
        TNPGroupPayBillInput input = new TNPGroupPayBillInput();
        input.setBillId(billId);
        mView.showLoadingDialog(true);
        // The order content is hashed with MD5, and the uppercased hash must equal the returned
        // sign before the cashier opens. On a mismatch nothing happens and no message is shown.
        Subscription subscription = GatheringModel.getInstance().getGroupPayOrderInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupPayOrderInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupPayOrderInfoOutput output) {
                        if (mView == null || output == null) return;
                        String sign = EncryptUtil.getMD5String(output.getContent());
                        if (TextUtils.equals(sign.toUpperCase(), output.getSign())) {
                            // WalletUtils extracts the cashier URL from the verified content
                            // before it is decoded and opened.
                            openWalletCashiersActivity(WalletUtils.getIntance().getDataByKey(output.getContent()));

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Decodes the URL as UTF-8, reads its "args" query parameter and starts the cashier with
     * request code 10002. The view's context must be an Activity for the cast to succeed. If
     * decoding fails or yields an empty string, nothing opens.
     */
    private void openWalletCashiersActivity(String url) {
        String urlDecode = null;
        try {
            urlDecode = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(urlDecode)) {
            Uri uri = Uri.parse(urlDecode);
            UriParams uriParams = new UriParams(uri);
            String args = uriParams.getString("args");
            OpenWalletAssist.getInstance().openWalletCashiersActivity((Activity) mView.getContext(), args, 10002);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view first turns the null-guarded callbacks into no-ops for anything still
        // in flight, and unsubscribing the composite cancels the pending requests.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
