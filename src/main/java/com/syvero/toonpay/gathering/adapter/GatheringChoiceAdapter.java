/*
 * Binds a list of group chat members, each with a checked or unchecked mark, to rows of the choice
 * layout. The adapter keeps the caller's list itself, and setNotifyData swaps in a new list and
 * asks the view to redraw. getView reuses recycled rows and sets avatar, nickname and check image
 * from each GatheringChoiceBean's feed. It also picks the divider so that only the last row shows
 * the long line.
 */
package com.syvero.toonpay.gathering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.bean.TNPFeedGroupChatMember;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.List;

public class GatheringChoiceAdapter extends BaseAdapter {

    private Context context;
    private List<GatheringChoiceBean> beanList;

    public GatheringChoiceAdapter(Context context, List<GatheringChoiceBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public GatheringChoiceBean getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNotifyData(List<GatheringChoiceBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gathering_choice, null);
        }
        ImageView checkedIv = ViewHolder.get(convertView, R.id.iv_checked);
        // Forced visible on every bind, so a recycled row always shows a mark.
        checkedIv.setVisibility(View.VISIBLE);
        ShapeImageView avatarSiv = ViewHolder.get(convertView, R.id.siv_avatar);
        TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
        View shortLine = ViewHolder.get(convertView, R.id.short_line);
        View longLine = ViewHolder.get(convertView, R.id.long_line);

        GatheringChoiceBean choiceBean = getItem(position);
        // If the bean or its feed is null, the avatar, title and mark keep what the recycled row
        // last showed.
        if (choiceBean != null && choiceBean.getFeed() != null) {
            TNPFeedGroupChatMember feed = choiceBean.getFeed();
            ToonPayRouter.getInstance().showAvatar(feed.getFeedId(), null, feed.getHeadImage(), avatarSiv);
            // A null nickname clears the previous row's title on a recycled view.
            if (feed.getNickname() != null) {
                titleTv.setText(feed.getNickname());
            } else {
                titleTv.setText("");
            }
            if (choiceBean.isChecked()) {
                checkedIv.setImageResource(R.drawable.wallet_checked);
            } else {
                checkedIv.setImageResource(R.drawable.wallet_check_normal);
            }
        }
        // The divider is set outside the null check, so every row gets it; e.g. with 3 items only
        // position 2 shows the long line.
        if (position == getCount() - 1) {
            shortLine.setVisibility(View.GONE);
            longLine.setVisibility(View.VISIBLE);
        } else {
            shortLine.setVisibility(View.VISIBLE);
            longLine.setVisibility(View.GONE);
        }
        return convertView;
    }
}
