/*
 * Binds bound bank card records into selectable list rows, each showing the bank name, the last
 * four digits with a debit or credit label, the bank logo, a check mark and a divider. The
 * constructor builds one image config that every logo load reuses, with a default bank drawable
 * for the loading, empty and failed cases. setCardNo stores the selected number and rebinds all
 * rows, so onBindViewHolder works out the check mark and the divider again for each row.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.util.List;

public class WalletChooseBankCardListAdapter extends BaseRecyclerAdapter<TNPGetListBindBankCardOutput> {

    private ToonDisplayImageConfig mOption;
    /**
     * Full card number of the selected card, compared with each item's card number during binding;
     * it stays null until setCardNo is called.
     */
    private String cardNo;

    public WalletChooseBankCardListAdapter(Context context, List<TNPGetListBindBankCardOutput> data) {
        super(context, data);
        mOption = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(R.drawable.wallet_bank_default)
                .showImageForEmptyUri(R.drawable.wallet_bank_default)
                .showImageOnLoading(R.drawable.wallet_bank_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    /**
     * Every row is rebound because any row may gain or lose its check mark when the selection
     * moves.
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
        return R.layout.item_wallet_choose_bank_card_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView bankIcon = (ImageView) holder.get(R.id.iv_bank_card_icon);
        TextView bankName = (TextView) holder.get(R.id.tv_name);
        TextView bankCard = (TextView) holder.get(R.id.tv_card);
        ImageView choose = (ImageView) holder.get(R.id.iv_icon_choose);
        // The check icon is looked up in ToonConfigs under the key "m58", with
        // common_selected_blue as the fallback. It is set on every bind, so recycled rows also
        // show the configured drawable.
        Drawable drawable1 = ToonConfigs.getInstance().getDrawable("m58",R.drawable.common_selected_blue);
        choose.setImageDrawable(drawable1);
        View line = holder.get(R.id.line);
        holder.get(R.id.long_line);
        holder.get(R.id.long_up_line);
        final TNPGetListBindBankCardOutput item = getItem(position);
        if (item != null) {
            //bank name
            bankName.setText(TextUtils.isEmpty(item.getBankName()) ? "" : item.getBankName());

            String bankSubStr = "";
            // Card type "2" selects the debit label and "3" the credit label; any other value
            // leaves the suffix empty.
            if (TextUtils.equals("2", item.getCardType())) {
                bankSubStr = mContext.getString(R.string.wallet_debitcard);
            } else if (TextUtils.equals("3", item.getCardType())) {
                bankSubStr = mContext.getString(R.string.wallet_creditcard);
            }
            // The last four characters of the card number come first, then the label, and the
            // result fills wallet_tail_label. For example, "6222020012345678" gives "5678"
            // followed by the debit label.
            bankCard.setText(mContext.getString(R.string.wallet_tail_label,
                    new StringBuffer(item.getCardNo().substring(item.getCardNo().length() - 4))
                            .append(bankSubStr).toString()));
            ToonImageLoader.getInstance().displayImage(item.getLogoUrl(), bankIcon, mOption);

            // Only the row whose number equals the selection shows the icon; GONE removes its
            // space on every other row.
            if (TextUtils.equals(cardNo, item.getCardNo())) {
                choose.setVisibility(View.VISIBLE);
            } else {
                choose.setVisibility(View.GONE);
            }
        }

        // This runs even when the item is null. In a three-item list, only position 2 hides its
        // divider.
        if (getList().size() - 1 == position) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
