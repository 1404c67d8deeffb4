/*
 * Shows a topic's second-level categories in a grid. The item's rssContent is parsed as a JSON
 * list of SpecialSubCategoryItem. Lists longer than eight are cut to seven entries plus a 更多
 * entry, and clicking that entry swaps in the full list. The shown list and the selected position
 * live in the holder and survive rebinds, so a recycled holder shows the same list with its
 * selection marked again.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.R;
import com.syvero.interact.adapter.SpecialSubCategoryAdapter;
import com.syvero.interact.bean.SpecialSubCategoryItem;
import com.syvero.interact.listener.OnSubCategoryClickListener;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/***
 * 专题 -- 二级分类 ViewHolder
 */

public class InteractMainSpecialSubCategoryHolder extends InteractMainHolder {

    private NoScrollGridView mGridView;

    private SpecialSubCategoryAdapter mAdapter;

    private List<SpecialSubCategoryItem> mSubCategoryList;
    /**
     * The list handed to the adapter. Once it is non-null it is kept across binds and rssContent
     * is not parsed again.
     */
    private List<SpecialSubCategoryItem> mTempList;
    /**
     * -1 means nothing is selected; any other value is an index into mTempList.
     */
    private int mSelectedPosition = -1;

    public InteractMainSpecialSubCategoryHolder(View itemView, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId, listener);
        mGridView = (NoScrollGridView) itemView.findViewById(R.id.interact_showtype_special_SubCategory_gridview);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        mBean = bean;
        mPosition = position;

        // Parsing runs only while mTempList is null. If the parse yields null, this branch runs
        // again on the next bind.
        if (mTempList == null) {
            mSubCategoryList = new Gson().fromJson(mBean.getTrends().getRssContent(),
                    new TypeToken<List<SpecialSubCategoryItem>>() {
                    }.getType());

            // 大于8个的情况下，只显示前7个，第八个为更多
            if (mSubCategoryList != null && mSubCategoryList.size() > 8) {
                // Example: 12 parsed items give entries 0 to 6 plus the more item, 8 in all. With
                // 8 or fewer, mTempList becomes the same list object as mSubCategoryList.
                mTempList = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    mTempList.add(mSubCategoryList.get(i));
                }

                SpecialSubCategoryItem item = new SpecialSubCategoryItem();
                item.setMore(true);
                item.setSubCategoryName("更多");
                mTempList.add(item);
            } else {
                mTempList = mSubCategoryList;
            }
        }

        // Removing the item and re-adding it at the same index keeps the order; the only effect is
        // marking it selected. The size check keeps the stored position inside the list.
        if (mSelectedPosition != -1 && mTempList != null && mTempList.size() > mSelectedPosition) {
            SpecialSubCategoryItem item = mTempList.remove(mSelectedPosition);
            item.setSelected(true);
            mTempList.add(mSelectedPosition, item);
        }

        // A fresh adapter and listener are built on each bind. clickMore points mTempList at the
        // full parsed list and pushes it to the adapter, and the list stays expanded on later
        // binds.
        mAdapter = new SpecialSubCategoryAdapter(mTempList, mContext, new OnSubCategoryClickListener() {
            @Override
            public void clickMore() {
                mTempList = mSubCategoryList;
                mAdapter.updateList(mTempList);
            }

            @Override
            public void clickSubCategory(int position, SpecialSubCategoryItem item, boolean isSelect) {
                // Stores the selection for the next bind, then reports the position, item and new
                // state.
                if (isSelect) {
                    mSelectedPosition = position;
                } else {
                    mSelectedPosition = -1;
                }

                if (mListener != null) {
                    mInterListener.clickSubCategory(position, item, isSelect);
                }
            }
        });

        mGridView.setAdapter(mAdapter);
    }
}
