/*
 * Binds phone-contact search results into the same row layout as the address-book list, without
 * section headers. Each bind reapplies customized title, subtitle and icon styling, then fills the
 * row and chooses its action button by contact status, using fixed colors and backgrounds. When a
 * query has been set through setSearchContent, the name is redrawn with the matching keyword
 * highlighted. Items must be AddressBookExtendBean instances, since getItem's result is cast to
 * that type.
 */
package com.syvero.addressBook.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.router.CardModuleRouter;
import com.syvero.addressBook.util.AddressBookOperationUtil;
import com.syvero.addressBook.util.AddressBookSearchResultUtil;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.addressBook.util.AddressbookCustomiztaionUtils;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.card.RelationOfCardBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：联系人检索
 */
public class AddressBookSearchAdapter extends BaseRecyclerAdapter<AddressBookBean> {
    private Context mContext;
    private IAddressBookModel model;
    private ToonDisplayImageConfig mOptions;
    private AddressBookListContract.Presenter mListP;
    private int mInitPos = 0;
    /**
     * Length passed to the keyword highlighter for single-line names.
     */
    private int CUTLENGTH_SINGLELINE = 19;
    /**
     * Null until setSearchContent is called; while it is null, names are shown without
     * highlighting.
     */
    private String mSearchContent;
    /**
     * Subtracted from the item count to find the last row, whose divider is hidden.
     */
    private int offsetPos = 1;
    private int width = 50;
    private int height = 26;

    public AddressBookSearchAdapter(Context context, List<AddressBookBean> data, AddressBookListContract.Presenter mListP) {
        super(context, data);
        mContext = context;
        model = new AddressBookModel();
        this.mListP = mListP;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Only stores the query; the list must be refreshed for rows already bound to pick up the new
     * highlight.
     */
    public void setSearchContent(String mSearchContent) {
        this.mSearchContent = mSearchContent;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_address_book;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView photoView = (ShapeImageView) holder.get(R.id.lv_item_feed_address_book_avatar);
        TextView nameView = (TextView) holder.get(R.id.tv_item_feed_address_book_name);
        ImageView typeView = (ImageView) holder.get(R.id.iv_item_feed_address_book_phone_icon);
        final TextView exchangeView = (TextView) holder.get(R.id.tv_item_feed_address_book_exchange);
        View dividerShort = holder.get(R.id.v_item_feed_address_book_divider_short);
        TextView tv_introduction = (TextView) holder.get(R.id.tv_item_feed_address_book_introduction);


        // Styling runs before the null-item check, so it is applied to every row.
        AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(nameView, "9_0_text_title_color", R.color.c12,
                "9_0_text_title_font", 16.0F);
        AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(tv_introduction, "9_4_text_subtitle_color", R.color.c9,
                "9_0_text_subTitle_font", 14.0F);
        AddressbookCustomiztaionUtils.getInstance().customizationViewRes(typeView, "m8",
                R.drawable.new_friend_phone_icon);

        final AddressBookExtendBean bean = (AddressBookExtendBean) getItem(position);
        if (bean != null) {
            tv_introduction.setText(R.string.contact_phone_contact_info);
            AddressBookToolUtil.ViewDrawText(nameView, bean.getName());
            if (bean.isHasMobile()) {
                typeView.setVisibility(View.VISIBLE);
            } else {
                typeView.setVisibility(View.GONE);
            }

            model.setPhotoToImage(bean.getContactId(), photoView, mOptions);
            exchangeView.setVisibility(View.VISIBLE);
            exchangeView.setWidth(ScreenUtil.dp2px(width));
            exchangeView.setHeight(ScreenUtil.dp2px(height));
            // Statuses 1 and 4 show a clickable exchange button; the contact id goes into the tag
            // for the click handler to read back.
            if (TextUtils.equals(bean.getStatus(), "1") || TextUtils.equals(bean.getStatus(), "4")) {
                exchangeView.setTag(bean.getContactId());
                exchangeView.setText(R.string.address_book_exchange);
                exchangeView.setTextColor(mContext.getResources().getColor(R.color.c1));
                exchangeView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_address_book_list_exchange));

                exchangeView.setClickable(true);
                exchangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String contactId = (String) exchangeView.getTag();
                        // The lookup runs on the io scheduler and its result arrives on the main
                        // thread. A null result shows a warning toast; otherwise the relation
                        // screen opens, which needs an Activity context.
                        new AddressBookOperationUtil().getInfoForCardExchange(contactId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<RelationOfCardBean>() {
                                    @Override
                                    public void call(RelationOfCardBean bean) {
                                        if (bean == null) {
                                            ToastUtil.showWarnToast(mContext.getString(R.string.address_book_phone_change));
                                        } else {
                                            new CardModuleRouter().openRelationOfCard((Activity) mContext, bean);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                    }
                });
            } else if (TextUtils.equals(bean.getStatus(), "2")) {
                // Status 2 shows a plain, non-clickable label with no background.
                exchangeView.setText(R.string.address_book_list_exchange);
                exchangeView.setTextColor(mContext.getResources().getColor(R.color.c8));
                exchangeView.setBackground(null);
                exchangeView.setClickable(false);
            } else {
                // Any other status gets an invite button that hands the contact to the list
                // presenter's sendSMS.
                exchangeView.setText(R.string.address_book_install_button);
                exchangeView.setTextColor(mContext.getResources().getColor(R.color.c1));
                exchangeView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_address_book_list_exchange));
                exchangeView.setClickable(true);
                exchangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListP.sendSMS(bean);
                    }
                });
            }

            // Highlighting runs after ViewDrawText and redraws the name, so the plain text is
            // replaced only when a query is set and the name is non-empty.
            if (nameView != null && mSearchContent != null && !TextUtils.isEmpty(bean.getName())) {
                AddressBookSearchResultUtil.hightLightKeyWordsWithPinyin(nameView,
                        bean.getName(), mSearchContent, "", CUTLENGTH_SINGLELINE);
            }
        }

        // Divider handling runs even for a null item.
        if (dividerShort != null) {
            commonDividerLine(position, dividerShort);
        }
    }

    private void commonDividerLine(int position, View bottomline) {
        // With offsetPos at 1, a list of 5 rows hides the divider only at position 4.
        if (position == getItemCount() - offsetPos) {
            bottomline.setVisibility(View.GONE);
        } else {
            bottomline.setVisibility(View.VISIBLE);
        }
    }
}
