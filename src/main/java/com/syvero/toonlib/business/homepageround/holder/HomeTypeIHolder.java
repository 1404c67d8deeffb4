/*
 * Binds a headline row: a tappable image beside a MarqueeView that flips through pairs of headline
 * entries. setToplineList turns a flat list of HomepageRollBean into ToplineTwoBean pairs kept in
 * the toplineList field. bindHolder hands that field to a ComplexViewMFHeadline factory, so a bind
 * shows whatever setToplineList last stored. Tapping the image calls the router path
 * /switchMainActivityForTab rather than opening an app from the group.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadline;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页样式-I holder
 */

public class HomeTypeIHolder extends HomepageBaseHolder {

    private ImageView imageView;
    private MarqueeView mSwitcher;
    /**
     * Only setToplineList writes this list and bindHolder reads it. It stays null until
     * setToplineList has run once.
     */
    private List<ToplineTwoBean> toplineList;
    private View lineview;
    /**
     * The headline icon is the loading placeholder; an empty URI or a failed load falls back to
     * the gray default.
     */
    private ToonDisplayImageConfig avatarOption;
    private LayoutInflater inflater;
    public HomeTypeIHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView,context,apponclick);
        mSwitcher = (MarqueeView) ViewHolder.get(itemView, R.id.switcher);
        imageView = (ImageView) ViewHolder.get(itemView, R.id.iv_icon);
        lineview = ViewHolder.get(itemView, R.id.lineview);

        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_bj_topline)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean,position);
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }

        // The group image is loaded when present; otherwise the bundled headline icon is set
        // directly, so a recycled holder never keeps the previous group's image.
        if(!TextUtils.isEmpty(appBean.getImg())){
            ToonImageLoader.getInstance().displayImage(appBean.getImg(), imageView, avatarOption);
        }else{
            imageView.setImageResource(R.drawable.icon_bj_topline);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router gets the context and index 3 in a map, and call() then runs the
                // route.
                HashMap<String,Object> params = new HashMap<String,Object>();
                params.put("context",mContext);
                params.put("index",3);
                AndroidRouter.open("toon","mainProvider","/switchMainActivityForTab",params).call();
            }
        });

        // The third argument is 0 here, while HomeTypeINewHolder passes the roll's tag state in
        // the same place.
        MarqueeFactory<RelativeLayout, ToplineTwoBean> marqueeFactory = new ComplexViewMFHeadline(mContext
            ,inflater,0,mApponclick);
        marqueeFactory.setData(toplineList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        mSwitcher.startFlipping();
    }

    /**
     * The list object is reused and cleared rather than replaced, so a null or empty input leaves
     * it empty, not null.
     */
    public void setToplineList(List<HomepageRollBean> data){
        if(toplineList == null){
            toplineList = new ArrayList<>();
        }
        toplineList.clear();
        if(data == null || data.size() == 0){
            return ;
        }
        int listCount = data.size();
        // Entries are paired with count = ceil(size / 2.0): 5 entries give 3 pairs, (0,1), (2,3)
        // and (4,0).
        int count = (int) Math.ceil(listCount/2.0);
        for(int i=0;i<count;i++){
            ToplineTwoBean bean = new ToplineTwoBean();
            bean.setToplineTop(data.get(i*2));
            if(i*2+1 < listCount){
                bean.setToplineBotoom(data.get(i*2+1));
            }else if(i != 0){
                bean.setToplineBotoom(data.get(0));
            }
            toplineList.add(bean);
        }
    }
}
