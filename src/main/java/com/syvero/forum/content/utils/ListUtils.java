/*
 * Sets a ListView's height from the measured heights of its first items and returns the height
 * applied. One version takes a whole count and adds dividers; the other takes a fractional count
 * and caps the result to the usable screen height.
 */
package com.syvero.forum.content.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvero.toon.common.utils.ScreenUtil;

public class ListUtils {

    /**
     * 计算ListView高度,最多计入listItemCount条item的高度
     *
     * @param listView      ListView对象
     * @param listItemCount 想要展示的ListItem数量(12345...)
     */
    public static int setListViewHeightBasedOnChildren(ListView listView, int listItemCount) {
        int total = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return total;
        }
        // Items are measured unconstrained one by one; the loop stops after listItemCount items,
        // and a count of zero or less measures every item.
        for (int listItemPosition = 0; listItemPosition < listAdapter.getCount(); listItemPosition++) {
            View listItem = listAdapter.getView(listItemPosition, null, listView);
            listItem.measure(0, 0);
            total += listItem.getMeasuredHeight();
            if (listItemPosition == listItemCount - 1) {
                break;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between the measured items; an empty adapter adds none.
        int measuredCount = listItemCount > 0 ? Math.min(listItemCount, listAdapter.getCount()) : listAdapter.getCount();
        // Example: 3 items of 100px, listItemCount 2 and a 2px divider give 200 + 2*1 = 202.
        total += listView.getDividerHeight() * Math.max(measuredCount - 1, 0);
        params.height = total;
        listView.setLayoutParams(params);
        return total;
    }

    /**
     * 计算ListView高度,调用setListViewHeightBasedOnChildren(mListView, 4.5);将控件最多展示4.5条item
     *
     * @param listView  ListView对象
     * @param listItemCount 想要展示的ListItem数量(12345...)
     */
    public static int setListViewHeightBasedOnChildren(ListView listView, float listItemCount) {
        int total = 0;
        ListAdapter listAdapter = listView == null ? null : listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return total;
        }
        int count = listAdapter.getCount();
        // A count of zero or less, or one above the adapter's count, means all items.
        float num = listItemCount <= 0 || listItemCount > count ? count : listItemCount;
        int listItemPosition = 0;
        for (; listItemPosition < count; listItemPosition++) {
            if (num <= 0) break;
            View listItem = listAdapter.getView(listItemPosition, null, listView);
            if (listItem != null) {
                listItem.measure(0, 0);
                // Each item adds its full height until less than one remains, then only that
                // fraction; for example, 4.5 over items of 100px adds 400 and then 50.
                float i = num > 1 ? 1 : num;
                total += (listItem.getMeasuredHeight() * i);
            }
            // num is decremented even for a null view, so a null item still uses up one slot.
            num--;
        }
        final int safeShowHeight = 61;//顶部Appbar和底部互动区域高度总和
        final int maxShowHeight = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight() - ScreenUtil.dp2px(safeShowHeight);//全屏弹出最大高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listItemPosition ends one past the last measured item, so one divider per counted item
        // is added; the 4.5 example with 2px dividers adds 10px, for 460 in total.
        total += listView.getDividerHeight() * listItemPosition;
        // The result never exceeds the screen height less the status bar and 61dp.
        total = Math.min(total, maxShowHeight);
        params.height = total;
        listView.setLayoutParams(params);
        return total;
    }

}
