/*
 * Binds chosen members, and the amount set for each, to rows of the launch layout. The list is
 * held by reference and replaced through setNotifyData, which triggers a redraw. Each row shows
 * the member's avatar and nickname from its feed. It also shows an amount formatted through
 * GatheringUtils when the amount is positive, and a short divider on every row except the last.
 */
package com.syvero.toonpay.gathering.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.bean.TNPFeedGroupChatMember;
import com.syvero.toonpay.gathering.utils.GatheringUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.List;

public class GatheringLaunchAdapter extends BaseAdapter {

    private Context context;
    private List<GatheringChoiceBean> beanList;

    public GatheringLaunchAdapter(Context context, List<GatheringChoiceBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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
            convertView = View.inflate(context, R.layout.item_gathering_launch, null);
        }

        ShapeImageView avatarSiv = ViewHolder.get(convertView, R.id.siv_avatar);
        TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
        TextView moneyTv = ViewHolder.get(convertView, R.id.tv_money);
        View shortLine = ViewHolder.get(convertView, R.id.short_line);

        GatheringChoiceBean bean = getItem(position);
        // When the bean is null nothing is set, not even the divider, so a recycled row keeps its
        // old content.
        if (bean != null) {
            TNPFeedGroupChatMember feed = bean.getFeed();
            // A null feed leaves the avatar and title from the recycled row in place.
            if (feed != null) {
                ToonPayRouter.getInstance().showAvatar(feed.getFeedId(), null, feed.getHeadImage(), avatarSiv);
                titleTv.setText(feed.getNickname());
            }
            // money must be a numeric string when present and is used without scaling: "8.5"
            // reaches the formatter as 8.5 and is shown through gathering_launch_money_show, while
            // "0" or an empty value clears the text.
            if (!TextUtils.isEmpty(bean.getMoney())) {
                double money = Double.parseDouble(bean.getMoney());
                if (money > 0) {
                    moneyTv.setText(context.getString(R.string.gathering_launch_money_show, GatheringUtils.getIntance().getDecimalFormatWithTwoNumAfterPoint().format(money)));
                } else {
                    moneyTv.setText("");
                }
            } else {
                moneyTv.setText("");
            }

            //最后一项不显示短分割线
            if (position == getCount() - 1) {
                shortLine.setVisibility(View.GONE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
