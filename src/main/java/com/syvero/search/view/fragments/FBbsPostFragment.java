/*
 * Lists post results inside BbsResultActivity, while FBbsPostPresenter provides the adapter and
 * fetches more data. The fragment inflates the shared result layout and attaches the presenter's
 * adapter to the RecyclerView in the pull-to-refresh container. It enables only pull-up loading,
 * which calls getMoreResults. The host's FBbsArgBean reaches the presenter in onActivityCreated,
 * not in initView. A loading signal hides the error panel and opens a dialog, and a failure writes
 * its message into that panel.
 */
package com.syvero.search.view.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.bean.FBbsArgBean;
import com.syvero.search.databinding.FragmentGreatSearchResultBinding;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseFragment;
import com.syvero.search.presenter.FBbsPostPresenter;
import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;

public class FBbsPostFragment extends BaseFragment<FBbsPostPresenter> implements IView {
    FragmentGreatSearchResultBinding binding;
    RecyclerView rv;
    /**
     * Unlike the other result fragments, this is assigned in onActivityCreated rather than in
     * initView.
     */
    BbsResultActivity activity;

    @Override
    public void initView(View rootView) {
        initRecyclerView();
        onRefreshDatas();
    }

    private void initRecyclerView() {
        rv = binding.pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(manager);
        // The list shows whatever the presenter's adapter holds; the fragment keeps no result
        // data.
        rv.setAdapter(getPresenter().getAdapter());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BbsResultActivity) getActivity();
        FBbsArgBean bean = activity.getArgs();
        // The bean is passed on exactly as the activity returns it, null or not.
        getPresenter().setArgs(bean);
    }

    @Override
    public View getRootView() {
        // Inflated through getContext with no parent attached, and the root is returned to the
        // base fragment.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_great_search_result, null, false);
        return binding.getRoot();
    }

    @Override
    public FBbsPostPresenter bindPresenter() {
        return new FBbsPostPresenter(getActivity());
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The header area is hidden, though a Header is still built and returned.
        headerLayout.setVisibility(View.GONE);
        return new Header.Builder(getActivity(), headerLayout).build();
    }


    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Also ends the pull-up loading state of the list container.
        binding.pullToRefresh.onPullUpRefreshComplete();
    }

    @Override
    public void onShowLoading(int type) {
        // type is not read, so any loading signal hides the error panel and opens the loading
        // dialog.
        binding.erroRl.setVisibility(View.GONE);
        showLoadingDialog(true);
    }

    @Override
    public void onRefreshDatas() {
        binding.pullToRefresh.setPullLoadEnabled(true);
        // Pull-down refresh is off, so only pull-up triggers loading.
        binding.pullToRefresh.setPullRefreshEnabled(false);
        binding.pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Each pull-up asks the presenter for the next results.
                getPresenter().getMoreResults();
            }
        });
    }

    /**
     * typeType is not read; failures are shown in place instead of as a toast.
     */
    @Override
    public void onFail(int typeType, String msg) {
        // The error panel is shown with msg, as the other result fragments show theirs.
        binding.erroRl.setVisibility(View.VISIBLE);
        binding.erroInfo.setText(msg);
    }
}
