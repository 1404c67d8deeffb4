/*
 * Binds one homepage section as a 4-column app grid with an optional tab row. With no org groups,
 * the grid shows only the section's own apps at wrap-content height and the tab row is hidden.
 * With org groups, tab 0 holds the section and tab i+1 holds orgList[i]. The grid then gets a
 * fixed height, the adapter is filled for the remembered tab, and the list is swapped when another
 * tab is picked. After either branch, each tab is resized to its content through reflection on
 * TabLayout internals.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeAAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播项显示方式，支持分组，应用样式为两行grid
 * 使用范围：推荐
 */

public class HomeTypeAHolder extends HomepageBaseHolder {
    /**
     * Replaced by a fresh adapter on every bind, so no apps from a previously bound section remain
     * in the grid.
     */
    private  TypeAAdapter typeAAdapter;
    private  NoScrollGridView gridview;
    private ImageView ivPlaceholder;
    private LinearLayout titleLayout;
    private TabLayout titleTab;
    private RelativeLayout gridView;
    /**
     * Index of the selected tab, kept across binds of this holder. 0 is the section's own tab, and
     * n maps to orgList.get(n - 1).
     */
    private int selectPostion;
    /**
     * Fixed grid height, used only when the tab row is shown. It is computed once, from 180 dp
     * through DensityUtil.dip2px.
     */
    private int mHeight;

    public HomeTypeAHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        // Four columns, which is why the placeholder check below treats up to 4 apps as a single
        // row or less.
        gridview.setNumColumns(4);
        ivPlaceholder = ViewHolder.get(itemView, R.id.iv_placeholder);
        titleLayout = ViewHolder.get(itemView, R.id.recommendtitleview);
        titleTab = ViewHolder.get(itemView, R.id.apps_tablayout);
        gridView = ViewHolder.get(itemView, R.id.grid_view);
        mHeight = DensityUtil.dip2px(context, 180);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, final List<AppGroupsBean> orgList, int position) {
        super.bindHolder(appBean, orgList, position);
        // When the chosen group's list is null or empty, setList is skipped and this new adapter
        // leaves the grid empty.
        typeAAdapter = new TypeAAdapter(mContext);
        typeAAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(typeAAdapter);
        // Hidden by default. Only an org tab with few apps turns it back on.
        ivPlaceholder.setVisibility(View.GONE);
        final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gridView.getLayoutParams();

        // A null or empty orgList means a single group: status 0, natural height and no tab row.
        if(orgList == null || orgList.size() == 0){
            typeAAdapter.setStatus(0);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(param);
            if (appBean.getAppInfoList()!=null&&appBean.getAppInfoList().size() > 0) {
                typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());
            }
            titleLayout.setVisibility(View.GONE);
        }else {
            // With tabs, the height stays fixed, so switching between groups with different app
            // counts does not resize the section.
            param.height = mHeight;
            gridView.setLayoutParams(param);
            titleLayout.setVisibility(View.VISIBLE);

            // Removing every tab first leaves exactly orgList.size() + 1 tabs after the rebuild,
            // with none left over from an earlier section.
            titleTab.clearOnTabSelectedListeners();
            titleTab.removeAllTabs();
            // Valid indices run from 0 to orgList.size(). For example, a stored 3 with 2 org
            // groups is greater than 2 and falls back to tab 0.
            if(selectPostion > orgList.size()){
                selectPostion = 0;
            }
            // Tabs are added before any listener is attached, so selecting one while adding fires
            // no callback. The adapter is filled directly instead.
            if(selectPostion == 0){
                if (appBean.getAppInfoList() !=null &&appBean.getAppInfoList().size() > 0) {
                    typeAAdapter.setStatus(0);
                    typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());
                }
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(appBean.getTitle())),true);
            }else{
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(appBean.getTitle())),false);
            }
            // Tab i+1 holds orgList.get(i), hence the comparison with selectPostion - 1. For
            // example, selectPostion 2 selects orgList.get(1).
            for (int i = 0; i < orgList.size(); i++) {
                AppGroupsBean orgBean = orgList.get(i);
                if(i == (selectPostion-1)){
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())),true);
                    if (orgBean.getAppInfoList() !=null &&orgBean.getAppInfoList().size() > 0) {
                        // Status 1 marks an org group's list and status 0 the section's own list.
                        // TypeAAdapter receives the value along with the list.
                        typeAAdapter.setStatus(1);
                        typeAAdapter.setList((ArrayList<FirstPageInfo>) orgBean.getAppInfoList());
                    }
                    // Shows the placeholder when the org group has at most 4 apps, one grid row or
                    // fewer, and this includes an empty list.
                    if(orgBean.getAppInfoList() != null && orgBean.getAppInfoList().size() <= 4){
                        ivPlaceholder.setVisibility(View.VISIBLE);
                    }
                }else{
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())),false);
                }
            }
            // Listeners from earlier binds are cleared above, so only this bind's listener
            // fires.
            titleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Does nothing when the tapped tab is already the stored one. Otherwise the
                    // new index is stored, so the next bind reopens this tab.
                    if(tab.getPosition() != selectPostion){
                        selectPostion = tab.getPosition();
                        if(tab.getPosition() == 0){
                            if (appBean.getAppInfoList() !=null &&appBean.getAppInfoList().size() > 0) {
                                typeAAdapter.setStatus(0);
                                typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());
                            }
                            // Tab 0 hides the placeholder even when the section's own list is
                            // empty.
                            ivPlaceholder.setVisibility(View.GONE);
                        }else{
                            // Subtracting one maps the position back into orgList. An org group
                            // with a null or empty list leaves the adapter and the placeholder as
                            // they were.
                            AppGroupsBean org = orgList.get(tab.getPosition() - 1);
                            if (org.getAppInfoList() !=null &&org.getAppInfoList().size() > 0) {
                                typeAAdapter.setStatus(1);
                                typeAAdapter.setList((ArrayList<FirstPageInfo>) org.getAppInfoList());
                                if(org.getAppInfoList().size() <= 4){
                                    ivPlaceholder.setVisibility(View.VISIBLE);
                                }else{
                                    ivPlaceholder.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

        // Runs in both branches, including when the tab row is hidden.
        setTabLine(titleTab);
    }

    private View getTabTitleView(String title) {

        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // and the TabLayout supplies its own.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(title);
        return view;
    }

    // 通过反射把每个tab的宽度设为文字宽度，并设置左右间距
    private void setTabLine(TabLayout tab) {
        try {
            Field mTabStripField;
            @SuppressWarnings("rawtypes") Class tabLayout = tab.getClass();
            // getDeclaredField searches only the exact runtime class. A TabLayout subclass would
            // therefore raise NoSuchFieldException and leave the tabs at their default widths.
            mTabStripField = tabLayout.getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tab);
            // dp10 holds 15 dp converted to pixels and serves as both side margins of each tab.
            int dp10 = DensityUtil.dip2px(mContext, 15);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                // The tab view's own mTextView is only the fallback for a tab without a custom
                // view. Tabs built in bindHolder all have one from getTabTitleView.
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                // Zeroing the padding makes the tab width equal to the measured content width.
                tabView.setPadding(0, 0, 0, 0);
                TabLayout.Tab tabItem = tab.getTabAt(i);
                View tabContent = (tabItem != null && tabItem.getCustomView() != null) ? tabItem.getCustomView() : mTextView;
                int width = tabContent.getWidth();
                // Width is 0 before the first layout pass. measure(0, 0) passes UNSPECIFIED specs
                // and yields the content's natural width.
                if (width == 0) {
                    tabContent.measure(0, 0);
                    width = tabContent.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
