/*
 * Binds one home-page app group to a single-column NoScrollGridView list, under a header that the
 * base class's setHeaderView fills. The constructor looks up the views once, hides the bottom line
 * and fixes one column. Each bindHolder call builds a fresh TypeFAdapter tied to the shared click
 * listener, shows or hides the top divider by position, and passes on the group's app list when it
 * has entries.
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
import com.syvero.toonlib.business.homepageround.adapter.TypeFAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页样式-F holder
 */

public class HomeTypeFHolder extends HomepageBaseHolder {

    private LinearLayout tabTitle;
    private NoScrollGridView gridview;
    private TextView serviceType;
    private TextView serviceMore;
    private View lineview;
    private View bottomLine;
    private TypeFAdapter bAdapter;
    private ImageView ivBg;//头部背景
    private View selectTv;//长按,取消分组可见

    public HomeTypeFHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView,context,apponclick);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        bottomLine = ViewHolder.get(itemView, R.id.bottom_line);
        // The bottom line is hidden once here and never shown again in this class, so it stays
        // gone across rebinds.
        bottomLine.setVisibility(View.GONE);
        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        gridview.setNumColumns(1);

        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean,position);
        // The adapter is rebuilt on every bind. A null or empty app list leaves the new adapter
        // without any list, so nothing from the previous group is carried over.
        bAdapter = new TypeFAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        // Both branches set the visibility because a recycled holder would otherwise keep the
        // divider state of its last position.
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }

        List<FirstPageInfo> applist = appBean.getAppInfoList();
        if(applist!=null && applist.size()>0){
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
        setHeaderView(appBean,tabTitle,serviceType,serviceMore, ivBg ,selectTv);
    }
}
