/*
 * Loads the same merged contact-and-group list as the card chooser, but for a search screen:
 * loading only stores the list in the bean, and results reach the view only through setSearchData.
 * In non-search mode, contacts are read synchronously and groups are fetched. When groups exist,
 * their member counts are requested on an IO thread before addCardAndGroup merges and stores
 * everything. In search mode the stored list is filtered by the key instead.
 */
package com.syvero.link.presenter;

import android.text.TextUtils;

import com.syvero.link.bean.LinkChoiceCardBean;
import com.syvero.link.contract.LinkChoiceCardSearchContract;
import com.syvero.link.router.ContactRouter;
import com.syvero.link.router.ForumRouter;
import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.link.util.AppUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LinkChoiceCardSearchPresenter implements LinkChoiceCardSearchContract.Presenter {
    private LinkChoiceCardSearchContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Holds the merged data list and the search list that setSearchData refills.
     */
    private LinkChoiceCardBean cardBean;

    public LinkChoiceCardSearchPresenter(LinkChoiceCardSearchContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
        cardBean = new LinkChoiceCardBean();
    }


    /**
     * 根据联系人和群的名字查找
     *
     * @param searchKey    key值
     * @param isSearchMode 是否过滤模式
     */
    @Override
    public void setSearchData(String searchKey, boolean isSearchMode) {
        cardBean.setmSearchKey(searchKey);
        cardBean.setmSearchMode(isSearchMode);
        if (!TextUtils.isEmpty(searchKey)) {
            //判断是否有数据需要显示
            if (cardBean.getDataList() == null || cardBean.getDataList().size() == 0) {
                // With nothing loaded, the view receives null results but still gets the key.
                mView.showSearchListViewData(null, searchKey);
                return;
            }
            // The search list is cleared and refilled in place, so the bean must already provide a
            // non-null search list; matching is a case-sensitive substring test.
            cardBean.getSearchList().clear();
            int size = cardBean.getDataList().size();
            for (int i = 0; i < size; i++) {
                if (cardBean.getDataList().get(i) instanceof ContactFeed) {
                    ContactFeed contactFeed = (ContactFeed) cardBean.getDataList().get(i);
                    // Contacts match on remark name first and on title second. A null title
                    // does not match.
                    if (contactFeed.getRemarkName() != null && contactFeed.getRemarkName().contains(searchKey)) {
                        cardBean.getSearchList().add(contactFeed);
                    } else if (contactFeed.getTitle() != null && contactFeed.getTitle().contains(searchKey)) {
                        cardBean.getSearchList().add(contactFeed);
                    }
                } else {
                    // Non-contact feeds match on title only; for example, key "ab" matches the
                    // title "xaby".
                    if (cardBean.getDataList().get(i).getTitle() != null && cardBean.getDataList().get(i).getTitle().contains(searchKey)) {
                        cardBean.getSearchList().add(cardBean.getDataList().get(i));
                    }
                }
            }
            mView.showSearchListViewData(cardBean.getSearchList(), searchKey);
        } else {
            // An empty or null key shows the whole list, paired with an empty key.
            mView.showSearchListViewData(cardBean.getDataList(), "");
        }
    }

    @Override
    public void loadData(String searchKey, String feedId, boolean isSearchMode) {
        // Non-search mode fetches and stores data without showing it; search mode filters only
        // what an earlier load has already stored.
        if (!isSearchMode) {
            getAllData(feedId);
        } else {
            setSearchData(searchKey, true);
        }
    }

    private void getAllData(String feedId) {
        List<ContactFeed> cardList = new ContactRouter().getContactsByCardFeedId(feedId);
        final List<TNPFeed> feedList = ForumRouter.getGroupBySearch(feedId, "1", null);
        // The count lookup is skipped for a null or empty group list, which is merged right away.
        if (null != feedList && feedList.size() != 0) {
            getGroupMemberCount(feedList, cardList);
        } else {
            addCardAndGroup(feedList, cardList);
        }
    }

    private void getGroupMemberCount(final List<TNPFeed> feedList, final List<ContactFeed> cardList) {
        List<String> feedIds = new ArrayList<>();
        if (null != feedList) {
            for (TNPFeed feed : feedList) {
                feedIds.add(feed.getFeedId());
            }
            TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
            form.setList(feedIds);
            Subscription subscribe = ForumRouter.getGroupMemberCount(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the groups are merged without counts; the mView check
                            // skips the work when no view is set.
                            if (null != mView) {
                                addCardAndGroup(feedList, cardList);
                            }
                        }

                        @Override
                        public void onNext(TNPGetGroupMemberCountOutput data) {
                            if (null != mView) {
                                Map<String, Integer> groupMemberCount = data.getUserListCounts();
                                for (TNPFeed feed : feedList) {
                                    // Counts are looked up by feed id and stored as text.
                                    feed.setCount("" + groupMemberCount.get(feed.getFeedId()));
                                }
                                addCardAndGroup(feedList, cardList);
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * Merges the groups with the contacts, then formats and stores the result as the data list;
     * nothing is shown here.
     */
    public void addCardAndGroup(List<TNPFeed> groupList, List<ContactFeed> cardList) {
        List<TNPFeed> list = AppOrLinkUtils.addCardData(groupList, cardList);
        cardBean.setDataList(AppUtils.formatTNPFeed(list));
    }

    @Override
    public void onDestroyPresenter() {
        if (null != mSubscription) {
            // Unsubscribing cancels a pending count request so its callbacks do not run after
            // destruction; the view and the bean stay set.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
