/*
 * Presenter that connects a web (H5) page hosted by an Android view to native screens, uploads and
 * payment results. loadData stores the launch info and asks the view to load the page URL. Results
 * from native screens started for a result come back through onActivityResult. It matches them by
 * request code and result code, turns them into maps or JSON strings, and pushes them into the
 * page with sendParamsToHtml under an event name. A payment broadcast receiver feeds the page the
 * same way. onDestroyPresenter unregisters that receiver and drops the view, so it must be the
 * last call.
 */
package com.syvero.toon.apps.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.network.TNPService;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.apps.bean.ContactBasicBean;
import com.syvero.toon.apps.bean.CreateGroupFeed;
import com.syvero.toon.apps.bean.H5BaseInfoBean;
import com.syvero.toon.apps.configs.AppConfigs;
import com.syvero.toon.apps.contract.AppDisplayContract;
import com.syvero.toon.apps.utils.GsonTransformUtils;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.FeedModuleRouterMwap;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-page launch state copied from OpenAppInfo in fields. All view calls go through mView,
 * which becomes null after onDestroyPresenter.
 */
public class AppDisplayPresenter implements AppDisplayContract.Presenter {

    /**
     * Set in the constructor and cleared in onDestroyPresenter. The upload callbacks check it for
     * null because they can arrive after the presenter is destroyed.
     */
    private AppDisplayContract.View mView;
    /**
     * Request code 500 for the map picker; onActivityResult only handles it when the result code
     * is 1500.
     */
    public static final int requestCodMap = 0x1F4;
    private String mUri;
    private String fromFeedId;
    private String beVisitFeedId;
    private String source;
    /**
     * Extra data for the page. It is either a JSON object string, which buildParams expands into a
     * map, or any other Serializable, which is passed through unchanged.
     */
    private Serializable entity;
    private String aspect;
    /**
     * Resolved from fromFeedId in loadData; it keeps its old value when fromFeedId is empty.
     */
    private TNPFeed tnpFeed;
    /**
     * Request code 501. Its result makes the page refresh its recruit status, unless the view
     * reports a Weibo share.
     */
    public static final int REQUEST_RECRUIT_STATUS_CODE = 0x1F5;

    public static final String REFRESH_RECRUIT_STATUS_KEY = "isRefresh";
    public static final String REFRESH_RECRUIT_STATUS_EVENT_NAME = "refreshRecruitStatus";
    /**
     * Computed once when the presenter is built, so every crop and upload in this instance reuses
     * the same file name.
     */
    String cameraName = CameraUtils.getIntance().getCameraName();
    /**
     * The cropped image is written to this path and later uploaded from it, which links the crop
     * request and the upload step.
     */
    String cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/"+cameraName + ".jpg";

    public AppDisplayPresenter(AppDisplayContract.View view) {
        mView = view;
    }

    /**
     * Unregisters only while the receiver reference is non-null and then nulls it, so a second
     * call does not unregister twice. mView is cleared last because the unregister call needs its
     * context.
     */
    @Override
    public void onDestroyPresenter() {
        if (mBroadcastReceiver != null) {
            mView.getContext().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        mView = null;
    }

    /**
     * Listens for the buy and cash payment-result actions; mBroadcastReceiver handles both.
     */
    @Override
    public void registerToonPayBroadcastReceiver() {
        IntentFilter toonPayFilter = new IntentFilter();
        toonPayFilter.addAction("com.syvero.toon.pay.buy.result");
        toonPayFilter.addAction("com.syvero.toon.pay.cash.result");
        // From API 33 on, Android requires an export flag on runtime receivers.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mView.getContext().registerReceiver(mBroadcastReceiver, toonPayFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mView.getContext().registerReceiver(mBroadcastReceiver, toonPayFilter);
        }
    }

    /**
     * A null appInfo leaves every stored field as it was, and the stored URL is still loaded; on a
     * first call with null it is null.
     */
    @Override
    public void loadData(OpenAppInfo appInfo) {
        if (appInfo != null) {
            mUri = appInfo.url;
            fromFeedId = appInfo.feedId;
            beVisitFeedId = appInfo.beVisitFeedId;
            source = appInfo.source ;
            entity = appInfo.entity ;
            aspect = appInfo.aspect;

            // Looks up the caller's feed only when a feed id was supplied.
            if (!TextUtils.isEmpty(fromFeedId)) {
                FeedModuleRouterMwap feedModuleRouter = new FeedModuleRouterMwap();
                tnpFeed = feedModuleRouter.getFeedById(fromFeedId);
            }
        }

        // Loads the page with null params; the map from buildParams is not passed here.
        mView.loadUrlAndSendParams(mUri, null);
    }
    /**
     * Builds the start-up payload for the page from the stored fields plus the store and version
     * details of appInfo. authKey and httpHeaderInfo are always present, and toonId is present
     * even when null.
     */
    @NonNull
    private Map<String, Object> buildParams(OpenAppInfo appInfo) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("authKey", TNPService.getAuthJson());
        if (entity != null) {
            // A String entity must be a JSON object. For example, "{\"a\":1}" becomes the map
            // {a=1}.
            if (entity instanceof String) {
                Map<String, Object> params = new HashMap<>();

                JSONObject jo = null;
                // If the string is not a valid JSON object, the exception is printed and params
                // stays empty but is still added. Keys read before the failure are not kept,
                // because the JSONObject constructor fails before the loop starts.
                try {
                    jo = new JSONObject((String) entity);
                    for (Iterator iterator = jo.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        params.put(key, jo.opt(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // args and extraInfo refer to the same map instance.
                paramsMap.put("args", params);
                paramsMap.put("extraInfo",params);
            }else{
                paramsMap.put("args", entity);
                paramsMap.put("extraInfo",entity);
            }
        }
        //将页面的header数据添加进去
        paramsMap.put("httpHeaderInfo", ToonNetUtils.buildHeader());
        // aspectType is left out entirely when aspect is null, rather than sent as null.
        if (aspect != null) {
            paramsMap.put("aspectType", aspect);
        }

        paramsMap.put("toonId", beVisitFeedId);

        // baseInfo comes from the appInfo argument, not from the stored fields, so it is skipped
        // when null is passed.
        if(appInfo != null){
            H5BaseInfoBean h5BaseInfoBean = new H5BaseInfoBean();
            h5BaseInfoBean.setNameSpace(appInfo.nameSpace);
            h5BaseInfoBean.setStoid(appInfo.storeId);
            h5BaseInfoBean.setUrl(appInfo.url);
            h5BaseInfoBean.setVersion(appInfo.version);

            paramsMap.put("baseInfo", h5BaseInfoBean);
        }

        return paramsMap;
    }

    /**
     * The branches form one else-if chain, so only the first match runs. Branch order matters:
     * codes 2008 and 2009 are caught early and never reach the recruit-status check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, String> paramsMap;
        //位置
        if (requestCode == requestCodMap && resultCode == 1500) {
            // The map picker's extras are flattened to strings. address joins the location and the
            // content text, and addressName repeats the content alone.
            if (data != null && data.getExtras() != null) {
                if (data.hasExtra("mapLocationBean")) {
                    PluginMapLocationBean mapBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (mapBean != null) {
                        Map<String, String> paramsMap1 = new HashMap<>();
                        paramsMap1.put("longitude", mapBean.getLongitude() + "");
                        paramsMap1.put("latitude", mapBean.getLatitude() + "");
                        paramsMap1.put("address", mapBean.getLocation() + mapBean.getContent());
                        paramsMap1.put("city", mapBean.getCity());
                        paramsMap1.put("adCode", mapBean.getAdCode());
                        paramsMap1.put("addressName", mapBean.getContent());

                        mView.sendParamsToHtml("syvero:business::toon_map", paramsMap1);
                    }
                }

            }
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK ||
                requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            //创建名片/群组
            if (data != null) {
                try {
                    // Code 2002 (create card) and code 2000 (create group) share this block. Both
                    // reload the new feed by the returned feedId before sending it to the page.
                    String cardFeedId = data.getStringExtra("feedId");
                    FeedModuleRouterMwap feedModuleRouter = new FeedModuleRouterMwap();
                    TNPFeed tnpFeed = feedModuleRouter.getFeedById(cardFeedId);
                    if (requestCode == 2002) {
                        paramsMap = getParamsMap("createCard", GsonTransformUtils.toJSONData(tnpFeed));
                        mView.sendParamsToHtml("syvero:business::createCard", paramsMap);
                    } else {
                        // For groups, each null feed field is replaced by a default: "-1" for ids
                        // and version, "0" for count and pinyin, "" for text. If the feed lookup
                        // returned null, every field except cardFeedId stays unset.
                        CreateGroupFeed createGroupFeed = new CreateGroupFeed();
                        if (tnpFeed != null) {
                            createGroupFeed.setFeedId(tnpFeed.getFeedId() != null ? tnpFeed.getFeedId() : "-1");
                            createGroupFeed.setUserId(tnpFeed.getUserId() != null ? tnpFeed.getUserId() : "-1");
                            createGroupFeed.setAvatarId(tnpFeed.getAvatarId() != null ? tnpFeed.getAvatarId() : "");
                            createGroupFeed.setSex(tnpFeed.getSex() != null ? tnpFeed.getSex() : "");
                            createGroupFeed.setCount(tnpFeed.getCount() != null ? tnpFeed.getCount() : "0");
                            createGroupFeed.setSubtitle(tnpFeed.getSubtitle() != null ? tnpFeed.getSubtitle() : "");
                            createGroupFeed.setTitle(tnpFeed.getTitle() != null ? tnpFeed.getTitle() : "");
                            createGroupFeed.setTitlePinYin(tnpFeed.getTitlePinYin() != null ? tnpFeed.getTitlePinYin() : "0");
                            createGroupFeed.setVersion(tnpFeed.getVersion() != null ? tnpFeed.getVersion() : "-1");
                        }

                        //添加cardFeedId
                        String cardFeedIdStr = data.getStringExtra(AppConfigs.CARD_FEED_ID);
                        createGroupFeed.setCardFeedId(cardFeedIdStr);
                        paramsMap = getParamsMap("createGroup", GsonTransformUtils.toJSONData(createGroupFeed));
                        mView.sendParamsToHtml("syvero:business::createGroup", paramsMap);
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException anywhere in the block is swallowed, so nothing is
                    // sent to the page. getStackTrace only reads the trace and logs nothing.
                    e.getStackTrace();
                }
            }
        } else if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            //选择名片
            if (data != null) {
                try {
                    // Code 2001 sends the chosen card under the name from getEventName. Code 2013
                    // below sends the same key under a fixed event string.
                    TNPCardFeed cardFeed = (TNPCardFeed) data.getSerializableExtra(AppConfigs.REQUEST_CHOOSE_ONE_CARD);
                    paramsMap = getParamsMap("chooseCard", GsonTransformUtils.toJSONData(cardFeed));
                    mView.sendParamsToHtml(mView.getEventName("chooseCard"), paramsMap);
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        } else if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
            //选择服务分类
            if (data != null) {
                try {
                    // Code 2004 forwards the chosen service type string unchanged, possibly null.
                    String strCls = data.getStringExtra("serviceType");
                    paramsMap = getParamsMap("ChooseServiceClassification", strCls);
                    mView.sendParamsToHtml("syvero:business::ChooseServiceClassification", paramsMap);
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        } else if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            //选择推荐服务
            if (data != null) {
                try {
                    // Code 2003 forwards the chosen recommended service as JSON.
                    ContactFeed contactFeed = (ContactFeed) data.getSerializableExtra(AppConfigs.RETURN_DATA);
                    paramsMap = getParamsMap("getRecommendServiceList", GsonTransformUtils.toJSONData(contactFeed));
                    mView.sendParamsToHtml(mView.getEventName("getRecommendServiceList"), paramsMap);
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        } else if (requestCode == AppConfigs.requestCodeAvatar && resultCode == 10) {
            //选择头像
            if (data != null) {
                try {
                    // The avatar picker reports success with result code 10, not RESULT_OK.
                    String avatar = data.getStringExtra("avatarData");
                    paramsMap = getParamsMap("openCardHeadSetting", avatar);
                    mView.sendParamsToHtml("syvero:business::openCardHeadSetting", paramsMap);
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        } else if (requestCode == 2006 && resultCode == Activity.RESULT_OK) {
            //选择通讯录好友
            try {
                // Code 2006 (contact picker) returns early on missing extras or an empty list, so
                // the page gets no event at all.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                List<ContactHeadBean> beans = (List<ContactHeadBean>) data.getSerializableExtra(AppConfigs.RETURN_DATA);
                if (beans == null || beans.size() == 0) {
                    return;
                }
                // In single-select mode only the first contact is sent, as a flat map that also
                // carries the current user's id. In multi-select mode every contact is mapped to a
                // ContactBasicBean and sent as one JSON array string.
                if (data.getExtras().getBoolean("isSingle")) {
                    paramsMap = getParamsMap("userId", SharedPreferencesUtil.getInstance().getUserId());
                    ContactHeadBean contactFeed = beans.get(0);
                    if (contactFeed != null) {
                        paramsMap.put("feedId", contactFeed.getFeedId());
                        paramsMap.put("avatarId", contactFeed.getImageUrl());
                        paramsMap.put("subTitle", contactFeed.getSubTitle());
                        paramsMap.put("title", contactFeed.getTitle());

                        mView.sendParamsToHtml(mView.getEventName("selectContacts"), paramsMap);
                    }
                } else {
                    List<ContactBasicBean> contactsBeanList = new ArrayList<>();
                    for (ContactHeadBean bean : beans) {
                        ContactBasicBean contactBasicBean = new ContactBasicBean();
                        contactBasicBean.setAvatarId(bean.getImageUrl());
                        contactBasicBean.setFeedId(bean.getFeedId());
                        contactBasicBean.setSubTitle(bean.getSubTitle());
                        contactBasicBean.setTitle(bean.getTitle());
                        contactsBeanList.add(contactBasicBean);
                    }
                    mView.sendParamsToHtml(mView.getEventName("selectContacts"), GsonTransformUtils.toJSONData(contactsBeanList));
                }

            } catch (NullPointerException e) {
                e.getStackTrace();
            }

        } else if (requestCode == 2007 && resultCode == Activity.RESULT_OK) {
            //位置及侧写
            if (data != null) {
                // Code 2007: the three location extras become "" when null or empty, but lbsStatus
                // is passed through as-is.
                String lbsStatus, locationAdCode, locationCoordinate, locationDetail;
                lbsStatus = data.getStringExtra(AppConfigs.LBS_STATUS);
                locationAdCode = data.getStringExtra(AppConfigs.LOCATION_ADCODE);
                locationCoordinate = data.getStringExtra(AppConfigs.LOCATION_COORDINATE);
                locationDetail = data.getStringExtra(AppConfigs.LOCATION_DETAIL);
                paramsMap = getParamsMap("lbsStatus", lbsStatus);
                paramsMap.put("locationAdCode", TextUtils.isEmpty(locationAdCode) ? "" : locationAdCode);
                paramsMap.put("locationCoordinate", TextUtils.isEmpty(locationCoordinate) ? "" : locationCoordinate);
                paramsMap.put("locationDetail", TextUtils.isEmpty(locationDetail) ? "" : locationDetail);
                mView.sendParamsToHtml(mView.getEventName("locationPolicy"), paramsMap);
            }
        } else if (requestCode == 2008 || requestCode == 2009) {
            //这两个请求码不做处理
        } else if (requestCode == AppConfigs.CREATE_CARD_FOR_RESULT_PICTURE) {//从图库选择图片后裁剪
            // Gallery pick step; it does not check resultCode and relies on data being non-null.
            // Its crop request uses CREATE_CARD_FOR_RESULT_PICTURE_EDIT, so the cropped file comes
            // back to the branch below.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                File f;
                // From KitKat on, the picker URI is resolved to a file path through GetPhotoWay.
                // On older versions the URI path is used directly as a file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上直接去拿返回的地址就可以了。
                    String path = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
                    f = new File(path);
                } else {
                    f = new File(uri.getPath());
                }
                // Requests a square crop, width and height both equal to the screen width, written
                // to cropPath. The view's context must be an Activity for the cast to succeed.
                CameraUtils.getIntance().startPhotoZoom(f, Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                        ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(), AppConfigs.CREATE_CARD_FOR_RESULT_PICTURE_EDIT );
            }
        }else if(requestCode == AppConfigs.CREATE_CARD_FOR_RESULT_PICTURE_EDIT){//裁剪完成后上传图片
            // Uploads only when the crop finished with RESULT_OK; a cancelled crop leaves the page
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (cropPath != null){
                    upImgToCloud(cropPath);
                }
            }
        } else if (requestCode == AppConfigs.CREATE_CARD_FOR_RESULT_CAMERA) {//获取返回的图片地址
            // The camera flow returns its uploaded images in an ImageUrlListBean, and only the
            // first image's http URL is sent as the avatar.
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                ImageUrlListBean imageUrlListBean = (ImageUrlListBean) bundle.get("imageUrlListBean");
                if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                    String avatar = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                    paramsMap = getParamsMap("openCardHeadSetting", avatar);
                    mView.sendParamsToHtml("syvero:business::openCardHeadSetting", paramsMap);
                }
            }
        } else if (requestCode == 2011) {
            if (data != null && data.getExtras() != null) {
                if (data.hasExtra(CommonConfig.CONTACT_FEED)) {
                    // Code 2011 runs for any result code. The contact fields are serialized to
                    // JSON and that string is wrapped under the getRecommendServiceList key, so
                    // the page receives nested JSON.
                    ContactFeed contactFeed = (ContactFeed) data.getExtras()
                            .getSerializable(CommonConfig.CONTACT_FEED);
                    Map<String, String> params = new HashMap<>();
                    params.put("avatar", contactFeed.getAvatarId());
                    params.put("feedId", contactFeed.getFeedId());
                    params.put("title", contactFeed.getTitle());
                    params.put("subTitle", contactFeed.getSubtitle());
                    mView.sendParamsToHtml(mView.getEventName("getRecommendServiceList"),
                            getParamsMap("getRecommendServiceList", GsonTransformUtils.toJSONData(params)));
                }
            }
        } else if (requestCode == 2012 && resultCode == -1) {
            //暂不处理返回结果
            if (data != null && data.getExtras() != null) {
            }
        } else if (requestCode == 2013) {
            //选择名片
            if (data != null && data.getExtras() != null) {
                // Code 2013 also ignores the result code.
                TNPFeed tnpFeed = (TNPFeed) data.getExtras().getSerializable(AppConfigs.REQUEST_CHOOSE_ONE_CARD);
                paramsMap = getParamsMap("chooseCard", GsonTransformUtils.toJSONData(tnpFeed));
                mView.sendParamsToHtml("syvero:business::chooseCard", paramsMap);
            }
        } else if(!mView.isWeiBoShared() && requestCode == REQUEST_RECRUIT_STATUS_CODE && resultCode == Activity.RESULT_OK){
            // The page receives the JSON string {"isRefresh":"1"} under the event name itself,
            // without getEventName.
            paramsMap = new HashMap<>();
            paramsMap.put(REFRESH_RECRUIT_STATUS_KEY, "1");
            mView.sendParamsToHtml(REFRESH_RECRUIT_STATUS_EVENT_NAME, new Gson().toJson(paramsMap));
        }
    }


    /**
     * Uploads the cropped image under the "cardAvatar" function code and, on success, sends its
     * public URL to the page the same way the avatar picker does. The loading dialog is shown
     * before the empty-path check.
     */
    private void upImgToCloud(final String localUrl) {
        mView.showLoadingDialog(true);
        if (TextUtils.isEmpty(localUrl)) {
            return;
        }
        String functionCode = "cardAvatar";
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localUrl, functionCode
                , true, new UpCallback<TNPRtnUploadReq>() {
                    @Override
                    public void onSuccess(TNPRtnUploadReq upPathBean) {
                        // Both callbacks check mView because the upload can finish after
                        // onDestroyPresenter. The dialog is dismissed even when the returned bean
                        // is null.
                        if (mView != null) {
                            if (upPathBean != null) {
                                String avatar = upPathBean.getPubUrl();
                                Map<String, String> paramsMap = getParamsMap("openCardHeadSetting", avatar);
                                mView.sendParamsToHtml("syvero:business::openCardHeadSetting", paramsMap);
                            }

                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(String filePath) {
                        // The dismiss is posted to the Activity's UI thread, so the dialog is only
                        // touched on the main thread whatever thread onFail runs on.
                        if (mView != null) {
                            ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                }
                            });

                        }
                    }
                }));
    }

    /**
     * Created with the presenter, so registerToonPayBroadcastReceiver has a receiver to register
     * until onDestroyPresenter nulls it. Both actions forward the buyResult extra.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Map<String, String> paramsMap;
            // Buy results use the fixed checkout event string, while cash results go through
            // getEventName.
            if (intentAction.equals("com.syvero.toon.pay.buy.result")) {
                paramsMap = new HashMap<>();
                paramsMap.put("buyResult", intent.getStringExtra("buyResult"));
                mView.sendParamsToHtml("syvero:business::checkout", paramsMap);
            } else if ("com.syvero.toon.pay.cash.result".equals(intentAction)) {
                paramsMap = new HashMap<>();
                paramsMap.put("buyResult", intent.getStringExtra("buyResult"));
                mView.sendParamsToHtml(mView.getEventName("checkoutPayCash"), paramsMap);
            }
        }
    };

    /**
     * Returns a new mutable single-entry map, so callers such as the contact and location branches
     * can add more keys before sending.
     */
    private Map<String, String> getParamsMap(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
