/*
 * Runs the app's launch screen: it shows a splash image, walks the user through storage and
 * phone-state permissions and then location permissions, and finally routes to the login screen,
 * the main screen, card creation or an error dialog. Once permissions are settled,
 * onPermissionGranted checks for a saved session, may sync three card feeds, and calls openLogin.
 * openLogin prepares local folders off the main thread, posts a 500 ms tick and arms a 45 s
 * fallback timer. enterMain acts only once the shared counter doubleControl reaches ENTER_SIZE, so
 * a logged-in user needs two signals (the tick plus a card check or a finished sync), while a
 * missing session presets the counter so the tick alone suffices. Navigation goes through
 * AndroidRouter routes, dialogs report back through Resolve callbacks, and onDestroy cancels the
 * timer, the presenter and the delayed init.
 */
package com.syvero.toon.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.AsyncInitializer;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.configs.SpecialConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJScreenUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.user.login.contract.WelcomeContract;
import com.syvero.toon.user.login.presenter.WelcomePresenter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solvotec.gif.GifImageView;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WelcomeActivity extends AppCompatActivity implements WelcomeContract.View {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private WelcomeContract.Presenter mPresenter;
    private FrameLayout frameLayout;
    /**
     * Full-screen splash image shown by showDefaultPage; it is hidden when a custom page is drawn
     * into frameLayout.
     */
    private ImageView v_ad;
    /**
     * Set only in onPermissionGranted when all base permissions are held; the card-sync callback
     * enters the main screen only while it is true.
     */
    private boolean hasPermission = false;
    /**
     * Guards onPermissionDenied so that only one permission dialog is open at a time; it is
     * cleared when the dialog reports a result.
     */
    public boolean hasDialog = false;
    //防止多线程重复调用
    private int doubleControl = 0;
    /**
     * Fallback timer armed by openLogin; it is cancelled in onDestroy so it cannot fire after the
     * screen is gone.
     */
    private Timer timer;
    //重启是否已经登陆
    private boolean isLogin = false;
    //通过反应器进入的个数
    private final static int ENTER_SIZE = 2;
    //等待时间
    private static final long TIMEOUT_LOGIN = 45 * 1000;
    /**
     * Delay of the tick posted by startTick, which supplies one of the enterMain calls needed to
     * reach ENTER_SIZE.
     */
    private static final long DELAY_ENTER = 500;
    //通过反应器进入判断的错误次数
    private int errorCount = 0;
    //当前的基础存储权限
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * Location permissions asked for after the base ones; whatever the user answers, a stored flag
     * makes later launches skip the request.
     */
    private String[] disablePermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Handle of the 200 ms delayed init call, unsubscribed in onDestroy so that init does not run
     * on a destroyed activity.
     */
    Subscription subscribe;

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断如果是从桌面图标点击重新打开的APP
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A launcher tap that only brings the existing task to the front finishes this copy,
            // so the running app is shown instead of a second launch flow.
            finish();
            return;
        }
        // The translucent status flag needs API 19 or higher, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_welcome_container);
        mPresenter = new WelcomePresenter(this);
        frameLayout = (FrameLayout) findViewById(R.id.fl_welcome_page_container);
        v_ad = (ImageView) findViewById(R.id.img_ad);
        // The presenter loads splash content and answers through showDefaultPage or
        // showSpecificPage.
        mPresenter.loadData();
        // Permission work starts 200 ms later on the main thread, after the layout is set; the
        // subscription is kept so that onDestroy can cancel it.
        subscribe = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                init();
            }
        });
    }

    private void init() {
        SpecialConfigs.initNoticeRightMenu();
        SpecialConfigs.initAppQRCodeInfo();
        // Starts the permission chain, which ends in onPermissionGranted or onPermissionDenied.
        requestPermissions(permissions);
        // Reports the notification status to analytics as "7" when true and "0" when false; a JSON
        // error only prints the stack trace.
        AndroidRouter.open("toon", "messageProvider", "/isNotificationEnabled").call(new Resolve<Boolean>() {

            @Override
            public void call(Boolean result) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("is_open_push", result ? "7" : "0");
                    SensorsDataUtils.track("MMessagePushStatus", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTingYun() {
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
            if (AppContextUtils.getBooleanMetaData("TING_YUN_START")) {
                //TODO 添加听云逻辑
            }
        }
    }

    /**
     * True only when every listed permission is held; with the permissions field, all three must
     * be granted.
     */
    public boolean hasPermission(String... permission) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permission);
    }

    /**
     * 请求存储权限等基础权限
     */
    public void requestPermissions(final String... permissions) {
        // When all base permissions are already held, no request is made and the flow moves
        // straight to the location step.
        if (!PermissionsMgr.getInstance().hasAllPermissions(WelcomeActivity.this, permissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(WelcomeActivity.this,
                    permissions, new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> perms) {
                            // The flow continues only when all base permissions are now held;
                            // otherwise nothing further runs from this callback.
                            if (hasPermission(permissions)) {
                                requestDisablePermissions(disablePermissions);
                            }
                        }

                        @Override
                        public void onDenied(List<String> perms) {
                            onPermissionDenied();
                        }
                    });
        } else {
            requestDisablePermissions(disablePermissions);
        }
    }

    /**
     * 请求其他权限
     */
    public void requestDisablePermissions(final String... disablePermissions) {
        // Stored once the location request has been answered; a missing value reads as not yet
        // asked, and true skips the request entirely.
        Boolean disable = SharedPreferencesUtil.getInstance().getObject("disablePermissions", Boolean.class);
        if (disable != null && disable) {
            onPermissionGranted();
        } else {
            if (!PermissionsMgr.getInstance().hasAllPermissions(WelcomeActivity.this, disablePermissions)) {
                PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(WelcomeActivity.this,
                        disablePermissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                // Grant and denial are handled alike: the flag is stored and
                                // launch continues, so location never blocks entry.
                                SharedPreferencesUtil.getInstance().setObject("disablePermissions", true);
                                onPermissionGranted();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                SharedPreferencesUtil.getInstance().setObject("disablePermissions", true);
                                onPermissionGranted();
                            }
                        });
            } else {
                onPermissionGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards system results to PermissionsMgr, which passes them on to the
        // PermissionsResultAction registered with each request.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs the whole permission chain whenever the activity comes back, for example from
        // the system settings screen opened by the denial dialog.
        requestPermissions(permissions);
    }

    /**
     * 获取存储权限失败时候的提示
     */
    public void onPermissionDenied() {
        // The dialog appears only while a base permission is still missing and no dialog is
        // already showing.
        if (!hasPermission(permissions)) {
            if (!hasDialog) {
                hasDialog = true;
                HashMap<String, Object> map = new HashMap<>();
                map.put("context", WelcomeActivity.this);
                map.put("title", getResources().getString(R.string.permission_title));
                map.put("message", getResources().getString(R.string.permission_prompt));
                map.put("btnLeftContent",getResources().getString(R.string.cancel));
                map.put("btnRightContent",getResources().getString(R.string.permission_setting));
                map.put("isNotCancel", true);
                // Result 1 opens the system settings, result 2 ends the process, and any other
                // value only clears hasDialog.
                AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        hasDialog = false;
                        if (result == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("activity", WelcomeActivity.this);
                            AndroidRouter.open("toon", "commonProvider", "/openSystemSetting", map).call();
                        } else if (result == 2) {
                            // Ends the whole process, not just this activity.
                            System.exit(0);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取存储权限结果成功进行的操作
     */
    public void onPermissionGranted() {
        // The saved user id and token together decide whether a session exists; both must be
        // non-empty.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        String token = SharedPreferencesUtil.getInstance().getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            // A null router value, as from a failed route, reads as no card.
            boolean hasCard = Boolean.TRUE.equals(AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue());
            if (hasCard) {
                // Existing card: this call counts as one of the two that enterMain needs, and the
                // tick from openLogin supplies the other.
                enterMainWithCheckInit();
            } else {
                // No card yet: cards are synced first, and the sync callback supplies the second
                // enterMain call.
                loadCardData();
            }
        } else {
            // No session: presetting the counter to ENTER_SIZE lets the single tick call pass the
            // threshold (2 becomes 3) and reach the login check.
            doubleControl = ENTER_SIZE;
        }
        // openLogin runs only when all base permissions are held, except below API 20 where it
        // runs anyway; in that case hasPermission stays false, so the sync callback will not enter
        // main.
        if (hasPermission(permissions)) {
            hasPermission = true;
            openLogin();
        } else if (Build.VERSION.SDK_INT < 20) {
            openLogin();
        }
    }

    /**
     * 自动拉取三种类型卡片数据
     */
    private void loadCardData() {
        // The queue is cleared first so that only these three feed updates make up the group.
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));
        // The callback fires for each task; a task whose status is 2 adds to errorCount, which
        // later makes enterMain show the data error dialog instead of card creation when no card
        // exists.
        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId, boolean groupDone) {
                if (task.getStatus() == 2) {
                    errorCount++;
                }
                if (!groupDone) {
                    return;
                }
                // Runs once the group is done, unless login was already opened or hasPermission
                // was still false when the group finished.
                if (!isLogin && hasPermission) {
                    enterMainWithCheckInit();
                }
            }
        });
        SyncTasksManage.getInstance().executeTasks();
    }

    private void openLogin() {
        // Folder setup runs on a pool thread so that file I/O stays off the main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                initFile();
            }
        });

        startTick();

        // If enterMain has not passed the threshold within 45 s, a network error dialog is shown
        // and any answer opens login; the work is posted to the UI thread because dialogs must be
        // shown from the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (doubleControl < ENTER_SIZE) {
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("context", WelcomeActivity.this);
                                map.put("message", getResources().getString(R.string.welcome_net_error));
                                AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                                        .call(new Resolve<Integer>() {
                                            @Override
                                            public void call(Integer result) {
                                                login();
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }, TIMEOUT_LOGIN);
    }

    /**
     * Reached from the tick, the card sync callback and the initializer callback, so the counter
     * update is synchronized and each screen change is posted with runOnUiThread.
     */
    private synchronized void enterMain() {
        try {
            // Example for a logged-in user with a card: the card check raises the counter to 1 and
            // does nothing, then the tick 500 ms after openLogin raises it to 2 and routing
            // starts.
            doubleControl++;
            if (doubleControl >= ENTER_SIZE) {
                ToonImageLoader.getInstance().clearMemoryCache();
                //判断是否登录成功
                boolean isLoginSuccess = SharedPreferencesUtil.getInstance().getIsLoginSuccess();
                // When login is not marked successful, the login screen opens whatever the card
                // state is.
                if (!isLoginSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    });
                    return;
                }
                boolean hasCard = Boolean.TRUE.equals(AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue());
                // A card exists, so the main screen opens on page index 2.
                if (hasCard) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("context", getContext());
                            Bundle bundle = new Bundle();
                            bundle.putInt("indexPage", 2);
                            params.put("bundle", bundle);
                            AndroidRouter.open("toon", "mainProvider", "/openMainActivityForAnim", params).call();
                        }
                    });
                } else if (errorCount == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("activity", (Activity) getContext());
                            params.put("enterType", "0");
                            AndroidRouter.open("toon", "cardProvider", "/openCreateCard", params).call();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("context", WelcomeActivity.this);
                            map.put("message", getResources().getString(R.string.welcome_data_error));
                            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                                    .call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer result) {
                                            // Setting isLogin keeps a late sync callback from
                                            // entering main again.
                                            isLogin = true;
                                            SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
                                            finish();
                                        }
                                    });
                        }
                    });
                }
            }
            DLog.v(TAG, "===ENTER MAIN===");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFile() {
        // Without mounted external storage, the app folder is moved under the internal cache
        // directory before any folder is created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CommonFilePathConfig.DIR_APP_NAME = this.getCacheDir().getAbsolutePath() + "/" + CommonFilePathConfig.APP_DIR_NAME;
        }
        try {
            // 创建所有的文件夹
            Class userClass = Class.forName(CommonFilePathConfig.class.getName());
            Field[] flds = userClass.getDeclaredFields();
            for (Field f : flds) {
                CommonFilePathConfig.FilePathAnnotation annotation = f.getAnnotation(CommonFilePathConfig
                        .FilePathAnnotation.class);
                if (annotation != null && annotation.localFilePath()) {
                    Object object = f.get(userClass);
                    if (object instanceof String) {
                        File file = new File((String) object);
                        if (!file.exists()) {
                            boolean isCreate = file.mkdirs();
                            ToonLog.log_d(WelcomeActivity.class.getSimpleName(), getResources().getString(R.string.start_app_init_file_prompt) + " isCreate " + isCreate);
                        }
                    }
                }
            }
            // 删除沙盒目录不同的渠道.cl文件
            String clFileName = ToonMetaData.UMENG_CHANNEL + ".cl";
            // Keeps one marker file named after the channel with a .cl suffix: other .cl files in
            // the app folder are deleted, then this one is created if absent. With channel X, for
            // example, X.cl stays and Y.cl is removed.
            File file = new File(CommonFilePathConfig.DIR_APP_NAME);
            // listFiles returns null when the folder is missing or unreadable, and then the
            // deletion loop is skipped.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        String fileName = f.getName();
                        if (fileName.endsWith(".cl") && !TextUtils.equals(fileName, clFileName)) {
                            boolean isDelete = f.delete();
                            ToonLog.log_d(WelcomeActivity.class.getSimpleName(), getResources().getString(R.string.start_app_init_file_prompt) + " 渠道号 = isDelete " + isDelete);
                        }
                    }

                }

            }
            File clFile = new File(CommonFilePathConfig.DIR_APP_NAME + "/" + clFileName);
            if (!clFile.exists()) {
                boolean isCreate = clFile.createNewFile();
                ToonLog.log_d(WelcomeActivity.class.getSimpleName(), getResources().getString(R.string.start_app_init_file_prompt) + " 渠道号 = isCreate " + isCreate);
            }

        } catch (Exception e) {
            // Any failure stops the remaining steps and is only printed.
            e.printStackTrace();
        }
    }

    private synchronized void enterMainWithCheckInit() {
        // isFinished both reports the current state and receives a callback that calls enterMain;
        // when it already reports finished, enterMain is called directly here.
        boolean finished = ToonApplication.getInstance().asyncInitializer.isFinished(new AsyncInitializer.Callback() {
            @Override
            public void allInitFinished() {
                enterMain();
            }
        });
        if (finished) {
            enterMain();
        }
    }

    @Override
    public void login() {
        // Marks login as opened so the sync callback no longer enters the main screen.
        isLogin = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", this);
        map.put("prompt", "");
        map.put("phone", "");
        map.put("themeType", 1);
        SharedPreferencesUtil.getInstance().putTeleCode("0000");
        AndroidRouter.open("toon", "userProvider", "/openLoginActivity", map).call();
    }

    @Override
    public void showDefaultPage() {
        DLog.v(TAG, "====showDefaultPage");
        v_ad.setVisibility(View.VISIBLE);
        v_ad.setBackgroundResource(R.drawable.activity_welcome_ad);
    }

    @Override
    public void showSpecificPage(String imagePath, String backgroundPath, String type) {
        DLog.v(TAG, "===WelcomeActivity.showSpecificPage:" + imagePath);
        // The background file is decoded and set behind the content, and v_ad is hidden so that
        // only the custom page shows.
        Bitmap bitmap = BitmapFactory.decodeFile(backgroundPath);
        v_ad.setVisibility(View.GONE);
        frameLayout.setBackground(new BitmapDrawable(bitmap));
        // gif content uses a GifImageView as wide as the screen; if the gif fails to load or
        // throws, the default splash is shown instead.
        if (type.equals("gif")) {
            GifImageView gifImageView = new GifImageView(this, null);
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ScreenUtil.widthPixels, FrameLayout.LayoutParams.MATCH_PARENT);
            fParams.gravity = Gravity.CENTER_VERTICAL;
            gifImageView.setLayoutParams(fParams);
            try {
                if (gifImageView.setGifFromPath(imagePath)) {
                    frameLayout.addView(gifImageView);
                } else {
                    showDefaultPage();
                }
            } catch (Exception e) {
                showDefaultPage();
            }
        } else {
            ImageView imageView = new ImageView(this);
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fParams.gravity = Gravity.CENTER_VERTICAL;
            bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);
            // FIT_XY stretches the image on screens that BJScreenUtil does not report as max
            // screens; otherwise the ImageView's default scale type applies.
            if (!BJScreenUtil.isMaxScreen()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            frameLayout.addView(imageView, fParams);
        }
    }

    @Override
    public void openCustomView() {

    }

    /**
     * Posted by startTick; each run is one enterMain attempt, made through the initializer check.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            enterMainWithCheckInit();
        }
    };

    private void startTick() {
        DLog.v(TAG, "====startTick");
        ThreadPool.postDelayed(tick, DELAY_ENTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DLog.v(TAG, "===Welcome.onDestroy===");
        // Clears references and cancels pending work: the 45 s timer, the presenter and the
        // delayed init subscription.
        permissions = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }
}
