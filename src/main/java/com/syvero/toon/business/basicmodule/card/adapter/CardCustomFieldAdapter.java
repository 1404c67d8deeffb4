/*
 * Adapter that shows custom card fields as title/value rows in an Android list, keeping a
 * reference to the list it is given. getView inflates one row layout, sets dividers, the arrow and
 * the title color according to the edit flag fixed at construction, then applies text sizes and
 * colors from ToonConfigs. refreshData swaps in a new list and redraws; clear drops both the
 * context and the list, after which getCount reports 0.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;

import java.util.List;

public class CardCustomFieldAdapter extends BaseAdapter {

    private Context context;
    private List<TNPCustomFieldListBean> dataList;
    /**
     * Fixed for the adapter's lifetime; edit mode shows the arrow and uses a different set of
     * dividers.
     */
    private final boolean isEdit;

    public CardCustomFieldAdapter(Context context, List<TNPCustomFieldListBean> data, boolean isEdit) {
        this.context = context;
        this.dataList = data;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns an empty string instead of an item, so callers that cast the
        // result to the field bean must rule out that case.
        return this.dataList != null ? this.dataList.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row uses the same layout, so any recycled view can be reused as is.
            convertView = View.inflate(context, R.layout.item_custom_field_listview, null);
        }

        TNPCustomFieldListBean cardCustomField = dataList.get(position);
        TextView title = ViewHolder.get(convertView, R.id.tv_title);
        TextView value = ViewHolder.get(convertView, R.id.tv_value);
        ImageView iv_arrow = ViewHolder.get(convertView, R.id.iv_arrow);

        if(isEdit){
            // Every position inside the list passes this test, so in edit mode the value divider
            // shows on each row.
            ViewHolder.get(convertView, R.id.v_driver_align_value).setVisibility(position <= dataList.size() - 1 ? View.VISIBLE : View.GONE);
            iv_arrow.setVisibility(View.VISIBLE);
            title.setTextColor(context.getResources().getColor(R.color.c12));
        }else {
            // In view mode only the last row shows the bottom divider and only the first row shows
            // the top one; the value divider shows on every row except the last, e.g. with 3 rows
            // on positions 0 and 1.
            ViewHolder.get(convertView, R.id.v_driver_bottom).setVisibility(position == dataList.size() - 1 ? View.VISIBLE : View.GONE);
            ViewHolder.get(convertView, R.id.v_driver_top).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ViewHolder.get(convertView, R.id.v_driver_align_value).setVisibility(position >= dataList.size() - 1 ? View.GONE : View.VISIBLE);
            iv_arrow.setVisibility(View.GONE);
            title.setTextColor(context.getResources().getColor(R.color.c9));
        }
        title.setText(cardCustomField.getFieldName());
        value.setText(cardCustomField.getFieldValue());

        //自定义内容
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                ToonConfigs.getInstance().getFloat(context.getString(R.string.text_59_title_size), 16));
        // This runs after the mode branch, so in both modes the row ends with this configured
        // title color, replacing the c12 or c9 set above.
        title.setTextColor(ToonConfigs.getInstance().getColor(context.getString(R.string.text_59_title_color), R.color.c12));
        value.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                ToonConfigs.getInstance().
                        getFloat(context.getString(R.string.text_59_subtitle_size), 16));
        value.setTextColor(ToonConfigs.getInstance().getColor(context.getString(R.string.text_59_subtitle_color), R.color.c12));
        return convertView;
    }

    public void refreshData(List<TNPCustomFieldListBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public List<TNPCustomFieldListBean> getData() {
        return dataList;
    }

    public void clear() {
        this.context = null;
        this.dataList = null;
    }
}
