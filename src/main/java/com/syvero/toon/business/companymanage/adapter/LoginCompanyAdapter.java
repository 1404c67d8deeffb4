/*
 * Fills each row of a company list with the entry's company name and address using the
 * item_company_logined layout, and shows a divider line under every row except the last.
 */
package com.syvero.toon.business.companymanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.List;

public class LoginCompanyAdapter extends BaseAdapter<OrgAdminEntity> {
    /**
     * Reassigned on every onBind, so these two fields only hold the views of the most recently
     * bound row.
     */
    private TextView mComName;
    private TextView mComAddress;

    public LoginCompanyAdapter(Context context, List<OrgAdminEntity> entities){
        super(context,entities,R.layout.item_company_logined);

    }
    @Override
    public void onBind(ItemHolder holder,OrgAdminEntity entity,int viewType,final int position){
        mComName = holder.getView(R.id.tv_company_name_position);
        mComAddress = holder.getView(R.id.tv_describe);
        View bottomLine = holder.getView(R.id.bottom_line);
        // Empty or null values, and a null entity, set empty text so a reused row never keeps an
        // earlier entry's text.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getCompanyName())){
                mComName.setText(entity.getCompanyName());
            }else {
                mComName.setText("");
            }
            if (!TextUtils.isEmpty(entity.getCompanyAddress())){
                mComAddress.setText(entity.getCompanyAddress());
            }else{
                mComAddress.setText("");
            }
        }else {
            mComName.setText("");
            mComAddress.setText("");
        }
        // With 3 items, position 2 equals getCount() - 1 and hides the line, while positions 0 and
        // 1 show it.
        if (position == getCount() - 1) {
            bottomLine.setVisibility(View.GONE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }

    }
}
