/*
 * Gives callers Rx access to a company and staff card service: methods hand a request form, and
 * for admin calls a header map built from an admin account and token, to the TNPCompanyService
 * held in mService. The service emits a Pair of a MetaBean status and a payload. toObservable or
 * toObservableByOne turns a zero status code into the payload and any other code into an RxError.
 * A few methods then join the payload with feed details fetched through FeedRouter, matched by
 * feed ID. Most chains deliver on the Android main thread; the rest use the computation scheduler
 * or leave the thread to the caller.
 */
package com.syvero.toon.business.company.model;

import android.support.v4.util.Pair;

import com.syvero.db.dao.entity.StaffFeed;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.toon.business.bean.ColleagueEntity;
import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.OrgTagIconEntity;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.CompanyInput;
import com.syvero.toon.business.bean.toontnp.CompanyOutput;
import com.syvero.toon.business.bean.toontnp.GetCardInfoByNoListInput;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.OrgTagInput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldAddForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldDeleteForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldGetForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldOutput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPAddOrgCustomerForm;
import com.syvero.toon.business.bean.toontnp.TNPBatchDeleteStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPComIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPComIdListForm;
import com.syvero.toon.business.bean.toontnp.TNPCompanyListOutput;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGetOrgByComIdInput;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactDelForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgGetCommunicateInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPUpdateStaffCardInfoInput;
import com.syvero.toon.business.bean.toontnp.TNPUserIdAndFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPUserIdInputForm;
import com.syvero.toon.business.company.contract.ComAuthorizedStaffContract;
import com.syvero.toon.business.company.contract.ComCreateContract;
import com.syvero.toon.business.company.contract.ComCustomFieldContract;
import com.syvero.toon.business.company.contract.ComExChangeModeSelContract;
import com.syvero.toon.business.company.contract.ComInfoApplyContract;
import com.syvero.toon.business.company.contract.ComInfoModifyContract;
import com.syvero.toon.business.company.contract.ComOtherLinkWayContract;
import com.syvero.toon.business.company.contract.NewComMoreInfoContract;
import com.syvero.toon.business.company.contract.NewComSettingContract;
import com.syvero.toon.business.company.contract.NewStaffMoreInfoContract;
import com.syvero.toon.business.company.contract.StaffBasicInfoContract;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.contract.StaffDesTagAddContract;
import com.syvero.toon.business.company.contract.StaffExternalContactsContract;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.contract.StaffListFContract;
import com.syvero.toon.business.company.contract.StaffManageContract;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance serves as the Model of every contract listed here. Each method builds a fresh
 * Observable on each call and keeps no per-request state in fields, so a single CompanyModel can
 * be shared by several presenters.
 */
public class CompanyModel implements StaffCreateContract.Model,
        StaffExternalContactsContract.Model, StaffInfoContract.Model, ComInfoApplyContract.ComModel, ComOtherLinkWayContract.Model,
        ComExChangeModeSelContract.Model, StaffChooseContract.Model, ComAuthorizedStaffContract.Model, ComCreateContract.Model,
        ComCustomFieldContract.Model, ComInfoModifyContract.Model, StaffListFContract.Model, NewComMoreInfoContract.Model,
        NewStaffMoreInfoContract.Model,NewComSettingContract.Model,StaffBasicInfoContract.Model, StaffDesTagAddContract.Model,
        StaffManageContract.Model {

    private final String TAG = getClass().getSimpleName();
    /**
     * The one service object behind every request in this class. It is assigned once in the
     * constructor and never replaced. Each of its calls returns an Observable of a Pair whose
     * first element carries the status code and message, and whose second element carries the
     * payload.
     */
    private TNPCompanyService mService;

    /**
     * Creates the service eagerly, so mService is non-null before any method can run.
     */
    public CompanyModel() {
        mService = new TNPCompanyService();
    }

    /**
     * User-level request with no admin header. A non-zero status code becomes an RxError through
     * toObservable. observeOn moves onNext, onError and onCompleted to the Android main thread, so
     * a subscriber may touch views directly.
     */
    public Observable<Object> acceptStaffCard(TNPUserIdAndFeedIdInputForm form) {
        return mService.acceptStaffCard(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> addBatchExternalContact(TNPOrgContactForm form, String adminAccount, String adminToken) {
        // ToonNetUtils.buildHeader turns the admin account and token into the header map that this
        // endpoint needs next to the form body. Every admin-scoped method in this class builds its
        // map the same way before calling the service.
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.addBatchExternalContact(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike most methods here, this chain has no observeOn. The created card reaches the
     * subscriber on whatever thread the service emits on, so the caller must pick a scheduler
     * before updating UI.
     */
    @Override
    public Observable<OrgCardEntity> createOrgCard(TNPOrgCreateForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.createOrgCard(form, header)
            .flatMap(new Func1<Pair<MetaBean, OrgCardEntity>, Observable<OrgCardEntity>>() {
                @Override
                public Observable<OrgCardEntity> call(Pair<MetaBean, OrgCardEntity> orgCardEntityPair) {
                    return toObservable(orgCardEntityPair);
                }
            });
    }

    @Override
    public Observable<StaffCardEntity> createStaffCard(TNPStaffCreateAddForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.createStaffCard(form, header)
                .flatMap(new Func1<Pair<MetaBean, StaffCardEntity>, Observable<StaffCardEntity>>() {
                    @Override
                    public Observable<StaffCardEntity> call(Pair<MetaBean, StaffCardEntity> metaBeanStaffCardEntityPair) {
                        return toObservable(metaBeanStaffCardEntityPair);
                    }
                });
    }

    @Override
    public Observable<Object>  deleteExternalContact(TNPOrgContactDelForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.deleteExternalContact(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanSimpleResultEntityPair) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists customer cards for the company named in the form, using the caller's own credentials
     * rather than an admin header. getListCustomerByStaff below is the same pattern keyed by a
     * feed ID form instead.
     */
    public Observable<List<StaffCardEntity>> getListCustomerByAdmin(TNPComIdInputForm form) {
        return mService.getListCustomerByAdmin(form)
                .flatMap(new Func1<Pair<MetaBean,List<StaffCardEntity>>, Observable<List<StaffCardEntity>>>() {
                    @Override
                    public Observable<List<StaffCardEntity>> call(Pair<MetaBean,List<StaffCardEntity>> cardListEntityPair) {
                        return toObservable(cardListEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same unwrap-and-observe pattern as getListCustomerByAdmin, but the request is keyed by a
     * feed ID form and calls a different service endpoint.
     */
    public Observable<List<StaffCardEntity>> getListCustomerByStaff(TNPFeedIdInputForm form) {
        return mService.getListCustomerByStaff(form)
                .flatMap(new Func1<Pair<MetaBean,List<StaffCardEntity>>, Observable<List<StaffCardEntity>>>() {
                    @Override
                    public Observable<List<StaffCardEntity>> call(Pair<MetaBean,List<StaffCardEntity>> cardListEntityPair) {
                        return toObservable(cardListEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two stages. First, the status pair is unwrapped into a CompanyDataEntity of FeedEntity rows.
     * Second, full feed records for those rows are fetched through FeedRouter and paired with
     * them. Example: the server returns rows for feeds A and B, and the router returns feeds [B,
     * A]. The result is then two StaffInfoBeans, B first, each holding its own row and feed. The
     * output follows the router's order, not the server's.
     */
    @Override
    public Observable<List<StaffInfoBean>> getListExternalContact(TNPComIdInputForm form) {
        return mService.getListExternalContact(form)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<FeedEntity>>, Observable<CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, CompanyDataEntity<FeedEntity>> feedEntityPair) {
                        return toObservable(feedEntityPair);
                    }
                })
                .flatMap(new Func1<CompanyDataEntity<FeedEntity>, Observable<List<StaffInfoBean>>>() {
                    @Override
                    public Observable<List<StaffInfoBean>> call(CompanyDataEntity<FeedEntity> feedEntity) {
                        // Declared final so the inner map function can fill it. The same list is
                        // also emitted directly when there is nothing to look up, so subscribers
                        // get an empty list rather than null.
                        final List<StaffInfoBean> datas = new ArrayList<>();
                        Observable<List<StaffInfoBean>> observable;
                        // A null payload or a null row list is not an error here. The chain falls
                        // through to emitting an empty list.
                        if(feedEntity != null && feedEntity.getList() != null) {
                            List<String> feedIds = new ArrayList<>();
                            // Indexes server rows by feed ID so each fetched feed can find its
                            // row. If two rows share a feed ID, the map keeps the later one, while
                            // feedIds still lists the ID twice.
                            final Map<String, FeedEntity> mapping = new HashMap<>();
                            for (FeedEntity temp : feedEntity.getList()) {
                                feedIds.add(temp.getFeedId());
                                mapping.put(temp.getFeedId(), temp);
                            }
                            // The feed lookup is a second asynchronous request, chained through
                            // flatMap. Its results are mapped into beans only after the router
                            // emits.
                            Observable<List<TNPFeed>> listObservable = new FeedRouter().obtainFeedListRx(feedIds);
                            // If the router gives back no Observable, the empty datas list is
                            // emitted instead, so the subscriber still receives exactly one list.
                            observable = listObservable != null ? listObservable.map(new Func1<List<TNPFeed>, List<StaffInfoBean>>() {
                                @Override
                                public List<StaffInfoBean> call(List<TNPFeed> feeds) {
                                    for (TNPFeed tnpFeed : feeds) {
                                        StaffInfoBean bean = new StaffInfoBean();
                                        // HashMap.get returns null for a feed ID the server did
                                        // not list. Such a bean then carries the feed but a null
                                        // FeedEntity.
                                        bean.setFeedEntity(mapping.get(tnpFeed.getFeedId()));
                                        bean.setTnpFeed(tnpFeed);
                                        datas.add(bean);
                                    }
                                    return datas;
                                }
                            }) : Observable.just(datas);
                        }else{
                            observable = Observable.just(datas);
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CompanyDataEntity<AttachFieldEntity>> getListOrgAttachField(TNPFeedIdInputForm form) {
        // Fetches the extra field definitions attached to an organization card feed.
        // getListStaffAttachField below is the staff-card counterpart; both emit the unwrapped
        // CompanyDataEntity on the main thread.
        return mService.getListOrgAttachField(form)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>>, Observable<CompanyDataEntity<AttachFieldEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<AttachFieldEntity>> call(Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>> metaBeanAttachFieldEntityPair) {
                        return toObservable(metaBeanAttachFieldEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CompanyDataEntity<AttachFieldEntity>> getListStaffAttachField(TNPFeedIdInputForm form) {
        // Staff-card counterpart of getListOrgAttachField, with an identical unwrap and
        // main-thread delivery.
        return mService.getListStaffAttachField(form)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>>, Observable<CompanyDataEntity<AttachFieldEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<AttachFieldEntity>> call(Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>> metaBeanCompanyDataEntityPair) {
                        return toObservable(metaBeanCompanyDataEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists the organization card feeds of the user in the form. The payload is emitted as
     * received, with no feed enrichment.
     */
    public Observable<CompanyDataEntity<FeedEntity>> getListOrgCardByUserId(TNPUserIdInputForm form){
        return  mService.getListOrgCardByUserId(form)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<FeedEntity>>, Observable<CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, CompanyDataEntity<FeedEntity>> metaBeanCompanyDataEntityPair) {
                        return toObservable(metaBeanCompanyDataEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists customers shared with the staff feed in the form, unwrapped by toObservable.
     */
    public Observable<List<StaffCardEntity>> getListSharedCustomerByStaff(TNPStaffFeedIdInputForm form){
        return mService.getListSharedCustomerByStaff(form)
                .flatMap(new Func1<Pair<MetaBean, List<StaffCardEntity>>, Observable<List<StaffCardEntity>>>() {
                    @Override
                    public Observable<List<StaffCardEntity>> call(Pair<MetaBean, List<StaffCardEntity>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<StaffDetailEntity>> getListStaffByAdmin(final TNPStaffByAdminForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getListStaffByAdmin(form, header)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<FeedEntity>>, Observable<CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, CompanyDataEntity<FeedEntity>> metaBeanCompanyDataEntityPair) {
                        return toObservable(metaBeanCompanyDataEntityPair);
                    }
                })
                .map(new Func1<CompanyDataEntity<FeedEntity>, List<StaffFeed>>() {
                    @Override
                    public List<StaffFeed> call(CompanyDataEntity<FeedEntity> feedEntityCompanyDataEntity) {
                        // Builds one StaffFeed per server row, in server order. Example: rows
                        // (feed A, status 1) and (feed B, status 0) for a form with company ID C
                        // give StaffFeeds (A, 1, C) and (B, 0, C).
                        List<StaffFeed> staffFeeds = new ArrayList<>();
                        StaffFeed feed;
                        for (FeedEntity entity : feedEntityCompanyDataEntity.getList()){
                            feed = new StaffFeed();
                            feed.setFeedId(entity.getFeedId());
                            feed.setUseStatus(entity.getUseStatus());
                            // Only the feed ID and use status come from the server row. The
                            // company ID is stamped from the request form, so every StaffFeed in
                            // one response gets the same company ID.
                            feed.setComId(form.getComId());
                            staffFeeds.add(feed);
                        }
                        return staffFeeds;
                    }
                })
                .flatMap(new Func1<List<StaffFeed>, Observable<List<StaffDetailEntity>>>() {
                    @Override
                    public Observable<List<StaffDetailEntity>> call(List<StaffFeed> staffFeeds) {
                        // The enriched list comes from a second request inside
                        // convertStaffFeed2StaffInfo. An empty server list therefore skips that
                        // request and still yields an empty list.
                        return convertStaffFeed2StaffInfo(staffFeeds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CompanyDataEntity<FeedEntity>> getListStaffByAdminWithVersion(TNPStaffByAdminForm form, String adminAccount, String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getListStaffByAdmin(form, header)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<FeedEntity>>, Observable<CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, CompanyDataEntity<FeedEntity>> metaBeanCompanyDataEntityPair) {
                        return toObservable(metaBeanCompanyDataEntityPair);
                    }
                })
                .observeOn(Schedulers.computation());
    }

    @Override
    public Observable<List<StaffDetailEntity>> convertStaffFeed2StaffInfo(List<StaffFeed> staffFeeds){
        final List<StaffDetailEntity> staffEntities = new ArrayList<>();
        // Typed with a wildcard because both branches are assigned here. The final cast is
        // unchecked but matches what each branch actually emits: a single List of
        // StaffDetailEntity.
        Observable<?> observer;
        // A null or empty input makes no router request at all. It emits one empty list right
        // away.
        if(staffFeeds != null && !staffFeeds.isEmpty()) {
            List<String> feedIds = new ArrayList<>();
            // Placeholders are keyed by feed ID, so a duplicate feed ID among the rows keeps only
            // the last row's use status.
            final HashMap<String, StaffDetailEntity> map = new HashMap<>();
            for (StaffFeed staffFeed : staffFeeds) {
                feedIds.add(staffFeed.getFeedId());
                StaffDetailEntity staffListEntity = new StaffDetailEntity();
                FeedEntity entity = new FeedEntity();
                entity.setFeedId(staffFeed.getFeedId());
                entity.setUseStatus(staffFeed.getUseStatus());
                staffListEntity.setFeedEntity(entity);
                map.put(entity.getFeedId(), staffListEntity);
            }
            Observable<List<TNPFeed>> feedSync = new FeedRouter().obtainFeedListRx(feedIds);
            observer = feedSync != null ? feedSync.map(new Func1<List<TNPFeed>, List<StaffDetailEntity>>() {
                @Override
                public List<StaffDetailEntity> call(List<TNPFeed> feeds) {
                    // A null or empty feed list from the router still yields the shared list,
                    // which is empty at that point. A subscriber therefore always receives a
                    // non-null list.
                    if(feeds != null && !feeds.isEmpty()){
                        for (TNPFeed feed : feeds) {
                            StaffDetailEntity FeedEntity = map.get(feed.getFeedId());
                            FeedEntity.setFeed(feed);
                            staffEntities.add(FeedEntity);
                        }
                        return staffEntities;
                    }
                    return staffEntities;
                }
            }) : Observable.just(staffEntities);
        }else{
            observer = Observable.just(staffEntities);
        }
        // Unchecked cast of the wildcard Observable back to the declared return type. It holds
        // because both branches above produce a List of StaffDetailEntity.
        return (Observable<List<StaffDetailEntity>>) observer;
    }

    @Override
    public Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm form) {
        return mService.getListStaffCard(form)
                .flatMap(new Func1<Pair<MetaBean, List<StaffCardEntity>>, Observable<StaffCardEntity>>() {
                    @Override
                    public Observable<StaffCardEntity> call(Pair<MetaBean, List<StaffCardEntity>> metaBeanListPair) {
                        return toObservableByOne(metaBeanListPair);
                    }
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hits the same endpoint as getListStaffCard but emits the whole list as one item. subscribeOn
     * starts the request on the computation scheduler. There is no observeOn, so results arrive on
     * the thread that emits them.
     */
    public Observable<List<StaffCardEntity>> getListStaffCardAll(TNPFeedIdStrInputForm form) {
        return mService.getListStaffCard(form)
                .flatMap(new Func1<Pair<MetaBean, List<StaffCardEntity>>, Observable<List<StaffCardEntity>>>() {
                    @Override
                    public Observable<List<StaffCardEntity>> call(Pair<MetaBean, List<StaffCardEntity>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<StaffCardEntity> getListStaffCardAuth(TNPFeedIdStrInputForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getListStaffCardAuth(form, header)
                .flatMap(new Func1<Pair<MetaBean, List<StaffCardEntity>>, Observable<StaffCardEntity>>() {
                    @Override
                    public Observable<StaffCardEntity> call(Pair<MetaBean, List<StaffCardEntity>> metaBeanListPair) {
                        return toObservableByOne(metaBeanListPair);
                    }
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists the staff card feeds of the user in the form. The CompanyDataEntity is emitted
     * unchanged on the main thread.
     */
    public Observable<CompanyDataEntity<FeedEntity>> getListStaffCardByUserId(TNPUserIdInputForm form){
        return mService.getListStaffCardByUserId(form)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<FeedEntity>>, Observable<CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, CompanyDataEntity<FeedEntity>> metaBeanCompanyDataEntityPair) {
                        return toObservable(metaBeanCompanyDataEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ColleagueInfo> getListStaffContact(TNPFeedIdInputForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getListStaffContact(form, header)
                .flatMap(new Func1<Pair<MetaBean, ColleagueInfo>, Observable<ColleagueInfo>>() {
                    @Override
                    public Observable<ColleagueInfo> call(Pair<MetaBean, ColleagueInfo> metaBeanColleagueInfoPair) {
                        return toObservable(metaBeanColleagueInfoPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * User-level counterpart for contacts: keyed by user ID, with no admin header, returning a
     * CompanyDataEntity of ColleagueEntity rows.
     */
    public Observable<CompanyDataEntity<ColleagueEntity>> getListStaffContactByUserId(TNPUserIdInputForm form){
        return mService.getListStaffContactByUserId(form)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<ColleagueEntity>>, Observable<CompanyDataEntity<ColleagueEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<ColleagueEntity>> call(Pair<MetaBean, CompanyDataEntity<ColleagueEntity>> metaBeanCompanyDataEntityPair) {
                        return toObservable(metaBeanCompanyDataEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> grantStaffCard(TNPGrantStaffForm form, String adminAccount, String adminAuthKey) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminAuthKey);
        return mService.grantStaffCard(form , header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * The Func1 declares Observable<?>, which flatMap widens to the Object element type of the
     * return value. Behaviour matches acceptStaffCard: code 0 emits the payload, any other code
     * emits an RxError.
     */
    public Observable<Object> refuseStaffCard(TNPUserIdAndFeedIdInputForm form) {
        return mService.refuseStaffCard(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> takebackStaffCard(TNPTakebackStaffForm form, String adminAccount, String adminAuthKey) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminAuthKey);
        return mService.takebackStaffCard(form , header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<Object> updateOrgAttachField(TNPFieldListInputForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.updateOrgAttachField(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateStaffAttachField(TNPFieldListInputForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.updateStaffAttachField(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrgCardEntity> updateOrgCard(TNPOrgUpdateForm form, OrgAdminEntity orgAdminEntity) {
        Map<String, String> header = ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey());
        return mService.updateOrgCard(form, header)
                .flatMap(new Func1<Pair<MetaBean, OrgCardEntity>, Observable<OrgCardEntity>>() {
                    @Override
                    public Observable<OrgCardEntity> call(Pair<MetaBean, OrgCardEntity> orgCardEntityPair) {
                        return toObservable(orgCardEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<StaffCardEntity> updateStaffCard(TNPStaffUpdateForm form, String adminAccount, String adminAuthKey) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminAuthKey);
        return mService.updateStaffCard(form, header)
                .flatMap(new Func1<Pair<MetaBean, StaffCardEntity>, Observable<StaffCardEntity>>() {
                    @Override
                    public Observable<StaffCardEntity> call(Pair<MetaBean, StaffCardEntity> metaBeanStaffCardEntityPair) {
                        return toObservable(metaBeanStaffCardEntityPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a TNPStaffForm, as updateOrgExchangeMode below does. The two differ only in the
     * service endpoint they call.
     */
    public Observable<Object> updateStaffExchangeMode(TNPStaffForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.updateStaffExchangeMode(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares its form type with updateStaffExchangeMode, but targets the organization
     * exchange-mode endpoint.
     */
    public Observable<Object> updateOrgExchangeMode(TNPStaffForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.updateOrgExchangeMode(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * User-level request, without an admin header, that links an organization and a customer as
     * described by the form.
     */
    public Observable<Object> addOrgCustomerRelation(TNPAddOrgCustomerForm form) {
        return mService.addOrgCustomerRelation(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Batch lookup of organization cards by card number list. The list is emitted as a single
     * item, not split.
     */
    public Observable<List<OrgCardEntity>> getListOrgCardByCardNoList(GetCardInfoByNoListInput form){
        return mService.getListOrgCardByCardNoList(form)
                .flatMap(new Func1<Pair<MetaBean, List<OrgCardEntity>>, Observable<List<OrgCardEntity>>>() {
                    @Override
                    public Observable<List<OrgCardEntity>> call(Pair<MetaBean, List<OrgCardEntity>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Staff-card counterpart of getListOrgCardByCardNoList, using the same input form type.
     */
    public Observable<List<StaffCardEntity>> getListStaffCardByCardNoList(GetCardInfoByNoListInput form){
        return mService.getListStaffCardByCardNoList(form)
                .flatMap(new Func1<Pair<MetaBean, List<StaffCardEntity>>, Observable<List<StaffCardEntity>>>() {
                    @Override
                    public Observable<List<StaffCardEntity>> call(Pair<MetaBean, List<StaffCardEntity>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flatMap widening as refuseStaffCard. Accepting or refusing an organization card differs
     * only in the service endpoint.
     */
    public Observable<Object> doAcceptOrgCard(TNPFeedIdInputForm form){
        return mService.doAcceptOrgCard(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Refusal counterpart of doAcceptOrgCard, with identical unwrap and main-thread delivery.
     */
    public Observable<Object> doRefuseOrgCard(TNPFeedIdInputForm form){
        return mService.doRefuseOrgCard(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<OrgCardEntity>> getListOrgByComId(TNPGetOrgByComIdInput form){
        return mService.getListOrgByComId(form)
                .flatMap(new Func1<Pair<MetaBean, List<OrgCardEntity>>, Observable<List<OrgCardEntity>>>() {
                    @Override
                    public Observable<List<OrgCardEntity>> call(Pair<MetaBean, List<OrgCardEntity>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    @Override
    public Observable<StaffCustomFieldOutput> addStaffCustomField(StaffCustomFieldAddForm form,String adminAccount,String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.addStaffCustomField(form,header)
                .flatMap(new Func1<Pair<MetaBean, StaffCustomFieldOutput>, Observable<StaffCustomFieldOutput>>() {
                    @Override
                    public Observable<StaffCustomFieldOutput> call(Pair<MetaBean, StaffCustomFieldOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deleteStaffCustomField(StaffCustomFieldDeleteForm form,String adminAccount,String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.deleteStaffCustomField(form,header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<StaffCustomFieldOutput>> getStaffCustomFieldList(StaffCustomFieldGetForm form,String adminAccount,String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getStaffCustomFieldList(form,header)
                .flatMap(new Func1<Pair<MetaBean, List<StaffCustomFieldOutput>>,Observable<List<StaffCustomFieldOutput>>>() {
                    @Override
                    public Observable<List<StaffCustomFieldOutput>> call(Pair<MetaBean, List<StaffCustomFieldOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateStaffCustomField(StaffCustomFieldUpdateForm form,String adminAccount,String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount,adminToken);
        return mService.updateStaffCustomField(form,header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateCompanyInfo(CompanyForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.updateCompanyInfo(form,header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CompanyOutput> getCompanyInfoByComId(CompanyInput companyInput,String adminAccount,String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getCompanyInfoByComId(companyInput,header)
                .flatMap(new Func1<Pair<MetaBean, CompanyOutput>, Observable<CompanyOutput>>() {
                    @Override
                    public Observable<CompanyOutput> call(Pair<MetaBean, CompanyOutput> metaBeanCompanyOutputPair) {
                        return toObservable(metaBeanCompanyOutputPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * User-level read of company details, for callers that hold no admin account or token.
     */
    public Observable<CompanyOutput> getCompanyInfoByComId_User(CompanyInput companyInput){
        return mService.getCompanyInfoByComId_User(companyInput)
                .flatMap(new Func1<Pair<MetaBean, CompanyOutput>, Observable<CompanyOutput>>() {
                    @Override
                    public Observable<CompanyOutput> call(Pair<MetaBean, CompanyOutput> metaBeanCompanyOutputPair) {
                        return toObservable(metaBeanCompanyOutputPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Batch form of getCompanyInfoByComId_User, taking a list of company IDs and returning one
     * TNPCompanyListOutput.
     */
    public Observable<TNPCompanyListOutput> getCompanyInfoByComIdList_User(TNPComIdListForm form){
        return mService.getCompanyInfoByComIdList_User(form)
                .flatMap(new Func1<Pair<MetaBean, TNPCompanyListOutput>, Observable<TNPCompanyListOutput>>() {
                    @Override
                    public Observable<TNPCompanyListOutput> call(Pair<MetaBean, TNPCompanyListOutput> metaBeanTNPCompanyListOutputPair) {
                        return toObservable(metaBeanTNPCompanyListOutputPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No observeOn here, so the icon entity is delivered on the service's emitting thread.
     */
    public Observable<OrgTagIconEntity> getIconUrlByOrgTag(OrgTagInput form) {
        return mService.getIconUrlByOrgTag(form)
                .flatMap(new Func1<Pair<MetaBean, OrgTagIconEntity>, Observable<OrgTagIconEntity>>() {
                    @Override
                    public Observable<OrgTagIconEntity> call(Pair<MetaBean, OrgTagIconEntity> metaBeanOrgTagIconEntityPair) {
                        return toObservable(metaBeanOrgTagIconEntityPair);
                    }
                });
    }

    @Override
    public Observable<Object> saveStaffContact(TNPStaffContactForm form,String adminAccount,String adminToken){
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.saveStaffContact(form,header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<Object> batchDeleteStaffContact(TNPBatchDeleteStaffContactForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.batchDeleteStaffContact(form,header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * Returns the communication status list for the organizations in the form, unwrapped and
     * delivered on the main thread.
     */
    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(TNPOrgGetCommunicateInput form){
        return mService.getOrgCommunicateStatus(form)
                .flatMap(new Func1<Pair<MetaBean, List<TNPOrgGetCommunicateOutput>>, Observable<List<TNPOrgGetCommunicateOutput>>>() {
                    @Override
                    public Observable<List<TNPOrgGetCommunicateOutput>> call(Pair<MetaBean, List<TNPOrgGetCommunicateOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm form) {
        return mService.getListOrgCard(form)
                .flatMap(new Func1<Pair<MetaBean, List<OrgCardEntity>>, Observable<OrgCardEntity>>() {
                    @Override
                    public Observable<OrgCardEntity> call(Pair<MetaBean, List<OrgCardEntity>> metaBeanListPair) {
                        return toObservableByOne(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    //根据企业ID获取默认的企业名片
    public Observable<OrgCardEntity> getOrgCardFromComId(TNPGetOrgByComIdInput comId) {
        // First lists the company's organization cards, then reloads the first card in full
        // through getListOrgCard using its feed ID. The two requests run strictly in sequence
        // because the second needs a feed ID from the first.
        return getListOrgByComId(comId).flatMap(new Func1<List<OrgCardEntity>, Observable<OrgCardEntity>>() {
            @Override
            public Observable<OrgCardEntity> call(List<OrgCardEntity> orgCardEntities) {
                Observable<OrgCardEntity> observableNext;
                // A null or empty organization list yields one blank OrgCardEntity instead of an
                // error, so subscribers must treat a card without a feed ID as not found.
                if(orgCardEntities != null && orgCardEntities.size() > 0) {
                    TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
                    // Only the first organization returned is used. Its feed ID becomes the feed
                    // ID string of a new lookup form.
                    form.setFeedIdStr(orgCardEntities.get(0).getFeedId());
                    observableNext = getListOrgCard(form);
                }else{
                    observableNext = Observable.just(new OrgCardEntity());
                }
                return observableNext;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrgCardEntity> getListOrgCardAuth(TNPFeedIdStrInputForm form, String adminaccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminaccount, adminToken);
        return mService.getListOrgCardAuth(form, header)
                .flatMap(new Func1<Pair<MetaBean, List<OrgCardEntity>>, Observable<OrgCardEntity>>() {
                    @Override
                    public Observable<OrgCardEntity> call(Pair<MetaBean, List<OrgCardEntity>> metaBeanListPair) {
                        return toObservableByOne(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deleteStaffContact(TNPStaffContactForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.deleteStaffContact(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }


    @Override
    public Observable<Object> addIntroductionTag(OrgIntroductionForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.addIntroductionTag(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<Object> delIntroductionTag(OrgIntroductionForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.delIntroductionTag(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<Object> updateIntroductionTag(OrgIntroductionForm form, String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.updateIntroductionTag(form, header)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<TNPOrgIntroductionListOutput> getIntrodutionTag(String adminAccount, String adminToken) {
        Map<String, String> header = ToonNetUtils.buildHeader(adminAccount, adminToken);
        return mService.getIntroductionTag(header)
                .flatMap(new Func1<Pair<MetaBean, TNPOrgIntroductionListOutput>,Observable<TNPOrgIntroductionListOutput>>() {
                    @Override
                    public Observable<TNPOrgIntroductionListOutput> call(Pair<MetaBean, TNPOrgIntroductionListOutput> metaBeanTNPOrgIntroductionListOutputPair) {
                        return toObservable(metaBeanTNPOrgIntroductionListOutputPair);
                    }
                });
    }

    @Override
    public Observable<List<TNPOrgIntroductionAndInterestForm>> getOrgIntroductionTagAndInterest(TNPOrgIntroductionAndInterestInput form) {
        return mService.getOrgIntroductionTagAndInterest(form)
                .flatMap(new Func1<Pair<MetaBean, List<TNPOrgIntroductionAndInterestForm>>, Observable<List<TNPOrgIntroductionAndInterestForm>>>() {
                    @Override
                    public Observable<List<TNPOrgIntroductionAndInterestForm>> call(Pair<MetaBean, List<TNPOrgIntroductionAndInterestForm>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<Object> updateStaffCardInfo(TNPUpdateStaffCardInfoInput form) {
        return mService.updateStaffCardInfo(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Shared unwrap for single payloads. A null pair becomes RxError.create(-1, -1). Status code 0
     * emits the payload once and completes, even if the payload is null. Any other code, such as 5
     * with message "m", becomes RxError.create(1, 5, "m"), so callers see server failures in
     * onError, not onNext.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> bean) {
        return bean == null ? Observable.error(RxError.create(-1, -1)) :
                bean.first.getCode() == 0 ? Observable.just(bean.second) :
                        Observable.error(RxError.create(1, bean.first.getCode(),
                                bean.first.getMessage()));
    }

    /**
     * List form of toObservable that emits elements one at a time. With code 0 and a list of three
     * cards, it emits three items and completes. A null or empty list completes with no items.
     * Null pairs and non-zero codes produce the same errors as toObservable.
     */
    private <T> Observable<T> toObservableByOne(Pair<MetaBean, List<T>> bean) {
        return bean == null ? Observable.error(RxError.create(-1, -1)) :
                bean.first.getCode() == 0 ? (bean.second != null && bean.second.size() > 0 ? Observable.from(bean.second)
                        : Observable.from(new ArrayList<T>())):
                        Observable.error(RxError.create(1, bean.first.getCode(),
                                bean.first.getMessage()));
    }

    private <T> void next(Subscriber<? super T> observer, T t, int code) {
        try {
            if (!observer.isUnsubscribed()) {
                if (t != null) {
                    observer.onNext(t);
                    observer.onCompleted();
                } else {
                    observer.onError(RxError.create(2, code));
                }
            }
        } catch (Exception e) {
            observer.onError(e);
        }
    }
}
