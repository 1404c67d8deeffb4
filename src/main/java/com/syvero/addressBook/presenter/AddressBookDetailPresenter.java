/*
 * Loads one phone contact's details off the main thread, merges them with fields from the bean the
 * view passed in, and turns the result into typed item lists for the detail view. It also handles
 * inviting the contact, opening a linked page and saving edits back through the model. The merged
 * contact is kept in mBean, which the invite, open and save actions read later, so getItemData has
 * to have delivered before those run. Each Rx subscription goes into mSubscriptions so
 * onDestroyPresenter can cancel it. Item ids link display and save: getShowData writes ids 1 to 7,
 * and savePhoneItem reads ids 2 to 7 back from the other-items list.
 */
package com.syvero.addressBook.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.AddressBookItem;
import com.syvero.addressBook.contract.AddressBookDetailContract;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.contract.IUserModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.model.UserModel;
import com.syvero.addressBook.router.CardModuleRouter;
import com.syvero.addressBook.router.FeedModuleRouter;
import com.syvero.addressBook.router.FrameModuleRouter;
import com.syvero.addressBook.util.AddressBookOperationUtil;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressBookDetailPresenter implements AddressBookDetailContract.Presenter {

    private static final String TAG = "addressBook";
    private AddressBookDetailContract.View mView;
    private IAddressBookModel mModel;
    /**
     * Passed as the first argument of RelationOfCardBean when exchanging cards without a contact
     * id; nothing shown here changes it.
     */
    private String mFromWhere = "1";
    /**
     * Initial stored for a contact whose name does not yield a letter A to Z in savePhoneItem.
     */
    private String mWellNumber = "#";
    /**
     * Merged contact, written on the io thread inside getItemData's map and read afterwards on the
     * main thread by the invite, open and save actions.
     */
    private AddressBookBean mBean;
    /**
     * Collects every subscription this presenter starts, so all of them can be cancelled together
     * in onDestroyPresenter.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * The view must implement the contract's View, or this cast throws ClassCastException at
     * construction; the model is created here rather than passed in.
     */
    public AddressBookDetailPresenter(IBaseView view) {
        mView = (AddressBookDetailContract.View) view;
        mModel = new AddressBookModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void getItemData(AddressBookBean bean) {
        if (bean != null) {
            // A null bean does nothing; otherwise the contact id is emitted and the map below runs
            // on the io thread because of subscribeOn(io).
            Subscription sub = Observable.just(bean.getContactId()).map(new Func1<String, AddressBookBean>() {
                @Override
                public AddressBookBean call(String contactId) {
                    // A null result from the model is replaced by an empty bean, so the merges
                    // below never dereference null.
                    mBean = mModel.getAndroidAddressBook(contactId);
                    if (mBean == null) {
                        mBean = new AddressBookBean();
                    }

                    // Only non-empty fields of the passed bean override the stored ones; for
                    // example, stored name "Ann" with passed name "" keeps "Ann".
                    if (!TextUtils.isEmpty(bean.getName())) {
                        mBean.setName(bean.getName());
                    }
                    if (!TextUtils.isEmpty(bean.getStatus())) {
                        mBean.setStatus(bean.getStatus());
                    }
                    if (!TextUtils.isEmpty(bean.getFriendFeedId())) {
                        mBean.setFriendFeedId(bean.getFriendFeedId());
                    }
                    if (!TextUtils.isEmpty(bean.getMobilePhone())) {
                        mBean.setMobilePhone(bean.getMobilePhone());
                    }

                    // The passed phone list is used only when there is no contact id and the
                    // stored bean has no phones, so a stored phone list always wins over the
                    // passed one.
                    if (TextUtils.isEmpty(contactId)
                            && bean.getPhoneList() != null
                            && bean.getPhoneList().size() > 0
                            && (mBean.getPhoneList() == null || mBean.getPhoneList().size() == 0)) {
                        mBean.setPhoneList(bean.getPhoneList());
                    }

                    return mBean;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AddressBookBean>() {
                        @Override
                        public void call(AddressBookBean addressBookBean) {
                            // Runs on the main thread, so getShowData may touch the view directly.
                            getShowData(addressBookBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_e(TAG, throwable.getMessage());
                        }
                    });
            mSubscriptions.add(sub);
        }
    }

    /**
     * Builds two lists from the merged bean, skipping empty strings: phones with id 1, and other
     * items in the order company 2, department 3, position 4, each email 5, each address 6 and
     * each website 7.
     */
    private void getShowData(final AddressBookBean addressBookBean) {
        List<AddressBookItem> phoneItemList = new ArrayList<>();
        if (addressBookBean.getPhoneList() != null && addressBookBean.getPhoneList().size() > 0) {
            for (String item : addressBookBean.getPhoneList()
                    ) {
                if (!TextUtils.isEmpty(item)) {
                    AddressBookItem value = new AddressBookItem();
                    value.setItemId(1);
                    value.setValue(item);
                    phoneItemList.add(value);
                }
            }
        }

        List<AddressBookItem> otherItemList = new ArrayList<>();
        if (!TextUtils.isEmpty(addressBookBean.getCompany())) {
            AddressBookItem value = new AddressBookItem();
            value.setItemId(2);
            value.setValue(addressBookBean.getCompany());
            otherItemList.add(value);
        }
        if (!TextUtils.isEmpty(addressBookBean.getDepartment())) {
            AddressBookItem value = new AddressBookItem();
            value.setItemId(3);
            value.setValue(addressBookBean.getDepartment());
            otherItemList.add(value);
        }
        if (!TextUtils.isEmpty(addressBookBean.getPosition())) {
            AddressBookItem value = new AddressBookItem();
            value.setItemId(4);
            value.setValue(addressBookBean.getPosition());
            otherItemList.add(value);
        }
        if (addressBookBean.getEmailList() != null
                && addressBookBean.getEmailList().size() > 0) {
            for (String item : addressBookBean.getEmailList()
                    ) {
                if (!TextUtils.isEmpty(item)) {
                    AddressBookItem value = new AddressBookItem();
                    value.setItemId(5);
                    value.setValue(item);
                    otherItemList.add(value);
                }
            }
        }
        if (addressBookBean.getAddressList() != null
                && addressBookBean.getAddressList().size() > 0) {
            for (String item : addressBookBean.getAddressList()
                    ) {
                if (!TextUtils.isEmpty(item)) {
                    AddressBookItem value = new AddressBookItem();
                    value.setItemId(6);
                    value.setValue(item);
                    otherItemList.add(value);
                }
            }
        }
        if (mBean != null && addressBookBean.getWebsiteList() != null
                && addressBookBean.getWebsiteList().size() > 0) {
            for (String item : mBean.getWebsiteList()
                    ) {
                if (!TextUtils.isEmpty(item)) {
                    AddressBookItem value = new AddressBookItem();
                    value.setItemId(7);
                    value.setValue(item);
                    otherItemList.add(value);
                }
            }
        }

        // The default head bitmap is decoded from resources on each call and handed to the view
        // together with both lists.
        Bitmap addHeadBitmap = BitmapFactory.decodeResource(mView.getContext().getResources(), R.drawable.default_head_person132);
        mView.showPhoneInfoView(addressBookBean, addHeadBitmap, phoneItemList, otherItemList);

        // The feed is requested only when a friend feed id is set, and it reaches the view
        // separately, after the base info has been shown.
        if (mBean != null && !TextUtils.isEmpty(mBean.getFriendFeedId())) {
            Subscription sub = new FeedModuleRouter().obtainFeed(mBean.getFriendFeedId())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNPFeed>() {
                        @Override
                        public void call(TNPFeed tnpFeed) {
                            mView.showFeedInfoView(tnpFeed);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_e(TAG, throwable.getMessage());
                        }
                    });
            mSubscriptions.add(sub);
        }

    }

    @Override
    public void onDestroyPresenter() {
        // After this call the view, model and bean are null, and mSubscriptions is unsubscribed
        // and cleared, so no method that adds a subscription may run again on this presenter.
        mView = null;
        mModel = null;
        mBean = null;
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    @Override
    public void handleInviteEvent() {
        // Status "1" or "4" leads to a card exchange; any other status, including null, which
        // TextUtils.equals handles, sends an invitation SMS instead.
        if (TextUtils.equals("1", mBean.getStatus()) || TextUtils.equals("4", mBean.getStatus())) {
            exchangeCard(mBean.getContactId());
        } else {
            sendSMS();
        }
    }

    /**
     * A contact id lets the exchange info be read from the local contact; without one, the phones
     * are looked up on the server.
     */
    private void exchangeCard(String contactId) {
        if (!TextUtils.isEmpty(contactId)) {
            cardExchangeOfContactId(contactId);
        } else {
            cardExchangeNoContactId();
        }
    }

    private void cardExchangeNoContactId() {
        IUserModel userModel = new UserModel();
        // Looks up user ids for all of mBean's phones with the country code "0086"; a failure is
        // ignored, so nothing opens and nothing is shown.
        userModel.getUserIdByMobile("", mBean.getPhoneList(), "0086", new ToonModelListener<List<TNPUserGetUserIdByMobileOutput>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPUserGetUserIdByMobileOutput> dataBean) {
                if (dataBean != null) {
                    ArrayList<String> phoneListData = new ArrayList<>();
                    HashMap<String, String> nameMap = new HashMap<>();
                    HashMap<String, String> userIdMap = new HashMap<>();
                    // All three collections are keyed by the mobile number the server returned; a
                    // repeated number appears twice in phoneListData, but its map entries keep
                    // only the last user id, and every name entry is the contact's name.
                    for (TNPUserGetUserIdByMobileOutput bean : dataBean) {
                        phoneListData.add(bean.getMobilePhone());
                        nameMap.put(bean.getMobilePhone(), mBean.getName());
                        userIdMap.put(bean.getMobilePhone(), bean.getUserId());
                    }
                    RelationOfCardBean bean = new RelationOfCardBean(mFromWhere, 10, nameMap, phoneListData);
                    if (bean != null) {
                        bean.setUserIdMap(userIdMap);
                        new CardModuleRouter().openRelationOfCard((Activity) mView.getContext(), bean);
                    }
                }
            }

            @Override
            public void onFail(int ret) {
            }
        });
    }

    /**
     * The exchange info is built on the io thread and the card page is opened on the main thread,
     * since it needs the view's activity.
     */
    private void cardExchangeOfContactId(String contactId) {
        Subscription sub = new AddressBookOperationUtil().getInfoForCardExchange(contactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelationOfCardBean>() {
                    @Override
                    public void call(RelationOfCardBean bean) {
                        // A null bean shows the phone-changed toast instead of opening the card
                        // page.
                        if (bean == null) {
                            mView.showToast(mView.getContext().getString(R.string.address_book_phone_change));
                        } else {
                            new CardModuleRouter().openRelationOfCard((Activity) mView.getContext(), bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, throwable.getMessage());
                    }
                });
        mSubscriptions.add(sub);
    }

    /**
     * Does nothing when the contact has no phones. Otherwise every phone becomes a recipient,
     * joined by ";", for example ["123","456"] gives "smsto:123;456;", and ACTION_SENDTO opens an
     * SMS composer with the share text as the body.
     */
    private void sendSMS() {
        if (mBean.getPhoneList() != null
                && mBean.getPhoneList().size() > 0) {
            String shareTextContent = getMessage();
            StringBuilder sb = new StringBuilder("");
            for (String phone : mBean.getPhoneList()
                    ) {
                sb.append(phone).append(";");
            }
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("smsto:" + sb.toString()));
            it.putExtra("sms_body", shareTextContent);
            mView.getContext().startActivity(it);
        }

    }

    /**
     * The share text ends with the download address from IPGroupMgr under "share_default_address";
     * an empty lookup falls back to the fixed address in the second string.
     */
    protected String getMessage() {
        String addressbookStr = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
        String s = !TextUtils.isEmpty(addressbookStr) ? "一个APP搞定多个朋友圈！分享身边新鲜事儿，认识更多新朋友，不同身份随心换! 想和我一样？一同开启toon之旅吧！下载地址:" + addressbookStr
                : "一个APP搞定多个朋友圈！分享身边新鲜事儿，认识更多新朋友，不同身份随心换! 想和我一样？一同开启toon之旅吧！下载地址:http://app.download.example";
        return s;
    }

    @Override
    public void openFramePage() {
        // The view's context must be a BaseTitleActivity, or this cast throws.
        BaseTitleActivity activity = (BaseTitleActivity) mView.getContext();
        // An empty feed id or "-1" means there is no linked page, so nothing opens.
        if (!TextUtils.isEmpty(mBean.getFriendFeedId())
                && !"-1".equals(mBean.getFriendFeedId())) {
            new FrameModuleRouter().openFrame(activity, null, mBean.getFriendFeedId(), mView.getContext().getString(R.string.address_book_detail_title));
        }
    }

    @Override
    public void editItem(final String name, final BitmapDrawable drawable, final List<AddressBookItem> phoneItemList, final List<AddressBookItem> otherItemList) {
        // Validation stops at the first failure with a toast and saves nothing: an empty name
        // fails, and so does any phone that is not numeric after formatPhoneNumber. An empty phone
        // list skips the phone check.
        if (TextUtils.isEmpty(name)) {
            mView.showToast(mView.getContext().getString(R.string.address_book_name_not_null));
            return;
        } else if (phoneItemList != null && phoneItemList.size() > 0) {
            for (AddressBookItem value : phoneItemList
                    ) {
                String number = AddressBookToolUtil.formatPhoneNumber(value.getValue());
                if (!AddressBookToolUtil.isNumeric(number)) {
                    mView.showToast(mView.getContext().getString(R.string.address_book_phone_error_format));
                    return;
                }
            }
        }
        ((BaseTitleActivity) mView).showLoadingDialog(false,mView.getContext().getString(R.string.saving));
        // The save runs on the io thread and emits one empty string when it finishes; it never
        // calls onCompleted, so the success action below is the only completion signal.
        Subscription sub = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                savePhoneItem(name, drawable, phoneItemList, otherItemList);
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Switching back to read-only mode happens before the dialog is dismissed;
                        // on error the view stays editable and only the dialog closes.
                        mView.setViewForNoEditable();
                        ((BaseTitleActivity) mView).dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((BaseTitleActivity) mView).dismissLoadingDialog();
                        ToonLog.log_e(TAG, throwable.getMessage());
                    }
                });
        // The subscription is added so that onDestroyPresenter can unsubscribe it while the
        // save runs on the io thread.
        mSubscriptions.add(sub);
    }

    /**
     * Writes a fresh bean carrying mBean's contact id through the model in a fixed order: base
     * info when a name is given, the list entry, phones, head image, company fields, emails,
     * addresses and websites. Each update sees the fields set by the steps before it.
     */
    private void savePhoneItem(String name, BitmapDrawable drawable, List<AddressBookItem> phoneItemList, List<AddressBookItem> otherItemList) {
        AddressBookBean bean = new AddressBookBean();
        bean.setContactId(mBean.getContactId());

        if (!TextUtils.isEmpty(name)) {
            bean.setName(name);
            // The initial comes from the first character's spelling, upper-cased and cut to one
            // character; if that character is A to Z it becomes the initial, otherwise "#". A
            // spelling starting with "z", for example, gives "Z".
            String nameFirst = name.substring(0, 1);
            String pinyin = StringsUtils.converterToSpell(nameFirst.trim());
            String first = pinyin.toUpperCase().substring(0, 1);
            Pattern pat = Pattern.compile("[A-Z]");
            Matcher mat = pat.matcher(first);
            if (mat.find()) {
                bean.setInitial(first);
            } else {
                bean.setInitial(mWellNumber);
            }
            mModel.updateBaseInfo(bean);
        }
        List<AddressBookBean> beanList = new ArrayList<>();
        beanList.add(bean);
        mModel.addOrUpdateAddressBookList(beanList);
        // Empty phone values are dropped; when no phone items are given, updatePhone is not
        // called.
        if (phoneItemList != null && phoneItemList.size() > 0) {
            List<String> phoneList = new ArrayList<>();
            for (AddressBookItem value : phoneItemList
                    ) {
                if (!TextUtils.isEmpty(value.getValue())) {
                    phoneList.add(value.getValue());
                }
            }
            bean.setPhoneList(phoneList);
            mModel.updatePhone(bean);
        }
        // The drawable must not be null, since its bitmap is read here for the head update.
        bean.setAvatarImg(drawable.getBitmap());
        mModel.updateHead(bean);

        // Other items are routed by id: 5 email, 6 address, 7 website, 2 company, 3 department, 4
        // position. Empty values and unknown ids are skipped.
        if (otherItemList != null && otherItemList.size() > 0) {

            List<String> emailList = new ArrayList<String>();
            List<String> addressList = new ArrayList<String>();
            List<String> websiteList = new ArrayList<>();
            for (AddressBookItem value : otherItemList
                    ) {
                if (5 == value.getItemId() && !TextUtils.isEmpty(value.getValue())) {
                    if (!TextUtils.isEmpty(value.getValue())) {

                        emailList.add(value.getValue());
                    }
                } else if (6 == value.getItemId() && !TextUtils.isEmpty(value.getValue())) {
                    if (!TextUtils.isEmpty(value.getValue())) {
                        addressList.add(value.getValue());
                    }
                } else if (7 == value.getItemId() && !TextUtils.isEmpty(value.getValue())) {
                    if (!TextUtils.isEmpty(value.getValue())) {
                        websiteList.add(value.getValue());
                    }
                } else if (2 == value.getItemId() && !TextUtils.isEmpty(value.getValue())) {
                    if (!TextUtils.isEmpty(value.getValue())) {
                        bean.setCompany(value.getValue());
                    }
                } else if (3 == value.getItemId() && !TextUtils.isEmpty(value.getValue())) {
                    if (!TextUtils.isEmpty(value.getValue())) {
                        bean.setDepartment(value.getValue());
                    }
                } else if (4 == value.getItemId() && !TextUtils.isEmpty(value.getValue())) {
                    if (!TextUtils.isEmpty(value.getValue()) && !TextUtils.isEmpty(value.getValue())) {
                        bean.setPosition(value.getValue());
                    }
                }
                // updateCompany runs once per item, each time with the company, department and
                // position set so far.
                mModel.updateCompany(bean);
            }
            // Email, address and website updates are sent only when at least one non-empty value
            // of that kind was given.
            if (emailList.size() > 0) {
                bean.setEmailList(emailList);
                mModel.updateEmail(bean);
            }
            if (addressList.size() > 0) {
                bean.setAddressList(addressList);
                mModel.updateAddress(bean);
            }
            if (websiteList.size() > 0) {
                bean.setWebsiteList(websiteList);
                mModel.updateWebsite(bean);
            }
        }
    }
}
