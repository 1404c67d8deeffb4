/*
 * Shows RelationshipItemBean items as item_relationship_list_item rows, each with an icon and a
 * name. setDataList replaces the whole list, and the last row hides its short divider.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.bean.RelationshipItemBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;

import java.util.List;

public class RelationshipItemAdapter
        extends BaseRecyclerAdapter<RelationshipItemBean> {
    protected static final int OFFSET = 1;


    public RelationshipItemAdapter(Context context, List<RelationshipItemBean> itemList) {
        super(context, itemList);
    }

    public void setDataList(List<RelationshipItemBean> itemList) {
        super.replaceList(itemList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_relationship_list_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView ionView = (ImageView) holder.get(R.id.iv_relationship_item_icon);
        TextView nameView = (TextView) holder.get(R.id.tv_relationship_item_name);
        View dividerShort = holder.get(R.id.divider_short);
        RelationshipItemBean bean = getItem(position);
        if (bean != null) {
            // The icon value is used as a drawable resource id and set as the view's background,
            // not its image.
            ionView.setBackgroundResource(bean.getIcon());
            nameView.setText(bean.getName());
            // The divider is updated only when the item is non-null.
            commonDividerLine(position, dividerShort);
        }
    }
    private void commonDividerLine(int i, View view) {
        // With 4 items, index 3 hides the divider and indexes 0 to 2 show it.
        if (i == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
