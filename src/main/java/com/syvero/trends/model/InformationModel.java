/*
 * Fetches the information list and a single information detail from the topic-content service with
 * GET requests. Each call is a chain that parses the JSON body and then turns the response meta
 * into a value or an error. The list call checks the meta with the private toObservable, while the
 * detail call hands that step to TrendsModelUtil.toObservable. The detail call also parses the
 * detail content string a second time into a list of content blocks.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.InformationTopicBean;
import com.syvero.trends.bean.InformationTopicInput;
import com.syvero.trends.bean.InformationTopicOutput;
import com.syvero.trends.bean.TrendsGetDetailInput;
import com.syvero.trends.bean.TrendsGetDetailResult;
import com.syvero.trends.contract.InformationContract;
import com.syvero.trends.util.TrendsModelUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class InformationModel implements InformationContract.Model {
    private List<InformationTopicBean> mData = new ArrayList<>();
    /**
     * 获取资讯列表
     */
    @Override
    public Observable<InformationTopicOutput> getInformationList(InformationTopicInput informationTopicInput) {
        // The query comes from informationTopicInput. The map step only converts the body, and the
        // flatMap step decides between emitting the result and failing.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.topiccontent.example", "/user/getInformationList", informationTopicInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InformationTopicOutput>>() {
                    @Override
                    public Pair<MetaBean, InformationTopicOutput> call(Pair<MetaBean, Object> data) {
                        InformationTopicOutput informationTopicOutput = JsonConversionUtil.fromJson(data.second.toString(), InformationTopicOutput.class);
                        return new Pair<>(data.first, informationTopicOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, InformationTopicOutput>, Observable<InformationTopicOutput>>() {
                    @Override
                    public Observable<InformationTopicOutput> call(Pair<MetaBean, InformationTopicOutput> data) {
                        return toObservable(data);
                    }
                });
    }


    /**
     * 获取资讯详情
     */
    public Observable<TrendsGetDetailResult> getInformationDetailContent(TrendsGetDetailInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.topiccontent.example", "/user/getDetailContent", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsGetDetailResult>>() {
                    @Override
                    public Pair<MetaBean, TrendsGetDetailResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsGetDetailResult result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TrendsGetDetailResult.class);
                        // The detail content is itself a JSON array string. It is parsed into
                        // ContentBean items only when the result exists and the string is
                        // non-empty; otherwise the result is passed on without a detail content
                        // list being set here.
                        if ((result != null) && (!TextUtils.isEmpty(result.getDetailContent()))){
                            List<ContentBean> list = JsonConversionUtil.fromJsonList(result.getDetailContent(), ContentBean.class);
                            result.setDetailContentList(list);
                        }
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsGetDetailResult>, Observable<TrendsGetDetailResult>>() {
                    @Override
                    public Observable<TrendsGetDetailResult> call(Pair<MetaBean, TrendsGetDetailResult> data) {
                        // Unlike the list call, the meta check here is delegated to the shared
                        // utility instead of the private toObservable below.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Null meta yields RxError(-1, -1), and meta code 0 emits the parsed payload. Any other code
     * yields an RxError carrying the server's code and message, so subscribers see failures
     * through onError.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
