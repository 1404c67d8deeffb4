/*
 * Calls a presenter can make on its view: leave with or without a result, switch loading or empty
 * display, and show prompts.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;

public interface IBaseComView<T> extends IBaseExtraView<T> {
    void openFrontView();

    String getTag();

    void showLoadingNoData(boolean isNoData);

    void showTextViewPrompt(String toast);

    void showTextViewPrompt(int resId);

    void openFrontViewWithData(int resultCode, Intent data);
}
