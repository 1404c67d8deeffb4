/*
 * Binds an activity search result into a list row. It casts the item to an activity bean, applies
 * skin colors and fonts to three text lines, and loads the head image. It also highlights the
 * search keyword in the title and shows a publisher badge when the current user is the host. The
 * base class bind runs first, so the group header, the more footer and the divider are arranged
 * before the row content is filled. A click records a tracking event, picks a feed id from the
 * user's role and the activity's group flag, and launches the app display from the row's context.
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
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.OptionUtils;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.List;

public class GsActivityHolder extends GsBaseRvViewHolder {

    /**
     * Value of user_mark that marks the current user as the host; the click handler compares
     * against it to choose which feed id to open with.
     */
    private final String host = "1";
    private final String guest = "0";
    //活动的cardType
    public String cardType = "3";

    public GsActivityHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        // Arranges the shared group header, more footer and divider first, so the row content
        // below is filled into an already laid-out row.
        super.bindViewHolder(item, positon, list);
        setActivityItem(convertView, item);
    }


    private void setActivityItem(ViewGroup itemView, GsResultCommonBeanImpl item) {

        // The cast assumes the adapter routes only activity results to this holder; any other bean
        // type throws ClassCastException here.
        final GreatSearchKeyWordResult.MyActivityBean bean = (GreatSearchKeyWordResult.MyActivityBean)item;
        ShapeImageView headIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
        TextView nameTv = (TextView) itemView.findViewById(R.id.name);
        TextView timeTv = (TextView) itemView.findViewById(R.id.time);
        TextView subTitleTv = (TextView) itemView.findViewById(R.id.subTitle);
        TextView hosterTv = (TextView) itemView.findViewById(R.id.hosterTv);

        //换肤
        SearchCustomUtil.setItemTextColorFont(nameTv
                , "72_0_text_color"
                ,R.color.c12
                ,"72_0_text_font"
                ,16
                , timeTv
                , "72_0_text_subtitle_color"
                ,R.color.c9
                ,"72_0_text_subtitle_font"
                ,13
                ,subTitleTv
                , "72_0_text_subtitle_color"
                ,R.color.c9
                ,"72_0_text_subtitle_font"
                ,13
        );

        // getImg is cast to String, so the bean must hold a String or null in that field.
        String img = (String) bean.getImg();
        String title = bean.getTitle();
        String during = bean.getDuring();
        String locate = bean.getLocate();

        //显示头像
        headIv.changeShapeType(4);
        // Passes an empty feed id together with the activity card type, and uses the shared
        // OptionUtils.options for loading.
        GreatSearchRouter.setHeadImg("", cardType, img, headIv, OptionUtils.options);

        // 名称
        SearchResultUtil.hightLightKeyWordsWithPinyin(nameTv,title,searchKey,null,12);
        //时间
        timeTv.setText(during);
        //地点
        subTitleTv.setText(locate);
        //是否显示我是发布者
        hosterTv.setVisibility(bean.isAmIHoster() ? View.VISIBLE:View.GONE);

        // The listener captures the final bean, so each bind replaces the previous listener and a
        // click always acts on the item bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click with the search key, the activity id and a 1-based position; for
                // example, layout position 0 is reported as 1.
                BuriedPointUtil.resultItemBuried(
                        "SearchRListClick",
                        "SearchRListClick",
                        searchKey,
                        bean.getId()+"",
                        "活动",
                        getLayoutPosition()+1);

                String user_mark = bean.getUser_mark();
                String isgroup = bean.getIsgroup();
                String c_fid = bean.getC_fid();
                String fid = bean.getFid();
                String feed_id = bean.getFeed_id();
                // Without a user mark no feed id can be chosen, so the click ends after the
                // tracking event above.
                if (TextUtils.isEmpty(user_mark)) {
                    return;
                }
                String myFeedId;

                // 发起者根据是否为群组选择feedId，其他身份使用feed_id
                if (user_mark.equals(host)){
                    // For the host, isgroup "0" selects c_fid and any other value selects fid; for
                    // example, user_mark "1" with isgroup "0" opens with c_fid.
                    if(isgroup.equals("0")){
                        myFeedId = c_fid;
                    }else{
                        myFeedId = fid;
                    }
                }else {
                    // Any user_mark other than the host value, including "0", opens with feed_id.
                    myFeedId = feed_id;
                }

                // Builds the launch info from the chosen feed id, the activity id and its url;
                // visitType, aspect and appId are set on the object afterwards, before it is
                // opened.
                OpenAppInfo info = new OpenAppInfo(myFeedId, bean.getId(), null, null, bean.getUrl(), null, null, true, 0);
                info.visitType = 1;
                // The aspect is derived from the same feed id and activity id that go into the
                // launch info, so both stay consistent.
                String aspect = GreatSearchRouter.getAspec(myFeedId,bean.getId());
                info.aspect = aspect;
                info.appId = bean.getAppId()+"";


                // The row's context is cast to Activity, so the holder must be inflated with an
                // Activity context.
                GreatSearchRouter.openAppDisplay((Activity) convertView.getContext(),info );
            }
        });
    }
}
