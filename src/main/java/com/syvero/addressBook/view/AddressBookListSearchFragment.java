/*
 * Shows local search results for the address book list. The search presenter pushes a result list
 * and a search key into showListView, which switches between the RecyclerView and an empty-notice
 * layout; the adapter is built on the first non-empty result and reused after that. A row click
 * goes back to the search presenter, which answers through showDetailPage. The list presenter is
 * shared by this fragment, the search presenter and the adapter. onDestroy drops the views and
 * tells the search presenter to release itself.
 */
package com.syvero.addressBook.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.adapter.AddressBookSearchAdapter;
import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.contract.AddressBookListSearchContract;
import com.syvero.addressBook.mutual.OpenAddressBookAssistant;
import com.syvero.addressBook.presenter.AddressBookListSearchPresenter;
import com.syvero.toon.bean.AddressBookBean;

import java.util.List;

/**
 * 首页搜索本地列表
 */
public class AddressBookListSearchFragment extends Fragment implements AddressBookListSearchContract.View,
        AdapterView.OnItemClickListener {

    private RecyclerView mListView;

    private LinearLayout mEmptyLayout;

    private AddressBookSearchAdapter mAdapter;

    private AddressBookListContract.Presenter mListP;

    private AddressBookListSearchContract.Presenter mPresenter;

    /**
     * Builds no search presenter, so mPresenter stays null unless the constructor that takes the
     * list presenter is used.
     */
    public AddressBookListSearchFragment() {

    }

    /**
     * The search presenter gets this fragment as its view and the same list presenter that the
     * adapter will later receive.
     */
    public AddressBookListSearchFragment(AddressBookListContract.Presenter presenter) {
        this.mListP = presenter;
        mPresenter = new AddressBookListSearchPresenter(this, mListP);
    }

    /**
     * 是为了获取 Presenter
     */
    @Override
    public void getListPresenter(AddressBookListContract.Presenter presenter) {
        // Replaces only the stored list presenter; an existing search presenter keeps the one it
        // was built with, while an adapter created afterwards gets this one.
        mListP = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The views found here are needed by showListView, so results must not arrive before this
        // runs or after onDestroy clears them.
        View mainView = inflater.inflate(R.layout.activity_address_book_list_search, container, false);
        findViews(mainView);
        return mainView;
    }

    /**
     * 初始化视图View
     */
    private void findViews(View mainView) {

        mListView = (RecyclerView) mainView.findViewById(R.id.search_result_view);
        mEmptyLayout = (LinearLayout) mainView.findViewById(R.id.ll_search_empty_view);
        TextView emptyTextView = (TextView) mainView.findViewById(R.id.tv_notice);
        emptyTextView.setText(R.string.search_no_result);

        // Without a layout manager the RecyclerView lays out no rows; this gives a plain vertical
        // list.
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void showListView(List<AddressBookBean> dataList, String searchKey) {

        // A null list and an empty list are treated the same: the notice is shown and the adapter
        // keeps whatever rows it had.
        if (dataList == null || dataList.size() == 0) {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            // The first non-empty result creates and attaches the adapter and registers the click
            // listener once; later results only update the key and swap the list in the same
            // adapter.
            if (mAdapter == null) {
                mAdapter = new AddressBookSearchAdapter(getActivity(), dataList, mListP);
                mAdapter.setSearchContent(searchKey);
                mAdapter.setOnItemClickListener(this);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setSearchContent(searchKey);
                mAdapter.replaceList(dataList);
            }
        }
    }

    @Override
    public void showDetailPage(AddressBookBean bean) {
        new OpenAddressBookAssistant().openAddressBookDetail(getActivity(), bean,
                getString(R.string.search), 10003);
    }

    @Override
    public void setPresenter(AddressBookListSearchContract.Presenter presenter) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the parent and the position are passed on; the presenter resolves the clicked bean
        // and calls back into showDetailPage.
        mPresenter.openDetail(parent, position);
    }


    @Override
    public void changeHidden(boolean hidden) {
        // Lets the presenter drive this fragment's own onHiddenChanged hook.
        onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAdapter = null;

        mListView = null;

        mEmptyLayout = null;

        // The null check covers the no-argument constructor, which never creates a search
        // presenter; otherwise the presenter is told to release itself before the reference is
        // dropped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        mListP = null;
    }
}
