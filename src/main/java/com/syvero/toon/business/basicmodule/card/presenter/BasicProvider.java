/*
 * Answers router queries about the current user's own cards and how they relate to another feed.
 * Each method is reachable under router host "basicProvider" with scheme "toon" by its RouterPath.
 * Card lists come from FeedCardProvider. Ownership checks count active rows (use status 1) in the
 * local toon_card table through BasicDBMgr. Friend, colleague and group questions go to the
 * contact, company-contact and group module routers. The methods build on each other: isMyCard
 * feeds getAspect and getMyRelationFeedId, and getCanSwapCards combines getAllMyCards with
 * getMyExchangeableCards.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.card.router.CompanyContactModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.business.basicmodule.card.model.BasicDBMgr;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RouterModule(host = "basicProvider", scheme = "toon")
public class BasicProvider implements IRouter {
    public static BasicProvider getInstance() {
        // Returns a new instance on every call. Since the class has no fields, instances are
        // interchangeable.
        return new BasicProvider();
    }

    /**
     * 获取当前用户的所有名片
     */
    @RouterPath("/getAllMyCards")
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        // The result order is fixed: type "2" cards, then type "1", then type "0". Null or empty
        // lists are skipped.
        List<TNPFeed> tnpFeeds = new ArrayList<>();

        FeedCardProvider cardProvider = new FeedCardProvider();
        List<TNPFeed> orgCards = cardProvider.getMyCardsByType("2");
        if (orgCards != null && orgCards.size() > 0) {
            tnpFeeds.addAll(orgCards);
        }

        List<TNPFeed> staffCards = cardProvider.getMyCardsByType("1");
        if (staffCards != null && staffCards.size() > 0) {
            tnpFeeds.addAll(staffCards);
        }

        List<TNPFeed> normalCards = cardProvider.getMyCardsByType("0");
        if (normalCards != null && normalCards.size() > 0) {
            // With isSort, type "0" cards tagged 101, 102 or 103 come before the rest. Each group
            // is ordered by feedId as plain strings, so for example "c_10" sorts before "c_9".
            if (isSort) {
                List<TNPFeed> serviceCards = new ArrayList<TNPFeed>();
                List<TNPFeed> generalCards = new ArrayList<TNPFeed>();
                for (TNPFeed tnpFeed : normalCards) {
                    if (TextUtils.equals(tnpFeed.getTag(), "101") || TextUtils.equals(tnpFeed.getTag(), "102") || TextUtils.equals(tnpFeed.getTag(), "103")) {
                        serviceCards.add(tnpFeed);
                    } else {
                        generalCards.add(tnpFeed);
                    }
                }

                Collections.sort(serviceCards, new Comparator<TNPFeed>() {
                    @Override
                    public int compare(TNPFeed lhs, TNPFeed rhs) {
                        return lhs.getFeedId().compareTo(rhs.getFeedId());
                    }
                });
                tnpFeeds.addAll(serviceCards);
                Collections.sort(generalCards, new Comparator<TNPFeed>() {
                    @Override
                    public int compare(TNPFeed lhs, TNPFeed rhs) {
                        return lhs.getFeedId().compareTo(rhs.getFeedId());
                    }
                });
                tnpFeeds.addAll(generalCards);
            } else {
                // Without isSort, the type "0" cards keep the order the provider returned.
                tnpFeeds.addAll(normalCards);
            }
        }
        return tnpFeeds;
    }

    /**
     * 判断当前用户是否拥有这个名片
     *
     * @param toonFeedId
     * @return
     */
    @RouterPath("/isMyCard")
    public boolean isMyCard(String toonFeedId) {
        boolean isExit = false;

        // Empty ids and "-1" return false without touching the database.
        if (TextUtils.isEmpty(toonFeedId) || TextUtils.equals("-1", toonFeedId)) {
            return isExit;
        }

        String table = "toon_card";
        StringBuilder builder = new StringBuilder("select count(*) from ");
        // single quotes are doubled so the id stays inside the SQL string literal
        builder.append(table)
                .append(" where ").append(ToonCardDao.Properties.FeedId.columnName).append("='").append(toonFeedId.replace("'", "''"))
                .append("' AND ").append(ToonCardDao.Properties.UseStatus.columnName).append("='").append(1)
                .append("'");

        // Any query failure is printed and gives false, and the finally block closes the cursor on
        // every path.
        Cursor cs = null;
        try {
            cs = BasicDBMgr.getInstance().getCursor(builder.toString());
            if (cs != null && cs.moveToFirst()) {
                int count = cs.getInt(0);
                if (count > 0) {
                    isExit = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return isExit;
    }

    /**
     * 根据传入的feedIdArr,过滤留下其中属于自己的名片
     *
     * @param feedIdArr
     * @return
     */
    @RouterPath("/filterMyFeedId")
    public List<String> filterMyFeedId(List<String> feedIdArr) {
        List<String> feedIds = null;

        // Null or empty input returns null, while a non-empty input with no matches returns an
        // empty list, so callers must handle both.
        if (feedIdArr == null || feedIdArr.size() == 0) {
            return null;
        }

        feedIds = new ArrayList<String>();

        // DBUtils.buildStringWithList supplies the IN list, and the use-status condition is the
        // same one isMyCard uses.
        String inSelect = ToonCardDao.Properties.FeedId.columnName + " IN (" + DBUtils.buildStringWithList(feedIdArr) + ")"
                + " AND " + ToonCardDao.Properties.UseStatus.columnName + "='" + 1 + "'";
        List<String> myFeeds = BasicDBMgr.getInstance().getMyFeedId("toon_card", inSelect);
        if (myFeeds != null && myFeeds.size() > 0) {
            feedIds.addAll(myFeeds);
        }
        return feedIds;
    }

    /**
     * 获取我与该feed的关系
     *
     * @param myFeedId
     * @param toonFeedId
     * @return
     */
    @RouterPath("/getAspect")
    public int getAspect(String myFeedId, String toonFeedId) {
        // Result codes are: 1 by default; 2 for a friend, or for a colleague when the id starts
        // with "s"; and 3 for one of my own cards. Ids starting with "g" take the group router's
        // value unchanged.
        if (TextUtils.isEmpty(myFeedId)
                || TextUtils.isEmpty(toonFeedId)) {
            return 1;
        }

        int result = 1;
        // For "c" and "o" ids that are neither mine nor a friend's, result stays at 1, because
        // only "s" ids get the colleague check.
        if (toonFeedId.startsWith("c") || toonFeedId.startsWith("o") || toonFeedId.startsWith("s")) {
            if (isMyCard(toonFeedId)) {
                result = 3;
            } else {
                ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
                boolean isFriend = contactModuleRouter.isFriend(myFeedId, toonFeedId);
                if (isFriend) {//好友
                    result = 2;
                } else if (toonFeedId.startsWith("s")) {
                    CompanyContactModuleRouter companyContactModuleRouter = new CompanyContactModuleRouter();
                    boolean isColleague = companyContactModuleRouter.isColleague(myFeedId, toonFeedId);
                    if (isColleague) {
                        result = 2;
                    } else {
                        result = 1;
                    }
                }
            }

        } else if (toonFeedId.startsWith("g")) {
            GroupModuleRouter groupModuleRouter = new GroupModuleRouter();
            result = groupModuleRouter.getGroupAspect(myFeedId, toonFeedId);
        }
        return result;
    }

    /**
     * 根据对方feedId获取我的名片中和该好友相遇的名片
     *
     * @param toonFeedId 对方toonFeedId
     * @return
     */
    @RouterPath("/getMyRelationFeedId")
    public String getMyRelationFeedId(String toonFeedId) {
        // Tries sources in order and stops at the first non-empty id. First comes the colleague
        // mapping for "s_" ids, then the id itself if it is mine, then the first of my cards
        // exchanged with that feed (or the group's card list for "g" ids). Last is the first card
        // from getMyCardsByType("0","1",1,1). Null is returned if all of these come up empty.
        if (TextUtils.isEmpty(toonFeedId)) {
            return null;
        }

        String relationFeedId = null;

        //同事名片，获取我对应的名片
        if (toonFeedId.startsWith("s_")) {
            CompanyContactModuleRouter router = new CompanyContactModuleRouter();
            relationFeedId = router.getColleagueMyFeedId(toonFeedId);
        }
        // For ids not starting with "s_", relationFeedId is still null here, so this returns early
        // only on a colleague match.
        if (!TextUtils.isEmpty(relationFeedId)) {
            return relationFeedId;
        }

        List<String> myExchangeableCards = null;//沟通记录名片
        //是组需要单独处理
        if (toonFeedId.startsWith("g")) {
            GroupModuleRouter groupModuleRouter = new GroupModuleRouter();
            myExchangeableCards = groupModuleRouter.getCardFeedIdListByFeedId(toonFeedId);
        } else {
            //我的名片 ID
            if(isMyCard(toonFeedId)) {
                // An id that is already one of my cards is its own relation.
                return toonFeedId;
            }
            //try 2
            myExchangeableCards = getMyExchangeableCards(toonFeedId);
        }

        if (myExchangeableCards != null && myExchangeableCards.size() > 0) {
            // Only the first id of the list is used, and the list's order comes from the router.
            relationFeedId = myExchangeableCards.get(0);
        }

        //try 3
        if (TextUtils.isEmpty(relationFeedId)) {
            List<TNPFeed> tnpFeeds = new FeedCardProvider().getMyCardsByType("0","1",1,1);
            if(tnpFeeds != null && tnpFeeds.size()>0){
                relationFeedId = tnpFeeds.get(0).getFeedId();
            }
        }

        return relationFeedId;
    }

    @RouterPath("/getAllMyCardFeedIds")
    public List<String> getAllMyCardFeedIds() {
        // Passes straight through to ToonCardDBMgr with no filtering here.
        return ToonCardDBMgr.getInstance().getAllMyCardFeedIds();
    }

    /**
     * 获取当前用户和好友除沟通外都可以交换的名片
     *
     * @param friendFeedId 好友feedId
     * @return 返回与好友可以交换的名片列表
     */
    @RouterPath("/getCanSwapCards")
    public List<TNPFeed> getCanSwapCards(String friendFeedId) {
        // Starts from the sorted list of all my cards and drops those whose feedId is in the
        // exchanged list. If the friend id is empty or nothing was exchanged, the full list is
        // returned.
        List<TNPFeed> myFeedList = getAllMyCards(true);
        List<String> swapList = getMyExchangeableCards(friendFeedId);

        if (myFeedList != null && swapList != null && swapList.size() > 0) {
            for (int i = 0; i < myFeedList.size(); i++) {
                for (int j = 0; j < swapList.size(); j++) {
                    if (myFeedList.get(i).getFeedId().equals(swapList.get(j))) {
                        myFeedList.remove(i);
                        // Stepping i back after remove keeps the next card from being skipped.
                        // With [A, B, C] and B exchanged, i goes from 1 to 0 after removing B,
                        // then back to 1, which lands on C.
                        --i;
                        break;
                    }
                }
            }
        }
        return myFeedList;
    }

    /**
     * 获取我名片中与这个好友沟通过的名片列表
     *
     * @param friendfeedId
     * @return
     */
    private List<String> getMyExchangeableCards(String friendfeedId) {
        List<String> myFeedIds = null;

        // An empty id returns null without asking the contact router. Otherwise the router's list,
        // possibly null, is returned as it is.
        if (!TextUtils.isEmpty(friendfeedId)) {
            ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
            myFeedIds = contactModuleRouter.getMyFeedIds(friendfeedId);
        }else{
            return null;
        }
       return myFeedIds;
    }
}
