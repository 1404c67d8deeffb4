/*
 * Imports the phone's contacts into the local table, keeps them in step with later edits, and
 * records which numbers have an account. insertLocalData and syncIncrementData both read the
 * device contacts through AddressBookModel. Both turn them with buildRows into one not-installed
 * row per distinct number of a contact. updateInstallState takes account lookup results for
 * numbers, promotes the matching rows and stores their user ids. The two card-exchange queries
 * read those rows, or ask the account service for one number, and both shape their answer through
 * buildBean. No state is kept between calls; every method builds its own model.
 */
package com.syvero.addressBook.util;

import android.text.TextUtils;

import com.syvero.addressBook.config.AddressBookConfig;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookManager;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.model.UserModel;
import com.syvero.db.dao.entity.PhoneFriend;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Brings the phone's contacts into the local address book table (phone_friend) and keeps their
 * install state: status 0 not installed, 1 installed (card can be exchanged), 2 exchanged, 4 new.
 */
public class AddressBookOperationUtil {

    /**
     * Statuses are strings because AddressBookBean takes a string status; PhoneFriend takes an
     * Integer, so updateInstallState parses STATUS_INSTALLED.
     */
    private static final String STATUS_NOT_INSTALLED = "0";

    private static final String STATUS_INSTALLED = "1";

    /**
     * 首次导入手机通讯录
     *
     * @return 导入的手机号(未安装)
     */
    public List<String> insertLocalData() {
        IAddressBookModel model = new AddressBookModel();
        List<AddressBookBean> contacts = model.getAllAndroidAddressBook();
        // buildRows gives every row status 0, so a fresh import marks everyone not installed until
        // updateInstallState runs.
        List<AddressBookBean> rows = buildRows(contacts);
        model.addOrUpdateAddressBookList(rows);
        // The loaded flag is set only after the write returns, so an exception in the write leaves
        // it unset.
        SharedPreferencesUtil.getInstance().putIsContactsLoaded(true);
        List<String> phones = new ArrayList<>();
        for (AddressBookBean row : rows) {
            // Empty numbers and numbers that are not 11 digits starting with 1 are left out, and a
            // number shared by two contacts is returned once: rows "13000000000", "",
            // "13000000000" give one number.
            if (AddressBookToolUtil.isPhoneNumber(row.getMobilePhone()) && !phones.contains(row.getMobilePhone())) {
                phones.add(row.getMobilePhone());
            }
        }
        return phones;
    }

    /**
     * One row per contact and phone number, not installed; a contact without phone gets one row
     * with an empty number.
     */
    private List<AddressBookBean> buildRows(List<AddressBookBean> contacts) {
        List<AddressBookBean> rows = new ArrayList<>();
        // A null contact list gives no rows.
        if (contacts == null) {
            return rows;
        }
        for (AddressBookBean contact : contacts) {
            List<String> phones = contact.getPhoneList();
            // Only a missing or empty phone list yields the empty-number row; if every listed
            // number formats to empty, the contact gets no row at all.
            if (phones == null || phones.isEmpty()) {
                rows.add(buildRow(contact, ""));
                continue;
            }
            // done drops repeats within one contact only, after formatting, so "+86 130 0000 0000"
            // and "13000000000" on one contact give one row, while two contacts sharing a number
            // each keep a row.
            List<String> done = new ArrayList<>();
            for (String phone : phones) {
                String number = AddressBookToolUtil.formatPhoneNumber(phone);
                if (!TextUtils.isEmpty(number) && !done.contains(number)) {
                    done.add(number);
                    rows.add(buildRow(contact, number));
                }
            }
        }
        return rows;
    }

    private AddressBookBean buildRow(AddressBookBean contact, String phone) {
        AddressBookBean row = new AddressBookBean();
        row.setContactId(contact.getContactId());
        // A contact without a name is shown under its number; with neither, the name stays empty.
        row.setName(TextUtils.isEmpty(contact.getName()) ? phone : contact.getName());
        row.setMobilePhone(phone);
        row.setStatus(STATUS_NOT_INSTALLED);
        row.setFriendFeedId("-1");
        row.setSysVersion(contact.getSysVersion());
        String pinyin = AddressBookSearchResultUtil.getPinyin(row.getName());
        row.setPinYin(pinyin);
        // The index letter is the upper-cased first character of the pinyin, so "zhang" gives "Z";
        // an empty pinyin, or one starting with a non-letter such as "2b", gives "#".
        String initial = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
        row.setInitial(Character.isLetter(initial.charAt(0)) ? initial : "#");
        return row;
    }

    /**
     * 更新安装状态: numbers that have an account become installed.
     */
    public Boolean updateInstallState(List<TNPUserGetUserIdByMobileOutput> outputList) {
        // Null or empty input writes nothing and reports false.
        if (outputList == null || outputList.isEmpty()) {
            return false;
        }
        IAddressBookModel model = new AddressBookModel();
        List<PhoneFriend> changed = new ArrayList<>();
        for (TNPUserGetUserIdByMobileOutput output : outputList) {
            // Every local row with the number is touched, so a number saved on several contacts
            // updates each of them.
            List<PhoneFriend> friends = model.getPhoneFriendByPhone(output.getMobilePhone());
            if (friends == null) {
                continue;
            }
            for (PhoneFriend friend : friends) {
                // Only rows with no status or status 0 are promoted; rows already in a higher
                // state keep it, but every matched row still gets the user id and is written back.
                if (friend.getStatus() == null || friend.getStatus() == 0) {
                    friend.setStatus(Integer.parseInt(STATUS_INSTALLED));
                }
                friend.setFriendUserId(output.getUserId());
                changed.add(friend);
            }
        }
        if (!changed.isEmpty()) {
            // All matches are written in one batch through AddressBookManager rather than the
            // model.
            AddressBookManager.getInstance().addOrUpdateLocals(changed);
        }
        // True when at least one local row matched a returned number, even if its status was
        // already set.
        return !changed.isEmpty();
    }

    /**
     * 增量同步: contacts added or changed on the phone since the last import are written again (not
     * installed until checked),
     * contacts deleted on the phone are removed.
     *
     * @return whether anything changed
     */
    public Boolean syncIncrementData() {
        IAddressBookModel model = new AddressBookModel();
        // Both maps go from contact id to a version string; a differing version means the contact
        // was edited on the phone after its rows were written.
        Map<String, String> sysVersions = model.getSysPhoneContactVersions();
        Map<String, String> localVersions = model.getPhoneContactVersions();
        if (localVersions == null) {
            localVersions = new HashMap<>();
        }
        boolean changed = false;
        // Removes local contacts the phone no longer has; a null system map counts as an empty
        // phone, so every local contact is deleted.
        for (String contactId : localVersions.keySet()) {
            if (sysVersions == null || !sysVersions.containsKey(contactId)) {
                model.deleteAddressBook(contactId, false);
                changed = true;
            }
        }
        List<AddressBookBean> update = new ArrayList<>();
        for (AddressBookBean contact : model.getAllAndroidAddressBook()) {
            String local = localVersions.get(contact.getContactId());
            // Worked case: local {"5":"3"}, phone contacts 5 at version "4" and 7 at "1", so both
            // are updated, 5 because its version changed and 7 because it is new.
            if (local == null || !TextUtils.equals(local, contact.getSysVersion())) {
                update.add(contact);
            }
        }
        for (AddressBookBean contact : update) {
            // Old rows go first so numbers removed from an edited contact disappear; the rebuilt
            // rows start at status 0 and lose their earlier status and user id until
            // updateInstallState runs for them again.
            model.deleteAddressBook(contact.getContactId(), false);
        }
        if (!update.isEmpty()) {
            model.addOrUpdateAddressBookList(buildRows(update));
            changed = true;
        }
        return changed;
    }

    /**
     * 交换名片所需信息: the contact's numbers that have an account, with name and user id.
     * Emits null when none of them has one.
     */
    public Observable<RelationOfCardBean> getInfoForCardExchange(final String contactId) {
        // fromCallable defers the database read to subscription time, runs it on the subscribing
        // thread and repeats it for each subscriber.
        return Observable.fromCallable(new Callable<RelationOfCardBean>() {
            @Override
            public RelationOfCardBean call() {
                List<PhoneFriend> friends = AddressBookManager.getInstance().getPhoneFriends(contactId);
                ArrayList<String> phoneList = new ArrayList<>();
                HashMap<String, String> nameMap = new HashMap<>();
                HashMap<String, String> userIdMap = new HashMap<>();
                if (friends != null) {
                    for (PhoneFriend friend : friends) {
                        // Only numbers past status 0 that carry a user id count; a number listed
                        // twice on the contact appears twice in the list, while the maps keep the
                        // last row's name and id.
                        if (friend.getStatus() != null && friend.getStatus() != 0
                                && !TextUtils.isEmpty(friend.getFriendUserId())) {
                            phoneList.add(friend.getMobilePhone());
                            nameMap.put(friend.getMobilePhone(), friend.getName());
                            userIdMap.put(friend.getMobilePhone(), friend.getFriendUserId());
                        }
                    }
                }
                return buildBean(phoneList, nameMap, userIdMap);
            }
        });
    }

    /**
     * 根据号码查询交换名片所需信息; emits null when the number has no account.
     */
    public Observable<RelationOfCardBean> getInfoByNumber(final String phoneNumber) {
        List<String> phones = new ArrayList<>();
        phones.add(phoneNumber);
        return new UserModel().getUserIdByMobile("", phones, "0086")
                .map(new Func1<List<TNPUserGetUserIdByMobileOutput>, RelationOfCardBean>() {
                    @Override
                    public RelationOfCardBean call(List<TNPUserGetUserIdByMobileOutput> outputs) {
                        ArrayList<String> phoneList = new ArrayList<>();
                        HashMap<String, String> nameMap = new HashMap<>();
                        HashMap<String, String> userIdMap = new HashMap<>();
                        // A null reply is handled like an empty one and ends in null.
                        if (outputs != null) {
                            for (TNPUserGetUserIdByMobileOutput output : outputs) {
                                phoneList.add(output.getMobilePhone());
                                // No local name is known here, so the number itself serves as the
                                // display name.
                                nameMap.put(output.getMobilePhone(), output.getMobilePhone());
                                userIdMap.put(output.getMobilePhone(), output.getUserId());
                            }
                        }
                        return buildBean(phoneList, nameMap, userIdMap);
                    }
                });
    }

    private RelationOfCardBean buildBean(ArrayList<String> phoneList, HashMap<String, String> nameMap,
                                         HashMap<String, String> userIdMap) {
        // An empty list gives null instead of a bean; that null is what both queries emit when no
        // number has an account.
        if (phoneList.isEmpty()) {
            return null;
        }
        RelationOfCardBean bean = new RelationOfCardBean("1", 10, nameMap, phoneList);
        bean.setUserIdMap(userIdMap);
        return bean;
    }

    /**
     * toon协议地址 of a card, kept as the website of a saved contact.
     */
    public String getURLByFeedId(String feedId) {
        Map<String, String> map = new HashMap<>();
        map.put("feedId", feedId);
        // The map becomes JSON appended to the prefix, so feedId "c_1" gives the prefix followed
        // by {"feedId":"c_1"}.
        return AddressBookToolUtil.getToonUrl(AddressBookConfig.TOON_FRAME_URL_PREFIX, map);
    }
}
