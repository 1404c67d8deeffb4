/*
 * Drives a company's app and link management screen, which has three sections: registered apps,
 * registered links and recommended apps. Two setting beans are filled from the OrgAdminEntity in
 * onCreatePresenter and cache the app and link lists. Both lists are fetched through
 * AppRouter.getRegisteredAppList, narrowed by AppOrLinkUtils, and stored back in the beans.
 * Recommended apps arrive through a listener and are shown capped at eight. Clicks open display,
 * edit or library screens, long presses ask the view for a delete dialog, and deletes edit the
 * cached lists in place. The expected order is onIntentInit, then onCreatePresenter, then
 * onResumePresenter; onDestroyPresenter nulls the view, routers and beans, and async callbacks
 * check the view before using them.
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
import com.syvero.toon.business.company.contract.StaffAppManageContract;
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

import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

public class ComBusinessManagePresenter implements StaffAppManageContract.Presenter {
    /**
     * The recommend section shows at most this many entries; openGetMoreApps still receives the
     * full list.
     */
    private static final int MAX_RECOMMEND_APP_NUM = 8;
    private StaffAppManageContract.View mView;
    private StaffAppManageContract.Model mModel;
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * This flag turns true only when the recommend request succeeds; until then, every resume
     * repeats all three loads.
     */
    private boolean mFragmentLoadData = false;
    private AppRouter mAppRouter;
    private LinkRouter mLinkRouter;
    /**
     * Keeps the full, uncapped recommendation response for openGetMoreApps.
     */
    private List<TNPGetAppInfoOutput> mRecommendAppList;
    private AddedAppListSetting mAddAppBean;
    private AddedLinkListSetting mAddLinkBean;

    public ComBusinessManagePresenter(StaffAppManageContract.View view) {
        this.mView = view;
        view.setPresenter(this);
        mAppRouter = new AppRouter();
        mLinkRouter = new LinkRouter();

        mAddAppBean = new AddedAppListSetting();
        mAddLinkBean = new AddedLinkListSetting();
    }

    /**
     * 持有链接管理逻辑需要的对象中包含的信息
     */
    private void initLinkBean() {
        // Both link feed ids take the org feed id, and getPartCompanyLinkCard queries by beFeedId;
        // with no entity, only the constant fields below are set.
        if (mOrgAdminEntity != null) {
            mAddLinkBean.setFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddLinkBean.setBeFeedId(mOrgAdminEntity.getOrgFeedId());
            mAddLinkBean.setComId(mOrgAdminEntity.getComId() + "");
            mAddLinkBean.setEntity(mOrgAdminEntity);
        }
        mAddLinkBean.setSource("5");
        mAddLinkBean.setUseScope(3);
        // The list is cleared to null, so the first loadPartLinkData call goes to the network.
        mAddLinkBean.setPluginList(null);
        // With type "2", the extra CompanyUtil.filterDtata step in getPartCompanyLinkCard, which
        // needs type "1", is skipped.
        mAddLinkBean.setType("2");
    }

    /**
     * 持有应用管理逻辑需要的对象中包含的信息
     */
    private void initAppBean() {
        //持有工作人员应用管理逻辑需要的对象中包含的信息
        if (mOrgAdminEntity != null) {
            mAddAppBean.setEntity(mOrgAdminEntity);
            mAddAppBean.setComId(mOrgAdminEntity.getComId() + "");
        }
        // The card feed id is null here, and getPartCompanyAppCard passes it as the first argument
        // of getRegisteredAppList.
        mAddAppBean.setFeedId(null);
        mAddAppBean.setCardFeedId(null);
        mAddAppBean.setSource("5");
        // Use scope is held as a String in this bean and parsed with Integer.valueOf when apps
        // load, while the link bean holds it as an int.
        mAddAppBean.setUseScope("3");
        mAddAppBean.setmPluginOrPanelBean(null);
    }

    @Override
    public void onIntentInit(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A missing "orgAdminEntity" extra leaves the field null, so the init methods set only
            // constant values.
            mOrgAdminEntity = (OrgAdminEntity) bundle.getSerializable("orgAdminEntity");
        }
    }

    @Override
    public void onCreatePresenter() {
        // This must follow onIntentInit, because the beans copy the entity at this point and do
        // not read it again.
        initLinkBean();
        initAppBean();
    }

    @Override
    public void onResumePresenter() {
        if (!mFragmentLoadData) {
            // The field is replaced from the view on each loading resume, but the beans keep the
            // entity copied in onCreatePresenter; openAppInstallView uses this field.
            mOrgAdminEntity = mView.getAdminEntity();
            loadPartAppData();
            loadPartLinkData();
            loadRecommendAppData();
        }
    }

    private void loadPartLinkData() {
        //加载链接数据
        List<TNPGetListRegisterAppOutput> partLinkList = mAddLinkBean.getPluginList();
        // A non-empty cached list is shown without a request; only a null or empty cache triggers
        // a fetch.
        if (partLinkList != null && !partLinkList.isEmpty()) {
            mView.showCompanyLinkView(partLinkList);
        } else {
            loadPartLinkDataFromNetwork();
        }
    }

    private void loadPartAppData() {
        //加载应用数据
        List<TNPGetListRegisterAppOutput> partAppList = mAddAppBean.getmPluginOrPanelBean();
        // Same cache rule as links: a non-empty bean list is reused, and an empty one is
        // re-fetched.
        if (partAppList != null && !partAppList.isEmpty()) {
            mView.showCompanyAppView(partAppList);
        } else {
            loadPartAppDataFromNetwork();
        }
    }

    private void loadRecommendAppData() {
        ToonModelListener<List<TNPGetAppInfoOutput>> listener = new ToonModelListener<List<TNPGetAppInfoOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> data) {
                if (mView != null) {
                    if (data != null && data.size() > 0) {
                        mRecommendAppList = data;
                        int recommendAppSize = mRecommendAppList.size();
                        // Example: 12 recommendations are shown as subList(0, 8), and 5 are shown
                        // in full; subList is a view backed by mRecommendAppList.
                        if (recommendAppSize > MAX_RECOMMEND_APP_NUM) {
                            recommendAppSize = MAX_RECOMMEND_APP_NUM;
                        }
                        mView.showRecommendAppView(mRecommendAppList.subList(0, recommendAppSize));
                    } else {
                        mView.setRecommendViewGone();
                    }
                    // The flag is set even when the response is empty, so a resume after an empty
                    // but successful reply does not reload.
                    mFragmentLoadData = true;
                }
            }

            @Override
            public void onFail(int code) {
                // On failure the recommend section is hidden and a message for the code is shown;
                // the flag stays false, so the next resume reloads everything.
                if (mView != null) {
                    mView.setRecommendViewGone();
                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                }
            }
        };
        mAppRouter.getRecommendListApp("5", listener);
    }

    private void loadPartAppDataFromNetwork() {
        // The cached list is cleared in place and replaced only on success, so after a failed
        // fetch it stays empty and the next load fetches again.
        mAddAppBean.setRefresh(true);
        if (mAddAppBean.getmPluginOrPanelBean() != null && mAddAppBean.getmPluginOrPanelBean().size() > 0) {
            mAddAppBean.getmPluginOrPanelBean().clear();
        }
        getPartCompanyAppCard();
    }

    private void getPartCompanyAppCard() {
        mAppRouter.getRegisteredAppList(mAddAppBean.getCardFeedId(), mAddAppBean.getEntity())
                .map(new Func1<List<TNPGetListRegisterAppOutput>, List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> appOutputs) {
                        // App filtering passes 1 where the link variant passes 2, along with the
                        // bean's parsed use scope; a null or empty response becomes an empty list.
                        List<TNPGetListRegisterAppOutput> registerAppOrLink = appOutputs != null && !appOutputs.isEmpty() ?
                                AppOrLinkUtils.getRegisterAppOrLink(appOutputs, 3, 1, Integer.valueOf(mAddAppBean.getUseScope())) :
                                new ArrayList<TNPGetListRegisterAppOutput>();
                        return registerAppOrLink;
                    }
                }).subscribe(new Action1<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void call(List<TNPGetListRegisterAppOutput> appOutputs) {
                        // The result is stored in the bean only while the view exists, which keeps
                        // late callbacks away from the beans that onDestroyPresenter has nulled.
                        if (mView != null) {
                            //把最新数据添加到bean中
                            mAddAppBean.setmPluginOrPanelBean(appOutputs);
                            mView.showCompanyAppView(appOutputs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the view gets an empty list, but the bean's cached list is left
                        // as it was.
                        if (mView != null) {
                            mView.showCompanyAppView(new ArrayList<TNPGetListRegisterAppOutput>());
                        }
                    }
                }, Actions.empty());
    }

    private void loadPartLinkDataFromNetwork() {
        if (mAddLinkBean.getPluginList() != null && mAddLinkBean.getPluginList().size() > 0) {
            mAddLinkBean.getPluginList().clear();
        }
        getPartCompanyLinkCard();
    }

    private void getPartCompanyLinkCard() {
        // Links come from the same AppRouter call as apps, keyed by the link bean's beFeedId and
        // entity.
        mAppRouter.getRegisteredAppList(mAddLinkBean.getBeFeedId(), mAddLinkBean.getEntity())
                .map(new Func1<List<TNPGetListRegisterAppOutput>, List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> linkOutput) {
                        List<TNPGetListRegisterAppOutput> registerAppOrLink;
                        if (linkOutput != null && !linkOutput.isEmpty()) {
                            registerAppOrLink = AppOrLinkUtils.getRegisterAppOrLink(linkOutput, 3, 2, mAddLinkBean.getUseScope());
                            // The extra filter runs only for type "1"; initLinkBean sets "2".
                            if (TextUtils.equals(mAddLinkBean.getType(), "1")) {
                                registerAppOrLink = CompanyUtil.filterDtata(registerAppOrLink, 0);
                            }
                        } else {
                            registerAppOrLink = new ArrayList<TNPGetListRegisterAppOutput>();
                        }
                        return registerAppOrLink;
                    }
                }).subscribe(new Action1<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void call(List<TNPGetListRegisterAppOutput> linkOutput) {
                        if (mView != null) {
                            // The filtered list becomes the new cache, and the view is given the
                            // same list object that deleteLink later edits.
                            mAddLinkBean.setPluginList(linkOutput);
                            mView.showCompanyLinkView(mAddLinkBean.getPluginList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.showCompanyLinkView(new ArrayList<TNPGetListRegisterAppOutput>());
                        }
                    }
                });
    }


    @Override
    public void onAddedAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput appItemData = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // An item whose appId reads "-1" is treated as the add entry and opens the plugin library;
        // any other item opens that app's display screen.
        if (appItemData != null &&
                !TextUtils.isEmpty(String.valueOf(appItemData.getAppId())) &&
                !TextUtils.equals(String.valueOf(appItemData.getAppId()), "-1")) {
            mAppRouter.openAppDisplay((Activity) mView.getContext(), mAddAppBean, appItemData);
        } else {
            // Before opening the library, the company id and admin account are refreshed from the
            // bean's entity; if there is no entity, the bean is passed as it stands.
            if (mAddAppBean.getEntity() != null) {
                OrgAdminEntity entity = mAddAppBean.getEntity();
                long comId = entity.getComId();
                String account = entity.getAdminAccount();
                mAddAppBean.setComId(comId + "");
                mAddAppBean.setAdminAccount(account);
            }
            mAppRouter.openPluginAppLibraryActivity((Activity) mView.getContext(), mAddAppBean);
        }
    }

    //链接的单击事件
    @Override
    public void onItemClickLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput linkItemData = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        boolean isAdd = false;
        TNPGetListRegisterAppOutput pi = null;
        // The same "-1" rule picks between edit mode, with the item, and add mode, with a null
        // item.
        if (linkItemData != null && !TextUtils.isEmpty(String.valueOf(linkItemData.getAppId())) &&
                !TextUtils.equals(String.valueOf(linkItemData.getAppId()), "-1")) {
            //列表进入编辑模式
            pi = linkItemData;
        } else {
            //列表进入添加模式
            isAdd = true;
        }
        // Request code 201 comes back through onActivityResultAppLink, which reloads links.
        mLinkRouter.openEditLink((Activity) mView.getContext(), isAdd, pi, mAddLinkBean.getUseScope(),
                mAddLinkBean.getFeedId(), mAddLinkBean.getSource(),mAddLinkBean.getEntity(), 201);
    }

    //工作应用的长按事件
    @Override
    public void onItemLongClickApp(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // Long-pressing the "-1" add entry does nothing; real items get a confirmation dialog
        // tagged "app".
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId())) &&
                !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(tnpBizApp, mView.getContext().getResources().getString(R.string.company_delet_app), "app");
        }
    }

    //链接工作应用的长按事件
    @Override
    public void onItemLongClickLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput tnpBizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // Same rule as apps, with the dialog tagged "link".
        if (tnpBizLink != null && !TextUtils.isEmpty(String.valueOf(tnpBizLink.getAppId())) &&
                !TextUtils.equals(String.valueOf(tnpBizLink.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(tnpBizLink, mView.getContext().getResources().getString(R.string.company_delet_link), "link");
        }
    }

    @Override
    public void deleteApp(final TNPGetListRegisterAppOutput tnpBizApp) {
        String feedId = null;
        String companyId = null;
        // Only one of the two keys is sent: the item's feedId when the bean has no entity,
        // otherwise its companyId.
        if (mAddAppBean.getEntity() == null) {
            feedId = tnpBizApp.getFeedId();
        } else {
            companyId = tnpBizApp.getCompanyId();
        }
        mView.showLoadingDialog(true);
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // The deleted item is removed from the cached list by equality and the view is
                    // redrawn from the cache, with no re-fetch.
                    mAddAppBean.getmPluginOrPanelBean().remove(tnpBizApp);
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                            mView.getContext().getResources().getString(R.string.company_delete_success));
                    mView.showCompanyAppView(mAddAppBean.getmPluginOrPanelBean());
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                            mView.getContext().getResources().getString(R.string.company_delete_fail));
                }
            }
        };
        // App deletion passes null as the second argument, where deleteLink passes the item's
        // appId.
        mAppRouter.deleteApp("" + tnpBizApp.getAppRegisterId(), null, mAddAppBean.getEntity(), feedId, companyId, modelListener);
    }

    @Override
    public void deleteLink(final TNPGetListRegisterAppOutput tnpBizLink) {
        mView.showLoadingDialog(true);
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // mAddLinkBean is checked as well, because onDestroyPresenter nulls it.
                if (mView != null && mAddLinkBean != null) {
                    mView.dismissLoadingDialog();
                    // As with apps, the link is removed locally from the cached list, then a
                    // refresh broadcast goes out through rxBusNotification.
                    mAddLinkBean.getPluginList().remove(tnpBizLink);
                    if (mAddLinkBean.getPluginList().size() >= 0) {
                        mView.showCompanyLinkView(mAddLinkBean.getPluginList());
                    }
                    mView.dismissLoadingDialog();
                    //广播通知刷新
                    rxBusNotification();
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                            mView.getContext().getResources().getString(R.string.company_delete_fail));
                }
            }
        };
        // Link deletion sends both the feedId and the companyId taken from the item itself.
        mAppRouter.deleteApp("" + tnpBizLink.getAppRegisterId(), "" + tnpBizLink.getAppId(), mAddLinkBean.getEntity(), tnpBizLink.getFeedId(),
                tnpBizLink.getCompanyId(), modelListener);
    }

    /**
     * Results for this screen arrive through onActivityResultAppLink instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void openAppInstallView(AdapterView<?> parent, int position) {
        // Items in the recommend list are TNPGetAppInfoOutput, and the screen opens with the
        // entity last read from the view.
        TNPGetAppInfoOutput tnpBizApp = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null) {
            mAppRouter.openAppDisplay((Activity) mView.getContext(), mOrgAdminEntity, tnpBizApp);
        }
    }

    @Override
    public void openGetMoreApps() {
        // The full recommendation list is passed here, not the eight-item slice that is shown.
        mAppRouter.openMoreRecommendApps((Activity) mView.getContext(), mRecommendAppList, 5);
    }

    @Override
    public void onActivityResultAppLink(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Cases 201 and 3046 fall through to the same link reload, and 1112 reloads apps;
            // resultCode is not checked, and other codes do nothing.
            case 201://请求添加自定义链接
                //加载链接数据
            case 3046://请求返回的链接广场
                // The reload clears the cached link list before fetching, so the view shows only
                // the fresh result.
                loadPartLinkDataFromNetwork();
                break;
            case 1112:
                loadPartAppDataFromNetwork();
                break;
        }
    }

    private void rxBusNotification() {
        // Sends a "broadcast_refresh" intent on RxBus, with the app bean's feed id under both
        // "visitFeedId" and "beVisitFeedId".
        RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                .putExtra("visitFeedId", mAddAppBean.getFeedId())
                .putExtra("beVisitFeedId", mAddAppBean.getFeedId()));
    }

    @Override
    public void onDestroyPresenter() {
        // After this, the view and the beans are null; every network callback above checks mView
        // first, so it skips its bean work.
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        mAppRouter = null;
        mLinkRouter = null;
        mRecommendAppList = null;
        mAddAppBean = null;
        mAddLinkBean = null;
    }

}
