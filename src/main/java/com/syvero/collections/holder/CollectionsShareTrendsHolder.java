/*
 * Binds one shared trend that the user collected into a list row. The header shows the trend's
 * source feed avatar, name and subtitle, or a default avatar when there is no feed, beside a time
 * whose width caps the title. The body shows the sharer's comment, then parses the trend's
 * rssContent JSON into a share content object for a rich-text title and an icon. Each view is set
 * or hidden on every bind where its data is read, since the views are reused across rows.
 */
package com.syvero.collections.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.TrendsHomePageListItem;
import com.syvero.forum.bean.TrendsHomePageShareContent;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.router.ImageModuleRouter;
import com.syvero.collections.util.BodyTextUtils;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class CollectionsShareTrendsHolder extends RecyclerView.ViewHolder {
    private View mainView;
    private View headBlock;

    private ShapeImageView headImg;
    private TextView headTitle;
    private TextView headSubtitle;
    private TextView mTvTime;

    private ImageView contentImg;
    private TextView contentShareTitle;
    private BodyTextPanel contentCommonTitle;
    private TextView contentTitle;
    private TextView contentSubtitle;
    private   TrendsHomePageShareContent mContent;
    private  String mVisitFeedId;

    /**
     * Views are looked up once through the root view; the feed id passed in is stored on the
     * holder.
     */
    public CollectionsShareTrendsHolder(View itemView, Context mContext, String feedId) {
        super(itemView);
        mainView = itemView;
        this.mVisitFeedId = feedId;
        this.headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        this.headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        this.headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        this.headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);
        this.mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);

        this.contentImg = (ImageView) mainView.findViewById(R.id.collection_share_trends_icon);
        this.contentShareTitle = (TextView) mainView.findViewById(R.id.collection_trends_share_title);
        this.contentCommonTitle = (BodyTextPanel) mainView.findViewById(R.id.collection_trends_common_title);
        this.contentTitle = (TextView) mainView.findViewById(R.id.collection_trends_title);
        this.contentSubtitle = (TextView) mainView.findViewById(R.id.collection_trends_subtitle);
    }

    /**
     * The list item and its getTrends() are dereferenced without checks, so both must be non-null
     * for a non-null collection. getCreateTime must also parse as a long.
     */
    public void bindData(CollectionUserNewCollection collection, int position, ToonDisplayImageConfig config) {
        if (collection != null) {
            TrendsHomePageListItem trendsHomePageListItem = collection.getTrendsHomePageListItem();
            //trends头像
            if (trendsHomePageListItem.getFeed() != null) {
                headImg.setVisibility(View.VISIBLE);
                // Shape type 1 is applied in both branches so the avatar shape does not depend on
                // the feed's presence.
                headImg.changeShapeType(1);
                String AvaterUrl = trendsHomePageListItem.getFeed().getAvatarId();
                if (TextUtils.isEmpty(AvaterUrl)) {
                    // The drawable is cleared before the default head resource is set whenever the
                    // avatar id is empty.
                    headImg.setImageDrawable(null);
                    headImg.setImageResource(R.drawable.default_head_person132);
                } else {
                    // The avatar is looked up with the trend's from value together with the feed's
                    // avatar id, not with the feed's own id.
                    new FeedModuleRouter().showAvatar(trendsHomePageListItem.getTrends().getFrom(), AvaterUrl, headImg);
                }
            } else {
                // Without a feed, the default head is shown and kept visible, so the header never
                // collapses.
                headImg.changeShapeType(1);
                headImg.setImageDrawable(null);
                headImg.setImageResource(R.drawable.default_head_person132);
                headImg.setVisibility(View.VISIBLE);
            }

            //收藏来源（某个feed名称）
            if (trendsHomePageListItem.getFeed() != null) {
                TNPFeed feed = trendsHomePageListItem.getFeed();
                // The displayed name comes from the feed title, the viewer's feed id and the
                // source feed id, and may differ from the raw title.
                headTitle.setText(GetRemarkNameUtil.getName(trendsHomePageListItem.getFeed().
                        getTitle(),collection.getVisitFeedid(),feed.getFeedId()));
            } else {
                // The title is explicitly blanked so a reused row does not show the previous
                // feed's name.
                headTitle.setText("");
            }
            //来源feed副标题
            if (trendsHomePageListItem.getFeed() != null) {
                headSubtitle.setText(trendsHomePageListItem.getFeed().getSubtitle());
                headSubtitle.setVisibility(View.VISIBLE);
            } else {
                // The subtitle is hidden only when there is no feed; an empty subtitle still
                // leaves the view visible.
                headSubtitle.setVisibility(View.GONE);
            }

            //时间
            mTvTime.setText(DateUtil.getTime_Circle(Long.parseLong(collection.getCreateTime())));

            //设置title最大宽度
            int marginsMargin = 75;
            // The same width rule as in the forum rows applies: the screen width minus 75dp minus
            // the measured time text.
            int marginsDpValue = ScreenUtil.dp2px(marginsMargin);
            int dateTextWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
            headTitle.setMaxWidth(ScreenUtil.widthPixels - marginsDpValue - dateTextWidth);

            //收藏评论
            if (TextUtils.isEmpty(trendsHomePageListItem.getTrends().getCommentContent())) {
                // An empty or null comment hides the share title line instead of showing a blank
                // line.
                contentShareTitle.setVisibility(View.GONE);
            } else {
                contentShareTitle.setText(trendsHomePageListItem.getTrends().getCommentContent());
                contentShareTitle.setVisibility(View.VISIBLE);
            }

            //trends内容
            mContent = JsonConversionUtil.fromJson(trendsHomePageListItem.getTrends().getRssContent()
                    , TrendsHomePageShareContent.class);
            // If the JSON does not parse to an object, the common title and icon are not updated
            // on this bind.
            if (mContent != null) {
                String mContentCommonTitle = "";
                //common标题
                if (!TextUtils.isEmpty(mContent.getTitle())) {
                    mContentCommonTitle = mContent.getTitle();
                }
                if (!TextUtils.isEmpty(mContentCommonTitle)) {
                    // A null colour is passed here, and the colour is set right after from the c12
                    // resource.
                    BodyTextUtils.setRichText(contentCommonTitle, mContentCommonTitle, 17, null, 2, false, false);
                    //使字体颜色恢复本来样式
                    contentCommonTitle.setRichTextColor(AppContextUtils.getAppContext().getResources()
                            .getColor(R.color.c12));
                    contentCommonTitle.setVisibility(View.VISIBLE);
                } else {
                    // Hidden here and shown again when a later bind has a title.
                    contentCommonTitle.setVisibility(View.GONE);
                }
                //图片
                if (!TextUtils.isEmpty(mContent.getIcon())) {
                    // The loader falls back to the trends_icon drawable when the icon cannot be
                    // shown.
                    new ImageModuleRouter().displayImageWithEmpty(contentImg, mContent.getIcon(),
                            R.drawable.trends_icon);
                } else {
                    // With no icon URL, the fixed trends icon replaces any image from an earlier
                    // bind.
                    contentImg.setImageResource(R.drawable.trends_icon);
                }
            }
        }
    }

    public View getView() {
        return mainView;
    }
}
