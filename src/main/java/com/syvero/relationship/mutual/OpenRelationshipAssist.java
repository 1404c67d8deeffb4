/*
 * Launches the relationship module's screens, one method per target activity. Some methods hand
 * the class to SpecialStartActivitiesUtil, and the rest build an Intent whose extras carry the
 * data the target reads. The three detail screens start for a result with request code 0, so the
 * caller gets their outcome in onActivityResult. openFriendNewWithNoActivity is the only method
 * that needs no caller activity; it starts from the application context instead.
 */
package com.syvero.relationship.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.view.ApplyForFriendActivity;
import com.syvero.relationship.view.FriendAddActivity;
import com.syvero.relationship.view.FriendCommonActivity;
import com.syvero.relationship.view.FriendDetailsByOrgActivity;
import com.syvero.relationship.view.FriendDetailsByPersonalActivity;
import com.syvero.relationship.view.FriendDetailsByStaffActivity;
import com.syvero.relationship.view.FriendInviteActivity;
import com.syvero.relationship.view.FriendMayKnowActivity;
import com.syvero.relationship.view.FriendNewActivity;
import com.syvero.relationship.view.RelationshipCardSearchActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

public class OpenRelationshipAssist {

    /**
     * 打开添加好友页面
     *
     * @param activity
     */
    public void openFriendAdd(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, FriendAddActivity.class);
    }

    /**
     * 打开邀请好友页面
     *
     * @param activity
     */
    public void openFriendInvite(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, FriendInviteActivity.class);
    }

    /**
     * 打开名片搜索页面
     */
    public void openCardSearch(Activity activity, Bundle bundle) {

        // The caller's bundle goes to the utility together with the target class, so the search
        // screen receives whatever keys the caller put in it.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity,bundle, RelationshipCardSearchActivity.class);
    }

    /**
     * 通过feedId打开新的好友页面
     *
     * @param activity
     * @param feedId
     */
    public void openFriendNew(Activity activity, String feedId) {

        Intent intent = new Intent(activity, FriendNewActivity.class);
        // The extra key string is the only link between this launcher and the opened screen, so
        // both sides must agree on "feedId".
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }
    public void openFriendNewWithNoActivity(String feedId) {

        Intent intent = new Intent(AppContextUtils.getAppContext(), FriendNewActivity.class);
        // Android requires NEW_TASK when an activity is started from a non-activity context such
        // as the application context; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("feedId", feedId);
        AppContextUtils.getAppContext().startActivity(intent);
    }
    /**
     * 打开共同好友列表页面
     * @param activity
     * @param fiendBean  传入的共同好友数据
     */
    public void openCommonFriend(Activity activity, FriendTwoJumpInfo fiendBean) {

        Intent mIntent = new Intent(activity, FriendCommonActivity.class);
        Bundle mBundle = new Bundle();
        // putSerializable means FriendTwoJumpInfo travels as a Serializable; the same
        // "twoJumpInfo" key is used here and by all three detail-screen launchers.
        mBundle.putSerializable("twoJumpInfo", fiendBean);
        mIntent.putExtras(mBundle);
        activity.startActivity(mIntent);
    }

    /**
     * 打开可能认识页面
     */
    public void openMayKnowFriend(Activity activity, boolean isNew) {
        Intent intent = new Intent(activity, FriendMayKnowActivity.class);
        intent.putExtra("is_new", isNew);
        activity.startActivity(intent);
    }

    /**
     * 打开机构详情页面
     *
     * @param activity
     * @param fiendBean 传入的跳转数据
     */
    public void openDetailsByOrg(Activity activity, FriendTwoJumpInfo fiendBean) {
        Intent mIntent = new Intent(activity, FriendDetailsByOrgActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("twoJumpInfo", fiendBean);
        mIntent.putExtras(mBundle);
        // All three detail screens share request code 0, so a caller handling results cannot tell
        // them apart by the code alone.
        activity.startActivityForResult(mIntent, 0);
    }

    /**
     * 打开机构员工详情页面
     *
     * @param activity
     * @param fiendBean 传入的跳转数据
     */
    public void openDetailsByStaff(Activity activity, FriendTwoJumpInfo fiendBean) {
        Intent mIntent = new Intent(activity, FriendDetailsByStaffActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("twoJumpInfo", fiendBean);
        mIntent.putExtras(mBundle);
        activity.startActivityForResult(mIntent, 0);
    }

    /**
     * 打开个人详情页面
     * @param activity
     * @param fiendBean  传入的跳转数据
     */
    public void openDetailsByPersonal(Activity activity, FriendTwoJumpInfo fiendBean) {
        Intent mIntent = new Intent(activity, FriendDetailsByPersonalActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("twoJumpInfo", fiendBean);
        mIntent.putExtras(mBundle);
        activity.startActivityForResult(mIntent, 0);
    }
    /**
     * 查看申请好友
     */
    public void openFriendApply(Activity activity, FriendUnConfirmFeed feed) {
        Intent intent = new Intent(activity, ApplyForFriendActivity.class);
        // The feed goes in under the key "feed"; this putExtra overload compiles only because
        // FriendUnConfirmFeed is Serializable or Parcelable.
        intent.putExtra("feed", feed);
        activity.startActivity(intent);
    }

}
