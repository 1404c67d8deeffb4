/*
 * Exposes the contact module's operations to a router, with each annotated path mapped to one
 * public method. Network operations build a fresh ContactNetworkModel and hand back its Observable
 * without subscribing to it. Database lookups build a new friend, VIP or recent DB model per call
 * and return its answer synchronously. The "open" paths fill an Intent with string-keyed extras
 * and start an activity, mostly for a result keyed by requestCode. The class has no fields, so
 * calls share no state; updateAllContactFeed is the one path that subscribes itself and reports
 * back through a VPromise.
 */
package com.syvero.contact.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.contact.bean.RefreshRedPointEvent;
import com.syvero.contact.bean.TNPDeleteFeedIdInput;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.contract.IContactNetworkModel;
import com.syvero.contact.contract.IContactRecentDBModel;
import com.syvero.contact.contract.IContactVipDBModel;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.model.ContactNetworkModel;
import com.syvero.contact.model.ContactRecentDBManager;
import com.syvero.contact.model.ContactRecentDBModel;
import com.syvero.contact.model.ContactVipDBModel;
import com.syvero.contact.util.ContactBusinessUtil;
import com.syvero.contact.view.ContactChoosePeopleActivity;
import com.syvero.contact.view.ContactFriendRemarkActivity;
import com.syvero.contact.view.ContactFriendSelectActivity;
import com.syvero.contact.view.ContactListActivity;
import com.syvero.contact.view.ContactMainActivity;
import com.syvero.contact.view.FeedSelectActivity;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The class is registered under host contactProvider and scheme toon; each RouterPath value below
 * names one operation within that module.
 */
@RouterModule(host = "contactProvider", scheme = "toon")
public class ContactProvider implements IRouter {

    //     基础功能（连接好友网络）
    //       （1）同意好友请求 url=/acceptFriendRequest
    @RouterPath("/acceptFriendRequest")
    public Observable<Object> acceptFriendRequest(TNPAcceptContactFriendInput input) {
        // Each call builds its own network model, and this method never subscribes to the returned
        // Observable, so when the request runs and on which thread is left to the caller's
        // subscription.
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.acceptFriendRequest(input);
    }

    //      (2) 拒绝好友请求 url=/refuseFriendRequest
    @RouterPath("/refuseFriendRequest")
    public Observable<Object> refuseFriendRequest(TNPAcceptContactFriendInput input) {
        // Takes the same input type as acceptFriendRequest, so a caller can reuse one input object
        // for either answer to a request.
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.refuseFriendRequest(input);
    }

    //      (3) 从VIP中删除好友url=/removeFriendFromVIP
    @RouterPath("/removeFriendFromVIP")
    public Observable<Object> removeFriendFromVIP(TNPContactFriendInput input) {
        // Shares TNPContactFriendInput with addFriendToVIP, updateRemarkName and deleteFriend;
        // only the model method chosen differs.
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.removeFriendFromVIP(input);
    }

    //     （4）添加VIP url=/addFriendToVIP
    @RouterPath("/addFriendToVIP")
    public Observable<Object> addFriendToVIP(TNPContactFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.addFriendToVIP(input);
    }

    //    （5）添加好友 url=/addFriend
    @RouterPath("/addFriend")
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.addFriend(input);
    }

    //    （6）求取好友 url=/askForFriend
    @RouterPath("/askForFriend")
    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.askForFriend(input);
    }

    //    （7）添加通讯录好友 url=/addContactFriend
    @RouterPath("/addContactFriend")
    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.addContactFriend(input);
    }

    //    （8）修改备注 url=/updateRemarkName
    @RouterPath("/updateRemarkName")
    public Observable<Object> updateRemarkName(TNPContactFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.updateRemarkName(input);
    }

    //    （9）删除好友 /deleteFriend
    @RouterPath("/deleteFriend")
    public Observable<Object> deleteFriend(TNPContactFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.deleteFriend(input);
    }

    //    （10）同意通讯录好友请求 /acceptContactFriendRequest
    @RouterPath("/acceptContactFriendRequest")
    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
        return contactNetworkModel.acceptContactFriendRequest(input);
    }

    //    （11）删除跟其他人相关的所有好友联系人信息 /deleteFeedIdContactRelation
    @RouterPath("/deleteFeedIdContactRelation")
    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        IContactNetworkModel model = new ContactNetworkModel();
        // The network model takes an input bean rather than a bare id, so the feedId is wrapped
        // here; it is copied in without any check, so a null id travels through unchanged.
        TNPDeleteFeedIdInput input = new TNPDeleteFeedIdInput();
        input.setFeedId(feedId);
        return model.deleteFeedIdContactRelation(input);
    }

    //     数据库基础功能
    //      获取好友feedId列表 url=/getFriendIdList
    @RouterPath("/getFriendIdList")
    public List<String> getFriendIdList(int friendCount) {
        // friendCount is passed untouched to getCardFriendFeedIds, which alone decides how the
        // count limits the list.
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.getCardFriendFeedIds(friendCount);
    }

    //      (1) 判断好友在不在url=/hasFriend
    @RouterPath("/hasFriend")
    public Boolean hasFriend(String cardId) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.hasFriend(cardId);
    }


    //      (2) 删除联系人url=/deleteContactByMyFeedId
    @RouterPath("/deleteContactByMyFeedId")
    public Boolean deleteContactByMyFeedId(String myCardId) {
        // The one-argument deleteContacts overload removes contacts by my card id alone, while
        // deleteContact below uses the two-argument overload scoped to a single friend.
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.deleteContacts(myCardId);
    }

    //     (3) 删除联系人url=/deleteContact
    @RouterPath("/deleteContact")
    public Boolean deleteContact(String myCardId, String FriendCardId) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.deleteContacts(myCardId, FriendCardId);
    }

    //    (4)批量删除联系人 url=/deleteContactByMyFeedIdList
    @RouterPath("/deleteContactByMyFeedIdList")
    public Boolean deleteContactByMyFeedIdList(List<String> myCardId) {
        // The whole list goes to the model in one call rather than looping over
        // deleteContactByMyFeedId, leaving batching to the model.
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.deleteContactByMyFeedIdList(myCardId);
    }

    //    (5)是否好友 url=/isFriend
    @RouterPath("/isFriend")
    public Boolean isFriend(String myCardId, String feedId) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.isFriend(myCardId, feedId);
    }

    //    (6) 模糊查询url=/searchContactByKeyWord
    @RouterPath("/searchContactByKeyWord")
    public List<ContactFeed> searchContactByKeyWord(String keyWord) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.getContactsByKeyWords(keyWord);
    }

    //    (7)根据id查询联系人url=/getContactFeed
    @RouterPath("/getContactFeed")
    public ContactFeed getContactFeed(String myCardId, String friendFeedId) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.getContactFeed(myCardId, friendFeedId);
    }

    //    根据id查询VIP联系人url=/getVip
    @RouterPath("/getVip")
    public ContactFeed getVip(String myCardId, String friendFeedId) {
        // VIP lookups use a separate ContactVipDBModel with the same (myCardId, friendFeedId) pair
        // that getContactFeed uses for ordinary contacts.
        IContactVipDBModel contactVipDBModel = new ContactVipDBModel();
        return contactVipDBModel.getVip(myCardId, friendFeedId);
    }

    //    (8)根据我的cardId查询所有联系人url=/getContactByMyFeedId
    @RouterPath("/getContactByMyFeedId")
    public List<ContactFeed> getContactByMyFeedId(String myCardId) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.getContactsByCardFeedId(myCardId);
    }

    //    (9)根据我的cardId查询所有好友url=/getFriendByMyFeedId
    @RouterPath("/getFriendByMyFeedId")
    public List<TNPFeed> getFriendByMyFeedId(String myCardId, int status) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        // Only status 1 selects the filtered overload; every other value, for example 0, 2 or -1,
        // falls to the default branch and returns friends without the black-state filter.
        switch (status) {
            case 1:
                // 只取黑名单状态为 "0" 和 "2" 的好友
                return contactFriendDBModel.getFriendsByFeedId(myCardId, "0", "2");
            default:
                return contactFriendDBModel.getFriendsByFeedId(myCardId);
        }
    }

    //    根据friendFeedId查询所有联系人url=/getContactByFriendFeedId
    @RouterPath("/getContactByFriendFeedId")
    public List<ContactFeed> getContactByFriendFeedId(String friendFeedId) {
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.getContactsByFriendFeedId(friendFeedId);
    }

    //    根据friendFeedId查询我的cardId url=/getContactMyFeedId
    @RouterPath("/getContactMyFeedId")
    public List<String> getContactMyFeedId(String friendFeedId) {
        // Reverse lookup: starting from a friend's feed id, the model returns my own ids that hold
        // that friend, as a list since several of mine may.
        IContactFriendDBModel model = new ContactFriendDBModel();
        return model.getMyFeedIds(friendFeedId);
    }


    //      保存到手机通讯录所需数据 url=/getDataForSavePhone
    @RouterPath("/getDataForSavePhone")
    public Observable<AddressBookBean> getDataForSavePhone(byte[] photo, String title) {
        // A new utility object handles the conversion; its Observable is returned unsubscribed, so
        // building the AddressBookBean happens only once the caller subscribes.
        return new ContactBusinessUtil().savePhone(photo, title);
    }

    //   加最近联系人时间
    @RouterPath("/addAccessTime")
    public Boolean addAccessTime(String myFeedId, String friendFeedId, int type) {
        // Access times go through a newly built ContactRecentDBModel, whereas deleteRecent below
        // goes through the ContactRecentDBManager singleton.
        IContactRecentDBModel model = new ContactRecentDBModel();
        return model.addAccessTime(myFeedId, friendFeedId);
    }

    //   查询特定条件联系人 url=/getSpecContactList
    @RouterPath("/getSpecContactList")
    public List<ContactFeed> getSpecContactList(String feedId, List<String> frendFeedIds) {
        // feedId narrows the owner and frendFeedIds names the friends wanted; both are passed
        // unchanged to the model.
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        return contactFriendDBModel.getSpecContactList(feedId, frendFeedIds);
    }

    /**
     * Unlike the network paths, this one subscribes itself and returns at once, so the result can
     * only reach the caller through the promise.
     */
    @RouterPath("/updateAllContactFeed")
    public void updateAllContactFeed(VPromise promise) {
        // subscribeOn moves the upstream work onto the computation scheduler; both callbacks
        // therefore run on whatever thread emits, not on the thread that called this method.
        new ContactBusinessUtil().updateAllContactFeed()
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object contactFeeds) {
                        // A null promise is allowed: the update still runs because the
                        // subscription happens regardless, and its result is simply dropped.
                        if (promise != null)
                            promise.resolve(contactFeeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable becomes the cause of a new Exception, so the caller
                        // reaches the original error through getCause().
                        if (promise != null)
                            promise.reject(new Exception(throwable));
                    }
                });
    }

    @RouterPath("/openMain")
    public void openContact(Context context) {
        // No extras and no request code: the main contact screen is started from any Context and
        // nothing is returned.
        Intent intent = new Intent(context, ContactMainActivity.class);
        context.startActivity(intent);
    }

    @RouterPath("/openFriendRemark")
    public void openFriendRemark(Activity activity, String myFeedId, String friendFeedId, String origName, int requestCode) {
        Intent intent = new Intent(activity, ContactFriendRemarkActivity.class);
        // These three keys are what ContactFriendRemarkActivity receives; the current name goes
        // under "friendRemark", and the outcome comes back to the caller's onActivityResult under
        // requestCode.
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("friendFeedId", friendFeedId);
        intent.putExtra("friendRemark", origName);
        activity.startActivityForResult(intent, requestCode);
    }

    // 按 operateType 决定额外传入的参数
    @RouterPath("/openContactChoosePeople")
    public void openContactChoosePeople(Activity activity, String title, int operateType, String myCardId, ArrayList<String>
            selectedCardIds, ArrayList<String> disableCardIds, String singleCardId, int myMemberType, boolean isCheckSelectedMum, int requestCode) {
        // operateType, card id, title and the disabled list are sent every time; the chain below
        // adds extras only for types 0, 2, 3, 8 and 9, so for example type 1 or 5 receives none of
        // the optional ones.
        Intent intent = new Intent(activity, ContactChoosePeopleActivity.class);
        intent.putExtra("operateType", operateType);
        intent.putExtra("choose_person_cardId", myCardId);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("ignore_feedId_list", disableCardIds);
        if (0 == operateType) {
            // myMemberType is sent under the key "is_create_group", and only for type 0.
            intent.putExtra("is_create_group", myMemberType);
        } else if (3 == operateType) {
            // Types 3 and 8 send just the preselected ids; type 9 sends the same key plus the two
            // extras below.
            intent.putStringArrayListExtra("al_select_members_cardIds", selectedCardIds);
        } else if (2 == operateType) {
            intent.putExtra("single_add_person_friend_cardId", singleCardId);
        } else if (8 == operateType) {
            intent.putStringArrayListExtra("al_select_members_cardIds", selectedCardIds);
        } else if (9 == operateType) {
            intent.putStringArrayListExtra("al_select_members_cardIds", selectedCardIds);
            // isCheckSelectedMum travels under "isLimitLeast"; for type 9 the worked set is
            // preselected ids, this flag and singleCardId, three extras beyond the common four.
            intent.putExtra("isLimitLeast", isCheckSelectedMum);
            intent.putExtra("single_add_person_friend_cardId", singleCardId);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/openFeedSelect")
    public void openFeedSelect(Activity activity, FeedSelectConfig config, int requestCode) {
        Intent intent = new Intent(activity, FeedSelectActivity.class);
        // putExtra only accepts Parcelable or Serializable objects here, so the whole config is
        // passed as one value that FeedSelectActivity reads under "feed_select_config".
        intent.putExtra("feed_select_config", config);
        activity.startActivityForResult(intent, requestCode);
    }


    @RouterPath("/openContactCatalog")
    public void openContactCatalog(Activity activity, String cardId, int enterType, int viewType, String title, int requestCode) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        // The keys differ from the parameter names: cardId goes under "feedId", enterType under
        // "source" and viewType under "enterType", so the list activity must read them by these
        // keys.
        intent.putExtra("feedId", cardId);
        intent.putExtra("source", enterType);
        intent.putExtra("enterType", viewType);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    //单选多选
    @RouterPath("/openContactSelectFriend")
    public void openContactSelectFriend(Activity activity, String title, String backTitle, boolean isSingle, String cardId, int requestCode) {
        Intent intent = new Intent(activity, ContactFriendSelectActivity.class);
        intent.putExtra("feedId", cardId);
        // Here "source" holds a boolean, isSingle, whereas openContactCatalog puts an int under
        // the same key for a different activity; "fun" is always 0 from this path.
        intent.putExtra("source", isSingle);
        intent.putExtra("title", title);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("fun", 0);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/openContactSelectFriendByCardNo")
    public void openContactSelectFriendByCardNo(Activity activity, String cardId, String title, int requestCode) {
        // A single-choice shortcut: backTitle is null and isSingle is true; note that cardId comes
        // before title in this signature but after it in the delegate's.
        openContactSelectFriend(activity, title, null, true, cardId, requestCode);
    }

    //更新联系人总方法
    @RouterPath("/addOrUpdateFriend")
    public void addOrUpdateFriend(List<ContactFeed> updateContactFeeds) {
        // The list is handed to ContactBusinessUtil unchanged; this method returns nothing, so the
        // caller cannot see whether each feed was added or updated.
        new ContactBusinessUtil().addOrUpdateFriend(updateContactFeeds);
    }

    @RouterPath("/updateContactBlackState")
    public void updateContactBlackState(String myFeedId, String friendFeedId, String blackType) {
        IContactFriendDBModel model = new ContactFriendDBModel();
        // blackType is a string code stored for the pair of ids; getFriendByMyFeedId filters
        // friends on the string values "0" and "2".
        model.setBlackState(myFeedId, friendFeedId, blackType);
    }

    @RouterPath("/openSendCardActivity")
    public void openSendCardActivity(Activity activity, int chatType, String myFeedId, String talker, int requestCode) {
    }

    @RouterPath("/showContactUnReadCount")
    public void showContactUnReadCount(int unReadCount) {
        // The count is applied through the utility first, and RefreshRedPointEvent is sent on
        // RxBus only after that call returns, so any listener reacting to the event runs after the
        // update.
        new ContactBusinessUtil().showContactUnReadCount(unReadCount);
        RxBus.getInstance().send(new RefreshRedPointEvent());
    }

    @RouterPath("/deleteRecent")
    public void deleteRecent(String talker) {
        // Deletion goes through the shared singleton manager, keyed by talker alone.
        ContactRecentDBManager.getInstance().deleteRecent(talker);
    }

    @RouterPath("/showTowBtnDialog")
    public void showTowBtnDialog(Activity mContext, TNPFeed feed) {
        // The dialog is built and shown by ContactBusinessUtil; the Activity passed in is its host
        // context.
        new ContactBusinessUtil().showTowBtnDialog(mContext, feed);
    }
}
