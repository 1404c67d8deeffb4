/*
 * Wraps calls to other modules behind the shared toon router. Each method packs its arguments into
 * a HashMap keyed by name and opens a route under the toon scheme on one of three provider hosts.
 * It then either fires the route with call() or reads a result with getValue(). The class holds no
 * state besides these constant route parts, so its methods may be called in any order.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CardModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "cardProvider";
    public static final String host_basic = "basicProvider";
    public static final String feedCardHost = "feedCardProvider";

    public CardModuleRouter(){

    }

    /**
     * 创建名片
     *
     * @param activity
     * @param enterType 进入创建名片页面路径
     */
    public void openCreateCard(Activity activity, String enterType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity); //源页面
        params.put("enterType", enterType);//进入创建名片页面的方式
        // This method is void, so the caller learns nothing of how the route turned out.
        AndroidRouter.open(scheme, host, "/openCreateCard", params).call();
    }

    /**
     * 判断当前创建名片的tag是否已经存在
     *
     */
    public boolean isExistCardByType() {
        // A null result from the route reads as false.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, feedCardHost, "/isCardExistByTypes").getValue());
    }

    /**
     * 获取我的全部名片
     *
     * @param isSort 是否倒序
     */
    public List<TNPFeed> getAllMyCards(final boolean isSort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSort", isSort);
        Object flowable = AndroidRouter.open(scheme, host_basic, "/getAllMyCards", params).getValue();
        // A result that is not a List, such as an Observable or null, falls through to null. The
        // element type is not checked, so a list of other objects would pass this cast and fail
        // only when an element is read as TNPFeed.
        if (flowable != null && flowable instanceof List) {
            return (List<TNPFeed>) flowable;
        }
        return null;
    }

    /**
     * 获取名片列表数据
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Object object = AndroidRouter.open(scheme, host, "/getListCard", params).getValue();
        // Unlike getAllMyCards, this route hands back an Observable that the caller must subscribe
        // to. A missing or other-typed result yields null, not an empty Observable.
        if (object != null && object instanceof Observable) {
            return (Observable<TNPGetListCardResult>) object;
        }
        return null;
    }
}
