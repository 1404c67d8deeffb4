/*
 * Renders staff custom fields as label-value rows, putting each field's name in custom_field_key
 * and its value in custom_field_value.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.router.provider.company.StaffCustomField;

import java.util.List;

public class CustomFieldInfoAdapter extends BaseAdapter<StaffCustomField> {

    public CustomFieldInfoAdapter(Context context, List<StaffCustomField> list) {
        super(context, list, R.layout.item_company_info_setting_other_custom_info);
    }

    @Override
    public void onBind(ItemHolder holder, StaffCustomField staffCustomField, int viewType, int posiiton) {

        final TextView keyView = (TextView) holder.getView(R.id.custom_field_key);
        final TextView valueView = (TextView) holder.getView(R.id.custom_field_value);

        // The field must be non-null, since both getters are called on it without a check; the
        // returned texts are set as they are.
        keyView.setText(staffCustomField.getFieldName());
        valueView.setText(staffCustomField.getFieldValue());
    }
}
