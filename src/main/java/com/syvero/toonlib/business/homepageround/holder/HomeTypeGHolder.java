/*
 * Binds a home-page group shown as an icon beside a marquee of scrolling items. The icon shows the
 * group's first app, and a tap reports that app to the shared OnItemClickAPP. The marquee gets the
 * group's scroll contents through a ComplexViewMF factory, whose item taps go to the same
 * listener's scrollContentClick. Each bind builds a new factory, sets it on the MarqueeView and
 * starts flipping.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMF;

import java.util.List;

/**
 * 首页样式-G holder
 */

public class HomeTypeGHolder extends HomepageBaseHolder {

    private ImageView imageView;
    private View lineview;
    private MarqueeView mSwitcher;
    /**
     * The gray default drawable shows while loading, for an empty URI and on failure. Loaded
     * images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig avatarOption;

    public HomeTypeGHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView,context,apponclick);
        mSwitcher = (MarqueeView) itemView.findViewById(R.id.switcher);
        imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        lineview = ViewHolder.get(itemView, R.id.lineview);

        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_gray)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        List<ScrollContentBean> scrollContentBeanList = appBean.getScrollContentList();
        // The list is final so the click listener below can capture it. The listener reads element
        // 0 only when the tap happens.
        final List<FirstPageInfo> firstPageInfos = appBean.getAppInfoList();
        // With no apps, the icon is neither loaded nor given a new listener, so a recycled holder
        // keeps the image and click action from its previous bind.
        if (firstPageInfos != null && firstPageInfos.size() > 0) {
            ToonImageLoader.getInstance().displayImage(firstPageInfos.get(0).getAppIcon(), imageView, avatarOption);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(firstPageInfos.get(0));
                }
            });
        }

        // A new factory is built on every bind so the marquee shows this group's scroll contents.
        // In the callback, holder.data is the ScrollContentBean of the tapped marquee item.
        MarqueeFactory<RelativeLayout, ScrollContentBean> marqueeFactory = new ComplexViewMF(mContext);
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<RelativeLayout, ScrollContentBean>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, ScrollContentBean> holder) {
                mApponclick.scrollContentClick(holder.data);
            }
        });

        marqueeFactory.setData(scrollContentBeanList);

        mSwitcher.setMarqueeFactory(marqueeFactory);
        // Flipping starts only after the factory is set, so the marquee cycles through the items
        // just given to it.
        mSwitcher.startFlipping();
    }
}
