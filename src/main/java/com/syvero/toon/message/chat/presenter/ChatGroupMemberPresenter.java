/*
 * Presenter for a group-chat member screen that loads the group and its members, searches them,
 * adds and removes members and opens related screens. getChatGroup reads the group from the
 * database, stores it in mGroupChat and then calls getGroupMembers, which reads member ids, turns
 * them into ContactFeed entries and hands them to the view. Add and remove flows start other
 * screens whose results come back through onActivityResult. Every Rx subscription goes into one
 * CompositeSubscription so that onDestroyPresenter can cancel all of them. mIsRefresh records
 * whether membership changed, and setBack returns it to the calling screen.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupMemberContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.chat.view.ChatRemoveGroupMemberFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatGroupMemberPresenter implements ChatGroupMemberContract.Presenter {

    private Activity mContext;
    private ChatGroupMemberContract.View mView;
    private ChatGroupMemberContract.Model mModel;
    /**
     * Holds every subscription the presenter starts, so a single unsubscribe in onDestroyPresenter
     * stops every pending callback from reaching a released view.
     */
    private CompositeSubscription mSubscription;
    /**
     * Filled only by getChatGroup. While it is null, isChatGroupCreate returns false,
     * deleteChatGroupMember does nothing, and getHandleGroupMembers neither moves the creator to
     * the front nor appends the "-6" entry.
     */
    private TNPFeedGroupChat mGroupChat;

    /**
     * Starts false and is set to true after a successful delete, after a successful add, or when
     * the remove screen reports a refresh. setBack is the only reader.
     */
    private boolean mIsRefresh = false;

    /**
     * Extra key used in two places: setBack writes it into the result for the caller, and
     * onActivityResult reads it from the remove screen's result.
     */
    public static final String IS_REFRESH = "isRefresh";

    public ChatGroupMemberPresenter(Activity activity, ChatGroupMemberContract.View viewer) {
        mContext = activity;
        mView = viewer;
        mModel = new ChatGroupMemberModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getChatGroup(final String groupId, final String myFeedId) {
        // The database read runs on a computation thread, and the result is delivered on the main
        // thread because onNext touches the view.
        Subscription subscription = Observable.just(groupId).map(new Func1<String, TNPFeedGroupChat>() {
            @Override
            public TNPFeedGroupChat call(String s) {
                return mModel.getGroupChatInfoFromDB(s);
            }

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFeedGroupChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPFeedGroupChat tnpFeedGroupChat) {
                        if(mView != null){
                            mGroupChat = tnpFeedGroupChat;
                            String currentFeedId = myFeedId;
                            // The feed id stored on the group takes priority over the one passed
                            // in. When they differ, the view is told to switch before the members
                            // are loaded, so later calls use the group's id. A null group keeps
                            // the passed id.
                            if(mGroupChat != null && !TextUtils.equals(currentFeedId, mGroupChat.getMyFeedId())) {
                                currentFeedId = mGroupChat.getMyFeedId();
                                mView.changeMyFeedId(mGroupChat.getMyFeedId());
                            }
                            // The member load is chained here so that mGroupChat is already set
                            // when getHandleGroupMembers reads the creator id.
                            getGroupMembers(groupId, currentFeedId);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getGroupMembers(final String groupId, final String myFeedId) {
        // An empty group id returns before the loading dialog is shown, so no dialog is left open.
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        mView.showGetMemberLoadingDialog("");
        // subscribeOn below moves this database read onto a computation thread. The first
        // observeOn then switches to the main thread because the next map calls
        // mView.setMemberSize.
        Subscription subscription = Observable.just(groupId).map(new Func1<String, List<TNPFeedGroupChatMember>>() {
            @Override
            public List<TNPFeedGroupChatMember> call(String s) {
                return mModel.getChatGroupMembersFromDB(s);
            }

        }).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<TNPFeedGroupChatMember>, List<String>>() {
                    @Override
                    public List<String> call(List<TNPFeedGroupChatMember> members) {
                        List<String> list = null;
                        // An empty or null member list yields null. setMemberSize is then skipped,
                        // and the flatMap below emits null, so the view receives
                        // setMemberFeed(null).
                        if(members != null && members.size() > 0){
                            list = new ArrayList<>();
                            mView.setMemberSize(members.size());
                            for(TNPFeedGroupChatMember member : members){
                                list.add(member.getFeedId());
                            }
                        }
                        return list;
                    }
                }).observeOn(Schedulers.computation())
                .flatMap(new Func1<List<String>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<String> members) {
                        return (members != null && members.size() > 0) ? getHandleGroupMembers(myFeedId, members) : Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets a null list and the dialog is closed, which is
                        // the same outcome as an empty group.
                        if(mView != null){
                            mView.setMemberFeed(null);
                            mView.cancelGetMemberLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeeds) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            mView.setMemberFeed(contactFeeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public boolean isChatGroupCreate(String myFeedId) {
        // Returns false until getChatGroup has delivered a group, and also when myFeedId is not
        // the creator's id.
        return mGroupChat != null && TextUtils.equals(myFeedId, mGroupChat.getCreatorFeedId());
    }

    @Override
    public void obtainSearchResult(final List<ContactFeed> feedList, final String search) {
        // An empty or null list is echoed back right away, with no loading dialog and no
        // filtering.
        if(feedList == null || feedList.size() == 0){
            mView.showSearchResult(search, feedList);
            return;
        }
        mView.showGetMemberLoadingDialog("");
        // The filtering runs on a computation thread. If the search text is empty, getMemberSearch
        // emits null, so the view shows the search text with a null result.
        Subscription subscription = getMemberSearch(feedList, search)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, null);
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> feeds) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, feeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToFrame(String myFeedId, TNPFeed tnpFeed) {
        // A feed with no feed id is ignored, so no frame screen is opened.
        if(tnpFeed == null || TextUtils.isEmpty(tnpFeed.getFeedId())){
            return;
        }
        MessageModel.getInstance().openFrameActivity(mContext, myFeedId, tnpFeed.getFeedId(), "");
    }

    @Override
    public void onGoToChooseContact(final String myFeedId, final String groupId, final List<ContactFeed> feeds) {
        // Collects the feed ids of the displayed entries, skipping null feeds, empty ids and the
        // "-3" and "-6" entries that getHandleGroupMembers appends. Example: ids [A, B, "-3",
        // "-6"] become [A, B].
        Subscription subscription = Observable.just(feeds).map(new Func1<List<ContactFeed>, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(List<ContactFeed> feeds) {
                ArrayList<String> feedIds = new ArrayList<>();
                if(feeds != null && feeds.size() > 0){
                    for(ContactFeed feed : feeds){
                        String feedId = feed == null ? "" : feed.getFeedId();
                        if(!TextUtils.isEmpty(feedId) && !TextUtils.equals(feedId, "-3") && !TextUtils.equals(feedId, "-6")) {
                            feedIds.add(feedId);
                        }
                    }
                }
                return feedIds;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<String> strings) {
                        // Starts the chooser with request code LETTER_CONTACT_CHOOSE_PEOPLE.
                        // onActivityResult handles its answer only when that code comes back with
                        // result code 13.
                        MessageModel.getInstance().openContactChoosePeopleActivity(mContext,
                                3,
                                myFeedId, strings, null, groupId,
                                6,
                                LETTER_CONTACT_CHOOSE_PEOPLE);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToRemoveChatGroupMember(String myFeedId, String groupId) {
        // The remove screen gets the feed id under "myFeedId" and the group id under "talker". Its
        // answer comes back to onActivityResult under GROUP_MEMBER_REMOVE.
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("talker", groupId);
        MessageModel.getInstance().openSinglePanFragment(mContext, "", GROUP_MEMBER_REMOVE, bundle, ChatRemoveGroupMemberFragment.class);
    }

    @Override
    public void deleteChatGroupMember(TNPFeed feed, String currentFeedId) {
        // Does nothing until getChatGroup has loaded the group. The creator check then needs the
        // group's creator id.
        if(mGroupChat == null){
            return;
        }
        // Only the group's creator may remove members; anyone else gets a toast saying they are
        // not the creator.
        if(!TextUtils.equals(mGroupChat.getCreatorFeedId(), currentFeedId)){
            mView.showToast("您不是创建者,不能移除成员");
            return;
        }
        List<TNPFeed> feeds = new ArrayList<>();
        // A null feed passes the creator check but then does nothing and shows no message.
        if(feed != null){
            String feedId = feed.getFeedId();
            // The creator cannot remove themselves; this shows a toast instead of calling the
            // model.
            if(TextUtils.equals(feedId, currentFeedId)){
                mView.showToast("不能移除自己");
                return;
            }
            feeds.add(feed);
            mView.showGetMemberLoadingDialog("删除中");
            // The model's observable is consumed on the main thread, and its thread of execution
            // is left to the model. The removal is sent with the group id stored on mGroupChat,
            // not an id passed in.
            Subscription subscription = mModel.removeChatGroupMembers(feeds, currentFeedId, mGroupChat.getGroupId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView != null){
                                mView.cancelGetMemberLoadingDialog();
                                mView.showToast("操作失败");
                            }
                        }

                        @Override
                        public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                            if(mView != null){
                                // Success marks the screen as changed for setBack and asks the
                                // view to refresh its adapter. The member list is not reloaded
                                // here.
                                mIsRefresh = true;
                                mView.cancelGetMemberLoadingDialog();
                                mView.showToast("删除成员成功!");
                                mView.refreshAdapter();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void setBack() {
        // The result is always RESULT_OK. Whether anything changed travels only in the IS_REFRESH
        // extra, taken from mIsRefresh.
        Intent intent = new Intent();
        intent.putExtra(IS_REFRESH, mIsRefresh);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @Override
    public void onActivityResult(String myFeedId, String groupId, int requestCode, int resultCode, Intent data) {
        // The chooser returns the chosen ids as one comma-separated string. For example, "a,b"
        // becomes [a, b]. Because String.split drops trailing empty strings, "a,b," also becomes
        // [a, b]. An empty string adds nobody.
        if(requestCode == LETTER_CONTACT_CHOOSE_PEOPLE && resultCode == 13 && data != null){
            String inputFeedIds = data.getStringExtra("chat_group_member_feedIds");
            List<String> joinFeedId = new ArrayList<>();
            if (!TextUtils.isEmpty(inputFeedIds)) {
                String[] feed_str = inputFeedIds.split(",");
                joinFeedId.addAll(Arrays.asList(feed_str));
                addNewMemberToGroup(myFeedId, groupId, joinFeedId);
            }
        }else if(requestCode == GROUP_MEMBER_REMOVE && resultCode == Activity.RESULT_OK){
            // The remove screen answers OK also when the removal failed, with isRefresh false.
            if(data != null && data.getBooleanExtra(IS_REFRESH, false)){
                mIsRefresh = true;
            }
            // The adapter is refreshed on every OK answer from the remove screen, whether or not
            // the refresh flag is set.
            mView.refreshAdapter();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this call no other presenter method may run, because several of them use mView,
        // mModel, mContext or mSubscription without a null check. The null checks in subscriber
        // callbacks cover deliveries that were already queued.
        mView = null;
        mModel = null;
        mContext = null;
        if(mGroupChat != null){
            mGroupChat = null;
        }

        if(mSubscription != null){
            // Unsubscribing the composite cancels every request still in flight that was started
            // through mSubscription.
            if(!mSubscription.isUnsubscribed()){
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    /**
     * 获取群成员
     *
     * @param feedIds
     * @return
     */
    private Observable<List<ContactFeed>> getHandleGroupMembers(final String myFeedId, final List<String> feedIds) {
        // A null or empty id list emits null, matching what getGroupMembers passes on to the view
        // for an empty group.
        return (feedIds == null || feedIds.size() == 0) ? Observable.just(null) :
                MessageModel.getInstance().obtainFeedList(feedIds).observeOn(Schedulers.computation())
                        .map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
                            @Override
                            public List<ContactFeed> call(List<TNPFeed> tnpFeeds) {
                                //把我查看到的名片转变成我的联系人名片
                                String creatorFeedId = null;
                                // The creator id is read here on a computation thread. It is null
                                // if mGroupChat has not loaded, and then no entry is moved to the
                                // front.
                                if(mGroupChat != null){
                                    creatorFeedId = mGroupChat.getCreatorFeedId();
                                }
                                List<ContactFeed> tnpFeedList = new ArrayList<>();
                                for (TNPFeed tnpFeed : tnpFeeds) {
                                    ContactFeed contactFeed = buildContactFeedByFeed(tnpFeed, myFeedId);
                                    if(contactFeed != null){
                                        SearchUtils.buildSearchContacts(contactFeed);
                                        // The creator is inserted at index 0 and everyone else is
                                        // appended in server order. Example: feeds [A, C, B] with
                                        // C as creator give [C, A, B], and then "-3" is appended.
                                        if(TextUtils.equals(contactFeed.getFeedId(), creatorFeedId)){
                                            tnpFeedList.add(0, contactFeed);
                                        } else {
                                            tnpFeedList.add(contactFeed);
                                        }
                                    }
                                }

                                //填充add默认数据
                                ContactFeed addFeed = new ContactFeed();
                                addFeed.setFeedId("-3");
                                tnpFeedList.add(addFeed);

                                // The "-6" entry is appended after "-3" only when the viewing feed
                                // is the group's creator. A non-creator's list therefore ends with
                                // "-3" alone.
                                if (mGroupChat != null &&
                                        TextUtils.equals(mGroupChat.getCreatorFeedId(), myFeedId)) {
                                    ContactFeed removeFeed = new ContactFeed();
                                    removeFeed.setFeedId("-6");
                                    tnpFeedList.add(removeFeed);
                                }
                                return tnpFeedList;
                            }
                        });
    }

    /**
     * 给会话添加新成员
     *
     * @param joinFeedIds
     */
    private void addNewMemberToGroup(final String myFeedId, final String groupId, final List<String> joinFeedIds) {
        // An empty or null list returns before any check, so no dialog is shown.
        if(joinFeedIds == null || joinFeedIds.size() == 0){
            return;
        }
        // The membership check runs synchronously on the calling thread. If the viewer is not a
        // member, a toast is shown and nothing is sent.
        if (!mModel.isChatGroupMember(myFeedId, groupId)) {
            mView.showToast(mContext.getString(com.solvotec.im.R.string.activity_not_in_chat_group));
            return;
        }
        // The userId check runs only when exactly one feed is chosen. An empty userId, an unknown
        // feed, or "0" shows the card_has_revoked toast. With several feeds there is no such
        // check.
        if (joinFeedIds.size() == 1) {
            TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(joinFeedIds.get(0));
            String userId = feed != null ? feed.getUserId() : "";
            if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "0")) {
                mView.showToast(mContext.getString(com.solvotec.im.R.string.card_has_revoked));
                return;
            }
        }
        mView.showGetMemberLoadingDialog("");
        // The feeds are looked up synchronously on the calling thread. The error handler also
        // needs this list to build the name list for 118007.
        final List<TNPFeed> tnpFeedList = MessageModel.getInstance().getFeedsByFeedIds(joinFeedIds);
        Subscription subscription = mModel.addChatGroupMembers(tnpFeedList, myFeedId, groupId)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<TNPFeedGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPFeedGroupChatMember>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return mModel.updateChatGroupMembers(groupId);
                    }
                }).map(new Func1<List<TNPFeedGroupChatMember>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(List<TNPFeedGroupChatMember> tnpFeedGroupChatMembers) {
                        return new Pair<>(new MetaBean(), tnpFeedGroupChatMembers);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            // Only RxError failures produce a toast. Any other throwable just
                            // closes the dialog without a message.
                            if(e instanceof RxError){
                                int errorCode = ((RxError)e).errorCode;
                                String errorContent;
                                // For 118007 the toast uses the already_in_chat_group resource,
                                // filled with the remark names of the chosen feeds. Names are
                                // skipped when their remark is empty. Example: remarks "Ann" and
                                // "Bo" build "Ann,Bo,", and the trailing comma is removed to give
                                // "Ann,Bo".
                                if(errorCode == 118007){
                                    StringBuilder builder = new StringBuilder();
                                    if(tnpFeedList != null && tnpFeedList.size() > 0){
                                        for (TNPFeed tnpFeed : tnpFeedList){
                                            String remark = getRemarkName(myFeedId, tnpFeed.getFeedId());
                                            if(!TextUtils.isEmpty(remark)){
                                                builder.append(remark).append(",");
                                            }
                                        }
                                        if(!TextUtils.isEmpty(builder) && builder.toString().endsWith(",")){
                                            builder.deleteCharAt(builder.length() - 1);
                                        }
                                    }
                                    errorContent = String.format(mContext.getResources().getString(com.solvotec.im.R.string.already_in_chat_group), builder);
                                } else if(errorCode == 118110) {
                                    errorContent = ChatUtils.buildChatGroupError(errorCode, ((RxError)e).message);
                                } else {
                                    errorContent = mContext.getResources().getString(com.solvotec.im.R.string.option_fail);
                                }
                                mView.showToast(errorContent);
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> pairMetaBean) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            // A successful add marks the screen as changed and refreshes the
                            // adapter, the same way a delete does.
                            if(pairMetaBean != null && pairMetaBean.first != null){
                                mIsRefresh = true;
                                mView.refreshAdapter();
                            } else {
                                mView.showToast(mContext.getResources().getString(com.solvotec.im.R.string.option_fail));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取备注名
     *
     * @param myFeedId
     * @param feedId
     * @return
     */
    private String getRemarkName(String myFeedId, String feedId) {
        // A new BusinessNoticeModel is created on each call, so the error path builds one per
        // chosen feed. The feed's title is used as the remark name, and null means none was found.
        BusinessNoticeModel model = new BusinessNoticeModel();
        TNPFeed feed = model.getFeedForRemark(myFeedId, feedId);
        return feed != null ? feed.getTitle() : null;
    }

    /**
     * 通过feed信息填充联系人contactFeed
     *
     * @param tnpFeed
     * @return
     */
    private ContactFeed buildContactFeedByFeed(TNPFeed tnpFeed, String myFeedId) {
        // A null feed gives null, which getHandleGroupMembers skips.
        if (tnpFeed == null) {
            return null;
        }
        // A stored contact entry for this viewer is used as is. Only when none exists is an entry
        // built from the feed's title, subtitle, pinyin, avatar and user id, tagged with myFeedId.
        ContactFeed contactFeed = MessageModel.getInstance().getContactFeed(myFeedId, tnpFeed.getFeedId());
        if (contactFeed == null) {
            contactFeed = new ContactFeed();
            contactFeed.setFeedId(tnpFeed.getFeedId());
            contactFeed.setMyFeedId(myFeedId);
            contactFeed.setTitle(tnpFeed.getTitle());
            contactFeed.setSubtitle(tnpFeed.getSubtitle());
            contactFeed.setTitlePinYin(tnpFeed.getTitlePinYin());
            contactFeed.setAvatarId(tnpFeed.getAvatarId());
            contactFeed.setUserId(tnpFeed.getUserId());
        }
        return contactFeed;
    }

    /**
     * 获取搜索筛选的成员
     *
     * @param search
     * @return
     */
    private Observable<List<ContactFeed>> getMemberSearch(final List<ContactFeed> feedList, final String search) {

        // An empty search emits null instead of the whole list.
        return TextUtils.isEmpty(search) ? Observable.just(null) :
                Observable.just(search).map(new Func1<String, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(String s) {
                        // The map only swaps the search text for the list captured above, so the
                        // flatMap receives the members to filter. SearchUtils.filterContacts does
                        // the matching against the search text.
                        return feedList;
                    }
                }).flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<ContactFeed> contactFeeds) {
                        return SearchUtils.filterContacts(contactFeeds, search);
                    }
                });
    }

    //选人标识码
    private int LETTER_CONTACT_CHOOSE_PEOPLE = 10000;

    //群成员删除标识码
    private int GROUP_MEMBER_REMOVE = 10002;
}
