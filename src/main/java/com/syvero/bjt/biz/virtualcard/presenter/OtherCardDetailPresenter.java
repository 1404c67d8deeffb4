/*
 * Loads the detail of one personal e-card and deletes it, passing each request through
 * CardListModel and pushing the results to the view. A detail load shows a loading dialog and then
 * fills in the card name, number and detail view. If the load fails, it falls back to card details
 * cached in shared preferences before showing an error toast. A successful delete returns the card
 * id to the calling activity and finishes it. Both requests are tracked in one
 * CompositeSubscription, which onDestroyPresenter cancels before it drops the view.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.bjt.biz.virtualcard.bean.EcardDetailPersonalInput;
import com.syvero.bjt.biz.virtualcard.contract.OtherCardDetailContract;
import com.syvero.bjt.biz.virtualcard.model.CardListModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OtherCardDetailPresenter implements OtherCardDetailContract.Presenter  {
    /**
     * Cleared in onDestroyPresenter, so callbacks that arrive later can detect a destroyed screen
     * and skip view updates.
     */
    private OtherCardDetailContract.View mView;
    private CardListModel mModel;
    /**
     * Collects both request subscriptions so that onDestroyPresenter can cancel any still in
     * flight with a single unsubscribe.
     */
    private CompositeSubscription mSubscription;

    public OtherCardDetailPresenter(OtherCardDetailContract.View view) {
        mView = view;
        mModel = new CardListModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    @Override
    public void getEcardDetailPersonal(final String token, final String ecardId) {
        mView.showLoadingDialog(true);
        EcardDetailPersonalInput input = new EcardDetailPersonalInput();
        input.setToken(token);
        input.setEcardId(ecardId);
        // observeOn moves only the callbacks to the main thread; the request itself runs on
        // whatever scheduler the model's observable uses.
        Subscription subscription = mModel.getEcardDetailPersonal(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPEcardDetailOfficialOutput>() {
                    @Override
                    public void call(TNPEcardDetailOfficialOutput bean) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setCardName(bean.getEcardName());
                            mView.setCardNum(bean.getEcardNo());
                            mView.showCardListDetailView(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Fallback on failure uses cached details keyed by card id. Example:
                            // if the map holds an entry for ecardId with a non-empty version, that
                            // entry is shown as if the request had succeeded; a missing map, a
                            // missing entry or an empty version falls through to the toast.
                            Map<String, TNPEcardDetailOfficialOutput> map = BJSharedPreferencesUtil.getInstance().readPersonCardDetailOfficial();
                            TNPEcardDetailOfficialOutput cardDetail = null;
                            if (map != null) {
                                cardDetail = map.get(ecardId);
                            }
                            if (cardDetail != null && !TextUtils.isEmpty(cardDetail.getVersion())) {
                                mView.setCardName(cardDetail.getEcardName());
                                mView.setCardNum(cardDetail.getEcardNo());
                                mView.showCardListDetailView(cardDetail);
                            } else {
                                ToastUtil.showOkToast(throwable.getMessage());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getDeleteEcard(String token, final String ecardId) {
        TNPEcardDetailOfficialInput input = new TNPEcardDetailOfficialInput();
        input.setToken(token);
        input.setEcardId(ecardId);
        // The request runs on the io scheduler and results are delivered on the main thread, where
        // the view and the activity are touched.
        Subscription subscription = mModel.deleteEcard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Only RxError failures produce a prompt, with the text looked up by their
                        // error code; any other throwable ends without user feedback.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        if (mView == null) {
                            return;
                        }
                        ToastUtil.showTextViewPrompt(mView.getContext(), "删除成功");
                        //更新 SP中数据
                        BJSharedPreferencesUtil.getInstance().removePersonCardDetailOfficial();
                        // The deleted card id goes back to the caller as the ecard_id extra with
                        // RESULT_OK; the casts require the view's context to be an Activity.
                        Intent intent = new Intent();
                        intent.putExtra("ecard_id", ecardId);
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }
}
