/*
 * Routes calls under the toon forumFeedProvider module to three places: my-group rows through
 * ForumFeedDBMgr, cached group details through ForumInfoDBMgr, and the forum screens through
 * Intents. Most group lookups go through ForumFeedDBMgr.query, which takes a card feed id, a list
 * of group feed ids, a type, a search text and a page index and size. The calls here pass null or
 * 0 for the arguments they do not use. Several routes only reshape a query's result:
 * getGroupFeedId and getGroupBySearch drop repeated group ids, and the count route is the size of
 * the search list. The provider keeps no state of its own apart from the shared instance.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.db.dao.entity.MyGroupDao;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumInfoDBMgr;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.bubble.TNPPluginBubble;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputFormOld;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 群数据与论坛页面的路由: my groups (ForumFeedDBMgr), the cached group info (ForumInfoDBMgr)
 * and the forum screens.
 */
@RouterModule(host = "forumFeedProvider", scheme = "toon")
public class ForumFeedProvider implements IRouter {

    /**
     * Lazily created shared instance; volatile so the double-checked lock in getInstance never
     * hands out a partly built object.
     */
    private static volatile ForumFeedProvider mInstance;

    public static ForumFeedProvider getInstance() {
        if (mInstance == null) {
            synchronized (ForumFeedProvider.class) {
                if (mInstance == null) {
                    mInstance = new ForumFeedProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Copies into a new list to widen the element type; this only compiles because GroupFeed is a
     * TNPFeed, and a null list throws.
     */
    private static List<TNPFeed> toFeeds(List<GroupFeed> groups) {
        return new ArrayList<TNPFeed>(groups);
    }

    /**
     * Returns null for an empty list instead of throwing; the list itself must not be null.
     */
    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    @RouterPath("/getGroupAspect")
    public Integer getGroupAspect(String myFeedId, String groupFeedId) {
        // The argument order is swapped here: getMyGroupByFeedId takes the group id first and the
        // card id second.
        GroupFeed group = getMyGroupByFeedId(groupFeedId, myFeedId);
        // The type is parsed only when it is all digits; a missing group, or an empty or
        // non-numeric type, gives 0. For example, "2" gives 2 and "a1" gives 0.
        if (group == null || TextUtils.isEmpty(group.getType()) || !TextUtils.isDigitsOnly(group.getType())) {
            return 0;
        }
        return Integer.valueOf(group.getType());
    }

    @RouterPath("/addGroupFeeds")
    public void addGroupFeeds(List<GroupFeed> list) {
        // Same work as addOrUpdateMyGroups, published under a second route name.
        addOrUpdateMyGroups(list);
    }

    @RouterPath("/addOrUpdateMyGroupOne")
    public void addOrUpdateMyGroup(GroupFeed group) {
        ForumFeedDBMgr.getInstance().addOrUpdateMyGroup(group);
    }

    @RouterPath("/addOrUpdateMyGroupTwo")
    public void addOrUpdateMyGroup(TNPUpdateGroupInputFormOld input) {
        if (input == null) {
            return;
        }
        // Maps the update form onto a row: the target feed becomes the group and the sender feed
        // becomes the card.
        GroupFeed group = new GroupFeed();
        group.setFeedId(input.getToFeedId());
        group.setCardFeedId(input.getFromFeedId());
        group.setIsDel(input.getIsDel());
        group.setOperateTime(input.getOperateTime());
        // The form carries no type, so the type of an already stored row for the same group and
        // card is copied over; with no stored row the type stays unset.
        GroupFeed stored = getGroupFeedByFeedId(input.getToFeedId(), input.getFromFeedId());
        if (stored != null) {
            group.setType(stored.getType());
        }
        addOrUpdateMyGroup(group);
    }

    @RouterPath("/addOrUpdateMyGroups")
    public void addOrUpdateMyGroups(List<GroupFeed> list) {
        // A null list is ignored; each entry goes through the single-group route one at a time.
        if (list != null) {
            for (GroupFeed group : list) {
                addOrUpdateMyGroup(group);
            }
        }
    }

    @RouterPath("/deleteMyGroup")
    public void deleteMyGroup(GroupFeed group) {
        // A null group is ignored; the row is picked by the group feed id and the card feed id
        // together.
        if (group != null) {
            ForumFeedDBMgr.getInstance().deleteMyGroup(group.getFeedId(), group.getCardFeedId());
        }
    }

    @RouterPath("/getGroupFeedId")
    public List<String> getGroupFeedId() {
        List<String> feedIds = new ArrayList<>();
        // Reads rows of every card, then keeps each group id once, in first-seen order.
        for (GroupFeed group : ForumFeedDBMgr.getInstance().query(null, null, null, null, 0, 0)) {
            if (!feedIds.contains(group.getFeedId())) {
                feedIds.add(group.getFeedId());
            }
        }
        return feedIds;
    }

    @RouterPath("/getGroupFeedByFeedId")
    public GroupFeed getGroupFeedByFeedId(String feedId, String cardFeedId) {
        // One group id within one card; if several rows come back, the first one wins.
        List<String> feedIds = new ArrayList<>();
        feedIds.add(feedId);
        return first(ForumFeedDBMgr.getInstance().query(cardFeedId, feedIds, null, null, 0, 0));
    }

    @RouterPath("/getMyGroupByFeedId")
    public GroupFeed getMyGroupByFeedId(String feedId, String cardFeedId) {
        // Unlike getGroupFeedByFeedId, an empty group or card id returns null before any query
        // runs.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(cardFeedId)) {
            return null;
        }
        return getGroupFeedByFeedId(feedId, cardFeedId);
    }

    @RouterPath("/getGroupFeedsByFeedId")
    public List<GroupFeed> getGroupFeedsByFeedId(List<String> feedIds, String cardFeedId) {
        // A null id list is replaced with an empty one before the query.
        return ForumFeedDBMgr.getInstance().query(cardFeedId, feedIds == null ? new ArrayList<String>() : feedIds, null, null, 0, 0);
    }

    /**
     * The card of mine that created the group, or null.
     */
    @RouterPath("/getMyGroupCreaterByFeedId")
    public String getMyGroupCreaterByFeedId(String feedId) {
        List<String> feedIds = new ArrayList<>();
        feedIds.add(feedId);
        // Filters on type "2" with no card id, so rows of all cards are searched, and the card of
        // the first row found is returned.
        GroupFeed group = first(ForumFeedDBMgr.getInstance().query(null, feedIds, "2", null, 0, 0));
        return group == null ? null : group.getCardFeedId();
    }

    @RouterPath("/getMyGroupByPageAndSearch")
    public List<TNPFeed> getMyGroupByPageAndSearch(String feedId, String type, String searchContent, int pageIndex, int pageSize) {
        // Page index and size go to the query unchanged; the search routes below pass 0 for both.
        return toFeeds(ForumFeedDBMgr.getInstance().query(feedId, null, type, searchContent, pageIndex, pageSize));
    }

    /**
     * The first page of my groups, newest first.
     */
    public List<TNPFeed> getLatestMyGroupList(String feedId, String type, String searchContent, int pageIndex, int pageSize) {
        // Plain delegate with no ordering or paging of its own.
        return getMyGroupByPageAndSearch(feedId, type, searchContent, pageIndex, pageSize);
    }

    @RouterPath("/getMyGroupBySearchOne")
    public List<TNPFeed> getMyGroupBySearch(String searchContent) {
        // Searches across all cards and all types.
        return getMyGroupBySearch(null, null, searchContent);
    }

    @RouterPath("/getMyGroupBySearchTwo")
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        return toFeeds(ForumFeedDBMgr.getInstance().query(feedId, null, type, searchContent, 0, 0));
    }

    /**
     * Like getMyGroupBySearch, one entry per group.
     */
    @RouterPath("/getGroupBySearch")
    public List<TNPFeed> getGroupBySearch(String feedId, String type, String searchContent) {
        // Keeps the first feed seen for each group id, in query order. For example, rows (g1,c1),
        // (g1,c2), (g2,c1) give g1 from c1, then g2.
        List<TNPFeed> result = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        for (TNPFeed feed : getMyGroupBySearch(feedId, type, searchContent)) {
            if (!feedIds.contains(feed.getFeedId())) {
                feedIds.add(feed.getFeedId());
                result.add(feed);
            }
        }
        return result;
    }

    @RouterPath("/getMyGroupCountBySearch")
    public int getMyGroupCountBySearch(String feedId, String type, String searchContent) {
        // Counts every entry the search returns, so a group stored under two cards counts twice,
        // unlike getGroupBySearch.
        return getMyGroupBySearch(feedId, type, searchContent).size();
    }

    @RouterPath("/updateMyGroupStatus")
    public void updateMyGroupStatus(String feedId, String status) {
        // Writes the status into IsDel on every row of the group, whatever the card.
        ContentValues values = new ContentValues();
        values.put(MyGroupDao.Properties.IsDel.columnName, status);
        ForumFeedDBMgr.getInstance().update(values, MyGroupDao.Properties.FeedId.columnName + "=?", new String[]{feedId});
    }

    @RouterPath("/getGroupOutputFormFeedId")
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        // Same lookup as getData1.
        return ForumInfoDBMgr.getInstance().getData1(feedId);
    }

    @RouterPath("/getCardFeedIdListByFeedId")
    public List<String> getCardFeedIdListByFeedId(String feedId) {
        List<String> feedIds = new ArrayList<>();
        feedIds.add(feedId);
        List<String> cardFeedIds = new ArrayList<>();
        // One card feed id per stored row of the group; repeats are kept.
        for (GroupFeed group : ForumFeedDBMgr.getInstance().query(null, feedIds, null, null, 0, 0)) {
            cardFeedIds.add(group.getCardFeedId());
        }
        return cardFeedIds;
    }

    @RouterPath("/updateGroupBubbleOne")
    public void updateGroupBubble(String cardFeedId, String groupFeedId, int readNum) {
        // Marks the group read for one card: the read count is set to readNum and the unread count
        // is reset to 0.
        ContentValues values = new ContentValues();
        values.put(MyGroupDao.Properties.ReadedNum.columnName, readNum);
        values.put(MyGroupDao.Properties.UnReadNum.columnName, 0);
        // The placeholders take the group id first, then the card id, matching the order of the
        // argument array.
        ForumFeedDBMgr.getInstance().update(values, MyGroupDao.Properties.FeedId.columnName + "=? AND "
                + MyGroupDao.Properties.CardFeedId.columnName + "=?", new String[]{groupFeedId, cardFeedId});
    }

    @RouterPath("/updateGroupBubbleThree")
    public void updateGroupBubble(List<TNPPluginBubble> groupBubbles) {
        // A null list is ignored. Each bubble writes its own read and unread counts, with the to
        // feed as the group and the from feed as the card.
        if (groupBubbles == null) {
            return;
        }
        for (TNPPluginBubble bubble : groupBubbles) {
            ContentValues values = new ContentValues();
            values.put(MyGroupDao.Properties.ReadedNum.columnName, bubble.getReadedNum());
            values.put(MyGroupDao.Properties.UnReadNum.columnName, bubble.getUnReadNum());
            ForumFeedDBMgr.getInstance().update(values, MyGroupDao.Properties.FeedId.columnName + "=? AND "
                    + MyGroupDao.Properties.CardFeedId.columnName + "=?", new String[]{bubble.getToFeedId(), bubble.getFromFeedId()});
        }
    }

    @RouterPath("/clear")
    public void clear() {
        // Passes no where clause and no arguments, so the delete is not limited to any card or
        // group.
        ForumFeedDBMgr.getInstance().delete(null, null);
    }

    @RouterPath("/deleteMyGroupByCard")
    public void deleteMyGroupByCard(String cardId) {
        // Removes every group row stored under one card.
        ForumFeedDBMgr.getInstance().delete(MyGroupDao.Properties.CardFeedId.columnName + "=?", new String[]{cardId});
    }

    @RouterPath("/deleteMyGroupByCardList")
    public void deleteMyGroupByCardList(List<String> feedIdList) {
        // A null list is ignored; each card is deleted in its own call.
        if (feedIdList != null) {
            for (String cardId : feedIdList) {
                deleteMyGroupByCard(cardId);
            }
        }
    }

    @RouterPath("/getData1")
    public TNPGroupOutputForm getData1(String feedId) {
        // Pass-through to ForumInfoDBMgr, like the cache routes that follow; this route does no
        // checks or mapping of its own.
        return ForumInfoDBMgr.getInstance().getData1(feedId);
    }

    @RouterPath("/getRegisteredApps")
    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        return ForumInfoDBMgr.getInstance().getRegisteredApps(feedId);
    }

    @RouterPath("/getGroupRecommend")
    public TNPToonAppListOutput getGroupRecommend(String feedId) {
        return ForumInfoDBMgr.getInstance().getGroupRecommend(feedId);
    }

    @RouterPath("/addOrUpdateGroupBasicInfo")
    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm data) {
        ForumInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(feedId, data);
    }

    @RouterPath("/addOrUpdateGroupRecommend")
    public void addOrUpdateGroupRecommend(String feedId, TNPToonAppListOutput data) {
        ForumInfoDBMgr.getInstance().addOrUpdateGroupRecommend(feedId, data);
    }

    @RouterPath("/addOrUpdateGroupRegisterApp")
    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> registeredApps) {
        ForumInfoDBMgr.getInstance().addOrUpdateGroupRegisterApp(feedId, registeredApps);
    }

    @RouterPath("/insertOrUpdateGroupMember")
    public void insertOrUpdateGroupMember(String feedId, String groupNum, TNPGroupCardListOutput groupMember) {
        ForumInfoDBMgr.getInstance().insertOrUpdateGroupMember(feedId, groupNum, groupMember);
    }

    @RouterPath("/insertOrUpdateGroupAppMember")
    public void insertOrUpdateGroupAppMember(String feedId, String Data, TNPGroupCardListOutput Output) {
        ForumInfoDBMgr.getInstance().insertOrUpdateGroupAppMember(feedId, Data, Output);
    }

    @RouterPath("/getGroupMember")
    public TNPGroupCardListOutput getGroupMember(String feedId, String type) {
        return ForumInfoDBMgr.getInstance().getGroupMember(feedId, type);
    }

    @RouterPath("/toForumRelationActivity")
    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        // The extra keys here form the contract with the opened screen, so renaming one means
        // changing the code that reads it too.
        Intent intent = new Intent(activity, ForumRelationActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("cardName", cardName);
        intent.putExtra("pageIndex", pageIndex);
        activity.startActivity(intent);
    }

    @RouterPath("/toForumMainActivity")
    public void toForumMainActivity(Activity activity, String visitFeedId, String forumId) {
        // An empty source and request code -1 are passed; on Android, startActivityForResult with
        // a negative code starts the screen without returning a result.
        toForumMainActivity_1(activity, visitFeedId, forumId, "", -1);
    }

    @RouterPath("/toForumMainActivity_1")
    public void toForumMainActivity_1(Activity activity, String visitFeedId, String forumId, String group_source, int requestCode) {
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("forumId", forumId);
        // The source is stored under the key "mGroupSource", not under the parameter's name.
        intent.putExtra("mGroupSource", group_source);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/getForumMainInfo_1")
    public Observable<String> getForumMainInfo_1(String forumId) {
        // A new ForumMainModel is made on each call, and its Observable is handed back unchanged.
        return new ForumMainModel().getForumMainInfo_1(forumId);
    }
}
