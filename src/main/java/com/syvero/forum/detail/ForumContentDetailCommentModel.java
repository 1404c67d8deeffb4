/*
 * Comment model for forum content. It gives AContentCommentModel the forum service domain and the
 * comment list, add and delete paths, and overrides adding a comment. requestAddComment builds a
 * JSON body from the input and posts it through ToonServiceRxWrapper. It parses the response's
 * data part into a ContentCommentOutput and hands the meta and output pair to
 * TrendsModelUtil.toObservable, which produces the final stream.
 */
package com.syvero.forum.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.comment.impl.ContentCommentOutput;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentDetailCommentModel extends AContentCommentModel {
    public static final String GROUP_FEEDID = "groupFeedId";
    protected final String forumDetailDomain = "api.groupcontent.syvero.com";
    protected final String forumDetailCommentListPath = "/user/getCommentList";
    protected final String forumDetailCommentAddPath = "/user/addComment";
    protected final String forumDetailCommentDeletePath = "/user/deleteComment";

    @Override
    public <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(@NonNull I input) {
        // The seven fixed keys are set even when their values are null. Extra params are copied
        // after them, so an extra key with the same name, such as "content", overwrites the fixed
        // value.
        Map<String, Object> inputMap = new ArrayMap<>(6);
        inputMap.put("content", input.getContent());
        inputMap.put("feedId", input.getFeedId());
        inputMap.put("pictureList", input.getPictureList());
        inputMap.put("rssId", input.getRssId());
        inputMap.put("contentId", input.getContentId());
        inputMap.put("toCommentId", input.getToCommentId());
        inputMap.put("toFeedId", input.getToFeedId());
        if (input.getExtraInputParams() != null) {
            Iterator<String> iterator = input.getExtraInputParams().keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                inputMap.put(key, input.getExtraInputParams().get(key));
            }
        }
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getDomain(), getCommentAddPath(), inputMap)
                //提取数据结构中的有用的数据部分
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentCommentOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentCommentOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // second is turned back into a string and parsed again. A null second
                        // would throw here, and RxJava delivers that as onError.
                        ContentCommentOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ContentCommentOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
                    @Override
                    public Observable<ContentCommentOutput> call(Pair<MetaBean, ContentCommentOutput> model) {
                        // Turns the meta and output pair into the stream the caller sees;
                        // TrendsModelUtil decides how the meta is judged.
                        return TrendsModelUtil.toObservable(model);
                    }
                });
    }

    @Override
    protected String getDomain() {
        return forumDetailDomain;
    }

    @Override
    protected String getCommentListPath() {
        return forumDetailCommentListPath;
    }

    @Override
    protected String getCommentAddPath() {
        return forumDetailCommentAddPath;
    }

    @Override
    protected String getCommentDelPath() {
        return forumDetailCommentDeletePath;
    }
}
