/*
 * Binds the hot-topic header module into a horizontally scrolling list. It reads the HotTalkBean
 * list that jsonToBean fills for RECOMMEND_TOPIC modules and hides the whole section when that
 * list is null or empty. Otherwise it builds a fresh layout manager and adapter on each bind and
 * passes the shared click callback through to the adapter.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.topline.R;
import com.syvero.topline.adapter.TopLineHotTalkAdapter;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;

/**
 * Description: (类型：话题模块，TopLineHotTalkHolder - 热门话题)
 */
public class TopLineHotTalkHolder extends ToplineBaseHolder {

    private View mLineView;
    private LinearLayout mTitleLayout;
    private ImageView titleIcon;
    private RecyclerView mRecycleView;

    public TopLineHotTalkHolder(View itemView, Context context, OnItemClickAPP apponClick) {
        super(itemView, context, apponClick);

        mLineView = itemView.findViewById(R.id.lineview);
        mTitleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
        mRecycleView = (RecyclerView) itemView.findViewById(R.id.hot_talk_recycleview);
        titleIcon = (ImageView) itemView.findViewById(R.id.title_icon);
    }

    @Override
    public void bindHolder(ToplineHeaderBean mBean, int position) {
        super.bindHolder(mBean

                , position);
        ArrayList<HotTalkBean> list = (ArrayList<HotTalkBean>) mBean.getHotTalkBeanList();
        if (list == null || list.size() == 0) {
            mLineView.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            // The divider is hidden only for adapter position 0, so the first module has no
            // separator; every later position shows it.
            if (position == 0) {
                mLineView.setVisibility(View.GONE);
            } else {
                mLineView.setVisibility(View.VISIBLE);
            }
            mTitleLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.VISIBLE);

            // A new manager and adapter replace the old ones on every bind, so a recycled holder
            // never shows the previous module's topics.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setLayoutManager(mLayoutManager);
            TopLineHotTalkAdapter hotTalkAdapter = new TopLineHotTalkAdapter(mContext, list);
            // The adapter receives the same OnItemClickAPP the holder was built with, so topic
            // taps reach the constructor's callback.
            hotTalkAdapter.setOnItemClickApp(mApponClick);
            mRecycleView.setAdapter(hotTalkAdapter);
        }
    }
}
