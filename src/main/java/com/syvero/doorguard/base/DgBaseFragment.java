/*
 * Base fragment that pairs each screen with a presenter of type T and sets status bar and header
 * visibility from a mode the subclass picks. onAttach records the activity and gets the presenter
 * once through TypeUtil. onCreateContentView builds the layout, applies the bar mode, hands the
 * fragment to the presenter if it implements IBaseExtraView, and then calls processData. onDestroy
 * releases the presenter's subscriptions under the same IBaseExtraView condition that gave the
 * presenter a view.
 */
package com.syvero.doorguard.base;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.doorguard.manager.util.TypeUtil;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;

public abstract class DgBaseFragment<T extends DgBasePresenter> extends BaseFragment implements IBaseView {
    protected T mPresenter;

    protected static final int TYPE_NOHEADER_BAR = 0;//默认沉浸式，无标题栏

    protected static final int TYPE_HEADER_BAR = 1;

    protected static final int TYPE_NOBAR_HEADER = 2;//无沉浸式，有标题

    protected static final int TYPE_NOHEADER_NOBAR = 3;//无沉浸式，无标题

    /**
     * Static, so all fragments of every subclass share one value; setBar overwrites it each time a
     * content view is created.
     */
    protected static int TYPE = 0;

    /**
     * Evaluated at construction, before the fragment is attached, so getActivity() gives null
     * here. onAttach later replaces it with the real activity.
     */
    protected Activity mContext =getActivity();
    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext =activity;
        if (this.mPresenter == null) {
            // Resolved only when no presenter is set yet, so a presenter assigned earlier survives
            // re-attachment.
            this.mPresenter = (T) TypeUtil.getT(this, 0);
        }
    }

    protected DgBaseFragment() {


    }

    @Override
    protected Header onCreateHeader(RelativeLayout rlContent) {

        return new Header.Builder(getActivity(), rlContent).build();
    }

    protected abstract View setLayout();

    protected abstract void processData();

    @Override
    protected View onCreateContentView() {
        View view = setLayout();
        setBar();
        // setV must come before processData so the presenter already has its view and subscription
        // manager when data loading starts.
        if (this instanceof IBaseExtraView)
            mPresenter.setV(this);
        processData();
        return view;
    }

    protected abstract int setTYPE();


    private void setBar() {
        // Values other than the four constants fall to default and leave both bars as they were.
        TYPE = setTYPE();
        switch (TYPE) {

            case TYPE_NOHEADER_BAR:
                setStatusBar(View.VISIBLE);
                setHeaderStatus(View.GONE);
                break;

            case TYPE_NOBAR_HEADER:
                setStatusBar(View.GONE);
                setHeaderStatus(View.VISIBLE);
                break;

            case TYPE_HEADER_BAR:
                setStatusBar(View.VISIBLE);
                setHeaderStatus(View.VISIBLE);
                break;

            case TYPE_NOHEADER_NOBAR:
                setStatusBar(View.GONE);
                setHeaderStatus(View.GONE);
                break;

            default:
                break;
        }
    }

    private void setStatusBar(int visibility) {
        // Below KitKat the status-bar part of each mode is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            setHeaderVisibility(visibility);
    }

    private void setHeaderStatus(int visibility) {
        if (mHeader != null)
            this.mHeader.getView().setVisibility(visibility);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    public Activity getmContext() {
        return mContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only IBaseExtraView fragments got setV, which creates the presenter's subscription
        // manager, so only they release it here.
        if (this.mPresenter != null && this instanceof IBaseExtraView) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
