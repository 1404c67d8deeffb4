/*
 * Base for the presenters here: it holds the view, the model and one CompositeSubscription that
 * subclasses add their request subscriptions to. onDestroyPresenter drops the view and
 * unsubscribes them all, and showErrorOrNetError picks the toast text for a failed request.
 */
package com.syvero.doorguard.manager.presenter;

import android.content.Context;

import com.syvero.doorguard.R;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.utils.ToastUtil;

import rx.subscriptions.CompositeSubscription;

/**
 * 描述：门禁基Presenter
 */
public class DgBasePresenter<M, V extends IBaseExtraView> {

    protected V mView = null;
    protected M model = null;
    protected CompositeSubscription mSubscription  = null;

    public DgBasePresenter(M model, V mView) {
        this.model = model;
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    /**
     * An errorCode of -1 shows the errorId text plus a comma and the check-network text. Any other
     * code shows only the errorId text.
     */
    protected void showErrorOrNetError (Context context, int errorCode, int errorId) {
        // -1 表示网络错误
        if (errorCode == -1) {
            String error = context.getResources().getString(errorId)+","+
                    context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(error);
        } else {
            ToastUtil.showTextViewPrompt(errorId);
        }
    }

    /**
     * After this call mView is null, so callbacks that check mView skip any view update. Their
     * subscriptions are also cancelled, with mSubscription set to null.
     */
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
