/*
 * Callback with result codes for a request to hide recommendations; the codes are given as
 * `state`.
 */
package com.syvero.trends.module.recommend;

public interface TrendsRecommendResponder {
    int STATE_HIDE_RECOMMEND_FAIL = 0;
    int STATE_HIDE_RECOMMEND_SUCCESS = 1;
    int ERROR_NON_NETWORK = 2;
    int ERROR_UNKNOWN = 3;


    void onBlockRecommendState(int state, String errorMsg);
}
