/*
 * Builds and launches the system contacts insert or edit screen, prefilled from an
 * AddressBookBean. A new contact goes through startSavePhone with status 0, which sends an
 * ACTION_INSERT intent. When that returns, parseSpecIntent takes the new contact's URI, removes
 * the first "toon:" website from the stored contact through AddressBookModel, and reopens the
 * editor with status 1. addIntentExtra fills both kinds of intent: simple fields become Insert
 * extras and the rest become a list of ContentValues data rows. Both launches use request code
 * 10005, so their results arrive at the same onActivityResult branch.
 */
package com.syvero.addressBook.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.toon.bean.AddressBookBean;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;

/**
 * 新增、编辑保存带Intent的操作类
 */
public class AddressBookSaveUtil {

	private static String personType = "vnd.android.cursor.dir/person";     // Contacts.People.CONTENT_TYPE;
	private static String contactType = "vnd.android.cursor.dir/contact";     // ContactsContract.Contacts.CONTENT_TYPE;
	private static String raw_contactType = "vnd.android.cursor.dir/raw_contact"; // ContactsContract.RawContacts.CONTENT_TYPE

	/**
	 * 新增联系人成功后，解析intent并开启编辑联系人页面
	 *
	 * @param activity
	 * @param data     新增联系人回调Intent
	 * @param bean     新增联系人bean
	 */
	public void parseSpecIntent(Activity activity, Intent data, AddressBookBean bean) {
		// The edit intent targets the same contact URI the insert returned, and its last path
		// segment is the contact id used for every model lookup that follows.
		Intent intent = new Intent(Intent.ACTION_EDIT, data.getData());
		//删除原has uri，也就是通过插件插入的
		String contactId = data.getData().getLastPathSegment();
		// A failure here, such as missing contacts permission, is only logged, and the editor
		// still opens.
		try {
			deleteToonURL(contactId);
		} catch (Exception e) {
			ToonLog.log_e("contact", "no permission to delete toon URL fail");
		}
		//开启编辑联系人页面
		startSavePhone(activity, intent, 1, contactId, bean);
	}

	/**
	 * 删除联系人的第一个toon:uri
	 * @param contactId
	 */
	private void deleteToonURL(String contactId) {
		IAddressBookModel model = new AddressBookModel();
		AddressBookBean old = model.getAndroidAddressBook(contactId);
		// Nothing is written when the contact can't be loaded or has no id.
		if (old != null && !TextUtils.isEmpty(old.getContactId())) {
			//删除原has uri，也就是通过插件插入的
			if (old.getWebsiteList() != null && old.getWebsiteList().size() > 0) {
				for (String website : old.getWebsiteList()) {
					if (website.startsWith("toon:")) {
						// Only the first website starting with "toon:" is removed. The break also
						// ends the for-each loop before its iterator moves on over the changed
						// list.
						old.getWebsiteList().remove(website);
						break;
					}
				}
			}
			// The website list is written back even when no toon: entry was found.
			model.updateWebsite(old);
		}
	}


	/**
	 * 开启系统联系人新增或编辑页面
	 *
	 * @param activity
	 * @param intent    编辑时使用的intent
	 * @param status    0新增，1编辑
	 * @param contactId
	 * @param bean
	 */
	public void startSavePhone(Activity activity, Intent intent, int status, String contactId, AddressBookBean bean) {
		// Any status other than 0 or 1 starts nothing. For 0, the passed intent is ignored and a
		// fresh ACTION_INSERT is built.
		if (status == 0) {
			intent = new Intent(Intent.ACTION_INSERT);
			intent = addIntentExtra(intent, status, contactId, bean);
			intent.setType(personType);
			intent.setType(contactType);
			intent.setType(raw_contactType);
			activity.startActivityForResult(intent, 10005);
		} else if (status == 1) {
			intent = addIntentExtra(intent, status, contactId, bean);
			activity.startActivityForResult(intent, 10005);
		}

	}

	/**
	 * 处理新增和编辑页面intent属性配置
	 *
	 * @param intent
	 * @param status 0新增，1编辑
	 * @param contactId
	 * @param bean
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Intent addIntentExtra(Intent intent, int status, String contactId, AddressBookBean bean) {
		IAddressBookModel model = new AddressBookModel();

		ArrayList<ContentValues> data = new ArrayList<>();
		if (!TextUtils.isEmpty(bean.getName())) {
			// On insert, the name goes in as the NAME extra. On edit, it is merged into the
			// existing nickname and note instead, and the contact's name is left as is.
			if (status == 0) {
				intent.putExtra(ContactsContract.Intents.Insert.NAME, bean.getName());
			} else if (status == 1) {
				String nickName = "";
				try {
					// The old nickname is deleted before a combined one is added, e.g. old "Ann"
					// and name "Li" give "Ann(Li)". With no old nickname, the name alone is used.
					String oldNickName = model.getNickname(contactId);
					nickName = bean.getName();
					if (!TextUtils.isEmpty(oldNickName)) {
						model.deleteNickname(contactId);
						nickName = oldNickName + "(" + bean.getName() + ")";
					}
				} catch (Exception e) {
					ToonLog.log_e("contact", "no permission to modify nick name");
				}

				// This is empty only if getNickname threw before nickName was set, and then no
				// nickname row is added.
				if (!TextUtils.isEmpty(nickName)) {
					ContentValues nickName1 = new ContentValues();
					nickName1.put(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE);
					nickName1.put(Data.DATA1, nickName);
					data.add(nickName1);
				}
				// The note gets the same merge, but outside the try, so a failure here propagates
				// to the caller.
				String oldNote = model.getNote(contactId);
				String newNote = bean.getName();
				if (!TextUtils.isEmpty(oldNote)) {
					model.deleteNote(contactId);
					newNote = oldNote + "(" + bean.getName() + ")";
				}
				ContentValues note = new ContentValues();
				note.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
				note.put(Data.DATA1, newNote);
				data.add(note);
			}
		}
		if (!TextUtils.isEmpty(bean.getFriendFeedId())) {
			ContentValues toonUrl = new ContentValues();
			toonUrl.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
			// Adds a website row whose URL is derived from the friend feed id.
			String addressbookAddUrl = new AddressBookOperationUtil().getURLByFeedId(bean.getFriendFeedId());
			toonUrl.put(Data.DATA1, addressbookAddUrl);
			data.add(toonUrl);
		}
		//头像
		if (bean.getAvatarByte() != null) {
			ContentValues photodata = new ContentValues();
			photodata.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			photodata.put(Photo.PHOTO, bean.getAvatarByte());
			data.add(photodata);
		}

		//电话
		if (bean.getPhoneList() != null && bean.getPhoneList().size() > 0) {
			// Only the first phone, email and address are passed, and any further entries in those
			// lists are dropped.
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, bean.getPhoneList().get(0));
		}
		//邮箱
		if (bean.getEmailList() != null && bean.getEmailList().size() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, bean.getEmailList().get(0));
		}
		//地址
		if (bean.getAddressList() != null && bean.getAddressList().size() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.POSTAL, bean.getAddressList().get(0));
		}
		//职位和公司
		if (!TextUtils.isEmpty(bean.getCompany()) || !TextUtils.isEmpty(bean.getPosition())) {
			ContentValues organization = new ContentValues();
			organization.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
			if (!TextUtils.isEmpty(bean.getCompany())) {
				// DATA1 of an organization row is the company name, and TITLE holds the position.
				// The row is added when either one is set.
				organization.put(Data.DATA1, bean.getCompany());
			}
			if (!TextUtils.isEmpty(bean.getPosition())) {
				organization.put(Organization.TITLE, bean.getPosition());
			}
			data.add(organization);
		}
		// The DATA extra is attached only when at least one row was built.
		if (data.size() > 0) {
			intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		}
		return intent;
	}
}
