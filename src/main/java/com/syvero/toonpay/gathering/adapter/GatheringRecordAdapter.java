/*
 * Lists group collection bills, showing the group's avatar, title, total amount, remark, creation
 * time and status. Image display options are built once in the constructor and reused for every
 * row, and setNotifyData replaces the held list and redraws. getView fills each recycled row from
 * a TNPGetListGroupPayBillOutput. It divides the amount string by 100 and maps the status codes 1,
 * 2 and 3 to a label and color. The last row shows the long divider and every other row shows the
 * short one.
 */
package com.syvero.toonpay.gathering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.TNPGetListGroupPayBillOutput;

import java.util.List;

public class GatheringRecordAdapter extends BaseAdapter {

    private Context context;
    private List<TNPGetListGroupPayBillOutput> beanList;
    /**
     * Shared image config: the default group head is shown while loading, for an empty URI and on
     * failure, and images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig options;

    public GatheringRecordAdapter(Context context, List<TNPGetListGroupPayBillOutput> beanList) {
        this.context = context;
        this.beanList = beanList;
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_chatgroup)
                .showImageForEmptyUri(R.drawable.default_head_chatgroup)
                .showImageOnFail(R.drawable.default_head_chatgroup)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public TNPGetListGroupPayBillOutput getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNotifyData(List<TNPGetListGroupPayBillOutput> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gathering_record, null);
        }
        ShapeImageView avatarSiv = ViewHolder.get(convertView, R.id.siv_avatar);
        TextView gatheringMoneyTv = ViewHolder.get(convertView, R.id.tv_gathering_money);
        TextView groupTitleTv = ViewHolder.get(convertView, R.id.tv_group_title);
        TextView gatheringStateTv = ViewHolder.get(convertView, R.id.tv_gathering_state);
        TextView gatheringNameTv = ViewHolder.get(convertView, R.id.tv_gathering_name);
        TextView gatheringTimeTv = ViewHolder.get(convertView, R.id.tv_gathering_time);
        View shortLine = ViewHolder.get(convertView, R.id.short_line);
        View longLine = ViewHolder.get(convertView, R.id.long_line);

        // Applied on every bind, recycled rows included, before the image is loaded.
        avatarSiv.changeShapeType(2);
        TNPGetListGroupPayBillOutput billOutput = getItem(position);
        if (billOutput != null) {
            ToonImageLoader.getInstance().displayImage(billOutput.getGroupHeadImage(), avatarSiv, options);
            // A null title falls back to the generic gathering_record_title string, whereas the
            // other null text fields are cleared.
            if (billOutput.getGroupTitle() != null) {
                groupTitleTv.setText(billOutput.getGroupTitle());
            } else {
                groupTitleTv.setText(R.string.gathering_record_title);
            }
            // totalAmount must parse as a float; it is divided by 100 and shown via
            // String.valueOf, e.g. "1250" becomes 12.5 and shows as "12.5", not "12.50".
            if (billOutput.getTotalAmount() != null) {
                float totalAmount = Float.parseFloat(billOutput.getTotalAmount()) / 100;
                gatheringMoneyTv.setText(context.getString(R.string.gathering_record_total_amount, String.valueOf(totalAmount)));
            } else {
                gatheringMoneyTv.setText("");
            }
            if (billOutput.getRemark() != null) {
                gatheringNameTv.setText(billOutput.getRemark());
            } else {
                gatheringNameTv.setText("");
            }
            if (billOutput.getCreateTime() != null) {
                gatheringTimeTv.setText(billOutput.getCreateTime());
            } else {
                gatheringTimeTv.setText("");
            }
            // A null status is treated as an unknown one. Any status
            // other than 1, 2 or 3 leaves the recycled text and color unchanged.
            switch (billOutput.getBillStatus() != null ? billOutput.getBillStatus() : "") {
                case "1":
                    gatheringStateTv.setText(R.string.gathering_doing_gathering);
                    gatheringStateTv.setTextColor(context.getResources().getColor(R.color.c1));
                    break;
                case "2":
                    gatheringStateTv.setText(R.string.gathering_state_completed);
                    gatheringStateTv.setTextColor(context.getResources().getColor(R.color.c12));
                    break;
                case "3":
                    gatheringStateTv.setText(R.string.gathering_state_closed);
                    gatheringStateTv.setTextColor(context.getResources().getColor(R.color.c27));
                    break;
            }
        }
        // Runs for every row, even when the bill is null; e.g. with 4 bills only position 3 gets
        // the long line.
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
