/*
 * Lets a user pick a contact as a relay target, search the list, and forward a chat message to the
 * chosen contact. getContactByMyFeedId gathers friends and colleagues on a computation thread and
 * passes them through sortFeed. It then hands the sorted list to the view on the main thread, and
 * obtainSearchResult filters that list the same way. onChatSendMessage and initFeedPop report the
 * choice back through setBackResult, which writes an Intent result onto the view's Activity. Every
 * callback shares the view reference, which onDestroyPresenter clears, so the Rx subscribers test
 * it for null before use.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatChooseContactContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通讯录presenter层
 */
public class ChatChooseContactPresenter implements ChatChooseContactContract.Presenter {

    /**
     * Receives the loading, list and search updates. It becomes null after onDestroyPresenter, and
     * the subscribers below check for that before touching it.
     */
    private ChatChooseContactContract.View mView;

    public ChatChooseContactPresenter(ChatChooseContactContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getContactByMyFeedId(final String myFeedId) {
        // The dialog is closed in both onNext and onError, so every outcome of the chain below
        // dismisses it while the view is still attached.
        mView.showChooseContactLoadingDialog("");
        Observable.just(myFeedId).map(new Func1<String, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(String myCardId) {
                List<ContactFeed> colleaguesContacts = new ArrayList<>();
                // An empty card id is replaced by "-1" only for the friend lookup. The next map
                // still reads the captured myFeedId, so an empty id means friends under "-1" plus
                // colleagues from every card.
                if (TextUtils.isEmpty(myCardId)) {
                    myCardId = "-1";
                }
                // Friends come back as TNPFeed, and only ContactFeed instances are kept; other
                // subtypes are dropped without notice.
                List<TNPFeed> tnpFeeds = MessageModel.getInstance().getFriendByMyFeedId(myCardId, 1);
                if (tnpFeeds != null && tnpFeeds.size() > 0) {
                    for (TNPFeed tnpFeed : tnpFeeds) {
                        if (tnpFeed instanceof ContactFeed) {
                            colleaguesContacts.add((ContactFeed) tnpFeed);
                        }
                    }
                }
                return colleaguesContacts;
            }
        }).map(new Func1<List<ContactFeed>, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(List<ContactFeed> contacts) {
                List<ContactFeed> allColleaguesContacts = new ArrayList<>();
                String userId = SharedPreferencesUtil.getInstance().getUserId();
                // A concrete card id collects colleagues of that card alone. An empty id or "-1"
                // falls through to the loop over every card id of type "1".
                if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals(myFeedId, "-1")) {
                    List<TNPFeed> colleaguesContacts = MessageModel.getInstance().getColleaguesByMyFeedId(myFeedId);
                    if (colleaguesContacts != null && colleaguesContacts.size() > 0) {
                        for (TNPFeed tnpFeed : colleaguesContacts) {
                            // Null entries and the signed-in user's own record are skipped, so the
                            // user never appears in their own colleague list.
                            if (tnpFeed == null || TextUtils.equals(tnpFeed.getUserId(), userId)) {
                                continue;
                            }
                            ContactFeed addContactFeed = buildContactFeedByColleagues(tnpFeed, myFeedId);
                            if (addContactFeed != null) {
                                allColleaguesContacts.add(addContactFeed);
                            }
                        }
                    }
                } else {
                    // Each colleague is tagged with the card it was found under, so someone
                    // reachable from two cards is added twice, once for each myFeedId.
                    List<String> myFeedIds = MessageModel.getInstance().getMyCardFeedIdsByType("1");
                    if (myFeedIds != null && myFeedIds.size() > 0) {
                        for (int i = 0; i < myFeedIds.size(); i++) {
                            String tempMyFeedId = myFeedIds.get(i);
                            List<TNPFeed> colleaguesContacts = MessageModel.getInstance().getColleaguesByMyFeedId(tempMyFeedId);
                            if (colleaguesContacts != null && colleaguesContacts.size() > 0) {
                                for (TNPFeed tnpFeed : colleaguesContacts) {
                                    if (tnpFeed == null || TextUtils.equals(tnpFeed.getUserId(), userId)) {
                                        continue;
                                    }
                                    ContactFeed addContactFeed = buildContactFeedByColleagues(tnpFeed, tempMyFeedId);
                                    if (addContactFeed != null) {
                                        allColleaguesContacts.add(addContactFeed);
                                    }
                                }
                            }
                        }
                    }
                }
                // Colleagues are appended after friends; the final order comes from sortFeed, not
                // from this concatenation.
                contacts.addAll(allColleaguesContacts);
                return contacts;
            }
        }).flatMap(new Func1<List<ContactFeed>, Observable<List<ContactFeed>>>() {
            @Override
            public Observable<List<ContactFeed>> call(List<ContactFeed> contactFeedList) {
                return sortFeed(contactFeedList);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes but showContactFeeds is not called, so the
                        // view keeps whatever list it already had.
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> resultFeedList) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelChooseContactLoadingDialog();
                        // resultFeedList is null when no friend or colleague was found, because
                        // sortFeed emits null for an empty list.
                        mView.showContactFeeds(resultFeedList);
                    }
                });
    }

    /**
     * Builds a new ContactFeed from a colleague record. It copies the id, title, subtitle, pinyin
     * and avatar and sets createtorFeedId as the owning card; it returns null only for a null
     * input.
     */
    private ContactFeed buildContactFeedByColleagues(TNPFeed tnpFeed, String createtorFeedId) {
        ContactFeed contactFeed = null;
        if (tnpFeed != null) {
            contactFeed = new ContactFeed();
            contactFeed.setFeedId(tnpFeed.getFeedId());
            contactFeed.setMyFeedId(createtorFeedId);
            contactFeed.setTitle(tnpFeed.getTitle());
            contactFeed.setSubtitle(tnpFeed.getSubtitle());
            contactFeed.setTitlePinYin(tnpFeed.getTitlePinYin());
            contactFeed.setAvatarId(tnpFeed.getAvatarId());
        }

        return contactFeed;
    }

    /**
     * Sorts in place and wraps the list in an Observable so it can be flat-mapped into the loading
     * chain. A null or empty list becomes a single null item rather than an empty list.
     */
    private Observable<List<ContactFeed>> sortFeed(List<ContactFeed> contactFeedList) {
        Observable<List<ContactFeed>> listObservable;
        if (contactFeedList == null || contactFeedList.size() == 0) {
            listObservable = Observable.just(null);
        } else {
            for (ContactFeed contactFeed : contactFeedList) {
                // Each feed goes through SearchUtils.buildSearchContacts before sorting, and the
                // comparator below orders by getReserved.
                SearchUtils.buildSearchContacts(contactFeed);
            }
            listObservable = Observable.just(contactFeedList).map(new Func1<List<ContactFeed>, List<ContactFeed>>() {
                @Override
                public List<ContactFeed> call(List<ContactFeed> feeds) {
                    // Example: reserved keys ["#", "C", "A"] sort to ["A", "C", "#"]. Two "#"
                    // entries compare equal, and every other pair uses String.compareTo.
                    Collections.sort(feeds, new Comparator<ContactFeed>() {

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
                    // The same list instance that came in is returned, now reordered.
                    return feeds;
                }
            });
        }

        return listObservable;
    }

    /**
     * Finds the first index whose reserved key equals the letter; on the sorted list that index is
     * the start of the section. Example: keys [A, A, B, C] and letter "B" give setListSection(2).
     * A letter with no match leaves the view unchanged.
     */
    @Override
    public void setListSection(List<ContactFeed> contactFeedList, String letter) {
        if (contactFeedList == null || TextUtils.isEmpty(letter)) {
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
    public void obtainSearchResult(List<ContactFeed> contactFeedList, final String search) {
        // The dialog opens before the search runs and is closed in onNext or onError. An empty
        // search string reaches the view as a null result through getContactSearch.
        mView.showChooseContactLoadingDialog("");
        getContactSearch(contactFeedList, search)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                            // A failed filter is shown as a search with no results rather than
                            // leaving the previous results on screen.
                            mView.showSearchResult(search, null);
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeeds) {
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                            mView.showSearchResult(search, contactFeeds);
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // Only the view is released. Pending Rx chains keep running, and their subscribers skip
        // the view once it is null.
        this.mView = null;
    }

    @Override
    public void onChatSendMessage(final CTNMessage bean, final ContactFeed contactFeed, final String title, final boolean isOpenChat) {
        // Nothing is shown when either the message or the target contact is null.
        if (bean == null || contactFeed == null) {
            return;
        }
        final String myFeedId = contactFeed.getMyFeedId();
        final String talker = contactFeed.getFeedId();

        // Casts the view's context to Activity, so the view must be backed by an Activity and
        // still attached. The dialog text is the relay string formatted with title, and chat type
        // 52 is passed here, to sendMessage and to setBackResult alike.
        new ChatModel().showSendMessageDialog((Activity) mView.getContext(),
                mView.getContext().getString(com.solvotec.im.R.string.chat_relay_give, title), 52, myFeedId,
                talker, bean, new ChatDialogListener() {

                    @Override
                    public void onConfirmListener() {
                        // On confirm the message is sent and a toast confirms it. The single chat
                        // opens only when isOpenChat is set, and last the Activity returns
                        // RESULT_OK with the card and talker ids and finishes.
                        new ChatModel().sendMessage(52, myFeedId, talker, bean);
                        ToastUtil.showOkToast(mView.getContext().getString(com.solvotec.im.R.string.chat_has, title));
                        if (isOpenChat) {
                            new ChatModel().openChatSingleActivity((Activity) mView.getContext(), myFeedId, talker, 0);
                        }
                        setBackResult(52, myFeedId, talker, Activity.RESULT_OK, true);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
    }

    @Override
    public TNPFeed getFeedByFeedId(String feedId) {
        return MessageModel.getInstance().getFeedByFeedId(feedId);
    }

    @Override
    public void showAvatar(String feedId, String avatarId, ImageView showView) {
        MessageModel.getInstance().showAvatar(feedId, "", avatarId, showView);
    }

    @Override
    public void initFeedPop(View view, String selectFeedId) {
        // Opens the card picker anchored at view with selectFeedId preselected; the Resolve
        // callback receives the chosen item.
        MessageModel.getInstance().openCardsListPanel((Activity) mView.getContext(), view, selectFeedId, false, null, new Resolve<Object>() {
            @Override
            public void call(Object result) {
                if (result == null) {
                    IMLog.log_i("ChatChooseContactPresenter","initFeedPop -> result is null");
                    return;
                }

                // Results that are neither null nor a TNPFeed are ignored without logging.
                if (result instanceof TNPFeed) {
                    TNPFeed feed = (TNPFeed) result;
                    String feedId = feed.getFeedId();
                    //更新选中卡片图标
                    mView.showCardIcon(feedId);

                    //切换卡片不跳页面
                    if (!TextUtils.equals(feedId, "-100")) {
                        // Result code 100 carries the new card id with a null talker and does not
                        // finish the Activity, so this screen stays open.
                        setBackResult(52, feed.getFeedId(), null, 100, false);
                    }
                }
            }
        });
    }

    /**
     * Writes the chatType, myFeedId and talker extras onto the view's Activity result, and a null
     * contactFeedId stores a null talker. The Activity finishes only when isFinish is true.
     */
    private void setBackResult(int chatType, String myFeedId, String contactFeedId, int resultCode, boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra("chatType", chatType);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", contactFeedId);
        ((Activity) mView.getContext()).setResult(resultCode, intent);
        if (isFinish) {
            ((Activity) mView.getContext()).finish();
        }
    }

    /**
     * An empty search emits a single null item. Any other search is handed to
     * SearchUtils.filterContacts along with the given list.
     */
    private Observable<List<ContactFeed>> getContactSearch(final List<ContactFeed> feedList, final String search) {
        return TextUtils.isEmpty(search)
                ? Observable.just(null)
                : Observable.just(search).flatMap(new Func1<String, Observable<List<ContactFeed>>>() {
            @Override
            public Observable<List<ContactFeed>> call(String s) {
                return SearchUtils.filterContacts(feedList, s);
            }
        });
    }


}
