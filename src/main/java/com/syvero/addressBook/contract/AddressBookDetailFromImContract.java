/*
 * Pairs a small view and presenter for a contact detail: the view only shows phone info with a
 * photo, and each presenter action takes the Activity and the contact bean as arguments rather
 * than holding them.
 */
package com.syvero.addressBook.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface AddressBookDetailFromImContract {

   interface View extends IBaseView<Presenter>{

       void showPhoneInfoView(AddressBookBean bbBean, Bitmap emp);
   }

   interface Presenter extends IBasePresenter{
       void callTelephone(Activity activity, AddressBookBean bean);
       void sendMsg(Activity activity, AddressBookBean bean);
       /**
        * android.view.View is written out in full because the nested View interface hides the
        * simple name here.
        */
       void handleInviteEvent(android.view.View view, AddressBookBean bean);
       void shareToFriend(Activity activity, AddressBookBean bean);
       void handleActivityResult(int requestCode, int resultCode, Intent data,AddressBookBean bean);
   }
}
