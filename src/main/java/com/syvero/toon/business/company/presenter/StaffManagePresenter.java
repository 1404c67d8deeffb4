/*
 * Presenter for a company staff-management screen that fills the view's app, link, tag and
 * recommended-app sections, routes item clicks and long clicks, and deletes entries. The expected
 * call order is onIntentInit, then onCreatePresenter, then onResumePresenter. onIntentInit may
 * read the admin entity from the intent. onCreatePresenter copies that entity into the two
 * parameter beans. onResumePresenter swaps in the view's entity and starts the four loads. Loaded
 * lists are cached in mAddAppBean, mAddLinkBean and tagBean; delete callbacks edit those caches in
 * place, and onActivityResultAppLink reloads one section by request code. onDestroyPresenter nulls
 * mView, so callbacks that arrive late check it before touching the view.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.bean.AddedAppListSetting;
import com.syvero.toon.business.bean.AddedLinkListSetting;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.company.contract.StaffManageContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.LinkRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class StaffManagePresenter implements StaffManageContract.Presenter {
    private StaffManageContract.View mView;
    // TNP请求线程管理类
    private CompositeSubscription mSubscription = new CompositeSubscription();
    //加载一次数据
    private boolean mFragmentLoadData = false;

    /**
     * Full recommended list from the last successful load, passed unchanged to
     * openMoreRecommendApps; it stays null until a load succeeds.
     */
    private List<TNPGetAppInfoOutput> mRecommendApps;
    private static final int MAX_RECOMMEND_APP_NUM = 8;
    /**
     * Capped copy of mRecommendApps shown in the grid, never more than MAX_RECOMMEND_APP_NUM
     * entries.
     */
    private List<TNPGetAppInfoOutput> mDisplayRecommendApps = new ArrayList<>();

    private StaffManageContract.Model mModel;

    //传递参数的类
    private AddedAppListSetting mAddAppBean;
    private AddedLinkListSetting mAddLinkBean;

    private AppRouter mAppRouter;
    private LinkRouter mLinkRouter;
    private OrgAdminEntity mOrgAdminEntity;

    /**
     * Last non-empty tag list from loadTagInfoData; empty or failed loads leave it unchanged, and
     * deleteTag removes entries from it in place.
     */
    private List<OrgIntroductionOutput> tagBean;


    /**
     * Registers itself with the view right away. The beans start empty and get their feed and
     * company ids only in onCreatePresenter.
     */
    public StaffManagePresenter(StaffManageContract.View view) {
        this.mView = view;
        mAppRouter = new AppRouter();
        mLinkRouter = new LinkRouter();
        this.mView.setPresenter(this);
        mModel = new CompanyModel();
        mAddAppBean = new AddedAppListSetting();
        mAddLinkBean = new AddedLinkListSetting();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // Reads the entity under the "orgAdminEntity" extra; with no intent or no extras the field
        // keeps its previous value, null at first.
        if (intent != null && intent.getExtras() != null) {
            mOrgAdminEntity = (OrgAdminEntity) intent.getExtras().getSerializable("orgAdminEntity");
        }
    }

    @Override
    public void onCreatePresenter() {
        // Must run after onIntentInit: both init methods skip the feed and company ids when
        // mOrgAdminEntity is still null.
        initAppBean();
        initLinkBean();
    }

    @Override
    public void onResumePresenter() {
        // Replaces the intent entity with the view's, but the beans are not rebuilt, so they keep
        // the ids copied in onCreatePresenter.
        if (!mFragmentLoadData && mView.isFragmentResumed()) {
            mOrgAdminEntity = mView.getAdminEntity();
            loadAllAppData();
            loadAllLinkData();
            loadTagInfoData(mOrgAdminEntity);
            loadRecommendAppData();
        }
    }

    private void loadAllLinkData() {
        // Shows the cached list when it has entries. initLinkBean sets the list to null, so the
        // first resume always goes to the network.
        if (mAddLinkBean.getPluginList() != null && !mAddLinkBean.getPluginList().isEmpty()) {
            mView.showStaffLinkData(mAddLinkBean.getPluginList());
        } else {
            loadAllLinkDataFromNetwork();

        }
    }

    private void loadAllAppData() {
        // Same cache-or-fetch rule as the links: a null or empty app list triggers a network load.
        if (mAddAppBean.getmPluginOrPanelBean() != null && !mAddAppBean.getmPluginOrPanelBean().isEmpty()) {
            mView.showStaffAppData(mAddAppBean.getmPluginOrPanelBean());
        } else {
            LoadAllAppDataFromNetwork();
        }
    }

    private void loadTagInfoData(OrgAdminEntity orgAdminEntity) {
        // Only the argument is null-checked; the request itself reads the mOrgAdminEntity field
        // for the admin account and key.
        if (orgAdminEntity != null) {
            mModel.getIntrodutionTag(mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TNPOrgIntroductionListOutput>() {
                @Override
                public void call(TNPOrgIntroductionListOutput listOutput) {
                    if (mView != null) {
                        // A null or empty result shows an empty tag section and leaves tagBean
                        // holding the previous list.
                        if (listOutput != null && listOutput.getOrgIntroductionOutputList() != null && !listOutput.getOrgIntroductionOutputList().isEmpty()) {
                            tagBean = listOutput.getOrgIntroductionOutputList();
                            mView.showStaffTagData(listOutput.getOrgIntroductionOutputList());
                        } else {
                            mView.showStaffTagData(new ArrayList<>());

                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView != null) {
                        // On error the tag section is cleared on the main thread; tagBean is not
                        // touched.
                        mView.showStaffTagData(new ArrayList<>());
                    }
                }
            });
        }
    }

    private void loadRecommendAppData() {
        ToonModelListener<List<TNPGetAppInfoOutput>> stringToonModelListener = new ToonModelListener<List<TNPGetAppInfoOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> output) {
                if (mView != null) {
                    if (output != null && output.size() > 0) {
                        // Clears first so a repeat success replaces the grid rather than appending
                        // to it.
                        mDisplayRecommendApps.clear();
                        mRecommendApps = output;
                        // Example: 12 results add the first 8 via subList(0, 8); 5 results are
                        // added whole. addAll copies the elements, so later changes to
                        // mDisplayRecommendApps do not touch output.
                        mDisplayRecommendApps.addAll(output.size() > MAX_RECOMMEND_APP_NUM ? output.subList(0, MAX_RECOMMEND_APP_NUM) : output);
                        mView.showRecommendAppGV(mDisplayRecommendApps);
                    } else {
                        // An empty or null result hides the section but still counts as loaded
                        // below.
                        mView.setRecommendViewGone();
                    }
                    mFragmentLoadData = true;
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.setRecommendViewGone();
                    // On failure the section is hidden and the message mapped from the error code
                    // is shown; mFragmentLoadData stays false, so the next resume retries every
                    // section.
                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                }
            }
        };
        // Uses the same "4" that both parameter beans carry as their source.
        mAppRouter.getRecommendListApp("4", stringToonModelListener);
    }

    /**
     * 初始化工作台传递参数类 初始化信息
     */
    private void initAppBean() {
        if (mOrgAdminEntity != null) {
            // Feed id and card feed id both take the org feed id; updateOtherApp queries by the
            // card feed id. The company id becomes a string by concatenation, e.g. 123 becomes
            // "123".
            mAddAppBean.setFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddAppBean.setCardFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddAppBean.setEntity(mOrgAdminEntity);
            mAddAppBean.setComId("" + mOrgAdminEntity.getComId());
        }
        mAddAppBean.setSource("4");
        // Kept as a string here; updateOtherApp parses it with Integer.valueOf, so it must stay
        // numeric.
        mAddAppBean.setUseScope("2");
        // Nulling the cached list forces the first loadAllAppData to fetch from the network.
        mAddAppBean.setmPluginOrPanelBean(null);
    }

    /**
     * 初始化链接传递参数类 初始化信息
     */
    private void initLinkBean() {
        if (mOrgAdminEntity != null) {
            mAddLinkBean.setFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddLinkBean.setBeFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddLinkBean.setComId("" + mOrgAdminEntity.getComId());
            mAddLinkBean.setEntity(mOrgAdminEntity);
        }
        mAddLinkBean.setSource("4");
        // The link bean stores use scope as an int, unlike the app bean's string.
        mAddLinkBean.setUseScope(2);
        mAddLinkBean.setPluginList(null);
        // With type "2", updateOtherLink skips the extra CompanyUtil.filterDtata pass, which runs
        // only for type "1".
        mAddLinkBean.setType("2");
    }

    /**
     * 清除本地数据
     * 网络请求，更新数据
     */
    private void LoadAllAppDataFromNetwork() {
        // Marks the app bean as refreshed before the fetch.
        mAddAppBean.setRefresh(true);
        if (mAddAppBean.getmPluginOrPanelBean() != null && mAddAppBean.getmPluginOrPanelBean().size() > 0) {
            // Clears the cached list in place before fetching. If the request then fails, the
            // cache stays empty, so the next loadAllAppData goes to the network again.
            mAddAppBean.getmPluginOrPanelBean().clear();
        }
        updateOtherApp();

    }

    private void loadAllLinkDataFromNetwork() {
        // Same clear-then-fetch order as the apps, so a failed link request leaves an empty cache
        // and a later load refetches.
        if (mAddLinkBean.getPluginList() != null && mAddLinkBean.getPluginList().size() > 0) {
            mAddLinkBean.getPluginList().clear();
        }
        updateOtherLink();
    }

    private void updateOtherApp() {
        //通过网络请求获取数据
        mAppRouter.getRegisteredAppList(mAddAppBean.getCardFeedId(), mAddAppBean.getEntity()).map(new Func1<List<TNPGetListRegisterAppOutput>, List<TNPGetListRegisterAppOutput>>() {
            @Override
            public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> appOuts) {
                if (appOuts != null && !appOuts.isEmpty()) {
                    // Filters the registered list with the constants 3 and 1 and the parsed use
                    // scope (2 as set by initAppBean). An exception thrown inside map, such as a
                    // non-numeric use scope, reaches the error action below.
                    return AppOrLinkUtils.getRegisterAppOrLink(appOuts, 3, 1, Integer.valueOf(mAddAppBean.getUseScope()));
                } else {
                    return new ArrayList<>();
                }
            }
        }).subscribe(new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> outList) {
                if (mView != null) {
                    // Only a successful result replaces the cached app list; the error path below
                    // shows an empty list without touching the cache.
                    mAddAppBean.setmPluginOrPanelBean(outList);
                    mView.showStaffAppData(outList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.showStaffAppData(new ArrayList<TNPGetListRegisterAppOutput>());
                }
            }
        }, Actions.empty());
    }

    private void updateOtherLink() {
        // Links come from the same registered-app request as apps, keyed by the be-feed id. They
        // are told apart only by the second constant, 2, passed to getRegisterAppOrLink.
        mAppRouter.getRegisteredAppList(mAddLinkBean.getBeFeedId(), mAddLinkBean.getEntity()).map(new Func1<List<TNPGetListRegisterAppOutput>, List<TNPGetListRegisterAppOutput>>() {
            @Override
            public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> linkOutput) {
                List<TNPGetListRegisterAppOutput> filterLinks;
                if (linkOutput != null && !linkOutput.isEmpty()) {
                    filterLinks = AppOrLinkUtils.getRegisterAppOrLink(linkOutput, 3, 2, mAddLinkBean.getUseScope());
                    if (TextUtils.equals(mAddLinkBean.getType(), "1")) {
                        // Extra filter applied only when the bean type is "1"; initLinkBean sets
                        // "2".
                        filterLinks = CompanyUtil.filterDtata(filterLinks, 0);
                    }
                } else {
                    filterLinks = new ArrayList<>();
                }

                return filterLinks;
            }
        }).subscribe(new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> outputs) {
                if (mView != null) {
                    // Stores the filtered list and then shows it back from the bean, so the view
                    // and the cache hold the same list.
                    mAddLinkBean.setPluginList(outputs);
                    mView.showStaffLinkData(mAddLinkBean.getPluginList());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.showStaffLinkData(new ArrayList<TNPGetListRegisterAppOutput>());
                }
            }
        });
    }

    @Override
    public void openOrgMemberService(int requestCode) {
        // A missing entity or a company id of 0 shows the network-error text instead of opening
        // the member screen.
        if (mOrgAdminEntity == null || mOrgAdminEntity.getComId() == 0) {
            mView.showTextViewPrompt(com.syvero.org.R.string.net_error);
        } else {
            //打开公司成员服务
            OpenCompanyAssist mOpenCompanyAssist = new OpenCompanyAssist();
            // The view's context is cast to Activity, so this requires the view to be hosted in an
            // Activity.
            mOpenCompanyAssist.openCompanyStaffActivity((Activity) mView.getContext(), "1", mView.getContext().getResources().getString(com.syvero.org.R.string.org_member), mOrgAdminEntity);
        }
    }

    /**
     * 增加或删除操作 刷新应用界面数据
     */
    private void updateAppData() {
        // Redraws the app section from the cached list, which deleteApp has already edited in
        // place.
        if (mView != null && mAddAppBean != null) {
            mView.showStaffAppData(mAddAppBean.getmPluginOrPanelBean());
        }
    }

    private void onAddedAppComplete() {
        // Copies the company id and admin account onto the bean before it is handed to the app
        // library screen.
        if (mAddAppBean.getEntity() != null && mAddAppBean.getEntity() instanceof OrgAdminEntity) {
            OrgAdminEntity entity = mAddAppBean.getEntity();
            long comId = entity.getComId();
            String adminAccount = entity.getAdminAccount();
            mAddAppBean.setComId("" + comId);
            mAddAppBean.setAdminAccount(adminAccount);
        }
        //点击+  进入应用列表
        mAppRouter.openPluginAppLibraryActivity((Activity) mView.getContext(), mAddAppBean);
    }


    @Override
    public void onStaffAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // A null item, or an item whose app id prints as "-1", is treated as the add entry and
        // opens the app library. Any other item opens its app display with the bean.
        if (tnpBizApp == null || TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId())) || TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            onAddedAppComplete();
        } else {
            mAppRouter.openAppDisplay((Activity) mView.getContext(), mAddAppBean, tnpBizApp);
        }
    }

    @Override
    public void onToonAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetAppInfoOutput tnpBizApp = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            // Recommended apps open with mOrgAdminEntity rather than the app bean. Placeholder or
            // null items do nothing.
            mAppRouter.openAppDisplay((Activity) mView.getContext(), mOrgAdminEntity, tnpBizApp);
        }
    }

    @Override
    public void onStaffLinkItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput appOutPut = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // Same add-entry test as apps. For both the add entry and a normal link, openEditLink gets
        // the flag and the request code 201, which onActivityResultAppLink answers by reloading
        // links.
        boolean isLast = appOutPut == null || TextUtils.isEmpty(String.valueOf(appOutPut.getAppId())) || TextUtils.equals(String.valueOf(appOutPut.getAppId()), "-1");
        mLinkRouter.openEditLink((Activity) mView.getContext(), isLast, appOutPut, mAddLinkBean.getUseScope(), mAddLinkBean.getFeedId(), mAddLinkBean.getSource(), mAddLinkBean.getEntity(), 201);
    }

    @Override
    public void onStaffTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        // A null item marks the add entry of the tag grid.
        boolean isLast = parent.getItemAtPosition(position) == null;
        // Adding is refused once the adapter reports more than 5 items; e.g. a count of 6 shows
        // the limit toast and returns.
        if (isLast && parent.getAdapter().getCount() > 5) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(com.syvero.org.R.string.self_des_not_out));
            return;
        }
        OrgIntroductionOutput tagInfo = null;
        if (!isLast) {
            tagInfo = (OrgIntroductionOutput) parent.getItemAtPosition(position);
        }
        OpenCompanyAssist mOpenCompanyAssist = new OpenCompanyAssist();
        // For an existing tag, its value and id (boxed to Long) are passed; for the add entry both
        // are null. Request code 202 makes onActivityResultAppLink reload the tags.
        mOpenCompanyAssist.openTagInfoActivity((Activity) mView.getContext(), isLast, mOrgAdminEntity, isLast ? null : tagInfo.getIntroductionValue(), isLast ? null : Long.valueOf(tagInfo.getIntroductionId()), 202);
    }

    @Override
    public boolean onStaffAppItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            // Dialog type 1 marks an app and type 2 a link; a tag uses type 3. The placeholder
            // entry gets no dialog, and returning true consumes the long press so no click
            // follows.
            mView.showDeleteDialog(1, tnpBizApp);
        }
        return true;
    }

    @Override
    public boolean onStaffLinkItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            mView.showDeleteDialog(2, tnpBizApp);
        }
        return true;
    }

    @Override
    public boolean onStaffTagItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getItemAtPosition(position) != null) {
            // Any non-null tag item can be deleted; the null add entry is ignored.
            mView.showDeleteDialog(3, parent.getItemAtPosition(position));
        }
        return true;
    }


    @Override
    public void deleteApp(Object object) {
        final TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) object;
        if (tnpBizApp == null) {
            return;
        }
        String appCustomFeedId = null;
        String comId = null;
        // With no entity on the bean, the request is keyed by the item's feed id; otherwise by its
        // company id. The unused one stays null.
        if (mAddAppBean.getEntity() == null) {
            appCustomFeedId = tnpBizApp.getFeedId();
        } else {
            comId = tnpBizApp.getCompanyId();
        }
        mView.showLoadingDialog(true);
        ToonModelListener toonModelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object output) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Removes the item from the cached list by equals and redraws. It then posts a
                    // RefreshWorkBenchEvent with both feed ids set to the bean's feed id and
                    // refresh type 0, so other workbench screens reload.
                    mAddAppBean.getmPluginOrPanelBean().remove(tnpBizApp);

                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_delete_success));
                    updateAppData();
                    RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
                    event.setBeVisitFeedId(mAddAppBean.getFeedId());
                    event.setVisitFeedId(mAddAppBean.getFeedId());
                    event.setRefreshType(0);
                    RxBus.getInstance().send(event);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_delete_fail));
                }
            }
        };
        // Apps pass null as the app-id argument, while deleteLink passes the link's app id.
        mAppRouter.deleteApp(tnpBizApp.getAppRegisterId() + "", null, mAddAppBean.getEntity(), appCustomFeedId, comId, toonModelListener);
    }

    @Override
    public void deleteLink(Object object) {
        final TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) object;
        mView.showLoadingDialog(true);
        ToonModelListener toonModelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object output) {
                if (mView != null && mAddLinkBean != null) {
                    mView.dismissLoadingDialog();
                    // Edits the cached link list in place, then redraws from it and broadcasts the
                    // same workbench refresh event as deleteApp.
                    mAddLinkBean.getPluginList().remove(tnpBizApp);
                    if (mAddLinkBean.getPluginList().size() >= 0) {
                        mView.showStaffLinkData(mAddLinkBean.getPluginList());
                    }
                    mView.dismissLoadingDialog();
                    RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
                    event.setBeVisitFeedId(mAddLinkBean.getFeedId());
                    event.setVisitFeedId(mAddLinkBean.getFeedId());
                    event.setRefreshType(0);
                    RxBus.getInstance().send(event);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_delete_fail));
                }
            }
        };
        // Links always send both the feed id and the company id of the item, whatever the bean's
        // entity.
        mAppRouter.deleteApp(tnpBizApp.getAppRegisterId() + "", tnpBizApp.getAppId() + "", mAddLinkBean.getEntity(), tnpBizApp.getFeedId(), tnpBizApp.getCompanyId(), toonModelListener);
    }

    @Override
    public void deleteTag(Object object) {
        final OrgIntroductionOutput tagInfo = (OrgIntroductionOutput) object;
        mView.showLoadingDialog(false);
        OrgIntroductionForm introductionForm = new OrgIntroductionForm();
        introductionForm.setIntroductionId(tagInfo.getIntroductionId());
        // The long company id is cast to int, which keeps only its low 32 bits.
        introductionForm.setComId((int) mOrgAdminEntity.getComId());
        mModel.delIntroductionTag(introductionForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object output) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // On success the tag is removed from tagBean and the grid redrawn only if
                    // tagBean contains it. With no cached tags an empty grid is shown. If the
                    // cache lacks the tag, the grid is left as it is.
                    if (tagBean != null && !tagBean.isEmpty()) {
                        if (tagBean.contains(tagInfo)) {
                            tagBean.remove(tagInfo);
                            mView.showStaffTagData(tagBean);
                        }
                    } else {
                        mView.showStaffTagData(new ArrayList<OrgIntroductionOutput>());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // On failure only the loading dialog is closed and a toast shown; the cached
                    // tags stay as they were.
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_delete_fail));
                }
            }
        });
    }

    @Override
    public void openMoreRecommendApps() {
        // Passes the full recommended list, not the 8-item display copy; it is null if no load has
        // succeeded yet.
        mAppRouter.openMoreRecommendApps((Activity) mView.getContext(), mRecommendApps, 4);
    }

    @Override
    public void onActivityResultAppLink(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored: only the request code picks the section to reload.
        // 201 reloads links, 202 tags, and 1112 apps, each from the network.
        switch (requestCode) {
            case 201:
                loadAllLinkDataFromNetwork();
                break;
            case 202:
                loadTagInfoData(mOrgAdminEntity);
                break;
            case 1112:
                LoadAllAppDataFromNetwork();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Unsubscribes and nulls the shared state. Pending callbacks then find mView null and
            // return before reading the nulled beans.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mAppRouter = null;
        mLinkRouter = null;
        mDisplayRecommendApps = null;
        mRecommendApps = null;
        mAddAppBean = null;
        mAddLinkBean = null;
    }

}
