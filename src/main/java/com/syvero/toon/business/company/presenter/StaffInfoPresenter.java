/*
 * Drives a screen on which a staff member's card is shown and edited, using the admin account and
 * key taken from an OrgAdminEntity intent extra. onIntentInit reads the staff feed id and that
 * entity, and onCreatePresenter copies the credentials out of it, so it must run second. The first
 * onResumePresenter runs loadData, which merges the card, vcard-field and colleague fetches.
 * Picker results arrive through onActivityResult and collect in newInfoEntity, mHeadUrl and
 * mBackgroundUrl until updateStaffData or grantMemCard compares them with the loaded card and
 * sends the differences. Every subscription goes into mSubscription, and onDestroyPresenter
 * disposes it and nulls mView, which is why callbacks check mView first.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.bean.Colleague;
import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPBatchDeleteStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedRecordForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.dao.StaffFeedDBMgrRxWrapper;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.UserRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StaffInfoPresenter implements StaffInfoContract.Presenter {
    /**
     * Passed to openCompanyOtherLinkWayActivity as the type argument when
     * openStaffOtherContactView opens the other-contact screen.
     */
    public final static int ORG_TO_STAFF_TYPE = 3;
    /**
     * Intent extra key under which onIntentInit finds the staff feed id.
     */
    private static final String STAFF_FEEDID = "mStaffFeedId";
    private StaffInfoContract.Model mModel;
    private StaffInfoContract.View mView;
    private AppRouter mAppRouter;
    /**
     * Collects the subscriptions from loading, saving, granting, taking back and contact changes;
     * onDestroyPresenter unsubscribes them all at once and sets the field to null.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private OrgAdminEntity mOrgAdminEntity;
    private String mComId;
    /**
     * Only the first two entries are read: index 0 is the field id compared against and sent with
     * the vcard phone, and index 1 is the one paired with the vcard email in
     * updateStaffVcardCheck.
     */
    private int[] staffValueIds = {77, 78, 85, 86};
    /**
     * 0 while the avatar is being changed, 1 for the background; it picks the crop size, the
     * upload function code and which URL field an image result fills.
     */
    private int mImageType = 0;
    /**
     * The avatar URL to save; seeded from the loaded card, replaced after a gallery pick or an
     * upload, and compared with the card's avatar in updateStaffInfoChangeCheck. mBackgroundUrl
     * works the same way for the background.
     */
    private String mHeadUrl = "";
    private String mBackgroundUrl = "";
    /**
     * Request code for the country-code picker opened by openChoosePhoneTypeView and handled by
     * the matching case in onActivityResult.
     */
    private static final int requestChoosePhoneType = 403;
    /**
     * Set to a fresh path by updateStaffAvatar and updateBackgroundImage; the crop writes its
     * output there and upImgToCloud uploads from it.
     */
    private String mCameraPath = null;
    /**
     * Holds edits chosen in pickers (exchange mode, location, birthday, join date, sex) until
     * saving; cloneOriginInfoToNew fills it from the loaded card so unchanged values compare
     * equal.
     */
    private StaffCardEntity newInfoEntity = new StaffCardEntity();
    /**
     * Keeps onResumePresenter from reloading the card each time the screen comes back to the
     * front.
     */
    private boolean needStaffInfo = true;
    private CardRouter mCardRouter;
    /**
     * 员工feedId
     */
    private String mStaffFeedId;
    /**
     * The card as last loaded or saved; it stays null until getStaffInfo succeeds, and the open
     * methods that need its values do nothing while it is null.
     */
    private StaffCardEntity mStaffCardEntity;
    /**
     * Feed ids of colleagues linked to this staff member, filled by getColleagueInfo, changed by
     * the 273 result and handed to the edit screen in openEditAuthStaffView.
     */
    private ArrayList<String> mTempAuthedStaffFeedIds = new ArrayList<>();
    public static final String TYPE = "type";
    /**
     * mAdminAccount and mAdminAuthkey are set in onCreatePresenter and stay null when the intent
     * carried no OrgAdminEntity.
     */
    private String mAdminAccount;
    private String mAdminAuthkey;

    /**
     * Registers itself with the view through setPresenter and builds its own routers and a
     * CompanyModel, so the view does not need to supply them.
     */
    public StaffInfoPresenter(StaffInfoContract.View view) {
        mView = view;
        mAppRouter = new AppRouter();
        mCardRouter = new CardRouter();
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // Only reads the extras; the credentials are copied out of mOrgAdminEntity later, in
        // onCreatePresenter.
        mStaffFeedId = intent.getStringExtra(STAFF_FEEDID);
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {
        // Without the entity the credentials remain null, and isAuthority later blocks every
        // write. The company id becomes a string by concatenation, for example 12 becomes "12".
        if (mOrgAdminEntity != null) {
            mAdminAccount = mOrgAdminEntity.getAdminAccount();
            mAdminAuthkey = mOrgAdminEntity.getAuthAdminKey();
            mComId = mOrgAdminEntity.getComId() + "";
        }
    }

    @Override
    public void onResumePresenter() {
        // Runs the load on the first resume only; getStaffInfo also clears the flag once the card
        // arrives.
        if (needStaffInfo) {
            loadData();
            needStaffInfo = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a screen opened by this presenter: 222 exchange mode, 223
        // location, 224 custom fields, 273 linked colleagues, 400 camera or gallery, 402 crop and
        // requestChoosePhoneType the country code. The 401 case starts the crop.
        switch (requestCode) {
            case 222:
                if (data != null) {
                    if (data.getStringExtra("exchange_mode") != null) {
                        String mode = data.getStringExtra("exchange_mode");
                        mView.showExchangeMode(mode);
                        // The mode comes back as a string and is stored as its integer value, for
                        // example "2" becomes 2, while the view shows the string.
                        newInfoEntity.setExchangeMode(Integer.parseInt(mode));
                    }
                }
                break;
            case 223:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        String coordinate = data.getExtras().getString("locationCoordinate");
                        String detail = data.getExtras().getString("locationDetail");
                        String lbsStatus = data.getExtras().getString("lbsStatus");
                        String adCode = data.getExtras().getString("locationAdCode");
                        // Location is stored only when a status came back; the status, coordinate,
                        // detail and adcode are written together so the save sends them as one
                        // set.
                        if (lbsStatus != null) {
                            newInfoEntity.setLbsStatus(Integer.parseInt(lbsStatus));
                            newInfoEntity.setLocationCoordinate(coordinate);
                            newInfoEntity.setLocationDetail(detail);
                            newInfoEntity.setAdcode(adCode);
                            mView.showLocationCategory(Integer.parseInt(lbsStatus), detail);
                        }
                    }
                }
                break;
            case 224:
                if (data != null) {
                    // Missing extras default to type 2 (edit) at position 0, which
                    // updataStaffCustomFieldForResult treats as an edit of the first field.
                    int type = data.getIntExtra("field_type", 2);
                    int position = data.getIntExtra("field_position", 0);
                    StaffCustomField customField = (StaffCustomField) data.getSerializableExtra("field_info");
                    updataStaffCustomFieldForResult(type, position, customField);
                }
                break;
            case 273:
                if (data != null) {
                    // The local id list is changed first, removing the deselected ids and then
                    // adding the selected ones, before the server calls are built from the same
                    // two lists.
                    List<String> selectStaffFeedIds = data.getStringArrayListExtra("select_staff");
                    List<String> deleteStaffFeedIds = data.getStringArrayListExtra("delete_staff");
                    mTempAuthedStaffFeedIds.removeAll(deleteStaffFeedIds);
                    mTempAuthedStaffFeedIds.addAll(selectStaffFeedIds);
                    // Null when both lists are empty; then nothing is sent. addStaffContact shows
                    // the loading dialog, and the error and completion handlers below both dismiss
                    // it.
                    Observable<Object> deleteOrAddStaffContactOb = removeOrAddStaffContact(deleteStaffFeedIds, selectStaffFeedIds);
                    if (deleteOrAddStaffContactOb != null) {
                        // The requests are subscribed on the computation scheduler, and results
                        // come back on the main thread because the handlers touch the view.
                        Subscription subscription = deleteOrAddStaffContactOb.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Actions.empty(), new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                            if (throwable != null) {
                                                if (throwable instanceof RxError) {
                                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                                }
                                            }
                                        }
                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                        }
                                    }
                                });
                        mSubscription.add(subscription);
                    }
                }
                break;
            case 400:
                // The picture controls are enabled again whatever came back. The result already
                // carries HTTP URLs, so the first one is used directly, with no crop or upload.
                mView.setPicChangability(true);
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> urlBeens = imageUrlListBean.getImageUrlBeans();
                        if (urlBeens != null && !urlBeens.isEmpty()) {
                            if (mImageType == 0) {
                                mHeadUrl = urlBeens.get(0).getHttpUrl();
                                mView.showAvatar(mHeadUrl);
                            } else {
                                mBackgroundUrl = urlBeens.get(0).getHttpUrl();
                                mView.showBackgroundImage(mBackgroundUrl);
                            }
                        }
                    }
                }
                break;
            case 401:
                // Controls are enabled, then disabled again when data arrived, while the crop
                // runs. The avatar is cropped to 600 by 600 and the background to 700 by 700,
                // written to mCameraPath, and the crop result returns under 402.
                mView.setPicChangability(true);
                if (data != null && data.getExtras() != null) {
                    mView.setPicChangability(false);
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (photos != null) {
                        String imageUrl = photos.get(0);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            if (mImageType == 0) {
                                CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(mCameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600, (Activity) mView.getContext(), 402);
                            } else if (mImageType == 1) {
                                CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(mCameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 700, 700, (Activity) mView.getContext(), 402);
                            }
                        }
                    }
                }
                break;
            case 402:
                mView.setPicChangability(true);
                // The upload runs only for a successful crop with a prepared path; mImageType
                // picks the function code sent with the file.
                if (resultCode == Activity.RESULT_OK && mCameraPath != null) {
                    String functionCode;
                    if (mImageType == 0) {
                        functionCode = "organizationAvatar";
                    } else {
                        functionCode = "orgBackground";
                    }
                    upImgToCloud(mCameraPath, functionCode);
                }
                break;
            // Shows the chosen country code and resets the phone field's hint to match it.
            case requestChoosePhoneType:
                if (data != null) {
                    if (data.getStringExtra("select_country_code") != null) {
                        String code = data.getStringExtra("select_country_code");
                        mView.showPhoneCode(code);
                        mView.setEtHint();
                    }
                }
                break;
            // Any other request code also enables the picture controls that takePic and picalbum
            // disabled.
            default:
                mView.setPicChangability(true);
                break;
        }
    }

    /**
     * Builds one record form per feed id and returns the delete request, or null for a null or
     * empty list. It reads the company id straight from mOrgAdminEntity, so that entity must be
     * set.
     */
    @Nullable
    private Observable<Object> deleteStaffContact(List<String> feedIds) {
        Observable<Object> observable = null;
        if(feedIds != null && !feedIds.isEmpty()){
            ArrayList<TNPFeedRecordForm> colleagueList = new ArrayList<>();
            TNPStaffContactForm form = new TNPStaffContactForm();
            TNPFeedRecordForm tNPFeedRecordForm;
            for (String feedId : feedIds) {
                tNPFeedRecordForm = new TNPFeedRecordForm();
                tNPFeedRecordForm.setFeedId(feedId);
                colleagueList.add(tNPFeedRecordForm);
            }
            form.setComId(String.valueOf(mOrgAdminEntity.getComId()));
            form.setColleagueList(colleagueList);
            form.setMyFeedId(mStaffFeedId);
            observable = mModel.deleteStaffContact(form, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey());
        }
        return observable;
    }

    /**
     * Same shape as deleteStaffContact but uses mComId, and it shows the loading dialog as soon as
     * there is something to add, before anyone subscribes.
     */
    @Nullable
    private Observable<Object> addStaffContact(List<String> feedIds) {
        Observable<Object> observable = null;
        if (feedIds != null && !feedIds.isEmpty()) {
            ArrayList<TNPFeedRecordForm> colleagueList = new ArrayList<>();
            TNPStaffContactForm form = new TNPStaffContactForm();
            TNPFeedRecordForm tNPFeedRecordForm;
            for (String feedId : feedIds) {
                tNPFeedRecordForm = new TNPFeedRecordForm();
                tNPFeedRecordForm.setFeedId(feedId);
                colleagueList.add(tNPFeedRecordForm);
            }
            mView.showLoadingDialog(false);
            form.setComId(mComId);
            form.setColleagueList(colleagueList);
            form.setMyFeedId(mStaffFeedId);
            observable = mModel.saveStaffContact(form, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey());
        }
        return observable;
    }

    /**
     * Both requests are built first, then combined. Both null gives null; one non-null gives that
     * one; two give a merge, which runs them together and fails if either fails. For example,
     * remove [a] with nothing to add returns only the delete.
     */
    private Observable<Object> removeOrAddStaffContact(List<String> removeFeedIds, List<String> addFeedIds) {
        Observable<Object> deleteStaffContactOb = deleteStaffContact(removeFeedIds);
        Observable<Object> addStaffContactOb = addStaffContact(addFeedIds);
        if(deleteStaffContactOb == null && addStaffContactOb == null){
            return null;
        }else if(deleteStaffContactOb != null){
            if(addStaffContactOb == null){
                return deleteStaffContactOb;
            }else{
                return deleteStaffContactOb.mergeWith(addStaffContactOb);
            }
        }else {
            return addStaffContactOb;
        }
    }

    /**
     * Type 1 appends a field, 2 overwrites the name and value at position, and 3 removes position;
     * a null field is ignored. mStaffCardEntity must already be loaded, since every case reads it.
     */
    private void updataStaffCustomFieldForResult(int type, int position, StaffCustomField customField) {
        switch (type) {
            case 1:
                if (customField != null) {
                    List<StaffCustomField> staffCustomFields;
                    // Only the append case attaches a new list to the card, so the added field is
                    // kept for the next call and for the size check in openCustomOtherInfoView.
                    if (mStaffCardEntity.getCustomFieldList() == null) {
                        staffCustomFields = new ArrayList<>();
                        mStaffCardEntity.setCustomFieldList(staffCustomFields);
                    } else {
                        staffCustomFields = mStaffCardEntity.getCustomFieldList();
                    }
                    staffCustomFields.add(customField);
                    mView.showOtherCustomInfo(staffCustomFields);
                }
                break;
            case 2:
                if (customField != null) {
                    List<StaffCustomField> staffCustomFields;
                    if (mStaffCardEntity.getCustomFieldList() == null) {
                        staffCustomFields = new ArrayList<>();
                    } else {
                        staffCustomFields = mStaffCardEntity.getCustomFieldList();
                    }
                    // Positions outside the list leave it unchanged, but the view is still redrawn
                    // from it.
                    if (staffCustomFields.size() > position) {
                        staffCustomFields.get(position).setFieldName(customField.getFieldName());
                        staffCustomFields.get(position).setFieldValue(customField.getFieldValue());
                    }
                    mView.showOtherCustomInfo(staffCustomFields);
                }
                break;
            case 3:
                if (customField != null) {
                    List<StaffCustomField> staffCustomFields;
                    if (mStaffCardEntity.getCustomFieldList() == null) {
                        staffCustomFields = new ArrayList<>();
                    } else {
                        staffCustomFields = mStaffCardEntity.getCustomFieldList();
                    }
                    if (staffCustomFields.size() > position) {
                        staffCustomFields.remove(position);
                    }
                    mView.showOtherCustomInfo(staffCustomFields);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and disables the picture controls, then uploads the file with the
     * given function code. The view updates in both callbacks run through runOnUiThread. On
     * failure the local file is shown in place of the URL, with the message ErrorCodeUtil gives
     * for code 1.
     */
    private void upImgToCloud(final String cameraPath, final String functionCode) {
        mView.showLoadingDialog(true);
        mView.setPicChangability(false);
        if (!TextUtils.isEmpty(cameraPath)) {
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, functionCode, false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq tnpRtnUploadReq) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.setPicChangability(true);
                        if (tnpRtnUploadReq != null) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // mImageType is read when the upload finishes, so it decides
                                    // whether the returned public URL becomes the avatar or the
                                    // background.
                                    if (mImageType == 0) {
                                        mHeadUrl = tnpRtnUploadReq.getPubUrl();
                                        mView.showAvatar(tnpRtnUploadReq.getPubUrl());
                                    } else {
                                        mBackgroundUrl = tnpRtnUploadReq.getPubUrl();
                                        mView.showBackgroundImage(tnpRtnUploadReq.getPubUrl());
                                    }
                                }
                            });

                        }
                    }
                }

                @Override
                public void onFail(String s) {
                    if (mView != null) {
                        mView.setPicChangability(true);
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                mView.showLocalPathImage(cameraPath, functionCode);
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(1).userMessage);
                            }
                        });
                    }
                }
            }));
        }
    }

    @Override
    public void updateStaffAvatar() {
        // A fresh path and image type 0 are set before the choice dialog opens, so the later crop
        // and upload use them.
        mCameraPath = CompanyCameraUtil.getImagePath();
        mImageType = 0;
        mView.showDialogChangeHeadImage();
    }

    @Override
    public void updateBackgroundImage() {
        // Same as updateStaffAvatar, but type 1 sends the result to the background.
        mCameraPath = CompanyCameraUtil.getImagePath();
        mImageType = 1;
        mView.showDialogChangeHeadImage();
    }

    @Override
    public void takePic() {
        mView.setPicChangability(false);
        // The photo result returns under request code 400, the same code the gallery uses.
        GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 400);
    }

    @Override
    public void picalbum() {
        mView.setPicChangability(false);
        // The gallery result also returns under 400, so both sources go through the same case in
        // onActivityResult.
        new ImageRouter().openGalleryActivity((Activity) mView.getContext(), null, true, 1, 400);
    }

    @Override
    public void openStaffOtherContactView() {
        new OpenCompanyAssist().openCompanyOtherLinkWayActivity((Activity) mView.getContext(), mStaffFeedId, mOrgAdminEntity, ORG_TO_STAFF_TYPE,1);
    }

    @Override
    public void openExchangeModeView() {
        if (mStaffCardEntity != null) {
            // Sends the pending exchange mode when one was chosen, otherwise the card's, turned
            // into a string; the answer comes back under 222.
            new OpenCompanyAssist().openExchangeMode((Activity) mView.getContext(), mStaffFeedId, newInfoEntity.getExchangeMode() == null ? mStaffCardEntity.getExchangeMode() + "" : newInfoEntity.getExchangeMode() + "", mOrgAdminEntity, 222);
        }

    }

    @Override
    public void openLocationCategoryView() {
        if (mStaffCardEntity != null) {
            // A status of -1 in newInfoEntity is treated as no pending choice and falls back to
            // the card's status; an empty pending detail falls back to the card's detail.
            mCardRouter.openCardLocationActivity((Activity) mView.getContext(), newInfoEntity.getLbsStatus() == -1 ? mStaffCardEntity.getLbsStatus() : newInfoEntity.getLbsStatus(), TextUtils.isEmpty(newInfoEntity.getLocationDetail()) ? mStaffCardEntity.getLocationDetail() : newInfoEntity.getLocationDetail());
        }
    }

    @Override
    public void openChoosePhoneTypeView() {
        new UserRouter().openSelectCountry((Activity) mView.getContext(), requestChoosePhoneType);
    }

    @Override
    public void openCustomOtherInfoView() {
        if (mStaffCardEntity != null) {
            // A null list counts as zero fields; at five or more a toast is shown instead. Mode 1
            // with position -1 opens the screen for adding, and its result reaches case 1 of
            // updataStaffCustomFieldForResult.
            if (mStaffCardEntity.getCustomFieldList() == null || mStaffCardEntity.getCustomFieldList().size() < 5) {
                new OpenCompanyAssist().openCustomOtherInfoView((Activity) mView.getContext(), mView.getContext().getString(com.syvero.org.R.string.custom_field_title), 1, null, mStaffFeedId, -1, mOrgAdminEntity, 224);
            } else {
                ToastUtil.showTextViewPrompt(com.syvero.org.R.string.custom_field_max);
            }
        }
    }

    @Override
    public void openEditAuthStaffView() {
        // The current linked-colleague ids go with the request; the answer returns under 273 as
        // separate select and delete lists.
        new OpenCompanyAssist().openEditAuthStaff((Activity) mView.getContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_set_colleague), mStaffFeedId, mOrgAdminEntity, mTempAuthedStaffFeedIds, 273);
    }

    @Override
    public void openUpdateCustomOtherInfoView(int position) {
        if (mStaffCardEntity != null) {
            // Mode 2 with the field at position; the result writes the name and value back at that
            // same position. The card's custom field list must be non-null here.
            new OpenCompanyAssist().openCustomOtherInfoView((Activity) mView.getContext(), mView.getContext().getString(com.syvero.org.R.string.custom_field_title), 2, mStaffCardEntity.getCustomFieldList().get(position), mStaffFeedId, position, mOrgAdminEntity, 224);
        }
    }

    @Override
    public void updateBirthday(String birthday) {
        // Kept only in newInfoEntity; the value reaches the server when updateStaffInfoChangeCheck
        // sees it differ from the card.
        newInfoEntity.setBirthday(birthday);
        mView.showFormatBirthday(birthday);
    }

    @Override
    public void updateWorkTime(String workTime) {
        newInfoEntity.setJoinDate(workTime);
        mView.showFormatWorkTime(workTime);
    }

    @Override
    public void updateSex(String sex) {
        int sexIndex;
        // Matching the first label gives 0, and any other string gives 1; for example, the second
        // label is stored as 1, and the view gets "1".
        if (sex.equals(SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX[0])) {
            sexIndex = 0;
            newInfoEntity.setSex(sexIndex);
            mView.showFormatSex(sexIndex + "");
        } else {
            sexIndex = 1;
            newInfoEntity.setSex(sexIndex);
            mView.showFormatSex(sexIndex + "");
        }
    }

    @Override
    public String getBirthday() {
        // Returns "" until the card loads; after that a non-empty pending birthday wins over the
        // card's. getWorkTiem does the same for the join date.
        return mStaffCardEntity == null ? "" : !TextUtils.isEmpty(newInfoEntity.getBirthday()) ? newInfoEntity.getBirthday() : mStaffCardEntity.getBirthday();
    }

    @Override
    public String getWorkTiem() {
        return mStaffCardEntity == null ? "" : !TextUtils.isEmpty(newInfoEntity.getJoinDate()) ? newInfoEntity.getJoinDate() : mStaffCardEntity.getJoinDate();
    }

    private void loadData() {
        if (mModel != null) {
            mView.showLoadingDialog(true);
            // getVcardInfo and getColleagueInfo turn their errors into values, so only a
            // getStaffInfo failure reaches the error handler; completion fires once all three are
            // done. initAppAndLinkData may dismiss the dialog earlier.
            Subscription subscription = getStaffInfo().mergeWith(getVcardInfo()).mergeWith(getColleagueInfo()).subscribe(Actions.empty(),
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (throwable != null) {
                                    if (throwable instanceof RxError) {
                                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                    } else {
                                        ToonLog.log_e(mView.getTag(), throwable.getMessage());
                                    }
                                }
                            }
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 获取员工可见链接人
     *
     * @return
     */
    private Observable<Object> getColleagueInfo() {
        // Asks for the staff member's linked colleagues, with version "0".
        TNPFeedIdInputForm tnpFeedIdInputForm = new TNPFeedIdInputForm();
        tnpFeedIdInputForm.setFeedId(mStaffFeedId);
        tnpFeedIdInputForm.setVersion("0");
        // cache lets a second subscriber reuse the result. doOnNext sits before onErrorReturn, so
        // the empty fallback never reaches the loop. Both outcomes end as a plain Object so the
        // stream can merge with the other loaders.
        return mModel.getListStaffContact(tnpFeedIdInputForm, mAdminAccount, mAdminAuthkey)
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .doOnNext(new Action1<ColleagueInfo>() {
                    @Override
                    public void call(ColleagueInfo colleagueInfo) {
                        List<Colleague> colleagueList = colleagueInfo.getColleagueList();
                        if (colleagueList != null && colleagueList.size() != 0) {
                            for (Colleague colleague : colleagueList) {
                                // Only active colleagues other than the staff member join the
                                // list; for example, self active, b active and c with status 0 add
                                // just b.
                                if (colleague.getUseStatus() == 1 && !mStaffFeedId.equals(colleague.getFeedId())) {
                                    mTempAuthedStaffFeedIds.add(colleague.getFeedId());
                                }
                            }
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, ColleagueInfo>() {
                    @Override
                    public ColleagueInfo call(Throwable throwable) {
                        return new ColleagueInfo();
                    }
                })
                .map(new Func1<ColleagueInfo, Object>() {
                    @Override
                    public Object call(ColleagueInfo colleagueInfo) {
                        return new Object();
                    }
                });
    }

    private Observable<Object> getStaffInfo() {
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(mStaffFeedId);
        // A loaded card is stored, shown, copied into newInfoEntity and used to seed both image
        // URLs. A failure shows placeholder images and yields null, which flatMap turns into an
        // RxError like an empty feed id; otherwise the feed is refreshed through updateFeed.
        return mModel.getListStaffCardAuth(form, mAdminAccount, mAdminAuthkey)
                .doOnNext(new Action1<StaffCardEntity>() {
                    @Override
                    public void call(StaffCardEntity staffCardEntity) {
                        if (mView != null) {
                            needStaffInfo = false;
                            // A null card shows the empty view and skips the storing below.
                            if (refreshContentView(staffCardEntity, "company_employ_null")) {
                                mStaffCardEntity = staffCardEntity;
                                needStaffInfo = false;
                                mView.setData(mStaffCardEntity);
                                cloneOriginInfoToNew(mStaffCardEntity);
                                mHeadUrl = mStaffCardEntity.getAvatar();
                                mBackgroundUrl = mStaffCardEntity.getBackgroundId();
                                // The server's feed id replaces the intent's, and all later
                                // requests use it.
                                mStaffFeedId = mStaffCardEntity.getFeedId();
                                if (mOrgAdminEntity != null) {
                                    // The registered-app list is fetched only when admin data is
                                    // present, because it needs the company id.
                                    initAppAndLinkData();
                                }
                            }
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, StaffCardEntity>() {
                    @Override
                    public StaffCardEntity call(Throwable throwable) {
                        mView.showPlaceHolderImgIv();
                        mView.showPlaceHolderImgBg();
                        return null;
                    }
                })
                .flatMap(new Func1<StaffCardEntity, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(StaffCardEntity staffCardEntity) {
                        return staffCardEntity == null || TextUtils.isEmpty(staffCardEntity.getFeedId()) ?
                                Observable.error(RxError.create(2, -1)) :
                                updateFeed(staffCardEntity.getFeedId());
                    }
                });
    }

    /**
     * Shows the staff member's attached vcard fields. On error nothing is shown and an empty list
     * is passed on, and either result becomes a plain Object for the merge in loadData.
     */
    private Observable<Object> getVcardInfo() {
        TNPFeedIdInputForm form = new TNPFeedIdInputForm();
        form.setFeedId(mStaffFeedId);
        return mModel.getListStaffAttachField(form)
                .map(new Func1<CompanyDataEntity<AttachFieldEntity>, List<AttachFieldEntity>>() {
                    @Override
                    public List<AttachFieldEntity> call(CompanyDataEntity<AttachFieldEntity> attachFieldEntityCompanyDataEntity) {
                        return attachFieldEntityCompanyDataEntity.getList();
                    }
                })
                .doOnNext(new Action1<List<AttachFieldEntity>>() {
                    @Override
                    public void call(List<AttachFieldEntity> attachFieldEntities) {
                        if (mView != null) {
                            mView.showStaffVcardInfo(attachFieldEntities);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<AttachFieldEntity>>() {
                    @Override
                    public List<AttachFieldEntity> call(Throwable throwable) {
                        return new ArrayList<>();
                    }
                })
                .map(new Func1<List<AttachFieldEntity>, Object>() {
                    @Override
                    public Object call(List<AttachFieldEntity> attachFieldEntities) {
                        return new Object();
                    }
                });
    }

    /**
     * Copies five fields: exchange mode, birthday, join date, sex and location status. Location
     * detail, coordinate and adcode are left alone, so the location screen falls back to the
     * card's detail until a new one is picked.
     */
    private void cloneOriginInfoToNew(StaffCardEntity tnpStaffCard) {
        if (newInfoEntity == null) {
            newInfoEntity = new StaffCardEntity();
        }
        if (tnpStaffCard != null) {
            newInfoEntity.setExchangeMode(tnpStaffCard.getExchangeMode());
            newInfoEntity.setBirthday(tnpStaffCard.getBirthday());
            newInfoEntity.setJoinDate(tnpStaffCard.getJoinDate());
            newInfoEntity.setSex(tnpStaffCard.getSex());
            newInfoEntity.setLbsStatus(tnpStaffCard.getLbsStatus());
        }
    }

    @Override
    public void takeBackCard() {
        // Sends the take-back request, then, after it succeeds, a batch delete of the staff
        // member's contacts, and waits one second before completing. The doOnError sits before
        // flatMap, so it sees only take-back errors; the final error handler only logs non-RxError
        // failures.
        if (isAuthority()) {
            mView.showLoadingDialog(true);
            mView.setUseStatusBtnClickable(false);
            TNPTakebackStaffForm input = new TNPTakebackStaffForm();
            input.setStaffFeedId(mStaffFeedId);
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = mModel.takebackStaffCard(input, mAdminAccount, mAdminAuthkey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (mView != null) {
                                mView.setUseStatusBtnClickable(true);
                                // Marks the card as not in use (status 0) and makes the phone
                                // editable again before the contact delete runs.
                                mStaffCardEntity.setUseStatus(Integer.parseInt("0"));
                                mView.setPhoneNumEditable(true);
                                mView.showStaffStatusInfo(mStaffCardEntity);
                            }
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                if (throwable != null) {
                                    mView.dismissLoadingDialog();
                                    mView.setUseStatusBtnClickable(true);
                                    if (!(throwable instanceof RxError)) {
                                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                    } else {
                                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                    }
                                }
                            }
                        }
                    })
                    .flatMap(new Func1<Object, Observable<?>>() {
                        @Override
                        public Observable<?> call(Object o) {
                            TNPBatchDeleteStaffContactForm form = new TNPBatchDeleteStaffContactForm();
                            form.setComId(mOrgAdminEntity.getComId() + "");
                            form.setMyFeedId(mStaffFeedId);
                            return mModel.batchDeleteStaffContact(form, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey());
                        }
                    })
                    .delay(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .cache()
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                if (throwable != null) {
                                    if (!(throwable instanceof RxError)) {
                                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                    }
                                }
                            }
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showTextViewPrompt(com.syvero.org.R.string.company_staff_take_back);
                                //更新员工是否收回
                                StaffFeedDBMgrRxWrapper.getInstance().updateStaffFeeds(mStaffFeedId, "0,3")
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {

                                            }
                                        });
                                // Reports -2 to the view as the result of this screen;
                                // grantMemCard uses -3 and updateStaffData uses -5.
                                mView.setResultCode(-2);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void grantMemCard(final String userMobilePhone, String phoneCode) {
        // Checks admin data, then builds the card update. A null update means validation already
        // showed a prompt, so nothing is sent. Update errors become plain values, so only a failed
        // grant reaches the error handler; the grant and the update run merged.
        if (isAuthority()) {
            Observable<Object> updateStaffOb = updateStaffInfoForOb();
            if (updateStaffOb != null) {
                updateStaffOb = updateStaffOb.onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        return new Object();
                    }
                });
                // grantStaff shows the dialog and disables the button as soon as it is built,
                // before this subscription starts.
                Observable<Object> grantStaffCardOb = grantStaff(userMobilePhone).mergeWith(updateStaffOb);
                mView.showLoadingDialog(false);
                Subscription subscription = grantStaffCardOb.subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            if (throwable != null) {
                                mView.setUseStatusBtnClickable(true);
                                mView.dismissLoadingDialog();
                                if (!(throwable instanceof RxError)) {
                                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                }
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showTextViewPrompt(com.syvero.org.R.string.company_staff_grant);
                            //更新员工是否授予名片
                            StaffFeedDBMgrRxWrapper.getInstance().updateStaffFeeds(mStaffFeedId, "1")
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {

                                        }
                                    });
                            mView.setResultCode(-3);
                        }
                    }
                });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * Subscribes on the computation scheduler and waits one second after the server answers; then,
     * on the main thread, marks the card in use (status 1) with the new phone and locks the phone
     * field.
     */
    private Observable<Object> grantStaff(final String userMobilePhone) {
        mView.showLoadingDialog(true);
        mView.setUseStatusBtnClickable(false);
        TNPGrantStaffForm input = new TNPGrantStaffForm();
        input.setFeedId(mStaffFeedId);
        input.setUserMobilePhone(userMobilePhone);
        return mModel.grantStaffCard(input, mAdminAccount, mAdminAuthkey)
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView != null) {
                            mView.setUseStatusBtnClickable(true);
                            mStaffCardEntity.setUseStatus(Integer.parseInt("1"));
                            mStaffCardEntity.setUserMobilePhone(userMobilePhone);
                            mView.setPhoneNumEditable(false);
                            mView.showStaffStatusInfo(mStaffCardEntity);
                        }
                    }
                });
    }

    /**
     * Returns false and shows the empty-card view with the given text key when data is null;
     * otherwise returns true and changes nothing.
     */
    private boolean refreshContentView(Object data, String nofText) {
        boolean flag = true;
        if (data == null) {
            flag = false;
            mView.showNoDataView(com.syvero.org.R.drawable.icon_empty_card, nofText, 450, 388);
        }
        return flag;
    }

    @Override
    public void updateStaffData() {
        // A null observable means validation failed. When nothing changed, updateStaffInfoForOb
        // returns an empty observable that completes at once, so the view still gets
        // openFrontViewWithData(-5, null).
        if (isAuthority()) {
            Observable<Object> updateOb = updateStaffInfoForOb();
            if (updateOb != null) {
                mView.showLoadingDialog(false);
                Subscription subscription = updateOb.subscribe(Actions.empty(),
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    if (throwable != null) {
                                        if (!(throwable instanceof RxError)) {
                                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                        } else {
                                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                        }
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mView.openFrontViewWithData(-5, null);
                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * Returns null when validation fails. The card's editable fields are copied into originCard
     * before the change check writes new values into mStaffCardEntity. Then the card update, the
     * vcard update, both merged, or an empty observable is chosen. For example, only a changed
     * email gives just updataVcardInfo, with no rollback attached.
     */
    private Observable<Object> updateStaffInfoForOb() {
        Observable observable = null;
        if (!updateStaffEmptyCheck()) {
            TNPStaffUpdateForm input = new TNPStaffUpdateForm();
            TNPFieldListInputForm inputFieldList = new TNPFieldListInputForm();
            final StaffCardEntity originCard = new StaffCardEntity();
            if (mStaffCardEntity != null) {
                copyStaffEditFields(mStaffCardEntity, originCard);
            }
            boolean updateStaff = updateStaffInfoChangeCheck(input);
            boolean updateVcard = updateStaffVcardCheck(inputFieldList);
            if (!updateStaff && !updateVcard) {
                observable = Observable.empty();
            } else if (updateStaff && !updateVcard) {
                observable = updateStaffInfo(input);
            } else if (!updateStaff && updateVcard) {
                observable = updataVcardInfo(inputFieldList);
            } else {
                observable = updateStaffInfo(input).mergeWith(updataVcardInfo(inputFieldList));
            }
            // The rollback is attached only when card fields were changed, and it restores all
            // fifteen copied fields to their values before the save.
            if (updateStaff) {
                observable = observable.doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mStaffCardEntity != null) {
                            copyStaffEditFields(originCard, mStaffCardEntity);
                        }
                    }
                });
            }
        }
        return observable;
    }

    /**
     * Copies exactly the fifteen fields updateStaffInfoChangeCheck may change, so a snapshot and a
     * restore cover every edit it makes.
     */
    private void copyStaffEditFields(StaffCardEntity from, StaffCardEntity to) {
        to.setAvatar(from.getAvatar());
        to.setBackgroundId(from.getBackgroundId());
        to.setName(from.getName());
        to.setDepartment(from.getDepartment());
        to.setUserMobilePhone(from.getUserMobilePhone());
        to.setExchangeMode(from.getExchangeMode());
        to.setBirthday(from.getBirthday());
        to.setSex(from.getSex());
        to.setLbsStatus(from.getLbsStatus());
        to.setLocationDetail(from.getLocationDetail());
        to.setLocationCoordinate(from.getLocationCoordinate());
        to.setAdcode(from.getAdcode());
        to.setJoinDate(from.getJoinDate());
        to.setHonor(from.getHonor());
        to.setSchool(from.getSchool());
    }

    /**
     * Reads the admin credentials from mOrgAdminEntity directly rather than from the cached
     * fields, so that entity must be set.
     */
    private Observable<Object> updataVcardInfo(TNPFieldListInputForm inputFieldList) {
        return mModel.updateStaffAttachField(inputFieldList, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                // A vcard update error reaches the caller's error handler like a card update error.
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Shows the dialog when built and sets the feed id on the form. A missing card or empty feed
     * id in the answer becomes an RxError, otherwise the feed is refreshed.
     */
    private Observable<Object> updateStaffInfo(TNPStaffUpdateForm input) {
        mView.showLoadingDialog(true);
        input.setFeedId(mStaffFeedId);
        return mModel.updateStaffCard(input, mAdminAccount, mAdminAuthkey)
                .flatMap(new Func1<StaffCardEntity, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(StaffCardEntity staffCardEntity) {
                        return staffCardEntity == null || TextUtils.isEmpty(staffCardEntity.getFeedId()) ?
                                Observable.error(RxError.create(1, -1)) :
                                updateFeed(staffCardEntity.getFeedId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns true when input is invalid, after showing the first failing check's prompt. Name and
     * department must be present and not all digits. Name, department, honor and school must pass
     * the word check, and the email is checked only when one was entered.
     */
    private boolean updateStaffEmptyCheck() {
        boolean flag = false;
        if (TextUtils.isEmpty(mView.getStaffName())) {
            ToastUtil.showTextViewPrompt(com.syvero.org.R.string.company_error_hint_staff_name);
            flag = true;
        } else if (StringsUtils.isFullNumber(mView.getStaffName())) {
            ToastUtil.showTextViewPrompt(com.syvero.org.R.string.company_error_hint_staff_name_num);
            flag = true;
        } else if (TextUtils.isEmpty(mView.getDepartment())) {
            ToastUtil.showTextViewPrompt(com.syvero.org.R.string.company_error_hint_staff_dep);
            flag = true;
        } else if (StringsUtils.isFullNumber(mView.getDepartment())) {
            ToastUtil.showTextViewPrompt(com.syvero.org.R.string.company_error_hint_staff_dep_num);
            flag = true;
        } else if (StringMatchUtil.isIllegalWord(mView.getStaffName())) {
            mView.showTextViewPrompt(mView.getContext().getString(com.syvero.org.R.string.company_illegal_string));
            flag = true;
        } else if (StringMatchUtil.isIllegalWord(mView.getDepartment())) {
            mView.showTextViewPrompt(mView.getContext().getString(com.syvero.org.R.string.company_illegal_string));
            flag = true;
        } else if (StringMatchUtil.isIllegalWord(mView.getHonor())) {
            mView.showTextViewPrompt(mView.getContext().getString(com.syvero.org.R.string.company_illegal_string));
            flag = true;
        } else if (StringMatchUtil.isIllegalWord(mView.getSchool())) {
            mView.showTextViewPrompt(mView.getContext().getString(com.syvero.org.R.string.company_illegal_string));
            flag = true;
        } else if (!TextUtils.isEmpty(mView.getVcardEmail()) && !CompanyUtil.checkEmail(mView.getVcardEmail())) {
            mView.showTextViewPrompt(mView.getContext().getResources().getString(com.syvero.org.R.string.company_email_error));
            flag = true;
        }
        return flag;
    }

    /**
     * Every changed field is written into the request and also into mStaffCardEntity right away.
     * The local card therefore shows the new values before the server answers. If the update
     * fails, updateStaffInfoForOb puts the old values back, so a second call sends them again.
     */
    private boolean updateStaffInfoChangeCheck(TNPStaffUpdateForm input) {
        boolean isChange = false;
        if (mStaffCardEntity == null) {
            isChange = false;
        } else {
            if (CompanyUtil.isValueChange(mStaffCardEntity.getAvatar(), mHeadUrl)) {
                input.setAvatar(mHeadUrl);
                mStaffCardEntity.setAvatar(mHeadUrl);
                isChange = true;
            }
            if (CompanyUtil.isValueChange(mStaffCardEntity.getBackgroundId(), mBackgroundUrl)) {
                input.setBackgroundId(mBackgroundUrl);
                mStaffCardEntity.setBackgroundId(mBackgroundUrl);
                isChange = true;
            }
            if (CompanyUtil.isValueChange(mStaffCardEntity.getName(), mView.getStaffName())) {
                input.setName(mView.getStaffName());
                mStaffCardEntity.setName(mView.getStaffName());
                isChange = true;
            }
            if (CompanyUtil.isValueChange(mStaffCardEntity.getDepartment(), mView.getDepartment())) {
                input.setDepartment(mView.getDepartment());
                mStaffCardEntity.setDepartment(mView.getDepartment());
                isChange = true;
            }

            if (CompanyUtil.isValueChange(mStaffCardEntity.getUserMobilePhone(), mView.getPhoenNumber())) {
                input.setUserMobilePhone(mView.getPhoenNumber());
                mStaffCardEntity.setUserMobilePhone(mView.getPhoenNumber());
                isChange = true;
            }

            // Both values are compared as strings, for example 2 becomes "2" and a null mode
            // becomes "null".
            if (CompanyUtil.isValueChangeByObject(mStaffCardEntity.getExchangeMode() + "", newInfoEntity.getExchangeMode() + "")) {
                input.setExchangeMode(newInfoEntity.getExchangeMode());
                mStaffCardEntity.setExchangeMode(newInfoEntity.getExchangeMode());
                isChange = true;
            }

            if (CompanyUtil.isValueChangeByObject(mStaffCardEntity.getBirthday(), newInfoEntity.getBirthday())) {
                input.setBirthday(newInfoEntity.getBirthday());
                mStaffCardEntity.setBirthday(newInfoEntity.getBirthday());
                isChange = true;
            }

            if (CompanyUtil.isValueChangeByObject(mStaffCardEntity.getSex() + "", newInfoEntity.getSex() + "")) {
                input.setSex(newInfoEntity.getSex());
                mStaffCardEntity.setSex(newInfoEntity.getSex());
                isChange = true;
            }

            // The four location fields are sent and stored together, and only when the status
            // string differs.
            if (CompanyUtil.isValueChangeByObject(mStaffCardEntity.getLbsStatus() + "", newInfoEntity.getLbsStatus() + "")) {
                input.setLbsStatus(newInfoEntity.getLbsStatus());
                input.setLocationDetail(newInfoEntity.getLocationDetail());
                input.setLocationCoordinate(newInfoEntity.getLocationCoordinate());
                input.setAdcode(newInfoEntity.getAdcode());
                mStaffCardEntity.setLbsStatus(newInfoEntity.getLbsStatus());
                mStaffCardEntity.setLocationDetail(newInfoEntity.getLocationDetail());
                mStaffCardEntity.setLocationCoordinate(newInfoEntity.getLocationCoordinate());
                mStaffCardEntity.setAdcode(newInfoEntity.getAdcode());
                isChange = true;
            }

            if (CompanyUtil.isValueChangeByObject(mStaffCardEntity.getJoinDate(), newInfoEntity.getJoinDate())) {
                input.setJoinDate(newInfoEntity.getJoinDate());
                mStaffCardEntity.setJoinDate(newInfoEntity.getJoinDate());
                isChange = true;
            }

            if (CompanyUtil.isValueChange(mStaffCardEntity.getHonor(), mView.getHonor())) {
                input.setHonor(mView.getHonor());
                mStaffCardEntity.setHonor(mView.getHonor());
                isChange = true;
            }

            if (CompanyUtil.isValueChange(mStaffCardEntity.getSchool(), mView.getSchool())) {
                input.setSchool(mView.getSchool());
                mStaffCardEntity.setSchool(mView.getSchool());
                isChange = true;
            }
        }
        return isChange;
    }

    /**
     * When the card has no field list, it counts as a change. Otherwise the loop stops at the
     * first phone-id or email-id field whose value differs from the view. Any change sends both
     * fields with status 1 and the feed id, even if only one differs.
     */
    private boolean updateStaffVcardCheck(TNPFieldListInputForm input) {
        boolean isChange = false;
        if (mStaffCardEntity == null) {
            isChange = false;
        } else {
            List<AttachFieldEntity> entities = mStaffCardEntity.getFieldList();
            if (entities == null || entities.isEmpty()) {
                isChange = true;
            }
            if (!isChange) {
                for (AttachFieldEntity entity : entities) {
                    int fieldId = entity.getFieldId();
                    // Reset for each field so a field with another id cannot carry over the
                    // previous result; the break ends the loop once one differs.
                    isChange = false;
                    if (fieldId == staffValueIds[0]) {
                        if (CompanyUtil.isValueChange(entity.getFieldValue(), mView.getVcardPhone())) {
                            isChange = true;
                        }
                    } else if (fieldId == staffValueIds[1]) {
                        if (CompanyUtil.isValueChange(entity.getFieldValue(), mView.getVcardEmail())) {
                            isChange = true;
                        }
                    }
                    if (isChange) {
                        break;
                    }
                }
            }
            if (isChange) {
                List<TNPAttachFieldForm> updateEntities = new ArrayList<>();
                TNPAttachFieldForm phoneEntity = new TNPAttachFieldForm();
                phoneEntity.setFieldId(staffValueIds[0]);
                phoneEntity.setFieldValue(mView.getVcardPhone());
                phoneEntity.setStatus(1);
                phoneEntity.setFeedId(mStaffFeedId);
                updateEntities.add(phoneEntity);
                TNPAttachFieldForm emailEntity = new TNPAttachFieldForm();
                emailEntity.setFieldId(staffValueIds[1]);
                emailEntity.setFieldValue(mView.getVcardEmail());
                emailEntity.setStatus(1);
                emailEntity.setFeedId(mStaffFeedId);
                updateEntities.add(emailEntity);
                input.setFieldList(updateEntities);
            }
        }
        return isChange;
    }

    /**
     * Each call builds a new FeedRouter and returns its observable for the given feed id.
     */
    private Observable<Object> updateFeed(String feedId) {
        return new FeedRouter().obtainFeed(feedId);
    }

    /**
     * Without an OrgAdminEntity it shows the no-right prompt and returns false; take-back, grant
     * and update all stop there.
     */
    private boolean isAuthority() {
        boolean b = true;
        if (mOrgAdminEntity == null) {
            mView.showTextViewPrompt(com.syvero.org.R.string.company_error_hint_no_right);
            b = false;
        }
        return b;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending work before the references are cleared; callbacks that still
        // arrive find mView null and skip their work.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mAppRouter = null;
        mCardRouter = null;
        mModel = null;
        mView = null;
    }

    private void initAppAndLinkData() {
        // The router's callbacks are not kept in mSubscription, so they can arrive after destroy,
        // and they check mView for that reason. Success shows the app list and dismisses the
        // dialog; an RxError shows its message, and any other error is logged.
        mAppRouter.getListCompanyStaffRegisteredApp(mStaffFeedId, mComId, new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> outputs) {
                if (mView != null) {
                    mView.setListData(outputs);
                    mView.dismissLoadingDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (throwable instanceof RxError) {
                        RxError error = (RxError) throwable;
                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                    } else {
                        ToonLog.log_d(mView.getTag(), throwable.toString());
                    }
                }
            }
        }, Actions.empty());
    }
}
