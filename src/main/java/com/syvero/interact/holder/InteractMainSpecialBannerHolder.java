/*
 * Shows a topic banner. The item's rssContent JSON is parsed into a SpecialBannerBean, its title
 * is shown, a ViewPager is filled from its banner list, and a row of dots follows the current
 * page. With two or more banners, a Runnable posted on the pager moves to the next page every 3
 * seconds. The attach listener set up in the constructor cancels that task on detach and starts a
 * new one on reattach. index is shared by bind, the page listener and the timer, so auto-advance
 * continues from the last selected page, whether it was reached by swipe or by tick.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.R;
import com.syvero.interact.adapter.SpecialBannerAdapter;
import com.syvero.interact.bean.SpecialBannerBean;
import com.syvero.interact.bean.SpecialSubBannerItem;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;

import java.util.List;

/**
 * 专题 -- 轮播图 ViewHolder
 */

public class InteractMainSpecialBannerHolder extends InteractMainHolder {

    private ViewPager mViewPager;
    private TextView mTextView;
    private LinearLayout mPointParent;
    private SpecialBannerBean mBannerBean;
    private List<SpecialSubBannerItem> bannerList;

    /**
     * Starts true; the first bind with two or more banners clears it. After that only the attach
     * listener restarts the timer, so a later bind never posts a second task.
     */
    private boolean isTimer = true;//是否轮播
    private int index = 0;//轮播从第index张开始
    /**
     * The pending auto-advance task; it is null after a detach until a new one is posted.
     */
    private Runnable mTimerTask;

    public InteractMainSpecialBannerHolder(View itemView, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId,listener);
        mViewPager = (ViewPager) itemView.findViewById(R.id.interact_showtype_special_banner_viewpager);
        mTextView = (TextView) itemView.findViewById(R.id.interact_showtype_special_banner_title);
        mPointParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_special_banner_points);
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only after autoplay has begun and when no task is pending, which keeps
                // a reattach from doubling the timer.
                if (!isTimer && mTimerTask == null) {
                    timer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the callback ends the chain, because each run posts the next one
                // itself.
                mViewPager.removeCallbacks(mTimerTask);
                mTimerTask = null;
            }
        });
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // The base bindHolder is not run here: only mBean and mPosition are set, and banner data
        // comes from rssContent rather than mDataList.
        mBean = bean;
        mPosition = position;

        mBannerBean = new Gson().fromJson(mBean.getTrends().getRssContent(),
                new TypeToken<SpecialBannerBean>() {
                }.getType());

        // The title shows only when the JSON parsed and carries a non-empty title.
        if(mBannerBean!=null && !TextUtils.isEmpty(mBannerBean.getTitle())){
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(mBannerBean.getTitle());
        }else{
            mTextView.setVisibility(View.GONE);
        }

        // Unparsable content, a missing list or an empty list hides the banner and stops here.
        bannerList = mBannerBean == null ? null : mBannerBean.getBannerList();
        if (bannerList == null || bannerList.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            mPointParent.setVisibility(View.GONE);
            return;
        }
        final SpecialBannerAdapter adapter = new SpecialBannerAdapter(bannerList, mContext, "news");
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        // index survives across binds, so a rebind reopens the page last reached rather than page
        // 0.
        mViewPager.setCurrentItem(index);//轮播从第index张开始
        int count = bannerList.size();

        if (count <= 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        // Old dots are removed, so getDotsView starts from an empty mPointParent.
        mPointParent.removeAllViews();

        // count is at least 1 here, so index % count stays in range.
        final ImageView[] dotViews = getDotsView(count, mPointParent, index % count);

        // Every selected page, whether from a swipe or a tick, is saved in index and mapped to a
        // dot by i % dotViews.length. With 3 banners, page 4 lights dot 1.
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

        // On the first bind with two or more banners, index is set to 1, so the first tick 3
        // seconds later moves from page 0 to page 1.
        if(bannerList.size() > 1 && isTimer) {
            isTimer = false;
            index = 1;
            timer();
        }
    }

    /**
     * Reschedules itself every 3 seconds while the pager is attached.
     */
    private void timer() {
        mTimerTask = new Runnable() {
            @Override
            public void run() {
                // Each tick shows page index and then advances it. Because onPageSelected also
                // writes index, a swipe to page 5 makes the next ticks show 5 and then 6.
                mViewPager.setCurrentItem(index, true);//必须设置为true，因为要实现动画播放效果
                index++;
                timer();
            }
        };
        // mTimerTask always holds the newest posted task, which is the one the detach listener
        // must remove.
        mViewPager.postDelayed(mTimerTask, 3 * 1000);
    }
}
