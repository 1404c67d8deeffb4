/*
 * A focusable drop-down popup, full width and as tall as its content, holding an
 * ExpandableListView of filter groups and a clear button. The panel attaches no adapter or
 * listener itself; the owner fills the list and wires the button through the two getters.
 */
package com.syvero.round.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.syvero.round.R;

/**
 * @desc （筛选条件下拉面板：分组列表和清除按钮）
 */
public class DiscoveryFilterConditionPanel extends PopupWindow {

    private ExpandableListView mListView;
    private View mCleanButton;

    public DiscoveryFilterConditionPanel(Context context) {
        // The final true makes the popup focusable, so it takes key input such as back while it is
        // shown.
        super(View.inflate(context, R.layout.view_discovery_filter_panel, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListView = (ExpandableListView) getContentView().findViewById(R.id.lst_filter);
        // The clear button is kept as a plain View; the owner sets its click listener.
        mCleanButton = getContentView().findViewById(R.id.tv_filter_clear);
        // a background lets a touch outside the panel or back close it
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public ExpandableListView getListView() {
        return mListView;
    }

    public View getCleanButton() {
        return mCleanButton;
    }
}
