/*
 * Declares a single identity authentication endpoint: identityAuth posts the serialized
 * IdAuthRequest and emits the parsed IdAuthResponse through an Observable from the shared INSTANCE
 * built by HeadService.
 */
package com.selratro.virtualcard.http.service;

import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.IdAuthRequest;
import com.selratro.virtualcard.http.response.IdAuthResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IidAuthService {

    IidAuthService INSTANCE = HttpUtil.HeadService(IidAuthService.class);

    /**
     * 身份信息认证
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/identity/auth")
    Observable<IdAuthResponse> identityAuth(@Body IdAuthRequest body);
}
