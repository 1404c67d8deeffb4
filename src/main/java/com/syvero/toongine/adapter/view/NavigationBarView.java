/*
 * Title bar for a ToongineView page, with back, close and share buttons and a title text.
 * Construction inflates the layout, colors it from ToongineThemeUtils, prepares two share icons
 * and subscribes to GlobalEventBus, whose event codes switch the share icon or hide it.
 * setToongineView must be called before the back button is pressed, because back asks that view
 * whether it can go back. setToongineView also installs the listener that mirrors the page title
 * and shows or hides the whole bar. For back and close the context is cast to Activity, and for
 * share it is cast to ToongineActivity.
 */
package com.syvero.toongine.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.business.ToongineThemeUtils;
import com.syvero.toongine.adapter.view.lister.TitleChangeListener;
import com.syvero.toongine.nativeapi.share.ShareUtil;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.solvotec.logger.log.ToonLog;

public class NavigationBarView extends LinearLayout {
    private final static String TAG = NavigationBarView.class.getSimpleName();

    private ToongineView mToongineView;
    private Context mContext;
    private TextView mTitleTextView;
    private View mNavigationbarView;
    private Button shareButton;
    private Drawable toongineShareIcon;
    private Drawable moreShareIcon;

    public NavigationBarView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch reaches the buttons inside the bar.
        return false;
    }

    private void init() {
        runHandler();
    }

    private void runHandler() {
        // Inflating with this as root attaches the layout to this LinearLayout and returns the bar
        // itself. So a later setVisibility on mNavigationbarView hides the whole bar.
        mNavigationbarView = LayoutInflater.from(mContext).inflate(R.layout.toongine_layout_navigationbar, this);
        // getBgColor also records whether the theme color equals the default, and getTitleColor
        // below reads that record, so this call must come first.
        mNavigationbarView.setBackgroundColor(ToongineThemeUtils.getBgColor());
        //注册分享主题色变化
        registerShareChange();
        Button backButton = (Button) findViewById(R.id.toongine_backButton);
        backButton.setBackgroundDrawable(ThemeUtil.getTitleBarBackIcon());
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mToongineView is null until setToongineView runs. The page history is walked
                // back first, and the activity finishes only when there is no history left.
                if (mToongineView.canGoBack()) {
                    mToongineView.goBack();
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });
        Button closeButton = (Button) findViewById(R.id.toongine_closeButton);
        closeButton.setBackgroundDrawable(ThemeUtil.getTitleBarCloseIcon());
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        mTitleTextView = (TextView) findViewById(R.id.toongine_currentUrlTitle);

        //默认为Webview的title显示
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mTitleTextView.setTextColor(ToongineThemeUtils.getTitleColor());
        // valueOf("END") resolves to TruncateAt.END, so long titles are cut with an ellipsis at
        // the end.
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        shareButton = (Button) findViewById(R.id.toongine_shareButton);
        // moreShareIcon was created by registerShareChange earlier in runHandler. Without that
        // earlier call, the background set here would be null.
        shareButton.setBackgroundDrawable(moreShareIcon);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil shareUtil = ShareUtil.getInstance();
                // The context must be a ToongineActivity; any other Activity throws
                // ClassCastException when the button is clicked.
                shareUtil.doShare((ToongineActivity) mContext);
            }
        });
    }

    /**
     * 设置监听标题变化
     */
    public void setListener() {
        mToongineView.setTitleChangeListener(new TitleChangeListener() {
            //标题不为空时显示Webview标题
            @Override
            public void onTitleChange(String title) {
                // Empty or null titles are ignored, so the last non-empty title stays shown.
                if (!TextUtils.isEmpty(title)) {
                    mTitleTextView.setText(title);
                }
            }

            @Override
            public void isShowTitle(boolean isShow) {
                if (isShow) {
                    mNavigationbarView.setVisibility(VISIBLE);
                } else {
                    mNavigationbarView.setVisibility(GONE);

                }
            }
        });
    }

    public ToongineView getToongineView() {
        return mToongineView;
    }

    public void setToongineView(ToongineView toongineView) {
        // A null view is logged, and the earlier view and its listener are kept.
        if (toongineView == null) {
            ToonLog.log_e(TAG, "setToongineView is null");
        } else {
            this.mToongineView = toongineView;
            setListener();
        }
    }

    /**
     * 当分享的主题色变化
     */
    public void registerShareChange() {
        // Each icon is looked up by name and tinted with a theme color that is also looked up by
        // name.
        toongineShareIcon = ThemeUtil.getDrawableWithColor("toongine_share", "title_bar_left_icon_color");
        moreShareIcon = ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color");
        // The bus is given this view as owner and 400 as passed. Codes other than 100, 101 and 102
        // leave the share button unchanged.
        GlobalEventBus.register(this, 400, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                int code = globalBean.getValue().getCode();
                // Code 100 shows the button with moreShareIcon and 101 with toongineShareIcon.
                // Code 102 makes it INVISIBLE, so the button still keeps its space in the layout.
                switch (code) {
                    case 100:
                        shareButton.setBackgroundDrawable(moreShareIcon);
                        shareButton.setVisibility(View.VISIBLE);
                        break;
                    case 101:
                        shareButton.setBackgroundDrawable(toongineShareIcon);
                        shareButton.setVisibility(View.VISIBLE);
                        break;
                    case 102:
                        shareButton.setVisibility(INVISIBLE);
                        break;
                }
            }
        });
    }
}
