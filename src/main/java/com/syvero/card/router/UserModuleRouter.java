/*
 * Routes user-related requests to the userProvider host of the toon scheme, each method packing
 * its arguments into a new map. The mobile lookup comes back as an Observable passed through
 * filterNull. The two common-position methods hand the CPromise straight to the caller with no
 * Reject attached, so failure handling is left to the caller. openBackListActivity fires its route
 * and only logs failures.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.syvero.card.router.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.card.router.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserModuleRouter extends BaseModuleRouter {
    final public String scheme = "toon";
    final public String host = "userProvider";

    /**
     * mobile and mobileList are both sent; a null for either is still put into the map, since
     * HashMap accepts null values.
     */
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(String mobile, List<String> mobileList, String teleCode) {
        Observable<List<TNPUserGetUserIdByMobileOutput>> observable;
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("mobile", mobile);
        input.put("mobileList", mobileList);
        input.put("teleCode", teleCode);
        // getValue is typed to the list of outputs directly, so no JSON parsing happens here,
        // unlike the trends router.
        observable = AndroidRouter.open(scheme, host, "/getUserIdByMobile", input).getValue(
                new Reject() {
                    @Override
                    public void call(final Exception e) {
                        printLog(scheme,host,"/getUserIdByMobile");
                    }
                });
        return filterNull(observable);
    }

    /**
     * 获取常用位置
     */
    public CPromise<TNPUserGetListCommonPositionOutput> getListCommonPosition(String userId) {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("userId",userId );
        // No printLog here: errors surface only through handlers the caller attaches to the
        // returned CPromise.
        return AndroidRouter.open(scheme,host,"/getListCommonPosition",input);
    }

    /**
     * 添加常用位置
     */
    public CPromise<TNPUserCreateCommonPositionOutput> addCommonPosition(String userId, String name, String locationDetail, String locationCoordinate, String adCodes) {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("userId", userId);
        input.put("name", name);
        input.put("locationDetail", locationDetail);
        input.put("locationCoordinate", locationCoordinate);
        input.put("adCodes", adCodes);
        // All five values are sent, null ones included; as with getListCommonPosition, no Reject
        // is attached.
        return AndroidRouter.open(scheme,host,"/addCommonPosition", input);
    }

    public  void openBackListActivity(final Activity activity,String feedId) {
        Map<String,Object> input = new HashMap<>();
        input.put("feedId",feedId);
        input.put("activity",activity);
        // The Activity travels in the map; only a Reject that logs the path is attached.
        CPromise observable = AndroidRouter.open(scheme,host,"/openBackListActivity", input);
        observable.call(new Reject() {
            @Override
            public void call(final Exception e) {
                printLog(scheme,host,"/openBackListActivity");
            }
        });
    }
}
