/*
 * Shows one phone-book contact: its avatar, name, phone items and other items, an action button
 * whose label depends on the contact's status, and a linked feed card. initDataFromFront reads the
 * bean from the intent. onCreateContentView binds every view and then passes that bean to the
 * presenter's getItemData. showPhoneInfoView, showFeedInfoView and setHeadView are the contract's
 * view methods that fill these views. setViewForEditable and setViewForNoEditable switch edit mode
 * by flipping the adapters, the name field, the avatar click and the header buttons. While mIsEdit
 * is true, the back button leaves edit mode instead of closing the screen.
 */
package com.syvero.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.adapter.AddressBookItemAdapter;
import com.syvero.addressBook.bean.AddressBookItem;
import com.syvero.addressBook.contract.AddressBookDetailContract;
import com.syvero.addressBook.presenter.AddressBookDetailPresenter;
import com.syvero.addressBook.util.AddressBookPropertyUtil;
import com.syvero.addressBook.util.AddressbookCustomiztaionUtils;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class AddressBookDetailActivity extends BaseTitleActivity implements View.OnClickListener, AddressBookDetailContract.View {

    /**
     * When true, the back listener restores the read-only view and resets this to false instead of
     * closing the screen.
     */
    private boolean mIsEdit = false;

    //电话本model
    private AddressBookBean mAddressBookBean;

    //电话本显示内容
    private AddressBookItemAdapter mPhoneItemAdapter;
    /**
     * Both adapters are created only when showPhoneInfoView gets a non-empty list and stay null
     * otherwise, which is why the edit-mode methods null-check them.
     */
    private AddressBookItemAdapter mOtherItemAdapter;

    //返回title
    private String mBackTitle;
    /**
     * Obtained in onCreateContentView and released in onDestroy through onDestroyPresenter.
     */
    private AddressBookDetailPresenter mPresenter;

    private View mContentView;
    //头像
    private ShapeImageView mPhoneHeadView;
    //EditText
    private EditText mPhoneNameView;
    //电话和邮箱
    private TextView mPhoneInfoView;
    //电话内容
    private ListView mPhoneItemView;
    private View mPhoneLineView;
    //其他
    private TextView mOtherView;
    //其他内容
    private ListView mOtherItemView;
    //分割线
    private View mOtherLineView;
    //按钮
    private final int ButonHeight = 50;
    //邀请按钮
    private ToonButton mInviteRippleBtn;
    //已经交换名片
    private TextView mExchangeView;

    /**
     * Feed card views; showFeedInfoView makes the card visible only for a feed that has a
     * non-empty id.
     */
    private RelativeLayout mFeedLayout;
    private ImageView mFeedHeadView;
    private TextView mFeedNameView;
    private TextView mFeedInfoView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, mAddressBookBean and mBackTitle stay null and getItemData later receives
        // null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // The extra key must match the one the launching screen uses, and the value must be a
        // serialized AddressBookBean or the cast fails.
        mAddressBookBean = (AddressBookBean) getIntent().getSerializableExtra("address_book_detail_data");
        mBackTitle = getIntent().getStringExtra("backTitle");
    }

    @Override
    public Header onCreateHeader(RelativeLayout titlelayout) {
        Header.Builder builder = new Header.Builder(this, titlelayout);
        return builder.setBackButton(mLeftListener).setTitle(R.string.address_book_detail_title).build();
    }


    /**
     * In edit mode the first back press only returns to read-only mode and keeps the screen open;
     * otherwise it performs a normal back.
     */
    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsEdit) {
                setViewForNoEditable();
                mIsEdit = false;
            } else {
                onBackPressed();
            }
        }
    };

    @Override
    public View onCreateContentView() {
        // The presenter must exist before getItemData is called below; it is looked up by class
        // with this activity passed along.
        mPresenter = (AddressBookDetailPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AddressBookDetailPresenter.class, this);

        mContentView = View.inflate(this, R.layout.activity_address_book_detail, null);

        mPhoneHeadView = (ShapeImageView) mContentView.findViewById(R.id.phone_head_icon);
        mPhoneHeadView.changeShapeType(1);

        mPhoneNameView = (EditText) mContentView.findViewById(R.id.phone_name);
        // The name starts read-only; only setViewForEditable enables it.
        mPhoneNameView.setEnabled(false);

        mPhoneInfoView = (TextView) mContentView.findViewById(R.id.phone_info);
        mPhoneItemView = (NoScrollListView) mContentView.findViewById(R.id.phone_item);
        mPhoneLineView = mContentView.findViewById(R.id.phone_line);
        mOtherView = (TextView) mContentView.findViewById(R.id.phone_other);
        mOtherItemView = (NoScrollListView) mContentView.findViewById(R.id.other_item);
        mOtherLineView = mContentView.findViewById(R.id.phone_other_line);
        mInviteRippleBtn = (ToonButton) mContentView.findViewById(R.id.ripple_invite_btns);
        mInviteRippleBtn.setStyle3();
        mExchangeView = (TextView) mContentView.findViewById(R.id.tv_exchanged);

        mFeedLayout = (RelativeLayout) mContentView.findViewById(R.id.item_card);
        // Card clicks reach onClick, which asks the presenter to open the feed page.
        mFeedLayout.setOnClickListener(this);
        mFeedHeadView = (ImageView) mContentView.findViewById(R.id.im_head_icon);
        mFeedNameView = (TextView) mContentView.findViewById(R.id.tv_name);
        mFeedInfoView = (TextView) mContentView.findViewById(R.id.tv_introduction);

        // Called only after every view field is assigned, because the view methods that fill the
        // screen write into those fields.
        mPresenter.getItemData(mAddressBookBean);

        // Both section titles take the customized title color and font, falling back to c9 and
        // 14sp.
        AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(mPhoneInfoView, "77_0_text_title_color", R.color.c9, "77_0_text_title_font", 14.0f);
        AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(mOtherView, "77_0_text_title_color", R.color.c9, "77_0_text_title_font", 14.0f);

        return mContentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The avatar gets no listener here; it is attached only in edit mode by
        // setViewForEditable.
        mInviteRippleBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but a view has one id, so at most one branch runs per
        // click.
        if (R.id.item_card == view.getId()) {
            mPresenter.openFramePage();
        }
        //点击邀请按钮
        if (R.id.ripple_invite_btns == view.getId()) {
            mPresenter.handleInviteEvent();
        }
        //点击头像
        if (R.id.phone_head_icon == view.getId()) {
            // Avatar clicks arrive only in edit mode, since setViewForNoEditable removes this
            // listener.
            showDialogChangeHeadImage();
        }
    }

    @Override
    public void showDialogChangeHeadImage(){
        // The popup is anchored at the bottom centre of the content view.
        SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this, this);
        selectPicPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the presenter, whatever the request code.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void setHeadView(String uri){
        // The same default head image is used while loading, for an empty URI and on failure; the
        // image is cached in memory and on disk and respects EXIF orientation.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ToonImageLoader.getInstance().displayImage(uri, mPhoneHeadView, option);
    }

    @Override
    public void showPhoneInfoView(AddressBookBean bean, Bitmap defaultBitmap, List<AddressBookItem> phoneItemList, List<AddressBookItem> otherItemList) {
        // With a null bean nothing is filled, so the button and lists keep their layout defaults.
        if (bean == null)
            return;
        //头像
        mPhoneHeadView.setImageBitmap(bean.getAvatarImg());
        //本地名称
        if (!TextUtils.isEmpty(bean.getName())) {
            // An empty name leaves the field's current text unchanged.
            mPhoneNameView.setText(bean.getName());
        }
        // This overrides the bitmap set just above, so a null avatar falls back to defaultBitmap.
        if (bean.getAvatarImg() != null) {
            mPhoneHeadView.setImageBitmap(bean.getAvatarImg());
        } else {
            mPhoneHeadView.setImageBitmap(defaultBitmap);
        }
        //按钮
        if ("1".equals(bean.getStatus())
                || "4".equals(bean.getStatus())) {
            // For status "1" or "4", the button is hidden when the only phone item equals the
            // user's own stored mobile. With two items, or one item that differs, it shows the
            // exchange-card label.
            if (phoneItemList != null && phoneItemList.size() == 1 && SharedPreferencesUtil.getInstance().getMobile().equals(phoneItemList.get(0).getValue())) {
                mInviteRippleBtn.setVisibility(View.GONE);
            } else {
                mInviteRippleBtn.setText(getString(R.string.address_book_list_exchange_card));
                mInviteRippleBtn.setVisibility(View.VISIBLE);
            }
        }
        //已经交换名片
        else if ("2".equals(bean.getStatus())) {
            // Status "2" means cards are already exchanged, so the label replaces the button.
            mExchangeView.setText(getString(R.string.address_book_detail_card_exchange));
            mExchangeView.setVisibility(View.VISIBLE);
            mInviteRippleBtn.setVisibility(View.GONE);
        }
        //邀请按钮
        else {
            // For any other status, invite is shown when no property util is found or when it
            // allows invites.
            AddressBookPropertyUtil addressBookPropertyUtil = (AddressBookPropertyUtil) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AddressBookPropertyUtil.class);
            if (addressBookPropertyUtil == null || addressBookPropertyUtil.isShowInvite()) {
                mInviteRippleBtn.setText(getString(R.string.addressbook_invite));
                mInviteRippleBtn.setVisibility(View.VISIBLE);
            } else {
                mInviteRippleBtn.setVisibility(View.GONE);
            }
        }
        //电话内容
        if (phoneItemList != null && phoneItemList.size() > 0) {
            // A new adapter is built on each call, so the list and edit state restart from this
            // data.
            mPhoneItemAdapter = new AddressBookItemAdapter(this, phoneItemList);
            mPhoneItemView.setAdapter(mPhoneItemAdapter);
        } else {
            // hidePhoneItem also hides the invite button, overriding the status-based choice made
            // above because it runs afterwards.
            hidePhoneItem();
        }
        //其它内容
        if (otherItemList.size() > 0) {
            // otherItemList must be non-null; its size is read without a check.
            mOtherItemAdapter = new AddressBookItemAdapter(this, otherItemList);
            mOtherItemView.setAdapter(mOtherItemAdapter);
        } else {
            hideOtherItem();
        }
    }

    /**
     * 显示人脉feed信息
     */
    @Override
    public void showFeedInfoView(TNPFeed feed) {
        // A null feed or one without an id is ignored, and the card keeps its earlier visibility.
        if (feed == null || TextUtils.isEmpty(feed.getFeedId()))
            return;

        mFeedLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(feed.getAvatarId())) {
            // The avatar id is used directly as the image URI with the loader's default options.
            ToonImageLoader.getInstance().displayImage(feed.getAvatarId(), mFeedHeadView);
        } else {
            mFeedHeadView.setImageResource(R.drawable.default_head_person132);
        }
        mFeedNameView.setText(feed.getTitle());
        mFeedInfoView.setText(feed.getSubtitle());

    }

    /**
     * Hides the whole phone section, including the invite button, when there are no phone items.
     */
    private void hidePhoneItem() {
        mPhoneInfoView.setVisibility(View.GONE);
        mPhoneItemView.setVisibility(View.GONE);
        mPhoneLineView.setVisibility(View.GONE);
        mInviteRippleBtn.setVisibility(View.GONE);
    }

    /**
     * Hides the list, its title and its divider together so no empty section remains.
     */
    private void hideOtherItem() {
        mOtherItemView.setVisibility(View.GONE);
        mOtherView.setVisibility(View.GONE);
        mOtherLineView.setVisibility(View.GONE);
    }

    /**
     * The header's left button is hidden and the back button shown, the reverse of
     * setViewForEditable.
     */
    @Override
    public void setViewForNoEditable() {
        //按钮显示
        setButtonisShow(View.GONE, View.VISIBLE);
        //不可编辑
        if (mPhoneItemAdapter != null) {
            mPhoneItemAdapter.setIsEdit(false);
        }
        if (mOtherItemAdapter != null) {
            mOtherItemAdapter.setIsEdit(false);
        }
        //不可编辑
        mPhoneNameView.setEnabled(false);
        //不可改头像
        mPhoneHeadView.setOnClickListener(null);
    }

    /**
     * Enables editing on both adapters when they exist, on the name field, and on avatar clicks.
     */
    @Override
    public void setViewForEditable() {
        //按钮显示
        setButtonisShow(View.VISIBLE, View.GONE);
        //可编辑
        if (mPhoneItemAdapter != null) {
            mPhoneItemAdapter.setIsEdit(true);
        }
        if (mOtherItemAdapter != null) {
            mOtherItemAdapter.setIsEdit(true);
        }
        //可编辑
        mPhoneNameView.setEnabled(true);
        // Places the cursor at the end of the name so typing appends to it.
        mPhoneNameView.setSelection(mPhoneNameView.getText().length());
        //可改头像
        mPhoneHeadView.setOnClickListener(this);
    }

    /**
     * i sets the header's left button and j sets its back button; a missing header or button is
     * skipped.
     */
    private void setButtonisShow(int i, int j) {
        if (mHeader != null) {
            if (mHeader.getLeftButton() != null) {
                mHeader.getLeftButton().setVisibility(i);
            }
            if (mHeader.getBackButton() != null) {
                mHeader.getBackButton().setVisibility(j);
            }
        }
    }

    @Override
    public void showTextViewPrompt(String msg) {
        ToastUtil.showTextViewPrompt(this, msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showWarnToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Drops view references and calls onDestroyPresenter once, then clears the field so it is not
     * repeated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAddressBookBean = null;
        mPhoneItemAdapter = null;
        mOtherItemAdapter = null;
        mContentView = null;
        mPhoneHeadView = null;
        mPhoneNameView = null;
        mPhoneInfoView = null;
        mPhoneItemView = null;
        mPhoneLineView = null;
        mOtherView = null;
        mOtherItemView = null;
        mOtherLineView = null;
        mInviteRippleBtn = null;
        mExchangeView = null;
        mFeedLayout = null;
        mFeedHeadView = null;
        mFeedNameView = null;
        mFeedInfoView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Left empty; the presenter is obtained in onCreateContentView instead.
     */
    @Override
    public void setPresenter(AddressBookDetailContract.Presenter presenter) {

    }
}
