/*
 * Builds the customer lists for the company contact screens by combining customer records held in
 * CompanyContactCustomerDBManager with contacts fetched through FriendContactModuleRouter, for
 * each of the user's cards of type "1". filterData is the shared merge step: contacts already
 * stored as customers are dropped, and the rest become TNPCustomerCardItem entries in one fixed
 * group. getCustomerByFeedId flattens the merged results, getCustomerNodeList arranges them into a
 * three-level tree, and isShowCustomerList only asks whether any such data exists. Every call
 * reads fresh from the routers and the manager, and the class keeps no state of its own.
 */
package com.syvero.companycontact.model;

import android.text.TextUtils;

import com.syvero.companycontact.R;
import com.syvero.companycontact.bean.CustomerDBEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.contract.ICompanyContactCustomerDBModel;
import com.syvero.companycontact.router.CardModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FriendContactModuleRouter;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class CompanyContactCustomerDBModel implements ICompanyContactCustomerDBModel{
    @Override
    public Boolean insertCustomerInfo(List<CustomerDBEntity> feedList) {
        // A null or empty list gives false without touching storage; true only means the list was
        // handed to the manager, not that any row changed.
        if (feedList == null || feedList.size() == 0){
            return false;
        }
        CompanyContactCustomerDBManager.getInstance().addOrUpdateCustomerList(feedList);
        return true;
    }

    @Override
    public List<TNPCustomerCardItem> getCustomerByFeedId() {
        // Cards are fetched on every call; with no cards the result is null rather than an empty
        // list, so callers must check for null.
        List<TNPFeed> myStaffList = new CardModuleRouter().getMyCardsByType("1");
        if (myStaffList == null || myStaffList.size() == 0){
            return null;
        }
        // Output order follows sortData: each card's merged items are appended as one block, in
        // the sorted card order.
        List<TNPFeed> sortMyStaffList = ComapnyContactUtil.sortData(myStaffList);
        List<TNPCustomerCardItem> cardList = new ArrayList<>();
        for (TNPFeed myStaff:sortMyStaffList) {
            // For each card, filterData puts the stored customers first and the contacts converted
            // into customer items after them.
            List<ContactFeed> myFriends = new FriendContactModuleRouter().getContactsByCardFeedId(myStaff.getFeedId());
            List<TNPCustomerCardItem> customerList = CompanyContactCustomerDBManager.getInstance().getCustomerList(myStaff.getFeedId());

            List<TNPCustomerCardItem> newCustomerItem = filterData(customerList
                    , myFriends);
            if (newCustomerItem != null && newCustomerItem.size() > 0){
                for (TNPCustomerCardItem item: newCustomerItem) {
                    cardList.add(item);
                }
            }

        }
        return cardList;
    }
    @Override
    public List<PublicNode<TNPCustomerCardItem>> getCustomerNodeList() {
        // Same null result as getCustomerByFeedId when there are no cards.
        List<TNPFeed> myStaffList = new CardModuleRouter().getMyCardsByType("1");
        if (myStaffList == null || myStaffList.size() == 0){
            return null;
        }
        myStaffList = ComapnyContactUtil.sortData(myStaffList);
        List<PublicNode<TNPCustomerCardItem>> nodeList = new ArrayList<>();
        for (TNPFeed myStaff:myStaffList) {
            // One level-1 node per card, added to the result even when the card has no customers,
            // in which case it has no children; it gets a name only when the card is a TNPCardFeed
            // with a non-empty org name.
            PublicNode<TNPCustomerCardItem> companyBean = new PublicNode<>();
            companyBean.setLevel(1);
            if (myStaff instanceof TNPCardFeed && !TextUtils.isEmpty(((TNPCardFeed) myStaff).getOrgName())){
                companyBean.setName(((TNPCardFeed) myStaff).getOrgName());
            }
            companyBean.setFeedId(myStaff.getFeedId());

            List<ContactFeed> myFriends = new FriendContactModuleRouter().getContactsByCardFeedId(myStaff.getFeedId());
            List<TNPCustomerCardItem> customerList = CompanyContactCustomerDBManager.getInstance().getCustomerList(myStaff.getFeedId());
            List<TNPCustomerCardItem> newCustomerItem = filterData(customerList
                    ,myFriends);
            if (newCustomerItem != null && newCustomerItem.size() > 0) {
                // Groups are built from runs of consecutive items with equal group ids, not by
                // collecting every item of one id. Items with group ids A, A, B give node A with
                // two children and node B with one, but A, B, A give three level-2 nodes, two of
                // them for A. filterData appends all converted contacts last with group id "0", so
                // they always form a single run.
                PublicNode<TNPCustomerCardItem> departmentBean = new PublicNode<>();
                departmentBean.setFeedId(newCustomerItem.get(0).getGroupId());
                departmentBean.setName(newCustomerItem.get(0).getGroupName());
                departmentBean.setLevel(2);
                for (TNPCustomerCardItem cardItem : newCustomerItem) {
                    if (TextUtils.equals(cardItem.getGroupId(), departmentBean.getFeedId())) {
                        PublicNode<TNPCustomerCardItem> customer = new PublicNode<>();

                        customer.setData(cardItem);
                        customer.setLevel(3);
                        departmentBean.getChildren().add(customer);
                        customer.setParent(departmentBean);
                    } else {
                        // A change of group id closes the current level-2 node by attaching it to
                        // the company node, then starts a new one seeded from this item.
                        companyBean.getChildren().add(departmentBean);
                        departmentBean.setParent(companyBean);
                        departmentBean = new PublicNode<>();
                        departmentBean.setFeedId(cardItem.getGroupId());
                        departmentBean.setName(cardItem.getGroupName());
                        departmentBean.setLevel(2);
                        PublicNode<TNPCustomerCardItem> customer = new PublicNode<>();
                        customer.setData(cardItem);
                        customer.setLevel(3);
                        departmentBean.getChildren().add(customer);
                        customer.setParent(departmentBean);
                    }
                }
                // The last open group is never closed inside the loop, so it is attached here.
                companyBean.getChildren().add(departmentBean);
                departmentBean.setParent(companyBean);
            }
            nodeList.add(companyBean);
        }
        return nodeList;
    }

    @Override
    public boolean isShowCustomerList(String myFeedId) {
        boolean res = false;
        // The value "-1" selects a check over every card of type "1": the answer is true as soon
        // as one card has a stored customer or a contact, and the loop stops there.
        if (TextUtils.equals("-1",myFeedId)){
            List<TNPFeed> myStaffList = new CardModuleRouter().getMyCardsByType("1");
            if (myStaffList == null || myStaffList.size() == 0){
                return res;
            }
            for (TNPFeed feed:myStaffList) {
                List<TNPCustomerCardItem> customerList = CompanyContactCustomerDBManager.getInstance().getCustomerList(feed.getFeedId());
                List<ContactFeed> myFriends = new FriendContactModuleRouter().getContactsByCardFeedId(feed.getFeedId());
                if ((customerList != null && customerList.size() > 0) || (myFriends != null && myFriends.size() > 0)){
                    res = true;
                    break;
                }
            }
        }else{
            // For any other feed id, a card type other than "3" gives false before storage or
            // contacts are read; otherwise the same customer-or-contact test runs for that one
            // card.
            String cardType = new FeedModuleRouter().getCardType(myFeedId);
            if (!"3".equals(cardType)){
                return res;
            }
            List<TNPCustomerCardItem> customerList = CompanyContactCustomerDBManager.getInstance().getCustomerList(myFeedId);
            List<ContactFeed> myFriends = new FriendContactModuleRouter().getContactsByCardFeedId(myFeedId);
            if ((customerList != null && customerList.size() > 0) || (myFriends != null && myFriends.size() > 0)){
                res = true;
            }
        }
        return res;
    }

    @Override
    public boolean isCustomerPhoneExist(String phone) {
        // A null phone gives false without querying the manager.
        if (phone == null){
            return false;
        }
        return  CompanyContactCustomerDBManager.getInstance().isCustomerPhoneExist(phone);
    }

    /**
     * Merges one card's stored customers with its contacts and always returns a new non-null list.
     * With no contacts it is a copy of the customer list, or empty when that is null. Otherwise
     * contacts whose feed id equals a customer's feed id are dropped, and the remaining ones are
     * appended after all customers. Example: customers c1, c2 and contacts c2, c3 give c1, c2 from
     * storage, then a built item for c3.
     */
    private List<TNPCustomerCardItem> filterData(List<TNPCustomerCardItem> customerList,List<ContactFeed> feeds){
        List<TNPCustomerCardItem> customerCardItems = new ArrayList<>();
        List<ContactFeed> removeCardItems = new ArrayList<>();
        if ((feeds == null || feeds.size() == 0)) {
            if (customerList != null) {
                customerCardItems.addAll(customerList);
            }
            return customerCardItems;
        }

        if(customerList != null && customerList.size() > 0){
            for (TNPCustomerCardItem item : customerList) {
                for(ContactFeed feed : feeds){
                    if(TextUtils.equals(feed.getFeedId(),item.getFeedId())){
                        removeCardItems.add(feed);
                    }
                }
            }
            // removeAll changes the list passed in as feeds, so the caller's contact list also
            // loses the matched entries; a contact that matches several customers appears several
            // times in removeCardItems, which removeAll treats the same as once.
            feeds.removeAll(removeCardItems);
            customerCardItems.addAll(customerList);
        }

        // Each remaining contact becomes a customer item with group id "0", type "3" and the group
        // name from the app's string resources, copying id, status, avatar, titles, and remark
        // name with its pinyin.
        for (ContactFeed feed : feeds){
            TNPCustomerCardItem item = new TNPCustomerCardItem();
            item.setMyFeedId(feed.getMyFeedId());
            item.setFeedId(feed.getFeedId());
            item.setGroupId("0");
            item.setGroupName(AppContextUtils.getAppContext().getResources().getString(R.string.company_contact_customer_group_name));
            item.setStatus(feed.getStatus());
            item.setType("3");
            item.setAvatarId(feed.getAvatarId());
            item.setTitle(feed.getTitle());
            item.setTitlePinYin(feed.getTitlePinYin());
            item.setSubtitle(feed.getSubtitle());
            item.setCustRemarks(feed.getRemarkName());
            item.setCustRemarksPinyin(feed.getRemarkNamePinyin());
            customerCardItems.add(item);
        }
        return customerCardItems;
    }

    @Override
    public List<TNPFeed> searchCustomers(String keywords) {
        return null;
    }
}
