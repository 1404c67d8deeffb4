/*
 * Binds one homepage section as a 2-column app grid with a header. Each bind builds a fresh
 * TypeBAdapter wired to the shared click listener and hides the top divider for the first section.
 * It fills the grid when the section has apps and passes the header views to setHeaderView in the
 * base holder.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeBAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播项显示方式，底部按照行业分区，应用样式为两行grid
 * 使用范围：应用
 */

public class HomeTypeBHolder extends HomepageBaseHolder{
    private NoScrollGridView gridview;
    private LinearLayout tabTitle;
    private View lineview;
    private TextView  serviceType;
    private TextView serviceMore;
    private TypeBAdapter bAdapter;
    private ImageView ivBg;
    private View selectTv;

    public HomeTypeBHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView,R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        // Set once in the constructor, since this view is reused across binds.
        gridview.setNumColumns(2);
        ivBg = ViewHolder.get(itemView,R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView,R.id.tv_select);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);

        // A new adapter on each bind means a section without apps shows an empty grid, not a
        // previous section's apps.
        bAdapter = new TypeBAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        // The section at position 0 gets no divider above it, and every later section shows one.
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }
        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // The cast needs the list to be an ArrayList at runtime. A null or empty list leaves the
        // new adapter empty.
        if(applist != null && applist.size() > 0){
            bAdapter.setList((ArrayList<FirstPageInfo>)applist);
        }
        // The header views are found once in the constructor and handed over again on every bind.
        setHeaderView(appBean,tabTitle,serviceType,serviceMore,ivBg,selectTv);
    }

}
