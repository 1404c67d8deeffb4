/*
 * Presenter for the card list screen. It keeps an in-memory cardList that it fills from server
 * responses and hands to the view. Cards announced on the RxBus as AddCardEvent are either
 * appended at once or parked in cacheAddCard until addOneCard, depending on the view's flag. It
 * also removes cards by id or type code, loads the application list and QR data, and sends the
 * silent-lock setting. All subscriptions, including the bus subscription opened in the
 * constructor, live in one CompositeSubscription that onDestroyPresenter unsubscribes.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import android.text.TextUtils;

import com.syvero.bjt.biz.virtualcard.bean.CardListSetSilentInput;
import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.bean.TNPAppLicationListOutput;
import com.syvero.bjt.biz.virtualcard.bean.TNPEcardListOutput;
import com.syvero.bjt.biz.virtualcard.contract.CardListContract;
import com.syvero.bjt.biz.virtualcard.event.AddCardEvent;
import com.syvero.bjt.biz.virtualcard.model.CardListModel;
import com.syvero.bjt.biz.virtualcard.view.CardListActivity;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.oauth.bean.TNPApplicationListInput;
import com.syvero.toon.business.oauth.bean.TNPEcardListInput;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardListPresenter implements CardListContract.Presenter {
    /**
     * Nulled by onDestroyPresenter; only the setSilentLockToModel paths test it before use.
     */
    CardListContract.View view;
    CardListContract.Model model;
    CompositeSubscription subscriptions;
    /**
     * Holds at most one pending card from the bus. A second event before addOneCard replaces the
     * first.
     */
    EcardForWebpageListBean cacheAddCard = null;
    /**
     * One list instance for the presenter's lifetime: it is cleared and refilled in place, and the
     * same reference goes to the view.
     */
    List<EcardForWebpageListBean> cardList = new ArrayList<>();

    public CardListPresenter(CardListContract.View view) {
        this.view = view;
        this.model = new CardListModel();
        subscriptions = new CompositeSubscription();

        // Subscribing here means bus events are handled from construction until onDestroyPresenter
        // unsubscribes.
        openRxBus();
    }

    private void openRxBus() {
        subscriptions.add(RxBus.getInstance().toObservable(AddCardEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddCardEvent>() {
                    @Override
                    public void call(AddCardEvent addCardEvent) {
                        cacheAddCard = addCardEvent.getEcardForWebpageListBean();
                        // When the view's flag is false, the card stays cached and the view's
                        // clickBottom is called; addOneCard appends it later. When the flag is
                        // true, it is appended and shown immediately.
                        if (!view.getFlag()) {
                            view.clickBottom();
                        } else {
                            if (cardList != null) {
                                cardList.add(cacheAddCard);
                            }
                            view.addOneCardToView(cacheAddCard);
                            // Cleared so that a later addOneCard does not add the same card twice.
                            cacheAddCard = null;
                        }
                    }
                }));
    }

    @Override
    public void addOneCard() {
        if (cacheAddCard != null) {
            if (cardList != null) {
                cardList.add(cacheAddCard);
            }
            view.addOneCardToView(cacheAddCard);
            cacheAddCard = null;
        }
    }

    @Override
    public void getAppList(String token) {
        view.showLoadingDialog(true);
        TNPApplicationListInput input = new TNPApplicationListInput();
        // Reads the toon number from stored real-name info, so that info must already be saved
        // before this call.
        input.setToonCode(RealNameAuthUtil.getInstance().readRealNameInfo().getData().getToonNo());
        input.setToken(token);
        Subscription subscription = model.getOneCardDetail(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPAppLicationListOutput>() {
                               @Override
                               public void call(TNPAppLicationListOutput tnpAppLicationListOutput) {
                                   view.dismissLoadingDialog();
                                   CardListActivity.QRCodeBean qrCodeBean = new CardListActivity.QRCodeBean();
                                   qrCodeBean.zcCardType = tnpAppLicationListOutput.getZcCardType();
                                   qrCodeBean.certType = tnpAppLicationListOutput.getCertType();
                                   qrCodeBean.cardId = tnpAppLicationListOutput.getVirtualNo();
                                   view.setQRBean(qrCodeBean);

                                   // A null or empty application list hides the app section; any
                                   // list with at least one entry shows it and passes the data.
                                   if (tnpAppLicationListOutput.getApplicationList() == null ||
                                           tnpAppLicationListOutput.getApplicationList().size() < 1) {
                                       view.hideOrShowAppView(false);
                                   } else {
                                       view.hideOrShowAppView(true);
                                       view.setAppViewData(tnpAppLicationListOutput.getApplicationList());
                                   }

                                   if (tnpAppLicationListOutput != null && tnpAppLicationListOutput.getOneCardDetailPhotoList() != null
                                           && tnpAppLicationListOutput.getOneCardDetailPhotoList().size() > 0) {
                                       // Only the first photo in the list is used for the card
                                       // image.
                                       view.setCardImage(tnpAppLicationListOutput.getOneCardDetailPhotoList().get(0).getEcardDetailPhoto());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.dismissLoadingDialog();
                                // Shows the throwable's raw message, unlike setSilentLockToModel,
                                // which maps RxError codes.
                                ToastUtil.showOkToast(throwable.getMessage());
                                ToonLog.log_d("获取应用列表出错：", throwable.toString());
                            }
                        });
        subscriptions.add(subscription);
    }

    @Override
    public void getCardList(String token) {
        TNPEcardListInput input = new TNPEcardListInput();
        input.setToken(token);
        input.setToonType(ToonMetaData.TOON_APP_TYPE);
        Subscription subscription = model.getEcardListByToonNo(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPEcardListOutput>() {
                    @Override
                    public void call(TNPEcardListOutput tnpEcardListOutput) {
                        handleEcardListResult(tnpEcardListOutput);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.dismissLoadingDialog();
                        ToastUtil.showOkToast(throwable.getMessage());
                        ToonLog.log_d("获取卡片列表出错：", throwable.toString());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Replaces the list with waiting-to-receive cards first, then webpage cards. For example, 1
     * waiting card plus 3 webpage cards gives 4 items. A null output leaves an empty list, which
     * is still pushed to the view.
     */
    private void handleEcardListResult(TNPEcardListOutput tnpEcardListOutput) {
        view.dismissLoadingDialog();
        cardList.clear();
        if (tnpEcardListOutput != null) {
            if (tnpEcardListOutput.getWaitReceiveEcardList() != null) {
                cardList.addAll(tnpEcardListOutput.getWaitReceiveEcardList());
            }
            if (tnpEcardListOutput.getEcardForWebpageList() != null) {
                cardList.addAll(tnpEcardListOutput.getEcardForWebpageList());
            }
        }
        view.setCardViewData(cardList);
    }

    @Override
    public void getCardListFromServer(String token) {
        TNPEcardListInput input = new TNPEcardListInput();
        input.setToken(token);
        // The only difference from getCardList is this explicit version "0".
        input.setVersion("0");
        input.setToonType(ToonMetaData.TOON_APP_TYPE);
        Subscription subscription = model.getEcardListByToonNo(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPEcardListOutput>() {
                    @Override
                    public void call(TNPEcardListOutput tnpEcardListOutput) {
                        handleEcardListResult(tnpEcardListOutput);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.dismissLoadingDialog();
                        ToastUtil.showOkToast(throwable.getMessage());
                        ToonLog.log_d("获取卡片列表出错：", throwable.toString());
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void setAllCardData(boolean flag) {
        this.view.setFlag(flag);
        view.setCardViewData(cardList);
    }

    @Override
    public void delOncCardByEcardId(String ecardId) {
        // Removes only the first card whose id matches. An empty id or no match removes nothing,
        // but the view is still refreshed.
        if (!TextUtils.isEmpty(ecardId) && cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (ecardId.equals(cardList.get(i).getEcardId())) {
                    cardList.remove(i);
                    break;
                }
            }
        }
        view.refreshCardList(cardList);
    }

    @Override
    public void delOncCardByEcardTypeCode(String ecardTypeCode) {
        // As with removal by id, only the earliest card with this type code is removed, even if
        // several share it.
        if (!TextUtils.isEmpty(ecardTypeCode) && cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (ecardTypeCode.equals(cardList.get(i).getEcardTypeCode())) {
                    cardList.remove(i);
                    break;
                }
            }
        }
        view.refreshCardList(cardList);
    }

    @Override
    public void setSilentLockToModel(String token, final int isSilent) {
        if (view != null) {
            view.showLoadingDialog(false);
        }
        final CardListSetSilentInput input = new CardListSetSilentInput();
        input.setToken(token);
        input.setAuthStatus(isSilent);
        subscriptions.add(model.setSilentLockToServer(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setSilentLockToView(input.getAuthStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                RxError rxError = (RxError) throwable;
                                // Error code 999 shows the error's own message; every other code
                                // goes through ErrorCodeUtil's user message.
                                if (rxError.errorCode == 999) {
                                    ToastUtil.showTextViewPrompt(rxError.message);
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        if (view != null) {
            view = null;
        }
        if (model != null) {
            model = null;
        }

    }
}
