/*
 * Binds one home-page app group to a row of apps that scrolls sideways in a RecyclerView, under a
 * header that the base class's setHeaderView fills. The constructor looks up the views once and
 * fixes the layout manager and spacing. Each bindHolder call builds a fresh TypeEAdapter tied to
 * the shared click listener, shows or hides the divider by position, and passes on the group's app
 * list.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeEAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;

import java.util.List;

/**
 * 首页样式-E holder
 */

public class HomeTypeEHolder extends HomepageBaseHolder {

    private LinearLayout tabTitle;
    private RecyclerView mRecyclerView;
    private TextView serviceType;
    private TextView serviceMore;
    private View lineview;
    private TypeEAdapter recycleViewAdapter;
    private ImageView ivBg;//头部背景
    private View selectTv;//长按,取消分组可见

    public HomeTypeEHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView,context,apponclick);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);

        // The decoration is added once, in the constructor, because each addItemDecoration call
        // adds another decoration; adding it on every bind would stack them.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(13));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);

        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean,position);
        // A new adapter on every bind means no list from a previously bound group carries over.
        // When the group has no apps, setList is skipped and the new adapter never receives a
        // list.
        recycleViewAdapter = new TypeEAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);

        List<FirstPageInfo> applist = appBean.getAppInfoList();
        // The lineview divider is hidden only at position 0 and shown at every other position.
        // Both branches set it because a recycled holder keeps the visibility from its last bind.
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }
        if(applist!=null && applist.size()>0)
            recycleViewAdapter.setList(applist);

        setHeaderView(appBean,tabTitle,serviceType,serviceMore, ivBg ,selectTv);
    }
}
