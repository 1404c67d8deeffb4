/*
 * Holds the view passed to setV and collects RxJava subscriptions in a DgRxManager that
 * onDestroyPresenter clears. setV must run before addQueue or onDestroyPresenter, because setV
 * creates the manager and then calls the init hook.
 */
package com.syvero.doorguard.base;

import android.content.Context;

import com.syvero.doorguard.R;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Subscription;

/**
 * 基础的presenter：包含view和RxJava结束订阅
 *
 */
public abstract class DgBasePresenter<T> implements IBasePresenter {
    public T mView;
    private DgRxManager mlRxManager;

    public void setV(T v) {
        this.mView = v;
        this.mlRxManager = new DgRxManager();
        // init runs after the view and manager are in place, so subclasses can use both there.
        init();
    }

    protected void init() {

    }

    public void addQueue(Subscription subscription) {
        mlRxManager.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mlRxManager.clear();
    }

    protected boolean checkNet() {
        if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            return true;
        }
        return false;
    }

    protected void showErrorOrNetError(Context context, int errorCode, int stringId) {
        // An errorCode of -1 appends the network-check hint after a comma, for example "Load
        // failed" followed by the hint text. Any other code shows the string alone.
        if (errorCode == -1) {
            String message = context.getResources().getString(stringId) + "," + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(message);
        } else {
            ToastUtil.showTextViewPrompt(stringId);
        }
    }
}
