/*
 * Adapter listing integral records, one row each, showing the operation type, the integral with a
 * leading plus sign, and the update time cut before its last colon. All rows share one layout, and
 * every row except the last shows a bottom divider.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralListBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class CardLevelAdapter extends BaseAdapter {
    private Context mContext;
    private List<TNPIntegralListBean> list;
    private String mStringTimeFormat = "yyyy-MM-dd HH:mm";

    public CardLevelAdapter(Context mContext, List<TNPIntegralListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_card_level_view, null);
        }
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_card_level_content);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_card_level_time);
        TextView tvLevel = ViewHolder.get(convertView, R.id.tv_card_level_level);
        View divider = ViewHolder.get(convertView, R.id.divider_item);
        // getCount() - 1 is the last row, so no line is drawn under the final entry; the else
        // branch makes the divider visible again on a view reused from that last row.
        if (position == getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        TNPIntegralListBean tnpIntegralListBean = list.get(position);
        // An integral of 5 shows as "+5".
        tvLevel.setText(String.format("+%s", tnpIntegralListBean.getIntegral()));
        tvTime.setText(getMonthAndDate(tnpIntegralListBean.getUpdateDate()));
        tvContent.setText(tnpIntegralListBean.getOperationType());
        return convertView;
    }

    // 去掉时间中最后一个冒号及其后的部分
    private String getMonthAndDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            // For "10:30:45", lastIndexOf gives 5 and the result is "10:30", dropping the seconds;
            // a non-empty string with no colon makes lastIndexOf return -1 and substring throw
            // StringIndexOutOfBoundsException.
            return date.substring(0, date.lastIndexOf(":"));
        }
        // Null or empty input yields an empty time label.
        return "";
    }
}
