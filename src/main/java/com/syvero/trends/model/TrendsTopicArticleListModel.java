/*
 * Calls the topic-content service for topics, topic article lists, likes, share info, deletion,
 * comments and like/comment counts, and returns each result as an RxJava Observable. Every method
 * sends its request through the ToonServiceRxWrapper singleton to one fixed host. It parses the
 * payload with JsonConversionUtil into a bean or a list, then passes the (MetaBean, result) pair
 * to the static toObservable, which emits the result for code 0 and an RxError otherwise. The
 * class has no fields, and getCommentList is static, so it can be used without an instance.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.content.bean.GetShareInfoInput;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.AddOrCancelLikeInput;
import com.syvero.trends.bean.DeleteShareContentInput;
import com.syvero.trends.bean.DeleteShareContentOutput;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.TopicOutput;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsContentListByTopicIdInput;
import com.syvero.content.bean.input.CommentLikeByRssInput;
import com.syvero.content.bean.output.CommentLikeByRssOutput;
import com.syvero.trends.config.TrendsConfig;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TrendsTopicArticleListModel {
    public TrendsTopicArticleListModel() {
    }

    /**
     * Builds the query from two keys, feedId and topicId. HashMap accepts null values, so null
     * arguments are stored as they are rather than rejected here.
     */
    public Observable<TopicOutput> getTopicsById(String feedId, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("topicId", topicId);
        // GETs /user/getTopicsById with the map as parameters and parses the body into
        // TopicOutput.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.topiccontent.example", "/user/getTopicsById", params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TopicOutput>>() {
                    @Override
                    public Pair<MetaBean, TopicOutput> call(Pair<MetaBean, Object> data) {
                        TopicOutput topicOutput = JsonConversionUtil.fromJson(data.second.toString(), TopicOutput.class);
                        return new Pair<>(data.first, topicOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TopicOutput>, Observable<TopicOutput>>() {
                    @Override
                    public Observable<TopicOutput> call(Pair<MetaBean, TopicOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    public Observable<TrendsContentListBean> getTrendsList(TrendsContentListByTopicIdInput input) {
        // Sends the input object as GET parameters to /user/getNewContentListByTopicId; the body
        // is parsed into TrendsContentListBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.topiccontent.example", "/user/getNewContentListByTopicId", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> data) {
                        final TrendsContentListBean trendsTopicListOutput = JsonConversionUtil.fromJson(
                                data.second.toString(), TrendsContentListBean.class);
                        return new Pair<>(data.first, trendsTopicListOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> data) {
                        return toObservable(data);
                    }
                });
    }


    /**
     * 点赞或取消点赞
     *
     * @param addOrCancelLikeInput
     * @param isLiked              是否被点赞过
     * @return
     */
    public Observable<PraiseBean> doLikeAndCancel(AddOrCancelLikeInput addOrCancelLikeInput, int isLiked) {
        // Chooses the endpoint from isLiked. 0 means not yet liked and posts to /user/addLike. Any
        // other value, for example 1, posts to the TrendsConfig.DO_LIKE_CANCEL path. Both answers
        // parse into PraiseBean.
        String subPath = (isLiked == 0) ? "/user/addLike" : TrendsConfig.DO_LIKE_CANCEL;
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.topiccontent.example", subPath, addOrCancelLikeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean, Object> pair) {
                        PraiseBean output = JsonConversionUtil.fromJson(pair.second.toString(), PraiseBean.class);
                        return new Pair<>(pair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Static so that the static getCommentList can use it. It follows the same three-way check as
     * the other models: null meta gives RxError.create(-1, -1), code 0 emits the value, and any
     * other code gives an error carrying that code and message.
     */
    private static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /***
     * 功能描述: 点分享查询的结果
     */
    public Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput input) {
        // GETs the path held in TrendsConfig.GET_SHAREINFO and parses the share details into
        // TNBShareContentItem.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.topiccontent.example", TrendsConfig.GET_SHAREINFO, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContentItem> call(Pair<MetaBean, Object> pair) {
                        TNBShareContentItem output = JsonConversionUtil.fromJson(pair.second.toString(), TNBShareContentItem.class);
                        return new Pair<>(pair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNBShareContentItem>, Observable<TNBShareContentItem>>() {
                    @Override
                    public Observable<TNBShareContentItem> call(Pair<MetaBean, TNBShareContentItem> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 删除文章
     */
    public Observable<DeleteShareContentOutput> deleteContent(DeleteShareContentInput input) {
        // POSTs input as JSON to /user/deleteContent and parses the answer into
        // DeleteShareContentOutput.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.topiccontent.example",
                "/user/deleteContent", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DeleteShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, DeleteShareContentOutput> call(Pair<MetaBean, Object> data) {
                        final DeleteShareContentOutput output = JsonConversionUtil.fromJson(data.second.toString(), DeleteShareContentOutput.class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DeleteShareContentOutput>, Observable<DeleteShareContentOutput>>() {
                    @Override
                    public Observable<DeleteShareContentOutput> call(Pair<MetaBean, DeleteShareContentOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /***
     * 功能描述: 获取该文章下的评论，用于展示/刷新当前页面评论
     */
    public static Observable<CommentLikeByRssOutput> getCommentList(CommentLikeByRssInput input) {

        // GETs /user/getCommentListByContentId with the input as parameters; it is reached through
        // the class, not an instance.
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest("api.topiccontent.example", "/user/getCommentListByContentId", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentLikeByRssOutput>>() {
                    @Override
                    public Pair<MetaBean, CommentLikeByRssOutput> call(Pair<MetaBean, Object> data) {
                        final CommentLikeByRssOutput output =
                                JsonConversionUtil.fromJson(data.second.toString(), CommentLikeByRssOutput.class);
                        return new Pair<>(data.first, output);

                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CommentLikeByRssOutput>, Observable<CommentLikeByRssOutput>>() {
                    @Override
                    public Observable<CommentLikeByRssOutput> call(Pair<MetaBean, CommentLikeByRssOutput> commentLikeByRssBeanPair) {
                        return toObservable(commentLikeByRssBeanPair);
                    }
                });
    }

    /***
     * 功能描述: 获取多条新闻的评论或点赞数
     */
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input) {

        // POSTs input to /user/getNewLikeCommentCountList, whose payload is a JSON array with one
        // entry per item.
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest("api.topiccontent.example", "/user/getNewLikeCommentCountList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> data) {
                        // fromJsonList turns the array into a List<PraiseBean>, so one response
                        // carries the counts for several contents at once.
                        final List<PraiseBean> output =
                                JsonConversionUtil.fromJsonList(data.second.toString(), PraiseBean.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> data) {
                        return toObservable(data);
                    }
                });
    }

}
