/*
 * Loads interest groups in pages of 20, either recommended (type "1") or nearby (type "2", sent
 * with latitude and longitude), and gathers them into one list that the view shows. loadData
 * records whether this is a refresh or a load-more and posts Handler message 1 for recommend or 3
 * for nearby. getLoaction posts message 2 once a position is known. Both request types share
 * loadStyle, pageNum and the gathered list. For nearby data, getLoaction must succeed before
 * getSurroundData, or the coordinates are still 0.0. After onDestroyPresenter, every callback
 * skips its work because the view is null.
 */
package com.syvero.interestgroup.presenter;

import android.os.Handler;

import com.syvero.interestgroup.R;
import com.syvero.interestgroup.contract.InterestGroupRecommendContract;
import com.syvero.interestgroup.router.GroupModuleRouter;
import com.syvero.interestgroup.view.InterestGroupFragment;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class InterestGroupRecommendPresenter implements InterestGroupRecommendContract.Presenter {

    /**
     * Becomes null in onDestroyPresenter, and each asynchronous callback checks it before touching
     * the view.
     */
    InterestGroupRecommendContract.View mView;

    /**
     * A value of 0 means refresh: restart at page 1 and replace the list. Any other value appends
     * the next page.
     */
    private int loadStyle = 0;

    /**
     * Both coordinates stay 0.0 until getLoaction receives a successful fix.
     */
    private double longitude;

    private double latitude;

    private ToonLocationUtil mToonLocationUtil;
    /**
     * The next page to request, counted from 1. It advances only when a non-empty page arrives, so
     * an empty page or a failure requests the same page again.
     */
    private int pageNum;

    public InterestGroupRecommendPresenter(InterestGroupRecommendContract.View view) {
        this.mView = view;
        pageNum = 1;
    }


    @Override
    public void onDestroyPresenter() {
        // The list is set to null here and the view is dropped, so a response that arrives after
        // this point is ignored in onSuccess.
        mView = null;
        // Stops a location request that is still outstanding, so its callback does not fire later.
        if (mToonLocationUtil != null) {
            mToonLocationUtil.stopLocation();
            mToonLocationUtil = null;
        }
        if (interestGroupBeans != null) {
            interestGroupBeans.clear();
            interestGroupBeans = null;
        }
    }

    @Override
    public void getLoaction(final Handler handler) {
        // Reads the view's context, so this must run while the view is still attached.
        mToonLocationUtil = new ToonLocationUtil(mView.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int retCode) {
                if (mView != null) {
                    //0：成功，其它：失败
                    if (retCode == 0) {
                        latitude = gpsBean.getLatitude();
                        longitude = gpsBean.getLongitude();
                        // A fix where both coordinates are exactly 0 is treated as unusable, and
                        // fixed fallback coordinates converted with gcjToGps84 are used instead.
                        if ((0 == latitude) && (0 == longitude)) {
                            //经纬度都为0时使用默认经纬度
                            GpsBean gpsBeanNew = ToonLocationUtil.gcjToGps84(39.996598, 116.457803);
                            latitude = gpsBeanNew.getLatitude();
                            longitude = gpsBeanNew.getLongitude();
                        }
                        // Message 2 tells the handler that latitude and longitude are now set.
                        handler.sendEmptyMessage(2);
                    } else {
                        //定位失败
                        mView.showNoDataView(R.drawable.icon_empty_search, "common_000_038", 502, 484);
                        mView.dismissLoadingDialog();
                    }

                    // The util is stopped and released after the first result, success or failure,
                    // so each getLoaction call uses one fix.
                    mToonLocationUtil.stopLocation();
                    mToonLocationUtil = null;
                }
            }
        }, 2000);
    }

    /**
     * Holds every page gathered so far, for both request types. The same list object is passed to
     * showData each time.
     */
    private List<TNPInterestGroupInfo> interestGroupBeans = new ArrayList<>();

    @Override
    public void getSurroundData() {
        TNPGetInterestGroupInput tnpGetInterestGroupInput = new TNPGetInterestGroupInput();

        // A refresh resets to page 1 before the offset is computed.
        if (loadStyle == 0)
            pageNum = 1;
        // The offset is (pageNum - 1) * 20, sent as a string; for example, pageNum 3 gives "40".
        tnpGetInterestGroupInput.setOffset((pageNum - 1) * 20 + "");
        tnpGetInterestGroupInput.setLocation(latitude + "," + longitude);
        tnpGetInterestGroupInput.setPageSize("20");
        tnpGetInterestGroupInput.setType("2");
        GroupModuleRouter.getInstance().getInterestGroup(tnpGetInterestGroupInput, new ToonModelListener<TNPGetInterestGroupOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetInterestGroupOutput tnpGetInterestGroupOutput) {
                if (mView != null) {
                    // A null or empty page counts as no more data: the list is kept, pageNum stays
                    // the same, and a toast is shown.
                    if (tnpGetInterestGroupOutput != null && tnpGetInterestGroupOutput.getList() != null && tnpGetInterestGroupOutput.getList().size() > 0) {
                        if (loadStyle == 0)
                            interestGroupBeans.clear();
                        pageNum++;
                        interestGroupBeans.addAll(tnpGetInterestGroupOutput.getList());
                        mView.showData(interestGroupBeans);
                    } else {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.no_more_data));
                    }
                    // Called in both branches, so the view can end its refresh or load-more state
                    // whether or not data came back.
                    mView.getSurroundDataSuccess();
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.getSurroundDataFail();
                }
            }
        });
    }

    @Override
    public void getRecommendData() {
        TNPGetInterestGroupInput tnpGetInterestGroupInput = new TNPGetInterestGroupInput();

        if (loadStyle == 0)
            pageNum = 1;
        tnpGetInterestGroupInput.setOffset((pageNum - 1) * 20 + "");
        tnpGetInterestGroupInput.setPageSize("20");
        tnpGetInterestGroupInput.setType("1");
        GroupModuleRouter.getInstance().getInterestGroup(tnpGetInterestGroupInput, new ToonModelListener<TNPGetInterestGroupOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetInterestGroupOutput tnpGetInterestGroupOutput) {
                if (mView != null) {
                    // Null entries are removed from the end backwards, so each removal does not
                    // shift entries not yet checked; for example, with nulls at indexes 2 and 0,
                    // index 2 is removed first and index 0 stays valid.
                    List<TNPInterestGroupInfo> list = null;
                    if (tnpGetInterestGroupOutput != null && tnpGetInterestGroupOutput.getList() != null) {
                        int size = tnpGetInterestGroupOutput.getList().size();
                        list = tnpGetInterestGroupOutput.getList();
                        for (int i = size - 1; i >= 0; i--) {
                            if (list.get(i) == null) {
                                list.remove(i);
                            }
                        }
                    }
                    // A page that held only nulls is empty after cleaning and is handled as no
                    // more data.
                    if (list != null && list.size() > 0) {
                        if (loadStyle == 0)
                            interestGroupBeans.clear();
                        pageNum++;
                        interestGroupBeans.addAll(tnpGetInterestGroupOutput.getList());
                        mView.showData(interestGroupBeans);
                    } else {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.no_more_data));
                    }
                    mView.getRecommendDataSuccess();
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.getRecommendDataFail();
                }
            }
        });
    }


    /**
     * @param IGType 使用的请求数据type（推荐与附近）
     * @param style  加载风格（上啦加载以及下拉刷新）
     * @param handle 发送通知
     */
    @Override
    public void loadData(InterestGroupFragment.IGType IGType, int style, Handler handle) {
        loadStyle = style;
        mView.showLoadingDialog(true);
        // An IGType other than these two sends no message, so no request follows and the loading
        // dialog stays shown.
        switch (IGType) {
            case recommend:
                handle.sendEmptyMessage(1);
                break;
            case surround:
                handle.sendEmptyMessage(3);
                break;
        }
    }
}
