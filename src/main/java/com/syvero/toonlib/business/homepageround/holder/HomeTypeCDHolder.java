/*
 * Binds one homepage section as a two-column, vertical, staggered list of apps in a RecyclerView,
 * with the same divider and header handling as HomeTypeBHolder. The layout manager and the spacing
 * decoration are set once at construction. Each bind swaps in a new TypeCDAdapter with the
 * section's app list and then fills the header through setHeaderView.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeCDAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播项显示方式，左右分区，应用样式为瀑布流
 * 使用范围：应用
 */

public class HomeTypeCDHolder extends HomepageBaseHolder {
    private LinearLayout tabTitle;
    private View lineview;
    private TextView serviceType;
    private TextView serviceMore;
    private TypeCDAdapter cdAdapter;
    private RecyclerView recycleview;
    private ImageView ivBg;
    private View selectTv;

    public HomeTypeCDHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView,R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        recycleview = ViewHolder.get(itemView, R.id.mRecyclerView);
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//函数需要两个参数，一个是显示列数，一个是显示方向(水平/垂直)
        recycleview.setLayoutManager(sgm);
        // Added once in the constructor: addItemDecoration appends, so adding it in bindHolder
        // would stack another spacing of 5 on every rebind.
        recycleview.addItemDecoration(new SpaceItemDecoration(5));
        ivBg = ViewHolder.get(itemView,R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView,R.id.tv_select);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);

        // The new adapter replaces the old one on the RecyclerView, so a section with no apps
        // shows nothing from an earlier bind.
        cdAdapter = new TypeCDAdapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        // Position 0 is the first section and hides the divider line. Every other position shows
        // it.
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }
        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // Only a non-empty list is set, and the cast requires it to be an ArrayList at runtime.
        if(applist != null && applist.size() > 0){
            cdAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }

        // setHeaderView comes from HomepageBaseHolder and receives the header views found in the
        // constructor.
        setHeaderView(appBean,tabTitle,serviceType,serviceMore,ivBg,selectTv);

    }
}
