/*
 * Wraps forum and group endpoints as static calls. Each call sends a request bean to a fixed host
 * and path, then turns the response payload into a typed result with Gson. There are two
 * transports: ToonServiceProxy with a CallBackStringWrapper that reports to a ToonCallback, and
 * ToonServiceRxWrapper, whose Observable of a MetaBean-and-payload pair is mapped to a pair
 * holding the parsed type. Many endpoints have both forms as overloads that differ only in how the
 * result is delivered. The class keeps no mutable state, only constant paths and hosts, so calls
 * need no set-up and no particular order.
 */
package com.syvero.forum.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPClearContributionInputForm;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetForumLevelDataInputFrom;
import com.syvero.forum.bean.TNPGetForumLevelDataOutputFrom;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAfficheOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupChatInput;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPDelGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupByUserInput;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;
import com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every member is static. Each method builds its own Gson instance and its own anonymous wrapper
 * or mapper on every call, so concurrent calls share only the constant strings declared below.
 */
public class TNPForumService {
    /**
     * Endpoint paths. Each one is passed as the second argument of a request, together with one of
     * the host constants declared further down. A path is sent only to the host that its method
     * pairs it with, so moving a call to another host means changing the method, not the constant.
     */
    private static final String url_createGroup = "/user/createGroup";
    private static final String url_updateGroup = "/user/updateGroup";
    private static final String url_applyJoinGroup = "/user/applyJoinGroup";
    private static final String url_acceptJoinGroupRequest = "/user/acceptJoinGroupRequest";
    private static final String url_inviteGroupMember = "/user/inviteGroupMember";
    private static final String url_quitGroup = "/user/quitGroup";
    private static final String url_removeGroupMember = "/user/removeGroupMember";
    private static final String url_groupMemberByKey = "/search/groupMember";
    private static final String url_setOrCancelManager = "/user/updateGroupCardPerm";
    private static final String url_getForumLevelData = "/user/forumIntegral/getForumIntegralInfo";
    private static final String url_signInEveryDay = "/user/signIn";
    private static final String url_getListGroupCard = "/user/getListGroupCard";
    private static final String url_getSignInStatus = "/user/getSignInStatus";
    private static final String url_removeGroupRecommendation = "/user/removeGroupRecommendation";
    private static final String url_addGroupRecommendation = "/user/addGroupRecommendation";
    private static final String url_updateGroupRecommendation = "/user/updateGroupRecommendation";
    private static final String url_getGroupMemberCount = "/user/getGroupMemberCount";
    private static final String url_getGroupCardByUser = "/user/getGroupCardByUser";
    /**
     * Requested by getGroupClassifyCategory. The path text and the method name use different
     * wording, so search by the constant name when tracing callers.
     */
    private static final String url_getGroupClassifyCategory = "/user/getBbsCategory";
    private static final String url_getListGroup = "/user/getListGroup";
    private static final String url_searchGroup = "/user/searchGroup";//搜索群
    private static final String url_getListGroupAnnouncement = "/user/getListGroupAnnouncement";//查看群公告列表
    private static final String url_createGroupAnnouncement = "/user/createGroupAnnouncement";//添加群公告列表
    private static final String url_removeGroupAnnouncement = "/user/removeGroupAnnouncement";//移除群公告列表
    private static final String url_createGroupChat = "/user/createGroupChat";
    private static final String url_removeGroup = "/user/removeGroup";
    private static final String url_quitJoinGroup = "/user/quitJoinGroup";
    private static final String url_getInterestGroup = "/user/getInterestGroup";
    /**
     * Used only by getMaxChatGroup, which sends it to domain_MaxGroup rather than to the shared
     * group host.
     */
    private static final String url_getMaxChatGroup = "/user/getGroupRegisteredInfo";
    private static final String url_addGroupContent = "/user/addGroupContent";

    /**
     * Used only by the Observable exchangeGroupOwner, which has no callback counterpart in this
     * class.
     */
    private static final String url_exchangeGroupOwner = "/user/exchangeGroupOwner";
    /**
     * Posted to domain_integral by clearContribution. That method returns the response as raw text
     * instead of parsing it.
     */
    private static final String url_clearContribution = "/user/cardContribution/clearContribution";


    /**
     * Host used only by getMaxChatGroup.
     */
    private static final String domain_MaxGroup = "quota.example";


    /**
     * Host for every call not listed under the other four hosts: creating, updating, joining and
     * quitting groups, membership, recommendations, announcements, cards, classification and group
     * search.
     */
    private static final String domain = "rooms.example";

    /**
     * Host used only by searchGroupMemberByKey.
     */
    private static final String domain_search = "finder.example";
    /**
     * Host shared by getForumLevelData and clearContribution.
     */
    private static final String domain_integral = "points.example";

    /**
     * Host shared by signInEveryDay, getSignInStatus and addGroupContent.
     */
    private static final String domain_sign = "checkin.example";

    /**
     * 交换创建人和普通成员的身份
     *
     * @param output
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> exchangeGroupOwner(TNPExchangeGroupOwnerInput output) {
        // POSTs the input as JSON and maps each emitted pair. The MetaBean passes through
        // untouched and only the payload is re-parsed. Every Observable method in this class
        // repeats this shape, with a different endpoint, HTTP verb or target type.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_exchangeGroupOwner, output).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Parsing with TypeToken<Object> yields Gson's generic tree: JSON objects become
                // maps, arrays become lists and numbers become Double. The payload goes through
                // toString() first, so it has to print as JSON text. A null payload throws inside
                // map, and RxJava passes that exception to the subscriber's onError instead of
                // onNext.
                Object output = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                // A new Pair is built because Pair's fields are final and the payload slot must
                // hold the parsed value. The original MetaBean is kept so subscribers can read the
                // server status themselves.
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, output);
            }
        });
    }


    /**
     * 添加群推荐
     *
     * @param input
     * @param callback
     */
    public static void addGroupRecommendation(final TNPCreateGroupRecommendInputForm input, final ToonCallback<Object> callback) {
        // Callback form of the recommendation POST. The anonymous CallBackStringWrapper holds the
        // caller's callback and overrides only callBackSuccess; every other outcome is left to the
        // wrapper's own handling.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_addGroupRecommendation, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // Both checks guard the parse. With no callback there is nobody to notify. With a
                // null payload, onSuccess is skipped entirely, so the caller gets no success
                // notification at all for an empty response.
                if (getCallback() != null && o != null) {
                    // The payload is parsed into a generic Object tree, the same shape the
                    // Observable overload below emits.
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, input);
    }


    /**
     * 添加群推荐
     *
     * @param output
     */
    public static Observable<Pair<MetaBean, Object>> addGroupRecommendation(TNPCreateGroupRecommendInputForm output) {
        // Observable twin of the callback overload above: same host, path and body. The caller
        // subscribes and checks the MetaBean itself instead of relying on the wrapper's success
        // path.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addGroupRecommendation, output).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object output = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, output);
            }
        });
    }


    /**
     * 是否设置或取消管理员
     *
     * @param output
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> setOrCancelManager(TNPSetManagerInputForm output) {
        // Setting and cancelling a manager share this one path. The method sends the same request
        // either way, so which action is meant can only travel in the TNPSetManagerInputForm
        // fields.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_setOrCancelManager, output).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object output = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * 删除群推荐
     *
     * @param output
     */
    public static Observable<Pair<MetaBean, Object>> removeGroupRecommendation(TNPDelGroupRecommendInputForm output) {
        // Same parse-and-repack step as the other Object-typed calls: data.first is the MetaBean
        // and data.second is the raw payload turned into a generic tree.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_removeGroupRecommendation, output).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                Object output = new Gson().fromJson(data.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(data.first, output);
            }
        });
    }

    /**
     * 删除群推荐
     *
     * @param input
     * @param callback
     */
    public static void removeGroupRecommendation(final TNPDelGroupRecommendInputForm input, final ToonCallback<Object> callback) {
        // Callback overload of the removal. Unlike the Observable form, it does not throw on a
        // null payload; it silently skips onSuccess.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_removeGroupRecommendation, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, input);
    }

    /**
     * 修改群推荐
     *
     * @param input
     * @param callback
     */
    public static void updateGroupRecommendation(final TNPUpdateGroupRecommendInputForm input, final ToonCallback<Object> callback) {
        // Only a callback form exists for this update. It follows addGroupRecommendation exactly,
        // including the silent skip when the payload is null.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_updateGroupRecommendation, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, input);
    }

    /**
     * 获取群列表
     *
     * @param output
     */
    public static Observable<Pair<MetaBean, TNPGroupOutput>> getListGroup(TNPGetListGroupInputForm output) {
        // Fetches groups but parses the payload into TNPGroupOutput. Changing the TypeToken here
        // changes what every subscriber receives, because the pair's second slot is typed from it.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_getListGroup, output).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupOutput>>() {
            @Override
            public Pair<MetaBean, TNPGroupOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // The anonymous TypeToken subclass captures the target type at runtime. For a
                // non-generic class like this one it gives Gson the same type as passing the class
                // directly.
                TNPGroupOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGroupOutput>() {
                }.getType());
                return new Pair<MetaBean, TNPGroupOutput>(metaBeanObjectPair.first, outputForm);
            }
        });
    }

    /**
     * 获取群卡片列表
     *
     * @param inputForm
     * @param callback
     */
    public static void getListGroupCard(final TNPGetGroupMemberInputForm inputForm, final ToonCallback<TNPGroupCardListOutput> callback) {
        // Sent as a GET rather than a JSON POST: the request bean goes to addGetStringRequest, and
        // that proxy decides how the bean's fields are carried in the request.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListGroupCard, new CallBackStringWrapper<TNPGroupCardListOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // The same double guard as the POST callbacks applies, so a null card list payload
                // never reaches onSuccess.
                if (getCallback() != null && o != null) {
                    TNPGroupCardListOutput outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPGroupCardListOutput>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, inputForm);
    }

    /**
     * 获取群卡片列表
     *
     * @param input
     */
    public static Observable<Pair<MetaBean, TNPGroupCardListOutput>> getListGroupCard(TNPGetGroupMemberInputForm input) {
        // Observable overload using the same GET transport, host and TNPGroupCardListOutput target
        // as the callback version above.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListGroupCard, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupCardListOutput>>() {
            @Override
            public Pair<MetaBean, TNPGroupCardListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGroupCardListOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGroupCardListOutput>() {
                }.getType());
                return new Pair<MetaBean, TNPGroupCardListOutput>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 创建群
     *
     * @param group
     */
    public static void createGroup(final TNPCreateGroupInputForm group, final ToonCallback<TNPCreateGroupOutputForm> callback) {
        // Creates the group by POSTing the form. The parsed TNPCreateGroupOutputForm reaches the
        // callback only when both the callback and the payload are non-null.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_createGroup, new CallBackStringWrapper<TNPCreateGroupOutputForm>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPCreateGroupOutputForm outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPCreateGroupOutputForm>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, group);
    }

    /**
     * 创建群
     *
     * @param input
     */
    public static Observable<Pair<MetaBean, TNPCreateGroupOutputForm>> createGroup(TNPCreateGroupInputForm input) {
        // Observable form of group creation. It and updateGroup both parse into
        // TNPCreateGroupOutputForm.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_createGroup, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateGroupOutputForm>>() {
            @Override
            public Pair<MetaBean, TNPCreateGroupOutputForm> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPCreateGroupOutputForm outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPCreateGroupOutputForm>() {
                }.getType());
                return new Pair<MetaBean, TNPCreateGroupOutputForm>(metaBeanObjectPair.first, outputForm);
            }
        });
    }

    /**
     * 更新群信息
     *
     * @param group
     */
    public static Observable<Pair<MetaBean, TNPCreateGroupOutputForm>> updateGroup(TNPUpdateGroupInputForm group) {
        // Update reuses the create output type, so a field added to TNPCreateGroupOutputForm
        // appears in the results of both calls.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_updateGroup, group).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateGroupOutputForm>>() {
            @Override
            public Pair<MetaBean, TNPCreateGroupOutputForm> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPCreateGroupOutputForm outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPCreateGroupOutputForm>() {
                }.getType());
                return new Pair<MetaBean, TNPCreateGroupOutputForm>(metaBeanObjectPair.first, outputForm);
            }
        });

    }

    /**
     * 申请加群
     *
     * @param group
     */
    public static void applyJoinGroup(final TNPApplyJoinGroupInputForm group, final ToonCallback<TNPGroupAcceptJoinOutputForm> callback) {
        // Join request through the callback path. It yields TNPGroupAcceptJoinOutputForm, the same
        // type the Observable overload below emits.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_applyJoinGroup, new CallBackStringWrapper<TNPGroupAcceptJoinOutputForm>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPGroupAcceptJoinOutputForm outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPGroupAcceptJoinOutputForm>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, group);
    }

    /**
     * 申请加群
     *
     * @param inputForm
     */
    public static Observable<Pair<MetaBean, TNPGroupAcceptJoinOutputForm>> applyJoinGroup(TNPApplyJoinGroupInputForm inputForm) {
        // Observable form of the join request. A null payload becomes an onError here, while the
        // callback version above simply stays silent.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_applyJoinGroup, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupAcceptJoinOutputForm>>() {
            @Override
            public Pair<MetaBean, TNPGroupAcceptJoinOutputForm> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGroupAcceptJoinOutputForm outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGroupAcceptJoinOutputForm>() {
                }.getType());
                return new Pair<MetaBean, TNPGroupAcceptJoinOutputForm>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 同意加群请求
     *
     * @param group
     */
    public static void acceptJoinGroupRequest(final TNPAcceptJoinGroupInputForm group, final ToonCallback<Object> callback) {
        // Accepting a join request has no typed result, only the generic Object tree parsed from
        // the payload.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_acceptJoinGroupRequest, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, group);
    }

    /**
     * 同意加群请求
     *
     * @param inputForm
     */
    public static Observable<Pair<MetaBean, Object>> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm) {
        // Observable twin of the accept call, with the same path, body and generic Object result.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_acceptJoinGroupRequest, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 邀请成员加入群聊
     *
     * @param inputForm
     * @param callback
     */
    public static void inviteGroupMember(final TNPInviteGroupMemberInputForm inputForm, final ToonCallback<TNPGroupMemberInviteOutput> callback) {
        // Invitation is callback-only. Its TNPGroupMemberInviteOutput is parsed from the payload
        // text like the other typed results.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_inviteGroupMember, new CallBackStringWrapper<TNPGroupMemberInviteOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPGroupMemberInviteOutput outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPGroupMemberInviteOutput>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, inputForm);
    }

    /**
     * 退出群聊
     *
     * @param groupInputForm
     * @param callback
     */
    public static void quitGroup(final TNPGetGroupInputForm groupInputForm, final ToonCallback<Object> callback) {
        // Quitting posts a TNPGetGroupInputForm, the same input type removeGroupMember takes, but
        // to a different path. Only the path tells the server which of the two actions is meant.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_quitGroup, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, groupInputForm);
    }

    /**
     * 踢人出群聊
     *
     * @param inputForm
     */
    public static Observable<Pair<MetaBean, TNPGroupTimeStampOutputForm>> removeGroupMember(TNPGetGroupInputForm inputForm) {
        // Removing a member yields TNPGroupTimeStampOutputForm in both overloads. This one emits
        // it inside a pair with the MetaBean.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_removeGroupMember, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupTimeStampOutputForm>>() {
            @Override
            public Pair<MetaBean, TNPGroupTimeStampOutputForm> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGroupTimeStampOutputForm outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGroupTimeStampOutputForm>() {
                }.getType());
                return new Pair<MetaBean, TNPGroupTimeStampOutputForm>(metaBeanObjectPair.first, outputForm);
            }
        });
    }

    /**
     * 踢人出群聊
     *
     * @param inputForm
     * @param callback
     */
    public static void removeGroupMember(final TNPGetGroupInputForm inputForm, final ToonCallback<TNPGroupTimeStampOutputForm> callback) {
        // Callback overload of member removal. It skips onSuccess when the payload is null.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_removeGroupMember, new CallBackStringWrapper<TNPGroupTimeStampOutputForm>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPGroupTimeStampOutputForm outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPGroupTimeStampOutputForm>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, inputForm);
    }


    /**
     * 查询群成员
     *
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPSearchGroupMemberOutput>>> searchGroupMemberByKey(TNPSearchGroupMemberInput inputForm) {
        // Uses the domain_search host with a GET. It is the only call in this class whose payload
        // is parsed as a JSON array into a List.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain_search, url_groupMemberByKey, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPSearchGroupMemberOutput>>>() {
            @Override
            public Pair<MetaBean, List<TNPSearchGroupMemberOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // The anonymous TypeToken keeps the element type, so Gson builds
                // TNPSearchGroupMemberOutput objects. Parsing with the raw List class would fill
                // the list with generic maps instead.
                List<TNPSearchGroupMemberOutput> outputFormList = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPSearchGroupMemberOutput>>() {
                }.getType());
                return new Pair<MetaBean, List<TNPSearchGroupMemberOutput>>(metaBeanObjectPair.first, outputFormList);
            }
        });
    }

    /**
     * 查看可以注册多少个群
     *
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, ForumRegisteredInfoListBean>> getMaxChatGroup(TNPGetMaxChatGroupInput inputForm) {
        // GET on domain_MaxGroup, parsed into ForumRegisteredInfoListBean. The MetaBean passes
        // through so subscribers can check the status.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain_MaxGroup, url_getMaxChatGroup, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumRegisteredInfoListBean>>() {
            @Override
            public Pair<MetaBean, ForumRegisteredInfoListBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                ForumRegisteredInfoListBean forumRegisteredInfoListBean = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<ForumRegisteredInfoListBean>() {
                }.getType());
                return new Pair<MetaBean, ForumRegisteredInfoListBean>(metaBeanObjectPair.first, forumRegisteredInfoListBean);
            }
        });
    }


    /**
     * 查看论坛等级
     *
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, TNPGetForumLevelDataOutputFrom>> getForumLevelData(TNPGetForumLevelDataInputFrom inputForm) {
        // POST to domain_integral. As with the other pair-returning calls, judging the server
        // status from the MetaBean is left to the subscriber.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_integral, url_getForumLevelData, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetForumLevelDataOutputFrom>>() {
            @Override
            public Pair<MetaBean, TNPGetForumLevelDataOutputFrom> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGetForumLevelDataOutputFrom outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGetForumLevelDataOutputFrom>() {
                }.getType());
                return new Pair<MetaBean, TNPGetForumLevelDataOutputFrom>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 积分清零
     *
     * @param inputFrom
     * @return
     */
    public static Observable<Pair<MetaBean, String>> clearContribution(TNPClearContributionInputForm inputFrom) {
        // Unlike its neighbours, this mapper does no JSON parsing: the payload is passed on as its
        // toString() text.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_integral, url_clearContribution, inputFrom).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Example: a payload that prints as {"cleared":true} reaches subscribers as
                // exactly that string. Callers that need its fields must parse it themselves. A
                // null payload still throws here and arrives through onError.
                return new Pair<MetaBean, String>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
            }
        });
    }


    /**
     * 每日签到
     *
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> signInEveryDay(TNPGetForumLevelSignInputFrom inputForm) {
        // Sign-in POSTs the same TNPGetForumLevelSignInputFrom type that getSignInStatus sends by
        // GET, so one form instance can drive both calls.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_sign, url_signInEveryDay, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 获取签到状态
     *
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, TNPSignInStatusOutput>> getSignInStatus(TNPGetForumLevelSignInputFrom inputForm) {
        // GET on domain_sign, parsed into TNPSignInStatusOutput and paired with the MetaBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain_sign, url_getSignInStatus, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPSignInStatusOutput>>() {
            @Override
            public Pair<MetaBean, TNPSignInStatusOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPSignInStatusOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPSignInStatusOutput>() {
                }.getType());
                return new Pair<MetaBean, TNPSignInStatusOutput>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 查看群成员数量
     *
     * @param input
     */
    public static void getGroupMemberCount(final TNPGetGroupMemberCountInput input, final ToonCallback<TNPGetGroupMemberCountOutput> callback) {
        // Callback form of the member count. If the payload is null, onSuccess is never called.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_getGroupMemberCount, new CallBackStringWrapper<TNPGetGroupMemberCountOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPGetGroupMemberCountOutput output = new Gson().fromJson(o.toString(), new TypeToken<TNPGetGroupMemberCountOutput>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, output);
                }
            }
        }, input);
    }

    /**
     * 查看群成员数量
     *
     * @param input
     * @return
     */
    public static Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        // Unlike the other Observable methods, this one unwraps the pair. After the usual map,
        // flatMap checks the MetaBean and emits either the bare count output or an error, so
        // subscribers never see the MetaBean.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_getGroupMemberCount, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetGroupMemberCountOutput>>() {
            @Override
            public Pair<MetaBean, TNPGetGroupMemberCountOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
               TNPGetGroupMemberCountOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGetGroupMemberCountOutput>() {
                }.getType());
                return new Pair<MetaBean, TNPGetGroupMemberCountOutput>(metaBeanObjectPair.first, outputForm);
            }
        }).flatMap(new Func1<Pair<MetaBean, TNPGetGroupMemberCountOutput>, Observable<TNPGetGroupMemberCountOutput>>() {
            // Three outcomes depend on the MetaBean: it is missing, it has code 0, or it has any
            // other code.
            @Override
            public Observable<TNPGetGroupMemberCountOutput> call(Pair<MetaBean, TNPGetGroupMemberCountOutput> metaBeanTNPGetGroupMemberCountPair) {
                // Without a MetaBean the status is unknown, so the stream fails with
                // RxError.create(-1, -1) and no value is emitted.
                if (metaBeanTNPGetGroupMemberCountPair.first == null) {
                    return Observable.error(RxError.create(
                            -1,
                            -1)
                    );
                } else if (metaBeanTNPGetGroupMemberCountPair.first.getCode() == 0) {
                    // Code 0 is the only value treated as success. For example, a MetaBean with
                    // code 0 emits the parsed count output once; a null payload would already have
                    // failed in the map step.
                    return Observable.just(metaBeanTNPGetGroupMemberCountPair.second
                    );
                } else {
                    // Any other code becomes an RxError built from 1, that code and the server
                    // message. For example, code 7 with message m reaches onError as
                    // RxError.create(1, 7, m), so the server's own status survives.
                    return Observable.error(RxError.create(
                            1,
                            metaBeanTNPGetGroupMemberCountPair.first.getCode(),
                            metaBeanTNPGetGroupMemberCountPair.first.getMessage())
                    );
                }
            }
        });
    }


    /**
     * 查看群成员一卡通
     *
     * @param inputForm
     */
    public static void getGroupCardByUser(final TNPGetGroupByUserInput inputForm, final ToonCallback<TNPGroupCardByUserMapOutput> callback) {
        // Callback-only GET returning the group cards mapped by user.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getGroupCardByUser, new CallBackStringWrapper<TNPGroupCardByUserMapOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // Here only the callback must be non-null. Unlike most callback methods in this
                // class, a null payload still leads to onSuccess.
                if (getCallback() != null) {
                    // Starts as null so that an empty payload is reported as a null output instead
                    // of being skipped.
                    TNPGroupCardByUserMapOutput output = null;
                    if (o != null) {
                        output = new Gson().fromJson(o.toString(), new TypeToken<TNPGroupCardByUserMapOutput>() {
                        }.getType());
                    }
                    // Example: a success with a null payload delivers (metaBean, null), so
                    // callbacks must null-check the output before using it.
                    getCallback().onSuccess(metaBean, output);
                }
            }
        }, inputForm);
    }


    /**
     * 获取论坛分类
     *
     */
    public static void getGroupClassifyCategory(Object object, final ToonCallback<GroupClassisyBean> callback) {
        // The request argument is a plain Object passed straight to the GET proxy, so this method
        // imposes no type on it.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getGroupClassifyCategory, new CallBackStringWrapper<GroupClassisyBean>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // Same rule as getGroupCardByUser: the callback is invoked even when the payload
                // is null, with a null GroupClassisyBean.
                if (getCallback() != null) {
                    GroupClassisyBean output = null;
                    if (o != null) {
                        output = new Gson().fromJson(o.toString(), new TypeToken<GroupClassisyBean>() {
                        }.getType());
                    }
                    getCallback().onSuccess(metaBean, output);
                }
            }
        }, object);
    }

    /**
     * 搜索群
     *
     * @param inputForm
     * @param callback
     */
    public static void searchGroup(final TNPGetSearchGroupInputForm inputForm, final ToonCallback<TNPGroupListOutput> callback) {
        // Callback form of the group search. It POSTs the search form and parses the result into
        // TNPGroupListOutput.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_searchGroup, new CallBackStringWrapper<TNPGroupListOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPGroupListOutput outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPGroupListOutput>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, inputForm);
    }

    /**
     * 搜索群
     *
     * @param input
     */
    public static Observable<Pair<MetaBean, TNPGroupListOutput>> searchGroup(TNPGetSearchGroupInputForm input) {
        // Observable form of the group search, with the same host, path and TNPGroupListOutput
        // target as the callback version.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_searchGroup, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupListOutput>>() {
            @Override
            public Pair<MetaBean, TNPGroupListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGroupListOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGroupListOutput>() {
                }.getType());
                return new Pair<MetaBean, TNPGroupListOutput>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 创建群聊
     *
     * @param input
     */
    public static void createGroupChat(final TNPCreateGroupChatInput input, final ToonCallback<Object> callback) {
        // Creating a group chat is callback-only and yields the generic Object tree.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_createGroupChat, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, input);
    }

    /**
     * 移除群聊
     *
     * @param input
     */
    public static Observable<Pair<MetaBean, Object>> removeGroup(TNPRemoveGroupInput input) {
        // Observable-only group removal. It returns the MetaBean with the generic Object tree.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_removeGroup, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 获取群公告列表
     */
    public static Observable<Pair<MetaBean, TNPGroupAfficheOutput>> getListGroupAnnouncement(TNPGetGroupAfficheInputForm inputForm) {
        // Announcements are read with a GET and parsed into TNPGroupAfficheOutput. Creating and
        // removing them, below, are POSTs that return generic Objects.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListGroupAnnouncement, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupAfficheOutput>>() {
            @Override
            public Pair<MetaBean, TNPGroupAfficheOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGroupAfficheOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPGroupAfficheOutput>() {
                }.getType());
                return new Pair<MetaBean, TNPGroupAfficheOutput>(metaBeanObjectPair.first, outputForm);
            }

        });
    }

    /**
     * 添加群公告列表
     *
     * @param input
     */
    public static Observable<Pair<MetaBean, Object>> createGroupAnnouncement(TNPGroupAfficheInputForm input) {
        // POSTs a new announcement and passes back the MetaBean with the generic parsed payload.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_createGroupAnnouncement, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
            }
        });
    }

    /**
     * 删除群公告列表
     *
     * @param input
     */
    public static Observable<Pair<MetaBean, Object>> removeGroupAnnouncement(TNPRemoveGroupContentInput input) {
        // Removal takes a TNPRemoveGroupContentInput and returns the generic Object tree.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_removeGroupAnnouncement, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
            }
        });
    }


    /**
     * 取消加入群
     *
     * @param quitJoinGroupInput
     * @param callback
     */
    public static void quitJoinGroup(final TNPQuitJoinGroupInput quitJoinGroupInput, final ToonCallback<Object> callback) {
        // Callback form of cancelling a join. onSuccess is skipped when the payload is null.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_quitJoinGroup, new CallBackStringWrapper<Object>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    Object outputForm = new Gson().fromJson(o.toString(), new TypeToken<Object>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, quitJoinGroupInput);
    }

    /**
     * 取消加入群
     *
     * @param quitJoinGroupInput
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> quitJoinGroup(TNPQuitJoinGroupInput quitJoinGroupInput) {
        // Observable form of cancelling a join, with the same path and body as the callback
        // version above.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_quitJoinGroup, quitJoinGroupInput).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object output = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, output);
            }
        });
    }


    /**
     * 获得感兴趣的群
     *
     * @param inputForm
     * @param callback
     */
    public static void getInterestGroup(final TNPGetInterestGroupInput inputForm, final ToonCallback<TNPGetInterestGroupOutput> callback) {
        // Callback-only GET for groups of interest, parsed into TNPGetInterestGroupOutput.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getInterestGroup, new CallBackStringWrapper<TNPGetInterestGroupOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                if (getCallback() != null && o != null) {
                    TNPGetInterestGroupOutput outputForm = new Gson().fromJson(o.toString(), new TypeToken<TNPGetInterestGroupOutput>() {
                    }.getType());
                    getCallback().onSuccess(metaBean, outputForm);
                }
            }
        }, inputForm);
    }


    /**
     * 添加群内容
     *
     * @param inputForm
     */
    public static Observable<Pair<MetaBean, Object>> addGroupContent(GroupContentInput inputForm) {
        // POSTs the content to domain_sign, the host that the sign-in calls also use, and returns
        // the MetaBean with the generic Object tree.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_sign, url_addGroupContent, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
            }
        });
    }

}
