/*
 * Keeps a local list of like entries and a like count for one post, and drives like, unlike and
 * list-page requests through the model returned by getLikeModel. Each request does its network
 * work on the io scheduler and delivers on the Android main thread. In onNext it updates mLikeList
 * and likeCount before calling the AContentLikeView that was passed in. Paging uses the likeId of
 * the last held entry as endId, so resetLikeList has to run before reloading from the first page.
 */
package com.syvero.content.like.impl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.like.IContentLikeListInput;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.like.IContentLikePresenter;
import com.syvero.content.like.bean.ContentLikeBean;
import com.syvero.content.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AContentLikePresenter implements IContentLikePresenter {

    /**
     * The current user's feed. Each locally added like entry takes it as its feed and its title as
     * its remark name, so it must be set before a like succeeds.
     */
    protected ContentFeed mContentFeed;
    /**
     * Page size sent as line with every list request.
     */
    protected String line = "50";
    protected String startId;
    /**
     * Paging cursor, taken from the last entry's likeId before each list request and cleared by
     * resetLikeList.
     */
    protected String endId;
    /**
     * Entries held for the post: local likes are inserted at index 0, server pages are appended at
     * the end, and an unlike removes the first entry with the matching feedId.
     */
    protected List<ContentLikeBean> mLikeList = new ArrayList<>(50);
    /**
     * Set to the server total on each list load, then moved by one for each local like or unlike.
     * It can go below zero, which getLikeCount hides.
     */
    protected int likeCount = 0;
    //保存网络请求的订阅,便于统一终止
    protected CompositeSubscription subscription = new CompositeSubscription();

    /**
     * 发起点赞业务请求
     *
     * @param contentLikeView
     * @param rssId
     * @param feedId
     * @param extraInputParams
     */
    @Override
    public void requestDoLike(final AContentLikeView contentLikeView, final String rssId, final String feedId, @Nullable Map<String, Object> extraInputParams) {

        // If any check fails, no request is made and the view gets no callback at all.
        if (contentLikeView != null && !TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(feedId) && getLikeModel() != null) {
            ContentLikeInput mContentLikeInput = new ContentLikeInput(feedId, rssId);
            mContentLikeInput.setExtraInputParams(extraInputParams);

            // Because of observeOn, the callbacks below run on the main thread, so mLikeList and
            // likeCount are only changed there by these requests.
            Subscription subscribe = getLikeModel()
                    .requestDoLike(mContentLikeInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentLikeOutput>() {
                        // By RxJava's contract this runs only after a successful stream ends,
                        // never after onError, so onResponseComplete is not reached on failure.
                        @Override
                        public void onCompleted() {
                            contentLikeView.onResponseComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (contentLikeView != null) {
                                contentLikeView.onDoLikeResponseError(e);
                            }
                        }

                        @Override
                        public void onNext(ContentLikeOutput output) {

                            ContentLikeBean addBean = new ContentLikeBean();
                            addBean.setRssId(rssId);
                            addBean.setFeedId(feedId);
                            addBean.setFeed(mContentFeed);
                            addBean.setCreateTime(System.currentTimeMillis());
                            // The likeId comes from the server reply; it becomes the paging cursor
                            // if this entry is ever last in the list.
                            addBean.setLikeId(output.getLikeId());
                            addBean.setRemarkName(mContentFeed.getTitle());

                            // The new like is placed first. listCount below is the list size,
                            // which can differ from likeCount: with 120 likes and 50 loaded, a
                            // like gives a listCount of 51 and a likeCount of 121.
                            mLikeList.add(0, addBean);
                            likeCount += 1;
                            contentLikeView.onDoLikeResponseSuccess(output, addBean, mLikeList.size());
                        }
                    });
            if (subscription != null) {
                subscription.add(subscribe);
            }
        }
    }

    /**
     * 取消点赞
     *
     * @param contentLikeView
     * @param rssId
     * @param feedId
     */
    @Override
    public void requestUndoLike(final AContentLikeView contentLikeView, final String rssId, final String feedId, @Nullable Map<String, Object> extraInputParams) {
        if (contentLikeView != null && !TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(feedId) && getLikeModel() != null) {
            ContentLikeInput mContentLikeInput = new ContentLikeInput(feedId, rssId);
            mContentLikeInput.setExtraInputParams(extraInputParams);

            Subscription subscribe = getLikeModel()
                    .requestUndoLike(mContentLikeInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentLikeOutput>() {
                        @Override
                        public void onCompleted() {
                            contentLikeView.onResponseComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (contentLikeView != null) {
                                contentLikeView.onUndoLikeResponseError(e);
                            }
                        }

                        @Override
                        public void onNext(ContentLikeOutput output) {
                            // Only the first entry with this feedId is removed; if none matches,
                            // e.g. the list was never loaded, the list is left as it is, but the
                            // count still drops and the success callback is made.
                            int delPosition = getPositionByFeedId(feedId);
                            if (delPosition >= 0 && mLikeList.size() > delPosition) {
                                mLikeList.remove(delPosition);
                            }
                            // There is no floor here: a count of 0 followed by an unlike gives -1,
                            // which getLikeCount reports as 0.
                            likeCount -= 1;
                            contentLikeView.onUndoLikeResponseSuccess(output, mLikeList.size());
                        }
                    });
            if (subscription != null) {
                subscription.add(subscribe);
            }
        }
    }

    /**
     * 加载点赞列表
     *
     * @param contentLikeView
     * @param rssId
     */
    @Override
    public void requestLikeList(final AContentLikeView contentLikeView, String rssId) {
        if (contentLikeView != null && !TextUtils.isEmpty(rssId) && getLikeModel() != null) {
            int likeListSize = mLikeList.size();
            // Paging continues from the likeId of the last entry held; on an empty list the
            // earlier endId is kept, which resetLikeList clears so the first page loads again.
            if (likeListSize > 0 && mLikeList.get(likeListSize - 1) != null) {
                endId = mLikeList.get(likeListSize - 1).getLikeId();
            }
            // The feed id is blank because the list model sends no feedId; startId, the cursor and
            // the page size go out as set.
            IContentLikeListInput input = new ContentLikeInput("", rssId, startId, endId, line);
            Subscription subscribe = getLikeModel()
                    .requestLikeList(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentLikeListOutput>() {
                        @Override
                        public void onCompleted() {
                            contentLikeView.onResponseComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            contentLikeView.onLikeListResponseError(e);
                        }

                        @Override
                        public void onNext(ContentLikeListOutput contentLikeListOutput) {
                            // A null output gives no view callback, though onCompleted still
                            // follows.
                            if (contentLikeListOutput != null) {
                                // The server total replaces any local plus-one or minus-one
                                // adjustments; a null total counts as 0.
                                likeCount = contentLikeListOutput.getLikeCount() == null ? 0 : contentLikeListOutput.getLikeCount();
                                if (mLikeList != null) {
                                    // The page is appended after the entries already held. Two
                                    // calls without a reset therefore fetch consecutive pages
                                    // through the endId cursor.
                                    mLikeList.addAll(CommonUtils.nonNullList(contentLikeListOutput.getLikeList()));
                                }
                                contentLikeView.onLikeListResponseSuccess(contentLikeListOutput);
                            }
                        }
                    });
            if (subscription != null) {
                subscription.add(subscribe);
            }
        }
    }

    /**
     * 给当前数据的feed对象赋值,点赞成功时用于填充点赞数据
     *
     * @param mContentFeed
     */
    public void setmContentFeed(ContentFeed mContentFeed) {
        this.mContentFeed = mContentFeed;
    }

    /**
     * 获取当前feed对象mContentFeed
     *
     * @return mContentFeed
     */
    public ContentFeed getmContentFeed() {
        return mContentFeed;
    }

    /**
     * A linear scan that returns the index of the first non-null entry whose feedId equals the
     * given one, or -1 if none does. TextUtils.equals treats two nulls as equal, so a null feedId
     * matches an entry with a null feedId.
     */
    private int getPositionByFeedId(String feedId) {
        int position = -1;
        if (mLikeList != null) {
            int likeListSize = mLikeList.size();
            for (int i = 0; i < likeListSize; i++) {
                ContentLikeBean bean = mLikeList.get(i);
                if (bean != null) {
                    String beanFeedId = bean.getFeedId();

                    if (TextUtils.equals(beanFeedId, feedId)) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }


    /**
     * 获取当前点赞列表数据的副本
     *
     * @return List<ContentLikeBean>
     */
    public List<ContentLikeBean> getLikeList() {
        // A new list is built on each call, so adding to or removing from it leaves mLikeList
        // unchanged. The beans are the same objects, though, so setters called on them do show in
        // mLikeList.
        List<ContentLikeBean> result = new ArrayList<>();
        if (mLikeList != null) {
            result.addAll(mLikeList);
        }
        return result;
    }

    /**
     * 判断当前点赞列表是否包含指定的feedId
     * 只判断指定的点赞列表中的对象
     *
     * @param feedId
     * @return
     */
    public boolean containFeedId(String feedId) {
        boolean isContained = false;
        // Uses the same matching rule as getPositionByFeedId.
        for (ContentLikeBean bean : mLikeList) {
            if (bean != null && TextUtils.equals(bean.getFeedId(), feedId)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Subclasses supply the model; returning null makes all three request methods do nothing.
     */
    @Override
    public abstract IContentLikeModel getLikeModel();

    /**
     * 重置点赞列表
     */
    public synchronized void resetLikeList() {
        // likeCount is left as it is; the next list load replaces it with the server total.
        if (mLikeList != null) {
            mLikeList.clear();
        }
        endId = null;
    }

    /**
     * 获取当前点赞数量
     */
    public int getLikeCount() {
        // Clamps a negative running count to 0.
        return likeCount > 0 ? likeCount : 0;
    }

}
