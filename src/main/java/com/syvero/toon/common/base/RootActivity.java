/*
 * All screens go through this base. setContentView sends the layout through ImmersedStatusBarUtil
 * when immersion applies. The top placeholder and overlay setters change views inside the decor
 * view. Every onResume calls loadStyle, which repaints the placeholder with the theme's title
 * colour once per theme change.
 */
package com.syvero.toon.common.base;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.syvero.common.R;
import com.syvero.toon.common.utils.ImmersedStatusBarUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.configs.CommonConfig;

/**
 * Root of the app's activities: lays the content under an immersed status bar (with a top
 * placeholder and overlay sized to the status bar) and reapplies the theme when it changed.
 */
public class RootActivity extends FragmentActivity {

    /**
     * Starts as a value the theme status never equals, so the first loadStyle applies the theme.
     */
    private String currentTheme = "@#$#@#";

    /**
     * Subclasses return false to keep their content below a plain status bar.
     */
    protected boolean isImmersedStatusBar() {
        return true;
    }

    public boolean isImmersedStatusBarInternal() {
        // Immersion needs API 21 or higher; on older systems it is off whatever the subclass
        // returns.
        return isImmersedStatusBar() && Build.VERSION.SDK_INT >= 21;
    }

    @Override
    public void setContentView(int layoutResID) {
        // ImmersedStatusBarUtil sets its wrapper layout through this method: that one goes in as is
        if (isImmersedStatusBarInternal() && layoutResID != R.layout.activity_immersed_status_bar) {
            // The util wraps the layout in its own frame and calls back into setContentView with
            // that wrapper id. The check above keeps that second call from being wrapped again.
            ImmersedStatusBarUtil.setContentView(this, layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    public void setTopPlaceholderVisibility(int visibility) {
        // Works on the decor view, so it has an effect only after the immersed layout has been
        // set.
        ImmersedStatusBarUtil.setTopPlaceholderVisibility(getWindow().getDecorView(), visibility);
    }

    public void setTopOverlayVisibility(int visibility) {
        ImmersedStatusBarUtil.setTopOverlayVisibility(getWindow().getDecorView(), visibility);
    }

    public void setTopOverlayColor(int color) {
        ImmersedStatusBarUtil.setTopOverlayColor(getWindow().getDecorView(), color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume picks up a theme change made while this screen was in the
        // background.
        loadStyle();
    }

    /**
     * Restyles only when the theme status changed since last applied and a user is signed in.
     */
    public void loadStyle() {
        // Example: THEME_STATUS is "a" and a user is signed in. The first resume restyles and
        // stores "a", and later resumes skip. With no user signed in, nothing is stored, so the
        // next resume tries again.
        if (!TextUtils.equals(currentTheme, CommonConfig.THEME_STATUS)
                && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
            loadStyleWhenThemeChanged();
            // Stored only after the restyle, so a theme is marked as applied only once its colours
            // are set.
            currentTheme = CommonConfig.THEME_STATUS;
        }
    }

    protected void loadStyleWhenThemeChanged() {
        // Subclasses that override this should call super to keep the placeholder colour in step.
        ImmersedStatusBarUtil.setTopPlaceholderColor(getWindow().getDecorView(), ThemeUtil.getTitleBgColor());
    }
}
