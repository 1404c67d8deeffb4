/*
 * Data-binding adapter for recommended search types. The base class binds each row, and the
 * searchType text is then recoloured from the "65_0_button_text_color" config key, with R.color.c1
 * passed as the second argument.
 */
package com.syvero.search.adapter;

import android.content.Context;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.BaseBindingAdapter;
import com.syvero.search.adapter.databinding.rv.BaseBindingVH;
import com.syvero.search.bean.GreatSearchTypeBean;
import com.syvero.search.databinding.LayoutRecommendSearchBinding;
import com.syvero.search.model.Constant;

import java.util.List;

public class RecommendSearchAdapter extends BaseBindingAdapter<GreatSearchTypeBean, LayoutRecommendSearchBinding> {
    public RecommendSearchAdapter(Context mContext, List mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void onBindViewHolder(BaseBindingVH<LayoutRecommendSearchBinding> holder, int position) {
        // The colour is applied after the base bind, so the base binding cannot overwrite it.
        super.onBindViewHolder(holder, position);
        LayoutRecommendSearchBinding binding = holder.getBinding();

        binding.searchType.setTextColor(Constant.toonConfigs.getColor("65_0_button_text_color", R.color.c1));
    }
}
