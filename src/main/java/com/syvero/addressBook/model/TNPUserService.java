/*
 * Asks the user service for the user ids belonging to mobile numbers by posting a JSON input to
 * one endpoint on a configured domain. Two forms share that endpoint. The callback form parses the
 * response data into a list of outputs in its success handler. The RxJava form maps each meta and
 * data pair into a meta and list pair.
 */
package com.syvero.addressBook.model;

import android.support.v4.util.Pair;

import com.syvero.addressBook.bean.TNPUserGetUserIdByMobileInput;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TNPUserService {
    /**
     * Read once when the class loads, from config key net_user_domain, with a default used when
     * the key is absent.
     */
    public static final String domain = ToonConfigs.getInstance().getString("net_user_domain", "new.user.example");
    private static final String url_getUserIdByMobile = "/user/getUserIdByMobile";

    //TNP接口:根据手机号批量查询用户ID
    public static void getUserIdByMobile(TNPUserGetUserIdByMobileInput input, ToonCallback<List<TNPUserGetUserIdByMobileOutput>> callback) {

        ToonServiceProxy.getInstance()
                .addPostJsonRequest(domain,
                        url_getUserIdByMobile,
                        new CallBackStringWrapper<List<TNPUserGetUserIdByMobileOutput>>(callback) {

                            @Override
                            public void callBackSuccess(MetaBean meta, Object data) {
                                // Without a callback the response is dropped. Null data still
                                // reports success with a null list; otherwise the data's string
                                // form is parsed as a JSON list.
                                if (null != getCallback()) {
                                    if (null != data) {
                                        List<TNPUserGetUserIdByMobileOutput> result = JsonConversionUtil.fromJsonList(data.toString(), TNPUserGetUserIdByMobileOutput.class);
                                        getCallback().onSuccess(meta, result);
                                    } else {
                                        getCallback().onSuccess(meta, null);
                                    }
                                }
                            }
                        }, input);
    }

    public static Observable<Pair<MetaBean, List<TNPUserGetUserIdByMobileOutput>>> getUserIdByMobile(TNPUserGetUserIdByMobileInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain,
                        url_getUserIdByMobile,
                        input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPUserGetUserIdByMobileOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPUserGetUserIdByMobileOutput>> call(Pair<MetaBean, Object> data) {
                        // A null pair or null data maps to a pair of two nulls, so the meta is not
                        // kept in that case; otherwise the meta is kept and the data is parsed as
                        // a JSON list.
                        if (null != data && null != data.second) {
                            List<TNPUserGetUserIdByMobileOutput> result = JsonConversionUtil.fromJsonList(data.second.toString(), TNPUserGetUserIdByMobileOutput.class);
                            return new Pair<>(data.first, result);
                        } else {
                            return new Pair<>(null, null);
                        }
                    }
                });
    }
}
