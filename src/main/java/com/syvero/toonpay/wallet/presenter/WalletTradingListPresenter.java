/*
 * Drives a four-tab wallet history screen (trade, recharge, withdraw, refund), and each tab keeps
 * its own page counter, has-more flag and list of header-grouped beans. Each getList method asks
 * WalletModel for one page on an IO thread, receives it on the main thread and passes it to its
 * deal method. The deal method files every row under a header built from its timestamp and pushes
 * the whole grouped list to the view. onCheckTab, onPullUpToRefresh and onPullDownToRefresh choose
 * which fetch to run from currentTab. Every subscription joins one CompositeSubscription, which
 * onDestroyPresenter cancels after nulling the view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListRefundOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListTradeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListWithdrawOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletRechargeBean;
import com.syvero.toonpay.wallet.bean.TNPWalletRefundBean;
import com.syvero.toonpay.wallet.bean.TNPWalletTradeBean;
import com.syvero.toonpay.wallet.bean.TNPWalletWithdrawBean;
import com.syvero.toonpay.wallet.contract.WalletTradingListContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletTradingListPresenter implements WalletTradingListContract.Presenter {
    private WalletTradingListContract.View mView;
    /**
     * Stays null until the first trade page arrives, so onCheckTab treats both null and empty as
     * "not loaded yet". The same holds for the three lists below.
     */
    private List<TNPWalletTradeBean> tradeList;
    private List<TNPWalletRechargeBean> rechargeList;
    private List<TNPWalletWithdrawBean> withdrawList;
    private List<TNPWalletRefundBean> refundList;
    /**
     * Holds every in-flight page request so that onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscription;

    /**
     * Holds the next page to request for each tab. It starts at 1, is reset to 1 by a refresh and
     * goes up by one after each page that arrives.
     */
    private int currentTrade = 1;
    private int currentRecharge = 1;
    private int currentWithdraw = 1;
    private int currentRefund = 1;
    /**
     * Becomes false once a page comes back with fewer than 20 rows, and from then on
     * onPullUpToRefresh asks for nothing more on that tab. A refresh sets it back to true.
     */
    private boolean tradeMore = true;
    private boolean rechargeMore = true;
    private boolean withdrawMore = true;
    private boolean refundMore = true;
    /**
     * Must be one of "trade", "recharge", "withdraw" or "refund" for the pull and click handlers
     * to act. Any other value makes them do nothing.
     */
    private String currentTab = "trade";  //current tab

    public WalletTradingListPresenter(WalletTradingListContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        // The trade tab is the default, so its first page loads right away with the loading
        // dialog.
        getListTrade(true, true);
    }

    /**
     * When isUpdate is true this asks for page 1 and replaces the list, otherwise it asks for page
     * currentTrade and appends to the list. needLoadingDialog is true only for first loads
     * triggered from a tab.
     */
    private void getListTrade(boolean isUpdate, boolean needLoadingDialog) {
        if (needLoadingDialog) {
            mView.showLoadingDialog(true);
        }
        Subscription subscription = WalletModel.getInstance().getListTrade(isUpdate ? 1 : currentTrade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListTradeOutput>>() {
                    @Override
                    public void onCompleted() {
                        // Every callback checks mView, because a response can arrive after
                        // onDestroyPresenter has nulled it.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the counter, the has-more flag and the list untouched,
                        // so the next pull-up retries the same page. Only RxError failures produce
                        // a toast, and other errors are silent.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.handleListTradeError(isUpdate);
                            if (e instanceof RxError){
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListTradeOutput> tnpGetListRechargeOutputs) {
                        // The clear and the reset happen here, only after a refresh succeeds, so a
                        // failed refresh keeps the old rows on screen.
                        if(mView != null && tnpGetListRechargeOutputs != null){
                            if (tradeList == null) {
                                tradeList = new ArrayList<>();
                            }
                            if (isUpdate) {
                                tradeList.clear();
                                tradeMore = true;
                                currentTrade = 1;
                            }
                            dealTradeOutputs(tnpGetListRechargeOutputs, isUpdate);
                            // Example: a refresh resets the counter to 1 and it becomes 2 here, so
                            // the next pull-up asks for page 2. The deal method does not read the
                            // counter, so running it before or after this line makes no
                            // difference.
                            currentTrade++;
                        }
                    }
                });
        // A subscription that finishes stays in the composite until onDestroyPresenter, which is
        // harmless because unsubscribing it again has no effect.
        mSubscription.add(subscription);
    }

    /**
     * Merges one page into tradeList grouped by header, then hands the whole list to the view
     * along with tradeMore and isUpdate. A page of 20 rows keeps tradeMore true. A page of 0 to 19
     * rows, including an empty page, sets it false, and the view is still refreshed.
     */
    private void dealTradeOutputs(List<TNPGetListTradeOutput> list, boolean isUpdate) {
        if(list.size() < 20) {
            tradeMore = false;
        }
        for(int i = 0; i < list.size(); i ++){
            TNPGetListTradeOutput output = list.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getTradeTime());
            // The header comes from WalletModel formatting the row's timestamp, so rows whose
            // timestamps format to the same string share one group.
            TNPWalletTradeBean tradingBean = getListTradeOutputsByHeader(tradeList, header);

            List<TNPGetListTradeOutput> listTradeOutputs;
            if(tradingBean == null ) {
                tradingBean = new TNPWalletTradeBean();
                tradingBean.setHeader(header);
                listTradeOutputs = new ArrayList<>();
            } else {
                // A matched group is removed here and added back below, which moves it to the end
                // of the list. Example: with groups [A, B], a row for A gives [B, A].
                tradeList.remove(tradingBean);
                listTradeOutputs = tradingBean.getTradeOutputs();
                if(listTradeOutputs == null) {
                    listTradeOutputs = new ArrayList<>();
                }
            }
            listTradeOutputs.add(output);
            tradingBean.setTradeOutputs(listTradeOutputs);
            // New groups are appended, so groups appear in the order their first row arrived.
            tradeList.add(tradingBean);
        }
        mView.showTradeRecyclerView(tradeList,tradeMore, isUpdate);
    }

    /**
     * Works like getListTrade, but for recharges. Its reset and paging rules are the same.
     */
    private void getListRecharge(boolean isUpdate, boolean needLoadingDialog) {
        if (needLoadingDialog) {
            mView.showLoadingDialog(true);
        }
        Subscription subscription = WalletModel.getInstance().getListRecharge(isUpdate ? 1 : currentRecharge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRechargeOutput>>() {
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
                            mView.handleListRechargeError(isUpdate);
                            if (e instanceof RxError){
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRechargeOutput> tnpGetListRechargeOutputs) {
                        if(mView != null && tnpGetListRechargeOutputs != null){
                            if (rechargeList == null) {
                                rechargeList = new ArrayList<>();
                            }
                            if (isUpdate) {
                                rechargeList.clear();
                                rechargeMore = true;
                                currentRecharge = 1;
                            }
                            // The counter rises before the deal call here, the reverse of the
                            // trade flow, and this order has no effect because the deal method
                            // does not read it.
                            currentRecharge++;
                            dealRechargeOutputs(tnpGetListRechargeOutputs, isUpdate);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Groups recharge rows by the header of their recharge time, with the same 20-row has-more
     * rule and move-to-end merge as dealTradeOutputs.
     */
    private void dealRechargeOutputs(List<TNPGetListRechargeOutput> list, boolean isUpdate) {
        if(list.size() < 20) {
            rechargeMore = false;
        }
        for(int i = 0; i < list.size(); i ++){
            TNPGetListRechargeOutput output = list.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getRechargeTime());
            TNPWalletRechargeBean tradingBean = getListRechargeOutputsByHeader(rechargeList, header);

            List<TNPGetListRechargeOutput> listTradeOutputs;
            if(tradingBean == null ) {
                tradingBean = new TNPWalletRechargeBean();
                tradingBean.setHeader(header);
                listTradeOutputs = new ArrayList<>();
            } else {
                rechargeList.remove(tradingBean);
                listTradeOutputs = tradingBean.getRechargeOutputs();
                if(listTradeOutputs == null) {
                    listTradeOutputs = new ArrayList<>();
                }
            }
            listTradeOutputs.add(output);
            tradingBean.setRechargeOutputs(listTradeOutputs);
            rechargeList.add(tradingBean);
        }
        mView.showRechargeRecyclerView(rechargeList,rechargeMore, isUpdate);
    }

    /**
     * Works like getListTrade, but for withdrawals, paged by currentWithdraw.
     */
    private void getListWithdraw(boolean isUpdate, boolean needLoadingDialog) {
        if (needLoadingDialog) {
            mView.showLoadingDialog(true);
        }
        Subscription subscription = WalletModel.getInstance().getListWithdraw(isUpdate ? 1 : currentWithdraw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListWithdrawOutput>>() {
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
                            mView.handleListWithdrawError(isUpdate);
                            if (e instanceof RxError){
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListWithdrawOutput> tnpGetListRechargeOutputs) {
                        if(mView != null && tnpGetListRechargeOutputs != null){
                            if (withdrawList == null) {
                                withdrawList = new ArrayList<>();
                            }
                            if (isUpdate) {
                                withdrawList.clear();
                                withdrawMore = true;
                                currentWithdraw = 1;
                            }
                            currentWithdraw++;
                            dealWithdrawOutputs(tnpGetListRechargeOutputs, isUpdate);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Groups withdraw rows by withdraw time, using the same rules as dealTradeOutputs.
     */
    private void dealWithdrawOutputs(List<TNPGetListWithdrawOutput> list, boolean isUpdate) {
        if(list.size() < 20) {
            withdrawMore = false;
        }
        for(int i = 0; i < list.size(); i ++){
            TNPGetListWithdrawOutput output = list.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getWithdrawTime());
            TNPWalletWithdrawBean tradingBean = getListWithdrawOutputsByHeader(withdrawList, header);

            List<TNPGetListWithdrawOutput> listTradeOutputs;
            if(tradingBean == null ) {
                tradingBean = new TNPWalletWithdrawBean();
                tradingBean.setHeader(header);
                listTradeOutputs = new ArrayList<>();
            } else {
                withdrawList.remove(tradingBean);
                listTradeOutputs = tradingBean.getWithdrawOutputs();
                if(listTradeOutputs == null) {
                    listTradeOutputs = new ArrayList<>();
                }
            }
            listTradeOutputs.add(output);
            tradingBean.setWithdrawOutputs(listTradeOutputs);
            withdrawList.add(tradingBean);
        }
        mView.showWithdrawRecyclerView(withdrawList, withdrawMore, isUpdate);
    }

    /**
     * Works like getListTrade, but for refunds, paged by currentRefund.
     */
    private void getListRefund(boolean isUpdate, boolean needLoadingDialog) {
        if (needLoadingDialog) {
            mView.showLoadingDialog(true);
        }
        Subscription subscription = WalletModel.getInstance().getListRefund(isUpdate ? 1 : currentRefund)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRefundOutput>>() {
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
                            mView.handleListRefundError(isUpdate);
                            if (e instanceof RxError){
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRefundOutput> tnpGetListRefundOutputs) {
                        if(mView != null && tnpGetListRefundOutputs != null){
                            if (refundList == null) {
                                refundList = new ArrayList<>();
                            }
                            if (isUpdate) {
                                refundList.clear();
                                refundMore = true;
                                currentRefund = 1;
                            }
                            currentRefund++;
                            dealRefundOutputs(tnpGetListRefundOutputs, isUpdate);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Groups refund rows by refund time, using the same rules as dealTradeOutputs.
     */
    private void dealRefundOutputs(List<TNPGetListRefundOutput> list, boolean isUpdate) {
        if(list.size() < 20) {
            refundMore = false;
        }
        for(int i = 0; i < list.size(); i ++){
            TNPGetListRefundOutput output = list.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getRefundTime());
            TNPWalletRefundBean tradingBean = getListRefundOutputsByHeader(refundList, header);

            List<TNPGetListRefundOutput> listTradeOutputs;
            if(tradingBean == null ) {
                tradingBean = new TNPWalletRefundBean();
                tradingBean.setHeader(header);
                listTradeOutputs = new ArrayList<>();
            } else {
                refundList.remove(tradingBean);
                listTradeOutputs = tradingBean.getRefundOutputs();
                if(listTradeOutputs == null) {
                    listTradeOutputs = new ArrayList<>();
                }
            }
            listTradeOutputs.add(output);
            tradingBean.setRefundOutputs(listTradeOutputs);
            refundList.add(tradingBean);
        }
        mView.showRefundRecyclerView(refundList,refundMore, isUpdate);
    }
    /**
     * Switches the active tab and fetches page 1 with the loading dialog only when that tab's list
     * is null or empty. Returning to a tab that already has rows just changes currentTab and keeps
     * its old data and page counter. An unknown tag leaves currentTab unchanged.
     */
    @Override
    public void onCheckTab(String tabTag) {
        switch (tabTag){
            case "trade":
                currentTab = "trade";
                if (tradeList == null || tradeList.size() == 0) {
                    getListTrade(true, true);
                }
                break;
            case "recharge":
                currentTab = "recharge";
                if (rechargeList == null || rechargeList.size() == 0) {
                    getListRecharge(true, true);
                }
                break;
            case "withdraw":
                currentTab = "withdraw";
                if (withdrawList == null || withdrawList.size() == 0){
                    getListWithdraw(true, true);
                }
                break;
            case "refund":
                currentTab = "refund";
                if (refundList == null || refundList.size() == 0){
                    getListRefund(true, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the next page of the active tab without a dialog, and asks for nothing once that tab's
     * has-more flag is false. A fast second pull-up before the first response arrives would
     * request the same page, because the counter only advances in onNext.
     */
    @Override
    public void onPullUpToRefresh() {
        switch (currentTab){
            case "trade":
                // load more trade
                if (tradeMore) {
                    getListTrade(false, false);
                }
                break;
            case "recharge":
                // load more recharge
                if (rechargeMore) {
                    getListRecharge(false, false);
                }
                break;
            case "withdraw":
                // load more withdraw
                if (withdrawMore){
                    getListWithdraw(false, false);
                }
                break;
            case "refund":
                //load more refund
                if (refundMore){
                    getListRefund(false, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads page 1 of the active tab without a dialog. The existing rows stay until the new page
     * arrives successfully.
     */
    @Override
    public void onPullDownToRefresh() {
        switch (currentTab){
            case "trade":
                // The refresh asks for page 1 and, on success, clears the list and resets the
                // counter, which then advances to 2.
                getListTrade(true, false);
                break;
            case "recharge":
                getListRecharge(true, false);
                break;
            case "withdraw":
                getListWithdraw(true, false);
                break;
            case "refund":
                getListRefund(true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Tells the view whether the tapped tab is already the active one, compared with a
     * null-tolerant string equality.
     */
    @Override
    public boolean isClickCurTab(String tag) {
        return TextUtils.equals(currentTab, tag);
    }

    /**
     * Only the trade tab opens a detail screen, and taps on the other tabs are ignored. On that
     * tab the clicked object must be a TNPGetListTradeOutput, or the cast throws. The view's
     * context must be an Activity for the cast on the next call.
     */
    @Override
    public void onItemClick(Object object) {
        if (TextUtils.equals("trade", currentTab)){
            TNPGetListTradeOutput tradeOutput = (TNPGetListTradeOutput)object;
            if (tradeOutput != null){
                // Passes the clicked row on so the detail screen can show it.
                OpenWalletAssist.getInstance().openWalletTradingDetailActivity((Activity)mView.getContext(), tradeOutput);
            }
        }
    }

    //根据header 值得到对应的数据源.
    private TNPWalletTradeBean getListTradeOutputsByHeader(List<TNPWalletTradeBean> dataList, String header) {
        // Returns the first non-null bean whose header matches, or null when the header is null,
        // the list is null or empty, or nothing matches. When the matched bean has no output list,
        // a new bean is returned in its place rather than the one in the list.
        if(header != null && dataList != null && dataList.size() > 0){
            for(int i= 0; i < dataList.size(); i ++){
                TNPWalletTradeBean tradingBean = dataList.get(i);
                if(tradingBean == null) {
                    continue;
                }
                if(TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getTradeOutputs() == null){
                        tradingBean = new TNPWalletTradeBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    //根据header 值得到对应的数据源.
    private TNPWalletRechargeBean getListRechargeOutputsByHeader(List<TNPWalletRechargeBean> dataList, String header) {
        // Same lookup as for trades, applied to recharge groups.
        if(header != null && dataList != null && dataList.size() > 0){
            for(int i= 0; i < dataList.size(); i ++){
                TNPWalletRechargeBean tradingBean = dataList.get(i);
                if(tradingBean == null) {
                    continue;
                }
                if(TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getRechargeOutputs() == null){
                        tradingBean = new TNPWalletRechargeBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    //根据header 值得到对应的数据源.
    private TNPWalletWithdrawBean getListWithdrawOutputsByHeader(List<TNPWalletWithdrawBean> dataList, String header) {
        // Same lookup as for trades, applied to withdraw groups.
        if(header != null && dataList != null && dataList.size() > 0){
            for(int i= 0; i < dataList.size(); i ++){
                TNPWalletWithdrawBean tradingBean = dataList.get(i);
                if(tradingBean == null) {
                    continue;
                }
                if(TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getWithdrawOutputs() == null){
                        tradingBean = new TNPWalletWithdrawBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    //根据header 值得到对应的数据源.
    private TNPWalletRefundBean getListRefundOutputsByHeader(List<TNPWalletRefundBean> dataList, String header) {
        // Same lookup as for trades, applied to refund groups.
        if(header != null && dataList != null && dataList.size() > 0){
            for(int i= 0; i < dataList.size(); i ++){
                TNPWalletRefundBean tradingBean = dataList.get(i);
                if(tradingBean == null) {
                    continue;
                }
                if(TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getRefundOutputs() == null){
                        tradingBean = new TNPWalletRefundBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    /**
     * After this the presenter cannot be reused, because the fetch methods call mView and
     * mSubscription without null checks.
     */
    @Override
    public void onDestroyPresenter() {
        // The view is nulled first so that any callback still on its way to the main thread skips
        // its work.
        mView = null;
        // Unsubscribing cancels every pending page request at once, and the null check keeps a
        // second call from failing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
