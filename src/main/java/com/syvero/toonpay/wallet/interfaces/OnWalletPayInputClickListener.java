/*
 * Callbacks for reporting dismissal, a result status, errors and loading state.
 */
package com.syvero.toonpay.wallet.interfaces;

/**
 * 功能描述:数字输入框，partView监听事件
 */

public interface OnWalletPayInputClickListener {

    void onDismiss();

    void showSuccessCallback(String payResultStatus);

    void showError(boolean isShow);

    void showLoading(boolean isShow);

    void dismissLoading();
}
