/*
 * Backs an expandable filter list in which each group is a DiscoverySearchFilterNode and its
 * children are the options the user can pick. mItemCheck records, per group position, the indices
 * of the selected children, and that record is kept in step with each child's isSelected flag and
 * the group's remark. applyDefault runs from the constructor and from reset() and puts every group
 * back on its default option. getChecked turns mItemCheck into new nodes for the caller. Group
 * rows with no children act as tappable items and pass their position to the shared listener,
 * while groups with children show an expand arrow.
 */
package com.syvero.round.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.round.R;
import com.syvero.round.bean.DiscoverySearchFilterNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverySearchFilterAdapter extends BaseExpandableListAdapter {
    /**
     * Group list stored by reference as passed in, so selection flags and remarks set here are
     * written onto the caller's nodes.
     */
    protected List<DiscoverySearchFilterNode> mNodes;
    /**
     * Key is a group position and value is a list of indices into that group's children. After
     * applyDefault every position from 0 to size-1 has an entry, which may be empty, and
     * getChecked reads only positions present here.
     */
    protected HashMap<Integer, List<Integer>> mItemCheck = new HashMap<>();
    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * nodes must be non-null and every group needs a non-null child list, because applyDefault
     * reads getChilds().size() for each group during construction.
     */
    public DiscoverySearchFilterAdapter(List<DiscoverySearchFilterNode> nodes, Context context, View.OnClickListener onClickListener) {
        this.mNodes = nodes;
        this.mContext = context;
        this.mContext = context;
        this.mListener = onClickListener;
        applyDefault();
    }

    @Override
    public int getGroupCount() {
        return mNodes.size();
    }

    /**
     * 获取某一个组团
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions or a null list give null here rather than an exception.
        if (groupPosition < 0
                || mNodes == null
                || groupPosition >= mNodes.size()) {
            return null;
        }
        return mNodes.get(groupPosition);
    }

    /**
     * 获取某一组的孩子的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroup there is no range check, so groupPosition must be valid; a null group or
        // a null child list counts as zero children.
        return (mNodes.get(groupPosition) == null
                || mNodes.get(groupPosition).getChilds() == null) ? 0 : mNodes.get(groupPosition).getChilds().size();
    }

    /**
     * 获取某一个组团对应的某一个孩子
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a negative or too-large index at either level, or when the group or its
        // child list is null.
        if (groupPosition < 0
                || mNodes == null
                || groupPosition >= mNodes.size()
                || childPosition < 0) {
            return null;
        }
        DiscoverySearchFilterNode group = mNodes.get(groupPosition);
        if (group != null) {
            List<DiscoverySearchFilterNode> c = group.getChilds();
            if ((c != null) && (childPosition < c.size())) {
                return c.get(childPosition);
            }
        }
        return null;
    }

    /**
     * 组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Defaults are applied before notifyDataSetChanged so that rebinding rows read the restored
     * isSelected flags and remarks.
     */
    public void reset() {
        this.applyDefault();
        notifyDataSetChanged();
    }

    /**
     * 每次重置（条件清除）选择方案为默认选择
     */
    protected void applyDefault() {
        // Handles each group one of two ways: it either clears and reuses the group's existing
        // index list or creates a new one, then selects the default child if its index is in
        // range.
        int size = mNodes.size();
        for (int i = 0; i < size; i++) {
            // Existing entry: the flags of previously selected children are cleared before the
            // list is emptied, so no stale check survives a reset.
            if (mItemCheck.containsKey(i)) {
                List<Integer> val = mItemCheck.get(i);
                List<DiscoverySearchFilterNode> child = mNodes.get(i).getChilds();
                int val_size = val.size();
                for (int j = 0; j < val_size; j++) {
                    // Stored indices must still fit the current child list or get() throws.
                    child.get(val.get(j)).setIsSelected(false);
                }
                val.clear();
                // Example: default index 2 with 5 children gives val [2], child 2 flagged selected
                // and the remark set to its name; an index of -1 or 5 leaves val empty and the
                // remark "".
                int defaultSelectedIndex = mNodes.get(i).getDefaultSelectedIndex();
                mNodes.get(i).setRemark("");
                if (defaultSelectedIndex >= 0 && defaultSelectedIndex < mNodes.get(i).getChilds().size()) {
                    val.add(defaultSelectedIndex);
                    child.get(defaultSelectedIndex).setIsSelected(true);
                    mNodes.get(i).setRemark(child.get(defaultSelectedIndex).getName());
                }
                mItemCheck.put(i, val);
            } else {
                // First pass for this group: only the default child is flagged, and the other
                // children keep whatever isSelected value they arrived with.
                List<Integer> val = new ArrayList<>();
                int defaultSelectedIndex = mNodes.get(i).getDefaultSelectedIndex();
                mNodes.get(i).setRemark("");
                if (defaultSelectedIndex >= 0 && defaultSelectedIndex < mNodes.get(i).getChilds().size()) {
                    val.add(defaultSelectedIndex);
                    mNodes.get(i).getChilds().get(defaultSelectedIndex).setIsSelected(true);
                    mNodes.get(i).setRemark(mNodes.get(i).getChilds().get(defaultSelectedIndex).getName());
                }
                mItemCheck.put(i, val);
            }
        }
    }


    /**
     * 获得当前 筛选分类下 用户选中的数据
     */
    public List<DiscoverySearchFilterNode> getChecked() {
        // Walks the groups in order and returns one new node per group that has an mItemCheck
        // entry, so the result can have fewer entries than getGroupCount().
        List<DiscoverySearchFilterNode> returnData = new ArrayList<>();
        int size = mNodes.size();
        for (int i = 0; i < size; i++) {
            if (mItemCheck.containsKey(i)) {
                List<Integer> val = mItemCheck.get(i);
                DiscoverySearchFilterNode checkNodeGroup = mNodes.get(i);//返回数据时使用
                List<DiscoverySearchFilterNode> child = checkNodeGroup.getChilds();
                List<DiscoverySearchFilterNode> checkeds = new ArrayList<>();
                int valSize = val.size();
                for (int j = 0; j < valSize; j++) {
                    // Selected children are added in the order their indices sit in val, and the
                    // returned child objects are the same instances held in mNodes.
                    checkeds.add(child.get(val.get(j)));
                }
                // A fresh group node carries only the remark, value id and selected children, so
                // the group's full child list in mNodes is left untouched.
                DiscoverySearchFilterNode checkNodeGroup_temp = new DiscoverySearchFilterNode();//返回数据时使用
                checkNodeGroup_temp.setRemark(checkNodeGroup.getRemark());
                checkNodeGroup_temp.setValueId(checkNodeGroup.getValueId());
                checkNodeGroup_temp.setChilds(checkeds);
                returnData.add(checkNodeGroup_temp);
            }
        }
        return returnData;
    }


    /**
     * 组团视图
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.social_vicinity_item_group_filter, parent, false);
            holder = new GroupViewHolder();
            holder.node = convertView.findViewById(R.id.socialVicinityGroupNode);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_filter_group_name);
            holder.tv_selected = (TextView) convertView.findViewById(R.id.tv_filter_group_selected);
            holder.arrow = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        DiscoverySearchFilterNode bean = mNodes.get(groupPosition);
        // Leaf groups behave as options: the tag holds the group index for mListener, and the
        // arrow slot doubles as a check mark shown only when the group is selected.
        if (getChildrenCount(groupPosition) <= 0) {
            holder.node.setTag(Integer.valueOf(groupPosition));
            holder.node.setOnClickListener(mListener);
            if (bean.isSelected()) {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_seleted));
            } else {
                holder.arrow.setVisibility(View.INVISIBLE);
            }
        } else {
            // A recycled row may still carry the leaf listener, so it is removed and the node made
            // non-clickable, letting the list itself handle taps that expand or collapse the
            // group.
            holder.node.setOnClickListener(null);
            holder.node.setClickable(false);
            holder.arrow.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_arrow_up));
            } else {
                holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_arrow_down));
            }
        }
        holder.tv_name.setText(bean.getName());
        // The second text shows the group's selected child name as the node reports it.
        holder.tv_selected.setText(bean.getSelectChildName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable so the list delivers child clicks.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_filter, null);
            holder = new ChildViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_filter_child_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chb_filter_child_select);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The checkbox style is set on every bind because a recycled child view may come from a
        // group of the other check type.
        if (mNodes.get(groupPosition).isSingleCheck()) {
            holder.checkBox.setButtonDrawable(R.drawable.filter_select_single_bg);//选中时风格
        } else {
            holder.checkBox.setButtonDrawable(R.drawable.filter_select_much_bg);
        }
        DiscoverySearchFilterNode node = mNodes.get(groupPosition).getChilds().get(childPosition);
        holder.tv_name.setText(node.getName());
        // Checked state comes from the node's flag, not from the view, so recycled checkboxes
        // always show the current selection.
        holder.checkBox.setChecked(node.isSelected());
        return convertView;
    }

    /**
     * Caches the group row's views in the row tag so findViewById runs only when the row is first
     * inflated.
     */
    static class GroupViewHolder {
        View node;
        TextView tv_name;
        TextView tv_selected;
        ImageView arrow;
    }

    static class ChildViewHolder {
        TextView tv_name;
        CheckBox checkBox;
    }

}
