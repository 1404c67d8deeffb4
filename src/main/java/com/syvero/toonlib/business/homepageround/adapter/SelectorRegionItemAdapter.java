/*
 * Shows regions as selectable text rows and marks the row whose district equals the current
 * district. A click takes effect only when CommonUtils.getNetStatus returns true. Then the row's
 * district becomes current, which rebinds every row, and the RegionBean is passed to the listener
 * given at construction. setList and setDistrict both trigger a full refresh.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectorRegionItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RegionBean> list;
    /**
     * Currently chosen district. While it is null, no row is marked.
     */
    private String district;
    private OnSpecialChooseClickListener specialChooseClickListener;

    public interface OnSpecialChooseClickListener {
        void onClick(RegionBean type);
    }

    public SelectorRegionItemAdapter(Context context, OnSpecialChooseClickListener specialChooseClickListener) {
        this.mContext = context;
        this.specialChooseClickListener = specialChooseClickListener;
        this.list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selector_region_view, parent, false);
        return new SHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SHolder sHolder = (SHolder) holder;
        final RegionBean regionBean = list.get(position);
        sHolder.name.setText(regionBean.getTitle());
        // Selection is shown through the view's selected state, which the row layout can style.
        if (district != null && TextUtils.equals(district, regionBean.getDistrict())) {
            sHolder.name.setSelected(true);
        } else {
            sHolder.name.setSelected(false);
        }
        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the click is ignored: the selection does not move and the
                // listener is not called.
                if (CommonUtils.getNetStatus(mContext)) {
                    setDistrict(regionBean.getDistrict());
                    if (specialChooseClickListener != null) {
                        specialChooseClickListener.onClick(regionBean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class SHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public SHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.choose_item);
        }
    }

    public void setList(List<RegionBean> list) {
        // A null list becomes an empty one, so getItemCount and binding keep working.
        this.list = list == null ? new ArrayList<RegionBean>() : list;
        notifyDataSetChanged();
    }

    public void setDistrict(String district) {
        this.district = district;
        notifyDataSetChanged();
    }
}
