/*
 * Lists one kind of keyword search result for BbsGreatSearchActivity, and BbsGsBbsPostPresenter
 * supplies the data and the adapter. After the view is created, the host's ArgumentsBean fields go
 * to the presenter. The presenter's adapter is then placed in the RecyclerView of the
 * pull-to-refresh container. Only pulling up loads more, through getMoreKeyWordResult. A type 3
 * loading signal closes both the dialog and the pull-up indicator. Errors are toasted, and the
 * error panel is shown or hidden on request.
 */
package com.syvero.search.view.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.bean.ArgumentsBean;
import com.syvero.search.databinding.FragmentGreatSearchResultBinding;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseFragment;
import com.syvero.search.presenter.BbsGsBbsPostPresenter;
import com.syvero.search.view.activities.BbsGreatSearchActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.ToastUtil;

public class BbsGsBbsPostFragment extends BaseFragment<BbsGsBbsPostPresenter> implements IView {
    String tag = "GsBbsPostFragment";
    /**
     * Assigned in getRootView; all later methods reach the layout's views through it.
     */
    FragmentGreatSearchResultBinding binding;
    RecyclerView rv;

    /**
     * Set only in initView and read again in onActivityCreated, which therefore relies on initView
     * having run.
     */
    BbsGreatSearchActivity activity;

    @Override
    public View getRootView() {
        // The root is inflated detached, with no parent, and returned to the base fragment.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_great_search_result, null, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        activity = (BbsGreatSearchActivity) getActivity();
        ArgumentsBean bean = activity.getArgs();
        // A null bean skips setArgs, but the list and pull listener are still set up.
        if(bean!=null){
            getPresenter().setArgs(bean.getResult(),bean.getSearchKey(),bean.getScene(),bean.getFeedId());
        }

        initRecyclerView();
        onRefreshDatas();
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // Hidden header area; a Header is still built so one can be returned.
        headerLayout.setVisibility(View.GONE);
        return new Header.Builder(getActivity(), headerLayout).build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are passed again and the layout manager and adapter are reattached; the pull
        // listener is left as initView set it.
        ArgumentsBean bean = activity.getArgs();
        if(bean!=null){
            getPresenter().setArgs(bean.getResult(),bean.getSearchKey(),bean.getScene(),bean.getFeedId());
        }
        initRecyclerView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Also closes the pull-up loading state of the container.
        binding.pullToRefresh.onPullUpRefreshComplete();
    }

    private void initRecyclerView(){
        rv = binding.pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(manager);
        // The fragment holds no result data of its own; the presenter's adapter is what the list
        // shows.
        rv.setAdapter(getPresenter().getGsAdapter());
    }

    @Override
    public BbsGsBbsPostPresenter bindPresenter() {
        return new BbsGsBbsPostPresenter(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onRefreshDatas() {
        binding.pullToRefresh.setPullLoadEnabled(true);
        // Only pull-up loading is on, so the empty pull-down callback is not needed.
        binding.pullToRefresh.setPullRefreshEnabled(false);
        binding.pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getPresenter().getMoreKeyWordResult();
            }
        });
    }

    @Override
    public void onShowLoading(int type) {
        switch (type) {
            case 3:
                // Type 3 is the only value acted on; it closes the dialog and the pull-up
                // indicator, and other types pass through silently.
                dismissLoadingDialog();
                break;
        }
    }

    public void showErroView(String erroView){
        binding.erroRl.setVisibility(View.VISIBLE);
        binding.erroInfo.setText(erroView);
    }

    public void showResultView(){
        binding.erroRl.setVisibility(View.GONE);
    }

    @Override
    public void onFail(int typeType, String msg) {
        // The failure type is unused; the message is always shown as an error toast.
        ToastUtil.showErrorToast(msg);
    }
}
