/*
 * Lists the members of a group chat for selection, searches them, and hands group ownership to a
 * chosen member. getGroupMembers reads member ids from the local database and drops the caller's
 * own card. It resolves the rest to ContactFeed objects through MessageModel.obtainFeedList and
 * sorts them before showing them on the main thread. onTransferGroup asks for confirmation, then
 * transferChatGroup sends the transfer and finishes the Activity with RESULT_OK on success. Every
 * Rx subscription goes into one CompositeSubscription, which onDestroyPresenter unsubscribes while
 * also clearing the view.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatChooseGroupMemberContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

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

/**
 * 选择群成员presenter层
 */
public class ChatChooseGroupMemberPresenter implements ChatChooseGroupMemberContract.Presenter {
    /**
     * Cleared in onDestroyPresenter; the subscribers check it for null before use.
     */
    private ChatChooseGroupMemberContract.View mView;
    /**
     * Holds each subscription started here so that onDestroyPresenter can cancel them all in one
     * call. It is set to null there, so the presenter is not meant to be reused after destroy.
     */
    private CompositeSubscription mSubscription;

    public ChatChooseGroupMemberPresenter(ChatChooseGroupMemberContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getGroupMembers(final String myFeedId, final String chatId) {
        // An empty chatId returns before the loading dialog appears, so there is nothing to
        // dismiss.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }

        mView.showGetMemberLoadingDialog("");
        Subscription subscription = Observable.just(chatId).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String chatId) {
                // Stays null when the database has no members, and ends up empty when the caller
                // is the only member. Example: members [me, A, B] with myFeedId me give [A, B].
                List<String> contactIds = null;
                List<TNPFeedGroupChatMember> members = new ChatGroupMemberModel().getChatGroupMembersFromDB(chatId);
                if (members != null && members.size() > 0) {
                    contactIds = new ArrayList<>();
                    for (TNPFeedGroupChatMember member : members) {
                        if (TextUtils.equals(myFeedId, member.getFeedId())) {
                            continue;
                        }
                        contactIds.add(member.getFeedId());
                    }
                }

                return contactIds;
            }
        }).flatMap(new Func1<List<String>, Observable<List<ContactFeed>>>() {
            @Override
            public Observable<List<ContactFeed>> call(List<String> strings) {
                // Both a null and an empty id list become a single null item, which reaches
                // showMembers(null).
                if (strings == null || strings.size() == 0) {
                    return Observable.just(null);
                }

                // myFeedId is passed as the second argument and becomes the owner card of each
                // ContactFeed that is built.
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
                        // On error the view receives a null member list, the same as for an empty
                        // group.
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
        mSubscription.add(subscription);
    }

    @Override
    public void obtainSearchResult(List<ContactFeed> contactFeedList, final String search) {
        // With no members to search, an empty result is shown at once, with no loading dialog and
        // no background work.
        if (contactFeedList == null || contactFeedList.size() == 0) {
            mView.showSearchResult(search, null);
            return;
        }

        mView.showGetMemberLoadingDialog("");
        Subscription subscription = getMemberSearch(contactFeedList, search)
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
                            mView.showSearchResult(search, null);
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeeds) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, contactFeeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Jumps to the first entry whose reserved key matches the letter; the sorted order makes that
     * the start of its section. Example: keys [A, B, B, #] and letter "B" give index 1. A letter
     * with no match does nothing.
     */
    @Override
    public void setListSection(List<ContactFeed> contactFeedList, String letter) {
        if (contactFeedList == null || contactFeedList.size() == 0 || TextUtils.isEmpty(letter)) {
            return;
        }
        for (int i = 0; i < contactFeedList.size(); i++) {
            if (TextUtils.equals(contactFeedList.get(i).getReserved(), letter)) {
                mView.setListSection(i);
                break;
            }
        }
    }

    @Override
    public void onTransferGroup(final String myFeedId, final String chatId, final ContactFeed feed) {
        // A missing id or member aborts without any dialog.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(chatId) || feed == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        String title = "";
        // The remark name takes priority over the card title, and the chosen name is wrapped in
        // double quotes. For example, remark Lee becomes "Lee", and an empty name still yields the
        // two quote marks.
        if (!TextUtils.isEmpty(feed.getRemarkName())) {
            title = feed.getRemarkName();
        } else {
            title = feed.getTitle();
        }
        builder.append("\"").append(TextUtils.isEmpty(title) ? "" : title).append("\"");

        // The quoted name fills the placeholder of the transfer confirmation string.
        String memberName = String.format(mView.getContext().getResources().getString(com.solvotec.im.R.string.chat_choose_transfer_dialog), TextUtils.isEmpty(builder) ? "" : builder);

        // The transfer runs only when the dialog reports 1; any other result leaves the group as
        // it was.
        MessageModel.getInstance().showDialogWithNoTitle(mView.getContext(),
                memberName, mView.getContext().getResources().getString(com.solvotec.im.R.string.cancel),
                mView.getContext().getResources().getString(com.solvotec.im.R.string.ok), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            //点击ok
                            transferChatGroup(feed, myFeedId, chatId);
                        }
                    }
                });
    }

    private void transferChatGroup(TNPFeed feed, final String myFeedId, final String chatId) {
        // Without a network connection a toast is shown and no request is made, so the loading
        // dialog never opens.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(mView.getContext().getResources().getString(com.solvotec.im.R.string.message_no_net_hint));
            return;
        }

        mView.showGetMemberLoadingDialog("");
        // chatGroupTransferOwner emits a Pair whose contents are not inspected, so any emitted
        // pair counts as success.
        Subscription subscription = new ChatGroupMemberModel().chatGroupTransferOwner(feed, myFeedId, chatId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            // A failure only closes the dialog and shows a prompt; the screen
                            // stays open so the transfer can be tried again.
                            ToastUtil.showTextViewPrompt(com.solvotec.im.R.string.notification_common_handle_fail);
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> resultPair) {
                        // On success the Activity returns RESULT_OK without extras and finishes.
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            ToastUtil.showTextViewPrompt(com.solvotec.im.R.string.chat_choose_transfer_success);
                            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity)mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending member loads, searches and transfers, so their subscribers
        // no longer fire.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }

    /**
     * Resolves feed ids to ContactFeed objects; the second argument receives the caller's myFeedId
     * and serves as each contact's owner card. observeOn moves the mapping and sorting onto the
     * computation scheduler, whatever thread obtainFeedList emits on. A null or empty input or
     * result yields null.
     */
    private Observable<List<ContactFeed>> transformContactFeed(List<String> feedIds, final String chatId) {
        return feedIds == null || feedIds.size() == 0
                ? Observable.just(null)
                : MessageModel.getInstance().obtainFeedList(feedIds).observeOn(Schedulers.computation()).map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(List<TNPFeed> feedList) {
                if (feedList == null || feedList.size() == 0) {
                    return null;
                }

                List<ContactFeed> contactFeeds = new ArrayList<>();
                for (TNPFeed feed : feedList) {
                    ContactFeed contactFeed = buildContactFeedByFeed(feed, chatId);
                    if (contactFeed != null) {
                        // Search keys are built before sorting, and the comparator below reads
                        // getReserved on each contact.
                        SearchUtils.buildSearchContacts(contactFeed);
                        contactFeeds.add(contactFeed);
                    }
                }
                // Example: reserved keys [#, B, A] become [A, B, #]. Two "#" keys compare equal,
                // and every other pair uses String.compareTo.
                Collections.sort(contactFeeds, new Comparator<ContactFeed>() {

                    @Override
                    public int compare(ContactFeed lhs, ContactFeed rhs) {
                        //排序时，将#号排序至最后面
                        if (TextUtils.equals(lhs.getReserved(), "#")) {
                            return TextUtils.equals(rhs.getReserved(), "#") ? 0 : 1;
                        } else if (TextUtils.equals(rhs.getReserved(), "#")) {
                            return -1;
                        }
                        return lhs.getReserved().compareTo(rhs.getReserved());
                    }
                });
                return contactFeeds;
            }
        });
    }

    /**
     * Prefers the contact already stored for this owner card and feed id. Only when none exists is
     * a new one built from the feed, copying the id, title, subtitle, pinyin, avatar and userId; a
     * null feed gives null.
     */
    private ContactFeed buildContactFeedByFeed(TNPFeed feed, final String createtorFeedId) {
        ContactFeed contactFeed = null;
        if (feed != null) {
            contactFeed = MessageModel.getInstance().getContactFeed(createtorFeedId, feed.getFeedId());
            if (contactFeed == null) {
                contactFeed = new ContactFeed();
                contactFeed.setFeedId(feed.getFeedId());
                contactFeed.setMyFeedId(createtorFeedId);
                contactFeed.setTitle(feed.getTitle());
                contactFeed.setSubtitle(feed.getSubtitle());
                contactFeed.setTitlePinYin(feed.getTitlePinYin());
                contactFeed.setAvatarId(feed.getAvatarId());
                contactFeed.setUserId(feed.getUserId());
            }
        }

        return contactFeed;
    }

    /**
     * An empty search emits one null item. Any other search string is swapped for the full member
     * list, which SearchUtils.filterContacts then filters by the captured search text.
     */
    private Observable<List<ContactFeed>> getMemberSearch(final List<ContactFeed> feedList, final String search) {
        return TextUtils.isEmpty(search)
                ? Observable.just(null)
                : Observable.just(search).map(new Func1<String, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(String s) {
                return feedList;
            }
        }).flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
            @Override
            public Observable<List<ContactFeed>> call(List<ContactFeed> contactFeeds) {
                return SearchUtils.filterContacts(contactFeeds, search);
            }
        });

    }
}
