/*
 * Binds one feed entry made of a single picture, an optional title and an optional location row
 * into a recycled list item view. bindHolder calls the base bind first, then sizes and loads the
 * first picture through setSinglePhoto, trims the title to the available width, parses the
 * location JSON into a tappable row, and points taps on the card and picture to the detail screen
 * before calling initFeed and initLikeComment. Visibility and margins are set on both branches of
 * each check, so a recycled view does not keep the previous item's layout.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.R;
import com.syvero.interact.bean.ImageContentItem;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.bean.TrendsLocation;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.interact.trends.util.UrlUtils;
import com.syvero.trends.view.CirclePhotoPreviewActivity;
import com.syvero.interact.util.StringCutUtil;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InteractMainThingsPicHolder extends InteractMainHolder{
    private ImageView mImageView;
    private TextView mTitleView;
    private LinearLayout mLoactionParent;
    private TextView mAddressView;
    private RelativeLayout mContentView;
    public InteractMainThingsPicHolder(View itemView, Context context, String visitFeedId,
                                       OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mImageView = (ImageView)itemView.findViewById(R.id.interact_showtype_things_pic_img);
        mTitleView = (TextView)itemView.findViewById(R.id.interact_showtype_things_pic_title);
        mLoactionParent = (LinearLayout)itemView.findViewById(R.id.interact_showtype_things_pic_location);
        mAddressView = (TextView)itemView.findViewById(R.id.interact_showtype_things_pic_location_address);
        mContentView = (RelativeLayout)itemView.findViewById(R.id.interact_showtype_things_pic_img_parent);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        if(mInteractContent != null){
            // Only the first entry of mDataList is shown; an empty or null list hides the picture.
            if(mDataList != null && mDataList.size() > 0){
                mImageView.setVisibility(View.VISIBLE);
                String url = mDataList.get(0).getImageUrl();
                setSinglePhoto(mDataList.get(0).getImageWidth(),mDataList.get(0).getImageHeight(),url);
            }else{
                mImageView.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(mInteractContent.getTitle())){
                mTitleView.setVisibility(View.GONE);
                // No title gives the picture a 12dp top margin and a title gives 8dp; the cast
                // requires mContentView's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(12);
                mContentView.setLayoutParams(params);
            }else{
                // getScreenInfo()[0] less 15dp per side: for 1080 with dp2px(15) = 45 this is
                // 990px, passed with 5 to StringCutUtil, whose result becomes the title text.
                int maxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) *2;
                mTitleView.setText(StringCutUtil.getThingsListString(5,maxWidth,mTitleView, mInteractContent.getTitle()));
                mTitleView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(8);
                mContentView.setLayoutParams(params);
            }
        }
        ToonTrends trend = mBean.getTrends();
        if(trend != null){
            if(TextUtils.isEmpty(trend.getLocation())){
                mLoactionParent.setVisibility(View.GONE);
            }else{
                try{
                    // Any exception while parsing the location JSON or filling the row hides the
                    // row.
                    final TrendsLocation item = new Gson().fromJson(trend.getLocation(), new TypeToken<TrendsLocation>(){
                    }.getType());
                    // When the JSON parses but has no address, the row is hidden.
                    if(item != null && !TextUtils.isEmpty(item.getAddress())){
                        mLoactionParent.setVisibility(View.VISIBLE);
                        mAddressView.setText(item.getAddress());
                        // The listener captures the item parsed in this bind, so each rebind
                        // installs one for the new location.
                        mLoactionParent.setOnClickListener(new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View v) {
                                // Latitude and longitude are parsed only on tap; a non-numeric
                                // value skips opening the map.
                                try{
                                    RouterAPI.getInstance().location((Activity)mContext,"地图",Double.parseDouble(item.getLatitude()),Double.parseDouble(item.getLongitude()));
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else{
                        mLoactionParent.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    mLoactionParent.setVisibility(View.GONE);
                }
            }
        }
        // Each bind replaces this listener; mPosition and listenerFor(mBean) are read at tap time.
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mInterListener != null){
                    mInterListener.toThingsDetail(mBean,mPosition,listenerFor(mBean));
                }
            }
        });
        initFeed();
        initLikeComment();
    }

    /**
     * Width and height arrive as strings and default to 690 and 390; parsing stops at the first
     * failure, so a bad width keeps both defaults while a bad height keeps the parsed width with
     * height 390.
     */
    private void setSinglePhoto(String widthS,String heightS,String url) {
        mImageView.setVisibility(View.VISIBLE);
        int width = 690;
        int height = 390;
        try{
            width = Integer.parseInt(widthS);
            height = Integer.parseInt(heightS);
        }catch (Exception e){
            e.printStackTrace();
        }
        // With an empty URL no sizing or loading happens, yet the view stays visible and still
        // gets its click listener.
        if (!TextUtils.isEmpty(url)) {
            mImageView.setBackgroundDrawable(null);
            mImageView.setImageResource(R.drawable.icon_trends_loading_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            // At least twice as wide as tall: the ratio is kept and the picture center-cropped, so
            // 1000x400 with mMaxWidth 600 becomes 600x240.
            if (width > 0 && width >= height * 2 ) {
                params.width = mMaxWidth;
                // A width of 0 or less never reaches here, so the division is safe.
                params.height = mMaxWidth * height / width;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (width > 0 && width >= height * 10 / 12){
                params.width = mMaxWidth;
                params.height = mMaxWidth * height / width;
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                params.width = mMaxWidth;
                params.height = mMaxWidth * 12 / 10;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mImageView.setLayoutParams(params);
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), mImageView, mConfig);
        }
        // Tapping the picture opens the same detail screen as tapping the card.
        mImageView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mInterListener != null){
                    mInterListener.toThingsDetail(mBean,mPosition,listenerFor(mBean));
                }
            }
        });
    }
    /**
     * Returns a new bitmap scaled to newWidth by newHeight with separate x and y factors, so the
     * ratio is not kept: 200x100 asked for 100x100 scales by 0.5 and 1.0.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
    /**
     * Starts CirclePhotoPreviewActivity on the list from getImageList, opened at imageIndex, with
     * picture_shownum set to false.
     */
    private void bigPicture(int imageIndex) {
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(getImageList());
        Intent intent = new Intent(mContext, CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", urlListBean);
        intent.putExtra("current_index", imageIndex);
        intent.putExtra("picture_shownum", false);
        mContext.startActivity(intent);
    }
    /**
     * Builds a one-entry list from the first data item; mDataList must be non-empty and both
     * dimensions numeric, as Integer.parseInt throws NumberFormatException otherwise.
     */
    private List<ImageUrlBean> getImageList() {
        List<ImageUrlBean> imgUrllist = new ArrayList<ImageUrlBean>();
        ImageUrlBean iBean = new ImageUrlBean();
        ImageContentItem item = mDataList.get(0);
        iBean.setWidth(Integer.parseInt(item.getImageWidth()));
        iBean.setHeight(Integer.parseInt(item.getImageHeight()));
        iBean.setHttpUrl(item.getImageUrl());
        imgUrllist.add(iBean);
        return imgUrllist;
    }
}
