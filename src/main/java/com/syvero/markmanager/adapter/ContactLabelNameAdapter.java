/*
 * Backs a grid of friend-tag labels. setData swaps the list and asks the view to redraw. getView
 * reuses rows through a ViewHolder and styles each label blue or gray according to the tag's
 * isBelongGroup flag.
 */
package com.syvero.markmanager.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.markmanager.R;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

/**
 * Description : 标签 GridView  Adapter
 *
 */
public class ContactLabelNameAdapter extends BaseAdapter {

    private List<TNPFriendTag> mTagList;
    private Activity mContext;

    public ContactLabelNameAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<TNPFriendTag> tagList) {
        this.mTagList = tagList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until setData supplies a list, so the grid can be attached before any data
        // arrives.
        return mTagList != null ? mTagList.size() : 0;
    }

    @Override
    public TNPFriendTag getItem(int position) {
        // The list is read directly, so callers must keep position below getCount.
        return mTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, which avoids repeated
        // findViewById calls.
        if (convertView == null ) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_contact_label_name, null);
            holder.tagName = (TextView) convertView.findViewById(R.id.tv_contact_tag_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TNPFriendTag tagItem = getItem(position);
        if (tagItem != null) {
            // Both branches set the background and the text color, so a recycled row never keeps
            // the previous tag's styling.
            if (tagItem.isBelongGroup) {
                holder.tagName.setBackgroundResource(R.drawable.shape_label_blue);
                holder.tagName.setTextColor(mContext.getResources().getColor(R.color.c1));
            } else {
                holder.tagName.setBackgroundResource(R.drawable.shape_label_gray);
                holder.tagName.setTextColor(mContext.getResources().getColor(R.color.c12));
            }
            holder.tagName.setText(tagItem.getTagName());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tagName;
    }

}
