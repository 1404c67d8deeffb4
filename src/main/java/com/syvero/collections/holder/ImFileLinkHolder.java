/*
 * Fills one recycled row for a collected chat share that is a file, a link or a location. bindData
 * always rewrites the header: remark name, subtitle, avatar, relative time, and a width cap on the
 * name. It then switches on the collection's objectType string to fill the icon, title and
 * subtitle from the ImContentBean. The constructor caches the child views, and getView returns the
 * row root.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.FileInfo;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.router.ImageModuleRouter;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.collections.util.FileTypesUtils;
import com.syvero.collections.util.FormatFileSizeUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

public class ImFileLinkHolder extends RecyclerView.ViewHolder {
    private View mainView;
    private View headBlock; // 头布局
    private ShapeImageView headImg; // 头像
    private TextView headTitle; // 头名称
    private TextView headSubtitle; // 动态所属人副标题
    private TextView mTvTime; //时间

    private ImageView contentImg; // icon
    private TextView contentTitle; // 内容标题（文件描述或链接、地址标题）
    private TextView contentSubtitle; // 内容副标题（文件后缀和大小，或描述）

    public ImFileLinkHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);
        mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);

        contentImg = (ImageView) mainView.findViewById(R.id.collection_share_content_icon);
        contentTitle = (TextView) mainView.findViewById(R.id.collection_share_content_title);
        contentSubtitle = (TextView) mainView.findViewById(R.id.collection_share_content_subtitle);

    }

    /**
     * There is no null check here, so collectionList must be non-null; the header block is forced
     * visible on every bind.
     */
    public void bindData(CollectionUserNewCollection collectionList, ToonDisplayImageConfig disPlayImageConfig) {
        headBlock.setVisibility(View.VISIBLE);
        // The title is passed with the visitor id and feed id, so the shown name can differ from
        // the raw title.
        headTitle.setText(GetRemarkNameUtil.getName(collectionList.getTitle(), collectionList.getVisitFeedid(),
                collectionList.getFeedId()));
        headSubtitle.setText(collectionList.getSubtitle());

        // With a config the avatar is loaded using it; otherwise the overload that takes no config
        // is used.
        if (disPlayImageConfig != null) {
            new FeedModuleRouter().showAvatar(collectionList.getFeedId(), collectionList.getAvatarId(),
                    headImg, disPlayImageConfig);
        } else {
            new FeedModuleRouter().showAvatar(collectionList.getFeedId(), collectionList.getAvatarId(), headImg);
        }

        // Throws NumberFormatException if createTime is not a decimal long. The name is then
        // capped at the screen width minus 75dp minus the width of the freshly set time text.
        mTvTime.setText(DateUtil.getTime_Circle(Long.valueOf(Long.parseLong(collectionList.getCreateTime()))));
        int baseWidthTextView = 75;
        int maxEllipWidth = ScreenUtil.dp2px(baseWidthTextView);
        int textWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
        headTitle.setMaxWidth(ScreenUtil.widthPixels - maxEllipWidth - textWidth);
        ImContentBean imContent = collectionList.getImContentBean();

        // A switch on a String throws NullPointerException when objectType is null. Values other
        // than "9", "10" and "11" leave the icon, title and subtitle as a previous bind set them.
        String objectType = collectionList.getObjectType();
        switch (objectType) {
            // 分享类型：文件9-
            case "9":
                // 系统文件类型
                FileTypesUtils fileTypesUtils = new FileTypesUtils();
                // The MIME format string selects a FileInfo that carries both the icon resource
                // and the suffix that is displayed.
                FileInfo fileInfo = fileTypesUtils.getIconResFromMime(imContent.getFormat());
                String filesize = imContent.getSize();
                // 文件后缀
                String sufix = fileInfo.getFileFormat();
                // The subtitle is the suffix plus two spaces, followed by the formatted size, and
                // either part is dropped when empty. For suffix PDF with a size, the result is
                // "PDF  " then the formatted size; with neither, the subtitle is empty.
                String subTitle = "";
                if (!TextUtils.isEmpty(sufix)) {
                    subTitle += sufix + "  ";
                }
                if (!TextUtils.isEmpty(filesize)) {
                    subTitle += FormatFileSizeUtils.formatFileSize(filesize);
                }
                // 文件后缀和大小
                contentSubtitle.setText(subTitle);
                contentImg.setImageResource(fileInfo.getFileImg());
                // The title falls back to an empty string, so a reused row never shows a previous
                // item's text.
                if (!TextUtils.isEmpty(imContent.getDesc())) {
                    contentTitle.setText(imContent.getDesc());
                } else {
                    contentTitle.setText("");
                }
                break;

            // 分享类型：链接10-
            case "10":
                if (!TextUtils.isEmpty(imContent.getTitle())) {
                    contentTitle.setText(imContent.getTitle());
                } else {
                    contentTitle.setText("");
                }
                contentSubtitle.setText(imContent.getDesc());
                // The link icon is loaded from iconUrl, with the im_link drawable as the fallback.
                new ImageModuleRouter().displayImageWithEmpty(contentImg, imContent.getIconUrl(),
                        R.drawable.im_link);
                break;
            // 分享类型：地址11-
            case "11":
                if (!TextUtils.isEmpty(imContent.getTitle())) {
                    contentTitle.setText(imContent.getTitle());
                } else {
                    contentTitle.setText("");
                }
                contentSubtitle.setText(imContent.getDesc());
                // Locations always use the fixed position drawable, and no image is loaded.
                contentImg.setImageResource(R.drawable.im_position);
                break;

        }
    }

    public View getView() {
        return mainView;
    }
}
