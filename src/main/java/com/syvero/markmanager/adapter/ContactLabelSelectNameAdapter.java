/*
 * Backs a tag-selection grid whose last cell is a text input for a new tag name. Each cell
 * inflates one layout that holds both a TextView and an EditText, and visibility picks which one
 * shows. Text typed into the input is trimmed and kept in mInputName, so it survives rebinding and
 * can be read with getInputName. An EditTextLengthFilter caps the input at maxCount.
 */
package com.syvero.markmanager.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.markmanager.R;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

/**
 * Description : 标签选择界面  GridView
 *
 */
public class ContactLabelSelectNameAdapter extends BaseAdapter {

    private List<TNPFriendTag> mTagList;
    private Activity mContext;
    private String mInputName;
    /**
     * Maximum input length handed to EditTextLengthFilter for the new-tag field.
     */
    private int maxCount = 30;

    public ContactLabelSelectNameAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<TNPFriendTag> tagList) {
        this.mTagList = tagList;
        notifyDataSetChanged();
    }

    public List<TNPFriendTag> getData() {
        return mTagList;
    }

    @Override
    public int getCount() {
        // One more cell than there are tags; for example, 3 tags give a count of 4, with positions
        // 0 to 2 for tags and position 3 for the input. With no list the count is 1 and only the
        // input shows.
        return mTagList == null ? 1 : mTagList.size() + 1;
    }

    @Override
    public TNPFriendTag getItem(int position) {
        // Returns null for the trailing input position, where no tag exists.
        return position == mTagList.size() ? null : mTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_contact_label_name, null);
            holder.tagName = (TextView) convertView.findViewById(R.id.tv_contact_tag_name);
            holder.input = (EditText) convertView.findViewById(R.id.et_contact_group_input);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The null check comes first, so with no list every position takes the input branch.
        if (mTagList != null && position != mTagList.size()) {
            TNPFriendTag tagItem = getItem(position);
            // The label text is only set when the tag name is non-empty.
            if (!TextUtils.isEmpty(tagItem.getTagName())) {
                holder.tagName.setText(tagItem.getTagName());
            }
            holder.tagName.setVisibility(View.VISIBLE);
            holder.tagName.setBackgroundResource(R.drawable.shape_label_blue);
            holder.tagName.setTextColor(mContext.getResources().getColor(R.color.c1));
            // Hides the EditText that shares this layout, so a recycled input cell does not show
            // through.
            holder.input.setVisibility(View.GONE);
        } else {
            holder.tagName.setVisibility(View.GONE);
            holder.input.setVisibility(View.VISIBLE);
            holder.input.setFocusable(true);
            holder.input.setFocusableInTouchMode(true);
            // The input cell takes focus every time it is bound.
            holder.input.requestFocus();
            // Restores the stored name after the view is recycled, placing the caret at its end;
            // for example, a stored "abc" puts the selection at 3.
            if (!TextUtils.isEmpty(mInputName)) {
                holder.input.setText(mInputName);
                holder.input.setSelection(mInputName.length());
                holder.input.setBackgroundResource(R.drawable.bg_contact_label);
            } else {
                holder.input.setText("");
            }
            // The cursor stays hidden until the user taps the field.
            holder.input.setCursorVisible(false);
            holder.input.setFilters(new InputFilter[]{new EditTextLengthFilter(mContext, maxCount, "")});
            holder.input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap reveals the cursor that the bind step hid.
                    holder.input.setCursorVisible(true);
                }
            });
            holder.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores the trimmed text, so input made of spaces alone counts as empty and
                    // switches the field back to the plain c20 background.
                    mInputName = (editable.toString()).trim();
                    if (!TextUtils.isEmpty(mInputName)) {
                        holder.input.setBackgroundResource(R.drawable.bg_contact_label);
                    } else {
                        holder.input.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
                    }
                }
            });
        }

        return convertView;
    }

    public String getInputName() {
        return mInputName;
    }

    /**
     * No redraw is triggered here, so the new value appears only when the input cell is next
     * bound.
     */
    public void setInputName(String inputName) {
        this.mInputName = inputName;
    }

    public void closeKeyboard() {
        SysUtils.dismissKeyBoard(mContext);
    }

    private class ViewHolder {
        private TextView tagName;
        private EditText input;
    }
}
