/*
 * Management screen with three tabs, one per fragment class in mCompanyFragments; the INDEX_
 * constants match their positions. onPrepareTabSpecs makes a TabSpec for each class and gives the
 * fragments the launching intent's extras as arguments. setAdminToFragment later replaces those
 * arguments with a bundle holding only the admin entity. A colored bar under the tabs slides one
 * third of the screen width per index when a page is selected, and mOldTabIndex records where it
 * stands. Back presses and the header back button go to the presenter, and activity results reach
 * the current fragment and then the presenter.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentActivityView;
import com.syvero.toon.business.company.presenter.ComManagePresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class ComManageActivity extends BaseComFragmentActivityView<ComManageContract.Presenter>
        implements ComManageContract.View, View.OnClickListener {

    /**
     * These values must match the order of mCompanyFragments and the label choice in
     * getCustomTabView.
     */
    public static final int INDEX_STAFF = 0;
    public static final int INDEX_COM = 1;
    public static final int INDEX_APP_LINK = 2;
    //标题
    private TextView mTitleTextView;
    /**
     * All sizes come from the screen width. For a width of 1080: the offset is 43 (from 43.2), the
     * bar is 273 (from 273.24) and each tab is 360. The bar therefore starts about centered under
     * the first tab, since (360 - 273) / 2 is 43.5.
     */
    private int mPageIndicatorOffset = (int) (ScreenUtil.getScreenInfo()[0] * 0.04);
    private int mPageIndicatorLength = (int) (ScreenUtil.getScreenInfo()[0] * 0.253);
    private int mTabLength = ScreenUtil.getScreenInfo()[0] / 3;
    /**
     * Index of the tab the indicator currently sits under; the next slide starts from here.
     */
    private int mOldTabIndex = 0;

    /**
     * The array order fixes each fragment's tab index.
     */
    private Class[] mCompanyFragments = new Class[]{
            StaffManageFragment.class,
            ComCardManageFragment.class,
            ComBusinessManageFragment.class};
    private View mIndicator;
    private RelativeLayout mNavigationHeaderRL;
    private RelativeLayout mHeaderBackBtn;
    private FrameLayout mIndicatorContainer;
    private ImageView mRecommendSettingIV;

    @Override
    protected void initListenter() {
        mHeaderBackBtn.setOnClickListener(this);
        mRecommendSettingIV.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mNavigationHeaderRL = (RelativeLayout) findViewById(R.id.header_container);
        mIndicatorContainer = (FrameLayout) findViewById(R.id.fl_indicator_container);
        mNavigationHeaderRL.setBackgroundColor(ThemeUtil.getTitleBgColor());
        ImageView backIV = (ImageView) mNavigationHeaderRL.findViewById(R.id.iv_go_back);
        backIV.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
        mHeaderBackBtn = (RelativeLayout) findViewById(R.id.rl_go_back);
        mTitleTextView = (TextView) findViewById(R.id.iv_title);
        // presenter must already be assigned when initView runs, since the title is read from it
        // here.
        mTitleTextView.setText(presenter.getCompanyTitle());
        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());

        mRecommendSettingIV = (ImageView) findViewById(R.id.recommend_settings);

        mRecommendSettingIV.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new",
                "title_bar_left_icon_color"));

        // Runs last, after mIndicatorContainer has been looked up.
        addTabIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is read again on every resume, not only once in initView.
        mTitleTextView.setText(presenter.getCompanyTitle());
    }

    private void addTabIndicator() {
        mIndicator = new View(this);
        // The bar is mPageIndicatorLength wide, fills the container height and is offset once by
        // the left margin. Its later movement comes only from animations, so the margin never
        // changes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mPageIndicatorLength, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(mPageIndicatorOffset, 0, 0, 0);
        mIndicator.setBackgroundColor(ToonConfigs.getInstance().getColor(
                "73_0_selected_indicator_color", R.color.c1));
        mIndicatorContainer.addView(mIndicator, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_admin_manage;
    }

    @Override
    protected void initPresenter() {
        new ComManagePresenter(this);
    }

    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> tabs) {
        // A null list gets no tabs. Arguments are set only when the intent carries extras.
        if (tabs != null) {
            for (int i = 0; i < mCompanyFragments.length; i++) {
                TabSpec tab = new TabSpec(i, mCompanyFragments[i]);
                tabs.add(tab);
                if (getIntent() != null && getIntent().getExtras() != null) {
                    BaseFragment fragment = tab.getFragment();
                    if (fragment != null) {
                        fragment.setArguments(getIntent().getExtras());
                    }
                }
            }
        }
    }

    @Override
    public void setAdminToFragment(OrgAdminEntity orgAdminEntity) {
        List<TabSpec> tabSpecs = getTabs();
        if (tabSpecs != null && !tabSpecs.isEmpty()) {
            for (int i = 0; i < tabSpecs.size(); i++) {
                TabSpec tabSpec = getTabs().get(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orgAdminEntity", orgAdminEntity);
                BaseFragment fragment = tabSpec.getFragment();
                if (fragment != null) {
                    fragment.setArguments(bundle);
                }
            }
        }
    }

    @Override
    public void setPresenter(ComManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return ComManageActivity.this;
    }

    @Override
    public void showNoDataView(int resId, String errorCode, int width, int height) {

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; the header back button takes the same path as the
        // system back key.
        int i = view.getId();
        if (i == R.id.rl_go_back) {
            onBackPressed();

        } else if (i == R.id.recommend_settings) {
            presenter.openAdminSettingActivity();
        } else {
            ToonLog.log_d(getTag(), "Unknow View Clicked");
        }
    }

    /**
     * Each tab is a 44dp-high horizontal container with weight 1, so the three tabs share the
     * width evenly. The container holds a centered 16dp label. An index other than 0–2 leaves the
     * label empty.
     */
    @Override
    protected View getCustomTabView(int index) {
        //Layout
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(44));
        containerParams.weight = 1;
        linearLayout.setLayoutParams(containerParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        if (index != 0) {
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(1), ScreenUtil.dp2px(30));
            viewParams.topMargin = ScreenUtil.dp2px(7);
        }

        TextView textView = new TextView(this);
        if (index == INDEX_STAFF) {
            textView.setText(getResources().getString(R.string.staff_message));
        } else if (index == INDEX_COM) {
            textView.setText(getResources().getString(R.string.company_card_manage));
        } else if (index == INDEX_APP_LINK) {
            textView.setText(getResources().getString(R.string.company_app_and_link_manage));
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // This is a selector: one color for the normal state and another for the selected state,
        // each with a fallback resource.
        ColorStateList textColor = ToonConfigs.getInstance().getTextSelectorFromResources("73_0_text_normal_color", R.color.c9,
                "73_1_text_seleced_color", R.color.c12);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(44));
        textParams.weight = 1;
        linearLayout.addView(textView, textParams);

        return linearLayout;
    }

    @Override
    public void onPageSelected(int position) {
        // The base handling runs first, then the bar slides from the old tab to the new one over
        // 300 ms.
        super.onPageSelected(position);
        Animation moveAnimation = computeScrollOffsetAnimation(position);
        moveAnimation.setDuration(300);
        // fillAfter keeps the bar at the end position, because the translation does not move its
        // layout.
        moveAnimation.setFillAfter(true);
        mIndicator.startAnimation(moveAnimation);

    }

    /**
     * The slide is from mOldTabIndex * mTabLength to index * mTabLength. With 1080 pixels, going
     * from tab 0 to tab 2 moves from 0 to 720. Updating mOldTabIndex means each selection must
     * call this exactly once, or the next slide starts from the wrong place.
     */
    private Animation computeScrollOffsetAnimation(int index) {
        int fromXDelta = mOldTabIndex * mTabLength;
        int toXDelta = index * mTabLength;
        int fromYDelta = 0, toYDelta = 0;
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        mOldTabIndex = index;
        return animation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current fragment receives the result first. The presenter then always receives it,
        // even when there is no current fragment.
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to the presenter and does not call the default behaviour, so the
        // presenter decides whether the screen closes.
        presenter.back();
    }
}
