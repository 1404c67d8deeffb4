/*
 * Binds phone-contact rows for a sectioned address-book list and keeps a section index in step
 * with the data. The constructor and replaceList both rebuild the index from the current list,
 * grouping each contact by its status string. Any change to the list must therefore go through
 * replaceList for headers and counts to stay matched. Binding fills in name, phone icon and
 * avatar, then picks the row's action button by status. The button is either an exchange button
 * that loads card-relation data off the main thread, a non-clickable label, or an invite button
 * that hands the contact to the presenter for SMS.
 */
package com.syvero.addressBook.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.router.CardModuleRouter;
import com.syvero.addressBook.util.AddressBookOperationUtil;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.addressBook.util.AddressbookCustomiztaionUtils;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.card.RelationOfCardBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
 * 描述：通讯录 联系人适配
 */
public class AddressBookListAdapter extends ClassifyBaseAdapter<AddressBookBean> {
    /**
     * Tags of three divider views inside the row layout; onBindViewHolder looks them up with
     * findViewWithTag and hides all three on every bind.
     */
    private String topLongLine = "topLongLine";
    private String normalLine = "normalLine";
    private String belowLongLine = "belowLongLine";
    /**
     * Rebuilt only in the constructor and replaceList and returned as-is by getSectionIndexer, so
     * it reflects the list as it was at the last rebuild.
     */
    private ContactsSectionIndexer mSectionIndex;

    private IAddressBookModel model;
    private ToonDisplayImageConfig mOptions;

    private AddressBookListContract.Presenter mPresenter;
    /**
     * When 0, every contact whose status is not "0" is counted in the installed section, so status
     * "4" never gets a section of its own.
     */
    private int mOpenMode;
    /**
     * Size of the action button in dp, converted to pixels on each bind: 50 dp wide, 26 dp tall.
     */
    private int width = 50;
    private int height = 26;

    public AddressBookListAdapter(Context context, List<AddressBookBean> dataList, AddressBookListContract.Presenter presenter, int openMode) {
        super(context, dataList);
        model = new AddressBookModel();
        mOpenMode = openMode;
        // mList is the base adapter's list, already filled by the super call, so the first index
        // covers the initial data.
        mSectionIndex = createContactsSectionIndexer(mList);
        mPresenter = presenter;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // Registers the header row layout with the base class.
        setHeadLayout(R.layout.view_item_header_new);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_address_book;
    }

    @Override
    public void replaceList(List<AddressBookBean> list) {
        // Clearing and refilling keeps the same list instance that the base class reads; a null
        // argument leaves the list empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // The index is rebuilt before notifyDataSetChanged so that headers drawn during the
        // refresh use the new counts.
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * 创建索引
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<AddressBookBean> chatPersonals) {
        // Sections are added in the order their first contact appears, and each later contact of
        // the same kind only increments that section's count. Example with open mode 1 and
        // statuses 0, 0, 1, 4: the sections are not-installed, installed and new, with counts 2,
        // 1, 1. In open mode 0 the same list gives not-installed and installed, with counts 2, 2.
        // A contact that matches no branch, such as status 3 in open mode 1, is left out of every
        // count.
        int index = 0;
        List<String> sections = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();
        for (AddressBookBean bean : chatPersonals) {
            //状态值 0 未安装
            //       1 未交换
            //       2 已交换
            //       4 已安装
            String status = bean.getStatus();
            // Status "0" is tested first, so it lands in the not-installed section even when open
            // mode is 0.
            if (TextUtils.equals(status, "0")) {
                index = sections.indexOf(mContext.getString(R.string.address_book_no_install_contact));
                if (index == -1) {
                    sections.add(mContext.getString(R.string.address_book_no_install_contact));
                    countsForSection.add(1);
                } else {
                    countsForSection.set(index, countsForSection.get(index) + 1);
                }
            } else if (TextUtils.equals(status, "1") || TextUtils.equals(status, "2") || mOpenMode == 0) {
                index = sections.indexOf(mContext.getString(R.string.address_book_install_contact));
                if (index == -1) {
                    sections.add(mContext.getString(R.string.address_book_install_contact));
                    countsForSection.add(1);
                } else {
                    countsForSection.set(index, countsForSection.get(index) + 1);
                }
            } else if (TextUtils.equals(status, "4")) {
                index = sections.indexOf(mContext.getString(R.string.address_book_new_contact));
                if (index == -1) {
                    sections.add(mContext.getString(R.string.address_book_new_contact));
                    countsForSection.add(1);
                } else {
                    countsForSection.set(index, countsForSection.get(index) + 1);
                }
            }
        }
        // The lists are copied into arrays in matching order, so counts[i] belongs to sections[i];
        // an empty list gives two empty arrays.
        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];
        sections.toArray(sectionsArray);
        for (int i = 0; i < countsForSectionArray.length; i++) {
            countsForSectionArray[i] = countsForSection.get(i);
        }
        return new ContactsSectionIndexer(sectionsArray, countsForSectionArray);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ShapeImageView photoView = (ShapeImageView) holder.get(R.id.lv_item_feed_address_book_avatar);
        TextView nameView = (TextView) holder.get(R.id.tv_item_feed_address_book_name);
        TextView tvIntroduction = (TextView) holder.get(R.id.tv_item_feed_address_book_introduction);
        ImageView typeView = (ImageView) holder.get(R.id.iv_item_feed_address_book_phone_icon);
        final TextView exchangeView = (TextView) holder.get(R.id.tv_item_feed_address_book_exchange);

        // Row views are filled only for a non-null item, but the base binding and the divider
        // hiding below still run.
        final AddressBookBean bean = getItem(position);
        if (bean != null) {
            tvIntroduction.setText(R.string.contact_phone_contact_info);
            AddressBookToolUtil.ViewDrawText(nameView, bean.getName());
            if (bean.isHasMobile()) {
                typeView.setVisibility(View.VISIBLE);
                AddressbookCustomiztaionUtils.getInstance().customizationViewRes(typeView, "m8", R.drawable.new_friend_phone_icon);
            } else {
                typeView.setVisibility(View.GONE);
            }

            // Avatar loading goes through the model by contact id; mOptions supplies the default
            // head image for the empty, loading and failed states.
            model.setPhotoToImage(bean.getContactId(), photoView, mOptions);
            exchangeView.setVisibility(View.VISIBLE);
            exchangeView.setWidth(ScreenUtil.dp2px(width));
            exchangeView.setHeight(ScreenUtil.dp2px(height));
            // Statuses 1 and 4 get a clickable exchange button; the contact id is stored as the
            // view's tag and read back by the click handler.
            if (TextUtils.equals(bean.getStatus(), "1") || TextUtils.equals(bean.getStatus(), "4")) {
                exchangeView.setTag(bean.getContactId());
                exchangeView.setText(R.string.address_book_exchange);

                AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(exchangeView, "95_0_button_checked_text_color"
                        , R.color.c1, null, 0.0F);
                AddressbookCustomiztaionUtils.getInstance().customizationViewStyle(exchangeView, "95_0_button_checked_text_style_radius",
                        2.0f, "95_0_button_checked_text_style_solid", R.color.c20, "95_0_button_checked_text_style_strokewidth",
                        0.5f, "95_0_button_checked_text_style_strokecolor", R.color.c3, "95_0_button_checked_border_color"
                        , R.color.transparent, "95_0_button_checked_border_color", R.color.transparent);

                exchangeView.setClickable(true);
                exchangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String contactId = (String) exchangeView.getTag();
                        // The card-exchange lookup runs on the io scheduler and its result is
                        // delivered on the main thread, where the toast or navigation happens. A
                        // null result shows a warning toast, and an error shows a generic prompt.
                        // The cast to Activity requires the adapter to be built with an Activity
                        // context.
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
                                        ToastUtil.showTextViewPrompt(mContext.getString(R.string.common_000_001));
                                    }
                                });
                    }
                });
            } else if (TextUtils.equals(bean.getStatus(), "2")) {
                // Status 2 shows a non-clickable label with no background.
                exchangeView.setText(R.string.address_book_list_exchange);
                exchangeView.setTextColor(mContext.getResources().getColor(R.color.c8));
                AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(exchangeView, "95_0_button_unchecked_border_color"
                        , R.color.c8, null, 0.0F);
                AddressbookCustomiztaionUtils.getInstance().customizationViewBG(exchangeView, "95_0_button_unchecked_text_color", R.color.transparent
                        , "95_0_button_checked_border_color", R.color.transparent);
                exchangeView.setBackground(null);
                exchangeView.setClickable(false);
            } else {
                // Any other status, including 0, gets an invite button that passes the bound
                // contact to the presenter's sendSMS.
                exchangeView.setText(R.string.address_book_install_button);
                AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(exchangeView, "95_0_button_checked_text_color"
                        , R.color.c1, null, 0.0F);
                AddressbookCustomiztaionUtils.getInstance().customizationViewStyle(exchangeView, "95_0_button_checked_text_style_radius", 2.0f,
                        "95_0_button_checked_text_style_solid", R.color.c20, "95_0_button_checked_text_style_strokewidth", 0.5f, "95_0_button_checked_text_style_strokecolor", R.color.c3,
                        "95_0_button_checked_border_color", R.color.transparent, "95_0_button_checked_border_color", R.color.transparent);

                exchangeView.setClickable(true);
                exchangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.sendSMS(bean);
                    }
                });
            }
            // The short divider is optional in the layout, hence the null check.
            View bottomline = holder.get(R.id.v_item_feed_address_book_divider_short);
            if (bottomline != null) {
                commonDividerLine(position, bottomline);
            }
        }
        // The base binding runs after this adapter's own binding, and the tagged divider views are
        // hidden after it, so this hiding is the last step applied to the row.
        super.onBindViewHolder(holder, position);

        View v = holder.getConvertView();
        if (v != null) {
            v.findViewWithTag(topLongLine).setVisibility(View.GONE);
            v.findViewWithTag(normalLine).setVisibility(View.GONE);
            v.findViewWithTag(belowLongLine).setVisibility(View.GONE);
        }
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    private void commonDividerLine(int position, View bottomline) {
        // With a header showing, the short divider is hidden on every row; otherwise only the last
        // row hides it.
        if (isShowHeader) {
            bottomline.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            bottomline.setVisibility(View.GONE);
        } else {
            bottomline.setVisibility(View.VISIBLE);
        }
    }
}
