/*
 * Declares the address-book store: reading, searching, updating and deleting local contacts, their
 * photos, nicknames, notes and field values, and tracking which phone numbers are uploaded or
 * installed. Several queries come in pairs, a blocking call that returns the value and an RxJava 1
 * variant that returns an Observable of it, so callers can choose either form.
 */
package com.syvero.addressBook.contract;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syvero.db.dao.entity.PhoneFriend;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IAddressBookModel {
    /**
     * 通讯录加载本地所有好友
     */
    List<AddressBookBean> getPhoneAllFriends();

    Observable<List<AddressBookBean>> getPhoneAllFriendsRxJava();

    /**
     * 获取所有联系人的phone、uri集合 -- 跟服务器返回的保存的Uri对比，决定是否更新联系人
     */
    Map<String, String> getPhoneContactVersions();

    /**
     * 获取所有联系人的phone、uri集合 -- 跟服务器返回的保存的Uri对比，决定是否更新系统联系人
     */
    Map<String, String> getSysPhoneContactVersions();

    /**
     * 根据Feed id获取本地通讯录里的联系人
     */
    List<AddressBookBean> getAddressBookByFriendFeedId(String feedId);

    /**
     *  获取新联系人的数据未上传服务器和同步服务器
     *
     * @return 未上传的列表
     */
    List<AddressBookBean> getListByStatus(String status);

    /**
     * Observable form of getListByStatus, taking the same status string.
     */
    Observable<List<AddressBookBean>> getListByStatusByRxJava(String status);

    /**
     * 上传联系人服务器后修改本地联系人的连接验证uri
     */
    Boolean updateStatusByPhones(List<String> beans);

    /**
     * 下载的联系人列表更新本地联系人状态
     */
    void updateStatusByBeans(List<AddressBookBean> beans);

    /**
     * 上传通讯录联系人成功后添加本地通讯录
     */
    void addOrUpdateAddressBookList(List<AddressBookBean> list);

    /**
     * 下载通讯录 添加单条联系人
     */
    void addAndroidAddressBook(AddressBookBean bean);

    /**
     * 删除通讯录联系人
     *
     * @param feedId 好友ID
     */
    void deleteAddressBook(String feedId, boolean isToon);

    /**
     * 获取未安装过toon的联系人的手机号
     *
     * @param list 未安装手机号集合
     * @return 未安装手机号
     */
    List<String> getNotInstalledPhone(List<String> list, boolean... isAllPhone);

    /**
     * Unlike getNotInstalledPhone above, this has no isAllPhone varargs; there, callers may pass
     * no flag at all, in which case an implementation sees an empty array.
     */
    Observable<List<String>> getNotInstalledPhoneByRxJava(List<String> list );



    /**
     * Pairs with setPhotoToImage, which takes an ImageView and a display config instead of
     * returning a Bitmap.
     */
    Bitmap getPhoto(String friendId);

    /**
     * 从本地获取单一通讯录的昵称
     */
    String getNickname(String friendId);
    /**
     * 删除通讯录联系人昵称
     */
    void deleteNickname(String friendId);

    /**
     * 获取本地通讯录的公司信息
     *
     * @return AddressBookBean
     */
    AddressBookBean getAddressBook(String friendId);

    void setPhotoToImage(String friendId, ImageView imageView, ToonDisplayImageConfig config);

    /**
     * 搜索联系人 （根据姓名或者拼音）  （联系人电话建立索引，目前不查找电话）
     */
    List<AddressBookBean> search(String search);

    /**
     * search and searchAllPhoneFriends each have an Observable form that takes the same search
     * string.
     */
    List<AddressBookBean> searchAllPhoneFriends(String search);

    Observable<List<AddressBookBean>> searchAllPhoneFriendsRxJava(String search);

    Observable<List<AddressBookBean>> searchByRxJava(String search);

    String getNote(String feedId);

    /**
     * 获取已经签约,未交换过的手机号
     */
    List<String> getNoExchangePhoneByIds(List<String> noExchangeFeedids);

    /**
     * 更新通讯录公司信息
     */
    void updateCompany(AddressBookBean bean);

    /**
     * The update methods for head, base info, phone, address, email and website return nothing,
     * while the matching delete methods return a boolean.
     */
    void updateHead(AddressBookBean bean);

    void updateBaseInfo(AddressBookBean bean);

    void updatePhone(AddressBookBean bean);

    void updateAddress(AddressBookBean bean);

    boolean deletePhone(String feedId, String phone);

    boolean deleteAddress(String feedId, String address);

    void updateEmail(AddressBookBean bean);

    boolean deleteEmail(String feedId, String email);

    void updateWebsite(AddressBookBean bean);

    boolean deleteWebsite(String feedId, String website);

    /**
     * 查询手机号
     */
    List<PhoneFriend> getPhoneFriendByPhone(String phone);

    void
    deleteAddressBookByPhone(String s, String phone);

    /**
     * Returns one bean for a friend feed id, while getAddressBookByFriendFeedId above returns a
     * list for the same kind of key.
     */
    AddressBookBean getAndroidAddressBook(String friendFeedId);

    List<AddressBookBean> getAllAndroidAddressBook();

    boolean isExist();

    Observable<Boolean> isExistByRxJava();

    List<String> getAllWebSite();

    boolean isWebSiteExist(String ip);

    void clear();

    void deleteNote(String feedId);
}
