/*
 * Lists the user's bound bank cards. Each row shows the bank name, a debit or credit label, a
 * masked card number and a logo, and the whole row is painted with the card's own background
 * image. The background is fetched as a bitmap without being attached to a view, so each bind
 * stores a fresh token for the row view in mBgTokens. Every loader callback calls isCurrentBg
 * before touching that view. When RecyclerView rebinds a row to another card, callbacks from the
 * earlier load are ignored and cannot overwrite the new card's background.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WalletMyBankCardListAdapter extends BaseRecyclerAdapter<TNPGetListBindBankCardOutput> {

    /**
     * Image config for the bank logo; wallet_bank_default stands in while the logo loads, when its
     * URL is empty and when loading fails.
     */
    private ToonDisplayImageConfig mOption;
    /**
     * Image config for the row background bitmap. Because loadImage targets no view, the listener
     * below sets the default background itself when loading starts, fails or is cancelled.
     */
    private ToonDisplayImageConfig bgOption;
    private Context mContext;
    // Latest background load requested for each row view; older callbacks are ignored.
    private final Map<View, Object> mBgTokens = new WeakHashMap<>();

    public WalletMyBankCardListAdapter(Context context, List<TNPGetListBindBankCardOutput> data) {
        super(context, data);
        mContext = context;
        mOption = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(R.drawable.wallet_bank_default)
                .showImageForEmptyUri(R.drawable.wallet_bank_default)
                .showImageOnLoading(R.drawable.wallet_bank_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        bgOption = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(R.drawable.icon_wallet_bank_list_defaut_bg)
                .showImageForEmptyUri(R.drawable.icon_wallet_bank_list_defaut_bg)
                .showImageOnLoading(R.drawable.icon_wallet_bank_list_defaut_bg)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public void replaceList(List<TNPGetListBindBankCardOutput> list) {
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_wallet_my_bank_card_list;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        ImageView bankIcon = (ImageView) holder.get(R.id.iv_bank_card_icon);
        TextView bankName = (TextView) holder.get(R.id.tv_name);
        TextView bankCardType = (TextView) holder.get(R.id.tv_card_type);
        TextView bankCardNumber = (TextView) holder.get(R.id.tv_card_number);
        final TNPGetListBindBankCardOutput item = getItem(position);
        // A new Object is created on every bind. Tokens are compared by reference, so even
        // rebinding the same card to the same row makes the older token stale.
        final Object bgToken = new Object();
        // The token is stored before the load is requested, so it is already in place when any
        // callback for this bind runs. When the item is null no load starts, but older loads for
        // this view are still cut off.
        mBgTokens.put(holder.getConvertView(), bgToken);

        if (item != null) {
            //bank name
            bankName.setText(TextUtils.isEmpty(item.getBankName()) ? "" : item.getBankName());

            String bankSubStr = "";
            // Card type "2" maps to the debit label and "3" to the credit label; other values show
            // an empty type line.
            if (TextUtils.equals("2", item.getCardType())) {
                bankSubStr = mContext.getString(R.string.wallet_debitcard);
            } else if (TextUtils.equals("3", item.getCardType())) {
                bankSubStr = mContext.getString(R.string.wallet_creditcard);
            }
            bankCardType.setText(bankSubStr);
            // The number is shown masked and never in full; see filterCardNumber.
            bankCardNumber.setText(filterCardNumber(item.getCardNo()));

            ToonImageLoader.getInstance().displayImage(item.getLogoUrl(), bankIcon, mOption);

            // The bitmap is not bound to bankIcon or to any other view, so the listener alone
            // decides what the row view shows.
            ToonImageLoader.getInstance().loadImage(item.getBackground(), bgOption, new ToonImageLoaderListener() {
                // View.setBackground exists only from API 16 (Jelly Bean), which is why the
                // callbacks carry this annotation.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Returns early when a newer bind has replaced this callback's token, so the
                    // default background is not written over another card's row.
                    if (!isCurrentBg(holder.getConvertView(), bgToken)) return;
                    holder.getConvertView().setBackgroundResource(R.drawable.icon_wallet_bank_list_defaut_bg);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    if (!isCurrentBg(holder.getConvertView(), bgToken)) return;
                    holder.getConvertView().setBackgroundResource(R.drawable.icon_wallet_bank_list_defaut_bg);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!isCurrentBg(holder.getConvertView(), bgToken)) return;
                    // The bitmap is wrapped with the context's Resources so the drawable takes the
                    // screen density into account.
                    Drawable bd = new BitmapDrawable(mContext.getResources(), loadedImage);
                    holder.getConvertView().setBackground(bd);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (!isCurrentBg(holder.getConvertView(), bgToken)) return;
                    holder.getConvertView().setBackgroundResource(R.drawable.icon_wallet_bank_list_defaut_bg);
                }
            });
        }
    }

    /**
     * Tokens are compared by reference. A view with no stored entry gets null back, so any
     * callback for it is treated as stale.
     */
    private boolean isCurrentBg(View rowView, Object token) {
        return mBgTokens.get(rowView) == token;
    }

    /**
     * Non-empty input keeps only its last four characters behind three masked blocks, each
     * followed by two spaces: "6222020012345678" becomes "****  ****  ****  5678". Null or empty
     * input gives "".
     */
    private String filterCardNumber(String number) {
        StringBuffer buffer = new StringBuffer();
        return TextUtils.isEmpty(number) ? "" : buffer.append("****  ").append("****  ")
                .append("****  ").append(number.substring(number.length() - 4)).toString();
    }
}
