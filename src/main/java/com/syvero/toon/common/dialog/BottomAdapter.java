/*
 * Binds a list of BottomPopupListBean items to rows of the bottom popup list. ToonBaseAdapter
 * calls createViewHolder to inflate an item_dialog_operate row and bindViewHolder to put the
 * item's name into its dialog_operateTv text view.
 */
package com.syvero.toon.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.common.base.ToonBaseAdapter;
import com.syvero.toon.common.dialog.bean.BottomPopupListBean;
import com.syvero.view.R;

import java.util.List;

/**
 * 底部二级弹框列表适配器
 */
public class BottomAdapter extends ToonBaseAdapter<BottomPopupListBean, ToonBaseAdapter.ToonBaseHolder> {


    public BottomAdapter(Context context, List<BottomPopupListBean> data) {
        super(context, data);
    }

    @Override
    protected ToonBaseHolder createViewHolder(int position, ViewGroup parent) {

        // Inflating with a null parent means the row root's layout_* attributes from XML are not
        // applied.
        return new ToonBaseHolder(View.inflate(getContext(), R.layout.item_dialog_operate, null));
    }

    @Override
    protected void bindViewHolder(ToonBaseHolder holder, int position, BottomPopupListBean data) {
        TextView tv = (TextView) holder.getView(R.id.dialog_operateTv);
        tv.setText(data.getName());

    }
}
