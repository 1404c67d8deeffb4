/*
 * Lists cardholder types, one TNPDoorGuardCardholderOutput per row. Each row shows an icon chosen
 * from the type code, the title, and a subtitle built from the period, the time unit and the
 * price. Rows are reused through a MyHolder kept in the view's tag. The hasMore flag is fixed at
 * construction and sets the "more" indicator on every row.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;

import java.util.List;

public class DoorGuardCardTypeManageListAdapter extends BaseAdapter {

    /**
     * Set only in the constructor and read in getView. It has the same effect on every row.
     */
    private boolean hasMore;

    private Context context;
    private List<TNPDoorGuardCardholderOutput> list;


    public DoorGuardCardTypeManageListAdapter(Context context, List<TNPDoorGuardCardholderOutput> list, boolean hasMore) {
        this.context = context;
        this.list = list;
        this.hasMore = hasMore;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TNPDoorGuardCardholderOutput getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_top_info, null);
            holder = new MyHolder(convertView);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // When hasMore is true the indicator is INVISIBLE, so it keeps its space but is not drawn.
        // When hasMore is false the indicator is shown.
        holder.ivMore.setVisibility(hasMore ? View.INVISIBLE : View.VISIBLE);

        TNPDoorGuardCardholderOutput bean = getItem(position);
        int resId;
        // Codes 0 to 4 each select their own drawable. Any other code falls back to the drawable
        // used for code 0.
        switch (bean.getCode()) {
            case 0:
                resId = R.drawable.dg_card_type_0_owner;
                break;
            case 1:
                resId = R.drawable.dg_card_type_1_tenant;
                break;
            case 2:
                resId = R.drawable.dg_card_type_2_guest;
                break;
            case 3:
                resId = R.drawable.dg_card_type_3_employee;
                break;
            case 4:
                resId = R.drawable.dg_card_type_4_build;
                break;
            default:
                resId = R.drawable.dg_card_type_0_owner;
                break;
        }

        holder.ivAvatar.setImageResource(resId);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubTitle.setText(jointString(bean));

        // The full-width last line is hidden on every row. The divider is shown on all rows except
        // the last: with four items, positions 0 to 2 show it and position 3 does not.
        holder.lastLine.setVisibility(View.GONE);
        if (position < getCount() -1){
            holder.dividerLine.setVisibility(View.VISIBLE);
        }else {
            holder.dividerLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds the subtitle in two steps. First the unit code maps to a unit string: 0 is year, 1 is
     * month, 2 is day and 3 is hour, and any other value also falls back to hour. Then the price
     * picks one of two format strings.
     */
    private String jointString(TNPDoorGuardCardholderOutput bean) {
        String unit;
        switch (bean.getUnit()) {
            case 0:
                unit = context.getResources().getString(R.string.dg_card_type_unit_year);
                break;
            case 1:
                unit = context.getResources().getString(R.string.dg_card_type_unit_month);
                break;
            case 2:
                unit = context.getResources().getString(R.string.dg_card_type_unit_day);
                break;
            case 3:
                unit = context.getResources().getString(R.string.dg_card_type_unit_hour);
                break;
            default:
                unit = context.getResources().getString(R.string.dg_card_type_unit_hour);
                break;
        }

        String str;
        // A price of zero or less uses the free format, which takes the period and the unit. For
        // example, period 6 with unit code 1 passes 6 and the month unit string.
        if (bean.getPrice() <= 0) {
            str = String.format(context.getResources().getString(R.string.dg_card_type_until_free), bean.getPeriod(), unit);
        } else {
            // A positive price uses the priced format, with the price appended to an empty string
            // as an extra argument. For example, period 1, unit 0 and price 100 pass 1, the year
            // unit string and "100".
            str = String.format(context.getResources().getString(R.string.dg_card_type_until_price), bean.getPeriod(), unit, "" + bean.getPrice());
        }
        return str;
    }

    private class MyHolder {

        private ImageView ivMore;
        private ImageView ivAvatar;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private View dividerLine;
        private View lastLine;


        public MyHolder(View convertView) {
            ivMore = (ImageView) convertView.findViewById(R.id.iv_top_info_more);
            ivAvatar = (ImageView) convertView.findViewById(R.id.siv_top_info_avatar);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_top_info_title);
            tvSubTitle = (TextView) convertView.findViewById(R.id.tv_top_info_subtitle);
            dividerLine = convertView.findViewById(R.id.view_line);
            lastLine = convertView.findViewById(R.id.view_last_line);
            convertView.setTag(this);
        }
    }


}
