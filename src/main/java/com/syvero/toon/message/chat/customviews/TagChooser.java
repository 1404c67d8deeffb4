/*
 * Abstract RelativeLayout holding a horizontally scrolling LinearLayout of tag views. The
 * constructor builds the scroll row at getChildRealContainerWidth, lets the subclass adjust its
 * layout params, adds it, and then calls createExtendView. The subclass fills the row in fillTags,
 * and changeTag keeps the selection by matching each child's view tag.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.utils.ScreenUtil;

/**
 * Row of tags under a panel (emoji packs, app groups): a scrolling container of tags and an
 * optional extend view the subclass adds; the selected tag shows as selected.
 */
public abstract class TagChooser extends RelativeLayout {

    private final LinearLayout mTagContainer;

    public TagChooser(Context context) {
        super(context);
        // A generated id lets sibling views in a RelativeLayout position themselves against this
        // one.
        setId(View.generateViewId());
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        mTagContainer = new LinearLayout(context);
        mTagContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(mTagContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getChildRealContainerWidth and setTagContainerLayout are called from this constructor,
        // before a subclass's own fields are initialised, so overrides must not depend on those
        // fields.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getChildRealContainerWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        setTagContainerLayout(params);
        addView(scrollView, params);
        // createExtendView runs after the scroll row is added, so views it adds draw above the
        // row; the default adds nothing.
        createExtendView(this);
    }

    /**
     * Puts the tags into tagContainer and selects curTag.
     */
    public abstract void fillTags(ViewGroup tagContainer, String curTag);

    /**
     * fillChild and refreshTags both pass the shared container to fillTags, so they behave
     * identically.
     */
    public void fillChild(String curTag) {
        fillTags(mTagContainer, curTag);
    }

    public void refreshTags(String curTag) {
        fillTags(mTagContainer, curTag);
    }

    /**
     * Selects the tag whose view tag is tag.
     */
    public void changeTag(String tag) {
        for (int i = 0; i < mTagContainer.getChildCount(); i++) {
            View child = mTagContainer.getChildAt(i);
            // Every child is visited: the matching one is selected and all others are cleared. A
            // null tag clears them all, and two children with the same tag would both be selected.
            child.setSelected(tag != null && tag.equals(child.getTag()));
        }
    }

    public ViewGroup getTagContainer() {
        return mTagContainer;
    }

    /**
     * Protected helper for a subclass: a 1 px separator pinned to the parent's right edge, with 8
     * dp top and bottom margins.
     */
    protected View createVerticalLine() {
        View line = new View(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(8));
        line.setLayoutParams(params);
        line.setBackgroundColor(Color.parseColor("#E1E3E6"));
        return line;
    }

    protected int getChildRealContainerWidth() {
        // The default row width is the full screen width taken from ScreenUtil.
        return ScreenUtil.widthPixels;
    }

    /**
     * This and the two methods below are hooks with empty bodies; a subclass overrides them to
     * change the row's params, add views, or update its extend view.
     */
    public void setTagContainerLayout(RelativeLayout.LayoutParams params) {
    }

    public void createExtendView(TagChooser parent) {
    }

    public void changeExtendView(boolean isTextNotEmpty, String type) {
    }
}
