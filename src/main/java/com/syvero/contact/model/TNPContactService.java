/*
 * Wraps the contact service's HTTP endpoints as static RxJava calls. Each method names a path on
 * the fixed domain and hands its input to the ToonServiceRxWrapper singleton, as a JSON POST body
 * except in getContactFriendFeed, which uses a string GET. It then maps the emitted Pair: the
 * MetaBean is kept, and the payload is reparsed from its toString() by JsonConversionUtil into
 * Object or TNPContactFeedList. No state is shared between calls beyond the domain constant, and
 * no call order is required.
 */
package com.syvero.contact.model;

import android.support.v4.util.Pair;

import com.syvero.contact.bean.TNPContactFeedInputForm;
import com.syvero.contact.bean.TNPContactFeedList;
import com.syvero.contact.bean.TNPDeleteFeedIdInput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;

import rx.Observable;
import rx.functions.Func1;

/**
 * 联系人相关接口
 */
public class TNPContactService {

    //contact域
    private static final String domain = "new.contact.vendor.example";


    //同意联系人好友请求
    public static Observable<Pair<MetaBean,Object>> acceptContactFriendRequest(TNPAcceptContactFriendInput in) {
        // The path is passed separately from the domain; joining them is left to the wrapper.
        String url = "/user/acceptContactFriendRequest";
        // The input object becomes the JSON body, and the map below runs once for each response
        // the wrapper emits.
        Observable<Pair<MetaBean,Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        Pair<MetaBean,Object> pair = null;
                        // A null pair or a null payload maps to a null item rather than an error,
                        // and the MetaBean is lost with it, so subscribers must null-check what
                        // they receive.
                        if(data != null && data.second != null){
                            // The payload is reparsed from its toString(), which only works when
                            // that text is JSON; the result stays untyped.
                            final Object output = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                            // first is carried over unchanged, so whatever status the wrapper put
                            // in the MetaBean reaches the caller as is.
                            pair = new Pair<>(data.first, output);
                        }
                        return pair;
                    }
                });
        // The mapped Observable is returned as built; nothing here subscribes to it.
        return mObservable;
    }


    //添加联系人
    public static Observable<Pair<MetaBean, Object>> addContactFriend(TNPAddContactFriendInput in) {

        // Sends TNPAddContactFriendInput to its own path; the response handling matches
        // acceptContactFriendRequest step for step.
        String url = "/user/addContactFriend";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        Pair<MetaBean,Object> pair = null;
                        if(data != null && data.second != null){
                            // The output is typed only as Object, so callers must inspect or cast
                            // it themselves.
                            final Object output = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                            pair = new Pair<>(data.first, output);
                        }
                        return pair;
                    }
                });

        return mObservable;
    }

    //添加好友
    public static Observable<Pair<MetaBean, Object>> addFriend(TNPAddFriendInput in) {

        // This is a separate endpoint from addContactFriend and takes TNPAddFriendInput; both
        // share the domain and the mapping.
        String url = "/user/addFriend";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        Pair<MetaBean, Object> pair = null;
                        if (data != null && data.second != null) {
                            // If fromJson throws on malformed text, RxJava turns the exception
                            // thrown inside map into an onError signal for the subscriber.
                            final Object output = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                            pair = new Pair<>(data.first, output);
                        }
                        return pair;
                    }
                });

        return mObservable;
    }

    //申请好友
    public static Observable<Pair<MetaBean, Object>> askForFriend(TNPAskForFriendInput in) {

        String url = "/user/askForFriend";
        // No subscribeOn or observeOn is applied here, so the threads used are whatever the
        // wrapper chooses.
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        Pair<MetaBean, Object> pair = null;
                        if (data != null && data.second != null) {
                            final Object output = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                            pair = new Pair<>(data.first, output);
                        }
                        return pair;
                    }
                });

        return mObservable;
    }

    //删除好友
    public static Observable<Pair<MetaBean, Object>> deleteFriend(TNPContactFriendInput in) {

        // TNPContactFriendInput is shared with updateRemarkName, removeFriendFromVIP and
        // addFriendToVIP; only the path tells the server which action is meant.
        String url = "/user/deleteFriend";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, Object> mPair = null;
                        // The same null rule applies here: no payload means a null item, even if
                        // the MetaBean reported success.
                        if (pair != null && pair.second != null) {
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        return mObservable;
    }

    //设置备注名
    public static Observable<Pair<MetaBean,Object>> updateRemarkName(TNPContactFriendInput in) {

        // This reuses the delete input type, so the remark must travel in fields of
        // TNPContactFriendInput that the caller sets.
        String url = "/user/updateFriendRemark";
        Observable<Pair<MetaBean,Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        // The mapper never reads first, so a server-side failure status still
                        // arrives as a normally emitted pair unless the wrapper raises it.
                        Pair<MetaBean, Object> mPair = null;
                        if (pair != null && pair.second != null) {
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        return mObservable;
    }

    //把好友从VIP列表中移除
    public static Observable<Pair<MetaBean,Object>> removeFriendFromVIP(TNPContactFriendInput in){
        // Only the remote record changes; nothing here updates the local VIP marks, which
        // ContactVipDBModel.cancelVip writes separately.
        String url = "/user/removeFriendFromVIP";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, Object> mPair = null;
                        if (pair != null && pair.second != null) {
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        return mObservable;
    }

    //把好友添加到VIP
    public static Observable<Pair<MetaBean,Object>> addFriendToVIP(TNPContactFriendInput in){
        // This is the remote counterpart of ContactVipDBModel.setVip, which needs its own call to
        // update the local store.
        String url = "/user/addFriendToVIP";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, Object> mPair = null;
                        if (pair != null && pair.second != null) {
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        return mObservable;
    }

    //拒绝好友请求
    public static Observable<Pair<MetaBean,Object>> refuseFriendRequest(TNPAcceptContactFriendInput in){
        // Takes the same TNPAcceptContactFriendInput as both accept calls; the path alone selects
        // refusal.
        String url = "/user/refuseFriendRequest";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, Object> mPair = null;
                        if (pair != null && pair.second != null) {
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        return mObservable;
    }

    //同意好友请求
    public static Observable<Pair<MetaBean,Object>> acceptFriendRequest(TNPAcceptContactFriendInput in){
        // Differs from acceptContactFriendRequest only in its path; both post the same input type
        // and map the response identically.
        String url = "/user/acceptFriendRequest";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, Object> mPair = null;
                        if (pair != null && pair.second != null) {
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        return mObservable;
    }

    //获取feedId关系链
    public static Observable<Pair<MetaBean, TNPContactFeedList>> getContactFriendFeed(TNPContactFeedInputForm in){
        // This is the only read call here and the only one with a typed result.
        String url = "/user/getContactFriendFeed";
        // Uses addGetStringRequest, so the form goes out with a GET; the wrapper decides how its
        // fields become query data.
        Observable<Pair<MetaBean, TNPContactFeedList>> mObservable = ToonServiceRxWrapper.getInstance().addGetStringRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPContactFeedList>>() {
                    @Override
                    public Pair<MetaBean, TNPContactFeedList> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, TNPContactFeedList> mPair = null;
                        if (pair != null && pair.second != null) {
                            // The payload is parsed straight into TNPContactFeedList. If fromJson
                            // throws, the stream ends with onError; if it returns null, the pair
                            // carries a null list.
                            final TNPContactFeedList output = JsonConversionUtil.fromJson(pair.second.toString(), TNPContactFeedList.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });
        return mObservable;
    }
    //删除feedId联系人关系
    public static Observable<Pair<MetaBean, Object>> deleteFeedIdContactRelation(TNPDeleteFeedIdInput in) {

        // Back to a JSON POST, with TNPDeleteFeedIdInput as the body and an untyped Object
        // payload.
        String url = "/user/deleteFeedIdContactRelation";
        Observable<Pair<MetaBean, Object>> mObservable = ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain,url,in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> pair) {
                        Pair<MetaBean, Object> mPair = null;
                        if (pair != null && pair.second != null) {
                            // A payload whose toString() is not JSON text cannot be reparsed here,
                            // so the wrapper is expected to emit JSON strings or objects that
                            // print as JSON.
                            final Object output = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                            mPair = new Pair<>(pair.first, output);
                        }
                        return mPair;
                    }
                });

        // The caller owns the subscription; results and errors arrive only through it.
        return mObservable;
    }



}
