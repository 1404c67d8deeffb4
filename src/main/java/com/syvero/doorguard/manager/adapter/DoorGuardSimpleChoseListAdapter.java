/*
 * Adapter that draws each Bean of a list it holds by reference as a row showing the bean's name
 * and a state view whose selected flag mirrors isChecked. Because the list is shared, the owner
 * must notify the adapter after changing it. Rows are recycled by reusing convertView, so each
 * call sets both views again.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.view.DoorGuardSimpleChoseListActivity.Bean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * Rows of the simple picker: the item's name and a check mark when it is chosen.
 */
public class DoorGuardSimpleChoseListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Bean> mData;

    public DoorGuardSimpleChoseListAdapter(Context context, List<Bean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows, but getItem itself has
        // no null guard.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Bean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an item's id changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_door_guard_simple_chose_list, parent, false);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_simple_chose_name);
        View ivState = ViewHolder.get(convertView, R.id.iv_simple_chose_state);
        Bean bean = getItem(position);
        tvName.setText(bean.getName());
        // The check mark is shown through the view's selected state, so the layout decides what
        // selected looks like, and a recycled row is reset for an unchecked bean.
        ivState.setSelected(bean.isChecked());
        return convertView;
    }
}
