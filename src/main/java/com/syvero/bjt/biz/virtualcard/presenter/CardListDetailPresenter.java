/*
 * Presenter for one e-card's detail screen. getEcardDetailOfficial loads the official detail
 * through CardListModel and feeds the view. On failure it falls back to a copy cached in shared
 * preferences, keyed by card type code plus user id. On success it also starts getCardDetailInfo,
 * a Volley JSON request to the URL in the output's ecardBaseService. That response is merged with
 * the output's application list into infoBeanList for the view. doDeleteEcard removes a card,
 * clears the cached detail and finishes the activity with RESULT_OK. The view, the Rx subscription
 * container and a lazily built request queue are shared across these calls and released in
 * onDestroyPresenter.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.bean.OtherDetailPersonItemOutput;
import com.syvero.bjt.biz.virtualcard.contract.CardListDetailContract;
import com.syvero.bjt.biz.virtualcard.model.CardListModel;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.JsonObjectRequest;
import com.syvero.network.core.volley.toolbox.Volley;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.oauth.bean.AppListBean;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardListDetailPresenter implements CardListDetailContract.Presenter {

    /**
     * Nulled in onDestroyPresenter; the asynchronous callbacks test it before use.
     */
    private CardListDetailContract.View mView;
    private CardListModel mModel;
    /**
     * Collects the Rx subscriptions made by getEcardDetailOfficial and doDeleteEcard.
     */
    private CompositeSubscription mSubscription;
    /**
     * Mixed-type list: matters entries first, then AppListBean entries. The same instance is
     * cleared and refilled on each detail response and then passed to the view.
     */
    private List<Object> infoBeanList;
    /**
     * Created on first use by getCardDetailInfo and stopped in onDestroyPresenter.
     */
    private RequestQueue mQueue;

    public CardListDetailPresenter(CardListDetailContract.View view) {
        this.mView = view;
        mModel = new CardListModel();
        mSubscription = new CompositeSubscription();
        infoBeanList = new ArrayList<>();
        infoBeanList.clear();
    }

    @Override
    public void onDestroyPresenter() {
        // Stopping the queue halts its pending Volley requests; a later getCardDetailInfo call
        // would build a new queue.
        if (mSubscription != null) {
            mSubscription = null;
        }
        if(mView != null) {
            mView = null;
        }
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
    }

    @Override
    public void getEcardDetailOfficial(final String token, final String ecardTypeCode) {

        // mView is used here without a check, so this must run while the view is attached.
        mView.showLoadingDialog(true);

        final TNPEcardDetailOfficialInput input = new TNPEcardDetailOfficialInput();
        input.setToken(token);
        input.setEcardTypeCode(ecardTypeCode);
        input.setEcardSource("1");
        // No subscribeOn here, so the thread the request runs on is whatever the model's
        // observable uses; only delivery is moved to the main thread.
        Subscription subscribe = mModel.getEcardDetailOfficial(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPEcardDetailOfficialOutput>() {
                    @Override
                    public void call(TNPEcardDetailOfficialOutput output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Success order: dismiss the dialog, call signCert, pass the data,
                            // start the second (Volley) request, then show the photos. The info
                            // list arrives later through getCardDetailInfo.
                            VirtualCardHelper.getInstance().signCert();
                            mView.getCardListData(output);
                            getCardDetailInfo(output.getEcardBaseService(), output.getApplicationList());
                            mView.showCardListDetailView(output.getEcardDetailPhotoList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Fallback lookup key is ecardTypeCode concatenated with the user id;
                            // for example, type "A01" and user "42" give the key "A0142".
                            Map<String, TNPEcardDetailOfficialOutput> tnpEcardListOutput = BJSharedPreferencesUtil.getInstance().readCardDetailOfficial();
                            TNPEcardDetailOfficialOutput officialOutput = null;
                            if (tnpEcardListOutput != null) {
                                officialOutput = tnpEcardListOutput.get(ecardTypeCode + SharedPreferencesUtil.getInstance().getUserId());
                            }
                            // The cached entry counts only if its version is non-empty. In that
                            // case the error is not reported at all, and getCardDetailInfo is not
                            // called, so the info section is not loaded.
                            if (officialOutput != null && !TextUtils.isEmpty(officialOutput.getVersion())) {
                                mView.getCardListData(officialOutput);
                                mView.showCardListDetailView(officialOutput.getEcardDetailPhotoList());
                            } else if (throwable instanceof RxError) {
                                RxError rxError = (RxError) throwable;
                                switch (rxError.errorCode) {
                                    case 999:
                                        // On OK the host activity finishes with RESULT_OK and
                                        // isFinish "0". This requires the view's context to be an
                                        // Activity.
                                        mView.showOneButtonNoticeDialog("当前会话已过期", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                            @Override
                                            public void doOk() {
                                                Intent intent = new Intent();
                                                intent.putExtra("isFinish", "0");
                                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        });
                                        break;
                                    default:
                                        // Every other code is mapped through ErrorCodeUtil to its
                                        // user message and shown as a prompt.
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        break;
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void getCardDetailInfo(String url, final List<AppListBean> applicationList) {

        // One request queue is kept per presenter, bound to the application context.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(AppContextUtils.getAppContext());
        }
        com.syvero.network.core.volley.request.JsonObjectRequest jsonObjectRequest = new com.syvero.network.core.volley.request.JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Throws JSONException if "data" is missing or not an object. The
                            // catch below then leaves infoBeanList and the view unchanged, because
                            // the clear comes after this line.
                            JSONObject result = response.getJSONObject("data");
                            // Cleared on every response, so repeated calls replace the list rather
                            // than growing it.
                            infoBeanList.clear();
                            Gson gson = new Gson();
                            OtherDetailPersonItemOutput output = gson.fromJson(result.toString(), OtherDetailPersonItemOutput.class);
                            if (output != null && output.getEcardMattersList() != null && output.getEcardMattersList().size() > 0) {
                                // Example: 2 matters and 3 applications give 5 items, with the
                                // matters first. If both are empty, an empty list is shown.
                                infoBeanList.addAll(output.getEcardMattersList());
                            }
                            if (applicationList != null && applicationList.size() > 0) {
                                infoBeanList.addAll(applicationList);
                            }
                            // the screen may be gone before the response arrives
                            if (mView != null) {
                                mView.showCardListDetailInfoView(infoBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored; the info view keeps whatever it showed before.
            @Override
            public void onErrorResponse(com.syvero.network.core.volley.VolleyError error) {

            }
        });

        mQueue.add(jsonObjectRequest);
    }

    @Override
    public void doDeleteEcard(String token, final String ecardId) {
        TNPEcardDetailOfficialInput input = new TNPEcardDetailOfficialInput();
        input.setToken(token);
        input.setEcardTypeCode(ecardId);
        Subscription subscribe = mModel.deleteEcard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures produce a prompt; any other error is silent.
                        if (mView != null && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext(), "删除成功");
                            // Clears the cached detail data that getEcardDetailOfficial falls back
                            // to.
                            BJSharedPreferencesUtil.getInstance().removeCardDetailOfficial();
                            Intent intent = new Intent();
                            // The finishing activity reports RESULT_OK with the deleted code, so
                            // the screen that opened it can update its own list.
                            intent.putExtra("ecardTypeCode", ecardId);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }
}
