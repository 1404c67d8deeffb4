/*
 * Base RecyclerView holder for home page app-group rows. It stores the bound group and its
 * position for subclasses and builds one image display config per holder. It also lays out a group
 * header from views that the subclass passes in. Subclasses call super.bindHolder before filling
 * their own views. The header's "more" link reports its target to the shared OnItemClickAPP
 * listener.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

/**
 * The listener and context are fixed at construction, and the same holder is rebound as rows are
 * recycled.
 */
public class HomepageBaseHolder extends RecyclerView.ViewHolder {

    protected View mView;
    protected OnItemClickAPP mApponclick;
    protected Context mContext;

    protected int mPosition;
    /**
     * Set by the latest bind; each bindHolder overload overwrites both mBean and mPosition.
     */
    protected AppGroupsBean mBean;

    /**
     * The same gray placeholder is used for an empty URL, while loading and on failure, and images
     * are cached in memory and on disk.
     */
    protected
    ToonDisplayImageConfig mOptions;
    /**
     * Pixel offset read once from dimen_50, used only as the title's left margin in header case 1.
     */
    private int marginLeft;

    public HomepageBaseHolder(View view, Context context, OnItemClickAPP apponclick) {
        super(view);
        mContext = context;
        mView = view;
        mApponclick = apponclick;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray) //url爲空會显示该图片，自带的占位图
                .showImageOnLoading(R.drawable.default_gray) //加载时显示的图片
                .showImageOnFail(R.drawable.default_gray) //连接错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.dimen_50);

    }

    public void bindHolder(AppGroupsBean appInfoList, int position) {
        mBean = appInfoList;
        mPosition = position;
    }

    /**
     * The orgFlag list is not read here; this overload stores the same state as the two-argument
     * form.
     */
    public void bindHolder(AppGroupsBean appInfoList, List<AppGroupsBean> orgFlag, int position) {
        mBean = appInfoList;
        mPosition = position;
    }


    /**
     * An empty or null title hides the whole tabTitle and returns without touching the image, the
     * title layout or the more link. ivBg may be null. selectTv is used only when the group
     * position is 0, 1 or 2.
     */
    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle, TextView serviceType,
                                 TextView serviceMore,final ImageView ivBg,View selectTv) {
        if (TextUtils.isEmpty(appBean.getTitle())) {
            tabTitle.setVisibility(View.GONE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
            serviceType.setText(appBean.getTitle());
            if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())){
                // Posting queues the load on the view's message queue, so it runs on the UI thread
                // after the current pass.
                ivBg.post(new Runnable() {
                    @Override
                    public void run() {
                        ToonImageLoader.getInstance()
                                .displayImage(appBean.getImg(),ivBg, mOptions);
                    }
                });
            }else if (ivBg != null) {
                // Resource 0 clears any image left from an earlier bind of this recycled view.
                ivBg.setImageResource(0);
            }
            // The group position picks one of three title layouts. Any other value leaves the
            // title's previous layout params in place.
            switch (appBean.getPosition()){
                case 0:
                    selectTv.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    // -1 is RelativeLayout.TRUE, which turns the verb rule on.
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    lp.setMargins(0,0,0,0);
                    serviceType.setLayoutParams(lp);
                    break;
                // Case 1 hides the indicator and pushes the title right by marginLeft.
                case 1:
                    selectTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    lp1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    lp1.setMargins(marginLeft,0,0,0);
                    serviceType.setLayoutParams(lp1);
                    break;
                // Case 2 hides the indicator and centres the title in the parent with no margin.
                case 2:
                    selectTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp2.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );
                    lp2.addRule( RelativeLayout.RIGHT_OF, selectTv.getId());
                    lp2.setMargins(0,0,0,0);
                    serviceType.setLayoutParams(lp2);
                    break;
            }
            // The link shows only when both remark and linkUrl are non-null; empty strings still
            // count as present.
            if (appBean.getRemark() != null && appBean.getLinkUrl() != null) {
                serviceMore.setVisibility(View.VISIBLE);
                serviceMore.setText(appBean.getRemark());
                serviceMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For example, linkUrl "3" gives 3, while "abc" throws
                        // NumberFormatException, which is caught, so 0 is passed on.
                        int jump = 0;
                        try {
                            jump = Integer.parseInt(appBean.getLinkUrl());
                        } catch (Exception e) {

                        }
                        mApponclick.onItemMore(jump);
                    }
                });
            } else {
                serviceMore.setVisibility(View.GONE);
            }
        }
    }


}
