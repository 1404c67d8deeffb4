/*
 * Builds the "mine" screen in onCreateContentView in a fixed order: presenter, views, function
 * list, the presenter's choice data, then the card pager and its listeners, and finally the
 * restored page. The presenter and both adapters are obtained by class from
 * SpecialStartActivitiesUtil.getCurrentVersionObj and cast, so the concrete objects come from
 * there. The page adapter holds the BasePageView pages; refreshes and activity results go only to
 * the page at the current index. Each page change updates the small head image and asks the
 * presenter to save the feed id.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.adapter.WorkBenchUserFunctionAdapter;
import com.syvero.toon.business.workbench.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.business.workbench.contact.WorkBenchHomeContract;
import com.syvero.toon.business.workbench.presenter.WorkBenchHomePresenter;
import com.syvero.toon.business.workbench.router.ImageModuleRouter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 【我的】: a pager of the user's cards (the last page creates a card) above the list of the
 * user's functions.
 */
public class WorkBenchHomeFragment extends BaseFragment implements WorkBenchHomeContract.View,
        AdapterView.OnItemClickListener {

    /**
     * Set at the start of onCreateContentView; nearly every method here uses it, and onDestroy
     * checks it for null.
     */
    protected WorkBenchHomeContract.Presenter mPresenter;
    protected CustomViewPager mViewPager;
    /**
     * Owns the card pages; looked up by index to reach the current page.
     */
    protected WorkBenchViewPageAdapter mPageAdapter;
    protected GridView gvMoreAppList;
    protected ListView lvUserFunction;
    protected WorkBenchUserFunctionAdapter userFunctionAdapter;
    protected TextView mHeadLeftTv;
    protected View mHeadView;
    protected ImageView mSmallImage;

    @Override
    protected Header onCreateHeader(RelativeLayout rl) {
        // No framework header is built; the head views come from this fragment's own layout
        // instead.
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // Obtained first because getUserFunction, called a few lines below, reads from the
        // presenter.
        mPresenter = (WorkBenchHomeContract.Presenter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(WorkBenchHomePresenter.class, this);
        View view = View.inflate(getActivity(), R.layout.fragment_workbench_home, null);
        mHeadView = view.findViewById(R.id.rl_workbench_head);
        mHeadLeftTv = (TextView) view.findViewById(R.id.tv_workbench_head_left);
        mSmallImage = (ImageView) view.findViewById(R.id.iv_workbench_small_image);
        mViewPager = (CustomViewPager) view.findViewById(R.id.vp_workbench_cards);
        gvMoreAppList = (GridView) view.findViewById(R.id.gv_workbench_more_app);
        lvUserFunction = (ListView) view.findViewById(R.id.lv_workbench_user_function);

        userFunctionAdapter = (WorkBenchUserFunctionAdapter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(WorkBenchUserFunctionAdapter.class);
        // The function rows are read once here; later config changes are not picked up by this
        // call.
        userFunctionAdapter.setParams(getActivity(), getUserFunction());
        lvUserFunction.setAdapter(userFunctionAdapter);
        lvUserFunction.setOnItemClickListener(this);

        // Runs before getAllCardsView is read for the pager below.
        mPresenter.setChoiceData();
        mPageAdapter = (WorkBenchViewPageAdapter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(WorkBenchViewPageAdapter.class);
        // Given the fragment before setParams, which also receives the shared head views.
        mPageAdapter.setWorkBenchView(this);
        mPageAdapter.setParams(getActivity(), mPresenter.getAllCardsView(), mViewPager, gvMoreAppList,
                mHeadLeftTv, mHeadView, mSmallImage);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every page change; the head image is updated before the feed id is
                // saved.
                mPresenter.changeSmallHead(position);
                mPresenter.saveFeedId();
            }
        });
        mPresenter.registerRefreshReceiver();
        // Opens on the card chosen last time.
        mPresenter.setCurrentPage(SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId());
        // Set directly for the opening page, since otherwise the head is updated only by the
        // page-change listener.
        mPresenter.changeSmallHead(mViewPager.getCurrentItem());
        mPresenter.initGuidePage();
        return view;
    }

    /**
     * The configured functions, or the built-in ones when nothing is configured.
     */
    protected List<WorkBenchUserFunctionItem> getUserFunction() {
        List<WorkBenchUserFunctionItem> items = mPresenter.getUserFunctionConfig();
        // Only null falls back to the built-in list; an empty configured list is kept and shows no
        // rows.
        return items != null ? items : mPresenter.getLocalUserFunction();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the row object itself and the activity, so the presenter decides what to open.
        mPresenter.onItemClick(adapterView.getItemAtPosition(position), getActivity());
    }

    @Override
    public void setPresenter(WorkBenchHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setCurrentPage(int position, boolean needAnim) {
        // With needAnim false the pager jumps straight to the page without scrolling.
        mViewPager.setCurrentItem(position, needAnim);
    }

    @Override
    public void setSmallImageVis(boolean b) {
        // true shows the head image; false removes it from layout.
        mSmallImage.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSmallImage(String feedId, String avatarUrl) {
        new ImageModuleRouter().displayImage(mSmallImage, avatarUrl);
    }

    @Override
    public void handleCancel() {
        dismissLoadingDialog();
    }

    @Override
    public void refreshView(WorkBenchIntentBean intentBean) {
        // The adapter can return null for an index with no page, and then the refresh is skipped.
        BasePageView page = mPageAdapter.getPrimaryItem(mViewPager.getCurrentItem());
        if (page != null) {
            page.refresh(intentBean);
        }
    }

    @Override
    public void setViewPagerInit(int index) {
        // Rebuilds the pages from a fresh getAllCardsView with the same shared views as in
        // onCreateContentView.
        mPageAdapter.setData(getActivity(), mPresenter.getAllCardsView(), mViewPager, gvMoreAppList,
                mHeadLeftTv, mHeadView, mSmallImage);
        mViewPager.setCurrentItem(index, false);
        // ViewPager runs no page-change callback when index is already current, so the head is
        // updated here directly.
        mPresenter.changeSmallHead(index);
    }

    @Override
    public void showGuidePage() {
        // Only records the guide as shown; nothing is displayed by this method.
        SharedPreferencesUtil.getInstance().putWorkBenchGuideStatus(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page at the current index receives the result; a null page means the result is
        // dropped.
        BasePageView page = mPageAdapter.getPrimaryItem(mViewPager.getCurrentItem());
        if (page != null) {
            page.setActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created, since mPresenter is assigned in onCreateContentView.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        if (mPageAdapter != null) {
            // Lets the adapter release its pages when the fragment is destroyed.
            mPageAdapter.clear();
        }
    }
}
