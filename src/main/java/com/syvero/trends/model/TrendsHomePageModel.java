/*
 * Builds the trends home page's remote calls and local-database calls as RxJava Observables for
 * the contract's Model role. Each remote method sends a GET or POST JSON request through the
 * ToonServiceRxWrapper singleton. It then maps the raw payload to a bean with JsonConversionUtil
 * while keeping the MetaBean, and flatMaps through toObservable, which turns the MetaBean code
 * into either the bean or an RxError. Most hosts come from getUrl, which depends on the module id
 * given at construction; subclasses may override it, and may override getNotFollow too. The local
 * methods hand off to a new TrendsDBAPIModel on each call, so the only state kept is mModuleId.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.content.bean.CollectionBean;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.FeedNotFollowBean;
import com.syvero.trends.bean.HideCardRecommendInput;
import com.syvero.trends.bean.InformationStatusOutput;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.RecommendBean;
import com.syvero.trends.bean.RecommendHideBean;
import com.syvero.trends.bean.RecommendInput;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsContentListInput;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.bean.TrendsMessageCountInput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.TrendsHomePageContract;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TrendsHomePageModel implements TrendsHomePageContract.Model {

    /**
     * Read only by getUrl, where the value 2 is the only one that changes the host; the
     * no-argument constructor leaves it at 0, which keeps TrendsConfig.DOMAIN.
     */
    private int mModuleId;

    public TrendsHomePageModel() {
    }

    /**
     * Example: passing 2 makes every getUrl-based request go to the staff host; 0, 1 or any other
     * id keeps the default domain.
     */
    public TrendsHomePageModel(int moduleId) {
        this.mModuleId = moduleId;
    }

    @Override
    public Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput input) {
        // Sends the input as GET parameters to the GET_TRENDS_LIST path on the host chosen by
        // getUrl.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(getUrl(), TrendsConfig.GET_TRENDS_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> pair) {
                        // Parses the payload's string form into the bean; a null payload throws
                        // here, and RxJava delivers that as onError without reaching toObservable.
                        TrendsContentListBean bean = JsonConversionUtil.fromJson(
                                pair.second.toString(), TrendsContentListBean.class);
                        return new Pair<>(pair.first, bean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> pair) {
                        // Lets the MetaBean decide the outcome: only code 0 emits the parsed bean,
                        // and every other case becomes an error.
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input) {
        // Uses a POST with a JSON body rather than GET parameters, and parses the payload as a
        // JSON array into a list of PraiseBean.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getUrl(), TrendsConfig.LIKE_COMMENT_NUM_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> pair) {
                        List<PraiseBean> praiseBeanList = JsonConversionUtil.fromJsonList(
                                pair.second.toString(), PraiseBean.class);
                        return new Pair<>(pair.first, praiseBeanList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<List<RecommendBean>> getRecommendList(RecommendInput input) {
        // GET request whose payload is parsed as a list of RecommendBean rather than a single
        // bean.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(getUrl(), TrendsConfig.LIKE_RECOMMEND_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendBean>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendBean>> call(Pair<MetaBean, Object> pair) {
                        List<RecommendBean> praiseBeanList = JsonConversionUtil.fromJsonList(
                                pair.second.toString(), RecommendBean.class);
                        return new Pair<>(pair.first, praiseBeanList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<RecommendBean>>, Observable<List<RecommendBean>>>() {
                    @Override
                    public Observable<List<RecommendBean>> call(Pair<MetaBean, List<RecommendBean>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<RecommendHideBean> hideRecommend(HideCardRecommendInput input) {
        // POSTs the hide request as JSON and parses the reply into a single RecommendHideBean.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getUrl(), TrendsConfig.HIDE_RECOMMEND_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RecommendHideBean>>() {
                    @Override
                    public Pair<MetaBean, RecommendHideBean> call(Pair<MetaBean, Object> pair) {
                        RecommendHideBean bean = JsonConversionUtil.fromJson(pair.second.toString(), RecommendHideBean.class);
                        return new Pair<>(pair.first, bean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RecommendHideBean>, Observable<RecommendHideBean>>() {
                    @Override
                    public Observable<RecommendHideBean> call(Pair<MetaBean, RecommendHideBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input) {
        // The path is a literal rather than a TrendsConfig constant, but the host still follows
        // getUrl, so a module id of 2 or the workmate subclass redirects this call.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getUrl(), "/user/updateGroupNotRecommendStatus", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> pair) {
                        UpdateCardTrendsStatusBean recommendHideBean = JsonConversionUtil.fromJson(pair.second.toString(), UpdateCardTrendsStatusBean.class);
                        return new Pair<>(pair.first, recommendHideBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput input) {
        // GET request for the new-message count, parsed into one TrendsMessageCountBean.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(getUrl(), TrendsConfig.GET_NEW_MESSAGE_COUNT, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsMessageCountBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsMessageCountBean> call(Pair<MetaBean, Object> pair) {
                        TrendsMessageCountBean bean = JsonConversionUtil.fromJson(pair.second.toString(),
                                TrendsMessageCountBean.class);
                        return new Pair<>(pair.first, bean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsMessageCountBean>, Observable<TrendsMessageCountBean>>() {
                    @Override
                    public Observable<TrendsMessageCountBean> call(Pair<MetaBean, TrendsMessageCountBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<List<ToonTrends>> queryTrendsFromLocalDb(long trendsId, String rssTypeId, int number, String feedId) {
        //从本地数据库里边读取
        return new TrendsDBAPIModel().queryTrendsListRx(trendsId, rssTypeId, number, feedId);
    }

    @Override
    public Observable<Boolean> saveTrendsListToLocalDb(List<ToonTrends> list) {
        //存入本地数据库
        return new TrendsDBAPIModel().saveTrendsList(list);
    }

    /**
     * Each local method creates its own TrendsDBAPIModel, so no database helper instance is kept
     * between calls.
     */
    @Override
    public Observable<Boolean> deleteByTrendsId(Long trendsId) {
        return new TrendsDBAPIModel().deleteByTrendsId(trendsId);
    }

    @Override
    public Observable<Boolean> deleteByRssid(String rssid) {
        return new TrendsDBAPIModel().deleteByRssid(rssid);
    }

    @Override
    public Observable<Boolean> deleteByFromFeedid(String fromFeedid) {
        return new TrendsDBAPIModel().deleteByFromFeedId(fromFeedid);
    }

    @Override
    public Observable<FeedNotFollowBean> feedNotFollow(DeleteFeedNotALlowFollowInput input) {
        // The path comes from getNotFollow and the host from getUrl, so a subclass can redirect
        // this POST without copying the pipeline.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(getUrl(), getNotFollow(), input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FeedNotFollowBean>>() {
                    @Override
                    public Pair<MetaBean, FeedNotFollowBean> call(Pair<MetaBean, Object> pair) {
                        FeedNotFollowBean recommendHideBean = JsonConversionUtil.fromJson(pair.second.toString(), FeedNotFollowBean.class);
                        return new Pair<>(pair.first, recommendHideBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, FeedNotFollowBean>, Observable<FeedNotFollowBean>>() {
                    @Override
                    public Observable<FeedNotFollowBean> call(Pair<MetaBean, FeedNotFollowBean> pair) {
                        return toObservable(pair);
                    }
                });

    }

    /**
     * Shared by every remote method here. A missing MetaBean yields RxError.create(-1, -1), and
     * code 0 emits the payload even when it is null. Any other code, say 5 with its message,
     * becomes RxError.create(1, 5, message), so the subscriber gets onError instead of onNext.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> metaBeanArrayListPair) {
        if (metaBeanArrayListPair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (metaBeanArrayListPair.first.getCode() == 0) {
            return Observable.just(metaBeanArrayListPair.second);
        }
        return Observable.error(RxError.create(1, metaBeanArrayListPair.first.getCode(), metaBeanArrayListPair.first.getMessage()));
    }

    @Override
    public Observable<CollectionBean> queryCollection() {
        // Ignores getUrl and always targets TrendsConfig.COLLECTION_DOMAIN with no parameters, so
        // neither the module id nor a subclass override affects it.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.COLLECTION_DOMAIN, "/user/getAllRssIds", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionBean>>() {
                    @Override
                    public Pair<MetaBean, CollectionBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CollectionBean collectionBean = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionBean.class);
                        return new Pair<>(metaBeanObjectPair.first, collectionBean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CollectionBean>, Observable<CollectionBean>>() {
                    @Override
                    public Observable<CollectionBean> call(Pair<MetaBean, CollectionBean> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    /**
     * Host and path used only by getInformationStatus; they bypass getUrl and any subclass
     * override.
     */
    private String topiccontentDomin="api.topiccontent.example";
    private String topiccontent_getInformationStatus="/user/getInformationStatus";
    @Override
    public Observable<String> getInformationStatus(String feedId) {
        // Builds the GET parameters by hand from the given feedId and the user id read from
        // SharedPreferencesUtil at call time, so the request carries whichever user is stored when
        // the method runs.
        HashMap<String, String> input=new HashMap<>();
        input.put("feedId",feedId);
        input.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(topiccontentDomin, topiccontent_getInformationStatus, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Keeps only the status field. If parsing yields null, the pair carries a
                        // null status, which toObservable still emits when the code is 0.
                        InformationStatusOutput resultMap = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), InformationStatusOutput.class);
                        String strResult=null;
                        if (null!=resultMap){
                            strResult= resultMap.getStatus();
                        }
                        return new Pair<>(metaBeanObjectPair.first,strResult);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    /**
     * Chooses the host for every remote call except queryCollection and getInformationStatus.
     * Example: new TrendsHomePageModel(2) returns the staff host, while the no-argument
     * constructor or any other id returns TrendsConfig.DOMAIN.
     */
    protected String getUrl() {
        String domin = TrendsConfig.DOMAIN;
        if(mModuleId == 2) {
            domin = "api.staffcss.example";
        }
        return domin;
    }

    /**
     * Path used by feedNotFollow; it is protected so a subclass can supply a different one.
     */
    protected String getNotFollow() {
        return "/user/addSingleFeedNotFollow";
    }

}
