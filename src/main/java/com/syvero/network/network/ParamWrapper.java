/*
 * Holds a request's two payload parts: the caller's data serialized to a JSON string with Gson,
 * and the user's auth info, which is set separately. Null data leaves bizKey null.
 */
package com.syvero.network.network;

import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.network.utils.JsonUtil;

@Deprecated
public class ParamWrapper {
    private TNPUserVerfiyInfo authKey;
    private String bizKey;

    public ParamWrapper(Object data){
        if(data != null){
            bizKey = JsonUtil.gson().toJson(data);
        }
    }

    public TNPUserVerfiyInfo getAuthKey() {
        return authKey;
    }

    public void setAuthKey(TNPUserVerfiyInfo authKey) {
        this.authKey = authKey;
    }

    public String getBizKey() {
        return bizKey;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }
}
