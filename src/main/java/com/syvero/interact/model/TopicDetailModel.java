/*
 * Wraps the interact service's topic endpoints as RxJava observables for two screen contracts:
 * questions, subject content, comments, page views, and feed enrichment of lists. Each network
 * method sends a request through the shared ToonServiceRxWrapper instance and parses the payload
 * with Gson in a map step. It then hands the meta and value pair to toObservable, which turns a
 * missing or nonzero meta code into an error. The two obtainFeedList overloads send no interact
 * request. They gather feed ids from an already fetched list, ask RouterAPI for those feeds, and
 * attach matches to the list items in place.
 */
package com.syvero.interact.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.TopicDetailAddPVInput;
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.interact.bean.TopicReplayDetailAddCommentInput;
import com.syvero.interact.bean.TopicReplayDetailDelCommentInput;
import com.syvero.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.interact.contract.TopicDetailContract;
import com.syvero.interact.contract.TopicReplayDetailContract;
import com.syvero.interact.router.RouterAPI;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 话题详情
 */

public class TopicDetailModel implements TopicDetailContract.Model, TopicReplayDetailContract.Model {
    /**
     * Host shared by every request in this class; the fields below are the endpoint paths sent
     * with it.
     */
    private String DOMAIN = "api.interact.example";
    private String Url_AddQuestion = "/user/addQuestion";
    private String Url_GetQuestionList = "/user/getQuestionList";
    private String Url_GetSubjectContent = "/user/getSubjectContent";
    private String Url_AddComment = "/user/addComment";
    private String Url_DeleteComment = "/user/deleteComment";
    private String Url_GetCommentListByRssId = "/user/getCommentList";
    private String HEADLINE_ADDPV = "/pageView/add";

    @Override
    public Observable<Boolean> addQuestion(TopicDetailInput input) {
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(DOMAIN, Url_AddQuestion, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Boolean>>() {
                    @Override
                    public Pair<MetaBean, Boolean> call(Pair<MetaBean, Object> data) {
                        // Starts as false, so a response without a status key still emits false
                        // rather than failing.
                        Boolean temp = false;
                        Map<String, String> map = new Gson().fromJson(data.second.toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        // Only a status value of exactly "1" counts as success: {"status":"1"}
                        // gives true, while {"status":"0"} or a missing key gives false. The false
                        // value is still emitted normally when the meta code is 0.
                        if (null != map && map.containsKey("status")) {
                            temp = "1".equals(map.get("status"));
                        }
                        return new Pair<>(data.first, temp);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean, Boolean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TopicDetailQuestionListOutput> getQuestionList(TopicDetailInput input) {
        // Read-only query, sent as a GET with the input as parameters, unlike the POST JSON used
        // for add and delete.
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest(DOMAIN, Url_GetQuestionList, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TopicDetailQuestionListOutput>>() {
                    @Override
                    public Pair<MetaBean, TopicDetailQuestionListOutput> call(Pair<MetaBean, Object> data) {
                        TopicDetailQuestionListOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<TopicDetailQuestionListOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TopicDetailQuestionListOutput>, Observable<TopicDetailQuestionListOutput>>() {
                    @Override
                    public Observable<TopicDetailQuestionListOutput> call(Pair<MetaBean, TopicDetailQuestionListOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TopicDetailSubjectContentOutput> getSubjectContent(TopicDetailInput input) {
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest(DOMAIN, Url_GetSubjectContent, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TopicDetailSubjectContentOutput>>() {
                    @Override
                    public Pair<MetaBean, TopicDetailSubjectContentOutput> call(Pair<MetaBean, Object> data) {
                        TopicDetailSubjectContentOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<TopicDetailSubjectContentOutput>() {
                        }.getType());
                        // Banner cleanup runs only when the parsed result has a non-empty banner
                        // list. A null result skips it and goes straight to the meta check.
                        if(result != null && result.getBannerList() != null
                                && result.getBannerList().size() > 0){
                            // A new list replaces the original, keeping banners in their received
                            // order. For example, three banners whose images are "a.png", "" and
                            // "b.png" become a list of two. If every image is empty, the banner
                            // list becomes empty rather than null.
                            List<TopicDetailSubjectContentOutput.SubjectsBannerInput> bannerList = new ArrayList<>();
                            List<TopicDetailSubjectContentOutput.SubjectsBannerInput> temp = result.getBannerList();
                            for (TopicDetailSubjectContentOutput.SubjectsBannerInput item :temp) {
                                // TextUtils.isEmpty treats both null and "" as empty, so banners
                                // with either are dropped.
                                if (!TextUtils.isEmpty(item.getImage())) {
                                    bannerList.add(item);
                                }
                            }
                            result.setBannerList(bannerList);
                        }

                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TopicDetailSubjectContentOutput>, Observable<TopicDetailSubjectContentOutput>>() {
                    @Override
                    public Observable<TopicDetailSubjectContentOutput> call(Pair<MetaBean, TopicDetailSubjectContentOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<Boolean> addComment(TopicReplayDetailAddCommentInput input) {
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(DOMAIN, Url_AddComment, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Boolean>>() {
                    @Override
                    public Pair<MetaBean, Boolean> call(Pair<MetaBean, Object> data) {
                        // Same status rule as addQuestion: only "1" maps to true.
                        Boolean temp = false;
                        Map<String, String> map = new Gson().fromJson(data.second.toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (null != map && map.containsKey("status")) {
                            temp = "1".equals(map.get("status"));
                        }
                        return new Pair<>(data.first, temp);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean, Boolean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<Boolean> deleteComment(TopicReplayDetailDelCommentInput input) {
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(DOMAIN, Url_DeleteComment, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Boolean>>() {
                    @Override
                    public Pair<MetaBean, Boolean> call(Pair<MetaBean, Object> data) {
                        // Same status rule as addQuestion: only "1" maps to true.
                        Boolean temp = false;
                        Map<String, String> map = new Gson().fromJson(data.second.toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (null != map && map.containsKey("status")) {
                            temp = "1".equals(map.get("status"));
                        }
                        return new Pair<>(data.first, temp);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean, Boolean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TopicReplayDetailGetCommentListOutput> getCommentListByRssId(TopicDetailInput input) {
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest(DOMAIN, Url_GetCommentListByRssId, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Pair<MetaBean, TopicReplayDetailGetCommentListOutput> call(Pair<MetaBean, Object> data) {
                        TopicReplayDetailGetCommentListOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<TopicReplayDetailGetCommentListOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TopicReplayDetailGetCommentListOutput>, Observable<TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Observable<TopicReplayDetailGetCommentListOutput> call(Pair<MetaBean, TopicReplayDetailGetCommentListOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<TopicReplayDetailGetCommentListOutput> obtainFeedList(TopicReplayDetailGetCommentListOutput output) {
        // Starts from the already fetched comment list rather than a request, so the stream runs
        // synchronously up to the RouterAPI call.
        return Observable.just(output)
                .flatMap(new Func1<TopicReplayDetailGetCommentListOutput, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(TopicReplayDetailGetCommentListOutput output) {

                        // Each comment can add up to two ids, its own feed id and its target feed
                        // id. Duplicates are not removed, so two comments from the same feed put
                        // that id in the list twice.
                        List<TopicReplayDetailGetCommentListOutput.CommentOutput> list = output.getCommentList();
                        List<String> ids = new ArrayList<>();
                        if (null != list && list.size() > 0) {
                            for (TopicReplayDetailGetCommentListOutput.CommentOutput item : list) {
                                if (!TextUtils.isEmpty(item.getFeedId())) {
                                    ids.add(item.getFeedId());
                                }
                                if (!TextUtils.isEmpty(item.getToFeedId())) {
                                    ids.add(item.getToFeedId());
                                }
                            }
                        }
                        return Observable.just(ids);
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> ids) {
                        // With no ids the stream completes without emitting anything. Subscribers
                        // then see only completion, not the original output.
                        return null != ids && ids.size() > 0;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> ids) {

                        Observable<List<TNPFeed>> observable;
                        // Only exceptions thrown while building the observable are caught here and
                        // turned into RxError.create(-1, -1). Errors emitted later by the returned
                        // observable pass through unchanged.
                        try {
                            observable = RouterAPI.getInstance().obtainFeedList(ids);
                        } catch (Exception e) {
                            observable = Observable.error(RxError.create(-1, -1));
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<List<TNPFeed>, Observable<TopicReplayDetailGetCommentListOutput>>() {
                    @Override
                    public Observable<TopicReplayDetailGetCommentListOutput> call(List<TNPFeed> tnpFeeds) {
                        // Reads the method's own output parameter, the same instance passed in,
                        // and mutates its items in place before emitting it.
                        List<TopicReplayDetailGetCommentListOutput.CommentOutput> list = output.getCommentList();
                        if (null != list && list.size() > 0) {
                            for (TopicReplayDetailGetCommentListOutput.CommentOutput item : list) {
                                // Every feed is compared with every comment. When several feeds
                                // share an id, the last one in the list wins. When a comment's
                                // feed id and target id are equal, one feed fills both fields.
                                for (TNPFeed feed : tnpFeeds) {
                                    if (feed.getFeedId().equals(item.getFeedId())) {
                                        item.setFeed(feed);
                                    }
                                    if (feed.getFeedId().equals(item.getToFeedId())) {
                                        item.setToFeed(feed);
                                    }
                                }
                            }
                        }
                        return Observable.just(output);
                    }
                });
    }


    @Override
    public Observable<TopicDetailQuestionListOutput> obtainFeedList(TopicDetailQuestionListOutput output) {
        return Observable.just(output)
                .flatMap(new Func1<TopicDetailQuestionListOutput, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(TopicDetailQuestionListOutput output) {

                        // Each question contributes its feed id and its replier id, skipping empty
                        // ones. Duplicates are kept, as in the comment overload.
                        List<TopicDetailQuestionListOutput.QuestionOutput> list = output.getQuestionList();
                        List<String> ids = new ArrayList<>();
                        if (null != list && list.size() > 0) {
                            for (TopicDetailQuestionListOutput.QuestionOutput item : list) {
                                if (!TextUtils.isEmpty(item.getFeedId())) {
                                    ids.add(item.getFeedId());
                                }
                                if (!TextUtils.isEmpty(item.getReplierId())) {
                                    ids.add(item.getReplierId());
                                }
                            }
                        }
                        return Observable.just(ids);
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> ids) {
                        // An empty id list ends the stream with completion only, so no enriched
                        // output is emitted.
                        return null != ids && ids.size() > 0;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(List<String> ids) {

                        Observable<List<TNPFeed>> observable;
                        // Exceptions thrown synchronously by RouterAPI become RxError.create(-1,
                        // -1). Errors emitted by its observable propagate as they are.
                        try {
                            observable = RouterAPI.getInstance().obtainFeedList(ids);
                        } catch (Exception e) {
                            observable = Observable.error(RxError.create(-1, -1));
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<List<TNPFeed>, Observable<TopicDetailQuestionListOutput>>() {
                    @Override
                    public Observable<TopicDetailQuestionListOutput> call(List<TNPFeed> tnpFeeds) {
                        // Uses the outer output parameter, so the emitted object is the caller's
                        // instance with feeds attached.
                        List<TopicDetailQuestionListOutput.QuestionOutput> list = output.getQuestionList();
                        if (null != list && list.size() > 0) {
                            for (TopicDetailQuestionListOutput.QuestionOutput item : list) {
                                for (TNPFeed feed : tnpFeeds) {
                                    if (feed.getFeedId().equals(item.getFeedId())) {
                                        item.setFeed(feed);
                                    }
                                    // The replier id is matched against feed ids, and the matching
                                    // feed is stored through setFeedReplay.
                                    if (feed.getFeedId().equals(item.getReplierId())) {
                                        item.setFeedReplay(feed);
                                    }
                                }
                            }
                        }
                        return Observable.just(output);
                    }
                });
    }

    @Override
    public Observable<String> headlineAddPV(TopicDetailAddPVInput input) {
        return ToonServiceRxWrapper
                .getInstance()
                .addPostJsonRequest(DOMAIN, HEADLINE_ADDPV, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // The payload's string form is read by Gson as a single JSON string value;
                        // for example, a payload of "ok" in quotes yields ok, and that text is
                        // what the stream emits.
                        String result = new Gson().fromJson(data.second.toString(), String.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Shared final step for every network method. A null meta gives RxError.create(-1, -1), and
     * code 0 emits the parsed value, which may itself be null. Any other code, for example 2,
     * gives an error built from that code and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) :
                (pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }
}
