/*
 * Lets the user reorder their emoji groups and uploads the new order. loadData fills dataList from
 * the model and stores a snapshot of the pack-id order in oldOrder. moveOrder edits that same list
 * in place and renumbers it. saveOrder compares the current order with the snapshot: if nothing
 * changed it just finishes the activity; otherwise it uploads the order, and on success writes the
 * groups back through the model and finishes with a result. loadData must run first, since
 * saveOrder finishes straight away while dataList is null or empty.
 */
package com.syvero.face.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.bean.SortMyFaceBean;
import com.syvero.face.bean.TNPSortMyFaceBagInputForm;
import com.syvero.face.contract.FaceOrderContract;
import com.syvero.face.model.FaceModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceOrderPresenter implements FaceOrderContract.Presenter {
    private FaceOrderContract.View mView;
    private CompositeSubscription mSubscription;
    private FaceOrderContract.Model mModel;
    /**
     * Shared with the view: moveOrder mutates it in place and passes the same instance back to
     * updateData.
     */
    private List<EmojiGroup> dataList;
    /**
     * Pack-id string captured by loadData; it stays null when the loaded list was empty.
     */
    private String oldOrder;

    public FaceOrderPresenter(FaceOrderContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mModel = FaceModel.getInstance();
    }

    @Override
    public void loadData() {
        dataList = mModel.queryAllEmojiGroup();
        if (dataList == null || dataList.isEmpty()) {
            mView.showNoDataView(com.syvero.face.R.drawable.icon_empty_face_shop,
                    "face_shop_no_data", 707, 340);
        } else {
            mView.updateData(dataList);
            // The snapshot is taken only after a non-empty load, which is the only case where
            // saveOrder reaches the comparison.
            oldOrder = list2String(dataList);
        }
    }

    /**
     * Joins pack ids with a trailing comma, e.g. ids 5 and 9 give "5,9," and an empty list gives
     * "". Equal strings mean an identical order.
     */
    public String list2String(List<EmojiGroup> dataList) {
        StringBuilder sb = new StringBuilder();
        for (EmojiGroup e : dataList) {
            sb.append(e.getPackId()).append(",");
        }
        return sb.toString();
    }

    @Override
    public void moveOrder(int from, int to) {
        if (dataList == null || dataList.isEmpty())
            return;
        // remove(Object) drops the first equal element, which is the one just read at from.
        // Example: [A,B,C] with from 0 and to 2 gives [B,C] and then [B,C,A]. Indexes outside the
        // list throw.
        EmojiGroup emoji = dataList.get(from);
        dataList.remove(emoji);
        dataList.add(to, emoji);
        int size = dataList.size();
        // Sort values are rewritten 1..n after every move, so saveOrder can upload them directly.
        for (int j = 0; j < size; j++) {
            dataList.get(j).setSort((short) (j + 1));
        }
        mView.updateData(dataList);
    }

    @Override
    public void saveOrder(int requestCode) {
        TNPSortMyFaceBagInputForm sortMyFaceBagInputForm = new TNPSortMyFaceBagInputForm();
        List<SortMyFaceBean> appSort = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            ((Activity) mView.getContext()).finish();
            return;
        }
        String newOrder = list2String(dataList);
        // TextUtils.equals also treats two nulls as equal, so no upload happens unless the pack-id
        // order has changed.
        if (TextUtils.equals(oldOrder, newOrder)) {
            ((Activity) mView.getContext()).finish();
            return;
        }
        for (EmojiGroup emoji : dataList) {
            SortMyFaceBean sortBean = new SortMyFaceBean();
            sortBean.setFaceBagId(emoji.getPackId() + "");
            // The uploaded orderBy values are the ascending 1..n numbers set by moveOrder.
            sortBean.setOrderBy(emoji.getSort().shortValue());
            appSort.add(sortBean);
        }
        sortMyFaceBagInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        sortMyFaceBagInputForm.setMyFaceBagsList(appSort);
        mSubscription.add(mModel.sortMyFaceBag(sortMyFaceBagInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Prefers the user message for the error code and falls back to a
                            // generic string resource when that message is empty.
                            if (TextUtils.isEmpty(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage)) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(com.syvero.face.R.string.common_000_023));
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            List<EmojiGroup> list = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                EmojiGroup group = dataList.get(i);
                                // The locally stored sort runs in reverse of the upload. For 3
                                // groups the server gets 1,2,3, while the groups saved through
                                // updateEmojiGroup get 3,2,1.
                                group.setSort((short) (dataList.size() - i));
                                list.add(group);
                            }
                            mModel.updateEmojiGroup(list);
                            ((Activity) mView.getContext()).setResult(requestCode);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                }));

    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels a pending upload, so its callbacks no longer reach the view or the
        // cleared list. Nulling mView makes any callback still running skip its work.
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
    }
}
