/*
 * Base RecyclerView holder for header modules: it keeps the context, root view and click callback
 * from construction. bindHolder records the current bean and position; TopLineHotTalkHolder calls
 * it first before its own binding.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

/**
 * Description: (基类)
 */
public class ToplineBaseHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected ToplineHeaderBean mBean;

    protected OnItemClickAPP mApponClick;

    protected View mView;

    protected int mPosition;

    public ToplineBaseHolder(View itemView, Context context, OnItemClickAPP apponClick) {
        super(itemView);

        this.mContext = context;
        this.mView = itemView;
        this.mApponClick = apponClick;
    }

    public void bindHolder(ToplineHeaderBean mBean, int position) {
        this.mBean = mBean;
        this.mPosition = position;
    }
}
