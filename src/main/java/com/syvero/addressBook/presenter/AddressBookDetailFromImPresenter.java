/*
 * Drives the contact detail screen reached from chat. It hands the view a contact with a default
 * avatar and shares the contact into a chat picker as a Toon protocol link. It also starts the
 * system SMS and dialer screens for the contact's mobile number. Saving to system contacts goes
 * through AddressBookProvider once READ_CONTACTS is granted, and the save's result, arriving in
 * handleActivityResult, opens the system contact screen. The view is cast from IBaseView in the
 * constructor and cleared in onDestroyPresenter, so methods that read mView must not run after
 * that.
 */
package com.syvero.addressBook.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.ShareContentBean;
import com.syvero.addressBook.contract.AddressBookDetailFromImContract;
import com.syvero.addressBook.provider.AddressBookProvider;
import com.syvero.addressBook.router.MessageModuleRouter;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

import java.util.HashMap;
import java.util.Map;

public class AddressBookDetailFromImPresenter implements AddressBookDetailFromImContract.Presenter {
    private AddressBookDetailFromImContract.View mView;
    private AddressBookProvider mAddressBookProvider;
    private String mShareType = "21";//分享类型
    private String mShareImageUrl = "http://static.share.example/share/img/contact.png";
    private String mToonUrl = "toon://addressbook/frame?params=";//Toon协议
    
    public AddressBookDetailFromImPresenter(IBaseView view) {
        // The cast throws ClassCastException at construction if the view does not implement the
        // contract's View.
        mView = (AddressBookDetailFromImContract.View) view;
        mAddressBookProvider = new AddressBookProvider();
    }


    public void getShowData(AddressBookBean addressBookBean) {
        Bitmap icon;
        // The avatar is always the bundled default head resource, decoded again on each call.
        icon = BitmapFactory.decodeResource(mView.getContext().getResources(),
                R.drawable.default_head_person132);
        mView.showPhoneInfoView(addressBookBean, icon);
    }

    @Override
    public void shareToFriend(Activity activity, AddressBookBean mAddressBookBean) {
        ShareContentBean contentBean = new ShareContentBean();
        // A null or empty name or phone becomes an empty string for the title and text. The raw
        // values, possibly null, still go into the protocol parameters below.
        contentBean.setShareTitle(TextUtils.isEmpty(mAddressBookBean.getName()) ? "" : mAddressBookBean.getName());
        contentBean.setShareContent(TextUtils.isEmpty(mAddressBookBean.getMobilePhone()) ? "" : mAddressBookBean.getMobilePhone());
        contentBean.setShareImageUrl(mShareImageUrl);
        contentBean.setShareType(mShareType);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("name", mAddressBookBean.getName());
        paramMap.put("phoneNumber", mAddressBookBean.getMobilePhone());
        contentBean.setToonProtocolUrl(AddressBookToolUtil.getToonUrl(mToonUrl, paramMap));

        MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
        messageModuleRouter.openChatShareChooseActivity(activity, contentBean);
    }

    @Override
    public void sendMsg(Activity activity, AddressBookBean mAddressBookBean) {
        // Without a mobile number nothing happens, here and in callTelephone. The smsto: URI opens
        // an SMS composer addressed to the number, with an empty body.
        if (!TextUtils.isEmpty(mAddressBookBean.getMobilePhone())) {
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("smsto:" + mAddressBookBean.getMobilePhone()));
            it.putExtra("sms_body", "");
            activity.startActivity(it);
        }
    }


    @Override
    public void callTelephone(Activity activity, AddressBookBean mAddressBookBean) {
        Intent intent;
        if (!TextUtils.isEmpty(mAddressBookBean.getMobilePhone())) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call,
            // so no call permission is requested.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mAddressBookBean.getMobilePhone()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }


    @Override
    public void handleInviteEvent(View rippleView, AddressBookBean mAddressBookBean) {
        Context context = mView.getContext();
        //判断读联系人权限，有就直接保存到系统联系人，没有就先向系统申请权限
        if (PermissionsMgr.getInstance().hasPermission(context, "android.permission.READ_CONTACTS")) {
            // The view's context is cast to BaseTitleActivity here and in handleActivityResult, so
            // the view must be hosted by one. When permission is missing, only the request is
            // made; this method does not retry the save.
            mAddressBookProvider.saveAddressBook((BaseTitleActivity) context, rippleView, mAddressBookBean);
        } else {
            ((BaseTitleActivity) context).requestPermissions("android.permission.READ_CONTACTS");
        }
    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, AddressBookBean mAddressBookBean) {
        //通讯录保存到系统通讯录，1、判断是否修改成功，2、弹出系统通讯录
        if (10006 == requestCode && resultCode == Activity.RESULT_OK) {
            //跳转至系统通讯录
            Context context = mView.getContext();
            // Reached only for request code 10006 with RESULT_OK. The returned data is passed on
            // together with the bean.
            mAddressBookProvider.openSystemContact((BaseTitleActivity) context, data, mAddressBookBean);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the view reference releases the screen. Any later call that reaches mView would
        // throw NullPointerException.
        this.mView = null;
    }
}
