/*
 * Backs the message-notification settings screen: it fills the view's switches from local
 * preferences and a message-module router, and keeps the notification-detail switch in sync with
 * the server. Server reads and writes go through the model on an IO thread, with results delivered
 * on the main thread. Each request's subscription is added to one CompositeSubscription so that
 * onDestroyPresenter can cancel them all. Local switch values live in the shared
 * SharedPreferencesUtil instance, which both the request callbacks and the plain setters write.
 * onDestroyPresenter must be the last call, since it nulls every field the other methods use.
 */
package com.syvero.user.setting.presenter;

import android.text.TextUtils;
import android.view.View;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.router.MessageModuleRouter;
import com.syvero.user.common.tnp.TNPAPICommonSettingResult;
import com.syvero.user.common.tnp.TNPUserUpdateCommonSettingInput;
import com.syvero.user.common.tnp.UserCommonSetting;
import com.syvero.user.setting.contract.NewMessageSetContract;
import com.syvero.user.setting.model.SettingModel;
import com.solbeto.router.operators.CPromise;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息通知
 */
public class NewMessagePresenter implements NewMessageSetContract.Presenter {

    protected NewMessageSetContract.View mView;
    private NewMessageSetContract.Model mModel;
    /**
     * Collects every request subscription so onDestroyPresenter can cancel them in one
     * unsubscribe.
     */
    private CompositeSubscription mSubscription;
    /**
     * The singleton is cached at construction; it is nulled on destroy, which is why
     * getNotificationStatus falls back to getInstance().
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    public NewMessagePresenter(NewMessageSetContract.View view) {
        this.mView = view;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    public void setSwitchData() {
        // Vibration and sound are read only from local preferences; the detail switch is loaded
        // separately by getNotificationStatus.
        mView.setVibrationStatus(sharedPreferencesUtil.isMessageNoticeVibrate());
        mView.setSoundStatus(sharedPreferencesUtil.isMessageNotice());
        CPromise attentionSwitch = new MessageModuleRouter().getAtSwitchState();
        // A null promise or a non-Boolean value both fall to the else branch, so the attention
        // switch shows on unless the router explicitly returns false.
        if (attentionSwitch != null && attentionSwitch.getValue() instanceof Boolean) {
            mView.setMsgAttentionStatus((boolean) attentionSwitch.getValue());
        } else {//默认这个开关打开
            mView.setMsgAttentionStatus(true);
        }
    }

    @Override
    public void setAcceptNotifyMessageDetail(boolean iSelected) {
        sharedPreferencesUtil.setAcceptNotifyMessageDetail(iSelected);
    }

    @Override
    public void setAcceptIsSound(boolean iSelected) {
        sharedPreferencesUtil.setIsMessageNoticeSound(iSelected);
    }

    @Override
    public void setVibrateSelected(boolean iSelected) {
        sharedPreferencesUtil.setIsMessageNoticeVibrate(iSelected);
    }

    /**
     * 更新通知信息开关状态
     *
     * @param view:             关联控件
     * @param isSwitchStatus：开关状态
     */
    @Override
    public void updateNotificationInfoSwitchStatus(final View view, boolean isSwitchStatus) {
        String userId = sharedPreferencesUtil.getUserId();
        // The server expects the switch as a string: true becomes "1" and false becomes "0".
        String switchStatus = "";
        if (isSwitchStatus) {
            switchStatus = "1";
        } else {
            switchStatus = "0";
        }
        TNPUserUpdateCommonSettingInput tnpUserUpdateCommonSettingInput = new TNPUserUpdateCommonSettingInput();
        tnpUserUpdateCommonSettingInput.setMsgShowSign(switchStatus);
        tnpUserUpdateCommonSettingInput.setUserId(userId);
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.updateNotificationInfoSwitchStatus(tnpUserUpdateCommonSettingInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null once onDestroyPresenter has run, so the callback stops
                        // before touching the view.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        } else {
                            return;
                        }

                        // Only RxError carries an error code to map to a user message; other
                        // failures just close the loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        } else {
                            return;
                        }

                        // The stored value is the inverse of the view's current selection, and the
                        // view then flips its icon, so the local flag and the icon change together
                        // only after the server accepts the update.
                        setAcceptNotifyMessageDetail(!view.isSelected());
                        mView.setSwitchIconStatus(view);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 加载通知信息开关状态
     */
    @Override
    public void getNotificationStatus() {
        Subscription subscription = mModel.getNotificationSwitchStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPAPICommonSettingResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // When the request fails, the view shows the last locally stored value
                            // instead.
                            mView.setNotifyMessageDetailStatus(sharedPreferencesUtil.getAcceptNotifyMessageDetail());
                        }
                    }

                    @Override
                    public void onNext(TNPAPICommonSettingResult tnpapiCommonSettingResult) {
                        // Defaults to true; it is replaced only when the server returns a
                        // non-empty msgShowSign. For example, "0" gives false and "1" gives true,
                        // and both are shown and stored; an empty sign leaves the view untouched
                        // but still stores true.
                        boolean acceptNotifyMessageValue = true;
                        if (mView != null && tnpapiCommonSettingResult != null && tnpapiCommonSettingResult.getCommonSetting() != null) {
                            UserCommonSetting commonSetting = tnpapiCommonSettingResult.getCommonSetting();
                            if (!TextUtils.isEmpty(commonSetting.getMsgShowSign())) {
                                acceptNotifyMessageValue = TextUtils.equals(commonSetting.getMsgShowSign(), "1");
                                mView.setNotifyMessageDetailStatus(acceptNotifyMessageValue);
                            }
                        }
                        // This still runs when the view is gone, so the preference is saved even
                        // after the screen is destroyed.
                        if (sharedPreferencesUtil != null) {
                            sharedPreferencesUtil.setAcceptNotifyMessageDetail(acceptNotifyMessageValue);
                        } else {
                            SharedPreferencesUtil.getInstance().setAcceptNotifyMessageDetail(acceptNotifyMessageValue);
                        }

                    }

                });
        mSubscription.add(subscription);
    }
    /**
     * 处理关注
     * @param status 开关状态
     */
    @Override
    public void dealAttentionStatus(final boolean status) {
        // The tracking event is sent on the thread pool with the on or off label as its state
        // property; a JSON failure only logs and does not affect saving.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("state",status?"开":"关");
                    SensorsDataUtils.track("MyMessageReminding", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Saving runs on the calling thread right away, without waiting for the tracking task.
        new MessageModuleRouter().saveAtSwitchState(status);
    }



    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (sharedPreferencesUtil != null) {
            sharedPreferencesUtil = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
