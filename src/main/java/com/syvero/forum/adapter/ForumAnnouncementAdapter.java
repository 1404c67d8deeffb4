/*
 * ListView adapter for announcements, where each row shows a title, the update date as yyyy-MM-dd
 * and the content in an ExpandableTextView. The list reference is held rather than copied and is
 * swapped through setData.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.view.ExpandableTextView;
import com.syvero.toon.common.utils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForumAnnouncementAdapter extends BaseAdapter {
    private List<ForumAnnouncementBean> list;
    private Context mContext;
    /**
     * One formatter created in the constructor and reused for every row.
     */
    private SimpleDateFormat sdf;

    public ForumAnnouncementAdapter(Context mContext, List<ForumAnnouncementBean> list) {
        this.mContext = mContext;
        this.list = list;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * A null list keeps the old data, but the view is still told to refresh.
     */
    public void setData(List<ForumAnnouncementBean> list) {
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null && list.get(position) != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_announcement_list, null);
        } else {
            convertView.invalidate();
        }
        TextView title = (TextView) ViewHolder.get(convertView, R.id.tv_announcement_name);
        ExpandableTextView content = (ExpandableTextView) ViewHolder.get(convertView, R.id.expand_text_view);
        TextView time = (TextView) ViewHolder.get(convertView, R.id.tv_announcement_time);
        // Reads the list directly, so binding needs a non-null list and a position in range.
        ForumAnnouncementBean bean = list.get(position);
        if (bean != null) {
            title.setText(bean.getTitle());
            // The update time is used as epoch milliseconds; when it is null the time text is left
            // untouched.
            if (null != bean.getUpdateTime()) {
                try {
                    Date date = new Date(bean.getUpdateTime());
                    time.setText(sdf.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            content.setText(bean.getContent());
        }
        return convertView;
    }
}
