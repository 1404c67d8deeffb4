/*
 * Gives other modules, through the router's "toon" scheme paths, read and write access to the
 * user's cards kept in the local store behind ToonCardDBMgr. The write methods ask isCardExist
 * about each feedId before writing, so the store's state at call time decides between insert and
 * update. The query methods take an empty type to mean all cards, or one of "0", "1" or "2". Their
 * results pass through private filters that drop repeated entries, and for ids also empty ones.
 * The class keeps no state, and every call goes straight to ToonCardDBMgr.getInstance().
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.card.router.FeedModuleRouter;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或者更新<code>TNPCardFeed</code>数据
 */
@RouterModule(host = "feedCardProvider", scheme = "toon")
public class FeedCardProvider implements IRouter {
    /**
     * Each call builds a new object rather than returning a shared one; this is harmless because
     * the class has no fields.
     */
    public static FeedCardProvider getInstance() {
        return new FeedCardProvider();
    }

    /***
     * 添加或更新本地所有名片
     *
     * @param feeds
     */
    @RouterPath("/insertOrUpdateMyCards")
    public void insertOrUpdateMyCards(List<TNPCardFeed> feeds) {
        if (feeds == null || feeds.size() == 0) return;

        List<TNPCardFeed> insertList = new ArrayList<>();
        List<TNPCardFeed> updateList = new ArrayList<>();

        // All existence checks run before any write, so two entries sharing a new feedId both go
        // to insertList. An entry with an empty feedId also goes to insertList, because
        // isCardExist returns false for it.
        for (TNPCardFeed feed : feeds) {
            if (isCardExist(feed.getFeedId())) {
                updateList.add(feed);
            } else {
                insertList.add(feed);
            }
        }

        if (insertList.size() > 0) {
            ToonCardDBMgr.getInstance().insertToonCardFeeds(insertList);
        }
        if (updateList.size() > 0) {
            ToonCardDBMgr.getInstance().updateToonCardFeeds(updateList);
        }
    }

    /**
     * 添加或更新一个名片.<br>
     * 如果名片已存在，则更新;若不存在，则新增.
     *
     * @param feed     add or update的feed实体;
     */
    @RouterPath("/insertOrUpdateMyCard")
    public void insertOrUpdateMyCard(TNPCardFeed feed) {
        if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
            return;
        }

        // Every feed that passes the guard goes to FeedModuleRouter before the card table is
        // touched, whether it is then inserted or updated.
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        feedModuleRouter.addOrUpdateFeed(feed);
        if (isCardExist(feed.getFeedId())) {
            ToonCardDBMgr.getInstance().updateToonCard(null, null, feed);
        } else {
            ToonCardDBMgr.getInstance().insertToonCard(null, null, null, feed);
        }
    }

    /***
     * 批量更新card信息
     *
     * @param feedList
     */
    @RouterPath("/updateToonCardFeeds")
    public void updateToonCardFeeds(List<TNPCardFeed> feedList) {
        if (feedList != null && feedList.size() != 0) {
            ToonCardDBMgr.getInstance().updateToonCardFeeds(feedList);
        }
    }

    /***
     * 更新名片的接收站内信能力
     *
     * @param feedId
     * @param acceptMsgStatus 1为可接收
     */
    @RouterPath("/updateAcceptMsgStatus")
    public void updateAcceptMsgStatus(String feedId, Integer acceptMsgStatus) {
        // An unknown feedId leaves the store unchanged; otherwise the given status, null included,
        // is stored as is.
        ToonCard toonCard = ToonCardDBMgr.getInstance().getToonCardByFeedId(feedId);
        if (toonCard == null) return;
        toonCard.setAcceptMsg(acceptMsgStatus);
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(toonCard);
    }

    /***
     * 根据类型查询card
     * 直接通过getMyCardsByType(type,"1",0,0)调用下面的重载方法
     *
     * @param type
     * @return
     */
    @RouterPath("/getMyCardsByType")
    public List<TNPFeed> getMyCardsByType(String type) {
        // Fills in the defaults: useStatusOn "1" and 0 for both ordering arguments.
        return getMyCardsByType(type, "1", 0, 0);
    }

    /***
     * 根据类型查询card
     *
     * @param type
     * @param useStatusOn
     * @param orderByColumn
     * @param orderBySort
     * @return
     */
    @RouterPath("/getMyCardsByType_1")
    public List<TNPFeed> getMyCardsByType(String type, String useStatusOn, int orderByColumn, int orderBySort) {
        List<TNPFeed> feeds = null;
        //加入为空时的判断，查询全部的名片
        if (TextUtils.isEmpty(type)) {
            feeds = ToonCardDBMgr.getInstance().getAllMyCards(useStatusOn);
        } else {
            // Any type other than "0", "1" or "2" skips the query and leaves feeds null.
            switch (type) {
                case "0":
                case "1":
                case "2":
                    feeds = ToonCardDBMgr.getInstance().getMyCardsByType(type, useStatusOn, orderByColumn, orderBySort);
                    break;
                default:
                    break;
            }
        }
        // A null feeds list yields null from the filter, so an unsupported type returns null
        // rather than an empty list.
        return filterDuplicateFeed(feeds);
    }


    /***
     * 根据类型查询名片feedId
     *
     * @param type
     * @return
     */
    @RouterPath("/getMyCardFeedIdsByType")
    public List<String> getMyCardFeedIdsByType(String type) {
        List<String> feedIds = null;
        if (TextUtils.isEmpty(type)) {
            feedIds = ToonCardDBMgr.getInstance().getAllMyCardFeedIds();
        } else {
            switch (type) {
                case "0":
                case "1":
                case "2":
                    feedIds = ToonCardDBMgr.getInstance().getMyCardFeedIdsByType(type);
                    break;
                default:
                    break;
            }
        }
        // Here both null and empty ids are dropped, and the first copy of a repeated id is kept.
        return filterDuplicateId(feedIds);
    }

    /***
     * 查询名片数量
     * @param cardType
     * @param useStatusOn
     * @return
     */
    @RouterPath("/getCardCount")
    public int getCardCount(String cardType, String useStatusOn) {
        return ToonCardDBMgr.getInstance().getCardCount(cardType, useStatusOn);
    }

    /***
     * 根据feedId返回我的名片
     *
     * @param feedId
     * @return
     */
    @RouterPath("/getMyCardByFeedId")
    public TNPCardFeed getMyCardByFeedId(String feedId) {
        return ToonCardDBMgr.getInstance().getMyCardByFeedId(feedId);
    }

    @RouterPath("/getCardStatusByFeedId")
    public String getCardStatusByFeedId(String feedId) {
        // An empty feedId returns "" without touching the store.
        if (TextUtils.isEmpty(feedId)) return "";
        return ToonCardDBMgr.getInstance().getCardStatusByFeedId(feedId);
    }

    /***
     * 过滤重复的TNPFeed
     *
     * @param feeds
     * @return
     */
    private ArrayList<TNPFeed> filterDuplicateFeed(List<TNPFeed> feeds) {
        // The result stays null when the input is null, and is an empty list for an empty input.
        ArrayList<TNPFeed> feedList = null;
        if (feeds != null) {
            ArrayList<String> list = new ArrayList<>();
            feedList = new ArrayList<>();
            int size = feeds.size();

            // Walks from the end so that, for a repeated feedId, the entry nearest the end of the
            // input is kept; input order is preserved, e.g. inputs A1,B,A2 give B,A2.
            for (int i = size - 1; i >= 0; i--) {
                TNPFeed feed = feeds.get(i);
                // Null entries are skipped; because list.contains scans the list, the cost grows
                // with the square of the input size.
                if (feed != null && !list.contains(feed.getFeedId())) {
                    list.add(feed.getFeedId());
                    feedList.add(0, feed);
                }
            }
        }

        return feedList;
    }

    /***
     * 过滤空的和重复的feedId
     *
     * @param feeds
     * @return
     */
    private ArrayList<String> filterDuplicateId(List<String> feeds) {
        ArrayList<String> feedList = null;
        if (feeds != null) {
            feedList = new ArrayList<>();

            // Only the first copy of each id survives, in order: a, "", b, a becomes a, b.
            for (String feed : feeds) {
                if (TextUtils.isEmpty(feed) || feedList.contains(feed))
                    continue;

                feedList.add(feed);
            }
        }

        return feedList;
    }

    /**
     * 根据feedId判断是否是用户名片的
     *
     * @param feedId :feedId
     * @return 是否属于我
     */
    @RouterPath("/isCardExist")
    public boolean isCardExist(String feedId) {
        // An empty feedId returns false before the store is queried.
        return !TextUtils.isEmpty(feedId) && ToonCardDBMgr.getInstance().isCardExist(feedId);
    }

    /**
     * 查询是否存在指定类型的名片
     *
     * @param types : 名片类型
     * @return 是否存在
     */
    @RouterPath("/isCardExistByTypes")
    public boolean isCardExistByTypes(String... types) {
        return ToonCardDBMgr.getInstance().isCardExistByTypes(types);
    }

    /***
     * 根据feedId判断是否接收站内信
     *
     * @param feedId
     * @return true接收， false不接收
     */
    @RouterPath("/isAcceptMsg")
    public boolean isAcceptMsg(String feedId) {
        ToonCard toonCard = ToonCardDBMgr.getInstance().getToonCardByFeedId(feedId);
        // A missing card or a null flag counts as accepting. Only a stored value other than 1
        // returns false, so 0 gives false.
        return toonCard == null || toonCard.getAcceptMsg() == null || toonCard.getAcceptMsg() == 1;
    }

    /***
     * 根据feedId删除名片
     *
     * @param feedId
     */
    @RouterPath("/deleteCard")
    public void deleteCard(String feedId) {
        ToonCardDBMgr.getInstance().deleteCard(feedId);
    }

    /***
     * 根据feedId集合批量删除名片
     *
     * @param feedIdList
     */
    @RouterPath("/deleteCardByFeedIds")
    public void deleteCardByFeedIds(List<String> feedIdList) {
        // Null or empty input returns early, so the store is never asked to delete nothing.
        if (feedIdList == null || feedIdList.isEmpty()) return;

        ToonCardDBMgr.getInstance().deleteCardByFeedIds(feedIdList);
    }
}
