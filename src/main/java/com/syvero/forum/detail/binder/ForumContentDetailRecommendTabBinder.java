/*
 * Binds the recommendation tab header row. Its only work is to scale the label's font once under
 * key DX2, and it has nothing to show from the bean or to release on recycle.
 */
package com.syvero.forum.detail.binder;

import android.util.TypedValue;
import android.widget.TextView;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.forum.content.R;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ScreenUtil;

public class ForumContentDetailRecommendTabBinder extends AContentDetailBinder {
    public ForumContentDetailRecommendTabBinder(IContentDetailItemBean itemBean) {
        super(itemBean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        if (holder != null) {
            TextView mTextView = holder.getTextView(R.id.detail_recommend_tab);
            // The marker is set after scaling so that later binds of the same TextView skip it;
            // rescaling would compound the size on every bind.
            if(mTextView.getTag(R.id.font_size_tag) == null){
                setFontSize(mTextView);
                mTextView.setTag(R.id.font_size_tag, 1);
            }
        }
    }

    /**
     * 设置标题字体大小
     * @param tabNameTextView
     */
    private void setFontSize(TextView tabNameTextView) {
        if(tabNameTextView != null){
            // 标注 DX2
            float mContentViewFont = FontConvertUtil.getRealFloatValue("DX2", tabNameTextView.getTextSize());
            tabNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(mContentViewFont));
        }

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_item_recommend_tab;
    }
}
