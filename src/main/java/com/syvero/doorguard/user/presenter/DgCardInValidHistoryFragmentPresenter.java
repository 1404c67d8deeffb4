/*
 * Loads the current user's invalid card history for one customer, page by page, into a list shared
 * with the adapter. The constructor builds the adapter on mData and hands it to the view.
 * obtainHistoryData picks the card or temporary-card endpoint by entrance type, asks the model for
 * 20 records after a cursor, and then either replaces or appends to mData before telling the view.
 * onDestroyPresenter drops the view and cancels pending requests.
 */
package com.syvero.doorguard.user.presenter;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.adapter.DgCardInValidHistoryAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.doorguard.user.contract.DgCardInValidHistoryFragmentContract;
import com.syvero.doorguard.user.model.DgCardInValidHistoryFragmentModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DgCardInValidHistoryFragmentPresenter  implements DgCardInValidHistoryFragmentContract.Presenter{

    private DgCardInValidHistoryFragmentContract.View mView;
    private DgCardInValidHistoryFragmentContract.Model mModel;
    private CompositeSubscription mSubscription;

    /**
     * Backing list passed by reference to the adapter, so it is changed in place rather than
     * replaced, which keeps the adapter in sync.
     */
    private List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> mData = null;

    public DgCardInValidHistoryFragmentPresenter(DgCardInValidHistoryFragmentContract.View mView){
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mModel = new DgCardInValidHistoryFragmentModel();

        // The field initializer has just set mData to null, so this branch always runs and creates
        // a fresh list.
        if(mData == null){
            mData = new ArrayList<>();
        }

        mView.setAdapter(new DgCardInValidHistoryAdapter(mView.getContext(),mData));
    }

    @Override
    public void obtainHistoryData() {
        if(mView != null){

            mView.showLoadingDialog(true);

            String domain = "beacon.doorguard.example";
            String url;
            // Entrance type 9 selects the card log; any other value selects the temporary-card
            // log.
            if(mView.getEntranceType()==9){
                url = "/app/user/log/card/invalid";
            }else {
                url = "/app/user/log/tempcard/invalid";
            }

            TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setCustomerId(mView.getCustomerId());
            //记录页查询的条数
            input.setStep(String.valueOf(20));
            // The cursor stays null on a reload or while the list is empty, so no datum is sent.
            // Otherwise it is the created value of the last loaded record; for example, a last
            // record created at 1700 sends datum "1700".
            String datum = null;
            if(!mView.isReLoad()&&mData!=null&&mData.size()>0){
                datum = String.valueOf(mData.get(mData.size()-1).getCreated());
            }
            input.setDatum(datum);
            Subscription subscribe = mModel.getHistoryData(domain,url,input)
                    .subscribe(new Observer<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only an RxError carries an error code for a user-facing message;
                            // other failures just notify the view.
                            if(e instanceof RxError){
                                ToastUtil.showTextViewPrompt( ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                            if(mView != null){
                                mView.onGetHistoryFailed();
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext( List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> data) {
                            // On a reload the old records are cleared before addAll, so the list
                            // is replaced; without a reload the new page is appended after the
                            // existing records.
                            if(mView.isReLoad()&&mData != null&&mData.size()>0){
                                mData.clear();
                            }
                            mData.addAll(data);
                            if(mView != null){
                                mView.onGetHistorySuccess();
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            // Kept in the composite so that onDestroyPresenter can cancel it when the screen goes
            // away.
            mSubscription.add(subscribe);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if(mView != null){
            mView = null;
        }

        // Cancels every request added by obtainHistoryData, so callbacks stop reaching the view
        // after teardown.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
