/*
 * Shows unlock history entries as rows with a name, a door type label, a formatted time and a
 * label combining tactic and community. setData either swaps in a new list or appends to the
 * current one. It does not notify the view, so the caller has to trigger the redraw. getView
 * recycles rows through a MyHolder tag and resets or hides most fields when their data is missing,
 * so recycled rows do not show stale values.
 */
package com.syvero.doorguard.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;

import java.util.List;

public class DoorGuardUnlockHistoryAdapter extends BaseAdapter {
    private List<TNPDoorGuardDownloadHistoryResult> unlockHistoryList;
    private Activity mContext;

    public DoorGuardUnlockHistoryAdapter(Activity context, List<TNPDoorGuardDownloadHistoryResult> historyList) {
        this.mContext = context;
        this.unlockHistoryList = historyList;
    }

    /**
     * When reload is true, the given list reference takes the place of the current one without
     * being copied. When it is false, the items are appended, which needs a non-null, modifiable
     * current list. In both cases data must be non-null for the append loop.
     */
    public void setData(List<TNPDoorGuardDownloadHistoryResult> data, boolean reload) {
        if (reload) {
            this.unlockHistoryList = data;
        } else {
            for (TNPDoorGuardDownloadHistoryResult result : data) {
                this.unlockHistoryList.add(result);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so after setData(null, true) the adapter shows no rows.
        return unlockHistoryList == null ? 0 : unlockHistoryList.size();
    }

    @Override
    public TNPDoorGuardDownloadHistoryResult getItem(int position) {
        return unlockHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_unlock_history, null);
            holder = new MyHolder(convertView);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        TNPDoorGuardDownloadHistoryResult adminInfo = getItem(position);
        String unlockName = adminInfo.getBizTitle();
        // An empty name clears the text, so a recycled row does not keep the earlier row's name.
        if (!TextUtils.isEmpty(unlockName)) {
            holder.tvUnlockName.setText(unlockName);
        } else {
            holder.tvUnlockName.setText("");
        }
        //门禁类型
        int lockClassType =  adminInfo.getLockClassType();
        // The type is used as an index into DGConstants.DoorType, and values at or past its length
        // hide the label. Example: if DoorType holds 3 names, type 2 shows DoorType[2] and type 3
        // hides the view.
        if(lockClassType < DGConstants.DoorType.length) {
            holder.tvDoorType.setVisibility(View.VISIBLE);
            holder.tvDoorType.setText(DGConstants.DoorType[lockClassType]);
        }else {
            holder.tvDoorType.setVisibility(View.GONE);
        }

        long unlockTime = adminInfo.getUnlockTime();
        // The time is formatted twice, once for the check and once for the text. If it formats to
        // an empty string, the view keeps the text it already had.
        if (!TextUtils.isEmpty(DataUtil.getDateFromLong(unlockTime))) {
            holder.tvUnlockTime.setText(DataUtil.getDateFromLong(unlockTime));
        }
        String tacticName = adminInfo.getTacticName();
        String communityName = adminInfo.getCommunityName();
        // Example: tactic "A" with community "B" gives "A - B", and tactic "A" with an empty
        // community gives "A". An empty tactic clears the text even when a community is present.
        if (!TextUtils.isEmpty(tacticName)) {
            holder.tvTacticName.setText(tacticName);
            if (!TextUtils.isEmpty(communityName)) {
                holder.tvTacticName.setText(tacticName + " - " + communityName);
            }
        } else {
            holder.tvTacticName.setText("");
        }
        // The divider rule is the same as in the other adapters: only the final position shows
        // lastLine.
        if (position < getCount() - 1) {
            holder.lastLine.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.lastLine.setVisibility(View.VISIBLE);
            holder.mLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MyHolder {
        //开门名称
        TextView tvUnlockName;
        //开门时间
        TextView tvUnlockTime;
        //门禁类型
        TextView tvDoorType;
        //策略名称
        TextView tvTacticName;
        //左侧分割线
        View mLine;
        //全部分割线
        View lastLine;

        public MyHolder(View convertView) {
            tvUnlockName = (TextView) convertView.findViewById(R.id.tv_unlock_name);
            tvUnlockTime = (TextView) convertView.findViewById(R.id.tv_unlock_time);
            tvDoorType = (TextView) convertView.findViewById(R.id.tv_door_type);
            tvTacticName = (TextView) convertView.findViewById(R.id.tv_tactic_name);
            mLine = convertView.findViewById(R.id.view_line);
            lastLine = convertView.findViewById(R.id.view_last_line);
            // getView uses this tag to get the holder back from a recycled row.
            convertView.setTag(this);
        }
    }
}
