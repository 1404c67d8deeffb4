/*
 * Drives a screen that adds or edits a saved location. Add sends the typed name together with the
 * location details of the bean argument. Edit sends the id of the bean argument and prefers a
 * location picked on the map screen. That picked location arrives through onActivityResult and is
 * kept in the bean field. The map screen is opened through the router. Requests run on the io
 * scheduler and report on the main thread, and success shows a prompt and finishes the activity
 * with RESULT_OK. onDestroyPresenter clears the picked location and the view and cancels pending
 * requests.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionOutput;
import com.syvero.user.setting.contract.AddOrEditCommonPositionContract;
import com.syvero.user.setting.model.SettingModel;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class AddOrEditCommonPositionPresenter implements AddOrEditCommonPositionContract.Presenter {
    private AddOrEditCommonPositionContract.View mView;
    private AddOrEditCommonPositionContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Location returned by the map picker. It is null until a 1500 result with data arrives, and
     * it is cleared in onDestroyPresenter.
     */
    private TNPUserCommonPosition bean;

    public AddOrEditCommonPositionPresenter(AddOrEditCommonPositionContract.View view) {
        this.mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Both an empty name and a null bean show the same empty-position toast and stop before any
     * request is sent.
     */
    @Override
    public void addCommonPosition(final Activity context, TNPUserCommonPosition bean, String input) {
        if (TextUtils.isEmpty(input)) {
            mView.showToast(mView.getContext().getString(R.string.common_position_empty));
            return;
        }
        if (bean == null) {
            mView.showToast(mView.getContext().getString(R.string.common_position_empty));
            return;
        }
        // The right button is disabled here. Both onError and onNext turn it back on, so a failed
        // add can be retried.
        mView.showLoadingDialog(true);
        mView.setRightBtnIsClick(false);
        TNPUserCreateCommonPositionInput positionInput = new TNPUserCreateCommonPositionInput();
        positionInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        positionInput.setName(input);
        // Location detail, coordinate and adcodes come from the bean argument, not from the
        // map-picked field.
        positionInput.setLocationDetail(bean.getLocationDetail());
        positionInput.setLocationCoordinate(bean.getLocationCoordinate());
        positionInput.setAdcodes(bean.getAdcodes());
        Subscription subscription = mModel.addCommonPosition(positionInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show a message; other errors just reset the
                        // dialog and button.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.setRightBtnIsClick(true);
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                        }
                    }

                    @Override
                    public void onNext(TNPUserCreateCommonPositionOutput output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The success prompt is shown before the activity is finished with
                            // RESULT_OK.
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.add_position_success));
                            mView.setRightBtnIsClick(true);
                            context.setResult(Activity.RESULT_OK);
                            context.finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Unlike add, edit never disables the right button, so its callbacks only dismiss the dialog.
     */
    @Override
    public void editCommonPosition(final Activity context, TNPUserCommonPosition newBean, String input) {
        if (TextUtils.isEmpty(input)) {
            mView.showToast(mView.getContext().getString(R.string.common_position_empty));
            return;
        }
        if (newBean == null) {
            mView.showToast(mView.getContext().getString(R.string.common_position_empty));
            return;
        }
        mView.showLoadingDialog(true);
        TNPUserCreateCommonPositionInput positionInput = new TNPUserCreateCommonPositionInput();
        // Concatenating with "" turns the id into a string. A null id would become the text
        // "null".
        positionInput.setCommonLocationId(newBean.getCommonLocationId() + "");
        positionInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        positionInput.setName(input);
        // Prefer the location picked on the map, otherwise keep the existing detail
        if (this.bean != null) {
            positionInput.setLocationDetail(this.bean.getLocationDetail());
            positionInput.setLocationCoordinate(this.bean.getLocationCoordinate());
            positionInput.setAdcodes(this.bean.getAdcodes());
        } else {
            // With no map pick, only the existing detail is sent. The coordinate and adcodes stay
            // unset.
            positionInput.setLocationDetail(newBean.getLocationDetail());
        }
        Subscription subscription = mModel.editCommonPosition(positionInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.update_position_success));
                            context.setResult(Activity.RESULT_OK);
                            context.finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void showBackTitleDialog(final Activity context) {
        // Shows a two-button prompt. Only a callback value of 1 sets RESULT_OK and finishes the
        // passed activity; any other value leaves the screen open.
        CPromise cPromise = new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.back_add_location), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer i) {
                if (i == 1) {
                    context.setResult(Activity.RESULT_OK);
                    context.finish();
                }
            }
        });
    }

    @Override
    public TNPUserCommonPosition getUpdateCommonPositionBeans(String charSequence, String locationDetail, String commonLocationId) {
        TNPUserCommonPosition userCommonLocationBean = new TNPUserCommonPosition();
        userCommonLocationBean.setName(charSequence);
        userCommonLocationBean.setLocationDetail(locationDetail);
        userCommonLocationBean.setCommonLocationId(commonLocationId);
        return userCommonLocationBean;
    }

    @Override
    public TNPUserCommonPosition getUserCommonLocationBean() {
        // Returns null until a location has been picked on the map.
        return bean;
    }

    @Override
    public void enterLocationMapActivity() {
        // The launching activity, enter type 3 and request code 1010 are passed to the router as a
        // parameter map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", mView.getContext());
        map.put("enterType", 3);
        map.put("requestCode", 1010);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMap", map).call();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any 1500 result with data is read. A 1500 result
        // without the "commonLocation" extra sets bean to null and discards an earlier pick,
        // without updating the view.
        if (resultCode == 1500 && data != null) {
            bean = (TNPUserCommonPosition) data.getSerializableExtra("commonLocation");
            if (bean != null) {
                mView.updatePositionContent(bean.getLocationDetail());
            }
        }
    }

    /**
     * Unlike the information presenter, this one leaves mModel set. Any callback still pending is
     * cancelled by the unsubscribe.
     */
    @Override
    public void onDestroyPresenter() {
        if (bean != null) {
            bean = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
