/*
 * Wraps seven friend-tag endpoints of one service domain as static RxJava Observables. Each method
 * hands its TNPFriendTagInputForm to the shared ToonServiceRxWrapper instance, which issues the
 * request and emits a MetaBean/body pair. The method then maps that pair into a typed pair: the
 * body is turned into a string with toString and re-parsed by JsonConversionUtil into the target
 * type, while the MetaBean passes through unchanged. Only the tag-list query is a GET; the other
 * six post the form as JSON. The methods keep no state between calls, so they can be called in any
 * order.
 */
package com.syvero.markmanager.model;

import android.support.v4.util.Pair;

import com.syvero.markmanager.bean.TNPFriendTagList;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TNPMarkManangeService {
    /**
     * Every request in this class goes to this single domain, with the endpoint path below chosen
     * per method.
     */
    private static final String domain = "service.example";

    private static final String url_getListFriendTag = "/user/getListFriendTag";//根据条件查询联系人好友标签列表

    private static final String url_removeFriendFromGroup = "/user/removeFriendFromGroup";//将好友从标签(分组)中移除

    private static final String url_deleteFriendTag = "/user/deleteFriendTag";//删除标签

    private static final String url_createFriendTag = "/user/createFriendTag";//新增标签

    private static final String url_updateFriendTag = "/user/updateFriendTag";//更新标签

    private static final String url_addFriendToOneGroup = "/user/addFriendToOneGroup";//将好友放入一个好友标签(分组)

    private static final String URL_ADDFRIENDTOMULTIGROUP = "/user/addFriendToMultiGroup";//将好友放入多个好友标签(分组)

    /**
     * Queries tags with a GET and parses the body into a TNPFriendTagList, keeping the response
     * MetaBean as first so callers can check status alongside the list.
     */
    public static Observable<Pair<MetaBean, TNPFriendTagList>> getListFriendTag(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListFriendTag, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFriendTagList>>() {
                    @Override
                    public Pair<MetaBean, TNPFriendTagList> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, TNPFriendTagList> contactListPair = null;
                        // A missing body leaves the result null, so the stream emits null rather
                        // than a pair holding an empty list; subscribers must handle a null item.
                        if (objectPair.second != null) {
                            TNPFriendTagList friendTagList = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPFriendTagList.class);
                            contactListPair = new Pair<MetaBean, TNPFriendTagList>(objectPair.first, friendTagList);
                        }
                        return contactListPair;
                    }
                });
    }

    /**
     * Posts the form as JSON and re-parses the body only as a generic Object, so callers learn
     * little beyond the MetaBean.
     */
    public static Observable<Pair<MetaBean, Object>> removeFriendFromGroup(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_removeFriendFromGroup, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, Object> contactFeed = null;
                        // A null pair and a null body both produce a null emission, and in that
                        // case the MetaBean is not passed on either, so subscribers cannot read
                        // status from it.
                        if (objectPair != null && objectPair.second != null) {
                            Object object = JsonConversionUtil.fromJson(objectPair.second.toString(), Object.class);
                            contactFeed = new Pair<MetaBean, Object>(objectPair.first , object);
                        }
                        return contactFeed;
                    }
                });
    }
    /**
     * Same post-then-map shape as removeFriendFromGroup, differing only in the endpoint path.
     */
    public static Observable<Pair<MetaBean, Object>> deleteFriendTag(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_deleteFriendTag, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, Object> contactFeed = null;
                        // As above, a null pair or a null body yields a null item instead of a
                        // pair.
                        if (objectPair != null && objectPair.second != null) {
                            Object object = JsonConversionUtil.fromJson(objectPair.second.toString(), Object.class);
                            contactFeed = new Pair<MetaBean, Object>(objectPair.first , object);
                        }
                        return contactFeed;
                    }
                });
    }
    /**
     * Parses the body as a single TNPFriendTag, so callers can take the created tag from second.
     */
    public static Observable<Pair<MetaBean, TNPFriendTag>> createFriendTag(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_createFriendTag, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFriendTag>>() {
                    @Override
                    public Pair<MetaBean, TNPFriendTag> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, TNPFriendTag> contactFeed = null;
                        // When the body is absent, the created tag is unavailable and the stream
                        // emits null.
                        if (objectPair != null && objectPair.second != null) {
                            TNPFriendTag object = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPFriendTag.class);
                            contactFeed = new Pair<MetaBean, TNPFriendTag>(objectPair.first , object);
                        }
                        return contactFeed;
                    }
                });
    }
    /**
     * Like deleteFriendTag, the body is read only as a generic Object.
     */
    public static Observable<Pair<MetaBean, Object>> updateFriendTag(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_updateFriendTag, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, Object> contactFeed = null;
                        if (objectPair != null && objectPair.second != null) {
                            Object object = JsonConversionUtil.fromJson(objectPair.second.toString(), Object.class);
                            contactFeed = new Pair<MetaBean, Object>(objectPair.first , object);
                        }
                        return contactFeed;
                    }
                });
    }
    /**
     * Parses the body as one TNPFriendTag, the same way createFriendTag reads its response.
     */
    public static Observable<Pair<MetaBean, TNPFriendTag>> addFriendToOneGroup(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addFriendToOneGroup, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFriendTag>>() {
                    @Override
                    public Pair<MetaBean, TNPFriendTag> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, TNPFriendTag> contactFeed = null;
                        if (objectPair != null && objectPair.second != null) {
                            TNPFriendTag object = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPFriendTag.class);
                            contactFeed = new Pair<MetaBean, TNPFriendTag>(objectPair.first , object);
                        }
                        return contactFeed;
                    }
                });
    }
    /**
     * Uses fromJsonList because this endpoint's body is read as an array of tags rather than a
     * single object.
     */
    public static Observable<Pair<MetaBean, List<TNPFriendTag>>> addFriendToMultiGroup(TNPFriendTagInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, URL_ADDFRIENDTOMULTIGROUP, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPFriendTag>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPFriendTag>> call(Pair<MetaBean, Object> objectPair) {
                        Pair<MetaBean, List<TNPFriendTag>> contactFeed = null;
                        if (objectPair != null && objectPair.second != null) {
                            // The body string must be a JSON array for this list parse.
                            List<TNPFriendTag> object = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPFriendTag.class);
                            contactFeed = new Pair<MetaBean, List<TNPFriendTag>>(objectPair.first , object);
                        }
                        return contactFeed;
                    }
                });
    }
}
