/*
 * Lists door-guard applications for an administrator. Each row shows the applicant feed's avatar,
 * title and subtitle, the apply date, and, once the list is in done mode, the dispose state. The
 * feed is taken from DGCommonProvider.getFeedById when it is available; otherwise it is requested
 * through obtainFeed and filled in by a callback. Rows are reused through a MyHolder stored as the
 * row view's tag, and the holder's bean field lets a late callback tell whether the row still
 * shows the item that was requested.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 申请处理列表adapter
 */

public class DoorGuardApplyDisposeListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Applies to the whole list and decides whether the dispose state text is shown. Set it before
     * binding, or refresh the adapter after changing it.
     */
    private boolean isDone;

    private List<TNPBeaconAdminApplicationSearchItemResult> list;

    public DoorGuardApplyDisposeListAdapter(Context context, List<TNPBeaconAdminApplicationSearchItemResult> list) {
        this.context = context;
        this.list = list;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TNPBeaconAdminApplicationSearchItemResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row creates its holder, and the holder constructor stores itself as the view's
        // tag. A reused row gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_card_request_list, null);
            holder = new MyHolder(convertView);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        TNPBeaconAdminApplicationSearchItemResult bean = getItem(position);
        // Records which item this row now shows. The feed callback compares against this field, so
        // it must be set before obtainFeed is called.
        holder.bean = bean;
        long date = bean.getCreated();
        // A feed found here is shown at once. Otherwise it is loaded asynchronously and the row
        // fills in when the callback runs.
        TNPFeed feed = DGCommonProvider.getFeedById(bean.getFeedId());
        if (feed == null) {
            // The callback captures this holder; if the view has been recycled by the time it
            // returns, the result is ignored because the holder now shows another item.
            ModelListener<TNPFeed> listener = new ModelListener<TNPFeed>() {
                @Override
                public void onSuccess(TNPFeed tnpFeed) {
                    if (holder.bean != bean) {
                        return;
                    }
                    DGCommonProvider.showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), holder.sivAvatar);
                    holder.tvFeedName.setText(tnpFeed.getTitle());
                    holder.tvFeedInfo.setText(tnpFeed.getSubtitle());
                }

                @Override
                public void onFail(int i, String s) {

                }
            };
            // On failure the callback does nothing, so the feed views keep their current contents.
            DGCommonProvider.obtainFeed(bean.getFeedId(), listener);
        } else {
            DGCommonProvider.showAvatar(feed.getFeedId(), null, feed.getAvatarId(), holder.sivAvatar);
            holder.tvFeedName.setText(feed.getTitle());
            holder.tvFeedInfo.setText(feed.getSubtitle());
        }

        holder.tvApplyDate.setText(DataUtil.getDateFromLong(date));
        // In pending mode the state text is cleared rather than left as it is, because a reused
        // row could still hold the previous item's state.
        if (isDone()){
            holder.tvState.setText(DataUtil.getDisposeState(bean.getState()));
        }else {
            holder.tvState.setText("");
        }

        // The last row shows the full-width bottom line and hides the half line, and every other
        // row does the opposite. With three items, positions 0 and 1 get the half line and
        // position 2 gets the full one.
        if (position == list.size() -1){
            holder.lastLine.setVisibility(View.VISIBLE);
            holder.halfLine.setVisibility(View.GONE);
        }else {
            holder.lastLine.setVisibility(View.GONE);
            holder.halfLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class MyHolder {
        ShapeImageView sivAvatar;
        TextView tvFeedName;
        TextView tvFeedInfo;
        TextView tvApplyDate;
        TextView tvState;
        View halfLine;
        View lastLine;
        TNPBeaconAdminApplicationSearchItemResult bean;

        public MyHolder(View convertView) {
            sivAvatar = (ShapeImageView) convertView.findViewById(R.id.siv_avatar_feed);
            tvFeedName = (TextView) convertView.findViewById(R.id.tv_name_feed);
            tvFeedInfo = (TextView) convertView.findViewById(R.id.tv_info_feed);
            tvApplyDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvState = (TextView) convertView.findViewById(R.id.tv_state);
            halfLine = convertView.findViewById(R.id.view_line);
            lastLine = convertView.findViewById(R.id.view_last_line);
            convertView.setTag(this);
        }
    }
}
