/*
 * Exposes the company-contact module to other modules through the router: each method tagged with
 * a router path is reached by that path under the host and scheme named on the class, and its
 * arguments are matched by parameter name. Most methods create a fresh database or business model
 * for each call and return its answer directly, so the provider keeps no state between calls. The
 * open methods start list screens with the company card's feed id as the "feedId" extra.
 * updatePhoneExchangeStatus moves a local phone lookup and a follow-up network request onto the io
 * scheduler, so the caller returns right after subscribing.
 */
package com.syvero.companycontact.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.bean.TNPCustomerPhoneInputForm;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.contract.ICompanyContactColleagueGroupDBModel;
import com.syvero.companycontact.contract.ICompanyContactColleagueGroupRelationDBModel;
import com.syvero.companycontact.contract.ICompanyContactCustomerNetworkModel;
import com.syvero.companycontact.model.CompanyContactColleagueDBModel;
import com.syvero.companycontact.model.CompanyContactColleagueGroupDBModel;
import com.syvero.companycontact.model.CompanyContactColleagueGroupRelationDBModel;
import com.syvero.companycontact.model.CompanyContactCooperativeDBModel;
import com.syvero.companycontact.model.CompanyContactCustomerDBModel;
import com.syvero.companycontact.model.CompanyContactCustomerNetworkModel;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.companycontact.util.CompanyContactBusinessUtil;
import com.syvero.companycontact.util.CompanyContactCooperativeBusinessUtil;
import com.syvero.companycontact.util.CompanyContactCustomerBusinessUtil;
import com.syvero.companycontact.view.colleague.CompanyContactListColleagueActivity;
import com.syvero.companycontact.view.cooperativer.CompanyContactCooperativeListActivity;
import com.syvero.companycontact.view.customer.CompanyContactCustomerListActivity;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RouterModule(host = "companyContactProvider", scheme = "toon")
public class CompanyContactProvider {

    /**
     * 根据用户myFeedId查询该用户是否有合作伙伴，如果有显示，没有不显示
     */
    @RouterPath("/isShowCooperativeList")
    public boolean isShowCooperativeList(String myFeedId) {
        CompanyContactCooperativeDBModel cooperativeDBModel = new CompanyContactCooperativeDBModel();
        return cooperativeDBModel.isShowCooperativeList(myFeedId);
    }

    /**
     * 根据用户myFeedId查询该用户是否有客户，如果有显示，没有不显示
     */
    @RouterPath("/isShowCustomerList")
    public boolean isShowCustomerList(String myFeedId) {
        CompanyContactCustomerDBModel customerDBModel = new CompanyContactCustomerDBModel();
        return customerDBModel.isShowCustomerList(myFeedId);
    }

    @RouterPath("/addOrUpdateColleague")
    public Boolean addOrUpdateColleague(List<TNPStaffCardItem> feedList) {
        ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
        return colleagueManager.insertColleagueInfo(feedList);
    }

    @RouterPath("/updateAllColleagueFeed")
    public void updateAllColleagueFeed(VPromise promise) {
        // The VPromise is handed to CompanyContactBusinessUtil, so resolving or rejecting it is
        // left to that util rather than to this method.
        new CompanyContactBusinessUtil().updateAllColleagueFeed(promise);
    }

    @RouterPath("/isColleague")
    public Boolean isColleague(String myFeedId, String feedId) {
        ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
        return colleagueManager.isColleague(myFeedId, feedId);
    }

    @RouterPath("/deleteColleagueByMyFeedId")
    public Boolean deleteColleagueByMyFeedId(String myFeedId) {
        ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
        return colleagueManager.deleteColleagueByMyFeedId(myFeedId);
    }

    @RouterPath("/getColleagueMyFeedId")
    public String getColleagueMyFeedId(String feedId) {
        ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
        return colleagueManager.getMyFeedIdByFeedId(feedId);
    }

    @RouterPath("/getColleaguesByMyFeedId")
    public List<TNPFeed> getColleaguesByMyFeedId(String myFeedId) {
        ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
        // The router path and the model method differ in name: getColleaguesByMyFeedId calls
        // getColleaguesByFeedId with the same myFeedId value.
        return colleagueManager.getColleaguesByFeedId(myFeedId);
    }

    @RouterPath("/searchColleagues")
    public List<TNPFeed> searchColleagues(String keyword) {
        ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
        return colleagueManager.searchColleagues(keyword);
    }

    @RouterPath("/clearColleagueData")
    public void clearColleagueData() {
        // All three conditions must hold or nothing is cleared: the database-encryption flag is
        // on, ComapnyContactUtil reports a version-name change, and the stored last version name
        // is exactly "3.3.2". On any other combination the call does nothing.
        if (ToonMetaData.DATABASE_ENCRYPT && ComapnyContactUtil.isVersionNameChange() && "3.3.2".equals(SharedPreferencesUtil.getInstance().getLastVersionName())) {
            // Tables are cleared in the order group relations, colleagues, groups. Each clear is
            // paired with writing "0" to one VersionDBManager key, so keep each clear and its
            // replace together when editing this block.
            ICompanyContactColleagueGroupRelationDBModel colleagueGroupRelationDBModel = new CompanyContactColleagueGroupRelationDBModel();

            colleagueGroupRelationDBModel.clear();
            VersionDBManager.getInstance().replace("colleagueGroupRelation", "0");

            ICompanyContactColleagueDBModel colleagueManager = new CompanyContactColleagueDBModel();
            colleagueManager.clear();
            VersionDBManager.getInstance().replace("colleagueGroup", "0");

            ICompanyContactColleagueGroupDBModel groupDBModel = new CompanyContactColleagueGroupDBModel();
            groupDBModel.clear();
            VersionDBManager.getInstance().replace("JoinStaffCard", "0");
        }
    }

    /**
     * @param activity  跳转的Activity
     * @param colleagueId  企业名片的ID
     */
    @RouterPath("/openContactSelectColleague")
    public void openContactSelectColleague(Activity activity, String colleagueId){
        // ENTER_TYPE 1 marks this select entry point, while openColleagueList passes 0. The list
        // activity receives the same "feedId" extra in both cases.
        Intent intent = new Intent(activity,CompanyContactListColleagueActivity.class);
        intent.putExtra("feedId", colleagueId);
        intent.putExtra(CommonConfig.ENTER_TYPE, 1);
        // The activity is started for a result with request code 2012, so the calling activity
        // must check for 2012 in its onActivityResult to pick up what the colleague list returns.
        activity.startActivityForResult(intent, 2012);
    }

    @RouterPath("/updateAllCustomerFeed")
    public void updateAllCustomerFeed(VPromise promise) {
        new CompanyContactCustomerBusinessUtil().updateAllCustomerFeed(promise);
    }

    @RouterPath("/updateAllCooperativeFeed")
    public void updateAllCooperativeFeed(VPromise promise) {
        new CompanyContactCooperativeBusinessUtil().updateAllCooperativeFeed(promise);
    }

    @RouterPath("/getCustomerDataForSearch")
    public List<TNPCustomerCardItem> getCustomerDataForSearch(){
        CompanyContactCustomerDBModel customerDBModel = new CompanyContactCustomerDBModel();
        // No feed id is passed: getCustomerByFeedId is called without arguments, so the search
        // data is not narrowed to one card here.
        return customerDBModel.getCustomerByFeedId();
    }
    @RouterPath("/getCooperativeDataForSearch")
    public List<TNPCooperativeCardItem> getCooperativeDataForSearch(){
        CompanyContactCooperativeDBModel cooperativeDBModel = new CompanyContactCooperativeDBModel();
        return cooperativeDBModel.getCooperativeByFeedId();
    }

    /**
     * 跳转到公司同事
     * @param feedId  公司名片的feedid;
     */
    @RouterPath("/openColleagueList")
    public void openColleagueList(Context context, String feedId) {
        // Precondition: context should be an Activity, because the intent carries no
        // FLAG_ACTIVITY_NEW_TASK for starting from another kind of Context.
        Intent intent = new Intent(context, CompanyContactListColleagueActivity.class);
        intent.putExtra("feedId", feedId);
        // ENTER_TYPE 0 here and 1 in openContactSelectColleague are how the list activity tells
        // the two entry points apart.
        intent.putExtra(CommonConfig.ENTER_TYPE, 0);
        context.startActivity(intent);
    }

    /**
     * 跳转到公司客户
     * @param feedId  公司名片的feedid;
     */
    @RouterPath("/openCustomerList")
    public void openCustomerList(Context context, String feedId) {
        // Only "feedId" is passed; unlike the colleague list, no ENTER_TYPE extra is set, and the
        // same is true of openCooperativeList.
        Intent intent = new Intent(context, CompanyContactCustomerListActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    /**
     * 跳转到公司合作伙伴
     * @param feedId  公司名片的feedid;
     */
    @RouterPath("/openCooperativeList")
    public void openCooperativeList(Context context, String feedId) {
        Intent intent = new Intent(context, CompanyContactCooperativeListActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    /**
     * 客户手机号存在时，请求服务端将其移出分组
     */
    @RouterPath("/updatePhoneExchangeStatus")
    public void updatePhoneExchangeStatus(final String fromId, final String toId, final String phone) {
        // A null in any argument ends the call silently, with no lookup, no request and no log
        // entry.
        if (fromId == null || toId == null || phone == null) {
            return;
        }
        // The local phone lookup runs inside this Observable so that subscribeOn(Schedulers.io())
        // moves it off the calling thread, and the method returns right after subscribing.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The server request is sent only when the phone is already stored among local
                // customers; otherwise the block finishes without emitting anything.
                boolean isPhoneExist = new CompanyContactCustomerDBModel().isCustomerPhoneExist(phone);
                if (isPhoneExist) {
                    ICompanyContactCustomerNetworkModel customerDBModel = new CompanyContactCustomerNetworkModel();
                    // The inputs map by role: fromId becomes the customer feed id, toId the
                    // employee feed id, and phone the customer phone.
                    TNPCustomerPhoneInputForm inputForm = new TNPCustomerPhoneInputForm();
                    inputForm.setCustFeedId(fromId);
                    inputForm.setEmployeeFeedId(toId);
                    inputForm.setCustPhone(phone);
                    // The removal request gets its own io subscription. Its result is logged only
                    // through toString and its errors through getMessage, and nothing is reported
                    // back to the router caller.
                    customerDBModel.removeFriendFromGroup(inputForm)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    ToonLog.log_i("contact", o.toString());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToonLog.log_e("contact", throwable.getMessage());
                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact", throwable.getMessage());
                    }
                });
    }

}
