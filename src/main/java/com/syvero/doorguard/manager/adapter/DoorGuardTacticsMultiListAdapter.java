/*
 * Shows each tactic with a card count and minus and plus controls that change the count in place
 * on the shared TNPDoorGuardTacticsOutput objects. getView inflates each row view once and keeps
 * its child views in a MyHolder stored as the view's tag; initItemView then binds the values,
 * limits and click handlers. A click reads the row position from the clicked view's tag, updates
 * the count and calls notifyDataSetChanged, which rebinds the visible rows so their limits and
 * lines match the new counts.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;

import java.util.List;

public class DoorGuardTacticsMultiListAdapter extends BaseAdapter {

    private Context context;
    private List<TNPDoorGuardTacticsOutput> list;

    public DoorGuardTacticsMultiListAdapter(Context context, List<TNPDoorGuardTacticsOutput> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TNPDoorGuardTacticsOutput getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Child views are looked up only when a row view is first inflated; a reused view gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_card_apply_list, null);
            holder = new MyHolder();
            holder.tacticName = (TextView) convertView.findViewById(R.id.tv_item_card_apply_name);
            holder.tacticNum = (TextView) convertView.findViewById(R.id.tv_item_card_apply_num);
            holder.tacticNumMin = convertView.findViewById(R.id.tv_item_card_apply_min);
            holder.tacticNumAdd = convertView.findViewById(R.id.tv_item_card_apply_add);
            holder.view_line_top = convertView.findViewById(R.id.view_line_top);
            holder.view_line_bottom = convertView.findViewById(R.id.view_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        initItemView(holder, position);
        return convertView;
    }

    private void initItemView(MyHolder holder, int position) {
        TNPDoorGuardTacticsOutput bean = list.get(position);
        holder.tacticName.setText(bean.getName());
        holder.tacticNum.setText(String.valueOf(bean.getCardCount()));
        // The controls keep counts within 1 to 5: minus is enabled only above 1 and plus only
        // below 5, so a count of 1 allows only plus, 3 allows both and 5 allows only minus.
        holder.tacticNumMin.setSelected(bean.getCardCount() > 1);
        holder.tacticNumMin.setEnabled(bean.getCardCount() > 1);
        holder.tacticNumAdd.setSelected(bean.getCardCount() < 5);
        holder.tacticNumAdd.setEnabled(bean.getCardCount() < 5);

        // Positions are tagged on every bind because row views are recycled, and the click
        // handlers and line checks read the current row from these tags instead of capturing a
        // position.
        holder.tacticNum.setTag(position);
        holder.tacticNumMin.setTag(position);
        holder.tacticNumAdd.setTag(position);

        // Each bind replaces both listeners; each one changes the list item at the position tagged
        // on the clicked view.
        holder.tacticNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                list.get(position).setCardCount(list.get(position).getCardCount() + 1);
                notifyDataSetChanged();
            }
        });
        holder.tacticNumMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                list.get(position).setCardCount(list.get(position).getCardCount() - 1);
                notifyDataSetChanged();
            }
        });
        // The position read back from tacticNum's tag sets the lines: the top line shows only on
        // row 0, and the bottom line on every row but the last, so with 3 tactics it shows on rows
        // 0 and 1.
        if (holder.tacticNum.getTag() != null && holder.tacticNum.getTag() instanceof Integer) {
            if ((int) holder.tacticNum.getTag() == 0) {
                holder.view_line_top.setVisibility(View.VISIBLE);
            } else {
                holder.view_line_top.setVisibility(View.GONE);
            }

            if ((int) holder.tacticNum.getTag() == list.size() - 1) {
                holder.view_line_bottom.setVisibility(View.GONE);
            } else {
                holder.view_line_bottom.setVisibility(View.VISIBLE);
            }
        }

    }

    View.OnClickListener imgInfoListener;

    public void setImgInfoListener(View.OnClickListener imgInfoListener) {
        this.imgInfoListener = imgInfoListener;
    }

    /**
     * Plain holder for one row's child views, kept as the row view's tag.
     */
    public static class MyHolder {
        public TextView tacticName, tacticNum;
        public View tacticNumMin, tacticNumAdd, view_line_top, view_line_bottom;
    }

}
