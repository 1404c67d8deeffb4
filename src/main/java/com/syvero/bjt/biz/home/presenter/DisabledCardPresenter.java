/*
 * Looks up the signed-in user's disabled-person card and publishes its holder details.
 * getDisabledCardList asks the model for the user's card list. When a card with type code "2005"
 * is present it chains into getDisabledCardInfo; otherwise it broadcasts a RefreshDisabledEvent
 * with disabled set to false. getDisabledCardInfo turns the returned field list into one event,
 * stores it through DisabledUtil, sends it on RxBus and hands it to the view. Both calls run the
 * model request on the IO scheduler, deliver results on the Android main thread, and only log
 * failures.
 */
package com.syvero.bjt.biz.home.presenter;

import android.text.TextUtils;

import com.syvero.bjt.biz.home.bean.DisabledGetCardInfoRequest;
import com.syvero.bjt.biz.home.bean.DisabledGetCardInfoResponse;
import com.syvero.bjt.biz.home.bean.DisabledGetCardListRequest;
import com.syvero.bjt.biz.home.bean.DisabledGetCardListResponse;
import com.syvero.bjt.biz.home.contract.DisabledCardContract;
import com.syvero.bjt.biz.home.model.DisabledCardModel;
import com.syvero.bjt.biz.home.utils.DisabledUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter half of DisabledCardContract; it keeps the view it was built with until
 * onDestroyPresenter drops it.
 */
public class DisabledCardPresenter implements DisabledCardContract.Presenter {

    DisabledCardContract.Model model;
    DisabledCardContract.View view;

    public DisabledCardPresenter(DisabledCardContract.View view) {
        this.view = view;
        model = new DisabledCardModel();
    }

    @Override
    public void getDisabledCardList() {
        // Both request types carry the same four identity fields: app type, person token, user
        // token and version "1.0". The info request also adds the card type code.
        DisabledGetCardListRequest getCardListRequest = new DisabledGetCardListRequest();
        getCardListRequest.setToonType(String.valueOf(ToonMetaData.TOON_APP_TYPE));
        getCardListRequest.setPersonToken(BJSharedPreferencesUtil.getInstance().getPersonToken());
        getCardListRequest.setUserToken(SharedPreferencesUtil.getInstance().getToken());
        getCardListRequest.setVersion("1.0");
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // onNext can touch views and post events directly.
        model.getDisabledCardList(getCardListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DisabledGetCardListResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged and no event is sent, so listeners keep
                        // whatever state they last received.
                        ToonLog.log_e("DisabledCardPresenter", e.getMessage());
                    }

                    @Override
                    public void onNext(List<DisabledGetCardListResponse> disabledGetCardList) {
                        RefreshDisabledEvent event;
                        // Only the first card whose type code is "2005" is used: it triggers a
                        // single info request, and the return skips the no-card event below. For
                        // three cards where the second matches, the third is never examined.
                        for (DisabledGetCardListResponse disabledCard : disabledGetCardList) {
                            if ("2005".equals(disabledCard.getEcardTypeCode())) {
                                DisabledGetCardInfoRequest getCardInfoRequest = new DisabledGetCardInfoRequest();
                                getCardInfoRequest.setToonType(String.valueOf(ToonMetaData.TOON_APP_TYPE));
                                getCardInfoRequest.setPersonToken(BJSharedPreferencesUtil.getInstance().getPersonToken());
                                getCardInfoRequest.setUserToken(SharedPreferencesUtil.getInstance().getToken());
                                getCardInfoRequest.setVersion("1.0");
                                getCardInfoRequest.setEcardTypeCode(disabledCard.getEcardTypeCode());
                                getDisabledCardInfo(getCardInfoRequest);
                                return;
                            }
                        }
                        // 没有残疾人证
                        event = new RefreshDisabledEvent();
                        event.setDisabled(false);
                        event.setDisabledCardNum("");
                        event.setName("");
                        RxBus.getInstance().send(event);

                    }
                });
    }

    @Override
    public void getDisabledCardInfo(DisabledGetCardInfoRequest getCardInfoRequest) {
        model.getDisabledCardInfo(getCardInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DisabledGetCardInfoResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e("DisabledCardPresenter", e.getMessage());
                    }

                    @Override
                    public void onNext(List<DisabledGetCardInfoResponse> disabledGetCardInfoList) {
                        RefreshDisabledEvent event = new RefreshDisabledEvent();
                        // Each entry is matched by its English field name. Unknown names are
                        // ignored, and a repeated name overwrites the earlier value.
                        for (DisabledGetCardInfoResponse disabledCardInfo : disabledGetCardInfoList) {
                            if ("idNum".equals(disabledCardInfo.getFieldNameEN())) {
                                event.setDisabledCardNum(disabledCardInfo.getFieldValue());
                            } else if ("name".equals(disabledCardInfo.getFieldNameEN())) {
                                event.setName(disabledCardInfo.getFieldValue());
                            } else if ("gender".equals(disabledCardInfo.getFieldNameEN())) {
                                event.setGender(disabledCardInfo.getFieldValue());
                            }
                        }
                        // The card number decides success: without a non-empty idNum nothing is
                        // saved, sent or shown. With one, the event is flagged disabled, saved per
                        // user through DisabledUtil (which AuthLayoutOperator.setDPFStatus later
                        // reads back), broadcast, and passed to the view.
                        if (!TextUtils.isEmpty(event.getDisabledCardNum())) {
                            event.setDisabled(true);
                            DisabledUtil.getInstance().saveDisabledInfo(event);
                            RxBus.getInstance().send(event);
                            view.refreshDisabledNameAndNum(event);
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // Drops the view reference held since construction.
        view = null;
    }
}
