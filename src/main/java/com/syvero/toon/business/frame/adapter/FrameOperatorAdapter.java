/*
 * Backs a settings-style list in which each row is labelled with one string from stringList.
 * Depending on which resource string that label equals, a row shows the remark, recommend or
 * collection value on the right, or, for the attention row, a checkbox in place of the arrow.
 * Values come in through setters, each of which stores the value and calls notifyDataSetChanged to
 * rebind rows. getAttentionStatus reads back the checkbox that was last bound.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class FrameOperatorAdapter extends BaseAdapter {

    private List<String> stringList;
    private Context mContent;
    private CheckBox mCheckBox;
    private boolean attentionStatus = false;
    private String remarkName;
    private String recommendValue;
    private String collectionValue;
    private View.OnClickListener mClickListener;

    public FrameOperatorAdapter(Context act, List<String> list) {
        this.mContent = act;
        this.stringList = list;
    }

    public FrameOperatorAdapter(Context act, List<String> list, View.OnClickListener clickListener) {
        this.mContent = act;
        this.stringList = list;
        this.mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem and getView index stringList directly, so they
        // assume a non-null list.
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContent, R.layout.frame_operator_item, null);
        }
        // The background and the visibility of the divider, checkbox and arrow are reset on every
        // bind, because convertView may be a recycled row left in another state.
        convertView.setBackgroundDrawable(mContent.getResources().getDrawable(R.drawable.tab_contacts_layout));

        //左边姓名
        TextView name = ViewHolder.get(convertView, R.id.tv_frame_name);
        //右边value
        TextView tvRemarkName = ViewHolder.get(convertView, R.id.tv_frame_value);
        //底部分割线
        View divider = ViewHolder.get(convertView, R.id.tv_divider);
        divider.setVisibility(View.VISIBLE);
        //无关注状态
        CheckBox checkBox = ViewHolder.get(convertView, R.id.ck_frame_checkBox);
        checkBox.setVisibility(View.GONE);
        //右边箭头
        ImageView ivArrow = ViewHolder.get(convertView, R.id.iv_frame_arrow);
        ivArrow.setVisibility(View.VISIBLE);

        // The divider is 0.3 dp converted to pixels and pinned to the bottom; its left margin is
        // set below according to position.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        name.setText(stringList.get(position));
        // Cleared first so that a recycled row never shows the value of the row it held before.
        tvRemarkName.setText("");

        // Rows are matched by label text, so labels in stringList must equal these resource
        // strings exactly. A remark, recommend or collection row whose value is empty matches no
        // branch and shows only its label and arrow.
        if (TextUtils.equals(mContent.getResources().getString(R.string.remark_name), stringList.get(position)) && !TextUtils.isEmpty(remarkName)) {
            tvRemarkName.setVisibility(View.VISIBLE);
            tvRemarkName.setText(remarkName);
        } else if (TextUtils.equals(mContent.getResources().getString(R.string.frame_operater_recommend), stringList.get(position)) && !TextUtils.isEmpty(recommendValue)) {
            tvRemarkName.setVisibility(View.VISIBLE);
            tvRemarkName.setText(recommendValue);

        } else if (TextUtils.equals(mContent.getResources().getString(R.string.collect), stringList.get(position)) && !TextUtils.isEmpty(collectionValue)) {
            tvRemarkName.setVisibility(View.VISIBLE);
            tvRemarkName.setText(collectionValue);

        } else if (TextUtils.equals(mContent.getResources().getString(R.string.frame_operator_no_attention), stringList.get(position))) {
            // Keeps the checkbox bound for this row so that getAttentionStatus can read it. Each
            // rebind sets its checked state from attentionStatus.
            mCheckBox = checkBox;
            mCheckBox.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            mCheckBox.setOnClickListener(mClickListener);
            mCheckBox.setChecked(attentionStatus);
        }

        //最后一行没有分割线
        if (position == stringList.size() - 1) {
            params.leftMargin = 0;
            divider.setVisibility(View.GONE);
        } else {
            params.leftMargin = ScreenUtil.dp2px(15);
        }
        divider.setLayoutParams(params);

        return convertView;
    }

    public void setRemarkName(String remark) {
        this.remarkName = remark;
        notifyDataSetChanged();
    }

    public void setRecommendValue(String recommend) {
        recommendValue = recommend;
        notifyDataSetChanged();
    }

    public void setCollectionValue(String collection) {
        this.collectionValue = collection;
        notifyDataSetChanged();
    }

    /**
     * The status is stored and applied to the attention row's checkbox on its next bind.
     */
    public void setAttentionStatus(boolean boo) {
        this.attentionStatus = boo;
        notifyDataSetChanged();
    }


    public boolean getAttentionStatus() {
        // Reads the checkbox of the attention row, and throws if that row has not been bound yet.
        return mCheckBox.isChecked();
    }


}
