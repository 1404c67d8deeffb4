/*
 * Lists the keys of a door-guard card, one name per row, with a top line above the first row and a
 * divider or closing line under each row. getView names each key by its business title, falling
 * back to the device id. When the lock class type parses as an index within DGConstants.DoorType,
 * the matching entry is appended to the name. setData replaces the list without notifying, so the
 * caller must refresh the adapter.
 */
package com.syvero.doorguard.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DoorGuardCardKeyDetailAdapter extends BaseAdapter {
    private Activity mContext;
    private List<TNPDoorGuardKeyListOutput> keys;
    
    public DoorGuardCardKeyDetailAdapter(Activity context, List<TNPDoorGuardKeyListOutput> keys) {
        mContext = context;
        this.keys = keys;
    }

    public void setData(List<TNPDoorGuardKeyListOutput> data) {
        this.keys = data;
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public TNPDoorGuardKeyListOutput getItem(int position) {
        // Reached only for positions below getCount, which is 0 when the list is null.
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_card_key_detail, null);
        }
        TextView nameView = ViewHolder.get(convertView, R.id.tv_key_list_name);
        TNPDoorGuardKeyListOutput keyInfo = getItem(position);
        View mTopLine=ViewHolder.get(convertView, R.id.view_line_top);
        View mLine=ViewHolder.get(convertView, R.id.view_line);
        View lastLine=ViewHolder.get(convertView, R.id.view_last_line);

        String keyName = keyInfo.getBizTitle();
        // The fallback applies only to a null title; an empty title is kept as is.
        if(keyName == null){
            keyName = keyInfo.getDeviceId();
        }

        mTopLine.setVisibility(position==0?View.VISIBLE:View.GONE);
        // Middle rows show mLine and the row at getCount() - 1 shows the closing line. With 2
        // keys, position 0 gets the top line and mLine, and position 1 gets the closing line.
        if(position<getCount()-1){
            lastLine.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
        }else{
            lastLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        }
        // Set before parsing so that the plain name stays on screen when the lock class type
        // cannot be used.
        nameView.setText(keyName);

        try {
            // A non-numeric or null value makes Integer.valueOf throw NumberFormatException, which
            // is caught, leaving the plain name. A value of "1" within range gives keyName + " - "
            // + DoorType[1].
            int lockClassType=Integer.valueOf(keyInfo.getLockClassType());
            if(lockClassType<DGConstants.DoorType.length){
                nameView.setText(keyName+" - "+DGConstants.DoorType[lockClassType]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
