/*
 * Shows new-function notes as rows of a version label and its description. The list can be
 * replaced through setData, which redraws all rows.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.user.common.tnp.TnpUserGetFunDescInput;

import java.util.List;

import syvero.com.user.R;

/**
 * 更新的新功能介绍.
 */

public class NewFunctionIntroAdapter extends BaseAdapter {

    private List<TnpUserGetFunDescInput> mList;
    private Context mContext;

    public NewFunctionIntroAdapter(Context context, List<TnpUserGetFunDescInput> list){
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as no rows. As a result getView, which uses getItem's
        // result without a null check, is only reached when a real entry exists.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null || mList.isEmpty() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.activity_new_funcation_intro, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_function_name);
        TextView tvDesc = ViewHolder.get(convertView, R.id.tv_function_desc);
        TnpUserGetFunDescInput item = (TnpUserGetFunDescInput) getItem(position);
        // A null or empty version or description is shown as empty text.
        tvName.setText(TextUtils.isEmpty(item.getVersion()) ? "" : item.getVersion());
        tvDesc.setText(TextUtils.isEmpty(item.getFunDesc()) ? "" : item.getFunDesc());
        return convertView;
    }

    public void setData(List<TnpUserGetFunDescInput> list){
        mList = list;
        notifyDataSetChanged();
    }
}
