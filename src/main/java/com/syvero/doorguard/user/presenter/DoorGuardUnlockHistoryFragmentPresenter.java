/*
 * Loads the current user's unlock history for a list view in pages of 20, using the created time
 * of the last record already shown as the cursor for the next page. Pull-down clears the cursor
 * and marks a fresh load, and pull-up keeps the cursor and marks a load-more; both then call
 * getHistory. The request runs on an IO thread and its result is handled on the main thread. There
 * the last record's created value becomes the new cursor, and the view gets the data together with
 * the load-more flag. On failure a toast is shown, with a network hint added for error code -1,
 * and the view is told which kind of load failed.
 */
package com.syvero.doorguard.user.presenter;

import android.content.Context;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.contract.DoorGuardUnlockHistoryFragmentContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardUnlockHistoryFragmentPresenter implements DoorGuardUnlockHistoryFragmentContract.Presenter {
    DoorGuardUnlockHistoryFragmentContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Page counter: raised on pull-up, reset on pull-down and stepped back on error; the request
     * itself is driven by datum, not by this counter.
     */
    private int currentPage = 0;
    /**
     * Handed back to the view with every success or failure so it can tell a first page from a
     * following one.
     */
    private boolean isLoadMore = false;
    /**
     * Null means the first page; otherwise it holds the created value of the last record received.
     */
    private String datum; //上一页数据最后一条的时间戳
    public DoorGuardUnlockHistoryFragmentPresenter(DoorGuardUnlockHistoryFragmentContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getHistory() {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        TNPDoorGuardDownloadHistoryInput input = new TNPDoorGuardDownloadHistoryInput();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);
        // Null after construction or a pull-down, so the server is asked for the first page.
        input.setDatum(datum);
        input.setStep("20");
        // Work is subscribed on the IO scheduler and observed on the Android main thread, so every
        // view call in the observer runs on the UI thread.
        Subscription subscription = DoorGuardUserModel.getInstance().downloadHistory(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardDownloadHistoryResult>>() {
                    @Override
                    public void onCompleted() {
                        if(mView == null){

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError carries an error code, so other throwables skip the toast
                        // and are only logged.
                        if (e instanceof RxError && mView != null) {
                            showErrorOrNetError(mView.getContext(),
                                    ((RxError)e).errorCode,
                                    R.string.dg_load_unlock_history_error);
                        }
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.onLoadFail(isLoadMore);
                        }
                        MyLog.e("obtainHistory failed, code = " + e.getMessage());
                        // Undoes the pull-up increment so the counter matches what was last
                        // loaded; it never goes below zero, e.g. 2 becomes 1 and 0 stays 0.
                        currentPage = currentPage > 0 ? currentPage - 1 : currentPage;
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardDownloadHistoryResult> data) {
                        // A null or empty page leaves datum unchanged, so the next pull-up sends
                        // the same cursor again.
                        if(data!=null&&data.size()>0){
                            TNPDoorGuardDownloadHistoryResult result = data.get(data.size()-1);
                            // For example, a last record with created 123456 makes the next
                            // request send datum "123456".
                            datum = String.valueOf(result.getCreated());
                        }

                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.onLoadSuccess(data,isLoadMore);
                        }
                    }
                });
        // Kept in the composite, which onDestroyPresenter does not unsubscribe.
        mSubscription.add(subscription);
    }

    @Override
    public void onPullDownToRefresh() {
        MyLog.e("下拉并刷新数据");
        currentPage = 0;
        // The cursor must be cleared before getHistory reads it, or the refresh would continue
        // from the old page.
        datum=null;
        isLoadMore=false;
        getHistory();
    }

    @Override
    public void onPullUpToRefresh() {
        MyLog.e("上拉并加载更多数据");
        currentPage++;
        isLoadMore=true;
        getHistory();
    }


    @Override
    public void onDestroyPresenter() {
        // Once mView is null, each callback of a pending request skips its view calls because they
        // all test mView first.
        datum=null;
        if (mView != null) {
           mView=null;
        }
    }

    protected void showErrorOrNetError(Context context, int errorCode, int errorId) {
        // Code -1 is taken as a network error: the message becomes the given text, a comma, then
        // the check-network hint.
        if (errorCode == -1) {
            String error = context.getResources().getString(errorId) + "," + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(error);
        } else {
            ToastUtil.showTextViewPrompt(errorId);
        }
    }
}
