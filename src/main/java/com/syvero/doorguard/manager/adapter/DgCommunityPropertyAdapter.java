/*
 * Shows community property management entries in a list, one row per DgCommunityPropertyInfo, with
 * an icon, a title and an optional "more" indicator. The class overrides the hooks of
 * DgBaseAdapter: it reports one view type and one layout, and binds each item in intItemView.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseAdapter;
import com.syvero.doorguard.manager.bean.DgCommunityPropertyInfo;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DgCommunityPropertyAdapter extends DgBaseAdapter<DgCommunityPropertyInfo> {

    public DgCommunityPropertyAdapter(Context mContext, List<DgCommunityPropertyInfo> mData) {
        super(mContext, mData);
    }

    /**
     * Every position returns type 0, which matches the single type reported by getItemTypeCount,
     * so all rows share one layout.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected int getItemTypeCount() {
        return 1;
    }


    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.include_dg_community_property_layout;
    }

    /**
     * Both the icon and the title come from resource ids in the item, so they are set with
     * setImageResource and setText(int), not with raw strings.
     */
    @Override
    protected void intItemView(View convertView, int position, DgCommunityPropertyInfo datum) {
        ImageView propertyManageIcon = ViewHolder.get(convertView, R.id.iv_property_manage_icon);
        TextView propertyManageTitle = ViewHolder.get(convertView, R.id.tv_property_manage_title);
        ImageView propertyManageMore = ViewHolder.get(convertView, R.id.iv_property_manage_more);
        View lineAlignView = ViewHolder.get(convertView, R.id.line_align);

        propertyManageIcon.setImageResource(datum.getIconResId());
        propertyManageTitle.setText(datum.getTitleResId());
        // GONE rather than INVISIBLE means rows without the "more" indicator give up that space.
        // The visibility is set both ways, so a reused row never keeps the previous item's state.
        propertyManageMore.setVisibility(datum.isShowMore() ? View.VISIBLE : View.GONE);
    }
}
