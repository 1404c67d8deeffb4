/*
 * Process-wide singleton that forwards like, undo-like and like-list requests to a caller-supplied
 * presenter and drops repeat requests for a post whose earlier request is still running. Each
 * request method checks a per-post flag in a concurrent map and sets it. It then gives the
 * presenter an anonymous view that clears the flag on error or completion before passing the
 * callback on to the caller's view. Like and undo-like share one map, so a pending like on a post
 * also blocks an undo on it. Like-list requests use their own map.
 */
package com.syvero.content.like.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.like.IContentLikeBean;
import com.syvero.content.like.IContentLikeInput;
import com.syvero.content.like.IContentLikeListOutput;
import com.syvero.content.like.IContentLikeOutput;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentLikeService {


    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partially constructed instance.
     */
    private static volatile ContentLikeService contentLikeService = null;

    private ContentLikeService() {

    }

    /**
     * Creates the instance lazily. The outer null check skips locking once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ContentLikeService getInstance() {
        if (contentLikeService == null) {
            synchronized (ContentLikeService.class) {
                if (contentLikeService == null) {
                    contentLikeService = new ContentLikeService();
                }
            }
        }
        return contentLikeService;
    }

    //点赞/取消点赞状态记录
    private Map<String, Boolean> likeStatusMap = new ConcurrentHashMap<>();

    //点赞列表状态记录
    private Map<String, Boolean> likeListStatusMap = new ConcurrentHashMap<>();

    public void requestDoLike(AContentLikeView contentLikeView, AContentLikePresenter contentLikePresenter, @NonNull final IContentLikeInput input, @Nullable Map<String, Object> extraInputParams) {
        // Goes ahead only when the input and presenter are present, the post id is neither null
        // nor empty, and no true flag is stored for that id; otherwise it returns with no request
        // and no callback to the view. Example: two quick taps on post p1: the first stores
        // p1=true and sends, the second sees true and is dropped until p1 is removed.
        if (input != null && !TextUtils.isEmpty(input.getPostId()) && contentLikePresenter != null && !(likeStatusMap.containsKey(input.getPostId()) && likeStatusMap.get(input.getPostId()))) {
            // Set before the request is sent so that a call arriving while it runs is rejected.
            likeStatusMap.put(input.getPostId(), true);
            contentLikePresenter.requestDoLike(new AContentLikeView() {
                // Success leaves the flag in place; only onResponseComplete or the error path
                // clears it.
                @Override
                public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T output, @NonNull O bean, int listCount) {
                    if (contentLikeView != null) {
                        contentLikeView.onDoLikeResponseSuccess(output, bean, listCount);
                    }
                }

                @Override
                public void onDoLikeResponseError(Throwable error) {
                    // Cleared before the caller's view is told, so the caller can send the request
                    // again from its error callback.
                    likeStatusMap.remove(input.getPostId());
                    if (contentLikeView != null) {
                        contentLikeView.onDoLikeResponseError(error);
                    }
                }

                @Override
                public void onResponseComplete() {
                    super.onResponseComplete();
                    // Removed after super.onResponseComplete() and before the caller's view is
                    // told, so the post accepts a new request by the time that callback runs.
                    likeStatusMap.remove(input.getPostId());
                    if (contentLikeView != null) {
                        contentLikeView.onResponseComplete();
                    }
                }
            }, input.getPostId(), input.getFeedId(), extraInputParams);
        }
    }

    public void requestUndoLike(AContentLikeView contentLikeView, AContentLikePresenter contentLikePresenter, @NonNull final IContentLikeInput input, @Nullable Map<String, Object> extraInputParams) {
        // Same guard and same map as requestDoLike, so a like still pending for the post blocks
        // this undo, and the reverse.
        if (input != null && !TextUtils.isEmpty(input.getPostId()) && contentLikePresenter != null && !(likeStatusMap.containsKey(input.getPostId()) && likeStatusMap.get(input.getPostId()))) {
            likeStatusMap.put(input.getPostId(), true);
            contentLikePresenter.requestUndoLike(new AContentLikeView() {
                @Override
                public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T output, int listCount) {
                    if (contentLikeView != null) {
                        contentLikeView.onUndoLikeResponseSuccess(output, listCount);
                    }
                }

                @Override
                public void onUndoLikeResponseError(Throwable error) {
                    likeStatusMap.remove(input.getPostId());
                    if (contentLikeView != null) {
                        contentLikeView.onUndoLikeResponseError(error);
                    }
                }

                @Override
                public void onResponseComplete() {
                    super.onResponseComplete();
                    likeStatusMap.remove(input.getPostId());
                    if (contentLikeView != null) {
                        contentLikeView.onResponseComplete();
                    }
                }
            }, input.getPostId(), input.getFeedId(), extraInputParams);
        }
    }

    public void requestLikeList(AContentLikeView contentLikeView, AContentLikePresenter contentLikePresenter, @NonNull final IContentLikeInput input) {
        // Unlike the like calls, this does not check for an empty post id, so an empty id is also
        // used as a key here; a null id is skipped because the map cannot hold a null key.
        if (input != null && input.getPostId() != null && contentLikePresenter != null && !(likeListStatusMap.containsKey(input.getPostId()) && likeListStatusMap.get(input.getPostId()))) {
            // Kept in a separate map, so a like or undo pending on the post does not block a
            // like-list request for it.
            likeListStatusMap.put(input.getPostId(), true);
            contentLikePresenter.requestLikeList(new AContentLikeView() {
                @Override
                public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T output) {
                    if (contentLikeView != null) {
                        contentLikeView.onLikeListResponseSuccess(output);
                    }
                }

                @Override
                public void onLikeListResponseError(Throwable error) {
                    likeListStatusMap.remove(input.getPostId());
                    if (contentLikeView != null) {
                        contentLikeView.onLikeListResponseError(error);
                    }
                }

                @Override
                public void onResponseComplete() {
                    // Unlike the like and undo handlers, this does not call
                    // super.onResponseComplete() before clearing the flag and passing the callback
                    // on.
                    likeListStatusMap.remove(input.getPostId());
                    if (contentLikeView != null) {
                        contentLikeView.onResponseComplete();
                    }
                }
            }, input.getPostId());
        }
    }

}
