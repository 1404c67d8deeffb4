/*
 * Handles broadcasts addressed to this app's own package for three actions: new-friend notices,
 * QR-code consumption messages and feed updates. A new-friend notice passes the filter when it has
 * a payload and is online. For such a notice, the receiver reads initiativeFlag and summary from
 * the JSON payload and, when the flag is "1", sends an in-app IM push broadcast. Every new-friend
 * intent then triggers a relationship update, followed by a broadcast of whether unread new
 * friends exist. QR messages are deduplicated by message id against a local table before being
 * posted on RxBus, and feed updates hand the listed ids to the feed provider, whose results are
 * only logged.
 */
package com.syvero.toon.business.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.toon.R;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toon.citycore.db.QrCodeMsgItem;
import com.syvero.toon.citycore.db.QrCodeMsgItemDao;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToonBusinessReceiver extends BroadcastReceiver {

    public static final String TAG = "ToonBusinessReceiver";
    public static final String ACTION_NEW_FRIEND = "syvero.intent.action.newFriend";
    public static final String ACTION_QR_CODE = "syvero.intent.action.qrCodeAction";
    public static final String ACTION_FEED_UPDATE = "syvero.intent.action.feedUpdateAction";
    //广播携带参数
    public static final String NOTICE_FILTER_KEY = "noticeFilterKey";
    public static final String NOTICE_FILTER_ONLINE_STATE = "noticeFilterOnlineState";
    public static final String INITIATIVE_FLAG = "initiativeFlag";
    public static final String SUMMARY = "summary";
    public static final int NOTICE_FILTER_ONLINE_STATE_FLAG = 1;
    //主动加好友标志位
    public static final String INITIATIVEFLAG_1 = "1";
    public static final String INITIATIVEFLAG_0 = "0";
    /**
     * Static, so it is shared by every receiver instance; only setFirstUseFlag sets it, and
     * nothing in this class resets it. While true, QR messages are still marked read but are not
     * posted on RxBus, so they are suppressed for good.
     */
    public static boolean FLAG_FIRST_USE = false;

    /**
     * Written only by the JSON parse in onReceive. If getString throws on a missing key, this
     * field and summary keep their earlier values, which are null on a fresh instance.
     */
    public String initiativeFlag = null;
    public String summary = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // intent.getPackage() is null for broadcasts not aimed at a package, so those fail this
        // equality and are ignored.
        if (intent != null && TextUtils.equals(context.getPackageName(), intent.getPackage())) {
            if (ACTION_NEW_FRIEND.equals(intent.getAction())) {
                // The default for a missing online-state extra is the flag value itself, so an
                // intent without that extra is treated as online.
                if (!TextUtils.isEmpty(intent.getStringExtra(NOTICE_FILTER_KEY)) &&
                        intent.getIntExtra(NOTICE_FILTER_ONLINE_STATE, NOTICE_FILTER_ONLINE_STATE_FLAG)
                                == NOTICE_FILTER_ONLINE_STATE_FLAG) {

                    String noticeData = intent.getStringExtra(NOTICE_FILTER_KEY);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(noticeData);
                        // getString throws JSONException when the key is absent; the catch below
                        // only logs it.
                        initiativeFlag = jsonObject.getString(INITIATIVE_FLAG);
                        summary = jsonObject.getString(SUMMARY);

                    } catch (JSONException e) {
                        ToonLog.log_e("error", e.toString());
                    }

                    // TextUtils.equals tolerates null, so a payload whose parse failed before
                    // setting the flag sends no push.
                    if (TextUtils.equals(initiativeFlag, INITIATIVEFLAG_1)) {

                        // The action is a string resource formatted with the package name, and
                        // setPackage keeps the push inside this app.
                        Intent intentIm = new Intent(String.format(
                                AppContextUtils.getAppContext().getString(R.string.im_push_common_action),
                                AppContextUtils.getAppContext().getPackageName()));
                        intentIm.setPackage(AppContextUtils.getAppContext().getPackageName());

                        intentIm.putExtra("title", AppContextUtils.getAppContext().getString(R.string.relationship_friend_new_de))
                                .putExtra("content", summary)
                                .putExtra("avatarId", "")
                                .putExtra("protocolPath", AppContextUtils.getAppContext().getString(R.string.im_push_common_router_im))
                                .putExtra("protocolParam", "");
                        AppContextUtils.getAppContext().sendBroadcast(intentIm);
                    }
                }
                // Runs for every new-friend intent, including those the payload and online-state
                // check above filtered out.
                syncNewFriend();

            } else if (ACTION_QR_CODE.equals(intent.getAction())) {
                handleQRConsumeMessage(intent);
            } else if (ACTION_FEED_UPDATE.equals(intent.getAction())) {
                handleFeedUpdateMessage(intent);
            }
        }
    }

    /**
     * Turns the payload's "updateFeedIds" array into a list of strings and asks the feed provider
     * for those feeds, with isSort set to true. The returned Observable is subscribed on the io
     * scheduler and each feed id is only logged. Any exception from parsing, the router call or
     * the cast is printed and swallowed.
     */
    private void handleFeedUpdateMessage(Intent intent) {
        try {
            String msg = intent.getStringExtra(NOTICE_FILTER_KEY);
            List<String> feedIdList = new ArrayList<>();
            JSONObject obj = new JSONObject(msg);
            // isNull is true both for a missing key and for an explicit JSON null.
            if (obj.isNull("updateFeedIds")) {
                DLog.e(TAG, "====updateFeedIds is null");
            } else {
                JSONArray updateFeedIds = obj.getJSONArray("updateFeedIds");
                // An empty array returns early, so the provider is never queried with an empty
                // list.
                if (updateFeedIds == null || updateFeedIds.length() <= 0) {
                    return;
                }
                for (int i = 0; i < updateFeedIds.length(); i++) {
                    String feedId = updateFeedIds.getString(i);
                    feedIdList.add(feedId);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("feedIdList", feedIdList);
                //是否按照时间顺序排序（正序）
                map.put("isSort", true);
                // 根据feedId列表查询本地数据库
                Object result = AndroidRouter.open("toon", "feedProvider", "/obtainLatestFeedList", map).getValue();
                // Unchecked cast of the router value; a value of another type throws
                // ClassCastException, which the outer catch absorbs.
                Observable<List<TNPFeed>> observable = (Observable<List<TNPFeed>>) result;
                observable.subscribeOn(Schedulers.io()).subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> tnpFeeds) {
                        DLog.d(TAG, "=====================");
                        for (TNPFeed t : tnpFeeds) {
                            DLog.d(TAG, "update.feed:" + t.getFeedId());
                        }
                        DLog.d(TAG, "=====================");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否是第一次使用
     */
    public static void setFirstUseFlag() {
        FLAG_FIRST_USE = true;
    }

    /**
     * The same JSON is deserialized twice: NoticeMessageBean supplies the bizNo used as message
     * id, and QrCodeScanSuccessBean is what gets posted. Gson returns null for null or empty
     * input, which the check below turns into a no-op. Observable.just has no scheduler here, so
     * checkMarkRead's database query runs on the receiving thread.
     */
    private void handleQRConsumeMessage(Intent intent) {
        String msg = intent.getStringExtra(NOTICE_FILTER_KEY);
        Gson gson = new Gson();
        try {
            final NoticeMessageBean messageBean = gson.fromJson(msg, NoticeMessageBean.class);
            final QrCodeScanSuccessBean bean = gson.fromJson(msg, QrCodeScanSuccessBean.class);
            if (messageBean != null && bean != null) {
                Observable.just(messageBean.getBizNo()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String msgId) {
                        DLog.v(TAG, "===收到消费消息：" + msgId);
                        // A message id already stored with markRead 1 is skipped, so repeats of
                        // the same broadcast reach RxBus at most once.
                        if (!checkMarkRead(msgId)) {
                            //通过RxBus发送
                            if(!FLAG_FIRST_USE) {
                                RxBus.getInstance().send(bean);
                            }
                            // Marking happens whether or not the bean was posted, so a message
                            // received while FLAG_FIRST_USE is true is never posted later.
                            doMarkRead(msgId);
                        } else {
                            DLog.v(TAG, "===消费消息记录已存在：" + msgId);
                        }
                    }
                });
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * 同步新好友
     */
    private void syncNewFriend() {
        // getUnReadNewFriendInfo runs only from the Resolve callback; no Reject is given, so a
        // failed update sends no unread-state broadcast.
        AndroidRouter.open("toon", "relationshipProvider", "/updateNewFriend")
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        getUnReadNewFriendInfo();
                    }
                });
    }

    /**
     * 查询是否有未读新好友并广播结果
     */
    private void getUnReadNewFriendInfo() {
        // The empty Reject swallows query errors, leaving isNew possibly null; it is put into the
        // intent as is.
        Boolean isNew = (Boolean) AndroidRouter.open("toon", "relationshipProvider", "/hasUnReadNewFriend").getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
        Intent intent = new Intent();
        intent.setAction("syvero.intent.action.newFriend.read");
        intent.putExtra("isNew", isNew);
        AppContextUtils.getAppContext().sendBroadcast(intent);
    }


    /**
     * Stores a row with markRead 1 and the current time on the io scheduler, so the write finishes
     * after this method returns.
     */
    private void doMarkRead(final String msgId) {
        Observable.just(msgId).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String msgId) {
                QrCodeMsgItem item = new QrCodeMsgItem();
                item.setMarkTime(System.currentTimeMillis());
                item.setMsgId(msgId);
                item.setMarkRead(1); //1：表示已消费；0：表示未消费
                CityToonDbService.INSTANCE.getQrCodeMsgItemDao().insertOrReplace(item);
                ToonLog.log_v(TAG, "===标记已读消费消息：" + msgId);
            }
        });

    }

    /**
     * Only the first row matching msgId is looked at, and it counts as read only when markRead is
     * 1. No rows, or a null list, means unread.
     */
    private boolean checkMarkRead(String msgId) {
        List<QrCodeMsgItem> list = CityToonDbService.INSTANCE.getQrCodeMsgItemDao().queryBuilder()
                .where(QrCodeMsgItemDao.Properties.MsgId.eq(msgId)).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0).getMarkRead() == 1 ? true : false;
        } else {
            return false;
        }
    }


}
