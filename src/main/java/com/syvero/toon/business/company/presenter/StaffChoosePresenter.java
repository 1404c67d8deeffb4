/*
 * Drives a staff-picking screen. It reads the current feed id, the admin entity and the
 * already-chosen feed ids from the launching Intent, then loads the company's staff through the
 * model on every resume and gives the view a list of beans with earlier picks marked. On confirm,
 * it gathers only the newly chosen feed ids from the adapter and returns them to the previous
 * screen. onIntentInit and onCreatePresenter must run before the first resume, because loadData
 * reads mComId and mOrgAdminEntity directly.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.company.adapter.StaffChooseAdapter;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StaffChoosePresenter implements StaffChooseContract.Presenter{


    private StaffChooseContract.View mView;
    private StaffChooseContract.Model mModel;

    private OrgAdminEntity mOrgAdminEntity;
    private ArrayList<String> mStaffInitFeedIdList;
    private String mStaffFeedId;
    private String mComId;
    /**
     * Holds every load subscription so that onDestroyPresenter can cancel all pending requests at
     * once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public StaffChoosePresenter(StaffChooseContract.View view){
        mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onDestroyPresenter() {
        // After this runs, late network callbacks find mView null and return early.
        mOrgAdminEntity = null;
        if (mStaffInitFeedIdList != null){
            mStaffInitFeedIdList.clear();
            mStaffInitFeedIdList = null;
        }
        mModel = null;
        mView = null;
        if (mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onIntentInit(Intent intent) {
        mStaffFeedId = intent.getStringExtra("feedId");
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        mStaffInitFeedIdList = intent.getStringArrayListExtra("feedIds");
    }

    @Override
    public void onCreatePresenter() {
        // A missing "feedIds" extra becomes an empty list, so parseData can call contains without
        // a null check.
        if (mStaffInitFeedIdList == null){
            mStaffInitFeedIdList = new ArrayList<>();
        }
        if (mOrgAdminEntity != null){
            // The numeric company id becomes a string by concatenation, so 42 becomes "42". It
            // stays null when there is no admin entity.
            mComId = "" + mOrgAdminEntity.getComId();
        }
    }

    @Override
    public void onResumePresenter() {
        // Every resume reloads the list and adds one more subscription to the composite.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void updateSelectedStaff2Net(StaffChooseAdapter chooseAdapter) {
        ArrayList<String> mStaffAddFeedIdList = new ArrayList<>();
        int listSize = chooseAdapter.getCount();
        for (int i = 0; i < listSize; i++){
            StaffInfoBean infoBean = chooseAdapter.getItem(i);
            if (infoBean == null){
                continue;
            }
            TNPFeed feed = infoBean.getTnpFeed();
            // A row counts as an addition only if it is chosen now and was not preselected;
            // parseData sets both flags on earlier picks. With initial ids [a], if the user ticks
            // b, row a is skipped and the result is ["b"].
            if (feed != null && infoBean.isChoosed() && !infoBean.isSelected()){
                String feedId = feed.getFeedId();
                // The check keeps a feed id that appears in two rows from being sent twice.
                if (!mStaffAddFeedIdList.contains(feedId)){
                    mStaffAddFeedIdList.add(feedId);
                }
            }
        }
        Intent staffData = new Intent();
        staffData.putExtra("data_add", mStaffAddFeedIdList);
        // Only additions go back, under "data_add" with RESULT_OK. Unticked earlier picks are not
        // reported.
        mView.openFrontViewWithData(Activity.RESULT_OK, staffData);
    }

    private void loadData() {
        mView.showLoadingDialog(true);
        TNPStaffByAdminForm form = new TNPStaffByAdminForm();
        form.setComId(mComId);
        form.setUseStatusStr("1");
        form.setVersion("0");
        // The admin account and key from the Intent go with the form on every request.
        Subscription subscription = mModel.getListStaffByAdmin(form, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey()
        ).subscribe(new Action1<List<StaffDetailEntity>>() {
            @Override
            public void call(List<StaffDetailEntity> data) {
                // The response can arrive after the presenter is destroyed, and the null view
                // marks that case.
                if (mView == null){
                    return;
                }
                mView.dismissLoadingDialog();
                List<StaffInfoBean> staffInfoList = parseData(data);
                // Only a non-empty list reaches setData. An empty result shows the empty-card
                // placeholder instead.
                boolean isShow = refreshContentView(staffInfoList,
                        R.drawable.icon_empty_card, "company_employ_null");
                if (isShow) {
                    mView.setData(staffInfoList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView == null){
                    return;
                }
                mView.dismissLoadingDialog();
                // Every failure shows the no-network placeholder. An RxError code is mapped to a
                // user message and shown as a toast, while other throwables are only logged under
                // the view's tag.
                refreshContentView(null, R.drawable.icon_empty_non_net,"company_net_not_work");
                if (throwable != null){
                    if (throwable instanceof RxError){
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    } else{
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * Returns false and shows the placeholder for null or empty data. True tells the caller to
     * display the list.
     */
    private boolean refreshContentView(List data, int drawableId, String nofText) {
        boolean ans = true;
        if (data == null || data.size() == 0) {
            ans = false;
            mView.showNoDataView(drawableId, nofText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        return ans;
    }

    /**
     * Skips null entities and entities without a feed. Feeds already in the initial list are
     * marked both chosen and selected.
     */
    private List<StaffInfoBean> parseData(List<StaffDetailEntity> data){
        List<StaffInfoBean> staffInfoBeanList = new ArrayList<>();
        for (StaffDetailEntity entity: data){
            if (entity == null || entity.getFeed() == null){
                continue;
            }
            TNPFeed feed = entity.getFeed();
            if (!TextUtils.isEmpty(mStaffFeedId) && mStaffFeedId.equals(feed.getFeedId())){
                //当前主账户加自身feedId不在
                continue;
            }
            StaffInfoBean staffInfoBean = new StaffInfoBean();
            staffInfoBean.setTnpFeed(feed);
            if (mStaffInitFeedIdList.contains(feed.getFeedId())){
                staffInfoBean.setChoosed(true);
                staffInfoBean.setSelected(true);
            }
            staffInfoBeanList.add(staffInfoBean);
        }
        return staffInfoBeanList;
    }
}
