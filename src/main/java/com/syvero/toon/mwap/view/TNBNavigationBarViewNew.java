/*
 * Builds a browser screen entirely in code: a title bar above a content frame that holds a
 * no-data/loading layout and a TNBWebView, all inside a TNBCustomDrawerLayout that becomes this
 * view's only child. Callbacks from the web view drive the rest of the screen. Title changes and
 * load finish update the title text, a failed load hides the web view and shows the retry layout,
 * and a successful load reverses that. The back and close buttons cast the Context to Activity, so
 * this view must be created with an Activity. release() unregisters the web view's settings from
 * the shared BrowserSettings and clears the web view and context fields.
 */
package com.syvero.toon.mwap.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.mwap.utils.TNBShareUtil;
import com.syvero.toon.mwap.utils.TNBThemeUtils;
import com.syvero.toon.mwap.utils.TNBUiUtils;
import com.syvero.toon.mwap.utils.sharewebview.TNBCustomDrawerLayout;
import com.syvero.toon.mwap.utils.sharewebview.changefont.BrowserSettings;
import com.syvero.toon.mwap.view.listener.TNBOnLoadStateListener;
import com.syvero.toon.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

public class TNBNavigationBarViewNew extends LinearLayout{
    private final static String TAG = TNBNavigationBarViewNew.class.getSimpleName();
    /**
     * Gap in dp between the close button and the title; at density 3 it becomes (int)(10.2 * 3 +
     * 0.5) = 31 px.
     */
    private final static float SPACE_SMALL = (float) 10.2;
    private static final float DIVIDER_HEIGHT = 20;//分割线高度
    private static final float DIVIDER_WIDTH = 1;//分割线宽度
    private static final float CLOSE_SIZE = 24;//关闭按钮宽高
    private static final float BACK_SIZE = 24;//返回按钮宽高
    private static final float SPACE_SIZE = 15;//间距大小
    /**
     * Bar height in dp; initView converts it to pixels with the density.
     */
    private static final int NAVBAR_HEIGHT = 48;//导航栏高度
    /**
     * Added before each int cast so dp-to-pixel values round to the nearest pixel instead of
     * truncating.
     */
    private static final float HALF_VALUE = 0.5f;//半个值
    private static final String DIVIDER_COLOR = "#d8d8d8";
    private static final String LINE_COLOR = "#DDDEE3";

    private LinearLayout llTitle;
    private LinearLayout llLeftClose;
    private LinearLayout llRightShare;
    private TextView tvCenterTitle;

    private TNBWebView tnbWebView;
    private Context mContext;
    private View nodataView;
    private RelativeLayout rl_no_data_view;
    private RelativeLayout rl_loading_view;
    private ProgressWheel pw_progress_wheel;
    /**
     * Only stored and returned by its accessors; nothing in this class reads it.
     */
    private boolean isWeiBoShared;

    /**
     * All three constructors store the context and build the same view hierarchy through initView.
     */
    public TNBNavigationBarViewNew(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * INVISIBLE keeps the close area's width, so the title text does not shift left.
     */
    public void hideClosed() {
        if (llLeftClose != null) {
            llLeftClose.setVisibility(INVISIBLE);
        }
    }

    public void hideShare() {
        if (llRightShare != null) {
            llRightShare.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE removes the whole bar, so the content frame takes its height.
     */
    public void hideTitle() {
        if (llTitle != null) {
            llTitle.setVisibility(GONE);
        }
    }

    public void showTitle() {
        if (llTitle != null) {
            llTitle.setVisibility(VISIBLE);
        }
    }

    public TNBNavigationBarViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public TNBNavigationBarViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    /**
     * Creates every child view in add order and wires the web view callbacks, so all fields are
     * non-null once construction ends.
     */
    private void initView(final Context context) {

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to px, e.g. density 2.0 gives 48 * 2 + 0.5 = 96.5, cast to 96 px; density
        // 1.5 gives 72.5, cast to 72.
        int titleOriginalHight = (int) (NAVBAR_HEIGHT * scale + HALF_VALUE);
        int backSize = (int) (BACK_SIZE * scale + HALF_VALUE);
        int spaceSize = (int) (SPACE_SIZE * scale + HALF_VALUE);
        int closeSize = (int) (CLOSE_SIZE * scale + HALF_VALUE);
        int smallSpace = (int) (SPACE_SMALL * scale + HALF_VALUE);
        int dividerWidth = (int) (DIVIDER_WIDTH * scale + HALF_VALUE);
        int dividerHeight = (int) (DIVIDER_HEIGHT * scale + HALF_VALUE);

        TNBCustomDrawerLayout mDrawerLayout = new TNBCustomDrawerLayout(context);

        LinearLayout mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // A single MATCH_PARENT params object sizes the vertical column that stacks the bar, the
        // separator line and the content frame.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainLinearLayout.setLayoutParams(layoutParams);


        //*********************导航栏部分
        llTitle = new LinearLayout(context);
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams llTitleParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                titleOriginalHight);
        llTitle.setLayoutParams(llTitleParam);
        llTitle.setBackgroundColor(TNBThemeUtils.getBgColor());
        mainLinearLayout.addView(llTitle);

        // The separator is 1 raw pixel, not 1 dp, and sits below the bar because it is added to
        // the vertical column after llTitle.
        View lineView = new View(context);
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(Color.parseColor(LINE_COLOR));
        mainLinearLayout.addView(lineView);

        // The bar is filled left to right in add order: spacer, back, spacer, divider, spacer,
        // close, small spacer, title, share, spacer.
        View emptyView1 = new View(context);
        LayoutParams emptylineParams1 = new LayoutParams(spaceSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView1.setLayoutParams(emptylineParams1);
        llTitle.addView(emptyView1);

        LinearLayout llLeftBack = new LinearLayout(context);
        llLeftBack.setOrientation(LinearLayout.HORIZONTAL);
        llLeftBack.setGravity(Gravity.CENTER);
        LayoutParams llLeftBackParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llLeftBack.setLayoutParams(llLeftBackParam);
        llTitle.addView(llLeftBack);

        // back 按钮
        Button btnLeftBack = new Button(context);
        btnLeftBack.setGravity(Gravity.CENTER);
        btnLeftBack.setBackgroundDrawable(ThemeUtil.getTitleBarBackIcon());
        LayoutParams btnLeftBackParam = new LayoutParams(backSize, backSize);
        btnLeftBack.setLayoutParams(btnLeftBackParam);
        llLeftBack.addView(btnLeftBack);

        btnLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With history the web view steps back one page; without it the Activity finishes
                // with result code 1113, which the caller receives in its activity result.
                if (tnbWebView.canGoBack()) {
                    getTnbWebView().goBack();
                } else {
                    Activity activity = (Activity) mContext;
                    activity.setResult(1113);
                    activity.finish();
                }
            }
        });
        View emptyView2 = new View(context);
        LayoutParams emptylineParams2 = new LayoutParams(spaceSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView2.setLayoutParams(emptylineParams2);
        llTitle.addView(emptyView2);

        LinearLayout dividerLayout = new LinearLayout(context);
        dividerLayout.setOrientation(LinearLayout.HORIZONTAL);
        dividerLayout.setGravity(Gravity.CENTER);
        LayoutParams dividerParam = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLayout.setLayoutParams(dividerParam);
        llTitle.addView(dividerLayout);

        // The divider is a colored ImageView, dividerWidth by dividerHeight, centered vertically
        // by its wrapping layout.
        ImageView dividerImageView = new ImageView(context);
        dividerImageView.setBackgroundColor(Color.parseColor(DIVIDER_COLOR));
        LayoutParams cutOffParams = new LayoutParams(dividerWidth, dividerHeight);
        dividerImageView.setLayoutParams(cutOffParams);
        dividerLayout.addView(dividerImageView);

        View rView = new View(context);
        rView.setLayoutParams(new LayoutParams(spaceSize, ViewGroup.LayoutParams.WRAP_CONTENT));
        llTitle.addView(rView);

        //close按钮
        llLeftClose = new LinearLayout(context);
        llLeftClose.setOrientation(LinearLayout.HORIZONTAL);
        llLeftClose.setGravity(Gravity.CENTER);
        LayoutParams llLeftCloseParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        llLeftClose.setLayoutParams(llLeftCloseParam);
        llTitle.addView(llLeftClose);
        Button btnLeftClose = new Button(context);
        btnLeftClose.setGravity(Gravity.CENTER);
        btnLeftClose.setBackgroundDrawable(ThemeUtil.getTitleBarCloseIcon());
        LayoutParams btnLeftCloseParam = new LayoutParams(closeSize,
                closeSize);
        btnLeftClose.setLayoutParams(btnLeftCloseParam);
        llLeftClose.addView(btnLeftClose);
        // Close finishes the Activity at once, whatever the web view history, and sets no result
        // code.
        btnLeftClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the captured constructor parameter rather than mContext, so it does not
                // depend on that field, which release() sets to null.
                Activity activity = (Activity) context;
                activity.finish();
            }
        });

        View emptyView3 = new View(context);
        LayoutParams emptylineParams3 = new LayoutParams(smallSpace, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView3.setLayoutParams(emptylineParams3);
        llTitle.addView(emptyView3);

        tvCenterTitle = new TextView(context);
        tvCenterTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LayoutParams tvCenterTitleParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvCenterTitle.setLayoutParams(tvCenterTitleParam);
        tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        tvCenterTitle.setTextColor(TNBThemeUtils.getTitleColor());
        tvCenterTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvCenterTitle.setSingleLine(true);
        llTitle.addView(tvCenterTitle);

        //右边共享按钮
        llRightShare = new LinearLayout(context);
        llRightShare.setOrientation(LinearLayout.HORIZONTAL);
        llRightShare.setGravity(Gravity.CENTER);
        LayoutParams llRightShareParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                titleOriginalHight);
        llRightShare.setLayoutParams(llRightShareParam);
        llTitle.addView(llRightShare);

        Button btnRightShare = new Button(context);
        btnRightShare.setGravity(Gravity.CENTER);
        btnRightShare.setBackgroundDrawable(ThemeUtil.getDrawableWithColor
                ("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
        LayoutParams btnRightShareParam = new LayoutParams(backSize, backSize);
        btnRightShare.setLayoutParams(btnRightShareParam);
        llRightShare.addView(btnRightShare);

        btnRightShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share runs only when TNBUiUtils.isStandardClick() returns true; any
                // exception from lookup or sharing is printed and swallowed, so the click cannot
                // crash the screen.
                if(TNBUiUtils.isStandardClick()){
                    try {
                        // The share helper is obtained by class through SpecialStartActivitiesUtil
                        // and cast, then given the Activity and this web view.
                        TNBShareUtil tnbShareUtil = (TNBShareUtil) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(TNBShareUtil.class);
                        tnbShareUtil.doShare((Activity)mContext,tnbWebView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        View emptyView4 = new View(context);
        LayoutParams emptylineParams4 = new LayoutParams(spaceSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView4.setLayoutParams(emptylineParams4);
        llTitle.addView(emptyView4);

        //***********************内容框架部分
        FrameLayout coontentFrameLayout = new FrameLayout(context);
        coontentFrameLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //加载时没有数据时的布局
        nodataView = View.inflate(mContext, R.layout.mwap_no_data, null);
        nodataView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rl_no_data_view = (RelativeLayout) nodataView.findViewById(R.id.rl_no_data_view);
        rl_loading_view = (RelativeLayout) nodataView.findViewById(R.id.rl_loading_view);
        pw_progress_wheel = (ProgressWheel) nodataView.findViewById(R.id.pw_progress_wheel);

        //点击重新加载页面
        pw_progress_wheel.spin();
        // Tapping the no-data area swaps it for the loading layout and reloads; onLoadFailed or
        // onLoadSucsess then decides what is shown.
        rl_no_data_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_no_data_view.setVisibility(GONE);
                rl_loading_view.setVisibility(VISIBLE);
                tnbWebView.reload();
            }
        });
        //WEBVIEW部分
        tnbWebView = new TNBWebView(context);
        LayoutParams webViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tnbWebView.setLayoutParams(webViewParams);

        tnbWebView.setTitleChangeListener(new TNBOnTitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // Null or empty titles are ignored, so the previous title text stays.
                if (!TextUtils.isEmpty(title)) {
                    tvCenterTitle.setText(title);
                }
            }
        });
        tnbWebView.setOnLoadFinishListener(new TNBWebView.TNBOnLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                if (tvCenterTitle != null) {
                    if (tnbWebView != null) {
                        // Unlike the title-change callback, this sets the web view's current title
                        // even when it is empty.
                        tvCenterTitle.setText(tnbWebView.getTitle());
                    }
                }
            }
        });
        //监听webview是否加载成功
        tnbWebView.setOnLoadStateListener(new TNBOnLoadStateListener() {
            @Override
            public void onLoadFailed() {
                if (tnbWebView != null) {
                    tnbWebView.setVisibility(GONE);
                }
                nodataView.setVisibility(VISIBLE);
                rl_no_data_view.setVisibility(VISIBLE);
                rl_loading_view.setVisibility(GONE);
            }

            @Override
            public void onLoadSucsess() {
                // Hides the whole no-data view, both its retry and loading parts, and shows the
                // web view.
                nodataView.setVisibility(GONE);
                if (tnbWebView != null) {
                    tnbWebView.setVisibility(VISIBLE);
                }
            }
        });
        // Registers the web view settings with the shared BrowserSettings singleton; release()
        // removes them again.
        BrowserSettings.getInstance().addObserver(tnbWebView.getSettings());
        // nodataView is added first, so the web view, added after it, draws on top in the
        // FrameLayout; visibility decides which one the user sees.
        coontentFrameLayout.addView(nodataView);
        coontentFrameLayout.addView(tnbWebView);
        // Hands the web view the column layout and the title bar.
        tnbWebView.setParent(mainLinearLayout, llTitle);

        mainLinearLayout.addView(coontentFrameLayout);
        mDrawerLayout.addView(mainLinearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mDrawerLayout);

        //将WebView交给神策统计
        SensorsDataUtils.showUpWebView(tnbWebView);
    }

    public boolean isWeiBoShared() {
        return isWeiBoShared;
    }

    public void setWeiBoShared(boolean isWeiBoShared) {
        this.isWeiBoShared = isWeiBoShared;
    }

    public TNBWebView getTnbWebView() {
        return tnbWebView;
    }

    /**
     * 是否显示title
     *
     * @param isTitle
     */
    public void setTitleVisibility(boolean isTitle) {
        // Same effect as showTitle/hideTitle but without their null check.
        llTitle.setVisibility(isTitle ? VISIBLE : GONE);
    }

    public void setTitleContent(String strTitle) {
        tvCenterTitle.setText(strTitle);
    }

    /**
     * Returning false means this layout never takes touch events from its children; the drawer
     * layout and web view get them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 释放tnbWebView
     */
    public void release() {
        // The settings are unregistered and the business listener cleared before releasing the web
        // view; once the field is null, a second call skips this block.
        if (tnbWebView != null) {
            BrowserSettings.getInstance().deleteObserver(tnbWebView.getSettings());
            tnbWebView.setOnBusinessListener(null);
            tnbWebView.releaseWebview();
        }
        tnbWebView = null;
        mContext = null;
    }
}
