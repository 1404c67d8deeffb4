package com.syvero.round.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.bean.DiscoverySearchParam;
import com.syvero.round.contract.DiscoveryVicinityHomeContract;
import com.syvero.round.contract.DiscoveryVicinitySearchContract;
import com.syvero.round.model.DiscoveryVicinityHomeModel;
import com.syvero.round.view.DiscoveryVicinityActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 附近首页: the people and groups near the current position, page by page, narrowed by the filter
 * panel's category; each page is fetched by the nearby search.
 */
public class DiscoveryVicinityHomePresenter implements DiscoveryVicinityHomeContract.Presenter {

    private DiscoveryVicinityHomeContract.View mView;
    private final DiscoveryVicinityHomeContract.Model mModel = new DiscoveryVicinityHomeModel();
    private final DiscoverySearchParam mParam = new DiscoverySearchParam();
    private final List<DiscoveryListBean> mList = new ArrayList<>();
    private final DiscoveryVicinitySearchPresenter mSearch;
    private ToonLocationUtil mLocationUtil;
    private Subscription mFilterSubscription;
    private boolean mHasMore;

    public DiscoveryVicinityHomePresenter(DiscoveryVicinityHomeContract.View view) {
        mView = view;
        mSearch = new DiscoveryVicinitySearchPresenter(new DiscoveryVicinitySearchContract.View() {
            @Override
            public void updateListView(List<DiscoveryListBean> listBeen, int pageSize) {
                onPage(listBeen, pageSize);
            }

            @Override
            public void setPresenter(DiscoveryVicinitySearchContract.Presenter presenter) {
            }

            @Override
            public Context getContext() {
                return mView == null ? null : mView.getContext();
            }
        });
    }

    @Override
    public void setLatitude(String latitude) {
        mParam.latitude = latitude;
    }

    @Override
    public void setLongitude(String longitude) {
        mParam.longitude = longitude;
    }

    @Override
    public String getCategory() {
        return mParam.category;
    }

    @Override
    public void setCategory(String category) {
        mParam.category = category == null ? "" : category;
    }

    @Override
    public void setSubCategory(String subcategory) {
        mParam.subcategory = subcategory == null ? "" : subcategory;
    }

    @Override
    public void init(Activity activity) {
        // the view asks for the location permission and then starts locating
        mView.checkLocationPermission();
    }

    @Override
    public void startLoacationAfterGetPermission() {
        stopLocation();
        mView.showLoadingDialogs(true);
        mLocationUtil = new ToonLocationUtil(mView.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int errCode) {
                if (mView == null) {
                    return;
                }
                if (errCode != 0 || gpsBean == null) {
                    mView.dismissLoadingDialogs(true);
                    mView.showNoDataView_NoGps();
                    return;
                }
                setLatitude(String.valueOf(gpsBean.getLatitude()));
                setLongitude(String.valueOf(gpsBean.getLongitude()));
                getData(0);
            }
        }, 0);
    }

    @Override
    public void LocationClick(String locationAddress) {
        // locates again and starts over from the first page
        mView.updateUiToGetFirstDataState();
        startLoacationAfterGetPermission();
    }

    @Override
    public int getPageLimit() {
        return mParam.limit;
    }

    @Override
    public int getCurrentPager() {
        return mParam.currentPager;
    }

    @Override
    public void getData(int pager) {
        mParam.currentPager = pager;
        mSearch.getData(mParam);
    }

    /** A page of the search: the first replaces the list, the others are added to it. */
    private void onPage(List<DiscoveryListBean> page, int pageSize) {
        if (mView == null) {
            return;
        }
        mView.dismissLoadingDialogs(true);
        if (mParam.currentPager == 0) {
            mList.clear();
        }
        if (page != null) {
            mList.addAll(page);
        }
        mHasMore = pageSize >= mParam.limit;
        mView.setPtrfListViewHasMore(mHasMore);
        if (mList.isEmpty()) {
            mView.showNotDataView();
            return;
        }
        mView.hideNotDataView(0);
        mView.updateListView(mList, mParam.currentPager);
    }

    @Override
    public void checkListViewLoadPagerFunc() {
        if (mHasMore) {
            mHasMore = false;
            mView.showLoadPagerFunc();
            getData(mParam.currentPager + 1);
        }
    }

    @Override
    public void getFilterList() {
        mFilterSubscription = mModel.getFilterList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DiscoverySearchFilterNode>>() {
                    @Override
                    public void call(List<DiscoverySearchFilterNode> nodes) {
                        if (mView != null) {
                            mView.showServiceFilterView(nodes == null ? new ArrayList<DiscoverySearchFilterNode>() : nodes);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onChange(DiscoverySearchFilterNode activeNode) {
        // null clears the filter; a group alone filters by its name, a chosen child by both
        setCategory(activeNode == null ? "" : activeNode.getName());
        setSubCategory(activeNode == null ? "" : activeNode.getSelectChildName());
        mView.updateUiToGetFirstDataState();
        mView.showLoadingDialogs(true);
        getData(0);
    }

    @Override
    public void openSearchActivity(int requestCode, String requestTitle) {
        // the search screen searches around the same position, in the same category
        Intent intent = new Intent(mView.getContext(), DiscoveryVicinityActivity.class);
        intent.putExtra("title", requestTitle);
        intent.putExtra("latLongitude", mParam.latitude + "," + mParam.longitude);
        intent.putExtra("category", mParam.category);
        intent.putExtra("subcategory", mParam.subcategory);
        ((Activity) mView.getContext()).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the search screen hands nothing back
    }

    @Override
    public void unregist(Activity activity) {
        stopLocation();
    }

    private void stopLocation() {
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil = null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        stopLocation();
        if (mFilterSubscription != null) {
            mFilterSubscription.unsubscribe();
        }
        mSearch.onDestroyPresenter();
        mView = null;
    }
}
