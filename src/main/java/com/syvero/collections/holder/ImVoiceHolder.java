/*
 * Binds one collected chat voice entry to a recycled list row: avatar, name, subtitle and relative
 * time in the header, then a VoicePlayView given the voice URL and its duration. The duration
 * arrives as a string and is parsed before setVoice. A parse failure or a missing content bean is
 * caught and printed, so setVoice is skipped and the player keeps its earlier state.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.collections.view.VoicePlayView;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

public class ImVoiceHolder extends RecyclerView.ViewHolder {

    private View mainView;

    //头部
    private View headBlock;
    private ShapeImageView headImg;
    private TextView headTitle;
    private TextView headSubtitle;
    private TextView mTvTime;

    //语音
    private VoicePlayView voicePlayView;

    public ImVoiceHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);

        mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);
        voicePlayView = (VoicePlayView) mainView.findViewById(R.id.collection_item_voice);
    }

    public void bindData(CollectionUserNewCollection collectionBean, ToonDisplayImageConfig config) {
        //渲染头部区域
        headBlock.setVisibility(View.VISIBLE);
        headTitle.setText(GetRemarkNameUtil.getName(collectionBean.getTitle(),
                collectionBean.getVisitFeedid(), collectionBean.getFeedId()));
        headSubtitle.setText(collectionBean.getSubtitle());
        // A null config falls back to the showAvatar overload that takes no display config.
        if (config != null) {
            new FeedModuleRouter().showAvatar(collectionBean.getFeedId(),
                    collectionBean.getAvatarId(), headImg, config);
        } else {
            new FeedModuleRouter().showAvatar(collectionBean.getFeedId(),
                    collectionBean.getAvatarId(), headImg);
        }
        //渲染时间
        mTvTime.setText(DateUtil.getTime_Circle(Long.parseLong(collectionBean.getCreateTime())));
        // Title width cap: screen width minus 75dp minus the time label's measured width, which is
        // why the time text is set just before it.
        int fitWidth = 75;  //75dp
        int usedWidth = ScreenUtil.dp2px(fitWidth);
        int timeTextWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
        headTitle.setMaxWidth(ScreenUtil.widthPixels - usedWidth - timeTextWidth);

        //渲染内容
        ImContentBean imContentBean = collectionBean.getImContentBean();
        try {
            // Integer.parseInt throws on an empty or non-numeric time, and a null content bean
            // throws on getUrl, both sending control to the catch before setVoice runs.
            voicePlayView.setVoice(imContentBean.getUrl(), Integer.parseInt(imContentBean.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return mainView;
    }
}
