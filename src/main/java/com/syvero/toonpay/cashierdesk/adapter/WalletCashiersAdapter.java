/*
 * Shows the cashier's payment methods as rows of a list, one row for each
 * TNPGetListPayMethodOutput. The constructor stores the caller's list and builds image options
 * whose loading, empty-URI and failure images are all the same not-selected drawable.
 * setNotifyData swaps in a new list and triggers a redraw. getView reuses or inflates a row and
 * first resets its colours and check-mark visibility. It then greys out an unsupported "syspay"
 * entry, fills in the name, summary and check mark, and hides the short divider on the last row.
 */
package com.syvero.toonpay.cashierdesk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodOutput;

import java.util.List;

public class WalletCashiersAdapter extends BaseAdapter {
    private Context mContext;
    private List<TNPGetListPayMethodOutput> payMothod;
    private ToonDisplayImageConfig options;

    /**
     * Keeps a reference to the given list rather than a copy, so the caller's later changes appear
     * on the next redraw.
     */
    public WalletCashiersAdapter(Context context, List<TNPGetListPayMethodOutput> payMothod) {
        this.mContext = context;
        this.payMothod = payMothod;

        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.toonpay_banlanced_pay_type_no_selected)
                .showImageForEmptyUri(R.drawable.toonpay_banlanced_pay_type_no_selected)
                .showImageOnFail(R.drawable.toonpay_banlanced_pay_type_no_selected)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return payMothod == null ? 0 : payMothod.size();
    }

    @Override
    public TNPGetListPayMethodOutput getItem(int position) {
        return payMothod.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged so the list view asks for its rows
     * again.
     */
    public void setNotifyData(List<TNPGetListPayMethodOutput> payMothod) {
        this.payMothod = payMothod;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so anything set for one item can remain on the view when it shows
        // another item.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wallet_cashiers, null);
        }
        ImageView payIv = (ImageView) ViewHolder.get(convertView, R.id.iv_pay_type);
        TextView payNameTv = (TextView) ViewHolder.get(convertView, R.id.tv_pay_type_name);
        TextView payRecommendTv = (TextView) ViewHolder.get(convertView, R.id.tv_pay_type_recommend);
        ImageView selectMarkIv = (ImageView) ViewHolder.get(convertView, R.id.iv_select_mark);
        ViewHolder.get(convertView, R.id.head_line);
        View shortline = ViewHolder.get(convertView, R.id.short_line);
        ViewHolder.get(convertView, R.id.long_line);

        // Colours and mark visibility are reset before every bind, so a row that was greyed for an
        // unsupported item does not carry that styling to a supported one.
        selectMarkIv.setVisibility(View.VISIBLE);
        payNameTv.setTextColor(mContext.getResources().getColor(R.color.c12));
        payRecommendTv.setTextColor(mContext.getResources().getColor(R.color.c9));
        TNPGetListPayMethodOutput output = getItem(position);
        // If the item or its channel code is null, none of the binding below runs, and only the
        // reset colours and visibility above change the row.
        if (output != null && output.getChannelCode() != null) {
            if (TextUtils.equals("syspay", output.getChannelCode()) && !output.isSupport()) {
                //如果不支持余额支付,则置灰余额支付文字颜色及图标
                payNameTv.setTextColor(mContext.getResources().getColor(R.color.c7));
                payRecommendTv.setTextColor(mContext.getResources().getColor(R.color.c7));
                selectMarkIv.setVisibility(View.INVISIBLE);
                // No URI is passed here, with the options from the constructor. Whichever
                // placeholder the loader picks, it is the same not-selected drawable.
                ToonImageLoader.getInstance().displayImage("", payIv, options);
            } else {
                // No options are passed, so the loader's default display settings apply to the
                // item's avatar.
                ToonImageLoader.getInstance().displayImage(output.getAvatar(), payIv);
            }
            // Empty or null text is written as "" so a recycled row never shows the previous
            // item's name. The summary below is handled the same way.
            if (!TextUtils.isEmpty(output.getName())) {
                payNameTv.setText(output.getName());
            } else {
                payNameTv.setText("");
            }
            if (!TextUtils.isEmpty(output.getSummary())) {
                payRecommendTv.setText(output.getSummary());
            } else {
                payRecommendTv.setText("");
            }
            if (output.isCheck()) {
                // The drawable is looked up in ToonConfigs by key, with the bundled resource
                // passed as the second argument. The unchecked branch works the same way.
                Drawable drawable = ToonConfigs.getInstance().getDrawable("m123", R.drawable.toonpay_cash_pay_selected);
                selectMarkIv.setImageDrawable(drawable);
            } else {
                Drawable drawable = ToonConfigs.getInstance().getDrawable("m124", R.drawable.toonpay_cash_pay_no_selected);
                selectMarkIv.setImageDrawable(drawable);
            }
        }

        // Only the final row hides the short divider. For example, with 3 items, position 2 gets
        // GONE and positions 0 and 1 get VISIBLE.
        if (position == getCount() - 1) {
            shortline.setVisibility(View.GONE);
        } else {
            shortline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
