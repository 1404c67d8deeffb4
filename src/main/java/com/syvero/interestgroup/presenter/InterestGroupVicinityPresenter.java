/*
 * Loads nearby interest groups in pages of 20 around the device's position and opens a group's
 * frame when its row is tapped. The position is fetched once by startLocation, which then requests
 * page 1. A refresh or load-more starts location when no coordinates are stored yet; otherwise it
 * requests page 1 or the next page. currentPager tracks the latest requested page, and resultData
 * gathers the pages, which onItemClick indexes into.
 */
package com.syvero.interestgroup.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.interestgroup.contract.InterestGroupVicinityContract;
import com.syvero.interestgroup.model.InterestGroupVicinityModel;
import com.syvero.interestgroup.router.FeedCardModuleRouter;
import com.syvero.interestgroup.router.FrameModuleRouter;
import com.syvero.interestgroup.router.GroupModuleRouter;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestGroupVicinityPresenter implements InterestGroupVicinityContract.Presenter{
    InterestGroupVicinityContract.View mView;
    InterestGroupVicinityContract.Model model;
    /**
     * Stays null until the first non-empty page arrives; click positions index into it.
     */
    private List<TNPInterestGroupInfo> resultData;
    /**
     * Empty strings mean no position yet; onLoadComplete and onRefreshComplete check for them.
     */
    private String latitude = "";
    private String longitude = "";
    private ToonLocationUtil toonLocationUtil;
    /**
     * The latest page number requested, counted from 1.
     */
    private int currentPager = 1;

    public InterestGroupVicinityPresenter(InterestGroupVicinityContract.View view) {
        this.mView = view;
        model = new InterestGroupVicinityModel();
    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void onItemClick(int position) {
        // A click is handled only when its position falls inside the loaded list.
        if (resultData!=null&& position<resultData.size()){
            TNPInterestGroupInfo tnpInterestGroupInfo=resultData.get(position);
            //上传日志信息
            JSONObject bd = new JSONObject();
            try {
                bd.put("moduleId", "15");
                bd.put("pageId", "");
                bd.put("dataId", ""+tnpInterestGroupInfo.getFeedId());
                bd.put("resultType", "2");
                TNLLogger.OptInfoSubmit(mView.getContext(), null,
                        "4", "", "15", bd.toString(), "4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Casts the view's context to Activity, so the view must be hosted in one. The current
            // feed id may be null when the user has no card of type "0".
            FrameModuleRouter.getInstance().openFrame((Activity) mView.getContext(),
                    getCurrentFeedId(), tnpInterestGroupInfo.getFeedId(), "社交");
        }
    }

    /**
     * 获取类型为"0"的第一张名片的feedId
     * @return feedId，没有名片时为null
     */
    public String getCurrentFeedId(){
        String feedId=null;

        List<TNPFeed> tnpFeedList=FeedCardModuleRouter.getInstance().getMyCardsByType("0");
        if (tnpFeedList!=null&&tnpFeedList.size()>0){
            feedId=tnpFeedList.get(0).getFeedId();
        }
        return feedId;
    }

    @Override
    public void startLocation() {
        toonLocationUtil = new ToonLocationUtil(mView.getContext(), new LocationChangeListener() {

            //定位结果回调
            @Override
            public void mapLocation(GpsBean gpsBean, int errorCode) {
                double temlatitude=39.99529648018823;
                double temlongitude=116.45151077403648;
                // The errorCode is not checked; only the coordinates decide. A null bean, or a
                // latitude or longitude of zero or less, keeps the fixed fallback pair.
                if(null!=gpsBean){
                    if(gpsBean.getLatitude()<=0||gpsBean.getLongitude()<=0){
                        //小于等于0时使用默认经纬度
                    }else{
                        temlatitude = gpsBean.getLatitude();
                        temlongitude = gpsBean.getLongitude();
                    }
                }
                if(temlatitude<=0||temlongitude<=0){
                    temlatitude =39.99529648018823;
                    temlongitude =116.45151077403648;
                }
                // Stored as strings, so they are non-empty from here on, and later refreshes and
                // load-mores skip location.
                latitude = temlatitude +"";
                longitude = temlongitude +"";

                // Stops after the first fix and starts a fresh list from page 1.
                toonLocationUtil.stopLocation();
                currentPager = 1;
                findData(currentPager);
            }
        }, 2000);
    }

    @Override
    public void findData(final int pageNumber) {
        TNPGetInterestGroupInput tnpGetInterestGroupInput = new TNPGetInterestGroupInput();
        tnpGetInterestGroupInput.setLocation(latitude + "," + longitude);
        // For example, page 3 gives an offset of "40".
        tnpGetInterestGroupInput.setOffset((pageNumber - 1) * 20 + "");
        tnpGetInterestGroupInput.setPageSize("20");
        tnpGetInterestGroupInput.setType("2");
        GroupModuleRouter.getInstance().getInterestGroup(tnpGetInterestGroupInput, new ToonModelListener<TNPGetInterestGroupOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetInterestGroupOutput tnpGetInterestGroupOutput) {
                // A non-empty page 1 replaces the list, and later pages append to it. The view
                // receives the whole list plus the number of items in this page.
                if (tnpGetInterestGroupOutput != null && tnpGetInterestGroupOutput.getList() != null && !tnpGetInterestGroupOutput.getList().isEmpty()) {
                    if (resultData==null){
                        resultData=new ArrayList<TNPInterestGroupInfo>();
                    }
                    if (pageNumber == 1) {
                        resultData.clear();
                    }
                    resultData.addAll(tnpGetInterestGroupOutput.getList());
                    mView.findDataResultOk(resultData, tnpGetInterestGroupOutput.getList().size());
                } else {
                    // An empty or missing page leaves resultData untouched and reports null with a
                    // count of 0.
                    mView.findDataResultOk(null, 0);
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Steps back only when the failed page is the latest load-more. For example, if
                // currentPager is 3 and page 3 fails, it becomes 2, and the next onLoadComplete
                // asks for page 3 again.
                if (pageNumber > 1 && pageNumber == currentPager) {
                    currentPager--;
                }
                mView.findDataResultOk(null, 0);
            }
        });
    }

    @Override
    public void onLoadComplete() {
        // With no coordinates yet, location runs first, and it loads page 1 rather than the next
        // page.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)){
            startLocation();
        }else {
            // Advances the page before requesting it. currentPager stays advanced after an empty
            // page; a failed request steps it back.
            findData(++currentPager);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)){
            startLocation();
        }else {
            // A refresh always restarts at page 1, and that page replaces the gathered list when
            // it is non-empty.
            currentPager = 1;
            findData(currentPager);
        }
    }
}
