/*
 * Drives a skin-selection screen. It loads the skin list through the model and lets the user pick
 * a skin. When the chosen skin's package is not on external storage it downloads it, then loads
 * the package's resources and installs them as the app's active skin. Nearly all view updates go
 * through one main-thread Handler keyed by message codes, so RxJava subscribers, download and
 * skin-loader callbacks, and the DownloadManager receiver post messages instead of touching the
 * view directly. init must run first, because it creates the subscription holder, context, model
 * and receiver the other methods use, and onResume/onPause register and unregister that receiver
 * in pairs.
 */
package com.syvero.user.skin.presenter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.skin.contract.SkinContract;
import com.syvero.user.skin.model.SkinModel;

import java.io.File;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.user.R;

public class SkinPresenter implements SkinContract.Presenter {

    /**
     * Message codes for mHandler; each sender sets one in msg.what and, for the skin codes, a
     * DesktopResBean in msg.obj.
     */
    private static final int INIT_DATA = 1;
    private static final int SHOW_DATA = 2;
    private static final int DOWNLOAD_FINISH_SKIN = 3;
    private static final int CHANGE_SKIN = 4;
    private static final int FINAL_LOAD_SKIN = 5;
    private static final int UPDATE_VIEW = 6;
    private static final int UPDATE_FAIL = 7;
    private SkinContract.View mView;
    private Context mContext;
    private SkinContract.Model mModel;
    private CompleteReceiver mCompleteReceiver;
    private String mLastSkin;//保存最后的选择皮肤
    /**
     * Resources and package name from the last skin load, held until FINAL_LOAD_SKIN or
     * UPDATE_FAIL hands them to SkinResourcesManager.
     */
    private Resources mResources;
    private String mPackageName;
    /**
     * Bean of the last fully applied skin; clickItem falls back to it when a chosen skin has
     * neither a local file nor a download URL.
     */
    private DesktopResBean oldBean;

    private CompositeSubscription mSubscription;//取消订阅

    /**
     * A Handler built with the no-argument constructor binds to the constructing thread's looper,
     * so the presenter must be created on the main thread for these cases to run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive when there is no view are dropped.
            if (mView == null)
                return;
            switch (msg.what) {
                case INIT_DATA:
                    initData();
                    break;
                case SHOW_DATA:
                    showData();
                    break;
                case DOWNLOAD_FINISH_SKIN:
                    DesktopResBean mSkinBean = (DesktopResBean) msg.obj;
                    if (mSkinBean != null) {
                        // Only the skin the user clicked last is applied when its download
                        // finishes; after clicking A then B, A's completion just clears A's
                        // loading flag and refreshes the list.
                        if (mSkinBean.getName().equals(mLastSkin)) {
                            initSkin(mSkinBean.getLocalPath(), mSkinBean);
                        } else if (mModel.getSkinBeanList() != null) {
                            changeLoading(mModel.getSkinBeanList(), mSkinBean.getName());
                            mView.updateBean();
                        }
                    }
                    break;
                case CHANGE_SKIN:
                    mSkinBean = (DesktopResBean) msg.obj;
                    if (mSkinBean != null)
                        initSkin(mSkinBean.getLocalPath(), mSkinBean);
                    break;
                case FINAL_LOAD_SKIN:
                    mSkinBean = (DesktopResBean) msg.obj;
                    // Recorded as the applied skin before its resources are published, so a later
                    // unavailable choice can fall back to it.
                    oldBean = mSkinBean;
                    SkinResourcesManager.getInstance().setmResources(mResources);
                    SkinResourcesManager.getInstance().setmPackageName(mPackageName);
                    mModel.changeTheme(mModel.getSkinBeanList(), mSkinBean.getName());
                    // The saved path is rebuilt from the name by getLocalPath, so for the default
                    // skin it still names a ToonSkin_default.apk path under the external storage
                    // root.
                    SharedPreferencesUtil.getInstance().setObject("current_skin_local_path", Environment.getExternalStorageDirectory().getPath() + "/" + getLocalPath(mSkinBean.getName()));
                    mView.updateBean();
                    // A fresh timestamp string marks each applied skin before changeStyle restyles
                    // the view.
                    CommonConfig.THEME_STATUS = System.currentTimeMillis() + "";
                    mView.changeStyle();
                    break;
                case UPDATE_FAIL:
                    mSkinBean = (DesktopResBean) msg.obj;
                    // The failed skin is passed to changeTheme first, then every entry named
                    // "default", so when a default entry exists the last call names default.
                    mModel.changeTheme(mModel.getSkinBeanList(), mSkinBean.getName());

                    for (DesktopResBean bean : mModel.getSkinBeanList()) {
                        if ("default".equals(bean.getName())) {
                            mModel.changeTheme(mModel.getSkinBeanList(), bean.getName());
                        }
                    }
                    // loadSkinFail set these to the host app's own resources and package before
                    // posting, so this reinstalls the built-in look.
                    SkinResourcesManager.getInstance().setmResources(mResources);
                    SkinResourcesManager.getInstance().setmPackageName(mPackageName);
                    mView.updateBean();
                    mView.changeStyle();
                    break;
                default:
                    break;
            }
        }
    };


    public SkinPresenter(SkinContract.View mView) {
        this.mView = mView;
    }

    /**
     * 处理数据
     */
    private void showData() {
        // The model list is fetched on the io thread, null lists are dropped by the filter, and
        // the rest are delivered on the main thread; the dialog opened by initData closes on
        // completion or error.
        Subscription subscription = mModel.getShowDataList()
                .filter(new Func1<List<DesktopResBean>, Boolean>() {
                    @Override
                    public Boolean call(List<DesktopResBean> listObservable) {
                        return listObservable != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DesktopResBean>>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                    }

                    @Override
                    public void onNext(List<DesktopResBean> listObservable) {
                        mView.setShowDataList(listObservable);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void init() {
        // Must exist before INIT_DATA is handled, because initData and showData add their
        // subscriptions to it.
        mSubscription = new CompositeSubscription();
        mContext = mView.getContext();
        mModel = new SkinModel();
        mModel.init(mContext);
        mCompleteReceiver = new CompleteReceiver();
        // Posted rather than called, so initData runs on a later main-loop pass after init
        // returns.
        mHandler.sendEmptyMessage(INIT_DATA);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mView.showDialog(true);
        // With a cached list and no network the refresh is skipped; otherwise the model refreshes
        // first, and SHOW_DATA follows on both success and error.
        if (mModel.getSkinBeanList() != null && !NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            mHandler.sendEmptyMessage(SHOW_DATA);
        } else {
            Subscription subscription = mModel.initData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            mHandler.sendEmptyMessage(SHOW_DATA);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHandler.sendEmptyMessage(SHOW_DATA);
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onResume() {
        // Completion broadcasts are heard only while resumed; onPause must follow each onResume,
        // since unregistering a receiver that is not registered throws IllegalArgumentException.
        mContext.registerReceiver(mCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        mContext.unregisterReceiver(mCompleteReceiver);
    }

    @Override
    public void setSkinBeanList(List<DesktopResBean> skinBeanList) {
        mModel.setSkinBeanList(skinBeanList);
    }

    @Override
    public void clickItem(int position) {
        // A null or empty list ignores the click; otherwise position indexes the model's list
        // directly.
        if (mModel.getSkinBeanList() == null ||
                mModel.getSkinBeanList().isEmpty())
            return;
        DesktopResBean bean = mModel.getSkinBeanList().get(position);
        if ("0".equals(bean.getIsCurrent())) {//选中的不是当前皮肤
            mLastSkin = bean.getName();
            // While this bean's download is running the click is ignored, but mLastSkin already
            // names it, so the finished download will apply it.
            if (mModel.getDownLoadManagerPro().isDownloading(mModel.getDownLoadManagerPro().getStatusById(bean.getDownloadId())))
                return;//如果正在下载，不许切换皮肤
            Message msg = mHandler.obtainMessage();
            msg.what = CHANGE_SKIN;
            // The default skin needs no file; initSkin loads it by the literal path "default".
            if ("default".equals(bean.getName())) {//默认皮肤
                msg.obj = bean;
                mHandler.sendMessage(msg);
            } else {//非默认皮肤
                // Expected file is <external storage>/toon/skin/<versionName>/ToonSkin_<name>.apk,
                // e.g. a skin "blue" gives .../toon/skin/<versionName>/ToonSkin_blue.apk.
                String localPath = Environment.getExternalStorageDirectory().getPath() + "/" + getLocalPath(bean.getName());
                File file = new File(localPath);
                if (!file.exists()) {//不存在该皮肤，去下载
                    if (TextUtils.isEmpty(bean.getContextURL())) {
                        // With no file and no URL: if a skin was applied before, the clicked name
                        // goes to changeTheme and the previous skin is re-published; otherwise the
                        // clicked bean's loading flag is cleared. A prompt toast is shown either
                        // way.
                        if (oldBean != null) {
                            mModel.changeTheme(mModel.getSkinBeanList(), bean.getName());
                            msg.what = FINAL_LOAD_SKIN;
                            msg.obj = oldBean;
                            // handleMessage is called directly, so FINAL_LOAD_SKIN runs at once on
                            // this thread instead of being queued.
                            mHandler.handleMessage(msg);
                        } else {
                            changeLoading(mModel.getSkinBeanList(), bean.getName());
                            mView.updateBean();
                        }
                        ToastUtil.showTextViewPrompt(R.string.common_000_001);
                        return;
                    }
                    PackageInfo info = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
                    String version = "";
                    if (info != null) {
                        version = info.versionName;
                    }
                    // Same directory that getLocalPath builds, so a finished download is found as
                    // a local file on the next click.
                    final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/toon/skin/" + version;
                    UpDownManager.getInstance().downloadFile(bean.getContextURL(),
                            savePath, ".apk", new DownloadCallback() {
                                @Override
                                public void postDownloadProgress(long totalSize, long currentSize) {
                                }

                                @Override
                                public void postFail(File file, int errorCode) {
                                }

                                @Override
                                public void postSuccess(File file) {
                                    String localUrl = file.getAbsolutePath();
                                    File targetFile = new File(localUrl);
                                    // Renamed to the ToonSkin_<name>.apk name that getLocalPath
                                    // expects.
                                    targetFile.renameTo(new File(savePath + "/ToonSkin_" + bean.getName() + ".apk"));
                                    // The package is loaded here once; on success the bean goes
                                    // through DOWNLOAD_FINISH_SKIN, which loads it again through
                                    // initSkin if it is still the last choice.
                                    SkinResouresLoad.getInstance(mView.getContext())
                                            .loadSkinAsync(savePath + "/ToonSkin_" + bean.getName() + ".apk",
                                                    new SkinResouresLoad.LoadSkinCallBack() {
                                                        @Override
                                                        public void startLoadSkin() {
                                                        }

                                                        @Override
                                                        public void loadSkinSuccess(Resources result) {
                                                            Message msg = mHandler.obtainMessage();
                                                            msg.what = DOWNLOAD_FINISH_SKIN;
                                                            bean.setLocalPath(savePath + "/ToonSkin_" + bean.getName() + ".apk");
                                                            msg.obj = bean;
                                                            // Removed from the model's list so CompleteReceiver
                                                            // cannot match this bean again.
                                                            mModel.getDesktopResBeanList().remove(bean);
                                                            mHandler.sendMessage(msg);
                                                        }

                                                        @Override
                                                        public void loadSkinFail() {
                                                        }
                                                    });
                                }

                                @Override
                                public void postCancel(File file) {

                                }
                            });
                } else {//本地皮肤包存在
                    msg.obj = bean;
                    bean.setLocalPath(localPath);
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    private String getLocalPath(String skinName) {
        PackageInfo info = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
        String version = "";
        if (info != null) {
            version = info.versionName;
        }
        return "toon/skin/" + version + "/ToonSkin_" + skinName + ".apk";
    }


    /**
     * 切换皮肤
     */
    private void initSkin(String skinPath, DesktopResBean mSkinBean) {
        // The default skin is always loaded by the path "default", whatever skinPath holds.
        String path = "default".equals(mSkinBean.getName()) ? "default" : skinPath;
        SkinResouresLoad.getInstance(mContext).loadSkinAsync(path, new SkinResouresLoad.LoadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                SkinPresenter.this.mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
                // A null result falls back to the host app's own resources.
                SkinPresenter.this.mResources = res == null ? mContext.getResources() : res;
                // Stores the title background colour from ThemeUtil, as a string, after the new
                // resources are known.
                SharedPreferencesUtil.getInstance().putSkinCSS(ThemeUtil.getTitleBgColor() + "");
                Message msg = mHandler.obtainMessage();
                msg.obj = mSkinBean;
                msg.what = FINAL_LOAD_SKIN;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadSkinFail() {
                // On failure the host app's package and resources become the pending skin, which
                // UPDATE_FAIL publishes.
                SkinPresenter.this.mPackageName = mContext.getPackageName();
                SkinPresenter.this.mResources = mContext.getResources();
                SharedPreferencesUtil.getInstance().putSkinCSS(ThemeUtil.getTitleBgColor() + "");
                Message msg = mHandler.obtainMessage();
                msg.obj = mSkinBean;
                msg.what = UPDATE_FAIL;
                mHandler.sendMessage(msg);
                ToastUtil.showTextViewPrompt(R.string.common_000_001);
            }
        });
    }

    /**
     * 取消指定皮肤的加载状态
     */
    private void changeLoading(List<DesktopResBean> dataList, String skinName) {
        // Only the first bean with this name is changed; an unknown name changes nothing.
        for (DesktopResBean bean : dataList) {
            if (bean.getName().equals(skinName)) {
                bean.setIsLoading(false);
                break;
            }
        }
    }


    @Override
    public void onDestroyPresenter() {
        // onPause must already have run, because the receiver reference needed to unregister it is
        // cleared here.
        mModel.onDestroyModel();
        mContext = null;
        mCompleteReceiver = null;
        mLastSkin = null;

    }

    /**
     * Matches a DownloadManager completion broadcast to the bean carrying that download id and
     * posts it as DOWNLOAD_FINISH_SKIN.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mView == null || intent == null || intent.getExtras() == null)
                return;
            // Defaults to -1 when the extra is missing, which matches only a bean whose id is -1.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            for (DesktopResBean bean : mModel.getDesktopResBeanList()) {
                if (bean.getDownloadId() == completeDownloadId) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWNLOAD_FINISH_SKIN;
                    bean.setLocalPath(mModel.getDownLoadManagerPro().getFileName(completeDownloadId));
                    msg.obj = bean;
                    // The loop breaks right after removing the bean, so the for-each iterator
                    // never advances over the changed list.
                    mModel.getDesktopResBeanList().remove(bean);
                    mHandler.sendMessage(msg);
                    break;
                }
            }
        }

    }
}
