/*
 * Manages a not-follow list over the network. It fetches the list, adds to it and deletes from it,
 * and it fetches a second list through getComFeedList. All four requests use one fixed host rather
 * than a config domain. Each method builds the same chain: the network wrapper yields a
 * MetaBean/payload pair, map parses the payload into that method's bean, and flatMap passes the
 * pair to toObservable, which emits the bean only when the meta code is 0. Reads go through
 * addGetStringRequest and writes through addPostJsonRequest.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.StatcssListInput;
import com.syvero.trends.bean.StatcssListOutput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.contract.ConcernRelationContract;

import rx.Observable;
import rx.functions.Func1;

public class ConcernRelationshipModel implements ConcernRelationContract.Model {

    /**
     * This gate is shared by all four requests. A null meta becomes RxError.create(-1, -1) and
     * code 0 emits the parsed bean. Any other code is wrapped with its message; code 1001, for
     * example, gives RxError.create(1, 1001, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        } else {
            return Observable.error(RxError.create(1, data.first.getCode(),data.first.getMessage()));
        }
    }

    @Override
    public Observable<GetFeedNotAllowFollowBean> getFeedNotFollowList(GetFeedNotAllowFollowInput input) {
        // Read path: the whole payload is parsed as one GetFeedNotAllowFollowBean object, not as a
        // list.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.staffcss.example","/user/getFeedNotFollowList",input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,GetFeedNotAllowFollowBean>>() {
                    @Override
                    public Pair<MetaBean, GetFeedNotAllowFollowBean> call(Pair<MetaBean, Object> data) {
                        // Parsing happens in map, before the code is checked, so the payload is
                        // parsed even when the meta reports an error.
                        GetFeedNotAllowFollowBean getFeedNotAllowFollowBean = JsonConversionUtil.fromJson(data.second.toString(), GetFeedNotAllowFollowBean.class);
                        return new Pair<MetaBean, GetFeedNotAllowFollowBean>(data.first,getFeedNotAllowFollowBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,GetFeedNotAllowFollowBean>, Observable<GetFeedNotAllowFollowBean>>() {
                    @Override
                    public Observable<GetFeedNotAllowFollowBean> call(Pair<MetaBean, GetFeedNotAllowFollowBean> data) {
                        return toObservable(data);
                    }
                });
    }


    @Override
    public Observable<UpdateCardTrendsStatusBean> deleteFeedNotFollow(DeleteFeedNotALlowFollowInput input) {
        // Write path: the input is posted as a JSON body. The reply is parsed into
        // UpdateCardTrendsStatusBean, the same type addFeedNotFollow returns.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.staffcss.example","/user/deleteFeedNotFollow",input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        UpdateCardTrendsStatusBean updateCardTrendsBean = JsonConversionUtil.fromJson(data.second.toString(), UpdateCardTrendsStatusBean.class);
                        return new Pair<MetaBean, UpdateCardTrendsStatusBean>(data.first,updateCardTrendsBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<UpdateCardTrendsStatusBean> addFeedNotFollow(AddFeedNotAllowFollowInput input) {
        // Identical to deleteFeedNotFollow except for the path, so any change to response handling
        // belongs in both methods.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.staffcss.example","/user/addFeedNotFollow",input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        UpdateCardTrendsStatusBean updateCardTrendsBean = JsonConversionUtil.fromJson(data.second.toString(), UpdateCardTrendsStatusBean.class);
                        return new Pair<MetaBean, UpdateCardTrendsStatusBean>(data.first,updateCardTrendsBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<StatcssListOutput> getComFeedList(StatcssListInput input) {
        // Read path like getFeedNotFollowList, except the payload becomes a single
        // StatcssListOutput object.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.staffcss.example","/user/getComFeedList",input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,StatcssListOutput>>() {
                    @Override
                    public Pair<MetaBean, StatcssListOutput> call(Pair<MetaBean, Object> data) {
                        StatcssListOutput output = JsonConversionUtil.fromJson(data.second.toString(), StatcssListOutput.class);
                        return new Pair<MetaBean, StatcssListOutput>(data.first,output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,StatcssListOutput>, Observable<StatcssListOutput>>() {
                    @Override
                    public Observable<StatcssListOutput> call(Pair<MetaBean, StatcssListOutput> data) {
                        return toObservable(data);
                    }
                });
    }
}
