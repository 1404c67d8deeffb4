/*
 * Binds one RecommandSearchType30.RecommendSearchTypeBean to a row. The searchType text shows the
 * bean's name, and a click on the root calls a
 * GreatSearchPresenter.RecommendSearchItemClickPresenter with that bean. setData and setItemP,
 * directly or through setVariable, store the values, raise dirty bits and request a rebind.
 * executeBindings uses bit masks to decide whether to rewrite the text or attach the click
 * listener. mCallback routes clicks to _internalCallbackOnClick, which reads the current fields at
 * click time.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.presenter.GreatSearchPresenter;
import com.syvero.toon.R;

public class LayoutRecommendSearchBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Root at slot 0. It is the clickable area of the row.
     */
    private final RelativeLayout rootLayout;

    public LayoutRecommendSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable-field slot, which setData fills with the bean as local field 0.
        super(bindingComponent, root, 1);
        // Two slots, the root and searchType. There is no id table, so no view is found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchType = (android.widget.TextView) bindings[1];
        this.searchType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // The constructor ends with a full invalidation. Its 0x8 bit makes the first pass attach
        // mCallback and set the text, which stays null until data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set. It is part of both tested masks, 0x8 for the listener and
                // 0xd for the text.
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
        // Variable id 3 is data and 7 is itemP. Any other id yields false so the caller knows it
        // was not applied.
        switch (variableId) {
            case 3 : // data
                setData((RecommandSearchType30.RecommendSearchTypeBean) variable);
                break;
            case 7 : // itemP
                setItemP((GreatSearchPresenter.RecommendSearchItemClickPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Stored only for click handling. Bit 0x2 is outside the 0xd and 0x8 masks, so setting the
     * presenter rewrites nothing.
     */
    public void setItemP(GreatSearchPresenter.RecommendSearchItemClickPresenter itemP) {
        this.mItemP = itemP;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports property id 7 as changed to observers of this binding.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public GreatSearchPresenter.RecommendSearchItemClickPresenter getItemP() {
        return mItemP;
    }
    public void setData(RecommandSearchType30.RecommendSearchTypeBean Data) {
        // Switches the observed bean for local field 0, so later changes to it arrive through
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // For example, setData sets 0x1, and 0x1 & 0xd = 0x1, so the next executeBindings
            // writes the new name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public RecommandSearchType30.RecommendSearchTypeBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 is ever registered, so it is the only case handled.
            case 0 :
                return onChangeData((RecommandSearchType30.RecommendSearchTypeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(RecommandSearchType30.RecommendSearchTypeBean Data, int fieldId) {
        // Field 0 (all properties) raises 0x1 and field 9 (name) raises 0x4. Both fall inside 0xd
        // and return true to schedule a rebind, while any other field returns false.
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
        // Copying then zeroing the flags under lock keeps any bit raised during the pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        GreatSearchPresenter.RecommendSearchItemClickPresenter itemP = mItemP;
        RecommandSearchType30.RecommendSearchTypeBean data = mData;

        if ((dirtyFlags & 0xdL) != 0) {
                // With a null bean, dataName stays null and the text is cleared to null.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        // The listener is attached only on full invalidation, not on data or name changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchType, dataName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The presenter and bean are read when the click occurs, not when the view was bound.
        GreatSearchPresenter.RecommendSearchItemClickPresenter itemP = mItemP;
        RecommandSearchType30.RecommendSearchTypeBean data = mData;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;

        itemPJavaLangObjectNull = (itemP) != (null);
        // Clicks are ignored until a presenter is set. A null bean is still passed through.
        if (itemPJavaLangObjectNull) {
            itemP.onRecommendSearchItemClick(data);
        }
    }
    public final android.widget.TextView searchType;
    private RecommandSearchType30.RecommendSearchTypeBean mData;
    private GreatSearchPresenter.RecommendSearchItemClickPresenter mItemP;
    private final android.view.View.OnClickListener mCallback;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x8.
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
    public static LayoutRecommendSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRecommendSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutRecommendSearchBinding>inflate(inflater, R.layout.layout_recommend_search, root, attachToRoot, bindingComponent);
    }
    public static LayoutRecommendSearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRecommendSearchBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.layout_recommend_search, null, false), bindingComponent);
    }
    public static LayoutRecommendSearchBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRecommendSearchBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any root whose tag is not this layout's tag, null
        // included.
        if (!"layout/layout_recommend_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRecommendSearchBinding(bindingComponent, view);
    }
}
