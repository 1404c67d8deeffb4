/*
 * Launches the address book screens from a caller Activity, packing what each screen needs into
 * Intent extras under fixed string keys.
 */
package com.syvero.addressBook.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.addressBook.view.AddressBookDetailActivity;
import com.syvero.addressBook.view.AddressBookDetailFromImActivity;
import com.syvero.addressBook.view.AddressBookInviteActivity;
import com.syvero.toon.bean.AddressBookBean;

public class OpenAddressBookAssistant {

    /**
     * 邀请本地及通讯录
     */
    public void openAddressBookInvitation(Activity activity, int type, String backLabel, String content) {
        // The extra keys type, backTitle and invite_content are plain strings, so renaming one
        // requires the same change wherever the extra is read.
        Intent intent = new Intent(activity, AddressBookInviteActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("backTitle", backLabel);
        intent.putExtra("invite_content", content);
        activity.startActivity(intent);
    }

    /**
     * 通讯录详情
     */
    public void openAddressBookDetail(Activity activity, AddressBookBean bean, String backTitle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressBookDetailActivity.class);
        intent.putExtra("address_book_detail_data", bean);//通讯录详情bean
        intent.putExtra("backTitle", backTitle);
        // Started for a result, so the caller gets the outcome in onActivityResult under the given
        // requestCode. Both detail screens carry the bean under the same address_book_detail_data
        // key.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通讯录详情
     */
    public void openAddressBookDetailFromIm(Activity activity, AddressBookBean bean) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressBookDetailFromImActivity.class);
        intent.putExtra("address_book_detail_data", bean);//通讯录详情bean
        // A plain start with no result and no backTitle extra, unlike openAddressBookDetail.
        activity.startActivity(intent);
    }
}
