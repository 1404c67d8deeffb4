/*
 * Starts the door-guard user screens. Each public method builds an Intent or a serializable input
 * form and launches one activity, some of them for a result with fixed request codes (201, 202,
 * 2006) that the calling activity has to match in its onActivityResult. getInstance hands out one
 * shared instance that holds no state, so the methods can be called in any order. The apply and
 * welcome entries go through jumpActivity or the app's launch intent. The detail,
 * distribute/authorize, contact and history screens get their arguments as string and int extras
 * under fixed key names.
 */
package com.syvero.doorguard.user.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseInput;
import com.syvero.doorguard.bean.TNPDoorGuardChooseCardInput;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.view.DoorGuardChooseFriendActivity;
import com.syvero.doorguard.user.configs.DoorGuardCustomConfig;
import com.syvero.doorguard.user.view.DoorGuardCardDistributeAndAuthorizeActivity;
import com.syvero.doorguard.user.view.DoorGuardCardDistributeAndAuthorizeHistoryActivity;
import com.syvero.doorguard.user.view.DoorGuardCardKeyDetailActivity;
import com.syvero.doorguard.user.view.DoorGuardChooseCardActivity;
import com.syvero.doorguard.user.view.DoorGuardCommunityActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.log.TNLLogger;

public class OpenDoorGuardUserAssist {

    /**
     * Lazily created shared instance; the class has no other fields, so sharing it carries nothing
     * between callers.
     */
    private static OpenDoorGuardUserAssist mInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static OpenDoorGuardUserAssist getInstance(){
        if(mInstance==null) {
            synchronized (OpenDoorGuardUserAssist.class) {
                mInstance = new OpenDoorGuardUserAssist();
            }
        }
        return mInstance;
    }

    public void openApplyDoorGuard(Activity activity){
        // Logs the apply entry through TNLLogger before any screen is opened.
        TNLLogger.OptInfoSubmit(activity, "", "1", "YMJ0005","","","4");
        // A new config is built on every call, so the version type is read again each time the
        // apply entry is opened.
        DoorGuardCustomConfig config  = new DoorGuardCustomConfig();
        // VersionType 1: choose a card first, otherwise go straight to the community page
        if(config.getVersionType()==1){
            //动态获取标题
            TNPDoorGuardChooseCardInput inputForm = new TNPDoorGuardChooseCardInput();
            // In the card-first path the form carries the chooser title, names the community
            // activity by class name, and makes the chooser the screen to open.
            inputForm.setTitle(activity.getResources().getString(R.string.dg_feed_select_own_title));
            inputForm.setClassName(DoorGuardCommunityActivity.class.getName());
            // Setting a request code makes jumpActivity start the target for a result with code
            // 201 instead of a plain start.
            inputForm.setRequestCode(201);
            inputForm.setTargetClass(DoorGuardChooseCardActivity.class);
            jumpActivity(activity,inputForm);
        }else {
            // Other versions skip the chooser: the form names only the community activity and the
            // same request code, so that screen also opens for a result.
            TNPDoorGuardChooseCardInput inputForm = new TNPDoorGuardChooseCardInput();
            inputForm.setRequestCode(201);
            inputForm.setTargetClass(DoorGuardCommunityActivity.class);
            jumpActivity(activity,inputForm);
        }
    }

    public void openWelcomeActivity(Activity activity){
        openApp(activity);
    }


    /**
     * 通过包名启动应用
     * @param context
     */
    public void openApp(Context context) {
        // Uses the app's own package name, so the launch intent opens this app's launcher entry;
        // openWelcomeActivity relies on this.
        String packageName= context.getPackageName();
        if(!TextUtils.isEmpty(packageName)) {
            Intent localIntent= context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(localIntent);
        }
    }

    /**
     * tacticName goes under "card_name" and cardTypeName under "card_type", which are different
     * keys from those openGiveOutOrAuthorize uses for the same values.
     */
    public void openDoorGuardCardKeyDetailActivity(Context context,String tacticName,String cardTypeName,String customerId,String communityName){
        Intent intent = new Intent(context, DoorGuardCardKeyDetailActivity.class);
        intent.putExtra("customer_id",customerId);
        intent.putExtra("card_name",tacticName);
        intent.putExtra("card_type",cardTypeName);
        intent.putExtra("community_name",communityName);
        context.startActivity(intent);
    }


    /**
     * destType travels as "entrance_type" and the outcome returns under request code 202, so
     * callers must handle 202 to see it.
     */
    public void openGiveOutOrAuthorize(Activity activity, String tacticName, String cardTypeName, String customerId, int destType,String cardFeedId) {
                Intent intent = new Intent(activity, DoorGuardCardDistributeAndAuthorizeActivity.class);
                intent.putExtra("entrance_type",destType);
                intent.putExtra("tactic_name",tacticName);
                intent.putExtra("card_type_name",cardTypeName);
                intent.putExtra("customer_id",customerId);
                intent.putExtra("card_feed_id",cardFeedId);
                activity.startActivityForResult(intent,202);
    }

    /**
     * Opens the friend chooser for the given card feed with the "source" flag set to true; the
     * choice returns under request code 2006.
     */
    public void openSelectContact(Activity activity, String cardFeedId) {
        Intent intent = new Intent(activity, DoorGuardChooseFriendActivity.class);
        intent.putExtra("title", "选择好友");
        intent.putExtra("feedId", cardFeedId);
        intent.putExtra("source", true);
        intent.putExtra("backTitle","");
        activity.startActivityForResult(intent, 2006);
    }


    /**
     * Plain start with no result; type is forwarded under "entrance_type", the same key the
     * distribute screen receives.
     */
    public void openViewHistory(Activity activity, int type, String customerId) {
        Intent intent = new Intent(activity, DoorGuardCardDistributeAndAuthorizeHistoryActivity.class);
        intent.putExtra("customer_id",customerId);
        intent.putExtra("entrance_type",type);
        activity.startActivity(intent);
    }


    public void jumpActivity(Activity activity, DgBaseInput inputForm){
        // The whole form is serialized into the bundle under DGConstants.INTENT_KEY_INPUT_FORM, so
        // the target screen receives every field set on it.
        Bundle bundle = new Bundle();
        bundle.putSerializable(DGConstants.INTENT_KEY_INPUT_FORM, inputForm);
        // An empty request code means a plain start. Otherwise the string is parsed with
        // Integer.valueOf, so "201" becomes request code 201, and the target is started for a
        // result.
        if(inputForm==null||TextUtils.isEmpty(inputForm.getRequestCode())){
            SpecialStartActivitiesUtil.getInstance().startActivity(activity,bundle,inputForm.getTargetClass());
        }else {
            SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, inputForm.getTargetClass(), Integer.valueOf(inputForm.getRequestCode()));
        }

    }


}
