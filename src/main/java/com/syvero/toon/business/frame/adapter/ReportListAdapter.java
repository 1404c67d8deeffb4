/*
 * Shows a list of strings as rows and marks at most one of them with a selected icon. The marked
 * row is the index stored by setNotifyTip, which also refreshes the list; -1, the start value,
 * marks none.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mRawList;
    /**
     * Index of the marked row; any value outside 0 to count minus 1 leaves every row unmarked.
     */
    private int notifyTip = -1;

    public ReportListAdapter(Context context, List<String> list) {
        this.mContext = context;
        // A null list is replaced by an empty one so getItem and getView always have a list to
        // read.
        this.mRawList = list == null ? new ArrayList<String>() : list;
    }

    public void setData(List<String> listBeans) {
        // A null argument is ignored, keeping the current rows and skipping the refresh.
        if (listBeans != null) {
            this.mRawList = listBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mRawList == null ? 0 : mRawList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRawList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_report_value, null);
        }

        TextView reportValue = (TextView) convertView.findViewById(R.id.report_value);
        ImageView selectIcon = (ImageView) convertView.findViewById(R.id.iv_report_select);

        FrameCustomiztaionUtils.customizationViewRes(selectIcon, "m58", R.drawable.common_selected_blue);

        if (mRawList != null) {
            String bean = mRawList.get(position);
            reportValue.setText(bean);
        }

        // Set on every bind because convertView may be a recycled row that showed the icon for
        // another position.
        if (notifyTip == position) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        this.notifyDataSetChanged();
    }
}
