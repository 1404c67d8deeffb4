/*
 * Posts a log upload through a proxy built by HttpUtil.NoneService. Unlike the Observable
 * services, updateLog returns a Call that the caller must execute or enqueue, and the reply is the
 * raw undecoded body.
 */
package com.selratro.virtualcard.http.service;

import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.UpdateLogRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ILogService {

    ILogService INSTANCE = HttpUtil.NoneService(ILogService.class);

    /**
     * 上报文件日志
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/user/msglog")
    Call<ResponseBody> updateLog(@Body UpdateLogRequest body);
}
