/*
 * Binds a home-page row that shows a group header and an auto-playing image banner built from the
 * group's FirstPageInfo list. The constructor hides the bottom line once and hands the frame
 * layout it receives to the banner. bindHolder then sets the divider and passes the header views
 * to the inherited setHeaderView. Next it configures the banner and registers a click listener
 * that maps a page index back into the list. Finally it feeds the list to banner.update and shows
 * or hides the banner by list size. Taps reach the base holder's OnItemClickAPP listener.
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
import com.syvero.toonlib.business.homepageround.widget.HomepageBanner;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerImageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeTypeKHolder extends HomepageBaseHolder {
    private LinearLayout tabTitle;
    private TextView serviceType;//标题
    private TextView serviceMore;//查看更多
    private HomepageBanner banner;
    private View lineview;//分割线
    private View selectTv;
    private ImageView ivBg;
    private HomepageCusPtrClassicFrameLayout mPtrFrame;
    private View bottomLine;

    public HomeTypeKHolder(View itemView, Context context, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, context, apponclick);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        bottomLine = ViewHolder.get(itemView, R.id.bottom_line);
        // Hidden once at construction; no bind in this holder makes it visible again.
        bottomLine.setVisibility(View.GONE);
        tabTitle = (LinearLayout) ViewHolder.get(itemView, R.id.tab_title);
        serviceType = (TextView) ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = (TextView) ViewHolder.get(itemView, R.id.more);
        ivBg = (ImageView) ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
        banner = (HomepageBanner) ViewHolder.get(itemView, R.id.banner);
        // The banner receives the constructor's frame argument before any bind happens.
        banner.setParentView(mPtrFrame);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }

        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);

        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // A null or empty list hides the banner.
        if (applist != null) {
            // The whole banner setup runs again on every bind, including a new image loader
            // instance. Style 1 and indicator gravity 6 are passed through unchanged; the Q holder
            // passes gravity 7 instead.
            banner.setBannerStyle(1);
            banner.setViewPagerIsScroll(true);

            banner.setImageLoader(new HomepageBannerImageLoader());
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);

            // 点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The index is checked against the list captured at bind time. With three
                    // entries, a click at index 3 is dropped instead of throwing. A null entry or
                    // a missing listener also ends the click without a call.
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

            // An empty but non-null list still goes through the setup and update above before the
            // banner is hidden here.
            if(applist.size() > 0){
                banner.setVisibility(View.VISIBLE);
            }else {
                banner.setVisibility(View.GONE);
            }
        } else {
            banner.setVisibility(View.GONE);
        }
    }
}
