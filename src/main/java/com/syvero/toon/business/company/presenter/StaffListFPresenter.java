/*
 * Drives one tab of a staff list, where each tab shows the organization's members whose use status
 * equals the tab's fragment index. A load first asks the network for staff changed since the
 * version stored for this company, writes them to the local staff table and stores the new
 * version. It then reads the local rows for the tab's status, turns them into detail entities and
 * hands them to the view on the main thread. mStaffDetailList acts as an in-memory cache: while it
 * is non-null, resume and loadData do nothing. clearStaffDataInCache empties it so the next resume
 * fetches again, and updateStaffInfoLv reloads regardless.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.db.dao.entity.StaffFeed;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.company.contract.StaffListFContract;
import com.syvero.toon.business.company.dao.StaffFeedDBMgrRxWrapper;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class StaffListFPresenter implements StaffListFContract.Presenter {

    private StaffListFContract.View mView;
    private StaffListFContract.Model mModel;
    /**
     * Null means this tab still has to load. It stays null after a load that returns no rows, so
     * such a tab loads again on its next resume.
     */
    private List<StaffDetailEntity> mStaffDetailList;

    /**
     * Derived from the admin entity in onCreatePresenter and left null when there is none.
     */
    private String mComId;
    private OrgAdminEntity mOrgAdminEntity;

    private CompositeSubscription mSubscription = new CompositeSubscription();

    public StaffListFPresenter(StaffListFContract.View view) {
        mView = view;
        mModel = new CompanyModel();
        mView.setPresenter(this);
    }

    @Override
    public void onIntentInit(Intent intent) {
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {
        if (mOrgAdminEntity != null) {
            mComId = mOrgAdminEntity.getComId() + "";
        }
    }

    @Override
    public void onResumePresenter() {
        // First-time path: the cache must be empty, the fragment resumed and isInitalize() true,
        // and initialize(false) is called just before the load starts.
        if (mStaffDetailList == null) {
            if (mView.isResumeFragment() && mView.isInitalize()) {
                mView.showLoadingNoData(true);
                mView.initialize(false);
                loadDataWithNew();
            }
        }
    }

    @Override
    public void loadData() {
        // Same cache and resume checks as onResumePresenter, but without the isInitalize()
        // condition.
        if (mStaffDetailList == null && mView.isResumeFragment()) {
            mView.showLoadingNoData(true);
            loadDataWithNew();
        }
    }

    @Override
    public void updateStaffInfoLv() {
        // Reloads even when a list is already cached.
        loadDataWithNew();
    }

    /**
     * 带更新流程的从网络加载人员信息
     */
    private void loadDataWithNew() {

        final TNPStaffByAdminForm form = new TNPStaffByAdminForm();
        form.setComId(mComId);
        form.setUseStatusStr(getAllUserStatus());
        // The version sent is the one saveOnlineStaffData last stored for this comId.
        form.setVersion(CompanyUtil.getStaffInfoVersion(mComId));
        // Nothing is loaded when the screen was opened without an admin entity; the loading page
        // gives way to the empty view.
        if (mOrgAdminEntity == null) {
            mView.pullRefreshComplete();
            refreshContentView(null, R.drawable.icon_empty_contact,
                    mView.getContext().getString(R.string.company_staff_list_empty));
            return;
        }
        Subscription subscription = mModel.getListStaffByAdminWithVersion(form, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                // 联网获取组织全部成员，并保存到本地数据库
                .flatMap(new Func1<CompanyDataEntity<FeedEntity>, Observable<List<StaffFeed>>>() {
                    @Override
                    public Observable<List<StaffFeed>> call(CompanyDataEntity<FeedEntity> feedEntityCompanyDataEntity) {
                        List<StaffFeed> staffFeeds = new ArrayList<>();
                        // An empty or null response saves nothing and leaves the stored version
                        // unchanged; the chain still goes on to read the local table.
                        if (feedEntityCompanyDataEntity == null
                                || feedEntityCompanyDataEntity.getList().isEmpty()) {
                            return Observable.just(staffFeeds);
                        }
                        List<FeedEntity> entityList = feedEntityCompanyDataEntity.getList();
                        for (FeedEntity entity : entityList) {
                            // Null entries are skipped; each remaining entry becomes a row with
                            // its feed id, its use status and this company's id.
                            if (entity == null) {
                                continue;
                            }
                            StaffFeed staffFeed = new StaffFeed();
                            staffFeed.setFeedId(entity.getFeedId());
                            staffFeed.setUseStatus(entity.getUseStatus());
                            staffFeed.setComId(form.getComId());
                            staffFeeds.add(staffFeed);
                        }
                        return saveOnlineStaffData(staffFeeds, feedEntityCompanyDataEntity.getVersion());
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<StaffFeed>>() {
                    @Override
                    public List<StaffFeed> call(Throwable throwable) {
                        // 联网失败时继续从本地数据库读取
                        return new ArrayList<>();
                    }
                })
                // 从数据库获取当前类型的数据
                .flatMap(new Func1<List<StaffFeed>, Observable<List<StaffFeed>>>() {
                    @Override
                    public Observable<List<StaffFeed>> call(List<StaffFeed> staffFeeds) {
                        // The incoming list is ignored; rows are read from the database and
                        // filtered by the fragment index as a status string, so index 2 reads rows
                        // whose status is "2".
                        return StaffFeedDBMgrRxWrapper.getInstance().getStaffFeedsWithStatus(form.getComId(), String.valueOf(mView.getFragmentIndex()));
                    }
                })
                .flatMap(new Func1<List<StaffFeed>, Observable<List<StaffDetailEntity>>>() {
                    @Override
                    public Observable<List<StaffDetailEntity>> call(List<StaffFeed> staffFeeds) {
                        return mModel.convertStaffFeed2StaffInfo(staffFeeds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<StaffDetailEntity>>() {
                    @Override
                    public void call(List<StaffDetailEntity> entities) {

                        if (mView == null) {
                            return;
                        }
                        mView.pullRefreshComplete();
                        // An empty result shows the empty-contact view and leaves the cache null;
                        // only a non-empty result is cached and shown with its count and the
                        // letter index.
                        boolean flag = refreshContentView(entities, R.drawable.icon_empty_contact,
                                mView.getContext().getString(R.string.company_staff_list_empty));
                        if (flag) {
                            mStaffDetailList = entities;

                            int staffSize = mStaffDetailList.size();
                            mView.setStaffSize(String.format(mView.getContext().getResources()
                                    .getString(R.string.staff_num), staffSize));
                            mView.showStaffData(mStaffDetailList);
                            mView.setLetterViewVisible(true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mView == null || throwable == null) {
                            return;
                        }
                        // Throwables that are not RxError are only logged, and the view is left as
                        // it is.
                        if (!(throwable instanceof RxError)) {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            return;
                        }
                        int errorCode = ((RxError) throwable).errorCode;
                        // This one code is shown through the loading dialog with its message, and
                        // nothing else on the view is updated.
                        if (errorCode == 103410) {
                            mView.showLoadingDialog(false, ErrorCodeUtil.getMessage(errorCode).userMessage);
                            return;
                        }
                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                        // With a cached list the old rows stay on screen and only the pull refresh
                        // is ended; otherwise the no-network empty state is shown.
                        if (mStaffDetailList != null && !mStaffDetailList.isEmpty())
                            mView.pullRefreshComplete();
                        else {
                            refreshContentView(null, R.drawable.icon_empty_non_net,
                                    mView.getContext().getString(R.string.company_net_not_work));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取当前设置的所有用户状态，可在此指定返回的用户状态
     */
    private String getAllUserStatus() {
        // This fixed list of status values is sent to the server unchanged as the form's status
        // filter.
        return "1,3,0,2,4";
    }

    @Override
    public void quickSeachByLetter(String letter, int index) {
    }

    /**
     * 刷新列表内容
     *
     * @param data        要显示的内容
     * @param drawableId  数据为空时显示的图片
     * @param nofText     数据为空时显示的文字
     */
    private boolean refreshContentView(List data, int drawableId, String nofText) {
        // For null or empty data this hides the loading page, shows the given image and text,
        // hides the letter index and returns false. Non-empty data only returns true, and the
        // caller then shows the rows.
        boolean result = false;
        if (data == null || data.isEmpty()) {
            mView.showLoadingNoData(false);
            mView.setStaffEmpty(drawableId, nofText);
            mView.setLetterViewVisible(false);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 将数据存入数据库
     */
    private Observable<List<StaffFeed>> saveOnlineStaffData(List<StaffFeed> staffFeeds, final String version) {

        // The version is stored in doOnNext, so it changes only after the database write emits; if
        // the write fails, the old version stays and the next load asks for the same changes
        // again.
        return StaffFeedDBMgrRxWrapper.getInstance().addStaffFeeds(staffFeeds, mComId)
                .doOnNext(new Action1<List<StaffFeed>>() {
                    @Override
                    public void call(List<StaffFeed> staffFeeds) {
                        CompanyUtil.setStaffInfoVersion(mComId, String.valueOf(version));
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {

        // After this, pending callbacks are cancelled through the subscription or stopped by their
        // mView null checks.
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;

        if (mStaffDetailList != null) {
            mStaffDetailList.clear();
            mStaffDetailList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void clearStaffDataInCache() {
        // Dropping the cache makes the next onResumePresenter or loadData fetch again.
        if (mStaffDetailList != null) {
            mStaffDetailList = null;
        }
    }

    @Override
    public void openDetailStaffInfoView(AdapterView<?> parent, int position, long id) {

        if (mView == null || mView.getContext() == null) {
            return;
        }
        // The item comes from the adapter rather than from mStaffDetailList, and items that are
        // not StaffDetailEntity are ignored. Both branches use request code 501, and only the
        // admin branch passes the admin entity and the feed.
        if (parent.getAdapter().getItem(position) instanceof StaffDetailEntity) {
            StaffDetailEntity data = (StaffDetailEntity) parent.getAdapter().getItem(position);
            if (data != null) {
                if (mOrgAdminEntity != null) {
                    new OpenCompanyAssist().openCompanyStaffInfoActivity((Activity) mView.getContext(), data.getFeed().getFeedId(),
                            mOrgAdminEntity, data.getFeed(), 501);
                } else {
                    new OpenCompanyAssist().openCompanyStaffInfoActivity((Activity) mView.getContext(), data.getFeed().getFeedId(), 501);
                }
            }
        }
    }
}
