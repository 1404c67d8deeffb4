/*
 * Title-bar activity base that owns a presenter of type T and is driven by the base activity's
 * hooks. initDataFromFront has the subclass create the presenter and passes it the launching
 * intent. onCreateContentView inflates the subclass layout, and setViewListener runs view,
 * listener and adapter setup. Resume, activity results and destruction are forwarded to the
 * presenter while it is non-null.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.ToastUtil;

public abstract class BaseComView<T extends IBaseComPresenter> extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();


    protected T presenter;
    protected LayoutInflater mInflater;


    @Override
    public View onCreateContentView() {
        int layoutId = getLayoutId();
        // Kept in a field so subclasses can reuse it; the root is inflated without a parent.
        mInflater = LayoutInflater.from(this);
        return mInflater.inflate(layoutId, null);
    }

    @Override
    public void setViewListener() {
        // The base class's listener setup runs before the subclass's view lookups and listeners.
        super.setViewListener();
        initView();
        initListener();
        initAdapter();
    }

    //获取上个界面的传值（初始化表示层内容前调用）
    @Override
    public void initDataFromFront() {
        initPresenter();
        Intent intent = getIntent();
        if (presenter != null) {
            // onIntentInit runs only when the intent has extras; onCreatePresenter runs whenever
            // initPresenter has set a presenter.
            if (intent != null && intent.getExtras() != null) {
                presenter.onIntentInit(intent);
            }
            presenter.onCreatePresenter();
        }
    }

    //UI表示层初始化
    protected abstract void initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initAdapter() {
    }

    //事件监听设置
    protected abstract void initListener();

    //获得主控制器
    protected T getPresenter() {

        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResumePresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroyPresenter();
        }
        if (presenter != null) {
            // Cleared after onDestroyPresenter so that onResume and onActivityResult skip it from
            // then on.
            presenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 给上一页数据，然后返回
     */
    public void openFrontViewWithData(int resultCode, Intent data) {

        setResult(resultCode, data);
        finish();
    }

    public void openFrontView() {
        // Unlike the fragment-activity base, this finishes directly with RESULT_OK and does not go
        // through onBackPressed.
        setResult(Activity.RESULT_OK);
        finish();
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


    public String getTag() {
        return TAG;
    }
}
