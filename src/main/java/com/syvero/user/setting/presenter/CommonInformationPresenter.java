/*
 * Drives the screen that lists a user's common-information entries. It loads them from
 * SettingModel, asks for confirmation before deleting one, deletes it on the server, and opens the
 * add or edit page. Both network calls run on an io thread, deliver on the main thread, and are
 * added to mSubscription so that onDestroyPresenter can cancel them. infoList holds the last
 * loaded list, and a successful delete removes the entry from that same list and shows it again
 * without reloading, so deleteCommonInfo relies on a prior getListCommonInfo. Callbacks check
 * mView for null because onDestroyPresenter clears it while a request may still be running.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserDeleteCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoOutput;
import com.syvero.user.setting.contract.CommonInformationContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class CommonInformationPresenter implements CommonInformationContract.Presenter {
    private CommonInformationContract.Model mModel;
    private CommonInformationContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Last list shown to the view. Each successful load replaces it, using an empty ArrayList when
     * the server returns null or an empty list, and each successful delete shrinks it in place.
     */
    private List<TNPUserCommonInfo> infoList;

    public CommonInformationPresenter(CommonInformationContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 删除常用信息弹窗
     */
    @Override
    public void deleteCommonInformationDialog(final TNPUserCommonInfo commonInfo) {
        // The dialog gets an empty title, the delete prompt as its message, and cancel and delete
        // button labels, with the colour resource c14 passed as the last argument. The user's
        // choice arrives later through the returned CPromise rather than as a return value.
        CPromise promise = new DialogUtilRouter()
                .showDialogTwoBtn(mView.getContext(), "", mView.getContext().getString(R.string.delete_common_information),
                        mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.delete),
                        mView.getContext().getResources().getColor(R.color.c14));
        //返回1时确定删除。
        promise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer data) {
                // The Integer is unboxed and compared with 1, and any other value leaves the entry
                // untouched.
                if (data == 1) {
                    deleteCommonInfo(commonInfo);
                }
            }
        });
    }

    /**
     * 获取常用信息
     */
    @Override
    public void getListCommonInfo() {
        mView.showLoadingDialog(true);
        TNPUserGetListCommonInfoInput input = new TNPUserGetListCommonInfoInput();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);
        // The edit time is always sent as the string "0" for this list request.
        input.setEditTime("0");
        Subscription subscription = mModel.getListCommonInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserGetListCommonInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A Throwable other than RxError only dismisses the loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Error code -1 also switches the view to its empty image. Other
                                // RxError codes only dismiss the loading dialog, and no toast is
                                // shown on this path.
                                if (rxError.errorCode == -1) {
                                    mView.showImageEmpty();
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPUserGetListCommonInfoOutput data) {
                        // Nothing changes unless both mView and data are non-null.
                        if (mView != null && data != null) {
                            if (data.getListObj() != null && !data.getListObj().isEmpty()) {
                                // A null or empty listObj becomes a fresh ArrayList, so a later
                                // delete always has a list to remove from.
                                infoList = data.getListObj();
                            } else
                                infoList = new ArrayList<>();
                            // The second argument is true after a load and false after a delete;
                            // what it changes is up to the view.
                            mView.showCommonInformation(infoList, true);
                            mView.dismissLoadingDialog();
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 打开编辑常用信息页面
     */
    @Override
    public void openEditInformation(TNPUserCommonInfo bean) {
        OpenSettingAssist assist = new OpenSettingAssist();
        // The view's context is cast to Activity, so the view must be backed by an Activity.
        // Passing bean opens the page for editing that entry, while openAddInformation passes
        // null.
        assist.openAddOrEditInformation((Activity) mView.getContext(), bean);
    }

    /**
     * 删除单条常用信息
     */
    @Override
    public void deleteCommonInfo(final TNPUserCommonInfo bean) {
        mView.showLoadingDialog(true);
        TNPUserDeleteCommonInfoInput input = new TNPUserDeleteCommonInfoInput();
        // The server identifies the entry by its commonInformationId together with the current
        // user id read from SharedPreferencesUtil.
        input.setCommonInformationId(bean.getCommonInformationId());
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);
        Subscription subscription = mModel.deleteCommonInfo(input)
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
                                // The RxError code is mapped through ErrorCodeUtil to a
                                // user-facing message that is shown as a toast; infoList is left
                                // unchanged on failure.
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // List.remove matches by equals, so bean should be the instance taken
                            // from infoList. The list is updated locally, and the server is not
                            // asked for it again.
                            infoList.remove(bean);
                            mView.showCommonInformation(infoList, false);
                            mView.dismissLoadingDialog();
                        }

                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * 打开添加常用信息页面
     */
    @Override
    public void openAddInformation() {
        OpenSettingAssist assist = new OpenSettingAssist();
        assist.openAddOrEditInformation((Activity) mView.getContext(), null);
    }

    @Override
    public void onDestroyPresenter() {
        if (infoList != null) {
            infoList = null;
        }
        // Unsubscribing cancels pending requests so that their callbacks no longer reach the view.
        // mSubscription is null afterwards, so the presenter is not meant to issue requests after
        // this call.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
