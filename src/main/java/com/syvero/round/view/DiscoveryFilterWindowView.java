/*
 * Builds and shows a full-screen popup with an expandable list of filter nodes, used as the filter
 * dialog for a search list. The constructor inflates the layout and calls initData, which wires
 * the adapter, marks group 0 as selected and shows the window below the anchor, so construction
 * alone displays it. Clicks from group rows, the clear button and the title text all arrive in
 * onClick. Picking a group first clears all selection through cancelSelected, then marks that
 * group and reports a new node to FilterChangeListener; clearing reports null.
 */
package com.syvero.round.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.round.R;
import com.syvero.round.adapter.DiscoverySearchFilterAdapter;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.util.DiscoveryStringUtils;

import java.util.List;

/**
 * @desc （搜索列表右上角筛选弹框的view类）
 */

public class DiscoveryFilterWindowView implements ExpandableListView.OnGroupExpandListener, View.OnClickListener {
    /**
     * Receives the chosen filter, or null when the filter is cleared; onClick calls it without a
     * null check, so a listener must be supplied.
     */
    protected FilterChangeListener mFilterChangeListener;
    private Context mContext;
    List<DiscoverySearchFilterNode> mNodes;
    protected DiscoverySearchFilterAdapter mAdapter;
    private PopupWindow window;
    private final ExpandableListView lstFilter;
    private final TextView filterTv;
    private View anchor;
    private View view;

    /**
     * The node passed in carries only the group's value id, as a string, and its name, not the
     * adapter's own node with its children.
     */
    public interface FilterChangeListener {

        void onChange(DiscoverySearchFilterNode node);

    }

    //初始化并显示筛选列表
    public DiscoveryFilterWindowView(Context context, View anchor, List<DiscoverySearchFilterNode> nodes, FilterChangeListener listener) {
        this.mContext = context;
        this.mNodes = nodes;
        this.anchor = anchor;
        mFilterChangeListener = listener;

        view = View.inflate(context, R.layout.view_discovery_filter_window, null);
        lstFilter = (ExpandableListView) view.findViewById(R.id.lst_filter);
        filterTv = (TextView) view.findViewById(R.id.filterTv);
        initData();
    }

    private void initData() {
        // These screen sizes make the popup cover the whole screen. The context must be an
        // Activity, or this cast throws ClassCastException.
        int mScreenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int mScreenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        mAdapter = new DiscoverySearchFilterAdapter(mNodes, mContext, this);
        //初始化时，第一个筛选条件是选中状态
        DiscoverySearchFilterNode node = (DiscoverySearchFilterNode) mAdapter.getGroup(0);
        if (node != null) {
            node.setIsSelected(true);
            mAdapter.notifyDataSetChanged();
        }
        lstFilter.setOnGroupExpandListener(this);
        lstFilter.setAdapter(mAdapter);
        filterTv.setOnClickListener(this);
        // Focusable popup at full screen size. The background drawable is set so that outside
        // touches and back presses can dismiss it on older platform versions.
        window = new PopupWindow(view, mScreenWidth, mScreenHeight, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // The window is shown here, before the outside-touch and focus flags below are applied to
        // it.
        showAsDropDown(anchor);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    public void closeWindow() {
        window.dismiss();
    }

    /**
     * Below API 24 the popup uses the plain anchor drop-down. From 24 on, it is placed at the
     * anchor's bottom edge in screen coordinates; for example, an anchor at screen y=200 with
     * height 48 puts the popup top at 248.
     */
    public void showAsDropDown(View anchor) {
        int x = 0;
        int y = 0;
        if (Build.VERSION.SDK_INT < 24) {
            window.showAsDropDown(anchor);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            window.showAtLocation(view, Gravity.NO_GRAVITY, 0, y + anchor.getHeight());
        }
        if (window != null) {
            window.showAsDropDown(anchor, 0, y);
        }
    }

    /**
     * 给弹出窗口设置事件监听（设置dismiss状态监听）
     *
     * @param listner
     */
    public void setWindowDismissListner(PopupWindow.OnDismissListener listner) {
        if (window != null) {
            window.setOnDismissListener(listner);
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }

    /**
     * Group rows report their position through the view tag as text, parsed with -1 as the
     * fallback. Selection is single-choice: cancelSelected resets every group and child before the
     * clicked group is marked.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.socialVicinityGroupNode) {
            int groupPosition = DiscoveryStringUtils.parseInt(String.valueOf(v.getTag()), -1);
            DiscoverySearchFilterNode fn = (DiscoverySearchFilterNode) mAdapter.getGroup(groupPosition);

            cancelSelected();

            fn.setIsSelected(true);
            mAdapter.notifyDataSetChanged();
            // The listener gets a new node built from the value id and name, so it never holds the
            // adapter's node.
            DiscoverySearchFilterNode selectFilterNode = new DiscoverySearchFilterNode("" + fn.getValueId(), fn.getName());
            mFilterChangeListener.onChange(selectFilterNode);

        } else if (v.getId() == R.id.tv_filter_clear) {
            cancelSelected();
            // Null tells the listener that no filter applies.
            mFilterChangeListener.onChange(null);
        } else if (v.getId() == R.id.filterTv) {
            // Tapping the title text only closes the popup and reports nothing.
            closeWindow();
        }


    }

    //筛选列表中，控制显示条件的一级条目没有选中状态、二级条目没有选定
    public void cancelSelected() {
        // Resets each group's flag and its selected child id and name to empty strings, and clears
        // each child's flag. Groups with a null child list skip only the child loop. It does not
        // refresh the adapter itself; the group-click path calls notifyDataSetChanged after
        // marking the new group.
        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            DiscoverySearchFilterNode sfn = (DiscoverySearchFilterNode) mAdapter.getGroup(i);
            sfn.setIsSelected(false);
            sfn.setSelectChildId("");
            sfn.setSelectChildName("");
            List<DiscoverySearchFilterNode> child = sfn.getChilds();
            if (child != null) {
                for (DiscoverySearchFilterNode c : child) {
                    c.setIsSelected(false);
                }
            }
        }
    }
}
