/*
 * Presenter for the company card management screen: it loads the organization's registered apps,
 * links and recommended apps, and passes them to the view. It also handles clicks, long clicks and
 * deletes on those items, and the card manager transfer check. The view must call onIntentInit
 * before onCreatePresenter, because initAppBean and initLinkBean copy the organization entity's
 * feed id and company id into the two setting beans. onResumePresenter then shows each list from
 * its cache in those beans, or fetches it when the cache is empty. Activity results and successful
 * deletes update the same cached lists, and onDestroyPresenter clears all references and cancels
 * the list requests.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.AddedAppListSetting;
import com.syvero.toon.business.bean.AddedLinkListSetting;
import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.company.contract.ComCardManageContract;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.LinkRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ComCardManagePresenter implements ComCardManageContract.Presenter {
    /**
     * A feed id of "0" is treated like a missing one by isHasOrgFeedId.
     */
    private static final String DEF_ORG_FEED_ID = "0";
    private ComCardManageContract.View mView;
    private ComCardManageContract.Model mModel;
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Holds the app list settings and, in its plugin-or-panel list, the cached app list that
     * loadCompanyAppData shows without a network call.
     */
    private AddedAppListSetting mAddAppBean;
    private AddedLinkListSetting mAddLinkBean;
    /**
     * Set only after a non-empty recommend list arrives, so an empty result or a failure lets the
     * next resume request the list again.
     */
    private boolean mFragmentLoadData = false;
    /**
     * Collects the app and link list requests so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscriptions;
    private AppRouter mAppRouter;
    private LinkRouter mLinkRouter;
    /**
     * Transfer status value that means a transfer is already pending, so a tip dialog is shown
     * instead of opening the change screen.
     */
    private static final int CHANGE_STATUS = 1;
    /**
     * Full recommend list kept for the "more" screen, while the inline view gets at most 8 items.
     */
    private List<TNPGetAppInfoOutput> mRecommendAppList;

    public ComCardManagePresenter(ComCardManageContract.View view) {
        this.mView = view;
        this.mModel = new CompanyManageModel();
        this.mAddAppBean = new AddedAppListSetting();
        this.mAddLinkBean = new AddedLinkListSetting();
        this.mSubscriptions = new CompositeSubscription();
        this.mAppRouter = new AppRouter();
        this.mLinkRouter = new LinkRouter();
    }

    /**
     * Copies the organization ids into the app bean when an entity is present. Setting the list to
     * null clears the cache, so the first loadCompanyAppData goes to the network.
     */
    private void initAppBean() {
        if (null != mOrgAdminEntity) {
            mAddAppBean.setFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddAppBean.setCardFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddAppBean.setEntity(mOrgAdminEntity);
            // Concatenating with an empty string turns the numeric company id into the String the
            // bean stores, e.g. 1024 becomes "1024".
            mAddAppBean.setComId(mOrgAdminEntity.getComId() + "");
        }
        mAddAppBean.setSource("7");
        // The app bean keeps the scope as the String "4", and updateOtherCompanyAppCard parses it
        // back with Integer.valueOf.
        mAddAppBean.setUseScope("4");
        mAddAppBean.setmPluginOrPanelBean(null);
    }

    /**
     * Same setup for links, except that the scope is an int and the type is "2". With type "2",
     * updateOtherCompanyLinkCard skips its extra filter.
     */
    private void initLinkBean() {
        if (null != mOrgAdminEntity) {
            mAddLinkBean.setFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddLinkBean.setBeFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddLinkBean.setComId(mOrgAdminEntity.getComId() + "");
            mAddLinkBean.setEntity(mOrgAdminEntity);
        }
        mAddLinkBean.setSource("7");
        mAddLinkBean.setUseScope(4);
        mAddLinkBean.setPluginList(null);
        mAddLinkBean.setType("2");
    }

    @Override
    public void openManagerChangeActivity(final Activity activity) {
        if (null != mView) {
            mView.showLoadingDialog(true);

            TNPFeedIdInputForm tnpFeedIdInputForm = new TNPFeedIdInputForm();
            tnpFeedIdInputForm.setFeedId(mOrgAdminEntity.getOrgFeedId());
            mModel.getOrgCardTransfer(tnpFeedIdInputForm, mOrgAdminEntity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OrgCardTransferOutput>() {
                        @Override
                        public void call(OrgCardTransferOutput output) {
                            if (null != mView) {
                                mView.dismissLoadingDialog();
                                if (null != output) {
                                    if (output.getTransferStatus() == CHANGE_STATUS) {
                                        mView.showTipDialog(output.getToMobilePhone(),
                                                DateUtils.getStringTime(Long.valueOf(output.getOverdueTime()), "HH:mm"));
                                    } else {
                                        new OpenCompanyManageAssist().openManagerChangeActivity(activity,
                                                mOrgAdminEntity, output.getToMobilePhone(),
                                                output.getToTeleCode());
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure, an RxError is turned into a user-facing message by its
                            // error code; any other throwable is only logged under the view's tag.
                            if (null != mView && null != throwable) {
                                mView.dismissLoadingDialog();
                                if (throwable instanceof RxError) {
                                    RxError error = (RxError) throwable;
                                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                } else {
                                    ToonLog.log_e(mView.getTag(), throwable.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void loadCompanyAppDataFromNetwork() {
        mAddAppBean.setRefresh(true);
        if (mAddAppBean.getmPluginOrPanelBean() != null && mAddAppBean.getmPluginOrPanelBean().size() > 0)
            mAddAppBean.getmPluginOrPanelBean().clear();
        updateOtherCompanyAppCard();
    }

    @Override
    public void loadCompanyLinkDataFromNetwork() {
        if (mAddLinkBean.getPluginList() != null && mAddLinkBean.getPluginList().size() > 0)
            mAddLinkBean.getPluginList().clear();
        updateOtherCompanyLinkCard();
    }

    /**
     * Fetches the registered entries for the card feed id and narrows them with AppOrLinkUtils,
     * using the app bean's scope. A null or empty reply becomes an empty list without calling the
     * util.
     */
    private void updateOtherCompanyAppCard() {
        Subscription subscription = mAppRouter.getRegisteredAppList(mAddAppBean.getCardFeedId(), mAddAppBean.getEntity())
                .map(new Func1<List<TNPGetListRegisterAppOutput>, List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> appOutputs) {
                        return (appOutputs != null && !appOutputs.isEmpty()) ? AppOrLinkUtils.getRegisterAppOrLink(appOutputs, 3, 1, Integer.valueOf(mAddAppBean.getUseScope())) : new ArrayList<TNPGetListRegisterAppOutput>();
                    }
                })
                .subscribe(new Action1<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void call(List<TNPGetListRegisterAppOutput> appOutputs) {
                        // Stores the result as the new cache before showing it, so a later
                        // loadCompanyAppData can reuse it.
                        if (null != mView) {
                            mAddAppBean.setmPluginOrPanelBean(appOutputs);
                            mView.showCompanyAppView(appOutputs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows an empty list on error, so the view shows its failure state
                        // instead of keeping stale items.
                        if (null != mView) {
                            //网络加载失败的话  显示失败界面
                            mView.showCompanyAppView(new ArrayList<TNPGetListRegisterAppOutput>());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Uses the same registered-app request as the app card, keyed by the link bean's feed id. It
     * differs only in the second selector passed to AppOrLinkUtils (2 instead of 1) and the int
     * scope.
     */
    private void updateOtherCompanyLinkCard() {
        Subscription subscription = mAppRouter.getRegisteredAppList(mAddLinkBean.getBeFeedId(), mAddLinkBean.getEntity())
                .map(new Func1<List<TNPGetListRegisterAppOutput>, List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> linkOutput) {
                        List<TNPGetListRegisterAppOutput> list = new ArrayList<>();
                        if (linkOutput != null && !linkOutput.isEmpty()) {
                            list = AppOrLinkUtils.getRegisterAppOrLink(linkOutput, 3, 2, mAddLinkBean.getUseScope());
                            // Extra filtering applies only when the link type is "1"; initLinkBean
                            // sets "2".
                            if (TextUtils.equals(mAddLinkBean.getType(), "1")) {
                                list = CompanyUtil.filterDtata(list, 0);
                            }
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void call(List<TNPGetListRegisterAppOutput> linkOutput) {
                        if (null != mView) {
                            mAddLinkBean.setPluginList(linkOutput);
                            mView.showCompanyLinkView(mAddLinkBean.getPluginList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mView) {
                            //网络加载失败的话  显示失败界面
                            mView.showCompanyLinkView(new ArrayList<TNPGetListRegisterAppOutput>());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openEditCardActivity(final Activity activity) {
        if (!isHasOrgFeedId()) return;
        if (activity == null) return;
        new OpenCompanyAssist().openCompanyCardInfoApply(activity, mOrgAdminEntity);
    }

    /**
     * True only for a non-null entity whose feed id is non-empty and not "0". For example, feed id
     * "0" or "" gives false, and "1357" gives true.
     */
    private boolean isHasOrgFeedId() {
        return null != mOrgAdminEntity
                && !TextUtils.isEmpty(mOrgAdminEntity.getOrgFeedId())
                && !DEF_ORG_FEED_ID.equals(mOrgAdminEntity.getOrgFeedId());
    }


    @Override
    public void openMoreAppActivity(Activity activity) {
        mAppRouter.openMoreRecommendApps((Activity) mView.getContext(), mRecommendAppList, 6);
    }

    @Override
    public void openRecommendAppActivity(AdapterView<?> parent, int position, Activity activity) {
        // The adapter item at the clicked position is opened for the current organization entity;
        // a null item does nothing.
        TNPGetAppInfoOutput tnpBizApp = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        if (null != tnpBizApp) {
            mAppRouter.openAppDisplay((Activity) mView.getContext(), mOrgAdminEntity, tnpBizApp);
        }
    }

    @Override
    public void loadRecommendAppData() {
        if (!mFragmentLoadData) {
            ToonModelListener<List<TNPGetAppInfoOutput>> listener = new ToonModelListener<List<TNPGetAppInfoOutput>>() {
                @Override
                public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> data) {
                    if (null != mView) {
                        if (null != data && data.size() > 0) {
                            mView.dismissLoadingDialog();
                            mRecommendAppList = data;
                            mView.showRecommendAppData(data.size() > 8 ? data.subList(0, 8) : data);
                            mFragmentLoadData = true;
                        } else {
                            mView.setRecommendViewGone();
                        }
                    }

                }

                @Override
                public void onFail(int code) {
                    if (null != mView) {
                        mView.dismissLoadingDialog();
                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }
            };
            mAppRouter.getRecommendListApp("6", listener);
        }
    }

    @Override
    public void onIntentInit(Intent intent) {
        if (null != intent && null != intent.getExtras()) {
            Bundle bundle = intent.getExtras();
            mOrgAdminEntity = (OrgAdminEntity) bundle.getSerializable("orgAdminEntity");
        }
    }

    @Override
    public void onCreatePresenter() {
        initAppBean();
        initLinkBean();
    }

    /**
     * Shows the cached app list again without a network call; deleteApp uses it after removing an
     * item.
     */
    private void updateAppData() {
        if (null != mView && null != mAddAppBean) {
            mView.showCompanyAppView(mAddAppBean.getmPluginOrPanelBean());
        }
    }

    @Override
    public void onAddedAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = null;
        tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            mAppRouter.openAppDisplay((Activity) mView.getContext(), mAddAppBean, tnpBizApp);
        } else {
            //"添加按钮"的点击事件
            if (null != mAddAppBean.getEntity() && mAddAppBean.getEntity() instanceof OrgAdminEntity) {
                OrgAdminEntity mOrgAdminEntity = mAddAppBean.getEntity();
                long comId = mOrgAdminEntity.getComId();
                String adminAccount = mOrgAdminEntity.getAdminAccount();
                mAddAppBean.setComId(comId + "");
                mAddAppBean.setAdminAccount(adminAccount);
            }
            mAppRouter.openPluginAppLibraryActivity((Activity) mView.getContext(), mAddAppBean);

        }
    }

    @Override
    public void onItemClickLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput pi = null;
        boolean isAdd = false;
        TNPGetListRegisterAppOutput tnpBizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizLink != null && !TextUtils.isEmpty(String.valueOf(tnpBizLink.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizLink.getAppId()), "-1")) {
            isAdd = false;
            pi = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        } else {
            isAdd = true;
        }
        // Request code 201 comes back through onActivityResultAppLink, which then reloads the link
        // list.
        mLinkRouter.openEditLink((Activity) mView.getContext(), isAdd,
                pi, mAddLinkBean.getUseScope(), mAddLinkBean.getFeedId(), mAddLinkBean.getSource(), mAddLinkBean.getEntity(), 201);

    }

    @Override
    public void onAddedAppItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = null;
        tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(tnpBizApp, mView.getContext().getResources()
                    .getString(R.string.company_delet_app), "app");
        }
    }

    @Override
    public void deleteApp(final TNPGetListRegisterAppOutput tnpBizApp) {
        String feedId = null, comId = null;
        if (mAddAppBean.getEntity() == null) {
            feedId = tnpBizApp.getFeedId();
        } else {
            comId = tnpBizApp.getCompanyId();
        }
        mView.showLoadingDialog(true);
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (null != mView) {
                    mView.dismissLoadingDialog();
                    // Removes the deleted item from the cached list and redraws from that cache,
                    // so no reload is needed.
                    mAddAppBean.getmPluginOrPanelBean().remove(tnpBizApp);
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_delete_success));
                    updateAppData();
                    //发送刷新广播
                    RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                            .putExtra("visitFeedId", mAddLinkBean.getFeedId())
                            .putExtra("beVisitFeedId", mAddLinkBean.getFeedId()));
                }
            }

            @Override
            public void onFail(int code) {
                if (null != mView) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_delete_fail));
                }
            }
        };
        // The register id becomes a String by concatenation. App deletes pass null where
        // deleteLink passes the app id.
        mAppRouter.deleteApp("" + tnpBizApp.getAppRegisterId(), null, mAddAppBean.getEntity(),
                feedId, comId, modelListener);
    }

    @Override
    public void onItemLongClickLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput tnpBizLink = null;
        tnpBizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizLink != null && !TextUtils.isEmpty(String.valueOf(tnpBizLink.getAppId()))
                && !TextUtils.equals(String.valueOf(tnpBizLink.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(tnpBizLink, mView.getContext().getResources()
                    .getString(R.string.company_delet_link), "link");
        }
    }

    @Override
    public void deleteLink(final TNPGetListRegisterAppOutput tnpBizLink) {
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (null != mView && null != mAddLinkBean) {
                    mView.dismissLoadingDialog();
                    mAddLinkBean.getPluginList().remove(tnpBizLink);
                    if (mAddLinkBean.getPluginList().size() >= 0) {
                        mView.showCompanyLinkView(mAddLinkBean.getPluginList());
                    }
                    mView.dismissLoadingDialog();
                    //发送刷新广播
                    RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                            .putExtra("visitFeedId", mAddLinkBean.getFeedId())
                            .putExtra("beVisitFeedId", mAddLinkBean.getFeedId()));
                }
            }

            @Override
            public void onFail(int code) {
                if (null != mView) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_delete_fail));
                }
            }
        };
        mAppRouter.deleteApp("" + tnpBizLink.getAppRegisterId(), "" + tnpBizLink.getAppId(), mAddLinkBean.getEntity(),
                tnpBizLink.getFeedId(), tnpBizLink.getCompanyId(), modelListener);
    }

    @Override
    public void onResumePresenter() {
        mOrgAdminEntity = mView.getAdminEntity();

        loadCompanyAppData();
        loadCompanyLinkData();
        loadRecommendAppData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResultAppLink(int requestCode, int resultCode, Intent data) {
        // 201 matches the request code given to openEditLink, and together with 3046 it reloads
        // links. 1112 reloads apps, and other codes are ignored.
        switch (requestCode) {
            case 201:
            case 3046:
                loadCompanyLinkDataFromNetwork();
                break;
            case 1112:
                loadCompanyAppDataFromNetwork();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;
        mAppRouter = null;
        mAddAppBean = null;
        mAddLinkBean = null;
        mLinkRouter = null;
        mRecommendAppList = null;
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    /**
     * Cache-first: a non-empty cached list is shown directly. A null or empty list triggers a
     * network load.
     */
    private void loadCompanyAppData() {
        if (mAddAppBean.getmPluginOrPanelBean() != null && !mAddAppBean.getmPluginOrPanelBean().isEmpty()) {
            mView.showCompanyAppView(mAddAppBean.getmPluginOrPanelBean());
        } else {
            loadCompanyAppDataFromNetwork();
        }
    }

    /**
     * Same cache-first rule for the link list.
     */
    private void loadCompanyLinkData() {
        if (mAddLinkBean.getPluginList() != null && !mAddLinkBean.getPluginList().isEmpty()) {
            mView.showCompanyLinkView(mAddLinkBean.getPluginList());
        } else {
            loadCompanyLinkDataFromNetwork();
        }
    }
}
