package com.syvero.toon.router;

import android.app.Activity;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class ContactModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "contactProvider";
    private static final String path_deleteContacts = "/deleteContact";
    /**
     * Fire-and-forget: no value is read back and no Reject is given, so the caller learns nothing
     * of a failed route.
     */
    public void deleteContact(final String myFeedId, final String friendFeedId ){
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        AndroidRouter.open(scheme,host,path_deleteContacts, params).call();

    }

    private static final String path_getContactFeed = "/getContactFeed";
    public ContactFeed getContactFeed(final String myFeedId, final String friendFeedId ){
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
       // The cast to the concrete ContactFeed class is checked at run time, so a value of another
       // type throws ClassCastException here.
       return (ContactFeed) AndroidRouter.open(scheme,host,path_getContactFeed, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("dfd", scheme, host
                        , path_getContactFeed);
            }
        });

    }

    //打开好友备注页面
    private String path_openFriendMark = "/openFriendRemark";
    /**
     * requestCode is autoboxed to Integer in the map, and every argument is stored even when null.
     */
    public void openFriendMark(final Activity activity , final String myFeedId , final String friendFeedId , final String friendRemark, int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        params.put("friendRemark", friendRemark );
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme,host,path_openFriendMark, params).call();

    }

    private String path_deleteFriend = "/deleteFriend";
    /**
     * The caller builds the TNPContactFriendInput here, whereas addFriendToVIP and
     * removeFriendFromVIP build the same type themselves from two ids.
     */
    public Observable<Object> deleteFriend(final TNPContactFriendInput input){
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input);
        return (Observable<Object>) AndroidRouter.open(scheme,host,path_deleteFriend, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_deleteFriend);
            }
        });
    }


    //打开通讯录列表界面
    private String path_openContactCatalog = "/openContactCatalog";
    /**
     * source is autoboxed to Integer in the map; its meaning is decided by the provider.
     */
    public void openContactCatalog(final Activity activity, final String feedId, final int source){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("source", source);
        AndroidRouter.open(scheme,host,path_openContactCatalog, params).call();
    }

    private String path_isFriend = "/isFriend";
    public boolean isFriend(final String myFeedId , final String friendFeedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        // getValue is called without a Reject and the result is unboxed to boolean, so the
        // provider must return a Boolean: null throws NullPointerException and any other type
        // throws ClassCastException.
        return (boolean) AndroidRouter.open(scheme,host,path_isFriend, params).getValue();
    }


    /**
     * Sends the raw photo bytes and the feed id under photoByte and feedId, and returns the
     * router's Observable of AddressBookBean as is; the path is written inline, with no field
     * naming it.
     */
    public Observable<AddressBookBean> getDataForSavePhone(final byte[] photoByte, final String feedId) {
    	HashMap<String, Object> params = new HashMap<>();
        params.put("photoByte", photoByte);
        params.put("feedId", feedId);
    	return (Observable<AddressBookBean>) AndroidRouter.open(scheme, host, "/getDataForSavePhone", params).getValue(new Reject() {
			@Override
			public void call(Exception e) {
				printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_deleteFriend);
			}
		});
    }

    private String path_getVip = "/getVip";
    /**
     * Reads a ContactFeed for the two ids through /getVip, using the same parameter keys as
     * getContactFeed.
     */
    public ContactFeed getVip(final String myFeedId , final String friendFeedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        return (ContactFeed)AndroidRouter.open(scheme, host, path_getVip, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_getVip);
            }
        });
    }

    private String path_addFriendToVIP = "/addFriendToVIP";
    public Observable<Object> addFriendToVIP(final String myFeedId , final String friendFeedId){
        // The two ids travel inside one input object rather than as separate map keys, so the
        // provider reads them from that object.
        TNPContactFriendInput input = new TNPContactFriendInput();
        input.setFeedId(myFeedId);
        input.setFriendFeedId(friendFeedId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input);
        return (Observable<Object>)AndroidRouter.open(scheme, host, path_addFriendToVIP, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_addFriendToVIP);
            }
        });
    }

    private String path_removeFriendFromVIP = "/removeFriendFromVIP";
    public Observable<Object> removeFriendFromVIP(final String myFeedId , final String friendFeedId){
        // Mirrors addFriendToVIP on /removeFriendFromVIP; the input is built identically, so only
        // the path tells the provider which action to take.
        TNPContactFriendInput input = new TNPContactFriendInput();
        input.setFeedId(myFeedId);
        input.setFriendFeedId(friendFeedId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input);
        return (Observable<Object>)AndroidRouter.open(scheme, host, path_removeFriendFromVIP, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_removeFriendFromVIP);
            }
        });
    }
}
