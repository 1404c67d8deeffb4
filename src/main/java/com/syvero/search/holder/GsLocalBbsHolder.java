/*
 * Binds one local forum search row. It casts the row item to a BbsBean and reads the group logo,
 * name, feed id and member count from its MyForumBean. It styles the title and subtitle and
 * highlights the name with the key the item already carries. A tap logs the click and opens the
 * forum main screen. The inherited bindViewHolder runs first, before this row is filled.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.business.forum.bean.MyForumBean;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class GsLocalBbsHolder extends GsBaseRvViewHolder {

    public GsLocalBbsHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);

    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setLocalBbsItem(convertView, item);
    }

    /**
     * Expects item to be a BbsBean with a non-null MyForumBean. Any other item type fails the cast
     * with a ClassCastException, and a null forum bean fails on its first getter.
     */
    private void setLocalBbsItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        GreatSearchKeyWordResult.BbsBean bbsBean = (GreatSearchKeyWordResult.BbsBean) item;
        MyForumBean myForumBean = bbsBean.getMyForumBean();
        String headUrl = myForumBean.getGroupLogo();
        String bbsName = myForumBean.getGroupName();
        String groupFeedId = myForumBean.getGroupFeedId();
        int memberCount = myForumBean.getGroupMemberCount();

        ShapeImageView headUrlIv = itemView.findViewById(R.id.shapeIv);
        TextView bbsNameTv = itemView.findViewById(R.id.name);
        TextView bbsDescTv = itemView.findViewById(R.id.subTitle);
        TextView view = itemView.findViewById(R.id.lineBottom);//分割线
        SearchCustomUtil
                .setItemTextColorFont(
                        bbsNameTv, "72_0_text_color",
                        R.color.c12,
                        "72_0_text_font", 16,
                        bbsDescTv, "72_0_text_subtitle_color",
                        R.color.c9,
                        "72_0_text_subtitle_font", 13,
                        null, null, 0, null, 0);
        GreatSearchRouter.setHeadImg(groupFeedId, headUrl, headUrlIv);
        // The highlight key is an empty string when the item has no contentSb1. No match against
        // searchKey is computed here; the key comes only from the item.
        String key = "";
        CheckHasKeyBean contentSb1 = bbsBean.getContentSb1();
        if(contentSb1 != null){
            key = contentSb1.getKey();
        }
        ActivityUtil.setHighLightLocal(bbsName, bbsNameTv, null, key, true, false);
        // Visibility, one line and end ellipsis are set on every bind because RecyclerView reuses
        // the row view for other items.
        bbsDescTv.setVisibility(View.VISIBLE);
        bbsDescTv.setMaxLines(1);
        bbsDescTv.setEllipsize(TextUtils.TruncateAt.END);
        // The count and the resource text are joined with no separator, so a count of 25 shows as
        // 25 followed directly by the member text.
        bbsDescTv.setText(memberCount + context.getString(R.string.netBbs_member));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged position is one-based: layout position 0 is reported as 1.
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", searchKey, "" + bbsBean.getFeedId(), "\u5c0f\u7ec4", getLayoutPosition() + 1);
                // Casting the item view's context to Activity throws if the row was not inflated
                // from an Activity.
                GreatSearchRouter.openBbsMainActivity((Activity) convertView.getContext(), "", bbsBean.getFeedId());
            }
        });
    }
}
