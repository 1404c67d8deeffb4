/*
 * Builds a screen from a header area supplied by the subclass and a content view placed in a
 * vertical container that also holds an empty-state view. onCreate reads incoming data first, then
 * creates the header, then adds the content and runs the listener and data hooks, and finally
 * applies the title colour. onNewIntent repeats the data and content steps with the new intent. A
 * loading dialog is also offered, using either the config server's loader or a local dialog, along
 * with helpers that show loading or empty states in place of the content and a one-second click
 * throttle.
 */
package com.syvero.toon.common.base;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.configserver.ConfigControlUtil;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.LoadingPageView;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Returned by onCreateHeader and may be null, which the style and visibility methods allow
     * for.
     */
    protected Header mHeader;

    protected View mContentView;

    /**
     * Kept only so subclasses can read it later through getSavedInstanceState.
     */
    private Bundle mSavedInstanceState;

    private RelativeLayout headerContainer;
    protected View mDivideLine;

    /**
     * Looked up only when onCreateContentView returns a view; if it returns null, this field and
     * mNoDataView stay null, and the empty-state methods that check mNoDataView do nothing.
     */
    public LinearLayout container;
    public View mNoDataView;

    private IssLoadingDialog issLoadingDialog;

    private boolean cancelAble = true;

    private BitmapFactory.Options options = new BitmapFactory.Options();
    /**
     * Milliseconds that must pass between two accepted events in isRespondEvent.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_layout);
        mSavedInstanceState = savedInstanceState;
        options.inJustDecodeBounds = true;
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        // Runs before the header and content are built, so both can use data read from the intent.
        initDataFromFront();
        mHeader = onCreateHeader(headerContainer);
        addView();
        loadStyle(headerContainer);
    }

    protected void setTheme() {
    }

    public abstract View onCreateContentView();

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public void initDataFromFront() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes getIntent return the new intent before initDataFromFront reads it
            // again; the old content view is then removed so the container never holds two.
            setIntent(intent);
            initDataFromFront();
            if(mContentView != null){
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * Asks the subclass for its content view and adds it below the header with height 0 and weight
     * 1, so it fills the space left in the container. The listener and data hooks run afterwards
     * even when no content view was returned.
     */
    private void addView() {
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParam.weight = 1;
            container.addView(mContentView, layoutParam);
        }
        /**
         * 给view添加监听器
         */
        setViewListener();
        initDataForActivity();
    }

    public void setViewListener() {
    }

    /**
     * 给view初始化数据
     */
    public void initDataForActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The header is redrawn after the base style is applied so it picks up the new style.
     */
    @Override
    public void loadStyle() {
        super.loadStyle();
        if (this.mHeader != null) {
            mHeader.invalidate();
        }
    }


    @Override
    protected void loadStyleWhenThemeChanged() {
        super.loadStyleWhenThemeChanged();
        headerContainer.setBackgroundColor(ThemeUtil.getTitleBgColor());
    }

    public Header getHeader() {
        return mHeader;
    }

    /**
     * The divider under the header takes the same visibility as the header.
     */
    public void setHeaderVisibility(int visibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        mDivideLine.setVisibility(visibility);
    }


    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable,null,null);
    }

    public void showLoadingDialog(boolean cancelable,String note){
        showLoadingDialog(cancelable,note,null);
    }

    /**
     * 显示加载框
     *
     * @param cancelable ：用户是否可以取消加载框
     * @param note       ：加载框中的文本信息
     * @param map ：存放可改变的控制信息
     */
    public void showLoadingDialog(boolean cancelable, String note, Map<String,Object> map){
        // When the config server's loading switch is on, the call goes to its loader with the note
        // and map, and does nothing if no loader is returned. Otherwise one dialog per activity is
        // reused, and if it is already showing, it is dismissed and shown again with the new note
        // and cancelable flag.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(BaseTitleActivity.this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(BaseTitleActivity.this).showLoading(cancelable, note, map);
            }
        } else {
            cancelAble = cancelable;
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);
                // The map is read only when the dialog is first created, and any non-null value
                // under FLAG_ALT_FOCUSABLE_IM sets the flag, even false. Later calls ignore the
                // map, and the dialog keeps the window flags it was created with.
                if (map != null && issLoadingDialog.getWindow() != null &&
                        map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    issLoadingDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            } else {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(note);
        }
    }
    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if(ConfigControlUtil.getInstance().getConfigLoading(this) != null){
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            // Resets the stored cancelable flag to true for the local dialog.
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }

        }
    }

    /**
     * Paints the view with the title colour only when a user id is stored; with a null or empty
     * id, its background is left unchanged.
     */
    public void loadStyle(View v) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
            v.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
    }

    /**
     * 显示无数据界面
     *
     * @param emptyId 提示的空界面的bg
     * @param tvId    提示的文本
     * @param width   布局的宽
     * @param height  布局的高
     */
    public void showNoDataView(int emptyId, String tvId, int width, int height) {
        // Both image dimensions go through ScreenUtil.getViewWidth, and tvId is a key resolved by
        // ToonResourcesManager rather than text shown as is. Nothing happens when emptyId is 0 or
        // no empty view exists.
        if (emptyId != 0 && mNoDataView != null) {
            ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getViewWidth(width),ScreenUtil.getViewWidth(height));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(layoutParams);
            ((ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg)).setImageResource(emptyId);
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            textView.setText(ToonResourcesManager.getInstance(this).getString(tvId));
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示无数据界面
     *
     * @param emptyId 提示的空界面的bg
     * @param tvId    提示的文本
     * @param width   布局的宽
     * @param height  布局的高
     */
    public void setNoDataView(int emptyId, String tvId, String butId, int width, int height, RippleView.OnRippleCompleteListener listener) {
        // Works like showNoDataView, and also fills a button whose text is another resource key
        // and a ripple area whose completion calls listener; every part of the empty view is made
        // visible.
        if (emptyId != 0 && mNoDataView != null) {

            ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            RippleView rv = (RippleView) mNoDataView.findViewById(R.id.rl_no_data);
            Button but = (Button) mNoDataView.findViewById(R.id.but_base_empty_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getViewWidth(width),ScreenUtil.getViewWidth(height));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(layoutParams);
            ((ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg)).setImageResource(emptyId);
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            textView.setText(ToonResourcesManager.getInstance(this).getString(tvId));
            but.setText(ToonResourcesManager.getInstance(this).getString(butId));
            rv.setOnRippleCompleteListener(listener);
            mContentView.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否显示默认的加载条
     *
     * @param isShow
     */
    public void showLoadingNoData(boolean isShow) {
        // The empty image is hidden in both branches; showing starts the loading animation in
        // place of the content, and hiding clears the animation and shows the content again.
        ImageView empty = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LoadingPageView loading = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        if (isShow) {
            if (this.mNoDataView != null)
                this.mNoDataView.setVisibility(View.VISIBLE);
            if (mContentView != null)
            mContentView.setVisibility(View.GONE);
            loading.applyAnimation();
            empty.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else {
            if (this.mNoDataView != null)
                this.mNoDataView.setVisibility(View.GONE);
            if (mContentView != null)
            mContentView.setVisibility(View.VISIBLE);
            loading.clearAnimation();
            empty.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a view supplied by the caller, using the same ids as mNoDataView, sets the image as a
     * background and changes no visibility.
     */
    public void fillEmptyView(int emptyId, String tvId, int width, int height, View emptyView){
        if (emptyId != 0 && emptyView != null) {
            ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getViewWidth(width),ScreenUtil.getViewWidth(height));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(layoutParams);
            iv.setBackgroundResource(emptyId);
            TextView textView = (TextView) emptyView.findViewById(R.id.tv_base_empty_bg);
            textView.setText(ToonResourcesManager.getInstance(this).getString(tvId));
        }
    }

    /**
     * Brings the content back after any of the empty or loading states.
     */
    public void dismissNoDataView(){
        if(mNoDataView != null){
            mNoDataView.setVisibility(View.GONE);
        }
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here ensures no loading dialog stays on screen once the activity is
        // destroyed.
        dismissLoadingDialog();
    }


    /**
     * 隐藏添加的分割线
     */
    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }

    }

    /**
     * Accepts an event only if more than MIN_CLICK_DELAY_TIME has passed since the last accepted
     * one. For example, after an event accepted at time t, a call at t+600 returns false and does
     * not move the mark. A call at t+1000 still returns false, and one at t+1001 returns true.
     */
    public boolean isRespondEvent(){
        boolean respond = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            respond = true;
        }
        return respond;
    }
}
