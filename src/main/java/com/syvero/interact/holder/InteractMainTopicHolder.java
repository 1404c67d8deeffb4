/*
 * Binds a topic entry: an optional cover picture, the title, and a line combining a topic type
 * with a discussion count. The card's click listener is installed once in the constructor and
 * reads mBean when tapped, so it opens the topic last bound to this view. bindHolder changes the
 * views only when mInteractContent is non-null.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class InteractMainTopicHolder extends InteractMainHolder{
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mNumView;
    public InteractMainTopicHolder(View itemView, Context context, String visitFeedId,
                                   OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mImageView = (ImageView)itemView.findViewById(R.id.interact_showtype_topic_img);
        mTitleView = (TextView)itemView.findViewById(R.id.interact_showtype_topic_title);
        mTypeView = (TextView)itemView.findViewById(R.id.interact_showtype_topic_type);
        mNumView = (TextView)itemView.findViewById(R.id.interact_showtype_topic_num);
        itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mInterListener != null){
                    mInterListener.toTopicDetail(mBean);
                }
            }
        });
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean,position);
        if(mInteractContent != null){
            // Only the first image of mDataList is used; with none, the picture is hidden.
            if(mDataList != null && mDataList.size() > 0){
                mImageView.setVisibility(View.VISIBLE);
                String url = mDataList.get(0).getImageUrl();
                ToonImageLoader.getInstance().displayImage(url, mImageView, mConfig);
            }else{
                mImageView.setVisibility(View.GONE);
            }
            // The title is set as is, even when empty.
            mTitleView.setText(mInteractContent.getTitle());
            // A missing, non-numeric or negative count becomes 0, so only positive counts are ever
            // shown.
            String numStr = mInteractContent.getNums();
            int num = 0;
            try {
                if(!TextUtils.isEmpty(numStr)){
                    num = Integer.parseInt(numStr);
                    if(num < 0){
                        num = 0;
                    }
                }
            }catch(Exception e){}
            String type = mInteractContent.getType();
            // There are four cases. With neither value, both views are hidden. With both, for
            // example 3 and X, the line shows "X · " then "3讨论", with the dot between them. A
            // count alone or a type alone shows just that view, and the type then has no
            // separator.
            if(num == 0 && TextUtils.isEmpty(type)){
                mNumView.setVisibility(View.GONE);
                mTypeView.setVisibility(View.GONE);
            }else if(num > 0 && !TextUtils.isEmpty(type)){
                mNumView.setText(num +"讨论");
                mTypeView.setText(type+" · ");
                mNumView.setVisibility(View.VISIBLE);
                mTypeView.setVisibility(View.VISIBLE);
            }else if(num > 0){
                mNumView.setText(num +"讨论");
                mNumView.setVisibility(View.VISIBLE);
                mTypeView.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(type)){
                mTypeView.setText(type);
                mNumView.setVisibility(View.GONE);
                mTypeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
