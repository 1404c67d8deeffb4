/*
 * Drives the card profile editing screen: it loads a card, keeps an untouched copy and an edited
 * copy in a CardBasicInfoBean, and turns view events and returned activity results into changes to
 * the edited copy. Loading tries the local database first and falls back to the network, then
 * fetches the configurable field list that feeds the interest, self-description and extra-field
 * editors. Saving copies the view's fields into the edited card, validates them, and then submits
 * only the changed parts to the server, stores custom-field edits locally, or closes unchanged.
 * Subscriptions from loading and submitting are held in one composite that onDestroyPresenter
 * cancels.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.local.CardBasicInfoBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPUpdateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 介绍：名片资料编辑页面
 */

public class CardBasicInfoPresenter implements CardBasicInfoContract.Presenter {
    /**
     * Collects the loading, config and submit subscriptions so that onDestroyPresenter can cancel
     * them together.
     */
    protected CompositeSubscription mSubscription;
    protected CardBasicInfoContract.Model mModel;
    protected CardBasicInfoContract.View mView;
    /**
     * Holds the state the screen edits: the loaded card, its editable clone, the tag lists and the
     * change flags read by saveData and makeSubmitForm.
     */
    protected CardBasicInfoBean mCardInfoBean;
    private OpenCardAssist openCardAssist;
    /**
     * Configurable field list from getConfigVCard; updateSex walks it to clear self-description
     * values, and it stays null until that load succeeds.
     */
    private List<TNPGetVCardInfo> mInfoList;
    /**
     * Field that addInterest remembers while the interest input page is open, so that result code
     * 106 knows which field to write the new interest JSON into.
     */
    private TNPGetVCardInfo mInterestInfo;
    /**
     * Set under the lock in saveData and reset only in the submit error path, so a second save tap
     * cannot start another request while one is running.
     */
    private boolean isCommit;
    private static final int REQUEST_CODE_UPDATE_AVATAR = 100;
    public static final int TYPE_INTEREST = 1;
    /**
     * Sentinel for a missing int extra and for an unset position in the request pages.
     */
    private static final int DEFAULT = -1;

    /**
     * Creates its own model, bean and helper, so each presenter starts with an empty card state
     * until getBasicInfo fills it.
     */
    public CardBasicInfoPresenter(CardBasicInfoContract.View view) {
        mView = view;
        mModel = new CardModel();
        mCardInfoBean = new CardBasicInfoBean();
        openCardAssist = new OpenCardAssist();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getBasicInfo(final String feedId, TNPGetListSceneCardResult cardResult) {
        // A card handed in by the caller is shown directly and skips both the database and the
        // network; when both arguments are empty nothing loads and the screen stays blank.
        if (cardResult != null) {
            showBasicCardInfo(cardResult);
        } else if (!TextUtils.isEmpty(feedId)) {
            mView.showLoadingDialog(true);
            // The local database read comes first and the network is used only when it yields
            // null, so a cached card never triggers a server request here.
            Subscription subscription = loadLocalDBCardData(feedId)
                    .flatMap(new Func1<TNPGetListSceneCardResult, Observable<TNPGetListSceneCardResult>>() {
                        @Override
                        public Observable<TNPGetListSceneCardResult> call(TNPGetListSceneCardResult cardResult) {
                            if(cardResult != null) {
                                return Observable.just(cardResult);
                            }
                            // The network path also writes the fetched card into the local
                            // database before it is emitted, so the next open finds it locally.
                            return loadCardData(feedId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGetListSceneCardResult>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed load only closes the dialog; old card info stays unset, and
                            // that makes saveData return early and onBackPressed finish without a
                            // prompt.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TNPGetListSceneCardResult data) {
                            // The mView check drops a result that arrives after onDestroyPresenter
                            // has cleared the view.
                            if((mView != null) && (data != null)) {
                                showBasicCardInfo(data);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Shows the card, then sets up the old and new copies and finally loads the field config,
     * which reads the old copy, so this order must hold.
     */
    private void showBasicCardInfo(TNPGetListSceneCardResult cardResult){
        mView.showBasicView(cardResult);
        // makeData writes an empty string for a blank phone or email, so normalizing null here
        // makes the loaded and the edited copy hold the same value for a blank field.
        if (cardResult.getPhone() == null) {
            cardResult.setPhone("");
        }
        if (cardResult.getEmail() == null) {
            cardResult.setEmail("");
        }
        // The old copy keeps the loaded values while all edits go to the clone; comparing the two
        // is what lets makeSubmitForm send only changed fields.
        mCardInfoBean.setOldCardInfo(cardResult);
        mCardInfoBean.setNewCardInfo((TNPGetListSceneCardResult) cardResult.clone());
        mView.setRightBtnEnable(true);
        mView.setClickListener();
        //加载配置字段列表
        getConfigVCard();
    }

    private Observable<TNPGetListSceneCardResult> loadLocalDBCardData(String feedId) {
        return mModel.getDBListCardNew(feedId);
    }
    /**
     * Fetches the card from the server on the io scheduler and stores it in the bean and the
     * database before passing it on.
     */
    private Observable<TNPGetListSceneCardResult> loadCardData(final String feedId) {
        return mModel.getListCardNew(feedId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<TNPGetListSceneCardResult, Observable<TNPGetListSceneCardResult>>() {
                    @Override
                    public Observable<TNPGetListSceneCardResult> call(TNPGetListSceneCardResult cardResult) {
                        // insertOrUpdateCardResult takes the feed id and the card from the bean's
                        // new copy, so both copies must be set before it is called.
                        mCardInfoBean.setOldCardInfo(cardResult);
                        mCardInfoBean.setNewCardInfo((TNPGetListSceneCardResult) cardResult.clone());
                        return insertOrUpdateCardResult(cardResult);
                    }
                });
    }

    /**
     * The "2" argument is passed through as it stands; the card's own field values and scene id go
     * with it so the model can return the matching field config list.
     */
    private void getConfigVCard() {
        Subscription subscription = mModel.getVCardInfoRx(mCardInfoBean.getOldCardInfo().getvCardValueList(),
                mCardInfoBean.getOldCardInfo().getSceneId(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPGetVCardInfo>>() {
                    @Override
                    public void call(List<TNPGetVCardInfo> infoList) {
                        // Kept in a field as well as in the bean because updateSex walks this list
                        // later to find self-description fields.
                        mInfoList = infoList;
                        //显示扩展列表和自定义字段
                        mView.showConfigView(infoList, mCardInfoBean.getOldCardInfo().getCustomFieldList());

                        //记录当前值
                        mCardInfoBean.setInfoList(infoList);

                        //获取名片自定义字段
                        List<TNPVCardValue> valueList = mCardInfoBean.getOldCardInfo().getvCardValueList();
                        // The user's values are copied only when present; otherwise the bean's own
                        // user list is left as it is, and validateData relies on it for required
                        // fields.
                        if (valueList != null && !valueList.isEmpty()) {
                            mCardInfoBean.setUserVCardList(valueList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed config load is only logged, so the extra-field editors stay
                        // empty and validateData finds no info list and accepts the form.
                        ToonLog.log_d(getClass().getSimpleName(), "load VCard error!");
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Builds the self-description tags for the current sex from the JSON label catalogue in
     * viewValue and marks as checked those whose id appears in the user's JSON in fieldValue; it
     * returns null when sex is unset, viewValue is empty or the catalogue parses empty.
     */
    @Override
    public List<TagListBean> getSelfDescriptionList(String viewValue, String fieldValue) {
        List<TagListBean> list = null;
        //自我描述
        if (mCardInfoBean.getNewCardInfo().getSex() != null && !TextUtils.isEmpty(viewValue)) {
            List<TNPCardSelfDescriptionLabel> allSelfList = JsonConversionUtil.fromJsonList(viewValue,
                    TNPCardSelfDescriptionLabel.class);
            mCardInfoBean.setAllSelfList(allSelfList);
            if (allSelfList == null || allSelfList.size() == 0) return list;
            //加入性别匹配的自我说明列表
            for (TNPCardSelfDescriptionLabel bean : allSelfList) {
                // Only labels whose sex matches the card's sex become tags; the full catalogue is
                // kept in the bean so that updateSex can rebuild the tags later.
                if (mCardInfoBean.getNewCardInfo().getSex() == bean.getSex()) {
                    TagListBean tag = new TagListBean();
                    tag.setChecked(false);
                    tag.setId(bean.getSelfIntroLabelId());
                    tag.setTitle(bean.getName());
                    tag.setObj(bean);
                    mCardInfoBean.getSelfTagList().add(tag);
                }
            }

            // With no user value every tag stays unchecked and the whole gender-filtered list is
            // returned.
            if (TextUtils.isEmpty(fieldValue)) {
                list = mCardInfoBean.getSelfTagList();
            } else {
                //设置用户自我说明列表
                List<TNPCardSelfDescriptionLabel> userSelfList = JsonConversionUtil.fromJsonList(fieldValue,
                        TNPCardSelfDescriptionLabel.class);
                if (userSelfList == null || userSelfList.size() == 0) {
                    list = mCardInfoBean.getSelfTagList();
                    return list;
                }
                //列表匹配显示
                for (TagListBean bean : mCardInfoBean.getSelfTagList()) {
                    for (TNPCardSelfDescriptionLabel user : userSelfList) {
                        // Matching is by label id, and each matched user label is also stored in
                        // the user list, which changeSelfDescription uses for its five-label
                        // limit.
                        if (user.getSelfIntroLabelId().intValue() == bean.getId()) {
                            bean.setChecked(true);
                            mCardInfoBean.getUserSelfList().add(user);
                            break;
                        }
                    }
                }
                list = mCardInfoBean.getSelfTagList();
            }
        }
        return list;
    }

    @Override
    public List<TagListBean> getInterestList(String viewValue, String fieldValue) {
        List<TagListBean> list = null;
        if (!TextUtils.isEmpty(viewValue)) {
            // String.split drops trailing empty strings, so a value of "," yields an empty list,
            // which the size check below turns into a null return.
            List<String> allInterestList = new ArrayList<>(Arrays.asList(viewValue.split(",")));
            mCardInfoBean.setAllInterestList(allInterestList);
            if (allInterestList.size() == 0) return list;
            //加入所有兴趣列表
            for (String bean : allInterestList) {
                TagListBean tag = new TagListBean();
                tag.setChecked(false);
                tag.setTitle(bean);
                mCardInfoBean.getInterestTagList().add(tag);
            }
            if (TextUtils.isEmpty(fieldValue)) {
                list = mCardInfoBean.getInterestTagList();
            } else {
                //设置用户已有的兴趣列表
                List<String> useInterestList = new ArrayList<>(Arrays.asList(fieldValue.split(",")));
                // A user value such as "," splits to an empty list, and all catalogue tags are
                // returned unchecked.
                if (useInterestList.isEmpty()) {
                    list = mCardInfoBean.getInterestTagList();
                    return list;
                }
                mCardInfoBean.setUseInterestList(useInterestList);
                //添加已有兴趣不在所有兴趣列表中的数据
                List<String> useRemainInterestList = new ArrayList<>();
                useRemainInterestList.addAll(useInterestList);
                //列表匹配显示
                for (TagListBean bean : mCardInfoBean.getInterestTagList()) {
                    for (String user : useInterestList) {
                        if (!TextUtils.isEmpty(bean.getTitle()) && bean.getTitle().equals(user)) {
                            useRemainInterestList.remove(user);
                            bean.setChecked(true);
                            break;
                        }
                    }
                }

                //添加新兴趣数据到所有列表中
                if (!useRemainInterestList.isEmpty()) {
                    // Interests the user holds that are not in the catalogue are added to both the
                    // catalogue list and the tags as checked, so result code 106 treats them as
                    // duplicates.
                    for (String user : useRemainInterestList) {
                        TagListBean tag = new TagListBean();
                        tag.setChecked(true);
                        tag.setTitle(user);
                        tag.setObj(user);

                        mCardInfoBean.getAllInterestList().add(user);
                        mCardInfoBean.getInterestTagList().add(tag);
                    }
                }

                list = mCardInfoBean.getInterestTagList();
            }
        }
        return list;
    }

    /**
     * 展示名片头像
     */
    private void showImage(String imageUrl) {
        //更新本地数据
        mCardInfoBean.getNewCardInfo().setAvatarId(imageUrl);
        //更新界面显示
        mView.showAvatar(imageUrl);
    }

    @Override
    public void updateCustomField(TNPCustomFieldListBean customerBean, int position) {
        // Opens the custom field editor in mode 2 with the field and its list position; the page
        // answers with request code 107, whose result either replaces or removes that position.
        openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(), mView.getContext().getString(R.string.edit_custom_field), 2, true, customerBean, customerBean.getFeedId(), position, 107);
    }

    @Override
    public void addCustomField() {
        List<TNPCustomFieldListBean> customerList = mCardInfoBean.getNewCardInfo().getCustomFieldList();
        // At most five custom fields are allowed; a null list counts as empty and opens the editor
        // in mode 1 with result code 108.
        if (customerList != null && customerList.size() >= 5) {
            ToastUtil.showTextViewPrompt(R.string.custom_field_max);
        } else {
            openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(), mView.getContext().getString(R.string.custom_field_title), 1, true, null, mCardInfoBean.getNewCardInfo().getFeedId(), 0, 108);
        }
    }

    @Override
    public void addInterest(TNPGetVCardInfo info) {
        //添加兴趣超过5个提示无法添加
        if (mCardInfoBean.getUseInterestList().size() >= 5) {
            ToastUtil.showTextViewPrompt(R.string.interest_max_hint);
        } else {
            mInterestInfo = info;
            // Opens the single-field editor for an interest with the catalogue list, answered with
            // request code 106.
            openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(), mCardInfoBean.getNewCardInfo().getFeedId(), mView.getContext().getString(R.string.edit_interest), null, mView.getContext().getString(R.string.add_intereset), 8, DEFAULT, TYPE_INTEREST, (ArrayList) mCardInfoBean.getAllInterestList(), 106);
        }
    }

    @Override
    public void updateAvatar() {
        // Feed id and card feed id are both the card's feed id, and the current avatar URL is
        // passed so the image page can show it; the result returns with request code 100.
        SettingImageBean settingImageBean = new SettingImageBean();
        settingImageBean.setCardFeedId(mCardInfoBean.getNewCardInfo().getFeedId());
        settingImageBean.setFeedId(mCardInfoBean.getNewCardInfo().getFeedId());
        settingImageBean.setType(0);
        settingImageBean.setUpdate(false);
        settingImageBean.setUrl(mCardInfoBean.getNewCardInfo().getAvatarId());
        new OpenCardAssist().openSettingImage((Activity) mView.getContext(), settingImageBean, REQUEST_CODE_UPDATE_AVATAR);
    }

    /**
     * Writes one field value into two lists: the upload list, which makeSubmitForm sends, and the
     * user list, which validateData checks and updateCardData saves into the card; a value of ""
     * is stored, not removed.
     */
    @Override
    public void updateConfigValue(TNPGetVCardInfo info, String value) {
        //记录一级数据修改
        mCardInfoBean.setVCardChange(true);
        boolean hasItem = false;

        //修改上传数据
        for (TNPVCardValue newInfo : mCardInfoBean.getUploadVCardList()) {
            // A null or empty field id never matches an existing entry, so such an edit is always
            // appended as a new entry.
            if (!TextUtils.isEmpty(info.getFieldId()) && info.getFieldId().equals(newInfo.getFieldId())) {
                newInfo.setFieldValue(value);
                hasItem = true;
                break;
            }
        }
        if (!hasItem) {
            TNPVCardValue addValue = new TNPVCardValue();
            addValue.setFieldId(info.getFieldId());
            addValue.setFieldValue(value);
            mCardInfoBean.getUploadVCardList().add(addValue);
        }
        //修改当前数据
        for (TNPVCardValue newInfo : mCardInfoBean.getUserVCardList()) {
            if (!TextUtils.isEmpty(info.getFieldId()) && info.getFieldId().equals(newInfo.getFieldId())) {
                newInfo.setFieldValue(value);
                hasItem = true;
                break;
            }
        }
        if (!hasItem) {
            TNPVCardValue addValue = new TNPVCardValue();
            addValue.setFieldId(info.getFieldId());
            addValue.setFieldValue(value);
            mCardInfoBean.getUserVCardList().add(addValue);
        }
    }

    /**
     * Only text fields, view type "1", open an editor; other view types do nothing here.
     */
    @Override
    public void openEditItemPage(TNPGetVCardInfo info, String value) {
        //文本
        if ("1".equals(info.getViewType())) {
            //进入编辑页面
            Integer lLimit = 0;
            // The field's validateRegex text is read as a number and passed as the editor's limit
            // argument; an empty value gives 0.
            if (!TextUtils.isEmpty(info.getValidateRegex())) {
                lLimit = Integer.valueOf(info.getValidateRegex());
            }
            // The field id goes with the request, and result code 105 reads the edited field id
            // back from the "position" extra and the text from "value".
            openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(), String.format(mView.getContext().getString(R.string.card_edit_item), info.getFieldName()), info.getFieldValue(), String.format(mView.getContext().getString(R.string.card_edit_item_input), info.getFieldName()), lLimit, info.getFieldId(), 105);
        }
    }

    @Override
    public void updateSex(String sex) {
        // An empty choice stores 0; any other choice stores its index in the configured sex item
        // list, and indexOf gives -1 for text not in that list.
        if (TextUtils.isEmpty(sex)) {
            mCardInfoBean.getNewCardInfo().setSex(0);
        } else {
            mCardInfoBean.getNewCardInfo().setSex(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX).indexOf(sex));
        }
        mView.showSexView(sex);
        //同时重新展示一遍自我描述
        mCardInfoBean.getSelfTagList().clear();
        for (TNPCardSelfDescriptionLabel bean : mCardInfoBean.getAllSelfList()) {
            //加入性别匹配的自我描述
            if (mCardInfoBean.getNewCardInfo().getSex() == bean.getSex()) {
                TagListBean tag = new TagListBean();
                tag.setChecked(false);
                tag.setTitle(bean.getName());
                tag.setObj(bean);
                mCardInfoBean.getSelfTagList().add(tag);
            }
        }

        //清空自我描述上传用数据
        if (mInfoList != null) {
            for (TNPGetVCardInfo info : mInfoList) {
                if (TextUtils.equals(info.getUserType(), "5")) {
                    updateConfigValue(info, "");
                }
            }
        }
        mCardInfoBean.getUserSelfList().clear();
        mView.showSelfDescriptionView(mCardInfoBean.getSelfTagList());
    }

    @Override
    public void changeSelfDescription(TNPGetVCardInfo info, TagListBean tag) {
        // Nothing changes until a sex is set, because labels are filtered by sex; the view shows a
        // hint instead.
        if (mCardInfoBean.getNewCardInfo().getSex() != null) {
            // Unselecting is always allowed, while selecting is allowed only while fewer than five
            // labels are picked; a sixth pick shows the limit hint and changes nothing.
            if (mCardInfoBean.getUserSelfList().size() < 5 || tag.isChecked()) {
                //记录一级数据修改
                mCardInfoBean.setVCardChange(true);
                TNPCardSelfDescriptionLabel label = (TNPCardSelfDescriptionLabel) tag.getObj();
                //修改上传数据
                if (tag.isChecked()) {
                    for (TNPCardSelfDescriptionLabel oldLabel : mCardInfoBean.getUserSelfList()) {
                        // Labels are matched by id with a null-aware comparison, and the loop
                        // stops at the first match so only one entry is removed.
                        if (oldLabel.getSelfIntroLabelId() == null ? label.getSelfIntroLabelId() == null
                                : oldLabel.getSelfIntroLabelId().equals(label.getSelfIntroLabelId())) {
                            mCardInfoBean.getUserSelfList().remove(oldLabel);
                            break;
                        }
                    }
                } else {
                    mCardInfoBean.getUserSelfList().add(label);
                }
                //修改全部显示列表
                for (TagListBean oldTag : mCardInfoBean.getSelfTagList()) {
                    if (!TextUtils.isEmpty(oldTag.getTitle()) && oldTag.getTitle().equals(tag.getTitle())) {
                        // The stored tag with the same title is flipped to the opposite of the
                        // tapped state, which keeps the displayed list in line with the user list
                        // changed just above.
                        oldTag.setChecked(tag.isChecked() ? false : true);
                        break;
                    }
                }
                //显示列表
                mView.showSelfDescriptionView(mCardInfoBean.getSelfTagList());
                //上传选中数据
                if (mCardInfoBean.getSelfTagList() == null || mCardInfoBean.getSelfTagList().size() == 0) {
                    updateConfigValue(info, "");
                } else {
                    // The upload value is the user's selected labels serialized as a JSON list.
                    updateConfigValue(info, JsonConversionUtil.toJson(mCardInfoBean.getUserSelfList()));
                }
            } else {
                mView.showMostSelfDescriptionHint();
            }
        } else {
            mView.showCheckSexHint();
        }
    }

    /**
     * Toggles one interest tag: a checked tag is removed from the selection, an unchecked one is
     * added while fewer than five are selected, and the display and upload value then follow.
     */
    @Override
    public void changeInterestStatus(TNPGetVCardInfo info, TagListBean tag) {
        // Kept so the change flag can be restored if the add is rejected below.
        boolean vCardChange = mCardInfoBean.isVCardChange();
        //记录一级数据修改
        mCardInfoBean.setVCardChange(true);
        if (tag.isChecked()) {
            //修改上传数据
            for (String oldName : mCardInfoBean.getUseInterestList()) {
                // Removal is by title, and the loop stops after the first match, which is safe
                // since it removes from the list it walks only once.
                if (!TextUtils.isEmpty(oldName) && oldName.equals(tag.getTitle())) {
                    mCardInfoBean.getUseInterestList().remove(oldName);
                    break;
                }
            }
        } else {
            //判断兴趣已选数目,超过设置的上限值则提示
            if (mCardInfoBean.getUseInterestList().size() < 5) {
                mCardInfoBean.getUseInterestList().add(tag.getTitle());
            } else {
                ToastUtil.showTextViewPrompt(R.string.interest_max_hint);
                // A rejected sixth interest restores the earlier change flag and returns before
                // touching the display or the upload data.
                mCardInfoBean.setVCardChange(vCardChange);
                return;
            }
        }
        //修改全部显示列表
        for (TagListBean oldTag : mCardInfoBean.getInterestTagList()) {
            if (!TextUtils.isEmpty(oldTag.getTitle()) && oldTag.getTitle().equals(tag.getTitle())) {
                oldTag.setChecked(tag.isChecked() ? false : true);
                break;
            }
        }
        //显示列表
        mView.showInterestView(mCardInfoBean.getInterestTagList());
        //上传选中数据
        updateConfigValue(info, mCardInfoBean.getInterestJson());
    }

    @Override
    public void saveData() {
        // Nothing was loaded, so there is no baseline to compare against and the tap is ignored.
        if (mCardInfoBean.getOldCardInfo() == null) {
            return;
        }

        //获取数据
        mView.makeAllEditLoseFocus();
        //整理数据
        makeData();

        if (!validateData()) {
            return;
        }

        // Form changes go to the server; changes limited to custom fields are only written to the
        // local database; with neither, the screen closes with a cancelled result.
        if (mCardInfoBean.isDataChange()) {
            //表单数据改变 调用接口
            mView.setRightBtnEnable(false);
            // The flag check and set happen under the lock so that two quick taps cannot both pass
            // it and send the same update twice.
            synchronized (this) {
                if (isCommit) {
                    return;
                }
                isCommit = true;
                mView.showLoadingDialog(true);
                TNPUpdateSceneCardInput updateSceneCardInput = makeSubmitForm();
                updateCardData(updateSceneCardInput);
            }
        } else if (mCardInfoBean.isCustomChange()) {
            // The local write is started without being kept in the composite, and the screen
            // finishes right after starting it.
            CardInfoDBMgr.getInstance()
                    .insertOrUpdateRx(mCardInfoBean.getNewCardInfo().getFeedId(),
                            mCardInfoBean.getNewCardInfo(),
                            null, null, null, null)
                    .subscribe();
            setResultAndFinish(true);
        } else {
            //表单无修改 直接关闭
            setResultAndFinish(false);
        }
    }

    /**
     * Prompts before leaving only when makeData reveals a change; with no loaded card, or no
     * change, the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        if (mCardInfoBean.getOldCardInfo() == null) {
            ((Activity) mView.getContext()).finish();
            return;
        }

        //获取界面数据
        mView.makeAllEditLoseFocus();
        //获取最新数据
        makeData();

        //弹出提示框
        if (mCardInfoBean.isDataChange()) {
            mView.showBackDialog();
        } else {
            //直接关闭界面
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onBackDialogDoOk() {
        if (mCardInfoBean.isCustomChange()) {
            CardInfoDBMgr.getInstance()
                    .insertOrUpdateRx(mCardInfoBean.getNewCardInfo().getFeedId(),
                            mCardInfoBean.getNewCardInfo(),
                            null, null, null, null)
                    .subscribe();
            setResultAndFinish(true);
        } else {
            setResultAndFinish(false);
        }
    }

    /**
     * An OK result carries the feed id back to the caller and also broadcasts a workbench refresh
     * for that feed, with the same id as visitor and visited; otherwise the result is cancelled.
     */
    private void setResultAndFinish(boolean isChange) {
        Activity activity = (Activity) mView.getContext();
        if (isChange) {
            //刷新工作台
            RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
            event.setBeVisitFeedId(mCardInfoBean.getNewCardInfo().getFeedId());
            event.setVisitFeedId(mCardInfoBean.getNewCardInfo().getFeedId());
            event.setRefreshType(0);
            RxBus.getInstance().send(event);

            Intent intent = new Intent();
            intent.putExtra("feedId", mCardInfoBean.getNewCardInfo().getFeedId());
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }


    /**
     * 获取名片资料
     */
    protected void makeData() {
        //获取昵称
        mCardInfoBean.getNewCardInfo().setTitle(mView.getName());
        //获取个人底标
        mCardInfoBean.getNewCardInfo().setSubtitle(mView.getSubtitle());
        //获取电话
        if (!TextUtils.isEmpty(mView.getPhone())) {
            mCardInfoBean.getNewCardInfo().setPhone(mView.getPhone());
        } else {
            mCardInfoBean.getNewCardInfo().setPhone("");
        }
        //获取邮箱
        if (!TextUtils.isEmpty(mView.getEmail())) {
            mCardInfoBean.getNewCardInfo().setEmail(mView.getEmail());
        } else {
            mCardInfoBean.getNewCardInfo().setEmail("");
        }
    }

    /**
     * Checks in this order and stops at the first failure: nickname, subtitle and sex must be set,
     * the nickname must pass StringsUtils.isContainNum, the email must look valid, and every
     * required config field must have a value.
     */
    protected boolean validateData() {
        boolean check = false;
        if (TextUtils.isEmpty(mCardInfoBean.getNewCardInfo().getTitle())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.nickname));
            return false;
        } else if (TextUtils.isEmpty(mCardInfoBean.getNewCardInfo().getSubtitle())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_content));
            return false;
        } else if ((mCardInfoBean.getNewCardInfo().getSex() == null)) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_sex));
            return false;
        } else if (!StringsUtils.isContainNum(mCardInfoBean.getNewCardInfo().getTitle())) {
            mView.showToast(mView.getContext().getString(R.string.mycard_617_003));
            return false;
        } else if (!TextUtils.isEmpty(mView.getEmail())
                && (!(mView.getEmail().contains("@") && mView.getEmail().contains(".")))) {
            mView.showToast(mView.getContext().getString(R.string.email_illegal));
            return false;
        } else if ((mCardInfoBean.getInfoList() == null) || (mCardInfoBean.getInfoList().size() <= 0)) {
            return true;
        } else {
            for (TNPGetVCardInfo info : mCardInfoBean.getInfoList()) {
                // A field marked "1" is required and is satisfied only by an entry in the user
                // list with the same field id and a non-empty value; a value cleared to "" counts
                // as missing.
                if ("1".equals(info.getIsRequire())) {
                    if ((mCardInfoBean.getUserVCardList() == null) || (mCardInfoBean.getUserVCardList().size() == 0)) {
                        mView.showDataEmptyDialog(info.getFieldName());
                        return false;
                    } else {
                        boolean isInclude = false;
                        for (TNPVCardValue value : mCardInfoBean.getUserVCardList()) {
                            if (TextUtils.equals(value.getFieldId(), info.getFieldId())
                                    && !TextUtils.isEmpty(value.getFieldValue())) {
                                isInclude = true;
                                break;
                            }
                        }
                        if (!isInclude) {
                            mView.showDataEmptyDialog(info.getFieldName());
                            return false;
                        }
                    }
                }
            }
            check = true;
            return check;
        }
    }

    /**
     * Sends the update on the io scheduler, then saves the edited card locally and, on the main
     * thread, refreshes the feed cache and closes the screen, or reports the error and allows
     * another save.
     */
    protected void updateCardData(TNPUpdateSceneCardInput form) {
        Subscription subscription = mModel.updateSceneCard(form)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<TNPCardCreateResult, Observable<TNPCardCreateResult>>() {
                    @Override
                    public Observable<TNPCardCreateResult> call(final TNPCardCreateResult cardResult) {
                        //上传成功
                        //更新名片数据
                        mCardInfoBean.getNewCardInfo().setvCardValueList(mCardInfoBean.getUserVCardList());
                        return insertOrUpdateCardResult(cardResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCardCreateResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e != null && e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                //判断-1是否为网络问题
                                if (rxError.errorCode == -1) {
                                    // Code -1 shows the message ErrorCodeUtil gives for it, code
                                    // 101005 shows the message built by SensitiveCheckUtils, and
                                    // anything else shows the generic save failure text.
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else if (rxError.errorCode == 101005) {
                                    ToastUtil.showTextViewPrompt(SensitiveCheckUtils.sensitiveErrorMsg(rxError));
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.save_fail);
                                }
                            } else {
                                ToastUtil.showTextViewPrompt(R.string.save_fail);
                            }
                            // Clearing the flag and enabling the button lets the user retry; this
                            // only happens while the view is still present.
                            isCommit = false;
                            mView.setRightBtnEnable(true);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPCardCreateResult data) {
                        if (mView != null) {
                            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                            // The cached feed is updated in place when found, or a new one is
                            // created, so other screens see the new title, subtitle, avatar and
                            // sex.
                            TNPFeed feed = feedModuleRouter.getFeedById(mCardInfoBean.getNewCardInfo().getFeedId());
                            if (feed == null) {
                                feed = new TNPFeed();
                            }
                            feed.setTitle(mCardInfoBean.getNewCardInfo().getTitle());
                            feed.setSubtitle(mCardInfoBean.getNewCardInfo().getSubtitle());
                            feed.setAvatarId(mCardInfoBean.getNewCardInfo().getAvatarId());
                            // Sex is stored as text; validateData has already rejected a null sex
                            // before any submit.
                            feed.setSex(mCardInfoBean.getNewCardInfo().getSex() + "");
                            feedModuleRouter.addOrUpdateFeed(feed);
                            ToastUtil.showTextViewPrompt(R.string.edit_success);
                            setResultAndFinish(true);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Writes the edited card to the local database and then re-emits the value it was given, so it
     * can sit in any chain without changing its type; the database result is only logged.
     */
    @NonNull
    private <T> Observable<T> insertOrUpdateCardResult(final T cardResult) {
        return CardInfoDBMgr.getInstance()
                .insertOrUpdateRx(mCardInfoBean.getNewCardInfo().getFeedId(),
                        mCardInfoBean.getNewCardInfo(),
                        null, null, null, null)
                .map(new Func1<Boolean, T>() {
                    @Override
                    public T call(Boolean updateDB) {
                        if (updateDB) {
                            ToonLog.log_d(getClass().getSimpleName(), "update card success!");
                        } else {
                            ToonLog.log_e(getClass().getSimpleName(), "update card error!");
                        }
                        return cardResult;
                    }
                });
    }

    /**
     * Feed id and scene id are always sent, while every other field is set only when its change
     * flag says it differs, so unchanged fields are left unset in the request.
     */
    protected TNPUpdateSceneCardInput makeSubmitForm() {
        TNPUpdateSceneCardInput form = new TNPUpdateSceneCardInput();
        form.setFeedId(mCardInfoBean.getNewCardInfo().getFeedId());
        form.setSceneId(mCardInfoBean.getNewCardInfo().getSceneId());
        if (mCardInfoBean.isAvatarChange()) {
            form.setAvatar(mCardInfoBean.getNewCardInfo().getAvatarId());
        }
        if (mCardInfoBean.isTitleChange()) {
            form.setTitle(mCardInfoBean.getNewCardInfo().getTitle());
        }
        if (mCardInfoBean.isSubTitleChange()) {
            form.setSubtitle(mCardInfoBean.getNewCardInfo().getSubtitle());
        }
        if (mCardInfoBean.isSexChange()) {
            form.setSex(String.valueOf(mCardInfoBean.getNewCardInfo().getSex()));
        }
        if (mCardInfoBean.isPhoneChange()) {
            form.setMobile(mCardInfoBean.getNewCardInfo().getPhone());
        }
        if (mCardInfoBean.isEmailChange()) {
            form.setEmail(mCardInfoBean.getNewCardInfo().getEmail());
        }
        if (mCardInfoBean.isVCardChange()) {
            // The whole upload list is sent, including entries holding "" for cleared values.
            form.setvCardValueList(mCardInfoBean.getUploadVCardList());
        }
        return form;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches the page opened earlier: 100 avatar, 105 text field, 106 new
        // interest, 107 edit or delete of a custom field, 108 new custom field.
        switch (requestCode) {
            //设置名片头像
            case REQUEST_CODE_UPDATE_AVATAR:
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("avatarUrl") != null) {
                    showImage(data.getStringExtra("avatarUrl"));
                }
                break;
            //修改扩展字段
            case 105:
                // Unlike the avatar case, this and case 106 do not check resultCode, only that
                // data is present.
                if (data != null) {
                    // Written as an edit of that field: updated, or added when missing.
                    TNPGetVCardInfo editedInfo = new TNPGetVCardInfo();
                    editedInfo.setFieldId(data.getStringExtra("position"));
                    updateConfigValue(editedInfo, data.getStringExtra("value"));
                }
                break;
            //添加兴趣
            case 106:
                if (data != null) {
                    String interest = data.getStringExtra("value");
                    if (!TextUtils.isEmpty(interest)) {
                        //添加兴趣重复判断
                        boolean isSame = false;
                        // A new interest equal to any catalogue entry, including user interests
                        // added from outside the catalogue, shows a hint and is dropped.
                        if (mCardInfoBean.getAllInterestList().size() > 0) {
                            for (String oldInterest : mCardInfoBean.getAllInterestList()) {
                                if (!TextUtils.isEmpty(oldInterest) && oldInterest.equals(interest)) {
                                    ToastUtil.showTextViewPrompt(R.string.interest_exist);
                                    isSame = true;
                                    break;
                                }
                            }
                        }

                        // The five-interest limit was checked in addInterest before the page
                        // opened, so it is not checked again here.
                        if (!isSame) {
                            //记录一级数据修改
                            mCardInfoBean.setVCardChange(true);
                            mCardInfoBean.getAllInterestList().add(interest);
                            mCardInfoBean.getUseInterestList().add(interest);
                            TagListBean tag = new TagListBean();
                            tag.setChecked(true);
                            tag.setTitle(interest);
                            mCardInfoBean.getInterestTagList().add(tag);
                            mView.showInterestView(mCardInfoBean.getInterestTagList());
                            // Uses the field remembered by addInterest, so this case depends on
                            // addInterest having run first.
                            updateConfigValue(mInterestInfo, mCardInfoBean.getInterestJson());
                        }
                    }
                }
                break;
            case 107:
                // A type of -1, or one missing and so defaulting to it, is ignored; any other type
                // marks custom fields as changed even when the switch below does nothing with it.
                if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("type", DEFAULT) != -1) {
                    mCardInfoBean.setCustomChange(true);
                    int type = data.getIntExtra("type", DEFAULT);
                    int position = data.getIntExtra("position", DEFAULT);
                    switch (type) {
                        // Type 2 replaces the field at the returned position and type 3 removes
                        // it, and each is skipped when no position came back.
                        case 2:
                            TNPCustomFieldListBean customFieldBean = (TNPCustomFieldListBean) data.getSerializableExtra("data");
                            if (position != DEFAULT) {
                                mCardInfoBean.getNewCardInfo().getCustomFieldList().set(position, customFieldBean);
                                mView.showCustomField(mCardInfoBean.getNewCardInfo().getCustomFieldList());
                            }
                            break;
                        case 3:
                            position = data.getIntExtra("position", DEFAULT);
                            if (position != DEFAULT) {
                                mCardInfoBean.getNewCardInfo().getCustomFieldList().remove(position);
                                mView.showCustomField(mCardInfoBean.getNewCardInfo().getCustomFieldList());
                            }
                            break;
                    }
                }
                break;
            //添加自定义字段
            case 108:
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("data") != null) {
                    mCardInfoBean.setCustomChange(true);
                    TNPCustomFieldListBean customFieldBean = (TNPCustomFieldListBean) data.getSerializableExtra("data");
                    // The list is created on first use because a card may arrive without any
                    // custom fields.
                    if (mCardInfoBean.getNewCardInfo().getCustomFieldList() == null) {
                        mCardInfoBean.getNewCardInfo().setCustomFieldList(new ArrayList<TNPCustomFieldListBean>());
                    }
                    mCardInfoBean.getNewCardInfo().getCustomFieldList().add(customFieldBean);
                    mView.showCustomField(mCardInfoBean.getNewCardInfo().getCustomFieldList());
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        openCardAssist = null;
        mCardInfoBean = null;
        mView = null;
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
