/*
 * Drives a screen that shows one question entry followed by its comment list, keeping the rows in
 * uiListData and pushing that list to the view after each change. initData seeds the list with the
 * question and a header row, then loadData, pullDownList and getPullUpList fetch comments page by
 * page through the shared startId and endId cursor. Posting a comment may first upload one image,
 * then sends the input and reloads the list from the first page. Tapping a comment either replies
 * at once or, for the user's own card, offers reply or delete. Every Rx subscription goes into one
 * CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailAddBean;
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.bean.TopicDetailReloadBean;
import com.syvero.interact.bean.TopicReplayDetailAddCommentInput;
import com.syvero.interact.bean.TopicReplayDetailDelCommentInput;
import com.syvero.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.interact.contract.TopicReplayDetailContract;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.TopicDetailModel;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.listener.OnTrendsUploadListener;
import com.syvero.interact.trends.router.FrameModuleRouter;
import com.syvero.interact.trends.util.TrendsUploadUtil;
import com.syvero.interact.util.BuriedPointUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each Rx chain here observes on the Android main thread, so its callbacks touch uiListData and
 * the view directly.
 */
public class TopicReplayDetailPresenter implements TopicReplayDetailContract.Presenter {

    private TopicReplayDetailContract.View view;
    private TopicReplayDetailContract.Model model;
    private View doLikeView;
    /**
     * Collects every Rx subscription so onDestroyPresenter can cancel them in one call; it is null
     * after destroy.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Rows in display order: the question, the comment header, then comment items or one
     * placeholder row. Pull-up paging reads the last element as its cursor, so the list must not
     * be empty then.
     */
    private List<ITopicDetailBean> uiListData;
    private TopicDetailQuestionListOutput.QuestionOutput replay;
    /**
     * A row that only reports type 5 to the list; the same instance is re-added on every rebuild.
     */
    private ITopicDetailBean commentHeader = new ITopicDetailBean() {
        @Override
        public int getType() {
            return 5;
        }
    };
    /**
     * "0" marks a refresh request, and the request callbacks compare against it to tell a refresh
     * from a load-more. It becomes null when a page arrives or a pull-up starts.
     */
    private String startId = "0";
    /**
     * Comment id of the last loaded comment row, sent as the load-more cursor; a refresh resets it
     * to null.
     */
    private String endId = null;
    /**
     * Reply target set by replyComment; the next public addComment copies it into the input and
     * then clears it.
     */
    private String toCommentId;
    private String questionId;
    private String toFeedId;
    private String contentId;
    private String addCommentFail = "发布评论失败";
    /**
     * One reload row reused for the offline case and the failed-first-page case, each time with
     * reload type 4.
     */
    private TopicDetailReloadBean reloadBean = new TopicDetailReloadBean();
    /**
     * Row added under the header when the first page reports no comments.
     */
    private TopicDetailAddBean addComment = new TopicDetailAddBean();
    private boolean isMe;
    //记录视图操作菜单
    BottomPopMenu popMenu;
    private String title;
    /**
     * Input kept while its image uploads; the upload callback reads it back to attach the picture.
     */
    private TopicReplayDetailAddCommentInput addCommentInput;

    /**
     * The model is always a TopicDetailModel; nothing is requested until initData and loadData
     * run.
     */
    public TopicReplayDetailPresenter(TopicReplayDetailContract.View view) {
        this.view = view;
        model = new TopicDetailModel();
        compositeSubscription = new CompositeSubscription();
        uiListData = new ArrayList<>();
    }

    @Override
    public void initData(Intent intent) {
        contentId = intent.getStringExtra("content_id");
        title = intent.getStringExtra("topicTitle");
        // The question extra must be present: questionId is read from it at once, so a missing
        // extra fails here.
        replay = (TopicDetailQuestionListOutput.QuestionOutput) intent.getSerializableExtra("question");
        questionId = replay.getQuestionId();
        // Seeding the question and header lets the screen show them before any comments load.
        uiListData.add(replay);
        uiListData.add(commentHeader);
        view.updateListView(uiListData);

    }

    @Override
    public void onDestroyPresenter() {
        // After this, the list, subscriptions, menu, question, view and model are all null, so no
        // other method may be called; getResult, for example, needs replay.
        if (uiListData != null) {
            uiListData.clear();
            uiListData = null;
        }
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if (popMenu != null) {
            popMenu.dismiss();
            popMenu = null;
        }
        replay = null;
        view = null;
        model = null;
    }

    @Override
    public void loadData() {
        //获取评论列表
        getCommentList(true);
    }

    @Override
    public void pullDownList() {
        //刷新评论列表
        getCommentList(true);
    }

    @Override
    public void getPullUpList() {
        //获取评论列表
        getCommentList(false);
    }

    /**
     * Without a selected card only a toast is shown. With an image, sending waits for the upload,
     * and addCommentInput carries the input across that wait.
     */
    @Override
    public void addComment(String msg, String imgUrl, TNPFeed tnpFeed) {
        if (tnpFeed == null) {
            ToastUtil.showVerboseToast("请选择一张名片");
        } else {
            TopicReplayDetailAddCommentInput input = new TopicReplayDetailAddCommentInput();
            input.setContent(msg);
            input.setFeedId(tnpFeed.getFeedId());
            // The comment is attached to the question id, not to the content id read from the
            // intent.
            input.setContentId(questionId);
            input.setToCommentId(toCommentId);
            input.setToFeedId(toFeedId);
            input.setFeedName(tnpFeed.getTitle());
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            view.showLoadingDialog(true);
            if(TextUtils.isEmpty(imgUrl)) {
                addComment(input);
            }else{
                addCommentInput = input;
                uploadImageStep(imgUrl);
            }
            // Cleared after the input copied them, so the next comment is top-level unless a reply
            // target is picked again.
            toCommentId = null;
            toFeedId = null;
        }
    }

    /**
     * Reads only the image size, because inJustDecodeBounds skips pixel decoding, and sends it as
     * strings with the uploaded URL. A 1080 by 1920 photo gives width "1080" and height "1920"; if
     * decoding fails BitmapFactory reports -1.
     */
    private void addComment(String imgLocalUrl, String imgNetUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgLocalUrl, options);
        List<TopicReplayDetailAddCommentInput.Picture> pictureList = new ArrayList<>();
        // Picture is an inner class of the input, so it is created through addCommentInput, which
        // the public addComment must already have set.
        TopicReplayDetailAddCommentInput.Picture picture = addCommentInput.new Picture();
        picture.setHeight(options.outHeight+"");
        picture.setWidth(options.outWidth+"");
        picture.setUrl(imgNetUrl);
        pictureList.add(picture);
        addCommentInput.setPictureList(pictureList);
        addComment(addCommentInput);
    }

    /**
     * Uploads a one-element list and uses only the first returned URL. Each failure path shows the
     * same toast and closes the loading dialog; addCommentInput stays until the next send replaces
     * it.
     */
    private void uploadImageStep(String imgUrl) {
        TrendsUploadUtil.upload(Arrays.asList(imgUrl), new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> urls) {
                // An empty success result is reported as an upload failure.
                if(urls!=null && urls.size()>0) {
                    addComment(imgUrl, urls.get(0));
                } else {
                    ToastUtil.showErrorToast("图片上传失败！");
                    if (view != null) {
                        view.dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showErrorToast("图片上传失败！");
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showErrorToast("图片上传失败！");
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void deleteComment(TopicReplayDetailAddCommentInput input) {
    }

    /**
     * The view is tagged with the content id and a response is applied only while its id matches
     * that tag; a later call replaces doLikeView, so an earlier response for another item leaves
     * the screen alone. The passed output is updated in place, so when it is the question object
     * getResult returns the new values.
     */
    @Override
    public void doLike(android.view.View v,String contentId, int likestatus, TopicDetailQuestionListOutput.QuestionOutput output) {
        doLikeView = v;
        doLikeView.setTag(contentId);
        if (NetWorkUtils.isNetworkAvailable(view.getContext())) {
            DoLikeInput likeInput = new DoLikeInput();
            likeInput.setContentId(contentId);
            Subscription sub = new DoLikeModel().doLikeAndCancel(likeInput, likestatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DoLikeBean>() {
                        @Override
                        public void onCompleted() {
                            if(view!= null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(view!= null &&e instanceof RxError){
                                // Error code 120074 only sets the like status on the data to 1;
                                // the view is not redrawn.
                                if(((RxError) e).errorCode == 120074){
                                    output.setLikeStatus(1);
                                }
                            }
                        }

                        @Override
                        public void onNext(DoLikeBean doLikeBean) {
                            if (doLikeBean != null) {
                                if(doLikeView != null&&doLikeBean.getContentId().equals(doLikeView.getTag())) {
                                    TextView tvLikeCount = (TextView) doLikeView.findViewById(R.id.tv_like);
                                    ImageView img_like = (ImageView) doLikeView.findViewById(R.id.img_like);
                                    int likeCount = doLikeBean.getLikeCount();
                                    int likeState = doLikeBean.getLikeStatus();
                                    output.setLikeCount(likeCount);
                                    output.setLikeStatus(likeState);
                                    // A count of zero or below shows the text label instead of a
                                    // number; a count of 3 shows "3".
                                    if (likeCount <= 0) {
                                        tvLikeCount.setText("赞");
                                    } else {
                                        tvLikeCount.setText(likeCount + "");
                                    }
                                    // Pulses the icon from 70% to 120% about its centre over 400
                                    // ms; with fillAfter false it returns to normal size.
                                    ScaleAnimation sa = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    sa.setDuration(400);
                                    sa.setFillAfter(false);
                                    img_like.startAnimation(sa);
                                    // Status 1 draws the liked state and logs flag 0; any other
                                    // status draws the unliked state and logs flag 1.
                                    if(likeState==1) {
                                        img_like.setImageResource(R.drawable.interact_like_on);
                                        tvLikeCount.setTextColor(Color.parseColor("#DF3031"));
                                        BuriedPointUtil.topic_DoLike(contentId, title, output.getQuestionId(),
                                                output.getFeedId(), output.getFeed() == null ? "" : output.getFeed().getTitle(), 0);
                                    }else {
                                        img_like.setImageResource(R.drawable.interact_like_off);
                                        tvLikeCount.setTextColor(Color.parseColor("#868686"));
                                        BuriedPointUtil.topic_DoLike(contentId, title, output.getQuestionId(),
                                                output.getFeedId(), output.getFeed() == null ? "" : output.getFeed().getTitle(), 1);
                                    }

                                }
                            }
                        }
                    });
            compositeSubscription.add(sub);
        }else {
            ToastUtil.showWarnToast(view.getContext().getString(R.string.net_error));
        }

    }

    /**
     * Records the comment and its author's card as the reply target for the next addComment, then
     * lets the view prepare the reply input.
     */
    private void replyComment(TopicReplayDetailGetCommentListOutput.CommentOutput output) {
        toCommentId = output.getCommentId();
        toFeedId = output.getFeedId();
        view.replay(output);
    }

    //删除评论时
    private void delComment(ITopicDetailBean output) {
        // Only comment rows can be deleted; any other row shows the failure toast without a
        // request.
        if (!(output instanceof TopicReplayDetailGetCommentListOutput.CommentOutput)) {
            ToastUtil.showWarnToast("删除评论失败！");
            return;
        }
        TopicReplayDetailGetCommentListOutput.CommentOutput commentOutput = (TopicReplayDetailGetCommentListOutput.CommentOutput) output;
        String commentId = commentOutput.getCommentId();
        String feedId = commentOutput.getFeedId();
        TopicReplayDetailDelCommentInput input = new TopicReplayDetailDelCommentInput(commentId, feedId);
        Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showWarnToast("删除评论失败！");
            }

            @Override
            public void onNext(Boolean result) {
                // List.remove matches the row by equals; the question's comment count is not
                // changed here.
                if (result) {
                    uiListData.remove(output);
                    view.updateListView(uiListData);
                } else {
                    ToastUtil.showWarnToast("删除评论失败！");
                }
            }
        };
        model.deleteComment(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscriber is itself a Subscription, so it is added to the composite directly.
        compositeSubscription.add(subscriber);
    }

    /**
     * Delegates to RouterAPI to decide whether the card with this feed id belongs to the current
     * user.
     */
    boolean isMyCard(String feedId) {
       return RouterAPI.getInstance().isMyCard(feedId);
    }

    /**
     * The cast requires output to be a comment row. Menu positions follow insertion order: 0
     * replies and 1 deletes, and both then dismiss the menu.
     */
    @Override
    public void clickItem(int position, ITopicDetailBean output) {
        //先判断是不是自己的名片，是则弹出回复/删除菜单，否则直接回复
        TopicReplayDetailGetCommentListOutput.CommentOutput commentOutput = (TopicReplayDetailGetCommentListOutput.CommentOutput) output;
        if (isMyCard(commentOutput.getFeedId())) {
            List<String> menu = new ArrayList<>();
            menu.add(view.getContext().getString(R.string.trends_comment_reply));
            menu.add(view.getContext().getString(R.string.trends_comment_delete));
            popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            replyComment(commentOutput);
                            break;
                        case 1:
                            delComment(output);
                            break;
                        default:
                            break;
                    }
                    popMenu.dismiss();
                }
            }, false);
            popMenu.show();
        } else {
            replyComment(commentOutput);
        }
    }

    /**
     * Null values become 0, so a question with 2 comments, null likes and status 1 returns 2, 0
     * and 1. Call before onDestroyPresenter, which clears replay.
     */
    @Override
    public Intent getResult() {
        Intent intent = new Intent();

        Integer commentCount = replay.getCommentCount();
        if (commentCount == null) commentCount = 0;
        Integer likeCount = replay.getLikeCount();
        if (likeCount == null) likeCount = 0;
        Integer likeStatus = replay.getLikeStatus();
        if (likeStatus == null) likeStatus = 0;

        intent.putExtra("COMMENT_COUNT", commentCount);
        intent.putExtra("LIKE_COUNT", likeCount);
        intent.putExtra("LIKE_STATE", likeStatus);
        intent.putExtra("QUESTION_ID", questionId);
        return intent;
    }

    /**
     * Offers a single report item; position 0 opens the report screen for this question.
     */
    @Override
    public void clickRightBtn() {
        List<String> menu = new ArrayList<>();
        menu.add("举报");
        popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                switch (position) {
                    case 0:
                        HashMap reportMap=new HashMap();
                        reportMap.put("contentId",questionId);
                        // The reporter card is the saved default comment card, or an empty string
                        // when none is saved or it lacks a feed id; toFeedId is the current reply
                        // target and may be null.
                        TNPFeed tnpFeed = SharedPreferencesUtil.getInstance().getObject("default_comment_select_feed", TNPFeed.class);
                        // TopicReplayDetailPresenter.this is needed because the listener's view
                        // parameter hides the field; the view's context must be an Activity for
                        // the cast.
                        new FrameModuleRouter().openReportActivity((Activity)TopicReplayDetailPresenter.this.view.getContext(),
                                (tnpFeed!=null&&tnpFeed.getFeedId()!=null)?tnpFeed.getFeedId():""
                                , toFeedId,"7",reportMap);
                        break;
                    default:
                        break;
                }
                popMenu.dismiss();
            }
        },false);
        popMenu.show();
    }

    /**
     * Online, the send button stays disabled until the request fails or returns. A result resets
     * the editor, reloads the first page so the new comment appears, then logs the event with the
     * question and the input's card.
     */
    private void addComment(TopicReplayDetailAddCommentInput input) {
        // Without a network, the loading dialog opened by the caller is dismissed here.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showVerboseToast(view.getContext().getString(R.string.socia_vicinity_net_error));
            view.dismissLoadingDialog();
        } else {
            view.showLoadingDialog(true);
            view.setSendBtnClick(false);
            Observable<Boolean> observable = model.addComment(input);
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error, the send button is re-enabled and the loading dialog is
                            // dismissed.
                            if (view != null) {
                                ToastUtil.showVerboseToast(addCommentFail);
                                view.setSendBtnClick(true);
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(Boolean b) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                                view.setDefaultEditView();
                                // A full refresh instead of appending the new comment, so order
                                // and count come from the server.
                                getCommentList(true);
                                BuriedPointUtil.topic_AddComment(contentId,title,replay.getQuestionId(),replay.getFeedId(),replay.getFeed() == null ? "" : replay.getFeed().getTitle(),
                                        input.getContentId(),input.getFeedId(),input.getFeedName());
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }


    /**
     * A refresh sends startId "0" and no endId; a load-more clears startId and sends the last
     * comment's id as endId. If the last row is not a comment, such as the empty-comments row,
     * endId keeps its previous value.
     */
    private void getCommentList(boolean isRefresh) {
        if (isRefresh) {
            startId = "0";
            endId = null;
        } else {
            startId = null;
            ITopicDetailBean last = uiListData.get(uiListData.size() - 1);
            if (last instanceof TopicReplayDetailGetCommentListOutput.CommentOutput) {
                endId = ((TopicReplayDetailGetCommentListOutput.CommentOutput) uiListData.get(uiListData.size() - 1)).getCommentId();
            }

        }
        // Offline, the list is rebuilt as question, header and reload row, dropping loaded
        // comments, and the pull-down indicator is closed.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            reloadBean.setReloadType(4);
            uiListData.clear();
            uiListData.add(replay);
            uiListData.add(commentHeader);
            uiListData.add(reloadBean);
            view.updateListView(uiListData);
            view.onPullDownRefreshComplete();
        } else {
            TopicDetailInput input = TopicDetailInput.getQuestionListInput(questionId, startId, endId);
            Observable<TopicReplayDetailGetCommentListOutput> observable = model.getCommentListByRssId(input);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicReplayDetailGetCommentListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // startId is read when the error arrives; it is still "0" only for a
                            // refresh, since onNext sets it to null. A failed first page shows the
                            // reload row; a failed later page only closes the pull-up indicator.
                            if ("0".equals(startId)) {
                                reloadBean.setReloadType(4);
                                uiListData.clear();
                                uiListData.add(replay);
                                uiListData.add(commentHeader);
                                uiListData.add(reloadBean);
                                view.updateListView(uiListData);
                                view.onPullDownRefreshComplete();
                            } else {
                                view.onPullUpRefreshComplete();
                            }
                        }

                        @Override
                        public void onNext(TopicReplayDetailGetCommentListOutput outPuts) {
                            if (view != null) {
                                // A first page rebuilds the list and copies the server's comment
                                // count into the question, which getResult later returns.
                                if ("0".equals(startId)) {
                                    uiListData.clear();
                                    uiListData.add(replay);
                                    uiListData.add(commentHeader);
                                    view.onPullDownRefreshComplete();
                                    replay.setCommentCount(outPuts.getCommentCount());
                                    // The empty-comments row needs a non-null count of at most 0
                                    // and a non-null empty list; a null count or list adds
                                    // nothing.
                                    if(outPuts.getCommentCount()!=null && outPuts.getCommentCount()<=0 && outPuts.getCommentList()!=null&& outPuts.getCommentList().size()<=0){
                                        uiListData.add(addComment);
                                    }
                                }
                                // A null getCommentList() adds no rows.
                                if (outPuts.getCommentList() != null) {
                                    uiListData.addAll(outPuts.getCommentList());
                                }
                                // Cleared so a later error or page for this list is not treated as
                                // a refresh.
                                startId = null;
                                // On a first page both indicators are closed: pull-down above and
                                // pull-up here.
                                view.onPullUpRefreshComplete();
                                view.updateListView(uiListData);
                                // Starts a second request for the same page, whose result only
                                // prompts a redraw.
                                getFeedInfo(outPuts);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Runs only when online and ignores errors. A non-null result redraws uiListData as it stands;
     * the result is not merged into the list.
     */
    private void getFeedInfo(TopicReplayDetailGetCommentListOutput outPuts) {
        if (NetWorkUtils.isNetworkAvailable(view.getContext())) {
            Subscription subscription = model.obtainFeedList(outPuts).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TopicReplayDetailGetCommentListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(TopicReplayDetailGetCommentListOutput result) {
                            if (view != null && result != null) {
                                view.updateListView(uiListData);
                            }

                        }
                    });
            compositeSubscription.add(subscription);
        }
    }
}
