/*
 * Shows a role filter list whose first row is a fixed entry with no role, followed by one row per
 * RoleBean shifted by one position. A row is marked when the current role equals its role, so the
 * fixed row is marked while mRole is null. When CommonUtils.getNetStatus returns true, a click
 * sets the current role, which rebinds all rows, and passes the row's RoleBean to the listener;
 * the fixed row passes null. The two setList overloads replace the list either with a given list
 * or with a single bean.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择角色，筛选条件adapter
 */
public class SelectorRoleItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RoleBean> mList;
    private String mRole;
    private OnSpecialChooseClickListener specialChooseClickListener;

    public interface OnSpecialChooseClickListener {
        void onClick(RoleBean type);
    }

    public SelectorRoleItemAdapter(Context context, OnSpecialChooseClickListener specialChooseClickListener) {
        this.mContext = context;
        this.specialChooseClickListener = specialChooseClickListener;
        this.mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selector_role_view, parent, false);
        return new SHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SHolder sHolder = (SHolder) holder;
        // Null role and bean stand for the fixed first row. List rows use mList.get(position - 1),
        // so adapter position 2 shows mList[1].
        String role = null;
        RoleBean roleBean = null;
        if (position == 0) {
            sHolder.name.setText("示例助手首页");
        } else {
            roleBean = mList.get(position - 1);
            role = roleBean.getRole();
            sHolder.name.setText(roleBean.getTitle() + "首页");
        }

        // TextUtils.equals treats two nulls as equal, so a null mRole marks the first row, and any
        // bean whose role is null is marked as well.
        if (TextUtils.equals(mRole, role)) {
            sHolder.name.setSelected(true);
        } else {
            sHolder.name.setSelected(false);
        }
        // Final copies so the click listener captures this row's values.
        final RoleBean finalRoleBean = roleBean;
        final String finalRole = role;
        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.getNetStatus(mContext)) {
                    setRole(finalRole);
                    if (specialChooseClickListener != null) {
                        specialChooseClickListener.onClick(finalRoleBean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds 1 for the fixed first row; for example, 3 roles give 4 rows.
        return mList == null ? 0 : mList.size() + 1;
    }

    private class SHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public SHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.choose_item);
        }
    }

    public void setList(List<RoleBean> list) {
        this.mList = list == null ? new ArrayList<RoleBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Wraps one bean in a new list, so the list shows the fixed row plus this bean. The bean is
     * added even when it is null.
     */
    public void setList(RoleBean roleBean) {
        List<RoleBean> list = new ArrayList<>();
        list.add(roleBean);
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Sets the marked role and rebinds every row. Null marks the fixed first row.
     */
    public void setRole(String role) {
        this.mRole = role;
        notifyDataSetChanged();
    }
}
