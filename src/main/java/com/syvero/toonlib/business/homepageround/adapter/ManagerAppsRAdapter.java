/*
 * Adapter for the app-management screen in which each AppGroupsBean becomes one row. The group
 * styled "B9999" is drawn by MangerMyAppsHolder, and every other group by MangerAppsHolder. The
 * display flags and the callback are kept on the adapter and pushed into each holder, the flags at
 * bind time and the callback at creation. A flag change therefore shows only after the rows are
 * rebound.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.holder.MangerAppsHolder;
import com.syvero.toonlib.business.homepageround.holder.MangerMyAppsHolder;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ManagerAppsRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<AppGroupsBean> mList;
    private OnItemClickAPP appitemclick;
    private AddDataInterface callback;
    private boolean isShowBG;
    private boolean isShowLeftNavigation;

    public ManagerAppsRAdapter(Context context, OnItemClickAPP appclick) {
        mContext = context;
        mList = new ArrayList<>();
        this.appitemclick = appclick;
    }

    public void setList(List<AppGroupsBean> list) {
        // Stores the caller's list directly, and a null list is kept as given.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Only types 0 and 1 occur, because getItemViewType returns nothing else. The callback
            // and listener are captured when a holder is created, so holders made earlier keep the
            // previous ones.
            switch (viewType) {
                case 0:
                    viewHolder = new MangerAppsHolder(getHolderView(R.layout.adapter_managerapps_item_view, parent), mContext, appitemclick, callback);
                    break;

                case 1:
                    viewHolder = new MangerMyAppsHolder(getHolderView(R.layout.item_custom_manager_header, parent), mContext, appitemclick, callback);
                    break;
            }
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types get the current flags and the total row count before bindHolder runs,
        // so the bind sees the current mode and list size.
        if (holder instanceof MangerAppsHolder){
            ((MangerAppsHolder) holder).setShowBG(isShowBG);
            ((MangerAppsHolder) holder).setShowLeftNavigation(isShowLeftNavigation);
            ((MangerAppsHolder) holder).setItemCount(getItemCount());
            ((MangerAppsHolder) holder).bindHolder(mList.get(position), position);
        }else if (holder instanceof MangerMyAppsHolder) {
            ((MangerMyAppsHolder) holder).setShowBG(isShowBG);
            ((MangerMyAppsHolder) holder).setShowLeftNavigation(isShowLeftNavigation);
            ((MangerMyAppsHolder) holder).setItemCount(getItemCount());
            ((MangerMyAppsHolder) holder).bindHolder(mList.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        String group = mList.get(position).getStyle();
        // "B9999" 为我的定制服务分组，其余为普通分组
        return TextUtils.equals(group, "B9999") ? 1 : 0;
    }

    protected View getHolderView(int resId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resId, parent, false);
    }

    public void setCallback(AddDataInterface callback) {
        this.callback = callback;
    }

    public void setAppitemclick(OnItemClickAPP appitemclick){
        // Reaches only holders created after this call, because the listener is passed to holder
        // constructors.
        this.appitemclick = appitemclick;
    }

    /**
     * Nothing is refreshed here; the caller must notify the adapter before visible rows show the
     * new mode.
     */
    public void showBG(boolean isShowBG) {
        this.isShowBG = isShowBG;
    }

    /**
     * Like showBG, this takes effect only when rows are next bound.
     */
    public void setShowLeftNavigation(boolean showLeftNavigation) {
        isShowLeftNavigation = showLeftNavigation;
    }
}
