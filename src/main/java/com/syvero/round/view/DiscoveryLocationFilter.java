/*
 * Shows a location picker in a drop-down panel, with a current-location row, an other-location row
 * and a list of saved common addresses. Construction builds a fresh DiscoveryLocationView inside
 * the panel's container and binds the address list. The two rows only get click handlers in
 * showAsDropDown, so that method must be called before they respond. Choices flow back through
 * ILocationFilterBack: a saved address passes its stored coordinate string, and the
 * current-location row starts a location request and passes a latitude,longitude string. Each
 * choice closes the panel.
 */
package com.syvero.round.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.round.R;
import com.syvero.round.adapter.CommonAddressAdapter;
import com.syvero.round.router.UserModuleRouter;
import com.syvero.toon.bean.TNPUserCommonPosition;

import java.util.List;

/**
 * @Description: （搜索列表中位置选择的view，常用地址跟当前位置）
 */

public class DiscoveryLocationFilter implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private DiscoveryLocationView mView;
    private ContactFilterConditionPanel filterConditionPanel;
    private CommonAddressAdapter mAdapter;
    private List<TNPUserCommonPosition> mLocations;
    /**
     * Request code passed to the router, together with the Activity context, when it opens the
     * common-location screen.
     */
    private static final int REQUEST_CODE = 12;
    private ILocationFilterBack iLocationFilterBack;
    private ToonLocationUtil mToonLocationUtil;
    /**
     * The last coordinate handed to clickLocation, written as latitude,longitude.
     */
    private String latilongitude;

    public DiscoveryLocationFilter(Context context, List<TNPUserCommonPosition> locations) {
        this.mContext = context;
        this.mLocations = locations;
        filterConditionPanel = new ContactFilterConditionPanel(context);
        initData();
    }

    private void initData() {
        ResetContentView();
        showView(mLocations);
    }

    private void showView(List<TNPUserCommonPosition> locations) {
        // A null or empty list leaves the list view without an adapter; the panel still shows the
        // two location rows.
        if (locations == null || locations.size() <= 0) {
            return;
        }
        // The adapter is created once, and any later call only swaps its data.
        if (mAdapter == null) {
            mAdapter = new CommonAddressAdapter(mContext, locations);
            mAdapter.setOnItemClickListener(this);
            mView.getmListView().setAdapter(mAdapter);
        } else {
            mAdapter.setData(locations, false);
        }

    }

    /**
     * Clears any earlier content so the container holds a single location view. mView must be set
     * here before showView or showAsDropDown use it.
     */
    private void ResetContentView() {
        filterConditionPanel.getContainer().removeAllViews();
        mView = new DiscoveryLocationView(this.mContext);
        filterConditionPanel.getContainer().addView(mView.createContentView());
    }

    public void showAsDropDown(View anchor) {
        filterConditionPanel.showAsDropDown(anchor);
        this.mView.getmCurLocation().setOnClickListener(this);
        this.mView.getmOthLocation().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_current_location) {
            getLocation();
        } else if (viewId == R.id.rl_other_location) {
            // The context must be an Activity for this cast to succeed.
            UserModuleRouter.getInstance().openCommonLocation((Activity) mContext, "0", REQUEST_CODE);
            //手动关闭当前addressView对象
            filterConditionPanel.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An entry without a coordinate is neither selected nor reported, but the panel still
        // closes.
        String locationCoordinate = mAdapter.getItem(position).getLocationCoordinate();
        if (!TextUtils.isEmpty(locationCoordinate)) {
            mAdapter.setSelectPosition(position);
            if (iLocationFilterBack != null) {
                iLocationFilterBack.clickItem(mAdapter.getItem(position), locationCoordinate);
            }
        }
        filterConditionPanel.dismiss();
    }

    private void getLocation() {
        // A running request is stopped and replaced, so at most one location request is active at
        // a time.
        if (mToonLocationUtil != null) {
            mToonLocationUtil.stopLocation();
            mToonLocationUtil = null;
        }
        mToonLocationUtil = new ToonLocationUtil(mContext, new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int errCode) {
                // errCode 0 counts as success; for example, latitude 30.1 and longitude 120.2 give
                // "30.1,120.2". Any other code uses a fixed coordinate string instead, while
                // gpsBean is still passed to the listener unchanged.
                if (errCode == 0) {
                    latilongitude = gpsBean.getLatitude() + "," + gpsBean.getLongitude();
                } else {
                    latilongitude = "39.996598,116.457803";
                }
                // The request is stopped after its first callback, so each tap reports once.
                if (mToonLocationUtil != null) {
                    mToonLocationUtil.stopLocation();
                }
                if (iLocationFilterBack != null) {
                    iLocationFilterBack.clickLocation(gpsBean, latilongitude);
                }

                filterConditionPanel.dismiss();
            }
        }, 2000);
    }

    /**
     * clickLocation receives the location result and its coordinate string; clickItem receives the
     * tapped saved address and its coordinate.
     */
    public interface ILocationFilterBack {
        void clickLocation(GpsBean mGpsBean, String coordinate);

        void clickItem(TNPUserCommonPosition userCommonPosition, String position);
    }

    public void setILocationFilterBack(ILocationFilterBack iLocationFilterBack) {
        this.iLocationFilterBack = iLocationFilterBack;
    }
}
