/*
 * Base activity for a screen driven by a presenter of type T, which this class owns and forwards
 * its lifecycle to. In onCreate the subclass creates the presenter, the presenter receives the
 * launching intent, and then views and listeners are set up. onResume, onActivityResult and
 * onDestroy reach the presenter only while it is non-null. The class also switches between a
 * content container and a loading or empty placeholder, and finishes itself with or without a
 * result for the caller.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.org.R;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.ui.view.LoadingPageView;

public abstract class BaseComFragmentActivityView<T extends IBaseComPresenter> extends BaseFragmentActivity {
    /**
     * Resolved on the runtime instance, so it holds the concrete subclass's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    protected T presenter;
    private LinearLayout mContentView;
    private View mNoDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must assign presenter before the next call; if presenter stays null, it
        // never receives the intent or onCreatePresenter.
        initPresenter();
        initDataFormFront(getIntent());
        initView();
        initListenter();
        initAdapter();

    }

    @Override
    protected int getContentLayoutResId() {
        return getLayoutId();
    }

    private void initAdapter() {
    }

    //获取上个界面的传值（初始化表示层内容前调用）
    private void initDataFormFront(Intent intent) {
        // onIntentInit runs only when the intent carries extras, but onCreatePresenter runs
        // whenever a presenter exists, so it must cope with no intent data.
        if (presenter != null) {
            if (intent != null && intent.getExtras() != null) {
                presenter.onIntentInit(intent);
            }
            presenter.onCreatePresenter();
        }
    }

    //UI表示层初始化
    protected abstract void initPresenter();

    protected abstract int getLayoutId();

    /**
     * Both views must exist in the subclass layout, and the content view must be a LinearLayout or
     * the cast fails; an override that skips super leaves both null, and then showLoadingNoData
     * does nothing.
     */
    protected void initView() {
        mNoDataView = findViewById(R.id.rl_base_empty);
        mContentView = (LinearLayout) findViewById(R.id.rl_my_collections);

    }

    //事件监听设置
    protected abstract void initListenter();

    //获得主控制器
    protected T getPresenter() {

        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResumePresenter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() != null) {
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 给上一页数据，然后返回
     */
    public void openFrontViewWithData(int resultCode, Intent data) {

        // The result is set before finish so that it reaches the activity that started this one.
        setResult(resultCode, data);
        finish();
    }

    public void openFrontView() {
        // The result is set before super.onBackPressed finishes the activity, since finishing
        // hands it to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    public String getTag() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroyPresenter();
        }
        if (presenter != null) {
            // Cleared after onDestroyPresenter so that any later callback guarded by a null check
            // skips the presenter.
            presenter = null;
        }
    }


    public void showTextViewPrompt(String toast) {
    }

    public void showTextViewPrompt(int resId) {
    }


    /**
     * 当传入的flag为true时，loading提示显示，为false时显示为无数据提示
     */
    public void showLoadingNoData(boolean isShow) {
        // Both branches show the placeholder, hide the content and keep the image hidden: true
        // starts the animation and shows the loading view, and false stops it and hides that view.
        // The loading view has no null check, so the placeholder must contain both child ids.
        if (mNoDataView != null && mContentView != null) {
            ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);

            if (isShow) {
                mNoDataView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
                // 展示loading提示
                loadingLayout.applyAnimation();
                imageView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                mNoDataView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
                // 展示没有数据的提示
                loadingLayout.clearAnimation();
                imageView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
    }


    public void dismissNoDataView() {
        // Only the placeholder is null-checked; initView must already have found the content view.
        if (mNoDataView != null)
            mNoDataView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingDialog() {
    }

}
