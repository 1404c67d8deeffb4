/*
 * Wraps the group chat and session requests of TNService so callers get their results either as
 * RxJava 1 Observables or through a ToonCallback. Each Observable method builds its stream with
 * Observable.fromEmitter, issues the service call inside the emitter, and sends every outcome
 * through the shared next helpers. Those helpers turn a non-null response into one onNext followed
 * by onCompleted, and turn a failure or a null response into an RxError delivered to onError. The
 * ToonCallback methods send their request at call time, tolerate a null callback, and unpack the
 * MetaBean/payload pair themselves. parseResponse separately decodes a JSON string with optional
 * "meta" and "data" keys into the same pair shape.
 */
package com.syvero.toon.message.chat.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatList;
import com.syvero.toon.message.chat.bean.TNPGroupChatFeedMemberList;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.http.BizCallback;
import com.solvotec.tnim.http.TNService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds only static methods and declares no fields, so no state is kept between calls inside this
 * class.
 */
public class TNPChatService {

    /**
     * Emits the meta/payload pair returned by the add-members request as is; the payload type is
     * Object, so subscribers should not rely on a specific bean being inside it.
     */
    public static Observable<Pair<MetaBean, Object>> addGroupChatMembers(final long groupChatId, final String feedId, final String title,
                                                                  final int inviteSource, final ArrayList<Feed> member) {

        // fromEmitter defers the request: nothing is sent until something subscribes, and each new
        // subscriber triggers its own TNService call. BUFFER queues emissions if the subscriber is
        // slower than the callback.
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                TNService.addGroupChatMembers(groupChatId, feedId, title, inviteSource, member, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        // Goes through next, which treats a null pair as an error with code -1 and
                        // an empty message instead of completing without a value.
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        // The service's code and message are kept together in the RxError passed
                        // to onError.
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        // The class returned here matches the callback's type parameter, Object.
                        return Object.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 当前主人创建群聊
     */
    public static void createGroupChat(final Feed myFeed, final String groupChatName,
                                       final ArrayList<Feed> members, final ToonCallback<TNPFeedGroupChat> callback) {
        // Unlike the Observable methods, this sends the request as soon as it is called; with a
        // null callback the request still goes out but its outcome is ignored.
        TNService.createGroupChat(myFeed, groupChatName, members, new BizCallback<TNPFeedGroupChat>() {
            @Override
            public void onCallSuccess(Pair<MetaBean, TNPFeedGroupChat> content) {
                if (callback != null) {
                    // A null pair still counts as success and is passed on as onSuccess(null,
                    // null), so callers must null-check both the meta and the created chat.
                    if (content != null) {
                        callback.onSuccess(content.first, content.second);
                    } else {
                        callback.onSuccess(null, null);
                    }
                }
            }

            @Override
            public void onCallFailed(int code, String errStr) {
                if (callback != null) {
                    // Among the ToonCallback methods here, only this one forwards the error string
                    // as well; the others pass only the numeric code.
                    callback.onFail(code, errStr);
                }
            }

            @Override
            public Class<TNPFeedGroupChat> getClazz() {
                return TNPFeedGroupChat.class;
            }
        });
    }

    /**
     * Looks up a single group by putting its id into a one-element list, because
     * obtainGroupChatInfo takes a list of ids.
     */
    public static void obtainGroupChatInfoByGroupId(final String groupId, final ToonCallback<TNPFeedGroupChat> callback) {
        ArrayList<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        TNService.obtainGroupChatInfo(groupIds, new BizCallback<TNPFeedGroupChatList>() {
            @Override
            public void onCallSuccess(Pair<MetaBean, TNPFeedGroupChatList> content) {
                if (callback != null) {
                    // Both start as null so every missing level (pair, list bean, list, or empty
                    // list) ends in onSuccess with null pieces rather than in onFail.
                    MetaBean metaBean = null;
                    TNPFeedGroupChat groupChat = null;
                    if (content != null) {
                        metaBean = content.first;
                        if (content.second != null &&
                                content.second.getGroupChatList() != null &&
                                content.second.getGroupChatList().size() > 0) {
                            // Only the first entry is used; with one requested id a returned list
                            // [chatA] yields chatA, and an empty list yields null.
                            groupChat = content.second.getGroupChatList().get(0);
                        }
                    }
                    callback.onSuccess(metaBean, groupChat);
                }
            }

            @Override
            public void onCallFailed(int code, String errStr) {
                if (callback != null) {
                    // The error string is dropped here, so callers see the numeric code only.
                    callback.onFail(code);
                }
            }

            @Override
            public Class<TNPFeedGroupChatList> getClazz() {
                return TNPFeedGroupChatList.class;
            }
        });

    }

    /**
     * Observable counterpart of the callback method above; it emits only the TNPFeedGroupChat and
     * hides the MetaBean.
     */
    public static Observable<TNPFeedGroupChat> obtainGroupChatInfoByGroupId(String groupId) {
        // The id list is built once per call of this method, and every subscription to the
        // returned Observable reuses that same list.
        final ArrayList<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, TNPFeedGroupChat>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, TNPFeedGroupChat>> pairEmitter) {
                TNService.obtainGroupChatInfo(groupIds, new BizCallback<TNPFeedGroupChatList>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, TNPFeedGroupChatList> content) {
                        MetaBean metaBean = null;
                        TNPFeedGroupChat groupChat = null;
                        if (content != null) {
                            metaBean = content.first;
                            if (content.second != null &&
                                    content.second.getGroupChatList() != null &&
                                    content.second.getGroupChatList().size() > 0) {
                                groupChat = content.second.getGroupChatList().get(0);
                            }
                        }
                        // A new Pair is always built here, so next never sees null on success; a
                        // missing chat still emits a pair whose second is null rather than raising
                        // an error.
                        next(pairEmitter, new Pair<>(metaBean, groupChat));
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<TNPFeedGroupChatList> getClazz() {
                        return TNPFeedGroupChatList.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER)
                .map(new Func1<Pair<MetaBean, TNPFeedGroupChat>, TNPFeedGroupChat>() {
                    @Override
                    public TNPFeedGroupChat call(Pair<MetaBean, TNPFeedGroupChat> metaBeanTNPFeedGroupChatPair) {
                        // Unwrapping can yield null when no chat came back, so operators after
                        // this map must expect a null item.
                        return metaBeanTNPFeedGroupChatPair != null ? metaBeanTNPFeedGroupChatPair.second : null;
                    }
                });
    }

    /**
     * 通过群聊ID取到它对应的群聊成员
     */
    public static Observable<Pair<MetaBean, TNPGroupChatFeedMemberList>> obtainMembersByGroupChatId(final String groupChatId) {
        // Passes the service's pair through untouched, so subscribers keep both the MetaBean and
        // the member list; a null pair surfaces as an error with code -1.
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, TNPGroupChatFeedMemberList>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, TNPGroupChatFeedMemberList>> pairEmitter) {
                TNService.obtainMembersByGroupChatId(groupChatId, new BizCallback<TNPGroupChatFeedMemberList>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, TNPGroupChatFeedMemberList> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<TNPGroupChatFeedMemberList> getClazz() {
                        return TNPGroupChatFeedMemberList.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 查询feed群聊关系列表
     */
    @Deprecated
    public static void obtainGroupChatsByFeedIds(ArrayList<String> feedIds, String userId,
                                                               final ToonCallback<Object> callback) {
        // The request goes out at call time with feedIds and userId handed on unchanged; the
        // payload stays untyped as Object.
        TNService.obtainGroupChatsByFeedIds(feedIds, userId, new BizCallback<Object>() {
            @Override
            public void onCallSuccess(Pair<MetaBean, Object> content) {
                if (callback != null) {
                    if (content != null) {
                        callback.onSuccess(content.first, content.second);
                    } else {
                        callback.onSuccess(null, null);
                    }
                }
            }

            @Override
            public void onCallFailed(int code, String errStr) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }

            @Override
            public Class<Object> getClazz() {
                return Object.class;
            }
        });
    }

    /**
     * 根据 userId 获取所有群聊列表
     *
     * @param userId 用户 Id
     */
    public static void obtainFeedGroupChatsByUserId(String userId, final ToonCallback<TNPFeedGroupChatList> callback) {
        // Callback counterpart of the deprecated Observable overload below: a null pair becomes
        // onSuccess(null, null), and a failure reports only the code.
        TNService.obtainAllGroupChat(userId, new BizCallback<TNPFeedGroupChatList>() {
            @Override
            public void onCallSuccess(Pair<MetaBean, TNPFeedGroupChatList> content) {
                if (callback != null) {
                    if (content != null) {
                        callback.onSuccess(content.first, content.second);
                    } else {
                        callback.onSuccess(null, null);
                    }
                }
            }

            @Override
            public void onCallFailed(int code, String errStr) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }

            @Override
            public Class<TNPFeedGroupChatList> getClazz() {
                return TNPFeedGroupChatList.class;
            }
        });
    }

    /**
     * 根据 userId 获取所有群聊列表
     *
     * @param userId 用户 Id
     */
    @Deprecated
    public static Observable<TNPFeedGroupChatList> obtainFeedGroupChatsByUserId(final String userId) {
        // Unlike the callback overload, a null pair here becomes an RxError with code -1 instead
        // of a null success.
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, TNPFeedGroupChatList>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, TNPFeedGroupChatList>> asyncEmitter) {
                TNService.obtainAllGroupChat(userId, new BizCallback<TNPFeedGroupChatList>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, TNPFeedGroupChatList> content) {
                        next(asyncEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(asyncEmitter, code, errStr);
                    }

                    @Override
                    public Class<TNPFeedGroupChatList> getClazz() {
                        return TNPFeedGroupChatList.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER)
                .map(new Func1<Pair<MetaBean, TNPFeedGroupChatList>, TNPFeedGroupChatList>() {
                    @Override
                    public TNPFeedGroupChatList call(Pair<MetaBean, TNPFeedGroupChatList> metaBeanTNPFeedGroupChatListPair) {
                        // Keeps only the list bean and discards the MetaBean.
                        return metaBeanTNPFeedGroupChatListPair != null ? metaBeanTNPFeedGroupChatListPair.second : null;
                    }
                });
    }

    /**
     * 退出群聊
     *
     * @param groupChatId   群聊 ID
     * @param feedId feedId
     */
    public static Observable<Pair<MetaBean, Object>> quitGroupChat(final String groupChatId
            , final String feedId, final String title) {

        // Maps to TNService.exitGroupChat; the title travels along with the group and feed ids.
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                TNService.exitGroupChat(groupChatId, feedId, title, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 删除群聊成员
     *
     */
    public static Observable<Pair<MetaBean, Object>> removeGroupChatMembers(final String feedId, final String title, final long groupChatId,
                                                                            final ArrayList<Feed> members) {


        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                // Argument order differs from addGroupChatMembers: feedId and title come before
                // groupChatId here, so check call sites carefully when editing either method.
                TNService.removeGroupChatMembers(feedId, title, groupChatId, members, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });

            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 删除群聊成员
     *
     */
    public static Observable<Pair<MetaBean, Object>> removeGroupChatMembersByFeedId(final String feedId, final String userId, final String title) {


        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                // Takes no group chat id; only feedId, userId and title are sent to
                // removeGroupChatByFeedId.
                TNService.removeGroupChatByFeedId(feedId, userId, title, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });

            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 群聊免打扰设置
     *
     * @param myFeedId     当前主体feedId
     * @param groupChatId  群聊ID
     * @param disturb      免打扰状态
     */
    public static Observable<Pair<MetaBean, Object>> changeInterrupt(final String myFeedId, final String groupChatId, final int disturb) {
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                // disturb is forwarded as an int without any range check in this method.
                TNService.changeDisturb(myFeedId, groupChatId, disturb, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, final String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 更新群聊
     *
     * @param groupChatId   群聊ID
     * @param groupChatName 群聊名称
     * @param feedId   feedId
     */
    public static Observable<Pair<MetaBean, Object>> updateGroupChat(final long groupChatId, final String groupChatName, final String feedId, final String feedTitle) {
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                // groupChatId is a long here while quitGroupChat takes it as a String, so callers
                // convert as each method requires.
                TNService.updateGroupChat(groupChatId, groupChatName, feedId, feedTitle, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public static Observable<TNPFeedGroupChatList> obtainGroupChatInfoByGroupChatIdList(final List<String> groupChatIds) {

        // Like the single-id Observable above, but it sends the whole list and emits the list bean
        // instead of picking its first entry; a null pair raises an error with code -1.
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, TNPFeedGroupChatList>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, TNPFeedGroupChatList>> pairEmitter) {
                // The list reference is handed to TNService only when a subscriber arrives, so
                // changes a caller makes to it after calling this method but before subscribing
                // change what is sent.
                TNService.obtainGroupChatInfo(groupChatIds, new BizCallback<TNPFeedGroupChatList>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, TNPFeedGroupChatList> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<TNPFeedGroupChatList> getClazz() {
                        return TNPFeedGroupChatList.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER)
                .map(new Func1<Pair<MetaBean, TNPFeedGroupChatList>, TNPFeedGroupChatList>() {
                    // Drops the MetaBean; the emitted list bean is whatever the service returned,
                    // including a possibly empty list.
                    @Override
                    public TNPFeedGroupChatList call(Pair<MetaBean, TNPFeedGroupChatList> metaBeanTNPFeedGroupChatListPair) {
                        return metaBeanTNPFeedGroupChatListPair != null ? metaBeanTNPFeedGroupChatListPair.second : null;
                    }
                });
    }

    /**
     * 获取应用信息列表
     *
     */
    public static void obtainAppInfoList(BizCallback callback) {
        // Passes the raw BizCallback straight through, with none of the null handling or pair
        // unpacking the other methods do.
        TNService.obtainAppInfoList(callback);
    }


    /**
     * 会话置顶
     *
     * @param talker     会话对象
     * @param myFeedId   当前主体feedId
     * @param type       会话类型
     * @param topStatus  置顶状态
     */
    public static Observable<Pair<MetaBean, Object>> updateSessionTopStatus(final String talker, final String myFeedId, final int type, final int topStatus) {
        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                // The timestamp is taken inside the emitter, so it reflects subscription time
                // rather than the moment updateSessionTopStatus was called, and each
                // resubscription sends a fresh value.
                TNService.setSessionTopStatus(talker, myFeedId, type, topStatus, System.currentTimeMillis(), new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 转让群聊
     *
     * @param groupChatId 群聊ID
     * @param feedId      当前主体feedId
     * @param title       当前主体名称
     * @param memberFeed  转让给群成员
     */
    public static Observable<Pair<MetaBean, Object>> groupChatTransferOwner(final long groupChatId, final String feedId, final String title, final Feed memberFeed) {

        return Observable.fromEmitter(new Action1<Emitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<MetaBean, Object>> pairEmitter) {
                // memberFeed, the member who receives ownership, is passed as a whole Feed, while
                // the current owner is given as separate feedId and title.
                TNService.groupChatTransferOwner(groupChatId, feedId, title, memberFeed, new BizCallback<Object>() {
                    @Override
                    public void onCallSuccess(Pair<MetaBean, Object> content) {
                        next(pairEmitter, content);
                    }

                    @Override
                    public void onCallFailed(int code, String errStr) {
                        next(pairEmitter, code, errStr);
                    }

                    @Override
                    public Class<Object> getClazz() {
                        return Object.class;
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);

    }

    /**
     * Decodes a JSON string of the form {"meta": ..., "data": ...} with Gson into a
     * MetaBean/payload pair; it shares no state with the emitter methods.
     */
    public static <T> Pair<MetaBean, T> parseResponse(String result, Class<T> clazz) {

        Pair<MetaBean, T> response = null;
        // Null or empty input, or a null class, returns null before any parsing.
        if (TextUtils.isEmpty(result) || clazz == null) {
            return null;
        }

        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(result);
            MetaBean metaBean = null;
            // Each key is optional: a body with only "meta" gives (meta, null), and {} gives
            // (null, null).
            if (jsonObject.has("meta")) {
                // The nested value is turned back into a JSON string with toString and then
                // decoded by Gson into the bean type.
                metaBean = gson.fromJson(jsonObject.get("meta").toString(), MetaBean.class);
            }

            T data = null;
            if (jsonObject.has("data")) {
                // The payload is decoded into clazz; a mismatch between the JSON and that class
                // throws and lands in the catch below.
                data = gson.fromJson(jsonObject.get("data").toString(), clazz);
            }

            response = new Pair<>(metaBean, data);

        } catch (Exception e) {
            // Malformed JSON or a Gson failure is printed and swallowed; response is still null
            // then, so callers get null just as for empty input.
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Error-only helper that reports the code with an empty message.
     */
    private static <T> void next(Emitter<T> emitter, int error) {
        next(emitter, null, error, "");
    }

    /**
     * Used by every onCallFailed in this class to report the service's code and message.
     */
    private static <T> void next(Emitter<T> emitter, int error, String errorMessage) {
        next(emitter, null, error, errorMessage);
    }

    /**
     * Success helper; the -1 code and empty message only matter when result is null, which turns
     * the call into an error.
     */
    private static <T> void next(Emitter<T> emitter, T result) {
        next(emitter, result, -1, "");
    }

    /**
     * Central emit rule: a non-null result gives onNext then onCompleted, a null result gives
     * onError with RxError.create(2, error, errorMessage). A failure with code 500 and message
     * "busy" becomes RxError.create(2, 500, "busy"), while a success carrying a null pair becomes
     * RxError.create(2, -1, "").
     */
    private static <T> void next(Emitter<T> emitter, T result, int error, String errorMessage) {
        if (result != null) {
            try {
                emitter.onNext(result);
            } catch (Exception e) {
                // throwOrReport rethrows errors RxJava counts as fatal and passes any other
                // exception thrown by the subscriber's onNext to the emitter's onError.
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            // This path never calls onCompleted, so the stream ends with the error alone.
            Exceptions.throwOrReport(RxError.create(2, error, errorMessage), emitter);
        }
    }

}
