/*
 * Shows the detail items of one contact as label-value rows in a ListView. The label comes from a
 * string array indexed by the item's id minus one, and the value field is enabled only while edit
 * mode is on. Calling setIsEdit redraws every row so all fields switch together.
 */
package com.syvero.addressBook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.AddressBookItem;

import java.util.List;

/**
 * 联系人详情的条目: a label by item id (1 phone ... 7 website) and the value, editable in edit mode.
 */
public class AddressBookItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<AddressBookItem> mList;
    private final String[] mLabels;
    private boolean mIsEdit;

    public AddressBookItemAdapter(Context context, List<AddressBookItem> list) {
        mContext = context;
        mList = list;
        // Loaded once; label order must follow the item ids, since position 0 holds the label for
        // id 1.
        mLabels = context.getResources().getStringArray(R.array.address_book_detail_item_labels);
    }

    public void setIsEdit(boolean isEdit) {
        // Redraws so rows already on screen pick up the new enabled state, not just rows created
        // later.
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never called on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AddressBookItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one, so every field below is set on each call, never
        // left from the last item.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_address_book_detail, null);
        }
        AddressBookItem item = getItem(position);
        TextView label = (TextView) convertView.findViewById(R.id.tv_item_address_book_detail_label);
        EditText value = (EditText) convertView.findViewById(R.id.et_item_address_book_detail_value);
        // Turns the 1-based id into an array index; for example id 5 reads mLabels[4].
        int index = item.getItemId() - 1;
        // Ids outside the array, such as 0 or one past the last label, get an empty label instead
        // of an index error.
        label.setText(index >= 0 && index < mLabels.length ? mLabels[index] : "");
        value.setText(item.getValue());
        value.setEnabled(mIsEdit);
        return convertView;
    }
}
