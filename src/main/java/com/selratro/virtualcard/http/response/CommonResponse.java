package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * 通用的返回数据，无需data字段数据的情况
 */
public class CommonResponse extends BaseResponse {

}
