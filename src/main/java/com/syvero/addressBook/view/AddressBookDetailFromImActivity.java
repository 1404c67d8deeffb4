/*
 * Shows a contact opened from a chat: avatar, name, mobile number, and share, SMS, call and invite
 * actions. initDataFromFront reads the bean from the intent and turns its mobile number into a
 * one-entry phone list. onCreateContentView binds the views, applies customized styles and icons,
 * then hands the bean to the presenter's getShowData; showPhoneInfoView fills the header. Every
 * click and activity result is passed to the presenter together with the same mAddressBookBean.
 */
package com.syvero.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.contract.AddressBookDetailFromImContract;
import com.syvero.addressBook.presenter.AddressBookDetailFromImPresenter;
import com.syvero.addressBook.util.AddressbookCustomiztaionUtils;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only view with no edit mode, unlike the other detail activity.
 */
public class AddressBookDetailFromImActivity extends BaseTitleActivity implements AddressBookDetailFromImContract.View , View.OnClickListener {

    //电话本model
    private AddressBookBean mAddressBookBean;

    private AddressBookDetailFromImPresenter mPresenter;
    private View mContentView;
    //头像
    private ShapeImageView mPhoneHeadView;
    //名字
    private TextView mPhoneNameView;
    //手机号
    private TextView mPhoneNumber;
    //电话和邮箱
    private TextView mPhoneInfoView;
    //按钮
    private final int ButonHeight = 44;
    //邀请按钮
    private ToonButton mInviteRippleBtn;

    private ImageView shareView;
    private ImageView smsView;
    private ImageView callView;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        mAddressBookBean = (AddressBookBean) getIntent().getSerializableExtra("address_book_detail_data");
        // A non-empty mobile replaces the bean's phone list with a list holding only that number;
        // an empty or null mobile leaves the list unchanged.
        if(mAddressBookBean != null){
            if(!TextUtils.isEmpty(mAddressBookBean.getMobilePhone())){
                List<String> phoneList = new ArrayList<>();
                phoneList.add(mAddressBookBean.getMobilePhone());
                mAddressBookBean.setPhoneList(phoneList);
            }
        }

    }

    @Override
    public Header onCreateHeader(RelativeLayout titlelayout) {
        Header.Builder builder = new Header.Builder(this, titlelayout);
        return builder.setBackButton(mLeftListener).setTitle(R.string.contact_phone_contact_info).build();
    }


    /**
     * Back always closes the screen, since there is no edit mode here.
     */
    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public View onCreateContentView() {
        // The presenter must be resolved before getShowData is called below.
        mPresenter = (AddressBookDetailFromImPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AddressBookDetailFromImPresenter.class, this);
        mContentView = View.inflate(this, R.layout.activity_address_book_detail_from_im, null);

        mPhoneHeadView = (ShapeImageView) mContentView.findViewById(R.id.phone_head_icon);
        mPhoneHeadView.changeShapeType(1);

        shareView = (ImageView) mContentView.findViewById(R.id.share);
        smsView = (ImageView) mContentView.findViewById(R.id.send_sms);
        callView = (ImageView) mContentView.findViewById(R.id.call);
        mPhoneNameView = (TextView) mContentView.findViewById(R.id.phone_name);
        mPhoneNumber = (TextView) mContentView.findViewById(R.id.contact_item_view);

        mPhoneInfoView = (TextView) mContentView.findViewById(R.id.phone_info);

        mInviteRippleBtn = (ToonButton) mContentView.findViewById(R.id.ripple_invite_btns);
        mInviteRippleBtn.setStyle3();

        // The info title and number take customized colors and fonts with c9/14sp and c12/16sp
        // defaults; the SMS and call icons can be replaced, while the share icon keeps its layout
        // image.
        AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(mPhoneInfoView, "77_0_text_title_color", R.color.c9, "77_0_text_title_font", 14.0f);
        AddressbookCustomiztaionUtils.getInstance().customizationTextConfig(mPhoneNumber, "77_0_text_subtitle_color", R.color.c12, "77_0_text_subtitle_font", 16.0f);
        AddressbookCustomiztaionUtils.getInstance().customizationViewRes(smsView, "m196", R.drawable.icon_address_book_email);
        AddressbookCustomiztaionUtils.getInstance().customizationViewRes(callView, "m94", R.drawable.icon_address_book_tel);

        // Runs after all views are bound, so showPhoneInfoView can fill them.
        mPresenter.getShowData(mAddressBookBean);
        return mContentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mInviteRippleBtn.setOnClickListener(this);
        shareView.setOnClickListener(this);
        smsView.setOnClickListener(this);
        callView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The current bean goes along with every result, whatever the request code.
        mPresenter.handleActivityResult(requestCode,resultCode,data,mAddressBookBean);
    }

    @Override
    public void showPhoneInfoView(AddressBookBean bean, Bitmap defaultBitmap) {
        // A null bean leaves the layout as inflated.
        if (bean == null)
            return;
        //本地名称
        if (!TextUtils.isEmpty(bean.getName())) {
            mPhoneNameView.setText(bean.getName());
        }
        //手机号
        if(!TextUtils.isEmpty(bean.getMobilePhone())){
            // An empty mobile leaves the number view's current text.
            mPhoneNumber.setText(bean.getMobilePhone());
        }
        // A missing avatar falls back to the presenter-supplied default bitmap.
        if (bean.getAvatarImg() != null) {
            mPhoneHeadView.setImageBitmap(bean.getAvatarImg());
        } else {
            mPhoneHeadView.setImageBitmap(defaultBitmap);
        }
    }

    @Override
    public void onClick(View view) {
        // An else-if chain: each click triggers one presenter action with this activity and the
        // bean. Invite also passes the button itself.
        if(R.id.share == view.getId()){
            mPresenter.shareToFriend(this,mAddressBookBean);
        }else if(R.id.send_sms == view.getId()){
            mPresenter.sendMsg(this,mAddressBookBean);
        }else if(R.id.call == view.getId()){
            mPresenter.callTelephone(this,mAddressBookBean);
        }else if(R.id.ripple_invite_btns == view.getId()){
            mPresenter.handleInviteEvent(this.mInviteRippleBtn,mAddressBookBean);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clears view references and releases the presenter once, nulling it so it is not released
        // again.
        super.onDestroy();
        mAddressBookBean = null;
        mContentView = null;
        mPhoneHeadView = null;
        mPhoneNameView = null;
        mInviteRippleBtn = null;
        mPhoneNumber = null;
        shareView = null;
        smsView = null;
        callView = null;

        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Left empty; the presenter is obtained in onCreateContentView.
     */
    @Override
    public void setPresenter(AddressBookDetailFromImContract.Presenter presenter) {

    }
}
