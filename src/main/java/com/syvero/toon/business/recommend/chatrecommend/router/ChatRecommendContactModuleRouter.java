/*
 * Looks up contact feeds through two provider hosts under scheme "toon". Friends and a single
 * contact feed come from contactProvider, and colleagues come from companyContactProvider. Each
 * method casts the getValue result to its expected type and logs failures through a Reject.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

public class ChatRecommendContactModuleRouter extends ChatRecommendBaseModuleRouter {

    /**
     * These names are fixed for each instance and are only read when building routes.
     */
    private String hostColleagues = "companyContactProvider";
    private String hostContact = "contactProvider";

    private String PATH_GETCOLLEAGUESBYFEEDID = "/getColleaguesByMyFeedId";
    private String PATH_GETFRIENDSBYFEEDID = "/getFriendByMyFeedId";
    private String PATH_GETCONTACTFEED = "/getContactFeed";


    /**
     * The provider receives the feed id under "myFeedId" and a blackType fixed at 1.
     */
    public List<TNPFeed> getFriendsByFeedId(String feedId, String... blackStatus){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", feedId);
        map.put("blackType", 1);
        return (List<TNPFeed>) AndroidRouter.open("toon", hostContact, PATH_GETFRIENDSBYFEEDID,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendContactModuleRouter.class.getSimpleName(), "toon", hostContact, PATH_GETFRIENDSBYFEEDID, e);
            }
        });
    }
    /**
     * Routed to the company-contact host; only the caller's feed id is sent.
     */
    public List<TNPFeed> getColleaguesByFeedId(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", feedId);
        return (List<TNPFeed>) AndroidRouter.open("toon", hostColleagues, PATH_GETCOLLEAGUESBYFEEDID,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendContactModuleRouter.class.getSimpleName(), "toon", hostContact, PATH_GETCOLLEAGUESBYFEEDID, e);
            }
        });
    }

    /**
     * Both feed ids are sent so the provider can resolve the contact record between the two feeds.
     */
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId){
        HashMap<String,Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", friendFeedId);
        return (ContactFeed) AndroidRouter.open("toon", hostContact, PATH_GETCONTACTFEED, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendContactModuleRouter.class.getSimpleName(), "toon", hostContact, PATH_GETCONTACTFEED, e);
            }
        });
    }
}
