/*
 * Binds a forum post search result into a list row that shows the author's display name, a
 * relative post time, and the post title with the search keyword highlighted. The constructor
 * reads the current user's comma-separated feed ids once and picks a default owner feed id. Each
 * bind may replace that owner with the first card of the post's forum. It then looks up the author
 * as a contact of the owner, so that a remark name is preferred over the author title. A click
 * records a tracking event and opens the post detail screen.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.content.util.DateUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;

import java.util.List;

public class GsBBsPostHolder extends GsBaseRvViewHolder {

    /**
     * Default owner feed id chosen in the constructor; it stays null when the user has no feed
     * ids.
     */
    private String myFirstFeedId;
    /**
     * 我的feedId
     */
    private String myFeedId;
    /**
     * 我的feedId数量
     */
    private int myFeedIdSize;


    public GsBBsPostHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
        // Feed ids arrive as one comma-separated string; for example, "a,b,c" gives size 3 and
        // default owner "b", while "a" gives size 1 and owner "a".
        GreatSearchModel searchModel = new GreatSearchModel(convertView.getContext());
        myFeedId = searchModel.getMyFeedId();
        if (!TextUtils.isEmpty(myFeedId)){
            String[] ids = myFeedId.split(",");
            myFeedIdSize = ids.length;

            if (myFeedIdSize == 1){
                myFirstFeedId = ids[0];
            }else if (myFeedIdSize > 1){//身份大于一个 ，使用第二个
                myFirstFeedId = ids[1];
            }
        }
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        // The base bind arranges the header, footer and divider before this row's own views are
        // filled.
        super.bindViewHolder(item, positon, list);
        setBbsPostItem(convertView, item);
    }



    private void setBbsPostItem(ViewGroup itemView, GsResultCommonBeanImpl item) {

        // The cast assumes only forum post results reach this holder; any other bean type throws
        // ClassCastException.
        final GreatSearchKeyWordResult.BbsPostBean bean = (GreatSearchKeyWordResult.BbsPostBean)item;
        ShapeImageView headIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
        TextView firstLineTv = (TextView) itemView.findViewById(R.id.firstTitleTv);
        TextView twoLineTv = (TextView) itemView.findViewById(R.id.subTitleTv);
        TextView thirdLineTv = (TextView) itemView.findViewById(R.id.thirdTitleTv);
        TextView lineBottomTv = (TextView) itemView.findViewById(R.id.lineBottom);


        //换肤
        SearchCustomUtil.setItemTextColorFont(firstLineTv
                , "72_0_text_color"
                ,R.color.c12
                ,"72_0_text_font"
                ,16
                , twoLineTv
                , "72_0_text_color"
                ,R.color.c12
                ,"72_0_text_font"
                ,16
                ,thirdLineTv
                , "72_0_text_subtitle_color"
                ,R.color.c9
                ,"72_0_text_subtitle_font"
                ,13
        );


        String authorFeedId = bean.getAuthorFeedId();
        String authorAvatarId = bean.getAuthorAvatarId();//头像Id
        long createTime = bean.getCreateTime();
        // The creation timestamp is formatted by DateUtil.getTime_Circle and shown on the second
        // line.
        String time_Circle = DateUtil.getTime_Circle(createTime);
        String title = bean.getPostTitle();

        //姓名 -- 显示帖子作者的备注名
        List<String> feedIdList = GreatSearchRouter.getCardFeedIdListByFeedId(bean.getBbsFeedId());
        // A non-empty card list for the post's forum overrides the constructor's choice for this
        // bind only.
        String ownerFeedId = myFirstFeedId;
        if (feedIdList != null && !feedIdList.isEmpty()){
            ownerFeedId = feedIdList.get(0);
        }
        // Looks up the author as a contact of the chosen owner feed id; when no contact is
        // returned, remarkName stays empty.
        ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(ownerFeedId, authorFeedId);
        String remarkName = "";
        if (contactFeed != null){
            remarkName = contactFeed.getRemarkName();
        }

        // A non-empty remark name wins; for example, a remark "Lee" shows "Lee", while an empty or
        // null remark falls back to the author title.
        String authorTitle = TextUtils.isEmpty(remarkName) ? bean.getAuthorTitle() : remarkName;

        //显示头像
        GreatSearchRouter.setHeadImg(authorFeedId, authorAvatarId, headIv);

        // 名称authorTitle
        firstLineTv.setText(authorTitle);
        //时间
        twoLineTv.setText(time_Circle);
        //帖子标题
        ActivityUtil.setHighLight(title,thirdLineTv,null,searchKey,true);

        // The listener captures this bind's bean. A click opens the post detail with the post id
        // and its forum feed id, and the row context must be an Activity for the cast.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the post id with a 1-based position, so layout position 2 is logged as
                // 3.
                BuriedPointUtil.resultItemBuried("SearchRListClick"
                        ,"SearchRListClick"
                        ,searchKey
                        , bean.getId()+""
                        ,"帖子"
                        ,getLayoutPosition()+1);

                //跳到帖子详情
                GreatSearchRouter.openBbsDetailActivity((Activity) convertView.getContext(),
                        bean.getId(),bean.getBbsFeedId(),"",0,1);
            }
        });
    }
}
