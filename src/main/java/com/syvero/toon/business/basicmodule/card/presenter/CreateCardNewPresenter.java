/*
 * Drives a card-creation screen: it loads a scene's settings from the local database and then the
 * network, fills the view's avatar choices and button text, checks the form, and then either
 * creates the card (scene-card or older card request) or opens a follow-up screen. The constructor
 * starts a one-shot location lookup whose coordinate, if valid, is attached to scene-card
 * creation. Network subscriptions share one CompositeSubscription and deliver results on the
 * Android main thread. onDestroyPresenter nulls the view and model, which is why every callback
 * checks mView first. Avatar picks, crops and uploads come back through onActivityResult and
 * replace the first icon slot.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.ConfigCenterModuleRouter;
import com.syvero.card.router.MainModuleRouter;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.contract.NewCreateCardContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateCardNewPresenter implements NewCreateCardContract.Presenter {
    /**
     * Cast from the IBaseView given to the constructor; set to null by onDestroyPresenter, so
     * async callbacks test it before use.
     */
    private NewCreateCardContract.View mView;
    /**
     * Collects every network subscription so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;
    private CardModel mModel;
    /**
     * Public URL of the avatar the user picked or uploaded; it is also written into iconList slot
     * 0.
     */
    private String avatarId;
    /**
     * Cleared once the database supplied the scene, so the later network success only marks
     * success and does not overwrite the view a second time.
     */
    private boolean needDealNetSuccess = true;
    /**
     * Icon choices shown in the view; index 0 is the placeholder from getTakePicIconId until a
     * picked or uploaded avatar replaces it.
     */
    private List<String> iconList;

    /**
     * Scene card image taken from the DB or network record; sent as bigImage on scene-card
     * creation and passed to the follow-up screen.
     */
    private String bigImage;
    /**
     * True when the scene's needVcard value is "1"; together with an enterType other than "0" it
     * sends checkCard to the follow-up screen instead of direct creation.
     */
    private boolean isNeedVCard;
    /**
     * Set true only by a network response with status "1"; while false, checkCard uses
     * createOldCard even if the DB had the scene.
     */
    private boolean isGetSceneListSuccess;
    /**
     * Main-activity tab indices used after creation; -1 (DEFAULT_INDEX) falls back to
     * MAINACTIVITY_NOTIFICATION for the first-creation path or MAINACTIVITY_WORKBENCH for the
     * other path.
     */
    protected int firstCreateIndex = -1;
    protected int againCreateIndex = -1;
    private static final int DEFAULT_INDEX = -1;
    private static final int MAINACTIVITY_WORKBENCH = 4;
    private static final int MAINACTIVITY_NOTIFICATION = 0;
    private static final String functionType = "1";
    private ToonLocationUtil mToonLocationUtil;
    /**
     * "latitude,longitude" text from the location callback; stays null until a valid fix arrives,
     * and commitCreateNewCard only sends coordinates when it is non-null.
     */
    private String latLong;

    /**
     * The IBaseView must also implement NewCreateCardContract.View or the cast throws
     * ClassCastException. getLocation runs last because it reads mView's context.
     */
    public CreateCardNewPresenter(IBaseView myCreateCardActivity) {
        mView = (NewCreateCardContract.View) myCreateCardActivity;
        mSubscription = new CompositeSubscription();
        mModel = new CardModel();
        getLocation();
    }

    @Override
    public void getSceneDataFromNet(String sceneId, String enterType) {
        // Order matters: the config hint and DB data are applied synchronously, so loadDataFromDB
        // can clear needDealNetSuccess before the network response is delivered on the main
        // thread.
        updateConfigCenter();
        loadDataFromDB(sceneId, enterType);
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getSceneInfo(sceneId).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Observer<SceneInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // With enterType "1" only an RxError shows a dialog, using the message mapped
                    // from its error code; other errors just close the loading dialog. Any other
                    // enterType falls back to the placeholder-only icon list.
                    if (TextUtils.equals(enterType, "1")) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    } else {
                        isGetSceneListSuccess = false;
                        //使用内置默认图
                        getIconList(null);
                        mView.setIcons(iconList, 0);
                    }
                }
            }

            @Override
            public void onNext(SceneInfo tnpGetSenceInfo) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // A null scene falls back to the placeholder-only list, leaving
                    // isGetSceneListSuccess unchanged.
                    if (tnpGetSenceInfo == null) {
                        getIconList(null);
                        mView.setIcons(iconList, 0);
                        return;
                    }
                    // A status other than "1" rejects the scene id: the view is told and a
                    // refresh-broadcast Intent is posted on RxBus.
                    if (!TextUtils.equals(tnpGetSenceInfo.getStatus(), "1")) {
                        //sceneId非法回调
                        mView.onSceneIdError();
                        //刷新SCENELIST页面
                        RxBus.getInstance().send(new Intent().setAction(mView.getContext().getResources().getString(R.string.refresh_scene_broadcast)));
                    } else {
                        isGetSceneListSuccess = true;
                        // Skipped when the DB already filled the view; success is still recorded
                        // above so checkCard picks scene-card creation. Example: needVcard "1"
                        // with enterType "1" shows the "next" label, with enterType "0" the
                        // "finish" label.
                        if (needDealNetSuccess) {
                            isNeedVCard = TextUtils.equals("1", tnpGetSenceInfo.getNeedVcard()) ? true
                                    : false;
                            if (isNeedVCard && TextUtils.equals(enterType, "1")) {
                                mView.changeButtonText(mView.getContext().getString(R.string
                                        .create_card_next));
                            } else {
                                mView.changeButtonText(mView.getContext().getString(R.string
                                        .create_card_finish));
                            }
                            mView.setSceneId(tnpGetSenceInfo.getSceneId());
                            bigImage = tnpGetSenceInfo.getSceneCardImage();
                            getIconList(tnpGetSenceInfo.getSceneAvatar());
                            mView.setIcons(iconList, 1);
                        }
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    //需要加载DB中的数据
    private void loadDataFromDB(String sceneId, String enterType) {
        // Synchronous local lookup. When found it mirrors the network success branch and then
        // clears needDealNetSuccess. When missing, only the button text is set, and only for
        // enterType "1" or "0"; any other value leaves it as is.
        SceneInfo info = mModel.getSenceInfo(sceneId);
        if (info != null) {
            isNeedVCard = TextUtils.equals("1", info.getNeedVcard()) ? true
                    : false;
            if (isNeedVCard && TextUtils.equals(enterType, "1")) {
                mView.changeButtonText(mView.getContext().getString(R.string
                        .create_card_next));
            } else {
                mView.changeButtonText(mView.getContext().getString(R.string
                        .create_card_finish));
            }
            mView.setSceneId(info.getSceneId());
            bigImage = info.getSceneCardImage();
            getIconList(info.getSceneAvatar());
            mView.setIcons(iconList, 1);
            needDealNetSuccess = false;
        } else {
            if (TextUtils.equals(enterType, "1")) {
                mView.changeButtonText(mView.getContext().getString(R.string
                        .create_card_next));
            } else if (TextUtils.equals(enterType, "0")) {
                mView.changeButtonText(mView.getContext().getString(R.string
                        .create_card_finish));
            }
        }
    }

    @Override
    public void setCardDataToDB(String userId, String avatarId, String title, String subTitle, String feedId, String
            sex) {
        // Builds the local card record with fixed version "0", use status "1", lbs status "2" and
        // type "0" and stores it through FeedCardProvider. Sex "0" becomes the male string, any
        // other non-empty value the female string, and an empty value is left unset.
        TNPCardFeed feed = new TNPCardFeed();
        feed.setUserId(userId);
        feed.setFeedId(feedId);
        feed.setVersion("0");
        feed.setSubtitle(subTitle);
        feed.setTitle(title);
        feed.setUseStatus("1");
        feed.setLbsStatus("2");
        feed.setAvatarId(avatarId);
        if (!TextUtils.isEmpty(sex))
            feed.setSex(TextUtils.equals("0", sex) ? mView.getContext().getString(R.string.male) : mView.getContext()
                    .getString(R.string.female));
        feed.setType("0");
        FeedCardProvider provider = new FeedCardProvider();
        provider.insertOrUpdateMyCard(feed);
    }

    @Override
    public void checkCard(String avatarId, String title, String subTitle, String sex, String enterType, String sceneId) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","MPCJ0002",null,null,"4");
        // Checks run in order and stop at the first failure; each rejection re-enables the button.
        // An avatar still equal to the placeholder id means nothing was chosen.
        if (TextUtils.equals(getTakePicIconId(), avatarId)) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext()
                    .getString(R.string.card_choose_avatar));
            mView.setButtonEnable();
        } else if (!StringsUtils.isContainNum(title)) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext()
                    .getString(R.string.mycard_617_003));
            mView.setButtonEnable();
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle)) {
            // Routing example: scene confirmed by the network, needVcard "1", enterType "1" opens
            // the follow-up screen; the same with enterType "0" creates directly; an unconfirmed
            // scene always goes to createOldCard.
            if (isGetSceneListSuccess) {
                if (!TextUtils.equals(enterType, "0") && isNeedVCard) {//当点击完成，切跳转VC开通时
                    nextCreateCard(sceneId, avatarId, sex, title, subTitle, bigImage);
                } else {//点击完成，直接创建卡
                    commitCreateNewCard(avatarId, title, subTitle, sex, enterType, sceneId);
                }
            } else {
                //老接口创建卡
                createOldCard(avatarId, title, subTitle, sex, enterType);
            }
        } else {
            // An empty title or subtitle only re-enables the button, with no message.
            mView.setButtonEnable();
        }
    }

    /**
     * 创建老卡
     */
    private void createOldCard(String avatar, String title, String subTitle, String sex, String enterType) {
        mView.showLoadingDialog(true);
        // Read once and captured for the success callback. With an empty userId the form is sent
        // with none of its fields set. createStatus is 1 for enterType "0", otherwise 2.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        TNPCardInputForm inputForm = new TNPCardInputForm();
        if (!TextUtils.isEmpty(userId)) {
            inputForm.setSubtitle(subTitle);
            inputForm.setTitle(title);
            inputForm.setAvatarId(avatar);
            inputForm.setUseLicense("0");
            inputForm.setCreateStatus(TextUtils.equals(enterType, "0") ? 1 : 2);
            inputForm.setSex(sex);
        }
        Subscription subs = mModel.createCard(inputForm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPCardCreateResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.setButtonEnable();
                    if (e != null && e instanceof RxError) {
                        RxError error = (RxError) e;
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SensitiveCheckUtils.sensitiveErrorMsg(error));
                    }
                }
            }

            @Override
            public void onNext(TNPCardCreateResult tnpCardCreateResult) {
                // Stores the card locally, reports analytics, starts the load service with
                // "login", then opens firstCreateIndex, or the notification tab when it is -1.
                // This path never uses againCreateIndex.
                if (mView != null && tnpCardCreateResult != null) {
                    String feedId = tnpCardCreateResult.getFeedId();
                    setCardDataToDB(userId, avatar, title, subTitle, feedId, sex);
                    sendSensorsData(title, feedId);
                    MainModuleRouter mainModuleRouter = new MainModuleRouter();
                    mainModuleRouter.startLoadDataService(mView.getContext(), "login");
                    if (firstCreateIndex == DEFAULT_INDEX) {
                        nextCreateCard(feedId, MAINACTIVITY_NOTIFICATION);
                    } else {
                        nextCreateCard(feedId, firstCreateIndex);
                    }
                }
            }
        });
        mSubscription.add(subs);
    }

    private void commitCreateNewCard(String avatar, String title,
                                     String subTitle, String sex, String enterType, String scene_id) {
        mView.showLoadingDialog(true);
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        TNPCreateSceneCardInput createInput = new TNPCreateSceneCardInput();
        createInput.setAvatar(avatar);
        createInput.setTitle(title);
        createInput.setSex(sex);
        createInput.setSubtitle(subTitle);
        createInput.setSceneId(scene_id);
        createInput.setBigImage(bigImage);
        // Coordinates and lbs status "1" are added only if a location fix has arrived by
        // submission time.
        if (latLong != null ) {
            createInput.setLocationCoordinate(latLong);
            createInput.setLbsStatus("1");
        }
        Subscription subscription = mModel.createSceneCard(createInput).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPCardCreateResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.setButtonEnable();
                    if (e != null && e instanceof RxError) {
                        RxError error = (RxError) e;
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.
                                prompt), SensitiveCheckUtils.sensitiveErrorMsg(error));
                    }
                }
            }

            @Override
            public void onNext(TNPCardCreateResult tnpCardCreateResult) {
                if (mView != null && tnpCardCreateResult != null) {
                    String feedId = tnpCardCreateResult.getFeedId();
                    setCardDataToDB(userId, avatar, title, subTitle, feedId, sex);
                    sendSensorsData(title, feedId);
                    // enterType "0" starts the load service and uses firstCreateIndex (default
                    // notification tab 0); any other value skips the service and uses
                    // againCreateIndex (default workbench tab 4).
                    if (TextUtils.equals(enterType, "0")) {
                        MainModuleRouter mainModuleRouter = new MainModuleRouter();
                        mainModuleRouter.startLoadDataService(mView.getContext(), "login");
                        if (firstCreateIndex == DEFAULT_INDEX) {
                            nextCreateCard(feedId, MAINACTIVITY_NOTIFICATION);
                        } else {
                            nextCreateCard(feedId, firstCreateIndex);
                        }
                    } else {
                        if (againCreateIndex == DEFAULT_INDEX) {
                            nextCreateCard(feedId, MAINACTIVITY_WORKBENCH);
                        } else {
                            nextCreateCard(feedId, againCreateIndex);
                        }
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    //跳转场景卡创建页面
    private void nextCreateCard(String sceneId, String avatarId, String sex, String name, String subTitle, String
            bigImage) {
        // Casts mView itself to Activity, while the other overload casts mView.getContext(); both
        // need the view to be an Activity. The button is re-enabled because this screen stays open
        // here.
        new OpenCardAssist().openCardCompleteInformationActivity(((Activity) mView), sceneId, avatarId, sex, name,
                subTitle, bigImage);
        mView.setButtonEnable();
        sendNextStepSensorsData();
    }

    //创建成功后跳转具体页面
    private void nextCreateCard(String feedId, int tabIndex) {
        // The new feed id is set as both visited and visiting feed with refresh type 2. The event
        // is sent before RESULT_OK is set, the main activity opened at tabIndex, and this screen
        // finished.
        RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
        event.setBeVisitFeedId(feedId);
        event.setVisitFeedId(feedId);
        event.setRefresh(true);
        event.setRefreshType(2);
        RxBus.getInstance().send(event);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, new Intent());
        MainModuleRouter mainModuleRouter = new MainModuleRouter();
        mainModuleRouter.openMainActivity((Activity) mView.getContext(), tabIndex, feedId);
        ((Activity) mView.getContext()).finish();
    }

    private void updateConfigCenter() {
        // Asks the config center for CARD_PERSONAL_TAG; the hint is updated only when the map is
        // non-null and non-empty, though the value passed may still be null.
        List<String> list = new ArrayList<>();
        list.add("CARD_PERSONAL_TAG");
        ConfigCenterModuleRouter router = new ConfigCenterModuleRouter();
        Map<String, String> map = router.getControlConfigValue(list);
        if (null != map && !map.isEmpty()) {
            mView.updateSubtitleHint(map.get("CARD_PERSONAL_TAG"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fixed crop output path, so each crop overwrites the same file that case 3 uploads.
        String iconPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS + "/" + "icon.jpg";
        switch (requestCode) {
            // Takes the first entry of the "PHOTOS" list and starts a crop sized to screen width
            // on both sides, with request code 3, so its result comes back to case 3.
            case 0:
                if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (photos != null) {
                        String imageUrl = photos.get(0);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile
                                            (new File(iconPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                    ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(),
                                    3);
                        }
                    }
                }
                break;
            // Uses the first image's http URL as the avatar, writes it into slot 0 and passes 0 as
            // the second setIcons argument.
            case 1:
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                        avatarId = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                        iconList.set(0, avatarId);
                        mView.setIcons(iconList, 0);
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(iconPath)) {
                    uploadIconToCloud(iconPath);
                }
                break;
            default:
                break;
        }
    }

    private void uploadIconToCloud(String localUrl) {
        if (!TextUtils.isEmpty(localUrl)) {
            String functionCode = "cardAvatar";
            // Uploads with function code "cardAvatar". The list and view are touched only inside
            // runOnUiThread, which checks mView again in case the presenter was destroyed before
            // the post ran.
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localUrl, functionCode, true, new UpCallback<TNPRtnUploadReq>() {
                public void onSuccess(TNPRtnUploadReq result) {
                    if (mView != null && result != null) {
                        avatarId = result.getPubUrl();
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    iconList.set(0, avatarId);
                                    mView.setIcons(iconList, 0);
                                }
                            }
                        });
                    }
                }

                // A failed upload only shows a toast; avatarId and iconList keep their previous
                // values.
                public void onFail(String failLocalPath) {
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string
                                .upload_image_network_connect_error));
                    }
                }
            }));
        }
    }

    private String getTakePicIconId() {
        // Placeholder id built from the default drawable resource id; checkCard compares the
        // chosen avatar against this same string.
        return "drawable://" + R.drawable.create_card_default;
    }

    /**
     * Rebuilds the list on each call: placeholder first, then the comma-separated entries.
     * Example: "a,b" gives [placeholder, a, b]; null or "" gives [placeholder].
     */
    private void getIconList(String iconsData) {
        iconList = new ArrayList<>();
        iconList.add(getTakePicIconId());
        if (!TextUtils.isEmpty(iconsData)) {
            String[] iconsArr = iconsData.split(",");
            iconList.addAll(Arrays.asList(iconsArr));
        }
    }

    private void getLocation() {
        mToonLocationUtil = new ToonLocationUtil(mView.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int errorCode) {
                // Accepts a fix only with error code 0 and both coordinates positive and not
                // exactly 1; e.g. 30.5 and 104.0 give "30.5,104.0". Location is stopped after the
                // first callback whether or not it was accepted.
                if (errorCode == 0) {
                    if (gpsBean.getLatitude() > 0 && gpsBean.getLongitude() > 0
                            && gpsBean.getLatitude() != 1 && gpsBean.getLongitude() != 1) {
                        try {
                            //如果获取位置信息成功，才传参数
                            latLong = gpsBean.getLatitude() + "," + gpsBean.getLongitude();
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }

                    }
                }
                mToonLocationUtil.stopLocation();
            }
        }, 2000);
    }

    private void sendSensorsData(String name, String feedId) {
        // Reports "RegCreateCard" with the title as nickname, the stored mobile number and the new
        // feed id; a JSONException only prints its trace, so no event is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", name);
            jsonObject.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            jsonObject.put("feed_id", feedId);
            SensorsDataUtils.track("RegCreateCard", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendNextStepSensorsData() {
        // Reports "MyNextStep" with no properties when the follow-up screen is opened.
        SensorsDataUtils.track("MyNextStep", null);
    }

    @Override
    public void sendSensorData(){
        // Reports "RegUploadImage" with the stored mobile number; on a JSONException nothing is
        // tracked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            SensorsDataUtils.track("RegUploadImage", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (null != mView) {
            mView = null;
        }
        if (null != mModel) {
            mModel = null;
        }
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
