/*
 * Runs the open-service search screen. It keeps one result list, roundData, that the view reads by
 * reference. A refresh either puts an offline placeholder in the list or sends a search built from
 * the keyword and the stored region and role selections. A fresh search replaces the list and a
 * load-more call appends to it. An empty result puts a no-data placeholder in the list. Clicks
 * open native apps, route prefixed links to a browser route, sign a special item's URL, or open
 * plain links as HTML pages, each depending on connectivity.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toonlib.business.homepageround.contract.ServeSearchContract;
import com.syvero.toonlib.business.homepageround.models.ServeSearchModel;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.UPLifeRechargeUtils;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 开放服务搜索
 */
public class ServeSearchPresenter implements ServeSearchContract.Presenter {

    private Context context;
    private ServeSearchContract.View view;
    private ServeSearchContract.Model model;
    private CompositeSubscription mSubscriptions;

    /**
     * The same list instance is returned by getRoundData and mutated in place, so the view must
     * refresh after each change. updateRoundListView is called for that.
     */
    private final List<SearchServiceResponse.DocsBean> roundData;
    private String query = "";
    /**
     * Placeholder rows use viewType 1 so the list can render them as message rows. They are reused
     * by reference on each insertion.
     */
    private SearchServiceResponse.DocsBean openNet;
    private SearchServiceResponse.DocsBean emptyData;
    private boolean isGoOn;

    public ServeSearchPresenter(ServeSearchContract.View view) {
        this.view = view;
        this.model = new ServeSearchModel();
        this.mSubscriptions = new CompositeSubscription();
        this.context = view.getContext();
        roundData = new ArrayList<>();

        //网络错误Item，存在并兼容同意BaseView抽象类
        openNet = new SearchServiceResponse.DocsBean();
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setAddress(context.getString(com.syvero.toonlib.R.string.homepage_round_empty_open_net));

        //空白搜索内容Item，存在并兼容同意BaseView抽象类
        emptyData = new SearchServiceResponse.DocsBean();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setAddress(context.getString(com.syvero.toonlib.R.string.homepage_round_empty_no_data));
    }

    @Override
    public void init(Intent intent) {
    }

    @Override
    public List<SearchServiceResponse.DocsBean> getRoundData() {
        return roundData;
    }

    @Override
    public void refresh(String keyWordStr, String startPOS, String num, boolean goOn) {
        this.query = keyWordStr;

        // Offline, the list is replaced by the single open-network row and the header is hidden,
        // without a request.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            roundData.clear();
            roundData.add(openNet);
            view.showOrHideHeader(false);
            view.onRefreshComplete();
            view.updateRoundListView();
        } else {
            // Only the keyword and goOn affect the request built in getOpenSearch.
            getOpenSearch(keyWordStr, startPOS, num, goOn);
        }

    }

    @Override
    public void roundListViewItemClick(int position, SearchServiceResponse.DocsBean appItem) {
        if (appItem != null) {
            // An appType of 1 goes through the open-or-download path, whatever its link.
            if (appItem.getAppType() == 1) {
                new VersionTransitionUtils().openAppOrDownload(context, appItem.getTitle(), appItem.getAndroidUrl(), appItem.getLink_url());
            } else {
                if (appItem.getLink_url() != null && appItem.getLink_url().startsWith("SDK001:")) {
                    String appUrl = appItem.getLink_url().substring("SDK001:".length(), appItem.getLink_url().length());
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", appUrl);
                    AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", map).call();
                } else if (TextUtils.equals(appItem.getTitle(), "生活缴费")) {
                    String phonenum = SharedPreferencesUtil.getInstance().getMobile();
                    //生活缴费
                    String url = UPLifeRechargeUtils.getInstance().getRSASign(view.getContext(), "", "", phonenum, appItem.getLink_url());
                    if (!TextUtils.isEmpty(url))
                        jumpHtml(url, appItem.getAppId() != null ? appItem.getAppId() + "" : null, appItem.getIsAuthentication(), appItem.getTitle());
                } else if (!TextUtils.isEmpty(appItem.getLink_url())) {
                    // Links that are null or empty fall through every branch, so the click does
                    // nothing.
                    jumpHtml(appItem.getLink_url(), appItem.getAppId(), appItem.getIsAuthentication(), appItem.getTitle());
                }
            }
        }
    }


    /**
     * 开放服务 搜索
     */
    private void getOpenSearch(String keyWordStr, String startPOS, String num, boolean goOn) {
        // getnewStatus shows the offline indicator itself when it fails, and then nothing else
        // happens.
        if (getnewStatus()) {
            // Stored in a field and read when onNext runs, so the response is handled with the
            // mode of the most recent call.
            this.isGoOn = goOn;
            OpenSearchServiceInput mInput = new OpenSearchServiceInput();
            mInput.setTitle(keyWordStr);

            // Region and role are optional filters, added only when a selection has been stored.
            RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
            if (regionBean != null) {
                mInput.setRegion(regionBean.getDistrict());
            }

            RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
            if (roleBean != null) {
                mInput.setRole(roleBean.getRole());
            }

            Subscription mSubscription = model.openSearch(mInput)
                    .filter(new Func1<SearchServiceResponse, Boolean>() {
                        @Override
                        public Boolean call(SearchServiceResponse searchServiceResponse) {
                            return searchServiceResponse != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SearchServiceResponse>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view == null)
                                return;

                            view.NetworkAnomaly();
                            view.showOrHideHeader(false);
                            view.onRefreshComplete();
                            // Clearing keeps the CompositeSubscription usable, so later searches
                            // added to it still deliver results.
                            mSubscriptions.clear();
                        }

                        @Override
                        public void onNext(SearchServiceResponse searchServiceResponse) {
                            ToonLog.log_d("skun", "onNext");
                            if (view == null)
                                return;

                            // Non-empty results either append for load-more or replace the list
                            // for a fresh search. In both cases the header is shown.
                            if (searchServiceResponse != null && searchServiceResponse.getDocs() != null && searchServiceResponse.getDocs().size() > 0) {
                                if (isGoOn) {
                                    //上拉加载
                                    roundData.addAll(searchServiceResponse.getDocs());
                                } else {
                                    //搜索
                                    roundData.clear();
                                    roundData.addAll(searchServiceResponse.getDocs());
                                }

                                //刷新开放服务和领域
                                view.showOrHideHeader(true);
                            } else if (searchServiceResponse != null && searchServiceResponse.getDocs() != null && searchServiceResponse.getDocs().size() == 0) {
                                // An empty fresh search shows the no-data row. An empty load-more
                                // keeps the list and tells the view there is nothing more to load.
                                if (!isGoOn) {
                                    roundData.clear();
                                    roundData.add(emptyData);
                                    view.showOrHideHeader(false);
                                } else {
                                    view.showOrHideHeader(true);
                                    view.LoadCompleted();
                                }
                            }

                            // This also runs when docs is null, which leaves the list unchanged
                            // but still ends the refresh.
                            view.updateRoundListView();
                            view.onRefreshComplete();
                        }
                    });
            mSubscriptions.add(mSubscription);
        }
    }

    /**
     * 跳转html
     */
    private void jumpHtml(String url, String appId, int Isauthentication, String title) {
        if (getnewStatus()) {
            // The view's context is cast to Activity, so this screen must be hosted by an
            // Activity. If no VersionTransitionUtils instance is returned, the jump is skipped.
            VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            if (mUtils != null) {
                mUtils.jumpHtml((Activity) view.getContext(), url, appId, Isauthentication, title);
            }
        }
    }

    private boolean getnewStatus() {
        // Unlike the other presenter, this check keeps no state. It only shows the offline
        // indicator and returns the result.
        boolean netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }
        return netisOK;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }

        // Nulling the view makes pending search callbacks return early. Clearing roundData empties
        // the list the view holds.
        view = null;
        model = null;
        context = null;
        query = null;
        openNet = null;
        emptyData = null;

        if (roundData != null)
            roundData.clear();
    }
}
