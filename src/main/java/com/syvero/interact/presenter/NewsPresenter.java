/*
 * Loads a paged list of ToonTrends for one tab, removes unwanted show types, pairs each entry with
 * a TNPFeed fetched in one batch, and pushes the merged rows to the view. The cached mDataList is
 * shared by all flows: a pull-down replaces it, a pull-up appends to it, and the like and detail
 * flows rewrite one entry at a remembered position. Every Rx request runs on the io scheduler,
 * delivers on the Android main thread and is added to one CompositeSubscription, which
 * onDestroyPresenter unsubscribes. The click listener returned by getListener opens detail screens
 * and records the clicked row, so that onActivityResult can later refresh that row or remove it.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.feed.utils.FeedUtils;
import com.syvero.interact.R;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.SpecialSubCategoryItem;
import com.syvero.interact.contract.NewsContract;
import com.syvero.interact.listener.OnInteractItemClickListener;
import com.syvero.interact.listener.OnUpdateLikeCommentNumListener;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.NewsModel;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.bean.TrendsMessageCountBean;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.listener.OnRecommendUpdateListener;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.BuriedPointUtil;
import com.syvero.interact.util.InteractUtil;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewsPresenter implements NewsContract.Presenter{
    private NewsContract.View mView;
    private NewsContract.Model mModel;
    /**
     * Collects every subscription started here, so that one unsubscribe call in onDestroyPresenter
     * cancels all pending list, feed, like and count requests.
     */
    private CompositeSubscription mSubscription;

    /**
     * Request parameters reused by every list call; startId and endId form the paging cursor, with
     * "0"/"0" meaning the first page, and only endId and hotNewsIds change between pages.
     */
    private InteractMainListInput mInput;
    private String tabCode;
    private String hotNewsIds;   //下拉刷新时收集的热点新闻id，逗号分隔

    /**
     * Request codes passed when detail screens are opened; onActivityResult acts only on
     * QEQUESTCODE_THINGS.
     */
    private final int QEQUESTCODE_THINGS = 0;
    private final int QEQUESTCODE_SPECIAL = 1;
    /**
     * Rows the view shows; indexes here match the positions the click listener reports, which is
     * what lets the like and detail flows update a row by index.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * The content id, row listener and position of the last row opened through toThingsDetail or
     * praise; onActivityResult and getLikeCommentNum read them after the detail screen returns.
     */
    private String mClickContentId;
    private OnUpdateLikeCommentNumListener mUpdateLikeCommentNumListener;
    /**
     * Read inside asynchronous callbacks rather than captured per request, so a response is
     * applied according to the most recently started request's direction.
     */
    private boolean mIsDown = true;  //true代表下拉刷新，false代表上拉加载
    private int mClickPosition;

    public NewsPresenter(NewsContract.View view){
        this.mView = view;
        mModel = new NewsModel();
        mSubscription = new CompositeSubscription();
        mInput = new InteractMainListInput();
        // Page size is "30"; start and end ids of "0" ask for the first page.
        mInput.setLine("30");
        mInput.setStartId("0");
        mInput.setEndId("0");
    }

    @Override
    public void initData(String tabcode) {
        this.tabCode = tabcode;
        mInput.setTabCode(tabcode);
        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            mIsDown = true;
            getContentsList();
        }else{
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void pullDownList() {
        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            // A pull-down starts again from the top: the cursors and the hot-news ids are reset,
            // and the cached list is replaced only when the new page arrives in onSuccess.
            mInput.setStartId("0");
            mInput.setEndId("0");
            mInput.setHotNewsIds(null);
            hotNewsIds = null;
            mIsDown = true;
            if(mView!=null){
                mView.showLoadDialog();
            }
            getContentsList();
        }else{
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void getPullUpList() {
        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            mInput.setStartId("0");
            mInput.setEndId("0");
            if(mDataList!=null && mDataList.size()>0){
                mInput.setEndId(mDataList.get(mDataList.size()-1).getTrends().getOrderId());
            }
            // Only the "news" tab sends the ids collected on the last pull-down; after a pull-down
            // other tabs keep the null set there.
            if("news".equals(tabCode)){
                mInput.setHotNewsIds(hotNewsIds);
            }
            mIsDown = false;
            if(mView!=null){
                mView.showLoadDialog();
            }
            getContentsList();
        }else{
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case QEQUESTCODE_THINGS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeleteSuccess = data.getBooleanExtra("is_delete_success", false);
                    if (isDeleteSuccess) {
                        if(mDataList!=null && mDataList.size()>mClickPosition){
                            mDataList.remove(mClickPosition);
                            if(mView!=null){
                                mView.updateList(mDataList);
                            }
                        }
                    }else{
                        getLikeCommentNum(mClickContentId);
                    }
                }else{
                    getLikeCommentNum(mClickContentId);
                }
                break;
        }
    }

    //点赞、评论后，获取最新的点赞数、评论数
    private void getLikeCommentNum(String contentId) {
        if(NetWorkUtils.isNetworkAvailable(mView.getContext())){
            GetLikeCommentInput input = new GetLikeCommentInput();

            List<String> list = new ArrayList<>();
            list.add(contentId);
            input.setIdList(list);

            Subscription sub = mModel.getLikeCommentNumList(input)
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(new Subscriber<List<DoLikeBean>>() {
                                         @Override
                                         public void onCompleted() {
                                         }

                                         @Override
                                         public void onError(Throwable e) {
                                         }

                                         @Override
                                         public void onNext(List<DoLikeBean> list) {
                                             if(list!=null && list.size()>0){
                                                 DoLikeBean doLikeBean = list.get(0);
                                                 if(doLikeBean!=null && mUpdateLikeCommentNumListener!=null){
                                                     mUpdateLikeCommentNumListener.updateLikeComment(
                                                             doLikeBean.getCommentCount(),
                                                             doLikeBean.getLikeCount(),
                                                             doLikeBean.getLikeStatus());
                                                     }
                                                 if(mDataList!=null && mDataList.size()>mClickPosition){
                                                     TrendsHomePageListItem item = mDataList.get(mClickPosition);
                                                     item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                                                     item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                                                     item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                                                     // Removing and re-adding the same object at the same
                                                     // index keeps the order; the row was already changed
                                                     // in place above.
                                                     mDataList.remove(mClickPosition);
                                                     mDataList.add(mClickPosition,item);
                                                     if(mView!=null){
                                                         mView.updateOnlyData(mDataList);
                                                     }
                                                 }
                                             }
                                         }
                                     });
            mSubscription.add(sub);
        }else{
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }

    }

    private void testLike() {
        List<DoLikeBean> list = new ArrayList<>();
        DoLikeBean bean = new DoLikeBean();
        bean.setCommentCount(666);
        bean.setLastUpdateTime("11123434342233");
        bean.setLikeCount(555);
        bean.setLikeStatus(count%2);
        count++;
        list.add(bean);
        if(list!=null && list.size()>0){
            DoLikeBean doLikeBean = list.get(0);
            if(doLikeBean!=null && mUpdateLikeCommentNumListener!=null){
                mUpdateLikeCommentNumListener.updateLikeComment(
                        doLikeBean.getCommentCount(),
                        doLikeBean.getLikeCount(),
                        doLikeBean.getLikeStatus());
            }
            if(mDataList!=null && mDataList.size()>mClickPosition){
                TrendsHomePageListItem item = mDataList.get(mClickPosition);
                item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                mDataList.remove(mClickPosition);
                mDataList.add(mClickPosition,item);
                if(mView!=null){
                    mView.updateOnlyData(mDataList);
                }
            }
        }
    }

    /**
     * Marks the view as refreshing, then requests one page with the current mInput. onNext filters
     * the page, collects hot-news ids on a news-tab pull-down and passes the rest to
     * replaceFeedInfo, which ends the refresh state. A null or empty page ends the refresh here
     * without touching mDataList, so a pull-up past the last page leaves the list as it was.
     */
    private void getContentsList(){
        if(mView!=null){
            mView.setRefresh(true,mIsDown);
        }
        Subscription sub = mModel.getInteractList(mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsContentListBean>() {
                    @Override
                    public void onCompleted() {
                        if(mView!=null){
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.dismissLoadDialog();
                            mView.setRefresh(false,mIsDown);
                        }
                        // An error only dismisses the dialog, stops the refresh indicator and
                        // logs; the cached list and the cursor stay unchanged, so the same request
                        // can simply be repeated.
                        ToonLog.log_i("Interact",e.toString());
                    }

                    @Override
                    public void onNext(TrendsContentListBean bean) {
                        if (bean != null) {
                            // Filtering runs before the emptiness check, so a page whose entries
                            // are all removed is handled as an empty page.
                            bean.setContentList(deleteTrendsByType(bean.getContentList()));
                        }
                        if (bean != null && bean.getContentList()!=null && bean.getContentList().size()>0) {
                            //下拉刷新拿到热门新闻ids
                            if(mIsDown && "news".equals(tabCode)){
                                // Joins the content ids of tag type "2" entries with commas and
                                // drops the trailing comma, so ids "a" and "b" give "a,b". When
                                // none match, an empty string is stored instead of null.
                                StringBuffer sb = new StringBuffer();
                                for (ToonTrends item : bean.getContentList()) {
                                    if ("2".equals(item.getTagType())) {
                                        sb.append(item.getContentId());
                                        sb.append(",");
                                    }
                                }
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                hotNewsIds = sb.toString();
                            }
                            // The hot-news ids are stored before the feed lookup, so they are kept
                            // even if that lookup fails.
                            replaceFeedInfo(bean.getContentList());
                        }else{
                            if(mView!=null){
                                mView.setRefresh(false,mIsDown);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Either outcome re-evaluates the empty view from mDataList and ends the refresh; on failure
     * the cached list is left unchanged, so a failed pull-up keeps the rows already shown.
     */
    private void replaceFeedInfo(List<ToonTrends> trendses) {
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> result) {
                if(mView!=null){
                    // A pull-down clears mDataList here before appending, so the list is replaced
                    // on refresh and extended on pull-up.
                    if(mIsDown){
                        mDataList.clear();
                    }
                    mDataList.addAll(result);
                    // The direction flag goes with the full list so the view can tell a replaced
                    // list from an extended one.
                    mView.updateList(mDataList,mIsDown);
                }
                showHideEmptyView();
                if(mView!=null){
                    mView.setRefresh(false,mIsDown);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                showHideEmptyView();
                if(mView!=null){
                    mView.setRefresh(false,mIsDown);
                }
            }
        });
    }

    /**
     * Decides from the whole cached list rather than from the latest page, so a pull-up that adds
     * nothing still hides the empty view when rows exist.
     */
    private void showHideEmptyView() {
        if(mDataList!=null && mDataList.size()>0){
            if(mView!=null){
                mView.hideEmptyView();
            }
        }else{
            if(mView!=null){
                mView.showEmtpyView();
            }
        }
    }

    /**
     * Pairs each trend with a TNPFeed while keeping the input order, using each entry's index as a
     * string key. Entries with an empty getFrom get a blank TNPFeed at once; the others are looked
     * up by feed id in one batch. Example: [A from "", B from "f1", C from "f2"] gives noValueMap
     * {"0": A}, valueMap {"1": B, "2": C} and feedIds [f1, f2], and the rows are rebuilt for
     * indexes 0 to 2.
     */
    private void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {

        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        final List<String> feedIds = new ArrayList<>();
        final List<String> ids = new ArrayList<>();
        final Map<String, ToonTrends> valueMap = new HashMap<>();
        final Map<String, TrendsHomePageListItem> noValueMap = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            ToonTrends item = list.get(i);
            // Only its size is used later, as the number of positions to rebuild.
            ids.add(i + "");
            if (TextUtils.isEmpty(item.getFrom())) {
                TrendsHomePageListItem bean = new TrendsHomePageListItem();
                TNPFeed feed = new TNPFeed();
                bean.setFeed(feed);
                bean.setTrends(item);
                noValueMap.put(i + "", bean);
            } else {
                valueMap.put(i + "", item);
                feedIds.add(item.getFrom());
            }
        }

        Subscription sub = RouterAPI.getInstance().obtainFeedList_1(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the batch fails the whole page, and onSuccess is not
                        // called.
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                // Indexed by feed id; when two feeds share an id, the later one
                                // wins.
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        Map<String, TrendsHomePageListItem> resultMap = new HashMap<>();
                        for (Map.Entry<String, ToonTrends> entry : valueMap.entrySet()) {
                            ToonTrends item = entry.getValue();

                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            // A feed the batch did not return is replaced by a placeholder
                            // carrying only the id, so every entry still produces a row.
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(item.getFrom());
                            }
                            bean.setFeed(feed);
                            bean.setTrends(item);

                            resultMap.put(entry.getKey(), bean);
                        }
                        // Rebuilds rows in index order, taking entries without a source from
                        // noValueMap and the rest from resultMap, so the output has the input's
                        // size and order.
                        for (int i = 0; i < ids.size(); i++) {
                            TrendsHomePageListItem bean = noValueMap.get(i + "");
                            if (bean == null) {
                                bean = resultMap.get(i + "");
                            }
                            feedsItems.add(bean);
                        }
                        listener.onSuccess(feedsItems);
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Filters in place and returns the same list instance; null or empty input comes back
     * unchanged. It walks backwards so removing index i cannot shift entries not yet visited. Null
     * entries are removed, entries with a null showType are kept, and the rest are removed when
     * TrendsConfig.isInteractDelete returns true for their show type.
     */
    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = size - 1; i >= 0; i--) {
                ToonTrends item = list.get(i);
                if (item == null) {
                    list.remove(i);
                } else if (item.getShowType() != null){
                    if(TrendsConfig.isInteractDelete(item.getShowType())){
                        list.remove(i);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 链接，问答，帖子，动态 监听类
     */
    int count = 0;
    /**
     * Row click handler handed to the view; the methods with bodies open detail screens, send
     * likes, open card or frame pages, or share.
     */
    private OnInteractItemClickListener mListener = new OnInteractItemClickListener() {
        @Override
        public void toNewsDetail(TrendsHomePageListItem bean) {
            if(bean!=null && bean.getTrends()!=null){
                InteractUtil.markRead(bean.getTrends().getContentId());

                String tagType = bean.getTrends().getTagType();
                if("1".equals(tagType)){    //头条
                    InteractAssist.openSpecialActivity(mView.getCurrentActivity(),
                            bean.getTrends().getContentId(), QEQUESTCODE_SPECIAL);
                }else{
                    InteractAssist.openNewsDetail(mView.getCurrentActivity(),
                            bean.getTrends().getContentId());
                }

                if("2".equals(tagType)){    //热点

                }
            }
        }

        @Override
        public void toThingsDetail(TrendsHomePageListItem item, int mPosition, OnUpdateLikeCommentNumListener
                listener) {
            // Stores the content id, row listener and position before opening, so that the
            // QEQUESTCODE_THINGS result can refresh or delete this row.
            mClickContentId = item.getTrends().getContentId();
            mUpdateLikeCommentNumListener = listener;
            mClickPosition = mPosition;
            InteractAssist.openThingsDetail(mView.getCurrentActivity(),
                    item.getTrends().getContentId(), QEQUESTCODE_THINGS);
        }

        @Override
        public void toTopicDetail(TrendsHomePageListItem item) {
            // Opened without a request code, so no result comes back to onActivityResult.
            InteractAssist.openTopicDetail(mView.getCurrentActivity(),
                    item.getTrends().getContentId());
        }

        @Override
        public void praise(final TrendsHomePageListItem bean, final int position, final OnUpdateLikeCommentNumListener listener) {
            mClickContentId = bean.getTrends().getContentId();
            mUpdateLikeCommentNumListener = listener;
            mClickPosition = position;
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())){
                final DoLikeInput likeInput = new DoLikeInput();
                likeInput.setContentId(bean.getTrends().getContentId());

                int status = bean.getTrends().getLikeStatus();
                final int likestatus = status;

                String liketype;
                if(status==0){
                    liketype = "点赞";
                }else{
                    liketype = "取消点赞";
                }
                try {
                    if(bean.getFeed()!=null){
                        JSONObject json = new JSONObject();
                        json.put("side_thing_id",bean.getTrends().getContentId());
                        json.put("side_author_feed_id",bean.getFeed().getFeedId());
                        json.put("side_author_nick_name",bean.getFeed().getTitle());
                        json.put("like_type",liketype);
                        BuriedPointUtil.track("IHomeSideThingLike", json);
                    }
                } catch (JSONException e) {
                }

                Subscription sub = new DoLikeModel().doLikeAndCancel(likeInput,likestatus)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Subscriber<DoLikeBean>() {
                                                        @Override
                                                        public void onCompleted() {
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                        }

                                                        @Override
                                                        public void onNext(DoLikeBean doLikeBean) {
                                                            if(doLikeBean!=null && mUpdateLikeCommentNumListener!=null){
                                                                mUpdateLikeCommentNumListener.updateLikeComment(
                                                                        doLikeBean.getCommentCount(),
                                                                        doLikeBean.getLikeCount(),
                                                                        doLikeBean.getLikeStatus());
                                                            }
                                                            // Uses the position captured for this call rather
                                                            // than mClickPosition, so a click on another row
                                                            // before this response arrives does not redirect the
                                                            // update.
                                                            if(doLikeBean!=null && mDataList!=null && mDataList.size()>position){
                                                                TrendsHomePageListItem item = mDataList.get(position);
                                                                item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                                                                item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                                                                item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                                                                mDataList.remove(position);
                                                                mDataList.add(position,item);
                                                                if(mView!=null){
                                                                    mView.updateOnlyData(mDataList);
                                                                }
                                                            }
                                                        }
                                                    });
                mSubscription.add(sub);
            } else {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            }
        }

        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, int likeStatus) {
        }

        @Override
        public void share(String rssId, String visitFeedId, View view) {
        }

        @Override
        public void toComment(TextView praiseView, TextView commentNumView, String rssId, int currentCommentNum, String visitFeedId, int type, Long trendsId, TNPFeed feed, String appId) {
        }

        @Override
        public void toFrame(String visitedFeedId) {
        }

        @Override
        public void toPersonalFrame(String visitedFeedId) {
            boolean isMine = RouterAPI.getInstance().isMyCard(visitedFeedId);
            if (isMine) {
                String cardType = FeedUtils.getCardType(visitedFeedId);
                // Stays -1 for unlisted card types, so the second switch falls to its default
                // branch.
                int cardPersonal = -1;
                switch (cardType) {
                    case "1":
                        cardPersonal = 0;
                        break;
                    case "2":
                        cardPersonal = 1;
                        break;
                    case "3":
                        cardPersonal = 2;
                        break;
                }
                switch (cardPersonal) {
                    case 0:
                        RouterAPI.getInstance().openCardPreviewActivity(visitedFeedId);
                        break;
                    case 1:
                        RouterAPI.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId);
                        break;
                    case 2:
                        RouterAPI.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId);
                        break;
                    default:
                        break;
                }
            } else {
                RouterAPI.getInstance().openFrame(mView.getCurrentActivity(), "",
                        visitedFeedId,
                        mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
            }
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String appId, long trendsId, int position) {
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String appId, long trendsId, int position, int picIndex, String url, int type) {
        }

        @Override
        public void openLinkBody(String rssId, String visitFeedId, long trendsId, TNPFeed shareFeed, String appId) {
        }

        @Override
        public void openHtml(String visitFeedId, String linkUrl, String visitedFeedId, String appId) {
        }

        @Override
        public void openShare(View v, String rssId, String visitFeedId) {
            // Hands the presenter's CompositeSubscription to ShareModel along with the current
            // activity and the anchor view.
            new ShareModel().share(mSubscription, mView.getCurrentActivity(), v, rssId, visitFeedId);
        }

        @Override
        public void openShare(View v, String rssId, String visitedFeedId, Map<String, String> tnpMap) {
            new ShareModel().share(mSubscription, mView.getCurrentActivity(), v, rssId, visitedFeedId, tnpMap);
        }

        @Override
        public void toMessageList(TrendsMessageCountBean messageCountBean) {
        }

        @Override
        public void toGroup() {
        }

        @Override
        public void toActivity() {

        }

        @Override
        public void hideRecommend() {
        }

        @Override
        public void changeFriend(TNPFeed item, OnRecommendUpdateListener onRecommendUpdateListener) {
        }

        @Override
        public void hideGroupRecommend() {
        }

        @Override
        public void clickAudio(Object obj, int position) {
        }

        @Override
        public void joinGroup(TNPFeed item, OnRecommendUpdateListener onRecommendUpdateListener) {
        }

        @Override
        public void clickSubCategory(int rssType, SpecialSubCategoryItem subCategoryItem, boolean showHornView) {
        }

        @Override
        public void clickArrow(TrendsHomePageListItem item, int position, View convertView) {
        }

        @Override
        public void clickToVideo(String url,String videoMediaId) {
        }

        @Override
        public void clickToVideo(String url, String videoMediaId, View videoImg) {
        }
    };

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription!=null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mSubscription = null;
        mInput = null;
        tabCode = null;
        mDataList = null;
        mClickContentId = null;
        mUpdateLikeCommentNumListener = null;
    }
}
