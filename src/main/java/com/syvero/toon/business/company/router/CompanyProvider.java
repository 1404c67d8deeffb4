/*
 * Exposes company and organization card operations as router endpoints, so other modules can reach
 * them through the router instead of calling the company code directly. Most endpoints copy their
 * arguments into an input form and pass it to a fresh CompanyModel, returning that Observable
 * either as it is or mapped to a JSON string. The remaining endpoints start activities, directly
 * through an Intent or through OpenCompanyAssist and OpenCompanyManageAssist. The tag and interest
 * sync works in two steps: generateOrgTagInterestInput pairs company ids with locally stored
 * versions, then the private getOrgIntroductionTagAndInterest requests tags, writes them back
 * through OrgTagConfigDBMgr and settles the VPromise. The class keeps no fields, so calls share no
 * state except the local tag table.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.entity.OrgTagConfig;
import com.syvero.toon.business.bean.ColleagueEntity;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.OrgTagIconEntity;
import com.syvero.toon.business.bean.TNPCardServiceInfoBean;
import com.syvero.toon.business.bean.toontnp.GetCardInfoByNoListInput;
import com.syvero.toon.business.bean.toontnp.OrgTagInput;
import com.syvero.toon.business.bean.toontnp.TNPAddOrgCustomerForm;
import com.syvero.toon.business.bean.toontnp.TNPComIdListForm;
import com.syvero.toon.business.bean.toontnp.TNPCompanyListOutput;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGetOrgByComIdInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgGetCommunicateInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestInput;
import com.syvero.toon.business.bean.toontnp.TNPUserIdAndFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPUserIdInputForm;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.model.OrgTagConfigDBMgr;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.view.NewComMoreInfoActivity;
import com.syvero.toon.business.company.view.NewComSettingActivity;
import com.syvero.toon.business.company.view.NewStaffMoreInfoActivity;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.syvero.toon.router.provider.company.TagInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RouterModule(scheme = "toon", host = "companyProvider")
public class CompanyProvider implements IRouter {

    @RouterPath("/getListStaffCardByUserId")
    public Observable<String> getListStaffCardByUserId(String userId, String version) {
        TNPUserIdInputForm mTNPUserIdInputForm = new TNPUserIdInputForm();
        mTNPUserIdInputForm.setUserId(userId);
        mTNPUserIdInputForm.setVersion(version);
        // The TypeToken gives Gson the full generic type CompanyDataEntity<FeedEntity>, so the
        // JSON is written against that declared type rather than only the runtime class.
        return new CompanyModel().getListStaffCardByUserId(mTNPUserIdInputForm).map(new Func1<CompanyDataEntity<FeedEntity>, String>() {
            @Override
            public String call(CompanyDataEntity<FeedEntity> feedEntityCompanyDataEntity) {
                return new Gson().toJson(feedEntityCompanyDataEntity, new TypeToken<CompanyDataEntity<FeedEntity>>() {}.getType());
            }
        });
    }

    @RouterPath("/getListOrgCard")
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        // The feed id goes in unchanged as the feed id string; no splitting or validation happens
        // here.
        TNPFeedIdStrInputForm forms = new TNPFeedIdStrInputForm();
        forms.setFeedIdStr(feedId);
        return new CompanyModel().getListOrgCard(forms);
    }

    @RouterPath("/getOrgCommunicateStatus")
    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(List<String> feedIds) {
        TNPOrgGetCommunicateInput forms = new TNPOrgGetCommunicateInput();
        forms.setFeedIDList(feedIds);
        return new CompanyModel().getOrgCommunicateStatus(forms);
    }

    @RouterPath("/getOrgCardFromComId")
    public Observable<OrgCardEntity> getOrgCardFromComId(String comId) {
        TNPGetOrgByComIdInput mTNPGetOrgByComIdInput = new TNPGetOrgByComIdInput();
        mTNPGetOrgByComIdInput.setComId(comId);
        return new CompanyModel().getOrgCardFromComId(mTNPGetOrgByComIdInput);
    }

    @RouterPath("/getListStaffCard")
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        TNPFeedIdStrInputForm forms = new TNPFeedIdStrInputForm();
        forms.setFeedIdStr(feedId);
        return new CompanyModel().getListStaffCard(forms);
    }

    @RouterPath("/getListStaffCardAll")
    public Observable<List<StaffCardEntity>> getListStaffCardAll(String feedIds) {
        // The whole feedIds string is passed through as is, and CompanyModel returns a list of
        // staff cards for it.
        TNPFeedIdStrInputForm forms = new TNPFeedIdStrInputForm();
        forms.setFeedIdStr(feedIds);
        return new CompanyModel().getListStaffCardAll(forms);
    }

    @RouterPath("/getListOrgCardByUserId")
    public Observable<String> getListOrgCardByUserId(String userId, String version) {
        TNPUserIdInputForm mTNPUserIdInputForm = new TNPUserIdInputForm();
        mTNPUserIdInputForm.setVersion(version);
        mTNPUserIdInputForm.setUserId(userId);
        // Same shape as getListStaffCardByUserId but for organization cards; setting version
        // before userId makes no difference to the form.
        return new CompanyModel().getListOrgCardByUserId(mTNPUserIdInputForm).map(new Func1<CompanyDataEntity<FeedEntity>, String>() {
            @Override
            public String call(CompanyDataEntity<FeedEntity> feedEntityCompanyDataEntity) {
                return new Gson().toJson(feedEntityCompanyDataEntity, new TypeToken<CompanyDataEntity<FeedEntity>>() {
                }.getType());
            }
        });
    }

    @RouterPath("/openCreateCompanyCard")
    public void openCreateCompanyCard(Activity activity, int requestCode) {
        // The license and sign flag values are fixed here, and the rest of OpenAppInfo comes from
        // the constants below with an empty appId and empty strings for the other text fields.
        TNPCardServiceInfoBean tnpCardServiceInfoBean = new TNPCardServiceInfoBean();
        tnpCardServiceInfoBean.setUseLicense("0");
        tnpCardServiceInfoBean.setCompanySignFlag("3");

        //组织认证的igrop
        String appIgroup = "toonApps.organizeCard.dev.syvero.com";
        //组织认证的url
        String url = "apply_form.html";
        //参数id
        String appId = "";

        OpenAppInfo openAppInfo = new OpenAppInfo(appId, "", appIgroup, url, tnpCardServiceInfoBean, "", false);
        OpenCompanyManageAssist mOpenCompanyManageAssist = new OpenCompanyManageAssist();
        // requestCode is forwarded unchanged, so the caller can match it against the activity that
        // is opened.
        mOpenCompanyManageAssist.openCreateAccountActivity(activity, openAppInfo, requestCode);
    }

    @RouterPath("/addOrgCustomerRelation")
    public Observable<Object> addOrgCustomerRelation(String feedId, String friendFeedId) {
        TNPAddOrgCustomerForm form = new TNPAddOrgCustomerForm();
        form.setFeedId(feedId);
        form.setFriendFeedId(friendFeedId);
        return new CompanyModel().addOrgCustomerRelation(form);
    }

    @RouterPath("/getListOrgCardByCardNoList")
    public Observable<List<OrgCardEntity>> getListOrgCardByCardNoList(String cardNoStr) {
        GetCardInfoByNoListInput form = new GetCardInfoByNoListInput();
        form.setCardNoStr(cardNoStr);
        return new CompanyModel().getListOrgCardByCardNoList(form);
    }

    @RouterPath("/getListStaffCardByCardNoList")
    public Observable<List<StaffCardEntity>> getListStaffCardByCardNoList(String cardNoStr) {
        GetCardInfoByNoListInput form = new GetCardInfoByNoListInput();
        form.setCardNoStr(cardNoStr);
        return new CompanyModel().getListStaffCardByCardNoList(form);
    }

    @RouterPath("/openExternalContact")
    public void openExternalContact(Context context, OrgAdminEntity entity
            , String visiterId, long comId) {
        OpenCompanyAssist assist = new OpenCompanyAssist();
        // All four arguments go straight to OpenCompanyAssist; this method adds no checks of its
        // own.
        assist.openExternalContact(context, entity, visiterId, comId);
    }

    @RouterPath("/getListOrgByComId")
    public Observable<List<OrgCardEntity>> getListOrgByComId(String comId) {
        TNPGetOrgByComIdInput input = new TNPGetOrgByComIdInput();
        input.setComId(comId);
        return new CompanyModel().getListOrgByComId(input);
    }

    @RouterPath("/getCompanyInfoByComIdList_User")
    public Observable<String> getCompanyInfoByComIdList_User(List<String> comIdList) {
        TNPComIdListForm form = new TNPComIdListForm();
        form.setComIdList(comIdList);
        // This result is converted with JsonConversionUtil rather than with Gson and a TypeToken
        // as in the user-id endpoints.
        return new CompanyModel().getCompanyInfoByComIdList_User(form)
                .map(new Func1<TNPCompanyListOutput, String>() {
                    @Override
                    public String call(TNPCompanyListOutput tnpCompanyListOutput) {
                        return JsonConversionUtil.toJson(tnpCompanyListOutput);
                    }
                });
    }

    @RouterPath("/getIconUrlByOrgTag")
    public Observable<String> getIconUrlByOrgTag(String orgTag) {
        OrgTagInput input = new OrgTagInput();
        input.setOrgTag(orgTag);
        return new CompanyModel().getIconUrlByOrgTag(input)
                .map(new Func1<OrgTagIconEntity, String>() {
                    @Override
                    public String call(OrgTagIconEntity tagIconEntity) {
                        return JsonConversionUtil.toJson(tagIconEntity);
                    }
                });
    }

    @RouterPath("/openCompanyCardMoreInfoActivity")
    public void openCompanyCardMoreInfoActivity(Activity activity, String orgFeedId) {
        Intent intent = new Intent();
        // SpecialStartActivitiesUtil picks the concrete activity class from
        // NewComMoreInfoActivity, and the org feed id travels in the "feedId" extra.
        intent.setClass(activity,
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(NewComMoreInfoActivity.class));
        intent.putExtra("feedId", orgFeedId);
        activity.startActivity(intent);
    }

    @RouterPath("/openStaffMoreInfoActivity")
    public void openStaffMoreInfoActivity(Activity activity, String staffFeedId) {
        Intent intent = new Intent();
        // Works like openCompanyCardMoreInfoActivity, using the staff feed id under the same
        // "feedId" extra key.
        intent.setClass(activity,
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(NewStaffMoreInfoActivity.class));
        intent.putExtra("feedId", staffFeedId);
        activity.startActivity(intent);
    }

    @RouterPath("/refuseStaffCard")
    public Observable<Object> refuseStaffCard(String feedId, String userId) {
        TNPUserIdAndFeedIdInputForm inputForm = new TNPUserIdAndFeedIdInputForm();
        inputForm.setFeedId(feedId);
        // A null or empty userId falls back to the id stored in SharedPreferencesUtil, so
        // refuseStaffCard("f1", "") sends the stored user id with feed "f1".
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferencesUtil.getInstance().getUserId();
        }
        inputForm.setUserId(userId);
        return new CompanyModel().refuseStaffCard(inputForm);
    }

    @RouterPath("/acceptStaffCard")
    public Observable<Object> acceptStaffCard(String feedId, String userId) {
        TNPUserIdAndFeedIdInputForm inputForm = new TNPUserIdAndFeedIdInputForm();
        inputForm.setFeedId(feedId);
        // Same fallback as refuseStaffCard: with no userId, the stored user id is used.
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferencesUtil.getInstance().getUserId();
        }
        inputForm.setUserId(userId);
        return new CompanyModel().acceptStaffCard(inputForm);
    }

    @RouterPath("/doRefuseOrgCard")
    public Observable<Object> doRefuseOrgCard(String feedId) {
        TNPFeedIdInputForm form = new TNPFeedIdInputForm();
        form.setFeedId(feedId);
        return new CompanyModel().doRefuseOrgCard(form);
    }

    @RouterPath("/doAcceptOrgCard")
    public Observable<Object> doAcceptOrgCard(String feedId) {
        TNPFeedIdInputForm form = new TNPFeedIdInputForm();
        form.setFeedId(feedId);
        return new CompanyModel().doAcceptOrgCard(form);
    }

    @RouterPath("/openEditAuthStaff")
    public void openEditAuthStaff(Activity activity, String title
            , OrgAdminEntity orgAdminEntity,
                                  ArrayList<String> alSelStaffIds, int requestCode) {
        OpenCompanyAssist assist = new OpenCompanyAssist();
        assist.openEditAuthStaff(activity,
                title, orgAdminEntity, alSelStaffIds, requestCode);
    }

    @RouterPath("/openQuickLoginManagerActivity")
    public int openQuickLoginManagerActivity(Activity activity) {
        OpenCompanyManageAssist mOpenCompanyManageAssist = new OpenCompanyManageAssist();
        mOpenCompanyManageAssist.openQuickLoginManagerActivity(activity);
        // The return value is always 0, whatever the opened activity does.
        return 0;
    }

    @RouterPath("/openCompanyCardSetting")
    public void openCompanyCardSetting(Activity activity, String feedId) {
        Intent intent = new Intent();
        // Same pattern as the more-info screens: the version-specific settings activity gets the
        // feed id in "feedId".
        intent.setClass(activity, SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionClass(NewComSettingActivity.class));
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    @RouterPath("/getListStaffContactByUserId")
    public Observable<String> getListStaffContactByUserId(String userId, String version){
        TNPUserIdInputForm mTNPUserIdInputForm = new TNPUserIdInputForm();
        mTNPUserIdInputForm.setUserId(userId);
        mTNPUserIdInputForm.setVersion(version);
        return new CompanyModel().getListStaffContactByUserId(mTNPUserIdInputForm).map(new Func1<CompanyDataEntity<ColleagueEntity>, String>() {
            @Override
            public String call(CompanyDataEntity<ColleagueEntity> colleagueEntityCompanyDataEntity) {
                // The TypeToken keeps the ColleagueEntity element type for Gson, in the same way
                // as the card lists above.
                return new Gson().toJson(colleagueEntityCompanyDataEntity, new TypeToken<CompanyDataEntity<ColleagueEntity>>() {}.getType());
            }
        });
    }

    @RouterPath("/getListOrgAttachField")
    public Observable<String> getListOrgAttachField(String feedId){
        TNPFeedIdInputForm mTNPUserIdInputForm = new TNPFeedIdInputForm();
        mTNPUserIdInputForm.setFeedId(feedId);
        // The form carries only the feed id, and the attach-field list comes back serialized with
        // its full generic type.
        return new CompanyModel().getListOrgAttachField(mTNPUserIdInputForm).map(new Func1<CompanyDataEntity<AttachFieldEntity>, String>() {
            @Override
            public String call(CompanyDataEntity<AttachFieldEntity> attachFieldEntityCompanyDataEntity) {
                return new Gson().toJson(attachFieldEntityCompanyDataEntity, new TypeToken<CompanyDataEntity<AttachFieldEntity>>() {}.getType());
            }
        });

    }

    @RouterPath("/getOrgIntroductionTagAndInterests")
    public void getOrgIntroductionTagAndInterests(final VPromise promise) {
        // The card and database reads in generateOrgTagInterestInput run on the computation
        // scheduler, off the caller's thread. A null input means no company id was found, and the
        // promise then resolves with a plain new Object instead of a list.
        generateOrgTagInterestInput().subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Action1<TNPOrgIntroductionAndInterestInput>() {
            @Override
            public void call(TNPOrgIntroductionAndInterestInput tnpOrgIntroductionAndInterestInput) {
                if(tnpOrgIntroductionAndInterestInput != null) {
                    getOrgIntroductionTagAndInterest(tnpOrgIntroductionAndInterestInput,promise);
                }else{
                    if(promise != null){
                        promise.resolve(new Object());
                    }
                }
            }
        });
    }

    /**
     * Shared by both public sync paths. An error rejects with a new Exception that does not carry
     * the cause. Each form that has a company id becomes an OrgTagConfig that is saved locally,
     * and the promise resolves with the built list.
     */
    private void getOrgIntroductionTagAndInterest(TNPOrgIntroductionAndInterestInput form, final VPromise promise){
        new CompanyModel().getOrgIntroductionTagAndInterest(form).observeOn(Schedulers.computation()).subscribe(new Observer<List<TNPOrgIntroductionAndInterestForm>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(promise != null){
                    promise.reject(new Exception());
                }
            }

            @Override
            public void onNext(List<TNPOrgIntroductionAndInterestForm> tagInterestForms) {
                // The list stays null when the response is null or empty; then nothing is saved
                // and the promise resolves with null.
                ArrayList<OrgTagConfig> list = null;
                if(tagInterestForms != null && !tagInterestForms.isEmpty()){
                    list = new ArrayList<>();
                    for (TNPOrgIntroductionAndInterestForm tagInterestForm: tagInterestForms) {
                        // Forms without a company id are skipped, so the list can end up empty but
                        // not null and is still handed to addOrUpdateOrgConfig.
                        if(TextUtils.isEmpty(tagInterestForm.getComId())){continue;}
                        OrgTagConfig orgTagConfig = new OrgTagConfig();
                        List<TagInfo> interestListBeen = tagInterestForm.getOrgInterestList();
                        if(interestListBeen != null && !interestListBeen.isEmpty()){
                            // Tags are stored as JSON text. A null or empty tag list is stored as
                            // "" so the column always holds a string.
                            orgTagConfig.setInterestTag(JsonConversionUtil.toJson(interestListBeen));
                        }else{
                            orgTagConfig.setInterestTag("");
                        }
                        List<TagInfo> introductionTagList = tagInterestForm.getOrgIntroductionTagList();
                        if(introductionTagList != null && !introductionTagList.isEmpty()){
                            orgTagConfig.setDescriptionTag(JsonConversionUtil.toJson(introductionTagList));
                        }else{
                            orgTagConfig.setDescriptionTag("");
                        }
                        // The version returned by the server is stored, and
                        // generateOrgTagInterestInput sends it back on the next sync for this
                        // company.
                        orgTagConfig.setVersion(tagInterestForm.getVersion());
                        orgTagConfig.setComId(tagInterestForm.getComId());
                        list.add(orgTagConfig);
                    }
                    OrgTagConfigDBMgr.getInstance().addOrUpdateOrgConfig(list);
                }
                if(promise != null){
                    promise.resolve(list);
                }
            }
            
        });
    }
    
    /**
     * Emits exactly one value, the built form or null, and then completes. Example: cards with
     * company ids A, A and B, and a local config for A at version "5", give the pairs (A, "5") and
     * (B, "0").
     */
    private Observable<TNPOrgIntroductionAndInterestInput> generateOrgTagInterestInput(){
        return Observable.create(new Observable.OnSubscribe<TNPOrgIntroductionAndInterestInput>(){
            @Override
            public void call(Subscriber<? super TNPOrgIntroductionAndInterestInput> subscriber) {
                // "1" selects organization cards
                List<TNPFeed> myCards = new CardRouter().getMyCardsByType("1");
                if(myCards != null){
                    TNPOrgIntroductionAndInterestInput form = new TNPOrgIntroductionAndInterestInput();
                    List<TNPOrgIntroductionAndInterestInput.ComIdVersionForm> comIdVersionForm = new ArrayList<>();
                    List<String> comIdList = new ArrayList<>();
                    List<OrgTagConfig> orgConfigs = OrgTagConfigDBMgr.getInstance().getOrgConfigs();
                    // With no local configs at all, the else branch gives every company version
                    // "0" without searching.
                    if(orgConfigs != null && !orgConfigs.isEmpty()){
                        for (TNPFeed tnpFeed : myCards) {
                            String comId  = tnpFeed.getComId();
                            if(TextUtils.isEmpty(comId)){continue;}
                            boolean hasLocalDB = false;
                            for (OrgTagConfig config:orgConfigs) {
                                // The comIdList check means a company that appears on several
                                // cards is sent only once, and break stops at the first matching
                                // config.
                                if(TextUtils.equals(comId,config.getComId()) && !comIdList.contains(comId)){
                                    hasLocalDB = true;
                                    comIdVersionForm.add(new TNPOrgIntroductionAndInterestInput.ComIdVersionForm(comId,config.getVersion()));
                                    comIdList.add(comId);
                                    break;
                                }
                            }
                            if(!hasLocalDB){//本地没有则当成初始版本
                                // Guards against duplicates here too, because an id with no local
                                // config can appear on more than one card.
                                if(!comIdList.contains(comId)){
                                    comIdVersionForm.add(new TNPOrgIntroductionAndInterestInput.ComIdVersionForm(comId,"0"));
                                    comIdList.add(comId);
                                }
                            }
                        }
                    }else{
                        for (TNPFeed tnpFeed : myCards) {
                            String comId = tnpFeed.getComId();
                            if(TextUtils.isEmpty(comId)){continue;}
                            if(!comIdList.contains(comId)){
                                comIdVersionForm.add(new TNPOrgIntroductionAndInterestInput.ComIdVersionForm(comId,"0"));
                                comIdList.add(comId);
                            }
                        }
                    }
                    // The list is never null here, so only its size decides the result. If every
                    // card lacks a company id, null is emitted.
                    if(comIdVersionForm != null && comIdVersionForm.size() > 0) {
                        form.setComIdVersionFormList(comIdVersionForm);
                        subscriber.onNext(form);
                    }else {
                        subscriber.onNext(null);
                    }
                }else{
                    subscriber.onNext(null);
                }
                // Completion follows the single onNext, so the subscriber in
                // getOrgIntroductionTagAndInterests receives one value.
                subscriber.onCompleted();
                subscriber.unsubscribe();
            }
        });
    }

    @RouterPath("/getOrgIntroductionTagAndInterest")
    public void getOrgIntroductionTagAndInterest(String feedId, final VPromise promise) {
        if(TextUtils.isEmpty(feedId))return;
        final TNPOrgIntroductionAndInterestInput form = new TNPOrgIntroductionAndInterestInput();
        final List<TNPOrgIntroductionAndInterestInput.ComIdVersionForm> comIdVersionForm = new ArrayList<>();
        TNPCardFeed cardFeed = new CardRouter().getMyCardByFeedId(feedId);
        // When the feed is one of the user's own cards with a company id, the stored version is
        // sent, or "0" if nothing is stored for that company.
        if(cardFeed != null && !TextUtils.isEmpty(cardFeed.getComId())){
            OrgTagConfig orgConfig = OrgTagConfigDBMgr.getInstance().getOrgConfig(cardFeed.getComId());
            String s = "0";
            if(orgConfig != null){
                s = orgConfig.getVersion();
            }
            comIdVersionForm.add(new TNPOrgIntroductionAndInterestInput.ComIdVersionForm(cardFeed.getComId(),s));
            form.setComIdVersionFormList(comIdVersionForm);
            getOrgIntroductionTagAndInterest(form,promise);
        }else{
            // For other feeds the feed is fetched and its company id is always sent with version
            // "0", without looking at the local table. A failed fetch rejects with a new
            // Exception, and the last argument is a no-op action.
            new FeedRouter().obtainFeed(feedId, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if(o != null && o instanceof TNPFeed){
                        TNPFeed tnpFeed = (TNPFeed) o;
                        // A feed without a company id, or a result that is not a TNPFeed, still
                        // resolves the promise, with null as for no tags, so the caller is not
                        // left waiting.
                        if(!TextUtils.isEmpty(tnpFeed.getComId())){
                            comIdVersionForm.add(new TNPOrgIntroductionAndInterestInput.ComIdVersionForm(tnpFeed.getComId(),"0"));
                            form.setComIdVersionFormList(comIdVersionForm);
                            getOrgIntroductionTagAndInterest(form,promise);
                            return;
                        }
                    }
                    if(promise != null){
                        promise.resolve(null);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(promise != null){
                        promise.reject(new Exception());
                    }
                }
            }, Actions.empty());
        }
    }
}
