/*
 * Binds a recycler list whose rows are either a top section or personal function entries built
 * from WorkBenchUserFunctionBean items. Each item's own view type chooses the layout: type 0
 * inflates the top layout and keeps its bound view for getCustomPageView, and any other type shows
 * the item's icon and name with a divider chosen by position.
 */
package com.syvero.toon.business.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.RecyclerViewHolder;
import com.syvero.workbench.R;

import java.util.List;

/**
 * Description: 用户平台适配器<br>
 */
public class UserFunctionRecyclerAdapter extends BaseRecyclerAdapter<WorkBenchUserFunctionBean> {

    private View customPageView;

    public UserFunctionRecyclerAdapter(Context context, List<WorkBenchUserFunctionBean> workBenchUserFunctionBeen) {
        super(context, workBenchUserFunctionBeen);
    }

    public UserFunctionRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RecyclerViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_workbench_top, parent, false));
        }
        return new RecyclerViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_workbench_personal_view, parent, false));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Mirrors the choice in onCreateViewHolder: type 0 is the top layout, any other type the
        // personal row.
        return viewType == 0 ? R.layout.item_workbench_top : R.layout.item_workbench_personal_view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // The top row's view is stored rather than filled in, and if several type-0 rows are
            // bound, the last one wins.
            customPageView = holder.getConvertView();
        } else {
            ImageView icon = holder.get(R.id.iv_item_icon);
            TextView name = holder.get(R.id.tv_item_name);
            View driver = holder.get(R.id.view_driver);
            View viewLineShort = holder.get(R.id.view_line_short);
            WorkBenchUserFunctionBean bean = mList.get(position);

            name.setText(bean.getName());
            icon.setImageResource(bean.getIcon());

            // Positions 0, 2 and 5 close a group with a full-width divider, and other rows use the
            // short inset line.
            if (position == 0 || position == 2 || position == 5) {
                driver.setVisibility(View.VISIBLE);
                viewLineShort.setVisibility(View.GONE);
            } else {
                driver.setVisibility(View.GONE);
                viewLineShort.setVisibility(View.VISIBLE);
            }
            // Position 6 ends up with neither line, since the branch above already hid the full
            // divider for it.
            if(position == 6){
                viewLineShort.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types come from the items themselves, and without a list the base class decides.
        return mList != null ? mList.get(position).getViewType() : super.getItemViewType(position);
    }

    /**
     * Null until a type-0 row has been bound.
     */
    public View getCustomPageView() {
        return customPageView;
    }
}
