/*
 * Drives a list screen of the user's groups for one card. updateGroupData runs on a ThreadPool
 * thread. It reads the first page of groups from ForumFeedProvider into mBean, then asks the model
 * for member counts; the view only gets the list from those count callbacks. Pull-up loads later
 * pages into the same list. Item clicks either open the group's frame or post a recommendation,
 * and long-press on one of the card's own groups leads to deleteGroup, which removes the group
 * remotely and locally and announces it over RxBus. Async callbacks check mView because
 * onDestroyPresenter nulls the fields and unsubscribes mSubscription.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyCreateForumBean;
import com.syvero.forum.bean.TNPGroupIncrementalUpdateInputForm;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumCollectionModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the list state in mBean (fromType, card ids, search word, loaded groups) and a page
 * counter shared by the initial load and pull-up paging.
 */
public class MyCreateForumPresenter implements MyCreateForumContract.Presenter {


    private MyCreateForumContract.View mView;
    private MyCreateForumBean mBean;
    private MyCreateForumContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * One-based page index. updateGroupData resets it to 1 and onListViewPullUpToRefresh
     * increments it before fetching, so the first pull-up asks for page 2 and the next for page 3.
     */
    private int currentGroupListPageNum;

    /**
     * Page size passed with every paged provider query.
     */
    private final int mPageNum = 15;


    /**
     * Copies the screen parameters into a fresh bean and starts listening on RxBus at once, so
     * refresh broadcasts are handled even before the first updateData call.
     */
    public MyCreateForumPresenter(MyCreateForumContract.View view, String fromType, String currentCardFeedId, String beVisitedFeedId) {
        mView = view;
        mBean = new MyCreateForumBean();
        mModel = new GroupModel();
        mBean.setFromType(fromType);
        mBean.setCurrentCardFeedId(currentCardFeedId);
        mBean.setBeVisitedFeedId(beVisitedFeedId);
        mSubscription = new CompositeSubscription();
        RegisterReceiver();

    }

    /**
     * Reacts on the main thread to two broadcast actions. "broadcast_refresh" with resultType "1"
     * re-queries the card's type "2" groups with an empty search, and if none remain it sets
     * result code 14 and closes the activity. "refresh_group_frame_date" reloads the list on a
     * pool thread.
     */
    private void RegisterReceiver() {
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Drops null intents, since the subscriber reads the action without its
                        // own null check.
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // After onDestroyPresenter mView is null, so late broadcasts are ignored
                        // here.
                        if (mView != null) {
                            if (TextUtils.equals(intent.getAction(), "broadcast_refresh")
                                    && TextUtils.equals(intent.getStringExtra("resultType"), "1")) {
                                List<TNPFeed> list = ForumFeedProvider.getInstance().getMyGroupBySearch(mBean.getCurrentCardFeedId()
                                        , "2", "");
                                if (null == list || list.isEmpty()) {
                                    ((Activity) mView.getContext()).setResult(14);
                                    ((Activity) mView.getContext()).finish();
                                }
                            } else if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                                // updateGroupData blocks on provider queries, so it is kept off
                                // the main thread and posts its UI work back through
                                // runOnUiThread.
                                ThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateGroupData();
                                    }
                                });

                            }
                        }
                    }
                });
    }
    @Override
    public void updateData() {
        // In "fromTypeForShow" mode a call here, including a pull-down refresh, does not reload
        // anything.
        if (!"fromTypeForShow".equals(mBean.getFromType())) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    updateGroupData();
                }
            });
        }
    }

  /**
   * Both branches differ only in the type argument: "3" for "fromTypeForShow", "2" otherwise. A
   * current card id of "-1" or "-2" is replaced by a null card id. New data is stored if it is
   * non-empty or a search word is set. An empty result with no search word shows the empty view
   * and leaves the old list in the bean.
   */
  private   void updateGroupData(){
      TNPGroupIncrementalUpdateInputForm form=new TNPGroupIncrementalUpdateInputForm();
      form.setUserId(SharedPreferencesUtil.getInstance().getUserId());
      // Reset before the bean check, so a later pull-up always continues from page 1.
      currentGroupListPageNum=1;
        final MyCreateForumBean bean = mBean;
        if (bean == null) {
            return;
        }
        if("fromTypeForShow".equals(bean.getFromType()))
        {
            List<TNPFeed> data;
            String cardFeedId=null;
            if ("-1".equals(bean.getCurrentCardFeedId()) || "-2".equals(bean.getCurrentCardFeedId())) {
                data = ForumFeedProvider.getInstance().getLatestMyGroupList(cardFeedId,"3", bean.getSearchWord(),currentGroupListPageNum,mPageNum);
            } else {
                cardFeedId=bean.getCurrentCardFeedId();
                data = ForumFeedProvider.getInstance().getLatestMyGroupList(cardFeedId,"3",  bean.getSearchWord(),currentGroupListPageNum,mPageNum);
            }

            // With search word "abc" and no matches, the empty or null result still replaces the
            // list, so an empty search clears the rows instead of showing the no-data
            // illustration.
            if ((data != null && data.size() != 0) || !TextUtils.isEmpty(bean.getSearchWord())) {
                bean.setGroupListData(data);
            }else{
                if (mView != null) {
                    ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the runnable because the presenter may be
                            // destroyed before the UI thread runs it.
                            if (mView != null) {
                                mView.showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388);
                            }
                        }
                    });
                }
            }
        }
        else {
            List<TNPFeed> data;
            String cardFeedId=null;
            if ("-1".equals(bean.getCurrentCardFeedId()) || "-2".equals(bean.getCurrentCardFeedId())) {
                data = ForumFeedProvider.getInstance().getLatestMyGroupList(cardFeedId,"2", bean.getSearchWord(),currentGroupListPageNum,mPageNum);
            } else {
                cardFeedId=bean.getCurrentCardFeedId();
                data = ForumFeedProvider.getInstance().getLatestMyGroupList(cardFeedId,"2",  bean.getSearchWord(),currentGroupListPageNum,mPageNum);
            }

            if ((data != null && data.size() != 0) || !TextUtils.isEmpty(bean.getSearchWord())) {
                bean.setGroupListData(data);
            }else{
                if (mView != null) {
                    ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388);
                            }
                        }
                    });
                }
            }
        }

        // The view is only updated through getGroupCount's callbacks, so an empty or null list
        // never reaches setData from this path.
        if (bean.getGroupListData() != null && bean.getGroupListData().size() > 0) {
           getGroupCount(bean.getGroupListData());
        }
    }

    /**
     * Collects the non-empty feed ids, requests their member counts on the io scheduler and
     * delivers results on the main thread. Fields are copied to locals first because
     * onDestroyPresenter can null them while this runs on a pool thread.
     */
    private void getGroupCount(final List<TNPFeed> data) {
        List<String> list = new ArrayList<>();
        for (TNPFeed everyGroup : data) {
            if (!TextUtils.isEmpty(everyGroup.getFeedId())) {
                list.add(everyGroup.getFeedId());
            }
        }
        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(list);
        MyCreateForumContract.Model model = mModel;
        CompositeSubscription subscriptions = mSubscription;
        if (model == null || subscriptions == null) {
            return;
        }
        Subscription subscription = model.getGroupMemberCount(form).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError carries a code that can be mapped to a user message; other
                        // errors show no prompt. Either way the list is still shown without
                        // counts.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null)
                                mView.showTextViewPromptShort(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                        if (mView != null) {
                            mView.setData(data);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data2) {
                        // A response with an empty count map still sets the data, just without
                        // updated counts.
                        if (mView != null && data2 != null && data2.getUserListCounts() != null) {
                            Map<String, Integer> map = data2.getUserListCounts();
                            if (map != null && map.size() > 0) {
                                for (TNPFeed everyGroup : data) {
                                    Integer count = map.get(everyGroup.getFeedId());
                                    // Each group gets its count as a string looked up by its own
                                    // feed id, so the order of the list is kept.
                                    everyGroup.setCount(count + "");
                                }
                            }
                            mView.setData(data);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold GroupFeed items, or this cast throws.
        GroupFeed groupListForm = (GroupFeed) parent.getAdapter().getItem(position);
        if (groupListForm == null)
            return;
        // "fromTypeLayout" and "fromTypeForShow" open the group's frame. "2" and "3" post a
        // recommendation. Any other fromType ignores the click.
        if ("fromTypeLayout".equals(mBean.getFromType()) ||"fromTypeForShow".equals(mBean.getFromType())) {
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            if (frameModuleRouter != null) {
                frameModuleRouter.openFrame((Activity) mView.getContext(),
                        groupListForm.getCardFeedId(), groupListForm.getFeedId(),
                        mView.getContext().getString(R.string.forum));
            }
        } else if ("2".equals(mBean.getFromType()) || "3".equals(mBean.getFromType())) {
            // The loading dialog is dismissed in onCompleted or onError, whichever ends the
            // request.
            mView.showLoadingDialog(true);
            TNPCreateGroupRecommendInputForm inputForm = new TNPCreateGroupRecommendInputForm();
            // Only the status is set on the request; no group id from the clicked item is added.
            inputForm.setStatus("1");
            Subscription subscription = mModel.addGroupRecommendation(inputForm).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null)
                                mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null)
                                mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                // On success it shows the prompt and then closes the screen.
                                mView.showImageViewPromptShort(mView.getContext().getString(R.string.forum_recommend_success));
                                Activity activity = (Activity) mView.getContext();
                                activity.finish();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        GroupFeed groupListForm = (GroupFeed) parent.getAdapter().getItem(position);
        if (groupListForm == null)
            return;
        // Only groups belonging to the current card can be deleted. The current card id must be
        // non-null here, since equals is called on it.
        if (mBean.getCurrentCardFeedId().equals(groupListForm.getCardFeedId()))
            mView.showDeleteDialog(position, groupListForm.getCardFeedId(), groupListForm.getFeedId());
    }

    @Override
    public void deleteGroup(final int position, final String cardId, final String groupId) {
        TNPRemoveGroupInput input = new TNPRemoveGroupInput();
        input.setFeedId(groupId);
        Subscription subscription = mModel.removeGroup(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.forum_delete_fail));
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.forum_delete_success));
                            deleteMyGroup(cardId, groupId);
                            ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
                            feedModuleRouter.deleteFeedById(groupId);
                            deleteMyCollection(groupId);
                            // remove(int) removes by index, so the row is chosen by the position
                            // captured when the dialog was shown.
                            mBean.getGroupListData().remove(position);
                            // This presenter's own receiver also gets this broadcast. It carries
                            // no resultType, so it does not trigger the re-query and finish branch
                            // here.
                            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", cardId)
                                    .putExtra("beVisitFeedId", groupId));
                            if(mBean.getGroupListData().size()>0) {
                                mView.showData(mBean.getGroupListData());
                            }else{
                                ((Activity) mView.getContext()).setResult(14);
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Builds a GroupFeed keyed by card and group id for the provider's local delete.
     */
    private void deleteMyGroup(String cardId, String groupFeedId) {
        GroupFeed groupFeed = new GroupFeed();
        groupFeed.setIsDel("0");
        groupFeed.setCardFeedId(cardId);
        groupFeed.setFeedId(groupFeedId);
        ForumFeedProvider.getInstance().deleteMyGroup(groupFeed);
    }

    /**
     * The request is added to mSubscription so destroy cancels it. Its result and errors are
     * ignored.
     */
    private void deleteMyCollection(String groupId) {
        ForumCollectionModuleRouter collectionModuleRouter = new ForumCollectionModuleRouter();
        if (collectionModuleRouter != null) {
            Subscription subscription = collectionModuleRouter.deleteMyCollectionByFeedId(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onListViewPullDownToRefresh() {
        // updateData only queues the reload, so the refresh indicator is stopped before new data
        // arrives.
        updateData();
        mView.listViewRefreshComplete();
    }

    @Override
    public void onListViewPullUpToRefresh() {
        List<TNPFeed> l = null;
        currentGroupListPageNum++;
        if ("fromTypeForShow".equals(mBean.getFromType())) {
            if (!"-1".equals(mBean.getCurrentCardFeedId()) && !"-2".equals(mBean.getCurrentCardFeedId())) {
                l = ForumFeedProvider.getInstance().getMyGroupByPageAndSearch(mBean.getCurrentCardFeedId(),"3", mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
            } else {
                l = ForumFeedProvider.getInstance().getMyGroupByPageAndSearch(null,"3", mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
            }

        } else {
            l = ForumFeedProvider.getInstance().getMyGroupByPageAndSearch(mBean.getCurrentCardFeedId(), "2", mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
        }
        // A null page still stops the refresh indicator; a non-null page, even empty, redraws the
        // list.
        if (l != null) {
            mBean.getGroupListData().addAll(l);
            mView.refreshData();
        }
        mView.listViewRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        Activity activity = (Activity) mView.getContext();
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
