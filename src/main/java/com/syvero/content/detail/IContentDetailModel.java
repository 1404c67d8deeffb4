package com.syvero.content.detail;

import android.support.annotation.NonNull;

import com.syvero.content.feed.IContentFeed;

import rx.Observable;

/**
 * 内容详情模型接口
 */
public interface IContentDetailModel {

    /**
     * 请求删除痕迹
     *
     * @param input 输入参数
     */
    <I extends IContentDetailInput> Observable<? extends IContentDetailOutput> requestDelete(@NonNull I input);

    /**
     * 请求痕迹详情数据
     *
     * @param input 输入参数
     */
    <I extends IContentDetailInput> Observable<? extends IContentDetailOutput> requestDetail(@NonNull I input);

    /**
     * 请求痕迹Feed
     */
    Observable<? extends IContentFeed> requestFeed(@NonNull String myFeedId);

    /**
     * 请求收藏痕迹
     */
    Observable requestCollect();

    /**
     * 请求分享痕迹
     */
    Observable requestShare();
}
