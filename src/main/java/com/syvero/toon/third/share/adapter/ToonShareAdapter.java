/*
 * Adapter for the share panel that binds each ShareShowUIBean's title and image into either a list
 * row or a grid cell, with the mode fixed when the adapter is built.
 */
package com.syvero.toon.third.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.share.R;
import com.syvero.toon.common.base.ToonBaseAdapter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.third.share.bean.ShareShowUIBean;

import java.util.List;

public class ToonShareAdapter extends ToonBaseAdapter<ShareShowUIBean, ToonBaseAdapter.ToonBaseHolder> {

    /**
     * Icon side length, computed once from ScreenUtil.getViewWidth(180) when the class loads and
     * shared by every instance.
     */
    private static final int LENGTH = ScreenUtil.getViewWidth(180);

    private boolean isList;

    public ToonShareAdapter(Context context, List<ShareShowUIBean> mDatas, boolean isList) {
        super(context, mDatas);

        this.isList = isList;
    }

    @Override
    protected ToonBaseHolder createViewHolder(int viewType, ViewGroup parent) {
        // isList never changes after construction, so every holder of one adapter uses the same
        // layout.
        return isList ? new ToonBaseHolder(View.inflate(getContext(), R.layout.share_popupwindow_list_item, null)) :
                new ToonBaseHolder(View.inflate(getContext(), R.layout.share_popupwindow_item, null));
    }

    @Override
    protected void bindViewHolder(ToonBaseHolder holder, int position,
                                  ShareShowUIBean data) {

        ImageView ivItem = (ImageView) holder.getView(R.id.iv_share_item);
        TextView tvItem = (TextView) holder.getView(R.id.tv_share_item);

        if (!isList) {
            // Grid cells force a square icon, and this cast requires the icon's parent in the grid
            // layout to be a LinearLayout. List rows keep the sizes from their own layout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivItem.getLayoutParams();
            param.height = LENGTH;
            param.width = LENGTH;
            ivItem.setLayoutParams(param);
        }
        tvItem.setText(data.getShareTitle());
        ivItem.setBackgroundResource(data.getShareImageId());
    }

}
