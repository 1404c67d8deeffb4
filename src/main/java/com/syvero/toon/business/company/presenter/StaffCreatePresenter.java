/*
 * Drives the screen that creates a staff card for a company. It checks the name, department and
 * phone, gets an avatar from the camera, gallery and crop results, and keeps the feed ids of
 * colleagues picked in the colleague screen. updateStaffInfo builds the create form, then either
 * passes it to the view's colleague-notify view (when no colleague is picked) or sends it through
 * createStaff. Once the card exists, createStaff merges permission granting with saving colleagues
 * and adding default apps. Admin credentials and company id come from the OrgAdminEntity read in
 * onIntentInit, so onIntentInit must run before onCreatePresenter, and both before
 * updateStaffInfo.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.bean.toontnp.TNPFeedRecordForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.UserRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StaffCreatePresenter implements StaffCreateContract.Presenter {

    private StaffCreateContract.View mView;
    private StaffCreateContract.Model mModel;
    private AppRouter mAppRouter;

    /**
     * Copied from mOrgAdminEntity in onCreatePresenter and sent with every model call; they stay
     * null if the intent carried no entity.
     */
    private String mAdminAccount, mAdminAuthkey;
    /**
     * Public URL of the uploaded avatar; an empty value means no avatar is put on the create form.
     * It is reset to empty after a successful creation.
     */
    private String mHeadUrl = "";
    /**
     * mStrPhoneNum is the country code joined to the number, set in updateStaffInfo and read later
     * by createStaff when granting; mFeedId holds the new card's feed id.
     */
    private String mComId, mFeedId, mStrPhoneNum;
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Request code for the country picker; onActivityResult matches the returned code against it.
     */
    private static final int requestChoosePhoneType = 403;
    /**
     * Target file for the cropped avatar, picked again each time the avatar dialog opens; the
     * gallery result (401) and the crop result (402) both read it.
     */
    private String mCameraPath = null;
    /**
     * Holds the creation subscription so onDestroyPresenter can unsubscribe it.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    //选中的列表
    private ArrayList<String> mAddColleagueFeedIdList = new ArrayList<>();

    /**
     * Registers itself with the view at once, so the view holds this presenter before any
     * lifecycle call.
     */
    public StaffCreatePresenter(StaffCreateContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
        mAppRouter = new AppRouter();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // Only stores the entity; onCreatePresenter copies its fields, so this call must come
        // first.
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {
        if (null != mOrgAdminEntity) {
            mAdminAccount = mOrgAdminEntity.getAdminAccount();
            mAdminAuthkey = mOrgAdminEntity.getAuthAdminKey();
            // Concatenation turns the numeric id into a string; updateStaffInfo parses it back to
            // an int for the create form.
            mComId = "" + mOrgAdminEntity.getComId();
        }
    }

    @Override
    public void onResumePresenter() {

    }

    /**
     * Checks run in order name, department, phone, and the first failure returns false, so only
     * one problem is reported at a time. For example, a name of "123" fails the all-digit check
     * before the department is looked at. Failed illegal-word checks return false with no toast of
     * their own here.
     */
    private boolean isDataPrepared(String name, String phoneNum, String department, String mCurrentPhoneType) {

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_error_hint_staff_name));
            return false;
        }
        //不能是全数字
        if (StringsUtils.isFullNumber(name)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_error_hint_staff_name_num));
            return false;
        }
        //校验是否有非法字符
        if (StringMatchUtil.isIllegalWord(mView.getContext(), name, mView.getContext().getString(com.syvero.org.R.string.company_illegal_string))) {
            return false;
        }

        if (TextUtils.isEmpty(department)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_error_hint_staff_dep));
            return false;
        }
        //不能是全数字
        if (StringsUtils.isFullNumber(department)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_error_hint_staff_dep_num));
            return false;
        }
        //校验是否有非法字符
        if (StringMatchUtil.isIllegalWord(mView.getContext(), department, mView.getContext().getString(com.syvero.org.R.string.company_illegal_string))) {
            return false;
        }

        // Only an all-digit number passes. With "0086" it must be exactly 11 digits; other country
        // codes take any non-empty length. The empty branch is the accepted case.
        if(!TextUtils.isEmpty(phoneNum) && StringsUtils.isFullNumber(phoneNum)
                && (phoneNum.length() == 11 || !"0086".equals(mCurrentPhoneType))){

        } else {
            // The prompt depends on the country code: "0086" gets the phone-number message, any
            // other code the generic input message.
            if("0086".equals(mCurrentPhoneType))
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_empty_input_phone));
            else
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(com.syvero.org.R.string.company_empty_input_operation));
            return false;
        }

        return true;
    }

    @Override
    public void noDispatchCollegeCreateStaff(TNPStaffCreateAddForm createAddForm) {
        // The list is cleared as soon as the request is sent, not when it finishes.
        createStaff(createAddForm);
        mAddColleagueFeedIdList.clear();
    }

    private void createStaff(TNPStaffCreateAddForm createAddForm) {
        mView.showLoadingDialog(false);
        // Every card created here is sent with exchange mode 2.
        createAddForm.setExchangeMode(2);
        Subscription subscription0 = mModel.createStaffCard(createAddForm, mAdminAccount, mAdminAuthkey)
				.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<StaffCardEntity>() {
					@Override
					public void call(StaffCardEntity staffCardEntity) {
                        if (null != mView) {
                            mHeadUrl = "";
                            mView.createStaffSuccess(true);
                            mView.dismissLoadingDialog();
                            mView.showSuccessDialog();
                        }
					}
				})
				.flatMap(new Func1<StaffCardEntity, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(StaffCardEntity staffCardEntity) {
                        // Either of these can be null: the colleague save when nothing is picked,
                        // the default-app call if the router returns none. The branches below
                        // merge only the non-null ones, so granting always runs.
                        Observable<Object> observableTemp1 = saveStaffColleagueAndAddApps(staffCardEntity);
                        Observable<Object> observableTemp2 = addStaffDefaultApp(staffCardEntity.getFeedId());

                        // The grant uses this feed id together with the combined phone set in
                        // updateStaffInfo.
                        mFeedId = staffCardEntity.getFeedId();
                        //权限绑定
                        Observable<Object> observable = grantStaffCard(mFeedId, mStrPhoneNum, mAdminAccount, mAdminAuthkey);

						// Four cases. If colleagues are picked and the router returns a stream,
						// the grant is merged with both. If neither is present, the grant runs
						// alone and a debug line is logged.
						if (observableTemp1 == null && observableTemp2 != null){
                            observable = observable.mergeWith(observableTemp2);
                        } else if (observableTemp2 == null && observableTemp1 != null) {
							observable = observable.mergeWith(observableTemp1);
						} else if (observableTemp2 != null && observableTemp1 != null) {
							observable = observable.mergeWith(observableTemp2).mergeWith(observableTemp1);
						} else {
                            ToonLog.log_d(mView.getTag(), "just grant the staff auth!");
                        }
                        observable.onErrorReturn(new Func1<Throwable, Object>() {
                            @Override
                            public Object call(Throwable throwable) {
                                return throwable;
                            }
                        });
                        return observable;
                    }
				}).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if(throwable instanceof RxError){
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)throwable).errorCode).userMessage);
                            } else if(throwable != null){
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On completion the picked colleagues are dropped, so the next card starts
                        // with an empty selection.
                        if (null != mAddColleagueFeedIdList && mAddColleagueFeedIdList.size() > 0) {
                            mAddColleagueFeedIdList.clear();
                        }

                    }
                });
        mSubscription.add(subscription0);
    }

	@Override
	public void onDestroyPresenter() {
		// Cleanup only runs while mView is set, so a second call does nothing. Callbacks still
		// pending check mView for null and skip their UI work after this.
		if (mView != null) {
			mModel = null;
			mView = null;
			mAppRouter = null;
			mOrgAdminEntity = null;
			if (null != mSubscription){
				mSubscription.unsubscribe();
				mSubscription = null;
			}
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 273 colleague picker, 400 camera, 401 gallery, 402 crop, and
        // requestChoosePhoneType for the country picker.
        switch (requestCode) {
            case 273:
                if (data != null) {
                    List<String> selectStaffFeedIds = data.getStringArrayListExtra("select_staff");
                    List<String> deleteStaffFeedIds = data.getStringArrayListExtra("delete_staff");
                    // Removals go before additions, and removeAll drops every copy. Example: list
                    // [a, b], deleted [b], selected [c] gives [a, c].
                    mAddColleagueFeedIdList.removeAll(deleteStaffFeedIds);
                    mAddColleagueFeedIdList.addAll(selectStaffFeedIds);
                }
                break;
            case 400://拍照返回
                if (null == data || data.getExtras() == null) {
                    return;
                }
                ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                if (imageUrlListBean != null) {
                    List<ImageUrlBean> imageUrlBeans = imageUrlListBean.getImageUrlBeans();
                    // Only the first returned image is used.
                    if (imageUrlBeans != null && imageUrlBeans.size() >= 1) {
                        ImageUrlBean imageUrlBean = imageUrlBeans.get(0);
                        if (imageUrlBean != null && !TextUtils.isEmpty(imageUrlBean.getHttpUrl())) {
                            mHeadUrl = imageUrlBean.getHttpUrl();
                            mView.showIvHead(mHeadUrl);
                        }
                    }
                }
                break;
            case 401://更多相册
                if (null == data || data.getExtras() == null) {
                    return;
                }
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                if (null != list) {
                    // The first picked file is cropped to 600 by 600 into mCameraPath; the crop
                    // returns with request code 402.
                    String filePath = list.get(0);
                    if (!TextUtils.isEmpty(filePath)) {
                        CameraUtils.getIntance().startPhotoZoom(new File(filePath), Uri.fromFile(new File(mCameraPath)),
                                CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600, (Activity) mView.getContext(), 402);
                    }
                }
                break;
            case 402://裁剪之后的返回
                // Needs an OK result and a crop target; the file at mCameraPath is then uploaded
                // as stream type "organizationAvatar".
                if (resultCode != Activity.RESULT_OK || data == null||mCameraPath==null) {
                    return;
                }
                upImgToCloud(mCameraPath, "organizationAvatar");

                break;
            case requestChoosePhoneType:
                // Without a returned code the view is left unchanged.
                if(data == null || data.getStringExtra("select_country_code") == null)
                    break;
                String temp_phone_type = data.getStringExtra("select_country_code");
                // The code is shown only for result code 100, while the hint is refreshed for any
                // returned code.
                if(resultCode == 100)
                    mView.showPhoneCode(temp_phone_type);
                mView.showEtHint();
                break;
            default:
                break;
        }
    }


    /**
     * Nothing is uploaded for an empty path. On success the dialog is dismissed on the callback's
     * thread and the URL update is posted to the UI thread; on failure every view call is posted
     * to the UI thread.
     */
    private void upImgToCloud(final String imgPath, String streamType) {
        mView.showLoadingDialog(true);//加载框
        if(!TextUtils.isEmpty(imgPath)) {

            //上传
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(imgPath, streamType, false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq uploadBean) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (uploadBean != null) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // mHeadUrl is set only here, so updateStaffInfo attaches an
                                    // avatar only after an upload succeeded.
                                    mHeadUrl = uploadBean.getPubUrl();
                                    mView.showIvHead(mHeadUrl);
                                }
                            });
                        }
                    }

                }

                @Override
                public void onFail(String s) {
                    if (mView != null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                // A failed upload previews the local file but leaves mHeadUrl as
                                // it was, so the card is created without this image.
                                mView.showIvHeadLocal(imgPath);
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(1).userMessage);
                            }
                        });
                    }
                }
            }));
        }
    }

    @Override
    public void openUpdateHeadImgView() {
        getPhotoByPopwindow();
    }

    /**
     * 显示修改头像对话框
     */
    private void getPhotoByPopwindow() {

        // A fresh target path is taken each time, before the user picks camera or gallery.
        mCameraPath = CompanyCameraUtil.getImagePath();

        mView.showDialogChangeHeadImage(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == com.syvero.org.R.id.btn_takepic) {
                    // Camera photo cropped to 600 by 600 with request code 400; the gallery allows
                    // one picture and returns with 401.
                    GetPhotoWay.getInstance().takePhoto(((Activity)mView.getContext()),true, 600, 600, 0, 400);
                } else if (v.getId() == com.syvero.org.R.id.btn_picalbum) {
                    ImageRouter router = new ImageRouter();
                    router.openGalleryActivity(((Activity)mView.getContext()), null, true, 1, 401);

                }
            }
        });
    }

    @Override
    public void updateStaffInfo(String name, String phoneNum, String department, String mCurrentPhoneType) {
        // Returns early once onDestroyPresenter has cleared the view.
        if (mView == null)
            return;

        if (!isDataPrepared(name, phoneNum, department, mCurrentPhoneType))
            return;

        // For example, "0086" followed by an 11-digit number gives a 15-character string that is
        // later sent to the grant call.
        mStrPhoneNum = mCurrentPhoneType + phoneNum;

        TNPStaffCreateAddForm createAddForm = new TNPStaffCreateAddForm();
        createAddForm.setName(name);
        createAddForm.setDepartment(department);
        createAddForm.setComId(Integer.parseInt(mComId));
        if (!TextUtils.isEmpty(mHeadUrl)) {
            createAddForm.setAvatar(mHeadUrl);
        }

        // With no colleague picked, the form goes to the view instead of being sent.
        if(null == mAddColleagueFeedIdList || mAddColleagueFeedIdList.size() == 0){
            //新增同事的通知
            mView.showDispatchCollegeNotifyView(createAddForm);
        } else {
            createStaff(createAddForm);
        }
    }

    @Override
    public void openChoosePhoneType() {
        UserRouter userRouter = new UserRouter();
        // The picked country code comes back to onActivityResult under requestChoosePhoneType.
        userRouter.openSelectCountry((Activity)mView.getContext(), requestChoosePhoneType);
    }

    @Override
    public void clearStaffFeedIdList() {
        if(null != mAddColleagueFeedIdList && mAddColleagueFeedIdList.size() > 0)
            mAddColleagueFeedIdList.clear();
    }

    @Override
    public void openEditAuthStaffView() {
        OpenCompanyAssist openCompanyAssist = new OpenCompanyAssist();
        // Passes the current selection so the picker can start from it; its result returns with
        // request code 273.
        openCompanyAssist.openEditAuthStaff((Activity) mView.getContext(),
                mView.getContext().getResources().getString(com.syvero.org.R.string.company_set_colleague),
                mOrgAdminEntity, mAddColleagueFeedIdList, 273);
    }

    /**
     * Returns null when no colleague is picked or the card has no feed id, which createStaff reads
     * as nothing to merge. Each picked feed id becomes one record tied to the new card's feed id.
     */
    private Observable<Object> saveStaffColleagueAndAddApps(StaffCardEntity staffCardEntity) {
        Observable<Object> observable = null;
        if (null != mAddColleagueFeedIdList && mAddColleagueFeedIdList.size() != 0 && staffCardEntity != null && !TextUtils.isEmpty(staffCardEntity.getFeedId())) {

            TNPStaffContactForm mStaffContactForm = new TNPStaffContactForm();
            ArrayList<TNPFeedRecordForm> colleagueList = new ArrayList<>();
            for (String addStaffColleagueFeedId : mAddColleagueFeedIdList) {

                TNPFeedRecordForm tnpFeedRecordForm = new TNPFeedRecordForm();
                tnpFeedRecordForm.setFeedId(addStaffColleagueFeedId);
                colleagueList.add(tnpFeedRecordForm);
            }
            mStaffContactForm.setComId(mComId);
            mStaffContactForm.setColleagueList(colleagueList);
            mStaffContactForm.setMyFeedId(staffCardEntity.getFeedId());

            //保存同事
            observable = mModel.saveStaffContact(mStaffContactForm, mAdminAccount, mAdminAuthkey)
                    .subscribeOn(Schedulers.computation());
        }

        return observable;
    }


    /**
     * May return null; createStaff checks before merging.
     */
    private Observable<Object> addStaffDefaultApp(String feedId) {
        return mAppRouter.addStaffDefaultApp(feedId);
    }

    private Observable<Object> grantStaffCard(TNPGrantStaffForm grantStaffForm, String adminAccount, String adminAuthKey) {
        return mModel.grantStaffCard(grantStaffForm, adminAccount, adminAuthKey)
                .observeOn(AndroidSchedulers.mainThread()).
                        doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null && throwable != null) {
                                    mView.dismissLoadingDialog();
                                    if(throwable instanceof RxError){
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)throwable).errorCode).userMessage);
                                    } else {
                                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                    }
                                    mView.openFrontView();
                                }
                            }
                        });
    }

    /**
     * Builds the grant form from the new card's feed id and the combined phone. On error it
     * dismisses the dialog, shows or logs the message and asks the view to go back, and the error
     * still reaches the subscriber in createStaff.
     */
    private Observable<Object> grantStaffCard(String feedId, String strPhoneNum, String adminAccount, String adminAuthkey) {
        TNPGrantStaffForm grantStaffForm = new TNPGrantStaffForm();
        grantStaffForm.setFeedId(feedId);
        grantStaffForm.setUserMobilePhone(strPhoneNum);

        return mModel.grantStaffCard(grantStaffForm, adminAccount, adminAuthkey)
                .observeOn(AndroidSchedulers.mainThread()).
                        doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null && throwable != null) {
                                    mView.dismissLoadingDialog();
                                    if(throwable instanceof RxError){
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)throwable).errorCode).userMessage);
                                    } else {
                                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                    }
                                    mView.openFrontView();
                                }
                            }
                        });
    }
}
