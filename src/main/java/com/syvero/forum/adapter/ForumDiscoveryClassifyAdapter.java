/*
 * Binds forum discovery category rows for a RecyclerView: each row shows the category name in
 * textType, and shows bottomView only when the bean reports focus.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;

import java.util.List;

public class ForumDiscoveryClassifyAdapter extends BaseRecyclerAdapter<ForumDiscoveryClassifyBean> {

    public ForumDiscoveryClassifyAdapter(Context contexts, List<ForumDiscoveryClassifyBean> data) {
        super(contexts, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_discovery_classify;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textType = (TextView) holder.get(R.id.textType);
        TextView bottomView = (TextView) holder.get(R.id.bottomView);
        ForumDiscoveryClassifyBean bean = getItem(position);
        // Rows with a null bean or an empty name return early, so a recycled holder keeps whatever
        // it last showed.
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            return;
        }
        // The layout may lack bottomView, so its visibility is set only when the view is found;
        // the name is set either way.
        if(bottomView!=null) {
            if (bean.isFocus()) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
        textType.setText(bean.getName());
    }
}
