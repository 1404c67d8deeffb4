/*
 * Reads and writes the phone's own contacts through the Android Contacts provider. Queries read
 * the Contacts, RawContacts and Data tables and return beans or strings, logging failures and
 * returning empty, null or false. Edits are built as ContentProviderOperation batches: the first
 * step deletes the contact's rows of one kind, later steps insert new rows on the contact's first
 * raw contact, and apply sends them together. Inserting a new contact is the same batch, with data
 * rows pointing back to the raw contact inserted first.
 */
package com.syvero.addressBook.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.solvotec.logger.log.ToonLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's own contacts (the system Contacts provider): reads contacts and their data rows,
 * and writes the fields the address book screens edit.
 */
public class AndroidAddressBookManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AndroidAddressBookManager mInstance;

    private AndroidAddressBookManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static AndroidAddressBookManager getInstance() {
        if (mInstance == null) {
            synchronized (AndroidAddressBookManager.class) {
                if (mInstance == null) {
                    mInstance = new AndroidAddressBookManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses the application context each time, so no Activity is held by the singleton.
     */
    private ContentResolver resolver() {
        return AppContextUtils.getAppContext().getContentResolver();
    }

    /**
     * 是否存在联系人
     */
    public boolean isExistAddressBook() {
        Cursor cs = null;
        try {
            cs = resolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);
            // A null cursor, no rows or a failed query all give false, so callers cannot tell an
            // empty book from a failure.
            return cs != null && cs.getCount() > 0;
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "isExistAddressBook is failed " + e);
            return false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * 所有联系人(contactId, 姓名)
     */
    public List<AddressBookBean> getPhoneContactsFromContactTable() {
        List<AddressBookBean> list = new ArrayList<>();
        Cursor cs = null;
        try {
            cs = resolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);
            // A failure partway through keeps the rows read so far, since the list is returned
            // after the catch.
            while (cs != null && cs.moveToNext()) {
                AddressBookBean bean = new AddressBookBean();
                bean.setContactId(cs.getString(0));
                bean.setName(cs.getString(1));
                // HAS_PHONE_NUMBER is stored as an integer, so any positive value marks the
                // contact as having a phone.
                bean.setHasMobile(cs.getInt(2) > 0);
                list.add(bean);
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getPhoneContactsFromContactTable is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * 所有电话和网址数据行(contactId, mimeType, data)
     */
    public List<AddressBookBean> getPhoneContactsFromDataTable() {
        List<AddressBookBean> list = new ArrayList<>();
        Cursor cs = null;
        try {
            // Asks only for phone and website rows; each row becomes its own bean, so a contact
            // with two phones appears twice and callers must group by contact id.
            cs = resolver().query(Data.CONTENT_URI,
                    new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1},
                    Data.MIMETYPE + "=? OR " + Data.MIMETYPE + "=?",
                    new String[]{Phone.CONTENT_ITEM_TYPE, Website.CONTENT_ITEM_TYPE}, null);
            while (cs != null && cs.moveToNext()) {
                AddressBookBean bean = new AddressBookBean();
                bean.setContactId(cs.getString(0));
                bean.setMimeType(cs.getString(1));
                bean.setData(cs.getString(2));
                list.add(bean);
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getPhoneContactsFromDataTable is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * contactId -> version (sum of the versions of its raw contacts)
     */
    public Map<String, String> getPhoneContactVersions() {
        Map<String, String> map = new HashMap<>();
        Cursor cs = null;
        try {
            // Skips raw contacts flagged as deleted so one pending removal does not count toward
            // the version.
            cs = resolver().query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts.CONTACT_ID, RawContacts.VERSION},
                    RawContacts.DELETED + "=0", null, null);
            while (cs != null && cs.moveToNext()) {
                String id = cs.getString(0);
                // Rows without a contact id cannot be keyed and are dropped.
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                long version = cs.getLong(1);
                String old = map.get(id);
                // Sums the versions of a contact's raw contacts; versions 3 and 5 give "8", so an
                // edit to either one changes the stored string.
                map.put(id, String.valueOf(old == null ? version : Long.parseLong(old) + version));
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getPhoneContactVersions is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return map;
    }

    /**
     * 联系人全部信息
     */
    public AddressBookBean getPhoneContactById(String contactId) {
        // Two separate queries; a contact that exists but has neither a name nor data rows is
        // reported as missing.
        String name = getNameById(contactId);
        List<String[]> rows = getDataRows(contactId);
        // Returns null only when both are empty; a contact with data rows but no display name
        // still gives a bean whose name is null.
        if (name == null && rows.isEmpty()) {
            return null;
        }
        AddressBookBean bean = new AddressBookBean();
        bean.setContactId(contactId);
        bean.setName(name);
        // Rows of other kinds, such as nickname or note, are read but skipped here.
        for (String[] row : rows) {
            String mime = row[0];
            String value = row[1];
            if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                // A phone row marks hasMobile even when its value is empty and add skips it.
                bean.setPhoneList(add(bean.getPhoneList(), value));
                bean.setHasMobile(true);
            } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                bean.setEmailList(add(bean.getEmailList(), value));
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                bean.setAddressList(add(bean.getAddressList(), value));
            } else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
                bean.setWebsiteList(add(bean.getWebsiteList(), value));
            } else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                // With several organisation rows the last one read wins, since each overwrites the
                // fields.
                bean.setCompany(value);
                bean.setDepartment(row[2]);
                bean.setPosition(row[3]);
            }
        }
        return bean;
    }

    /**
     * Creates the list on first use even for an empty value, so a kind that has rows always ends
     * up with a non-null, possibly empty, list.
     */
    private static List<String> add(List<String> list, String value) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
        return list;
    }

    /**
     * (mimeType, data1, data5, data4) of every data row of a contact; data5/data4 are the
     * organisation's department and title.
     */
    private List<String[]> getDataRows(String contactId) {
        List<String[]> rows = new ArrayList<>();
        Cursor cs = null;
        // One query for all of the contact's rows; on failure the rows read before the error are
        // still returned.
        try {
            cs = resolver().query(Data.CONTENT_URI,
                    new String[]{Data.MIMETYPE, Data.DATA1, Data.DATA5, Data.DATA4},
                    Data.CONTACT_ID + "=?", new String[]{contactId}, null);
            while (cs != null && cs.moveToNext()) {
                // Columns 2 and 3 mean department and title only for organisation rows; for other
                // kinds they hold unrelated columns and are ignored by the callers.
                rows.add(new String[]{cs.getString(0), cs.getString(1), cs.getString(2), cs.getString(3)});
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getDataRows is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return rows;
    }

    /**
     * Runs a full getDataRows query per call and returns the first matching row's value, or null
     * when none matches or the query failed.
     */
    private String getData1(String contactId, String mimeType) {
        for (String[] row : getDataRows(contactId)) {
            if (mimeType.equals(row[0])) {
                return row[1];
            }
        }
        return null;
    }

    /**
     * Returns the first matching row's display name, or null when the contact is not found or the
     * query fails.
     */
    public String getNameById(String contactId) {
        Cursor cs = null;
        try {
            cs = resolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME},
                    ContactsContract.Contacts._ID + "=?", new String[]{contactId}, null);
            if (cs != null && cs.moveToFirst()) {
                return cs.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getNameById is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * Reads only the first nickname row, so further nicknames are not returned.
     */
    public String getNicknameById(String contactId) {
        return getData1(contactId, Nickname.CONTENT_ITEM_TYPE);
    }

    public String getNoteById(String contactId) {
        return getData1(contactId, Note.CONTENT_ITEM_TYPE);
    }

    /**
     * Passes no value, so every nickname row of the contact is removed; the success result is
     * dropped.
     */
    public void deleteNickname(String contactId) {
        deleteData(contactId, Nickname.CONTENT_ITEM_TYPE, null);
    }

    public void deleteNote(String contactId) {
        deleteData(contactId, Note.CONTENT_ITEM_TYPE, null);
    }

    /**
     * Deletes only phone rows whose DATA1 equals the given text exactly, so a number stored with
     * different spacing stays.
     */
    public boolean deletePhone(String contactId, String phone) {
        return deleteData(contactId, Phone.CONTENT_ITEM_TYPE, phone);
    }

    public boolean deleteEmail(String contactId, String email) {
        return deleteData(contactId, Email.CONTENT_ITEM_TYPE, email);
    }

    public boolean deleteAddress(String contactId, String address) {
        return deleteData(contactId, StructuredPostal.CONTENT_ITEM_TYPE, address);
    }

    public boolean deleteWebsite(String contactId, String website) {
        return deleteData(contactId, Website.CONTENT_ITEM_TYPE, website);
    }

    /**
     * Deletes the contact's rows of one kind; with a value, only the rows holding it.
     */
    private boolean deleteData(String contactId, String mimeType, String value) {
        try {
            // The arguments are built in the same order as the placeholders; with value "123" the
            // clause becomes CONTACT_ID=? AND MIMETYPE=? AND DATA1=? with args {contactId,
            // mimeType, "123"}.
            String where = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?";
            String[] args = value == null ? new String[]{contactId, mimeType}
                    : new String[]{contactId, mimeType, value};
            if (value != null) {
                where += " AND " + Data.DATA1 + "=?";
            }
            // True only when at least one row was removed; no match and a thrown error both give
            // false.
            return resolver().delete(Data.CONTENT_URI, where, args) > 0;
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "deleteData is failed " + e);
            return false;
        }
    }

    /**
     * 删除联系人
     */
    public void deletePhoneContact(String contactId) {
        try {
            // Deletes every raw contact joined to the contact; failures are only logged, so the
            // caller gets no result.
            resolver().delete(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID + "=?", new String[]{contactId});
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "deletePhoneContact is failed " + e);
        }
    }

    public List<String> getAllWebSite() {
        List<String> list = new ArrayList<>();
        Cursor cs = null;
        try {
            // Collects website values from all contacts, duplicates included.
            cs = resolver().query(Data.CONTENT_URI, new String[]{Data.DATA1},
                    Data.MIMETYPE + "=?", new String[]{Website.CONTENT_ITEM_TYPE}, null);
            while (cs != null && cs.moveToNext()) {
                list.add(cs.getString(0));
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getAllWebSite is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * Loads every website in the book for one exact, case-sensitive match, so each call costs a
     * full query.
     */
    public boolean isWebSiteExist(String website) {
        return getAllWebSite().contains(website);
    }

    public Bitmap getPhotoById(String contactId) {
        InputStream in = null;
        try {
            // A contact id that is not a number throws here and is caught below, giving null.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
            in = ContactsContract.Contacts.openContactPhotoInputStream(resolver(), uri);
            // The stream is null when the contact has no photo; it is closed in finally whether or
            // not decoding succeeded.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getPhotoById is failed " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Shows the contact's photo through the image loader (content:// contact address); the
     * config's placeholders show when the contact has none.
     */
    public void setPhotoToImage(String contactId, ImageView image, ToonDisplayImageConfig config) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        ToonImageLoader.getInstance().displayImage(uri.toString(), image, config);
    }

    /**
     * 新建联系人
     */
    public boolean insertPhoneContact(AddressBookBean bean) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Must stay the first operation: addRow and addLists use rawId -1, which back-references
        // operation 0 for the new raw contact's id.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());
        // An empty name adds no name row, since addRow skips empty values.
        addRow(ops, -1, StructuredName.CONTENT_ITEM_TYPE, bean.getName());
        // A non-null phone list wins even when empty, in which case getMobilePhone is not written.
        if (bean.getPhoneList() != null) {
            for (String phone : bean.getPhoneList()) {
                addRow(ops, -1, Phone.CONTENT_ITEM_TYPE, phone);
            }
        } else {
            addRow(ops, -1, Phone.CONTENT_ITEM_TYPE, bean.getMobilePhone());
        }
        // rawId -1 again so emails, addresses, websites and the company all attach to the new raw
        // contact.
        addLists(ops, -1, bean);
        return apply(ops);
    }

    public boolean updateHead(Context context, AddressBookBean bean) {
        // The photo goes on the contact's first raw contact; no raw contact or no photo bytes
        // means nothing is changed.
        long rawId = getRawContactId(bean.getContactId());
        if (rawId < 0 || bean.getAvatarByte() == null) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The delete runs before the insert in the same batch; in the other order the new photo
        // row would be deleted too.
        ops.add(delete(bean.getContactId(), Photo.CONTENT_ITEM_TYPE));
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValue(Data.RAW_CONTACT_ID, rawId)
                .withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                .withValue(Photo.PHOTO, bean.getAvatarByte()).build());
        return apply(ops);
    }

    public boolean updateBaseInfo(Context context, AddressBookBean bean) {
        // Wraps the name in a list so the shared replace path is used; a null or empty name leaves
        // the contact with its name row deleted and none added.
        return replace(bean, StructuredName.CONTENT_ITEM_TYPE, single(bean.getName()));
    }

    public boolean updateCompany(Context context, AddressBookBean bean) {
        // Unlike addLists, this writes an organisation row even when the company is empty, so the
        // department and title alone can still be saved.
        long rawId = getRawContactId(bean.getContactId());
        if (rawId < 0) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Old organisation rows are removed from every raw contact of the contact, while the new
        // one goes only on the first.
        ops.add(delete(bean.getContactId(), Organization.CONTENT_ITEM_TYPE));
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValue(Data.RAW_CONTACT_ID, rawId)
                .withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                .withValue(Organization.COMPANY, bean.getCompany())
                .withValue(Organization.DEPARTMENT, bean.getDepartment())
                .withValue(Organization.TITLE, bean.getPosition()).build());
        return apply(ops);
    }

    /**
     * The list sent replaces all website rows; an empty or null list clears them.
     */
    public boolean updateWebsite(Context context, AddressBookBean bean) {
        return replace(bean, Website.CONTENT_ITEM_TYPE, bean.getWebsiteList());
    }

    public boolean updatePhone(Context context, AddressBookBean bean) {
        return replace(bean, Phone.CONTENT_ITEM_TYPE, bean.getPhoneList());
    }

    public boolean updateEmail(Context context, AddressBookBean bean) {
        return replace(bean, Email.CONTENT_ITEM_TYPE, bean.getEmailList());
    }

    public boolean updateAddress(Context context, AddressBookBean bean) {
        return replace(bean, StructuredPostal.CONTENT_ITEM_TYPE, bean.getAddressList());
    }

    /**
     * The list holds the value even when it is null, so replace always gets one entry and addRow
     * decides whether to write it.
     */
    private static List<String> single(String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    /**
     * Replaces the contact's rows of one kind with the given values.
     */
    private boolean replace(AddressBookBean bean, String mimeType, List<String> values) {
        // Returns false before building anything when the contact has no raw contact, so a -1
        // never reaches addRow as a back reference.
        long rawId = getRawContactId(bean.getContactId());
        if (rawId < 0) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The delete is the first step so the inserted rows survive the batch; the delete selects
        // by contact id and so spans all raw contacts.
        ops.add(delete(bean.getContactId(), mimeType));
        // A null list makes this a pure delete of that kind.
        if (values != null) {
            for (String value : values) {
                addRow(ops, rawId, mimeType, value);
            }
        }
        return apply(ops);
    }

    /**
     * Selects by contact id and kind only, so every row of that kind is removed, not one value.
     */
    private ContentProviderOperation delete(String contactId, String mimeType) {
        return ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection(Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                        new String[]{contactId, mimeType}).build();
    }

    /**
     * rawId -1 links rows to operation 0 for a new contact; a real id attaches them to an existing
     * raw contact.
     */
    private void addLists(ArrayList<ContentProviderOperation> ops, long rawId, AddressBookBean bean) {
        if (bean.getEmailList() != null) {
            for (String email : bean.getEmailList()) {
                addRow(ops, rawId, Email.CONTENT_ITEM_TYPE, email);
            }
        }
        if (bean.getAddressList() != null) {
            for (String address : bean.getAddressList()) {
                addRow(ops, rawId, StructuredPostal.CONTENT_ITEM_TYPE, address);
            }
        }
        if (bean.getWebsiteList() != null) {
            for (String website : bean.getWebsiteList()) {
                addRow(ops, rawId, Website.CONTENT_ITEM_TYPE, website);
            }
        }
        // Department and position are written only together with a non-empty company.
        if (!TextUtils.isEmpty(bean.getCompany())) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            // Same back-reference rule as addRow, kept inline because this row carries three
            // columns instead of DATA1.
            if (rawId < 0) {
                builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
            } else {
                builder.withValue(Data.RAW_CONTACT_ID, rawId);
            }
            ops.add(builder.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, bean.getCompany())
                    .withValue(Organization.DEPARTMENT, bean.getDepartment())
                    .withValue(Organization.TITLE, bean.getPosition()).build());
        }
    }

    /**
     * Adds one data row; rawId -1 points it at the raw contact inserted first in ops.
     */
    private void addRow(ArrayList<ContentProviderOperation> ops, long rawId, String mimeType, String value) {
        // Empty and null values are dropped, so callers can pass lists with blanks without
        // creating empty rows.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        // Any negative id means back-reference, so a -1 from a failed lookup must be caught by the
        // caller first.
        if (rawId < 0) {
            builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
        } else {
            builder.withValue(Data.RAW_CONTACT_ID, rawId);
        }
        ops.add(builder.withValue(Data.MIMETYPE, mimeType).withValue(Data.DATA1, value).build());
    }

    /**
     * Returns the first raw contact's id, or -1 for an empty contact id, no raw contact or a
     * failed query.
     */
    private long getRawContactId(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return -1;
        }
        Cursor cs = null;
        try {
            cs = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                    RawContacts.CONTACT_ID + "=?", new String[]{contactId}, null);
            // A contact with several raw contacts gets all its edits on whichever row the provider
            // returns first.
            if (cs != null && cs.moveToFirst()) {
                return cs.getLong(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "getRawContactId is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return -1;
    }

    /**
     * True only when applyBatch returns without throwing; the per-operation results are not
     * checked.
     */
    private boolean apply(ArrayList<ContentProviderOperation> ops) {
        try {
            resolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            ToonLog.log_e("addressBook", "applyBatch is failed " + e);
            return false;
        }
    }
}
