/*
 * Provides a pull-to-refresh container whose header is always a HomePtrClassicHeader created in
 * code. Each constructor calls initViews, which sets the header as the header view and registers
 * it as a UI handler, so the header receives the refresh-state callbacks of PtrFrameLayout. The
 * getter and the two setters let callers reach that header or hand listeners to it without holding
 * their own reference. No header needs to be declared in the layout XML.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomePtrClassicFrameLayout extends PtrFrameLayout {

    // ========================================================================================================
    // Fields
    // ========================================================================================================
    private HomePtrClassicHeader mPtrClassicHeader;

    // ========================================================================================================
    // Constructors
    // ========================================================================================================
    public HomePtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public HomePtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomePtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // ========================================================================================================
    // Init
    // ========================================================================================================

    private void initViews() {
        // Creating the header here, in every constructor, means it exists however the layout is
        // built, whether from code or from XML.
        mPtrClassicHeader = new HomePtrClassicHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        // Registering the header as a UI handler, not just setting it as the header view, is what
        // lets it receive pull and refresh state changes.
        addPtrUIHandler(mPtrClassicHeader);
    }

    // ========================================================================================================
    // Getter/Setter
    // ========================================================================================================
    public HomePtrClassicHeader getHeader() {
        return this.mPtrClassicHeader;
    }

    /**
     * Forwards the listener to the header; since every constructor creates the header, the null
     * check matters only if this is called during construction.
     */
    public void setUiChangeListener(HomePtrClassicHeader.onUIChangeListener uiChangeListener) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setUiChangeListener(uiChangeListener);
        }
    }

    public void setStatusListener(HomePtrClassicHeader.onStatusListener statusListener){
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setStatusListener(statusListener);
        }
    }

}
