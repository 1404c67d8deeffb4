/*
 * Shows the notices for one card. The unread ones come first, and getHistoryList switches to the
 * paged history. getPullUpList picks the request for the current mode, and load subscribes to it.
 * showPage then fetches the senders' cards and appends the page to mList, where a "more" row may
 * be placed last. removeMore and lastMsgId keep that row out of paging, so a history request
 * always continues from the last real notice.
 */
package com.syvero.trends.presenter;

import android.content.Intent;

import com.syvero.interact.trends.bean.TrendsMessageUnreadBean;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.trends.R;
import com.syvero.trends.adapter.TrendsMessageAdapter;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.TrendsMessageContract;
import com.syvero.trends.model.TrendsMessageModel;
import com.syvero.trends.router.TrendsModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The notices of a card (likes and comments on its posts): first the unread ones, then, after a
 * tap on "more", the whole history page by page.
 */
public class TrendsMessagePresenter implements TrendsMessageContract.Presenter {

    private static final int PAGE_SIZE = 20;

    private TrendsMessageContract.View mView;
    private TrendsMessageContract.Model mModel;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private String mFeedId;
    private int mCount;
    /** False while the unread notices are shown, true once the history is. */
    private boolean mHistory;
    /**
     * Holds the notices shown so far, plus at most one synthetic MORE row at the end. The view is
     * given this list itself, not a copy.
     */
    private List<TrendsMessageUnreadListItem> mList = new ArrayList<>();

    public TrendsMessagePresenter(TrendsMessageContract.View view, Intent intent) {
        mView = view;
        // The intent must not be null here. A missing count extra becomes 0.
        mFeedId = intent.getStringExtra("feedId");
        mCount = intent.getIntExtra("count", 0);
        // the coworker notices (157) are kept by the coworker service
        mModel = new TrendsMessageModel("157".equals(intent.getStringExtra("message_type"))
                ? TrendsConfig.DOMAIN_WORKMATE : null);
    }

    @Override
    public void getPullUpList() {
        TrendsMessageUnreadListInput input = new TrendsMessageUnreadListInput();
        input.setFeedId(mFeedId);
        if (mHistory) {
            // Paging goes back from the last real notice shown. Right after getHistoryList clears
            // the list this id is null, which asks for the first history page.
            input.setEndId(lastMsgId());
            input.setLine(PAGE_SIZE + "");
            load(mModel.getMessageList(input));
        } else {
            // The unread request asks for at least a full page, or for all the unread notices if
            // there are more. For example, a count of 35 asks for 35, and a count of 5 asks for
            // 20.
            input.setLine(Math.max(mCount, PAGE_SIZE) + "");
            load(mModel.getUnreadMessageList(input));
        }
    }

    @Override
    public void getHistoryList() {
        // The mode flag is set before the list is cleared and the reload runs, so getPullUpList
        // takes the history branch.
        mHistory = true;
        mList.clear();
        getPullUpList();
    }

    @Override
    public void openLinkBody(TrendsMessageUnreadListItem item) {
        toRichDetail(item);
    }

    @Override
    public void toRichDetail(TrendsMessageUnreadListItem item) {
        new TrendsModuleRouter().openRichDetailActivity(mView.getActivity(), item.getRssId(), mFeedId,
                item.getShowType());
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }

    private void load(rx.Observable<TrendsMessageUnreadBean> observable) {
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsMessageUnreadBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getActivity().getString(R.string.trends_net_error));
                            // On error the list is handed back unchanged, and any MORE row stays,
                            // because removeMore runs only on success.
                            mView.updateList(mList, lastMsgId());
                        }
                    }

                    @Override
                    public void onNext(TrendsMessageUnreadBean bean) {
                        showPage(bean);
                    }
                }));
    }

    /** Adds the senders' cards to the page, then shows it; "more" follows while there is more. */
    private void showPage(final TrendsMessageUnreadBean bean) {
        // The old MORE row is taken off before the new page is appended, so that row always stays
        // last and there is at most one.
        removeMore();
        final List<TrendsMessageUnreadListItem> page = bean == null || bean.getMsgList() == null
                ? new ArrayList<TrendsMessageUnreadListItem>() : bean.getMsgList();
        // This parses as (bean reports more) or (not in history mode). In unread mode "more" is
        // always offered as the way into history, even with an empty page. In history mode it is
        // offered only while the server says more are left.
        final boolean more = bean != null && bean.isShowMore() || !mHistory;
        if (page.isEmpty()) {
            showList(more);
            return;
        }
        mModel.getFeedInfos(page, new ModelListener<List<TrendsMessageUnreadListItem>>() {
            @Override
            public void onSuccess(List<TrendsMessageUnreadListItem> items) {
                mList.addAll(items);
                showList(more);
            }

            @Override
            public void onFail(int code, String message) {
                // If the card lookup fails, the notices are still shown, without the senders'
                // cards.
                mList.addAll(page);
                showList(more);
            }
        });
    }

    private void showList(boolean more) {
        if (mView == null) {
            return;
        }
        if (more) {
            TrendsMessageUnreadListItem moreItem = new TrendsMessageUnreadListItem();
            moreItem.setType(TrendsMessageAdapter.MORE);
            mList.add(moreItem);
        }
        mView.updateList(mList, lastMsgId());
        if (more) {
            mView.showMoreView();
        }
    }

    private void removeMore() {
        if (!mList.isEmpty() && mList.get(mList.size() - 1).getType() == TrendsMessageAdapter.MORE) {
            mList.remove(mList.size() - 1);
        }
    }

    private String lastMsgId() {
        for (int i = mList.size() - 1; i >= 0; i--) {
            // The MORE row carries no message id, so it is skipped. A list holding only that row,
            // or nothing, gives null.
            if (mList.get(i).getType() != TrendsMessageAdapter.MORE) {
                return mList.get(i).getMsgId();
            }
        }
        return null;
    }
}
