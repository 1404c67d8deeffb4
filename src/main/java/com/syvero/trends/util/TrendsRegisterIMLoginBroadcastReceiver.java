package com.syvero.trends.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.syvero.content.router.MessageModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.model.IMMessageLogicSync;
import com.solbeto.router.Resolve;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Listens on the local broadcast bus for IM connection status, workbench refresh and trends config
 * events, and holds the activity only weakly.
 */
public class TrendsRegisterIMLoginBroadcastReceiver {

    private BroadcastReceiver mBroadcastReceiver;
    private String mAppPackageName;
    private WeakReference<Activity> mActivityWeakReference;

    public TrendsRegisterIMLoginBroadcastReceiver(Activity activity) {
        this.mAppPackageName = activity.getPackageName();
        mActivityWeakReference = new WeakReference<Activity>(activity);

    }

    /**
     * Returns null and registers nothing when the activity is already gone; callers must not
     * assume a receiver.
     */
    public BroadcastReceiver registerBroadcast() {

        // Every call makes a new receiver and overwrites the field, so only the last one can be
        // unregistered.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                ContentLog.log_d("TrendsRegisterIMLoginBroadcastReceiver", "收到广播" + intent.getAction());
                if (TextUtils.equals(intent.getAction(), "broadcast_work_bench_refresh")) {
                    IMMessageLogicSync.getInstance().syncMessageLocal();
                    ContentLog.log_d("TrendsRegisterIMLoginBroadcastReceiver", "收到工作台变化");
                } else if (TextUtils.equals(intent.getAction(), "broadcast_trends_service_config")) {
                    ContentLog.log_d("TrendsRegisterIMLoginBroadcastReceiver", "收到动态配置获取完成广播");
                    syncMessage();

                } else {
                    // Connection status broadcasts are filtered by package so events for other
                    // apps are ignored.
                    String packageName = intent.getStringExtra("PACKAGE");
                    if (TextUtils.equals(packageName, mAppPackageName)) {
                        ContentLog.log_d("TrendsRegisterIMLoginBroadcastReceiver", "离线后上线");
                        int socketStatus = intent.getIntExtra("STATUS", 0);
                        switch (socketStatus) {
                            // Only status 24 is handled as going back online after being offline;
                            // other statuses are ignored.
                            case 24:
                                //离线后上线
                                doLogin();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        //注册广播的接受者
        IntentFilter intentFilter = new IntentFilter();
        // The connection status action comes from the message module, so the filter follows its
        // action name.
        MessageModuleRouter messageProvider = new MessageModuleRouter();
        String action = messageProvider.getConnectStatusAction();
        intentFilter.addAction(action);
        intentFilter.addAction("broadcast_work_bench_refresh");
        intentFilter.addAction("broadcast_trends_service_config");
        if (mActivityWeakReference.get() != null) {
            LocalBroadcastManager.getInstance(mActivityWeakReference.get()).registerReceiver(mBroadcastReceiver, intentFilter);
            ContentLog.log_d("TrendsRegisterIMLoginBroadcastReceiver", "registerBroadcast>> action:" + action);
            return mBroadcastReceiver;
        }
        return null;
    }

    /**
     * 取消广播的监听
     */
    public void unRegisterBroadcast() {
        if (mBroadcastReceiver != null) {
            try {
                if (mActivityWeakReference.get() != null) {
                    LocalBroadcastManager.getInstance(mActivityWeakReference.get()).unregisterReceiver(mBroadcastReceiver);
                }
            } catch (Exception e) {
                ContentLog.log_d("TrendsRegisterIMLoginBroadcastReceiver", "  unRegisterBroadcast 取消连接广播 出错  ");
            }
        }
    }

    /**
     * 记录重连 行为
     */
    void breakReconnection(Activity activity) {
        if (activity != null) {
            BuriedPointUtil.breakReconnection(AppContextUtils.isAppOnForeground(), activity.equals(AppContextUtils.getCurrentActivity()));
        }
    }

    /**
     * Runs the reconnection record on an io thread; the recorded result reflects whether the
     * activity is still current.
     */
    void doLogin() {
        Observable.just(null)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        breakReconnection(mActivityWeakReference.get());
                    }

                    @Override
                    public void onNext(Object o) {
                        breakReconnection(mActivityWeakReference.get());
                        onCompleted();
                    }
                });
    }

    private void syncMessage() {
        TrendsUtils.getAllCardList(new Resolve<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> feedList) {
                // A null list skips the sync; a failed lookup gives an empty list, which still
                // triggers a sync with no ids.
                if (feedList == null) return;

                ArrayList<String> feedIdList = new ArrayList<>();
                for (TNPFeed feed : feedList) {
                    feedIdList.add(feed.getFeedId());
                }
                IMMessageLogicSync.getInstance().syncMessageNet(feedIdList);
            }
        });


    }

}
