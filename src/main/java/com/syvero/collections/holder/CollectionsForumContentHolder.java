/*
 * Renders one collected forum post as a recycled list row. The constructor looks up the header,
 * time, forum icon, video marker, forum title and summary panel once, and bindData fills them from
 * a CollectionUserNewCollection. Binding runs in a fixed order: the header from the item's feed,
 * then the time, then the title's maximum width measured against the time text, then the forum
 * section parsed from the ForumContentBean's detail JSON. The parsed items decide the summary
 * text, the icon URL and a content type. When no text item exists, the static helper turns that
 * type into a label and sets the video marker's visibility.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.ContentBean;
import com.syvero.collections.bean.ForumContentBean;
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

import java.util.ArrayList;
import java.util.List;

public class CollectionsForumContentHolder extends RecyclerView.ViewHolder {
    public View mainView;
    public ImageView mCollectionForumIcon;
    public TextView mForumContentTitle;
    public TextView mForumContentSubtitle;
    public ShapeImageView mForumContentSubtitleShapeImageView;
    public TextView mForumContentTime;
    public TextView mItemForumContent;
    public ImageView contentVideoImg;
    public BodyTextPanel mItemForumSubtitle;
    /**
     * The list is reused across binds of this holder: it is cleared at the start of each forum
     * bind and replaced with a freshly parsed list when detail JSON is present.
     */
    private List<ContentBean> contentBeanList = new ArrayList<>(8);

    public CollectionsForumContentHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        this.mForumContentTitle = (TextView) itemView.findViewById(R.id.collection_feed_title);
        this.mForumContentSubtitle = (TextView) itemView.findViewById(R.id.trends_feed_subtitle);
        this.mForumContentSubtitleShapeImageView = (ShapeImageView) itemView.findViewById(R.id.collection_feed_head);
        this.contentVideoImg = (ImageView) itemView.findViewById(R.id.collection_item_video_play);
        this.mCollectionForumIcon = (ImageView) itemView.findViewById(R.id.collection_forum_icon);
        this.mForumContentTime = (TextView) itemView.findViewById(R.id.collection_item_time);
        this.mItemForumContent = (TextView) itemView.findViewById(R.id.collection_forum_title);
        this.mItemForumSubtitle = (BodyTextPanel) itemView.findViewById(R.id.collection_forum_subtitle);
    }

    /**
     * The collection must be non-null, and getCreateTime must be a decimal number string, because
     * Long.parseLong throws on null or non-numeric text. A null config selects the showAvatar
     * overload without an image config.
     */
    public void bindData(CollectionUserNewCollection collection, ToonDisplayImageConfig config) {
        // The header title, subtitle and avatar are set only when the feed id is non-empty;
        // otherwise those views are left unchanged.
        if (!TextUtils.isEmpty(collection.getFeedId())) {
            mForumContentTitle.setText(GetRemarkNameUtil.getName(collection.getTitle(),
                    collection.getVisitFeedid(), collection.getFeedId()));
            mForumContentSubtitle.setText(collection.getSubtitle());
            if(config!=null) {
                new FeedModuleRouter().showAvatar(collection.getFeedId(), collection.getAvatarId(), mForumContentSubtitleShapeImageView,config);
            }else{
                new FeedModuleRouter().showAvatar(collection.getFeedId(), collection.getAvatarId(), mForumContentSubtitleShapeImageView);
            }
        }

        //时间
        mForumContentTime.setText(DateUtil.getTime_Circle(Long.parseLong(collection.getCreateTime())));

        //设置title最大宽度
        int marginsMargin = 75;
        // The title width leaves room for a 75dp margin plus the measured time text. For example,
        // if dp2px(75) gives 225 and the time text measures 150 on a 1080-pixel screen, the title
        // may be at most 705 pixels wide.
        int marginsDpValue = ScreenUtil.dp2px(marginsMargin);
        // This width is measured only after the time text is set above, so it reflects the current
        // date string.
        int dateTextWidth = CalculationItemWidthUtils.calculationItemWidth(mForumContentTime);
        mForumContentTitle.setMaxWidth(ScreenUtil.widthPixels - marginsDpValue - dateTextWidth);

        // When there is no forum bean, the forum title, summary, icon and video marker keep
        // whatever they showed before.
        ForumContentBean forumContentBean = collection.getForumContentBean();
        if (forumContentBean != null) {
            //论坛标题
            if (!TextUtils.isEmpty(forumContentBean.getTitle())) {
                mItemForumContent.setVisibility(View.VISIBLE);
                mItemForumContent.setText(forumContentBean.getTitle());
            } else {
                mItemForumContent.setVisibility(View.GONE);
            }
            //论坛内容(type=0时有值)
            //图片(type=1时,type=3时为视频封面图)
            //地图(type=2时)
            //语音(type=4时)为空
            String detailContent = forumContentBean.getDetailContent();
            if (contentBeanList != null) {
                // Clearing first means an empty detail string leaves an empty list, so the loop
                // below is skipped and the type stays -1.
                contentBeanList.clear();
            }
            if (!TextUtils.isEmpty(detailContent)) {
                contentBeanList = JsonConversionUtil.fromJsonList(detailContent, ContentBean.class);
            }
            // -1 means no media type has been chosen yet; only the first typed item may set it,
            // unless a later unknown type resets it.
            int mContentType = -1;
            String mImageUrl = "";
            String mContentCommonTitle = "";
            boolean imageUrlIsVideo = false;
            if (contentBeanList != null && contentBeanList.size() > 0) {
                // Text from every type 0 item is concatenated in order. Media fields are read only
                // while no non-empty image URL has been found. For example, items [0 "Hi", 1 url
                // A, 3 url B] give the text "Hi", the URL A and type 1, and the video flag stays
                // false because item B is skipped once A is set.
                for (int i = 0; i < contentBeanList.size(); i++) {
                    ContentBean contentBean = contentBeanList.get(i);
                    if (contentBean != null) {
                        int type = contentBean.getType();
                        if (0 == type) {
                            mContentCommonTitle = mContentCommonTitle + contentBean.getText();
                        }
                        if (TextUtils.isEmpty(mImageUrl)) {
                            switch (type) {
                                case 1:
                                    mImageUrl = contentBean.getImageUrl();
                                    if (mContentType == -1) {
                                        mContentType = 1;
                                    }
                                    break;
                                case 2:
                                    mImageUrl = contentBean.getImageUrl();
                                    if (mContentType == -1) {
                                        mContentType = 2;
                                    }
                                    break;
                                case 3:
                                    mImageUrl = contentBean.getImageUrl();
                                    imageUrlIsVideo = true;
                                    if (mContentType == -1) {
                                        mContentType = 3;
                                    }
                                    break;
                                // A voice item sets the type but leaves the URL empty, so later
                                // items are still examined. For [4, 1 url A], the type stays 4
                                // while the icon loads A.
                                case 4:
                                    mImageUrl = "";
                                    if (mContentType == -1) {
                                        mContentType = 4;
                                    }
                                    break;
                                // An unknown type clears both the URL and the chosen type, so a
                                // later item can choose again. For [4, 7, 1 url A], the type goes
                                // from 4 to -1 to 1.
                                default:
                                    mImageUrl = "";
                                    mContentType = -1;
                                    break;
                            }
                        }
                    }
                }
            }
            // The helper's label and its video-marker visibility are applied only when no type 0
            // text was found.
            if (TextUtils.isEmpty(mContentCommonTitle)) {
                mContentCommonTitle = getContentCommonTitleAndSetVideoImgVisible(mContentType, contentVideoImg, imageUrlIsVideo);
            }

            //论坛副标题
            if (!TextUtils.isEmpty(mContentCommonTitle)) {
                mItemForumSubtitle.setVisibility(View.VISIBLE);
                BodyTextUtils.setRichText(mItemForumSubtitle, mContentCommonTitle, 14, "#777E8C", 1, false, false);
            } else {
                // The summary panel is hidden here and shown again when a later bind has a
                // summary.
                mItemForumSubtitle.setVisibility(View.GONE);
            }

            //收藏图片
            if (contentBeanList != null && !TextUtils.isEmpty(mImageUrl)) {
                // The image loader falls back to the icon_forum drawable when the URL cannot be
                // shown.
                new ImageModuleRouter().displayImageWithEmpty(mCollectionForumIcon, mImageUrl, R.drawable.icon_forum);
            } else {
                // Without a URL, the fixed forum icon replaces any image left from a previous
                // bind.
                mCollectionForumIcon.setImageResource(R.drawable.icon_forum);
            }
        }
    }

    /**
     * Maps types 1 to 4 to picture, map, video and voice labels from string resources. Any other
     * type returns an empty string and forces the marker hidden whatever the flag was.
     */
    private static String getContentCommonTitleAndSetVideoImgVisible(int type, ImageView imageView, boolean show) {
        String contentCommonTitle = "";
        switch (type) {
            case 1:
                contentCommonTitle = AppContextUtils.getAppContext().getResources()
                        .getString(R.string.collection_content_pic_txt);
                break;
            case 2:
                contentCommonTitle = AppContextUtils.getAppContext().getResources()
                        .getString(R.string.collection_content_map_txt);
                break;
            case 3:
                contentCommonTitle = AppContextUtils.getAppContext().getResources()
                        .getString(R.string.collection_content_video_txt);
                break;
            case 4:
                contentCommonTitle = AppContextUtils.getAppContext().getResources()
                        .getString(R.string.collection_content_voice_txt);
                break;
            default:
                contentCommonTitle = "";
                show = false;
                break;
        }
        // The marker's visibility follows the flag for types 1 to 4, so with type 1 and a false
        // flag it is hidden.
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
        return contentCommonTitle;
    }

    public View getView() {
        return mainView;
    }

}
