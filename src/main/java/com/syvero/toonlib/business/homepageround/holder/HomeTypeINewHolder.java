/*
 * Binds the home-page scrolling bar from the group's roll settings: an icon sized and filled by
 * the roll's content style, and a MarqueeView fed by one of three headline factories. The
 * constructor looks up the views and reads the pixel sizes once. bindHolder picks the factory and
 * icon size from getContentStyle, starts flipping, loads or defaults the icon, then sets a click
 * handler driven by getLinkType. setToplineList is the pairing helper used only by style 0, which
 * shows two entries per flip.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.app.Activity;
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
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBaseBean;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadline;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadlineSingleLine;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadlineTwoLine;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *首页滚动栏Holder
 */

public class HomeTypeINewHolder extends HomepageBaseHolder {

    private ImageView imageView;
    private MarqueeView mSwitcher;
    private View lineview;
    private ToonDisplayImageConfig avatarOption;
    private LayoutInflater inflater;
    /**
     * These are the image view's own layout params, read once and changed in place on each bind.
     * They are then set back so the view lays out again at the new size.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int mMargin;
    /**
     * The square side, used for both width and height in styles 0 and 1.
     */
    private int mHeightSquare;
    /**
     * The rectangle height and width, used only by style 2.
     */
    private int mHeightRectangle;
    private int mWidthRectangle;

    public HomeTypeINewHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView,context,apponclick);

        mSwitcher = (MarqueeView) ViewHolder.get(itemView, R.id.switcher);
        imageView = (ImageView) ViewHolder.get(itemView, R.id.iv_icon);
        lineview = ViewHolder.get(itemView, R.id.lineview);

        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_gray)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        inflater=LayoutInflater.from(mContext);
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        mMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        mHeightSquare = context.getResources().getDimensionPixelOffset(R.dimen.dimen_44);
        mHeightRectangle = context.getResources().getDimensionPixelOffset(R.dimen.dimen_16);
        mWidthRectangle = context.getResources().getDimensionPixelOffset(R.dimen.dimen_86);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean,position);
        if(position == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }
        final HomepageRollBaseBean rollBaseBean = appBean.getRoll();
        // Without a roll the method returns before touching the icon, the marquee or the click
        // listener, so those keep whatever a previous bind left.
        if(rollBaseBean == null){
            return;
        }
        // The style chooses both the icon size and the factory. Style 0 pairs entries into
        // ToplineTwoBean for ComplexViewMFHeadline. Style 1 gives each HomepageRollBean to
        // ComplexViewMFHeadlineTwoLine. Style 2 gives them to ComplexViewMFHeadlineSingleLine and
        // uses the rectangular icon.
        switch (rollBaseBean.getContentStyle()) {
            case 0:
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, ToplineTwoBean> marqueeFactory = new ComplexViewMFHeadline(mContext
                        ,inflater,rollBaseBean.getTagState(),mApponclick);
                marqueeFactory.setData(setToplineList(rollBaseBean.getRollDatas()));
                mSwitcher.setMarqueeFactory(marqueeFactory);
                break;
            case 1:
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactoryT1 = new ComplexViewMFHeadlineTwoLine(mContext
                        ,inflater,rollBaseBean.getTagState(),mApponclick);
                marqueeFactoryT1.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(marqueeFactoryT1);
                break;

            case 2:
                layoutParams.height = mHeightRectangle;
                layoutParams.width = mWidthRectangle;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactoryT2 = new ComplexViewMFHeadlineSingleLine(mContext
                        ,inflater,rollBaseBean.getTagState(),mApponclick);
                marqueeFactoryT2.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(marqueeFactoryT2);
                break;
            // Any other style keeps the previous factory and icon size, yet flipping still starts
            // below.
            default:
                break;
        }
        // Flipping starts after the switch, so it runs with whichever factory was just set.
        mSwitcher.startFlipping();

        if(!TextUtils.isEmpty(rollBaseBean.getContentIcon())){
            ToonImageLoader.getInstance().displayImage(rollBaseBean.getContentIcon(), imageView, avatarOption);
        }else{
            // The default drawable matches the icon shape: style 2, sized as a rectangle, gets
            // icon_bj_topline_h, and every other style gets the square icon_bj_topline.
            if (rollBaseBean.getContentStyle()==2){
                imageView.setImageResource(R.drawable.icon_bj_topline_h);
            }else{
                imageView.setImageResource(R.drawable.icon_bj_topline);
            }
        }

        // rollBaseBean is final and captured, so a tap acts on the roll of the bind that set this
        // listener; each later bind replaces the listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 0 opens getLinkUrl through CommonUtils when it is non-empty. Type 1
                // reports getAppInfo to the shared listener when present. Type 2 routes
                // /switchMainActivityForTab with index 3, and any other type does nothing.
                switch (rollBaseBean.getLinkType()){
                    case 0:
                        if(!TextUtils.isEmpty(rollBaseBean.getLinkUrl())){
                            // mContext must be an Activity here because of this cast.
                            CommonUtils.openAppDisplay((Activity) mContext, rollBaseBean.getLinkUrl());
                        }
                        break;
                    case 1:
                        if(rollBaseBean.getAppInfo() != null){
                            mApponclick.onitemClick(rollBaseBean.getAppInfo());
                        }
                        break;
                    case 2:
                        HashMap<String,Object> params = new HashMap<String,Object>();
                        params.put("context",mContext);
                        params.put("index",3);
                        AndroidRouter.open("toon","mainProvider","/switchMainActivityForTab",params).call();
                        break;
                    default:
                        break;
                }
            }
        });



    }
    /**
     * Unlike the HomeTypeIHolder version, this builds and returns a new list, and it returns null
     * rather than an empty list for null or empty input. The pairing is the same: 4 entries give
     * (0,1) and (2,3), and 3 entries give (0,1) and (2,0).
     */
    public List<ToplineTwoBean> setToplineList(List<HomepageRollBean> data){
        List<ToplineTwoBean> toplineList;
        if(data == null || data.size() == 0){
            toplineList =  null;
        }else{
            toplineList =  new ArrayList<>();
            int listCount = data.size();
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
        return toplineList;
    }
}
