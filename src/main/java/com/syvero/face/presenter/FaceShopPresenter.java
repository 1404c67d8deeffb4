/*
 * Shows the face shop list one page of 12 items at a time and keeps the first page cached per user
 * in SharedPreferences. Each loadData call requests the page at nowBegin. The first response
 * replaces commonList and refreshes the cache, and later responses append to it. When the request
 * fails or the first page comes back empty, loadLocalData shows the cached list instead. If there
 * is no cache, it shows the no-network view and resets paging.
 */
package com.syvero.face.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.face.R;
import com.syvero.face.bean.TNPFaceShopInputForm;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.contract.FaceShopContract;
import com.syvero.face.model.FaceModel;
import com.syvero.face.mutual.OpenFaceAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceShopPresenter implements FaceShopContract.Presenter {
    private FaceShopContract.View mView;
    private CompositeSubscription mSubscription;
    private FaceShopContract.Model mModel;
    /**
     * The list currently shown; replaced by the first page or by the cache, and extended by later
     * pages.
     */
    private List<TNPFaceShopOutputForm> commonList = new ArrayList<>();
    private static final String FACE_SHOP_CACHE_DATA = "face_shop_cache_data";
    /**
     * Starts at 1 and rises by one after each successful response, so each loadData call asks for
     * the next page.
     */
    private int nowBegin = 1;

    public FaceShopPresenter(FaceShopContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mModel = FaceModel.getInstance();
    }

    @Override
    public void loadData() {
        TNPFaceShopInputForm faceShopInputForm = new TNPFaceShopInputForm();
        faceShopInputForm.setFetchBegin(nowBegin);
        faceShopInputForm.setFetchNum(12);
        mView.showLoadingDialog(true);
        mSubscription.add(mModel.getFaceShopList(faceShopInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFaceShopOutputForm>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.completeRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.completeRefreshing();
                            mView.dismissLoadingDialog();
                            // Shows the cached list, or the no-network view when there is none,
                            // since onNext is not called after an error.
                            loadLocalData();
                        }
                    }

                    @Override
                    public void onNext(List<TNPFaceShopOutputForm> resultList) {
                        if (mView == null)
                            return;
                        // The post-increment compares the old value, so only the first response
                        // takes this branch; nowBegin is then 2.
                        if ((nowBegin++) == 1) {
                            if (resultList == null || resultList.isEmpty()) {
                                // With an empty first page, commonList becomes the cache if there
                                // is one. Otherwise it keeps its previous contents before
                                // setCommonList runs below.
                                loadLocalData();
                            } else {
                                // Only a non-empty first page is cached, so a good cache is never
                                // overwritten by an empty result.
                                setFaceShopCache(resultList);
                                commonList = resultList;
                            }
                        } else {
                            if (resultList != null && !resultList.isEmpty())
                                commonList.addAll(resultList);
                        }
                        setCommonList(commonList);
                    }
                }));
    }

    private List<TNPFaceShopOutputForm> getFaceShopCache() {
        List<TNPFaceShopOutputForm> cacheList = null;
        // The key adds the user id so each account keeps its own cache; it returns null when
        // nothing is stored.
        Object o = SharedPreferencesUtil.getInstance().getObject(FACE_SHOP_CACHE_DATA + SharedPreferencesUtil.getInstance().getUserId(), List.class);
        if (o != null)
            cacheList = (List<TNPFaceShopOutputForm>) o;
        return cacheList;
    }

    private boolean setFaceShopCache(List<TNPFaceShopOutputForm> appSort) {
        return SharedPreferencesUtil.getInstance().setObject(FACE_SHOP_CACHE_DATA + SharedPreferencesUtil.getInstance().getUserId(), appSort);
    }

    private void loadLocalData() {
        List<TNPFaceShopOutputForm> cacheList = getFaceShopCache();
        if (cacheList == null || cacheList.isEmpty()) {
            // Resetting to 1 makes the next loadData request the first page again, whose response
            // replaces the list.
            nowBegin = 1;
            mView.showNoDataView(com.syvero.face.R.drawable.icon_empty_non_net,
                    "face_net_error", 210, 174);
        } else {
            // After a cache hit, nowBegin is left as it was and later pages append to the cached
            // list.
            commonList = cacheList;
            mView.updateCommonList(commonList);
        }
    }

    @Override
    public void openFaceDetail(TNPFaceShopOutputForm item, String titleContent) {
        // A null item or an empty face bag id is ignored, since the detail screen needs the id.
        if (item == null || TextUtils.isEmpty(item.getFaceBagId()))
            return;
        new OpenFaceAssist().openFaceDetailActivity((Activity) mView.getContext(), item.getFaceBagId(), titleContent);
    }

    @Override
    public void openMyFace(String titleContent) {
        new OpenFaceAssist().openFaceEditActivity((Activity) mView.getContext(), titleContent);
    }

    private void setCommonList(List<TNPFaceShopOutputForm> list) {
        if (list == null || list.isEmpty()) {
            mView.showNoDataView(com.syvero.face.R.drawable.icon_empty_face_shop,
                    "face_shop_no_data", 210, 174);
        } else {
            mView.updateCommonList(list);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (commonList != null) {
            commonList.clear();
            commonList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mModel = null;
        mView = null;
    }
}
