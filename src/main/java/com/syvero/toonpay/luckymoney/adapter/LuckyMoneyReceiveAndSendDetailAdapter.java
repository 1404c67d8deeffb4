/*
 * Backs the detail list of a red packet's receivers, turning each TNPGetListPacketReceiverOutput
 * into a row with avatar, title, amount, formatted receive time and a best-luck label.
 * setNotifyData appends pages to receiverOutputs, which getCount, getItem and getView read.
 * getCurrentItemsSize reports how many receivers are loaded so far. The constructor builds an
 * image config in which loading, empty and failed images all fall back to the default head image.
 */
package com.syvero.toonpay.luckymoney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收到的发出的红包详情页面adapter
 */
public class LuckyMoneyReceiveAndSendDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Drives the row count and the row contents. getCount treats null as empty, and the first
     * setNotifyData replaces null with a new list.
     */
    private List<TNPGetListPacketReceiverOutput> receiverOutputs;
    private List<TNPGetListPacketReceiverOutput> senderOutputs;
    /**
     * These view fields are reassigned on every getView call and refer only to the row bound most
     * recently.
     */
    private ShapeImageView luckIcon;
    private TextView luckTitle;
    private TextView luckAmount;
    private TextView luckRecvtime;
    private TextView luckBest;
    private ToonDisplayImageConfig options;
    private View vBottomDivider;

    public LuckyMoneyReceiveAndSendDetailAdapter(Context context, List<TNPGetListPacketReceiverOutput> outputs) {
        this.mContext = context;
        this.receiverOutputs = outputs;
        // The same default head image serves all three placeholder states, with memory and disk
        // caching, EXIF handling and no scaling.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
    }

    @Override
    public int getCount() {
        return receiverOutputs == null ? 0 : receiverOutputs.size();
    }

    @Override
    public TNPGetListPacketReceiverOutput getItem(int position) {
        // There is no null check here, so callers must pass only positions below getCount.
        return receiverOutputs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends without clearing, so pages accumulate. For example, 20 loaded rows plus 20 new ones
     * give getCount 40, followed by notifyDataSetChanged.
     */
    public void setNotifyData(List<TNPGetListPacketReceiverOutput> output) {
        if (receiverOutputs == null) {
            receiverOutputs = new ArrayList();
        }
        receiverOutputs.addAll(output);
        notifyDataSetChanged();
    }

    public void setNotifyDataSender(List<TNPGetListPacketReceiverOutput> output) {
        if (senderOutputs == null) {
            senderOutputs = new ArrayList();
        }
        senderOutputs.addAll(output);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_luckymoney_receive_send_detail, null);
        }
        luckIcon = (ShapeImageView) ViewHolder.get(convertView, R.id.luck_icon);
        luckTitle = (TextView) ViewHolder.get(convertView, R.id.luck_title);
        luckAmount = (TextView) ViewHolder.get(convertView, R.id.luck_amount);
        luckRecvtime = (TextView) ViewHolder.get(convertView, R.id.luck_recvtime);
        luckBest = (TextView) ViewHolder.get(convertView, R.id.luck_best);
        // The shape type is reapplied on every bind, so recycled and new cells look alike.
        luckIcon.changeShapeType(1);
        vBottomDivider = ViewHolder.get(convertView, R.id.bottom_divider);

        final TNPGetListPacketReceiverOutput receiverOutput = getItem(position);
        if (receiverOutput != null) {
            // An empty icon URL sets the default head image, so a recycled cell never shows a
            // previous receiver's avatar.
            if (!TextUtils.isEmpty(receiverOutput.getIconUrl())) {
                ToonPayRouter.getInstance().showAvatar(receiverOutput.getFeedId(), null, receiverOutput.getIconUrl(), luckIcon);
            } else {
                luckIcon.setImageResource(R.drawable.default_head_person132);
            }
            // A null title leaves the text the recycled cell already had.
            if (receiverOutput.getTitle() != null) {
                luckTitle.setText(receiverOutput.getTitle());
            }
            // An empty amount skips parsing. A non-integer amount makes parseInt throw
            // NumberFormatException. Otherwise the converted value fills the toonpay_many_yuan_str
            // template.
            if (!TextUtils.isEmpty(receiverOutput.getAmount())) {
                luckAmount.setText(mContext.getString(R.string.toonpay_many_yuan_str,
                        LuckyMoneyUtils.stringMoney2Integer(Integer.parseInt(receiverOutput.getAmount()))));
            }
            // The receive time must be epoch milliseconds as a decimal string for Long.parseLong.
            if (!TextUtils.isEmpty(receiverOutput.getRecvTime())) {
                luckRecvtime.setText(getDateFromLong(Long.parseLong(receiverOutput.getRecvTime())));
            }

            // Only the exact string 1 shows the luck_best label. Null and any other value hide it,
            // because TextUtils.equals accepts null.
            if (TextUtils.equals("1", receiverOutput.getLucky())) {
                luckBest.setVisibility(View.VISIBLE);
            } else {
                luckBest.setVisibility(View.GONE);
            }

            if (receiverOutputs != null) {

                // At the position PayUtils.isEndOfList reports as the end, the divider becomes
                // INVISIBLE and keeps its space. Every other row shows it.
                if (PayUtils.isEndOfList(position, receiverOutputs)) {
                    vBottomDivider.setVisibility(View.INVISIBLE);
                } else {
                    vBottomDivider.setVisibility(View.VISIBLE);
                }
            }
        }


        return convertView;
    }

    /*
    将毫秒数转化为具体的时间格式
     */
    public String getDateFromLong(long time) {
        // Uses the default time zone and drops the year. For example, 0 with a UTC zone gives
        // 01-01 00:00.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        return df.format(new Date(time));
    }

    public int getCurrentItemsSize() {
        // Gives the same value as getCount, including zero before any list is set.
        return receiverOutputs == null ? 0 : receiverOutputs.size();
    }
}
