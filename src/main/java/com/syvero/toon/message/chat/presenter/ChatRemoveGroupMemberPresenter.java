/*
 * Loads a group's members from the local database, resolves them into contact entries sorted by
 * their reserved key with "#" entries last, and drives the view's loading dialog, list sections
 * and search results; it also removes chosen members and closes the screen with a result flag.
 * getGroupMembers chains a database read, a feed lookup through transformContactFeed and the sort
 * in sortFeed, and delivers the result on the main thread. onRefresh and obtainSearchResult reuse
 * that sort or the search filter on lists the view already holds. Every subscription goes into one
 * CompositeSubscription that onDestroyPresenter cancels before it nulls mView, which is why the
 * async callbacks check the view for null.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatRemoveGroupMemberContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRemoveGroupMemberPresenter implements ChatRemoveGroupMemberContract.Presenter {

    /**
     * Set to null in onDestroyPresenter, so callbacks that can fire after destruction check it
     * before use.
     */
    private ChatRemoveGroupMemberContract.View mView;
    /**
     * Collects every subscription started here so that one unsubscribe in onDestroyPresenter
     * cancels all pending work.
     */
    private CompositeSubscription mSubscription;

    public ChatRemoveGroupMemberPresenter(
            ChatRemoveGroupMemberContract.View view){
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getGroupMembers(final String myFeedId, String groupId) {
        // An empty group id returns before the loading dialog opens, so the view gets no
        // showMembers call at all.
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        mView.showGetMemberLoadingDialog("");
        // The database read and the feed lookup run on the computation scheduler; only the final
        // list reaches the view on the main thread.
        Subscription mSubscribe = Observable.just(groupId)
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        ChatGroupMemberModel model = new ChatGroupMemberModel();
                        List<TNPFeedGroupChatMember> datas = model.getChatGroupMembersFromDB(s);
                        // Stays null when the database gives null or no rows, and the flatMap
                        // below treats that like an empty list.
                        List<String> feedIds = null;
                        if(datas != null && datas.size() > 0){
                            feedIds = new ArrayList<>();
                            for(TNPFeedGroupChatMember bean : datas){
                                // Leaves the user's own feed out of the list; TextUtils.equals
                                // also matches two nulls.
                                if(!TextUtils.equals(myFeedId, bean.getFeedId())) {
                                    feedIds.add(bean.getFeedId());
                                }
                            }
                        }
                        return feedIds;
                    }
                }).flatMap(new Func1<List<String>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<String> strings) {
                        // Both null and empty become a single null emission, so a group whose only
                        // member is the user ends in showMembers(null) rather than an empty list.
                        if(strings == null || strings.size() == 0){
                            return Observable.just(null);
                        }
                        return transformContactFeed(strings, myFeedId);
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showMembers(null);
                            mView.cancelGetMemberLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeeds) {
                        if (mView != null) {
                            mView.showMembers(contactFeeds);
                            mView.cancelGetMemberLoadingDialog();
                        }
                    }
                });
        mSubscription.add(mSubscribe);
    }

    @Override
    public void onRefresh(List<TNPFeed> members, String myFeedId) {
        // Re-sorts a list the view already holds, with no database read and no loading dialog;
        // errors are dropped.
        Subscription mSubscribe = sortFeed(members, myFeedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeeds) {
                        mView.showMembers(contactFeeds);
                    }
                });
        mSubscription.add(mSubscribe);
    }

    @Override
    public void deleteMembers(final String myFeedId, String groupId, final List<TNPFeed> deleteMembers) {
        // Only a null member list is rejected; an empty list still goes to the model.
        if(TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(groupId)
                || deleteMembers == null){
            return ;
        }
        mView.showGetMemberLoadingDialog("删除中");
        ChatGroupMemberModel model = new ChatGroupMemberModel();
        // No subscribeOn is set here, so the model's observable decides which thread the removal
        // runs on; only delivery is moved to the main thread.
        Subscription mSubscribe = model.removeChatGroupMembers(deleteMembers, myFeedId, groupId).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            ToastUtil.showTextViewPrompt("操作失败");
                            Intent intent = new Intent();
                            intent.putExtra("isRefresh", false);
                            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            ((Activity)mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            ToastUtil.showTextViewPrompt("删除成员成功");
                            Intent intent = new Intent();
                            intent.putExtra("isRefresh", true);
                            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            ((Activity)mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(mSubscribe);
    }

    @Override
    public void setListSection(List<ContactFeed> memberList, String firstLetter) {
        if(memberList == null || TextUtils.isEmpty(firstLetter)){
            return;
        }
        // Linear scan for the first entry whose reserved key equals the letter; for keys [A, B, B,
        // #] and letter "B" it calls setListSection(1), and an unmatched letter calls nothing.
        for (int i = 0; i < memberList.size(); i++){
            String reserved = memberList.get(i).getReserved();
            if(TextUtils.equals(reserved, firstLetter)){
                mView.setListSection(i);
                return;
            }
        }
    }

    @Override
    public void obtainSearchResult(List<ContactFeed> feedList, final String strSearch) {
        // A null or empty list is echoed straight back to the view without a dialog or a
        // background search.
        if(feedList == null || feedList.size() == 0) {
            mView.showSearchResult(strSearch, feedList);
            return;
        }
        mView.showGetMemberLoadingDialog("");
        Subscription mSubscribe = getMemberSearch(feedList, strSearch)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(strSearch, null);
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeeds) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(strSearch, contactFeeds);
                        }
                    }
                });
        mSubscription.add(mSubscribe);
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }

    /**
     * Takes feed ids, loads their feeds through MessageModel, then moves to the computation
     * scheduler so the conversion and sort in sortFeed stay off the thread that delivered the
     * feeds.
     */
    private Observable<List<ContactFeed>> transformContactFeed(List<String> feedIds, final String myFeedId) {
        if(feedIds == null || feedIds.size() == 0) {
            return Observable.just(null);
        }
        return MessageModel.getInstance().obtainFeedList(feedIds).observeOn(Schedulers.computation()).flatMap(new Func1<List<TNPFeed>, Observable<List<ContactFeed>>>() {
            @Override
            public Observable<List<ContactFeed>> call(List<TNPFeed> feedList) {
                return sortFeed(feedList, myFeedId);
            }
        });
    }

    /**
     * Emits null, not an empty list, for null or empty input, which the callers pass on to the
     * view as it is.
     */
    private Observable<List<ContactFeed>> sortFeed(List<TNPFeed> feedList, final String myFeedId){
        if (feedList == null || feedList.size() == 0) {
            return Observable.just(null);
        }
        return Observable.just(feedList).map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(List<TNPFeed> sourceFeeds) {
                List<ContactFeed> returnFeeds = new ArrayList<>();
                for (TNPFeed feed : sourceFeeds) {
                    ContactFeed contactFeed;
                    // Entries that already are ContactFeed are kept as they are; any other feed is
                    // converted and given search data through SearchUtils before sorting.
                    if (feed instanceof ContactFeed) {
                        contactFeed = (ContactFeed) feed;
                    } else {
                        contactFeed = buildContactFeedByFeed(feed, myFeedId);
                        SearchUtils.buildSearchContacts(contactFeed);
                    }
                    // A null from buildContactFeedByFeed means a null feed in the input, and it is
                    // skipped rather than added.
                    if (contactFeed != null) {
                        returnFeeds.add(contactFeed);
                    }
                }
                // entries under "#" go to the end of the list
                Collections.sort(returnFeeds, new Comparator<ContactFeed>() {
                    @Override
                    public int compare(ContactFeed lhs, ContactFeed rhs) {
                        if(TextUtils.equals(lhs.getReserved(), "#")){
                            return TextUtils.equals(rhs.getReserved(), "#") ? 0 : 1;
                        }else if(TextUtils.equals(rhs.getReserved(), "#")){
                            return -1;
                        }
                        // Keys other than "#" use String.compareTo, so ordering is by character
                        // code: keys [#, B, A, #] sort to [A, B, #, #], and Collections.sort keeps
                        // the two "#" entries in their input order.
                        return lhs.getReserved().compareTo(rhs.getReserved());
                    }
                });
                return returnFeeds;
            }
        });
    }

    /**
     * Uses the stored contact record for the pair of myFeedId and the member's feed id when one
     * exists; otherwise it builds a fresh ContactFeed from the feed's display and id fields.
     */
    private ContactFeed buildContactFeedByFeed(TNPFeed feed, String myFeedId) {
        if (feed == null) {
            return null;
        }
        ContactFeed contactFeed = MessageModel.getInstance().getContactFeed(myFeedId,
                feed.getFeedId());
        if(contactFeed == null) {
            contactFeed = new ContactFeed();
            contactFeed.setFeedId(feed.getFeedId());
            contactFeed.setMyFeedId(myFeedId);
            contactFeed.setTitle(feed.getTitle());
            contactFeed.setSubtitle(feed.getSubtitle());
            contactFeed.setTitlePinYin(feed.getTitlePinYin());
            contactFeed.setAvatarId(feed.getAvatarId());
            contactFeed.setUserId(feed.getUserId());
        }
        return contactFeed;
    }

    /**
     * An empty search string emits null. Otherwise the map ignores the emitted string and passes
     * the full list on, and SearchUtils.filterContacts does the matching on whatever scheduler the
     * caller picks.
     */
    private Observable<List<ContactFeed>> getMemberSearch(final List<ContactFeed> feedList, final String strSearch) {
        if (TextUtils.isEmpty(strSearch)) {
            return Observable.just(null);
        }
        return Observable.just(strSearch)
                .map(new Func1<String, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(String s) {
                        return feedList;
                    }
                }).flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<ContactFeed> contactFeeds) {
                        return SearchUtils.filterContacts(contactFeeds, strSearch);
                    }
                });
    }
}
