/*
 * Drives a contact picker screen. It loads friends from a local database or colleagues through a
 * router, filters them by a title keyword, and records the picked contacts as ContactHeadBean
 * entries in listHeadData. Background work runs on Rx computation or io schedulers, and results
 * reach the view on the Android main thread. mContacts keeps the full loaded list, and the
 * selection paths reuse it to rebuild the visible list. setListViewData hides every contact
 * already in listHeadData, so selecting or deselecting moves a contact between the header strip
 * and the list.
 */
package com.syvero.contact.presenter;

import android.text.TextUtils;

import com.syvero.contact.adapter.ContactLetterAdapter;
import com.syvero.contact.contract.ContactFriendSelectContract;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.router.CompanyContactRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.contact.util.RxJavaUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactFriendSelectPresenter implements ContactFriendSelectContract.Presenter {

    /**
     * When true, tapping a row closes the picker with only that contact. When false, taps add the
     * contact to listHeadData.
     */
    private boolean isSingle;
    private ContactFriendSelectContract.View mView;
    /**
     * Holds the last full list from loadFriendData or loadColleagueData. It stays null until one
     * of them assigns it, and it is assigned on a background thread.
     */
    private List<TNPFeed> mContacts;
    private CompanyContactRouter mCompanyContactRount ;
    /**
     * Selected contacts, identified by the pair of feedId and belongWithFeedId rather than by
     * feedId alone. The same person reached through two of my cards counts as two selections.
     */
    private ArrayList<ContactHeadBean> listHeadData = new ArrayList<>();

    public ContactFriendSelectPresenter(ContactFriendSelectContract.View view,boolean isSingle) {
        this.mView = view;
        this.isSingle = isSingle;
        this.mCompanyContactRount = new CompanyContactRouter();
    }
    @Override
    public void filterFriends(final TNPFeed data,final ContactHeadBean contactHeadBeanData) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isExistHead = false;
                if (data != null && data instanceof ContactFeed) {
                    ContactFeed info = (ContactFeed) data;
                    String feedId = info.getFeedId();
                    String belongWithCardId = info.getMyFeedId();
                    // With isHeader false a match is only reported, not removed, so tapping an
                    // already selected contact leaves listHeadData unchanged.
                    isExistHead = isExistHead(feedId, belongWithCardId,false);
                    if (!isExistHead) {
                        ContactHeadBean contactHeadBean = new ContactHeadBean();
                        if (info.getAvatarId() != null) {
                            contactHeadBean.setImageUrl(info.getAvatarId());
                        }
                        contactHeadBean.setFeedId(feedId);
                        if (info.getTitle() != null) {
                            contactHeadBean.setTitle(info.getTitle());
                        }
                        if (belongWithCardId != null) {
                            contactHeadBean.setBelongWithFeedId(belongWithCardId);
                        }
                        listHeadData.add(contactHeadBean);
                    }
                } else {
                    // For a header bean, or for a feed that is not a ContactFeed, nothing is
                    // added. The call only checks for presence.
                    if (contactHeadBeanData != null) {
                        String feedId = contactHeadBeanData.getFeedId();
                        String belongWithCardId = contactHeadBeanData.getBelongWithFeedId();
                        isExistHead = isExistHead(feedId, belongWithCardId,false);
                    }
                }
                subscriber.onNext(isExistHead);
                subscriber.onCompleted();
            }
        }).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(RxJavaUtil.addOnNextActionErrorDeal
                (new Action1<Boolean> () {
            @Override
            public void call(Boolean isExist) {
                // Runs on the main thread. The right button is shown only while at least one
                // contact is selected, and the edit text is cleared after every tap.
                if (isExist) {
                    setListViewData(mContacts);
                }
                if (listHeadData.size() > 0) {
                    mView.setRightBtnVisibility(true);
                } else {
                    mView.setRightBtnVisibility(false);
                }
                mView.clearEditText();
                mView.setFinishBtn(listHeadData);
                mView.refreshAllSelect();
            }
        }));
    }

    @Override
    public void HeaderFriends(TNPFeed data,ContactHeadBean contactHeadBeanData) {
        boolean isExistHead = false;
        if (data != null && data instanceof ContactFeed) {
            ContactFeed info = (ContactFeed) data;
            String feedId = info.getFeedId();
            String belongWithCardId = info.getMyFeedId();
            isExistHead = isExistHead(feedId, belongWithCardId,true);
        }else {
            if (contactHeadBeanData != null) {
                String feedId = contactHeadBeanData.getFeedId();
                String belongWithCardId = contactHeadBeanData.getBelongWithFeedId();
                isExistHead = isExistHead(feedId, belongWithCardId,true);
            }
        }
        if (isExistHead) {
            setListViewData(mContacts);
        }
        if (listHeadData.size() > 0) {
            mView.setRightBtnVisibility(true);
        } else {
            mView.setRightBtnVisibility(false);
        }
        mView.clearEditText();
        mView.setFinishBtn(listHeadData);
        mView.refreshAllSelect();
    }

    /**
     * Walks every entry and compares both ids with equals. A null id on either side never matches.
     * Example: entries (A,M1) and (A,M2) with cardId A and belongWithId M2 match only the second.
     * With isHeader set, every matching entry is removed through the iterator so the scan can go
     * on.
     */
    public boolean isExistHead(String cardId, String belongWithId, boolean isHeader) {
        boolean state = false;
        if (cardId != null && belongWithId != null) {
            Iterator<ContactHeadBean> it = listHeadData.iterator();
            for (; it.hasNext(); ) {
                ContactHeadBean bean = it.next();
                if (bean != null) {
                    String fId = bean.getFeedId();
                    String bId = bean.getBelongWithFeedId();
                    if (fId != null && bId != null) {
                        if (fId.equals(cardId) && bId.equals(belongWithId)) {
                            if(isHeader) {
                                it.remove();
                            }
                            state = true;
                        }
                    }
                }
            }
        }
        return state;
    }

    @Override
    public ArrayList<ContactHeadBean> getListHeadData() {
        return listHeadData;
    }

    @Override
    public List<TNPFeed> getContacts() {
        return mContacts;
    }

    @Override
    public void filterFriends(final String keyword) {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                List<TNPFeed> listData = new ArrayList<>();
                if (keyword != null && mContacts != null) {
                    for (TNPFeed data : mContacts) {
                        if (data != null) {
                            String title = data.getTitle();
                            if (title != null && title.contains(keyword)) {
                                listData.add(data);
                            }
                        }
                    }
                }
                subscriber.onNext(listData);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> feeds) {
                // The filtered list goes through setListViewData, so selected contacts stay hidden
                // while searching.
                setListViewData(feeds);
            }
        }));
    }

    @Override
    public void loadFriendData(final String feedId) {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                IContactFriendDBModel contactFriendDBModel=new ContactFriendDBModel();
                // mContacts keeps the unformatted list. Only the formatted copy is emitted, and
                // later paths format mContacts again.
                mContacts =  contactFriendDBModel.getFriendsByFeedId(feedId, "0", "2");
                subscriber.onNext(ContactToolUtil.formatTNPFeed(mContacts));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> feeds) {
                if (mView != null) {
                    // Every path in this presenter hands the view the offsets 0 and 0.
                    mView.setAdapterData(feeds,0,0);
                }
            }
        }));
    }

    @Override
    public void loadColleagueData(final String feedId) {
        mCompanyContactRount.updateAllColleagueFeed().call(new Resolve() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    mContacts = loadLocalColleagueData(feedId);
                    ContactToolUtil.formatTNPFeed(mContacts);
                    mView.setAdapterData(ContactToolUtil.formatTNPFeed(mContacts),0,0);
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.setAdapterData(ContactToolUtil.formatTNPFeed(mContacts),0,0);
                }
            }
        });
    }

    /**
     * A null or empty feedId loads the root level by passing an empty string. Any other id loads
     * colleagues only when its card type is "3", and otherwise yields an empty list.
     */
    private List<TNPFeed> loadLocalColleagueData(String feedId) {
        List<TNPFeed> colleague = new ArrayList<>();
            if (TextUtils.isEmpty(feedId)) {
                //根目录
                colleague = mCompanyContactRount.getColleaguesByMyFeedId("");
            } else {
                //子节点
                if ("3".equals(new FeedModuleRouter().getCardType(feedId))) {
                    colleague = mCompanyContactRount.getColleaguesByMyFeedId(feedId);
                }
            }
        return colleague;
    }

    @Override
    public void filterColleagues(final String keyword) {

    }

    @Override
    public void setListViewData(final List<TNPFeed> list) {
        Observable.create(new Observable.OnSubscribe<ArrayList<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TNPFeed>> subscriber) {
                List<TNPFeed> friends = ContactToolUtil.formatTNPFeed(list);
                ArrayList<TNPFeed> arrayListData = new ArrayList<>();
                // The copy keeps the removals below away from the list the caller passed in, such
                // as mContacts.
                if (friends != null) {
                    arrayListData.addAll(friends);
                }
                if (arrayListData.size() > 0) {
                    Iterator<TNPFeed> it = arrayListData.iterator();
                    for (; it.hasNext(); ) {
                        ContactFeed info = (ContactFeed) it.next();
                        if (info != null) {
                            String myCardId = info.getMyFeedId();
                            String friendCardId = info.getFeedId();
                            if (myCardId != null && friendCardId != null) {
                                if (listHeadData != null && listHeadData.size() > 0) {
                                    for (int i = 0; i < listHeadData.size(); i++) {
                                        ContactHeadBean data = listHeadData.get(i);
                                        if (data != null) {
                                            String id = data.getFeedId();
                                            String bid = data.getBelongWithFeedId();
                                            // A contact matches only when its own feedId equals
                                            // the entry's feedId and its card id equals the
                                            // entry's belongWithFeedId.
                                            if (id.equals(friendCardId) && bid.equals(myCardId)) {
                                                it.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(arrayListData);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<ArrayList<TNPFeed>>() {
            @Override
            public void call(ArrayList<TNPFeed> tnpFeeds) {
                if (mView != null) {
                    mView.setAdapterData(tnpFeeds,0,0);
                }
            }
        }));

    }

    @Override
    public void setListItem(ContactLetterAdapter mAdapter, int position) {
        // position indexes the adapter's current list, which may be a filtered view, not
        // mContacts.
        TNPFeed data = mAdapter.getList().get(position);
        if (data != null) {
            if (isSingle) {
                // Single mode builds a fresh one-element list for the view and leaves listHeadData
                // untouched.
                ArrayList<ContactHeadBean> listData = new ArrayList<>();
                ContactHeadBean contactHeadBean = new ContactHeadBean();
                if (data.getAvatarId() != null) {
                    contactHeadBean.setImageUrl(data.getAvatarId());
                }
                contactHeadBean.setFeedId(data.getFeedId());
                if (data.getTitle() != null) {
                    contactHeadBean.setTitle(data.getTitle());
                }
                // Only a ContactFeed carries the card it belongs to. Other feeds leave
                // belongWithFeedId unset.
                if(data instanceof ContactFeed){
                    ContactFeed c = (ContactFeed) data;
                    if(c.getMyFeedId() != null){
                        contactHeadBean.setBelongWithFeedId(c.getMyFeedId());
                    }
                }
                listData.add(contactHeadBean);
                mView.closeFriendSelect(listData);
            } else {
                // Multi-select goes through the asynchronous filterFriends, so the view updates
                // after the background step finishes.
                filterFriends(data,null);
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Both lists are cleared in place before being nulled. A caller still holding the
        // reference from getListHeadData or getContacts sees them empty. mView is kept, so
        // callbacks already scheduled can still reach the view.
        if (mContacts != null) {
            mContacts.clear();
            mContacts = null;
        }
        if (listHeadData != null) {
            listHeadData.clear();
            listHeadData = null;
        }
    }
}
