/*
 * Wraps organization and staff-card HTTP endpoints of one backend host as RxJava Observables, with
 * one package-private method per endpoint. Each method gets the shared ToonServiceRxWrapper
 * singleton and sends a request form to `domain` plus a path constant, either as a JSON POST or as
 * a GET, sometimes with a header map the caller builds. The wrapper emits pairs of a MetaBean and
 * a raw payload. Most methods then map each pair, keeping the MetaBean and replacing the payload
 * with a bean parsed from its string form; a few return the wrapper's stream unmapped. Generic
 * CompanyDataEntity results are parsed with Gson and a TypeToken, while plain beans and lists go
 * through JsonConversionUtil, and since every field is a final constant no call depends on another
 * having run first.
 */
package com.syvero.toon.business.company.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.bean.ColleagueEntity;
import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.OrgGroupEntity;
import com.syvero.toon.business.bean.OrgTagIconEntity;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.CompanyInput;
import com.syvero.toon.business.bean.toontnp.CompanyOutput;
import com.syvero.toon.business.bean.toontnp.GetCardInfoByNoListInput;
import com.syvero.toon.business.bean.toontnp.OrgGroupMemberOutput;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.OrgTagInput;
import com.syvero.toon.business.bean.toontnp.ServiceResult;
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
import com.syvero.toon.business.bean.toontnp.TNPGetOrgGroupInput;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCardListForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactDelForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgGetCommunicateInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgGroupForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgGroupInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgGroupMemberForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgGroupMemberListForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCardListForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPUpdateStaffCardInfoInput;
import com.syvero.toon.business.bean.toontnp.TNPUserIdAndFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPUserIdInputForm;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * All request methods are package-private, so only classes in this model package can issue them.
 * Every /org path below is sent through a WithHeader builder, while all but two of the /user paths
 * are sent without a header.
 */
public class TNPCompanyService {
    /**
     * Host name passed to every request builder in this class together with one path constant, so
     * changing it moves all of these endpoints at once.
     */
    private final String domain = "new.org.service.example";
    private final String app_domain = "api.app.service.example";
    /**
     * 员工激活名片接口
     */
    private final String URL_ACCEPTSTAFFCARD = "/user/acceptStaffCard";

    /**
     * 创建外部联系人信息
     */
    private final String URL_ADDBATCHEXTERNALCONTACT = "/org/addBatchExternalContact";

    /**
     * 创建组织名片信息
     */
    private final String URL_CREATEORGCARD = "/org/createOrgCard";

    /**
     * 创建员工名片
     */
    private final String URL_CREATESTAFFCARD = "/org/createStaffCard";

    /**
     * 删除外部联系人
     */
    private final String URL_DELETEEXTERNALCONTACT = "/org/deleteExternalContact";

    /**
     * 获取组织管理员的客户信息
     */
    private final String URL_GETLISTCUSTOMERBYADMIN = "/user/getListCustomerByAdmin";

    /**
     * 通过员工获取客户信息
     */
    private final String URL_GETLISTCUSTOMERBYSTAFF = "/user/getListCustomerByStaff";

    /**
     * 获取组织外部联系人列表
     */
    private final String URL_GETLISTEXTERNALCONTACT = "/user/getListExternalContact";

    /**
     * 列出组织附加字段
     */
    private final String URL_GETLISTORGATTACHFIELD = "/user/getListOrgAttachField";

    /**
     * 获取指定名片的附加字段列表（员工）
     */
    private final String URL_GETLISTSTAFFATTACHFIELD = "/user/getListStaffAttachField";

    /**
     * 根据userId列出机构名片
     */
    private final String URL_GETLISTORGCARDBYUSERID = "/user/getListOrgCardByUserId";

    /**
     * 将员工自己的客户和共享的客户合起来返回
     */
    private final String URL_GETLISTSHAREDCUSTOMERBYSTAFF = "/user/getListSharedCustomerByStaff";

    /**
     * 根据FeedId获取名片（员工）
     */
    private final String URL_GETLISTSTAFFCARD = "/user/getListStaffCard";

    /**
     * 根据FeedId获取名片，org 专用
     */
    private final String URL_ORG_GETLISTSTAFFCARD = "/org/getListStaffCard";


    /**
     * 根据UserId列出员工名片
     */
    private final String URL_GETLISTSTAFFCARDBYUSERID = "/user/getListStaffCardByUserId";
    /**
     * 员工联系人列表
     */
    private final String URL_GETLISTSTAFFCONTACT = "/org/getListStaffContact";

    /**
     * 根据UserId 获取员工联系人列表
     */
    private final String URL_GETLISTSTAFFCONTACTBYUSERID = "/user/getListStaffContactByUserId";
    /**
     * 根据toonId列表获取该组织名片列表
     */
    private final String URL_GETORGCARDLISTBYIDSET = "/user/getOrgCardListByIdSet";
    /**
     * 根据员工名片 id 列表，获得对应的组织 feedId 列表
     */
    private final String URL_GETORGSTAFFCARDLISTBYIDLIST = "/user/getOrgStaffCardListByIdList";
    /**
     * 赋予员工名片权限
     */
    private final String URL_GRANTSTAFFCARD = "/org/grantStaffCard";
    /**
     * 拒绝接受名片
     */
    private final String URL_REFUSESTAFFCARD = "/user/refuseStaffCard";
    /**
     * 收回员工名片权限
     */
    private final String URL_TAKEBACKSTAFFCARD = "/org/takebackStaffCard";
    /**
     * 更新组织附加字段
     */
    private final String URL_UPDATEORGATTACHFIELD = "/org/updateOrgAttachField";
    /**
     * 更新员工名片附加字段
     */
    private final String URL_UPDATESTAFFATTACHFIELD = "/org/updateStaffAttachField";
    /**
     * 更新组织名片应用套件
     */
    private final String URL_UPDATEORGCARDTEMP = "/user/updateOrgCard";

    /**
     * 更新组织名片信息
     */
    private final String URL_UPDATEORGCARD = "/org/updateOrgCard";
    /**
     * 更新员工名片信息
     */
    private final String URL_UPDATESTAFFCARD = "/org/updateStaffCard";
    /**
     * 更新指定员工对指定用户的可见性对应
     */
    private final String URL_UPDATESTAFFEXCHANGEMODE = "/user/updateStaffExchangeMode";

    /**
     * 增加机构群组成员
     */
    private final String URL_ADDORGGROUPMEMBER = "/org/addOrgGroupMember";

    /**
     * 创建机构群组
     */
    private final String URL_CREATEORGGROUP = "/org/createOrgGroup";

    /**
     * 删除机构群组
     */
    private final String URL_DELETEORGGROUP = "/org/deleteOrgGroup ";

    /**
     * 删除机构群成员
     */
    private final String URL_DELETEORGGROUPMEMBER = "/org/deleteOrgGroupMember";

    /**
     * 获取机构群组列表
     */
    private final String URL_GETORGGROUPLIST = "/user/getOrgGroupList";
    /**
     * 获取群组列表联系人列表
     */
    private final String URL_GETLISTGROUPCONTACTBYUSERID = "/user/getListGroupContactByUserId";

    /**
     * 获取机构群组成员列表
     */
    private final String URL_GETORGGROUPMEMBERLIST = "/org/getOrgGroupMemberList";

    /**
     * 接受组织名片
     */
    private final String URL_DOACCEPTORGCARD = "/user/doAcceptOrgCard";

    /**
     * Path for declining an org card, the counterpart of URL_DOACCEPTORGCARD; doAcceptOrgCard and
     * doRefuseOrgCard both post a TNPFeedIdInputForm to these paths without a header.
     */
    private final String URL_REFUSEORGCARD = "/user/doRefuseOrgCard";

    /**
     * 客户关系新增
     */
    private final String URL_ADDORGCUSTOMER = "/user/addOrgCustomerRelation";

    /**
     * 更新组织的可见性规则
     */
    private final String URL_UPDATEORGEXCHANGEMODE = "/org/updateOrgExchangeMode";

    /**
     * 通过CardNo获取组织列表
     */
    private final String URL_GETLISTORGCARDBYCARDNOLIST = "/user/getListOrgCardByCardNoList";

    /**
     * 通过CardNo获取个人列表
     */
    private final String URL_GETLISTSTAFFCARDBYCARDNOLIST = "/user/getListStaffCardByCardNoList";

    /**
     * 通过comId获取关联的组织信息
     */
    private final String URL_GETLISTORGBYCOMID = "/user/getListOrgByComId";

    /**
     * 增加个人自定义字段
     */
    private final String URL_ADDSTAFFCUSTOMFIELD = "/org/addStaffCustomField";
    /**
     * 删除个人自定义字段
     */
    private final String URL_DELETESTAFFCUSTOMFIELD = "/org/deleteStaffCustomField";

    /**
     * 获取个人自定义字段列表
     */
    private final String URL_GETSTAFFCUSTOMFIELDLIST = "/org/getStaffCustomFieldList";

    /**
     * 更新个人自定义字段
     */
    private final String URL_UPDATESTAFFCUSTOMFIELD = "/org/updateStaffCustomField";

    /**
     * 更新企业信息
     */
    private final String URL_UPDATECOMPANYINFO = "/org/updateCompanyInfo";

    /**
     * 获取企业信息
     */
    private final String URL_GETCOMPANYINFOBYCOMID = "/org/getCompanyInfoByComId";

    /**
     * 获取企业信息
     */
    private final String URL_USER_GETCOMPANYINFOBYCOMID = "/user/getCompanyInfoByComId";

    /**
     * 通过corp列表获取企业信息
     */
    private final String URL_USER_GETCOMPANYINFOBYCOMIDLIST = "/user/getCompanyInfoByComIdList";

    /**
     * 通过tag获取企业认证图标
     */
    private final String URL_GETICONURLBYORGTAG = "/user/getIconUrlByOrgTag";

    //#################################消急通讯录###########################

    /**
     * 保存员工信息
     */
    private final String URL_SAVESTAFFCONTACT = "/org/saveStaffContact";

    /**
     * 删除员工信息
     */
    private final String URL_DELETESTAFFCONTACT = "/org/deleteStaffContact";

    /**
     * 批量删除员工信息
     */
    private final String URL_BATCHDELETESTAFFCONTACT = "/org/batchDeleteStaffContact";

    /**
     * 根据组织管员获取员工列表
     */
    private final String URL_GETLISTSTAFFBYADMIN = "/org/getListStaffByAdmin";

    /**
     * 获取组织状态
     */
    private final String URL_GETORGSTATUS = "/user/getOrgCommunicateStatus";

    /**
     * 获取组织有没有存储在通讯录
     */
    private final String URL_GETLISTORGCARD = "/user/getListOrgCard";

    /**
     * 获取组织有没有存储在通讯录
     */
    private final String URL_ORG_GETLISTORGCARD = "/org/getListOrgCard";

    /**
     * 添加组织标签
     */
    private final String URL_ORG_ADDINTRODUCTIONTAG = "/org/addIntroductionTag";

    /**
     * 删除组织标签
     */
    private final String URL_ORG_DELINTRODUCTIONTAG = "/org/delIntroductionTag";

    /**
     * 更新组织标签
     */
    private final String URL_ORG_UPDATEINTRODUTIONTAG = "/org/updateIntroductionTag ";

    /**
     * 获取组织标签
     */
    private final String URL_ORG_GETINTRODUTIONTAG = "/org/getIntroductionTag ";

    /**
     * 获取组织的兴趣和标签获取组织标签
     */
    private final String URL_GETORGINTRODUCTIONTAGANDINTEREST = "/user/getOrgIntroductionTagAndInterest";

    /**
     * 头像名称更新
     */
    private final String URL_UPDATESTAFFCARDINFO = "/user/updateStaffCardInfo";

    /**
     * Posts the user-and-feed-id form as JSON without a header. refuseStaffCard takes the same
     * form type and differs only in the path it targets.
     */
    Observable<Pair<MetaBean, Object>> acceptStaffCard(TNPUserIdAndFeedIdInputForm extra) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_ACCEPTSTAFFCARD, extra)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    // Runs on each pair the wrapper emits. A new pair is built rather than the old
                    // one changed, because the support-library Pair exposes first and second as
                    // final fields.
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        // The payload's string form is converted with Object as the target type,
                        // so subscribers get no typed fields from it.
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        // The MetaBean from the wrapper is kept as first, so downstream code sees
                        // the same metadata the wrapper produced.
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Sends the contact form as a JSON POST along with the caller's header map. The map is handed
     * to the builder as given, so the caller fills in all header entries before this call.
     */
    Observable<Pair<MetaBean, Object>> addBatchExternalContact(TNPOrgContactForm extra, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_ADDBATCHEXTERNALCONTACT, extra, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Creates an org card by posting TNPOrgCreateForm with the header map, and parses the reply
     * into an OrgCardEntity, the same output type both updateOrgCard overloads produce.
     */
    Observable<Pair<MetaBean, OrgCardEntity>> createOrgCard(TNPOrgCreateForm extra, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_CREATEORGCARD, extra, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgCardEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgCardEntity> call(Pair<MetaBean, Object> tempData) {
                        // A plain class literal is enough for this conversion because
                        // OrgCardEntity has no type parameter to preserve.
                        OrgCardEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts TNPStaffCreateAddForm with headers and yields a StaffCardEntity; updateStaffCard
     * returns the same type for the same card family.
     */
    Observable<Pair<MetaBean, StaffCardEntity>> createStaffCard(TNPStaffCreateAddForm extra, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_CREATESTAFFCARD, extra, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, StaffCardEntity>>() {
                    @Override
                    public Pair<MetaBean, StaffCardEntity> call(Pair<MetaBean, Object> tempData) {
                        StaffCardEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Counterpart of addBatchExternalContact, but with its own TNPOrgContactDelForm. Both post
     * with headers and pass the reply on as an untyped Object.
     */
    Observable<Pair<MetaBean, Object>> deleteExternalContact(TNPOrgContactDelForm extra, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_DELETEEXTERNALCONTACT, extra, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Sends TNPComIdInputForm through the GET builder with no header and maps the payload to a
     * flat list of StaffCardEntity.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListCustomerByAdmin(TNPComIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTCUSTOMERBYADMIN, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        // fromJsonList takes the element class separately, so the payload text is
                        // read as a JSON array whose items become StaffCardEntity. For example, a
                        // reply of two objects in an array gives a two-element list.
                        List<StaffCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Same GET and list parsing as getListCustomerByAdmin, but keyed by a TNPFeedIdInputForm and
     * sent to the by-staff path.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListCustomerByStaff(TNPFeedIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTCUSTOMERBYSTAFF, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<StaffCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET by company id whose payload is parsed as a CompanyDataEntity wrapping FeedEntity items,
     * unlike the flat lists returned by the customer queries.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<FeedEntity>>> getListExternalContact(TNPComIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTEXTERNALCONTACT, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, Object> tempData) {
                        // A class literal cannot carry the FeedEntity type argument because of
                        // erasure. The anonymous TypeToken subclass captures
                        // CompanyDataEntity<FeedEntity>, so Gson builds FeedEntity elements rather
                        // than generic maps. A new Gson instance is created for each emitted pair.
                        CompanyDataEntity<FeedEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<FeedEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET by feed id returning attach fields wrapped in CompanyDataEntity. getListStaffAttachField
     * has the identical input and output shape and differs only in path.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>>> getListOrgAttachField(TNPFeedIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTORGATTACHFIELD, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>> call(Pair<MetaBean, Object> tempData) {
                        // Same TypeToken technique as getListExternalContact, here binding
                        // AttachFieldEntity as the element type.
                        CompanyDataEntity<AttachFieldEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<AttachFieldEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Staff counterpart of getListOrgAttachField. It takes the same TNPFeedIdInputForm and
     * produces the same CompanyDataEntity<AttachFieldEntity>, so code that handles one result can
     * handle the other.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>>> getListStaffAttachField(TNPFeedIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTSTAFFATTACHFIELD, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<AttachFieldEntity>> call(Pair<MetaBean, Object> tempData) {
                        CompanyDataEntity<AttachFieldEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<AttachFieldEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET keyed by user id. The result wraps FeedEntity items in CompanyDataEntity, the same shape
     * as getListStaffCardByUserId and getListExternalContact.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<FeedEntity>>> getListOrgCardByUserId(TNPUserIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTORGCARDBYUSERID, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, Object> tempData) {
                        // Each emission builds its own TypeToken and Gson, so nothing is cached
                        // between calls.
                        CompanyDataEntity<FeedEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<FeedEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Uses TNPStaffFeedIdInputForm rather than the TNPFeedIdInputForm of getListCustomerByStaff,
     * and returns the same flat StaffCardEntity list shape.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListSharedCustomerByStaff(TNPStaffFeedIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTSHAREDCUSTOMERBYSTAFF, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<StaffCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less /user variant: a GET with a feed-id string form, parsed as a StaffCardEntity
     * list.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListStaffCard(TNPFeedIdStrInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTSTAFFCARD, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<StaffCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Same form and result type as getListStaffCard, but sent to the /org path with the caller's
     * header map. Switching between the two changes both the path and whether a header is sent.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListStaffCardAuth(TNPFeedIdStrInputForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_ORG_GETLISTSTAFFCARD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<StaffCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET by user id returning CompanyDataEntity of FeedEntity, mirroring getListOrgCardByUserId
     * for staff cards.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<FeedEntity>>> getListStaffCardByUserId(TNPUserIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTSTAFFCARDBYUSERID, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, Object> tempData) {
                        CompanyDataEntity<FeedEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<FeedEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * The only method here that unwraps a nested field. The payload must be a JSON object holding
     * an object under the key list, and only that inner object becomes the ColleagueInfo.
     */
    Observable<Pair<MetaBean, ColleagueInfo>> getListStaffContact(TNPFeedIdInputForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_GETLISTSTAFFCONTACT, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ColleagueInfo>>() {
                    @Override
                    public Pair<MetaBean, ColleagueInfo> call(Pair<MetaBean, Object> tempData) {
                        // Starts as null so that a pair is still emitted when parsing below fails.
                        ColleagueInfo outputBean = null;
                        try {
                            // org.json parses the payload text; text that is not a JSON object
                            // throws JSONException here.
                            JSONObject object = new JSONObject(tempData.second.toString());
                            // getJSONObject throws when list is missing or holds a non-object. For
                            // example, {"list":{"a":1}} passes the inner object on, while
                            // {"list":[]} lands in the catch.
                            JSONObject listObj = object.getJSONObject("list");

                            // The inner object is turned back into text because JsonConversionUtil
                            // works from strings, not JSONObject instances.
                            outputBean = JsonConversionUtil.fromJson(listObj.toString(), ColleagueInfo.class);

                        } catch (JSONException e) {
                            // The exception is only printed, so the stream does not error.
                            e.printStackTrace();
                        }
                        // Reached after success or after a caught JSONException, so in the latter
                        // case subscribers receive the MetaBean with a null ColleagueInfo.
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * User-id-keyed, header-less counterpart of getListStaffContact. It parses the whole payload
     * as CompanyDataEntity of ColleagueEntity instead of reading a list key.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<ColleagueEntity>>> getListStaffContactByUserId(TNPUserIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTSTAFFCONTACTBYUSERID, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<ColleagueEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<ColleagueEntity>> call(Pair<MetaBean, Object> tempData) {
                        // The TypeToken captures ColleagueEntity as the element type; with only
                        // the raw class, Gson would fill the data with generic maps.
                        CompanyDataEntity<ColleagueEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<ColleagueEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET with an id-set form returning a flat OrgCardEntity list. getListOrgCardByCardNoList,
     * getListOrgByComId and getListOrgCard produce the same result shape.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getOrgCardListByIdSet(TNPOrgCardListForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETORGCARDLISTBYIDSET, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<OrgCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Takes staff card ids in TNPStaffCardListForm but parses the reply as OrgCardEntity items.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getOrgStaffCardListByIdList(TNPStaffCardListForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETORGSTAFFCARDLISTBYIDLIST, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        // Each element is bound with the org card fields, whatever the
                        // staff-oriented input was.
                        List<OrgCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts TNPGrantStaffForm with the header map. takebackStaffCard has the same POST-with-header
     * shape and untyped result, with its own form type.
     */
    Observable<Pair<MetaBean, Object>> grantStaffCard(TNPGrantStaffForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_GRANTSTAFFCARD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less JSON POST with the same form type as acceptStaffCard; only the path differs.
     */
    Observable<Pair<MetaBean, Object>> refuseStaffCard(TNPUserIdAndFeedIdInputForm extra) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_REFUSESTAFFCARD, extra)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts TNPTakebackStaffForm with headers to the /org take-back path and passes the payload on
     * as an untyped Object.
     */
    Observable<Pair<MetaBean, Object>> takebackStaffCard(TNPTakebackStaffForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_TAKEBACKSTAFFCARD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Both attach-field update methods take a TNPFieldListInputForm and headers. This one targets
     * the org path, and getListOrgAttachField reads the same data back.
     */
    Observable<Pair<MetaBean, Object>> updateOrgAttachField(TNPFieldListInputForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATEORGATTACHFIELD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Staff variant of updateOrgAttachField. Because the form type is shared, passing either field
     * list to either method compiles, and the path is all that tells them apart.
     */
    Observable<Pair<MetaBean, Object>> updateStaffAttachField(TNPFieldListInputForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATESTAFFATTACHFIELD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Overload without a header. It posts to the /user path held in URL_UPDATEORGCARDTEMP, not the
     * /org path the two-argument overload uses, so choosing an overload also chooses the endpoint.
     */
    Observable<Pair<MetaBean, OrgCardEntity>> updateOrgCard(TNPOrgUpdateForm extra) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_UPDATEORGCARDTEMP, extra)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgCardEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgCardEntity> call(Pair<MetaBean, Object> tempData) {
                        // Same conversion as the header overload, so subscribers of either
                        // overload get an OrgCardEntity.
                        OrgCardEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-carrying overload that sends the same TNPOrgUpdateForm to /org/updateOrgCard.
     */
    Observable<Pair<MetaBean, OrgCardEntity>> updateOrgCard(TNPOrgUpdateForm extra, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATEORGCARD, extra, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgCardEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgCardEntity> call(Pair<MetaBean, Object> tempData) {
                        OrgCardEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts TNPStaffUpdateForm with headers and parses the reply as StaffCardEntity, matching what
     * createStaffCard returns.
     */
    Observable<Pair<MetaBean, StaffCardEntity>> updateStaffCard(TNPStaffUpdateForm forms, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATESTAFFCARD, forms, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, StaffCardEntity>>() {
                    @Override
                    public Pair<MetaBean, StaffCardEntity> call(Pair<MetaBean, Object> tempData) {
                        StaffCardEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * One of the two /user paths sent with a header. It shares TNPStaffForm with
     * updateOrgExchangeMode, which targets an /org path.
     */
    Observable<Pair<MetaBean, Object>> updateStaffExchangeMode(TNPStaffForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATESTAFFEXCHANGEMODE, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * The four group mutation methods all post with headers and parse a ServiceResult. Add-member
     * and delete-member share TNPOrgGroupMemberListForm, and create-group and delete-group share
     * TNPOrgGroupForm.
     */
    Observable<Pair<MetaBean, ServiceResult>> addOrgGroupMember(TNPOrgGroupMemberListForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_ADDORGGROUPMEMBER, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ServiceResult>>() {
                    @Override
                    public Pair<MetaBean, ServiceResult> call(Pair<MetaBean, Object> tempData) {
                        // ServiceResult is bound with a plain class literal, so no TypeToken is
                        // needed.
                        ServiceResult outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), ServiceResult.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts TNPOrgGroupForm with headers to the create path and returns the parsed ServiceResult.
     */
    Observable<Pair<MetaBean, ServiceResult>> createOrgGroup(TNPOrgGroupForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_CREATEORGGROUP, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ServiceResult>>() {
                    @Override
                    public Pair<MetaBean, ServiceResult> call(Pair<MetaBean, Object> tempData) {
                        ServiceResult outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), ServiceResult.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Takes the same form type as createOrgGroup; the request differs only in its path constant.
     */
    Observable<Pair<MetaBean, ServiceResult>> deleteOrgGroup(TNPOrgGroupForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_DELETEORGGROUP, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ServiceResult>>() {
                    @Override
                    public Pair<MetaBean, ServiceResult> call(Pair<MetaBean, Object> tempData) {
                        ServiceResult outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), ServiceResult.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Mirror of addOrgGroupMember with the same TNPOrgGroupMemberListForm, sent to the
     * delete-member path.
     */
    Observable<Pair<MetaBean, ServiceResult>> deleteOrgGroupMember(TNPOrgGroupMemberListForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_DELETEORGGROUPMEMBER, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ServiceResult>>() {
                    @Override
                    public Pair<MetaBean, ServiceResult> call(Pair<MetaBean, Object> tempData) {
                        ServiceResult outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), ServiceResult.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Overload with headers. It uses the same /user path as the one-argument overload, but parses
     * the reply as a single OrgGroupEntity rather than CompanyDataEntity of OrgGroupEntity, so the
     * two overloads give callers different shapes for one endpoint.
     */
    Observable<Pair<MetaBean, OrgGroupEntity>> getOrgGroupList(TNPGetOrgGroupInput extra, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_GETORGGROUPLIST, extra, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgGroupEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgGroupEntity> call(Pair<MetaBean, Object> tempData) {
                        // Bound with a plain class literal, unlike the other overload's TypeToken
                        // parse.
                        OrgGroupEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), OrgGroupEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less overload; its TypeToken parse expects the CompanyDataEntity wrapper around
     * OrgGroupEntity items.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>>> getOrgGroupList(TNPGetOrgGroupInput form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETORGGROUPLIST, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>> call(Pair<MetaBean, Object> tempData) {
                        CompanyDataEntity<OrgGroupEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<OrgGroupEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET by user id. Items are OrgGroupMemberOutput inside CompanyDataEntity, parsed through a
     * TypeToken like the other user-id list queries.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>>> getListGroupContactByUserId(TNPUserIdInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTGROUPCONTACTBYUSERID, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>> call(Pair<MetaBean, Object> tempData) {
                        CompanyDataEntity<OrgGroupMemberOutput> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<OrgGroupMemberOutput>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET with headers using TNPOrgGroupInput. The reply is bound to TNPOrgGroupMemberForm, which
     * serves here as the output bean.
     */
    Observable<Pair<MetaBean, TNPOrgGroupMemberForm>> getOrgGroupMemberList(TNPOrgGroupInput form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_GETORGGROUPMEMBERLIST, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPOrgGroupMemberForm>>() {
                    @Override
                    public Pair<MetaBean, TNPOrgGroupMemberForm> call(Pair<MetaBean, Object> tempData) {
                        TNPOrgGroupMemberForm outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), TNPOrgGroupMemberForm.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less JSON POST of a feed-id form; doRefuseOrgCard sends the same form type to the
     * refuse path.
     */
    Observable<Pair<MetaBean, Object>> doAcceptOrgCard(TNPFeedIdInputForm forms) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_DOACCEPTORGCARD, forms)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Same request shape as doAcceptOrgCard, aimed at URL_REFUSEORGCARD, with the reply passed on
     * untyped.
     */
    Observable<Pair<MetaBean, Object>> doRefuseOrgCard(TNPFeedIdInputForm forms) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_REFUSEORGCARD, forms)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less JSON POST of TNPAddOrgCustomerForm to the /user customer-relation path, with the
     * reply passed on untyped.
     */
    Observable<Pair<MetaBean, Object>> addOrgCustomerRelation(TNPAddOrgCustomerForm forms) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_ADDORGCUSTOMER, forms)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts the same TNPStaffForm as updateStaffExchangeMode, but to the /org path. Both return
     * the payload as an untyped Object.
     */
    Observable<Pair<MetaBean, Object>> updateOrgExchangeMode(TNPStaffForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATEORGEXCHANGEMODE, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * The two card-number lookups share GetCardInfoByNoListInput and a header-less GET. This one
     * yields OrgCardEntity items.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getListOrgCardByCardNoList(GetCardInfoByNoListInput form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTORGCARDBYCARDNOLIST, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<OrgCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Staff counterpart of getListOrgCardByCardNoList, binding each array item as StaffCardEntity.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListStaffCardByCardNoList(GetCardInfoByNoListInput form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTSTAFFCARDBYCARDNOLIST, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<StaffCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET with TNPGetOrgByComIdInput, parsed as a flat OrgCardEntity list.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getListOrgByComId(TNPGetOrgByComIdInput form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTORGBYCOMID, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<OrgCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Of the four staff custom-field methods, add parses a single StaffCustomFieldOutput and the
     * list call parses a list of them, while delete and update return the wrapper stream unmapped.
     */
    Observable<Pair<MetaBean, StaffCustomFieldOutput>> addStaffCustomField(StaffCustomFieldAddForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_ADDSTAFFCUSTOMFIELD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, StaffCustomFieldOutput>>() {
                    @Override
                    public Pair<MetaBean, StaffCustomFieldOutput> call(Pair<MetaBean, Object> tempData) {
                        // One StaffCustomFieldOutput is bound from the reply, whereas
                        // getStaffCustomFieldList binds a list of the same type.
                        StaffCustomFieldOutput outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), StaffCustomFieldOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * No map step, so the pair's second element is whatever object the wrapper emitted rather than
     * a value converted through JsonConversionUtil.
     */
    Observable<Pair<MetaBean, Object>> deleteStaffCustomField(StaffCustomFieldDeleteForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_DELETESTAFFCUSTOMFIELD, form, header);
    }

    /**
     * Sends a JSON POST with headers, not a GET, to the list path, and parses the reply into a
     * StaffCustomFieldOutput list.
     */
    Observable<Pair<MetaBean, List<StaffCustomFieldOutput>>> getStaffCustomFieldList(StaffCustomFieldGetForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_GETSTAFFCUSTOMFIELDLIST, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCustomFieldOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCustomFieldOutput>> call(Pair<MetaBean, Object> tempData) {
                        List<StaffCustomFieldOutput> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), StaffCustomFieldOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Also unmapped, like deleteStaffCustomField; subscribers receive the wrapper's raw payload.
     */
    Observable<Pair<MetaBean, Object>> updateStaffCustomField(StaffCustomFieldUpdateForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATESTAFFCUSTOMFIELD, form, header);
    }

    /**
     * Posts CompanyForm with headers and returns the wrapper's pairs untouched, with no conversion
     * of the payload.
     */
    Observable<Pair<MetaBean, Object>> updateCompanyInfo(CompanyForm input, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_UPDATECOMPANYINFO, input, header);
    }

    /**
     * /org query with headers. getCompanyInfoByComId_User sends the same CompanyInput to the /user
     * path without headers and parses the same CompanyOutput.
     */
    Observable<Pair<MetaBean, CompanyOutput>> getCompanyInfoByComId(CompanyInput input, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_GETCOMPANYINFOBYCOMID, input, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyOutput>>() {
                    @Override
                    public Pair<MetaBean, CompanyOutput> call(Pair<MetaBean, Object> tempData) {
                        CompanyOutput outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), CompanyOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less /user counterpart of getCompanyInfoByComId, with identical input and output
     * types.
     */
    Observable<Pair<MetaBean, CompanyOutput>> getCompanyInfoByComId_User(CompanyInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_USER_GETCOMPANYINFOBYCOMID, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyOutput>>() {
                    @Override
                    public Pair<MetaBean, CompanyOutput> call(Pair<MetaBean, Object> tempData) {
                        CompanyOutput outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), CompanyOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Batch lookup posted as JSON rather than sent as a GET, with the ids carried in
     * TNPComIdListForm. The reply is one TNPCompanyListOutput object, not a List.
     */
    Observable<Pair<MetaBean, TNPCompanyListOutput>> getCompanyInfoByComIdList_User(TNPComIdListForm input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_USER_GETCOMPANYINFOBYCOMIDLIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCompanyListOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPCompanyListOutput> call(Pair<MetaBean, Object> tempData) {
                        // TNPCompanyListOutput is bound as one object; any list it holds sits
                        // inside that bean.
                        TNPCompanyListOutput outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), TNPCompanyListOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * GET with an OrgTagInput and no header; the reply is bound to a single OrgTagIconEntity.
     */
    Observable<Pair<MetaBean, OrgTagIconEntity>> getIconUrlByOrgTag(OrgTagInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETICONURLBYORGTAG, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgTagIconEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgTagIconEntity> call(Pair<MetaBean, Object> tempData) {
                        OrgTagIconEntity outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), OrgTagIconEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Unmapped POST with headers, like the other address-book writes below; the buildHeader map is
     * passed to the builder the same way header is elsewhere.
     */
    Observable<Pair<MetaBean, Object>> saveStaffContact(TNPStaffContactForm form, Map<String, String> buildHeader) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_SAVESTAFFCONTACT, form, buildHeader);

    }

    /**
     * Shares TNPStaffContactForm with saveStaffContact, so the path alone decides whether the
     * contact is saved or deleted.
     */
    Observable<Pair<MetaBean, Object>> deleteStaffContact(TNPStaffContactForm form, Map<String, String> buildHeader) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_DELETESTAFFCONTACT, form, buildHeader);
    }

    /**
     * Takes its own batch form rather than the single-contact form of deleteStaffContact, and
     * returns the wrapper stream unmapped.
     */
    Observable<Pair<MetaBean, Object>> batchDeleteStaffContact(TNPBatchDeleteStaffContactForm form, Map<String, String> buildHeader) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_BATCHDELETESTAFFCONTACT, form, buildHeader);
    }

    /**
     * GET with headers using TNPStaffByAdminForm. The reply is parsed into CompanyDataEntity of
     * FeedEntity, like the other FeedEntity pages.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<FeedEntity>>> getListStaffByAdmin(TNPStaffByAdminForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_GETLISTSTAFFBYADMIN, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, Object> tempData) {
                        // A fresh Gson and TypeToken for each emission, as in the other
                        // CompanyDataEntity parsers.
                        CompanyDataEntity<FeedEntity> outputBean = new Gson().fromJson(tempData.second.toString(), new TypeToken<CompanyDataEntity<FeedEntity>>() {
                        }.getType());
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Sends the status query as a JSON POST without headers and parses a list of
     * TNPOrgGetCommunicateOutput, one element per array item.
     */
    Observable<Pair<MetaBean, List<TNPOrgGetCommunicateOutput>>> getOrgCommunicateStatus(TNPOrgGetCommunicateInput form) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_GETORGSTATUS, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPOrgGetCommunicateOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPOrgGetCommunicateOutput>> call(Pair<MetaBean, Object> tempData) {
                        List<TNPOrgGetCommunicateOutput> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), TNPOrgGetCommunicateOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less /user variant of getListOrgCardAuth, taking a feed-id string form.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getListOrgCard(TNPFeedIdStrInputForm form) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GETLISTORGCARD, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<OrgCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Same form and OrgCardEntity list as getListOrgCard, but sent to the /org path with headers,
     * mirroring the split between getListStaffCard and getListStaffCardAuth.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getListOrgCardAuth(TNPFeedIdStrInputForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_ORG_GETLISTORGCARD, form, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> tempData) {
                        List<OrgCardEntity> outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), OrgCardEntity.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * The add, delete and update tag methods all post the same OrgIntroductionForm with headers
     * and return the wrapper's pairs unmapped, so the path is the only difference between them.
     */
    Observable<Pair<MetaBean, Object>> addIntroductionTag(OrgIntroductionForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_ORG_ADDINTRODUCTIONTAG, form, header);
    }

    /**
     * Same form and unmapped result as addIntroductionTag, sent to the delete-tag path.
     */
    Observable<Pair<MetaBean, Object>> delIntroductionTag(OrgIntroductionForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_ORG_DELINTRODUCTIONTAG, form, header);
    }

    /**
     * Same form and unmapped result as addIntroductionTag, sent to the update-tag path.
     */
    Observable<Pair<MetaBean, Object>> updateIntroductionTag(OrgIntroductionForm form, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, URL_ORG_UPDATEINTRODUTIONTAG, form, header);
    }

    /**
     * Takes no form: null is passed in the form slot of the GET builder, so the request has no
     * form fields and carries only the caller's headers.
     */
    Observable<Pair<MetaBean, TNPOrgIntroductionListOutput>> getIntroductionTag(Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequestWithHeader(domain, URL_ORG_GETINTRODUTIONTAG, null, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPOrgIntroductionListOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPOrgIntroductionListOutput> call(Pair<MetaBean, Object> tempData) {
                        // The reply is bound to one TNPOrgIntroductionListOutput object.
                        TNPOrgIntroductionListOutput outputBean = JsonConversionUtil.fromJson(tempData.second.toString(), TNPOrgIntroductionListOutput.class);
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Posts the query as JSON without headers and parses a list of
     * TNPOrgIntroductionAndInterestForm, checking first that the payload text is not empty.
     */
    Observable<Pair<MetaBean, List<TNPOrgIntroductionAndInterestForm>>> getOrgIntroductionTagAndInterest(TNPOrgIntroductionAndInterestInput form) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_GETORGINTRODUCTIONTAGANDINTEREST, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPOrgIntroductionAndInterestForm>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPOrgIntroductionAndInterestForm>> call(Pair<MetaBean, Object> tempData) {
                        // The payload's string form is read once here for the emptiness test.
                        String temp = tempData.second.toString();
                        // Left null when the payload text is empty, so subscribers can receive a
                        // null list rather than an empty one.
                        List<TNPOrgIntroductionAndInterestForm> outputBean = null;
                        // TextUtils.isEmpty is true for null or zero-length text. For example, an
                        // empty string skips parsing and leaves the list null, while any non-empty
                        // text such as [] goes on to fromJsonList.
                        if (!TextUtils.isEmpty(temp)) {
                            outputBean = JsonConversionUtil.fromJsonList(tempData.second.toString(), TNPOrgIntroductionAndInterestForm.class);
                        }
                        return new Pair<>(tempData.first, outputBean);
                    }
                });
    }

    /**
     * Header-less JSON POST of TNPUpdateStaffCardInfoInput to the /user path. The reply goes
     * through the same untyped Object conversion as the other simple writes.
     */
    Observable<Pair<MetaBean, Object>> updateStaffCardInfo(TNPUpdateStaffCardInfoInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_UPDATESTAFFCARDINFO, input)
                    .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                        @Override
                        public Pair<MetaBean, Object> call(Pair<MetaBean, Object> tempData) {
                        Object meBean = JsonConversionUtil.fromJson(tempData.second.toString(), Object.class);
                        return new Pair<>(tempData.first, meBean);
                    }
                });
    }
}
