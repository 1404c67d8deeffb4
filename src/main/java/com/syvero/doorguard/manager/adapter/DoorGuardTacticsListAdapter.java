/*
 * Lists tactics by name in one of several row styles, chosen by the viewType given at
 * construction. With viewType 2, rows use the selection layout and reflect each tactic's isSelect
 * flag; with 0 they use the tactic list layout and show the trailing more icon; any other value
 * uses the tactic list layout and leaves that icon alone. getView inflates a row only when none is
 * recycled, and initItem then binds it through a freshly built MyViewHolder.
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
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DoorGuardTacticsListAdapter extends BaseAdapter {

    private Context context;
    private List<TNPDoorGuardTacticsOutput> list;
    /**
     * Fixed for the adapter's life; it also decides which view ids MyViewHolder looks up, so the
     * inflated layout and the lookups always match.
     */
    private int viewType = 0;


    public DoorGuardTacticsListAdapter(Context context, List<TNPDoorGuardTacticsOutput> list, int viewType) {
        this.context = context;
        this.list = list;
        this.viewType = viewType;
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
        if (convertView == null) {
            if (viewType == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_card_apply_select_list, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_tactict_list, null);
            }
        }

        initItem(convertView, position);

        return convertView;
    }

    private void initItem(View convertView, int position) {
        // A new holder is built on every bind instead of being kept in the row's tag; its
        // constructor hides both dividers before they are set again below.
        MyViewHolder holder = new MyViewHolder(convertView, viewType);
        TNPDoorGuardTacticsOutput bean = list.get(position);
        if (viewType == 2) {
            // The state icon's selected state follows the tactic's isSelect flag.
            holder.tacticState.setSelected(bean.isSelect());
        } else if (viewType == 0) {
            holder.tacticMore.setVisibility(View.VISIBLE);
        }
        holder.tacticName.setText(bean.getName());
        // The full-width divider stays hidden, and the left-padded one separates rows except under
        // the last: with 3 tactics it shows on positions 0 and 1.
        holder.dividerLineFull.setVisibility(View.GONE);
        if (position == list.size() - 1) {
            holder.dividerLinePaddingLeft.setVisibility(View.GONE);
        } else {
            holder.dividerLinePaddingLeft.setVisibility(View.VISIBLE);
        }

    }

    class MyViewHolder {
        TextView tacticName;
        View tacticState, tacticMore, dividerLinePaddingLeft, dividerLineFull;


        /**
         * For type 2, takes the name and state views from the selection layout; otherwise takes
         * the name and more views from the list layout, and the other style's fields stay null.
         */
        public MyViewHolder(View convertView, int viewType) {
            if (viewType == 2) {
                tacticName = (TextView) ViewHolder.get(convertView, R.id.tv_apply_tactic_name);
                tacticState = ViewHolder.get(convertView, R.id.iv_apply_tactic_state);
            } else {
                tacticName = (TextView) ViewHolder.get(convertView, R.id.tv_tactic_name);
                tacticMore = ViewHolder.get(convertView, R.id.iv_tactic_more);
            }
            dividerLinePaddingLeft = ViewHolder.get(convertView, R.id.view_line_bottom_pad_left);
            dividerLineFull = ViewHolder.get(convertView, R.id.view_line_bottom_full);
            dividerLinePaddingLeft.setVisibility(View.GONE);
            dividerLineFull.setVisibility(View.GONE);
        }
    }

}
