/*
 * Drives a quick-login list of locally saved administrator accounts. It loads the list into the
 * view, checks the chosen account's admin token with the server, and routes to the staff settings,
 * login or create-account screens. mEntityList is the shared state: loadLoginCompanyData fills it,
 * a valid token moves the chosen entry to the front, and deleteLoginedAdmin writes a changed copy
 * to local storage and adopts it once the write completes. onActivityResult maps the request codes
 * 100, 102 and 104 used when opening those screens back to reloads or view actions.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.bean.TNPCardServiceInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.contract.QuickLoginContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class QuickLoginPresenter implements QuickLoginContract.Presenter {

    private final String TAG="QuickLogin";

    private QuickLoginContract.View mView;
    private QuickLoginContract.Model mModel;


    /**本地保存的管理员信息列表*/
    private List<OrgAdminEntity> mEntityList=null;

    /**
     * Only token-check subscriptions are added here; the local load and local write subscriptions
     * are not kept.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();


    public QuickLoginPresenter(QuickLoginContract.View view){
        this.mView=view;
        this.mModel=new CompanyManageModel();
        // The presenter registers itself with the view during construction, so the view gets its
        // presenter through this call.
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        this.mView=null;
        this.mModel=null;
        mEntityList=null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onCheckAdminToken(Integer index) {

        // The index must be at most size-1. With three entries, index 2 is accepted and index 3 is
        // only logged. A null or empty list is also just logged.
        if(mEntityList!=null&&!mEntityList.isEmpty()&&(mEntityList.size()-1>=index)){
            OrgAdminEntity entity=mEntityList.get(index);
            if(entity==null){
                // A null entry opens the login screen with no entity, under request code 102.
                new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(),null,null,102);
            }else{
                quickLoginCheck(entity,index);
            }
        }else{
            ToonLog.log_d(TAG,"Select Unknow entity which should not exist!");
        }

    }


    /**
     * 判断adminToken是否过期
     * @param entity
     */
    private void quickLoginCheck(final OrgAdminEntity entity,final int entityIndex){

        mView.showLoadingDialog(false);

        //给服务器交互的类
        final TNPQuickLoginCkeckForm tnpQuickLoginCkeckForm=new TNPQuickLoginCkeckForm();
        tnpQuickLoginCkeckForm.setAdminToken(entity.getAuthAdminKey());
        tnpQuickLoginCkeckForm.setAdminAccount(entity.getAdminAccount());
        Subscription subscription=mModel.checkAdminToken(tnpQuickLoginCkeckForm)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if(mView==null){
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only a Boolean true counts as a valid token. Any other value opens login
                        // prefilled with this entity. On success the entry moves to the front in
                        // memory only: [A,B,C] with C chosen becomes [C,A,B]. Then staff settings
                        // opens under request code 100.
                        if(object instanceof Boolean && (Boolean)object){ //token有效
                            //本地列表更新
                            mEntityList.remove(entity);
                            mEntityList.add(0,entity);
                            new OpenCompanyAssist().openOrgStaffSetting((Activity) mView.getContext(),entity,true,100);
                        }else{
                            new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(),null,entity,102);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mView==null||throwable==null){
                            return;
                        }

                        mView.dismissLoadingDialog();
                        if(throwable instanceof RxError){
                            RxError error=(RxError)throwable;

                            // An RxError with a code other than -1 removes the entry at its
                            // selection-time index from storage. A code of -1 or any other
                            // throwable keeps the entry. Either way the login screen opens
                            // prefilled with the entity.
                            if(error.errorCode!=-1){
                                //跳转到登录并从列表删除，本地列表更新
                                deleteLoginedAdmin(entityIndex);
                            }

                        }
                        new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(),null,entity,102);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openLoginCompanyView() {

        // Opens login with no preselected entity, under request code 102, whose RESULT_OK triggers
        // a reload.
        new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(),null,null,
                102);

    }

    /**
     * 展示本地保存的管理员信息列表
     */
    @Override
    public void loadLoginCompanyData() {
        // Results are delivered on the main thread, and mEntityList is replaced even if the view
        // is gone. On error the view gets null, but mEntityList keeps its previous value.
        mModel.getOrgAdminEntityFormLocal()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<OrgAdminEntity>>() {
                    @Override
                    public void call(List<OrgAdminEntity> entities) {
                        mEntityList=entities;
                        if(mView!=null){
                            mView.showData2View(entities);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mView!=null){
                            mView.showData2View(null);
                        }
                    }
                });
    }

    @Override
    public void openCreateCompanyView() {
        // Builds fixed service-card flags and app info for the create-account screen, which opens
        // under request code 104.
        TNPCardServiceInfoBean serviceCardInfo = new TNPCardServiceInfoBean();
        serviceCardInfo.setUseLicense("0");
        serviceCardInfo.setCompanySignFlag("3");

        OpenAppInfo appInfo = new OpenAppInfo("", "",
                "toonApps.organizeCard.dev.example",
                "apply_form.html", serviceCardInfo,
                "", false);
        new OpenCompanyManageAssist().openCreateAccountActivity((Activity) mView.getContext(),appInfo,
                104);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 always reloads. Code 102 reloads only on RESULT_OK and otherwise logs. Code 104
        // calls openFrontView only when resultCode is -2.
        switch (requestCode) {
            case 100:
                loadLoginCompanyData();
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    loadLoginCompanyData();
                    break;
                }
                ToonLog.log_d(getClass().getSimpleName(),"UnClear resultCode!");
                break;
            case 104:
                if(resultCode==-2){
                    mView.openFrontView();
                }
                break;
            default:
                ToonLog.log_d(TAG,"Unknow Activity Result Back!");
                break;
        }
    }


    /**
     * 删除本地当前选中账号
     * @param index 当前账号index
     */
    @Override
    public void deleteLoginedAdmin(int index) {
        // Works on a copy so mEntityList stays unchanged until the write completes. An index past
        // the end removes nothing, but the copy is still written and shown. For example, two
        // entries with index 1 give a one-entry copy.
        List<OrgAdminEntity> tempData = new ArrayList<>();
        tempData.addAll(mEntityList);
        if(tempData.size()>index){
            tempData.remove(index);
        }
        updateOrgAdminEntityData(tempData,true);
    }

    @Override
    public void saveQuickLoginEntityHistory() {
        // Persists the current in-memory order, including any move-to-front done by a valid token
        // check, without refreshing the view.
        updateOrgAdminEntityData(mEntityList,false);
    }

    /**
     * @param updateUI 是否更新前台数据
     */
    private void updateOrgAdminEntityData(final List<OrgAdminEntity> tempData, final boolean updateUI){
        // Write errors are swallowed. Per Rx semantics, onCompleted does not run after an error,
        // so a failed write leaves both the view and mEntityList unchanged. On completion, the
        // list is shown and adopted only when it is non-null and updateUI is true.
        mModel.updateOrgAdminEntityToLocal(tempData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if(tempData!=null&&updateUI){
                            mView.showData2View(tempData);
                            mEntityList=tempData;
                        }
                    }
                });
    }
}
