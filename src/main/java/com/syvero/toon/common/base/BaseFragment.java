/*
 * Abstract fragment base that inflates a shared title layout, puts the subclass header into its
 * header container and the subclass content under it, and manages theme colors, status bar mode,
 * loading dialogs, an empty/loading page and click debouncing. onCreateView builds the views;
 * onAttach, onHiddenChanged and loadStyle reapply the status bar mode; onResume cancels
 * notifications through the router, reapplies theme and font level, and reports a screen view
 * through onShow when this fragment is the one shown. Loading calls go either to a config-server
 * loader or to a lazily created IssLoadingDialog. currentTheme and fontCurrent remember what was
 * last applied so repeat resumes do no work.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.configserver.ConfigControlUtil;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.LoadingPageView;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.ImmersedStatusBarUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.AndroidRouter;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseFragment extends PermissionFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * 统一按照手机显示色彩效果
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 2;
    /**
     * 统一按照应用主题色彩显示
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 1;

    /**
     * Used by onConfigStatusBarColor to force light or dark status bar styling.
     */
    public static final int STATUS_BAR_COLOR_MODE_LIGHT = 3;
    public static final int STATUS_BAR_COLOR_MODE_DARK = 4;

    protected View mContentView;
    protected View mDivideLine;
    protected Header mHeader;
    private RelativeLayout headerContainer;
    public View mNoDataView;
    private View mTopOverlay;
    private View mTopPlaceholder;
    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    private boolean showLoading = false;
    /**
     * Compared with CommonConfig.THEME_STATUS in loadStyle; colors are reapplied whenever the two
     * differ, and onDestroyView resets it to this value.
     */
    private String currentTheme = "@#$#@#";
    /**
     * Last font level seen in onResume; starts at "0" so a stored level other than "0", including
     * none, triggers fontRefresh on the first resume.
     */
    private String fontCurrent = "0";
    /**
     * Milliseconds, compared with Calendar time in isRespondEvent.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first isRespondEvent call always responds because the current time is
     * far above 1000.
     */
    private long lastClickTime = 0;

    public BaseFragment() {
    }

    /**
     * Final so every subclass gets the same frame; subclasses supply their parts only through
     * onCreateHeader and onCreateContentView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView;
        // Only when the host RootActivity enables an immersed status bar are the overlay and
        // placeholder views looked up, and they start hidden; otherwise both fields stay null and
        // their setters do nothing.
        if (isHostImmersedStatusBarEnable()){
            rootView = ImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.base_title_layout);
            mTopOverlay = rootView.findViewById(R.id.top_overlay);
            mTopPlaceholder = rootView.findViewById(R.id.top_placeholder);
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.GONE);
        } else {
            rootView = inflater.inflate(R.layout.base_title_layout, container, false);
        }
        headerContainer = (RelativeLayout) rootView.findViewById(R.id.header_container);
        mDivideLine = rootView.findViewById(R.id.main_layout_divider);
        mNoDataView = rootView.findViewById(R.id.rl_base_empty);
        // The header is built before the content, and both are placed into views from the inflated
        // base layout.
        mHeader = onCreateHeader(headerContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // Zero height with weight 1 makes the content fill whatever vertical space the header
            // and divider leave in the LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            // A content view that still has a parent would make addView throw, so every child of
            // that old parent is removed first.
            if(mContentView.getParent() != null) {
                ((ViewGroup)mContentView.getParent()).removeAllViews();
            }
            ((LinearLayout) rootView.findViewById(R.id.main_layout_container)).addView(mContentView,
                    params);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies the subclass status bar mode as soon as the fragment has a host activity.
        refreshStatusBar();
    }

    /**
     * Hosts other than RootActivity are treated as not immersed.
     */
    private boolean isHostImmersedStatusBarEnable(){
        Activity activity = this.getActivity();
        if (activity instanceof RootActivity) {
            return ((RootActivity) activity).isImmersedStatusBarInternal();
        }
        return false;
    }

    public final void setTopPlaceholderColor(@ColorInt int color){
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    public final void setTopOverlayVisibility(int visibility) {
        // When the subclass status bar mode is in effect, overlay visibility requests are ignored.
        if (mTopOverlay != null && !isSupportConfigStatusBarColorMode()) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    protected abstract View onCreateContentView();

    protected abstract Header onCreateHeader(RelativeLayout rl);

    /**
     * Reports a screen view under the full class name; onResume calls it only when this fragment
     * counts as the one being shown.
     */
    protected void onShow() {
        SensorsDataUtils.trackViewScreen(this.getClass().getName());
    }

    /**
     * Empty hooks that subclasses override; the base class does nothing in them.
     */
    public void onUserLeaveHint() {
    }

    public void onTabClick() {
    }

    public void onTabClickAgain() {
    }

    protected void onNewIntent(Intent it) {
    }

    public void setMsgToFeedId(String feedId, String cardFeedId) {
    }

    /**
     * Header view and divider line are always shown or hidden together.
     */
    public void setHeaderVisibility(int visible) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(visible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 在onResume方法中取消通知
        AndroidRouter.open("toon", "messageProvider", "/cancelNotification").call();

        // Theme colors are checked on every resume, before the font level.
        loadStyle();

        String fontLevel = SharedPreferencesUtil.getInstance().getObject("fontLevel", String.class);
        // TextUtils.equals treats a null stored level as different from "0", so a missing
        // preference also calls fontRefresh once and then stores null.
        if (!TextUtils.equals(fontCurrent, fontLevel)) {
            fontCurrent = fontLevel;
            fontRefresh();
        }

        // In a BaseFragmentActivity onShow runs only for its current fragment, in a
        // BaseSwitchActivity it always runs, and under other hosts it never runs.
        if (getActivity() instanceof BaseFragmentActivity
                || getActivity() instanceof BaseSwitchActivity) {
            if (getActivity() instanceof BaseFragmentActivity) {
                if (((BaseFragmentActivity) getActivity())
                        .getCurrentFragment() == this) {
                    onShow();
                }
            } else if (getActivity() instanceof BaseSwitchActivity) {
                onShow();
            }
        }
    }

    protected void fontRefresh() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar mode is reapplied each time the fragment becomes visible again.
        if (!hidden) {
            refreshStatusBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mContentView = null;
        mHeader = null;
        // Resetting the theme marker makes the next loadStyle recolor the newly created header
        // container.
        currentTheme = "@#$#@#";
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadStyle() {
        // Needs headerContainer from onCreateView; recoloring happens only when the theme marker
        // changed and a user id is stored.
        if (!TextUtils.equals(currentTheme, CommonConfig.THEME_STATUS) && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())){
            int titleBgColor = ThemeUtil.getTitleBgColor();
            headerContainer.setBackgroundColor(titleBgColor);
            setTopPlaceholderColor(titleBgColor);
            //如果主题色发生了变化
            Activity activity = getActivity();
            if (activity instanceof RootActivity){
                ((RootActivity) activity).loadStyle();
            }
            // Hidden fragments skip the status bar refresh so they do not restyle the bar for a
            // visible one.
            if (isVisible()){
                refreshStatusBar();
            }
            // Recording the applied theme makes later calls skip recoloring until THEME_STATUS
            // changes.
            currentTheme = CommonConfig.THEME_STATUS;
        }

        // The header is invalidated on every call, whether or not the theme changed.
        if (mHeader != null) {
            mHeader.invalidate();
        }
    }

    /**
     * The default system mode makes isSupportConfigStatusBarColorMode false, so refreshStatusBar
     * does nothing unless a subclass returns another mode.
     */
    protected int statusBarColorMode(){
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    protected void onConfigStatusBarColor(@NonNull Activity activity){
        // STATUS_BAR_COLOR_MODE_WITH_SYSTEM and any unlisted value leave the status bar untouched.
        switch (statusBarColorMode()){
            case STATUS_BAR_COLOR_MODE_DARK:
                ImmersedStatusBarUtil.setDarkStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_LIGHT:
                ImmersedStatusBarUtil.setLightStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_WITH_THEME:
                ImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
                break;
        }
    }

    public void refreshStatusBar(){
        if (isSupportConfigStatusBarColorMode()){
            onConfigStatusBarColor(getActivity());
        }
    }

    /**
     * All three must hold: a non-system mode, an immersed RootActivity host, and device support
     * for a light status bar.
     */
    private boolean isSupportConfigStatusBarColorMode(){
        return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM
                && isHostImmersedStatusBarEnable()
                && ImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    public void showLoadingDialog(boolean cancelable) {
        // Shows the dialog with empty text and no extra conditions.
        showLoadingDialog(cancelable, "", null);
    }

    /**
     * 显示加载页面
     */
    public void showLoadingDialog(boolean cancelable, String content) {
        showLoadingDialog(cancelable, content, null);
    }

    public void showLoadingDialog(boolean cancelable, String content, Map<String, Object> condition) {
        // When config-server loading is on, only the configured loader is used, if one exists for
        // the activity, and the fragment's own dialog is left alone.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).showLoading(cancelable, content, condition);
            }
        } else {
            this.cancelAble = cancelable;
            // The dialog is created once, so the condition map is only read on that first call;
            // later conditions are ignored.
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(getActivity());

                if (condition != null) { // 根据自定义条件做响应处理
                    if (issLoadingDialog.getWindow() != null) {
                        // Only the presence of a non-null value under this key matters; the value
                        // itself is not read.
                        if (condition.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                            issLoadingDialog.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        }
                    }
                }
            } else if (issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
            issLoadingDialog.setCancelable(this.cancelAble);
            issLoadingDialog.show(content);
        }

    }

    /**
     * 消除加载页面
     */
    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).dismissLoading();
            }
        } else {
            // Cancelability goes back to its default of true once the dialog is dismissed.
            this.cancelAble = true;
            if (issLoadingDialog != null) {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
        }
    }

    public void showNoDataView(int bgResId, String key, int width, int height) {
        // A zero background resource makes the call do nothing, leaving the content view visible.
        if (bgResId != 0) {
            if (mNoDataView != null) {
                ImageView ivBg = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
                // Width and height are both converted through ScreenUtil.getViewWidth, and gravity
                // 1 is Gravity.CENTER_HORIZONTAL.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
                params.gravity = 1;
                ivBg.setLayoutParams(params);
                ivBg.setBackgroundResource(bgResId);
                TextView mTxt = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
                // The message comes from the skin resources by key, so it follows the current
                // skin.
                mTxt.setText(SkinResourcesManager.getInstance().getString(key));

                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }

                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    ivBg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 显示或者消除 加载页面
     *
     * @param isShow true显示加载页面；false隐藏加载页面
     */
    public void showLoadingNoData(boolean isShow) {
        if (mNoDataView != null) {
            ImageView ivBg = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loading = (LoadingPageView)
                    mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            // showLoading tracks this state for isShowLoading; in both branches the empty-page
            // image is hidden, so the empty page shows either the animated loader or nothing.
            if (isShow) {
                showLoading = true;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }

                loading.applyAnimation();
                ivBg.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            } else {
                showLoading = false;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }

                // Stopping the animation when hiding keeps a hidden loader from animating.
                loading.clearAnimation();
                ivBg.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        }
    }

    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏标题脚部分割线
     */
    public void hideDivideLine() {
        if (mDivideLine != null
                && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏标题
     */
    public void hideTitleView() {
        if (mDivideLine != null
                && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }

        // Hides the whole header container, not just the Header view, so the theme background
        // disappears too.
        if (headerContainer != null && headerContainer.getVisibility() != View.GONE) {
            headerContainer.setVisibility(View.GONE);
        }
    }

    public boolean isRespondEvent() {
        boolean flag = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // For example, from lastClickTime 5000, a call at 5800 gives a gap of 800, returns false
        // and keeps 5000; a call at 6001 gives 1001, returns true and stores 6001. A gap of
        // exactly 1000 is rejected.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = true;
        }
        return flag;
    }

    /**
     * The default returns false; subclasses override it to report their own result.
     */
    public boolean onBackPress() {
        return false;
    }

    public void onReFresh() {
    }

}
