/*
 * Drives a feedback form. It offers a fixed list of issue types, uploads picked images so their
 * public URLs can be attached, and submits the feedback with card details and an optional uploaded
 * log file. Image picks arrive through onActivityResult, and each finished upload fills imageMap
 * and imageSources and shows the growing list. Submission runs as a chain: the public commitData
 * validates and builds a TNPUserFeedBackInput, getMyFirstCard fills card number and title,
 * checkIsCommitLog optionally fetches and uploads a log, and the private commitData saves it
 * through the model. The isCanClick flag blocks a second submission until the chain ends, and
 * onDestroyPresenter cancels Rx work and drops the view so later callbacks skip their UI work.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.user.common.router.CardModuleRouter;
import com.syvero.user.common.router.CompanyModuleRouter;
import com.syvero.user.common.router.FeedModuleRouter;
import com.syvero.user.common.router.MessageModuleRouter;
import com.syvero.user.common.tnp.ReportImageSource;
import com.syvero.user.common.tnp.TNPUserFeedBackInput;
import com.syvero.user.common.tnp.TNPUserFeedBackOutput;
import com.syvero.user.setting.bean.FeedBackQuestionBean;
import com.syvero.user.setting.contract.PersonalFeedBackContract;
import com.syvero.user.setting.model.SettingModel;
import com.solbeto.router.operators.CPromise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class PersonalFeedBackPresenter implements PersonalFeedBackContract.Presenter {
    private PersonalFeedBackContract.Model mModel;
    private PersonalFeedBackContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Uploaded images in the order their uploads succeeded, each holding its local path;
     * commitData turns every entry into one attachment.
     */
    private List<ReportImageSource> imageSources = new ArrayList<>();
    /**
     * Maps a local image path to the public URL returned by its upload; commitData reads it with
     * the paths stored in imageSources.
     */
    private HashMap<String, String> imageMap = new HashMap<>();
    /**
     * Reused for each submission: cleared and refilled in commitData before being set on the
     * input.
     */
    private List<TNPUserFeedBackInput.AttachmentBean> attachmentList = new ArrayList<>();
    /**
     * False while a submission is in flight; the paths that end the chain, by success, save error
     * or log upload failure, set it back to true so the user can submit again.
     */
    private boolean isCanClick = true;
    /**
     * Counts finished uploads in the current image batch, reset to zero by setImageFromLocal; when
     * it equals the batch size the loading dialog is dismissed.
     */
    private int number;

    /**
     * The subscription container collects every Rx request made here so onDestroyPresenter can
     * cancel them together.
     */
    public PersonalFeedBackPresenter(PersonalFeedBackContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new SettingModel();
    }

    @Override
    public void initData() {
        // Builds the fixed issue-type list; each bean pairs a localized label with the code sent
        // as the issue type, and the first entry is the only one created with true.
        List<FeedBackQuestionBean> list = new ArrayList<>();
        list.add(new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_login), "Login", true));
        list.add(new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_info), "MessageService", false));
        list.add(new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_product), "ProductUseage", false));
        list.add(new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_activity), "AboutActivity", false));
        list.add(new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_other), "Other", false));
        mView.showQuestionType(list);
    }

    @Override
    public void commitData(String suggestionStr, String backType, boolean isHasLogUrl) {
        // Guards against double submission: the flag is cleared at once and restored on each
        // validation failure below.
        if (isCanClick) {
            isCanClick = false;
            // The submit event is logged before validation, so attempts that fail the checks are
            // recorded too.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "W0021", null, null, "4");
            // Issue type is checked before the text, so with both empty only the type prompt is
            // shown.
            if (TextUtils.isEmpty(backType)) {
                isCanClick = true;
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.feed_back_type_not_null));
                return;
            }
            if (TextUtils.isEmpty(suggestionStr)) {
                isCanClick = true;
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.feed_back_content_not_null));
                return;
            }

            // Image uploads pass false here while both submission paths pass true; the dialog
            // stays up through the card lookup and log upload.
            mView.showLoadingDialog(true);
            // Attachments are rebuilt from scratch each time so a retried submission does not
            // repeat earlier entries.
            attachmentList.clear();
            if (imageSources != null && !imageSources.isEmpty()) {
                for (ReportImageSource imageSource : imageSources) {
                    TNPUserFeedBackInput.AttachmentBean bean = new TNPUserFeedBackInput.AttachmentBean();
                    // The public URL is looked up by local path; for example two uploaded images
                    // give two attachments, each carrying the URL its upload returned.
                    bean.setAttachment(imageMap.get(imageSource.getImageSourceURL()));
                    attachmentList.add(bean);
                }
            }
            // User id and mobile come from stored preferences, and the phone type is always the
            // literal android.
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            final TNPUserFeedBackInput mFeedBackInput = new TNPUserFeedBackInput();
            mFeedBackInput.setUserId(userId);
            mFeedBackInput.setIssueType(backType);
            mFeedBackInput.setIssueDescripition(suggestionStr);
            mFeedBackInput.setAttachments(attachmentList);
            mFeedBackInput.setPhoneType("android");
            mFeedBackInput.setPhoneNum(SharedPreferencesUtil.getInstance().getMobile());
            //查询我的第一张名片信息
            getMyFirstCard(isHasLogUrl, mFeedBackInput);
        }
    }

    /**
     * Only the first card in the list is used; its type string picks one of three async lookups,
     * each ending in checkIsCommitLog, while any other type, a null or empty list, or a null first
     * entry leaves card number and title empty and continues at once.
     */
    private void getMyFirstCard(boolean isHasUrl, TNPUserFeedBackInput mFeedBackInput) {
        List<TNPFeed> cardList = new CardModuleRouter().getAllMyCards(true);
        if (null != cardList && cardList.size() > 0 && null != cardList.get(0)) {
            String cardType = new FeedModuleRouter().getCardType(cardList.get(0).getFeedId(), "");
            if ("1".equals(cardType)) {
                //个人名片
                getPersonalCard(isHasUrl, mFeedBackInput, cardList.get(0).getFeedId());
            } else if ("3".equals(cardType)) {
                //员工名片
                getStaffCard(isHasUrl, mFeedBackInput, cardList.get(0).getFeedId());
            } else if ("2".equals(cardType)) {
                //组织名片
                getOrgCard(isHasUrl, mFeedBackInput, cardList.get(0).getFeedId());
            } else {
                // Unrecognised type: blank fields keep the request complete and the chain goes on
                // without a lookup.
                mFeedBackInput.setCardNum("");
                mFeedBackInput.setTitle("");
                checkIsCommitLog(isHasUrl, mFeedBackInput);
            }
        } else {
            mFeedBackInput.setCardNum("");
            mFeedBackInput.setTitle("");
            checkIsCommitLog(isHasUrl, mFeedBackInput);
        }
    }

    /**
     * 查询个人的名片信息
     */
    private void getPersonalCard(boolean isHasUrl, TNPUserFeedBackInput mFeedBackInput, String feedId) {
        // The lookup runs on the io scheduler and reports on the main thread; both onNext and
        // onError continue the chain, so a failed lookup still submits with empty card fields.
        Subscription subscription = new CardModuleRouter().getListCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A cleared view means the screen was destroyed, so the chain stops here.
                        if (mView != null) {
                            mFeedBackInput.setCardNum("");
                            mFeedBackInput.setTitle("");
                            checkIsCommitLog(isHasUrl, mFeedBackInput);
                        }
                    }

                    @Override
                    public void onNext(TNPGetListCardResult feed) {
                        if (mView != null) {
                            // A null result is treated like a failure: empty card number and
                            // title.
                            if (feed != null) {
                                mFeedBackInput.setCardNum(feed.getCardNumber());
                                mFeedBackInput.setTitle(feed.getTitle());
                            } else {
                                mFeedBackInput.setCardNum("");
                                mFeedBackInput.setTitle("");
                            }
                            checkIsCommitLog(isHasUrl, mFeedBackInput);
                        }
                    }
                });
        // Stored so onDestroyPresenter can cancel it.
        mSubscription.add(subscription);
    }

    /**
     * 查询组织的名片信息
     */
    private void getOrgCard(boolean isHasUrl, TNPUserFeedBackInput mFeedBackInput, String feedId) {
        // Same flow as getPersonalCard, but the number comes from getCardNo and the title from the
        // display name.
        Subscription subscription = new CompanyModuleRouter().getListOrgCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mFeedBackInput.setCardNum("");
                            mFeedBackInput.setTitle("");
                            checkIsCommitLog(isHasUrl, mFeedBackInput);
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity feed) {
                        if (mView != null) {
                            if (feed != null) {
                                mFeedBackInput.setCardNum(feed.getCardNo());
                                mFeedBackInput.setTitle(feed.getDisplayName());
                            } else {
                                mFeedBackInput.setCardNum("");
                                mFeedBackInput.setTitle("");
                            }
                            checkIsCommitLog(isHasUrl, mFeedBackInput);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 查询员工的名片信息
     */
    private void getStaffCard(boolean isHasUrl, TNPUserFeedBackInput mFeedBackInput, String feedId) {
        // Same flow again; the staff card's getCardNo becomes the number and its name the title.
        Subscription subscription = new CompanyModuleRouter().getListStaffCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mFeedBackInput.setCardNum("");
                            mFeedBackInput.setTitle("");
                            checkIsCommitLog(isHasUrl, mFeedBackInput);
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity feed) {
                        if (mView != null) {
                            if (feed != null) {
                                mFeedBackInput.setCardNum(feed.getCardNo());
                                mFeedBackInput.setTitle(feed.getName());
                            } else {
                                mFeedBackInput.setCardNum("");
                                mFeedBackInput.setTitle("");
                            }
                            checkIsCommitLog(isHasUrl, mFeedBackInput);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Last step before saving: with a log requested it goes through the background log fetch and
     * upload, otherwise the log URL is set empty and the feedback is saved straight away.
     */
    private void checkIsCommitLog(boolean isHasUrl, TNPUserFeedBackInput input) {
        if (isHasUrl) {
            getLogUrl(input);
        } else {
            input.setLogUrl("");
            commitData(input);
        }
    }

    /**
     * Final step of the submission chain; it saves the assembled input through the model and
     * reports the outcome on the main thread.
     */
    private void commitData(TNPUserFeedBackInput feedBackInput) {
        // Shown again because this can be reached right after uploadLogUrl dismissed the dialog.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.saveFeedBack(feedBackInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserFeedBackOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error re-enables submission; only an RxError carries a code that
                        // maps to a user message, other errors just close the dialog.
                        isCanClick = true;
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError mRxError = (RxError) e;
                            int code = mRxError.errorCode;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserFeedBackOutput result) {
                        isCanClick = true;
                        mView.dismissLoadingDialog();
                        // Success closes the hosting activity with RESULT_OK; these casts require
                        // the view's context to be an Activity.
                        if (result != null && result.isSucceeded()) {//问题提交成功
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.feed_back_submit_success_show));
                            Intent intent = new Intent();
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mView.getContext()).finish();
                        } else {
                            // A null or unsucceeded result keeps the screen open for another try.
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Last local log path read in getLogUrl; it is written from a thread-pool thread, not the main
     * thread.
     */
    private String logUrl;

    //获取日志路径
    private void getLogUrl(final TNPUserFeedBackInput input) {
        // getIMLogPath runs on a pool thread, and the promise's value is used only when it is a
        // non-empty String.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                CPromise promise = new MessageModuleRouter().getIMLogPath();
                if (promise != null && promise.getValue() instanceof String && !TextUtils.isEmpty((String) promise.getValue())) {
                    logUrl = (String) promise.getValue();
                    uploadLogUrl(input, logUrl);
                } else {
                    // Without a log file the feedback is still saved with an empty log URL; the
                    // save must start on the UI thread, so it is posted through the activity.
                    logUrl = "";
                    input.setLogUrl(logUrl);
                    final PersonalFeedBackContract.View view = mView;
                    if (view != null) {
                        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // Checked again because the presenter may be destroyed between
                                // posting and running.
                                if (mView != null) {
                                    commitData(input);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 expects a serializable list of path strings under PHOTOS; codes 2 and 3
        // read an ImageUrlListBean and use each bean's location URL. Other codes are ignored and
        // resultCode is not checked.
        switch (requestCode) {
            case 1: //本地相册
                if (null != data && null != data.getSerializableExtra("PHOTOS")) {
                    Serializable serializable = data.getSerializableExtra("PHOTOS");
                    // Only a List value is accepted; anything else is ignored without a prompt.
                    if (serializable instanceof List) {
                        ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                        setImageFromLocal(photos);
                    }
                }
                break;
            case 2:
                if (null != data) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    ArrayList<String> photos = new ArrayList<String>();
                    for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
                        photos.add(imageUrlBean.getLocationUrl());
                    }
                    setImageFromLocal(photos);
                }
                break;

            case 3:
                if (null != data) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    ArrayList<String> photos = new ArrayList<String>();
                    for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
                        photos.add(imageUrlBean.getLocationUrl());
                    }
                    setImageFromLocal(photos);
                }
                break;
        }
    }

    //上传选择的图片
    private void setImageFromLocal(ArrayList<String> photos) {
        // Resetting the counter starts a new batch; a null or empty list does nothing and shows no
        // dialog.
        number = 0;
        if (photos != null && photos.size() > 0) {
            mView.showLoadingDialog(false);
            for (String imageUrl : photos) {
                // Uploads start one after another without waiting, each given the batch size so
                // its completion can tell whether it is last. Example: three photos, two succeed
                // and one fails; number reaches 3 on the last callback and the dialog closes.
                uploadImageView(imageUrl, photos.size());
            }
        }
    }

    //上传图片到服务器
    private void uploadImageView(final String imageUrl, final int imageUrlSize) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Callbacks from UpDownManager may arrive off the main thread, so UI work is posted to
            // the activity.
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(imageUrl, "organizationAvatar", false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq result) {
                    if (mView != null) {
                        // The counter is bumped in the callback and compared on the UI thread.
                        number++;
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                if (imageUrlSize == number) {
                                    mView.dismissLoadingDialog();
                                }

                                if (result != null && !TextUtils.isEmpty(result.getPubUrl())) {
                                    // The local path from the result is both the map key and the
                                    // image source, which is how commitData finds the public URL
                                    // later.
                                    imageMap.put(result.getLocalUrl(), result.getPubUrl());
                                    ReportImageSource imageSource = new ReportImageSource();
                                    imageSource.setImageSourceURL(result.getLocalUrl());
                                    imageSources.add(imageSource);
                                    mView.showImageData(imageSources);
                                } else {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
                                }
                            }
                        });
                    }
                }


                @Override
                public void onFail(String failLocalPath) {
                    if (mView != null) {
                        // A failure still counts toward the batch so the dialog closes even when
                        // uploads fail.
                        number++;
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                if (imageUrlSize == number) {
                                    mView.dismissLoadingDialog();
                                }
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
                            }
                        });
                    }
                }
            }));
        } else {
            // An empty path fails at once on the calling thread but still counts, so a batch of
            // only empty paths also closes the dialog.
            number++;
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
            if (imageUrlSize == number) {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * 上传日志
     */
    private void uploadLogUrl(final TNPUserFeedBackInput feedBackInput, final String logUrl) {
        // getLogUrl calls this only with a non-empty path; in both outcomes the local log path is
        // passed to deleteAllFiles.
        if (!TextUtils.isEmpty(logUrl)) {
            SysCloudManager.getInstance().uploadToonFile(logUrl, new FileTransferCallback() {

                @Override
                public void onFail(int referenceId) {
                    // Failure ends the submission: flag restored, dialog closed and an error
                    // shown, and no save is made.
                    super.onFail(referenceId);
                    FileUtils.deleteAllFiles(logUrl);
                    isCanClick = true;
                    if (mView != null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                mView.dismissLoadingDialog();
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
                            }
                        });
                    }
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    super.onFinish(referenceId, data);
                    if (mView != null) {
                        FileUtils.deleteAllFiles(logUrl);
                        // The returned data is a JSON string parsed into SCUploadResult; its
                        // public URL becomes the log URL and the save proceeds. An empty string or
                        // missing public URL stops the chain with an error and re-enables
                        // submission.
                        final String url = data;
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                mView.dismissLoadingDialog();
                                if (!TextUtils.isEmpty(url)) {
                                    SCUploadResult uploadResult = new Gson().fromJson(url, SCUploadResult.class);
                                    if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getPubUrl())) {
                                        feedBackInput.setLogUrl(uploadResult.getPubUrl());
                                        commitData(feedBackInput);
                                    } else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
                                        isCanClick = true;
                                    }
                                } else {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_error));
                                    isCanClick = true;
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 解除订阅者
     */
    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels any pending card lookup or save; clearing mView makes the
        // remaining thread-pool and upload callbacks skip their work through their null checks.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;

        }
        if (mView != null) {
            mView = null;
        }
    }
}
