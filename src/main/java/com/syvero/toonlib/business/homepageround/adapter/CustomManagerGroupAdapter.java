/*
 * RecyclerView adapter for a list of group names in which one row is highlighted, tracked by
 * oldPosition. A tap moves the highlight through setItemSelect and then notifies an
 * AdapterView-style listener. setData, add and delete replace or edit the backing list, and each
 * of them redraws every row.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.CustomManagerGroupBean;

import java.util.ArrayList;

public class CustomManagerGroupAdapter extends RecyclerView.Adapter<CustomManagerGroupAdapter.ItemViewHolder> {

    private ArrayList<CustomManagerGroupBean> data;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Index of the highlighted row. It starts at the first row, and add and delete do not shift
     * it.
     */
    private int oldPosition = 0;

    public CustomManagerGroupAdapter(Context context) {
        this.context = context;
    }


    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(ArrayList<CustomManagerGroupBean> data) {
        // Stores the caller's list itself rather than a copy, so add and delete change that same
        // list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void add(CustomManagerGroupBean info) {
        if (data == null || info == null) {
            return;
        }
        data.add(info);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        if (data == null || position < 0 || position >= getItemCount()) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout groupRl;
        public TextView name;
        public View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            groupRl = (RelativeLayout) itemView.findViewById(R.id.group_rl);
            view = itemView.findViewById(R.id.v_selected);
            name = (TextView) itemView.findViewById(R.id.group_name);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_managergroups, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final CustomManagerGroupBean fpi = data.get(position);
        if (fpi.getName() != null) {
            String name = fpi.getName();
            // Names longer than four characters are cut to their first four plus "...". For
            // example, a six-character name shows its first four characters followed by the
            // ellipsis.
            if (fpi.getName().length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            holder.name.setText(name);
        }
        // Fake bold is set on the shared TextPaint, so both branches set it explicitly to undo
        // leftover state from a recycled holder.
        TextPaint paint = holder.name.getPaint();
        // The highlighted row gets a white background, a visible indicator and 16dp bold black
        // text; the other rows get a gray background, a hidden indicator and 14dp regular text.
        if (position == oldPosition) {
            holder.groupRl.setBackgroundResource(R.color.color_FFFFFF);
            holder.view.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_000000));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            paint.setFakeBoldText(true);
        } else {
            holder.groupRl.setBackgroundResource(R.color.color_F2F2F4);
            holder.view.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_5C5C5C));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            paint.setFakeBoldText(false);
        }
        // The listener keeps the position from bind time. Every data change here calls
        // notifyDataSetChanged, so rows are rebound and that value stays current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelect(position);
                if (itemClickListener != null) {
                    // There is no AdapterView here, so null is passed as the parent and -1 as the
                    // id; listeners can use only the view and the position.
                    itemClickListener.onItemClick(null, v, position, -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public ArrayList<CustomManagerGroupBean> getData() {
        return data;
    }

    public void setItemSelect(int position) {
        if (data == null || data.size() == 0) return;
        // Selecting the current row again returns early and skips a full redraw; an empty list
        // also leaves the selection unchanged.
        if (position == oldPosition) return;
        oldPosition = position;
        notifyDataSetChanged();
    }
}
