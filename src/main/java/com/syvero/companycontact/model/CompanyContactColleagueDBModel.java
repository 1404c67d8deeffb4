/*
 * Stores, counts, looks up and removes colleague records through the
 * CompanyContactColleagueDBManager singleton, and builds a colleague tree for display. Before
 * staff card items are saved, any friend contact with the same pair of ids is removed, so the
 * person is kept as a colleague rather than a friend. getColleagueNodeList reads the user's own
 * cards of type "1" from the card router and sorts them. For each card it asks the manager for
 * colleagues without a group and colleagues with a group, and nests them as company (level 1),
 * department (level 2) and colleague (level 3) nodes. Deleting by myFeedId also clears recent
 * entries for that id through the friend router.
 */
package com.syvero.companycontact.model;

import android.text.TextUtils;

import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.router.CardModuleRouter;
import com.syvero.companycontact.router.FriendContactModuleRouter;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事录模块model层
 */

public class CompanyContactColleagueDBModel implements ICompanyContactColleagueDBModel {
    /**
     * A null or empty list returns false without touching the database; otherwise friend contacts
     * are filtered first, then the whole list is added or updated, and the method returns true.
     */
    @Override
    public Boolean insertColleagueInfo(List<TNPStaffCardItem> list) {
        //判空
        if (list == null || list.size() == 0) {
            return false;
        } else {
            // Runs before the save so each item's (myFeedId, feedId) pair is dropped from friend
            // contacts; the list itself is not changed and all of it is still saved.
            filterStaffFriends(list);
            CompanyContactColleagueDBManager.getInstance().addOrUpdateColleagueList(list);
            return true;
        }
    }

    /**
     * 过滤掉好友中的同事类型的好友
     */
    private void filterStaffFriends(List<TNPStaffCardItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // One router instance serves the whole loop; a contact is deleted only when isFriend
        // reports that pair as friends.
        FriendContactModuleRouter friendContactModuleRouter = new FriendContactModuleRouter();
        for (TNPStaffCardItem tnpStaffCardItem : list) {
            String staffFeedId = tnpStaffCardItem.getFeedId();
            String myFeedId = tnpStaffCardItem.getMyFeedId();
            if (friendContactModuleRouter.isFriend(myFeedId, staffFeedId)) {
                friendContactModuleRouter.deleteContact(myFeedId, staffFeedId);
            }
        }
    }

    @Override
    public long getColleagueCount() {
        // Sums two separate counts from the manager: the one from getColleagueCount plus the one
        // from getNoGroupColleagueCount.
        return CompanyContactColleagueDBManager.getInstance().getColleagueCount() +
                CompanyContactColleagueDBManager.getInstance().getNoGroupColleagueCount();
    }

    @Override
    public List<TNPFeed> getColleaguesByFeedId(String myFeedId) {
        // The "1" passed here is the same type value used for the card and colleague lookups in
        // getColleagueNodeList.
        return CompanyContactColleagueDBManager.getInstance().getColleaguesByFeedId(myFeedId, "1");
    }

    @Override
    public List<Node> getColleagueNodeList() {
        //取出同事名片
        List<TNPFeed> colleagueCardList = new CardModuleRouter().getMyCardsByType("1");
        // Stays null when the router returns no cards, so callers get null rather than an empty
        // list in that case.
        List<Node> nodeList = null;
        //查询到本地同事名片并有同事名片的情况下
        if (colleagueCardList != null && colleagueCardList.size() != 0) {
            //按照名片首字母排序
            colleagueCardList = ComapnyContactUtil.sortData(colleagueCardList);
            nodeList = new ArrayList<>();
            for (TNPFeed tnpFeed : colleagueCardList) {
                Node companyNode = new Node();
                // Each card becomes a company node; its name is set only when the feed is a
                // TNPCardFeed with a non-empty org name, otherwise the Node keeps its default
                // name.
                companyNode.setLevel(1);
                if (tnpFeed instanceof TNPCardFeed) {
                    if (!TextUtils.isEmpty(((TNPCardFeed) tnpFeed).getOrgName())) {
                        companyNode.setName(((TNPCardFeed) tnpFeed).getOrgName());
                    }
                }
                companyNode.setFeedId(tnpFeed.getFeedId());
                /**
                 * 按照Id查出没有groupName的同事
                 */
                List<TNPStaffCardItem> noGroupColleagueList =
                        CompanyContactColleagueDBManager.getInstance().getNoGroupColleagueList(tnpFeed.getFeedId(), "1");
                // Colleagues without a group hang directly under the company node at level 3,
                // ahead of any department nodes added below.
                if (noGroupColleagueList != null && noGroupColleagueList.size() > 0) {
                    for (TNPStaffCardItem noGroupColleague : noGroupColleagueList) {
                        Node colleageNode = new Node();
                        colleageNode.setStaff(noGroupColleague);
                        colleageNode.setLevel(3);
                        companyNode.getChildren().add(colleageNode);
                        colleageNode.setParent(companyNode);
                    }
                }
                /**
                 * 按照myFeedId查同事列表
                 */
                List<TNPStaffCardItem> colleagueList = CompanyContactColleagueDBManager.getInstance().getColleagueList(tnpFeed.getFeedId(), "1");
                /**
                 * 有同事存在的情况下
                 */
                if (colleagueList != null && colleagueList.size() > 0) {
                    // Departments are built from runs of consecutive items that share a groupId,
                    // and the first item seeds the first department. With items grouped A, A, B,
                    // the loop puts two colleagues under A. On B it closes A into the company node
                    // and starts B with one colleague, and B is closed after the loop. Items of
                    // one group that are not adjacent give two department nodes, so the manager's
                    // list order decides the grouping.
                    Node departmentNode = new Node();
                    departmentNode.setFeedId(colleagueList.get(0).getGroupId());
                    departmentNode.setName(colleagueList.get(0).getGroupName());
                    departmentNode.setLevel(2);
                    /**
                     * 对同一个部门下的同事进行遍历，并添加同事到部门下的集合中
                     */
                    for (TNPStaffCardItem cardItem : colleagueList) {
                        if (cardItem.getGroupId().equals(departmentNode.getFeedId())) {
                            Node colleageNode = new Node();
                            colleageNode.setStaff(cardItem);
                            colleageNode.setLevel(3);
                            departmentNode.getChildren().add(colleageNode);
                            colleageNode.setParent(departmentNode);
                        } else {
                            companyNode.getChildren().add(departmentNode);
                            departmentNode.setParent(companyNode);
                            departmentNode = new Node();
                            departmentNode.setFeedId(cardItem.getGroupId());
                            departmentNode.setName(cardItem.getGroupName());
                            departmentNode.setLevel(2);
                            Node colleageNode = new Node();
                            colleageNode.setStaff(cardItem);
                            colleageNode.setLevel(3);
                            departmentNode.getChildren().add(colleageNode);
                            colleageNode.setParent(departmentNode);
                        }
                    }
                    // Closes the last department; the loop itself only adds a department when the
                    // groupId changes, so without this the final one would be lost.
                    companyNode.getChildren().add(departmentNode);
                    departmentNode.setParent(companyNode);

                }
                nodeList.add(companyNode);
            }
        }
        return nodeList;
    }

    @Override
    public List<TNPFeed> searchColleagues(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return null;
        }
        // Doubles single quotes so the keyword can sit inside a quoted SQL literal, e.g. it's
        // becomes it''s; a null or empty keyword returns null before any query.
        String realText = keywords.replaceAll("'", "''");
        return CompanyContactColleagueDBManager.getInstance().searchColleagues(realText);
    }

    @Override
    public Boolean deleteColleagueByMyFeedId(String myFeedId) {
        // An empty id returns false; otherwise colleague rows for this myFeedId are deleted first,
        // then the friend router's recent entries for the same id.
        if (TextUtils.isEmpty(myFeedId)) {
            return false;
        } else {
            CompanyContactColleagueDBManager.getInstance().deleteColleagueByMyFeedId(myFeedId);
            new FriendContactModuleRouter().deleteRecent(myFeedId);
            return true;
        }
    }

    @Override
    public List<TNPFeed> getGeneralList(String feedId, int count) {
        // A count of zero or less falls back to 50, so a request for -1 rows fetches 50.
        if (count <= 0) {
            count = 50;
        }
        return CompanyContactColleagueDBManager.getInstance().findGeneralList(feedId, count);
    }

    /**
     * 根据MyFeedId查同事表来判断本地是否存在数据
     */
    @Override
    public boolean isColleague(String myFeedId, String feedId) {
        // An empty id or the value "-1" on either side short-circuits to false before the database
        // is queried.
        return !TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)
                && !TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)
                && CompanyContactColleagueDBManager.getInstance().isColleagueExist(myFeedId, feedId);
    }


    @Override
    public String getMyFeedIdByFeedId(String feedId) {
        // A null or empty feedId returns null without a query.
        if (TextUtils.isEmpty(feedId)) {
            return null;
        } else {
            return CompanyContactColleagueDBManager.getInstance().getMyFeedIdByFeedId(feedId);
        }
    }

    /**
     * 清空所有同事信息
     */
    @Override
    public void clear() {
        CompanyContactColleagueDBManager.getInstance().clear();
    }
}
