/*
 * Binds one GreatSearchTypeBean to a row. The row's searchType text shows the bean's name, and its
 * root forwards clicks to a BbsGreatSearchPresenter.RecommendSearchItemClickPresenter. Callers
 * supply the bean and the presenter through setData and setItemP, or through setVariable by id;
 * each setter raises a dirty bit and requests a rebind. executeBindings then writes the bean's
 * name to searchType, and it attaches the click listener only on a full invalidation. A click goes
 * through mCallback to _internalCallbackOnClick, which hands the current bean to the presenter.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.bean.GreatSearchTypeBean;
import com.syvero.search.presenter.BbsGreatSearchPresenter;
import com.syvero.toon.R;

public class LayoutBbsRecommendSearchBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Root view at slot 0. It receives the click listener.
     */
    private final RelativeLayout rootLayout;

    public LayoutBbsRecommendSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable-field slot, which setData uses to watch the bean as local
        // field 0.
        super(bindingComponent, root, 1);
        // Two slots, the root and searchType. sViewsWithIds is null, so no view is looked up by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchType = (android.widget.TextView) bindings[1];
        this.searchType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // The first rebind carries bit 0x8, so it attaches mCallback to the root and sets the text
        // even if no data has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8. The text mask 0xd includes 0x8, so a full invalidation both
                // reattaches the listener and refreshes the text.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 3 and 7 are the data and itemP variables. Any other id returns false to signal
            // that nothing was applied.
            case 3 : // data
                setData((GreatSearchTypeBean) variable);
                break;
            case 7 : // itemP
                setItemP((BbsGreatSearchPresenter.RecommendSearchItemClickPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x2, which no mask in executeBindings tests, so setting the presenter changes no
     * view. The presenter is read only when a click arrives.
     */
    public void setItemP(BbsGreatSearchPresenter.RecommendSearchItemClickPresenter itemP) {
        this.mItemP = itemP;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding for property id 7 before the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public BbsGreatSearchPresenter.RecommendSearchItemClickPresenter getItemP() {
        return mItemP;
    }
    public void setData(GreatSearchTypeBean Data) {
        // Moves the local field 0 observation to the new bean, so the bean's property changes
        // arrive in onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 lies in the 0xd mask. For example, after setData on a bean named X the flags
            // are 0x1, and 0x1 & 0xd is non-zero, so the next rebind writes X to searchType.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public GreatSearchTypeBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the bean registered in setData, the only registration this
                // binding makes.
                return onChangeData((GreatSearchTypeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(GreatSearchTypeBean Data, int fieldId) {
        // Returning true asks the base class for a rebind. A name change (field 9) raises 0x4, and
        // 0x4 & 0xd is non-zero, so the text refreshes. Any field id other than 0 or 9 returns
        // false and has no effect.
        switch (fieldId) {
            case 0: { // all properties
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 9: { // name
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under lock, so a bit raised during this pass triggers another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        BbsGreatSearchPresenter.RecommendSearchItemClickPresenter itemP = mItemP;
        GreatSearchTypeBean data = mData;

        if ((dirtyFlags & 0xdL) != 0) {
                // A null bean leaves dataName null, so the text is set to null.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        // Only a full invalidation (0x8) attaches the listener. Data or name changes leave it in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchType, dataName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the fields at click time, so the latest presenter and bean are used. sourceId is
        // ignored because mCallback is the only listener created.
        BbsGreatSearchPresenter.RecommendSearchItemClickPresenter itemP = mItemP;
        GreatSearchTypeBean data = mData;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;

        itemPJavaLangObjectNull = (itemP) != (null);
        // A click before setItemP does nothing. The bean is passed even when it is null.
        if (itemPJavaLangObjectNull) {
            itemP.onRecommendSearchItemClick(data);
        }
    }
    public final android.widget.TextView searchType;
    private GreatSearchTypeBean mData;
    private BbsGreatSearchPresenter.RecommendSearchItemClickPresenter mItemP;
    private final android.view.View.OnClickListener mCallback;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): itemP
        flag 2 (0x4L): data.name
        flag 3 (0x8L): null
    flag mapping end*/
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public static LayoutBbsRecommendSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBbsRecommendSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutBbsRecommendSearchBinding>inflate(inflater, R.layout.layout_bbs_recommend_search, root, attachToRoot, bindingComponent);
    }
    public static LayoutBbsRecommendSearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBbsRecommendSearchBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.layout_bbs_recommend_search, null, false), bindingComponent);
    }
    public static LayoutBbsRecommendSearchBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBbsRecommendSearchBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, including a null tag, raises a RuntimeException.
        if (!"layout/layout_bbs_recommend_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBbsRecommendSearchBinding(bindingComponent, view);
    }
}
