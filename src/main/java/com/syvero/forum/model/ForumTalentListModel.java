/*
 * Fetches three forum lists (the sign-in list, the talent list and the manager list), each as an
 * RxJava Observable. Each public method calls a private helper that sends the request through
 * ToonServiceRxWrapper and parses the payload's string form with Gson into a MetaBean/result pair.
 * It then flatMaps that pair through toObservable to emit the result or an error. Hosts and paths
 * are plain instance fields; the methods share no other state and need no particular call order.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ForumManagerListBean;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListResponse;
import com.syvero.forum.bean.ManagerInfoRequest;
import com.syvero.forum.bean.TalentRequest;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class ForumTalentListModel implements ForumListTalentContract.Model {
    private String drDomain = "forum-points.example";
    private String dr_url = "/user/cardContribution/getContributionList";

    private String signinDomain = "forum-content.example";
    /**
     * The forum id fills %1$s, so it travels in the query string rather than in a request object;
     * id "42" gives /user/getContinuousSignInStatus?groupFeedId=42.
     */
    private String signin_url = "/user/getContinuousSignInStatus?groupFeedId=%1$s";

    //群管理员
    private String domain = "forum-group.example";
    /**
     * The manager list is fetched by GET on the group host, with the ManagerInfoRequest as input.
     */
    private String forummanager_url = "/user/getListGroupCard";

    @Override
    public Observable<ForumSignInListResponse> getSignInList(String forumId) {
        return getSignInLists(forumId).flatMap(new Func1<Pair<MetaBean, ForumSignInListResponse>, Observable<ForumSignInListResponse>>() {
            @Override
            public Observable<ForumSignInListResponse> call(Pair<MetaBean, ForumSignInListResponse> metaBeanStringPair) {
                return toObservable(metaBeanStringPair);
            }
        });
    }

    /**
     * String.format inserts the id without escaping, and a null id becomes the text "null". The
     * request object is null because every parameter is already in the URL.
     */
    private Observable<Pair<MetaBean, ForumSignInListResponse>> getSignInLists(String forumId) {
        String url = String.format(signin_url,forumId);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(signinDomain, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumSignInListResponse>>() {
                    @Override
                    public Pair<MetaBean, ForumSignInListResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // A null payload, or a reply that is not valid JSON for
                        // ForumSignInListResponse, throws here, and the stream delivers it as
                        // onError.
                        ForumSignInListResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<ForumSignInListResponse>(){}.getType());
                        return new Pair<MetaBean, ForumSignInListResponse>(metaBeanObjectPair.first,result);
                    }
                });
    }

    @Override
    public Observable<ForumTalentListResponse> getTalentList(TalentRequest bean) {
        return getTalentLists(bean).flatMap(new Func1<Pair<MetaBean, ForumTalentListResponse>, Observable<ForumTalentListResponse>>() {
            @Override
            public Observable<ForumTalentListResponse> call(Pair<MetaBean, ForumTalentListResponse> metaBeanStringPair) {
                return toObservable(metaBeanStringPair);
            }
        });
    }

    /**
     * POSTs the TalentRequest with addPostStringRequest to drDomain; parsing then works as in
     * getSignInLists.
     */
    private Observable<Pair<MetaBean, ForumTalentListResponse>> getTalentLists(TalentRequest bean) {
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(drDomain, dr_url, bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumTalentListResponse>>() {
                    @Override
                    public Pair<MetaBean, ForumTalentListResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        ForumTalentListResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(),new TypeToken<ForumTalentListResponse>(){}.getType());
                        return new Pair<MetaBean, ForumTalentListResponse>(metaBeanObjectPair.first,result);
                    }
                });
    }

    @Override
    public Observable<ForumManagerListBean> getForumManagerList(ManagerInfoRequest bean) {
        return getForumManagerLists(bean).flatMap(new Func1<Pair<MetaBean, ForumManagerListBean>, Observable<ForumManagerListBean>>() {
            @Override
            public Observable<ForumManagerListBean> call(Pair<MetaBean, ForumManagerListBean> metaBeanStringPair) {
                return toObservable(metaBeanStringPair);
            }
        });
    }

    private Observable<Pair<MetaBean, ForumManagerListBean>> getForumManagerLists(ManagerInfoRequest bean) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, forummanager_url, bean)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumManagerListBean>>() {
                    @Override
                    public Pair<MetaBean, ForumManagerListBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        ForumManagerListBean result = new Gson().fromJson(metaBeanObjectPair.second.toString(),new TypeToken<ForumManagerListBean>(){}.getType());
                        return new Pair<MetaBean, ForumManagerListBean>(metaBeanObjectPair.first,result);
                    }
                });
    }

    /**
     * All three public methods use this rule. No MetaBean fails with RxError.create(-1, -1), code
     * 0 emits the parsed result, and any other code fails with that code and message; for example,
     * code 0 with a parsed response emits that response once.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ?
                Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ?
                        Observable.just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
