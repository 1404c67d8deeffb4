/*
 * Shows a picture banner built from the item's mDataList through NewsBannerAdapter, with a dot row
 * following the current page and a 3-second auto-advance. bindHolder runs the base bind, rebuilds
 * the adapter and dots, and moves the pager to page count × 10. The timer and attach listener work
 * as in the topic banner, with index shared by bind, the page listener and the timer.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.interact.R;
import com.syvero.interact.adapter.NewsBannerAdapter;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;

/**
 * 轮播图 ViewHolder
 */

public class InteractMainThingsBannerHolder extends InteractMainHolder {

    private ViewPager mViewPager;
    private LinearLayout mPointParent;

    /**
     * Cleared by the first bind with two or more pictures. Later binds leave restarting the timer
     * to the attach listener.
     */
    private boolean isTimer = true;//是否轮播
    private int index = 0;//轮播从第index张开始
    private Runnable mTimerTask;

    public InteractMainThingsBannerHolder(View itemView, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId,listener);
        mViewPager = (ViewPager) itemView.findViewById(R.id.interact_showtype_things_banner_viewpager);
        mPointParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_things_banner_points);
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Starts a new chain only after autoplay has begun and when none is pending.
                if (!isTimer && mTimerTask == null) {
                    timer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mViewPager.removeCallbacks(mTimerTask);
                mTimerTask = null;
            }
        });
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        //mBean可能变化了，所以刷新下
        final NewsBannerAdapter adapter = new NewsBannerAdapter(mDataList, mContext, "things");

        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        // Starting at size × 10 keeps index % count at 0, so the first dot is selected: 4 pictures
        // give page 40 and dot 0. Unlike the topic banner, every bind resets the position.
        index = mDataList.size()*10;//轮播从第index张开始
        int count = mDataList.size();

        if (count <= 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        mPointParent.removeAllViews();

        // An empty mDataList makes count 0, so the selected dot falls back to 0 there.
        final ImageView[] dotViews = getDotsView(count, mPointParent, count > 0 ? index % count : 0);

        // Saves the selected page in index so the timer continues from it, and lights dot i %
        // dotViews.length.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                index = i;
                setImageBackground(dotViews, i % dotViews.length);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setCurrentItem(index);

        // Autoplay needs two or more pictures and starts only once per holder.
        if(mDataList.size() > 1 && isTimer) {
            isTimer = false;
            timer();
        }
    }

    private void timer() {
        mTimerTask = new Runnable() {
            @Override
            public void run() {
                // Each tick shows page index, then advances index for the next run.
                mViewPager.setCurrentItem(index, true);//必须设置为true，因为要实现动画播放效果
                index++;
                timer();
            }
        };
        // Reposts every 3000 ms. mTimerTask keeps the newest task so the detach listener can
        // cancel it.
        mViewPager.postDelayed(mTimerTask, 3 * 1000);
    }
}
