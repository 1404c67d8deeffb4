/*
 * Base screen for a titled activity whose body is a pull-to-refresh list, framed by an optional
 * top tab bar, a middle slot and a bottom bar. onCreateHeader builds the header and sends the back
 * button to onBackClick. onCreateContentView inflates the shared layout, caches its views, then
 * calls the subclass hooks in a fixed order: top bar, top view, middle layout, list listener,
 * adapter and empty view, bottom bar. The adapter must be supplied through setAdapter before the
 * content view is created, because the list binds whatever getAdapter returns at that moment.
 */
package com.syvero.doorguard.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

public abstract class DgBaseActivity<T> extends BaseTitleActivity {

    private LinearLayout mTopBar = null;
    private LinearLayout mTabContainer = null;
    private View mTopDividerLine = null;
    private FrameLayout mFlMiddleDivider = null;
    private PullToRefreshListView mPtrListView = null;
    private CustomEmptyViewHolder emptyViewHolder = null;
    private LinearLayout mBottomBar = null;
    private DgBaseAdapter<T> mAdapter = null;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this.getApplicationContext(), container);
        setHeaderTitle(builder);
        // The back button defers to the abstract onBackClick, so each subclass decides how to
        // leave the screen.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_dg_common_ptr_layout, null);

        mTopBar = (LinearLayout) rootView.findViewById(R.id.ll_dg_top_tab_bar);
        mTabContainer = (LinearLayout) rootView.findViewById(R.id.top_container);
        mTopDividerLine = rootView.findViewById(R.id.top_divider_line);
        mFlMiddleDivider = (FrameLayout) rootView.findViewById(R.id.fl_middle_divider);
        mPtrListView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_data_list);
        mBottomBar = (LinearLayout) rootView.findViewById(R.id.ll_dg_common_ptr_bottom_bar);
        emptyViewHolder = new CustomEmptyViewHolder(rootView);

        // This hook runs first so a subclass can show or hide the bar. The tab view is built only
        // if the bar ends up VISIBLE; otherwise mTabContainer is left untouched.
        setTopBar(mTopBar);
        if (mTopBar.getVisibility() == View.VISIBLE) {
            setTopView();
        }
        setMiddleLayout(mFlMiddleDivider);
        initPrtListView();
        setBottomBar(mBottomBar);
        return rootView;
    }

    /**
     * Does nothing by default, so the top bar keeps the visibility the layout gives it.
     */
    public void setTopBar(LinearLayout llTopBar) {
    }

    public abstract void setHeaderTitle(Header.Builder builder);

    /**
     * Replaces any earlier children with the one view from initTopView, given zero width and
     * weight 1 so it fills the container. A null view leaves the container as it was.
     */
    protected void setTopView() {
        View topView = initTopView();
        if (topView != null) {
            mTabContainer.removeAllViews();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            p.gravity = Gravity.CENTER;
            mTabContainer.addView(topView, p);
        }
    }

    protected abstract View initTopView();

    /**
     * Passes the value straight to setVisibility. It works only after onCreateContentView has
     * cached the divider view.
     */
    protected void setTopLine(int visible) {
        mTopDividerLine.setVisibility(visible);
    }

    protected void showMiddleDivider(int visible) {
        mFlMiddleDivider.setVisibility(visible);
    }

    protected void setMiddleLayout(FrameLayout flMiddleDivider) {
    }

    protected abstract void setBottomBar(LinearLayout llBottomBar);

    /**
     * initEmptyView runs before the empty view is attached, so the subclass sets up the holder
     * first. If setAdapter was never called, the list is bound to null.
     */
    private void initPrtListView() {
        setPtrListener(mPtrListView);
        mPtrListView.getRefreshableView().setAdapter(getAdapter());
        initEmptyView(emptyViewHolder);
        mPtrListView.getRefreshableView().setEmptyView(emptyViewHolder.getEmptyView());
    }

    protected abstract void setPtrListener(PullToRefreshListView ptrListView);

    protected void setPtrMode(PullToRefreshBase.Mode mode) {
        mPtrListView.setMode(mode);
    }

    /**
     * Always ends the pull indicator, but refreshes the adapter only when isRefresh is true. In
     * that case the adapter must be non-null.
     */
    protected void onComplete(boolean isRefresh) {
        mPtrListView.onRefreshComplete();
        if (isRefresh) {
            mAdapter.notifyDataSetChanged();
        }

    }

    protected abstract void initEmptyView(CustomEmptyViewHolder emptyViewHolder);

    public abstract void onBackClick();

    public DgBaseAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(DgBaseAdapter<T> mAdapter) {
        this.mAdapter = mAdapter;
    }

    public CustomEmptyViewHolder getEmptyViewHolder() {
        return emptyViewHolder;
    }

    /**
     * Replacing the holder after onCreateContentView changes only what getEmptyViewHolder returns;
     * the list keeps the empty view it registered earlier.
     */
    public void setEmptyViewHolder(CustomEmptyViewHolder emptyViewHolder) {
        this.emptyViewHolder = emptyViewHolder;
    }
}
