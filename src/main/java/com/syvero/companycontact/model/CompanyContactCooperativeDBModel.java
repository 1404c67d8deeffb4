/*
 * Builds partner lists for the UI from the local relation table, keyed by the user's own cards of
 * type "1" as returned by CardModuleRouter. Writes pass straight to
 * CompanyContactCooperativeDBManager. Reads fetch the cards, order them with
 * ComapnyContactUtil.sortData and query the manager once per card, giving either a flat list or a
 * two-level node tree. isShowCooperativeList uses the same per-card query only to test whether any
 * partner exists.
 */
package com.syvero.companycontact.model;

import android.text.TextUtils;

import com.syvero.companycontact.bean.CooperDbEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.ICompanyContactCooperativeDBModel;
import com.syvero.companycontact.router.CardModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Local-database side of the partner list, for each of the user's cards of type "1".
 */
public class CompanyContactCooperativeDBModel implements ICompanyContactCooperativeDBModel {

    @Override
    public Boolean insertCooperativeInfo(List<CooperDbEntity> cooperativeDBEntityList) {
        // A null or empty batch returns false without touching the database. Otherwise true is
        // returned even if the manager's transaction fails, since that failure is only logged.
        if (cooperativeDBEntityList == null || cooperativeDBEntityList.size() == 0) {
            return false;
        }
        CompanyContactCooperativeDBManager.getInstance().addOrUpdateCooperativeList(cooperativeDBEntityList);
        return true;
    }

    /**
     * The partners of all my cards of type "1", card after card; null when I have none.
     */
    @Override
    public List<TNPCooperativeCardItem> getCooperativeByFeedId() {
        List<TNPFeed> myStaffList = new CardModuleRouter().getMyCardsByType("1");
        if (myStaffList == null || myStaffList.size() == 0) {
            // Null means there are no cards. When cards exist but none has partners, the result is
            // an empty list instead.
            return null;
        }
        List<TNPCooperativeCardItem> list = new ArrayList<>();
        for (TNPFeed myStaff : ComapnyContactUtil.sortData(myStaffList)) {
            list.addAll(CompanyContactCooperativeDBManager.getInstance().getCooperativeList(myStaff.getFeedId()));
        }
        return list;
    }

    @Override
    public List<TNPFeed> searchCooperatives(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // A null or empty keyword gives null rather than running a LIKE '%%' query that would
            // match every partner.
            return null;
        }
        // The copy only widens the element type. The manager's search is not limited to the cards
        // of type "1".
        return new ArrayList<TNPFeed>(CompanyContactCooperativeDBManager.getInstance().searchCooperatives(keyword));
    }

    /**
     * One node per card of type "1" (level 1, named by its organisation) with its partners
     * (level 3) below it.
     */
    @Override
    public List<PublicNode<TNPCooperativeCardItem>> getCooperativeNodeList() {
        List<TNPFeed> myStaffList = new CardModuleRouter().getMyCardsByType("1");
        if (myStaffList == null || myStaffList.size() == 0) {
            return null;
        }
        List<PublicNode<TNPCooperativeCardItem>> nodeList = new ArrayList<>();
        for (TNPFeed myStaff : ComapnyContactUtil.sortData(myStaffList)) {
            PublicNode<TNPCooperativeCardItem> companyNode = new PublicNode<>();
            companyNode.setLevel(1);
            // A card that is not a TNPCardFeed, or that has an empty organisation name, leaves the
            // node's name unset.
            if (myStaff instanceof TNPCardFeed && !TextUtils.isEmpty(((TNPCardFeed) myStaff).getOrgName())) {
                companyNode.setName(((TNPCardFeed) myStaff).getOrgName());
            }
            companyNode.setFeedId(myStaff.getFeedId());
            // A card with no partners still gets a node, just with no children.
            for (TNPCooperativeCardItem item : CompanyContactCooperativeDBManager.getInstance().getCooperativeList(myStaff.getFeedId())) {
                PublicNode<TNPCooperativeCardItem> partner = new PublicNode<>();
                partner.setData(item);
                partner.setLevel(3);
                partner.setParent(companyNode);
                companyNode.getChildren().add(partner);
            }
            nodeList.add(companyNode);
        }
        return nodeList;
    }

    /**
     * "-1" checks all my cards of type "1"; any other id that card alone, which must be a staff
     * card (type "3").
     */
    @Override
    public boolean isShowCooperativeList(String myFeedId) {
        if (TextUtils.equals("-1", myFeedId)) {
            List<TNPFeed> myStaffList = new CardModuleRouter().getMyCardsByType("1");
            if (myStaffList != null) {
                for (TNPFeed feed : myStaffList) {
                    // Stops at the first card that has partners. The cards are not sorted here
                    // because only existence matters.
                    if (!CompanyContactCooperativeDBManager.getInstance().getCooperativeList(feed.getFeedId()).isEmpty()) {
                        return true;
                    }
                }
            }
            return false;
        }
        // The type is checked first, so the partner query runs only for a card of type "3".
        return "3".equals(new FeedModuleRouter().getCardType(myFeedId))
                && !CompanyContactCooperativeDBManager.getInstance().getCooperativeList(myFeedId).isEmpty();
    }
}
