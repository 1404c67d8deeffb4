/*
 * Binds a list of country beans to rows that show each name and code, and keeps a section indexer
 * built from that same list. The constructor builds the indexer and setData rebuilds it, so
 * getSectionIndexer stays in step with the data shown. Sections come only from beans whose name
 * equals the China literal or CommonConfig.APP_NAME, and each such bean adds one section with a
 * count of 1.
 */
package com.syvero.user.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.tnp.TNPUserSelectCountryBean;

import java.util.ArrayList;
import java.util.List;

import syvero.com.user.R;

public class SelectCountryAdapter extends ClassifyBaseAdapter<TNPUserSelectCountryBean> {

    /**
     * Null when the list was null or empty; otherwise built from the current list.
     */
    private ContactsSectionIndexer mSectionIndex;

    public SelectCountryAdapter(Context context, List<TNPUserSelectCountryBean> selectCountryBeanList) {
        super(context, selectCountryBeanList);
        mSectionIndex = createContactsSectionIndexer(selectCountryBeanList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.select_country_listview_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        TNPUserSelectCountryBean bean = getItem(position);
        TextView name = (TextView) holder.get(R.id.tv_country_name);
        TextView code = (TextView) holder.get(R.id.tv_country_code);
        name.setText(bean.getName());
        code.setText(bean.getCode());
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ClassifyBaseAdapter.ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    public void setData(List<TNPUserSelectCountryBean> selectCountryBeanList) {
        super.replaceList(selectCountryBeanList);
        // Rebuilt from the same list passed to replaceList, so the indexer never describes the
        // previous data.
        mSectionIndex = createContactsSectionIndexer(selectCountryBeanList);
    }

    private ContactsSectionIndexer createContactsSectionIndexer(List<TNPUserSelectCountryBean> list) {
        ContactsSectionIndexer result = null;
        // A null or empty list leaves result null, so getSectionIndexer then returns null.
        if (list != null && list.size() != 0) {
            List<String> sections = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            // Sections and counts grow in pairs, so index i of one always matches index i of the
            // other. For example, beans [China literal, other, APP_NAME] give sections ["Z", "特殊"]
            // and counts [1, 1], in list order.
            for (TNPUserSelectCountryBean bean : list) {
                // TextUtils.isEmpty is true for null as well as "", so beans with no name add no
                // section.
                if (!TextUtils.isEmpty(bean.getName())) {
                    if ("中国".equals(bean.getName())) {
                        sections.add("Z");
                        counts.add(1);
                    }

                    if (CommonConfig.APP_NAME.equals(bean.getName())) {
                        sections.add("特殊");
                        counts.add(1);
                    }
                }
            }

            // If no name matched, both arrays are empty rather than null, and an indexer is still
            // created.
            String[] sectionArray = new String[sections.size()];
            int[] countArray = new int[counts.size()];
            sections.toArray(sectionArray);
            // The values are unboxed one by one because List<Integer>.toArray cannot fill an
            // int[].
            for (int i = 0; i < countArray.length; i++) {
                countArray[i] = counts.get(i);
            }
            result = new ContactsSectionIndexer(sectionArray, countArray);
        }
        return result;
    }
}
