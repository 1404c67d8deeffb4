package com.syvero.trends.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.adapter.ContentAdapter;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.content.event.ListFooterUpdateEvent;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsContentListInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsMessageCountInput;
import com.syvero.trends.model.TrendsHomePageModel;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.IAsyncPublishDraft;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.util.RichpublisherAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The trends feed of a tab: pages of posts from the trends service (newest first, paged by the
 * trends id of the last post shown), each post with its author's card, shown through the binders
 * the factory makes for its show type. The page type picks the service (1 trends, 2 coworkers)
 * and the drafts it shows.
 */
public class TrendsHomePresenter {

    private static final String PAGE_SIZE = "20";
    /** Show type of the head item that tells the unread notices. */
    private static final int SHOW_TYPE_HEAD = -2;
    /** Show types of the resend item over the drafts, of a draft and of a full-text draft. */
    private static final int SHOW_TYPE_RESEND = -5, SHOW_TYPE_DRAFT = -6, SHOW_TYPE_WRITE_DRAFT = -7;
    private static final String DETAIL_DELETE = "detailDelete";

    protected final TrendsHomeResponder mResponder;
    protected final FeedSupplier mBaseSupplier;
    protected final ContentAdapter mAdapter = new ContentAdapter();
    /** The binders of the posts in the list, in list order. */
    protected final List<ContentBinder<TrendsHomePageListItem>> mBinders = new ArrayList<>();
    protected final CompositeSubscription mSubscription = new CompositeSubscription();

    private final int mPageType;
    private final TrendsHomePageModel mModel;
    private final TrendsBinderFactory mFactory;
    private boolean mLoading;
    private boolean mHasMore = true;

    private final ContentBinder.ChangedListener<TrendsHomePageListItem> mChangedListener
            = new ContentBinder.ChangedListener<TrendsHomePageListItem>() {
        @Override
        public void onContentChanged(ContentBinder<TrendsHomePageListItem> binder, int payload) {
            int position = mAdapter.indexOf(binder);
            if (position < 0) {
                return;
            }
            if (payload == ContentBinder.BIND_REMOVE_CHANGE) {
                removeBinder(binder);
                showEmptyIfNoPost();
            } else {
                mAdapter.notifyItemChanged(position, payload);
            }
        }
    };

    public TrendsHomePresenter(TrendsHomeResponder responder, FeedSupplier supplier, int pageType) {
        mResponder = responder;
        mBaseSupplier = supplier;
        mPageType = pageType;
        mModel = new TrendsHomePageModel(pageType);
        mFactory = new TrendsBinderFactory(responder.getContext(), supplier, pageType);
    }

    public ContentAdapter getAdapter() {
        return mAdapter;
    }

    /** The card the feed is read as. */
    public String currentVisitant() {
        return mBaseSupplier != null ? mBaseSupplier.currentVisitant() : null;
    }

    /** Loads the first page; a priority load shows the place holder until it arrives. */
    public void loadCards(boolean isPriority) {
        if (isPriority || mBinders.isEmpty()) {
            mResponder.showPlaceHolderView();
        }
        mResponder.onCardLoading();
        fetch(true);
    }

    public void pullDownToGetNew() {
        fetch(true);
    }

    public void pullUpToLoadMore() {
        fetch(false);
    }

    /** Near the end of the list the next page is fetched before the user pulls. */
    public void onPreload() {
        if (mHasMore && !mLoading) {
            fetch(false);
        }
    }

    public void toEditor(Activity activity) {
        RichpublisherAssist.openTrendsPublisher(activity, currentVisitant());
    }

    /** Whether the list is read again after a share of one of its posts. */
    protected boolean needRefreshOnShareSuccess() {
        return true;
    }

    private void fetch(final boolean pullDown) {
        String visitant = currentVisitant();
        String endId = pullDown ? "0" : lastTrendsId();
        if (TextUtils.isEmpty(visitant) || endId == null || (!pullDown && !mHasMore)) {
            showEmptyIfNoPost();
            mResponder.onPullFinished(pullDown);
            return;
        }
        mLoading = true;
        TrendsContentListInput input = new TrendsContentListInput();
        input.setFeedId(visitant);
        input.setStartId("0");
        input.setEndId(endId);
        input.setLine(PAGE_SIZE);
        final int[] hasMore = {-1};
        mSubscription.add(mModel.getTrendsList(input)
                .flatMap(new Func1<TrendsContentListBean, Observable<List<TrendsHomePageListItem>>>() {
                    @Override
                    public Observable<List<TrendsHomePageListItem>> call(TrendsContentListBean bean) {
                        Integer more = bean != null ? bean.getHasMore() : null;
                        hasMore[0] = more != null ? more : -1;
                        return withFeeds(bean != null ? bean.getTrendsContentList() : null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TrendsHomePageListItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading = false;
                        mResponder.onCardLoadError();
                        mResponder.onPullFinished(pullDown);
                        showEmptyIfNoPost();
                    }

                    @Override
                    public void onNext(List<TrendsHomePageListItem> items) {
                        mLoading = false;
                        showPage(items, pullDown, hasMore[0]);
                    }
                }));
    }

    /** The posts with their authors' cards; a post whose card is not obtainable is left out. */
    private Observable<List<TrendsHomePageListItem>> withFeeds(final List<ToonTrends> trendsList) {
        if (trendsList == null || trendsList.isEmpty()) {
            return Observable.just((List<TrendsHomePageListItem>) new ArrayList<TrendsHomePageListItem>());
        }
        List<String> feedIds = new ArrayList<>();
        for (ToonTrends trends : trendsList) {
            if (trends != null && !feedIds.contains(trends.getFrom())) {
                feedIds.add(trends.getFrom());
            }
        }
        return new FeedModuleRouter().obtainFeedList(feedIds)
                .map(new Func1<List<TNPFeed>, List<TrendsHomePageListItem>>() {
                    @Override
                    public List<TrendsHomePageListItem> call(List<TNPFeed> feeds) {
                        Map<String, TNPFeed> byId = new HashMap<>();
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                if (feed != null) {
                                    byId.put(feed.getFeedId(), feed);
                                }
                            }
                        }
                        List<TrendsHomePageListItem> items = new ArrayList<>();
                        for (ToonTrends trends : trendsList) {
                            TNPFeed feed = trends != null ? byId.get(trends.getFrom()) : null;
                            if (feed != null) {
                                TrendsHomePageListItem item = new TrendsHomePageListItem();
                                item.setTrends(trends);
                                item.setFeed(feed);
                                items.add(item);
                            }
                        }
                        return items;
                    }
                });
    }

    private void showPage(List<TrendsHomePageListItem> items, boolean pullDown, int hasMore) {
        List<ContentBinder<TrendsHomePageListItem>> binders = createBinders(items);
        if (pullDown) {
            // the head and the drafts stay above the new first page
            Iterator<ContentBinder<TrendsHomePageListItem>> it = mBinders.iterator();
            while (it.hasNext()) {
                ContentBinder<TrendsHomePageListItem> binder = it.next();
                if (!isPinned(binder)) {
                    it.remove();
                    mAdapter.remove(mAdapter.indexOf(binder));
                    binder.setChangedListener(null);
                    binder.onDestroy();
                }
            }
        }
        mBinders.addAll(binders);
        mAdapter.appendBinders(binders);
        mHasMore = hasMore == 1 || (hasMore == -1 && !items.isEmpty());
        mResponder.setHasMoreState(hasMore, items.size());
        showEmptyIfNoPost();
        mResponder.onPullFinished(pullDown);
    }

    private List<ContentBinder<TrendsHomePageListItem>> createBinders(List<TrendsHomePageListItem> items) {
        List<ContentBinder<TrendsHomePageListItem>> binders = new ArrayList<>();
        for (TrendsHomePageListItem item : items) {
            ContentBinder<TrendsHomePageListItem> binder = mFactory.createBinder(item);
            if (binder != null) {
                binder.setChangedListener(mChangedListener);
                binders.add(binder);
            }
        }
        return binders;
    }

    private static boolean isPinned(ContentBinder<TrendsHomePageListItem> binder) {
        int showType = showType(binder);
        return showType == SHOW_TYPE_HEAD || showType == SHOW_TYPE_RESEND || showType == SHOW_TYPE_DRAFT
                || showType == SHOW_TYPE_WRITE_DRAFT;
    }

    private static int showType(ContentBinder<TrendsHomePageListItem> binder) {
        TrendsHomePageListItem item = binder != null ? binder.getItemBean() : null;
        Integer showType = item != null && item.getTrends() != null ? item.getTrends().getShowType() : null;
        return showType != null ? showType : 0;
    }

    /** The trends id of the last post shown, the cursor of the next page; null with none. */
    private String lastTrendsId() {
        for (int i = mBinders.size() - 1; i >= 0; i--) {
            TrendsHomePageListItem item = mBinders.get(i).getItemBean();
            Long trendsId = item != null && item.getTrends() != null ? item.getTrends().getTrendsId() : null;
            if (trendsId != null && !isPinned(mBinders.get(i))) {
                return String.valueOf(trendsId);
            }
        }
        return null;
    }

    private void showEmptyIfNoPost() {
        mResponder.showEmptyView(mBinders.isEmpty());
    }

    private void removeBinder(ContentBinder<TrendsHomePageListItem> binder) {
        mBinders.remove(binder);
        mAdapter.remove(mAdapter.indexOf(binder));
        binder.setChangedListener(null);
        binder.onDestroy();
    }

    /** Whether the item at this list position is the head item. */
    public boolean getContentBinderByPosition(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return false;
        }
        ContentBinder<?> binder = mAdapter.getBinder(position);
        Object item = binder != null ? binder.getItemBean() : null;
        return item instanceof TrendsHomePageListItem && ((TrendsHomePageListItem) item).getTrends() != null
                && Integer.valueOf(SHOW_TYPE_HEAD).equals(((TrendsHomePageListItem) item).getTrends().getShowType());
    }

    public void removeBindersByFeedId(String feedId) {
        for (ContentBinder<TrendsHomePageListItem> binder : new ArrayList<>(mBinders)) {
            TrendsHomePageListItem item = binder.getItemBean();
            if (item != null && item.getTrends() != null && TextUtils.equals(feedId, item.getTrends().getFrom())) {
                removeBinder(binder);
            }
        }
        showEmptyIfNoPost();
    }

    public void removeBindersByRssId(String rssId) {
        for (ContentBinder<TrendsHomePageListItem> binder : new ArrayList<>(mBinders)) {
            TrendsHomePageListItem item = binder.getItemBean();
            if (item != null && item.getTrends() != null && TextUtils.equals(rssId, item.getTrends().getRssId())) {
                removeBinder(binder);
            }
        }
        showEmptyIfNoPost();
    }

    public void removeBindersByShowType(int showType) {
        for (ContentBinder<TrendsHomePageListItem> binder : new ArrayList<>(mBinders)) {
            if (showType(binder) == showType) {
                removeBinder(binder);
            }
        }
        showEmptyIfNoPost();
    }

    /** A post deleted on its detail screen leaves the list. */
    public void getRichDetailResult(Context context, Intent intent) {
        if (intent != null && intent.getBooleanExtra(DETAIL_DELETE, false)) {
            removeBindersByRssId(intent.getStringExtra("rssId"));
        }
    }

    /** A like, comment or share of a post elsewhere: its counts in the list follow. */
    public void updateFooter(ListFooterUpdateEvent event) {
        if (event == null || TextUtils.isEmpty(event.getRssId())) {
            return;
        }
        boolean shared = false;
        for (ContentBinder<TrendsHomePageListItem> binder : mBinders) {
            TrendsHomePageListItem item = binder.getItemBean();
            ToonTrends trends = item != null ? item.getTrends() : null;
            if (trends == null || !TextUtils.equals(event.getRssId(), trends.getRssId())) {
                continue;
            }
            if (event.getLikeState() != null) {
                trends.setLikeStatus(event.getLikeState());
            }
            if (event.getLikeCount() != null) {
                trends.setLikeCount(event.getLikeCount());
            }
            if (event.getCommentCount() != null) {
                trends.setCommentCount(event.getCommentCount());
            }
            if (event.getLikeRequesting() != null) {
                trends.setLikeRequesting(event.getLikeRequesting());
            }
            if (event.onShareSuccess()) {
                trends.setShareCount(event.getShareCount(trends.getShareCount()));
                shared = true;
            }
            if (binder instanceof BaseBinder) {
                ((BaseBinder<TrendsHomePageListItem>) binder).notifyBinderChange(ContentBinder.BIND_FULL);
            }
        }
        if (shared && needRefreshOnShareSuccess()) {
            pullDownToGetNew();
        }
    }

    /** Shows the count of unread notices of this module in the head item. */
    public void updateMessageBinder(int moduleId) {
        if (moduleId != mPageType || TextUtils.isEmpty(currentVisitant())) {
            return;
        }
        TrendsMessageCountInput input = new TrendsMessageCountInput();
        input.setFeedId(currentVisitant());
        mSubscription.add(mModel.getMessageCount(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsMessageCountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TrendsMessageCountBean bean) {
                        showMessageCount(bean);
                    }
                }));
    }

    private void showMessageCount(TrendsMessageCountBean bean) {
        removeBindersByShowType(SHOW_TYPE_HEAD);
        if (bean == null || bean.getMsgCount() <= 0) {
            return;
        }
        TrendsHomePageListItem item = new TrendsHomePageListItem();
        ToonTrends trends = new ToonTrends();
        trends.setShowType(SHOW_TYPE_HEAD);
        item.setTrends(trends);
        item.setMessage(bean);
        insertAtTop(item);
        mResponder.scrollToFirst();
    }

    private void insertAtTop(TrendsHomePageListItem item) {
        ContentBinder<TrendsHomePageListItem> binder = mFactory.createBinder(item);
        if (binder != null) {
            binder.setChangedListener(mChangedListener);
            // a draft goes below the head item
            int index = !mBinders.isEmpty() && showType(mBinders.get(0)) == SHOW_TYPE_HEAD
                    && showType(binder) != SHOW_TYPE_HEAD ? 1 : 0;
            mBinders.add(index, binder);
            mAdapter.insertBinder(index, binder);
            showEmptyIfNoPost();
        }
    }

    /** A draft of this source (0 trends, 2 coworkers) written by the visitant is shown on top. */
    protected void addOneDraftTrends(EventDraftChange event, int source) {
        if (event == null || source != event.getSource() || !TextUtils.equals(currentVisitant(), event.getFeedId())
                || !(event.getData() instanceof HashMap)) {
            return;
        }
        Object data = ((HashMap<?, ?>) event.getData()).get("data");
        if (data instanceof TrendsHomePageListItem) {
            TrendsHomePageListItem draft = (TrendsHomePageListItem) data;
            removeDraft(draft.getDraftId());
            if (draft.getFeed() == null && mBaseSupplier != null) {
                draft.setFeed(mBaseSupplier.getFeed(currentVisitant()));
            }
            insertAtTop(draft);
            mResponder.scrollToFirst();
        }
    }

    protected void draftWorkStateChange(EventDraftChange event, int source) {
        if (event != null && source == event.getSource()) {
            mResponder.refreshVisibleRange();
        }
    }

    /** A sent draft leaves the list; the post it became comes with the first page. */
    protected void draftSendSuccess(EventDraftChange event, int source) {
        if (event != null && source == event.getSource()) {
            removeDraft(event.getDraftId());
            pullDownToGetNew();
        }
    }

    protected void draftSendFail(EventDraftChange event, int source) {
        if (event != null && source == event.getSource()) {
            mResponder.refreshVisibleRange();
        }
    }

    private void removeDraft(String draftId) {
        if (TextUtils.isEmpty(draftId)) {
            return;
        }
        for (ContentBinder<TrendsHomePageListItem> binder : new ArrayList<>(mBinders)) {
            TrendsHomePageListItem item = binder.getItemBean();
            if (item != null && TextUtils.equals(draftId, item.getDraftId())) {
                removeBinder(binder);
            }
        }
    }

    public void onResume() {
        mResponder.refreshVisibleRange();
    }

    public void onPause() {
    }

    public void onDestroy() {
        mSubscription.clear();
        if (this instanceof IAsyncPublishDraft) {
            DraftCenterManager.getInstance().unregisterObserver((IAsyncPublishDraft) this);
        }
        for (ContentBinder<TrendsHomePageListItem> binder : mBinders) {
            binder.setChangedListener(null);
            binder.onDestroy();
        }
        mBinders.clear();
        mResponder.onDestroy();
    }
}
