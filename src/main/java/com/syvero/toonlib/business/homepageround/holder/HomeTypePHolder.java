/*
 * Binds a home-page row made of a group header and a two-column grid of the group's apps, drawn by
 * a TypePAdapter. Views are looked up once in the constructor. Each bindHolder creates an adapter,
 * hands it the base holder's click listener and attaches it to the grid. It then toggles the
 * divider by position, fills the adapter from a non-empty list and finally passes the header views
 * to setHeaderView.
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
import com.syvero.toonlib.business.homepageround.adapter.TypePAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class HomeTypePHolder extends HomepageBaseHolder {
    private TypePAdapter bAdapter;
    private LinearLayout tabTitle;
    private TextView serviceType; // 标题
    private TextView serviceMore;

    private NoScrollGridView gridview; // 二级列表
    private View lineview; // 分割线
    private View selectTv;
    private ImageView ivBg;


    public HomeTypePHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        // Fixed at two columns for the life of the holder.
        gridview.setNumColumns(2);
        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // Rebuilt on each bind; setAdapter drops the adapter the earlier bind attached, and the
        // listener is set first.
        bAdapter = new TypePAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        // The first row has no divider; later positions re-show it after reuse.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            // getAppInfoList must return an ArrayList for this cast to succeed. Null or empty
            // lists never reach setList, so the new adapter keeps its initial state.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
    }
}
