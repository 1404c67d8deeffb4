/*
 * Base holder for search result rows that adds group decoration around each row's own content. The
 * constructor copies the adapter's shared input, which is the search key, scene, listener and
 * one-type flag. Each bind refreshes the key and the flag, so subclasses read current values.
 * Binding sets up three pieces from the item's place in its group. A type header is lazily
 * inflated and inserted at index 0 for a group's first item, and a more footer is lazily appended
 * for its last item. The bottom divider's left margin depends on whether the row is last in the
 * whole list.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.DensityUtil;
import com.syvero.search.view.activities.GsSingleSearchActivity;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

public class GsBaseRvViewHolder extends RecyclerView.ViewHolder{



    /**
     * 一种类型
     */
    boolean isOneType = false;
    /**
     * These views are created lazily: they are null until the first bind that needs them, then
     * reused across later binds of this recycled holder.
     */
    public View moreBottom;
    public View typeTop;
    public RelativeLayout itemMoreRl;
    public TextView moreTv;
    public View dividerRl;
    String tag ="baseRV";
    public ViewGroup convertView;
    public GsCommonAdapter.OnSearchItemClickListener listener;
    public Context context;
    public String searchKey;
    public String scene;

    public View divider;
    /**
     * Shared adapter input; it is read again on each bind because the search key and one-type flag
     * can change after the holder is created.
     */
    GsCommonAdapterInputBean inputBean;

    /**
     * True when the list's last item has indexInGroup -2; recomputed on each bind from a non-empty
     * list.
     */
    boolean hasFooter;

    public GsBaseRvViewHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView);
        this.inputBean = inputBean;
        this.convertView = (ViewGroup) convertView;
        isOneType = inputBean.isOneType();
        searchKey = inputBean.getSearchKey();
        scene = inputBean.getScene();
        listener = inputBean.getListener();
        // Bottom divider from the row layout; its visibility and left margin are reset by each
        // bind.
        divider =  convertView.findViewById(R.id.lineBottom);
        context = convertView.getContext();
    }

    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        // Tags the row with its adapter position before the null check, so even a row with a null
        // item carries its position.
        convertView.setTag(positon);
        searchKey = inputBean.getSearchKey();
        isOneType = inputBean.isOneType();
        if(item == null)
            return;

        int listSize = list.size();
        final int itemType = item.getItemType();
        final String groupSearchType = item.getGroupSearchType();
        String typeName = GreatSearchModel.typeEnCzMap.get(groupSearchType);
        //在本类型中位置--分组
        int indexInGroup = item.getIndexInGroup();
        int groupSize = item.getGroupSize();

        boolean fromLocalSearch = item.isFromLocalSearch();
        ToonLog.log_d(tag, "indexInGroup:" + indexInGroup
                + ",groupSize:" + groupSize+",fromLocalSearch:" + fromLocalSearch);

        //列表最后一条的indexInGroup为-2时表示有footer
        if(!list.isEmpty())
            hasFooter = list.get(listSize-1).getIndexInGroup() == -2;
        //组内第一条显示组头
        if (indexInGroup == 0) {
            // Inflated once per holder; the header text is set on every bind, so a recycled
            // holder shows the name of the group it now heads.
            if(typeTop == null) {
                typeTop = LayoutInflater.from(convertView.getContext()).inflate(R.layout.item_search_type_top, convertView, false);
                // Index 0 places the header before the row's own children.
                convertView.addView(typeTop,0);
            }
            TextView searchTypeTv = (TextView)typeTop.findViewById(R.id.searchType);
            searchTypeTv.setText(typeName);

            //是否是搜索一个类型的结果
            //一种类型且不是footer
            if(isOneType && !hasFooter){
                //本地搜索和内容搜索
                if(TextUtils.equals(groupSearchType, "content") || TextUtils.equals(groupSearchType, "card_local") ){
                    // In one-type results, content and card_local groups never show a header; for
                    // example, positon 0 of a content group stays hidden.
                    typeTop.setVisibility(View.GONE);
                }else{
                    // Other groups in one-type results show the header only on the list's first
                    // row.
                    typeTop.setVisibility(positon == 0 ? View.VISIBLE : View.GONE);
                }
            }else{
                // Mixed-type results, or a list ending in a footer, show every group's header.
                typeTop.setVisibility(View.VISIBLE);
            }
            ToonLog.log_d(tag, GreatSearchModel.typeEnCzMap.get(groupSearchType)+"显示头部："+
                    "indexInGroup:" + indexInGroup
                    + ",groupSize:" + groupSize+",fromLocalSearch:" + fromLocalSearch);
        } else {
            // Non-first rows hide a header that was inflated during an earlier bind of this
            // recycled holder.
            if (typeTop != null){
                typeTop.setVisibility(View.GONE);
            }
        }


        //更多----组内最后一条
        if(indexInGroup == groupSize - 1) {
            // Reached for a group's last item, for example indexInGroup 2 when groupSize is 3. The
            // footer is appended after the content, and the plain divider is hidden because the
            // footer separates the groups.
            if(moreBottom == null) {
                moreBottom = LayoutInflater.from(convertView.getContext()).inflate(R.layout.item_search_type_more, convertView, false);
                itemMoreRl = (RelativeLayout)moreBottom.findViewById(R.id.itemMoreRl);
                moreTv = (TextView)moreBottom.findViewById(R.id.itemMoreTv);
                dividerRl = moreBottom.findViewById(R.id.dividerRl);
                convertView.addView(moreBottom);
            }
            moreBottom.setVisibility(View.VISIBLE);
            // The more link shows only when the group has further results; its listener captures
            // this bind's item type and group type.
            if(item.hasMore()){
                itemMoreRl.setVisibility(View.VISIBLE);
                itemMoreRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMoreClickListner(itemType,groupSearchType);
                    }
                });
            }else {
                itemMoreRl.setVisibility(View.GONE);
            }
            divider.setVisibility(View.GONE);
        } else {
            // Non-last rows hide any footer left from a previous bind and show the plain divider.
            if(moreBottom != null) moreBottom.setVisibility(View.GONE);
            if(divider != null) divider.setVisibility(View.VISIBLE);
        }

        // Runs last, so its divider and footer choices override the ones made above.
        set10dpDivider(item, positon, listSize);
    }

    /**
     * 调整分割线样式
     * @param listSize
     */
    private void set10dpDivider(GsResultCommonBeanImpl item, int positon, int listSize) {

        // When the list ends with a footer this step is skipped, and the divider keeps the margin
        // set by earlier code.
        if(!hasFooter) {

            // Only the last row of the whole list gets a full-width divider and hides the footer's
            // divider area; for example, with listSize 5, positon 4 is full width and positons 0
            // to 3 are indented 10dp.
            if(positon == listSize - 1) {

                setDividerLine();
                if(dividerRl!=null)
                    dividerRl.setVisibility(View.GONE);
            } else {
                undoDividerLine();
            }

            // One-type results without a footer never show the more footer, even on a group's last
            // item.
            if(isOneType && moreBottom != null) {
                moreBottom.setVisibility(View.GONE);
            }
        }
    }

    //分割线--无左边距
    private void setDividerLine() {
        // Zero margins make the line span the full width; the cast requires the divider's parent
        // to be a RelativeLayout.
        if(divider != null) {
            divider.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            param.setMargins(0, 0, 0, 0);
            divider.setLayoutParams(param);
        }
    }

    //分割线--左边距10dp
    private void undoDividerLine() {
        if(divider != null) {
            divider.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            // The 10dp margin is converted to pixels for the current screen density.
            param.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
            divider.setLayoutParams(param);
        }
    }

    /**
     * 每条更多按钮的点击事件
     */
    private void setMoreClickListner(int itemType,String groupSearchType) {

        boolean isLocalSearch = false;
        // Group types not recognized as network searches open the single-type screen in local
        // mode.
        if(!ActivityUtil.checkSearchTypeIsNet(groupSearchType)) {
            isLocalSearch = true;
        }
        switch (itemType){
            // Item types 12 and 13 open with fixed type lists as network searches instead of their
            // own group type.
            case 12:
                GsSingleSearchActivity.startToGsSingleActivity((Activity)context,false,"information,infomationHt",searchKey,scene);
                break;
            case 13:
                GsSingleSearchActivity.startToGsSingleActivity((Activity)context,false,"information,infomationTz",searchKey,scene);
                break;
            default:
                // All other item types pass their own group type and the local flag computed
                // above; the context must be an Activity.
                GsSingleSearchActivity.startToGsSingleActivity((Activity)context,isLocalSearch, groupSearchType, searchKey,scene);
        }
    }
}
