/*
 * Sends one message typed by the user to a government unit and, when the server accepts it, tells
 * the screen to go back to its unit list. submitGuestbook turns away blank text, builds a
 * GovernmentGuestBookBean with the stored user id, and runs GovernmentModel.leaveMessage on the io
 * scheduler, with results delivered on the main thread. Every request joins one
 * CompositeSubscription, which onDestroyPresenter cancels after dropping the view, context and
 * model, so no call may follow it.
 */
package com.syvero.toon.governmentcontact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentGuestBookBean;
import com.syvero.toon.governmentcontact.contract.GovernmentGuestbookContract;
import com.syvero.toon.governmentcontact.model.GovernmentModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 政务留言：把留言提交给单位，成功后回到单位列表
 */
public class GovernmentGuestbookPresenter implements GovernmentGuestbookContract.Presenter {

    private Context mContext;
    private GovernmentGuestbookContract.View mView;
    private GovernmentModel mModel;
    private CompositeSubscription mSubscription;

    public GovernmentGuestbookPresenter(GovernmentGuestbookContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new GovernmentModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * The screen passes the unit id first and the typed text second.
     */
    @Override
    public void submitGuestbook(String unitId, String content) {
        // The trim check turns away text made only of spaces, e.g. "   "; text that passes is sent
        // as typed, untrimmed.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.common_information_content_empty));
            return;
        }
        GovernmentGuestBookBean bean = new GovernmentGuestBookBean();
        bean.setUnitId(unitId);
        bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        bean.setContent(content);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toast and view calls below happen on the UI thread.
        Subscription subscription = mModel.leaveMessage(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Only RxError failures reach the user, as the message ErrorCodeUtil maps from
                    // their errorCode; any other throwable ends the request with no feedback.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any emitted item counts as success; its value is ignored.
                        if (mView != null) {
                            mView.setBackGovernmentList();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mContext = null;
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
