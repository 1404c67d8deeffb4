/*
 * Serves the rich-detail screen by turning each request into an Observable through
 * ToonServiceRxWrapper. setEntryType picks the domain and, for type "0", a second set of endpoint
 * paths, storing them in instance fields. Each request method reads those fields at the moment it
 * is called. Every method follows one pipeline: send a GET or a JSON POST, map the pair of
 * MetaBean and raw body to a pair holding a bean parsed by JsonConversionUtil, then flatMap that
 * pair through TrendsModelUtil.toObservable. The read-receipt and comment-delete paths are fixed
 * literals that no entry type changes.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.CommentDeleteInput;
import com.syvero.trends.bean.CommentDeleteResult;
import com.syvero.trends.bean.CommentInput;
import com.syvero.trends.bean.CommentResult;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.FrumListInfos;
import com.syvero.trends.bean.ReadReceiptInput;
import com.syvero.trends.bean.ReadReceiptResult;
import com.syvero.trends.bean.SaveReadInput;
import com.syvero.trends.bean.SaveReadReceiptResult;
import com.syvero.trends.bean.TrendsDeleteInput;
import com.syvero.trends.bean.TrendsDeleteResult;
import com.syvero.trends.bean.TrendsGetDetailInput;
import com.syvero.trends.bean.TrendsGetDetailResult;
import com.syvero.interact.trends.bean.TrendsLikeInput;
import com.syvero.trends.bean.TrendsLikeResult;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.RichDetailContract;
import com.syvero.trends.util.TrendsModelUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TrendsRichDetailModel implements RichDetailContract.Model {

    /**
     * Starts from the TrendsConfig defaults, as commentPath starts from a literal; setEntryType
     * overwrites these fields per instance.
     */
    private String domain = TrendsConfig.DOMAIN;
    private String path = TrendsConfig.GET_DETAIL_CONTENT;
    private String likePath = TrendsConfig.DO_LIKE;
    private String unLikePath = TrendsConfig.CANCEL_LIKE;
    private String commentPath = "/user/queryCommentListByRssId";
    private String deletePath = TrendsConfig.DELETE_TRENDS;
    /**
     * Holds the last type passed to setEntryType; it is only read inside that method.
     */
    private String mType;

    /**
     * 设置入口类型，决定请求所用的域名和路径
     * @param type "1"、"0" 使用各自的域名，其余使用默认域名
     */
    @Override
    public void setEntryType(String type) {
        mType = type;
        // A null or empty type, or any type other than "1" or "0", resets just the domain to
        // TrendsConfig.DOMAIN, and paths set by an earlier "0" call are not restored: "0" followed
        // by "2" gives the default domain with the "0" endpoints.
        if (!TextUtils.isEmpty(mType)) {
            // Type "1" changes only the domain; the paths keep whatever values they already hold.
            if (TextUtils.equals(mType, "1")) {
                domain = "api.staffcss.example";
            } else if (TextUtils.equals(mType, "0")) {
                domain = "api.topiccontent.example";
                path = "/user/getDetailContent";
                likePath = "/user/addLike";
                unLikePath = "/user/cancelDoLike";
                commentPath = "/user/getCommentListByContentId";
                deletePath = "/user/deleteContent";
            } else {
                domain = TrendsConfig.DOMAIN;
            }
        } else {
            domain = TrendsConfig.DOMAIN;
        }
    }

    /**
     * Sends a GET to domain plus path, both read when this method is called, so setEntryType must
     * run before it to take effect.
     */
    @Override
    public Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsGetDetailResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsGetDetailResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body is parsed in stages: the outer result first, whose
                        // detailContent and infos fields are themselves JSON strings decoded
                        // below.
                        TrendsGetDetailResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TrendsGetDetailResult.class);
                        // detailContent holds a JSON array, expanded into a ContentBean list only
                        // when the result parsed and the string is not empty; otherwise the list
                        // stays unset.
                        if (result != null && !TextUtils.isEmpty(result.getDetailContent())) {
                            List<ContentBean> list = JsonConversionUtil.fromJsonList(result.getDetailContent(), ContentBean.class);
                            result.setDetailContentList(list);
                        }
                        // infos holds a JSON object, decoded into FrumListInfos under the same
                        // kind of guard; each block checks result on its own, so a missing
                        // detailContent does not skip this step.
                        if (result != null && !TextUtils.isEmpty(result.getInfos())) {
                            FrumListInfos forumInfos = JsonConversionUtil.fromJson(result.getInfos(), FrumListInfos.class);
                            result.setForumInfo(forumInfos);
                        }
                        // The MetaBean is passed on unchanged, so the next step gets it together
                        // with the parsed body.
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsGetDetailResult>, Observable<TrendsGetDetailResult>>() {
                    @Override
                    public Observable<TrendsGetDetailResult> call(Pair<MetaBean, TrendsGetDetailResult> trendsDetailResultPair) {
                        // TrendsModelUtil.toObservable turns the pair into what the caller's
                        // Observable emits; every method in this class ends with the same call.
                        return TrendsModelUtil.toObservable(trendsDetailResultPair);
                    }
                });
    }

    /**
     * Sends a JSON POST to deletePath, which is TrendsConfig.DELETE_TRENDS unless type "0" has set
     * its own path; the body is parsed in one step with nothing nested.
     */
    @Override
    public Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, deletePath, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsDeleteResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsDeleteResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TrendsDeleteResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsDeleteResult>, Observable<TrendsDeleteResult>>() {
                    @Override
                    public Observable<TrendsDeleteResult> call(Pair<MetaBean, TrendsDeleteResult> trendsDeleteResultPair) {
                        return TrendsModelUtil.toObservable(trendsDeleteResultPair);
                    }
                });
    }

    /**
     * doLike and cancelLike share input and result types and differ only in the path, likePath
     * versus unLikePath; both move to the "0" endpoints when that type is set.
     */
    @Override
    public Observable<TrendsLikeResult> doLike(TrendsLikeInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, likePath, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsLikeResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsLikeResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsLikeResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TrendsLikeResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsLikeResult>, Observable<TrendsLikeResult>>() {
                    @Override
                    public Observable<TrendsLikeResult> call(Pair<MetaBean, TrendsLikeResult> trendsResultPair) {
                        return TrendsModelUtil.toObservable(trendsResultPair);
                    }
                });
    }

    /**
     * Mirrors doLike but posts to unLikePath; the parse and unwrap steps are the same.
     */
    @Override
    public Observable<TrendsLikeResult> cancelLike(TrendsLikeInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, unLikePath, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsLikeResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsLikeResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsLikeResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TrendsLikeResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsLikeResult>, Observable<TrendsLikeResult>>() {
                    @Override
                    public Observable<TrendsLikeResult> call(Pair<MetaBean, TrendsLikeResult> trendsResultPair) {
                        return TrendsModelUtil.toObservable(trendsResultPair);
                    }
                });
    }

    /**
     * Posts to a literal path under the current domain, so only the domain follows setEntryType.
     */
    @Override
    public Observable<SaveReadReceiptResult> saveReadReceipt(SaveReadInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/saveReadReceipt", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SaveReadReceiptResult>>() {
                    @Override
                    public Pair<MetaBean, SaveReadReceiptResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        SaveReadReceiptResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), SaveReadReceiptResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, SaveReadReceiptResult>, Observable<SaveReadReceiptResult>>() {
                    @Override
                    public Observable<SaveReadReceiptResult> call(Pair<MetaBean, SaveReadReceiptResult> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * A GET with a fixed path, like saveReadReceipt; the body becomes a ReadReceiptResult in a
     * single parse.
     */
    @Override
    public Observable<ReadReceiptResult> getReadReceiptListByRssId(ReadReceiptInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, "/user/queryReadReceiptListByRssId", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ReadReceiptResult>>() {
                    @Override
                    public Pair<MetaBean, ReadReceiptResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        ReadReceiptResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ReadReceiptResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ReadReceiptResult>, Observable<ReadReceiptResult>>() {
                    @Override
                    public Observable<ReadReceiptResult> call(Pair<MetaBean, ReadReceiptResult> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * Posts to a fixed path, so comment deletion is not remapped for type "0" the way trend
     * deletion is.
     */
    @Override
    public Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, "/user/deleteComment", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CommentDeleteResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CommentDeleteResult.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * Sends a GET to commentPath, the one path field that starts from a literal rather than
     * TrendsConfig; type "0" replaces it with the content-id endpoint.
     */
    @Override
    public Observable<CommentResult> getCommentList(CommentInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, commentPath, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentResult>>() {
                    @Override
                    public Pair<MetaBean, CommentResult> call(Pair<MetaBean, Object> pair) {
                        CommentResult result = JsonConversionUtil.fromJson(pair.second.toString(), CommentResult.class);
                        return new Pair<>(pair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CommentResult>, Observable<CommentResult>>() {
                    @Override
                    public Observable<CommentResult> call(Pair<MetaBean, CommentResult> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }
}
