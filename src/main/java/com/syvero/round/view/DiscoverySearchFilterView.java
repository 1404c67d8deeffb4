/*
 * Drives a drop-down filter panel whose expandable list shows filter groups with optional child
 * options, and reports each selection to a FilterChangeListener. The constructor builds the panel
 * and wires this object as the child-click, group-expand and clean-button listener; every node
 * list it gets is also handed to the adapter. Each click first clears every selection flag with
 * cancelSelected, marks the clicked node, refreshes the adapter, and then sends the listener a
 * freshly built node rather than the list's own node. Expanding a group collapses all others, so
 * at most one group is open.
 */
package com.syvero.round.view;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.syvero.round.R;
import com.syvero.round.adapter.DiscoverySearchFilterAdapter;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.util.DiscoveryStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySearchFilterView implements ExpandableListView.OnChildClickListener, View.OnClickListener, ExpandableListView.OnGroupExpandListener {

    protected ExpandableListView mListView;
    /**
     * The adapter reads this same list, so setFilterData must change it in place rather than
     * assign a new list.
     */
    protected List<DiscoverySearchFilterNode> mNodes = new ArrayList<>();
    protected DiscoverySearchFilterAdapter mAdapter;
    protected Context mContext;
    protected FilterChangeListener mFilterChangeListener;
    protected DiscoveryFilterConditionPanel mFilterConditionPanel;

    /**
     * The nodes list is kept by reference, so a later setFilterData clears and refills the
     * caller's list too.
     */
    public DiscoverySearchFilterView(Context context, FilterChangeListener listener, List<DiscoverySearchFilterNode> nodes) {
        mNodes = nodes;
        mContext = context;
        mFilterChangeListener = listener;
        mFilterConditionPanel = new DiscoveryFilterConditionPanel(context);
        mFilterConditionPanel.setHeight(-1);
        initData();
    }

    /**
     * 设置新的Filter数据
     */
    public void setFilterData(List<DiscoverySearchFilterNode> list) {
        // Clearing and refilling keeps the list object the adapter holds; a null or empty input
        // leaves the panel with no groups.
        mNodes.clear();
        if (list != null && list.size() > 0) {
            mNodes.addAll(list);
        }

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示清除所选Filter的按钮
     */
    public void showClearView() {
        mFilterConditionPanel.getCleanButton().setVisibility(View.VISIBLE);
    }

    /**
     * Called once from the constructor, after mFilterConditionPanel exists, since the list view
     * and clean button come from it.
     */
    private void initData() {
        mListView = mFilterConditionPanel.getListView();
        mAdapter = new DiscoverySearchFilterAdapter(mNodes, mContext, this);
        mListView.setOnChildClickListener(this);
        mListView.setOnGroupExpandListener(this);
        mListView.setAdapter(mAdapter);
        mFilterConditionPanel.getCleanButton().setOnClickListener(this);

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Clears earlier group and child selections first, so only the child just tapped ends up
        // marked.
        cancelSelected();
        DiscoverySearchFilterNode groupBean = (DiscoverySearchFilterNode) mAdapter.getGroup(groupPosition);
        DiscoverySearchFilterNode fn = (DiscoverySearchFilterNode) mAdapter.getChild(groupPosition, childPosition);
        fn.setIsSelected(true);
        mAdapter.notifyDataSetChanged();

        //将选项对应的值回传给群组信息
        groupBean.setSelectChildId(fn.getValueId() + "");
        groupBean.setSelectChildName(fn.getName());
        // The listener gets a new node holding the group's id and name plus the chosen child, not
        // the adapter's node.
        DiscoverySearchFilterNode selectFilterNode = new DiscoverySearchFilterNode(groupBean.getValueId() + "", groupBean.getName());
        //重新构建群组信息
        selectFilterNode.setSelectChildId(fn.getValueId() + "");
        selectFilterNode.setSelectChildName(fn.getName());


        //执行筛选变化回调
        mFilterChangeListener.onChange(selectFilterNode);

        // After reporting, the adapter is reset and every group is collapsed, so the panel reopens
        // folded.
        mAdapter.reset();
        int size = mAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            if (mListView.isGroupExpanded(i)) {
                mListView.collapseGroup(i);
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.socialVicinityGroupNode) {
            // The tapped group row carries its position as a tag; a tag that cannot be parsed
            // yields -1.
            int groupPosition = DiscoveryStringUtils.parseInt(String.valueOf(v.getTag()), -1);
            DiscoverySearchFilterNode fn = (DiscoverySearchFilterNode) (mAdapter.getGroup(groupPosition));
            cancelSelected();
            fn.setIsSelected(true);
            mAdapter.notifyDataSetChanged();

            // A group-level pick sends only the group's id and name, with no child selection set.
            DiscoverySearchFilterNode selectFilterNode = new DiscoverySearchFilterNode(fn.getValueId() + "", fn.getName());

            //执行筛选变化回调
            mFilterChangeListener.onChange(selectFilterNode);

        } else if (v.getId() == R.id.tv_filter_clear) {
            // A null sent to the listener means every filter was cleared.
            cancelSelected();
            mFilterChangeListener.onChange(null);
        }
    }

    /**
     * Resets each group's flag, its chosen child id and name to empty strings, and each child's
     * flag; groups with a null child list are skipped. It does not refresh the adapter; callers
     * do.
     */
    public void cancelSelected() {
        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            DiscoverySearchFilterNode sfn = (DiscoverySearchFilterNode) (mAdapter.getGroup(i));
            sfn.setIsSelected(false);
            sfn.setSelectChildId("");
            sfn.setSelectChildName("");
            List<DiscoverySearchFilterNode> child = sfn.getChilds();

            if (child != null) {
                for (DiscoverySearchFilterNode childNode : child) {
                    childNode.setIsSelected(false);
                }
            }
        }
    }

    public void showAsDropDown(View anchor) {
        mFilterConditionPanel.showAsDropDown(anchor);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps a single group open by collapsing every other expanded group.
        callapseGroups(mListView, groupPosition);
    }

    private void callapseGroups(ExpandableListView parent, int groupPosition) {
        int size = mAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            if (i != groupPosition) {
                if (parent.isGroupExpanded(i)) {
                    parent.collapseGroup(i);
                }
            }
        }
    }

    /**
     * 隐藏面板
     */
    public void closeFilterConditionPanel() {
        // Dismisses only when the panel is currently shown.
        if (mFilterConditionPanel != null && mFilterConditionPanel.isShowing()) {
            mFilterConditionPanel.dismiss();
        }

    }

    /**
     * Receives either a new node describing the selection or null after a clear.
     */
    public interface FilterChangeListener {
        void onChange(DiscoverySearchFilterNode fn);
    }

}
