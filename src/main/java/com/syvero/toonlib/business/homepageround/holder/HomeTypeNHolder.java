/*
 * Binds a home-page row made of a group header and a horizontally scrolling RecyclerView of the
 * group's apps, drawn by a TypeNAdapter. The constructor installs the layout manager once, and it
 * stays on the RecyclerView across binds. Each bindHolder creates a fresh adapter wired to the
 * base holder's click listener and attaches it. It then sets the divider, gives the adapter a
 * non-empty list and lastly passes the header views to setHeaderView.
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
import com.syvero.toonlib.business.homepageround.adapter.TypeNAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

public class HomeTypeNHolder extends HomepageBaseHolder {
    private TypeNAdapter recycleViewAdapter; // 适配器
    private LinearLayout tabTitle;
    private TextView serviceType;//标题
    private TextView serviceMore;//查看更多
    private RecyclerView mRecyclerView;// 每个分类的张表
    private ImageView ivBg;
    private View lineview;//分割线
    private View selectTv;


    public HomeTypeNHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // 设置RecyclerView 布局
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        // Horizontal orientation lays the items out as a side-scrolling strip rather than a
        // vertical list.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // A new adapter is built on every bind; setAdapter swaps out the one from the previous
        // bind. The listener is wired before attaching.
        recycleViewAdapter = new TypeNAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);
        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // Only the first row hides the divider; other positions restore it for reused holders.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        if (applist != null && applist.size() > 0) {
            // The list goes in as a plain List, with no cast. A null or empty list skips setList,
            // so the new adapter stays as it was built.
            recycleViewAdapter.setList(applist);
        }

        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
    }

}
