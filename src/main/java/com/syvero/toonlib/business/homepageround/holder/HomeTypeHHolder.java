/*
 * Binds one home-page app group to a four-column NoScrollGridView of apps, under a header that the
 * base class's setHeaderView fills. The constructor looks up the views once and sets the column
 * count. Each bindHolder call shows or hides the top divider by position, builds a fresh
 * TypeAAdapter tied to the shared click listener, and passes on the group's app list only when it
 * is non-empty.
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
import com.syvero.toonlib.business.homepageround.adapter.TypeAAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;

/**
 * 首页样式-H holder
 */

public class HomeTypeHHolder extends HomepageBaseHolder {

    private LinearLayout tabTitle;
    private NoScrollGridView gridview;
    private TextView serviceType;
    private TextView serviceMore;
    private View lineview;
    private TypeAAdapter typeAAdapter;
    private ImageView ivBg;//头部背景
    private View selectTv;//长按,取消分组可见

    public HomeTypeHHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView,context,apponclick);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);

        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);

        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);

        lineview = ViewHolder.get(itemView, R.id.lineview);

        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        // The four columns are fixed once here; only the adapter changes per bind.
        gridview.setNumColumns(4);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean,position);
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }

        // A new adapter is made on every bind. A null or empty app list therefore leaves the grid
        // with an adapter that never received a list, not with the previous group's items.
        typeAAdapter = new TypeAAdapter(mContext);
        typeAAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(typeAAdapter);
        if(appBean.getAppInfoList()!=null && appBean.getAppInfoList().size()>0)
            typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());

        setHeaderView(appBean,tabTitle,serviceType,serviceMore, ivBg ,selectTv);
    }
}
