/*
 * Wraps four forum content requests as RxJava observables for the like/share contract: like or
 * unlike, like and comment counts, share info, and share completion. Each method sends its request
 * through the shared network wrapper and maps the raw pair of response meta and body into a pair
 * holding a parsed result. It then flatMaps through toObservable, which turns the meta into either
 * the single parsed value or an error. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.GetLikeCommentNumInput;
import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.GetShareInfoInput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.PraiseInput;
import com.syvero.forum.bean.ShareCompleteInput;
import com.syvero.forum.bean.ShareContentItem;
import com.syvero.forum.configs.TrendsConfig;
import com.syvero.forum.contract.LikeShareContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int status) {
        String url = null;
        if (status == 0) {
            url = TrendsConfig.DO_LIKE;
        } else {
            url = TrendsConfig.DO_LIKE_CANCEL;
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.groupcontent.example", url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean, Object> data) {
                        // toString is called on data.second before any check, so the body must be
                        // present here; the null check on result below guards against conversion
                        // yielding no bean.
                        PraiseBean result = JsonConversionUtil.fromJson(data.second.toString(),
                                PraiseBean.class);
                        try {
                            // The meta is read again as JSON through its toString form so its code
                            // field can be copied onto the PraiseBean; if that text has no code
                            // key, the bean's code is left unset.
                            JSONObject object = new JSONObject(data.first.toString());
                            if (object != null && object.has("code") && result != null) {
                                result.setCode(object.getInt("code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The meta is kept next to the bean so toObservable can decide success
                        // from its code.
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<GetLikeCommentNumOutPut>> getLikeCommentNum(GetLikeCommentNumInput input) {
        // The body is parsed as a list with one GetLikeCommentNumOutPut per element, and the whole
        // list is emitted as a single item.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.groupcontent.example", TrendsConfig.GET_LIKECOMMENT_NUM, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<GetLikeCommentNumOutPut>>>() {
                    @Override
                    public Pair<MetaBean, List<GetLikeCommentNumOutPut>> call(Pair<MetaBean, Object> data) {
                        List<GetLikeCommentNumOutPut> result = JsonConversionUtil.fromJsonList(data.second.toString(),
                                GetLikeCommentNumOutPut.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<GetLikeCommentNumOutPut>>, Observable<List<GetLikeCommentNumOutPut>>>() {
                    @Override
                    public Observable<List<GetLikeCommentNumOutPut>> call(Pair<MetaBean, List<GetLikeCommentNumOutPut>> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ShareContentItem> getShareInfo(GetShareInfoInput input) {
        // Unlike the three POST calls in this class, share info is fetched with a GET whose
        // parameters come from input.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.groupcontent.example", TrendsConfig.GET_SHAREINFO, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, ShareContentItem> call(Pair<MetaBean, Object> data) {
                        ShareContentItem result = JsonConversionUtil.fromJson(data.second.toString(),
                                ShareContentItem.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ShareContentItem>, Observable<ShareContentItem>>() {
                    @Override
                    public Observable<ShareContentItem> call(Pair<MetaBean, ShareContentItem> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> getShareCompleteInfo(ShareCompleteInput shareCompleteInput) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.groupcontent.example", TrendsConfig.GET_SHARE_COMPLETE_INFO, shareCompleteInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // The body is passed on as its raw string and not parsed, so the caller
                        // receives the payload text itself.
                        return new Pair<>(data.first, data.second.toString());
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
     * Turns a meta/value pair into a one-item observable. A null meta yields an error built from
     * -1, -1. Code 0 emits the value, even when that value is null. Any other code, for example 5,
     * yields an error built from 1, 5 and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        Observable<T> observable;
        if (pair.first == null) {
            observable = Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                observable = Observable.just(pair.second);
            } else {
                observable = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
        return observable;
    }

}
