/*
 * Shows one tab of interest groups inside a parent InterestGroupFragment, chosen by an IGType set
 * before creation and kept across state saves. Loads go through the presenter's loadData with a
 * page flag and a CircleSimpleHandler, and messages on that handler come back to handleMessage.
 * Tapping a row opens the group's frame, and mIsOpenFrame stops the next onResume from reloading
 * on return.
 */
package com.syvero.interestgroup.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.interestgroup.R;
import com.syvero.interestgroup.contract.InterestGroupRecommendContract;
import com.syvero.interestgroup.presenter.InterestGroupRecommendPresenter;
import com.syvero.interestgroup.router.FrameModuleRouter;
import com.syvero.interestgroup.router.ToonAndroidModuleRouter;
import com.syvero.interestgroup.util.CircleSimpleHandler;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.List;

/**
 * 附近圈子、推荐圈子、最新圈子列表
 */

public class GSurroundAndRecommendFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, InterestGroupRecommendContract.View, CircleSimpleHandler.ISimpleHandler {

    private InterestGroupView mInterestGroupView;
    private InterestGroupRecommendContract.Presenter mPresenter;
    private InterestGroupFragment.IGType mIGType;
    /**
     * Set when a group is opened and cleared by the next onResume, which then skips its reload.
     */
    private boolean mIsOpenFrame;
    /**
     * Never changed from 0 in this class, so onItemClick always takes the openFrame branch.
     */
    private int enterType = 0;

    @Override
    public void handleMessage(int what, Object obj) {
        // Codes: 1 loads recommended data, 2 loads surround data, 3 asks for the location and
        // passes mHandler along.
        switch (what) {
            case 1:
                mPresenter.getRecommendData();
                break;
            case 3:
                mPresenter.getLoaction(mHandler);
                break;
            case 2:
                mPresenter.getSurroundData();
                break;
            default:
                break;
        }
    }

    /**
     * Holds this fragment weakly, so pending messages don't keep it alive; every loadData call
     * receives this same handler.
     */
    private CircleSimpleHandler<GSurroundAndRecommendFragment> mHandler = new CircleSimpleHandler<>(this);

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(),container).build();
    }

    public void setIGType(InterestGroupFragment.IGType igType){
        mIGType = igType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An IGType set through setIGType wins; only when none was set is the saved one restored,
        // e.g. after the system recreates the fragment.
        if (mIGType == null && savedInstanceState != null) {
            mIGType = (InterestGroupFragment.IGType) savedInstanceState.getSerializable("ig_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mIGType != null) {
            outState.putSerializable("ig_type", mIGType);
        }
    }

    @Override
    protected View onCreateContentView() {
        mPresenter = new InterestGroupRecommendPresenter(this);
        setHeaderVisibility(View.GONE);
        mInterestGroupView = new InterestGroupView(getActivity());
        mInterestGroupView.setOnItemClickListener(this);
        mInterestGroupView.setOnRefreshListener(this);
        return mInterestGroupView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsOpenFrame){
            mIsOpenFrame = false;
        }else {
            InterestGroupFragment fragment = ((InterestGroupFragment) getParentFragment());
            // Loads only when this tab's IGType ordinal equals the parent's current page index, so
            // tabs not on screen skip it; this needs IGType order to match page order and the
            // parent to be an InterestGroupFragment.
            if (fragment.getCurrentFragmentIndex() == mIGType.ordinal()){
                mPresenter.loadData(mIGType, 0, mHandler);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page flag 0 reloads from the start, as onResume and flush also do; pull-up passes 1 to
        // load more.
        mPresenter.loadData(mIGType, 0, mHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.loadData(mIGType, 1, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<TNPInterestGroupInfo> interestGroupBeans = mInterestGroupView.getData();
        if (interestGroupBeans == null){
            return;
        }
        TNPInterestGroupInfo interestGroupBean = interestGroupBeans.get(position);
        if (interestGroupBean != null){
            switch (enterType) {
                case 1:
                    ToonAndroidModuleRouter.getInstance().openMainActivityForMenu(getActivity(), 2);
                    break;
                default:
                    // 打开圈子
                    FrameModuleRouter.getInstance().openFrame(getActivity(), null, interestGroupBean.getFeedId(), mIGType.getName());
                    // Set after opening, so the onResume on return keeps the list; the visitor
                    // feed id sent is null and the back title is the tab's name.
                    mIsOpenFrame = true;
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases and nulls presenter and view; the result callbacks below check
        // mInterestGroupView for null, so a late result does not touch the list.
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mInterestGroupView != null){
            mInterestGroupView.clear();
            mInterestGroupView = null;
        }
    }

    @Override
    public void setPresenter(InterestGroupRecommendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSurroundDataSuccess() {
        if (mInterestGroupView!=null){
            mInterestGroupView.onRefreshComplete();
        }
        dismissLoadingDialog();
    }

    @Override
    public void getSurroundDataFail() {
        if (mInterestGroupView!=null){
            mInterestGroupView.onRefreshComplete();
        }
        showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
        dismissLoadingDialog();
    }

    @Override
    public void getRecommendDataSuccess() {
        if (mInterestGroupView!=null){
            mInterestGroupView.onRefreshComplete();
        }
        dismissLoadingDialog();
    }

    @Override
    public void getRecommendDataFail() {
        if (mInterestGroupView!=null){
            mInterestGroupView.onRefreshComplete();
        }
        // Handled the same way as getSurroundDataFail.
        showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
        dismissLoadingDialog();
    }

    @Override
    public void flush() {
        mPresenter.loadData(mIGType, 0, mHandler);
    }

    @Override
    public void showData(List<TNPInterestGroupInfo> interestGroupBeans) {
        // onItemClick later reads this list back through getData to find the tapped group.
        mInterestGroupView.showData(interestGroupBeans);
    }
}
