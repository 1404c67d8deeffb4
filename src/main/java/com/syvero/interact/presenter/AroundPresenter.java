/*
 * Drives the detail screen for one posted thing, named by the content_id extra. It starts loading
 * the thing's detail and the first page of comments together, and the detail callback then starts
 * loading the author's feed; each result reaches the view on the main thread. A counter set to 3
 * in initData tracks these three loads so the loading dialog closes when the last of them ends.
 * The comment cursor in commentInput and the inherited comment list are shared by paging, posting
 * and deleting comments. Like, delete, report and share actions read the loaded detail and author
 * feed, and subscriptions are collected in the inherited compositeSubscription.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.syvero.interact.R;
import com.syvero.interact.bean.AddCommentInput;
import com.syvero.interact.bean.AddCommentResult;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.InteractCommentInput;
import com.syvero.interact.bean.InteractCommentResult;
import com.syvero.interact.bean.ThingDeleteInput;
import com.syvero.interact.bean.ThingDeleteResult;
import com.syvero.interact.bean.ThingsDetailInput;
import com.syvero.interact.bean.ThingsDetailResult;
import com.syvero.interact.contract.AroundContract;
import com.syvero.interact.contract.InteractContract;
import com.syvero.interact.model.AroundModel;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.InteractModel;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.interact.trends.bean.TrendsLocation;
import com.syvero.interact.trends.contract.RichDetailContract;
import com.syvero.interact.trends.mutual.EventTrendsDelete;
import com.syvero.interact.trends.presenter.RichDetailPresenter;
import com.syvero.interact.trends.router.FrameModuleRouter;
import com.syvero.interact.trends.util.TrendsInteractEmbed;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AroundPresenter extends RichDetailPresenter{

    /**
     * Network source for loading and deleting the thing itself; comments go through interactModel
     * and likes through doLikeModel.
     */
    private AroundContract.Model model = new AroundModel();

    private InteractContract.Model interactModel = new InteractModel();
    private DoLikeModel doLikeModel = new DoLikeModel();

    /**
     * Last loaded detail, null until loadThingsDetail delivers one; openFrame, clickBack and the
     * tracking calls check it before reading the author feed id.
     */
    private ThingsDetailResult detail;

    private String contentId;
    /**
     * Author feed fetched by obtainFeedInfo(String); it supplies the title for tracking and the
     * author fields for sharing, and stays null until it arrives or when the fetch fails.
     */
    private TNPFeed feed;

    /**
     * One field serves both the thing menu and the comment menu; each click listener dismisses
     * through it, so it must still point at the menu that was shown.
     */
    private BottomPopMenu popMenu;

    /**
     * Paging cursor for the comment list: endId holds the id of the last loaded comment while
     * paging and goes back to "0" whenever the list is reloaded from the start.
     */
    private InteractCommentInput commentInput;
    /**
     * Counts outstanding initial loads and is created only in initData, so every callback that
     * decrements it needs initData to have run with a non-null intent.
     */
    private AtomicInteger taskCount;

    /**
     * Set when the right-button menu is built and read later in its click listener to choose
     * between deleting and reporting.
     */
    boolean isMe;

    public AroundPresenter(RichDetailContract.View view) {
        super(view);
    }

    @Override
    public void initData(Intent intent) {
        // With a null intent nothing loads and taskCount stays null.
        if (intent != null) {
            contentId = intent.getStringExtra("content_id");
            // Three tasks: loadThingsDetail, loadCommentData, and the author-feed load that
            // loadThingsDetail starts; each of them decrements the counter once when it ends.
            taskCount = new AtomicInteger(3);
            initInputParams();
            // The dialog is shown before either load starts and is closed by whichever callback
            // brings the counter to zero, or sooner by an onError.
            view.showLoadingDialog(true);
            loadThingsDetail();
            loadCommentData();
        }
    }

    private void initInputParams(){
        commentInput = new InteractCommentInput();

        commentInput.setContentId(contentId);
        // Both ids at "0" request the first page; loadDataMore later moves endId forward.
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
    }

    @Override
    public void openFrame(){
        // Does nothing until the detail has loaded, because the feed id comes from it.
        if (detail != null) {
            openFrame(detail.getFeedId());
        }
    }

    @Override
    public void clickBack() {
        // A loaded detail with status 0 or 2 makes back act like a finished deletion, broadcasting
        // removal and returning is_delete_success; any other status, a null status or no detail
        // yet just returns RESULT_OK with an empty intent.
        if (detail != null && detail.getStatus() != null && (detail.getStatus() == 0 || detail.getStatus() == 2)) {
            deleteResult(contentId);
        } else {
            Intent data = new Intent();
            ((Activity) view.getContext()).setResult(Activity.RESULT_OK, data);
            ((Activity) view.getContext()).finish();
        }
    }

    /**
     * 信息流删除本地处理
     */
    @Override
    public void deleteResult(String objectId) {
        // Posting EventTrendsDelete on the RxBus lets other subscribers drop the item with this
        // id, while the result extra tells the activity that opened this screen.
        EventTrendsDelete eventTrendsDelete = new EventTrendsDelete(objectId);
        RxBus.getInstance().send(eventTrendsDelete);
        Intent data = new Intent();
        data.putExtra("is_delete_success",true);
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, data);
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void clickRightBtn() {
        List<String> menu = new ArrayList<>();

        // The menu always has exactly one entry: the one that opens the report screen when the
        // author feed id is empty or not one of the user's own cards, otherwise the one that
        // deletes. detail is read here directly, so the detail load must have succeeded first.
        if (TextUtils.isEmpty(detail.getFeedId())|| !RouterAPI.getInstance().isMyCard(detail.getFeedId())) {
            menu.add("\u4e3e\u62a5");
            isMe = false;
        } else {
            menu.add("\u5220\u9664");
            isMe = true;
        }

        popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the only one possible because the menu holds a single entry.
                switch (position) {
                    case 0:
                        if (isMe) {
                            deleteThing();
                        } else {
                            HashMap reportMap = new HashMap<>();
                            reportMap.put("contentId", contentId);
                            // The reporting feed comes from the feed saved under
                            // default_comment_select_feed; when none is saved or it has no id, an
                            // empty string is passed, along with the author feed id, "6" and a map
                            // holding contentId.
                            TNPFeed defaultComment = SharedPreferencesUtil.getInstance().getObject("default_comment_select_feed", TNPFeed.class);
                            new FrameModuleRouter().openReportActivity((Activity) AroundPresenter.this.view.getContext(),defaultComment != null && defaultComment.getFeedId() != null ? defaultComment.getFeedId():"",detail.getFeedId(),"6",reportMap);

                        }
                        break;
                }
                popMenu.dismiss();
            }
        }, false);

        popMenu.show();
    }

    private void deleteThing(){
        // On success the dialog is left up because deleteResult finishes the activity; only the
        // failure paths dismiss it.
        view.showLoadingDialog(true);

        ThingDeleteInput input = new ThingDeleteInput();
        input.setObjId(contentId);

        Subscription subscription = model.deleteThing(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThingDeleteResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            ToastUtil.showErrorToast("\u5220\u9664\u5931\u8d25\uff01");
                        }
                    }

                    @Override
                    public void onNext(ThingDeleteResult result) {
                        // Only status 1 counts as success; any other status and onError show the
                        // same failure toast.
                        if (result.getStatus() == 1 && view != null) {
                            deleteResult(contentId);
                        } else if (view != null) {
                            view.dismissLoadingDialog();
                            ToastUtil.showErrorToast("\u5220\u9664\u5931\u8d25\uff01");
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }

    private void loadThingsDetail(){
        ThingsDetailInput input = new ThingsDetailInput();
        input.setObjId(contentId);

        Subscription subscription = model.getThingsDetailById(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThingsDetailResult>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext. Example: comments finish first (3 to 2),
                        // then onNext meets an empty feed id and obtainFeedInfo decrements at once
                        // (2 to 1), and this call takes it to 0 and closes the dialog.
                        if (checkTaskComplete() && view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog closes immediately on error because this path never starts
                        // the author-feed load, so the counter cannot reach zero through the three
                        // initial tasks.
                        if(view != null){
                            view.dismissLoadingDialog();
                        }
                        checkTaskComplete();
                    }

                    @Override
                    public void onNext(ThingsDetailResult thingsDetailResult) {
                        // Stored before the view check so later actions can use the detail even
                        // when the view is gone.
                        detail = thingsDetailResult;
                        if(view != null){
                            // A non-null status other than 1 or 4 switches to the inherited
                            // no-data view, yet the fields below are still filled; a null status
                            // is treated like a normal one.
                            if(thingsDetailResult.getStatus()!=null&&(thingsDetailResult.getStatus()!=1&&thingsDetailResult.getStatus()!=4)){
                                setNoDataView(thingsDetailResult.getStatus());
                            }
                            view.setDetailData(thingsDetailResult.getDetailContentList());
                            view.setCreateTime(thingsDetailResult.getCreateTime());
                            view.setFavourCount(thingsDetailResult.getLikeCount(),thingsDetailResult.getLikeStatus());
                            if(!TextUtils.isEmpty(thingsDetailResult.getLocation())){
                                try {
                                    // The location arrives as a JSON string; if parsing fails,
                                    // setLocation is skipped and the view keeps what it had.
                                    // Example: longitude 120.5 and latitude 30.2 give "120.5&30.2"
                                    // as the second argument.
                                    TrendsLocation tl = new Gson().fromJson(thingsDetailResult.getLocation(), TrendsLocation.class);
                                    view.setLocation(tl.getAddress(),tl.getLongitude()+"&"+tl.getLatitude());
                                }catch (Exception e){
                                }
                            }else{
                                view.setLocation("","");
                            }
                            // This starts the author-feed load, the third task counted in
                            // taskCount. With an empty feed id it only decrements the
                            // counter.
                            obtainFeedInfo(thingsDetailResult.getFeedId());
                            view.isShowDelBtn(true);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadCommentData(){
        // Used for the first load, paging and refreshes; each call's onCompleted or onError
        // decrements taskCount, so only the call that brings it exactly to zero closes the dialog,
        // and later calls push it below zero.
        Subscription subscription = interactModel.getCommentList(commentInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractCommentResult>() {

                    @Override
                    public void onCompleted() {
                        if (checkTaskComplete() && view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.dismissLoadingDialog();
                        }
                        checkTaskComplete();
                    }

                    @Override
                    public void onNext(InteractCommentResult commentResult) {
                        if(view != null&&commentResult!=null){
                            // A null comment count is shown as 0.
                            view.setCommentCount(commentResult.getCommentCount()==null?0:commentResult.getCommentCount());
                            final List<CommentItemBean> comment = commentResult.getCommentList();
                            List<String> feedList = new ArrayList<>();
                            // For each comment the reply target's feed id and then the author's
                            // are gathered, skipping empty ids and keeping duplicates, so a single
                            // batch lookup can resolve every feed shown.
                            for (CommentItemBean bean:comment){
                                if(!TextUtils.isEmpty(bean.getToFeedId())){
                                    feedList.add(bean.getToFeedId());
                                }
                                if(!TextUtils.isEmpty(bean.getFeedId())){
                                    feedList.add(bean.getFeedId());
                                }
                            }
                            // The inherited list lookup resolves the feeds; if it fails, onError
                            // still appends the comments without feed objects so they are still
                            // shown.
                            obtainFeedInfo(feedList, new Subscriber<List<TNPFeed>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    commmentList.addAll(comment);
                                    if(view != null){
                                        view.setCommentData(commmentList);
                                    }
                                }

                                @Override
                                public void onNext(List<TNPFeed> tnpFeeds) {
                                    if(tnpFeeds !=null&&tnpFeeds.size()!=0){
                                        int count = comment.size();
                                        int tnp_count = tnpFeeds.size();
                                        // Each comment is checked against every returned feed, and
                                        // the last matching feed wins. Example: a comment with
                                        // feedId A and toFeedId B checked against feeds [A, B]
                                        // gets author A and reply target B.
                                        for (int i = 0 ;i < count ;i++){
                                            for(int j = 0 ;j < tnp_count;j++){
                                                if(tnpFeeds.get(j).getFeedId().equals(comment.get(i).getToFeedId())){
                                                    comment.get(i).setToFeed(tnpFeeds.get(j));
                                                }
                                                if(tnpFeeds.get(j).getFeedId().equals(comment.get(i).getFeedId())){
                                                    comment.get(i).setFeed(tnpFeeds.get(j));
                                                }
                                            }
                                        }
                                    }
                                    // Comments are appended rather than replacing the list, so
                                    // paging makes it grow; refresh paths clear it first.
                                    commmentList.addAll(comment);
                                    if(view != null){
                                        view.setCommentData(commmentList);
                                    }
                                }
                            });

                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadDataMore(int display) {
        // Only a VISIBLE value starts a load; any other visibility is ignored.
        if(display == View.VISIBLE){
            if(commmentList!=null&&commmentList.size() > 0){
                // endId becomes the id of the last comment held, so the next page continues after
                // it; with an empty list the previous endId is kept. Example: a list ending with
                // comment id "57" sets endId to "57".
                commentInput.setEndId(commmentList.get(commmentList.size()-1).getCommentId());
            }
            loadCommentData();
        }
    }

    private void obtainFeedInfo(final String feedId){
        // An empty feed id counts the third task as done at once, so the counter still reaches
        // zero.
        if(!TextUtils.isEmpty(feedId)){
            Subscription subscription = RouterAPI.getInstance().obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {

                        @Override
                        public void onCompleted() {
                            if (checkTaskComplete() && view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(view != null) {
                                view.dismissLoadingDialog();
                                // Here the counter is decremented only when the view is still
                                // attached.
                                checkTaskComplete();
                                view.setFeedData(null);
                            }
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            // Kept for the titles sent by the tracking calls and for the author
                            // fields used by openShare.
                            feed = tnpFeed;
                            TrendsInteractEmbed.thingDetail(contentId,feedId,tnpFeed.getTitle());
                            if(view != null){
                                view.setFeedData(tnpFeed);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        } else if (checkTaskComplete() && view != null) {
            view.dismissLoadingDialog();
        }
    }

    @Override
    public void doZan() {
        // The like is recorded for tracking before the request is sent, with empty strings when
        // the detail or the feed has not loaded yet.
        TrendsInteractEmbed.thingFavour(contentId,
                detail != null?detail.getFeedId():"",
                feed != null?feed.getTitle():"", true);
        DoLikeInput doLikeInput = new DoLikeInput();
        doLikeInput.setContentId(contentId);
        // doZan passes 0 and cancelZan passes 1 as the mode argument; on success the view gets the
        // server's count and status from DoLikeBean, and on error it gets -1 with a fixed status.
        Subscription subscription = doLikeModel.doLikeAndCancel(doLikeInput, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.setFavourCount(-1, 0);
                        }
                    }

                    @Override
                    public void onNext(DoLikeBean doLikeBean) {
                        if (view != null) {
                            view.setFavourCount(doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void cancelZan() {
        TrendsInteractEmbed.thingFavour(contentId,
                detail != null?detail.getFeedId():"",
                feed != null?feed.getTitle():"", false);
        DoLikeInput doLikeInput = new DoLikeInput();
        doLikeInput.setContentId(contentId);
        Subscription subscription = doLikeModel.doLikeAndCancel(doLikeInput, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoLikeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.setFavourCount(-1, 1);
                        }
                    }

                    @Override
                    public void onNext(DoLikeBean doLikeBean) {
                        if (view != null) {
                            view.setFavourCount(doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Deletes a comment; on status 1 it reloads the first page, while errors and other statuses
     * are dropped without any feedback to the view.
     */
    public void commentDelete(String objectId, String feedId){
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(objectId);
        input.setFeedId(feedId);
        Subscription subscription = interactModel.deleteComment(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentDeleteResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommentDeleteResult commentDeleteResult) {
                        if(commentDeleteResult.getStatus() == 1){
                            // Cleared first because loadCommentData appends, and endId is reset so
                            // the reload starts from the first page.
                            commmentList.clear();
                            commentInput.setEndId("0");
                            loadCommentData();
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }

    @Override
    public void replyComment(final CommentItemBean comment){
        //自己的评论 删除
        if(!TextUtils.isEmpty(comment.getFeedId()) && RouterAPI.getInstance().isMyCard(comment.getFeedId())){
            List<String> menu = new ArrayList<>();
            menu.add(view.getContext().getString(R.string.trends_comment_delete));

            popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    switch (position) {
                        case 0:
                            // A confirmation dialog comes first; its Resolve receives an Integer,
                            // and only the value 1 goes on to delete.
                            RouterAPI.getInstance().showDialog(view.getContext(), null, "是否确认删除?",
                                    "\u53d6\u6d88",
                                    "\u786e\u5b9a"
                                    , false, null, 0, 0,
                                    new Resolve() {
                                        @Override
                                        public void call(Object data) {
                                            // The cast expects the dialog to hand back an Integer.
                                            int type = (Integer) data;
                                            if (type == 1) {
                                              commentDelete(comment.getCommentId(),comment.getFeedId());
                                            }
                                        }
                                    });
                            break;
                    }
                    popMenu.dismiss();
                }
            }, false);

            popMenu.show();
        }else{
            view.openReplayCommentView(comment);
        }
    }

    @Override
    public void addComment(String inputFeedId, String inputContent, List<ImageItem> inputPictureList, CommentItemBean toComment) {
        AddCommentInput addCommentInput = new AddCommentInput();
        addCommentInput.setContentId(contentId);
        addCommentInput.setFeedId(inputFeedId);
        addCommentInput.setContent(inputContent);
        addCommentInput.setPictureList(inputPictureList);
        // Reply targets are set only when answering a comment; for a top-level comment they stay
        // null, and the tracking call gets those nulls too.
        if(toComment != null){
            addCommentInput.setToCommentId(toComment.getCommentId());
            addCommentInput.setToFeedId(toComment.getFeedId());
        }

        String replyTitle;
        // The reply title comes from the replied-to comment's feed title, falling back to a string
        // resource when there is no target or no title.
        if(toComment!=null && toComment.getFeed()!=null && !TextUtils.isEmpty(toComment.getFeed().getTitle())){
            replyTitle = toComment.getFeed().getTitle();
        }else{
            replyTitle = view.getContext().getString(R.string.interact_details_anonymity_title);
        }
        TrendsInteractEmbed.thingComment(contentId,
                detail != null?detail.getFeedId():"",
                feed != null?feed.getTitle():"",
                addCommentInput.getToCommentId(),addCommentInput.getToFeedId(),replyTitle);

        // The request runs on the io scheduler and its result is delivered on the main thread.
        Subscription subscription = interactModel.addComment(addCommentInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddCommentResult>() {

                    @Override
                    public void onCompleted() {
                        if (checkTaskComplete() && view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null) {
                            view.dismissLoadingDialog();
                            checkTaskComplete();
                            view.setFeedData(null);
                            view.onSendCommentState(false);
                        }
                    }

                    @Override
                    public void onNext(AddCommentResult commentResult) {
                        // On success the list is cleared and the first page reloaded so the new
                        // comment appears, then the view is told the send succeeded.
                        commmentList.clear();
                        commentInput.setEndId("0");
                        loadCommentData();
                        if(view != null){
                            view.onSendCommentState(true);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    private boolean checkTaskComplete() {
        // decrementAndGet is atomic and returns true only for the single call that brings the
        // counter exactly to zero.
        return taskCount.decrementAndGet() == 0;
    }

    @Override
    public void openShare(View view) {
        // The author fields are sent only when the author feed has loaded with a non-empty id;
        // otherwise the shorter share overload is used.
        String feedId = "";
        String feedName = "";
        if (feed != null) {
            feedId = feed.getFeedId();
            feedName = feed.getTitle();
        }
        if (!TextUtils.isEmpty(feedId)) {
            Map<String, String> map = new HashMap<>();
            map.put("side_author_feed_id", feedId);
            map.put("side_author_nick_name", feedName);
            // The parameter view hides the presenter's view field, so the Activity comes from
            // this.view.
            new ShareModel().share(compositeSubscription, (Activity) this.view.getContext(), view, contentId,
                    "things", map);
        } else {
            new ShareModel().share(compositeSubscription, (Activity) this.view.getContext(), view, contentId, "things");
        }
    }

}
