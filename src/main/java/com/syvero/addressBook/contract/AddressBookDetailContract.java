/*
 * Pairs a view and presenter for one contact's detail screen: the presenter takes the contact,
 * activity results and edit or invite actions, and the view shows phone and feed info in editable
 * or read-only form.
 */
package com.syvero.addressBook.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.syvero.addressBook.bean.AddressBookItem;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface AddressBookDetailContract {
    interface View extends IBaseView<Presenter> {
        void setHeadView(String mobile);
        /**
         * Phone and address items come as separate lists beside the bean; editItem takes them back
         * in the same order.
         */
        void showPhoneInfoView(AddressBookBean bean, Bitmap emp, List<AddressBookItem> phoneItems, List<AddressBookItem> addressItems);
        void showFeedInfoView(TNPFeed tnpFeed);
        void setViewForEditable();
        void setViewForNoEditable();
        void showDialogChangeHeadImage();
        void showToast(String msg);
        void showTextViewPrompt(String msg);
    }

    interface Presenter extends IBasePresenter{
        void getItemData(AddressBookBean bean);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void openFramePage();

        /**
         * Takes the head image as a BitmapDrawable, unlike the plain Bitmap that showPhoneInfoView
         * receives.
         */
        void editItem(String frameId, BitmapDrawable headbmp, List<AddressBookItem> phoneItems, List<AddressBookItem> addressItems);

        void handleInviteEvent();
    }
}
