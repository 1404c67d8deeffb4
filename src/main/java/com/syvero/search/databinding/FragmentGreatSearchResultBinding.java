/*
 * Data binding for the search result page layout. The constructor maps the inflated view tree into
 * an array in one pass and keeps four views: the root, the pull-to-refresh list, the error area
 * and its text. The layout has no variables or observed fields, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.search.R;

/**
 * Binding for fragment_great_search_result; it has no variables and only holds view references.
 */
public class FragmentGreatSearchResultBinding extends ViewDataBinding {

    private final LinearLayout rootLayout;

    public FragmentGreatSearchResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 is the number of views to collect: the root at index 0 and the three ids of
        // sViewsWithIds at indexes 1 to 3, which the casts below read back.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pullToRefresh = (com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView) bindings[1];
        this.erroRl = (android.widget.RelativeLayout) bindings[2];
        this.erroInfo = (android.widget.TextView) bindings[3];
        // Stores this binding on the root view so the data binding library can find it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound, so this only consumes the pending flag, which makes
            // hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
    public final com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView pullToRefresh;
    public final android.widget.RelativeLayout erroRl;
    public final android.widget.TextView erroInfo;

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pullToRefresh, 1);
        sViewsWithIds.put(R.id.erroRl, 2);
        sViewsWithIds.put(R.id.erroInfo, 3);
    }
}
