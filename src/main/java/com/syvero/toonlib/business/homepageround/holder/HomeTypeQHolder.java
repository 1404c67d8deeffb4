/*
 * Binds a home-page row made of a group header and an auto-playing HomepageHeanderBanner fed by
 * the group's FirstPageInfo list. Views are looked up once in the constructor, and the banner is
 * given the frame layout passed in. bindHolder sets the divider, passes the header views to the
 * inherited setHeaderView and, for a non-null list, configures the banner. That setup attaches a
 * click listener mapping page indices back to list entries, calls update with the list and shows
 * the banner only when the list has entries. Clicks go to the base holder's OnItemClickAPP
 * listener.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerImageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomepageHeanderBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeTypeQHolder extends HomepageBaseHolder {
    private LinearLayout tabTitle;
    private TextView serviceType;// 标题
    private TextView serviceMore;
    private HomepageHeanderBanner banner;
    private View lineview;//分割线
    private View selectTv;
    private ImageView ivBg;
    private HomepageCusPtrClassicFrameLayout mPtrFrame;

    public HomeTypeQHolder(View itemView, Context context, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, context, apponclick);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);
        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);
        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
        banner = (HomepageHeanderBanner) ViewHolder.get(itemView, R.id.banner);
        // The banner gets the constructor's frame argument before the first bind.
        banner.setParentView(mPtrFrame);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // Divider hidden only at position 0 and restored for every other position.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);

        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // Only a non-null list enters the banner setup; an empty list is still configured and
        // updated here, then hidden below.
        if (applist != null ) {
            // The setup repeats on every bind, including a new image loader. Style 1 is passed
            // through unchanged, and the gravity here is 7 where the K holder uses 6.
            banner.setBannerStyle(1);
            banner.setViewPagerIsScroll(true);

            banner.setImageLoader(new HomepageBannerImageLoader());
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(7);

            // 点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The index is bounds-checked against the list captured at this bind. With two
                    // entries, a click at index 2 is ignored rather than throwing. A null entry or
                    // absent listener also skips the callback.
                    if (applist != null && position < applist.size()) {
                        FirstPageInfo fpi = applist.get(position);
                        if (fpi != null && mApponclick != null) {
                            mApponclick.onitemClick(fpi);
                        }
                    }
                }
            });

            // 加载网络图片
            banner.update(applist);

            // Visibility is set after update, so a list that turns from empty to non-empty shows
            // the banner again on rebind.
            if(applist.size() > 0){
                banner.setVisibility(View.VISIBLE);
            }else {
                banner.setVisibility(View.GONE);
            }
        }
    }
}
