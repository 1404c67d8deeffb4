package com.syvero.addressBook.provider;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.model.UserModel;
import com.syvero.addressBook.mutual.OpenAddressBookAssistant;
import com.syvero.addressBook.router.CardModuleRouter;
import com.syvero.addressBook.router.ViewModuleRouter;
import com.syvero.addressBook.util.AddressBookOperationUtil;
import com.syvero.addressBook.util.AddressBookSaveUtil;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.addressBook.view.AddressBookDetailActivity;
import com.syvero.addressBook.view.AddressBookImportFragment;
import com.syvero.addressBook.view.AddressBookInviteActivity;
import com.syvero.addressBook.view.AddressBookListActivity;
import com.syvero.db.dao.entity.PhoneFriend;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.Resolve;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RouterModule(host = "addressBookProvider", scheme = "toon")
public class AddressBookProvider implements IRouter {

    @RouterPath("/openAddressBookList")
    public void openAddressBookList(Activity activity, String title, int type, int tabIndex, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("backTitle", title);
        intent.putExtra("type", type);
        intent.putExtra("default_select_tab", tabIndex);
        intent.setClass(activity, AddressBookListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/openAddressBookInvitation")
    public void openAddressBookInvitation(Activity activity, int type, String backLabel, String content) {
        // The invite screen opens only when SharedPreferencesUtil reports isOpenPhoneStatus;
        // otherwise the call does nothing and gives the caller no signal.
        if (SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
            Intent intent = new Intent(activity, AddressBookInviteActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("backTitle", backLabel);
            intent.putExtra("invite_content", content);
            activity.startActivity(intent);
        }
    }

    @RouterPath("/openAddressBookDetail")
    public void openAddressBookDetail(Activity activity, AddressBookBean bean, String backTitle) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressBookDetailActivity.class);
        intent.putExtra("address_book_detail_data", bean);
        intent.putExtra("backTitle", backTitle);
        activity.startActivity(intent);
    }

    @RouterPath("/updateAddressBookData")
    public Boolean updateAddressBookData() {
        return new AddressBookOperationUtil().syncIncrementData();
    }

    @RouterPath("/updateInstallStatus")
    public Boolean updateInstallStatus(List<TNPUserGetUserIdByMobileOutput> outputList) {
        //更新安装状态
        AddressBookOperationUtil util = new AddressBookOperationUtil();
        return util.updateInstallState(outputList);
    }

    @RouterPath("/updateStatusByPhones")
    public Boolean updateStatusByPhones(List<String> dataList) {
        IAddressBookModel model = new AddressBookModel();
        return model.updateStatusByPhones(dataList);
    }

    @RouterPath("/setExchangeStatus")
    public Boolean setExchangeStatus(String phoneNumber, String feedId) {

        IAddressBookModel model = new AddressBookModel();
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (!AddressBookToolUtil.isPhoneNumber(phoneNumber)) {
            return false;
        }
        List<String> tempList = new ArrayList<>();
        // The status entry is one comma-joined string: for number P and feed F it is "P,2,F"; a
        // null feedId is concatenated as the text "null".
        tempList.add(phoneNumber + ",2," + feedId);
        model.updateStatusByPhones(tempList);

        //查找本地联系人
        List<PhoneFriend> phoneList = model.getPhoneFriendByPhone(phoneNumber);
        if (phoneList != null && phoneList.size() > 0) {
            for (PhoneFriend bean : phoneList) {
                String contactId = bean.getContactId();
                // Each PhoneFriend row refers to a system contact by contactId; rows whose contact
                // cannot be loaded (null bean) are skipped.
                AddressBookBean addressBookBean = model.getAndroidAddressBook(contactId);
                if (addressBookBean != null) {
                    // The URL depends only on feedId, so every contact in the loop gets the same
                    // value.
                    String websiteVal = new AddressBookOperationUtil().getURLByFeedId(feedId);
                    //添加链接
                    if (addressBookBean.getWebsiteList() != null) {
                        // The URL is appended without checking whether it is already present, so
                        // repeating the call for the same feed adds it again.
                        addressBookBean.getWebsiteList().add(websiteVal);
                    } else {
                        List<String> websiteList = new ArrayList<>();
                        websiteList.add(websiteVal);
                        addressBookBean.setWebsiteList(websiteList);
                    }
                    //更新链接
                    model.updateWebsite(addressBookBean);
                }
            }
        }
        return true;
    }

    @RouterPath("/getNameByNumber")
    public String getNameByNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        IAddressBookModel model = new AddressBookModel();
        List<PhoneFriend> phones = model.getPhoneFriendByPhone(AddressBookToolUtil.formatPhoneNumber(phoneNumber));
        if (phones == null || phones.size() == 0) {
            return null;
        } else {
            return phones.get(0).getName();
        }
    }

    @RouterPath("/getDataByStatus")
    public List<AddressBookBean> getDataByStatus(String status) {
        IAddressBookModel model = new AddressBookModel();
        return model.getListByStatus(status);
    }

    @RouterPath("/getDataBySearch")
    public List<AddressBookBean> getDataBySearch(String searchKey) {
        IAddressBookModel model = new AddressBookModel();
        return model.search(searchKey);
    }

    @RouterPath("/getAvatar")
    public Bitmap getAvatar(String contactId) {
        IAddressBookModel model = new AddressBookModel();
        return model.getPhoto(contactId);
    }

    @RouterPath("/setPhotoToImage")
    public void setPhotoToImage(String contactId, ImageView image, ToonDisplayImageConfig mOptions) {
        IAddressBookModel model = new AddressBookModel();
        model.setPhotoToImage(contactId, image, mOptions);
    }

    @RouterPath("/isExistAddressBook")
    public Boolean isExistAddressBook() {
        IAddressBookModel model = new AddressBookModel();
        return model.isExist();
    }

    /**
     * Dialog labels for saveAddressBook, built on first use from the first caller's resources and
     * reused afterwards. Index 0 holds R.string.create_contact and index 1 holds
     * R.string.spec_contact, and the dialog callback matches on those positions.
     */
    private List<String> list;

    @RouterPath("/saveAddressBook")
    public void saveAddressBook(final Activity activity, final View parentView, final AddressBookBean bean) {
        PermissionsMgr.getInstance().hasPermission(activity, Manifest.permission.READ_CONTACTS);

        IAddressBookModel model = new AddressBookModel();
        boolean isExist = false;
        // Checks whether some contact already carries this friend's feed URL. If the read throws,
        // the error is only logged as a missing permission and isExist stays false, so the dialog
        // is still shown.
        try {
            isExist = model.isWebSiteExist(new AddressBookOperationUtil().getURLByFeedId(bean.getFriendFeedId()));
        } catch (Exception e) {
            ToonLog.log_e("contact", "no permission to get website");
        }
        if (!isExist) {
            if (list == null) {
                list = new ArrayList<String>();
                String create_contact = activity.getResources().getString(R.string.create_contact);
                String open_contact = activity.getResources().getString(R.string.spec_contact);
                list.add(create_contact);
                list.add(open_contact);
            }
            ViewModuleRouter router = new ViewModuleRouter();
            // Passes null colors, position 1 and isNotCancel false; the Resolve receives the index
            // of the tapped label.
            router.dialogOperate(activity, list, null, 1, false, new Resolve<Integer>() {
                @Override
                public void call(Integer data) {
                    if (data == 0) {
                        // Index 0 creates a new contact from bean through
                        // AddressBookSaveUtil.startSavePhone.
                        AddressBookSaveUtil util = new AddressBookSaveUtil();
                        util.startSavePhone(activity, null, 0, null, bean);
                    }

                    if (data == 1) {
                        //选择已有联系人
                        Intent mIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        activity.startActivityForResult(mIntent, 10006);
                    }
                }
            });
        } else {
            // The feed URL is already stored in a contact, so only a prompt is shown and no dialog
            // opens.
            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.save_phone_repeat));
        }
    }

    @RouterPath("/openSystemContact")
    public void openSystemContact(Activity activity, Intent intent, AddressBookBean bean) {
        AddressBookSaveUtil util = new AddressBookSaveUtil();
        util.parseSpecIntent(activity, intent, bean);
    }

    @RouterPath("/exchangeFriend")
    public void exchangeFriend(final Activity activity, String contactId, String phoneNumber) {
        if (!TextUtils.isEmpty(contactId)) {
            new AddressBookOperationUtil().getInfoForCardExchange(contactId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RelationOfCardBean>() {
                        @Override
                        public void call(RelationOfCardBean bean) {
                            if (bean == null) {
                                ToastUtil.showWarnToast(activity.getString(R.string.address_book_phone_change));
                            } else {
                                CardModuleRouter cardModuleRouter = new CardModuleRouter();
                                cardModuleRouter.openRelationOfCard(activity, bean);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            new AddressBookOperationUtil().getInfoByNumber(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RelationOfCardBean>() {
                        @Override
                        public void call(RelationOfCardBean relationOfCardBean) {
                            if (relationOfCardBean == null) {
                                ToastUtil.showWarnToast(activity.getString(R.string.address_book_phone_change));
                            } else {
                                CardModuleRouter cardModuleRouter = new CardModuleRouter();
                                cardModuleRouter.openRelationOfCard(activity, relationOfCardBean);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @RouterPath("/showImportDialog")
    public void showImportDialog(Activity activity) {
        // Any fragment already tagged "addressBookImport" is removed in the same transaction that
        // shows the new one, so a previous import dialog is replaced rather than stacked; show
        // adds the new fragment under that tag and commits.
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Fragment frag = activity.getFragmentManager().findFragmentByTag("addressBookImport");
        if (frag != null) {
            transaction.remove(frag);
        }
        AddressBookImportFragment fragment = new AddressBookImportFragment();
        fragment.show(transaction, "addressBookImport");
    }

    @RouterPath("/getUserIdByMobile")
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(String mobile, List<String> mobileList, String teleCode) {
        UserModel userModel = new UserModel();
        return userModel.getUserIdByMobile(mobile, mobileList, teleCode);
    }

    @RouterPath("/searchAllPhoneFriendsRxJava")
    public Observable<List<AddressBookBean>> searchAllPhoneFriendsRxJava(String key) {
        IAddressBookModel model = new AddressBookModel();
        return model.searchAllPhoneFriendsRxJava(key);
    }

    @RouterPath("/getPhoneAllFriendsRxJava")
    public Observable<List<AddressBookBean>> getPhoneAllFriendsRxJava() {
        IAddressBookModel model = new AddressBookModel();
        return model.getPhoneAllFriendsRxJava();
    }

    @RouterPath("/insertLocalData")
    public List<String> insertLocalData() {
        AddressBookOperationUtil util = new AddressBookOperationUtil();
        return util.insertLocalData();
    }

    @RouterPath("/openAddressBookDetailFromIm")
    public void openAddressBookDetailFromIm(Activity activity, String name, String phoneNumber) {
        AddressBookBean addressBookBean = new AddressBookBean();
        addressBookBean.setName(name);
        addressBookBean.setMobilePhone(phoneNumber);
        OpenAddressBookAssistant openAddressBookAssistant = new OpenAddressBookAssistant();
        openAddressBookAssistant.openAddressBookDetailFromIm(activity, addressBookBean);
    }

}
