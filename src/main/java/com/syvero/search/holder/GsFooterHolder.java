/*
 * Renders a footer row that lists recommended search types, one tappable line per entry, and opens
 * a single-type search when a line is tapped. Binding reads the entries from the item, which is
 * cast to GsFooterBean. It grows a per-holder cache of inflated row views to match the entry
 * count, fills each row, and re-adds the rows to the container. Each row carries its type code as
 * its view tag, and one shared click listener reads that code back and passes it on together with
 * the holder's search key and scene.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsFooterBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.DensityUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.view.activities.GsSingleSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页脚的点击事件
 */
public class GsFooterHolder extends GsBaseRvViewHolder {
    //保存footer的view
    private List<View> footerItemViewList = new ArrayList<>();

    public GsFooterHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setFooterItem(convertView, item);
    }

    //绑定View
    private void setFooterItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        // The item must be a GsFooterBean, because any other type makes this cast throw.
        GsFooterBean bean = (GsFooterBean) item;
        LinearLayout contentLL = itemView.findViewById(R.id.contentLL);
        RelativeLayout layout = itemView.findViewById(R.id.dividerRl);

        // Clearing first detaches the cached rows that were added on the previous bind, so addView
        // below is not handed a view that still has a parent. It also removes the rows left over
        // from a longer list.
        contentLL.removeAllViews();

        List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchType = bean.getRecommendSearchType();

        int size = recommendSearchType.size();
        int footerItemViewSize = footerItemViewList.size();
        //补充页面不够得view
        if (footerItemViewSize < size) {
            // Only the shortfall is inflated. With 2 cached views and 5 entries, 3 new views are
            // added. The cache never shrinks, so with 1 entry only the first cached view is used.
            for (int i = 0; i < size - footerItemViewSize; i++) {
                View footerItemView = View.inflate(convertView.getContext(), R.layout.item_footer, null);
                footerItemViewList.add(footerItemView);
            }
        }
        //为每个view绑定数据
        for (int i = 0; i < size; i++) {
            RecommandSearchType30.RecommendSearchTypeBean searchTypeBean = recommendSearchType.get(i);
            View view = footerItemViewList.get(i);
            TextView searchTypeTv = view.findViewById(R.id.searchTypeTv);
            SearchCustomUtil.setItemTextColorFont(searchTypeTv, "72_0_text_color",
                    R.color.c12, "72_0_text_font", 15, null, null, 0,
                    null, 0, null, null, 0, null, 0);
            searchTypeTv.setText(context.getString(R.string.footer_text_search) + searchTypeBean.getName());
            // The tag is the only link between a row and its entry, and onClick casts it back to
            // String.
            view.setTag(searchTypeBean.getCode());
            view.setOnClickListener(searchTypeItemClickListner);
            // Each row fills the container's width and is 44dp tall, converted to pixels for the
            // current screen density.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 44)));
            contentLL.addView(view);
        }
    }

    /**
     * footer每个item的点击事件
     */
    private SearchTypeItemClickListner searchTypeItemClickListner = new SearchTypeItemClickListner();

    public class SearchTypeItemClickListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            String searchTypeEnName = (String) v.getTag();
            // The tagged code selects the target search type. The second argument is the negation
            // of whether ActivityUtil treats that code as a network type. The holder's context
            // must be an Activity for the cast to succeed.
            GsSingleSearchActivity.startToGsSingleActivity((Activity) context, !ActivityUtil.checkSearchTypeIsNet(searchTypeEnName), searchTypeEnName, searchKey, scene);

        }
    }
}
