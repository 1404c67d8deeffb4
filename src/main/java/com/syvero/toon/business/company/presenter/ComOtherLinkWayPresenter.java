/*
 * Shows and edits the extra contact fields of an organization card (card type 2) or a staff card
 * (card type 1) for the feed id passed in the Intent. Each resume tells the view the aspect, then
 * loads the matching field list through CompanyModel and hands it to the view together with the
 * card type. The update methods send an edited field list back with the admin account and key from
 * the intent's admin entity, then open the front view. Failures dismiss the loading dialog and
 * show a toast for RxError codes or log the message otherwise; one CompositeSubscription holds
 * every request until onDestroyPresenter.
 */
package com.syvero.toon.business.company.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.company.contract.ComOtherLinkWayContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ComOtherLinkWayPresenter implements ComOtherLinkWayContract.Presenter {

    private ComOtherLinkWayContract.View mView;
    /**
     * Read from the CommonConfig.ASPECT extra, defaulting to 0, and passed to the view on every
     * resume.
     */
    private int mAspect;
    private String mFeedId;
    /**
     * 2 loads organization fields and 1 loads staff fields; any other value, including the default
     * 0, loads nothing.
     */
    private int mCardType;
    /**
     * Last organization list received; each successful load replaces it.
     */
    private List<AttachFieldEntity> tnpOrg;
    /**
     * Last staff list received; each successful load replaces it.
     */
    private List<AttachFieldEntity> tnpStaff;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    //管理员信息
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Intent extra key for mCardType.
     */
    public static final String CARD_TYPE = "card_type";

    private ComOtherLinkWayContract.Model mModel;

    public ComOtherLinkWayPresenter(ComOtherLinkWayContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // A missing feedId extra leaves this null, which later makes both update methods return
        // without doing anything.
        mFeedId = intent.getStringExtra("feedId");
        mAspect = intent.getIntExtra(CommonConfig.ASPECT, 0);
        mCardType = intent.getIntExtra(CARD_TYPE, 0);
        // Present only when an admin opened the screen; isOrgAdmin and both update methods depend
        // on it.
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {
        // The view is refreshed and the data reloaded on every resume, not only the first one.
        mView.showCardBaseInfoType(mAspect);
        switch (mCardType) {
            // 组织名片
            case 2:
                loadOrgData(mFeedId);
                break;
            // 员工名片
            case 1:
                loadStaffData(mFeedId);
                break;
            default:
                break;
        }
    }

    private void loadStaffData(String feedId) {
        // The dialog is shown before the request, and both callbacks below dismiss it.
        mView.showLoadingDialog(true);
        TNPFeedIdInputForm tnpFeedIdInputForm = new TNPFeedIdInputForm();
        tnpFeedIdInputForm.setFeedId(feedId);
        // The map step unwraps the CompanyDataEntity so the subscriber only sees its list.
        Subscription subscription = mModel.getListStaffAttachField(tnpFeedIdInputForm).map(new Func1<CompanyDataEntity<AttachFieldEntity>, List<AttachFieldEntity>>() {
            @Override
            public List<AttachFieldEntity> call(CompanyDataEntity<AttachFieldEntity> listCompanyDataEntity) {
                return listCompanyDataEntity.getList();
            }
        }).subscribe(new Action1<List<AttachFieldEntity>>() {
            @Override
            public void call(List<AttachFieldEntity> vcardEntities) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // A null list dismisses the dialog but leaves the view's previous content
                    // unchanged.
                    if (vcardEntities != null) {
                        tnpStaff = vcardEntities;
                        if (tnpStaff != null) {
                            mView.showVcardData(tnpStaff, mCardType);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Every failure shows the no-network empty view with the
                    // "company_net_not_work" key, whatever the error type; the toast or log line
                    // comes after.
                    refreshContentView(null, "company_net_not_work");
                    if (throwable instanceof RxError) {
                        // RxError codes are turned into a user message through ErrorCodeUtil;
                        // other throwables are only logged under the view's tag.
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage((((RxError) throwable).errorCode)).userMessage);
                    } else {
                        if (throwable != null) {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }

                }
            }
        });
        mSubscription.add(subscription);

    }

    private void loadOrgData(String feedId) {
        mView.showLoadingDialog(true);
        TNPFeedIdInputForm tnpFeedIdInputForm = new TNPFeedIdInputForm();
        tnpFeedIdInputForm.setFeedId(feedId);
        Subscription subscription = mModel.getListOrgAttachField(tnpFeedIdInputForm).map(new Func1<CompanyDataEntity<AttachFieldEntity>, List<AttachFieldEntity>>() {
            @Override
            public List<AttachFieldEntity> call(CompanyDataEntity<AttachFieldEntity> listCompanyDataEntity) {
                return listCompanyDataEntity.getList();
            }
        }).subscribe(new Action1<List<AttachFieldEntity>>() {
            @Override
            public void call(List<AttachFieldEntity> vcardEntities) {
                if (mView != null) {
                    // Same flow as loadStaffData, except here the dialog is dismissed after the
                    // data is shown.
                    if (vcardEntities != null) {
                        tnpOrg = vcardEntities;
                        mView.showVcardData(vcardEntities, mCardType);
                    }
                    mView.dismissLoadingDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Same failure handling as the staff load: the empty view first, then a toast
                    // or a log line.
                    refreshContentView(null, "company_net_not_work");
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage((((RxError) throwable).errorCode)).userMessage);
                    } else {
                        if (throwable != null) {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }

                }
            }
        });
        mSubscription.add(subscription);
    }

    //无数据时显示空页面，返回是否有数据
    private boolean refreshContentView(List data, String noDataIfaceNaid) {
        boolean isDataEmpty = true;
        if (data == null || data.size() == 0) {
            mView.showNoDataView(R.drawable.icon_empty_non_net, noDataIfaceNaid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            isDataEmpty = false;
        }
        return isDataEmpty;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending loads or updates; the view is cleared last, so callbacks
        // that still arrive see a null view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mOrgAdminEntity = null;
        mModel = null;
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int getAspect() {
        return mAspect;
    }

    @Override
    public int getCardType() {
        return mCardType;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public void callPhone(String phoneNumber) {
    }

    @Override
    public void sendMessage(String phoneNumber) {
    }

    @Override
    public void sendEmail(String email) {
    }

    @Override
    public void updateOrgData(List<TNPAttachFieldForm> tnpAttachFieldForm) {
        // An empty feed id or a null list ends the call silently. An empty list skips the request
        // and just opens the front view.
        if (TextUtils.isEmpty(mFeedId) || tnpAttachFieldForm == null) {
            return;
        }
        if(tnpAttachFieldForm.size()<=0){
            mView.openFrontView();
            return;
        }
        mView.showLoadingDialog(true);
        TNPFieldListInputForm tnpDataListInputForm = new TNPFieldListInputForm();
        tnpDataListInputForm.setFieldList(tnpAttachFieldForm);
        // mOrgAdminEntity must be non-null here, which isOrgAdmin reports; the admin account and
        // key authorize the update.
        Subscription subscription = mModel.updateOrgAttachField(tnpDataListInputForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    // On success the front view opens first and the dialog is dismissed after it.
                    mView.openFrontView();
                    mView.dismissLoadingDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage((((RxError) throwable).errorCode)).userMessage);
                    } else {
                        if (throwable != null) {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }

                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void updateStaffData(List<TNPAttachFieldForm> tnpAttachFieldForm) {
        // Same guards as updateOrgData: nothing for an empty feed id or a null list, and only the
        // front view for an empty list.
        if (TextUtils.isEmpty(mFeedId) || tnpAttachFieldForm == null) {
            return;
        }
        if(tnpAttachFieldForm.size()<=0){
            mView.openFrontView();
            return;
        }
        TNPFieldListInputForm tnpDataListInputForm = new TNPFieldListInputForm();
        tnpDataListInputForm.setFieldList(tnpAttachFieldForm);
        // As with the organization update, this needs a non-null mOrgAdminEntity for the account
        // and key.
        Subscription subscription = mModel.updateStaffAttachField(tnpDataListInputForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    mView.openFrontView();
                    mView.dismissLoadingDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors here get the same toast-or-log handling as the organization update,
                // without the empty view.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage((((RxError) throwable).errorCode)).userMessage);
                    } else {
                        if (throwable != null) {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }

                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public boolean isOrgAdmin() {
        // True only when the launching Intent carried an admin entity.
        return mOrgAdminEntity != null;
    }

    @Override
    public void goToMore(String name, String phones, String emails) {
    }

    private boolean isExistContact(String feedIds) {
        return false;
    }

    private long addContact(String name, String cardType, String phoneNumbers) {
        return 0L;
    }

}
