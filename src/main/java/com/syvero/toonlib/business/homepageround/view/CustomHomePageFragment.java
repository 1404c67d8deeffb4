/*
 * Runs the home page screen: a pull-to-refresh frame wraps a nested scroll view holding a vertical
 * list, two operator objects handle the header/search bar and the background area, and the
 * fragment serves as the contract view that the presenter fills through the setter methods.
 * onCreateContentView fixes the setup order: presenter first, then views, operators, click hooks,
 * then the refresh and scroll listeners. An optional business header fragment and its callback are
 * read during that setup, so they must be supplied before the content view is built. Data reloads
 * come from onShow while the fragment is visible, and from pull-down refresh.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.HomepageDataRAdapter;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.listener.HeadFragmentCallback;
import com.syvero.toonlib.business.homepageround.operator.HeaderSearchOperator;
import com.syvero.toonlib.business.homepageround.operator.LifeLayoutOperator;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePagePresenter;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CustomHomePageFragment extends BaseFragment implements CustomHomePageContract.View, View.OnClickListener {
    private static final String TAG = "CustomHomePageFragment";

    /**
     * Serves as both the pull-down check target and the source of scroll events for the header and
     * background effects.
     */
    protected NestedScrollView scrollView;//滑动控件

    protected HeaderSearchOperator headerSearchOperator;
    protected LifeLayoutOperator lifeLayoutOperator;//生活圈操作类……
    protected View topview;//补偿顶部高度

    protected HomepageCusPtrClassicFrameLayout mPtrFrame; //下拉刷新载体
    protected BetterRecyclerView mc_hplist; //首页列表
    protected HomepageDataRAdapter hpAdapter;//首页adapter
    protected LinearLayoutManager hpLayoutManager;//首页layoutManager

    protected CustomHomePageContract.Presenter presenter;
    protected Fragment homeBizFragment;
    protected HeadFragmentCallback callback;

    /**
     * When set, the next visible onShow skips the presenter reload once and then clears the flag.
     */
    protected boolean isNormalClick = false;//处理,点击栏目时直接点击首页处理.
    protected boolean isAllServerClick = false;
    /**
     * Starts true and becomes false only at the end of onCreateContentView, then follows
     * onHiddenChanged; onShow does nothing while it is true.
     */
    protected boolean isHideFragment = true;


    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        // Hiding the container and returning null leaves the fragment with no base header bar.
        relativeLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // On KitKat and newer the divider line and top overlay are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }
        // The presenter must exist before initView, because the adapter is built with the
        // presenter's item click listener.
        presenter = new CustomHomePagePresenter(this, getActivity());
        View view = View.inflate(getContext(), R.layout.activity_custom_newhomepage, null);
        initView(view);
        initOperator(view);
        initOnClick();
        refreshView();
        isHideFragment = false;
        return view;
    }

    //初始化view
    protected void initView(View view) {
        mPtrFrame = (HomepageCusPtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        mc_hplist = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        hpLayoutManager = new LinearLayoutManager(getContext());
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mc_hplist.setLayoutManager(hpLayoutManager);
        hpAdapter = new HomepageDataRAdapter(getContext(),
                presenter.getOnItemClickAPPListener(), mPtrFrame);
        mc_hplist.setAdapter(hpAdapter);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so the scroll
        // listener sees the list's movement too.
        mc_hplist.setNestedScrollingEnabled(false);//内部滑动关闭。

        scrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);//滑动控件

        // Focus is put on the top view at start, so initial focus sits there rather than on
        // another child.
        topview = view.findViewById(R.id.topview);//刚开始有焦点. 尴尬.
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();
    }

    //初始化生活圈背景,以及顶部,麻痹
    protected void initOperator(View view) {
        // The operators take the views found in initView, so initView must run first.
        lifeLayoutOperator = new LifeLayoutOperator(getActivity(), view, view, mPtrFrame);
        headerSearchOperator = new HeaderSearchOperator(getActivity(), presenter, this, view);

        //新换肤逻辑
        try {
            // The header fragment is added only if one was supplied and it is not already added;
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
            if (homeBizFragment != null) {
                if (!homeBizFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.home_biz_container, homeBizFragment).commitAllowingStateLoss();
                }
            }
            // Any exception from the transaction is printed and swallowed, and it also skips this
            // call, leaving the operator without the callback.
            headerSearchOperator.setCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置顶部业务fragment及其回调
    public void setCustomHomeHeaderFragment(Fragment fragment, HeadFragmentCallback callback) {
        homeBizFragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Left empty because the presenter is created in onCreateContentView.
     */
    @Override
    public void setPresenter(CustomHomePageContract.Presenter presenter) {

    }

    //子类实现点击事件.
    protected void initOnClick() {

    }

    /**
     * Empty here; subclasses that register this fragment as a listener supply the handling.
     */
    @Override
    public void onClick(View v) {

    }

    //刷新回调
    protected void refreshView() {

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the scroll view cannot scroll further up, that is,
                // when its content is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads with both flags false, unlike onShow's true, true; the header
                // callback is also refreshed so the top fragment updates along with the list.
                presenter.onShow(false, false);//加载数据.不加载头部
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll distance comes from the top view's screen position, negated: if it
                // starts at screen y 0 and the content scrolls up 120 px, location[1] is -120 and
                // locY is 120.
                int[] location = new int[2];
                topview.getLocationOnScreen(location);
                int locY = -location[1];//滑动距离

                // Both operators get the same distance, so the header gradient and the background
                // move together.
                if (headerSearchOperator != null) {
                    // 这个包含，头部和搜索条
                    headerSearchOperator.setViewGradient(locY);
                }
                if (lifeLayoutOperator != null) {
                    //背景图自己走，，
                    lifeLayoutOperator.setBackgroundParams(locY);
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps onShow from reloading while another fragment is shown in this one's place.
        isHideFragment = hidden;
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (!isHideFragment) {//没有隐藏 并且没有被某个fragment 覆盖.
            if (presenter != null) {
                // The header callback is refreshed only when the header fragment is actually
                // attached.
                if (this.homeBizFragment != null && this.homeBizFragment.isAdded() && callback != null) {
                    callback.onRefresh();
                }
                // isNormalClick is checked first, so if both flags are set only it is cleared, and
                // isAllServerClick stays pending until the next show.
                if (isNormalClick) {
                    isNormalClick = false;
                } else if (isAllServerClick) {
                    presenter.onShow(true, true);
                    isAllServerClick = false;
                } else {
                    presenter.onShow(true, true);
                }
            }
            // Each visible show logs a page event and sends home page sensor data, even when the
            // reload was skipped.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "ZY0001", null, null, "4");
            HSensorsUtils.sendHomepageSensorsData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter release its resources when the fragment is destroyed.
            presenter.onDestroyPresenter();
        }
    }

    @Override
    public void setHeadViewBack(BackgroundBean back) {
        // 这个包含，头部和搜索条
        setNavSearchHint(back.getSearchContent());
        lifeLayoutOperator.setHeadViewBack(back);
        headerSearchOperator.setHeadViewSetting(back);
    }

    @Override//首次点击自己需要统计
    public void onTabClick() {
        super.onTabClick();
        // Tab clicks send the same sensor data as onShow.
        HSensorsUtils.sendHomepageSensorsData();
    }

    @Override
    public void setFirstPageInfo(HomePageResponse data) {
        // The adapter receives the response's three lists in one call.
        hpAdapter.setList(data.getAppGroups(), data.getSpecialGroups(), data.getRollDatas());
    }

    @Override
    public void setWeatherInfo(LifeBean lifeBean) {
        lifeLayoutOperator.setWeatherInfo(lifeBean);
    }

    @Override
    public void setNormalClick(boolean normalClick) {
        isNormalClick = normalClick;
    }

    @Override
    public void setAllServerClick(boolean allServerClick) {
        isAllServerClick = allServerClick;
    }

    @Override
    public void setRegionList(RegionResponse beans) {
        headerSearchOperator.setRegionList(beans);
    }

    @Override
    public void setCustomServices(List<FirstPageInfo> beans) {
        // Custom services go to the same adapter as the first page data.
        hpAdapter.setMyCustomApps(beans);
    }

    @Override
    public void firstDPFStatus(RoleBean roleBean) {
        headerSearchOperator.firstDPFStatus(roleBean);
    }

    @Override
    public boolean isHideFragment() {
        return isHideFragment;
    }

    @Override
    public void showLoadingDialogs(boolean isshow) {
        showLoadingDialog(isshow);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.homepage_round_empty_open_net));
    }

    @Override
    public void setNavSearchHint(String hint) {
        headerSearchOperator.setNavSearchHint(hint);
    }

    @Override
    public void refreshComplete() {
        // The frame is null if this arrives before the content view has been built.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message))
            ToastUtil.showTextViewPrompt(message);
    }

    @Override
    protected int statusBarColorMode() {
        return 3;
    }


}
