/*
 * Holds typed references to the launcher screen's views: back and login texts, six text-and-icon
 * pairs, and a testBBS text. Each static inflate and bind factory ends in the constructor. The
 * constructor maps the views into a 16-slot array by id and assigns each field from its slot. The
 * binding has no variables and observes no fields. Its dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a single flag, and it never changes
 * a view.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.search.R;

public class ActivityLauncherBinding extends ViewDataBinding {

    /**
     * Slot 0 of the mapped array. It is the root view passed to the constructor, so it has no
     * entry in sViewsWithIds.
     */
    private final LinearLayout rootLayout;

    public ActivityLauncherBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The trailing 0 tells the base class there are no observable fields to register, which is
        // why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Fills 16 slots. Index 0 is the root, and indices 1 to 15 come from looking up each view
        // id in sViewsWithIds, so each index read below must match the number put in the static
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.backTv = (android.widget.TextView) bindings[1];
        this.lanucherHome = (android.widget.TextView) bindings[7];
        this.lanucherHomeVoice = (android.widget.ImageView) bindings[8];
        this.launcherBBS = (android.widget.TextView) bindings[13];
        this.launcherBBSVoice = (android.widget.ImageView) bindings[14];
        this.launcherBook = (android.widget.TextView) bindings[11];
        this.launcherBookVoice = (android.widget.ImageView) bindings[12];
        this.launcherFind = (android.widget.TextView) bindings[9];
        this.launcherFindVoice = (android.widget.ImageView) bindings[10];
        this.launcherNotice = (android.widget.TextView) bindings[3];
        this.launcherNoticeVoice = (android.widget.ImageView) bindings[4];
        this.launcherTrends = (android.widget.TextView) bindings[5];
        this.launcherTrendsVoice = (android.widget.ImageView) bindings[6];
        this.loginTv = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.testBBS = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single defined flag and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. That method only clears the flags, so the visible effect is
        // that hasPendingBindings turns false.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, because invalidateAll leaves
            // 0x1 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every call returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the same lock that invalidateAll uses, so a flag raised
        // meanwhile is kept for the next pass. No view is updated because no expression depends on
        // any flag.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public final android.widget.TextView backTv;
    public final android.widget.TextView lanucherHome;
    public final android.widget.ImageView lanucherHomeVoice;
    public final android.widget.TextView launcherBBS;
    public final android.widget.ImageView launcherBBSVoice;
    public final android.widget.TextView launcherBook;
    public final android.widget.ImageView launcherBookVoice;
    public final android.widget.TextView launcherFind;
    public final android.widget.ImageView launcherFindVoice;
    public final android.widget.TextView launcherNotice;
    public final android.widget.ImageView launcherNoticeVoice;
    public final android.widget.TextView launcherTrends;
    public final android.widget.ImageView launcherTrendsVoice;
    public final android.widget.TextView loginTv;
    public final android.widget.TextView testBBS;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array index for mapBindings. Index 0 is left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backTv, 1);
        sViewsWithIds.put(R.id.loginTv, 2);
        sViewsWithIds.put(R.id.launcherNotice, 3);
        sViewsWithIds.put(R.id.launcherNoticeVoice, 4);
        sViewsWithIds.put(R.id.launcherTrends, 5);
        sViewsWithIds.put(R.id.launcherTrendsVoice, 6);
        sViewsWithIds.put(R.id.lanucherHome, 7);
        sViewsWithIds.put(R.id.lanucherHomeVoice, 8);
        sViewsWithIds.put(R.id.launcherFind, 9);
        sViewsWithIds.put(R.id.launcherFindVoice, 10);
        sViewsWithIds.put(R.id.launcherBook, 11);
        sViewsWithIds.put(R.id.launcherBookVoice, 12);
        sViewsWithIds.put(R.id.launcherBBS, 13);
        sViewsWithIds.put(R.id.launcherBBSVoice, 14);
        sViewsWithIds.put(R.id.testBBS, 15);
    }
    /**
     * Uses the default DataBindingComponent.
     */
    public static ActivityLauncherBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLauncherBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout from the com.syvero.toon R class, while the view ids come from
        // com.syvero.search.R.
        return android.databinding.DataBindingUtil.<ActivityLauncherBinding>inflate(inflater, com.syvero.toon.R.layout.activity_launcher, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and without attaching, then checks the root tag in bind.
     */
    public static ActivityLauncherBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLauncherBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syvero.toon.R.layout.activity_launcher, null, false), bindingComponent);
    }
    public static ActivityLauncherBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLauncherBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, including null, raises a
        // RuntimeException instead of returning a binding.
        if (!"layout/activity_launcher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLauncherBinding(bindingComponent, view);
    }
}
