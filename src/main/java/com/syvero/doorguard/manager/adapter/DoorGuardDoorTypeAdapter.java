/*
 * Supplies an AdapterView with one text row per door-type name, taken in order from a list of
 * strings held by reference.
 */
package com.syvero.doorguard.manager.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DoorGuardDoorTypeAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> doorList;

    public DoorGuardDoorTypeAdapter(Activity context, List<String> doorList) {
        this.mContext = context;
        this.doorList = doorList;
    }

    /**
     * Swaps in the caller's list without copying it or notifying observers; a null list makes
     * getCount return 0.
     */
    public void setData(List<String> data) {
        this.doorList = data;
    }

    @Override
    public int getCount() {
        return doorList == null ? 0 : doorList.size();
    }

    @Override
    public String getItem(int position) {
        return doorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_door_type, null);
        }
        TextView doorType = ViewHolder.get(convertView, R.id.tv_door_type);
        String doorName = doorList.get(position);
        // A row layout without tv_door_type is left blank instead of throwing.
        if (doorType != null){
            doorType.setText(doorName);
        }
        return convertView;

    }
}
