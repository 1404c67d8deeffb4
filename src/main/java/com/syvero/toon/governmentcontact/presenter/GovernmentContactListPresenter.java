/*
 * Drives the government contact list view. It loads the user's added units as roots, fetches a
 * unit's or department's members on the first tap and grows the node tree under it, then hands the
 * same root list back to the view after each change. All requests run on the io scheduler, and all
 * but the call record return on the main thread. Each subscription goes into one
 * CompositeSubscription that onDestroyPresenter cancels, and errors of every request are ignored,
 * leaving the shown list unchanged.
 */
package com.syvero.toon.governmentcontact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentCallRecordBean;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentTelInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUserInfo;
import com.syvero.toon.governmentcontact.contract.GovernmentContactListContract;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.governmentcontact.mutual.GovernmentAssist;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 政务通讯录：我添加的单位（根节点），点开后加载其部门、人员、电话和留言
 */
public class GovernmentContactListPresenter implements GovernmentContactListContract.Presenter {

    /**
     * Matched back in onGovernmentResult and onRequestPermissionsResult, so the two codes must
     * stay different.
     */
    private static final int REQUEST_ADD_UNIT = 273;
    private static final int REQUEST_CALL_PHONE = 274;

    /**
     * Must be an Activity, because the navigation, permission and dialing methods cast it or start
     * activities from it.
     */
    private Context mContext;
    private GovernmentContactListContract.View mView;
    private GovernmentModel mModel;
    private CompositeSubscription mSubscription;
    /**
     * Replaced on each load of units; loaded departments, people and lines hang below these roots
     * rather than sitting in this list.
     */
    private List<GovernmentNode> mRootNodes = new ArrayList<>();
    /**
     * The number waiting for the call permission.
     */
    private String mPendingTel;

    public GovernmentContactListPresenter(GovernmentContactListContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new GovernmentModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadGovernmentData() {
        GovernmentUnitInput input = new GovernmentUnitInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The signed-in user's id from SharedPreferencesUtil selects whose added units are loaded.
        Subscription subscription = mModel.queryAddedPrimaryUnits(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentUnitOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GovernmentUnitOutput output) {
                        // mView is null after onDestroyPresenter, so late results are dropped.
                        if (mView == null) {
                            return;
                        }
                        // A fresh list, so a reload drops every expanded subtree built so far.
                        mRootNodes = new ArrayList<>();
                        if (output != null && output.getUnits() != null) {
                            for (GovernmentUnitInfo unit : output.getUnits()) {
                                // Roots are level 1 nodes without a parent, with no phone number
                                // and no staff feed.
                                mRootNodes.add(new GovernmentNode(unit.getUnitId(), unit.getUnitName(), null, 1, null, null));
                            }
                        }
                        mView.showDataView(mRootNodes);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * A unit or department is loaded once, on its first tap; later taps only fold it (the adapter
     * does that).
     */
    @Override
    public void setUnitListData(final GovernmentNode governmentNode) {
        if (!governmentNode.isLeaf()) {
            return;
        }
        GovernmentOrgInput input = new GovernmentOrgInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUnitId(governmentNode.getFeedId());
        Subscription subscription = mModel.getUnitList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentOrgOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GovernmentOrgOutput output) {
                        // Checked again because two quick taps can send two requests: only the
                        // first answer adds children, and the second finds the node no longer a
                        // leaf.
                        if (mView == null || output == null || !governmentNode.isLeaf()) {
                            return;
                        }
                        addChildren(governmentNode, output);
                        // Expanded after the children exist, so the view shows them in the same
                        // refresh.
                        governmentNode.setExpand(true);
                        mView.showDataView(mRootNodes);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Departments go one level down only under a unit; people, phone lines and the guestbook are
     * the leaves (level 3).
     */
    private void addChildren(GovernmentNode node, GovernmentOrgOutput output) {
        // A level 2 node ignores any units in the answer, so the tree stops at three levels.
        if (node.getLevel() == 1 && output.getUnits() != null) {
            for (GovernmentUnitInfo unit : output.getUnits()) {
                new GovernmentNode(unit.getUnitId(), unit.getUnitName(), null, 2, null, node);
            }
        }
        if (output.getUsers() != null) {
            for (GovernmentUserInfo user : output.getUsers()) {
                TNPFeed feed = new TNPFeed();
                feed.setFeedId(user.getFeedId());
                feed.setTitle(user.getName());
                feed.setAvatarId(user.getAvatarId());
                feed.setSubtitle(user.getDuty());
                // The person's feed id serves as both the node id and the id of its staff feed.
                new GovernmentNode(user.getFeedId(), user.getName(), null, 3, feed, node);
            }
        }
        if (output.getTels() != null) {
            for (GovernmentTelInfo tel : output.getTels()) {
                // Phone nodes carry the number in telNo and have no staff feed.
                new GovernmentNode(tel.getTelId(), tel.getTelTitle(), tel.getTelNum(), 3, null, node);
            }
        }
        // Added on every load, even for an empty answer, with the parent's own feed id, so a
        // loaded node is never a leaf and is not loaded again.
        new GovernmentNode(node.getFeedId(), mContext.getString(R.string.contact_guest_book), null, 3, null, node);
    }

    @Override
    public void openGovernmentSearchView() {
        new GovernmentAssist().openGovernmentSearch((Activity) mContext);
    }

    @Override
    public void openUserInfo(TNPFeed feed) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", (Activity) mContext);
        map.put("visitFeedId", "");
        map.put("beVisitFeedId", feed.getFeedId());
        AndroidRouter.open("toon", "frameProvider", "/openFrame", map).call();
    }

    @Override
    public void onGovernmentResult(int requestCode, int resultCode, Intent data) {
        // A unit added on the add screen shows up in the reloaded list.
        if (requestCode == REQUEST_ADD_UNIT && resultCode == Activity.RESULT_OK) {
            // Only a successful return from the add screen, sent with REQUEST_ADD_UNIT, reloads
            // the list, and the reload also folds everything.
            loadGovernmentData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Cleared whether the permission was granted or denied, so a later answer does not dial an
        // old number.
        if (requestCode == REQUEST_CALL_PHONE && mPendingTel != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call(mPendingTel);
            }
            mPendingTel = null;
        }
    }

    @Override
    public void deleteGovernmentUnit(final GovernmentNode node, String cardItem, int position) {
        GovernmentOrgInput input = new GovernmentOrgInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // cardItem is sent as the unit id, and the node is removed from the roots only when the
        // server call succeeds.
        input.setUnitId(cardItem);
        Subscription subscription = mModel.deletePrimaryUnit(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // List.remove uses equals, which GovernmentNode does not override, so
                            // node must be the same object held in mRootNodes.
                            mRootNodes.remove(node);
                            mView.showDataView(mRootNodes);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * The add screen returns a result ("add_mode_gov"); the argument goes with it as the unit
     * status.
     */
    @Override
    public void openAddGovernmentUnitView(String addMode) {
        new GovernmentAssist().openAddOtherGovernmentUnit((Activity) mContext, "add_mode_gov", addMode, REQUEST_ADD_UNIT);
    }

    /**
     * Records the signed-in user's call with the unit, then dials (asking for the call permission
     * first).
     */
    @Override
    public void openCallPhone(String unitId, String userId, String telNumber) {
        GovernmentCallRecordBean record = new GovernmentCallRecordBean();
        record.setUnitId(unitId);
        record.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        record.setTelNum(telNumber);
        // Sent without observeOn and with its result ignored, so dialing does not wait for it.
        Subscription subscription = mModel.addCallRecord(record)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            call(telNumber);
        } else {
            // Kept until the permission answer arrives in onRequestPermissionsResult, which dials
            // it if the permission was granted.
            mPendingTel = telNumber;
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        }
    }

    private void call(String telNumber) {
        // ACTION_CALL dials without the user confirming, which is why CALL_PHONE is needed first.
        mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber)));
    }

    @Override
    public void openGuestbook(String userId) {
        new GovernmentAssist().openGovernmentGuestbook((Activity) mContext, userId);
    }

    @Override
    public void onDestroyPresenter() {
        // The presenter cannot be used after this, because mModel and mSubscription are null and
        // any later request would fail.
        mContext = null;
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
