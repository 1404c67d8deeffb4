package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * Reply of tsm/sdk/user/login: the result code only.
 */
public class LoginResponse extends BaseResponse {
}
