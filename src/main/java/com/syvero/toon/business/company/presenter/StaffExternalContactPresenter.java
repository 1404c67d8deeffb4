/*
 * Backs a screen that lists one organization's external contacts, and lets an admin add or remove
 * them. onIntentInit must run before onCreatePresenter, because the second method copies the admin
 * account and key from the entity the first one read. The list is reloaded on every resume. Adding
 * goes out to a staff chooser, and its result comes back through onActivityResult, which sends a
 * batch add and then reloads the list. Deleting first shows a dialog from the view, and
 * updateExternalContact then sends the request. Every request subscription is kept in one
 * CompositeSubscription, and onDestroyPresenter cancels them all and nulls the view, which is why
 * each callback checks mView first.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPComIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactDelForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactForm;
import com.syvero.toon.business.company.contract.StaffExternalContactsContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.FrameRouter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StaffExternalContactPresenter implements StaffExternalContactsContract.Presenter {

    private StaffExternalContactsContract.View mView;

    private StaffExternalContactsContract.Model mModel;

    /**
     * Holds the last list delivered by loadData. Positions from the view index straight into it,
     * getSelData reads it, and the load-failure path shows the empty state from it, so it is still
     * null if nothing has loaded yet.
     */
    private List<StaffInfoBean> mStaffInfoList;

    /**
     * Collects every request subscription so that onDestroyPresenter can cancel them in one call;
     * it is null after destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    //访问者feedId的key
    public static final String VISITER_FEEDID = "visiter_feedId";

    //组织id的key
    public static final String COMID = "comId";

    //管理员实体的key
    public static final String ADMINENTITY = "admin_entity";

    /**
     * Used only when no admin entity was passed, as the visitor id given to FrameRouter when a
     * contact is opened.
     */
    private String mVisiterFeedId;

    /**
     * Kept as a string for the list form, and parsed back to a long for the add and delete forms.
     */
    private String mComId;

    //请求添加人员
    private static final int REQ_ADD_PERSON = 101;

    //Admin实体
    private OrgAdminEntity mOrgAdminEntity;
    //管理员账号
    private String mAdminAccount;
    //管理员授权码
    private String mAdminAuthkey;

    public StaffExternalContactPresenter(StaffExternalContactsContract.View view) {
        mView = view;
        mModel = new CompanyModel();
        mView.setPresenter(this);
    }

    @Override
    public void onIntentInit(Intent intent) {
        mVisiterFeedId = intent.getStringExtra(VISITER_FEEDID);
        // The extra is read as a long with a -1 default, so an intent without it yields the string
        // "-1".
        mComId = intent.getLongExtra(COMID, -1) + "";
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra(ADMINENTITY);
    }

    @Override
    public void onCreatePresenter() {
        // Without an admin entity the account and key stay null, and they are handed as null to
        // the add and delete model calls.
        if (mOrgAdminEntity != null) {
            mAdminAccount = mOrgAdminEntity.getAdminAccount();
            mAdminAuthkey = mOrgAdminEntity.getAuthAdminKey();
        }
    }

    @Override
    public void onResumePresenter() {
        // Reloading on each resume also refreshes the list after coming back from the chooser or
        // from a contact's detail screen.
        loadData();
    }

    private void loadData() {
        TNPComIdInputForm tnpComIdInputForm = new TNPComIdInputForm();
        // The form pairs the router version from shared preferences with the company id; on
        // success the list replaces mStaffInfoList, and on failure the previous list is kept.
        tnpComIdInputForm.setVersion(SharedPreferencesUtil.getInstance().getRouterVersion());
        tnpComIdInputForm.setComId(mComId);
        Subscription subscription = mModel.getListExternalContact(tnpComIdInputForm).subscribe(new Action1<List<StaffInfoBean>>() {
            @Override
            public void call(List<StaffInfoBean> o) {

                // A result can arrive after onDestroyPresenter has nulled the view, so it is
                // dropped.
                if (mView == null) {
                    return;
                }
                mStaffInfoList = o;
                mView.showNoDataView(mStaffInfoList);
                mView.setData(mStaffInfoList);
                mView.dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (mView == null || throwable == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                // On failure the empty state is decided from the previously loaded list, which is
                // null if no load has ever succeeded.
                mView.showNoDataView(mStaffInfoList);
                // An RxError carries a code that ErrorCodeUtil maps to a message for the user; any
                // other throwable is only logged under the view's tag.
                if (throwable instanceof RxError) {
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                } else {
                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mStaffInfoList = null;
        mOrgAdminEntity = null;
        mModel = null;
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK result for REQ_ADD_PERSON is acted on; every other combination is
        // ignored.
        switch (resultCode) {

            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQ_ADD_PERSON:
                        // The loading dialog opened here is closed either by the loadData that
                        // follows a successful save or by the save's error handler.
                        mView.showLoadingDialog(true);
                        Serializable serializableExtra = data.getSerializableExtra("data_add");
                        // Only the List type is checked; the element type is not checked, so the
                        // cast to List<String> is unchecked.
                        if (serializableExtra instanceof List<?>) {
                            @SuppressWarnings("unchecked")
                            List<String> staffFeedIdList = (List<String>) serializableExtra;
                            saveExternalContacts(staffFeedIdList);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 保存外部联系人
     */
    private void saveExternalContacts(List<String> staffFeedIdList) {
        // The chosen ids are sent as one comma-joined string. On success the whole list is fetched
        // again instead of being merged locally, and that loadData also dismisses the loading
        // dialog.
        TNPOrgContactForm form = new TNPOrgContactForm();
        form.setComId(Long.parseLong(mComId));
        form.setStaffFeedIdStr(getFeedIdStr(staffFeedIdList));
        Subscription subscription = mModel
                .addBatchExternalContact(form, mAdminAccount, mAdminAuthkey)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        loadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mView == null || throwable == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 遍历当前列表数据，拿到选中的成员FeedId
     */
    private ArrayList<String> getSelData() {

        // Gathers the feed ids already on the list so the chooser can tell which staff are
        // present. It returns an empty list before the first load, and skips null entries and
        // entries whose feed id is null.
        ArrayList<String> isList = new ArrayList<>();
        if (mStaffInfoList != null) {
            for (StaffInfoBean data : mStaffInfoList) {
                if (data != null && data.getFeedEntity().getFeedId() != null) {
                    isList.add(data.getFeedEntity().getFeedId());
                }
            }
        }
        return isList;
    }

    @Override
    public void openExternalContactStaffDetail(AdapterView<?> parent, View view, int position, long id) {

        // The position from the view is used directly as an index into mStaffInfoList, so the
        // adapter order has to match this list.
        if (mStaffInfoList != null && mStaffInfoList.get(position) != null) {
            StaffInfoBean data = mStaffInfoList.get(position);
            // An admin opens the staff info screen with the admin entity, the contact's feed and
            // request code 501; without an admin entity the contact's frame is opened from the
            // visitor's feed id.
            if (mOrgAdminEntity != null) {
                new OpenCompanyAssist().openCompanyStaffInfoActivity((Activity) mView.getContext(), data.getFeedEntity().getFeedId(),
                        mOrgAdminEntity, mStaffInfoList.get(position).getTnpFeed(), 501);
            } else {
                new FrameRouter().openFrame((Activity)mView.getContext(),mVisiterFeedId,data.getFeedEntity().getFeedId());
            }
        }
    }

    /**
     * Only shows the confirmation dialog for this position; the delete request itself is sent by
     * updateExternalContact.
     */
    @Override
    public void deleteExternalContact(AdapterView<?> parent, View view, int position, long id) {
        //删除外部联系人
        mView.showDeleteDialog(position, mView.getContext());
    }

    @Override
    public void updateExternalContact(final int position) {
        // Sends a single-contact delete. On success the view is told to update the row at this
        // position, with no reload, and this method does not change mStaffInfoList itself.
        final StaffInfoBean data = mStaffInfoList.get(position);
        TNPOrgContactDelForm form = new TNPOrgContactDelForm();
        form.setComId(Long.parseLong(mComId));
        form.setStaffFeedId(data.getFeedEntity().getFeedId());
        Subscription subscription = mModel
                .deleteExternalContact(form, mAdminAccount, mAdminAuthkey)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView == null) {
                            return;
                        }
                        mView.updateListItemView(position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mView == null || throwable == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 将已选用户的feedId拼接为逗号分隔的字符串
     */
    private String getFeedIdStr(List<String> staffFeedIdList) {

        // Appends a comma after every id and then cuts at the last comma. Example: ["a","b"]
        // builds "a,b," and lastIndexOf gives 3, so "a,b" is returned. An empty list builds "",
        // lastIndexOf gives -1, and "" is returned unchanged.
        StringBuilder strBuild = new StringBuilder();
        for (String feed : staffFeedIdList) {
            strBuild.append(feed).append(",");
        }
        String feeds = strBuild.toString();
        int end = feeds.lastIndexOf(",");
        return end < 0 ? feeds : feeds.substring(0, end);
    }

    /**
     * Opens the staff chooser with the admin entity and the ids already listed; the chosen ids
     * come back to onActivityResult under REQ_ADD_PERSON.
     */
    @Override
    public void openAddExternalContactView() {
        //选择人
        new OpenCompanyAssist().openCompanyStaffChooseActivity(
                (Activity) mView.getContext(), mOrgAdminEntity, getSelData(), REQ_ADD_PERSON);
    }
}
