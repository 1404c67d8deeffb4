/*
 * Lifecycle calls that the view bases forward to their presenter: intent data first, then
 * creation, followed by resume, activity results and destruction.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;

public interface IBaseComPresenter<T> extends IBasePresenter<T> {
    //获取上个界面的传值并初始化控制器元素
    void onIntentInit(Intent intent);

    //初始化控制器，并根据UI表示层传来的初始化值，对控制器进行初始化
    void onCreatePresenter();

    @Override
    void onDestroyPresenter();

    void onResumePresenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
