/*
 * Lets the user pick one of their saved common positions for a card, or add a new one from a map
 * screen, and returns the chosen position to the calling activity. The presenter keeps the list
 * and the current choice in one CardSpecLocationBean, which loadData, onActivityResult and
 * changeLocationDetail update and saveData reads. loadData fetches the list asynchronously,
 * addLocation opens the map, and onActivityResult sends the picked point to the server before
 * redisplaying. Async callbacks check mView first, because onDestroyPresenter nulls the view and
 * the bean.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.MapModuleRouter;
import com.syvero.card.router.UserModuleRouter;
import com.syvero.card.router.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.card.router.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.card.bean.local.CardSpecLocationBean;
import com.syvero.toon.business.basicmodule.card.contract.CardSpecLocationContract;
import com.syvero.toon.business.basicmodule.card.view.CardSpecLocationActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CardSpecLocationPresenter implements CardSpecLocationContract.Presenter {

    private CardSpecLocationContract.View mView;
    /**
     * Holds the position list and the selected detail, coordinate and adcode; the three selected
     * fields are what setResultAndFinish hands back.
     */
    private CardSpecLocationBean cardSpecLocationBean;
    private CompositeSubscription mSubscription;

    public CardSpecLocationPresenter(CardSpecLocationContract.View view) {
        mView = view;
        cardSpecLocationBean = new CardSpecLocationBean();
        mSubscription = new CompositeSubscription();
    }


    /**
     * Refuses to finish with a toast when there is no position at all, so the caller never
     * receives a result built from an empty list.
     */
    @Override
    public void saveData() {
        if (cardSpecLocationBean.getLocationList() == null
                || cardSpecLocationBean.getLocationList().isEmpty()) {
            mView.showToast(mView.getContext().getString(R.string.card_no_location));
            return;
        }

        setResultAndFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled map screen delivers no Intent, so nothing is sent to the server.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            // 18 is the request code that addLocation passes to the map screen, so only that
            // screen's result is handled here.
            case 18:
                mView.showLoadingDialog(true);
                PluginMapLocationBean pluginMap = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                if (pluginMap != null) {
                    // The coordinate is sent as "latitude,longitude"; a latitude of 30.5 and a
                    // longitude of 114.3 become "30.5,114.3".
                    CPromise<TNPUserCreateCommonPositionOutput> promise = new UserModuleRouter().addCommonPosition(SharedPreferencesUtil.getInstance().getUserId(),
                            pluginMap.getContent(), pluginMap.getLocation(),
                            pluginMap.getLatitude() + "," + pluginMap.getLongitude(), pluginMap.getAdCode());
                    if (promise != null) {
                        promise.call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                                         @Override
                                         public void call(TNPUserCreateCommonPositionOutput data) {
                                             // A response that arrives after onDestroyPresenter
                                             // finds mView null and is dropped, which also avoids
                                             // touching the bean that destroy has nulled.
                                             if (CardSpecLocationPresenter.this.mView != null) {
                                                 if (data != null && data.getCommonPosition() != null) {
                                                     // The new position is appended and its detail
                                                     // becomes the selection, so showData marks the newly
                                                     // added entry.
                                                     cardSpecLocationBean.addSpecLocation(data.getCommonPosition());
                                                     cardSpecLocationBean.setLocationDetail(data.getCommonPosition().getLocationDetail());
                                                     showData(cardSpecLocationBean.getLocationList(), cardSpecLocationBean.getLocationDetail());
                                                 }
                                                 CardSpecLocationPresenter.this.mView.dismissLoadingDialog();
                                             }
                                         }
                                     }, new Reject() {
                                         @Override
                                         public void call(Exception e) {
                                             ToonLog.log_e(CardSpecLocationPresenter.class.getSimpleName(), e.toString());
                                             if (CardSpecLocationPresenter.this.mView != null) {
                                                 CardSpecLocationPresenter.this.mView.dismissLoadingDialog();
                                             }

                                         }
                                     }
                        );
                    }
                }
                break;
        }
    }

    /**
     * Passes the selected coordinate, detail and adcode back under fixed extra keys, then closes
     * the screen.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("locationCoordinate", cardSpecLocationBean.getLocationCoordinate());
        intent.putExtra("locationDetail", cardSpecLocationBean.getLocationDetail());
        intent.putExtra("locationAdCode", cardSpecLocationBean.getAdcodes());
        // The view's context must be a CardSpecLocationActivity; any other context makes this cast
        // throw.
        CardSpecLocationActivity activity = (CardSpecLocationActivity) mView.getContext();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Stores the caller's current detail first, so it is kept in the bean even when the fetch
     * fails or returns nothing. The same value is then used to preselect the matching entry.
     */
    @Override
    public void loadData(final String locationDetail) {
        cardSpecLocationBean.setLocationDetail(locationDetail);

        mView.showLoadingDialog(true);
        CPromise<TNPUserGetListCommonPositionOutput> promise = new UserModuleRouter().getListCommonPosition(SharedPreferencesUtil.getInstance().getUserId());
        if (promise != null) {
            promise.call(new Resolve<TNPUserGetListCommonPositionOutput>() {
                @Override
                public void call(TNPUserGetListCommonPositionOutput data) {
                    if (CardSpecLocationPresenter.this.mView != null) {
                        // A null or empty server list leaves the bean's list unchanged, but the
                        // loading dialog is still dismissed.
                        if (data != null && data.getListObj() != null && data.getListObj().size() != 0) {
                            cardSpecLocationBean.setLocationList(data.getListObj());
                            showData(cardSpecLocationBean.getLocationList(), locationDetail);
                        }
                        CardSpecLocationPresenter.this.mView.dismissLoadingDialog();
                    }
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    if (CardSpecLocationPresenter.this.mView != null) {
                        CardSpecLocationPresenter.this.mView.dismissLoadingDialog();
                    }
                }
            });
        }
    }

    @Override
    public void addLocation() {
        // Opens the map screen with request code 18, which onActivityResult later matches.
        new MapModuleRouter().openLocationMap((Activity) mView.getContext(), 2, 18);
    }

    @Override
    public void changeLocationDetail(int position) {
        TNPUserCommonPosition tnpUserCommonPosition = cardSpecLocationBean.getLocationList().get(position);
        cardSpecLocationBean.setLocationDetail(tnpUserCommonPosition.getLocationDetail());
        cardSpecLocationBean.setLocationCoordinate(tnpUserCommonPosition.getLocationCoordinate());
        cardSpecLocationBean.setAdcodes(tnpUserCommonPosition.getAdcodes());
        mView.showLocationDetail(cardSpecLocationBean.getLocationList(), position);
    }

    /**
     * Reverses the given list in place, picks the entry matching locationDetail, and copies that
     * entry's fields into the bean. It then stores the reversed list and tells the view which
     * index to highlight.
     */
    private void showData(List<TNPUserCommonPosition> mLocationList, String locationDetail) {
        //对地址列表进行倒叙排列
        Collections.reverse(mLocationList);
        //匹配当前位置，获取默认选中项
        int position = getPosition(mLocationList, locationDetail);

        if (position != -1) {
            cardSpecLocationBean.setLocationDetail(mLocationList.get(position).getLocationDetail());
            cardSpecLocationBean.setLocationCoordinate(mLocationList.get(position).getLocationCoordinate());
            cardSpecLocationBean.setAdcodes(mLocationList.get(position).getAdcodes());
        }

        cardSpecLocationBean.setLocationList(mLocationList);
        mView.showLocationDetail(mLocationList, position);
    }

    /**
     * Returns the first index whose detail equals locationDetail, and 0 when there is no match or
     * the detail is empty. For example, "B" in [C, B, A] gives 1, and "D" gives 0.
     */
    private int getPosition(List<TNPUserCommonPosition> mLocationList, String locationDetail) {
        if (!TextUtils.isEmpty(locationDetail)) {
            for (int i = 0; i < mLocationList.size(); i++) {
                if (locationDetail.equals(mLocationList.get(i).getLocationDetail())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onDestroyPresenter() {
        cardSpecLocationBean = null;
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
