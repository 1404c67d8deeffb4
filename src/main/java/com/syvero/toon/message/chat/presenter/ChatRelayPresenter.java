/*
 * Drives the screen that forwards one chat message (a CTNMessage) to a chosen conversation,
 * contact, colleague or group chat. On the main thread it hands results to the view and opens the
 * chooser, search-more and people-picker screens with request codes. onActivityResult later routes
 * the replies from those screens. Searches run on the computation scheduler and fill two lazily
 * built caches of friend and colleague feeds, which are guarded by this presenter's monitor and
 * released by clearSearchContactFeeds. Once the user confirms a target, the message is sent, a
 * chat may be opened, and the hosting Activity finishes with RESULT_OK and the chatType, myFeedId
 * and talker extras.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.bean.SearchCommonBean;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatRelayContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.chat.view.ChatChooseContactFragment;
import com.syvero.toon.message.chat.view.ChatChooseGroupFragment;
import com.syvero.toon.message.chat.view.ChatChooseSearchMoreFragment;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Every path that opens a screen, shows a dialog or finishes casts mView.getContext() to Activity.
 * The view must therefore be backed by an Activity and must not yet have been destroyed when those
 * calls run.
 */
public class ChatRelayPresenter implements ChatRelayContract.Presenter {

    /**
     * This is a result code, not a request code. It is checked only inside the contact and group
     * request cases of onActivityResult, where its "myFeedId" extra becomes the selected card
     * icon.
     */
    public static final int CHOOSE_FEED_CARD = 100;

    private ChatRelayContract.View mView;
    /**
     * Friends of the current card, each with its temporary search fields built. Null means the
     * list is not loaded yet. It is read and written only while holding this presenter's monitor.
     */
    private List<ContactFeed> mContactFeeds;
    /**
     * Colleagues built into ContactFeed items. Like the friend cache it is not keyed by myFeedId,
     * so it keeps whichever card's colleagues were loaded first until it is cleared.
     */
    private List<ContactFeed> mColleaguesFeeds;
    /**
     * Passed when opening the contact chooser and the contact search-more screen. onActivityResult
     * handles it in the same branch as the group code.
     */
    private final int CHAT_RELAY_SEARCH_CONTACT_REQUEST = 1000;
    /**
     * Passed when opening the group chooser and the group search-more screen. Its replies carry
     * the same extras as the contact ones.
     */
    private final int CHAT_RELAY_SEARCH_GROUP_REQUEST = 1001;

    /**
     * The view is kept until onDestroyPresenter sets it to null. Asynchronous callbacks check for
     * null before touching it.
     */
    public ChatRelayPresenter(ChatRelayContract.View view){
        this.mView = view;
    }

    /**
     * Synchronized on the same monitor as the cache-building blocks, so a teardown cannot
     * interleave with a background search that is filling a cache. After this runs, pending
     * callbacks that test mView become no-ops.
     */
    @Override
    public synchronized void onDestroyPresenter() {
        mView = null;
        if (mColleaguesFeeds != null) {
            mColleaguesFeeds.clear();
            mColleaguesFeeds = null;
        }
        clearSearchContactFeeds();
    }

    /**
     * After clearing, the next search reloads both lists from MessageModel and rebuilds their
     * search fields. A search already in progress keeps its own copy of the list it took earlier.
     */
    @Override
    public synchronized void clearSearchContactFeeds(){
        if (mColleaguesFeeds != null) {
            mColleaguesFeeds.clear();
            mColleaguesFeeds = null;
        }
        if (mContactFeeds != null) {
            mContactFeeds.clear();
            mContactFeeds = null;
        }
    }

    /**
     * Loads the card's sessions without notices and sorts them. It then drops single chats whose
     * peer feed cannot be found and fills in missing titles or avatars. All of this runs on the
     * computation scheduler, and the list is delivered on the main thread. onError is empty, so a
     * failure produces no view update.
     */
    @Override
    public void getRecentConversation(String myFeedId) {
        Observable.just(myFeedId).map(new Func1<String, List<CTNSession>>() {
            @Override
            public List<CTNSession> call(String s) {
                // sortConversation turns an empty list into null, which is why the next step and
                // the view must accept null.
                return sortConversation(new BusinessNoticeModel().getSessionListWithoutNotice(s));
            }
        }).map(new Func1<List<CTNSession>, List<CTNSession>>() {
            @Override
            public List<CTNSession> call(List<CTNSession> ctnSessions) {
                if(ctnSessions!=null&&!ctnSessions.isEmpty()){
                    Iterator<CTNSession> ite=ctnSessions.iterator();
                    while (ite.hasNext()){
                        CTNSession session=ite.next();
                        // The session topic is used as the peer's feed id. Only type 52 sessions
                        // are removed when that lookup returns null.
                        TNPFeed feed= MessageModel.getInstance().getFeedByFeedId(session.getTopic());
                        if(feed==null&&session.getType()==52){
                            /**对方名片信息不存在则移除该会话**/
                            ite.remove();
                        }
                        /**如果会话缺少名称或图片应该重新获取**/
                        if(!TextUtils.isEmpty(session.getTopic())&&(TextUtils.isEmpty(session.getTitle())||TextUtils.isEmpty(session.getAvatarId()))){
                            // Repair runs only when the topic is set but the title or avatar is
                            // empty. Type 53 takes the group name and head image from the local
                            // group database. Every other type uses getFeedForRemark with both the
                            // own and the peer feed id.
                            switch (session.getType()) {
                                case 53:
                                    TNPFeedGroupChat groupChat=new ChatGroupMemberModel().getGroupChatInfoFromDB(session.getTopic());
                                    if(groupChat!=null){
                                        session.setTitle(groupChat.getGroupName());
                                        session.setAvatarId(groupChat.getGroupHeadImage());
                                    }
                                    break;
                                default:
                                    feed=new BusinessNoticeModel().getFeedForRemark(session.getMyFeedId(),session.getTopic());
                                    if(feed!=null){
                                        session.setTitle(feed.getTitle());
                                        session.setAvatarId(feed.getAvatarId());
                                    }
                                    break;

                            }
                        }
                    }
                }
                return ctnSessions;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNSession>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CTNSession> recentConversations) {
                        // The presenter may have been destroyed while the sessions were loading,
                        // so the result is dropped if the view is gone.
                        if (mView != null) {
                            mView.showChatRelayList(recentConversations);
                        }
                    }
                });
    }

    /**
     * The bundle keys must match what ChatChooseContactFragment reads. The request code makes the
     * fragment's result come back through onActivityResult, which re-emits it with setBackResult.
     */
    @Override
    public void chooseContact(String myFeedId, CTNMessage chatMessageBean, boolean isOpenChat, ChatRelayActivity.SendType sendType) {
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putSerializable("chatMsg",chatMessageBean);
        bundle.putBoolean("isOpenChat",isOpenChat);
        bundle.putSerializable("sendType",sendType);
        MessageModel.getInstance().openSinglePanFragment((Activity) mView.getContext(), "", CHAT_RELAY_SEARCH_CONTACT_REQUEST, bundle, ChatChooseContactFragment.class);
    }

    /**
     * Same bundle keys as chooseContact, but sent to ChatChooseGroupFragment with the group
     * request code, so the reply follows the same onActivityResult path.
     */
    @Override
    public void chooseChatGroup(String myFeedId, CTNMessage chatMessageBean, boolean isOpenChat, ChatRelayActivity.SendType sendType) {
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putSerializable("chatMsg",chatMessageBean);
        bundle.putBoolean("isOpenChat", isOpenChat);
        bundle.putSerializable("sendType", sendType);
        MessageModel.getInstance().openSinglePanFragment((Activity) mView.getContext(), "", CHAT_RELAY_SEARCH_GROUP_REQUEST, bundle, ChatChooseGroupFragment.class);
    }

    /**
     * Does nothing without a message. The already filtered contacts are wrapped in a
     * SearchCommonBean with object type 1, which lets the shared search-more fragment tell this
     * list apart from the group list that onGoMoreGroupSearch marks with type 2.
     */
    @Override
    public void onGoMoreContactSearch(String searchContent, CTNMessage bean, List<ContactFeed> contactFeeds, boolean isOpenChat) {
        if(bean!=null){
            Bundle bundle=new Bundle();
            bundle.putString("searchContent",searchContent);
            bundle.putSerializable("chatMsg",bean);
            SearchCommonBean<List<ContactFeed>> searchCommonBean=new SearchCommonBean<>();
            searchCommonBean.setObjectType(1);
            searchCommonBean.setObject(contactFeeds);
            bundle.putSerializable("chatSearchData",searchCommonBean);
            bundle.putBoolean("isOpenChat",isOpenChat);
            MessageModel.getInstance().openSingleFragment((Activity) mView.getContext(),"",CHAT_RELAY_SEARCH_CONTACT_REQUEST,bundle,ChatChooseSearchMoreFragment.class);
        }
    }

    /**
     * The group counterpart of onGoMoreContactSearch. It uses object type 2 and the group request
     * code, and it is skipped when the message is null.
     */
    @Override
    public void onGoMoreGroupSearch(String searchContent, CTNMessage bean, List<SearchGroupInfoBean> groupChats, boolean isOpenChat) {
        if(bean!=null){
            Bundle bundle=new Bundle();
            bundle.putString("searchContent",searchContent);
            bundle.putSerializable("chatMsg",bean);
            SearchCommonBean<List<SearchGroupInfoBean>> searchCommonBean=new SearchCommonBean<>();
            searchCommonBean.setObjectType(2);
            searchCommonBean.setObject(groupChats);
            bundle.putSerializable("chatSearchData",searchCommonBean);
            bundle.putBoolean("isOpenChat",isOpenChat);
            MessageModel.getInstance().openSingleFragment((Activity) mView.getContext(),"",CHAT_RELAY_SEARCH_GROUP_REQUEST,bundle,ChatChooseSearchMoreFragment.class);
        }
    }


    /**
     * Opens the people picker with request code 10001. onActivityResult turns one picked contact
     * into a single-chat send dialog and several into a new group.
     */
    @Override
    public void createChatGroup(String myFeedId) {
        MessageModel.getInstance().openContactChoosePeopleActivity((Activity) mView.getContext(),
                9, myFeedId, null, null,null,0, 10001);
    }

    /**
     * An empty query clears the results at once, without a loading dialog. Otherwise the loading
     * dialog stays up until either onNext or onError dismisses it.
     */
    @Override
    public void obtainSearchResult(final String search, final String myFeedId) {
        if(TextUtils.isEmpty(search)){
            mView.showSearchResult(search,null,null);
        }else{
            mView.showCreateDialog("");
            // zip emits only after both the contact and the group sources have emitted. An error
            // from either one goes to onError, which shows empty results for the query.
            Observable.zip(getContactSearch(search,myFeedId),
                    getGroupChatsSearch(search,myFeedId), new Func2<List<ContactFeed>, List<SearchGroupInfoBean>, Pair<List<ContactFeed>,List<SearchGroupInfoBean>>>() {

                        @Override
                        public Pair<List<ContactFeed>, List<SearchGroupInfoBean>> call(List<ContactFeed> contactFeeds, List<SearchGroupInfoBean> groupChats) {
                            return new Pair<>(contactFeeds,groupChats);
                        }
                    }).
                    subscribeOn(Schedulers.computation()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<Pair<List<ContactFeed>, List<SearchGroupInfoBean>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView!=null){
                                mView.cancelCreateDialog();
                                mView.showSearchResult(search,null,null);
                            }
                        }

                        @Override
                        public void onNext(Pair<List<ContactFeed>, List<SearchGroupInfoBean>> listListPair) {
                            if(mView!=null&&listListPair!=null){
                                mView.cancelCreateDialog();
                                mView.showSearchResult(search,listListPair.first,listListPair.second);
                            }
                        }
                    });
        }
    }

    /**通讯录检索**/
    private Observable<List<ContactFeed>> getContactSearch(final String search,final String myFeedId){
        // An empty query emits a single null. Otherwise the friend cache is built once, copied and
        // filtered. The result is then zipped with the colleague search, friends first, with no
        // removal of feeds that appear in both lists.
        return TextUtils.isEmpty(search)?
                Observable.just(null):
                Observable.just(myFeedId).map(new Func1<String, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(String s) {
                        // The lazy build and the copy happen under the monitor that
                        // clearSearchContactFeeds also takes, so a clear cannot run halfway
                        // through a build.
                        synchronized (ChatRelayPresenter.this) {
                        if(mContactFeeds == null){
                            mContactFeeds = new ArrayList<>();
                            List<TNPFeed> contactFeeds = MessageModel.getInstance().getFriendByMyFeedId(s, 1);
                            if (contactFeeds != null && contactFeeds.size() > 0) {
                                for (TNPFeed feed : contactFeeds) {
                                    // Only ContactFeed instances are kept, because the search
                                    // fields and the later filtering work on that type. Other
                                    // TNPFeed subtypes are dropped.
                                    if (feed instanceof ContactFeed) {
                                        ContactFeed contactFeed = ((ContactFeed) feed);
                                        /**构建临时检索字段**/
                                        SearchUtils.buildSearchContacts(contactFeed);
                                        mContactFeeds.add(contactFeed);
                                    }
                                }
                            }

                        }
                        // Returning a copy lets filterContacts work on a stable list even if the
                        // cache is cleared right after the lock is released.
                        return new ArrayList<>(mContactFeeds);
                        }
                    }
                }).
                flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<ContactFeed> contactFeeds) {
                        return SearchUtils.filterContacts(contactFeeds,search);
                    }
                }).zipWith(getColleaguesSearch(search,myFeedId), new Func2<List<ContactFeed>, List<ContactFeed>, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(List<ContactFeed> contactFeeds, List<ContactFeed> contactFeeds2) {
                        // Either side may be null or empty, for example when nothing matched.
                        // Those sides add nothing, so the result is an empty list, never null.
                        List<ContactFeed> allContactFeed = new ArrayList<>();
                        if (contactFeeds != null && contactFeeds.size() > 0) {
                            allContactFeed.addAll(contactFeeds);
                        }

                        if (contactFeeds2 != null && contactFeeds2.size() > 0) {
                            allContactFeed.addAll(contactFeeds2);
                        }
                        return allContactFeed;
                    }
                });
    }

    /**通讯录的同事检索
     * myFeedId为空或'-1'时检索所有名片下的同事
     * **/
    private Observable<List<ContactFeed>> getColleaguesSearch(final String search, final String myFeedId){
        // Each colleague is tagged with the card it was found under, so a later chat opens from
        // that card. Feeds that are null or that carry the logged-in user's id from
        // SharedPreferences are skipped, so the user never appears as their own colleague.
        return TextUtils.isEmpty(search)?
                Observable.just(null):
                Observable.just(myFeedId).map(new Func1<String, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(String s) {
                        synchronized (ChatRelayPresenter.this) {
                        // This list is cached like the friend list, and clearSearchContactFeeds
                        // releases it as well.
                        if(mColleaguesFeeds==null){
                            mColleaguesFeeds=new ArrayList<>();
                            String myUserId = SharedPreferencesUtil.getInstance().getUserId();
                            if(TextUtils.isEmpty(s)||TextUtils.equals(s,"-1")){
                                /**查看所有名片下的同事**/
                                List<String> myFeedIds=MessageModel.getInstance().getMyCardFeedIdsByType("1");
                                if(myFeedIds!=null&&myFeedIds.size()>0){
                                    for(int i=0;i<myFeedIds.size();i++) {
                                        String feedId=myFeedIds.get(i);
                                        List<TNPFeed> colleaguesContacts=MessageModel.getInstance().getColleaguesByMyFeedId(feedId);
                                        if(colleaguesContacts!=null&&colleaguesContacts.size()>0){
                                            for (TNPFeed feed:colleaguesContacts){
                                                if(feed!=null&&!TextUtils.equals(feed.getUserId(),myUserId)){
                                                    ContactFeed contactFeed=buildContactFeedByColleagues(feed,feedId);
                                                    if(contactFeed != null){
                                                        /**构建临时检索字段**/
                                                        SearchUtils.buildSearchContacts(contactFeed);
                                                        mColleaguesFeeds.add(contactFeed);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                // The single-card branch passes myFeedId, which equals s here, as
                                // the card the colleague belongs to.
                                List<TNPFeed> colleaguesFeeds = MessageModel.getInstance().getColleaguesByMyFeedId(s);
                                if (colleaguesFeeds != null && colleaguesFeeds.size() > 0) {
                                    for (TNPFeed feed : colleaguesFeeds) {
                                        if(feed!=null&&!TextUtils.equals(feed.getUserId(),myUserId)){
                                            ContactFeed contactFeed=buildContactFeedByColleagues(feed,myFeedId);
                                            if(contactFeed != null){
                                                /**构建临时检索字段**/
                                                SearchUtils.buildSearchContacts(contactFeed);
                                                mColleaguesFeeds.add(contactFeed);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Like the friend list, a copy is returned so that filtering does not
                        // touch the shared cache.
                        return new ArrayList<>(mColleaguesFeeds);
                        }
                    }
                }).flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<ContactFeed> contactFeeds) {
                        return SearchUtils.filterContacts(contactFeeds,search);
                    }
                });
    }

    /**群聊检索**/
    private Observable<List<SearchGroupInfoBean>> getGroupChatsSearch(final String search,final String myFeedId){
        // The value fed into Observable.just only triggers the chain, because the full-text lookup
        // ignores it. The card id is applied later, when filterChatGroups narrows the results, and
        // the filtered list is then sorted by type.
        return TextUtils.isEmpty(search)?
                Observable.just(null):
                Observable.just(myFeedId).map(new Func1<String, List<FullTextSearchGroupInfoBean>>() {
                    @Override
                    public List<FullTextSearchGroupInfoBean> call(String s) {
                        return new FullTextSearchModel().getGroupInfoResult(search,"0");
                    }
                }).flatMap(new Func1<List<FullTextSearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
                    @Override
                    public Observable<List<SearchGroupInfoBean>> call(List<FullTextSearchGroupInfoBean> fullTextSearchGroupInfoBeans) {
                        return SearchUtils.filterChatGroups(fullTextSearchGroupInfoBeans,search,myFeedId);
                    }
                }).flatMap(new Func1<List<SearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
                    @Override
                    public Observable<List<SearchGroupInfoBean>> call(List<SearchGroupInfoBean> groupInfoBeen) {
                        return sortGroupChat(groupInfoBeen);
                    }
                });
    }

    /**
     * 将同事构建单聊通讯录列表展示对象/itmeData
     *
     * @param feed
     * @return ContactFeed
     */
    private ContactFeed buildContactFeedByColleagues(TNPFeed feed,String myFeedId) {
        // Copies only the display and pinyin fields the search needs. myFeedId records the card
        // the colleague was found under, not the colleague's own card.
        if (feed == null){
            return null;
        }
        ContactFeed contact = new ContactFeed();
        contact.setFeedId(feed.getFeedId());
        contact.setMyFeedId(myFeedId);
        contact.setTitle(feed.getTitle());
        contact.setSubtitle(feed.getSubtitle());
        contact.setTitlePinYin(feed.getTitlePinYin());
        contact.setAvatarId(feed.getAvatarId());
        return contact;
    }

    private Observable<List<SearchGroupInfoBean>> sortGroupChat(List<SearchGroupInfoBean> groupInfoBeans) {
        // A null or empty list becomes a single null emission. Otherwise the same list is sorted
        // in place in ascending order of getType through compareTo.
        return (groupInfoBeans == null || groupInfoBeans.size() == 0) ? Observable.just(null) : Observable.just(groupInfoBeans).map(new Func1<List<SearchGroupInfoBean>, List<SearchGroupInfoBean>>() {

            @Override
            public List<SearchGroupInfoBean> call(List<SearchGroupInfoBean> groupInfoBeen) {
                Collections.sort(groupInfoBeen, new Comparator<SearchGroupInfoBean>() {

                    @Override
                    public int compare(SearchGroupInfoBean o1, SearchGroupInfoBean o2) {
                        return (o1.getType().compareTo(o2.getType()));
                    }
                });
                return groupInfoBeen;
            }
        });
    }

    /**
     * Nothing happens without a message. On confirm the message is sent and a toast is shown. Type
     * 52 then opens a single chat and type 53 opens a group chat when isOpenChat is set, other
     * types open nothing. Finally the activity finishes with the target as its result. Cancelling
     * leaves the screen as it is.
     */
    @Override
    public void onChatRelayMessage(final int chatType, final String myFeedId, final String talker,
                                   final CTNMessage bean, final String dialogTitle, final boolean isOpenChat, String... receiverFeedIds) {
        if(bean!=null) {
            ChatModel chatModel=new ChatModel();
            // The dialog title is the chat_relay_give string formatted with dialogTitle.
            // receiverFeedIds is passed through unchanged to the dialog.
            chatModel.showSendMessageDialog((Activity) mView.getContext(), mView.getContext().getString(com.solvotec.im.R.string.chat_relay_give, dialogTitle), chatType, myFeedId, talker, bean, new ChatDialogListener() {
                @Override
                public void onConfirmListener() {
                    /**执行发消息并吐司提示**/
                    new ChatModel().sendMessage(chatType, myFeedId, talker, bean);
                    ToastUtil.showOkToast(mView.getContext().getString(com.solvotec.im.R.string.chat_has, dialogTitle));
                    /**是否跳转**/
                    if (isOpenChat) {
                        switch (chatType) {
                            case 52:
                                new ChatModel().openChatSingleActivity((Activity) mView.getContext(), myFeedId, talker, 0);
                                break;
                            case 53:
                                new ChatModel().openChatGroupActivity((Activity) mView.getContext(), myFeedId, talker, 0);
                                break;
                            default:
                                break;
                        }
                    }
                    // This must come after the chat is opened, because setBackResult finishes the
                    // Activity whose context was used to start that chat.
                    setBackResult(chatType, myFeedId, talker);

                }

                @Override
                public void onCancelListener() {

                }
            }, receiverFeedIds);
        }
    }

    @Override
    public TNPFeed getFeedByFeedId(String myFeedId) {
        return MessageModel.getInstance().getFeedByFeedId(myFeedId);
    }

    /**
     * An empty string is passed as the second argument to MessageModel.showAvatar. The feed id,
     * uri and target view are forwarded unchanged.
     */
    @Override
    public void showAvatar(String feedId, String uri, ImageView showView) {
        MessageModel.getInstance().showAvatar(feedId, "", uri, showView);
    }

    @Override
    public void initFeedPop(View view, String myFeeId) {
        if(view!=null) {
            MessageModel.getInstance().openCardsListPanel((Activity) mView.getContext(), view, myFeeId, false, null, new Resolve() {
                @Override
                public void call(Object result) {
                    if (result == null) {
                        IMLog.log_i("ChatRelayPresenter", "initFeedPop -> result is null");
                    } else if (result instanceof TNPFeed) {
                        TNPFeed feed = (TNPFeed) result;
                        mView.showCardIcon(feed.getFeedId());
                    }
                }
            });
        }
    }

    /**
     * 置顶会话在前，其余按时间倒序
     */
    private List<CTNSession> sortConversation(List<CTNSession> conversations) {
        // Empty input yields null. Pinned sessions sort before unpinned ones, and ties break by
        // getSortTime, newest first. For example, pinned A at time 5 and unpinned B at 9 and C at
        // 3 come out as A, B, C. Null elements compare as equal to anything.
        if (conversations == null || conversations.size() == 0) {
            conversations = null;
        } else {
            Collections.sort(conversations, new Comparator<CTNSession>() {
                @Override
                public int compare(final CTNSession lhs, final CTNSession rhs) {
                    return (lhs == null || rhs == null) ? 0 :
                            ((lhs.isTop() && !rhs.isTop()) ? -1 :
                                    (!lhs.isTop() && rhs.isTop()) ? 1 :
                                            (lhs.getSortTime() < rhs.getSortTime() ? 1 :
                                                    lhs.getSortTime() > rhs.getSortTime() ? -1 : 0));
                }
            });
        }
        return conversations;
    }

    /**
     * The first picked contact's belongWithFeedId becomes the owning card of the new group.
     * Entries that are null or have no feed id are left out of the member list, which is fetched
     * as full feeds before the group is created.
     */
    private void createChatGroup(List<ContactHeadBean> contactHeadBeen) {
        final List<String> feedIds = new ArrayList<>();
        String mainFeed = null;
        if (contactHeadBeen != null && contactHeadBeen.size() > 0) {
            mainFeed = contactHeadBeen.get(0).getBelongWithFeedId();
            for (ContactHeadBean bean : contactHeadBeen) {
                if (bean != null && !TextUtils.isEmpty(bean.getFeedId())) {
                    feedIds.add(bean.getFeedId());
                }
            }
        }
        final String finalMainFeed = mainFeed;
        // If obtainFeedList fails, nothing is shown. The loading dialog has not been opened yet at
        // that point, so nothing is left on screen.
        MessageModel.getInstance().obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> result) {
                // Stops when no feeds came back or the presenter was destroyed in the meantime.
                if(result==null||result.size()==0||mView==null){
                    return;
                }
                mView.showCreateDialog(mView.getContext().getString(com.solvotec.im.R.string.creating_chat_group));
                ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
                chatGroupMemberModel.createChatGroup(finalMainFeed, result, null, "", new ModelListener<TNPFeedGroupChat>() {
                    @Override
                    public void onSuccess(TNPFeedGroupChat result) {
                        if (mView != null) {
                            // Shows the type 53 send dialog for the new group, passing the picked
                            // member ids as receivers, and then dismisses the creating dialog.
                            mView.showSendMsgDialog(53, finalMainFeed, result.getGroupId(), feedIds.toArray(new String[feedIds.size()]));
                            mView.cancelCreateDialog();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {
                        if (mView != null) {
                            mView.cancelCreateDialog();
                            String error;
                            // Only error code 118110 gets a message built from the server's error
                            // string by ChatUtils. Every other code shows the generic
                            // create_group_chat_fail text.
                            if (errorCode == 118110) {
                                error = ChatUtils.buildChatGroupError(errorCode, errorStr);
                            } else {
                                error=mView.getContext().getResources().getString(com.solvotec.im.R.string.create_group_chat_fail);
                            }
                            ToastUtil.showTextViewPrompt(error);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorStr) {

            }
        });
    }

    /**
     * The extra keys match the ones onActivityResult reads from the choosers. A result from a
     * nested chooser is therefore forwarded upward unchanged, and this Activity then finishes.
     */
    private void setBackResult(int chatType, String myFeedId, String talker) {
        Intent intent = new Intent();
        intent.putExtra("chatType", chatType);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the two chooser codes, RESULT_OK finishes this screen with the chooser's target, and
        // chatType falls back to 0 when no data came back. CHOOSE_FEED_CARD only updates the card
        // icon. Code 10001 handles the people picker.
        switch (requestCode){
            case CHAT_RELAY_SEARCH_CONTACT_REQUEST:
            case CHAT_RELAY_SEARCH_GROUP_REQUEST: {
                String myFeedId=null;
                String talker=null;
                if (resultCode == Activity.RESULT_OK) {
                    int chatType = 0;
                    if (data != null) {
                        chatType = data.getIntExtra("chatType", 0);
                        myFeedId = data.getStringExtra("myFeedId");
                        talker = data.getStringExtra("talker");
                    }
                    setBackResult(chatType, myFeedId, talker);
                }
                if(resultCode == CHOOSE_FEED_CARD){
                    myFeedId = data.getStringExtra("myFeedId");
                    mView.showCardIcon(myFeedId);
                }
                break;
            }
            case 10001:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns its selection as a serializable extra. This code reads it
                    // as a list of ContactHeadBean.
                    List<ContactHeadBean> contacts = (List<ContactHeadBean>) data.getSerializableExtra("contact_feed_list");
                    if(contacts==null||contacts.size()<1){
                        return;
                    }
                    // A single contact needs no group, so the type 52 send dialog opens directly,
                    // using the card that contact belongs to. Two or more contacts go through
                    // createChatGroup.
                    if(contacts.size()==1){
                        if(mView!=null){
                            String myFeedId=contacts.get(0).getBelongWithFeedId();
                            mView.showSendMsgDialog(52,myFeedId,contacts.get(0).getFeedId());
                        }
                        return;
                    }
                    createChatGroup(contacts);
                }
                break;
        }
    }
}
