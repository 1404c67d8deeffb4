/*
 * Hosts three StaffListFragment tabs (in-use, dispatching and recycled staff) under a themed
 * header with a back button and an "add" action. onPrepareTabSpecs creates one tab per entry in
 * mCurrentFragments, and when the launching intent has extras it passes them to each fragment with
 * its tab index and marks only tab 0 as initialized. getCustomTabView builds each tab label with
 * selector colors, and onPageSelected slides an underline indicator between tabs with a translate
 * animation. Back presses, the add button and activity results are all handed to
 * StaffListManagePresenter.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.org.R;
import com.syvero.toon.business.company.contract.StaffListManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentActivityView;
import com.syvero.toon.business.company.presenter.StaffListManagePresenter;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;

/**
 * 员工列表界面
 */
public class StaffListManageActivity extends BaseComFragmentActivityView<StaffListManageContract.Presenter> implements View.OnClickListener, StaffListManageContract.View {

    /**
     * Index constants double as tab positions and as the fragment indexes read by
     * StaffListFragment.
     */
    public static final int INDEX_UESD_STAFF = 0;//使用中的员工
    public static final int INDEX_DISPATCHING_STAFF = 1;//待入职的员工
    public static final int INDEX_RECYCLED_STAFF = 2;//已离职的员工

    private RelativeLayout mNavigationBackBtn;
    private TextView mRecommendSettingTextView;
    private FrameLayout mIndicatorContainer;
    private View mTabIndicator;
    /**
     * Sizes are taken from the value at index 0 of ScreenUtil.getScreenInfo() when the activity
     * object is built. Example with 1080: offset 43, indicator 273, tab 360, so the indicator sits
     * with about 43 px on each side inside one tab.
     */
    private int mPageIndicatorOffset = (int)(ScreenUtil.getScreenInfo()[0] * 0.04);
    private int mPageIndicatorLength = (int)(ScreenUtil.getScreenInfo()[0] * 0.253);
    private int mTabLength = ScreenUtil.getScreenInfo()[0] / 3;

    @Override
    protected void initListenter() {
        mNavigationBackBtn.setOnClickListener(this);
        mRecommendSettingTextView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_admin_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        RelativeLayout header = (RelativeLayout)findViewById(R.id.header_container);
        mIndicatorContainer = (FrameLayout) findViewById(R.id.fl_indicator_container);
        header.setBackgroundColor(ThemeUtil.getTitleBgColor());
        ImageView headerLeftIV = (ImageView) header.findViewById(R.id.iv_go_back);
        headerLeftIV.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
        mNavigationBackBtn = (RelativeLayout) findViewById(R.id.rl_go_back);
        TextView tv_title = (TextView) findViewById(R.id.iv_title);
        tv_title.setText(R.string.org_member);
        tv_title.setTextColor(ThemeUtil.getTitleTxtColor());
        findViewById(R.id.recommend_settings).setVisibility(View.GONE);
        mRecommendSettingTextView = (TextView) findViewById(R.id.recommend_edit);
        mRecommendSettingTextView.setVisibility(View.VISIBLE);
        mRecommendSettingTextView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
        mRecommendSettingTextView.setText(R.string.add);
        addTabIndicator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //分类的下划线
    private void addTabIndicator() {
        mTabIndicator = new View(this);
        // Indicator fills the container's height, is mPageIndicatorLength wide and is pushed right
        // by mPageIndicatorOffset; the animation then moves it by whole tab widths.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mPageIndicatorLength, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(mPageIndicatorOffset, 0, 0, 0);
        // Color comes from ToonConfigs under the given key, with R.color.c1 as the resource passed
        // alongside it.
        mTabIndicator.setBackgroundColor(ToonConfigs.getInstance().getColor("73_0_selected_indicator_color", R.color.c1));
        mIndicatorContainer.addView(mTabIndicator, params);
    }

    @Override
    protected void initPresenter() {
        new StaffListManagePresenter(this);
    }

    /**
     * Three entries of the same class, one per INDEX_ constant; the array length sets the tab
     * count.
     */
    private Class[] mCurrentFragments = { StaffListFragment.class, StaffListFragment.class, StaffListFragment.class };

    @Override
    public void onPrepareTabSpecs(ArrayList<BaseFragmentActivity.TabSpec> tabSpecs) {
        if (tabSpecs != null) {
            for (int index = 0; index < mCurrentFragments.length; index++) {
                BaseFragmentActivity.TabSpec tabSpec = new BaseFragmentActivity.TabSpec(index, mCurrentFragments[index]);
                tabSpecs.add(tabSpec);
                // Arguments, index and the initialized flag are set only when the intent carries
                // extras; otherwise every fragment keeps index 0.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    tabSpec.getFragment().setArguments(getIntent().getExtras());
                    ((StaffListFragment)tabSpec.getFragment()).setFragmentIndex(index);
                    // Only the in-use tab starts marked initialized.
                    if (index == INDEX_UESD_STAFF) {
                        ((StaffListFragment)tabSpec.getFragment()).initialize(true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_go_back) {
            onBackPressed();
        } else if (id == R.id.recommend_edit) {
            presenter.openCreateStaffActivity();
        } else {
            // Any other view id is only logged.
            ToonLog.log_d(getTag(), "Unknow View Clicked!");
        }
    }

    @Override
    protected View getCustomTabView(final int index) {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(44));
        layoutParams.weight = 1;
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        //分隔线
        if (index != INDEX_UESD_STAFF) {
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(1),
                    ScreenUtil.dp2px(30));
            lineLayoutParams.topMargin = ScreenUtil.dp2px(7);
        }

        TextView textView = new TextView(this);
        // Label chosen by tab index; an index outside the three constants leaves the text empty.
        if (index == INDEX_UESD_STAFF) {
            textView.setText(getResources().getString(R.string.used_staff));
        } else if (index == INDEX_DISPATCHING_STAFF) {
            textView.setText(getResources().getString(R.string.dispatch_staff));
        } else if (index == INDEX_RECYCLED_STAFF) {
            textView.setText(getResources().getString(R.string.recycled_staff));
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Normal and selected text colors come from ToonConfigs keys, with c9 and c12 passed as
        // the resources.
        ColorStateList stateList = ToonConfigs.getInstance().getTextSelectorFromResources(
                "73_0_text_normal_color",
                R.color.c9,
                "73_1_text_seleced_color",
                R.color.c12);
        textView.setTextColor(stateList);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dp2px(44));
        // Weight 1 lets each label share the tab's width equally.
        textParams.weight = 1;
        layout.addView(textView, textParams);
        return layout;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        Animation animation = computeScrollOffsetAnimation(position);
        // 500 ms slide; fill-after keeps the indicator at the new tab instead of snapping back.
        animation.setDuration(500);
        animation.setFillAfter(true);
        mTabIndicator.startAnimation(animation);
    }

    private Animation computeScrollOffsetAnimation(int targetPosition) {
        // Offsets are relative to the indicator's laid-out spot, so it moves in tab-width steps.
        // Example with tab 360: from tab 0 to tab 2 goes 0 to 720 px.
        int fromX = mCurrentTabIndex * mTabLength;
        int toX = targetPosition * mTabLength;
        int fromY = 0;
        int toY = 0;
        return new TranslateAnimation(fromX, toX, fromY, toY);
    }

    @Override
    public void onBackPressed() {
        // Back is decided by the presenter instead of finishing here.
        presenter.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the base class first, then the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(StaffListManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
