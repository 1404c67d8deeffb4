/*
 * Binds one managed app group: a title, a grid of app icons and a divider line. Each bind builds a
 * fresh AppItemManagerAdapter. The setters only store values that bindHolder reads, so call them
 * before binding for them to take effect.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.AppItemManagerAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 常用应用（管理的）holder
 */
public class MangerAppsHolder extends HomepageBaseHolder {

    private boolean isShowBG;
    /**
     * Total row count. At the default of 0 the last-row test compares against -1 and never
     * matches, so the divider stays visible.
     */
    private int itemCount;
    private AddDataInterface callback;
    private boolean isShowLeftNavigation;
    private TextView serviceType;
    private View lineview;//分割线
    private NoScrollGridView gridview;

    public MangerAppsHolder(View view, Context context, OnItemClickAPP apponclick, AddDataInterface callback) {
        super(view, context, apponclick);
        this.callback = callback;

        serviceType = (TextView) ViewHolder.get(view, R.id.serviceType);
        gridview = (NoScrollGridView) ViewHolder.get(view, R.id.gridview);
        lineview = ViewHolder.get(view, R.id.lineview);
    }

    @Override
    public void bindHolder(AppGroupsBean agb, int position) {
        super.bindHolder(agb, position);
        // A new adapter on every bind means no app list carries over between rows that reuse this
        // holder.
        final AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);

        appAdapter.setGridView(gridview);
        appAdapter.showBG(isShowBG);
        // false marks this grid as the managed group; MangerMyAppsHolder passes true.
        appAdapter.setCustomizedService(false);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(mApponclick);
        // For example, with left navigation the grid has 4 columns, and without it 3.
        if (isShowLeftNavigation) {
            gridview.setNumColumns(4);
        } else {
            gridview.setNumColumns(3);
        }

        gridview.setAdapter(appAdapter);

        // 设置数据源
        if (agb != null) {

            // A null title is shown as an empty string. If agb itself is null, the title keeps its
            // previous text.
            serviceType.setText(!TextUtils.isEmpty(agb.getTitle()) ? agb.getTitle() : "");
            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }


            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            // Apps are set only for a non-empty list. The cast requires the bean's list to be an
            // ArrayList, or it throws ClassCastException.
            if (fpiList != null && fpiList.size() > 0) {

                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);

            }
        }


        // With itemCount 5, position 4 hides the divider and positions 0 to 3 show it.
        if (position==itemCount-1){
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }

    }

    //是否显示背景图标
    public void setShowBG(boolean isShowBG) {
        this.isShowBG = isShowBG;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setShowLeftNavigation(boolean ShowLeftNavigation) {
        isShowLeftNavigation = ShowLeftNavigation;
    }


}
