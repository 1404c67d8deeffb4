/*
 * Runs a screen that finds, joins and authenticates on the "-MyBeijing-" Wi‑Fi hotspot, and shows
 * expandable help panels. The location permission request starts while the layout is built, and
 * Wi‑Fi work begins only when the permission helper reports success and calls initWifiResponse.
 * That method registers authentication and Wi‑Fi state callbacks on a shared manager, starts the
 * loading animation and turns Wi‑Fi on, then checks the result two seconds later. Every outcome is
 * passed as a string code to onWifiStateChanged, which picks one of several page states and
 * rebinds the main button to match. Joining the hotspot posts authRunnable on wifiHandler, and the
 * isAuthOk flag keeps it from being scheduled twice.
 */
package com.syvero.bjt.biz.wifibeijing.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvario.wifi.NetWorkStatus;
import com.pelvario.wifi.Wifi7GManager;
import com.pelvario.wifi.WifiManagerInterface;
import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.contract.WifiBeijingContract;
import com.syvero.bjt.biz.wifibeijing.engine.MBJGlobalManager;
import com.syvero.bjt.biz.wifibeijing.model.WifiBeijingModel;
import com.syvero.bjt.biz.wifibeijing.permission.PermissionHelper;
import com.syvero.bjt.biz.wifibeijing.permission.PermissionInterface;
import com.syvero.bjt.biz.wifibeijing.presenter.WifiBeijingPresenter;
import com.syvero.bjt.biz.wifibeijing.util.WifiBeijingUtil;
import com.syvero.toon.R;
import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.util.TextStringUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements the contract's view and the permission helper's callback interface; wm and
 * wifi7GManager stay null until initWifiResponse assigns them after permissions are granted.
 */
public class WifiBeijingActivity extends BaseTitleActivity implements WifiBeijingContract.View, PermissionInterface {
    private static final String TAG = WifiBeijingActivity.class.getSimpleName();
    private ImageView ivArrowFirst;
    private ImageView ivArrowSecond;
    private ImageView ivArrowThird;
    private RelativeLayout rlWifiContentFirst;
    private RelativeLayout rlWifiContentSecond;
    private RelativeLayout rlWifiContentThird;
    private RelativeLayout answerFirst;
    private RelativeLayout answerSecond;
    private RelativeLayout answerThird;
    private TextView wifiContentFirst;
    private TextView btnBeijingWifi;
    private TextView wifiTitle;
    private ImageView loadingImageView;
    private ImageView wifiImage;
    private TextView wifiDescribe;
    private TextView safebreak;
    private ImageView breakwifi;
    /**
     * Set just before authentication runs. It is cleared on disconnect, on failed authentication
     * and by disconnectWifi, and wifiConnected schedules authentication only while it is false.
     */
    private boolean isAuthOk = false;
    private LinearLayout breaklayout;
    private AnimationDrawable loadingDrawable;
    private RippleBackground rippleBackground;
    private WifiBeijingPresenter presenter;
    private PermissionHelper mPermissionHelper;
    
    /**
     * 是否请求过权限
     */
    private boolean mIsRequestPermission = false;

    int[] signalLevelResId = {R.drawable.wifi_low, R.drawable.wifi_middle, R.drawable.ic_wifi_hight};//WIFI的绘图资源
    private int LEVETYPE = 1;
    /**
     * Size of the latest scan list from wifiScanResult. It is zero until the first scan callback
     * and reset to zero when Wi‑Fi closes; connect() treats zero as having no scan data.
     */
    private int wifiListSize;
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_MY_BEIJING = 1;
    /**
     * Assigned TYPE_MY_BEIJING only in onConnectMyBeijing and never reset here; state "7" reads it
     * to choose between the not-found view and the found-info view.
     */
    private int CONNECTED_TYPE = TYPE_OTHER; //连接状态，初始为未连接
    private Handler handler = new Handler();
    /**
     * Second phase of the two-phase search animation, posted by showAnimation 700 ms after the
     * first phase starts; onDestroy removes it if it is still pending.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            loadingImageView.setImageResource(R.drawable.wifi_search_animation_second);
            // The drawable must be read again because setImageResource replaced it; keeping the
            // new one in loadingDrawable lets hideAnimation stop whichever phase is running.
            loadingDrawable = (AnimationDrawable) loadingImageView.getDrawable();
            loadingDrawable.start();
        }
    };

    /**
     * Assigned in initWifiResponse; used to read the system's last scan results and whether Wi‑Fi
     * is enabled.
     */
    private WifiManager wm;

    private Wifi7GManager wifi7GManager;

    /**
     * Builds the title bar; the right button asks the presenter for a temporary token and opens
     * the feedback page with it, and on error shows the throwable's message in a toast.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle("MyBeijing-Wlan");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //header右侧反馈按钮
        builder.setRightButton("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //反馈
                presenter.getTempToken(new TokenOutPut()).subscribe(new Action1<TokenInPut>() {
                    @Override
                    public void call(TokenInPut token) {
                        openFeedbackH5(token);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showOkToast(throwable.getMessage());
                        DLog.d("反馈获取token出错：", throwable.toString());
                    }
                });
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Created before the views so later callbacks such as the feedback button and the GPS
        // check can use it.
        presenter = new WifiBeijingPresenter(this);
        View mView = View.inflate(this, R.layout.activity_wifi_beijing, null);
        wifiTitle = (TextView) mView.findViewById(R.id.tv_wifi_title);
        wifiImage = (ImageView) mView.findViewById(R.id.iv_wifi_bg);
        ivArrowSecond = (ImageView) mView.findViewById(R.id.vi_arrow_right_second);
        ivArrowThird = (ImageView) mView.findViewById(R.id.vi_arrow_right_third);
        rippleBackground = (RippleBackground) mView.findViewById(R.id.wifi_content);
        btnBeijingWifi = (TextView) mView.findViewById(R.id.btn_wifi);

        rlWifiContentFirst = (RelativeLayout) mView.findViewById(R.id.rl_wifi_content_first);
        rlWifiContentSecond = (RelativeLayout) mView.findViewById(R.id.rl_wifi_content_second);
        rlWifiContentThird = (RelativeLayout) mView.findViewById(R.id.rl_wifi_content_third);
        wifiContentFirst = (TextView) mView.findViewById(R.id.wifi_title_one);
        answerFirst = (RelativeLayout) mView.findViewById(R.id.rl_content_first);
        answerSecond = (RelativeLayout) mView.findViewById(R.id.rl_content_second);
        answerThird = (RelativeLayout) mView.findViewById(R.id.rl_content_third);
        ivArrowFirst = (ImageView) mView.findViewById(R.id.vi_arrow_right);
        loadingImageView = (ImageView) mView.findViewById(R.id.iv_wifi_animation);
        wifiDescribe = (TextView) mView.findViewById(R.id.wifi_describe);
        breakwifi = (ImageView) mView.findViewById(R.id.image_break_wifi);
        safebreak = (TextView) mView.findViewById(R.id.text_safe_break);
        breaklayout = (LinearLayout) mView.findViewById(R.id.break_layout);

        /** 点击连接Wifi */
        btnBeijingWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });

        /** 点击安全断网 */
        safebreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectWifi();
            }
        });

        setTVStyle();

        // Starts the location permission flow; Wi‑Fi setup happens only from
        // requestPermissionsSuccess, and requestPermissionsFail closes the screen.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();

        return mView;
    }

    /**
     * Wires the three help rows; each row's answer panel opens when it is GONE and closes
     * otherwise, and its arrow icon changes to match.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        /*
         * 点击收起，展开
         * */
        rlWifiContentFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerFirst.getVisibility() == View.GONE) {
                    animateOpen(answerFirst);
                    ivArrowFirst.setImageResource(R.drawable.wifi_arrow_down);
                } else {
                    animateClose(answerFirst);
                    ivArrowFirst.setImageResource(R.drawable.wifi_arrow_right);
                }
            }
        });

        rlWifiContentSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerSecond.getVisibility() == View.GONE) {
                    animateOpen(answerSecond);
                    ivArrowSecond.setImageResource(R.drawable.wifi_arrow_down);
                } else {
                    animateClose(answerSecond);
                    ivArrowSecond.setImageResource(R.drawable.wifi_arrow_right);
                }
            }
        });

        rlWifiContentThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerThird.getVisibility() == View.GONE) {
                    animateOpen(answerThird);
                    ivArrowThird.setImageResource(R.drawable.wifi_arrow_down);
                } else {
                    animateClose(answerThird);
                    ivArrowThird.setImageResource(R.drawable.wifi_arrow_right);
                }
            }
        });
    }

    /**
     * Shows the first animation phase and resets the signal icon; the switch to the second phase
     * is scheduled only when the drawable is not already running, so a running animation is not
     * posted twice.
     */
    public void showAnimation() {
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.setImageResource(R.drawable.wifi_search_animation_frist);
        loadingDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        if (loadingDrawable != null && !loadingDrawable.isRunning()) {
            loadingDrawable.start();
            //700ms切换成第二帧
            handler.postDelayed(animationRunnable, 700);
        }
    }


    /**
     * Hides the loading view; the null check covers calls made before showAnimation has ever
     * created a drawable.
     */
    public void hideAnimation() {
        loadingImageView.setVisibility(View.GONE);
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    /**
     * The panel is made visible first so the height changes apply. ofInt(0, WRAP_CONTENT) runs 0,
     * -1, -2, where -2 is WRAP_CONTENT, so the final frame sizes the panel to its content.
     */
    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        animator.start();
    }

    /**
     * Animates from the current measured height down to 0 and sets GONE only when the animation
     * ends, so the panel shrinks before it leaves the layout; the next open starts again from
     * height 0.
     */
    private void animateClose(final View view) {
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Each frame writes the animated integer into the view's layout height; the animator uses
     * ValueAnimator's default duration and interpolator because none are set.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                // Reassigning the params requests a new layout; changing the height field alone
                // would not redraw the panel.
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Wraps the hotspot description to the screen width minus 30 dp and makes one character range
     * of it a link that opens a web page.
     */
    private void setTVStyle() {
        String source = "北京市选择行政服务办事大厅、公共交通枢纽候客区、公园博物馆、文化体育场馆公共活动区、 社区服务中心、医院卫生服务站的候诊挂号区、社区广场绿地、城市道路周边、乡村等人流较为密集、 窗口功能突出的主要公共场所，向公众提供SSID为“-MyBeijing-”的免费无线局域网络（WLAN）接入服务，您可以通过登录-MyBeijing-查询热点页面进行查询";

        // The span offsets index into the text that autoSplitText returns, so editing the source
        // wording or the split rules moves which characters are linked.
        SpannableStringBuilder showPro = new SpannableStringBuilder(TextStringUtils.autoSplitText(
                ScreenUtil.widthPixels - ScreenUtil.dp2px(30.0F), wifiContentFirst, source));

        showPro.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.solvotec.im.R.color.c35));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                String url = "http://www.mybeijingwlan.com";
                AppDisplayHelper.openWebView(WifiBeijingActivity.this, url);

            }

        }, 160, 171, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        wifiContentFirst.setMovementMethod(LinkMovementMethod.getInstance());
        wifiContentFirst.setText(showPro);
    }

    /**
     * 包含对GPS的检测
     */
    private void doRequestPermissions() {
        // Works only on API 23 and later. If GPS is off it shows a two-button dialog; otherwise it
        // requests both location permissions once, guarded by mIsRequestPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测手机是否有开启GPS定位
            if (!presenter.isGpsOpen()) {
                CPromise cPromise = showDialogTwoBtn(this, "提示", "您没有开启GPS定位功能", "关闭", "去开启");
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // A result of 1 opens the system location settings; any other result does
                        // nothing.
                        if (result == 1) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 0 is the value onActivityResult checks to continue the
                            // permission request after the user returns.
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            } else {
                // 申请权限
                if (!mIsRequestPermission) {
                    requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION);
                    mIsRequestPermission = true;
                }
            }
        }
    }

    /**
     * Passes the dialog arguments under fixed keys to the router path "/dialogUtils"; the returned
     * CPromise delivers the chosen button as an Integer, as used in doRequestPermissions.
     */
    public CPromise showDialogTwoBtn(Context context, String title, String message , String btnLeftContent , String btnRightContent) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context" , context);
        params.put("title" , title);
        params.put("message" , message);
        params.put("btnLeftContent" , btnLeftContent);
        params.put("btnRightContent" , btnRightContent);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params);
    }

    /**
     * Same route as showDialogTwoBtn but without button labels.
     */
    public CPromise showDialogOneBtn(Context context, String title, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context" , context);
        params.put("title" , title);
        params.put("message" , message);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params);
    }


    /**
     * Method: onWifiStateChanged
     * Description: 根据wifi不同状态处理界面显示
     *
     * @param state wifi 状态
     */
    public void onWifiStateChanged(String state) {
        // Codes: "1" Wi‑Fi off, "3" no hotspot nearby, "4" hotspot found, "5" connected, "7" Wi‑Fi
        // still off after opening; any other code is ignored.
        DLog.d(TAG, "===onWifiStateChanged:" + state);

        switch (state) {
            case "1": // wifi关闭
                onShowWiFiClose();
                break;
            case "4": // 发现热点
                onFoundMyBeijing();
                break;
            case "5": // 连接上热点
                onConnectMyBeijing();
                break;
            case "3": //附近没有wifi信号
                onNotFoundAnyAPs();
                break;
            // Example: openWifiAndConnect passes "7" when Wi‑Fi is still off after 2 s; if no
            // connection has been made yet, CONNECTED_TYPE is TYPE_OTHER and the not-found view is
            // shown, and after an earlier connection the found-info view is shown instead.
            case "7":
                if (CONNECTED_TYPE == TYPE_OTHER) {
                    onNotFoundAnyAPs();
                } else {
                    showFoundMyBeijingInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the token data and original=1 as parameters to jumpApp with the model's feedback URL.
     */
    private void openFeedbackH5(TokenInPut token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token.getData());
        params.put("original", "1");
        WifiBeijingUtil.jumpApp(this, WifiBeijingModel.MYWIFI_FEEDBACK_URL, null, params);
    }


    //wifi 相应函数响应
    private void initWifiResponse() {

        // Uses the application context, so the WifiManager does not hold a reference to this
        // activity.
        wm = (WifiManager) ToonApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The manager is a shared instance from MBJGlobalManager; the phone number and both
        // listeners are set on it before Wi‑Fi is opened so that early events reach this screen.
        wifi7GManager = MBJGlobalManager.getInstance().getWifi7GManager();
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        wifi7GManager.setPhone(phone);
        // Success only notifies and stops the animation, since authRunnable has already set
        // isAuthOk. Failure clears the flag so that the next connection to the hotspot schedules
        // authentication again.
        wifi7GManager.setLoginNetWorkStatus(new NetWorkStatus() {
            @Override
            public void onSuccess(String msg) {
                DLog.i(TAG, "onSuccess: 认证成功 " + msg);
                Toast.makeText(getBaseContext(), "认证成功", Toast.LENGTH_SHORT).show();
                hideAnimation();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                DLog.i(TAG, "onFail: 认证失败 " + errCode + ",msg = " + errMsg);
                isAuthOk = false;
                Toast.makeText(getBaseContext(), "认证失败", Toast.LENGTH_SHORT).show();
                hideAnimation();
            }
        });

        wifi7GManager.setOnWifiStateChangeListener(new WifiManagerInterface() {
            @Override
            public void wifiSupplicantStateChanged() {

            }

            // Restarts periodic scanning as soon as the system turns Wi‑Fi on.
            @Override
            public void wifiStateOpen() {
                DLog.i(TAG, "wifiStateOpen: wifi被系统打开了");
                wifi7GManager.startScanWifiTimer();
            }

            // Stops scanning, cancels any pending authentication and zeroes wifiListSize so
            // connect() does not act on stale scan data, then shows the Wi‑Fi-off view.
            @Override
            public void wifiStateClose() {
                DLog.i(TAG, "wifiStateClose: wifi被系统关闭了");
                wifi7GManager.stopScanWifiTimer();
                wifiHandler.removeCallbacks(authRunnable);
                wifiListSize = 0;
                onWifiStateChanged("1");
            }

            @Override
            public void wifiConnecting() {

            }

            @Override
            public void wifiConnecting(String ssid, String bssid) {

            }

            // Reacts only to an exact "-MyBeijing-" SSID. It shows the connected view and, unless
            // authentication has already run, schedules it 3 s later.
            @Override
            public void wifiConnected(String ssid, String bssid) {
                DLog.i(TAG, "wifiConnected: 已经连接 " + ssid);
                if ("-MyBeijing-".equals(ssid)) {
                    onWifiStateChanged("5");
                    hideAnimation();
                    if (!isAuthOk) {
                        wifiHandler.postDelayed(authRunnable, 3000);
                    }
                }
            }

            // Always cancels pending authentication and clears the flag; the not-found view
            // appears only when Wi‑Fi is still on and the last scan lacks the hotspot, otherwise
            // the page stays as it was.
            @Override
            public void wifiDisconnected() {
                DLog.i(TAG, "wifiDisconnected: 断开了基一个热点连接");
                wifiHandler.removeCallbacks(authRunnable);
                isAuthOk = false;
                if (wm.isWifiEnabled() && !checkBeijingWifiIsExist(wm.getScanResults())) {
                    onWifiStateChanged("3");  //wifi被断开时也要做出无热点的提示
                }
            }

            @Override
            public void wifiReadRssi(int rssi) {

            }

            // Records the list size; only an absent hotspot changes the view here, and finding it
            // does not switch to the found state.
            @Override
            public void wifiScanResult(List<ScanResult> scanResultList, List<ScanResult> netWorkList) {
                wifiListSize = scanResultList.size();
                boolean isExist = checkBeijingWifiIsExist(scanResultList);
                if (!isExist) {
                    //没有搜索到热点
                    onWifiStateChanged("3");
                }
            }
        });

        // The animation and "re-search" button are set up first, so they show during
        // openWifiAndConnect's 2 s wait.
        initLoadView();
        openWifiAndConnect();

    }

    /**
     * Starts the search animation and turns the main button into a re-search that animates and
     * calls scanWifi after a 1 s delay.
     */
    private void initLoadView() {
        showAnimation();
        btnBeijingWifi.setVisibility(View.VISIBLE);
        btnBeijingWifi.setText("重新搜索");
        btnBeijingWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiImage.setImageResource(R.drawable.ic_wifi_hight);
                loadingImageView.setVisibility(View.VISIBLE);
                showAnimation();
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanWifi();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Asks the manager to turn Wi‑Fi on, then after 2000 ms stops the animation and either reports
     * "7" if Wi‑Fi is still off or scans.
     */
    private void openWifiAndConnect() {
        wifi7GManager.openWifi();
        //延迟2秒后再检查wifi状态
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAnimation();
                boolean wifiState = wifi7GManager.getWifiState();
                if (!wifiState) {
                    onWifiStateChanged("7");
                } else {
                    scanWifi();
                }
            }
        }, 2000);
    }

    /**
     * 扫描当前网络，判断网络状态
     */
    private void scanWifi() {
        // Restarts the scan timer and reads the current SSID. If the manager recognises that SSID
        // it shows the connected view and starts authentication at once; otherwise it reports
        // found or not found from the system's last scan results.
        wifi7GManager.startScanWifiTimer();
        String ssid = wifi7GManager.getCurrentSSIDname();
        hideAnimation();
        if (wifi7GManager.isExist7G(ssid)) {
            onWifiStateChanged("5");
            // Posted without delay; unlike wifiConnected, this path does not check isAuthOk before
            // scheduling authentication.
            wifiHandler.post(authRunnable);
        } else {
            // getScanResults returns the last completed scan held by the system, not a fresh one,
            // so the result can lag behind startScanWifiTimer.
            List<ScanResult> wifiList = wm.getScanResults();
            boolean isExist = checkBeijingWifiIsExist(wifiList);
            if (isExist) {
                onWifiStateChanged("4");
            } else {
                onWifiStateChanged("3");
            }
        }
    }

    /**
     * 返回扫描结果中是否存在-MyBeijing-热点
     *
     * @param scanResultList
     * @return
     */
    private boolean checkBeijingWifiIsExist(List<ScanResult> scanResultList) {
        // Exact, case-sensitive SSID match that stops at the first hit; an empty list returns
        // false.
        for (ScanResult scanResult : scanResultList) {
            String ssid = scanResult.SSID;
            if ("-MyBeijing-".equals(ssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点击wifi的响应函数,进行强行认证
     */
    private void connect() {

        // Starts the animation if it is not running and asks for Wi‑Fi to be opened. With scan
        // data it either authenticates on the current recognised network or asks the manager to
        // join the hotspot.
        if (loadingDrawable == null || !loadingDrawable.isRunning()) {
            showAnimation();
        }
        wifi7GManager.openWifi();
        String currentSSIDname = wifi7GManager.getCurrentSSIDname();
        DLog.i(TAG, "connect currentSSIDname:" + currentSSIDname);
        if (wifiListSize > 0) {
            if (wifi7GManager.isExist7G(currentSSIDname)) {
                wifiHandler.post(authRunnable);
            } else {
                wifi7GManager.connectWifi("-MyBeijing-");
            }

        } else {
            // Example: before any scan callback wifiListSize is 0, so a tap stops the animation
            // and shows the found view, leaving the user to tap connect again.
            hideAnimation();
            onWifiStateChanged("4");
        }
    }

    /**
     * Holds only authRunnable posts; wifiStateClose, wifiDisconnected and onDestroy remove them.
     */
    private Handler wifiHandler = new Handler();

    /**
     * Setting isAuthOk before netConnect means a second wifiConnected event will not schedule
     * authentication again until a disconnect or a failed authentication clears the flag.
     */
    private Runnable authRunnable = new Runnable() {
        @Override
        public void run() {
            isAuthOk = true;
            wifi7GManager.netConnect();
        }
    };

    /**
     * 断开wifi连接
     */
    private void disconnectWifi() {
        // Reads the network id of the current connection from a local WifiManager. Scanning stops
        // and the found view is shown before the network is disabled, removed, disconnected and
        // the configuration saved.
        WifiManager wm = (WifiManager) ToonApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        int netId = info.getNetworkId();
        // 停止扫描wifi
        wifi7GManager.stopScanWifiTimer();
        onWifiStateChanged("4");
        wm.disableNetwork(netId);
        // Removing the saved network means a later join has to go through connectWifi again rather
        // than reconnecting on its own.
        wm.removeNetwork(netId);
        wm.disconnect();
        wm.saveConfiguration();
        hideAnimation();
        // Cleared so that the next connection to the hotspot schedules authentication again.
        isAuthOk = false;
    }

    //wifi关闭
    @Override
    public void onShowWiFiClose() {
        // Stops and hides the animation only if it was ever created, then swaps the icon at once;
        // the text changes follow 1 s later.
        if (loadingDrawable != null) {
            loadingDrawable.stop();
            loadingImageView.setVisibility(View.GONE);
        }
        wifiImage.setImageResource(R.drawable.wifi_no_signaled);
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiDescribe.setVisibility(View.GONE);
                btnBeijingWifi.setVisibility(View.VISIBLE);
                wifiTitle.setText("WlAN未开启，点击按钮设置开启");
                btnBeijingWifi.setText("开启WIAN，连接无线");
                breaklayout.setVisibility(View.GONE);
            }
        }, 1000);

        rippleBackground.stopRippleAnimation();
        //这里可以主动打开wifi
        btnBeijingWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
    }

    //查找到--,连接
    @Override
    public void onFoundMyBeijing() {
        // Stops the ripple, shows the found texts, hides the disconnect area and binds the button
        // to connect().
        rippleBackground.stopRippleAnimation();
        btnBeijingWifi.setVisibility(View.VISIBLE);
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        wifiTitle.setText("已经发现My-Beijing-WIFI");
        btnBeijingWifi.setText("连接My-Beijing-WIFI");
        wifiDescribe.setVisibility(View.VISIBLE);
        wifiDescribe.setText("安全，快速，稳定");
        breaklayout.setVisibility(View.GONE);
        btnBeijingWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
    }

    //查找到--,无连接
    @Override
    public void showFoundMyBeijingInfo() {
        // Same texts as onFoundMyBeijing, but it leaves the ripple and the button's current
        // listener unchanged; it is reached through state "7" after an earlier connection.
        btnBeijingWifi.setVisibility(View.VISIBLE);
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        wifiTitle.setText("已经发现My-Beijing-WIFI");
        btnBeijingWifi.setText("连接My-Beijing-WIFI");
        wifiDescribe.setVisibility(View.VISIBLE);
        wifiDescribe.setText("安全，快速，稳定");
        breaklayout.setVisibility(View.GONE);
    }

    //连接上了--
    @Override
    public void onConnectMyBeijing() {
        // Recording the connection makes later "7" events show the found-info view instead of the
        // not-found view.
        CONNECTED_TYPE = TYPE_MY_BEIJING;
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        wifiTitle.setText("My-Beijing-WIFI");
        wifiDescribe.setText("已成功连接");
        wifiDescribe.setTextColor(0xFF36CE81);
        wifiDescribe.setVisibility(View.VISIBLE);
        // Hides the connect button and shows the disconnect area, so the only action left in this
        // state is disconnecting.
        btnBeijingWifi.setVisibility(View.GONE);
        breaklayout.setVisibility(View.VISIBLE);
    }

    //未搜索到--,重新搜索
    @Override
    public void onNotFoundAnyAPs() {
        // Shows the no-Wi‑Fi view and binds the button to the same delayed re-scan that
        // initLoadView sets up.
        hideAnimation();
        wifiImage.setImageResource(R.drawable.ic_wifi_not_enable);
        wifiTitle.setText("你似乎来到了没有WiFi的荒野");
        btnBeijingWifi.setText("重新搜索");
        btnBeijingWifi.setVisibility(View.VISIBLE);
        wifiDescribe.setVisibility(View.GONE);
        breaklayout.setVisibility(View.GONE);
        btnBeijingWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiImage.setImageResource(R.drawable.ic_wifi_hight);
                loadingImageView.setVisibility(View.VISIBLE);
                showAnimation();
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanWifi();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 comes from the location settings screen; on return the permissions are requested
        // once whatever resultCode is, because GPS state is not checked again here.
        if (requestCode == 0) {
            // 申请权限
            if (!mIsRequestPermission) {
                requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION);
                mIsRequestPermission = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both pending runnables and stops scanning; wifi7GManager is null if permissions
        // were never granted, hence the check.
        super.onDestroy();
        handler.removeCallbacks(animationRunnable);
        wifiHandler.removeCallbacks(authRunnable);
        if (wifi7GManager != null) {
            wifi7GManager.stopScanWifiTimer();
        }
    }

    /**
     * Left empty; the presenter is created directly in onCreateContentView.
     */
    @Override
    public void setPresenter(WifiBeijingContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: ");
        // The helper handles its own request code first; only results it does not consume go to
        // the superclass.
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Code the helper uses to recognise its own permission result in
        // onRequestPermissionsResult.
        return 10000;
    }

    @Override
    public String[] getPermissions() {
        // Both location permissions the helper requests; Wi‑Fi setup waits until they are granted.
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        DLog.e(TAG, "requestPermissionsSuccess: ");
        // The only entry point for Wi‑Fi setup; nothing touches wifi7GManager before this call.
        initWifiResponse();
    }

    @Override
    public void requestPermissionsFail() {
        // Closing the screen on denial means no Wi‑Fi callbacks are ever registered.
        finish();
    }

}
