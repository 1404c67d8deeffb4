/*
 * Starts a share flow for a piece of interact content and fetches the share details from the
 * service. Each share overload first checks the network and maps the content kind string to a
 * numeric share source. It then disables the tapped view and hands an Observable built by
 * getShareInfo to TrendsShareUtil. The resulting Subscription goes into the caller's
 * CompositeSubscription, so it can be cancelled along with the caller's other subscriptions.
 * getShareInfo follows the usual parse-then-check chain with a local status helper.
 */
package com.syvero.interact.model;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.R;
import com.syvero.interact.trends.bean.TNBShareContentItem;
import com.syvero.interact.trends.util.TrendsShareUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ShareModel {

    /**
     *  分享
     */
    public void share( CompositeSubscription mCompositeSubscription, Activity activity, View view, String mObjIcon, String mFrom){
        // With no network only a toast is shown; the view stays clickable and no subscription is
        // added.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.net_error));
        } else {
            // Share source 5 applies to any mFrom not matched below; for example "news" becomes 11
            // and "things" becomes 8.
            int mShareFrom = 5;
            switch (mFrom){
                case "subjects":
                    mShareFrom = 9;
                    break;
                case "news":
                    mShareFrom = 11;
                    break;
                case "special":
                    mShareFrom = 10;
                    break;
                case "things":
                    mShareFrom = 8;
                    break;
                default:
                    break;
            }
            // Disabled before the flow starts, so further taps on the view are ignored while
            // sharing is under way.
            view.setClickable(false);
            //点击分享按钮后触发分享flow
            TrendsShareUtil trendsShareUtil = new TrendsShareUtil();
            // mObjIcon is passed on as the object id and mFrom as the tab code of the share info
            // request.
            Subscription mSubscription = trendsShareUtil.share(null,null, view, activity,
                    getShareInfo(mObjIcon, mFrom), mShareFrom, null);
            // Adding to the composite lets the caller unsubscribe the share together with its
            // other work.
            mCompositeSubscription.add(mSubscription);
        }
    }

    /**
     * Same as the overload above, except the extra params map is forwarded to the share utility
     * instead of null.
     */
    public void share( CompositeSubscription mCompositeSubscription, Activity activity, View view, String mObjIcon, String mFrom, Map<String, String> params){
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.net_error));
        } else {
            // Same kind-to-source table as the first overload; a change to one has to be copied to
            // the other to keep them in step.
            int mShareFrom = 5;
            switch (mFrom){
                case "subjects":
                    mShareFrom = 9;
                    break;
                case "news":
                    mShareFrom = 11;
                    break;
                case "special":
                    mShareFrom = 10;
                    break;
                case "things":
                    mShareFrom = 8;
                    break;
                default:
                    break;
            }
            view.setClickable(false);
            //点击分享按钮后触发分享flow
            TrendsShareUtil trendsShareUtil = new TrendsShareUtil();
            Subscription mSubscription = trendsShareUtil.share(null,null, view, activity,
                    getShareInfo(mObjIcon, mFrom), mShareFrom, params);
            mCompositeSubscription.add(mSubscription);
        }
    }


    /**
     * 分享时获取分享的相关信息
     */
    private Observable<TNBShareContentItem> getShareInfo(String objId, String tabCode) {
        // The id and tab code travel as the parameter map of the GET request.
        Map<String, String> shareInfo = new HashMap<>();
        shareInfo.put("objId", objId);
        shareInfo.put("tabCode", tabCode);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getShareInfo",
                shareInfo)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContentItem> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        Gson gson = new Gson();
                        TNBShareContentItem result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<TNBShareContentItem>() {
                                }.getType());

                        return new Pair<MetaBean, TNBShareContentItem>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNBShareContentItem>, Observable<TNBShareContentItem>>() {
                    @Override
                    public Observable<TNBShareContentItem> call(Pair<MetaBean, TNBShareContentItem> pair) {

                        // Uses the private helper below rather than a shared utility, so its
                        // errors are the RxError values built there.
                        return toObservable(pair);
                    }
                });

    }

    /**
     * Null metadata gives RxError(-1, -1), and code 0 emits the parsed share item. Another code,
     * such as 4, gives RxError(1, 4, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        return data.first == null
                ? Observable.error(RxError.create(-1, -1))
                : data.first.getCode() == 0 ? Observable.just(data.second)
                : Observable.error(RxError.create(1, data
                .first.getCode(), data.first.getMessage()));
    }
}
