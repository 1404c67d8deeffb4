/*
 * Sends like and unlike requests, fetches share information and reports a completed share. Each
 * call makes a network request, parses the body and checks it against the response meta. The host
 * comes from getUrl, which picks an alternate domain when the module id is 2, and getShareInfo can
 * switch to getTopicUrl instead. Both hosts come from protected methods, so subclasses can
 * redirect the requests. A like or unlike also records a tracking event before its request is
 * built.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.bean.GetShareInfoInput;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.bean.ShareCompleteInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.LikeShareContract;
import com.syvero.trends.util.BuriedPointUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {
    /**
     * Stays 0 when the no-argument constructor is used, so getUrl then returns
     * TrendsConfig.DOMAIN.
     */
    private int mModuleId;

    public LikeShareModel() {
    }

    public LikeShareModel(int moduleId) {
        mModuleId = moduleId;
    }

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput praiseInput, int type) {
        //点赞或取消点赞
        String apiString;
        String liketype = "点赞";
        // Type 0 means like; any other value, such as 1 or -1, is treated as cancel, both for the
        // endpoint and for the tracked like_type.
        if (type == 0) {
            apiString = TrendsConfig.DO_LIKE;
        } else {
            apiString = TrendsConfig.DO_LIKE_CANCEL;
            liketype = "取消点赞";
        }

        // The event is tracked when the Observable is built, not when it is subscribed. A
        // JSONException is swallowed, so a tracking problem never prevents the request from being
        // returned.
        try {
            JSONObject object = new JSONObject();
            object.put("rss_id",praiseInput.getRssId());
            object.put("like_type",liketype);
            BuriedPointUtil.track("MDynamicLike", object);
        } catch (JSONException e) {
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getUrl(),
                apiString, praiseInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean, Object> data) {
                        // The meta is kept next to the parsed bean so that the flatMap step can
                        // decide success from it.
                        PraiseBean result = JsonConversionUtil.fromJson(data.second.toString(), PraiseBean.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput getShareInfoInput) {
        // The URL stays empty when the input is null. A share with no rss id but a content id goes
        // to the topic host, and every other case, including both ids set, uses getUrl.
        String url = "";
        if (getShareInfoInput != null) {
            if (TextUtils.isEmpty(getShareInfoInput.getRssId()) && !TextUtils.isEmpty(getShareInfoInput.getContentId())) {
                url = getTopicUrl();
            } else {
                url = getUrl();
            }
        }
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(url,
                TrendsConfig.GET_SHAREINFO, getShareInfoInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContentItem> call(Pair<MetaBean, Object> data) {
                        TNBShareContentItem result = JsonConversionUtil.fromJson(data.second.toString(), TNBShareContentItem.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNBShareContentItem>, Observable<TNBShareContentItem>>() {
                    @Override
                    public Observable<TNBShareContentItem> call(Pair<MetaBean, TNBShareContentItem> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> getShareCompleteInfo(final ShareCompleteInput shareCompleteInput) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(getUrl(),
                TrendsConfig.GET_SHARE_COMPLETE_INFO, shareCompleteInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {

                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // The body is passed on as its raw string, with no JSON parsing.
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

    private <T> Observable<T> toObservable(
            Pair<MetaBean, T> pair) {
        // Null meta gives RxError(-1, -1), and code 0 emits the payload. Any other code gives an
        // RxError with the server's code and message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    protected String getUrl() {
        String domain = TrendsConfig.DOMAIN;
        // Module id 2 selects a fixed alternate domain, and every other id uses
        // TrendsConfig.DOMAIN.
        if (mModuleId == 2) {
            domain = "api.staffcss.example";
        }
        return domain;
    }

    protected String getTopicUrl() {
        return TrendsConfig.TRENDSSUBSCRIBEMAIN;
    }

}
