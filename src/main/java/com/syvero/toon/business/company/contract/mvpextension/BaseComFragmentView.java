/*
 * Base fragment that owns a presenter of type T and forwards its lifecycle to it. When the base
 * fragment asks for its content view, the subclass creates the presenter, the presenter gets the
 * fragment arguments and is initialised, and then the layout is inflated and views, listeners and
 * adapter are set up in that order. Prompts go to the toast utility, and loading and empty-state
 * calls go to the base fragment.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public abstract class BaseComFragmentView<T extends IBaseComPresenter> extends BaseFragment {

    protected T presenter;
    protected LayoutInflater inflater;
    protected Activity context;



    //获取上个界面的传值（初始化表示层内容前调用）
    private void initDataFormFront() {
        // Unlike the activity bases, the presenter always receives an intent here: an empty one
        // when there are no arguments, or one that carries the arguments as extras.
        initPresenter();
        if (presenter != null) {
            Intent intent = new Intent();
            if (getArguments() != null) {
                intent.putExtras(getArguments());
            }
            presenter.onIntentInit(intent);
            presenter.onCreatePresenter();
        }
    }

    //UI表示层初始化
    protected abstract void initPresenter();

    //初始化视图、监听及适配器
    private void setUpView(View rootView) {
        initView(rootView);
        initListener();
        initAdapter();

    }


    protected void initAdapter() {
    }

    //事件监听设置
    protected void initListener() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Set only when the host is an Activity; otherwise context and getContext stay null,
            // yet onCreateContentView builds its inflater from this field.
            this.context = (Activity) context;
        }
    }

    @Override
    protected View onCreateContentView() {
        initDataFormFront();
        inflater = LayoutInflater.from(context);
        // Inflated without a parent container, and the root view is handed back to the base
        // fragment.
        View rootView = inflater.inflate(getLayoutId(), null);
        setUpView(rootView);
        return rootView;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    //获得主控制器
    protected T getPresenter() {

        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResumePresenter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroyPresenter();
        }
        if (presenter != null) {
            // Cleared after onDestroyPresenter so that onResume skips the presenter from then on.
            presenter = null;
        }
    }

    public void setNull(Object object) {

    }

    public void setNull(List<Object> objectList) {

        // Empties the caller's list in place; a null list is ignored.
        if (objectList != null) {
            objectList.clear();
        }
    }

    /**
     * 给上一页数据，然后返回
     */
    public void openFrontViewWithData(int resultCode, Intent data) {

    }

    public void openFrontView() {

    }

    public void showLoadingDialog() {
        super.showLoadingDialog(true);
    }


    public void showTextViewPrompt(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    public void showTextViewPrompt(int resId) {
        ToastUtil.showTextViewPrompt(resId);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void dismissNoDataView() {
        super.dismissNoDataView();
    }


    @Override
    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        super.showNoDataView(resId, code, outWidth, outHeight);

    }

    @Override
    public Activity getContext() {
        return context;
    }
}
