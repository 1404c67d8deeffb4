/*
 * Runs the screen that edits a staff card's basic info. On the first resume it loads the staff
 * card from the local card cache, or from the network if the cache has none, and fills the view.
 * It then gets the organisation's tag config through the router and marks which offered tags the
 * card already has. Tag toggles, birthplace and blood type go into the shared StaffBasicInfoBean.
 * Save and back both gather the edit text and tag choices into that bean first, then finish
 * unchanged, ask before discarding, or submit only the changed fields and refresh the cache.
 * onIntentInit must run before onResumePresenter, because the cache lookup and the network load
 * both use mFeedId.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.OrgTagConfig;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffBasicInfoBean;
import com.syvero.toon.business.bean.VCardInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPUpdateStaffCardInfoInput;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.contract.StaffBasicInfoContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.model.OrgTagConfigDBMgr;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.util.SocialComUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TagInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StaffBasicInfoPresenter implements StaffBasicInfoContract.Presenter {

    /**
     * The simple class name, passed as the last argument to the SocialComUtils sex and blood-type
     * helpers.
     */
    private final String TAG = getClass().getSimpleName();
    private StaffBasicInfoContract.View mView;
    private StaffBasicInfoContract.Model mModel;
    /**
     * Collects the load, tag-mapping and update subscriptions so onDestroyPresenter can cancel
     * them all at once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Shared state for the screen: the loaded baseline entity, the organisation tag config, the
     * user's edits and the change checks used by save and back.
     */
    private final StaffBasicInfoBean mBean;
    private String mFeedId;
    private CardRouter mCardRouter;
    /**
     * Makes the load run only on the first onResumePresenter, so coming back to this screen does
     * not reload the card and overwrite edits in progress.
     */
    private boolean loadData = false;
    /**
     * Set when a submission starts and cleared only in the update's onError, so repeated saveData
     * calls send one request; on success the activity finishes instead.
     */
    private boolean commit;
    /**
     * The same limit is passed to isBelowTagLimit for both interest and description tags.
     */
    private static final int MAX_TAG_NUM = 5;

    /**
     * Registers itself with the view through setPresenter before creating the model, bean and card
     * router.
     */
    public StaffBasicInfoPresenter(StaffBasicInfoContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
        mBean = new StaffBasicInfoBean();
        mCardRouter = new CardRouter();
    }

    @Override
    public void onCreatePresenter() {
    }

    @Override
    public void onResumePresenter() {
        // The right button stays disabled until the organisation tag config has been handled in
        // updateOrgTag, which re-enables it in both its success and failure callbacks.
        if (!loadData) {
            loadData = true;
            mView.setRightBtnEnable(false);
            //显示机构对机构标签设置
            showOrgTagConfig();
            //显示员工信息
            CardInfo cardInfoCache = mCardRouter.getMyCardInfoCache(mFeedId);
            StaffCardEntity staffCardEntity = null;
            if (cardInfoCache != null) {
                String jsonString = cardInfoCache.getStaffEntity();
                if (!TextUtils.isEmpty(jsonString)) {
                    staffCardEntity = JsonConversionUtil.fromJson(jsonString
                            , StaffCardEntity.class);
                }
            }
            if (staffCardEntity != null) {
                handleEntity(staffCardEntity);
            } else {
                loadStaffEntity();
            }
        }
    }

    /**
     * Shows whatever interest and description tag lists the bean holds at this point, before any
     * staff entity has been handled.
     */
    private void showOrgTagConfig() {
        //显示机构名片配置的兴趣
        List<TagListBean> tagListBeen = CompanyUtil.convertTagInfo(mBean.getTagListByType("interest"));
        mView.showInterestData(tagListBeen);
        //显示机构名片配置的自我描述
        tagListBeen = CompanyUtil.convertTagInfo(mBean.getTagListByType("description"));
        mView.showSelfDescription(tagListBeen);

    }

    /**
     * 加载名片数据
     */
    private void loadStaffEntity() {
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(mFeedId);

        // Runs the network call on the computation scheduler and delivers results on the main
        // thread. On error only the loading dialog is dismissed.
        Subscription subscribe = mModel.getListStaffCard(form)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(StaffCardEntity staffCardEntity) {
                        // Writes the fetched entity into the card cache, passing only the
                        // staff-entity argument and null for the rest, so the next first resume
                        // can use the cache path.
                        mCardRouter.addOrUpdateCardInfoCache(mFeedId, null, null,staffCardEntity, null);
                        handleEntity(staffCardEntity);
                    }
                });

        mSubscription.add(subscribe);
    }

    /**
     * Does nothing if the entity is null or the view is already gone. Otherwise it stores the
     * entity as the baseline, asks the bean to generate its new entity, shows the fields and then
     * starts the tag-config lookup.
     */
    private void handleEntity(StaffCardEntity staffCardEntity) {
        if (staffCardEntity != null && mView != null) {
            mBean.setOldstaffCardEntity(staffCardEntity);
            mBean.generateNewstaffCardEntity();
            //展示头像,姓名,部门
            showBasicInfo(staffCardEntity);
            // The company id is turned into a String by concatenation, so a numeric id 12 becomes
            // "12" for the comparisons in updateOrgTag.
            updateOrgTag(staffCardEntity.getComId() + "", mFeedId, staffCardEntity);

        }
    }

    /**
     * Asks the company provider for the tag config of this feed. A null or empty result falls back
     * to the local database config for comId. Otherwise only the first entry is used, and only if
     * its comId matches: a result with comId "7" for comId "12" leaves the bean's config
     * unchanged. The rejection path also uses the database config. Both paths then show tags and
     * re-enable the button.
     */
    private void updateOrgTag(final String comId, String feedId, final StaffCardEntity staffCardEntity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        AndroidRouter.open("toon", "companyProvider", "/getOrgIntroductionTagAndInterest", map)
                .returnOnMainThread()
                .call(
                        new Resolve<ArrayList<OrgTagConfig>>() {
                            @Override
                            public void call(ArrayList<OrgTagConfig> result) {
                                if (result == null || result.isEmpty()) {
                                    mBean.setOrgTagConfig(OrgTagConfigDBMgr.getInstance()
                                            .getOrgConfig(comId));
                                } else {
                                    OrgTagConfig orgTagConfig = result.get(0);
                                    if (TextUtils.equals(orgTagConfig.getComId(),comId)) {
                                        mBean.setOrgTagConfig(orgTagConfig);
                                    }
                                }
                                //显示标签
                                showTagByType(staffCardEntity.getIntroductionTagList(), "description");
                                showTagByType(staffCardEntity.getInterestList(), "interest");
                                if (mView != null) {
                                    mView.setRightBtnEnable(true);
                                    mView.setClickListener();
                                    mView.dismissLoadingDialog();
                                }
                            }
                        },
                        new Reject() {
                            @Override
                            public void call(Exception error) {
                                mBean.setOrgTagConfig(OrgTagConfigDBMgr.getInstance().getOrgConfig(comId));

                                //显示标签
                                showTagByType(staffCardEntity.getIntroductionTagList(), "description");
                                showTagByType(staffCardEntity.getInterestList(), "interest");
                                if (mView != null) {
                                    mView.setRightBtnEnable(true);
                                    mView.setClickListener();
                                    mView.dismissLoadingDialog();
                                }
                            }
                        }
                );
    }

    /**
     * Each label is read from string resources and joined to its value with a full-width colon.
     * Birthday and sex are formatted by SocialComUtils, with the sex value first turned into a
     * String.
     */
    private void showBasicInfo(StaffCardEntity staffCardEntity) {
        //头像
        mView.showAvatar(staffCardEntity.getAvatar());
        //姓名
        mView.showTitle(staffCardEntity.getName());
        //部门
        mView.showDeparment(staffCardEntity.getDepartment());
        //年龄和星座
        mView.showBirthday(mView.getContext().getResources().getString(R.string.age_and_constellation) + "："
                + SocialComUtils.getShowBirthday(staffCardEntity.getBirthday()));
        //性别
        mView.showSex(mView.getContext().getResources().getString(R.string.sex) + "："
                + SocialComUtils.getShowSex(staffCardEntity.getSex() + "", TAG));

        // Phone and email need a filter over the attached fields, so that work runs on the thread
        // pool and its result returns through mHandler. A null field list means phone and email
        // are never shown.
        List<AttachFieldEntity> fieldList = staffCardEntity.getFieldList();
        if (fieldList != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Keeps only the fields listed in CompanyConfig.staffValueIds and packs them
                    // into a VCardInfoBean.
                    VCardInfoBean CardInfoBean = CompanyUtil.staffOrComVcardFilter(fieldList, CompanyConfig.staffValueIds);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = CardInfoBean;
                    mHandler.sendMessage(msg);
                }
            });
        }
        //出生地
        mView.showBirthPlace(staffCardEntity.getHometown());
        //血型
        mView.showBloodType(SocialComUtils.getShowBloodType(
                staffCardEntity.getBloodType(), TAG));
        //介绍
        mView.showIntroduce(staffCardEntity.getSummary());
    }

    /**
     * The handler is created on the thread that builds the presenter and delivers phone and email
     * there. It checks mView for null, so a message arriving after onDestroyPresenter does
     * nothing.
     */
    private Handler mHandler = new Handler() {
        // An empty or null phone or email still shows its label and the colon, followed by
        // nothing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VCardInfoBean bean = (VCardInfoBean) msg.obj;
            if (bean != null && mView != null) {
                //电话
                String phone = bean.getPhoneNumber();
                mView.showPhone(mView.getContext().getResources().getString(R.string.phone) + "："
                        + (TextUtils.isEmpty(phone) ? "" : phone));
                //邮箱
                String email = bean.getEmail();
                mView.showEmail(mView.getContext().getResources().getString(R.string.email) + "："
                        + (TextUtils.isEmpty(email) ? "" : email));
            }
        }
    };

    /**
     * If the bean offers no tags of this type, the chosen tags and the view list are cleared right
     * away with no async work. Otherwise initTagCheck runs on the computation scheduler, and its
     * result is stored and shown on the main thread. A type other than "interest" or "description"
     * changes nothing on either path.
     */
    private void showTagByType(List<TagInfo> netData, final String type) {
        if (mView == null) {
            return;
        }
        if (mBean.getTagListByType(type) == null || mBean.getTagListByType(type).isEmpty()) {
            if (TextUtils.equals("interest", type)) {
                mBean.setInterestTag(null);
                mView.showInterestData(null);
            } else if (TextUtils.equals("description", type)) {
                mBean.setDescriptionTag(null);
                mView.showSelfDescription(null);
            }
            return;
        }
        // Observable.just takes the bean's list as it is when this method is called, not when the
        // map step runs.
        Subscription subscription = Observable.just(mBean.getTagListByType(type))
                .observeOn(Schedulers.computation())
                .map(new Func1<List<TagInfo>, List<TagListBean>>() {
                    @Override
                    public List<TagListBean> call(List<TagInfo> infos) {
                        return initTagCheck(infos, netData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TagListBean>>() {
                    @Override
                    public void call(List<TagListBean> tagListBeen) {
                        if (mView == null) {
                            return;
                        }
                        if (TextUtils.equals("interest", type)) {
                            mBean.setInterestTag(tagListBeen);
                            mView.showInterestData(tagListBeen);
                        } else if (TextUtils.equals("description", type)) {
                            mBean.setDescriptionTag(tagListBeen);
                            mView.showSelfDescription(tagListBeen);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Turns each offered tag into an unchecked TagListBean and checks it if any card tag has the
     * same id. Offered ids [a, b, c] with card tags [b] give three beans with only b checked. Card
     * tags that are not offered are dropped, and null tagInfos give an empty list.
     */
    private List<TagListBean> initTagCheck(List<TagInfo> tagInfos, List<TagInfo> netData) {
        List<TagListBean> tagBeans = new ArrayList<>();
        if (tagInfos != null) {
            if (netData == null || netData.isEmpty()) {
                for (TagInfo tagInfo : tagInfos) {
                    TagListBean tagBean = new TagListBean();
                    tagBean.setChecked(false);
                    tagBean.setObj(tagInfo);
                    tagBean.setTitle(tagInfo.getTagName());
                    tagBeans.add(tagBean);
                }
            } else {
                for (TagInfo tagInfo : tagInfos) {
                    TagListBean tagBean = new TagListBean();
                    tagBean.setObj(tagInfo);
                    tagBean.setTitle(tagInfo.getTagName());
                    tagBean.setChecked(false);
                    String tagId = tagInfo.getTagId();
                    for (TagInfo netTagInfo : netData) {
                        if (TextUtils.equals(netTagInfo.getTagId(), tagId)) {
                            tagBean.setChecked(true);
                            break;
                        }
                    }
                    tagBeans.add(tagBean);
                }
            }
        }
        return tagBeans;
    }

    @Override
    public void onDestroyPresenter() {
        // Drops pending phone and email messages, then clears the references and cancels the
        // subscriptions so later callbacks have no view to update.
        mHandler.removeCallbacksAndMessages(null);
        mModel = null;
        mView = null;
        mCardRouter = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onIntentInit(Intent intent) {
        // Sets the feed id used for the cache lookup, the network load, the tag-config request and
        // the submitted form.
        mFeedId = intent.getStringExtra("feedId");
        mBean.setFeedId(mFeedId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Unchecking is always allowed. Checking is allowed only while the bean says the description
     * type is below MAX_TAG_NUM; otherwise a hint toast is shown. The passed bean is toggled in
     * place and the list is redrawn from the bean.
     */
    @Override
    public void changeSelfDescription(TagListBean tagListBean) {
        boolean checked = tagListBean.isChecked();
        if (mBean.isBelowTagLimit("description", MAX_TAG_NUM) || checked) {
            tagListBean.setChecked(!checked);
            mView.showSelfDescription(mBean.getSelfIntrolLabelList());
        } else {
            mView.showToast(mView.getContext().getString(R.string.staff_basic_info_most_description_hint));
        }
    }

    /**
     * Uses the same rule as changeSelfDescription, applied to interest tags and the interest hint.
     */
    @Override
    public void changeInterestStatus(TagListBean tagListBean) {
        boolean checked = tagListBean.isChecked();
        if (mBean.isBelowTagLimit("interest", MAX_TAG_NUM) || checked) {
            tagListBean.setChecked(!checked);
            mView.showInterestData(mBean.getInterest());
        } else {
            mView.showToast(mView.getContext().getString(R.string.staff_basic_info_most_interest_hint));
        }
    }

    /**
     * Stores the region in the bean for the hometown change check and shows it as given.
     */
    @Override
    public void updateBirthplace(String region) {
        mBean.setHometown(region);
        mView.showBirthPlace(region);
    }

    /**
     * Shows the value as passed, while showBasicInfo shows the loaded blood type after formatting
     * it with getShowBloodType.
     */
    @Override
    public void updateBloodType(String bloodType) {
        mBean.setBloodType(bloodType);
        mView.showBloodType(bloodType);
    }

    /**
     * Clears focus on the edit fields and gathers the edits into the bean before validating.
     * Invalid text only shows a toast and keeps the screen open. Unchanged data finishes with
     * RESULT_CANCELED. Changed data disables the button and submits.
     */
    @Override
    public void saveData() {
        mView.makeAllEditLoseFocus();
        makeData();
        if (validateData()) {
            if (mBean.isDataChange()) {
                mView.setRightBtnEnable(false);
                // Together with the commit flag, lets only one submission start until an error
                // resets the flag.
                synchronized (this) {
                    if (!commit) {
                        commit = true;
                        mView.showLoadingDialog(true);
                        updateCardData(makeSubmitForm());
                    }
                }
            } else {
                setResultAndFinish(false);
            }
        }
    }

    /**
     * 提交到后台
     */
    private void updateCardData(final TNPUpdateStaffCardInfoInput input) {
        // On success it updates the cache from the submitted input, shows the save toast and
        // finishes with RESULT_OK. On error an RxError's code becomes a user message, and other
        // errors are only logged. Commit is then reset and the button re-enabled so the user can
        // retry.
        Subscription subscription = mModel.updateStaffCardInfo(input)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null || e == null) {
                            return;
                        }
                        if (e instanceof RxError) {
                            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        } else {
                            ToonLog.log_e(mView.getTag(), e.getMessage());
                        }
                        commit = false;
                        mView.setRightBtnEnable(true);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView == null) {
                            return;
                        }
                        // makeCacheData changes the baseline entity object itself and stores that
                        // same object as the new cache entry.
                        mCardRouter.addOrUpdateCardInfoCache(mFeedId, null, null, makeCacheData(input), null);
                        ToastUtil.showTextViewPrompt(R.string.save_success);
                        setResultAndFinish(true);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Copies only the input fields that are non-null, and so changed, onto the baseline entity.
     * Submitted tag ids are turned back into TagInfo objects through makeTagCacheData.
     */
    private StaffCardEntity makeCacheData(TNPUpdateStaffCardInfoInput input) {
        StaffCardEntity cardEntity = mBean.getOldstaffCardEntity();
        if (input.getSummary() != null) {
            cardEntity.setSummary(input.getSummary());
        }
        if (input.getBloodType() != null) {
            cardEntity.setBloodType(input.getBloodType());
        }
        if (input.getHometown() != null) {
            cardEntity.setHometown(input.getHometown());
        }
        if (input.getInterestIdList() != null) {
            List<String> interestIdList = input.getInterestIdList();
            cardEntity.setInterestList(makeTagCacheData(interestIdList, "interest"));
        }
        if (input.getIntroductionTagIdList() != null) {
            List<String> introductionTagIdList = input.getIntroductionTagIdList();
            cardEntity.setIntroductionTagList(makeTagCacheData(introductionTagIdList, "description"));
        }
        return cardEntity;
    }

    /**
     * Keeps the order of the submitted ids, taking for each one the first offered tag with the
     * same id. Ids [c, x] with offered tags [a, b, c] give [c]. An empty id list, or no offered
     * tags, gives an empty list, which clears that type on the cached card.
     */
    private List<TagInfo> makeTagCacheData(List<String> tagIdList, String type) {
        List<TagInfo> interest = mBean.getTagListByType(type);
        List<TagInfo> infoList = new ArrayList<>();
        if (tagIdList.isEmpty() || interest == null || interest.isEmpty()) {
            return infoList;
        }
        for (String tagId : tagIdList) {
            for (TagInfo tagInfo : interest) {
                if (TextUtils.equals(tagId, tagInfo.getTagId())) {
                    infoList.add(tagInfo);
                    break;
                }
            }
        }
        return infoList;
    }

    /**
     * Sets a field only when the bean reports it changed, so an unchanged field stays null;
     * makeCacheData relies on that null to skip it. The feed id is always set.
     */
    private TNPUpdateStaffCardInfoInput makeSubmitForm() {
        TNPUpdateStaffCardInfoInput input = new TNPUpdateStaffCardInfoInput();
        if (mBean.isBloodTypeChange()) {
            input.setBloodType(mBean.getBloodType());
        }
        if (mBean.isHometownChange()) {
            input.setHometown(mBean.getHometown());
        }
        if (mBean.isSummaryChange()) {
            input.setSummary(mBean.getSummary());
        }
        if (mBean.isTagChangeByType("interest")) {
            input.setInterestIdList(mBean.getCommitInterestIdList());
        }
        if (mBean.isTagChangeByType("description")) {
            input.setIntroductionTagIdList(mBean.getCommitIntroductionIdList());
        }
        input.setFeedId(mBean.getFeedId());

        return input;
    }

    /**
     * Only the introduce text is checked; a word match shows the toast and blocks the save.
     */
    private boolean validateData() {
        boolean dataValidate = true;
        if (StringMatchUtil.isIllegalWord(mBean.getIntroduce())) {
            dataValidate = false;
            mView.showToast(mView.getContext().getString(R.string.staff_introduce_not_legal));
        }
        return dataValidate;
    }

    /**
     * Must run before validateData and isDataChange, which read the introduce text and tag
     * selections this copies into the bean.
     */
    private void makeData() {
        mBean.setIntroduce(mView.getIntroduce());
        mBean.makeInterest();
        mBean.makeDescription();
    }

    /**
     * finish activity and add result back
     */
    public void setResultAndFinish(boolean isChange) {
        // Needs the view's context to be an Activity. The OK result carries the feed id back to
        // the caller; the cancel result carries no data.
        Activity activity = (Activity) mView.getContext();
        if (isChange) {
            Intent intent = new Intent();
            intent.putExtra("feedId", mBean.getFeedId());
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    /**
     * Gathers edits the same way saveData does. Unchanged data finishes at once, and otherwise the
     * view shows the back dialog.
     */
    @Override
    public void onBackPressed() {
        mView.makeAllEditLoseFocus();
        makeData();
        if (!mBean.isDataChange()) {
            setResultAndFinish(false);
        } else {
            mView.showBackDialog();
        }
    }

    @Override
    public void onBackDialogDoOk() {
        setResultAndFinish(false);
    }
}
