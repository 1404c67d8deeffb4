package com.syvero.toon.business.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.contact.bean.FriendUnConfirmFeed;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.main.LocationUtils;
import com.syvero.toon.business.main.contract.MainFunctionContract;
import com.syvero.toon.business.main.model.PersonTokenModel;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.jump.UriOpener;
import com.syvero.toon.jump.provider.MwapProvider;
import com.syvero.toon.mwap.TNBMwapManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainFunctionPresenter implements MainFunctionContract.Presenter {

    private static final long UPLOAD_GPS_TIME = 60 * 60 * 1000;//gps更新时间为1小时

    private MainFunctionContract.View mView;
    private ToonLocationUtil mToonLocationUtil;//地图信息获取
    private static long sDelayTime = 500;
    private String latLong;
    private Timer locationTimer;
    private PersonTokenModel mPersonTokenModel;

    public MainFunctionPresenter(IBaseView view) {
        mView = (MainFunctionContract.View) view;
        mPersonTokenModel = new PersonTokenModel();
    }

    @Override
    public void location() {
        if (isUploadGps()) {
            if (isGpsMonitor()) {
                locationTimer = new Timer();
                locationTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
                            getLocation();
                        }
                    }
                }, sDelayTime, getUploadGpsTime());
            } else {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
                    getLocation();
                }
            }
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    protected boolean isGpsMonitor() {
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    protected boolean isUploadGps() {
        return true;
    }

    protected long getUploadGpsTime() {
        return UPLOAD_GPS_TIME;
    }

    @SuppressWarnings("SameReturnValue")
    protected double getDiffDistance(){
        return 500;
    }

    @Override
    public void setIsEnterInputPhonenumber() {
        SharedPreferencesUtil.getInstance().isEnterInputPhonenumber(false);
    }

    @Override
    public void checkVersion(boolean isManualUpdate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", (Activity) mView.getContext());
        AndroidRouter.open("toon", "userProvider", "/checkVersion",
                map).call();
    }

    @Override
    public void updateData() {
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
        }
    }

    @Override
    public void getLocation() {
        mToonLocationUtil = new ToonLocationUtil(AppContextUtils.getAppContext(),
                new LocationChangeListener() {
                    @Override
                    public void mapLocation(final GpsBean bean, final int errorCode) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode == 0 &&
                                        bean.getLatitude() > 0.0 &&
                                        bean.getLongitude() > 0.0 && bean.getLatitude() != 1.00
                                        && bean.getLongitude() != 1.00) {
                                    double distance = -1;
                                    try {
                                        if (!TextUtils.isEmpty(latLong)) {
                                            String[] strings = latLong.split(",");
                                            distance = LocationUtils.getDistance(bean.getLatitude(), bean.getLongitude(), Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
                                        }
                                        if (distance >= 0 && distance < getDiffDistance()) {
                                            //小于阈值不做位置更新操作
                                            return;
                                        }
                                        String cardFeedIds = getMyCardFeedIds();
                                        if (!TextUtils.isEmpty(cardFeedIds)) {
                                            updateLocation(cardFeedIds,bean.getLatitude() + "," + bean.getLongitude());//有距离或之前经纬度为空
                                        }
                                    } catch (NullPointerException e) {
                                        e.getStackTrace();
                                    }
                                }
                            }
                        });
                        mToonLocationUtil.stopLocation();
                    }
                }, -1);
    }

    private String getMyCardFeedIds() {
        List<String> myCardFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("0");//获取所有个人名片
        List<String> staffCardFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");//获取所有工作名片
        StringBuilder sb = new StringBuilder();
        if (myCardFeedIds != null && myCardFeedIds.size() > 0) {
            for (String cardFeedId : myCardFeedIds) {
                sb.append(cardFeedId).append(",");
            }

        }
        if (staffCardFeedIds != null && staffCardFeedIds.size() > 0) {
            for (String cardFeedId : staffCardFeedIds) {
                sb.append(cardFeedId).append(",");
            }

        }

        return sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
    }

    private void updateLocation(String feedIds, String tempLatLong) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        map.put("latilongitude", tempLatLong);
        AndroidRouter.open("toon", "cardProvider", "/updateLocation", map).call();
        latLong = tempLatLong;
        mView.setLocation(latLong);
    }

    @Override
    public void saveData() {

    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    @Override
    public void parseIntentUrl(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();

        if (intent.getData() == null) {
            return;
        }

        String URL = null;
        if (uri != null) {
            URL = uri.toString();
        }
        if (!TextUtils.isEmpty(URL)) {
            try {
                String[] data = URL.split("//");
                if (data.length > 1) {
                    if (data[1].startsWith("frame")) {
                        String beVisitFeedId = data[1].split("#")[2].split(":")[1];
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("activity", mView.getContext());
                        params.put("visitFeedId", "");
                        params.put("beVisitFeedId", beVisitFeedId);
                        params.put("backTitle", "首页");
                        AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
                    } else if (data[1].startsWith("qrcode")) {
                        //扫名片二维码
                        String[] qrData = data[1].split("#");

                        if(qrData.length== 3){
                            String beVisitFeedId = data[1].split("#")[2].split(":")[1];
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("toonFeedId", beVisitFeedId);
                            String visitFeedId = (String) AndroidRouter.open("toon", "basicProvider", "/getMyRelationFeedId",params)
                                    .getValue();
                            HashMap<String, Object> params1 = new HashMap<>();
                            params1.put("context", mView.getContext());
                            params1.put("feedId", beVisitFeedId);
                            params1.put("currentId", visitFeedId);
                            AndroidRouter.open("toon", "basicProvider", "/openQRCodeActivity", params1).call();
                        }else if(qrData.length == 2){
                            String beVisitFeedId = data[1].split("#")[1].split(":")[1];
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("context", mView.getContext());
                            params.put("feedId", beVisitFeedId);
                            params.put("currentId", "");
                            AndroidRouter.open("toon", "basicProvider", "/openQRCodeActivity", params).call();
                        }

                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * 处理推送消息的跳转
     *
     * @param intent
     */
    @Override
    public void parseIntentFromChatPush(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            MwapProvider mwapProvider = new MwapProvider();
            if (mwapProvider.isToonProtocal((Activity) mView.getContext(), uri.toString())) {
                UriOpener.openUri((Activity) mView.getContext(), uri.toString());
                return;
            }
        }

        int Indextype = intent.getIntExtra("indexPage", -1);
        if (Indextype > -1 && Indextype < mView.getTabSize()) {
            if(initFlag){
                mView.showViewPagerIndex(Indextype);
            }
        }
        initFlag = true;
        int type = intent.getIntExtra("pushIntentType", 0);
        switch (type) {
            case 1000:
                String myFeedId = intent.getStringExtra("myFeedId");
                String friendFeedId = intent.getStringExtra("talker");
                if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(friendFeedId)) {
                    return;
                }
                if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("activity", (Activity) mView.getContext());
                    params.put("chatType", 52);
                    params.put("myFeedId", myFeedId);
                    params.put("talker", friendFeedId);
                    AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call();
                }
                break;
            case 1001:
                String groupFeedId = intent.getStringExtra("talker");
                if (TextUtils.isEmpty(groupFeedId)) {
                    return;
                }
                if (!TextUtils.isEmpty(groupFeedId)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("activity", (Activity) mView.getContext());
                    params.put("chatType", 53);
                    params.put("myFeedId", "");
                    params.put("talker", groupFeedId);
                    AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call();
                }
                break;
            case 1003:
                String gId = intent.getStringExtra("talker");
                if (TextUtils.isEmpty(gId)) {
                    return;
                }
                if (!TextUtils.isEmpty(gId)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("activity", (Activity) mView.getContext());
                    params.put("chatType", 50);
                    params.put("myFeedId", "-1");
                    params.put("talker", gId);
                    AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call();
                }
                break;
            case 1004:
                String noticeId = intent.getStringExtra("talker");
                if (TextUtils.isEmpty(noticeId)) {
                    return;
                }
                if (!TextUtils.isEmpty(noticeId)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("activity", (Activity) mView.getContext());
                    params.put("chatType", 51);
                    params.put("myFeedId", "-1");
                    params.put("talker", noticeId);
                    AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call();
                }
                break;
            case 1005:
                String push_scheme_host_path = intent.getStringExtra("protocolPath");
                String params =intent.getStringExtra("protocolParam");
                if (TextUtils.isEmpty(push_scheme_host_path)) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("protocolParam",params);
                AndroidRouter.open(push_scheme_host_path,map).call();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initMwap() {
        Map<String, String> mwap = new HashMap<>();
        mwap.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        TNBMwapManager.initMwap((Activity) mView.getContext(), mwap);
    }

    @Override
    public boolean isNewUser() {
        PackageInfo pi = AppContextUtils.getPackageInfo(mView.getContext());
        if (pi != null) {
            int versionCode = pi.versionCode;
            int lastUsedVersion = SharedPreferencesUtil.getInstance().getLastUsedVersion();
            if (versionCode > lastUsedVersion) {
                SharedPreferencesUtil.getInstance().putLastUsedVersion(versionCode);
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateAddressBook() {
        //导入并上传通讯录数据给服务器
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (!SharedPreferencesUtil.getInstance().isContactImportHint()) {
                    AndroidRouter.open("toon", "addressBookProvider",
                            "/updateAddressBookData").call();
                }
                subscriber.onNext("");
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void getContactUnReadCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", ""); // visitFeedId 传“”
        AndroidRouter.open("toon", "relationshipProvider", "/getUnReadNewFriend", params)
                .call(new Resolve<List<FriendUnConfirmFeed>>() {
                    @Override
                    public void call(List<FriendUnConfirmFeed> result) {
                        if (result == null || result.size() < 0)
                            return;
                        List<FriendUnConfirmFeed> isFriendFeedList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            if (TextUtils.equals(result.get(i).getStatus(), "1")) {
                                isFriendFeedList.add(result.get(i));
                            }
                        }
                        result.removeAll(isFriendFeedList);

                        int newFriendUnReadCount = result.size();
                        SharedPreferencesUtil.getInstance().setObject("new_friend_unread_count", "" + newFriendUnReadCount);

                        //获取通讯录未读新朋友个数
                        String addressBookUnRead = SharedPreferencesUtil.getInstance().getObject("sp_address_book_unread_count", String.class);
                        int addressBookUnReadCount = 0;
                        if (!TextUtils.isEmpty(addressBookUnRead)) {
                            addressBookUnReadCount = Integer.valueOf(addressBookUnRead);
                        }

                        int unReadCount = newFriendUnReadCount + addressBookUnReadCount;
                        RefreshIndicatorEvent refreshIndicatorEvent = new RefreshIndicatorEvent();
                        refreshIndicatorEvent.setCornerCount(unReadCount);
                        refreshIndicatorEvent.setType("1");
                        refreshIndicatorEvent.setFunctionType(2);
                        mView.refreshIndicator(refreshIndicatorEvent);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }

    private final String RED_OPEN = "01230120101230";
    boolean initFlag = false;
    private StringBuilder sb = new StringBuilder();
    private boolean isOpen = true;

    @Override
    public void guess(int index) {
        if (index != 4 && sb.length() <= 20) {
            sb.append(index).append("");
            if (sb.toString().startsWith(RED_OPEN) && isOpen) {
                ToastUtil.showErrorToast("red open");
                isOpen = false;
            }
        } else {
            if (index == 4 && !isOpen) {
                ToastUtil.showErrorToast("red close");
            }
            sb = new StringBuilder();
            isOpen = true;
        }

    }

    @Override
    public void upgradeData() {
        AndroidRouter.open("toon", "userProvider", "/updateDeviceInfo").call();
        AndroidRouter.open("toon", "companyContactProvider", "/clearColleagueData").call();
    }

    @Override
    public void getPersonToken() {
        mPersonTokenModel.getPersonToken();
    }

    @Override
    public void onDestroyPresenter() {
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (mToonLocationUtil != null) {
            mToonLocationUtil.stopLocation();
            mToonLocationUtil = null;
        }
        mView = null;
    }
}
