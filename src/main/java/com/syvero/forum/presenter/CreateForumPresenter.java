/*
 * Drives a screen that creates a new forum group or edits an existing one. It gathers logo,
 * background, name, subtitle, category (bbsType) and join mode into a CreateForumBean, validates
 * them and submits them through GroupModel. Picture, category, join-mode and card pickers are
 * launched with request codes and their answers come back through onActivityResult. Picked images
 * are cropped and uploaded, and the resulting URL is stored in the bean. Network work subscribes
 * on the io scheduler, is delivered on the main thread and is collected in mSubscription, so
 * onDestroyPresenter can cancel it. Callbacks check mView for null because onDestroyPresenter
 * clears it.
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
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.contract.CreateForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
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
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateForumPresenter implements CreateForumContract.Presenter {
    /**
     * When true, the constructor opens the card chooser if no card is set, and a back press
     * returns to that chooser and clears the form instead of finishing the Activity.
     */
    private Boolean isNeedSelectCard = true;
    private CreateForumContract.View mView;
    private CreateForumBean mBean;
    private OpenForumAssist openGroupAssist;
    private List<TNPSubscribeCategory> mCategoryList;
    /**
     * Output file of the running crop. The crop result carries only a result code, so the gallery
     * handlers store the path here and the crop-result handlers read it back for upload.
     */
    private String cameraPath;
    /**
     * An empty value means create mode and a non-empty value means edit mode. After a successful
     * submit it holds the returned feed id, which addGroupContent and onFinish read.
     */
    private String groupFeedId = "";
    /**
     * The value "1" makes back press and finish put a CreateForumStatus extra into the Activity
     * result.
     */
    private String fromWhere;
    /**
     * Title of the chosen card's feed, used in the generated "created the group" text. It keeps
     * the previous value when the feed lookup returns null.
     */
    private String userName = "";
    /**
     * Holds every request started here, so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;

    public CreateForumPresenter(CreateForumContract.View mView, String cardFeedId, String groupFeedId, String background,
                                String forumLogo, String broadCastCategory, String bbsType, String enrollType, String fromWhere, String groupSource, Boolean isNeedSelectCard) {
        // mView is assigned before onSelectCard can run below, because that launch casts the
        // view's context to an Activity.
        this.mView = mView;
        mBean = new CreateForumBean();
        openGroupAssist = new OpenForumAssist();
        mBean.setForumLogo(forumLogo);
        mBean.setBackground(background);
        mBean.setCardFeedId(cardFeedId);
        mBean.setBroadcastCategory(broadCastCategory);
        mBean.setBbsType(bbsType);
        mBean.setEnrollType(enrollType);
        this.groupFeedId = groupFeedId;
        this.fromWhere = fromWhere;
        this.isNeedSelectCard = isNeedSelectCard;
        mSubscription = new CompositeSubscription();
        // An empty card id or "-1" counts as no card chosen. The chooser opens at once only when
        // selection is required; otherwise the form keeps the given id.
        if ((TextUtils.isEmpty(cardFeedId) || "-1".equals(cardFeedId)) && isNeedSelectCard) {
            onSelectCard();
        }
        // A non-empty groupSource is reported as a "GroupNew" tracking event with a single
        // group_source field.
        if (!TextUtils.isEmpty(groupSource)) {
            try {
                JSONObject object = new JSONObject();
                object.put("group_source", groupSource);
                ForumBuriedPointUtil.track("GroupNew", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires the view's context to be an Activity; any other context makes the cast throw
     * ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    public String getCardFeedId() {
        return mBean.getCardFeedId();
    }

    /**
     * Returns the live bean rather than a copy, so a caller holds every field of the form state.
     */
    @Override
    public Object getData() {
        return mBean;
    }

    /**
     * Replaces the whole form state; a value that is not a CreateForumBean throws
     * ClassCastException.
     */
    @Override
    public void setData(Object data) {
        mBean = (CreateForumBean) data;
    }

    /**
     * 把List<TNPSubscribeCategory>转成List<String>,
     * 中心值就是分类的名称
     */
    private List<String> getCategoryNameList(List<TNPSubscribeCategory> categoryList) {
        // Entries with an empty name are skipped, so positions in the returned list need not match
        // mCategoryList. Example: names "Tech", "", "Art" give ["Tech", "Art"], which is why
        // onSelectCategory matches by name rather than by index.
        List<String> labelList = new ArrayList<>();
        for (TNPSubscribeCategory categoryBean : categoryList) {
            String category = categoryBean.getCategoryName();
            if (!TextUtils.isEmpty(category)) {
                labelList.add(category);
            }
        }
        return labelList;
    }

    /**
     * 获取所有板块数据
     */
    @Override
    public void getCategoryData() {
        // Tries the locally stored category list first and falls back to the network only when
        // that list is null or empty.
        final ForumProvider provider = new ForumProvider();
        mCategoryList = provider.obtainGroupClassifyList();
        if (mCategoryList != null && mCategoryList.size() > 0 && mView != null) {
            mView.showForumCategory(getCategoryNameList(mCategoryList));
        } else {
            ToonCallback<GroupClassisyBean> callback = new ToonCallback<GroupClassisyBean>() {

                @Override
                public void onSuccess(MetaBean rawData, GroupClassisyBean dataObject) {
                    if (dataObject != null) {
                        List<TNPSpreadCategory> list = dataObject.getList();
                        if (list != null) {
                            // Stores the downloaded list through CategoryService and then re-reads
                            // it through the provider, so both paths display the list from the
                            // same store.
                            CategoryService.getCategoryService().addOrUpdateCategoryClassify(list);
                            mCategoryList = provider.obtainGroupClassifyList();
                            if (mCategoryList != null && mCategoryList.size() > 0 && mView != null) {
                                mView.showForumCategory(getCategoryNameList(mCategoryList));
                            }
                        }
                    }
                }

                // A failed download shows nothing and sets no error, so the category picker stays
                // empty.
                @Override
                public void onFail(int errorCode) {

                }
            };
            // The first argument is passed as null; only the callback receives the outcome.
            TNPForumService.getGroupClassifyCategory(null, callback);
        }
    }

    /**
     * 照相
     */
    @Override
    public void onTakePhoto(String broadcastCategory) {
        // Category "0" is the avatar path: request code 126 is routed by onActivityResult to
        // onCameraHeadResult. Any other value uses a different argument set and request 128,
        // routed to onCameraBackgroundResult.
        if ("0".equals(broadcastCategory)) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true,
                    600, 600, 0, 126);
        } else {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true,
                    1, 1, 700, 0, 128);
        }

    }

    /**
     * 从相册中选择一张图片
     */
    @Override
    public void onChoosePhoto(String broadcastCategory) {
        // Mirrors onTakePhoto for the gallery. Request 127 leads to the avatar crop and 129 to the
        // background crop.
        if ("0".equals(broadcastCategory)) {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 127);
        } else {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 129);
        }
    }

    @Override
    public void onBackPressed() {
        // With fromWhere "1", status code "4" is set as the result before the branch below. It
        // stands whether the Activity finishes now or stays open for the card chooser.
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            if (TextUtils.equals(fromWhere, "1")) {
                Intent intent = new Intent();
                CreateForumStatus createForumStatus = new CreateForumStatus();
                createForumStatus.setStatusCode("4");
                intent.putExtra("create_group_result_for_h5", createForumStatus);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            // When a card must be chosen, the Activity stays open: the chooser reopens and the
            // form is reset after a delay.
            if (isNeedSelectCard) {
                onBackSelectCard();
                clearData();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 点击完成按钮
     */
    @Override
    public void onRightButtonClick() {
        // checkInputValue copies name and subtitle into the bean on success, so it must run before
        // create or update, which read them from the bean.
        if (checkInputValue()) {
            if (TextUtils.isEmpty(groupFeedId)) {//创建圈子
                createForum();
            } else {//编辑圈子
                updateForum();
            }
        }
    }

    /**
     * 检测各样输入
     */
    @Override
    public void checkRequiredFields() {
        // Only checks emptiness, in the order logo, name, subtitle, category, to enable the submit
        // button. Background is not required. Content rules such as illegal words are left to
        // checkInputValue at submit time.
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
     * 判断用户的输入是否正确
     */
    private boolean checkInputValue() {
        // Checks run in order and only the first failure shows a toast. For example, a missing
        // logo with an illegal name prompts only for the avatar.
        String forumName = mView.getForumName();
        String forumSubTitle = mView.getForumSubtitle();
        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_avatar));
        } else if (TextUtils.isEmpty(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_name));
        } else if (StringsUtils.isFullNumber(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_name_only_numbers));
        } else if (StringMatchUtil.isIllegalWord(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_name_illegal));
        } else if (TextUtils.isEmpty(forumSubTitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_subtitle));
        } else if (StringMatchUtil.isIllegalWord(forumSubTitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_subtitle_illegal));
        } else if (!TextUtils.isEmpty(mBean.getBbsType())) {
            mBean.setForumName(forumName);
            mBean.setForumSubTitle(forumSubTitle);
            return true;
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_select_category));
        }
        return false;
    }

    /**
     * 创建圈子
     */
    private void createForum() {
        // Builds the create request entirely from bean fields. The filter drops null outputs, so
        // onNext only ever sees a non-null form.
        mView.showLoadingDialog(true);
        TNPCreateGroupInputForm inputForm = new TNPCreateGroupInputForm();
        inputForm.setCardFeedId(mBean.getCardFeedId());
        inputForm.setName(mBean.getForumName());
        inputForm.setSpreadTitle(mBean.getForumSubTitle());
        inputForm.setGroupLogo(mBean.getForumLogo());
        inputForm.setBackgroundPic(mBean.getBackground());
        inputForm.setBbsType(mBean.getBbsType());
        inputForm.setEnrollType(mBean.getEnrollType());
        Subscription subscription = new GroupModel()
                .createGroup(inputForm)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        return tnpCreateGroupOutputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show a mapped user message. Any other throwable
                        // just closes the loading dialog.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (data != null) {
                                // Must be assigned before addGroupContent, which reads the field,
                                // and before onFinish, which returns it in the result Intent.
                                groupFeedId = data.getFeedId();
                                // Fire-and-forget follow-ups: the default app, a local forum
                                // increment and the intro post start, then onFinish closes the
                                // screen without waiting for them.
                                addDefaultApp(data.getFeedId());
                                ForumProvider provider = new ForumProvider();
                                provider.forumIncrement(null);
                                addGroupContent();
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 添加“xx创建了xx圈子”
     * 创建内容
     */
    private void addGroupContent() {
        // Posts a generated text item, content type 5, announcing that the card owner created the
        // forum. Errors and results are ignored, so the forum stays created even if this post
        // fails.
        GroupContentInput inputForm = new GroupContentInput();
        inputForm.setCloudType(2);
        inputForm.setFeedId(mBean.getCardFeedId());
        inputForm.setGroupFeedId(groupFeedId);
        inputForm.setIsTrendsSynchronized(0);
        inputForm.setTitle("");
        List<Object> detailContent = new ArrayList<>();
        Map<String, Object> content = new HashMap<>();
        content.put("type", 5);
        ForumFeedModuleRouter feedProvider = new ForumFeedModuleRouter();
        // Looks up the selected card's feed locally to use its title as the author name. A missing
        // feed or null title leaves userName unchanged, which is "" unless set before.
        TNPFeed feed = feedProvider.getFeedById(mBean.getCardFeedId());
        if (feed != null) {
            userName = feed.getTitle();
            if (userName == null) {
                userName = "";
            }
        }
        // The text is formatted from forum_add_content with the author name and the forum name
        // taken from the bean.
        content.put("text", mView.getContext().getString(R.string.forum_add_content, userName, mBean.getForumName()));
        detailContent.add(content);
        inputForm.setDetailContent(detailContent);
        Subscription subscription = new GroupModel()
                .addGroupContent(inputForm)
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
                    public void onNext(Object object) {
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 编辑圈子
     */
    private void updateForum() {
        // Same as createForum but also sends groupFeedId as the target. The background goes into
        // setGroupBlackImg here, while create uses setBackgroundPic.
        mView.showLoadingDialog(true);
        TNPUpdateGroupInputForm inputForm = new TNPUpdateGroupInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(mBean.getCardFeedId());
        inputForm.setName(mBean.getForumName());
        inputForm.setSpreadTitle(mBean.getForumSubTitle());
        inputForm.setGroupLogo(mBean.getForumLogo());
        inputForm.setGroupBlackImg(mBean.getBackground());
        inputForm.setBbsType(mBean.getBbsType());
        inputForm.setEnrollType(mBean.getEnrollType());
        Subscription subscription = new GroupModel()
                .updateGroup(inputForm)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        return tnpCreateGroupOutputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (data != null) {
                                // On edit success only the forum feeds are refreshed with a full
                                // update. No default app or intro post is added, unlike on create.
                                groupFeedId = data.getFeedId();
                                ForumIncrement increment = new ForumIncrement();
                                increment.fullUpdateForumFeeds(null);
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * When fromWhere is "1", the H5 status is put on the same Intent that carries forumId and
     * feedId, so the caller receives all of them.
     */
    private void onFinish() {
        // Both setResult calls use the same Intent, so for fromWhere "1" the second call carries
        // the status extra together with forumId and feedId.
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {
                CreateForumStatus createForumStatus = new CreateForumStatus();
                createForumStatus.setFeedId(groupFeedId);
                createForumStatus.setStatusCode("0");
                intent.putExtra("create_group_result_for_h5", createForumStatus);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            mView.dismissLoadingDialog();
            intent.putExtra("forumId", groupFeedId);
            intent.putExtra("feedId", mBean.getCardFeedId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // Runs right after finish so the closing screen uses the push_down_out exit animation.
            activity.overridePendingTransition(R.anim.push_none, R.anim.push_down_out);
        }
    }

    /**
     * 添加默认的应用
     */
    private void addDefaultApp(String groupFeedId) {
        // The parameter shadows the field of the same name and receives the id just returned by
        // createGroup. All outcomes are ignored.
        AppModuleRouter appProvider = new AppModuleRouter();
        if (appProvider != null) {
            Subscription subscription = appProvider.addDefaultAppForGroup(groupFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 各个回调页面的处理工作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are shared with the launch methods. 126 and 128 are camera results. 127
        // and 129 are gallery picks that start crops returning as 130 and 131. 105 is category,
        // 106 is join mode and 107 is the card chooser. Unknown codes are ignored.
        switch (requestCode) {
            case 126:  //照相拍完图
                onCameraHeadResult(resultCode, data);
                break;
            case 128:  //照相拍完图
                onCameraBackgroundResult(resultCode, data);
                break;
            case 127:   //相册中选完图，开始剪裁
                onPhotoHeadResult(data);
                break;
            case 130:   //头像剪裁结束
                onPhotoEditHeadResult(resultCode);
                break;
            case 129:     // 相册中选完图，开始剪裁
                onPhotoBackgroundResult(data);
                break;
            case 131:
                onPhotoEditBackgroundResult(resultCode);
                break;
            case 105:            //设置板块的返回
                onSetCategoryResult(resultCode, data);
                break;
            case 106:           //设置加入模式的返回
                onSetJoinModeResult(resultCode, data);
                break;
            case 107:           //选择名片页面的返回
                onSelectCardResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到选择名片页面
     */
    @Override
    public void onSelectCard() {
        // Opens the card chooser with the current card preselected. Its answer returns as 107 to
        // onSelectCardResult, using left-push animations for forward movement.
        OpenForumAssist assist = new OpenForumAssist();
        assist.openChooseCard(getActivity(), mBean.getCardFeedId(), "",
                107,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_right_out, R.anim.push_right_in,
                R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    /**
     * 跳转到选择名片页面
     */
    private void onBackSelectCard() {
        // Same launch and request code as onSelectCard, but the first two animation pairs are
        // right-push ones, matching a backward move from the form.
        OpenForumAssist assist = new OpenForumAssist();
        assist.openChooseCard(getActivity(), mBean.getCardFeedId(), "",
                107,
                R.anim.push_right_out, R.anim.push_right_in,
                R.anim.push_right_out, R.anim.push_right_in,
                R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    /**
     * 照相之后返回的Intent
     */
    private void onCameraHeadResult(int resultCode, Intent data) {
        // Accepts only result code 1200 with at least one image entry. The first entry's HTTP URL
        // goes straight into the bean with no upload step here, and the submit button state is
        // then rechecked.
        if (mView != null && data != null && resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                    && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setForumLogo(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                mView.showForumAvatar(mBean.getForumLogo());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    /**
     * 照相之后返回的Intent
     */
    private void onCameraBackgroundResult(int resultCode, Intent data) {
        // Same flow as the avatar camera result, but the first URL becomes the background.
        if (mView != null && data != null && resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                    && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setBackground(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                mView.showForumBackground(mBean.getBackground());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    /**
     * 选择照片之后，进行剪裁
     */
    @SuppressWarnings("unchecked")
    private void onPhotoHeadResult(Intent data) {
        if (mView != null && data != null) {
            // Only the first picked path is cropped. The output file gets a name from CameraUtils
            // in the big-image cache folder. ScreenUtil.widthPixels is passed for both size
            // arguments, and the crop returns as 130.
            ArrayList<String> photos = (ArrayList) data.getSerializableExtra("PHOTOS");
            if (photos != null && photos.size() > 0) {
                String name = CameraUtils.getIntance().getCameraName();
                cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + name + ".jpg";
                CameraUtils.getIntance().startPhotoZoom(
                        new File(photos.get(0)), Uri.fromFile(new File(cameraPath)),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtil.widthPixels, ScreenUtil.widthPixels,
                        (Activity) mView.getContext(), 130);
            }
        }
    }

    /**
     * 剪裁完毕之后上传，并展示出圈子的头像信息
     */
    private void onPhotoEditHeadResult(int resultCode) {
        // Needs cameraPath from onPhotoHeadResult; without it the dialog is closed and nothing is
        // uploaded.
        if (mView != null && resultCode == Activity.RESULT_OK) {
            if (cameraPath != null) {
                mView.showLoadingDialog(true);
                // Uploads the cropped file under the "gorupAvatar" key. The callbacks check mView
                // because they may arrive after onDestroyPresenter.
                UpDownManager.getInstance().upload(UpDownManager.newUpInfo(
                        cameraPath, "gorupAvatar", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    if (result != null && result.getPubUrl() != null) {
                                        if (result.getPubUrl() != null) {
                                            // The public URL becomes the logo, which
                                            // checkRequiredFields treats as required.
                                            mBean.setForumLogo(result.getPubUrl());
                                            mView.showForumAvatar(result.getPubUrl());
                                            checkRequiredFields();
                                        } else {
                                            mView.showToast(mView.getContext().getString(R.string.create_forum_change_avatar_error));
                                        }
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            }

                            @Override
                            public void onFail(String errorCode) {
                                // Any upload failure shows the generic common_000_001 message
                                // whatever the error code.
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mView.showToast(mView.getContext().getString(R.string.common_000_001));
                                }
                            }
                        }));
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * 选择背景之后，开始剪裁
     */
    @SuppressWarnings("unchecked")
    private void onPhotoBackgroundResult(Intent data) {
        if (data != null) {
            // cameraPath is overwritten even when no photo was picked, so a later crop result
            // would upload whatever that new path points to.
            ArrayList<String> photos = (ArrayList) data.getSerializableExtra("PHOTOS");
            String name = CameraUtils.getIntance().getCameraName();
            cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + name + ".jpg";
            if (photos != null && photos.size() > 0) {
                CameraUtils.getIntance().startPhotoZoom(new File(photos.get(0)),
                        Uri.fromFile(new File(cameraPath)),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                        ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(),
                        131);
            }
        }
    }

    /**
     * 剪裁以后展示出圈子的背景图，并且更新到服务器上
     */
    private void onPhotoEditBackgroundResult(int resultCode) {
        // The dialog opens before cameraPath is checked; the else branch closes it again when
        // there is nothing to upload.
        if (resultCode == Activity.RESULT_OK) {
            mView.showLoadingDialog(true);
            if (cameraPath != null && mView != null) {
                UpDownManager.getInstance().upload(UpDownManager.newUpInfo(
                        cameraPath, "gorupBackground", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                // A callback that arrives after onDestroyPresenter is ignored.
                                if (mView == null) {
                                    return;
                                }
                                // A missing result or URL keeps the old background and shows a
                                // background-specific error toast.
                                if (result != null && result.getPubUrl() != null) {
                                    mBean.setBackground(result.getPubUrl());
                                    mView.showForumBackground(mBean.getBackground());
                                    checkRequiredFields();
                                } else {
                                    mView.showToast(mView.getContext().getString(
                                            R.string.create_forum_change_background_error));
                                }
                                mView.dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String errorCode) {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                mView.showToast(mView.getContext().getResources().getString(
                                        R.string.common_000_001));
                            }
                        }));
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * 获取到板块信息之后，展示在界面上
     */
    private void onSetCategoryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The returned value is stored as-is in the form "id@name". Example: "12@Sports"
            // splits into ["12", "Sports"] and "Sports" is tracked. A value without "@" tracks an
            // empty name.
            String broadCastCategory = data.getStringExtra("newType");
            mBean.setBbsType(broadCastCategory);
            String categoryName = "";
            if (!TextUtils.isEmpty(broadCastCategory)) {
                String[] temps = broadCastCategory.split("@");
                if (temps.length >= 2) {
                    categoryName = temps[1];
                }
            }
            try {
                JSONObject object = new JSONObject();
                object.put("group_type_name", categoryName);
                ForumBuriedPointUtil.track("GroupNotice", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkRequiredFields();
        }
    }

    /**
     * 获取到加入模式，展示到界面上
     */
    private void onSetJoinModeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // An empty enrollType keeps the previous mode and label. The button state is rechecked
            // either way.
            String enrollType = data.getStringExtra("enrollType");
            if (!TextUtils.isEmpty(enrollType)) {
                mBean.setEnrollType(enrollType);
                String enrollTypeName = getJoinModeName(enrollType);
                mView.showForumMode(enrollTypeName);
            }
            checkRequiredFields();
        }
    }

    /**
     * 获取到选择名片，设值在内部
     */
    private void onSelectCardResult(int resultCode, Intent data) {
        TNPFeed tnpFeed;
        // A cancelled chooser or a result without a card closes the form, since it cannot proceed
        // without a card. A chosen card only replaces the bean's card id.
        if (resultCode == Activity.RESULT_OK && data != null) {
            tnpFeed = (TNPFeed) data.getSerializableExtra("choose_one_card");
            if (tnpFeed != null) {
                mBean.setCardFeedId(tnpFeed.getFeedId());
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * 获取判断的类型，转成界面上显示的字符串
     */
    @Override
    public String getJoinModeName(String enrollType) {
        String enrollTypeName = "";
        // Maps the modes "0", "1" and "2" to their labels. Any other value, including null, yields
        // "".
        if ("0".equals(enrollType)) {
            enrollTypeName = mView.getContext().getResources().getString(R.string.exchange_mode_open);
        } else if ("1".equals(enrollType)) {
            enrollTypeName = mView.getContext().getResources().getString(R.string.exchange_mode_apply);
        } else if ("2".equals(enrollType)) {
            enrollTypeName = mView.getContext().getResources().getString((R.string.exchange_mode_privacy));
        }
        return enrollTypeName;
    }

    /**
     * 根据板块名称设置圈子的板块
     */
    @Override
    public void onSelectCategory(String categoryName) {
        // Matches by name because the displayed list drops empty names. The first match wins for
        // duplicate names. Example: id 12 and name "Sports" give bbsType "12@Sports". No match
        // leaves bbsType unchanged.
        if (mCategoryList != null && mCategoryList.size() > 0) {
            for (TNPSubscribeCategory categoryBean : mCategoryList) {
                if (categoryBean.getCategoryName().equals(categoryName)) {
                    mBean.setBbsType(categoryBean.getCategoryId() + "@" + categoryName);
                    checkRequiredFields();
                    break;
                }
            }
        }
    }

    /**
     * 跳转到设置加入方式的页面
     */
    @Override
    public void onJoinMode() {
        // Opens the join-mode page with the current mode; its answer returns as 106 to
        // onSelectJoinModeResult.
        if (mView != null) {
            openGroupAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(),
                    mBean.getEnrollType(), 106);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes pending callbacks skip their work, and unsubscribing cancels
        // pending requests. mSubscription is set to null only when it was still subscribed.
        mView = null;
        mBean = null;
        cameraPath = null;
        openGroupAssist = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    //返回选择名片时，清除之前填写的数据
    private void clearData() {
        // After 500 ms on ThreadPool, resets all form fields with enrollType back to "0". It then
        // pushes the bean and the category names to the view on the UI thread. The work runs only
        // if mView is still set when the delay ends.
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mBean.setBbsType("");
                    mBean.setBackground("");
                    mBean.setForumLogo("");
                    mBean.setForumName("");
                    mBean.setForumSubTitle("");
                    mBean.setEnrollType("0");
                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.setViewData(mBean);
                            if (mCategoryList != null) {
                                mView.showForumCategory(getCategoryNameList(mCategoryList));
                            }
                        }
                    });
                }
            }
        }, 500);
    }
}
