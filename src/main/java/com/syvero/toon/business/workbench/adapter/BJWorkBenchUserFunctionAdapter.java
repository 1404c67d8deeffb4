/*
 * Draws rows of a user function list on top of WorkBenchUserFunctionAdapter, using the inherited
 * mContext and mStringList. For BJWorkBenchUserFunctionBean rows it also shows an authorization
 * text, styled by whether it matches one fixed status string. Divider visibility depends only on
 * the row position.
 */
package com.syvero.toon.business.workbench.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.common.utils.DensityUtils;
import com.syvero.toon.common.utils.ViewHolder;

public class BJWorkBenchUserFunctionAdapter extends WorkBenchUserFunctionAdapter {

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycles convertView, so every branch below sets or clears the status text to avoid
        // showing a previous row's value.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workbench_personal_view, null);
        }
        ImageView icon = ViewHolder.get(convertView,R.id.iv_item_icon);
        TextView name = ViewHolder.get(convertView,R.id.tv_item_name);
        View driver = ViewHolder.get(convertView,R.id.view_driver);
        View viewLineBut = ViewHolder.get(convertView,R.id.view_dev_line_button);
        View viewLineTop = ViewHolder.get(convertView,R.id.view_line);
        View viewLineShort = ViewHolder.get(convertView,R.id.view_line_short);
        TextView tv_auth_status = ViewHolder.get(convertView,R.id.tv_auth_status);

        WorkBenchUserFunctionItem item = mStringList.get(i);
        if(item instanceof BJWorkBenchUserFunctionBean){
            // When the status text sits in a LinearLayout whose last child is an ImageView, that
            // image gets weight 0 so it keeps its natural size next to the status.
            if (tv_auth_status.getParent() instanceof LinearLayout) {
                View img = ((LinearLayout) tv_auth_status.getParent()).
                        getChildAt(((LinearLayout) tv_auth_status.getParent()).getChildCount() - 1);
                if (img instanceof ImageView) {
                    ((LinearLayout.LayoutParams) img.getLayoutParams()).weight = 0;
                    img.requestLayout();
                }
            }
            ((LinearLayout.LayoutParams) tv_auth_status.getLayoutParams()).rightMargin =
                    DensityUtils.dip2px(mContext,10);
            tv_auth_status.requestLayout();
            String dec = ((BJWorkBenchUserFunctionBean)item).getAuthDec();
            // The fixed status string gets 15dip text in one color; any other description,
            // including null, gets 13dip text in another color.
            if("已认证".equals(dec)){
                tv_auth_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tv_auth_status.setTextColor(Color.parseColor("#777E8C"));
            }else {
                tv_auth_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                tv_auth_status.setTextColor(Color.parseColor("#E86E6E"));
            }
            tv_auth_status.setText(((BJWorkBenchUserFunctionBean)item).getAuthDec());
        }else {
            // Non-bean rows have no status, so the text is cleared for reused views.
            tv_auth_status.setText(null);
        }
        name.setText(item.getTitle());
        icon.setImageResource(item.getLocalIcon());
        viewLineTop.setVisibility(View.GONE);
        // Position 1 hides the full divider and shows the short line; every other row hides the
        // short and bottom lines and shows the full divider.
        if (i == 1) {
            driver.setVisibility(View.GONE);
            viewLineShort.setVisibility(View.VISIBLE);
        } else {
            viewLineShort.setVisibility(View.GONE);
            viewLineBut.setVisibility(View.GONE);
            driver.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
