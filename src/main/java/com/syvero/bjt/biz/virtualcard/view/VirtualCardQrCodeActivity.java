/*
 * Displays a card's QR code full-screen with window brightness raised to the maximum, while a
 * presenter refreshes the code and listens for scan results. onCreate registers a business
 * broadcast receiver and then checks login, real-name auth and whether the main activity is
 * running. If all three hold, refreshing starts after a short delay; otherwise the app is reopened
 * with a flag asking it to auto-open this screen, and this instance finishes. The presenter is
 * created once from the launch intent and drives onShowQRCode, onPayScanSuccess and
 * onPayScanFailed. A master card can also add a desktop shortcut, and on newer Android versions a
 * self-unregistering receiver reports the result. onDestroy stops the presenter and unregisters
 * receivers, and may reopen the main screen.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.bjt.biz.virtualcard.ShortcutHelper;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.bjt.biz.virtualcard.contract.VirtualCardQrCodeContract;
import com.syvero.bjt.biz.virtualcard.presenter.VirtualCardQrCodePresenter;
import com.syvero.toon.R;
import com.syvero.toon.business.main.receiver.ToonBusinessReceiver;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.provider.BJToonAppAssist;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class VirtualCardQrCodeActivity extends BaseTitleActivity implements VirtualCardQrCodeContract.View{
    ToonBusinessReceiver mBusinessReceiver;
    private VirtualCardQrCodePresenter presenter;
    private CompositeSubscription mSubscriptions;
    private static final String TAG = "VirtualCardQrCodeActivit"+"y";
    public static final String CARD_ID = "card_id";
    public static final String TITLE = "title";
    public static final String CARD_TYPE = "card_type";
    public static final String CERT_TYPE = "cert_type";
    public static final String PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";
    public static final String IS_MASTER_CARD = "isMasterCard";
    /**
     * Static, so other classes can see it; it is true from onCreate until onDestroy.
     */
    public static Boolean isActive = false;
    /**
     * Login and auth are read once in onCreate. isInited becomes true only when init() ran, and
     * activityBackStack checks it.
     */
    boolean isLoginSuccess;
    boolean isAuthed;
    boolean isInited = false;

    private ImageView qrCodeView;
    //进入页面前的屏幕亮度
    private int screenBrightness;



    /**
     * The presenter reads these extras in handleIntent, and onCreateContentView reads
     * IS_MASTER_CARD to decide whether to show the shortcut button.
     */
    public static void openQrCodeActivity(Activity activity, String cardId, String title, String cardType, String certType, boolean isMasterCard) {
        Intent intent = new Intent(activity, VirtualCardQrCodeActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(CARD_TYPE, cardType);
        intent.putExtra(CERT_TYPE, certType);
        intent.putExtra(IS_MASTER_CARD,isMasterCard);
        activity.startActivity(intent);
    }

    /**
     * The shortcut entry carries only the install-shortcut action and the master-card flag, with
     * no card id or title.
     */
    public static void openQrCodeActivityFromShortcut(Activity activity){
        Intent intent = new Intent(activity, VirtualCardQrCodeActivity.class);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(IS_MASTER_CARD,true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToonBusinessReceiver.FLAG_FIRST_USE= false;
        VirtualCardQrCodeActivity.isActive = true;
        mSubscriptions = new CompositeSubscription();
        registerBusinessReceiver();
        isLoginSuccess = SharedPreferencesUtil.getInstance().getIsLoginSuccess();
        isAuthed = AuthCheckUtil.checkAuthed();
        DLog.d(TAG,"===登陆："+isLoginSuccess+",实名："+isAuthed);
        // Example: logged in and authed but the main activity not running, so init() is skipped
        // and isInited stays false. The app is then reopened with the auto-open flag, and this
        // instance finishes.
        if(isLoginSuccess && isAuthed && MainFunctionActivity.isRunning){
            init();
        }else{
            BJToonAppAssist.openApp(this);
            MainFunctionActivity.FLAG_AUTO_OPEN_QR_ACTIVITY =true;
            finish();
        }

    }

    private void init() {
        isInited = true;
        // The 200 ms delay postpones the presenter calls. onDestroy removes this same task in case
        // the screen closes before it fires.
        handler.postDelayed(task,200);
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Starts the periodic QR refresh and registers for scan-result and card-load events,
            // all through the presenter created in initDataFromFront.
            if (presenter != null) {
                presenter.startRefreshQRCode();
                presenter.registerScanResultEvent();
                presenter.registerVirtualCardLoadSuccessEvent();
            }
        }
    };

    Handler handler = new Handler();

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The guard makes sure the launch intent is handled only once; later intents reach the
        // presenter through onNewIntent.
        if (presenter == null) {
            presenter = new VirtualCardQrCodePresenter(this);
            presenter.handleIntent(getIntent());
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        Header.Builder builder = new Header.Builder(this, parentLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the saved brightness before finishing, as onBackPressed does for the
                // hardware back key.
                changeAppBrightness(screenBrightness);
                finish();
            }
        }).setIcon(R.drawable.qr_code_head_more, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshQrCodeByUser();
            }
        });

        // Reads the title from the presenter, so the presenter must already exist;
        // initDataFromFront creates it.
        if(!TextUtils.isEmpty(presenter.getTitle())) {
            builder.setTitle(presenter.getTitle());
        }
        return builder.build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent carrying the shortcut action is handled here; any other new intent is
        // ignored. The title is replaced, the intent is passed to the presenter, and the code is
        // refreshed at once.
        if(intent.getAction() != null &&intent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")){
            getHeader().setTitle("示例单位e助理卡二维码");
            presenter.handleIntent(intent);
            presenter.doRefreshQrCode();
            findViewById(R.id.btn_add_shortcut).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_qr_code, null);
        qrCodeView = (ImageView) view.findViewById(R.id.iv_qr_code);
        View btnAddShortcut = view.findViewById(R.id.btn_add_shortcut);
        btnAddShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddShortcut();
            }
        });
        // The add-shortcut button stays visible only for a master card; if the extra is missing,
        // it defaults to false and the button is hidden.
        boolean isMasterCard = getIntent().getBooleanExtra(IS_MASTER_CARD,false);
        if(!isMasterCard){
            btnAddShortcut.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String action = getIntent().getAction();
        // Any non-empty action, such as the shortcut action, records a "QRCodeDesk" tracking
        // event.
        if( !TextUtils.isEmpty(action))
            SensorsDataUtils.track("QRCodeDesk");
        //记录当前亮度后调到最亮
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the setting cannot be read, the exception is only printed:
                    // screenBrightness keeps its old value and brightness is not raised.
                    screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    changeAppBrightness(255);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        },500);
    }

    private void refreshQrCodeByUser() {
        RefreshQRCodeDialog refreshDialog = new RefreshQRCodeDialog(this);
        refreshDialog.setCallback(new RefreshQRCodeDialog.Callback() {
            @Override
            public void onClickOK() {
                presenter.doRefreshQrCode();
            }
        });
        refreshDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        changeAppBrightness(screenBrightness);
    }

    /**
     * 设置当前窗口亮度
     *
     * @param value 亮度，0-255
     */
    public void changeAppBrightness(float value) {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Maps the 0–255 range to the window's 0–1 scale; for example, 255 gives 1.0 and 128 gives
        // about 0.502. Only this window's brightness changes, not the system setting.
        float f = value / 255.0f;
        mParams.screenBrightness = f;
        mWindow.setAttributes(mParams);
    }


    @Override
    public void onPayScanFailed(QrCodeScanSuccessBean data) {
        // Shows the result message from the scan data in a dialog that cannot be cancelled; its OK
        // handler does nothing more.
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(data.getResultMsg())
                .setBtnStr("确定")
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {

                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPayScanSuccess(QrCodeScanSuccessBean data) {
        // A successful scan simply closes the screen, which leads to the teardown in onDestroy.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first, outside the try, so the static flag resets even if a later step throws.
        VirtualCardQrCodeActivity.isActive = false;
        try {
            presenter.onDestroy();
            handler.removeCallbacks(task);
            activityBackStack();
            if(isShortcutReceiverRegistered)
                unregisterReceiver(shortcutReceiver);
            unregisterReceiver(mBusinessReceiver);
            mSubscriptions.unsubscribe();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 主界面未运行时，退出后重新打开主界面
     */
    private void activityBackStack() {
        // Reopens the main activity on page index 2, but only if this screen actually initialized,
        // the user was logged in, and the main activity is no longer running.
        if(isInited && isLoginSuccess && !MainFunctionActivity.isRunning){
            HashMap<String,Object> params = new HashMap<>();
            params.put("context", this);
            Bundle mBundle = new Bundle();
            mBundle.putInt("indexPage", 2);
            params.put("bundle", mBundle);
            AndroidRouter.open("toon", "mainProvider", "/openMainActivityForAnim", params).call();
        }
    }

    ShortcutReceiver shortcutReceiver = new ShortcutReceiver();

    /**
     * Tracks whether shortcutReceiver is currently registered, so that onDestroy only unregisters
     * it while it still is.
     */
    boolean isShortcutReceiverRegistered = false;

    private void tryAddShortcut() {
    }

    private void doAddShortcut(){
        // On API 26 and above the receiver is registered before the request so it can report the
        // result; on older versions no result toast comes from this screen.
        if (Build.VERSION.SDK_INT >= 26) {
            registerShortCutReceiver();
        }
        ShortcutHelper.tryCreateShortcut(this);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        DLog.d(TAG,"权限申请授权回调");
        // Checks the install-shortcut permission again inside the grant callback and adds the
        // shortcut only if it is actually granted.
        int hasPermission = ActivityCompat.checkSelfPermission(this, PERMISSION);
        if (hasPermission == PackageManager.PERMISSION_GRANTED){
            ShortcutHelper.addQrCodeShortcut(this);
        }else{
            ToastUtil.showErrorToast("没有权限");
        }

    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        DLog.e(TAG,"====onPermissionDenied:"+ permission);
        ToastUtil.showErrorToast("没有权限");
    }

    private class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Success and failure each show their own toast. Whichever broadcast arrives, the
            // receiver then unregisters itself and clears the flag, so it handles a single result.
            if("com.syswin.action.install_shortcut".equals(action)){
                ToastUtil.showTextViewPrompt("桌面快捷方式添加成功");
                DLog.d(TAG,"创建示例单位e助理二维码成功");
            }else if("com.syswin.action.install_shortcut_not_enable".equals(action)){
                ToastUtil.showErrorToast("桌面快捷方式添加失败");
                DLog.e(TAG,"创建示例单位e助理二维码失败");
            }
            unregisterReceiver(shortcutReceiver);
            isShortcutReceiverRegistered = false;
        }
    }

    private void registerShortCutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syswin.action.install_shortcut");
        intentFilter.addAction("com.syswin.action.install_shortcut_not_enable");
        registerReceiver(shortcutReceiver, intentFilter);
        isShortcutReceiverRegistered = true;
    }

    private void registerBusinessReceiver() {
        IntentFilter businessFilter = new IntentFilter();
        // Only this action reaches the business receiver, which stays registered until onDestroy.
        businessFilter.addAction("syvero.intent.action.qrCodeAction");
        mBusinessReceiver = new ToonBusinessReceiver();
        registerReceiver(mBusinessReceiver, businessFilter);
    }


    @Override
    public void onShowQRCode(Drawable data) {
        // Called with each drawable the presenter produces, replacing the image currently shown.
        qrCodeView.setImageDrawable(data);
    }
}
