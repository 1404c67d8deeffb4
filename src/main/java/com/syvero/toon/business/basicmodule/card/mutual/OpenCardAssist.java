/*
 * Builds Intents for the card editing, location, creation, deletion and related screens, packs the
 * caller's values into string-keyed extras, and starts the screen. Most methods use
 * startActivityForResult, so the caller's onActivityResult gets the reply under the given
 * requestCode. The class holds no state, so any instance can be used. Each extra key has to match
 * the key the target screen reads. Only openCreateCard checks anything first: it counts the user's
 * type "0" cards before createNewCard logs an analytics event and opens the creation screen.
 */
package com.syvero.toon.business.basicmodule.card.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.card.R;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.card.view.CardBasicInfoActivity;
import com.syvero.toon.business.basicmodule.card.view.CardCompleteInformationActivity;
import com.syvero.toon.business.basicmodule.card.view.CardCustomFieldActivity;
import com.syvero.toon.business.basicmodule.card.view.CardDeleteActivity;
import com.syvero.toon.business.basicmodule.card.view.CardExchangeModeActivity;
import com.syvero.toon.business.basicmodule.card.view.CardFieldEditActivity;
import com.syvero.toon.business.basicmodule.card.view.CardLevelActivity;
import com.syvero.toon.business.basicmodule.card.view.CardLocationActivity;
import com.syvero.toon.business.basicmodule.card.view.CardMoreSceneActivity;
import com.syvero.toon.business.basicmodule.card.view.CardSpecLocationActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardNewActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.business.basicmodule.card.view.SettingImageActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：跳转页面
 */

public class OpenCardAssist {
    /**
     * 跳转至自定义字段
     */
    public void openCardCustomFieldActivity(Activity activity, String title, int type, boolean isSubmit, TNPCustomFieldListBean tnpCustomFieldList, String feedId, int position, int requestCode) {
        // The field list goes under "data". type, isSubmit, feedId and position are passed
        // unchanged for the target screen to read back.
        Intent intent = new Intent(activity, CardCustomFieldActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", tnpCustomFieldList);//卡片数据
        intent.putExtra("type", type);
        intent.putExtra("isSubmit", isSubmit);
        intent.putExtra("feedId", feedId);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openExchangeMode(Activity activity, String feedId, String joinMethod, int requestCode) {
        // joinMethod is passed as given, and the screen's reply comes back under requestCode.
        Intent intent = new Intent(activity, CardExchangeModeActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("joinMethod", joinMethod);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCardFieldEditActivity(Activity activity, String title, String content, String hint, int limit, String position, int requestCode) {
        // This overload stores position as a String, while the overload below stores it as an int.
        // The edit screen must read "position" with the matching getter, or it gets null or the
        // default value.
        Intent intent = new Intent(activity, CardFieldEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("hint", hint);
        intent.putExtra("position", position);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCardFieldEditActivity(Activity activity, String feedId, String title, String content, String hint, int limit, int position, int type, ArrayList<String> existInterestTags, int requestCode) {
        // Besides the basic edit values, this overload adds feedId, the enter type under
        // CommonConfig.ENTER_TYPE, and the existing interest tags under "interest_tag".
        Intent intent = new Intent(activity, CardFieldEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("feedId", feedId);
        intent.putExtra(CommonConfig.ENTER_TYPE, type);
        intent.putExtra("content", content);
        intent.putExtra("hint", hint);
        intent.putExtra("position", position);
        intent.putExtra("limit", limit);
        intent.putStringArrayListExtra("interest_tag", existInterestTags);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 去固定地址页面
     */
    public void openCardSpecLocationActivity(Activity activity, String locationDetail, String title, int requestCode) {
        Intent intent = new Intent(activity, CardSpecLocationActivity.class);
        // The title goes under "backTitle", not "title" as in the field edit screens.
        intent.putExtra("locationDetail", locationDetail);
        intent.putExtra("backTitle", title);
        activity.startActivityForResult(intent, requestCode);

    }

    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail, int requestCode) {
        // Short form for callers with no submit step: isSubmit is false and feedId is null.
        openCardLocationActivity(activity, lbsStatus, locationDetail, false, null, requestCode);
    }

    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail, boolean isSubmit, String feedId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CardLocationActivity.class);
        intent.putExtra("lbsStatus", lbsStatus);
        intent.putExtra("locationDetail", locationDetail);
        intent.putExtra("isSubmit", isSubmit);
        intent.putExtra("feedId", feedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 卡片基本信息
     *
     * @param activity
     * @param feedId
     * @param mCard
     */
    public void openCardBasicInfoActivity(Activity activity, String feedId,
                                          TNPGetListCardResult mCard, int requestCode) {
        // Unlike the other methods, this one hands a Bundle to SpecialStartActivitiesUtil instead
        // of building an Intent. The card result is stored with putSerializable.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putSerializable("data", mCard);
        SpecialStartActivitiesUtil.getInstance().
                startActivityForResult(activity, bundle, CardBasicInfoActivity.class, requestCode);
    }

    /**
     * 跳转到创建名片的 首先判断名片数量 生成名片
     *
     * @param activity      当前Activity
     * @param backTitle     返回键title
     * @param enterType     进入方式
     * @param sceneId       场景id
     * @param requestCode   请求码
     */
    public void openCreateCard(Activity activity, String backTitle,
                                     String enterType, String sceneId, int requestCode) {
        // A null list counts as zero cards. The limit is checked only here: with 5 cards the
        // creation screen opens, and with 6 or more the user sees the limit dialog instead.
        List<TNPFeed> tnpFeeds = new FeedCardProvider().getMyCardsByType("0");
        int size = tnpFeeds == null ? 0 : tnpFeeds.size();

        if (size < 6) {
            // useLicense is always 0 on this path, and requestCode is passed on as given.
            this.createNewCard(activity, backTitle, enterType, sceneId, 0, requestCode);
        } else {
            //dialog提示名片创建超上限
            new ViewModuleRouter().dialogExistTitleOneBtn(activity, activity.getResources().getString(R.string.create_card),
                    activity.getResources().getString(R.string.create_card_limit_tip), null, null);
        }
    }

    /**
     * 生成一张名片
     *
     * @param activity
     * @param backTitle
     * @param enterType
     * @param sceneId
     * @param useLicense
     */
    private void createNewCard(Activity activity, String backTitle,
                              String enterType, String sceneId, int useLicense, int requestCode) {
        // The analytics event's source_page depends only on whether the caller is a
        // CardMoreSceneActivity. A JSONException is printed and swallowed, so the screen still
        // opens.
        try {
            JSONObject jsonObject = new JSONObject();
            if(activity instanceof CardMoreSceneActivity){
                jsonObject.put("source_page", "更多场景页");
            } else {
                jsonObject.put("source_page", "我的主页");
            }
            SensorsDataUtils.track("MyCreateCard", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // The target class comes from getCurrentVersionClass rather than being fixed, so that
        // utility decides which creation screen opens.
        intent.setClass(activity, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(CreateCardNewActivity.class));
        intent.putExtra("backtitle", backTitle);
        intent.putExtra("enter_type", enterType);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("create_card_useLicense", useLicense);
        // A requestCode of -1 means the caller wants no result, so the screen is started with
        // plain startActivity.
        if(requestCode != -1){
            activity.startActivityForResult(intent,requestCode);
        }else {
            activity.startActivity(intent);
        }
    }

    /**
     * 删除名片
     *
     * @param context
     * @param feedId
     */
    public void openCardDelete(Context context, String feedId) {

        // Takes a Context rather than an Activity and starts without a request code, so no result
        // comes back to the caller.
        Intent intent = new Intent(context, CardDeleteActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    /**
     * 打开设置头像页
     * @param activity
     * @param setting
     * @param requestCode
     */
    public void openSettingImage(Activity activity,SettingImageBean setting,int requestCode){
        // The whole SettingImageBean goes as one extra under "settingImage", and the reply comes
        // back under requestCode.
        Intent intent = new Intent(activity,SettingImageActivity.class);
        intent.putExtra("settingImage",setting);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 关系人页
     * @param context
     * @param bean
     */
    public void openRelationOfCard(Context context, RelationOfCardBean bean) {
        // The bean is passed under "bean", and no result is returned.
        Intent intent = new Intent(context,RelationOfCardActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    /**
     * 卡片级别
     * @param activity
     * @param feedId
     * @param requestCode
     */
    public void openCardLevel(Activity activity, String feedId, int requestCode) {
        // Only feedId is passed, and the chosen level comes back through onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity,CardLevelActivity.class);
        intent.putExtra("feedId",feedId);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 完善动态信息
     * @param sceneId
     * @param avatarId
     * @param title
     * @param subTitle
     * @param bigImage
     */
    public void openCardCompleteInformationActivity(Context context,String sceneId, String avatarId, String sex, String title, String subTitle, String bigImage) {
        // subTitle is stored under "content", and the class is looked up by version the same way
        // as in createNewCard.
        Intent intent = new Intent(context,SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(CardCompleteInformationActivity.class));
        intent.putExtra("scene_id",sceneId);
        intent.putExtra("avatarId",avatarId);
        intent.putExtra("title",title);
        intent.putExtra("content",subTitle);
        intent.putExtra("sex",sex);
        intent.putExtra("bigImage",bigImage);
        context.startActivity(intent);
    }

    public void openCardMoreSceneActivity(Activity activity, String sceneId){
        // Opens without a request code. createNewCard checks whether its caller is a
        // CardMoreSceneActivity to pick the analytics source_page.
        Intent intent = new Intent();
        intent.setClass(activity, CardMoreSceneActivity.class);
        intent.putExtra("scene_id",sceneId);
        activity.startActivity(intent);
    }
}
