/*
 * Binds a feed entry made of a video cover image and an optional title. After the base bind, the
 * first data item's image is loaded as the cover, the title is trimmed to the available width, and
 * the picture's top margin switches between 12dp and 8dp. Three throttled click listeners follow:
 * the cover and the play icon start the video, and the card opens the detail screen. All of this
 * runs only when mInteractContent is non-null, while initFeed and initLikeComment run either way.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.ImageContentItem;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.interact.util.StringCutUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class InteractMainThingsVideoHolder extends InteractMainHolder{
    private ImageView mImageView;
    private ImageView mPlayView;
    private TextView mTitleView;
    private RelativeLayout mContentView;
    public InteractMainThingsVideoHolder(View itemView, Context context, String visitFeedId,
                                       OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mImageView = (ImageView)itemView.findViewById(R.id.interact_showtype_things_video_img);
        mPlayView = (ImageView)itemView.findViewById(R.id.interact_showtype_things_video_play);
        mTitleView = (TextView)itemView.findViewById(R.id.interact_showtype_things_video_title);
        mContentView = (RelativeLayout)itemView.findViewById(R.id.interact_showtype_things_video_view);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        if(mInteractContent != null){
            if(mDataList != null && mDataList.size() > 0){
                mImageView.setVisibility(View.VISIBLE);
                String url = mDataList.get(0).getImageUrl();
                // The cover URL is handed to the loader unchanged.
                ToonImageLoader.getInstance().displayImage(url, mImageView, mConfig);
            }else{
                mImageView.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(mInteractContent.getTitle())){
                mTitleView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(12);
                mContentView.setLayoutParams(params);
            }else{
                mTitleView.setVisibility(View.VISIBLE);
                // Screen width less 15dp per side, passed with 5 to StringCutUtil, whose result
                // becomes the title text.
                int maxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) *2;
                mTitleView.setText(StringCutUtil.getThingsListString(5,maxWidth,mTitleView, mInteractContent.getTitle()));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(8);
                mContentView.setLayoutParams(params);
            }
            // The cover and the play icon share one behaviour: they re-check mDataList at tap time
            // and pass the first item's link URL, its image URL and the cover view to
            // clickToVideo.
            mImageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if(mInterListener != null && mDataList != null && mDataList.size() > 0){
                        ImageContentItem item = mDataList.get(0);
                        if( item != null){
                            mInterListener.clickToVideo(item.getLinkUrl(),item.getImageUrl(),mImageView);
                        }
                    }
                }
            });
            // Same handler as the cover, so a change to one belongs in the other too.
            mPlayView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if(mInterListener != null && mDataList != null && mDataList.size() > 0){
                        ImageContentItem item = mDataList.get(0);
                        if( item != null){
                            mInterListener.clickToVideo(item.getLinkUrl(),item.getImageUrl(),mImageView);
                        }
                    }
                }
            });
            // A tap on the card passes the bean, its position and listenerFor(mBean) to
            // toThingsDetail.
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if(mInterListener != null){
                        mInterListener.toThingsDetail(mBean,mPosition,listenerFor(mBean));
                    }
                }
            });
        }
        initFeed();
        initLikeComment();
    }
}
