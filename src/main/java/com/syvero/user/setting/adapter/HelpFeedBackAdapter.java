/*
 * Lists help FAQ entries by title, each row with a right arrow and a bottom divider, using the
 * same row layout as the feedback question list. The list is held as passed and is never changed
 * here.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.user.setting.bean.SysFaqAppPojo;

import java.util.List;

import syvero.com.user.R;

public class HelpFeedBackAdapter extends BaseAdapter {

    private Context mContext;
    private List<SysFaqAppPojo> mList;

    public HelpFeedBackAdapter(Context context, List<SysFaqAppPojo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty string when no list was given. getCount is 0 in that case, so no row
        // asks for it.
        return mList == null ? "" : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_feed_back_view, null);
        }

        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_item_name);
        ImageView ivSelect = (ImageView) ViewHolder.get(convertView, R.id.iv_item_image);
        View vDivider = ViewHolder.get(convertView, R.id.v_feedback_divider);
        SysFaqAppPojo item = mList.get(position);
        tvName.setText(item.getTitle());
        // The image slot that marks selection in the shared layout holds a right arrow here and is
        // always shown.
        ivSelect.setImageResource(R.drawable.common_arrow_right);
        ivSelect.setVisibility(View.VISIBLE);

        // The divider is rebuilt per row at 0.3 dp high and anchored to the bottom. It spans the
        // full width on the last row and starts 15 dp in on the others.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (position == getCount() - 1) {
            dividerParams.leftMargin = 0;
        } else {
            dividerParams.leftMargin = ScreenUtil.dp2px(15);
        }
        vDivider.setLayoutParams(dividerParams);

        return convertView;
    }
}
