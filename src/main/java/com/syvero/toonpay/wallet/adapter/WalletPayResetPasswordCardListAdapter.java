/*
 * Shows bound bank cards as a pick list for resetting the pay password. Each row shows the bank
 * name, the last four digits followed by a space and a debit or credit label, the bank logo, and a
 * checked or unchecked icon. setCardNo stores the chosen card number and rebinds every row.
 * onBindViewHolder compares that number with each item to pick the icon, and hides the divider on
 * the last row.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.util.List;

public class WalletPayResetPasswordCardListAdapter extends BaseRecyclerAdapter<TNPGetListBindBankCardOutput> {

    private ToonDisplayImageConfig mOption;
    /**
     * Full card number of the chosen card, matched against each item with TextUtils.equals; it
     * stays null until setCardNo runs.
     */
    private String cardNo;

    public WalletPayResetPasswordCardListAdapter(Context context, List<TNPGetListBindBankCardOutput> data) {
        super(context, data);
        mOption = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(R.drawable.wallet_bank_default)
                .showImageForEmptyUri(R.drawable.wallet_bank_default)
                .showImageOnLoading(R.drawable.wallet_bank_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    /**
     * A full rebind is needed because the previously checked row must switch back to the unchecked
     * image.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
        notifyDataSetChanged();
    }

    @Override
    public void replaceList(List<TNPGetListBindBankCardOutput> list) {
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_wallet_card_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView bankIcon = (ImageView) holder.get(R.id.iv_bank_card_icon);
        TextView bankName = (TextView) holder.get(R.id.tv_name);
        TextView bankCard = (TextView) holder.get(R.id.tv_card);
        ImageView choose = (ImageView) holder.get(R.id.iv_icon_choose);
        View line = holder.get(R.id.line);
        holder.get(R.id.long_line);
        holder.get(R.id.long_up_line);
        final TNPGetListBindBankCardOutput item = getItem(position);
        if (item != null) {
            //bank name
            bankName.setText(TextUtils.isEmpty(item.getBankName()) ? "" : item.getBankName());

            String bankSubStr = "";
            // Type "2" is labelled as debit and "3" as credit; anything else adds nothing after
            // the space.
            if (TextUtils.equals("2", item.getCardType())) {
                bankSubStr = mContext.getString(R.string.wallet_debitcard);
            } else if (TextUtils.equals("3", item.getCardType())) {
                bankSubStr = mContext.getString(R.string.wallet_creditcard);
            }
            // A space separates the digits from the label, so "6222020012345678" with type "2"
            // gives "5678 " followed by the debit label, placed into wallet_tail_label.
            bankCard.setText(mContext.getString(R.string.wallet_tail_label,
                    new StringBuffer().append(item.getCardNo().substring(item.getCardNo().length() - 4))
                            .append(" ").append(bankSubStr)));
            ToonImageLoader.getInstance().displayImage(item.getLogoUrl(), bankIcon, mOption);

            // Unlike a visibility toggle, every row always shows an icon, either the checked or
            // the unchecked image.
            if (TextUtils.equals(cardNo, item.getCardNo())) {
                choose.setImageResource(R.drawable.wallet_card_list_checked);
            } else {
                choose.setImageResource(R.drawable.wallet_card_list_no_checked);
            }
        }

        // The last position hides its divider. This check runs even when the item is null.
        if (getList().size() - 1 == position) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }
}
