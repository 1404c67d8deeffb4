/*
 * Drives a door-lock screen through a Bluetooth cycle of scanning and then opening a lock. Callers
 * report scan and unlock outcomes through the public onBle… and onUnLock… methods. These post
 * state codes to a Handler, which switches between the scanner panel and the key gallery, marks
 * the key being opened, and shows or hides the device-report hint. User taps on gallery items,
 * rescan, shortcut and report are throttled through MyOnSubscribe and passed on to an
 * OnBleOpenLockListener. The required call order is the Context constructor, then createView, init
 * and initAdapter, and only then any onBle… call.
 */
package com.syvero.doorguard.user.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.doorguard.R;
import com.syvero.doorguard.base.view.ecogallery.EcoGallery;
import com.syvero.doorguard.base.view.ecogallery.EcoGalleryAdapterView;
import com.syvero.doorguard.base.view.ecogallery.EcoGalleryAdapterView.OnItemSelectedListener;
import com.syvero.doorguard.common.DgAdProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.common.MyOnSubscribe;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves as the gallery's selection listener and as the click listener for the community name. Its
 * state is read and written by the handler and the click callbacks, which run on the looper of the
 * thread that called init.
 */
public class LockView implements OnItemSelectedListener, OnClickListener {
    private    Context            mContext;
    /**
     * 扫描超时时间
     */
    public static int        DEVICE_SCAN_TIME_OUT       = 0;
    /**
     * 开锁超时时间
     */
    public static int        DEVICE_OPEN_TIME_OUT       = 0;
    /**
     * 搜索蓝牙设备的时间
     */
    public static int        DEVICE_SCAN_TIME           = 0;
    /**
     * 扫描状态、开锁状态改变的延时
     */
    public static int        DEVICE_OPEN_STATE_CHANGE_DELAY = 0;
    /**
     * Titles loaded from a string-array resource by the Context constructor; the field stays null
     * until one such constructor has run, and, like the timing fields above, is shared by all
     * instances.
     */
    public static String[]   OPEN_LOCK_STATE            = null;
    /**
     * Codes 0 to 8 serve both as Handler message codes and as per-key lock states given to
     * setLockState. handleMessage relies on LOCK_SCAN_TIME_OUT being the largest of them, so codes
     * up to 8 go through changeReport and the log codes 9 and 10 do not.
     */
    public static final int  LOCK_NORMAL                = 0;
    public static final int  LOCK_OPEN                  = 1;
    public static final int  LOCK_OPEN_SUCCESS          = 2;
    public static final int  LOCK_OPEN_FAIL             = 3;
    public static final int  LOCK_OPEN_TIME_OUT         = 4;
    public static final int  LOCK_SCAN_BEGIN            = 5;
    public static final int  LOCK_SCAN_SUCCESS          = 6;
    public static final int  LOCK_SCAN_FAIL             = 7;
    public static final int  LOCK_SCAN_TIME_OUT         = 8;
    /**
     * 是否自动解锁(当扫描只有一条门禁数据的时候)
     */
    private    boolean          isAutoUnLock               = true;
    /**
     * Written by onOpenLock and by rescan taps, and read only through the getter.
     */
    private    int              currentLockViewState       = LOCK_SCAN_BEGIN;
    /**
     * 显示开锁日志
     */
    private static final int LOG_SHOW = 9;
    /**
     * 隐藏开锁日志
     */
    private static final int LOG_CLOSE = 10;
    /**
     * Index into mData of the key that is acted on. Gallery selection sets it, item taps set it
     * only while no unlock runs, each successful non-empty scan resets it to 0, and onOpenLock
     * reads it.
     */
    private    int              currentLockIndex           = 0;
    /**
     * -1 means no particular device. changeReport copies currentLockIndex here when a scan or open
     * fails or times out, and sets -1 again when a successful scan finds no keys.
     */
    private    int              repairDeviceIndex          = -1;
    /**
     * Stays null until init runs, so the onBle… and onUnLock… methods and the log toggle need init
     * first.
     */
    private    Handler          mHandler                   = null;
    /**
     * 门禁数据
     */
    private    List<TNPDoorGuardKeyListOutput> mData                      = new ArrayList<>();

    private    View ll_lock_container;
    private    TextView tv_community_name;
    private    View    fl_lock_scanner;
    private    TextView    tv_open_lock_scan_state;
    private    TextView    tv_open_lock_scan_result;
    private    EcoGallery gallery;
    private    View        iv_open_lock_scan_load;
    private    TextView    et_open_log;

    private    GalleryAdapter mAdapter;

    /**
     * 上次开锁响应的时间
     */
    private    long             startTime                  = 0;
    /**
     * 广告view
     */
    private    LinearLayout llAdLayout                 = null;
    /**
     * 设备上报提示
     */
    private    View    tvReportDevice                  = null;
    /**
     * 正在解锁?
     */
    private    boolean isUnLocking                     = false;
    /**
     * 允許解鎖的過程滑動
     */
    private    boolean scrollWithUnLocking             = false;

    /**
     * Counts taps on the community name toward the dg_debug_mode integer. Both log toggles share
     * this counter, and it resets to 0 each time the target is reached.
     */
    private    int actionCount                         = 0;
    /**
     * 展示开锁日志
     */
    private    boolean showLog                         = false;
    private    ObjectAnimator circleAnim = null;
    private    OnBleOpenLockListener    openListener   = null;
    private View fl_rescan_device;
    private View sv_open_lock_log;

    /**
     * Builds an instance without a Context. createView, init's resource lookups and onClick all
     * read mContext, so they need the Context constructor.
     */
    public LockView() {
    }

    /**
     * 開鎖的View
     * @param context 上下文
     */
    public LockView(Context context) {
        this.mContext = context;
        // The values are written to static fields, so each new instance overwrites the timings for
        // every instance.
        DEVICE_SCAN_TIME = mContext.getResources().getInteger(R.integer.dg_device_scan_time);
        DEVICE_SCAN_TIME_OUT = mContext.getResources().getInteger(R.integer.dg_device_scan_time_out);
        DEVICE_OPEN_TIME_OUT = mContext.getResources().getInteger(R.integer.dg_device_open_time_out);
        DEVICE_OPEN_STATE_CHANGE_DELAY = mContext.getResources().getInteger(R.integer.dg_device_open_state_delay);
        OPEN_LOCK_STATE = mContext.getResources().getStringArray(R.array.dg_open_lock_state_titles);
    }

    public int getRepairDeviceIndex() {
        return repairDeviceIndex;
    }

    public void setRepairDeviceIndex(int repairDeviceIndex) {
        this.repairDeviceIndex = repairDeviceIndex;
    }

    public int getCurrentLockViewState() {
        return currentLockViewState;
    }

    public void setCurrentLockViewState(int currentLockViewState) {
        this.currentLockViewState = currentLockViewState;
    }

    public int getCurrentLockIndex() {
        return currentLockIndex;
    }

    public void setCurrentLockIndex(int currentLockIndex) {
        this.currentLockIndex = currentLockIndex;
    }

    /**
     * Inflates the layout and wires every view field. This must run before initAdapter, which uses
     * gallery, and before the handler processes any message.
     */
    public View createView () {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_open_lock_view, null);
        initLockView(view);
        initShortcutLayout(view);
        initAdLayout(view);
        initReportDevice(view);
        return  view;
    }

    private void initLockView (View view) {
        View root = view.findViewById(R.id.fl_lock_root);
        ll_lock_container = view.findViewById(R.id.ll_lock_container);
        tv_community_name = (TextView) view.findViewById(R.id.tv_open_lock_community_name);
        gallery = (EcoGallery) view.findViewById(R.id.gallery);
        fl_rescan_device = view.findViewById(R.id.fl_rescan_device);
        ImageView ivRescanIcon = (ImageView) view.findViewById(R.id.iv_rescan_device_icon);
        TextView tvRescanTitle = (TextView) view.findViewById(R.id.tv_rescan_device_title);
        // The configured title and the skin drawable are preferred; an empty title or a null
        // drawable falls back to the bundled resource.
        String rescanTitle = ToonConfigs.getInstance().getString("96_0_string_dg_rescan_title",R.string.dg_rescan_device_title);
        Drawable icon = SkinResourcesManager.getInstance().getDrawable("dg_rescan_device_ion");
        if (icon == null) {
            icon = mContext.getResources().getDrawable(R.drawable.dg_rescan_device_ion);
        }
        ivRescanIcon.setImageDrawable(icon);
        if (TextUtils.isEmpty(rescanTitle)) {
            rescanTitle = mContext.getResources().getString(R.string.dg_rescan_device_title);
        }
        tvRescanTitle.setText(rescanTitle);

        tv_community_name.setOnClickListener(this);
        // Returning true consumes the touch, so the gallery can neither scroll nor be tapped while
        // an unlock runs, unless scrollWithUnLocking is set.
        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                boolean isDispatch;
                if (isUnLocking && !isScrollWithUnLocking()) {
                    MyLog.e("----------正在解锁,拦截事件");
                    isDispatch = true;
                }
                else {
                    MyLog.e("----------当前未解锁,不再拦截事件");
                    isDispatch = false;
                }
                return isDispatch;
            }
        });

        // Rescan taps are throttled with a window of 3000. The view state is set to
        // LOCK_SCAN_BEGIN even during an unlock, but onScan is requested only when no unlock is
        // running.
        new MyOnSubscribe<View>(fl_rescan_device) {
            @Override public void addEventListener(View v) {
                v.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(3000, new Action1<View>() {
            @Override public void call(View v) {
                setCurrentLockViewState(LockView.LOCK_SCAN_BEGIN);
                if (!isUnLocking) {
                    if (getOpenListener() != null) {
                        getOpenListener().onScan();
                    }
                }
            }
        });

        // An item tap changes the index only when no unlock runs, yet it still reaches onOpenLock.
        // For example, if key 1 is opening and scrolling is allowed, a tap on item 3 leaves the
        // index at 1 and opens key 1 again.
        new MyOnSubscribe<EcoGallery>(gallery) {
            @Override
            public void addEventListener(EcoGallery view) {
                if (view instanceof EcoGallery) {
                    view.setOnItemClickListener(new EcoGalleryAdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(EcoGalleryAdapterView<?> parent,
                            View view, int position, long id) {
                            MyLog.e("收到开锁点击事件----------position="+position);
                            if (!isUnLocking) {
                                setCurrentLockIndex(position);
                            }
                            mSubscriber.onNext(parent);
                        }
                    });
                }
            }
        }.clickByRangeTime(1500, new Action1<EcoGallery>() {
            @Override
            public void call(EcoGallery view) {
                MyLog.e("----------点击开锁响应");
                // The first handled tap only records the time; each later tap logs the whole
                // seconds since the previous one and then records the new time.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }
                else {
                    int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    MyLog.e("----------和上次响应间隔为：" + time +"s");
                    startTime = System.currentTimeMillis();
                }
                onOpenLock();
            }
        });

        // Tapping the scanner panel starts a new scan, with the same throttle and the same
        // not-unlocking check as the rescan button.
        fl_lock_scanner = view.findViewById(R.id.fl_lock_scanner);
        tv_open_lock_scan_state = (TextView) view.findViewById(R.id.tv_open_lock_scan_state);
        tv_open_lock_scan_result = (TextView) view.findViewById(R.id.tv_open_lock_scan_result);
        iv_open_lock_scan_load = view.findViewById(R.id.iv_open_lock_scan_load);

        new MyOnSubscribe<View>(fl_lock_scanner) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(3000, new Action1<View>() {
            @Override public void call(View v) {
                setCurrentLockViewState(LockView.LOCK_SCAN_BEGIN);
                if (!isUnLocking) {
                    if (getOpenListener() != null) {
                        getOpenListener().onScan();
                    }
                }
            }
        });


        // The log panel stays hidden until the community name has been tapped enough times;
        // et_open_log collects the lines added by showLog.
        sv_open_lock_log = view.findViewById(R.id.sv_open_lock_log);
        et_open_log = (TextView)view.findViewById(R.id.et_open_log);
    }

    private void initShortcutLayout (View view) {
        // Shortcut taps are throttled with a window of 3000 and passed to onShortCutCreate only
        // while no unlock runs.
        tvShortCut = (TextView) view.findViewById(R.id.tv_shortcut_title);
        new MyOnSubscribe<View>(tvShortCut){
            @Override
            public void addEventListener(View v) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(3000, new Action1<View>() {
            @Override
            public void call(View v) {
                if (!isUnLocking) {
                    if (getOpenListener() != null) {
                        getOpenListener().onShortCutCreate();
                    }
                }
            }
        });
    }

    private TextView tvShortCut;
    public  void onShortCutCreated() {
    }

    /**
     * The ad provider is created by reflection from a configured class name, so that class needs
     * an accessible no-argument constructor. If the object is not a DgAdProvider, the bar is
     * cleared and shown empty. If one of the caught exceptions occurs, the error is printed and
     * the bar's layout visibility stays as it was.
     */
    private void initAdLayout (View view) {
        llAdLayout = (LinearLayout) view.findViewById(R.id.ll_dg_open_lock_ad_bar);
        String adClass = ToonConfigs.getInstance()
            .getString("96_0_class_dg_ad_provider", null);
        if (!TextUtils.isEmpty(adClass)) {
            llAdLayout.removeAllViews();
            Object obj = null;
            try {
                obj = Class.forName(adClass).newInstance();
                if (obj instanceof DgAdProvider) {
                    DgAdProvider mProvider = (DgAdProvider)obj;
                    mProvider.setContainerView(llAdLayout);
                    mProvider.initProvider(mContext);
                    View childView = mProvider.getAdView();
                    // Width 0 with weight 1 makes the ad view fill the bar's horizontal space.
                    LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    lp.gravity = Gravity.CENTER;
                    llAdLayout.addView(childView, lp);
                }
                llAdLayout.setVisibility(View.VISIBLE);
            }
            catch (InstantiationException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else {
            llAdLayout.setVisibility(View.GONE);
        }
    }

    private void initReportDevice(View view) {
        tvReportDevice = view.findViewById(R.id.tv_report_device);
        // Report taps are throttled with a window of 2000 and passed on even while an unlock is
        // running.
        new MyOnSubscribe<View>(tvReportDevice) {
            @Override
            public void addEventListener(View v) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v){
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(2000, new Action1<View>() {
            @Override
            public void call(View view) {
                if (getOpenListener() != null) {
                    getOpenListener().onReportDevice();
                }
            }
        });
    }

    public boolean isScrollWithUnLocking() {
        return scrollWithUnLocking;
    }

    public void setScrollWithUnLocking(boolean scrollWithUnLocking) {
        this.scrollWithUnLocking = scrollWithUnLocking;
    }

    /**
     * Runs after a successful scan. If any keys were found, it selects the first one and shows its
     * title. If exactly one key was found and isAutoUnLock is still true, it opens that key at
     * once. With two keys it waits for a tap. With none, the old title is left unchanged.
     */
    private void updateAdapter (){
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mData != null && mData.size() > 0) {
            setCurrentLockIndex(0);
            gallery.setSelection(getCurrentLockIndex());
            updateCommunityName();
            // isAutoUnLock becomes false on the first unlock result, so later single-key scans on
            // this instance no longer open the lock automatically.
            if (mData.size() == 1 && isAutoUnLock) {
                MyLog.e("----------扫描完成立即开锁响应");
                onOpenLock();
            }
        }
    }

    /**
     * Shows the title of the key at currentLockIndex, or an empty string when there is no data.
     */
    private void updateCommunityName() {
        if (mData != null && mData.size() > 0) {
            String name = mData.get(getCurrentLockIndex()).getBizTitle();
            tv_community_name.setText(name);
        }
        else {
            tv_community_name.setText("");
        }
    }

    public void init(){
        // The Handler takes the looper of the calling thread. Routing every state change through
        // it lets delayed transitions be cancelled with removeMessages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what <= LOCK_SCAN_TIME_OUT) {
                    changeReport(msg.what);
                }
                switch (msg.what) {
                    case LOCK_NORMAL:
                        refreshData(LOCK_NORMAL);
                        break;
                    case LOCK_OPEN:
                        // When LOCK_OPEN comes from onOpenLock, isUnLocking is already true, so
                        // rescan is disabled and hidden while the unlock runs.
                        fl_rescan_device.setClickable(isUnLocking ? false : true);
                        fl_rescan_device.setVisibility(View.INVISIBLE);
                        refreshData(LOCK_OPEN);
                        break;
                    case LOCK_OPEN_SUCCESS:
                        // The flag is cleared before setClickable, so rescan becomes tappable
                        // again; the same order applies to the fail and timeout cases below.
                        isUnLocking = false;
                        fl_rescan_device.setClickable(isUnLocking ? false : true);
                        fl_rescan_device.setVisibility(View.VISIBLE);
                        refreshData(LOCK_OPEN_SUCCESS);
                        break;
                    case LOCK_OPEN_FAIL:
                        MyLog.e("开锁失败");
                        isUnLocking = false;
                        fl_rescan_device.setClickable(isUnLocking ? false : true);
                        fl_rescan_device.setVisibility(View.VISIBLE);
                        refreshData(LOCK_OPEN_FAIL);
                        break;
                    case LOCK_OPEN_TIME_OUT:
                        MyLog.e("开锁超时");
                        isUnLocking = false;
                        fl_rescan_device.setClickable(isUnLocking ? false : true);
                        fl_rescan_device.setVisibility(View.VISIBLE);
                        refreshData(LOCK_OPEN_TIME_OUT);
                        // An open timeout also tells the listener, which it does not do for
                        // success or failure.
                        if (getOpenListener() != null) {
                            getOpenListener().onTimeout();
                        }
                        break;
                    // Shows the scanner panel with its spinner and hides the gallery until a
                    // result arrives.
                    case LOCK_SCAN_BEGIN:
                        fl_lock_scanner.setVisibility(View.VISIBLE);
                        ll_lock_container.setVisibility(View.GONE);
                        iv_open_lock_scan_load.setVisibility(View.VISIBLE);
                        tv_open_lock_scan_state.setVisibility(View.GONE);
                        tv_open_lock_scan_result.setText(R.string.dg_scanning);
                        startAnim(iv_open_lock_scan_load);
                        break;
                    case LOCK_SCAN_SUCCESS:
                        endAnim();
                        fl_lock_scanner.setVisibility(View.GONE);
                        ll_lock_container.setVisibility(View.VISIBLE);
                        updateAdapter();
                        break;
                    // A scan failure and a scan timeout produce the same screen, and both report
                    // through onTimeout.
                    case LOCK_SCAN_FAIL:
                    case LOCK_SCAN_TIME_OUT:
                        endAnim();
                        fl_lock_scanner.setVisibility(View.VISIBLE);
                        ll_lock_container.setVisibility(View.GONE);
                        iv_open_lock_scan_load.setVisibility(View.GONE);
                        tv_open_lock_scan_state.setVisibility(View.VISIBLE);
                        tv_open_lock_scan_result.setText(R.string.dg_scan_no_data);
                        if (getOpenListener() != null) {
                            getOpenListener().onTimeout();
                        }
                        break;
                    case LOG_SHOW:
                        actionCount++;
                        // The log opens only on the tap that makes the count equal the configured
                        // integer. The tap is counted even when the value does not match.
                        if (actionCount == mContext.getResources().getInteger(R.integer.dg_debug_mode)) {
                            showLog = true;     //展示开锁日志
                            actionCount = 0;
                            sv_open_lock_log.setVisibility(View.VISIBLE);
                        }
                        break;
                    case LOG_CLOSE:
                        actionCount++;
                        if (actionCount == mContext.getResources().getInteger(R.integer.dg_debug_mode)) {
                            showLog = false;     //隐藏开锁日志
                            actionCount = 0;
                            sv_open_lock_log.setVisibility(View.GONE);
                            // Closing the log also resets its text to the title, so earlier lines
                            // are dropped.
                            et_open_log.setText(mContext.getResources().getString(R.string.dg_open_lock_log_title));
                        }
                        break;
                    default:break;
                }
            }
        };
    }


    /**
     * The adapter shares mData, so later in-place changes to the list appear after
     * notifyDataSetChanged. This needs createView first because it uses gallery.
     */
    public void initAdapter(){
        mAdapter  = new GalleryAdapter(mContext, mData);
        gallery.setGravity(Gravity.BOTTOM);
        gallery.setAdapter(mAdapter);
        gallery.setOnItemSelectedListener(this);
    }

    /**
     * Only keys flagged as opening get the new state, and LOCK_NORMAL also clears the flag. With
     * an empty list nothing is notified; otherwise mAdapter must already be set by initAdapter.
     */
    private void refreshData (int state){
        if (mData != null && mData.size() > 0 ) {
            for (TNPDoorGuardKeyListOutput itemBean: mData) {
                if (itemBean.isOpening()) {
                    itemBean.setLockState(state);
                    if (state == LOCK_NORMAL) {
                        itemBean.setOpening(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onTimeout is called for open timeouts and for both scan failures and scan timeouts; onUnLock
     * asks the listener to carry out the open for the key at currentLockIndex.
     */
    public interface OnBleOpenLockListener{
        void onUnLock();
        void onScan();
        void onTimeout();
        void onShortCutCreate();
        void onReportDevice();
    }

    /**
     * The four failure codes show the report hint and record currentLockIndex as the device to
     * report. A successful scan with no keys shows the hint with -1. Every other code hides the
     * hint and leaves repairDeviceIndex unchanged. For example, if the open of key 2 times out,
     * the index becomes 2 and stays 2 after the next LOCK_SCAN_BEGIN hides the hint.
     */
    private  void changeReport (int state){
        if (state != LOCK_SCAN_TIME_OUT && state != LOCK_SCAN_FAIL
            && state != LOCK_OPEN_FAIL && state != LOCK_OPEN_TIME_OUT) {
            if (state == LOCK_SCAN_SUCCESS && mData.size() == 0) {
                repairDeviceIndex = -1;
                tvReportDevice.setVisibility(View.VISIBLE);
            }
            else {
                tvReportDevice.setVisibility(View.GONE);
            }
        }
        else {
            repairDeviceIndex = currentLockIndex;
            tvReportDevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A dg_debug_mode value of -1 turns the tap-to-toggle log off completely.
        if (v == tv_community_name) {
            if (mContext.getResources().getInteger(R.integer.dg_debug_mode) != -1) {
                showOpenLog();
            }
        }
    }

    /**
     * 连续点击小区名称，切换开锁日志的显示
     */
    private void showOpenLog() {
        // The toggle goes through the handler, so the tap count is kept on the handler's thread.
        if (showLog) {
            mHandler.sendEmptyMessage(LOG_CLOSE);
        }
        else {
            mHandler.sendEmptyMessage(LOG_SHOW);
        }
    }
    /**
     * 展示开锁过程日志
     * @param message   对应的文案提示
     */
    public void showLog(String message) {
        // Adds the message after the trimmed current text on a new line; it is ignored while the
        // log is hidden.
        if (showLog) {
            et_open_log.setText(et_open_log.getText().toString().trim() + "\n" +message);
        }
    }

    public void onBleScanBegin () {
        // The scan-begin message is delayed by the state-change delay, and the timeout by the scan
        // timeout. onBleScanSuccess removes both messages; onBleScanFail removes only the timeout.
        mHandler.sendEmptyMessageDelayed(LOCK_SCAN_BEGIN, DEVICE_OPEN_STATE_CHANGE_DELAY);
        mHandler.sendEmptyMessageDelayed(LOCK_SCAN_TIME_OUT,
            DEVICE_SCAN_TIME_OUT);
    }

    private void startAnim(View view) {
        // Rotates from -359 to 0 degrees at a linear rate, making one full turn every 500 ms and
        // repeating until endAnim is called.
        circleAnim = ObjectAnimator.ofFloat(view, "Rotation", -359, 0);
        circleAnim.setDuration(500);
        circleAnim.setRepeatCount(ValueAnimator.INFINITE);
        circleAnim.setInterpolator(new LinearInterpolator());
        circleAnim.start();
    }

    private void endAnim() {
        if (circleAnim != null) {
            // end() jumps the animator to its final value and stops the repeats; the scan-success
            // and scan-failure cases call it.
            circleAnim.end();
        }
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        MyLog.e("----------onItemSelected() position="+position);
        setCurrentLockIndex(position);
        updateCommunityName();
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
        MyLog.e("----------onNothingSelected()");
    }

    public OnBleOpenLockListener getOpenListener() {
        return openListener;
    }

    public void setOpenListener(OnBleOpenLockListener openListener) {
        this.openListener = openListener;
    }

    /**
     * Copies the caller's list into the shared mData instead of keeping a reference to it.
     */
    public void onBleScanSuccess(List<TNPDoorGuardKeyListOutput> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        // The scan-begin and timeout messages posted by onBleScanBegin are removed first, so a
        // late LOCK_SCAN_BEGIN or LOCK_SCAN_TIME_OUT cannot hide the results that were just shown.
        mHandler.removeMessages(LOCK_SCAN_BEGIN);
        mHandler.removeMessages(LOCK_SCAN_TIME_OUT);
        mHandler.sendEmptyMessage(LOCK_SCAN_SUCCESS);
    }

    public void onBleScanFail() {
        // The pending timeout is removed so that a failure and a timeout do not both call
        // onTimeout. The failure message is sent with the same delay as the scan begin, so it
        // arrives after any begin message that is still pending.
        mHandler.removeMessages(LOCK_SCAN_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(LOCK_SCAN_FAIL, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }

    /**
     * Requires mData to be non-empty and currentLockIndex to be in range, because the get call
     * reads that index directly. It marks only that key as opening, posts LOCK_OPEN now and the
     * timeout after the open timeout, and then calls onUnLock before the handler processes
     * LOCK_OPEN.
     */
    public void onOpenLock() {
        MyLog.e("----------执行开锁,position"+getCurrentLockIndex());
        isUnLocking = true;
        setCurrentLockViewState(LOCK_OPEN);
        for (TNPDoorGuardKeyListOutput bean: mData) {
            bean.setOpening(false);
        }
        mData.get(getCurrentLockIndex()).setOpening(true);
        mHandler.sendEmptyMessage(LOCK_OPEN);
        mHandler.sendEmptyMessageDelayed(LOCK_OPEN_TIME_OUT, DEVICE_OPEN_TIME_OUT);
        if (getOpenListener() != null) {
            getOpenListener().onUnLock();
        }
    }

    /**
     * Cancels the open timeout so that success does not also produce a timeout, then shows the
     * success state after the state-change delay.
     */
    public void onUnLockSuccess() {
        isAutoUnLock = false;
        mHandler.removeMessages(LOCK_OPEN_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(LOCK_OPEN_SUCCESS, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }

    /**
     * Cancels the open timeout so that a failure does not also produce a timeout, then shows the
     * failure state after the state-change delay.
     */
    public void onUnLockFail() {
        isAutoUnLock = false;
        mHandler.removeMessages(LOCK_OPEN_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(LOCK_OPEN_FAIL, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }
}
