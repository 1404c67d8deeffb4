/*
 * Builds and drives the personal function grid: five entries, where the first also shows a
 * real-name authentication description, and a click on an entry is dispatched by its title to the
 * authentication, collection, wallet, card-certificate, settings or door-guard screens. The grid
 * is first built from cached audit info through getUserFunction. It is rebuilt from a fresh server
 * query on resume while gvMoreAppList is hidden, and two seconds after each RefreshAuthStatueEvent
 * on the RxBus. Each fresh result replaces the adapter data and is written to the RealNameAuthUtil
 * cache, which the click handlers read to pick their target screen.
 */
package com.syvero.toon.business.workbench.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.business.workbench.router.DoorguardModuleRouter;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description:【我的】功能视图
 */


public class BJWorkBenchHomeFragment extends WorkBenchHomeFragment {
    private static final String AUTH = "身份认证";
    private static final String COLLECTION = "收藏";
    private static final String WALLET = "钱包";
    private static final String CERT_CARD = "卡证";
    private static final String SETTING = "设置";
    private static final String DOOR_GUARD = "门禁";
    public static final String TAG = BJWorkBenchHomeFragment.class.getSimpleName();
    /**
     * Matched to funcNames by index: getNewFunctions reads both arrays with the same index up to
     * funcNames.length, so both must keep the same order and there must be at least as many icons
     * as names.
     */
    public static int[] funcIcons = {
            R.drawable.workbench_personal_auth,
            R.drawable.workbench_personal_collect,
            R.drawable.workbench_personal_wallet,
            R.drawable.workbench_personal_mycard,
            R.drawable.workbench_personal_setting,
    };
    /**
     * These titles are also the keys onItemClick matches on, so changing a constant changes both
     * the shown text and the dispatch. The order sets the grid order, and index 0 must stay the
     * authentication entry because only that index gets the description bean.
     */
    public String[] funcNames = {AUTH,
            COLLECTION,
            WALLET,
            CERT_CARD,
            SETTING
    };
    /**
     * Holds the RxBus auth-event listener so onDestroy can release it.
     */
    private CompositeSubscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be created before setOnAuthListeners, which adds to it; swapping the order would
        // add to a null field.
        mSubscription = new CompositeSubscription();
        setOnAuthListeners();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // Audit info is reloaded only while the more-apps grid is not visible.
            if (gvMoreAppList.getVisibility() != View.VISIBLE) {
                loadUserAuditInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends the RxBus listener so auth events stop reaching a destroyed fragment.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 获取用户的实名制认证信息
     */
    private void loadUserAuditInfo() {
        DLog.v(TAG, "====重新获取认证信息");
        IAuthenticationProvider provider = new AuthenticationProvider();
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        // The query runs on the io scheduler and results arrive on the main thread, where the
        // adapter can be updated. Errors are only printed, so the grid keeps its previous content.
        provider.newQueryUserAuditInfo(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        if (tnpUserAuditInfo != null) {
                            // The grid is refreshed and then the cache is saved, so later clicks
                            // in gotoAuthCenter and gotoCardCenter read this same status.
                            refreshStatus(tnpUserAuditInfo);
                            //保存实名制信息
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                        }
                    }
                });
    }

    /**
     * 刷新页面
     */
    private void refreshStatus(TNPUserNewAuditInfo userInfo) {
        //刷新视图
        userFunctionAdapter.updateData(getNewFunctions(userInfo));
    }

    @Override
    protected List<WorkBenchUserFunctionItem> getUserFunction() {
        // The initial list is built from the cache alone, with no network call; with nothing
        // cached, the auth entry reads as authenticated.
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        return getNewFunctions(userInfo);
    }

    private ArrayList<WorkBenchUserFunctionItem> getNewFunctions(TNPUserNewAuditInfo userInfo) {
        ArrayList<WorkBenchUserFunctionItem> list = new ArrayList<>();
        String authDec;
        // Only status code "L0" yields the prompt to finish authentication; any other code, and a
        // null userInfo, yields the authenticated text. userInfo.getData() is assumed non-null
        // whenever userInfo is present.
        if (userInfo != null && "L0".equals(userInfo.getData().getStatusCode())) {
            authDec = "完成身份认证，享受更多服务";
        } else {
            authDec = "已认证";
        }
        DLog.v(TAG, "===【我的】身份认证状态:" + authDec);
        WorkBenchUserFunctionItem bean;
        for (int i = 0; i < funcNames.length; i++) {
            // Example: with status "L0", item 0 is a BJWorkBenchUserFunctionBean titled AUTH that
            // carries the prompt text, and items 1 to 4 are plain items for collection, wallet,
            // card and settings.
            if (i == 0) {
                bean = new BJWorkBenchUserFunctionBean();
                ((BJWorkBenchUserFunctionBean) bean).setAuthDec(authDec);
            }else {
                bean = new WorkBenchUserFunctionItem();
            }
            bean.setTitle(funcNames[i]);
            bean.setLocalIcon(funcIcons[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * 跳转到实名制认证中心
     */
    private void gotoAuthCenter() {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // With no cached audit info the click does nothing; "L0" leads to the introduction screen,
        // and any other code leads to the authenticated selection screen.
        if (userInfo != null) {
            if ("L0".equals(userInfo.getData().getStatusCode())) {
                AuthenticationIntroduceActivity.startActivity(getActivity(),0);//进入“身份验证介绍页”
            } else {
                AuthedSelectActivity.startActivity(getActivity(), 0);
            }
        }
    }

    private void gotoMyCollection() {
        //收藏
        new CollectionModuleRouterFrame().openMyCollectionActivity(getActivity(), 0);
        //神策统计
        SensorsDataUtils.track("MyCollection");
    }

    /**
     * 【卡证中心】
     */
    private void gotoCardCenter() {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (userInfo != null) {
            // The card page opens when the status is "L0" or the password flag is "1"; otherwise
            // the user is first shown the safety password dialog.
            if ("L0".equals(userInfo.getData().getStatusCode()) || "1".equals(userInfo.getData().getPasswordFlag())) {
                String cardUrl;
                String cardAppid;
                BackgroundBean backgroundInfo = HomePreferencesUtil.getInstance().getBackgroundInfo();
                //先从本地读取，如果没有着用api接口返回的
                cardUrl = backgroundInfo.getCardUrl();
                cardAppid = backgroundInfo.getCardAppid();
                //经过更新后的本地取到的为空时，加载实名制接口的
                if (TextUtils.isEmpty(cardUrl))
                    cardUrl = userInfo.getData().getMyECardUrl();
                if (TextUtils.isEmpty(cardAppid))
                    cardAppid = userInfo.getData().getMyECardAppId();
                // Passes 1 as isAuthentication and no title.
                jumpHtml(cardUrl, cardAppid, 1, null);
            } else {
                //需要先设置安全密码
                SafetyPwdDialog dialog = new SafetyPwdDialog(getActivity());
                dialog.show();
            }
        }
    }

    /**
     * 【设置】
     */
    private void gotoMySetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", getActivity());
        // The settings screen is reached through the router by path, with the hosting activity
        // passed in the parameter map.
        AndroidRouter.open("toon", "userProvider", "/openSetting", map).call();

        // 神策统计
        SensorsDataUtils.track("MySetUp");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Entries are told apart only by title text equal to the constants above; a title that
        // matches none of them is ignored.
        if (adapterView.getItemAtPosition(position) instanceof WorkBenchUserFunctionItem) {
            WorkBenchUserFunctionItem bean = (WorkBenchUserFunctionItem) adapterView.getAdapter().getItem(position);
            if (TextUtils.equals(AUTH, bean.getTitle())) {
                gotoAuthCenter();
            } else if (TextUtils.equals(COLLECTION, bean.getTitle())) {
                gotoMyCollection();
            } else if (TextUtils.equals(WALLET, bean.getTitle())) {
                goMyWallet();
            } else if (TextUtils.equals(CERT_CARD, bean.getTitle())) {
                gotoCardCenter();
            } else if (TextUtils.equals(SETTING, bean.getTitle())) {//设置界面
                gotoMySetting();
            }
            else if (TextUtils.equals(DOOR_GUARD, bean.getTitle())) {
                /**
                 * 门禁
                 */
                SensorsDataUtils.track("MyDoorLock");
                // The door-guard entry is tracked and then opened through its module router.
                new DoorguardModuleRouter().openDoorGuard(getActivity());
            }
        }
    }

    @Override
    protected int statusBarColorMode() {
        return 3;
    }

    private void goMyWallet() {
        SensorsDataUtils.track("MyWallet");
        //钱包入口取toonPay的

        Map<String, Object> map = new HashMap<>();
        map.put("activity", getActivity());
        // The wallet opens through the toonPayProvider router path, with the activity passed in
        // the map, in the same way as settings.
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletActivityNew", map).call();
    }

    private void jumpHtml(String url, String appId, int isAuthentication, String title) {
        // Without a network connection a toast is shown and nothing opens; if no
        // VersionTransitionUtils object is available, the jump is skipped with no message.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            if (mUtils != null) {
                mUtils.jumpHtml(getActivity(), url, appId, isAuthentication, title);
            }
        } else {
            ToastUtil.showTextViewPrompt(R.string.common_000_023);
        }
    }

    public void setOnAuthListeners() {
        Subscription authStatusChangedEventListener = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent value) {
                        DLog.v(TAG, "===Me.收到换绑信息");
                        //延迟2s刷新
                        Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                loadUserAuditInfo();
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    // Errors from the event stream are swallowed, and the reload does not run for
                    // them.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscription.add(authStatusChangedEventListener);
    }
}
