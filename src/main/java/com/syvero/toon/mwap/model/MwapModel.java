/*
 * Fetches the user blacklist with a GET request, turns the JSON payload into GetBlacklistOutput
 * with Gson and hands it to the listener through createCallback.
 */
package com.syvero.toon.mwap.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.apps.configs.DomainUrlConfig;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.mwap.bean.GetBlacklistOutput;

public class MwapModel extends MwapBaseModel {
    private static final String BLACK_INTERFACE = "/user/getBlacklist";
    /**
     * Static, so the domain is resolved once when the class loads and every request uses it.
     */
    private static final String domain = DomainUrlConfig.getDomain("net_user_domain", "backend.example");

    /**
     * 获取黑名单
     *
     * @param modelListener
     */
    public void getBlacklist(final ToonModelListener<GetBlacklistOutput> modelListener) {
        ToonServiceProxy.getInstance().addGetStringRequest(domain, BLACK_INTERFACE, new CallBackStringWrapper<GetBlacklistOutput>(createCallback(modelListener)) {
            @Override
            public void callBackSuccess(MetaBean meta, Object paramObj) {
                // Nothing is delivered when the payload is null; the text of paramObj is parsed,
                // so it must be JSON that fits GetBlacklistOutput.
                if (getCallback() != null && paramObj != null) {
                    GetBlacklistOutput output = new Gson().fromJson(paramObj.toString(), new TypeToken<GetBlacklistOutput>() {
                    }.getType());
                    getCallback().onSuccess(meta, output);
                }
            }
        }, null);
    }
}
