/*
 * Binds a topic post search result: an image, a highlighted post title and content, a subtitle
 * that names the forum title, and a video marker. Tapping the row records a click and opens the
 * post detail. setNameContentTv highlights the title and the content, chooses the highlight call
 * by the requested line count, and hides either view whose text is empty.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.OptionUtils;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class GsInfomationPostHolder extends GsBaseRvViewHolder {
    public String cardType = "3";

    public GsInfomationPostHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setInfomationPostItem(convertView, item);
    }

    private void setInfomationPostItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        final GreatSearchKeyWordResult.InformationPostListBean bean = (GreatSearchKeyWordResult.InformationPostListBean) item;
        ShapeImageView shapeIv = itemView.findViewById(R.id.shapeIv);
        TextView nameTv = itemView.findViewById(R.id.name);
        TextView contenttv = itemView.findViewById(R.id.content);
        TextView subTitleTv = itemView.findViewById(R.id.subTitle);
        ImageView videoIconIv = itemView.findViewById(R.id.videoIcon);
        // Sets color and font size for all three text views: title 15, content 14, subtitle 12,
        // each from a named customization key with a resource default.
        SearchCustomUtil.setItemTextColorFont(nameTv, "72_0_text_color", R.color.c12,
                "72_0_text_font", 15, contenttv, "72_0_text_color", R.color.c12,
                "72_0_text_font", 14, subTitleTv, "72_0_text_subtitle_color", R.color.c9,
                "72_0_text_subtitle_font", 12);
        // Hidden again on every bind, so a recycled row never keeps the marker from an earlier
        // item. It is shown only when the first media type equals "3".
        videoIconIv.setVisibility(View.GONE);
        String picUrl = bean.getImg();
        String from = itemView.getContext().getString(R.string.content_from_infomationPost);
        bean.getContentType();
        String bbsTitle = bean.getBbsTitle();
        String title = bean.getPostTitle();
        String contentStr = bean.getPostContent();
        String firstMediaType = bean.getFirstMediaType();
        if (!TextUtils.isEmpty(firstMediaType)) {
            if ("3".equals(firstMediaType)) {
                videoIconIv.setVisibility(View.VISIBLE);
            }
        }

        GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeIv, OptionUtils.bbsPostOption);
        setNameContentTv(nameTv, title, contenttv, true, contentStr, 1);
        // The subtitle is the fixed prefix string followed by the forum title. It is hidden when
        // that title is empty, so the prefix never shows alone.
        subTitleTv.setText(from + bbsTitle);
        subTitleTv.setVisibility(TextUtils.isEmpty(bbsTitle) ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the layout position plus one, so the first row reports
                // 1.
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick",
                        searchKey, bean.getId(), "话题帖子", getLayoutPosition() + 1);
                // Opens the detail screen by post id, with fixed values for the other arguments.
                // The view's context must be an Activity for the cast to succeed.
                GreatSearchRouter.openTopicArticleDetailActivity((Activity) itemView.getContext(), bean.getId(), 0, "", null);
            }
        });
    }

    /**
     * Only maxLine values of 1 and 2 set the name text; with any other value the name keeps its
     * old text. This class calls it only with 1, which passes true as the last highlight flag,
     * while 2 passes false.
     */
    private void setNameContentTv(TextView nameTv, String nameStr, TextView contenttv, boolean contentTvVisible, String contentStr, int maxLine) {
        if (contentTvVisible) {
            ActivityUtil.setHighLight(contentStr, contenttv, null, searchKey, false);
            contenttv.setVisibility(View.VISIBLE);
        } else {
            contenttv.setVisibility(View.GONE);
        }
        nameTv.setMaxLines(maxLine);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        if (2 == maxLine) {
            ActivityUtil.setHighLight(nameStr, nameTv, null, searchKey, false);
        } else if (1 == maxLine) {
            ActivityUtil.setHighLight(nameStr, nameTv, null, searchKey, true);
        }
        // These final checks override the visibility set above. For example, with contentTvVisible
        // true but empty content, the content view still ends up GONE.
        nameTv.setVisibility(TextUtils.isEmpty(nameStr) ? View.GONE : View.VISIBLE);
        contenttv.setVisibility(TextUtils.isEmpty(contentStr) ? View.GONE : View.VISIBLE);

    }
}
