/*
 * Renders the placeholder row shown when a trends list has nothing to show. It picks the icon, the
 * text and the description's margins from the edit mode stored in the item's trends. On binding it
 * first hides the upper divider in the display-only app type, then fills the empty views;
 * recycling does nothing.
 */
package com.syvero.trends.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;

/**
 * @description 暂无动态(空页面)
 */
class TrendsEmptyBinder extends BaseBinder<TrendsHomePageListItem> {
    static final int EMPTY_TYPE_TRENDS = 1;  //默认空白-》自己的主页没有动态
    static final int EMPTY_TYPE_WORKMATE = 2;  //空白类型-》无用户
    static final int EMPTY_TYPE_TOPIC = 3;       //空白类型-》话题

    /**
     * Has the same value as EMPTY_TYPE_TRENDS, so a mode of 1 always takes the own-home-page
     * branch in bindEmptyViews.
     */
    static final int EMPTY_TYPE_DEFAULT = 1;    //默认

    /**
     * Read once in the constructor, so changing the bean's edit mode later does not change an
     * existing binder's layout.
     */
    private final int mEmptyType;

    private static final int TOON_APP_TYPE_SHOW = 101;//仅展示场景

    static final String EMPTY_FEED = "_emptyToonTrends";

    public TrendsEmptyBinder(TrendsHomePageListItem bean) {
        super(bean);
        TrendsHomePageListItem item = bean;
        // Requires the bean to carry a non-null trends object, or construction throws.
        mEmptyType = item.getTrends().getEditMode();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        View view = holder.findViewById(R.id.trends_home_page_empty_upline);
        boolean show1 = true;
        // 101 marks the display-only scenario, where the divider is hidden; any other app type
        // keeps it visible.
        if (TOON_APP_TYPE_SHOW == ToonMetaData.TOON_APP_TYPE) {
            show1 = false;
        }

        // 仅展示场景下隐藏上方分割线
        int visibility = show1 ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);

        bindEmptyViews(holder);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_showtype_empty;
    }


    private void bindEmptyViews(ContentViewHolder holder) {
        Context context = holder.itemView.getContext();
        ImageView icon = holder.getImageView(R.id.trend_home_page_workmate_icon);
        TextView des = holder.getTextView(R.id.trend_home_page_workmate_des);
        int marginVertical = context.getResources().getDimensionPixelSize(R.dimen.dimen_40);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) des.getLayoutParams();

        // A mode other than 1, 2 or 3 matches no case, so the icon and text keep whatever the
        // layout or a previous bind of the recycled holder left there.
        switch (mEmptyType) {
            case EMPTY_TYPE_TRENDS:
                icon.setBackgroundResource(R.drawable.icon_trends_person_empty);
                des.setText(R.string.trends_home_empty_view);
                layoutParams.setMargins(0, marginVertical, 0, 0);
                // Applied after the default background so that a customised resource for the
                // "m100" key can take the place of the plain icon.
                CustomizationUtils.customizationBackground(icon,"m100",R.drawable.icon_trends_person_empty);
                break;
            case EMPTY_TYPE_WORKMATE:
                icon.setBackgroundResource(R.drawable.trends_home_page_workmate_empty);
                des.setText(R.string.trends_home_empty_workmate_des);
                // Only the workmate case also indents left and right, so if dimen_40 resolves to
                // 40px the description gets 40px on left, top and right.
                layoutParams.setMargins(marginVertical, marginVertical, marginVertical, 0);
                break;
            case EMPTY_TYPE_TOPIC:
                icon.setBackgroundResource(R.drawable.icon_trends_person_empty);
                des.setText(R.string.trends_topic_list_empty_view);
                layoutParams.setMargins(0, marginVertical, 0, 0);
                break;
        }

        // Setting the params back on the view makes the margin change take effect in the next
        // layout.
        des.setLayoutParams(layoutParams);
    }
}
