/*
 * Shows a news row as an auto-scrolling ViewPager of the parsed media items, with the current
 * item's text below it and a row of page dots. The page listener, the timer and each rebind all
 * share the field index, so the pager resumes at the same page and the timer continues from where
 * a swipe left it. isTimer starts true and is cleared when auto-scrolling first starts, so later
 * binds do not start a second timer. Attach and detach callbacks cancel the pending tick when the
 * pager leaves the window and restart it when the pager returns.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.adapter.NewsBannerAdapter;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.regex.Pattern;

public class InteractMainNewsBannerHolder extends InteractMainHolder {

    private ViewPager mViewPager;
    private TextView mTextView;
    private LinearLayout mPointParent;

    private boolean isTimer = true;
    private int index = 0;
    /**
     * Pending tick, or null when none is scheduled. The attach callback relies on the null to
     * avoid scheduling twice.
     */
    private Runnable mTimerTask;

    public InteractMainNewsBannerHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mViewPager = (ViewPager) itemView.findViewById(R.id.interact_showtype_news_banner_viewpager);
        mTextView = (TextView) itemView.findViewById(R.id.interact_showtype_news_banner_title);
        mPointParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_news_banner_points);
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only if auto-scrolling was started before and no tick is pending.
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

        NewsBannerAdapter adapter = new NewsBannerAdapter(mDataList, mContext, "news");
        // Clears the previous item's pages before the new adapter is set.
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        // Starts at the index kept from the last bind or page change.
        mViewPager.setCurrentItem(index);

        final int size = mDataList.size();
        // The title from the raw index is shown only when that index is inside the list.
        if (size > index) {
            replaceBlank(mDataList.get(index).getText());
        }
        if (size <= 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        mPointParent.removeAllViews();
        // With an empty list size is 0, so the selected dot falls back to 0.
        final ImageView[] dotViews = getDotsView(size, mPointParent, size > 0 ? index % size : 0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are reduced modulo the list size. For example, page 4 of a 3-item list
                // shows item 1's text and marks dot 1.
                index = position;
                if (mDataList != null && mDataList.size() > position % size) {
                    replaceBlank(mDataList.get(position % size).getText());
                }
                setImageBackground(dotViews, position % dotViews.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On the first bind with more than one item, index is set to 1, so the first tick 3 s
        // later moves to the second page.
        if (mDataList.size() > 1 && isTimer) {
            isTimer = false;
            index = 1;
            timer();
        }
    }

    /**
     * Reschedules itself after every tick while the pager is attached, advancing one page each time on
     * the pager's handler.
     */
    private void timer() {
        if (mViewPager != null) {
            mTimerTask = new Runnable() {
                @Override
                public void run() {
                    // onPageSelected also writes index, so a manual swipe changes the page the
                    // next tick moves to.
                    mViewPager.setCurrentItem(index, true);
                    index++;
                    timer();
                }
            };
            mViewPager.postDelayed(mTimerTask, 3000);
        }
    }

    private void replaceBlank(String text) {
        if (TextUtils.isEmpty(text)) {
            mTextView.setText("");
        } else {
            Pattern p = Pattern.compile("\n|\r");
            final String dest = p.matcher(text).replaceAll("");
            // Measuring is posted 10 ms later instead of done now, and it reads the view's width
            // at that moment.
            mTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = mTextView.getWidth();
                    Paint paint = mTextView.getPaint();
                    int strLength = (int) paint.measureText(dest);
                    // Text wider than the view minus 2dp is cut from the end until the prefix plus
                    // "..." fits; for 20 characters, 19, 18 and so on are tried. If even one
                    // character plus "..." does not fit, the loop ends without setText and the
                    // previous title stays.
                    if (strLength > width - ScreenUtil.dp2px(2)) {
                        int dotLength = (int) paint.measureText("...");
                        for (int i = dest.length() - 1; i > 0; i--) {
                            String substring = dest.substring(0, i);
                            int substringLength = (int) paint.measureText(substring);
                            if (substringLength + dotLength <= width - ScreenUtil.dp2px(2)) {
                                mTextView.setText(substring + "...");
                                break;
                            }
                        }
                    } else {
                        mTextView.setText(dest);
                    }
                }
            }, 10);
        }
    }
}
