/*
 * Wraps the forum's remote calls as RxJava Observables: each public method builds a request, sends
 * it through TNPForumService, ToonServiceRxWrapper or AppModuleRouter, and turns the reply into a
 * typed stream. Most calls follow one path. The wrapper emits a Pair of MetaBean and raw payload,
 * a map step parses the payload's string form with Gson into the bean type, and a flatMap step
 * passes the pair to ForumModelUtil.toObservable or the private toObservable, which yields one
 * value or an error. The only instance state is the ContentGroupInfo given at construction, plus
 * constant hosts, paths and route names, so no call depends on another having run first.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.forum.bean.ForumLevelInput;
import com.syvero.forum.bean.ForumLevelOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListGroupInput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.contract.ForumMainContract;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.AppLinkUtils;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.bean.ContentGroupInfo;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ForumMainModel implements ForumMainContract.Model, ForumAuditingContract.Model {

    /**
     * Host for content requests; getGroupContentList, getTopTitleList, getSignInStatus and signIn
     * all send to it.
     */
    private final String CONTENT_DOMAIN = "forum-content.example";
    private static final String getGroupContentList = "/user/getGroupContentList";

    /**
     * Host for the group batch lookup used by both getForumMainInfo overloads and by
     * getForumMainInfo_1.
     */
    private final String GROUP_DOMAIN = "forum-group.example";
    private final String getListGroup = "/user/getListGroup";

    /**
     * Host used only by getForumLevelData, together with the getMultipleForumLevel path.
     */
    private final String INTEGRAL_DOMAIN = "forum-points.example";
    private final String getTopTitleList = "/user/getTopTitleList";
    private final String getSignInStatus = "/user/getSignInStatus";
    private final String signIn = "/user/signIn";
    private final String getMultipleForumLevel ="/user/forumIntegral/getMultipleForumLevel";

    /**
     * Set once by a constructor and returned unchanged by getGroupInfo, so every caller of
     * getGroupInfo shares this one instance and sees changes others make to it.
     */
    private final  ContentGroupInfo mContentGroupInfo;

    /**
     * Route scheme and host that showAvatar passes to AndroidRouter.open together with the
     * /showAvatar path.
     */
    public final String scheme = "toon";
    public final String host = "feedProvider";

    /**
     * Supplies a newly constructed ContentGroupInfo, so getGroupInfo does not return null for
     * models built this way.
     */
    public ForumMainModel() {
        this(new ContentGroupInfo());
    }

    /**
     * Keeps the given object as is; passing null here makes getGroupInfo return null.
     */
    public ForumMainModel(ContentGroupInfo info) {
        mContentGroupInfo = info;
    }

    @Override
    public ContentGroupInfo getGroupInfo() {
        return mContentGroupInfo;
    }

    /**
     * Turns a MetaBean/payload pair into a one-item stream or an error. A missing MetaBean gives
     * RxError.create(-1, -1), code 0 emits the payload, and any other code fails with that code
     * and the MetaBean message. For example, code 0 emits pair.second as it is, while code 5 with
     * message "denied" fails carrying 5 and "denied".
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ?
                Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ?
                        Observable.just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input){
        // The service already yields MetaBean/payload pairs, so no Gson step is needed here;
        // flatMap only applies the status check.
        return TNPForumService.getListGroupCard(input).flatMap(new Func1<Pair<MetaBean, TNPGroupCardListOutput>, Observable<TNPGroupCardListOutput>>() {
            @Override
            public Observable<TNPGroupCardListOutput> call(Pair<MetaBean, TNPGroupCardListOutput> metaBeanTNPGroupCardListOutputPair) {
                return toObservable(metaBeanTNPGroupCardListOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input) {
        // Same status check as getListGroupCard; the Object payload is passed through without
        // parsing.
        return TNPForumService.acceptJoinGroupRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 获取论坛内容列表
     */
    @Override
    public Observable<ForumContentListOutput> getGroupContentList(GroupContentListInput input) {
        // Logs the request's toString before anything is sent; a null input throws here,
        // synchronously, before any Observable exists.
        ToonLog.log_d("ForumMainModel",input.toString());
        // Sends the input as a GET to CONTENT_DOMAIN. The map step calls toString on the payload
        // and parses it with Gson, so the payload must be non-null and its string form must be
        // JSON for ForumContentListOutput; a throw from either reaches subscribers as onError.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(CONTENT_DOMAIN, getGroupContentList, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumContentListOutput>>() {
                    @Override
                    public Pair<MetaBean, ForumContentListOutput> call(Pair<MetaBean, Object> data) {
                        // The anonymous TypeToken subclass captures the target Type for Gson, and
                        // a new Gson instance is created for every reply.
                        ForumContentListOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumContentListOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ForumContentListOutput>, Observable<ForumContentListOutput>>() {
                    @Override
                    public Observable<ForumContentListOutput> call(Pair<MetaBean, ForumContentListOutput> data) {
                        // The MetaBean travels with the parsed bean so the status check can choose
                        // between emitting the result and failing.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * 获取群详情
     */
    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(String forumId) {
        // Wraps the single forumId in a one-item list because the endpoint takes a batch; with id
        // "7" the body holds one entry whose feedId is "7".
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput item = new TNPGetListGroupInput.TNPGetGroupInput();
        item.setFeedId(forumId);
        list.add(item);
        input.setList(list);
        // POSTs the list as JSON to GROUP_DOMAIN and parses the reply into ForumMainForumInfo, the
        // same bean the list overload returns.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(GROUP_DOMAIN, getListGroup, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumMainForumInfo>>() {
                    @Override
                    public Pair<MetaBean, ForumMainForumInfo> call(Pair<MetaBean, Object> data) {
                        ForumMainForumInfo result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumMainForumInfo>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ForumMainForumInfo>, Observable<ForumMainForumInfo>>() {
                    @Override
                    public Observable<ForumMainForumInfo> call(Pair<MetaBean, ForumMainForumInfo> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }


    /**
     * Sends the same request as getForumMainInfo(String) but does not parse the payload: its
     * toString is emitted as is, and decoding is left to the subscriber.
     */
    public Observable<String> getForumMainInfo_1(String forumId) {
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput item = new TNPGetListGroupInput.TNPGetGroupInput();
        item.setFeedId(forumId);
        list.add(item);
        input.setList(list);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(GROUP_DOMAIN, getListGroup, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // Calling toString on a null payload throws, and that exception reaches
                        // subscribers as onError.
                        return new Pair<>(data.first, data.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }


    /**
     * Builds one request entry per id in the given order, so duplicates are sent twice and an
     * empty list sends an empty batch. A null list throws from the loop before any request starts.
     * The whole reply is parsed into a single ForumMainForumInfo.
     */
    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(List<String> forumIds) {
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        // The variable is reused, but each pass creates a new object, so every list entry is
        // distinct.
        TNPGetListGroupInput.TNPGetGroupInput item;
        for(String forumId : forumIds) {
            item = new TNPGetListGroupInput.TNPGetGroupInput();
            item.setFeedId(forumId);
            list.add(item);
        }
        input.setList(list);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(GROUP_DOMAIN, getListGroup, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumMainForumInfo>>() {
                    @Override
                    public Pair<MetaBean, ForumMainForumInfo> call(Pair<MetaBean, Object> data) {
                        ForumMainForumInfo result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumMainForumInfo>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ForumMainForumInfo>, Observable<ForumMainForumInfo>>() {
                    @Override
                    public Observable<ForumMainForumInfo> call(Pair<MetaBean, ForumMainForumInfo> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Sends the SignInInput as a GET to CONTENT_DOMAIN and parses the reply into
     * ContentTitleListOutput.
     */
    @Override
    public Observable<ContentTitleListOutput> getTopTitleList(SignInInput signInInput){
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(CONTENT_DOMAIN, getTopTitleList, signInInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentTitleListOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentTitleListOutput> call(Pair<MetaBean, Object> data) {
                        ContentTitleListOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ContentTitleListOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentTitleListOutput>, Observable<ContentTitleListOutput>>() {
                    @Override
                    public Observable<ContentTitleListOutput> call(Pair<MetaBean, ContentTitleListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Same GET shape as getTopTitleList, aimed at the sign-in status path; the parameter named
     * output is the request, not a result.
     */
    @Override
    public Observable<ContentStatusOutput> getSignInStatus(SignInInput output){
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(CONTENT_DOMAIN, getSignInStatus, output)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentStatusOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentStatusOutput> call(Pair<MetaBean, Object> data) {
                        ContentStatusOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ContentStatusOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentStatusOutput>, Observable<ContentStatusOutput>>() {
                    @Override
                    public Observable<ContentStatusOutput> call(Pair<MetaBean, ContentStatusOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Unlike getSignInStatus, this POSTs the input as JSON to the signIn path; both methods parse
     * the reply into ContentStatusOutput.
     */
    @Override
    public Observable<ContentStatusOutput> signIn(SignInInput output){
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(CONTENT_DOMAIN, signIn, output)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContentStatusOutput>>() {
                    @Override
                    public Pair<MetaBean, ContentStatusOutput> call(Pair<MetaBean, Object> data) {
                        ContentStatusOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ContentStatusOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ContentStatusOutput>, Observable<ContentStatusOutput>>() {
                    @Override
                    public Observable<ContentStatusOutput> call(Pair<MetaBean, ContentStatusOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ForumLevelOutput> getForumLevelData(ForumLevelInput inputFrom) {
        // Uses addPostStringRequest rather than the JSON post used elsewhere in this class,
        // against INTEGRAL_DOMAIN.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(INTEGRAL_DOMAIN, getMultipleForumLevel,
                inputFrom).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ForumLevelOutput>>() {
            @Override
            public Pair<MetaBean, ForumLevelOutput> call(Pair<MetaBean, Object> data) {
                ForumLevelOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumLevelOutput>() {
                }.getType());
                return new Pair<>(data.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, ForumLevelOutput>, Observable<ForumLevelOutput>>() {
            @Override
            public Observable<ForumLevelOutput> call(Pair<MetaBean, ForumLevelOutput> data) {
                return ForumModelUtil.toObservable(data);
            }
        });
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId) {
        // Creates a new router object on every call and passes the forumId with null, 0 and null
        // for the other arguments. The router's stream is returned without a status check here.
        AppModuleRouter mProvider = new AppModuleRouter();
        return mProvider.getRegisteredAppList(forumId, null, 0,null);
    }

    /**
     * 处理群应用，把应用和链接分开
     * @param forumId
     * @return
     */
    @Override
    public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String forumId, String identity) {
        // Splits the registered apps into three lists stored under the keys "app", "link" and
        // "groupChat"; one map is emitted for each list the source emits.
        return getRegisteredAppList(forumId).flatMap(new Func1<List<TNPGetListRegisterAppOutput>, Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>>>() {
            @Override
            public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> call(List<TNPGetListRegisterAppOutput> registerAppOutputs) {
                HashMap<String, List<TNPGetListRegisterAppOutput>> resultMap = new HashMap<String, List<TNPGetListRegisterAppOutput>>();
                // 根据身份选择应用的展示范围
                int aspect;
                // Identity "1" and "2" both give aspect 3, "3" gives 2, and anything else, null
                // included, gives 1; calling equals on the literal keeps a null identity from
                // throwing.
                if("1".equals(identity)){
                    aspect = 3;
                }else if("2".equals(identity)){
                    aspect = 3;
                }else if ("3".equals(identity)){
                    aspect = 2;
                }else {
                    aspect = 1;
                }
                // Apps and links come from the same source list, chosen by aspect, with selector 1
                // for apps and 2 for links.
                List<TNPGetListRegisterAppOutput> app = AppLinkUtils.getRegisterAppOrLink(registerAppOutputs, aspect, 1);
                resultMap.put("app", app);
                // The link list also passes through filterDtata with 0. Both casts require the
                // helpers to return ArrayList instances at runtime; otherwise a ClassCastException
                // reaches subscribers as onError.
                ArrayList<TNPGetListRegisterAppOutput> linkList = (ArrayList) AppLinkUtils.filterDtata((ArrayList) AppLinkUtils.getRegisterAppOrLink(registerAppOutputs, aspect, 2),0);
                resultMap.put("link",linkList);
                // groupChat is taken from the full source list rather than from the aspect-based
                // selection.
                List<TNPGetListRegisterAppOutput> groupChat = AppLinkUtils.filterDtata(registerAppOutputs,1);
                resultMap.put("groupChat", groupChat);
                return Observable.just(resultMap);
            }
        });
    }

    /**
     * 获取群应用列表
     * @param forumId
     * @return
     */
    @Override
    public Observable<TNPToonAppListOutput> getListToonApp(String forumId) {
        // Builds the input with the forumId as its feedId and returns the router's stream
        // directly.
        AppModuleRouter mProvider = new AppModuleRouter();
        TNPGetListToonAppInput inputForm = new TNPGetListToonAppInput();
        inputForm.setFeedId(forumId);
        return mProvider.getListToonApp(inputForm);
    }

    /**
     * Hands the four arguments to the feedProvider route as a map keyed feedId, uri, showView and
     * options. The empty Reject callback drops any routing exception, so the caller gets no sign
     * of failure.
     */
    public void showAvatar(final String feedId, final String uri, final ImageView showView, final ToonDisplayImageConfig options){
        HashMap< String , Object > map = new HashMap < String , Object >();
        map.put("feedId",feedId);
        map.put("uri",uri);
        map.put("showView",showView);
        map.put("options",options);
        AndroidRouter.open(scheme, host, "/showAvatar", map).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
