/*
 * Lets the user pick one of their saved common positions, or add a new one on a map, and hands the
 * chosen position back to the calling activity as its result. All screen state sits in one
 * ForumSelectLocationBean: the fetched address list, the selected index, the coordinate of a newly
 * added position and a flag for the right-hand button. loadData starts the first fetch through
 * showData, and getPosition then picks the index to show. A new position comes from the map with
 * request code 18; onActivityResult saves it on the server and calls showData again, so the new
 * entry is fetched and selected.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumSelectLocationBean;
import com.syvero.forum.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.forum.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumSelectLocationContract;
import com.syvero.forum.router.ForumMapModuleRouter;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ForumSelectLocationPresenter implements ForumSelectLocationContract.Presenter {

    private ForumSelectLocationContract.View mView;
    private ForumSelectLocationBean mBean;
    private CompositeSubscription mSubscription;

    /**
     * The bean is seeded with the caller's update time and location data before any load runs.
     */
    public ForumSelectLocationPresenter(ForumSelectLocationContract.View view, String updateTime, String mLocationData) {
        this.mView = view;
        mBean = new ForumSelectLocationBean();
        mBean.setUpdateTime(updateTime);
        mBean.setLocationData(mLocationData);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onBackButtonClick() {
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent();
        // -2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell a back
        // press apart from a normal pick or a plain cancel.
        activity.setResult(-2, intent);
        activity.finish();
    }

    @Override
    public void saveCardLocation() {
        Intent intent = new Intent();
        // The entry at the bean's selected index is returned; if it is null or has no coordinate,
        // a prompt is shown and the activity stays open.
        TNPUserCommonPosition tnpUserCommonPosition = mBean.getAddressList().get(mBean.getPosition());
        if (tnpUserCommonPosition == null || TextUtils.isEmpty(tnpUserCommonPosition.getLocationCoordinate())) {
            mView.showTextViewPrompt(mView.getContext().getString(R.string.forum_address_error));
        } else {
            intent.putExtra(ForumConfigs.LOCATION_DATA, tnpUserCommonPosition);
            Activity activity = (Activity) mView.getContext();
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    @Override
    public void loadData() {
        // An empty update time is replaced with "0" before the first fetch.
        if (TextUtils.isEmpty(mBean.getUpdateTime())) {
            mBean.setUpdateTime("0");
        }
        mView.showLoadingDialog(true);
        showData();
    }

    @Override
    public void showData() {
        CPromise cPromise = new UserModuleRouter().getListCommonPosition(SharedPreferencesUtil
                .getInstance().getUserId());
        cPromise.call(new Resolve<TNPUserGetListCommonPositionOutput>() {
            @Override
            public void call(TNPUserGetListCommonPositionOutput tnpUserGetListCommonPositionOutput) {
                // mView is null after onDestroyPresenter, so a response that arrives after the
                // screen is gone is ignored.
                if (mView != null) {
                    // A null or empty list leaves the adapter as it was, and only the loading
                    // dialog is dismissed.
                    if (tnpUserGetListCommonPositionOutput != null && tnpUserGetListCommonPositionOutput.getListObj() != null &&
                            tnpUserGetListCommonPositionOutput.getListObj().size() > 0) {
                        mBean.setAddressList(tnpUserGetListCommonPositionOutput.getListObj());
                        getPosition();
                        mView.setAdapterData(mBean.getAddressList(), mBean.getPosition());
                        // The flag is set on the first non-empty load, so the right button is
                        // enabled once, and isChoose reports true from then on.
                        if (!mBean.isFlag()) {
                            mView.isRightBtnEnable(true);
                            mBean.setFlag(true);
                        }
                    }
                    mView.dismissLoadingDialog();
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        RxError error = (RxError) e;
                        // An RxError is turned into a user message through its error code; any
                        // other exception shows the generic common_000_001 string.
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                    } else {
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                    }
                }
            }
        });
    }

    @Override
    public void onAddNewAddressClick() {
        ForumMapModuleRouter mapModuleRouter = new ForumMapModuleRouter();
        if (mapModuleRouter != null) {
            // Request code 18 is the one that onActivityResult handles when the map returns.
            mapModuleRouter.openLocationMap((Activity) mView.getContext(), 2,
                    18);
        }
    }

    @Override
    public void getPosition() {
        String latLng = mBean.getLatLng();
        if (!TextUtils.isEmpty(latLng)) {
            List<TNPUserCommonPosition> addressList = mBean.getAddressList();
            int size = addressList.size();
            for (int i = 0; i < size; i++) {
                if (latLng.equals(addressList.get(i).getLocationCoordinate())) {
                    mBean.setPosition(i);
                    return;
                }
            }
        } else {
            mBean.setPosition(0);
        }
    }

    @Override
    public boolean isChoose() {
        return mBean.isFlag();
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The bean and the view are updated together, so saveCardLocation returns the row the user
        // tapped.
        mBean.setPosition(position);
        mView.setPosition(position);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (data == null) return;
        switch (requestCode) {
            case 18:
                PluginMapLocationBean pluginMap = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                mBean.setLocationData(pluginMap.getContent());
                UserModuleRouter userModuleRouterGroup = new UserModuleRouter();
                if (userModuleRouterGroup != null) {
                    // The coordinate is sent as "latitude,longitude", so 30.5 and 114.3 become
                    // "30.5,114.3".
                    CPromise cPromise = userModuleRouterGroup.addCommonPosition(SharedPreferencesUtil.getInstance().getUserId(), pluginMap.getContent(),
                            pluginMap.getLocation(), pluginMap.getLatitude() + "," + pluginMap.getLongitude(), pluginMap.getAdCode());
                    cPromise.call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                        @Override
                        public void call(TNPUserCreateCommonPositionOutput tnpUserCreateCommonPositionOutput) {
                            if (mView == null || mBean == null) return;
                            // The new entry's coordinate is stored as latLng before the reload, so
                            // getPosition finds it in the refreshed list and selects it.
                            mBean.setLatLng(tnpUserCreateCommonPositionOutput.getCommonPosition().getLocationCoordinate());
                            showData();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView turns every pending promise callback into a no-op through its null check.
        mView = null;
        mBean = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
