/*
 * Shows a header row of app-service entries in a four-column grid: the constructor finds the grid
 * once, and each bind builds a new adapter that carries the inherited click listener, attaches it,
 * and then gives it the bean's service list.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.view.View;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineAppServicedapter;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderAppServerHolder extends ToplineBaseHolder {

    private NoScrollGridView gridview;

    private ToplineAppServicedapter appdapter;

    public ToplineHeaderAppServerHolder(View itemView, Context context,
                                        OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        gridview = (NoScrollGridView) ViewHolder.get(
                itemView, R.id.gridview);
        gridview.setNumColumns(4);
    }

    @Override
    public void bindHolder(ToplineHeaderBean appBean, int position) {
        super.bindHolder(appBean, position);
        List<AppServiceBean> list = appBean.getAppServiceBeansList();
        // Because a new adapter is made on every bind, nothing from a previously bound bean
        // carries over into the grid.
        appdapter = new ToplineAppServicedapter(mContext);
        appdapter.setOnItemClickApp(mApponClick);
        gridview.setAdapter(appdapter);
        // A missing list becomes an empty one, so the adapter still gets a list and the grid shows
        // no cells.
        if (list == null)
            list = new ArrayList<AppServiceBean>();
        appdapter.setList((ArrayList<AppServiceBean>) list);
    }

}
