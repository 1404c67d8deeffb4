/*
 * Runs the camera scanner screen. Decoded text, whether from the camera or from a gallery image,
 * goes through dealResult. dealResult either returns the text to the starting activity as a result
 * or passes it to ScanResultUti together with the configs that initData loads. initData also sets
 * the handling mode and subscribes to network change events; both subscriptions are held in a
 * CompositeSubscription. Before initData runs, the mode is 0 and the configs are null. Side
 * actions open the user's own QR code, the gallery or the app QR code, and toggle the flash after
 * a one-time battery check. onDestroyPresenter unregisters any waiting battery receiver, cancels
 * the subscriptions and drops the view.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.syvero.scan.R;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.business.qrcode.bean.ScanResultConfig;
import com.syvero.toon.business.qrcode.contract.ScannerContract;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.utils.ScanResultUti;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 扫描业务逻辑
 */
public class ScannerPresenter implements ScannerContract.Presenter {
    /**
     * Prefixed to gallery paths so the image loader reads them as local file URIs.
     */
    private final String FILE_URL_PREFIX = "file://";
    /**
     * Request code for the gallery pick; dealBackData matches on it to decode the chosen image.
     */
    private static final int SCAN_LOCAL_IMAGE = 100;

    private ScannerContract.View mView;
    private CompositeSubscription mSubscription;
    private ScanResultUti mScanUtil;
    private List<ScanResultConfig> mConfigList;
    /**
     * Current flash state, flipped on each battery reading above 15.
     */
    private boolean isOpen = false;
    /**
     * Any value other than 0 routes the text to ScanResultUti in dealResult.
     */
    private int handleResult = 0;//0：返回扫描结果，1：扫描处理
    /**
     * Non-null only while a flash request is waiting for its battery broadcast.
     */
    private BroadcastReceiver mBatteryLevelReceiver;

    public ScannerPresenter(ScannerContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        // Resolved through SpecialStartActivitiesUtil's version lookup; dealResult checks it for
        // null before delegating.
        mScanUtil = (ScanResultUti) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ScanResultUti.class);
    }


    /**
     * 处理二维码扫描的结果，内部或外部的处理
     *
     * @param rawResult 结果载体
     */
    @Override
    public void dealResult(Result rawResult) {
        // The failure dialog is shown for a null result, or for empty text while a view is
        // attached; dealCamera(true) is called before the dialog.
        if (rawResult == null || mView != null && TextUtils.isEmpty(rawResult.getText())) {
            mView.dealCamera(true);
            mView.showDialog(mView.getContext().getString(R.string.qrcode_scan_failed)
                    , mView.getContext().getString(R.string.ok));
        } else {
            String str = rawResult.getText();

            Activity activity = (Activity) mView.getContext();
            // Mode 0 hands the raw text back under the extra scanResult with RESULT_OK and closes
            // the scanner. Other modes delegate to ScanResultUti along with mConfigList, which is
            // still null if the config load has not finished.
            if (handleResult == 0) {
                Intent intent = new Intent();
                intent.putExtra("scanResult", str);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (mScanUtil != null) {
                mScanUtil.dealScanResult(activity, str, mConfigList);
            }

        }
    }


    @Override
    public void initData(int handleResult) {
        this.handleResult = handleResult;
        // Loads the scan configs on the computation scheduler and stores them on the main thread.
        // Errors are swallowed, which leaves mConfigList null.
        Subscription subscription = Observable.just("")
                .map(new Func1<String, List<ScanResultConfig>>() {
                    @Override
                    public List<ScanResultConfig> call(String s) {
                        return mScanUtil.getScanOpenConfig();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ScanResultConfig>>() {
                    @Override
                    public void call(List<ScanResultConfig> scanResultConfigs) {
                        mConfigList = scanResultConfigs;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(subscription);


        // Mirrors network changes on the view: a disconnect shows the no-network view and a
        // reconnect hides it. Updates are skipped once the view is gone.
        subscription = RxBus.getInstance().toObservable(EventNetChange.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange eventNetChange) {
                        if (mView != null) {
                            mView.showNetView(!eventNetChange.isConnect);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 我的二维码
     */
    @Override
    public void openMyFeedList() {
        if (mView != null) {
            // Marks the own-QR-code item among the three image states before leaving the scanner.
            mView.showImage(true, false, false);

            TNLLogger.OptInfoSubmit(mView.getContext(), null,
                    "1", "FX0003", null, null, "4");

            ScanRouter scanRouter = new ScanRouter();
            // Opens the QR code of the first card returned by ScanRouter, so the list must hold at
            // least one card.
            List<TNPFeed> list = scanRouter.getListCard();
            ScanAssist scanAssist = new ScanAssist();
            scanAssist.openQRCodeActivityForOther(mView.getContext(), list.get(0).getFeedId(),
                    0, true);
        }
    }

    /**
     * 打开相册
     */
    @Override
    public void openLocalImage() {
        // Marks the gallery item, then starts the picker for one image with SCAN_LOCAL_IMAGE, so
        // the pick comes back through dealBackData.
        mView.showImage(false, false, true);
        ScanRouter scanRouter = new ScanRouter();
        scanRouter.openGalleryActivity((Activity) mView.getContext(), true, 1, null, ScannerPresenter.SCAN_LOCAL_IMAGE);
    }

    /**
     * 打开APP二维码
     */
    @Override
    public void openAppQRCode() {
        // Marks the app-QR item among the three image states before opening the app QR code
        // screen.
        mView.showImage(false, true, false);
        ScanAssist scanAssist = new ScanAssist();
        scanAssist.openAppQRCode((Activity) mView.getContext());
    }

    /**
     * 闪光灯
     */
    @Override
    public synchronized void openLight() {
        if (mView != null) {
            // The flash is not toggled directly. A receiver is registered for the sticky battery
            // broadcast, which Android delivers right after registration, and that reading decides
            // the outcome. Example: level 10 shows the can't-use-flash toast, while level 60 flips
            // isOpen and passes it to the view. While the view is attached, the receiver then
            // unregisters itself, so each call checks the battery once.
            mBatteryLevelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing level extra gives -1, which falls into the low-battery branch.
                    int level = intent.getIntExtra("level", -1);
                    if (level <= 15) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.can_not_use_flash));
                        if (mBatteryLevelReceiver != null && mView != null) {
                            Activity activity = (Activity) mView.getContext();
                            activity.unregisterReceiver(mBatteryLevelReceiver);
                            mBatteryLevelReceiver = null;
                        }
                    } else {
                        isOpen = !isOpen;
                        if (mView != null) {
                            mView.setOpenLight(isOpen);
                            if (mBatteryLevelReceiver != null) {
                                Activity activity = (Activity) mView.getContext();
                                activity.unregisterReceiver(mBatteryLevelReceiver);
                                mBatteryLevelReceiver = null;
                            }
                        }
                    }
                }
            };
            IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Activity activity = (Activity) mView.getContext();
            activity.registerReceiver(mBatteryLevelReceiver, batteryLevelFilter);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCAN_LOCAL_IMAGE:
                    // The picker returns paths as a serializable list under PHOTOS, and only the
                    // first path is decoded.
                    if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                        ArrayList<String> listPath = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                        String path = listPath.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            mView.dealCamera(true);
                            mView.showLoadingDialog(true);
                            // Memory and disk caching are off, so the loader does not keep the
                            // picked image after this scan.
                            ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                                    .cacheInMemory(false)
                                    .cacheOnDisk(false)
                                    .build();
                            ToonImageLoader.getInstance().loadImage(FILE_URL_PREFIX + path, config, new ToonImageLoaderListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    mView.dismissLoadingDialog();
                                    // On a load failure, the loading dialog is dismissed and
                                    // dealCamera(false) is called, with no message to the user.
                                    mView.dealCamera(false);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    QRCodeShowUtils utils = new QRCodeShowUtils();
                                    // The decoded text is handled as in dealResult.
                                    String result = utils.decodeBitmap(loadedImage);

                                    mView.dismissLoadingDialog();
                                    // The decoded text goes through the same path as a camera
                                    // scan, including the failure dialog when the text is empty.
                                    dealResult(new Result(result));
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unregistering needs the activity, so a waiting battery receiver is removed before mView
        // is cleared.
        if (mBatteryLevelReceiver != null && mView != null) {
            Activity activity = (Activity) mView.getContext();
            activity.unregisterReceiver(mBatteryLevelReceiver);
            mBatteryLevelReceiver = null;
        }

        // Unsubscribing stops the config load and the network listener; the null guard makes a
        // repeated destroy call harmless.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
