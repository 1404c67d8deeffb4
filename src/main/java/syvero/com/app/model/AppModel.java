/*
 * Thin data layer over TNPPluginService for app install, removal, listing, recommendation and icon
 * requests, used by four contract presenters through the Model interfaces it implements. Each
 * public method builds or forwards an input, calls the matching TNPPluginService method, and
 * routes the reply through one of two private adapters: toObservable for Rx streams or toCallback
 * for listener calls. Private static helpers build the list inputs and the admin header map. The
 * class keeps no instance state, so one instance can serve any number of calls in any order.
 */
package syvero.com.app.model;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import syvero.com.app.bean.*;
import syvero.com.app.contract.AddRecommendContract;
import syvero.com.app.contract.AppRecommendContract;
import syvero.com.app.contract.ChangeAvatarForAppContract;
import syvero.com.app.contract.PluginAppLibraryContract;

/**
 * 应用模块的数据：对 TNPPluginService 的调用。Observable 形式只在 meta code 为 0 时发出数据，否则发出 RxError；
 * 回调形式把结果交给 ToonModelListener。组织管理员（OrgAdminEntity）的请求带上管理员的账号和授权 key 作为请求头
 */
public class AppModel implements AppRecommendContract.Model, ChangeAvatarForAppContract.Model,
        AddRecommendContract.Model, PluginAppLibraryContract.Model {

    /**
     * Header keys that adminHeader fills from OrgAdminEntity; every admin request in this class
     * gets its headers from that one builder.
     */
    private static final String HEADER_ADMIN_ACCOUNT = "adminAccount";
    private static final String HEADER_AUTH_ADMIN_KEY = "authAdminKey";
    /**
     * Registered-app lists are always requested as page 1 with page size 9999, so
     * registerAppListInput asks for a whole list in one request of up to 9999 entries.
     */
    private static final String PAGE_NUM_ALL = "1";
    private static final String PAGE_SIZE_ALL = "9999";

    /**
     * Callback form: the listener receives onSuccess or onFail unchanged through toCallback, and a
     * null listener silently drops the result.
     */
    public void getListInputPanelApp(TNPGetInputPanelAppInput inputForm, ToonModelListener<List<TNPGetInputPanelAppOutForm>> listener) {
        TNPPluginService.getListInputPanelApp(inputForm, toCallback(listener));
    }

    /**
     * Rx form: flatMap through toObservable passes the data on only for meta code 0; every
     * Observable method below follows this same pattern, so they all share one success and error
     * rule.
     */
    public Observable<TNPAddRegisterAppOutput> addRegisteredApp(TNPRegisterAppInput inputForm) {
        return TNPPluginService.addRegisteredApp(inputForm).flatMap(new Func1<Pair<MetaBean, TNPAddRegisterAppOutput>, Observable<TNPAddRegisterAppOutput>>() {
            @Override
            public Observable<TNPAddRegisterAppOutput> call(Pair<MetaBean, TNPAddRegisterAppOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * New-style install for a single app; addRegisteredOrgNew below takes the organization input
     * but yields the same output type.
     */
    public Observable<TNPNewRegisterAppOutput> addRegisteredAppNew(TNPNewRegisterAppInput inputForm) {
        return TNPPluginService.addRegisteredAppNew(inputForm).flatMap(new Func1<Pair<MetaBean, TNPNewRegisterAppOutput>, Observable<TNPNewRegisterAppOutput>>() {
            @Override
            public Observable<TNPNewRegisterAppOutput> call(Pair<MetaBean, TNPNewRegisterAppOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<TNPNewRegisterAppOutput> addRegisteredOrgNew(TNPNewRegisterOrgInput inputForm) {
        return TNPPluginService.addRegisteredOrgNew(inputForm).flatMap(new Func1<Pair<MetaBean, TNPNewRegisterAppOutput>, Observable<TNPNewRegisterAppOutput>>() {
            @Override
            public Observable<TNPNewRegisterAppOutput> call(Pair<MetaBean, TNPNewRegisterAppOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Installs several apps in one request and emits all install results as a single list item.
     */
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList inputForm) {
        return TNPPluginService.addRegisteredAppList(inputForm).flatMap(new Func1<Pair<MetaBean, List<TNPAddRegisterAppOutput>>, Observable<List<TNPAddRegisterAppOutput>>>() {
            @Override
            public Observable<List<TNPAddRegisterAppOutput>> call(Pair<MetaBean, List<TNPAddRegisterAppOutput>> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm) {
        return TNPPluginService.deleteRegisteredApp(inputForm).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Callback form of the staff app list; the Observable overload below sends the same input
     * through the Rx service method.
     */
    public void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput inputForm, ToonModelListener<List<TNPGetListRegisterAppOutput>> listener) {
        TNPPluginService.getListCompanyStaffRegisteredApp(inputForm, toCallback(listener));
    }

    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput inputForm) {
        return TNPPluginService.getListCompanyStaffRegisteredApp(inputForm).flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
            @Override
            public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * The int arguments are converted to strings by registeredAppsInput before the request, e.g.
     * pageNum 2 becomes "2".
     */
    public Observable<List<TNPGetRegisteredAppsOutput>> getRegisteredApps(String feedId, int faceType, int sceneId, int pageNum, int pageSize) {
        return TNPPluginService.getRegisteredApps(registeredAppsInput(feedId, faceType, sceneId, pageNum, pageSize)).flatMap(new Func1<Pair<MetaBean, List<TNPGetRegisteredAppsOutput>>, Observable<List<TNPGetRegisteredAppsOutput>>>() {
            @Override
            public Observable<List<TNPGetRegisteredAppsOutput>> call(Pair<MetaBean, List<TNPGetRegisteredAppsOutput>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Callback twin of the method above, built from the same registeredAppsInput so both forms
     * send identical fields.
     */
    public void getRegisteredApps(String feedId, int faceType, int sceneId, int pageNum, int pageSize, ToonModelListener<List<TNPGetRegisteredAppsOutput>> listener) {
        TNPPluginService.getRegisteredApps(registeredAppsInput(feedId, faceType, sceneId, pageNum, pageSize), toCallback(listener));
    }

    /**
     * Adds the default app set to a group feed; the emitted Integer is the data the service
     * returns, passed through unchanged.
     */
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        return TNPPluginService.addDefaultAppForGroup(feedId).flatMap(new Func1<Pair<MetaBean, Integer>, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Pair<MetaBean, Integer> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Integer> addDefaultAppForPersonCard(String feedId) {
        return TNPPluginService.addDefaultAppForPesronCard(feedId).flatMap(new Func1<Pair<MetaBean, Integer>, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Pair<MetaBean, Integer> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Unlike the other default-app calls this one sends the admin header; a null entity yields an
     * empty header map rather than no map.
     */
    public Observable<Object> addDefaultAppForOrg(String feedId, String comId, OrgAdminEntity entity) {
        return TNPPluginService.addDefaultAppForOrg(feedId, comId, adminHeader(entity)).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Integer> addDefaultAppForStaff(String feedId) {
        return TNPPluginService.addDefaultAppForStaff(feedId).flatMap(new Func1<Pair<MetaBean, Integer>, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Pair<MetaBean, Integer> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return TNPPluginService.deleteToonAppByFeedId(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * The toon app and recommend methods below wrap the service method of the same name one to
     * one, except createRecommendApp, which calls TNPPluginService.createRecommend.
     */
    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return TNPPluginService.getListToonApp(input).flatMap(new Func1<Pair<MetaBean, TNPToonAppListOutput>, Observable<TNPToonAppListOutput>>() {
            @Override
            public Observable<TNPToonAppListOutput> call(Pair<MetaBean, TNPToonAppListOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return TNPPluginService.deleteToonAppById(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return TNPPluginService.deleteRecommendByFeedId(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<TNPRecommendListOutput> getListRecommend(TNPGetListRecommendInput input) {
        return TNPPluginService.getListRecommend(input).flatMap(new Func1<Pair<MetaBean, TNPRecommendListOutput>, Observable<TNPRecommendListOutput>>() {
            @Override
            public Observable<TNPRecommendListOutput> call(Pair<MetaBean, TNPRecommendListOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> updateRecommend(TNPUpdateRecommendInput input) {
        return TNPPluginService.updateRecommend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> updateRecommendSort(TNPUpdateRecommendSortInput input) {
        return TNPPluginService.updateRecommendSort(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> deleteRecommendById(TNPRemoveRecommendByIdInput input) {
        return TNPPluginService.deleteRecommendById(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> createRecommendApp(TNPCreateRecommendInput input) {
        return TNPPluginService.createRecommend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> createToonApp(TNPCreateToonAppInput input) {
        return TNPPluginService.createToonApp(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<Object> updateToonApp(TNPUpdateToonAppInput input) {
        return TNPPluginService.updateToonApp(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> pair) {
                return toObservable(pair);
            }
        });
    }

    public Observable<String> generateCypherText(TNPSecretKeyInput input) {
        return TNPPluginService.generateCypherText(input).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> pair) {
                return toObservable(pair);
            }
        });
    }

    public void generateCypherText(TNPSecretKeyInput input, ToonModelListener<String> listener) {
        TNPPluginService.generateCypherText(input, toCallback(listener));
    }

    public Observable<List<String>> getListIcon(TNPGetListIconInput input) {
        return TNPPluginService.getListIcon(input).flatMap(new Func1<Pair<MetaBean, List<String>>, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(Pair<MetaBean, List<String>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Recommended apps and the new app library are fetched only in callback form here; getListApp
     * below is the Rx form over TNPGetAppInfoInput.
     */
    public void getRecommendListApp(TNPGetAppInfoInput input, ToonModelListener<List<TNPGetAppInfoOutput>> listener) {
        TNPPluginService.getRecommendListApp(input, toCallback(listener));
    }

    public void getListAppNew(TNPGetNewAppLibInput input, ToonModelListener<List<TNPGetNewAppLibOutput>> listener) {
        TNPPluginService.getListAppNew(input, toCallback(listener));
    }

    public Observable<List<TNPGetAppInfoOutput>> getListApp(TNPGetAppInfoInput input) {
        return TNPPluginService.getListApp(input).flatMap(new Func1<Pair<MetaBean, List<TNPGetAppInfoOutput>>, Observable<List<TNPGetAppInfoOutput>>>() {
            @Override
            public Observable<List<TNPGetAppInfoOutput>> call(Pair<MetaBean, List<TNPGetAppInfoOutput>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * 名片、群组、组织的已安装应用：有管理员信息时按企业取（带管理员请求头），comId 不为空时按组织取，
     * feedId 为群组（g_ 开头）时按群组取，其他按名片取
     */
    public void getRegisteredAppList(String feedId, String comId, int onlyChat,
                                     ToonModelListener<List<TNPGetListRegisterAppOutput>> listener, OrgAdminEntity entity) {
        // The input is built once and shared by all four branches, with the page fields fixed by
        // registerAppListInput.
        TNPGetListRegisterAppInput input = registerAppListInput(feedId, comId, onlyChat);
        ToonCallback<List<TNPGetListRegisterAppOutput>> callback = toCallback(listener);
        // Order matters: admin info wins over comId, and comId wins over the feed prefix. For
        // example, entity null, comId "" and feedId "g_12" go to the group list, while a non-empty
        // comId with the same feedId goes to the organization list.
        if (entity != null) {
            TNPPluginService.getListCompanyRegisteredApp(input, callback, adminHeader(entity));
        } else if (!TextUtils.isEmpty(comId)) {
            TNPPluginService.getListOrgRegisteredApp(input, callback);
        } else if (feedId != null && feedId.startsWith(GROUP_FEED_PREFIX)) {
            TNPPluginService.getListGroupRegisteredApp(input, callback);
        } else {
            // A null feedId with no comId and no entity ends here, in the card list.
            TNPPluginService.getListCardRegisteredApp(input, callback);
        }
    }

    /**
     * Rx twin of the callback dispatch above, with the same branch order; changing one without the
     * other makes the two forms query different lists.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
        TNPGetListRegisterAppInput input = registerAppListInput(feedId, comId, onlyChat);
        Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> request;
        if (entity != null) {
            request = TNPPluginService.getListCompanyRegisteredApp(input, adminHeader(entity));
        } else if (!TextUtils.isEmpty(comId)) {
            request = TNPPluginService.getListOrgRegisteredApp(input);
        } else if (feedId != null && feedId.startsWith(GROUP_FEED_PREFIX)) {
            request = TNPPluginService.getListGroupRegisteredApp(input);
        } else {
            request = TNPPluginService.getListCardRegisteredApp(input);
        }
        return request.flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
            @Override
            public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * The Context is ignored; this overload only delegates, as does the getListToonApp overload
     * below.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(Context context, String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
        return getRegisteredAppList(feedId, comId, onlyChat, entity);
    }

    public Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput input) {
        return getListToonApp(input);
    }

    /**
     * 删除应用：有管理员信息时按企业应用删除（带管理员请求头），否则按名片应用删除
     */
    public void deleteApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity, ToonModelListener<Object> listener) {
        // With admin info the company delete endpoint is used together with the admin header;
        // otherwise the plain delete that deleteRegisteredApp also calls is used, in callback
        // form.
        if (entity != null) {
            TNPPluginService.deleteCompanyRegisteredApp(input, toCallback(listener), adminHeader(entity));
        } else {
            TNPPluginService.deleteRegisteredApp(input, toCallback(listener));
        }
    }

    /**
     * getRegisteredAppList treats feeds whose id starts with this prefix as groups. A static final
     * String is a compile-time constant, so placing it below its first use does not matter.
     */
    private static final String GROUP_FEED_PREFIX = "g_";

    private static TNPGetListRegisterAppInput registerAppListInput(String feedId, String comId, int onlyChat) {
        TNPGetListRegisterAppInput input = new TNPGetListRegisterAppInput();
        input.setFeedId(feedId);
        input.setCompanyId(comId);
        // onlyChat is sent only when positive; 0 or a negative value leaves the field unset.
        if (onlyChat > 0) {
            input.setOnlyFindGroupChatLink(onlyChat);
        }
        input.setPageNum(PAGE_NUM_ALL);
        input.setPageSize(PAGE_SIZE_ALL);
        return input;
    }

    private static TNPGetRegisteredAppsInput registeredAppsInput(String feedId, int faceType, int sceneId, int pageNum, int pageSize) {
        TNPGetRegisteredAppsInput input = new TNPGetRegisteredAppsInput();
        input.setFeedId(feedId);
        // Every number is sent as text, e.g. faceType 3 and sceneId 0 become "3" and "0".
        input.setFaceType(String.valueOf(faceType));
        input.setSceneId(String.valueOf(sceneId));
        input.setPageNum(String.valueOf(pageNum));
        input.setPageSize(String.valueOf(pageSize));
        return input;
    }

    /**
     * Builds a fresh map for each request. A null entity gives an empty map, and an entity holding
     * a null account or key puts that null into the map.
     */
    private static Map<String, String> adminHeader(OrgAdminEntity entity) {
        Map<String, String> header = new HashMap<>();
        if (entity != null) {
            header.put(HEADER_ADMIN_ACCOUNT, entity.getAdminAccount());
            header.put(HEADER_AUTH_ADMIN_KEY, entity.getAuthAdminKey());
        }
        return header;
    }

    /**
     * Adapts a ToonModelListener to the service's ToonCallback, forwarding meta, data and fail
     * state as they come; a null listener is allowed and turns both paths into no-ops.
     */
    private static <T> ToonCallback<T> toCallback(final ToonModelListener<T> listener) {
        return new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (listener != null) {
                    listener.onSuccess(meta, data);
                }
            }

            @Override
            public void onFail(int state) {
                if (listener != null) {
                    listener.onFail(state);
                }
            }
        };
    }

    /**
     * Shared success rule for every Rx method: a missing pair or meta gives RxError(-1, -1), and
     * code 0 emits the data, which may itself be null. Any other code, e.g. 7, gives
     * RxError.create(1, 7, message).
     */
    private static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair == null || pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
