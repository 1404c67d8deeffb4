/*
 * Wraps routes into the address-book provider module, all opened with scheme "toon" and host
 * "addressBookProvider" plus one path per operation. Each method packs its arguments into a
 * HashMap under the key names the provider reads. Screen-opening methods fire the route with
 * call(). Lookup methods use getValue, cast the result to the expected type, and pass a Reject
 * that logs failures through printErrorLog. The RxJava-named methods return the provider's own
 * Observable for the caller to subscribe to. The class holds only constant strings, so instances
 * share no mutable state.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syvero.recommend.R;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ChatRecommendAddressBookModuleRouter extends ChatRecommendBaseModuleRouter {

    /**
     * Every route in this class uses this scheme and the host below.
     */
    public final String scheme = "toon";
    public final String host = "addressBookProvider";

    private final String path_openAddressBookList = "/openAddressBookList";
    private final String path_saveAddressBook = "/saveAddressBook";
    private final String path_openSystemContact = "/openSystemContact";
    private final String path_getDataBySearch = "/getDataBySearch"; //通讯录搜索
    private final String path_openAddressBookDetail = "/openAddressBookDetail";
    private final String path_openAddressBookInstall = "/openAddressBookInstall";
    private final String path_isExistAddressBook = "/isExistAddressBook";//验证通讯录好友是否存在
    private final String path_getDataByStatus = "/getDataByStatus";
    private final String path_getAvatar = "/getAvatar";
    private final String path_exchangeFriend = "/exchangeFriend";
    private final String get_user_id_by_mobile="/getUserIdByMobile";
    private final String get_PhoneAllFriendsRxJava="/getPhoneAllFriendsRxJava";
    private final String get_searchAllPhoneFriendsRxJava="/searchAllPhoneFriendsRxJava";
    private final String get_setPhotoToImage="/setPhotoToImage";
    private final String puth_insertLocalData= "/insertLocalData";

    /**
     * The syMobile argument is sent under the "backTitle" key, not as a mobile number key.
     */
    public void openAddressBookList(Activity activity, String syMobile, int type, int tabIndex, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("backTitle", syMobile);
        map.put("type", type);
        map.put("tabIndex", tabIndex);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openAddressBookList, map).call();
    }

    public void saveAddressBook(Activity activity, View view, AddressBookBean addressBookBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("parentView", view);
        map.put("bean", addressBookBean);
        AndroidRouter.open(scheme, host, path_saveAddressBook, map).call();
    }

    public void openSystemContact(Activity activity, Intent intent, AddressBookBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("intent", intent);
        map.put("bean", bean);
        AndroidRouter.open(scheme, host, path_openSystemContact, map).call();
    }

    /**
     * The cast is unchecked; a wrong element type would only fail when the list is read. Route
     * failures reach the Reject, which logs this path.
     */
    public List<AddressBookBean> getDataBySearch(String searchKey) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchKey", searchKey);
        return (List<AddressBookBean>) AndroidRouter.open(scheme, host, path_getDataBySearch, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendAddressBookModuleRouter.class.getSimpleName(), scheme, host, path_getDataBySearch, e);
            }
        });
    }

    public void openAddressBookDetail(Activity activity, AddressBookBean bean, String syMobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("bean", bean);
        map.put("backTitle", syMobile);
        AndroidRouter.open(scheme, host, path_openAddressBookDetail, map).call();
    }

    public void openAddressBookInstall(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        AndroidRouter.open(scheme, host, path_openAddressBookInstall, map).call();
    }

    /**
     * Opened without an argument map; the result is cast to a boxed Boolean, not a primitive.
     */
    public Boolean isExistAddressBook() {
        return (Boolean) AndroidRouter.open(scheme, host, path_isExistAddressBook).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendAddressBookModuleRouter.class.getSimpleName(), scheme, host, path_isExistAddressBook, e);
            }
        });
    }

    /**
     * The status string is passed unchanged under "status" for the provider to filter on.
     */
    public List<AddressBookBean> getDataByStatus(String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        return (List<AddressBookBean>) AndroidRouter.open(scheme, host, path_getDataByStatus, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendAddressBookModuleRouter.class.getSimpleName(), scheme, host, path_getDataByStatus, e);
            }
        });
    }

    /**
     * The provider reads the id under "contactId", although the parameter is named addressBookId.
     */
    public Bitmap getAvatar(String addressBookId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contactId", addressBookId);
        return (Bitmap) AndroidRouter.open(scheme, host, path_getAvatar, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendAddressBookModuleRouter.class.getSimpleName(), scheme, host, path_getAvatar, e);
            }
        });
    }

    /**
     * Reuses the openAddressBookList route with different arguments. It sends a title from a
     * string resource instead of backTitle, type 0 and tabIndex 1, and no requestCode.
     */
    public void addPhoneFriend(Activity context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("title", context.getString(R.string.chat_recommend_chat_commun));
        map.put("type", 0);
        map.put("tabIndex", 1);
        AndroidRouter.open(scheme, host, path_openAddressBookList, map).call();
    }


    /**
     * Fire-and-forget: the provider acts on the contact id and nothing is returned.
     */
    public void exchangeFriend(Activity context, String contactId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("contactId", contactId);
        AndroidRouter.open(scheme, host, path_exchangeFriend, map).call();
    }

    /**
     * The numbers go in "mobileList" while "mobile" is sent empty, and the country code is fixed
     * at "0086".
     */
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(List<String> mobileList){
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile", "");
        map.put("mobileList", mobileList);
        map.put("teleCode", "0086");
        Object o = AndroidRouter.open(scheme,host,get_user_id_by_mobile,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendAddressBookModuleRouter.class.getSimpleName(), scheme, "appProvider", "/getRegisteredAppList_2", e);
            }
        });
        // The raw value is checked before casting. An Exception becomes Observable.error, null
        // becomes an Observable emitting one null item, and anything else is cast to the result
        // Observable.
        if(o instanceof Exception){
            return Observable.error((Exception) o);
        }else if(o == null){
            return Observable.just(null);
        }else{
            return (Observable<List<TNPUserGetUserIdByMobileOutput>>) o;

        }

    }
    /**
     * No Reject is given here, so a failing route is not logged by this class.
     */
    public Observable<List<AddressBookBean>> getPhoneAllFriendsRxJava(){
        return (Observable<List<AddressBookBean>>)AndroidRouter.open(scheme,host,get_PhoneAllFriendsRxJava).getValue();
    }
    /**
     * The search text is sent under "key"; matching is done by the provider's Observable.
     */
    public Observable<List<AddressBookBean>> searchAllPhoneFriendsRxJava(String key){
        HashMap<String,Object> map = new HashMap<>();
        map.put("key", key);
        return (Observable<List<AddressBookBean>>)AndroidRouter.open(scheme,host,get_searchAllPhoneFriendsRxJava,map).getValue();
    }
    /**
     * The provider loads the contact's photo into the given ImageView using the display options;
     * nothing is returned.
     */
    public void openAddressBookAva(String addressBookId, ImageView image, ToonDisplayImageConfig mOptions){
        HashMap<String,Object> map = new HashMap<>();
        map.put("contactId", addressBookId);
        map.put("image", image);
        map.put("mOptions", mOptions);
        AndroidRouter.open(scheme,host,get_setPhotoToImage,map).call();

    }
    /**
     * getValue is used only to trigger the route, and its result is discarded.
     */
    public void insertLocalData(){
        AndroidRouter.open(scheme,host,puth_insertLocalData).getValue();

    }

}
