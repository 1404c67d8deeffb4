/*
 * Pull-to-refresh layout that creates its own header and footer and registers both to receive
 * refresh UI callbacks. It exposes the header and passes refresh state on to it.
 */
package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.topline.widget.ptr.PtrFrameLayout;

public class ToplinePtrClassicFrameLayout extends PtrFrameLayout {

    private ToplinePtrClassicHeader mPtrClassicHeader;
    private ToplinePtrClassicFooter mPtrClassicFooter;


    public ToplinePtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public ToplinePtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ToplinePtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Each of the header and footer is both installed as a view and added as a UI handler, so it
     * is shown and also follows the pull and refresh progress.
     */
    private void initViews() {
        mPtrClassicHeader = new ToplinePtrClassicHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
        mPtrClassicFooter = new ToplinePtrClassicFooter(getContext());
        setFooterView(mPtrClassicFooter);
        addPtrUIHandler(mPtrClassicFooter);
    }

    public ToplinePtrClassicHeader getHeader() {
        return mPtrClassicHeader;
    }

    /**
     * A null state is ignored, so the header keeps whatever state it had.
     */
    public void setRefreshState(ToplinePtrClassicHeader.RefreshState refreshState) {
        if (refreshState != null) {
            mPtrClassicHeader.setRefreshState(refreshState);
        }
    }

}
