/*
 * Calls the userProvider host to list and add saved positions and to open the position picker.
 * Listing and adding each take two steps. A private method ending in C builds the parameter map
 * and returns the CPromise from AndroidRouter.open. The public method then attaches handlers to
 * that promise, turning the result into a listener callback or an Observable. openCommonLocation
 * fires its route directly and logs failures with the tag UserModuleRouter.
 */
package com.syvero.round.router;

import android.app.Activity;

import com.syvero.round.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.round.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class UserModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "userProvider";

    private static UserModuleRouter instance = null;

    /**
     * Creates the instance when the field is null, then returns the field.
     */
    public static UserModuleRouter getInstance() {
        if (instance == null) {
            synchronized (UserModuleRouter.class) {
                instance = new UserModuleRouter();
            }
        }
        return instance;
    }

    private String path_getListCommonPosition = "/getListCommonPosition";

    /**
     * 获取常用地址列表
     *
     * @param userId 当前用户Id
     */
    public void getListCommonPosition(String userId, final ToonModelListener<TNPUserGetListCommonPositionOutput> callback) {
        // Only a Resolve is attached. A null output becomes onFail(-1) and a non-null one becomes
        // onSuccess(null, output); a rejected promise does not reach the callback from this
        // method.
        CPromise cp = getListCommonPositionC(userId);
        cp.call(new Resolve<TNPUserGetListCommonPositionOutput>() {
            @Override
            public void call(TNPUserGetListCommonPositionOutput output) {
                if (null != output)
                    callback.onSuccess(null, output);
                else
                    callback.onFail(-1);
            }
        });
    }
    /**
     * Opens the route but attaches no handlers, leaving the caller to decide how to consume the
     * returned promise.
     */
    private CPromise getListCommonPositionC(String userId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);

        return AndroidRouter.open(scheme, host, path_getListCommonPosition, map);
    }

    private TNPUserGetListCommonPositionOutput tgcpo = null;

    /**
     * 添加常用地址
     *
     * @param userId              当前用户feedId
     * @param name                地址名称
     * @param locationDetail      地址的详细字段
     * @param locationCoordinate  地址的经纬度 经度,维度 英文逗号隔开
     * @param adCodes             地址的层级数据  ,【国家，省，市，区 英文逗号隔开】
     * @return
     */
    public Observable<TNPUserCreateCommonPositionOutput> addCommonPosition(String userId, String name, String locationDetail, String locationCoordinate, String adCodes) {
        // The returned Observable emits this call's promise result once it resolves, then completes;
        // a rejected promise ends it with an error.
        final CPromise cp = addCommonPositionC(userId, name, locationDetail, locationCoordinate, adCodes);
        // The route is opened as soon as addCommonPosition is called, but handlers are attached
        // only when the Observable is subscribed. Each subscription calls cp.call again on the
        // same promise.
        return Observable.create(new Observable.OnSubscribe<TNPUserCreateCommonPositionOutput>() {
            @Override
            public void call(final Subscriber<? super TNPUserCreateCommonPositionOutput> subscriber) {
                cp.call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public void call(TNPUserCreateCommonPositionOutput output) {
                        subscriber.onNext(output);
                        subscriber.onCompleted();
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }
    private String path_addCommonPosition = "/addCommonPosition";
    /**
     * Every argument is put into the map as given, so null values are sent as null entries.
     */
    private CPromise addCommonPositionC(String userId, String name, String locationDetail, String locationCoordinate, String adCodes) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("name", name);
        map.put("locationDetail", locationDetail);
        map.put("locationCoordinate", locationCoordinate);
        map.put("adCodes", adCodes);

        return AndroidRouter.open(scheme, host, path_addCommonPosition, map);
    }

    // 打开选择常用地址页面
    public void openCommonLocation(Activity context, String enterType, int requestCode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", context);
        map.put("enterType", enterType);
        // The request code goes under the key requsetCode, spelled differently from requestCode in
        // the card routes; changing the spelling changes the key the route receives.
        map.put("requsetCode", requestCode);

        AndroidRouter.open(scheme, host, path_openCommonLocation, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_openCommonLocation);
                    }
                });
    }

    /**
     * The constant is named openCommonLocation, but its route path is /openCommonPosition.
     */
    private String path_openCommonLocation = "/openCommonPosition";
}
