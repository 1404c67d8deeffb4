/*
 * Binds one collected chat text entry to a recycled list row: a header of avatar, name, subtitle
 * and relative time, then the message as rich text. bindData sets the time before measuring it,
 * because that width limits the title. The text panel is hidden when there is no content bean or
 * its text is empty.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.util.BodyTextUtils;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

public class ImTextHolder extends RecyclerView.ViewHolder {

    private View mainView;

    //头部
    private View headBlock;
    private ShapeImageView headImg;
    private TextView headTitle;
    private TextView headSubtitle;
    private TextView mTvTime;

    //文字
    private BodyTextPanel tv;

    public ImTextHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);

        mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);
        tv = (BodyTextPanel) mainView.findViewById(R.id.collection_item_tv_text);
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
        // Title width is capped at the screen width minus 75dp and the measured time text, so the
        // name cannot run into the time label; e.g. 1080px minus 225px minus a 150px time leaves
        // 705px.
        int fitWidth = 75;  //75dp
        int usedWidth = ScreenUtil.dp2px(fitWidth);
        int timeTextWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
        headTitle.setMaxWidth(ScreenUtil.widthPixels - usedWidth - timeTextWidth);

        //渲染内容
        ImContentBean imContentBean = collectionBean.getImContentBean();
        // Visibility is set in both branches because a recycled row may still show the text of an
        // earlier item.
        if (imContentBean != null && !TextUtils.isEmpty(imContentBean.getText())) {
            tv.setVisibility(View.VISIBLE);
            // Rich text goes in at size 17 with a line threshold of 3, and the colour from the c12
            // resource is applied after setRichText has filled the panel.
            int textSize = 17;
            int lineThreshold = 3;
            BodyTextUtils.setRichText(tv, imContentBean.getText(), textSize, null, lineThreshold, false, false);
            tv.setRichTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return mainView;
    }
}
