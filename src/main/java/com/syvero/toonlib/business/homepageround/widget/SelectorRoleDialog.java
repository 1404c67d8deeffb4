/*
 * A dialog that lists roles in a vertical list. The list is filled at construction from the saved
 * role and the saved personal-mode role, and later setDate calls can replace it. Choosing a role
 * saves it, notifies the listener and dismisses the dialog, while the close button only dismisses.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.SelectorRoleItemAdapter;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectorRoleDialog extends Dialog implements View.OnClickListener {

    private ImageView close;
    private RecyclerView selectorRV;
    private SelectorRoleItemAdapter adapter;

    private OnRoleDialogListener mlistener;

    public SelectorRoleDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.view_selector_role_dialog);

        initView();
        initClick();
    }

    private void initClick() {
        close.setOnClickListener(this);
    }

    private void initView() {
        close = findViewById(R.id.dialog_close);
        selectorRV = findViewById(R.id.selector_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        selectorRV.setLayoutManager(layoutManager);
        adapter = new SelectorRoleItemAdapter(getContext(), new SelectorRoleItemAdapter.OnSpecialChooseClickListener() {
            @Override
            public void onClick(RoleBean bean) {
                // Saving happens before the listener call, so a listener that reads the stored
                // role already gets the new one.
                HomePreferencesUtil.getInstance().setSelectorRole(bean);
                if (mlistener != null) {
                    mlistener.onDialogClick(bean);
                }
                dismiss();
            }
        });
        selectorRV.setAdapter(adapter);
        // The list is filled at once from stored values, so the dialog shows content even if
        // setDate is never called.
        initDPF(HomePreferencesUtil.getInstance().getSelectorRole());
    }

    /**
     * Only passes the role string to the adapter; the saved role and the list stay the same.
     */
    public void setSelector(String selectRole){
        adapter.setRole(selectRole);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_close) {
            dismiss();
        }
    }

    /**
     * A null or empty list hides the RecyclerView. Otherwise the adapter gets the new list,
     * replacing what initDPF put there.
     */
    public void setDate(List<RoleBean> regionList) {
        if (regionList == null || regionList.size() == 0) {
            selectorRV.setVisibility(View.GONE);
        } else {
            selectorRV.setVisibility(View.VISIBLE);
            adapter.setList(regionList);
        }
    }

    public void setOnDialogListener(OnRoleDialogListener dialogListener) {
        this.mlistener = dialogListener;
    }

    public interface OnRoleDialogListener {
        void onDialogClick(RoleBean bean);
    }

    /**
     * 织页 个人模式按钮逻辑 设置
     */
    public void initDPF(RoleBean roleBean) {
        // role stays null when nothing is saved, so the personal-mode check below then compares
        // against null.
        String role=null;
        List<RoleBean> list=new ArrayList<>();
        if(roleBean!=null){
            role=roleBean.getRole();
            list.add(roleBean);
            adapter.setRole(role);
        }
        // 存有个人模式的身份则 增加个人模式
        RoleBean dpfRole=HomePreferencesUtil.getInstance().getDPFRole();
        // The personal-mode role is added only when its role string differs from the saved one, so
        // the list holds at most two entries. For example, saved role A with personal role B gives
        // [A, B], but if both are A the list is just [A].
        if(dpfRole!=null && !TextUtils.equals(dpfRole.getRole(),role)){
            list.add(dpfRole);
        }
        // When neither role is stored, the list is empty and setDate hides the RecyclerView.
        setDate(list);
    }
}
