/*
 * Queries and edits the contact module's friend data through AndroidRouter: the friendship check
 * and the contact list read values back, while the two delete calls fire and forget. Parameters
 * travel in HashMaps under the provider's own key names, and failures of the reading calls are
 * logged through printErrorLog.
 */
package com.syvero.companycontact.router;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

public class FriendContactModuleRouter extends BaseModuleRouter {
    private static final String PATH_IS_FRIEND = "/isFriend";
    private static final String PATH_DELETE_RECENT = "/deleteRecent";
    private static final String PATH_DELETE_CONTACT = "/deleteContact";

    private static final String PATH_GET_CONTACT_BY_MY_FEED_ID = "/getContactByMyFeedId";
    public static final String SCHEME = "toon";
    public static final String HOST = "contactProvider";

    public Boolean isFriend(String myFeedId, String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // The second feed id is sent as "friendFeedId". The cast lets a null value through, so
        // callers that unbox the Boolean directly would throw on a null result.
        map.put("friendFeedId", feedId);
        return (Boolean) AndroidRouter.open(SCHEME, HOST, PATH_IS_FRIEND, map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FriendContactModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_IS_FRIEND, e);
                    }
                });
    }

    public List<ContactFeed> getContactsByCardFeedId(String myFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // The method name says card feed id, but the value is sent under "myFeedId" to the
        // getContactByMyFeedId path.
        return (List<ContactFeed>) AndroidRouter.open(SCHEME, HOST, PATH_GET_CONTACT_BY_MY_FEED_ID, map).getValue(new Reject() {
            @Override
            public void call(Exception exception) {
                printErrorLog(FriendContactModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_CONTACT_BY_MY_FEED_ID, exception);
            }
        });
    }

    public void deleteRecent(String myFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // The delete fires and forgets with call() and no Reject, so this class neither logs nor
        // reports a failed delete; deleteContact below works the same way.
        AndroidRouter.open(SCHEME, HOST, PATH_DELETE_RECENT, map).call();
    }

    public void deleteContact(String mineFeedId, String deleteFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", mineFeedId);
        map.put("friendFeedId", deleteFeedId);
        AndroidRouter.open(SCHEME, HOST, PATH_DELETE_CONTACT, map).call();
    }
}
