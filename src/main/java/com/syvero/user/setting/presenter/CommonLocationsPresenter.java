/*
 * Drives the common-locations screen. It loads the user's saved positions, confirms and performs a
 * deletion, opens the add-location page, and hands a chosen position back to the calling Activity
 * as its result. Each request shows loading, builds an input with the user id from
 * SharedPreferencesUtil, runs on an io thread, is observed on the main thread, and is registered
 * in mSubscription so that onDestroyPresenter can cancel it. tnpUserCommonLocations holds the list
 * from the last load and is edited in place on delete. openSendCommonPosition and
 * openSendVicinityActivity both finish the view's Activity with RESULT_OK and put the position
 * under the extra "tnpUserCommonLocations".
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserDeleteCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionOutput;
import com.syvero.user.setting.contract.CommonLocationsContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * 常用位置
 */

public class CommonLocationsPresenter implements CommonLocationsContract.Presenter {
    private CommonLocationsContract.View mView;
    /**
     * Set only from the server's listObj, which may be null, and successful deletes remove entries
     * from this same list.
     */
    private List<TNPUserCommonPosition> tnpUserCommonLocations;
    private CommonLocationsContract.Model mModel;
    private CompositeSubscription mSubscription;

    public CommonLocationsPresenter(CommonLocationsContract.View v) {
        this.mView = v;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the list and the view after the screen goes away means pending callbacks find a
        // null mView and do nothing.
        if (tnpUserCommonLocations != null) {
            tnpUserCommonLocations = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void deleteCommonPositionDialog(final TNPUserCommonPosition commonPosition) {
        // The confirmation dialog matches the one used for common information, but shows the
        // location prompt as its message. The answer comes back asynchronously through the
        // CPromise.
        CPromise promise = new DialogUtilRouter()
                .showDialogTwoBtn(mView.getContext(), "", mView.getContext().getString(R.string.delete_lacation),
                        mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.delete),
                        mView.getContext().getResources().getColor(R.color.c14));
        //返回1时确定删除。
        promise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer data) {
                // Any value other than 1 leaves the position in place.
                if (data == 1) {
                    deleteCommonPosition(commonPosition);
                }
            }
        });
    }

    /**
     * 获取常用位置
     */
    @Override
    public void getCommonPosition() {
        mView.showLoadingDialog(true);
        TNPUserGetListCommonPositionInput input = new TNPUserGetListCommonPositionInput();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);
        // The edit time is fixed at "0", as in the common-information list request.
        input.setEditTime("0");
        Subscription subscription = mModel.getListCommonPosition(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserGetListCommonPositionOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // A failed load always shows the mapped error message as a toast,
                                // and code -1 also shows the empty image after that toast.
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                if (rxError.errorCode == -1) {
                                    mView.showEmptyImage();
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPUserGetListCommonPositionOutput data) {
                        if (mView != null) {
                            // The dialog is dismissed before data is checked, so a null output
                            // still clears the loading state but leaves the previous list on
                            // screen.
                            mView.dismissLoadingDialog();
                            if (data != null) {
                                // listObj is stored and shown exactly as returned, even when it is
                                // null or empty, with no substitute list.
                                tnpUserCommonLocations = data.getListObj();
                                mView.showCommonPosition(tnpUserCommonLocations, true);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 打开添加常用位置
     */
    @Override
    public void openAddPosition(Activity activity, String title, String backTitle, String locationTitle, String locationDetail, String commonLocationId, int requestCode) {
        OpenSettingAssist assist = new OpenSettingAssist();
        assist.openAddLocation(activity, title, backTitle, locationTitle, locationDetail, commonLocationId, requestCode);
    }

    @Override
    public void openSendCommonPosition(TNPUserCommonPosition tnpUserCommonLocation) {
        Intent intent = new Intent();
        // Putting the position as an extra requires TNPUserCommonPosition to be Parcelable or
        // Serializable, because Intent.putExtra has overloads only for such types.
        intent.putExtra("tnpUserCommonLocations", tnpUserCommonLocation);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    /**
     * 删除单条常用位置
     */
    @Override
    public void deleteCommonPosition(final TNPUserCommonPosition bean) {
        mView.showLoadingDialog(true);
        TNPUserDeleteCommonPositionInput input = new TNPUserDeleteCommonPositionInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The server identifies the position by its commonLocationId together with the user id.
        input.setCommonLocationId(bean.getCommonLocationId());
        Subscription subscription = mModel.deleteCommonLocation(input)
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
                    public void onNext(Object o) {
                        if (mView != null) {
                            // List.remove matches by equals, so bean should be the instance shown
                            // from this list. The view is redrawn with false, and no reload takes
                            // place.
                            tnpUserCommonLocations.remove(bean);
                            mView.showCommonPosition(tnpUserCommonLocations, false);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 打开附近位置
     */
    @Override
    public void openSendVicinityActivity(TNPUserCommonPosition tnpUserCommonLocation) {
        Intent intent = new Intent();
        // Gives the same result as openSendCommonPosition: the position goes back under the same
        // extra key and the Activity finishes.
        intent.putExtra("tnpUserCommonLocations", tnpUserCommonLocation);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }
}
