/*
 * Drives the home page header: it binds the search bar, the region or role chooser and the scan
 * icon from the given header view, fades the bar's backgrounds and recolours its icons as the page
 * scrolls, and passes user choices on to the presenter. The constructor finds the views and
 * attaches listeners. The host later calls setHeadViewSetting, which sets selectorType and decides
 * whether the chooser offers regions (1), roles (2) or nothing (0). The chosen region, role and
 * selector type are kept in the shared HomePreferencesUtil instance and read back at construction
 * to restore the chooser label. Every region or role pick ends in presenter.getHandover with a
 * code, a role and the matching type.
 */
package com.syvero.toonlib.business.homepageround.operator;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.listener.HeadFragmentCallback;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.HomepageDPFGuideDialogFragment;
import com.syvero.toonlib.business.homepageround.widget.SelectorRegionDialog;
import com.syvero.toonlib.business.homepageround.widget.SelectorRoleDialog;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the single click listener for the search bar, the chooser and the scan icon, and tells
 * them apart by view id in onClick.
 */
public class HeaderSearchOperator implements View.OnClickListener {
    protected View searchRl;
    protected TextView tv_Search;
    protected RelativeLayout chooseRl;
    protected ImageView searchIcon;
    protected View searchBarBg;
    private ImageView qrcodeMain;
    protected TextView cityText, chooseCityText;
    protected ImageView handoverIcon;
    /**
     * Scroll distance in pixels, 67dp, at which the header becomes fully opaque in
     * setViewGradient.
     */
    protected int oldY;
    protected View searchRlBg, searchLineview;
    protected HeadFragmentCallback mCallback;

    /**
     * Only setHeadViewSetting assigns this. Until then it stays 0, so tapping the chooser opens no
     * dialog.
     */
    protected int selectorType;
    protected SelectorRegionDialog selectorRegionDialog;
    protected SelectorRoleDialog selectorRoleDialog;
    protected CustomHomePageContract.Presenter presenter;
    protected CustomHomePageContract.View view;
    protected Context context;

    public HeaderSearchOperator(Context context, CustomHomePageContract.Presenter presenter, CustomHomePageContract.View view, View headView) {
        this.context = context;
        this.view = view;
        this.presenter = presenter;
        // initView must run first, because initOnClick attaches listeners to the views and dialogs
        // that initView creates.
        initView(headView);
        initOnClick();
    }

    protected void initView(View view) {
        oldY = DensityUtil.dip2px(context, 67);
        tv_Search = (TextView) view.findViewById(R.id.search_text);
        searchRlBg = view.findViewById(R.id.search_rl_bg);
        searchBarBg = view.findViewById(R.id.search_bar_bg);
        this.searchRl = view.findViewById(R.id.searh_rl);
        searchLineview = view.findViewById(R.id.lineview);
        searchIcon = (ImageView) view.findViewById(R.id.search_icon);
        qrcodeMain = (ImageView) view.findViewById(R.id.iv_qrcode_main);
        chooseRl = (RelativeLayout) view.findViewById(R.id.choose_rl);
        handoverIcon = (ImageView) view.findViewById(R.id.city_handover);
        cityText = (TextView) view.findViewById(R.id.city_text);
        chooseCityText = (TextView) view.findViewById(R.id.choose_city_text);
        // Restores the chooser label from the stored type. Type 1 with no stored title keeps the
        // layout's text, type 2 falls back to the role label, and any other value leaves the label
        // untouched.
        int regionOrRoleType = HomePreferencesUtil.getInstance().getSelectorType();
        switch (regionOrRoleType) {
            case 0:
                chooseCityText.setText(context.getResources().getString(R.string.city_name));
                break;
            case 1:
                RegionBean bean = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                    chooseCityText.setText(bean.getTitle());
                }
                break;
            case 2:
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null && !TextUtils.isEmpty(roleBean.getTitle())) {
                    chooseCityText.setText(roleBean.getTitle());
                } else {
                    chooseCityText.setText(context.getResources().getString(R.string.role_city_name));
                }
                break;
        }

        // Sizes the top strip to the status bar height. The cast requires the strip's parent to be
        // a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        params.height = DensityUtil.getStatusBarHeight(context);
        searchBarBg.setLayoutParams(params);
        // Both backgrounds start transparent, which matches what setViewGradient shows for a
        // scroll offset below 5.
        searchBarBg.setAlpha(0);
        searchRlBg.setAlpha(0);
        if (Build.VERSION.SDK_INT < 21) {
            searchBarBg.setVisibility(View.GONE);
        }
        // Both dialogs are created up front, whatever the selector type, so the listeners and
        // setRegionList can always reach them.
        selectorRegionDialog = new SelectorRegionDialog(context);
        selectorRoleDialog = new SelectorRoleDialog(context);
    }

    protected void initOnClick() {
        searchRl.setOnClickListener(this);
        chooseRl.setOnClickListener(this);
        qrcodeMain.setOnClickListener(this);
        selectorRegionDialog.setOnDialogListener(new SelectorRegionDialog.OnDialogListener() {
            @Override
            public void onDialogClick(RegionBean bean, int status) {
                // Status 1 is ignored. Any other status applies the pick, and a null bean resets
                // the label and reloads with a null district code.
                switch (status) {
                    case 1:
                        break;
                    default:
                        String code = null;
                        if (bean != null) {
                            code = bean.getDistrict();
                            chooseCityText.setText(bean.getTitle());
                        } else {
                            chooseCityText.setText(context.getResources().getString(R.string.city_name));
                        }
                        presenter.getHandover(code, null, 1);
                        break;
                }

            }
        });

        selectorRoleDialog.setOnDialogListener(new SelectorRoleDialog.OnRoleDialogListener() {
            @Override
            public void onDialogClick(RoleBean roleBean) {
                setRefreshRoleData(roleBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // setNormalClick(true) is reported to the view after the presenter opens search.
        if (id == R.id.searh_rl) {
            presenter.JumpSearch();
            view.setNormalClick(true);
        } else if (id == R.id.choose_rl) {
            // Which dialog opens depends on the mode last applied by setHeadViewSetting. Type 0 or
            // any unknown type opens nothing.
            switch (selectorType) {
                case 1:
                    selectorRegionDialog.show();
                    break;
                case 2:
                    selectorRoleDialog.show();
                    break;
            }
        } else if (id == R.id.iv_qrcode_main) {
            // Opens the scanner through the router. The context goes in as the "activity" entry,
            // alongside the fixed result and request codes.
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("activity", context);
            objectMap.put("backTitle", "");
            objectMap.put("message", "");
            objectMap.put("handleResult", 1100);
            objectMap.put("requestCode", 1101);
            AndroidRouter.open("toon", "scanProvider", "/openScan", objectMap).call();
        }
    }

    /**
     * Maps a scroll offset to header opacity. Below 5 (negatives included) everything is
     * transparent, from oldY upward it is opaque, and in between alpha = locY / oldY. For example,
     * with oldY = 134 px, locY 67 gives 0.5 and keeps the light search background, while locY 100
     * gives about 0.75 and switches to the moving background.
     */
    public void setViewGradient(int locY) {
        if (locY < 0) {
            searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
            searchRlBg.setAlpha(0);
            searchBarBg.setAlpha(0);
            ViewUtil.turnWhiteToBlaceColor(qrcodeMain, chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, 0);
        } else if (locY < 5) {
            searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
            searchRlBg.setAlpha(0);
            searchBarBg.setAlpha(0);
            ViewUtil.turnWhiteToBlaceColor(qrcodeMain, chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, 0);
        } else if (locY < oldY) {
            // Both operands are floats, so the ratio is fractional rather than integer division,
            // which would always give 0.
            float alpha = new Float(locY) / new Float(oldY);
            searchRlBg.setAlpha(alpha);
            searchBarBg.setAlpha(alpha);
            ViewUtil.turnWhiteToBlaceColor(qrcodeMain, chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, alpha);
            if (alpha > 0.5f) {
                searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
            } else {
                searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
            }

        } else {
            searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
            searchRlBg.setAlpha(1);
            searchBarBg.setAlpha(1);
            ViewUtil.turnWhiteToBlaceColor(qrcodeMain, chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, 1);

        }
    }

    /**
     * An empty or null hint falls back to the default search text.
     */
    public void setNavSearchHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            tv_Search.setText(hint);
        } else {
            tv_Search.setText(context.getResources().getString(R.string.homepage_search_hidetext));

        }
    }

    /**
     * A null response changes nothing. An empty region list hides the chooser. A non-empty list
     * fills the dialog, and isExist then decides whether the chooser is shown.
     */
    public void setRegionList(RegionResponse beans) {
        if (beans != null) {
            if (beans.getRegions() != null && beans.getRegions().size() > 0) {
                selectorRegionDialog.setDate(beans.getRegions());
                if (beans.isExist()) {
                    chooseRl.setVisibility(View.VISIBLE);
                    cityText.setVisibility(View.GONE);
                    searchLineview.setVisibility(View.GONE);
                } else {
                    chooseRl.setVisibility(View.GONE);
                    cityText.setVisibility(View.VISIBLE);
                    searchLineview.setVisibility(View.VISIBLE);
                    chooseCityText.setText(context.getResources().getString(R.string.city_name));
                    selectorRegionDialog.setNormalState();
                    // The stored region is cleared, and a reload with no code issued, only when
                    // one was actually stored, so a repeated response does not trigger repeated
                    // reloads.
                    if (HomePreferencesUtil.getInstance().getSelectorRegion() != null) {
                        HomePreferencesUtil.getInstance().setSelectorRegion(null);
                        presenter.getHandover(null, null, 1);
                    }
                }
            } else {
                chooseRl.setVisibility(View.GONE);
                cityText.setVisibility(View.VISIBLE);
                searchLineview.setVisibility(View.VISIBLE);
                chooseCityText.setText(context.getResources().getString(R.string.city_name));
                selectorRegionDialog.setNormalState();
            }
        }
    }

    /**
     * back must not be null. The switch below sets up the chooser for the new mode, and the later
     * block reloads content only when the mode differs from the stored one.
     */
    public void setHeadViewSetting(BackgroundBean back) {
        selectorType = back.getDimension();
        String code = null;
        String role = null;
        switch (selectorType) {
            case 0:
                reSetChooseView();
                break;
            case 1:
                presenter.getRegionList();
                // Entering region mode drops any stored role, so a later return to role mode does
                // not restore a stale role.
                HomePreferencesUtil.getInstance().setSelectorRole(null);
                break;
            case 2:
                // Role mode applies only when the stored role status is 1. Otherwise the header
                // falls back to the plain city view.
                if (HomePreferencesUtil.getInstance().getRoleStatus() != 1) {
                    reSetChooseView();
                    break;
                }
                // On the first pass, firstDPFStatus seeds the role from the stored DPF role and
                // sets the flag, so later calls take the else branch.
                if (!HomePreferencesUtil.getInstance().getFirstDPFRoleStatus()) {
                    RoleBean roleBean = HomePreferencesUtil.getInstance().getDPFRole();
                    firstDPFStatus(roleBean);
                } else {
                    setRoleChooseView();
                }
                showDPFGuideView();
                break;
        }
        // Compares against the type stored by the previous call, which is why the new type is
        // saved only at the end.
        if (selectorType != HomePreferencesUtil.getInstance().getSelectorType()) {
            switch (selectorType) {
                case 0:
                    if (mCallback != null) {
                        mCallback.setDPFStatus(0);
                    }
                    chooseCityText.setText(context.getResources().getString(R.string.city_name));
                    break;
                case 1:
                    selectorRegionDialog.setNormalState();
                    if (mCallback != null) {
                        mCallback.setDPFStatus(0);
                    }

                    chooseCityText.setText(context.getResources().getString(R.string.city_name));

                    // The stored region's district, if any, becomes the code for the reload below.
                    if (HomePreferencesUtil.getInstance().getSelectorRegion() != null) {
                        code = HomePreferencesUtil.getInstance().getSelectorRegion().getDistrict();
                    }
                    break;
                case 2:
                    // This break leaves only the inner switch, so getHandover is still called with
                    // a null role.
                    if (HomePreferencesUtil.getInstance().getRoleStatus() != 1) {
                        reSetChooseView();
                        break;
                    }
                    if (HomePreferencesUtil.getInstance().getSelectorRole() != null) {
                        role = HomePreferencesUtil.getInstance().getSelectorRole().getRole();
                    } else {
                        if (HomePreferencesUtil.getInstance().getFirstDPFRoleStatus()) {
                            chooseCityText.setText(context.getResources().getString(R.string.role_city_name));
                            selectorRoleDialog.setSelector(null);
                        }
                    }
                    break;
            }
            // Type 0 reloads with both code and role null.
            presenter.getHandover(code, role, selectorType);
        }

        HomePreferencesUtil.getInstance().setSelectorType(selectorType);
    }

    public void setCallback(HeadFragmentCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * A role code of "2005" gives callback status 1. Any other role, or no role, gives 0. The
     * label shows the role's title, or the default role label when roleBean is null.
     */
    private void setRefreshRoleData(RoleBean roleBean) {
        String role = null;
        int status = 0;
        if (roleBean != null) {
            role = roleBean.getRole();
            chooseCityText.setText(roleBean.getTitle());
            if (TextUtils.equals(role, "2005")) {
                status = 1;
            }
        } else {
            chooseCityText.setText(context.getResources().getString(R.string.role_city_name));
        }
        if (mCallback != null) {
            mCallback.setDPFStatus(status);
        }
        // Type 2 reloads by role alone, with a null region code.
        presenter.getHandover(null, role, 2);
    }

    /**
     * Does nothing for a null role. Otherwise it marks the first DPF role as handled, stores it,
     * shows the chooser, preselects it in the dialog and reloads.
     */
    public void firstDPFStatus(RoleBean roleBean) {
        if (roleBean != null) {
            HomePreferencesUtil.getInstance().setFirstDPFRoleStatus(true);
            HomePreferencesUtil.getInstance().setSelectorRole(roleBean);
            setRoleChooseView();
            selectorRoleDialog.initDPF(roleBean);
            setRefreshRoleData(roleBean);
            showDPFGuideView();
        }
    }

    /**
     * Role mode excludes a region, so the stored region is cleared here.
     */
    private void setRoleChooseView() {
        chooseRl.setVisibility(View.VISIBLE);
        cityText.setVisibility(View.GONE);
        searchLineview.setVisibility(View.GONE);
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
    }

    /**
     * Returns to the plain city view and clears both the stored region and the stored role.
     */
    private void reSetChooseView() {
        chooseRl.setVisibility(View.GONE);
        cityText.setVisibility(View.VISIBLE);
        searchLineview.setVisibility(View.VISIBLE);
        chooseCityText.setText(context.getResources().getString(R.string.city_name));
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
        HomePreferencesUtil.getInstance().setSelectorRole(null);
    }

    /**
     * Shows the guide only while the fragment is visible, the first-start flag is set and the
     * stored role is "2005". The flag is cleared before showing, so the guide appears at most
     * once, and the cast requires the context to be an Activity.
     */
    private void showDPFGuideView() {
        if (!view.isHideFragment() && HomePreferencesUtil.getInstance().isDPFGuideFirstStart()
                && HomePreferencesUtil.getInstance().getSelectorRole() != null
                && TextUtils.equals(HomePreferencesUtil.getInstance().getSelectorRole().getRole(), "2005")) {
            HomePreferencesUtil.getInstance().setDPFGuideFirstStart(false);
            HomepageDPFGuideDialogFragment newFragment = new HomepageDPFGuideDialogFragment();
            newFragment.show(((Activity) context).getFragmentManager(), "HomepageDPFGuideDialogFragment");
        }
    }
}
