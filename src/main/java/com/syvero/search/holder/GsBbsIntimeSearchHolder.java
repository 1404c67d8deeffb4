/*
 * Binds a forum suggestion row that shows the forum title with the search keyword highlighted, and
 * opens the forum's main screen on click. It does not call the base bind, so no group header, more
 * footer or base divider handling is applied. Instead it refreshes the search key itself before
 * highlighting. The highlight helper builds a spannable form of the title, and the helper's
 * matched key is preferred over the raw search key.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.util.SearchResultUtil;

import java.util.List;

public class GsBbsIntimeSearchHolder extends GsBaseRvViewHolder {


    public GsBbsIntimeSearchHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);

    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int position, List<GsResultCommonBeanImpl> list){
         // Skips super.bindViewHolder; the position argument is unused, and the row's place is
         // read from getLayoutPosition instead.
         setBbsPreSearchItem(convertView, item,list);
    }



    private void setBbsPreSearchItem(final ViewGroup itemView,GsResultCommonBeanImpl item, final List<GsResultCommonBeanImpl> list) {
        // Refreshed here because the base bind, which normally updates the search key, is not run.
        searchKey = inputBean.getSearchKey();

        final int listSize = list.size();
        // The cast assumes only forum results reach this holder; any other bean type throws
        // ClassCastException.
        final GreatSearchKeyWordResult.BbsBean bean = (GreatSearchKeyWordResult.BbsBean)item;
        TextView bbsNameTextTv = (TextView) itemView.findViewById(R.id.bbsNameTv);
        TextView lineBottomTv = (TextView) itemView.findViewById(R.id.lineBottom);
        //换肤
        SearchCustomUtil.setItemTextColorFont(bbsNameTextTv
                , "72_0_text_color"
                ,R.color.c12
                ,"72_0_text_font"
                ,16
                ,null
                ,null
                ,0
                ,null
                ,0
                ,null
                ,null,0,null,0
        );


        final String feedId = bean.getFeedId();
        setHighLight(bean.getTitle(),bbsNameTextTv,null,true);
        //最后一条的下划线不留左边距
        if (getLayoutPosition() == listSize-1){
            // Only the last row's divider is set to zero left margin; for example, with 4 items
            // only layout position 3 changes, and other rows keep the margin already on the view.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lineBottomTv.getLayoutParams();
            param.setMargins(0,0,0,0);
            lineBottomTv.setLayoutParams(param);
        }
        // Tracking uses the feed id as the item id and a 1-based position; the forum main screen
        // is opened with an empty first argument and the feed id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.resultItemBuried(
                        "SearchRListClick",
                        "SearchRListClick",
                        searchKey,
                        feedId+"",
                        "小组",
                        getLayoutPosition()+1);
                //点击事件需要feedID
                GreatSearchRouter.openBbsMainActivity((Activity) itemView.getContext(), "", feedId);
            }
        });
    }


    /**
     * 查找关键字并高亮
     */
    private void setHighLight(String name,TextView textView,String screenName,boolean isFirstLine){
        // Builds a spannable form of the name through the router, using the pattern
        // GreatSearchModel.zhengze and a limit of 50.
        SpannableString expressionString = GreatSearchRouter.getExpressionStringByStringSync(name
                , GreatSearchModel.zhengze, null, null,50);
        //取内容中匹配到的关键字，取不到时使用搜索词
        CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey(name,searchKey);
        String noPinyinKey = checkHasKeyBean.getKey();

        if (TextUtils.isEmpty(noPinyinKey)) {
            noPinyinKey = searchKey;
        }
        // First-line text passes 12 as the last argument and other lines pass 31; this holder
        // always passes true, so 12 is used.
        if (isFirstLine)
            SearchResultUtil.hightLightKeyWordsNoPinyin(textView,name, expressionString,noPinyinKey,screenName, 12);
        else
            SearchResultUtil.hightLightKeyWordsNoPinyin(textView,name, expressionString,noPinyinKey,screenName,31);
    }


}
