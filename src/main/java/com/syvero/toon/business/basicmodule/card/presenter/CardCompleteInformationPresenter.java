/*
 * Drives a card-creation form for a scene. getInformation loads the scene's field definitions from
 * the model, turns them into editable CardCreateInfoBean entries in commitBeanList, and hands both
 * lists to the view. checkInputInformation later reads the values back from those same beans,
 * enforces required fields and sends one create request with the avatar, titles, sex and, if a
 * location fix has arrived, the coordinates. The location lookup started in the constructor fills
 * latLong asynchronously, so a submit made before a valid fix simply leaves the coordinates out.
 * On success the new card is stored locally, an analytics event is tracked, a workbench refresh
 * event is posted on RxBus and the main activity is opened at nextIndex.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.MainModuleRouter;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.local.CardCreateInfoBean;
import com.syvero.toon.business.basicmodule.card.bean.local.CardSelfIntrolLabelBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.contract.CardCompleteInformationContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardCompleteInformationPresenter implements CardCompleteInformationContract.Presenter {

    /**
     * Index passed to openMainActivity when nothing has set nextIndex.
     */
    private static final int MAINACTIVITY_WORKBENCH = 4;

    /**
     * Public so the creator can choose the index openMainActivity receives; if it is left at
     * DEFAULT_INDEX, openMain replaces it with MAINACTIVITY_WORKBENCH.
     */
    public int nextIndex = DEFAULT_INDEX;

    private CardCompleteInformationContract.View mView;

    private static final int DEFAULT_INDEX = -1;

    private ToonLocationUtil mToonLocationUtil;

    /**
     * "lat,long" text from the first accepted location fix; it stays null while no valid fix has
     * arrived, and then the request carries no coordinates or LBS status.
     */
    private String latLong;

    /**
     * Built by copyData, one bean per kept field. The presenter never fills in their values
     * itself, so at submit it reads whatever the view wrote into the beans it received in addView.
     */
    private List<CardCreateInfoBean> commitBeanList;

    private CardCompleteInformationContract.Model mModel;

    /**
     * Holds the create request so onDestroyPresenter can cancel it.
     */
    private CompositeSubscription mSubscription;

    /*一般用于表示空集的list*/
    private static final String EMPTY_LIST_JSON = "[]";

    /**
     * mView must be assigned before getLocation runs, because getLocation needs the view's
     * context; the cast fails unless baseView implements the contract View.
     */
    public CardCompleteInformationPresenter(IBaseView baseView) {
        mView = (CardCompleteInformationContract.View) baseView;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
        getLocation();
    }

    @Override
    public void getInformation(String sceneId, String sex) {
        // Synchronous lookup. A null or empty result leaves commitBeanList unset, so a later
        // submit sends nothing.
        List<TNPGetVCardInfo> sceneList = mModel.getVCardInfo(sceneId, "1");
        if (sceneList != null && sceneList.size() > 0) {
            // copyData also removes the type "1" and "6" entries from sceneList, so neither list
            // given to the view contains those fields.
            copyData(sceneList, sex);
            mView.addView(sceneList, commitBeanList);
        }
    }

    /**
     * 页面遍历View，拼接的字段，判断验证规则，调用接口
     */
    @Override
    public void checkInputInformation(String sceneId, String avatarUrl, String sex, String title, String subTitle, String bigImage) {
        // Builds one TNPVCardValue per non-null bean, in list order. The first required field
        // found empty aborts the whole submit: a toast names that field, the button is re-enabled
        // and no partial request is sent. If commitBeanList is null, nothing is sent and the
        // button is not re-enabled.
        List<TNPVCardValue> vCardValueList = new ArrayList<>();
        if (commitBeanList != null) {
            for (CardCreateInfoBean commitBean : commitBeanList) {
                if (commitBean != null) {
                    TNPVCardValue cardView = new TNPVCardValue();
                    if ("1".equals(commitBean.getIsRequire())) {
                        if (TextUtils.isEmpty(commitBean.getFieldValue())) {
                            ToastUtil.showTextViewPrompt(String.format(mView.getContext().getResources().getString(R.string.dialog_hint_required), commitBean.getFieldName()));
                            mView.setBtnStatus(true);
                            return;
                        } else {
                            cardView.setFieldId(commitBean.getFieldId());
                            cardView.setFieldValue(commitBean.getFieldValue());
                        }
                    } else {
                        // Optional fields always send their id, even when blank, so the request
                        // lists every kept field.
                        cardView.setFieldId(commitBean.getFieldId());
                        if (!TextUtils.isEmpty(commitBean.getFieldValue())) {
                            cardView.setFieldValue(commitBean.getFieldValue());
                        } else {
                            //个人简介传的是空的json
                            if (TextUtils.equals(commitBean.getUserType(), "5")) {
                                cardView.setFieldValue(EMPTY_LIST_JSON);
                            } else {
                                cardView.setFieldValue("");
                            }
                        }
                    }
                    vCardValueList.add(cardView);
                } else {
                    //改为可以点击状态
                    mView.setBtnStatus(true);
                }
            }
            // This is reached even when a null bean re-enabled the button above, because the loop
            // only skips that entry and the request still goes out.
            mView.showLoadingDialog(true);
            TNPCreateSceneCardInput input = new TNPCreateSceneCardInput();
            input.setSceneId(sceneId);
            input.setSex(sex);
            input.setvCardValueList(vCardValueList);
            input.setAvatar(avatarUrl);
            input.setTitle(title);
            input.setSubtitle(subTitle);
            input.setBigImage(bigImage);
            // Coordinates and LBS status "1" are sent only when a location fix was accepted before
            // this submit.
            if (latLong != null) {
                input.setLocationCoordinate(latLong);
                input.setLbsStatus("1");
            }
            // The request runs on the IO scheduler and its results arrive on the main thread. Each
            // callback checks mView, because onDestroyPresenter may have cleared it.
            Subscription subscription = mModel.createSceneCard(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCardCreateResult>() {
                        @Override
                        public void onCompleted() {

                        }


                        @Override
                        public void onError(Throwable throwable) {
                            if (mView != null) {
                                mView.setBtnStatus(true);
                                mView.dismissLoadingDialog();
                                // Only an RxError gets a dialog, with text built by
                                // SensitiveCheckUtils from the error. Any other failure just
                                // restores the button and dismisses the loading dialog.
                                if (throwable != null && throwable instanceof RxError) {
                                    RxError rxError = (RxError) throwable;
                                    new ViewModuleRouter().dialogExistTitleOneBtnHaveCallBack(mView.getContext(), mView.getContext().getString(R.string.prompt),
                                            SensitiveCheckUtils.sensitiveErrorMsg(rxError), null);
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPCardCreateResult tnpCardCreateResult) {
                            if (mView != null) {
                                // A null result counts as a failure: the button is re-enabled and
                                // nothing is saved or opened.
                                if (tnpCardCreateResult == null) {
                                    mView.dismissLoadingDialog();
                                    mView.setBtnStatus(true);
                                } else {
                                    String feedId = tnpCardCreateResult.getFeedId();
                                    String userId = SharedPreferencesUtil.getInstance().getUserId();
                                    // The local save and the tracking call run before navigation
                                    // and use the feed id returned by the server together with the
                                    // stored user id.
                                    setCardDataToDB(userId, avatarUrl, title, subTitle, feedId, sex);
                                    sendSensorsData();
                                    mView.dismissLoadingDialog();
                                    openMain(feedId);
                                }
                            }
                        }

                    });
            mSubscription.add(subscription);
        }
    }

    private void openMain(String mFeedId) {
        // Both the visiting and the visited feed id are set to the new card's feed id.
        RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
        event.setBeVisitFeedId(mFeedId);
        event.setVisitFeedId(mFeedId);
        event.setRefresh(true);
        event.setRefreshType(2);
        RxBus.getInstance().send(event);
        MainModuleRouter mainModuleRouter = new MainModuleRouter();
        // Example: a caller that never set nextIndex (-1) opens at 4, while one that set 2 opens
        // at 2. The replacement is stored, so a later call also uses 4.
        if (nextIndex == DEFAULT_INDEX) {
            nextIndex = MAINACTIVITY_WORKBENCH;
        }
        // The last argument is false when a main activity already exists and true otherwise.
        if (mainModuleRouter.isExistMainActivity()) {
            mainModuleRouter.openMainActivity(mView.getContext(), nextIndex, mFeedId, "", false);
        } else {
            mainModuleRouter.openMainActivity(mView.getContext(), nextIndex, mFeedId, "", true);
        }
    }

    /**
     * The listener accepts a fix only when error is 0 and both latitude and longitude are strictly
     * positive and not exactly 1. For example, 39.9 and 116.4 give "39.9,116.4", while any other
     * fix leaves latLong unchanged. Stopping is requested after every callback, whether the fix
     * was accepted or not.
     */
    private void getLocation() {
        //获取经纬度
        mToonLocationUtil = new ToonLocationUtil(mView.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int error) {
                //排除返回1的无效坐标
                if (error == 0 && bean.getLatitude() > 0 && bean.getLongitude() > 0
                        && bean.getLatitude() != 1 && bean.getLongitude() != 1) {
                    try {
                        latLong = bean.getLatitude() + "," + bean.getLongitude();
                    } catch (NullPointerException e) {
                        e.getStackTrace();
                    }
                }
                mToonLocationUtil.stopLocation();
            }
        }, 2000);
    }

    /**
     * Records the "MyFinish" event with no properties.
     */
    private void sendSensorsData() {
        SensorsDataUtils.track("MyFinish", null);
    }

    //保存至数据库
    private void setCardDataToDB(String userId, String avatarId, String name, String introduction, String feedId, String sex) {
        // Mirrors the new card locally with fixed values: version "0", use status "1", LBS status
        // "2" and type "0". Sex "0" maps to the male string, any other non-empty sex to the female
        // string, and an empty sex leaves it unset.
        TNPCardFeed cardFeed = new TNPCardFeed();
        cardFeed.setUserId(userId);
        cardFeed.setFeedId(feedId);
        cardFeed.setVersion("0");
        cardFeed.setSubtitle(introduction);
        cardFeed.setTitle(name);
        cardFeed.setUseStatus("1");
        cardFeed.setLbsStatus("2");
        cardFeed.setAvatarId(avatarId);
        if (!TextUtils.isEmpty(sex)) {
            cardFeed.setSex(TextUtils.equals("0", sex) ? mView.getContext().getResources().getString(R.string.male) : mView.getContext().getResources().getString(R.string.female));
        }
        cardFeed.setType("0");
        FeedCardProvider feedCardProvider =new FeedCardProvider();
        //新建名片
        feedCardProvider.insertOrUpdateMyCard(cardFeed);
    }

    /**
     * 复制数据，方便用于提交时的赋值
     *
     * @param sex
     */
    private void copyData(List<TNPGetVCardInfo> mList, String sex) {
        // Rebuilds commitBeanList on every call, which discards earlier beans and any values
        // written into them. Null entries in mList are skipped here but stay in mList.
        commitBeanList = new ArrayList<>();
        List<TNPGetVCardInfo> removeData = new ArrayList<>();
        for (TNPGetVCardInfo info : mList) {
            if (info != null) {
                /*类型为1和6的字段 过滤掉*/
                if ("1".equals(info.getUserType()) || "6".equals(info.getUserType())) {
                    // Filtered entries are collected and removed after the loop, because removing
                    // from mList while iterating over it would throw
                    // ConcurrentModificationException.
                    removeData.add(info);
                    continue;
                }
                CardCreateInfoBean bean = new CardCreateInfoBean();
                bean.setFieldId(info.getFieldId());
                bean.setFieldName(info.getFieldName());
                bean.setIsRequire(info.getIsRequire());
                bean.setUserType(info.getUserType());
                bean.setViewType(info.getViewType());
                bean.setValidateRegex(info.getValidateRegex());
                String viewValue = info.getViewValue();
                //处理个人简介
                if (TextUtils.equals(info.getUserType(), "5")) {
                    // Self-introduction labels (type "5") arrive as a JSON list in viewValue, and
                    // labels for the other sex are dropped. Sex "0" keeps labels whose sex is not
                    // "1"; any other sex keeps labels whose sex is not "0". For example, labels
                    // with sexes 0, 1 and 2 under sex "0" leave 0 and 2. An empty or unparsed list
                    // sets no labels.
                    List<CardSelfIntrolLabelBean> cardSelfList = JsonConversionUtil.fromJsonList(viewValue, CardSelfIntrolLabelBean.class);
                    if (cardSelfList != null && cardSelfList.size() > 0) {
                        int length = cardSelfList.size();
                        if (TextUtils.equals("0", sex)) {
                            //男
                            for (int i = length - 1; i >= 0; i--) {
                                CardSelfIntrolLabelBean cardBean = cardSelfList.get(i);
                                if (cardBean != null && TextUtils.equals("1", cardBean.getSex())) {
                                    cardSelfList.remove(cardBean);
                                }
                            }
                        } else {
                            for (int i = length - 1; i >= 0; i--) {
                                CardSelfIntrolLabelBean cardBean = cardSelfList.get(i);
                                if (cardBean != null && TextUtils.equals("0", cardBean.getSex())) {
                                    cardSelfList.remove(cardBean);
                                }
                            }
                        }
                        bean.setCardSelfList(cardSelfList);
                    }
                } else if (TextUtils.equals(info.getUserType(), "4")) {
                    //处理兴趣爱好
                    ArrayList<TNPInterest> interestList = new ArrayList<>();
                    // Interests (type "4") are comma-separated and all start unchecked. "a,b"
                    // gives tags a and b, and "a" gives one tag a. A value like "a," splits into a
                    // single element and so yields no tags.
                    if (viewValue.contains(",")) {
                        String sAy[] = viewValue.split(",");
                        int length = sAy.length;
                        if (length > 1) {
                            for (int i = 0; i < length; i++) {
                                TNPInterest tagBean = new TNPInterest();
                                tagBean.setIsCheck(false);
                                tagBean.setName(sAy[i]);
                                interestList.add(tagBean);
                            }
                        }
                    } else {
                        TNPInterest tagBean = new TNPInterest();
                        tagBean.setIsCheck(false);
                        tagBean.setName(viewValue);
                        interestList.add(tagBean);
                    }
                    bean.setInterests(interestList);
                }

                commitBeanList.add(bean);
            }
        }
        mList.removeAll(removeData);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels any pending create request before the view and model are dropped; the callbacks'
        // mView checks cover anything delivered after this.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mModel = null;
        mView = null;
    }

}
