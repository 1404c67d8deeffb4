/*
 * Supplies the member list for picking someone to @-mention in a group chat. getChatGroupMembers
 * reads the stored members on a computation thread and drops the user's own feed id. It resolves
 * the remaining ids into ContactFeed entries through MessageModel, sorts them by their reserved
 * index key with "#" last, and can prepend an "all members" entry. The view receives the list on
 * the main thread. setListSection jumps to the first entry of a section, obtainSearchResult
 * filters a given list through SearchUtils, and onChooseMember returns the picked member as the
 * activity result. Both asynchronous calls are tracked in one CompositeSubscription that
 * onDestroyPresenter cancels after clearing the view.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatAtMemberContract;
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

public class ChatAtMemberPresenter implements ChatAtMemberContract.Presenter {

    private ChatAtMemberContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Result-intent extra key under which onChooseMember places the chosen ContactFeed.
     */
    public static final String CHOOSE_AT_MEMBER = "choose_at_member";

    public ChatAtMemberPresenter(ChatAtMemberContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getChatGroupMembers(final String myFeedId, String talker, final boolean isAddAll) {
        // An empty talker returns before the loading dialog appears.
        if (TextUtils.isEmpty(talker)) {
            return;
        }
        mView.showGetMembersLoadingDialog();
        // Because of subscribeOn(computation) further down, this map and the database read inside
        // it run off the main thread.
        Subscription subscription = Observable.just(talker).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String talker) {
                List<TNPFeedGroupChatMember> chatMembers = new ChatGroupMemberModel().getChatGroupMembersFromDB(talker);
                // Returns null when the database has no members, and an empty list when the only
                // member is the user. flatMap below treats both cases the same way.
                if (chatMembers != null && chatMembers.size() > 0) {
                    List<String> feedIds = new ArrayList<>();
                    for (TNPFeedGroupChatMember member : chatMembers) {
                        // TextUtils.equals is null-safe. For example, members [A, me, B] with
                        // myFeedId "me" give [A, B].
                        if (!TextUtils.equals(myFeedId, member.getFeedId())) {
                            feedIds.add(member.getFeedId());
                        }
                    }
                    return feedIds;
                }
                return null;
            }
        }).flatMap(new Func1<List<String>, Observable<List<ContactFeed>>>() {
            @Override
            public Observable<List<ContactFeed>> call(List<String> feedIds) {
                Observable<List<ContactFeed>> tnpFeedObservable;
                // With no other members, the view gets either an empty list or, when isAddAll is
                // set, a list holding only the all-members entry.
                if (feedIds == null || feedIds.size() == 0) {
                    List<ContactFeed> tnpFeeds = new ArrayList<>();
                    if (isAddAll) {
                        ContactFeed tnp = new ContactFeed();
                        // The all-members entry uses feed id "-1" and a resource title;
                        // transformContactFeed builds the same entry for the non-empty case.
                        tnp.setFeedId("-1");
                        tnp.setTitle(mView.getContext().getString(com.solvotec.im.R.string.chat_all_member));
                        tnpFeeds.add(0, tnp);
                    }
                    tnpFeedObservable = Observable.just(tnpFeeds);
                } else {
                    tnpFeedObservable = transformContactFeed(isAddAll, feedIds, myFeedId);
                }
                return tnpFeedObservable;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is told there are no members (null) and the dialog
                        // is dismissed.
                        if (mView != null) {
                            mView.showMembers(null);
                            mView.cancelGetMembersLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> tnpFeeds) {
                        if (mView != null) {
                            mView.showMembers(tnpFeeds);
                            mView.cancelGetMembersLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onChooseMember(ContactFeed member) {
        Intent intent = new Intent();
        intent.putExtra(CHOOSE_AT_MEMBER, member);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void setListSection(List<ContactFeed> members, String section) {
        if (members == null || TextUtils.isEmpty(section)) {
            return;
        }
        // Linear scan where the first match wins; if no entry has that reserved key, nothing
        // scrolls. For example, reserved keys [A, A, B] with section "B" give position 2.
        for (int i = 0; i < members.size(); i++) {
            if (TextUtils.equals(members.get(i).getReserved(), section)) {
                int position = i;
                mView.setListSection(position);
                break;
            }
        }
    }

    @Override
    public void obtainSearchResult(final List<ContactFeed> feedList, final String search) {
        // A null or empty list skips the dialog and the background work, and hands the same list
        // straight back with the search text.
        if (feedList == null || feedList.size() == 0) {
            mView.showSearchResult(search, feedList);
            return;
        }
        mView.showGetMembersLoadingDialog();
        Subscription subscription = getMemberSearch(feedList, search).subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ContactFeed>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelGetMembersLoadingDialog();
                            // A search error shows a null result for the query.
                            mView.showSearchResult(search, null);
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> feeds) {
                        if (mView != null) {
                            mView.cancelGetMembersLoadingDialog();
                            mView.showSearchResult(search, feeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes late onNext and onError callbacks no-ops before the
        // subscriptions are cancelled.
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private Observable<List<ContactFeed>> transformContactFeed(final boolean isAddAll, List<String> feedIds, final String myFeedId) {
        // A null id list yields a single null emission, which the subscriber passes to
        // showMembers.
        return (feedIds == null) ? Observable.just(null) :
                MessageModel.getInstance().obtainFeedList(feedIds).observeOn(Schedulers.computation()).map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(List<TNPFeed> tnpFeeds) {
                        List<ContactFeed> result = null;
                        // A null or empty feed result returns null, and in that case no
                        // all-members entry is added even when isAddAll is true.
                        if (tnpFeeds != null && tnpFeeds.size() != 0) {
                            result = new ArrayList<>();
                            for (TNPFeed tnpFeed : tnpFeeds) {
                                //format联系人
                                ContactFeed tnp = buildContactFeedByFeed(tnpFeed, myFeedId);
                                if (tnp != null) {
                                    //生成搜索联系人数据
                                    SearchUtils.buildSearchContacts(tnp);
                                    result.add(tnp);
                                }
                            }
                            // Entries whose reserved key is "#" sort after all others, and the
                            // rest use String.compareTo on the key. For example, keys [#, B, A]
                            // become [A, B, #].
                            Collections.sort(result, new Comparator<TNPFeed>() {
                                @Override
                                public int compare(TNPFeed lhs, TNPFeed rhs) {
                                    if (TextUtils.equals(lhs.getReserved(), "#")) {
                                        return TextUtils.equals(rhs.getReserved(), "#") ? 0 : 1;
                                    } else if (TextUtils.equals(rhs.getReserved(), "#")) {
                                        return -1;
                                    } else {
                                        return lhs.getReserved().compareTo(rhs.getReserved());
                                    }
                                }
                            });
                            // 添加所有人员《@全部人员》 按钮
                            if (isAddAll) {
                                // Added after sorting at index 0, so the all-members entry always
                                // stays first regardless of its reserved key.
                                ContactFeed tnp = new ContactFeed();
                                tnp.setFeedId("-1");
                                tnp.setTitle(mView.getContext().getString(com.solvotec.im.R.string.chat_all_member));
                                result.add(0, tnp);
                            }
                        }
                        return result;
                    }
                });
    }

    private ContactFeed buildContactFeedByFeed(TNPFeed tnpFeed, String myFeedId) {
        // Null feeds yield null, which the caller skips.
        if (tnpFeed == null) {
            return null;
        }
        ContactFeed contactFeed;
        // Prefers the stored contact for this pair of feeds. Only when none exists is a
        // ContactFeed filled field by field from the TNPFeed.
        contactFeed = MessageModel.getInstance().getContactFeed(myFeedId, tnpFeed.getFeedId());
        if (contactFeed == null) {
            //未取到，封装TNPFeed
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

    private Observable<List<ContactFeed>> getMemberSearch(final List<ContactFeed> feedList, final String search) {
        // An empty query emits null, so the view shows a null result instead of the full list.
        return TextUtils.isEmpty(search) ? Observable.just(null) :
                Observable.just(search).map(new Func1<String, List<ContactFeed>>() {
                    @Override
                    public List<ContactFeed> call(String searchStr) {
                        return feedList;
                    }
                }).flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
                    @Override
                    public Observable<List<ContactFeed>> call(List<ContactFeed> list) {
                        return SearchUtils.filterContacts(list, search);
                    }
                });
    }
}
