/*
 * Bridges two contact stores: the app's own table of PhoneFriend rows, reached through
 * AddressBookManager, and the device's system contacts, reached through AndroidAddressBookManager.
 * Incoming AddressBookBean lists become PhoneFriend rows and are written in one batch. A bean
 * gives one row per phone when its phone, status and feed-id fields parse into lists of equal
 * length. Rows without a phone are collected into a separate delete batch. Reads turn rows back
 * into beans with buildBeanWithTable. The class keeps no state besides constants; every call goes
 * to the two singletons, and the RxJava variants wrap the same queries in Observables.
 */
package com.syvero.addressBook.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.db.dao.entity.PhoneFriend;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AddressBookModel implements IAddressBookModel {

    /**
     * Bounds of the Latin letter codes; an initial outside A–Z or a–z gets MAXVALUE instead.
     */
    private final int ASCII_A_UPPERCASE = 65;
    private final int ASCII_Z_UPPERCASE = 90;
    private final int ASCII_A_LOWERCASE = 97;
    private final int ASCII_Z_LOWERCASE = 122;
    /**
     * Fallback initial code, higher than every letter code, given to any first character outside
     * the letter ranges.
     */
    private final int MAXVALUE = 255;

    @Override
    public void addOrUpdateAddressBookList(List<AddressBookBean> list) {
        // Null or empty input writes nothing and deletes nothing.
        if (list == null || list.size() == 0) {
            return;
        }

        List<PhoneFriend> tempList = new ArrayList<>();
        List<PhoneFriend> nullphoneList = new ArrayList<>();
        PhoneFriend mPhoneFriend;
        int size = list.size();
        AddressBookBean bean;
        for (int i = 0; i < size; i++) {
            mPhoneFriend = new PhoneFriend();
            bean = list.get(i);
            // Beans without a contact id are dropped, since every row is keyed by it.
            if (bean != null && !TextUtils.isEmpty(bean.getContactId())) {
                List<String> plist = DBUtils.buildListWithStr(bean.getMobilePhone());
                List<String> slist = DBUtils.buildListWithStr(bean.getStatus());
                List<String> flist = DBUtils.buildListWithStr(bean.getFriendFeedId());
                // The three fields are parsed into lists and fanned out into one row per index
                // only when all three parse and have the same length. For example, two phones, two
                // statuses and two feed ids give two rows. Otherwise a single row keeps the
                // unsplit values.
                if (plist != null && slist != null && flist != null && plist.size() == slist.size() && slist.size() == flist.size()) {
                    for (int j = 0; j < flist.size(); j++) {
                        mPhoneFriend = new PhoneFriend();
                        // setPhoneFriendBean adds the row to a batch before the per-index phone,
                        // feed id and status are set below. Because the batch holds the same
                        // object, those values are what gets saved, but the choice of batch was
                        // made on the bean's unsplit phone string.
                        setPhoneFriendBean(mPhoneFriend, bean, tempList, nullphoneList);
                        mPhoneFriend.setMobilePhone(plist.get(j));
                        mPhoneFriend.setFriendFeedId(flist.get(j));
                        String s = slist.get(j);
                        // A status that is empty or non-numeric is stored as 0 instead of being
                        // parsed.
                        mPhoneFriend.setStatus(!TextUtils.isEmpty(s) && AddressBookToolUtil.isNumeric(s) ? Integer.parseInt(s) : 0);
                    }
                } else {
                    setPhoneFriendBean(mPhoneFriend, bean, tempList, nullphoneList);
                }
            }
        }

        // Each batch is sent only when non-empty: writes first, then removal of the rows that have
        // no phone.
        if (!tempList.isEmpty()) {
            AddressBookManager.getInstance().addOrUpdateLocals(tempList);
        }
        if (!nullphoneList.isEmpty()) {
            AddressBookManager.getInstance().deleteNullPhoneFriend(nullphoneList);
        }
    }

    /**
     * Copies the shared fields from the bean onto the row and derives the numeric initial and the
     * pinyin search forms. It then files the row into tempList when it has a phone, or into
     * nullphoneList otherwise, so callers must pass both lists.
     */
    private void setPhoneFriendBean(PhoneFriend mPhoneFriend, AddressBookBean bean, List<PhoneFriend> tempList, List<PhoneFriend> nullphoneList) {
        mPhoneFriend.setContactId(bean.getContactId());
        mPhoneFriend.setMobilePhone(bean.getMobilePhone());
        mPhoneFriend.setFriendFeedId(bean.getFriendFeedId());
        mPhoneFriend.setPortrait(bean.getAvatarId());
        mPhoneFriend.setName(bean.getName());
        mPhoneFriend.setPinyin(bean.getPinYin());
        mPhoneFriend.setVersion(bean.getSysVersion());
        mPhoneFriend.setFriendUserId(bean.getFriendUserId());
        mPhoneFriend.setInitial(bean.getInitial());
        // The bean's initial must be non-null and non-empty or this throws. The first character is
        // upper-cased, so "b" becomes 66 and is kept, while "#" (35) or a digit falls outside both
        // ranges and becomes 255.
        int initial_ascii = (int) bean.getInitial().toUpperCase().charAt(0);
        mPhoneFriend.setInitialInt(initial_ascii);
        if (initial_ascii >= ASCII_A_LOWERCASE && initial_ascii <= ASCII_Z_LOWERCASE) {
            mPhoneFriend.setInitialInt(initial_ascii);
        } else if (initial_ascii >= ASCII_A_UPPERCASE && initial_ascii <= ASCII_Z_UPPERCASE) {
            mPhoneFriend.setInitialInt(initial_ascii);
        } else {
            mPhoneFriend.setInitialInt(MAXVALUE);
        }

        if (!TextUtils.isEmpty(bean.getPinYin())) {
            // Index 0 of the result is stored as the short pinyin and index 1 as the first-spell
            // form; a null or differently sized result leaves both unset.
            String[] SFpinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getPinYin());
            if (SFpinyin != null && SFpinyin.length == 2) {
                mPhoneFriend.setShortpinyin(SFpinyin[0]);
                mPhoneFriend.setSFPinYin(SFpinyin[1]);
            }
        }
        // An empty status leaves the row's status untouched; a non-numeric one is stored as 0.
        if (!TextUtils.isEmpty(bean.getStatus())) {
            if (AddressBookToolUtil.isNumeric(bean.getStatus())) {
                mPhoneFriend.setStatus(Integer.parseInt(bean.getStatus()));
            } else {
                mPhoneFriend.setStatus(0);
            }
        }

        // With a phone the row is later upserted; without one it is collected for
        // deleteNullPhoneFriend.
        if (!TextUtils.isEmpty(mPhoneFriend.getMobilePhone())) {
            tempList.add(mPhoneFriend);
        } else {
            nullphoneList.add(mPhoneFriend);
        }
    }

    @Override
    public void deleteAddressBook(String contactId, boolean isAndroidDelete) {
        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        // Removes every cached row of the contact one at a time, since a contact can have one row
        // per phone.
        List<PhoneFriend> tempList = AddressBookManager.getInstance().getPhoneFriends(contactId);
        if (tempList != null) {
            int size = tempList.size();
            for (int i = 0; i < size; i++) {
                AddressBookManager.getInstance().deletePhoneFriend(tempList.get(i));
            }
        }

        // 根据isAndroidDelete删除本地通讯录
        if(isAndroidDelete){
            AndroidAddressBookManager.getInstance().deletePhoneContact(contactId);
        }
    }

    @Override
    public void deleteAddressBookByPhone(String phone, String contactId) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(contactId)) {
            return;
        }
        // Removes only the cached row matching both phone and contact id, so the contact's other
        // phones stay.
        AddressBookManager.getInstance().deletePhoneFriendByPhone(phone, contactId);
    }

    @Override
    public AddressBookBean getAddressBook(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        return AddressBookManager.getInstance().getPhoneFriend(contactId);
    }

    @Override
    public Boolean updateStatusByPhones(List<String> list) {
        if (list != null && list.size() != 0) {
            List<PhoneFriend> tempList = new ArrayList<>();
            List<String> temp;
            for (int i = 0; i < list.size(); i++) {
                // Each string is parsed into a list read at indexes 0, 1 and 2 as phone, status
                // and feed id. Every cached row with that phone gets the new status and feed id.
                // The list needs three entries and a numeric status, otherwise get or parseInt
                // throws.
                temp = DBUtils.buildListWithStr(list.get(i));
                if (temp != null) {
                    List<PhoneFriend> pfs = getPhoneFriendByPhone(temp.get(0));
                    if (pfs != null && pfs.size() != 0) {
                        PhoneFriend pf;
                        for (int j = 0; j < pfs.size(); j++) {
                            pf = pfs.get(j);
                            pf.setStatus(Integer.parseInt(temp.get(1)));
                            pf.setFriendFeedId(temp.get(2));
                            tempList.add(pf);
                        }
                    }
                }
            }

            // The batch is written even if nothing matched, and the method returns true on every
            // path that completes, including empty input.
            AddressBookManager.getInstance().addOrUpdateLocals(tempList);
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void updateStatusByBeans(List<AddressBookBean> list) {
        if (list != null && list.size() != 0) {
            List<PhoneFriend> tempList = new ArrayList<>();

            int size = list.size();
            AddressBookBean bean;
            PhoneFriend pf;
            for (int i = 0; i < size; i++) {
                bean = list.get(i);
                if (bean != null && !TextUtils.isEmpty(bean.getContactId())) {
                    // The phone string is formatted with formatPhoneNumber before being parsed, so
                    // the lookups below use the formatted numbers.
                    List<String> plist = DBUtils.buildListWithStr(AddressBookToolUtil.formatPhoneNumber(bean.getMobilePhone()));
                    List<String> slist = DBUtils.buildListWithStr(bean.getStatus());
                    List<String> flist = DBUtils.buildListWithStr(bean.getFriendFeedId());
                    if (plist != null && slist != null && flist != null && plist.size() == slist.size()
                            && slist.size() == flist.size()) {
                        for (int j = 0; j < flist.size(); j++) {
                            // Only rows already cached for this contact and phone are updated;
                            // phones with no row are skipped, not inserted.
                            pf = AddressBookManager.getInstance().getPhoneFriend(bean.getContactId(), plist.get(j));
                            if (pf != null) {
                                // This rewrites the caller's bean, so after the loop its phone is
                                // the last matched number.
                                bean.setMobilePhone(plist.get(j));
                                Integer status = 0;
                                try {
                                    // A non-numeric status is logged and saved as 0.
                                    status = Integer.parseInt(slist.get(j));
                                } catch (NumberFormatException e) {
                                    ToonLog.log_e("database", "updateStatusByBeans is failed " + e);
                                }
                                pf.setStatus(status);
                                pf.setFriendFeedId(flist.get(j));
                                tempList.add(pf);
                            }
                        }
                    }
                }
            }

            // Nothing is written unless at least one row matched.
            if (tempList.size() > 0) {
                AddressBookManager.getInstance().addOrUpdateLocals(tempList);
            }
        }
    }

    @Override
    public List<PhoneFriend> getPhoneFriendByPhone(String mobilePhone) {
        if (TextUtils.isEmpty(mobilePhone)) {
            return null;
        }
        return AddressBookManager.getInstance().getPhoneFriendByPhone(mobilePhone);
    }

    @Override
    public List<AddressBookBean> getPhoneAllFriends() {
        return AddressBookManager.getInstance().getAllPhoneFriends();
    }

    @Override
    public Observable<List<AddressBookBean>> getPhoneAllFriendsRxJava() {
        // defer runs the query only when subscribed, and subscribeOn moves that run to the IO
        // scheduler, so each subscription reads the cache off the caller's thread.
        return Observable.defer(new Func0<Observable<List<AddressBookBean>>>() {
            @Override
            public Observable<List<AddressBookBean>> call() {
                return Observable.just(AddressBookManager.getInstance().getAllPhoneFriends());
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public List<AddressBookBean> getListByStatus(String status) {
        return AddressBookManager.getInstance().getPhoneFriendsByStatus(status);
    }

    @Override
    public Observable<List<AddressBookBean>> getListByStatusByRxJava(String status) {
        // Observable.just evaluates its argument at once, so this query runs on the calling thread
        // when the method is called; subscribeOn only moves the emission of the already loaded
        // list.
        return Observable.just(AddressBookManager.getInstance().getPhoneFriendsByStatus(status)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<AddressBookBean>> searchByRxJava(String search) {
        if (TextUtils.isEmpty(search)) {
            // Empty input returns an Observable emitting a single null item instead of running a
            // query.
            return Observable.just(null);
        }
        // Each single quote is doubled, the escape for a quote inside an SQL string literal, so
        // "it's" is searched as "it''s". The result is then copied to a final local for the inner
        // class.
        search = search.replaceAll("'", "''");
        final String term = search;
        return Observable.defer(new Func0<Observable<List<AddressBookBean>>>() {
            @Override
            public Observable<List<AddressBookBean>> call() {
                // Deferred like getPhoneAllFriendsRxJava, so the search runs at subscription on
                // the IO scheduler.
                return Observable.just(AddressBookManager.getInstance().searchPhoneFriends(term));
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public List<AddressBookBean> searchAllPhoneFriends(String search) {
        return AddressBookManager.getInstance().searchAllPhoneFriends(search);
    }

    @Override
    public Observable<List<AddressBookBean>> searchAllPhoneFriendsRxJava(String search) {
        // Runs the search eagerly on the calling thread, as in getListByStatusByRxJava.
        return Observable.just(AddressBookManager.getInstance().searchAllPhoneFriends(search)).subscribeOn(Schedulers.io());
    }

    @Override
    public List<AddressBookBean> search(String search) {
        // Empty input returns null; otherwise quotes are doubled as in searchByRxJava before the
        // synchronous query.
        List<AddressBookBean> list = null;
        if (TextUtils.isEmpty(search)) {
            return list;
        }
        search = search.replaceAll("'", "''");
        list = AddressBookManager.getInstance().searchPhoneFriends(search);
        return list;
    }

    @Override
    public void clear() {
        // The cache is wiped only when the manager reports it as redundant; otherwise this call
        // does nothing.
        if (AddressBookManager.getInstance().isRedundant()) {
            AddressBookManager.getInstance().clear();
        }
    }

    @Override
    public Map<String, String> getSysPhoneContactVersions() {
        // Reads versions from the system contacts, while getPhoneContactVersions below reads the
        // versions stored in the cache.
        return AndroidAddressBookManager.getInstance().getPhoneContactVersions();
    }

    @Override
    public Map<String, String> getPhoneContactVersions() {
        return AddressBookManager.getInstance().getPhoneContactVersions();
    }

    @Override
    public List<AddressBookBean> getAddressBookByFriendFeedId(String friendFeedId) {
        if (TextUtils.isEmpty(friendFeedId)) {
            return null;
        }
        // Several rows can share a feed id, and each is converted with buildBeanWithTable. Null is
        // returned both for empty input and for no match.
        List<PhoneFriend> tempList = AddressBookManager.getInstance().getPhoneFriendsByFeedId(friendFeedId);
        if (tempList == null || tempList.size() == 0) {
            return null;
        } else {
            int size = tempList.size();
            List<AddressBookBean> resultList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                resultList.add(buildBeanWithTable(tempList.get(i), null));
            }
            return resultList;
        }
    }

    @Override
    public List<String> getNoExchangePhoneByIds(List<String> ids) {
        if (ids != null && ids.size() != 0) {
            // The ids are joined into one string by the helper and filtered with status value "1";
            // null or empty ids yield null without a query.
            return AddressBookManager.getInstance().getPhoneListByIds(DBUtils.buildStringWithList(ids), "1");
        }
        return null;
    }

    @Override
    public List<String> getNotInstalledPhone(List<String> ids, boolean... businessType) {
        // Same lookup with status value "0". The optional businessType flags are passed through
        // unchanged, and ids are not checked here.
        return AddressBookManager.getInstance().getPhoneListByIds(DBUtils.buildStringWithList(ids), "0", businessType);
    }

    @Override
    public Observable<List<String>> getNotInstalledPhoneByRxJava(List<String> ids) {
        // No scheduler is set and just evaluates eagerly, so the query runs on the caller's
        // thread.
        return Observable.just(AddressBookManager.getInstance().getPhoneListByIds(DBUtils.buildStringWithList(ids), "0"));
    }


    @Override
    public void addAndroidAddressBook(AddressBookBean bean) {
        // A null bean skips the insert; a failed insert is only logged and nothing is reported to
        // the caller.
        if (bean != null && !AndroidAddressBookManager.getInstance().insertPhoneContact(bean)) {
            ToonLog.log_e("database", "addAndroidAddressBook is failed……");
        }
    }

    @Override
    public void updateHead(AddressBookBean bean) {
        // This update and the ones below pass null as the first argument and the bean as the
        // source of values. A false result is logged and otherwise ignored, and a null bean skips
        // the call.
        if (bean != null && !AndroidAddressBookManager.getInstance().updateHead(null, bean)) {
            ToonLog.log_e("database", "updateHead is failed……");
        }
    }

    @Override
    public void updateBaseInfo(AddressBookBean bean) {
        if (bean != null && !AndroidAddressBookManager.getInstance().updateBaseInfo(null, bean)) {
            ToonLog.log_e("database", "updateBaseInfo is failed……");
        }
    }

    @Override
    public void updateCompany(AddressBookBean bean) {
        if (bean != null && !AndroidAddressBookManager.getInstance().updateCompany(null, bean)) {
            ToonLog.log_e("database", "updateCompany is failed……");
        }
    }

    @Override
    public void updateWebsite(AddressBookBean bean) {
        if (bean != null && !AndroidAddressBookManager.getInstance().updateWebsite(null, bean)) {
            ToonLog.log_e("database", "updateWebsite is failed……");
        }
    }

    @Override
    public void updatePhone(AddressBookBean bean) {
        if (bean != null && !AndroidAddressBookManager.getInstance().updatePhone(null, bean)) {
            ToonLog.log_e("database", "updatePhone is failed……");
        }
    }

    @Override
    public void updateEmail(AddressBookBean bean) {
        if (bean != null && !AndroidAddressBookManager.getInstance().updateEmail(null, bean)) {
            ToonLog.log_e("database", "updateEmail is failed……");
        }
    }

    @Override
    public void updateAddress(AddressBookBean bean) {
        if (bean != null && !AndroidAddressBookManager.getInstance().updateAddress(null, bean)) {
            ToonLog.log_e("database", "updateAddress is failed……");
        }
    }


    @Override
    public AddressBookBean getAndroidAddressBook(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }

        return AndroidAddressBookManager.getInstance().getPhoneContactById(contactId);
    }

    @Override
    public List<AddressBookBean> getAllAndroidAddressBook() {
        // Contact rows, their versions and all data rows are loaded separately and then merged.
        // Merging happens only when the version map is non-empty; otherwise the contact rows come
        // back without versions, phones or websites.
        List<AddressBookBean> beans = AndroidAddressBookManager.getInstance().getPhoneContactsFromContactTable();
        Map<String, String> versionMap = AndroidAddressBookManager.getInstance().getPhoneContactVersions();
        List<AddressBookBean> datas = AndroidAddressBookManager.getInstance().getPhoneContactsFromDataTable();
        if(versionMap != null && versionMap.size() > 0){
            for (AddressBookBean bean : beans) {
                String version = versionMap.get(bean.getContactId());
                bean.setSysVersion(version);

                // Every data row is scanned for every contact, so the work grows with contacts
                // times data rows. Rows are matched by contact id and then sorted by MIME type.
                for (AddressBookBean data : datas) {
                    if (!TextUtils.isEmpty(bean.getContactId()) && bean.getContactId().equals(data.getContactId())) {
                        // Phone rows are appended to the bean's phone list, which is created on
                        // the first match, so a contact with two numbers ends with a two-entry
                        // list.
                        if ("vnd.android.cursor.item/phone_v2".equals(data.getMimeType())) {
                            if (bean.getPhoneList() == null) {
                                List<String> phoneList = new ArrayList<>();
                                phoneList.add(data.getData());
                                bean.setPhoneList(phoneList);
                            } else {
                                bean.getPhoneList().add(data.getData());
                            }
                        }

                        // Website rows are collected the same way in the website list.
                        if ("vnd.android.cursor.item/website".equals(data.getMimeType())) {
                            if (bean.getWebsiteList() == null) {
                                List<String> websiteList = new ArrayList<String>();
                                websiteList.add(data.getData());
                                bean.setWebsiteList(websiteList);
                                continue;
                            } else {
                                bean.getWebsiteList().add(data.getData());
                            }
                        }
                    }
                }
            }
        }

        return beans;
    }


    @Override
    public boolean isExist() {
        return AndroidAddressBookManager.getInstance().isExistAddressBook();
    }

    @Override
    public Observable<Boolean> isExistByRxJava() {
        return Observable.just(AndroidAddressBookManager.getInstance().isExistAddressBook()).subscribeOn(Schedulers.io());
    }

    @Override
    public List<String> getAllWebSite() {
        return AndroidAddressBookManager.getInstance().getAllWebSite();
    }

    @Override
    public boolean isWebSiteExist(String website) {
        // An empty website gives false without a query.
        return !TextUtils.isEmpty(website) && AndroidAddressBookManager.getInstance().isWebSiteExist(website);
    }

    @Override
    public String getNickname(String contactID) {
        return AndroidAddressBookManager.getInstance().getNicknameById(contactID);
    }

    @Override
    public void deleteNickname(String contactID) {
        AndroidAddressBookManager.getInstance().deleteNickname(contactID);
    }

    @Override
    public String getNote(String contactID) {
        return AndroidAddressBookManager.getInstance().getNoteById(contactID);
    }

    @Override
    public void deleteNote(String contactID) {
        AndroidAddressBookManager.getInstance().deleteNote(contactID);
    }

    @Override
    public Bitmap getPhoto(String contactId) {
        return TextUtils.isEmpty(contactId) ? null : AndroidAddressBookManager.getInstance().getPhotoById(contactId);
    }

    @Override
    public void setPhotoToImage(String contactId, ImageView image, ToonDisplayImageConfig mOptions) {

        if (!TextUtils.isEmpty(contactId) && image != null) {

            AndroidAddressBookManager.getInstance().setPhotoToImage(contactId, image, mOptions);
        }

    }

    private String getNameById(String contactId) {
        return TextUtils.isEmpty(contactId) ? null : AndroidAddressBookManager.getInstance().getNameById(contactId);
    }

    @Override
    public boolean deleteWebsite(String contactID, String type) {
        // This method and the three below need a non-empty id and type; otherwise they return
        // false and delete nothing.
        return !TextUtils.isEmpty(contactID) && !TextUtils.isEmpty(type) && AndroidAddressBookManager.getInstance().deleteWebsite(contactID, type);
    }

    @Override
    public boolean deletePhone(String contactID, String type) {
        return !TextUtils.isEmpty(contactID) && !TextUtils.isEmpty(type) && AndroidAddressBookManager.getInstance().deletePhone(contactID, type);
    }

    @Override
    public boolean deleteEmail(String contactID, String type) {
        return !TextUtils.isEmpty(contactID) && !TextUtils.isEmpty(type) && AndroidAddressBookManager.getInstance().deleteEmail(contactID, type);
    }

    @Override
    public boolean deleteAddress(String contactID, String type) {
        return !TextUtils.isEmpty(contactID) && !TextUtils.isEmpty(type) && AndroidAddressBookManager.getInstance().deleteAddress(contactID, type);
    }

    /**
     * Converts a cached row to a bean, filling the given bean or a new one; a null row gives null.
     * Nullable fields overwrite the bean only when present, while name, feed id, status and
     * version always get a value.
     */
    private AddressBookBean buildBeanWithTable(PhoneFriend table, AddressBookBean bean) {
        if (table == null) {
            return null;
        } else {
            if (bean == null) {
                bean = new AddressBookBean();
            }

            if (table.getFriendUserId() != null) {
                bean.setFriendUserId(table.getFriendUserId());
            }

            if (table.getContactId() != null) {
                bean.setContactId(table.getContactId());
            }

            String phone = table.getMobilePhone();
            if (phone != null) {
                // Spaces are removed, so "138 0000 1111" becomes "13800001111". hasMobile is set
                // to false when the result is empty and is never set to true here.
                bean.setMobilePhone(phone.replaceAll(" ", ""));
            }
            if (TextUtils.isEmpty(bean.getMobilePhone())) {
                bean.setHasMobile(false);
            }

            bean.setName(TextUtils.isEmpty(table.getName()) ? "" : table.getName());
            if (table.getPortrait() != null) {
                bean.setAvatarId(table.getPortrait());
            }

            // A missing feed id becomes "-1" and a missing or empty version becomes "0"; the
            // numeric status is turned into its decimal string.
            bean.setFriendFeedId(table.getFriendFeedId() == null ? "-1" : table.getFriendFeedId());
            bean.setStatus(String.valueOf(table.getStatus()));

            if (table.getPinyin() != null) {
                // The bean's initial is taken from the row's pinyin field, not from the row's
                // stored initial.
                bean.setInitial(table.getPinyin());
            }

            bean.setSysVersion(TextUtils.isEmpty(table.getVersion()) ? "0" : table.getVersion());
        }
        return bean;
    }
}
