/*
 * Fetches forum levels and comment counts for the current user, and answers a permission lookup
 * from local storage. Both level methods build a request holding forum ids and the user id from
 * shared preferences, then post it to the integral domain. getMyForumLevel merges the returned
 * levels into the caller's list, while getForumLevel returns the response as parsed. The three
 * network methods parse the body with Gson and pass meta and result through toObservable, which
 * emits the value on code 0 and an error otherwise.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.bean.MyForumLevelBean;
import com.syvero.forum.bean.MyForumLevelResponse;
import com.syvero.forum.bean.MyForumResponse;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MyForumModel implements MyForumContact.Model {
    /**
     * These domains and paths are per-instance fields; both level methods share the integral
     * domain and the same endpoint.
     */
    private String domain_integral = "integral.example";
    private String url_getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";
    private String domain_content = "api.groupcontent.example";
    private String url_getUserCount = "/user/getUserCount";

    public MyForumModel() {
    }

    @Override
    public Observable<List<MyForumBean>> getMyForumLevel(String forumIds, final List<MyForumBean> list) {
        MyForumResponse mfr = new MyForumResponse();
        mfr.setForumIds(forumIds);
        mfr.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_integral, url_getMultipleForumLevel, mfr)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<MyForumBean>>>() {
                    @Override
                    public Pair<MetaBean, List<MyForumBean>> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        // The TypeToken gives Gson the target type. Gson returns null when the
                        // body is the JSON literal null, which the check below covers.
                        MyForumLevelResponse result = gson.fromJson(data.second.toString(), new TypeToken<MyForumLevelResponse>() {
                        }.getType());
                        if (result != null) {
                            List<MyForumLevelBean> levelList = result.getLevelsList();
                            // Merging is skipped when either list is null or empty, but the
                            // unchanged list is still emitted.
                            if (null != levelList && levelList.size() > 0 && list != null && list.size() > 0) {
                                MyForumLevelBean mfb = null;
                                MyForumBean mg = null;
                                int kSize = list.size();
                                int zSize = levelList.size();
                                // For each item, levels are scanned until one has a forum id equal
                                // to the item's group feed id. With items A and B and a level only
                                // for B, B gets its level and A keeps its old one. The work grows
                                // as items times levels.
                                for (int j = 0; j < kSize; j++) {
                                    mg = list.get(j);
                                    for (int k = 0; k < zSize; k++) {
                                        mfb = levelList.get(k);
                                        if (mg.getGroupFeedId().equals(mfb.getForumId())) {
                                            mg.setLevel(mfb.getLevel());
                                            // Only the first match is used, so a repeated forum id
                                            // later in levelList is ignored.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The merge runs before the code check, so the list can already be updated
                        // even when toObservable then emits an error.
                        return new Pair<>(data.first, list);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<MyForumBean>>, Observable<List<MyForumBean>>>() {
                    @Override
                    public Observable<List<MyForumBean>> call(Pair<MetaBean, List<MyForumBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<MyForumLevelResponse> getForumLevel(String forumId) {
        // This reuses the request type of getMyForumLevel, with a single id in forumIds.
        MyForumResponse input = new MyForumResponse();
        input.setForumIds(forumId);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_integral, url_getMultipleForumLevel, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyForumLevelResponse>>() {
                    @Override
                    public Pair<MetaBean, MyForumLevelResponse> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        MyForumLevelResponse result = gson.fromJson(data.second.toString(), new TypeToken<MyForumLevelResponse>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, MyForumLevelResponse>, Observable<MyForumLevelResponse>>() {
                    @Override
                    public Observable<MyForumLevelResponse> call(Pair<MetaBean, MyForumLevelResponse> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<MyForumDataBean> getCommentCount() {
        // This is the only method in the class that uses the content domain, and it passes null as
        // its input.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain_content, url_getUserCount, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyForumDataBean>>() {
                    @Override
                    public Pair<MetaBean, MyForumDataBean> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        MyForumDataBean result = gson.fromJson(data.second.toString(), new TypeToken<MyForumDataBean>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, MyForumDataBean>, Observable<MyForumDataBean>>() {
                    @Override
                    public Observable<MyForumDataBean> call(Pair<MetaBean, MyForumDataBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * A null meta gives an error built from -1, -1. Code 0 emits the value, so a null result with
     * code 0 still reaches onNext as null. Any other code gives an error built from 1, that code
     * and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        Observable<T> observable;
        if (pair.first == null) {
            observable = Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                observable = Observable.just(pair.second);
            } else {
                observable = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
        return observable;
    }

    /**
     * Unlike the other methods, this one reads synchronously from MyForumDB on the caller's thread
     * and returns the value directly, with no observable.
     */
    public Integer getPermissionType(String cardFeedId,String groupFeedId){
        return MyForumDB.getInstance().getPermissionType(cardFeedId, groupFeedId);
    }
}
