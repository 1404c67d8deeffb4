/*
 * Holds typed references to the speech panel's views: close, state, voice and move-up-cancel
 * views, plus a start-speech row with its icon and text. Each inflate and bind factory leads to
 * the constructor. The constructor fills an 8-slot array, using sViewsWithIds to find views by id,
 * and copies each slot into a public final field. No variables or observed fields exist, so the
 * dirty-flag cycle only sets and clears one flag and never changes a view.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.R;

public class LayoutSpeechBinding extends ViewDataBinding {

    /**
     * Slot 0, the root view itself, which has no entry in the id table.
     */
    private final RelativeLayout rootLayout;

    public LayoutSpeechBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are registered, leaving onFieldChange nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Index 0 is the root and indices 1 to 7 come from sViewsWithIds, so each index read below
        // must match the number in the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.closeImg = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.moveUpCancel = (android.widget.ImageView) bindings[4];
        this.speechIcon = (android.widget.ImageView) bindings[6];
        this.startSpeech = (android.widget.TextView) bindings[7];
        this.startSpeechRl = (android.widget.RelativeLayout) bindings[5];
        this.stateTv = (android.widget.TextView) bindings[2];
        this.voiceImg = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines, so it is assigned rather than ORed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flag set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is refused with false.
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
        // Clears the flags under lock. No expression reads them, so no view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public final android.widget.ImageView closeImg;
    public final android.widget.ImageView moveUpCancel;
    public final android.widget.ImageView speechIcon;
    public final android.widget.TextView startSpeech;
    public final android.widget.RelativeLayout startSpeechRl;
    public final android.widget.TextView stateTv;
    public final android.widget.ImageView voiceImg;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot number for mapBindings. Slot 0 is left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeImg, 1);
        sViewsWithIds.put(R.id.stateTv, 2);
        sViewsWithIds.put(R.id.voiceImg, 3);
        sViewsWithIds.put(R.id.move_up_cancel, 4);
        sViewsWithIds.put(R.id.startSpeechRl, 5);
        sViewsWithIds.put(R.id.speechIcon, 6);
        sViewsWithIds.put(R.id.startSpeech, 7);
    }
    public static LayoutSpeechBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutSpeechBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates from com.syvero.toon.R, while the ids come from com.syvero.search.R.
        return android.databinding.DataBindingUtil.<LayoutSpeechBinding>inflate(inflater, com.syvero.toon.R.layout.layout_speech, root, attachToRoot, bindingComponent);
    }
    public static LayoutSpeechBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutSpeechBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the tag in bind.
        return bind(inflater.inflate(com.syvero.toon.R.layout.layout_speech, null, false), bindingComponent);
    }
    public static LayoutSpeechBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutSpeechBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this layout's tag, including a null tag, raises a
        // RuntimeException.
        if (!"layout/layout_speech_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSpeechBinding(bindingComponent, view);
    }
}
