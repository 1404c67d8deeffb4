/*
 * Binds the user's own app group like MangerAppsHolder, but flags the adapter as customized. It
 * also shows a "no app" placeholder when the group has no apps. A fresh adapter is built on every
 * bind, and the setters must run before bindHolder to take effect.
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
 * Function: 自定义应用（我的）holder
 */
public class MangerMyAppsHolder extends HomepageBaseHolder {

    private boolean isShowBG;
    /**
     * With the default of 0, no position equals -1, so the divider stays visible until a count is
     * set.
     */
    private int itemCount;
    private AddDataInterface callback;
    private boolean isShowLeftNavigation;
    private TextView serviceType;
    /**
     * Placeholder view; bindHolder shows it only for a group whose app list is null or empty.
     */
    private View noapp;//没有应用时的占位符
    private View lineview;//分割线
    /**
     * 暂无应用
     */
    private TextView tv_noapp;
    private NoScrollGridView gridview;

    public MangerMyAppsHolder(View view, Context context, OnItemClickAPP apponclick, AddDataInterface callback) {
        super(view, context, apponclick);
        this.callback = callback;
        serviceType = (TextView) ViewHolder.get(view, R.id.serviceType);
        lineview = ViewHolder.get(view, R.id.lineview);
        gridview = (NoScrollGridView) ViewHolder.get(view, R.id.gridview);
        noapp = ViewHolder.get(view, R.id.noapp);
        tv_noapp = (TextView) ViewHolder.get(view, R.id.tv_noapp);

        // The placeholder text is set once here and stays hidden until a bind finds no apps.
        tv_noapp.setText(context.getResources().getString(R.string.no_app2));
        noapp.setVisibility(View.GONE);
    }

    @Override
    public void bindHolder(AppGroupsBean agb, int position) {
        super.bindHolder(agb, position);
        final AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);

        appAdapter.setGridView(gridview);
        appAdapter.showBG(isShowBG);
        // true flags this grid as the user's customized group, unlike the managed holder.
        appAdapter.setCustomizedService(true);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(mApponclick);
        if (isShowLeftNavigation) {
            gridview.setNumColumns(4);
        } else {
            gridview.setNumColumns(3);
        }

        gridview.setAdapter(appAdapter);

        // 设置数据源
        if (agb != null) {

            serviceType.setText(!TextUtils.isEmpty(agb.getTitle()) ? agb.getTitle() : "");
            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }


            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            // The cast needs an ArrayList. A null or empty list leaves the adapter with no list
            // set and shows the placeholder.
            if (fpiList != null && fpiList.size() > 0) {

                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
                noapp.setVisibility(View.GONE);

            } else {

                noapp.setVisibility(View.VISIBLE);
            }
        }

        // For example, with itemCount 3 only position 2 hides the divider.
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
