/*
 * Drives the edit-group screen: it keeps the edited values in a CreateForumBean, checks them
 * against the view's text fields, and submits them through GroupModel.updateGroup. Image, category
 * and card pickers are started as activities with request codes, and onActivityResult sends each
 * returned code to a handler that updates the bean, uploads cropped images through UpDownManager
 * and reruns the required-field check. Avatar and background crops share the cameraPath field
 * between the crop launch and the upload that follows its result. After a successful update the
 * local forum and feed records are patched and the activity finishes with the new ids;
 * onDestroyPresenter nulls the view and bean, so the network and upload callbacks test mView
 * before touching the view.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.contract.EditForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑小组
 */
public class EditForumPresenter implements EditForumContract.Presenter {

    /**
     * Intent extra key under which the image-setting screen (request 126) returns the new avatar
     * URL; read in onSettingImageResult.
     */
    public static final String AVATAR_URL = "avatarUrl";

    /**
     * View this presenter drives; set to null in onDestroyPresenter, which is why the asynchronous
     * callbacks test it before use.
     */
    private EditForumContract.View mView;

    /**
     * Working copy of the group's values, filled from the constructor and the picker results; name
     * and subtitle are copied in only by checkInputValue. setData replaces it wholesale and
     * onDestroyPresenter nulls it.
     */
    private CreateForumBean mBean;

    /**
     * Categories loaded by getCategoryData; onSelectCategory uses them to map a displayed name
     * back to its id.
     */
    private List<TNPSubscribeCategory> mCategoryList;

    /**
     * Target file of the latest crop, written when a crop starts (after results 127 or 129) and
     * read by the upload after the crop returns (130 or 131); avatar and background share it.
     */
    private String cameraPath;

    /**
     * Caller marker; the value "1" makes back and finish put a CreateForumStatus into the activity
     * result.
     */
    private String fromWhere;

    /**
     * Feed id of the group being edited; onRightButtonClick does not submit while it is empty, and
     * a successful update replaces it with the id the server returns.
     */
    private String groupFeedId = "";

    /**
     * Holds the update request subscription so onDestroyPresenter can cancel it.
     */
    private CompositeSubscription mSubscription;

    /**
     * When true, a missing card opens the card chooser during construction, and back returns to
     * the chooser with cleared data instead of closing.
     */
    private Boolean isNeedSelectCard = true;

    /**
     * Set by every checkRequiredFields call, so it reports that some field-changing event ran, not
     * that the values differ from the originals.
     */
    private Boolean isChange = false;//编辑页面是否有改变过

    /**
     * Seeds the bean from the launch values; name and subtitle stay unset here because they are
     * taken from the view at submit time.
     */
    public EditForumPresenter(EditForumContract.View view, String cardFeedId
            , String groupFeedId, String backgroundUrl, String avatarUrl
            , String broadcastCategory, String bbsType, String enrollType, String fromWhere, String groupSource, Boolean isNeedSelectCard) {
        mView = view;
        mBean = new CreateForumBean();
        mBean.setForumLogo(avatarUrl);
        mBean.setBackground(backgroundUrl);
        mBean.setCardFeedId(cardFeedId);
        mBean.setBroadcastCategory(broadcastCategory);
        mBean.setBbsType(bbsType);
        mBean.setEnrollType(enrollType);
        this.groupFeedId = groupFeedId;
        this.fromWhere = fromWhere;
        this.isNeedSelectCard = isNeedSelectCard;
        mSubscription = new CompositeSubscription();
        // An empty id and "-1" both count as no card; with isNeedSelectCard the chooser opens at
        // once, and its result (request 107) either stores the card or finishes the activity.
        if (TextUtils.isEmpty(cardFeedId) || "-1".equals(cardFeedId)) {
            if (isNeedSelectCard) {
                onSelectCard();
            }
        }
        // Tracks a "GroupNew" event only when a source is given; a JSONException from put is
        // printed and otherwise ignored, so construction still completes.
        if (!TextUtils.isEmpty(groupSource)) {
            try {
                JSONObject json = new JSONObject();
                json.put("group_source", groupSource);
                ForumBuriedPointUtil.track("GroupNew", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the view's context, so the view must be hosted in an Activity and mView must not yet
     * be cleared.
     */
    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    /**
     * Reads from the bean, so it reflects a card chosen later through request 107.
     */
    public String getCardFeedId() {
        return mBean.getCardFeedId();
    }

    @Override
    public Object getData() {
        return mBean;
    }

    /**
     * Replaces the bean; anything other than a CreateForumBean throws ClassCastException.
     */
    @Override
    public void setData(Object bean) {
        mBean = (CreateForumBean) bean;
    }

    /**
     * Keeps input order and drops entries with an empty name, so the result can be shorter than
     * categoryList and its positions need not match.
     */
    private List<String> getCategoryNameList(List<TNPSubscribeCategory> categoryList) {
        List<String> labelList = new ArrayList<>();
        for (TNPSubscribeCategory categoryBean : categoryList) {
            String category = categoryBean.getCategoryName();
            if (!TextUtils.isEmpty(category)) {
                labelList.add(category);
            }
        }
        return labelList;
    }

    @Override
    public void getCategoryData() {
        ForumProvider provider = new ForumProvider();
        mCategoryList = provider.obtainGroupClassifyList();
        // Cached categories are shown at once; when none are cached, or the view is gone,
        // categories are requested from the server and this call returns without showing anything.
        if (mCategoryList == null || mCategoryList.size() <= 0 || mView == null) {
            ToonCallback<GroupClassisyBean> callback = new ToonCallback<GroupClassisyBean>() {
                @Override
                public void onSuccess(final MetaBean meta, final GroupClassisyBean data) {
                    if (data != null) {
                        final List<TNPSpreadCategory> spreadCategories = data.getList();
                        if (spreadCategories != null) {
                            CategoryService.getCategoryService().addOrUpdateCategoryClassify(spreadCategories);
                            mCategoryList = provider.obtainGroupClassifyList();
                            if (mCategoryList != null && mCategoryList.size() > 0 && mView != null) {
                                mView.showForumCategory(getCategoryNameList(mCategoryList));
                            }
                        }
                    }
                }

                @Override
                public void onFail(int errorCode) {
                }
            };
            TNPForumService.getGroupClassifyCategory(null, callback);
            return;
        }
        mView.showForumCategory(getCategoryNameList(mCategoryList));
    }

    @Override
    public void onTakePhoto(String type) {
        // Opens the image-setting screen with request code 126 for every type; the new URL comes
        // back under AVATAR_URL.
        new FrameModuleRouter().openForumSettingImageActivity((Activity) mView.getContext(), groupFeedId, mBean.getCardFeedId()
                , 0, mBean.getForumLogo(), 126);
    }

    @Override
    public void onChoosePhoto(String type) {
        // Type "0" opens the gallery for the avatar (request 127) and any other value, null
        // included, for the background (129); those results start crops that return as 130 and
        // 131.
        if ("0".equals(type)) {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 127);
        } else {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 129);
        }
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // The result is set before either branch, so it is in place whether the activity
            // finishes here or stays open for the chooser.
            if (TextUtils.equals(fromWhere, "1")) {  //来自h5时回传结果
                Intent intent = new Intent();
                CreateForumStatus output = new CreateForumStatus();
                output.setStatusCode("4");
                intent.putExtra("create_group_result_for_h5", output);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            // With card selection on, back reopens the card chooser and then wipes the form;
            // clearData runs after the chooser has been launched.
            if (isNeedSelectCard) {
                onSelectCard();
                clearData();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onRightButtonClick() {
        // Submits only when validation passes and a group id exists; checkInputValue also copies
        // name and subtitle into the bean, so it must run before updateForum.
        if (checkInputValue() && !TextUtils.isEmpty(groupFeedId)) {
            updateForum();
        }
    }

    @Override
    public void checkRequiredFields() {

        // Marks the form as changed even when a picker result stored a value equal to the old one.
        isChange = true;
        // Any one empty required field (logo, name, subtitle or category) disables the button; the
        // background is not required.
        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mView.getForumName())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mView.getForumSubtitle())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mBean.getBbsType())) {
            mView.setRightBtnEnable(false);
        } else {
            mView.setRightBtnEnable(true);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: avatar, name present,
     * name not all digits, name free of illegal words, subtitle present, subtitle free of illegal
     * words, category chosen. For example a name of "12345" passes the empty check and stops at
     * the digits check.
     */
    private boolean checkInputValue() {
        String forumName = mView.getForumName();
        String forumSubtitle = mView.getForumSubtitle();
        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_avatar));
            return false;
        }
        if (TextUtils.isEmpty(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_name));
            return false;
        }
        if (StringsUtils.isFullNumber(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_name_only_numbers));
            return false;
        }

        if (StringMatchUtil.isIllegalWord(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_name_illegal));
            return false;
        }

        if (TextUtils.isEmpty(forumSubtitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_subtitle));
            return false;
        }

        if (StringMatchUtil.isIllegalWord(forumSubtitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_subtitle_illegal));
            return false;
        }

        if (TextUtils.isEmpty(mBean.getBbsType())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_select_category));
            return false;
        }
        // Name and subtitle reach the bean only after every check passed; updateForum and
        // updateForumDB read them from the bean.
        mBean.setForumName(forumName);
        mBean.setForumSubTitle(forumSubtitle);
        return true;
    }

    private void updateForum() {
        // The loading dialog opened here is dismissed by onError or onNext.
        mView.showLoadingDialog(true);
        // Every editable field is sent, including background and enrollType carried over from the
        // constructor when the user did not change them.
        TNPUpdateGroupInputForm input = new TNPUpdateGroupInputForm();
        input.setFeedId(groupFeedId);
        input.setCardFeedId(mBean.getCardFeedId());
        input.setName(mBean.getForumName());
        input.setSpreadTitle(mBean.getForumSubTitle());
        input.setGroupLogo(mBean.getForumLogo());
        input.setGroupBlackImg(mBean.getBackground());
        input.setBbsType(mBean.getBbsType());
        input.setEnrollType(mBean.getEnrollType());
        // The request runs on the io scheduler and reports on the main thread; the filter drops a
        // null response, so onNext only ever receives a non-null form.
        Subscription subscription = new GroupModel().updateGroup(input)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        return tnpCreateGroupOutputForm != null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only an RxError carries a code that maps to a user message; other
                        // throwables just close the dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();

                        if (data != null) {
                            // The id returned by the server replaces groupFeedId before the local
                            // records are patched and the result intent is built.
                            groupFeedId = data.getFeedId();
                            // Local records are patched before onFinish, because onFinish finishes
                            // the activity.
                            updateForumDB(mBean.getCardFeedId(), data.getFeedId());
                            onFinish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void onFinish() {
        // When the view is already destroyed no result is set and the activity is not finished
        // here.
        if (mView == null) {
            return;
        }
        Activity activity = (Activity) mView.getContext();
        // For H5 callers the status "0" result carries the group feed id. It goes on the same
        // Intent that carries forumId and the card feedId.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {  //来自h5时回传结果
            CreateForumStatus output = new CreateForumStatus();
            output.setFeedId(groupFeedId);
            output.setStatusCode("0");
            intent.putExtra("create_group_result_for_h5", output);
            activity.setResult(Activity.RESULT_OK, intent);
        }

        mView.dismissLoadingDialog();
        intent.putExtra("forumId", groupFeedId);
        intent.putExtra("feedId", mBean.getCardFeedId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Patches the stored forum record (name and logo) and the stored group feed (title and
     * subtitle); either record may be absent, and then it is skipped.
     */
    private void updateForumDB(String cardFeedId, String groupFeedId) {
        // The forum record is looked up by both the card id and the group id.
        MyForumBean myForum = MyForumDB.getInstance().getMyForumByFeedId(cardFeedId, groupFeedId);
        if (myForum != null) {
            myForum.setGroupName(mBean.getForumName());
            myForum.setGroupLogo(mBean.getForumLogo());
            MyForumDB.getInstance().addOrUpdateMyForum(myForum);
        }
        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        TNPFeed dbFeed = feedModuleRouter.getFeedById(groupFeedId);
        if (dbFeed == null) {
            return;
        }
        dbFeed.setTitle(mBean.getForumName());
        dbFeed.setSubtitle(mBean.getForumSubTitle());
        feedModuleRouter.addOrUpdateFeed(dbFeed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code only; most handlers check resultCode themselves, but 127 and 129
        // act on any returned data whatever the result code.
        switch (requestCode) {
            // 127 and 129 are gallery picks that start a crop, 130 and 131 are the crop results
            // that upload cameraPath, 126 is the image-setting screen, 128 a returned image list,
            // 105 the category screen and 107 the card chooser.
            case 127:
                onPhotoHeadResult(data);
                break;
            case 130:
                onPhotoEditHeadResult(resultCode);
                break;
            case 126:
                onSettingImageResult(resultCode, data);
                break;
            case 128:
                onCameraBackgroundResult(resultCode, data);
                break;
            case 129:
                onPhotoBackgroundResult(data);
                break;
            case 131:
                onPhotoEditBackgroundResult(resultCode);
                break;
            case 105:
                onSetCategoryResult(resultCode, data);
                break;
            case 107: {
                onSelectCardResult(resultCode, data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSelectCard() {
        // Opens the card chooser with the current card preselected and request code 107;
        // onSelectCardResult then stores the card or finishes the activity.
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "", 107, R.anim.push_up_in, 0, R.anim.push_bottom_in, 0, R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt), getActivity().getResources().getString(R.string.next_step));
    }


    private void onSettingImageResult(int resultCode, Intent data) {
        // Only an OK result with data changes the logo; a missing extra gives null, which the
        // following required-field check treats as empty and so disables submit.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String newUrl = data.getStringExtra(AVATAR_URL);
                mBean.setForumLogo(newUrl);
                mView.showForumAvatar(mBean.getForumLogo());
                checkRequiredFields();
            }
        }
    }

    private void onCameraBackgroundResult(int resultCode, Intent data) {
        if (mView == null || data == null) {
            return;
        }
        // Only result code 1200 is handled; the first URL in the returned list becomes the
        // background, an empty list leaves it unchanged, and the dialog opened here closes within
        // the same call.
        if (resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setBackground(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    private void onPhotoHeadResult(Intent data) {
        if (data != null) {
            // Only the first selected photo is used.
            ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            if (photos != null && photos.size() > 0) {
                String cameraName = CameraUtils.getIntance().getCameraName();
                // A new cache file name for each crop; the output is square at the screen width,
                // for example 1080 by 1080 on a screen 1080 pixels wide, and the crop returns as
                // 130.
                cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
                CameraUtils.getIntance().startPhotoZoom(new File(photos.get(0)), Uri.fromFile(new File(cameraPath)),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtil.widthPixels, ScreenUtil.widthPixels,
                        (Activity) mView.getContext(), 130);
            }
        }
    }

    private void onPhotoEditHeadResult(int resultCode) {
        // A cancelled crop does nothing; an OK result with no stored path only closes the dialog.
        if (mView == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (cameraPath != null) {
            mView.showLoadingDialog(true);
            // Uploads the cropped file; on success the public URL becomes the logo, is shown in
            // the view, and the required-field check reruns.
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupAvatar", true, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(TNPRtnUploadReq result) {
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    // A null result or URL changes nothing and shows no toast; the dialog was
                    // already dismissed just above.
                    if (result != null && result.getPubUrl() != null) {
                        if (result.getPubUrl() != null) {
                            mBean.setForumLogo(result.getPubUrl());
                            mView.showForumAvatar(result.getPubUrl());
                            checkRequiredFields();
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.create_forum_change_avatar_error));
                        }
                        mView.dismissLoadingDialog();
                    }
                }

                @Override
                public void onFail(String failLocalPath) {
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    // A failed upload keeps the previous logo.
                    mView.showToast(mView.getContext().getString(R.string.common_000_001));
                }
            }));
        } else {
            mView.dismissLoadingDialog();
        }
    }

    private void onPhotoBackgroundResult(Intent data) {
        if (data != null) {
            ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            if (photos != null && photos.size() > 0) {
                String cameraName = CameraUtils.getIntance().getCameraName();
                cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
                // Same crop setup as the avatar path, but the crop returns as 131 and overwrites
                // the shared cameraPath.
                CameraUtils.getIntance().startPhotoZoom(new File(photos.get(0)), Uri.fromFile(new File(cameraPath)),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtil.widthPixels, ScreenUtil.widthPixels,
                        (Activity) mView.getContext(), 131);
            }
        }
    }

    private void onPhotoEditBackgroundResult(int resultCode) {
        if (mView == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mView.showLoadingDialog(true);
            if (cameraPath != null && mView != null) {
                // The uploaded background URL goes into the bean only; no view method is called to
                // show it, and the rerun check marks the form as changed.
                UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupBackground", true, new UpCallback<TNPRtnUploadReq>() {
                    @Override
                    public void onSuccess(TNPRtnUploadReq result) {
                        // the page may already be destroyed when the upload returns
                        if (mView == null) {
                            return;
                        }
                        if (result.getPubUrl() != null) {
                            mBean.setBackground(result.getPubUrl());
                            checkRequiredFields();
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.create_forum_change_background_error));
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(String failLocalPath) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getResources().getString(R.string.common_000_001));
                    }
                }));
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    private void onSetCategoryResult(int resultCode, Intent data) {
        // The returned string is stored whole as bbsType, and its second "@"-separated part is the
        // name sent with the tracking event. For example "12@Sports" gives "Sports", while a value
        // with no "@" gives an empty name.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final String category = data.getStringExtra("newType");
            mBean.setBbsType(category);
            String categoryName = "";
            if (!TextUtils.isEmpty(category)) {
                String[] array = category.split("@");
                if (array.length >= 2) {
                    categoryName = array[1];
                }
            }
            try {
                JSONObject json = new JSONObject();
                json.put("group_type_name", categoryName);
                ForumBuriedPointUtil.track("GroupNotice", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkRequiredFields();
        }
    }

    /**
     * A cancelled chooser, or one returning no card, finishes this activity rather than leaving it
     * without a selected card.
     */
    private void onSelectCardResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            TNPFeed selectedFeed = (TNPFeed) data.getSerializableExtra("choose_one_card");
            if (selectedFeed != null) {
                mBean.setCardFeedId(selectedFeed.getFeedId());
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onSelectCategory(String category) {
        // Does nothing until categories are loaded; the name match is exact and case-sensitive,
        // and only the first match is used.
        if (mCategoryList == null || mCategoryList.size() <= 0) {
            return;
        }
        for (TNPSubscribeCategory categoryBean : mCategoryList) {
            if (categoryBean.getCategoryName().equals(category)) {
                // Stored as id@name, the shape onSetCategoryResult splits; for example id 12 with
                // name "Sports" gives "12@Sports".
                mBean.setBbsType(categoryBean.getCategoryId() + "@" + category);
                checkRequiredFields();
                break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this, pending callbacks return early; the subscription is cancelled and dropped
        // only if it is not already unsubscribed.
        mView = null;
        mBean = null;
        cameraPath = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Resets every form field except the card id, puts enrollType back to "0" and pushes the empty
     * bean to the view; it needs a live mView and bean.
     */
    private void clearData() {
        mBean.setBbsType("");
        mBean.setBackground("");
        mBean.setForumLogo("");
        mBean.setForumName("");
        mBean.setForumSubTitle("");
        mBean.setEnrollType("0");
        mView.setViewData(mBean);
    }

    @Override
    public Boolean isChange() {
        return isChange;
    }
}
