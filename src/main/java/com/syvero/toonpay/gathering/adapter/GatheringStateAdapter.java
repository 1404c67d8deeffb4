/*
 * Shows each payer of a collection with avatar, name and the amount owed or paid, using the same
 * row layout as the launch list. The adapter holds the caller's list, and setNotifyData replaces
 * it and redraws. For each PayerOrderOut, getView divides the pay amount by 100 and formats it
 * through GatheringUtils. It then picks a waiting or paid label and color from the pay status.
 */
package com.syvero.toonpay.gathering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.PayerOrderOut;
import com.syvero.toonpay.gathering.utils.GatheringUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.List;

public class GatheringStateAdapter extends BaseAdapter {

    private Context context;
    private List<PayerOrderOut> beanList;

    public GatheringStateAdapter(Context context, List<PayerOrderOut> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public PayerOrderOut getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNotifyData(List<PayerOrderOut> beanList) {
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

        // Set on every bind, so each row, recycled or new, starts with this title color.
        titleTv.setTextColor(context.getResources().getColor(R.color.c12));
        PayerOrderOut orderOut = getItem(position);
        if (orderOut != null) {
            ToonPayRouter.getInstance().showAvatar(orderOut.getFeedId(), null, orderOut.getAvatarId(), avatarSiv);
            // A null title keeps the text the recycled row last showed.
            if (orderOut.getTitle() != null) {
                titleTv.setText(orderOut.getTitle());
            }
            // payAmount must be a non-null numeric string and payStatus non-null, since both are
            // used without checks; e.g. "1250" becomes 12.5 before formatting.
            float payAmount = Float.parseFloat(orderOut.getPayAmount());
            // Any status other than "0" or "1" leaves the money text and color from the recycled
            // row.
            switch (orderOut.getPayStatus()) {
                case "0":
                    moneyTv.setText(context.getString(R.string.gathering_state_wait_pay, GatheringUtils.getIntance().getDecimalFormatWithTwoNumAfterPoint().format(payAmount / 100)));
                    moneyTv.setTextColor(context.getResources().getColor(R.color.c27));
                    break;
                case "1":
                    moneyTv.setText(context.getString(R.string.gathering_state_already_pay, GatheringUtils.getIntance().getDecimalFormatWithTwoNumAfterPoint().format(payAmount / 100)));
                    moneyTv.setTextColor(context.getResources().getColor(R.color.c12));
                    break;
            }
        }
        //最后一项不显示短分割线
        if (position == getCount() - 1) {
            shortLine.setVisibility(View.GONE);
        } else {
            shortLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
