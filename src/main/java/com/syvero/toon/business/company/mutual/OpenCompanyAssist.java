/*
 * Builds explicit intents for the company and staff management screens and starts them, one method
 * per screen or variant. Each method sets the target activity, copies its arguments into extras
 * under string keys that the target must read back unchanged, and then starts it. Most methods
 * pass a request code, so the outcome comes back to the caller's onActivityResult; the rest start
 * the screen without expecting a result. The OrgAdminEntity usually travels under the key
 * orgAdminEntity, but a few targets expect other keys. The class keeps no state, so any instance
 * can be used.
 */
package com.syvero.toon.business.company.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.toon.business.company.view.ComAuthorizedStaffActivity;
import com.syvero.toon.business.company.view.ComCreateActivity;
import com.syvero.toon.business.company.view.ComCustomFieldActivity;
import com.syvero.toon.business.company.view.ComExchangeModeSelActivity;
import com.syvero.toon.business.company.view.ComInfoApplyActivity;
import com.syvero.toon.business.company.view.ComInfoModifyActivity;
import com.syvero.toon.business.company.view.ComManageActivity;
import com.syvero.toon.business.company.view.ComOtherLinkWayActivity;
import com.syvero.toon.business.company.view.StaffBasicInfoActivity;
import com.syvero.toon.business.company.view.StaffChooseActivity;
import com.syvero.toon.business.company.view.StaffCreateActivity;
import com.syvero.toon.business.company.view.StaffDesTagAddActivity;
import com.syvero.toon.business.company.view.StaffExternalContactActivity;
import com.syvero.toon.business.company.view.StaffInfoActivity;
import com.syvero.toon.business.company.view.StaffListManageActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;

public class OpenCompanyAssist {

    /**
     * The user aspect goes under the shared CommonConfig.ASPECT key, while the other values use
     * literal keys. The screen is started without a request code, so nothing comes back to the
     * caller.
     */
    public void openCompanyOtherLinkWayActivity(Activity activity, String feedId, OrgAdminEntity adminEntity, int userAspect, int cardType) {
        Intent intent = new Intent();
        intent.setClass(activity, ComOtherLinkWayActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra(CommonConfig.ASPECT, userAspect);
        intent.putExtra("card_type", cardType);
        intent.putExtra("orgAdminEntity", adminEntity);
        activity.startActivity(intent);
    }

    public void openCompanyStaffInfoActivity(Activity activity, String feedId, int requestCode) {
        Intent intent = new Intent(activity, StaffInfoActivity.class);
        intent.putExtra("mStaffFeedId", feedId);
        // The value 3 is fixed here and in the overload below, so both open StaffInfoActivity in
        // the same type; the overload also passes the admin entity and the feed.
        intent.putExtra("type", 3);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCompanyStaffInfoActivity(Activity activity, String feedId, OrgAdminEntity adminEntity,TNPFeed tnpFeed, int requestCode) {
        Intent intent = new Intent(activity, StaffInfoActivity.class);
        intent.putExtra("mStaffFeedId", feedId);
        intent.putExtra("type", 3);
        intent.putExtra("orgAdminEntity", adminEntity);
        intent.putExtra("tnpFeed",tnpFeed);
        activity.startActivityForResult(intent, requestCode);
    }
    public void openOrgStaffSetting(Activity context, OrgAdminEntity orgAdminEntity, int ADD_STAFF) {
        Intent intent = new Intent(context, ComManageActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        context.startActivityForResult(intent, ADD_STAFF);
    }
    /**
     * Same as the overload above, plus a boolean under adminchecked that the target can read.
     */
    public void openOrgStaffSetting(Activity context, OrgAdminEntity orgAdminEntity,boolean isAdminToken, int ADD_STAFF) {
        Intent intent = new Intent(context, ComManageActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        intent.putExtra("adminchecked", isAdminToken);
        context.startActivityForResult(intent, ADD_STAFF);
    }

    public void openAuthorzationStaff(Activity activity,String feedId, ArrayList<String> mAuthedStaffFeedIds,int REQUESTCODE) {
        Intent intent = new Intent(activity, ComAuthorizedStaffActivity.class);
        // Only the already authorized staff feed ids are passed, under alSelStaffIds, the same key
        // that openEditAuthStaff uses for the same screen.
        intent.putStringArrayListExtra("alSelStaffIds", mAuthedStaffFeedIds);
        activity.startActivityForResult(intent, REQUESTCODE);
    }
    public void openEditAuthStaff(Activity context, String title, OrgAdminEntity orgAdminEntity,ArrayList<String> authStaffList, int requestCode){
        // Delegates with a null feedId, so the target finds the feedId extra present but null.
        this.openEditAuthStaff(context,title,null,orgAdminEntity,authStaffList,requestCode);
    }
    public void openEditAuthStaff(Activity context, String title, String feedId, OrgAdminEntity orgAdminEntity,ArrayList<String> authStaffList, int requestCode){
        Intent intent = new Intent(context, ComAuthorizedStaffActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("feedId", feedId);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        intent.putStringArrayListExtra("alSelStaffIds", authStaffList);
        context.startActivityForResult(intent, requestCode);
    }
    public void openStaffCardCreateActivity(String orgId, Activity context, int ADD_STAFF, OrgAdminEntity orgAdminEntity) {
        Intent staffCardCreate = new Intent(context, StaffCreateActivity.class);
        // The organization id is passed under mFeedId, which is the key StaffCreateActivity reads
        // it from.
        staffCardCreate.putExtra("mFeedId", orgId);
        staffCardCreate.putExtra("orgAdminEntity", orgAdminEntity);
        context.startActivityForResult(staffCardCreate, ADD_STAFF);
    }
    public void openCompanyStaffChooseActivity(Activity activity, OrgAdminEntity orgAdminEntity, ArrayList<String> alAllStaffIds, int requestCode){
        Intent intent = new Intent(activity, StaffChooseActivity.class);
        // Uses the same feedIds key as openChooseAuthStaffActivity, since both open
        // StaffChooseActivity.
        intent.putExtra("feedIds", alAllStaffIds);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivityForResult(intent, requestCode);
    }
    public void openChooseAuthStaffActivity(Activity activity, String feedId, OrgAdminEntity orgAdminEntity, ArrayList<String> mAuthedStaffFeedIds,int REQUESTCODE) {
        Intent intent = new Intent(activity, StaffChooseActivity.class);
        // Unlike openCompanyStaffChooseActivity, this also passes the organization feedId
        // alongside the preselected staff ids.
        intent.putExtra("feedId", feedId);
        intent.putExtra("orgAdminEntity",orgAdminEntity);
        intent.putStringArrayListExtra("feedIds", mAuthedStaffFeedIds);
        activity.startActivityForResult(intent, REQUESTCODE);
    }
    public void openCompanyCardInfoApply(Activity activity, OrgAdminEntity orgAdminEntity) {
        Intent intent = new Intent();
        intent.setClass(activity, ComInfoApplyActivity.class);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivity(intent);
    }

    public void openCompanyStaffActivity(Activity activity,String feedId,String title,OrgAdminEntity orgAdminEntity){
        Intent intent = new Intent(activity, StaffListManageActivity.class);
        // The feed id goes under lookCard and the title under orgName, not the feedId and title
        // keys used by other screens.
        intent.putExtra("lookCard", feedId);
        intent.putExtra("orgName", title);
        intent.putExtra("orgAdminEntity",orgAdminEntity);
        activity.startActivity(intent);
    }

    /**
     * 进入到成员加入方式设置页面
     * @param activity
     * @param orgId
     */
    public void openExchangeMode(Activity activity,String orgId,String joinMethod,OrgAdminEntity orgAdminEntity,int REQUESTCODE){
        Intent intent = new Intent(activity, ComExchangeModeSelActivity.class);
        intent.putExtra("feedId", orgId);
        // The current join method string is passed so the selection screen can show it; the chosen
        // mode comes back through the request code.
        intent.putExtra("join_method", joinMethod);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 进入到外部联系人主页
     * @param context
     * @param orgAdminEntity
     * @param userFeedId
     * @param orgCardId
     */
    public void openExternalContact(Context context, OrgAdminEntity orgAdminEntity, String userFeedId, long orgCardId){
        // Takes a plain Context rather than an Activity, so it can only start the screen without a
        // result. The long card id goes under comId and the admin entity under admin_entity, not
        // orgAdminEntity.
        Intent intent = new Intent(context, StaffExternalContactActivity.class);
        intent.putExtra("comId", orgCardId);
        intent.putExtra("visiter_feedId", userFeedId);
        intent.putExtra("admin_entity", orgAdminEntity);
        context.startActivity(intent);
    }

    /**
     * 打开创建公司界面
     * @param activity
     * @param code
     */
    public void openCreateCompanyActivity(Activity activity, OrgAdminEntity orgAdminEntity,int code){
        // The target class is not fixed: SpecialStartActivitiesUtil maps ComCreateActivity to the
        // class for the current version. The admin entity goes under orgentity.
        Intent intent = new Intent(activity, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(ComCreateActivity.class));
        intent.putExtra("orgentity", orgAdminEntity);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 打开添加自定义其他信息
     * @param activity
     * @param title
     * @param type
     * @param obj
     * @param feedId
     * @param pos
     * @param orgAdminEntity
     * @param code
     */
    public void openCustomOtherInfoView(Activity activity, String title, int type, StaffCustomField obj, String feedId, int pos,
                                        OrgAdminEntity orgAdminEntity, int code) {
        // The field's type, its position in the caller's list and the field object are all passed,
        // so the result can be matched back to the same entry.
        Intent intent = new Intent(activity, ComCustomFieldActivity.class);
        intent.putExtra("field_title", title);
        intent.putExtra("field_type", type);
        intent.putExtra("field_info", obj);
        intent.putExtra("field_feedId", feedId);
        intent.putExtra("field_position", pos);
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 打开修改公司信息
     * @param activity
     * @param orgAdminEntity
     */
    public void openModifyCompanyInfo(Activity activity, OrgAdminEntity orgAdminEntity){
        // As with company creation, the concrete activity class comes from
        // SpecialStartActivitiesUtil rather than ComInfoModifyActivity directly.
        Intent intent = new Intent(activity, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(ComInfoModifyActivity.class));
        intent.putExtra("orgAdminEntity", orgAdminEntity);
        activity.startActivity(intent);
    }

    /**
     * 打开个人名片基本信息界面
     * @param activity
     * @param feedId
     */
    public void openStaffBasicInfo(Activity activity,String feedId){
        // Only the feedId is passed, and no result is expected.
        Intent intent = new Intent(activity, StaffBasicInfoActivity.class);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }


    /**
     * 打开自定义标签
     * @param activity
     * @param adminEntity
     * @param requestCode
     */
    public void openTagInfoActivity(@NonNull Activity activity, @NonNull boolean isAddNew, @NonNull OrgAdminEntity adminEntity, @Nullable String tagValue, @Nullable Long tagId,@NonNull int requestCode){
        Intent intent = new Intent(activity, StaffDesTagAddActivity.class);
        // The isAdd flag tells the screen whether to add a new tag or edit an existing one. When
        // adding, tagValue and tagId may be null.
        intent.putExtra("isAdd", isAddNew);
        intent.putExtra("tag_value", tagValue);
        // tagId is a boxed Long, so it is stored as a Serializable extra and a null id is carried
        // through as null.
        intent.putExtra("tag_id", tagId);
        intent.putExtra("orgAdminEntity",adminEntity);
        activity.startActivityForResult(intent, requestCode);
    }
}
