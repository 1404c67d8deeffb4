/*
 * Shows the full list of search results for the data type and keyword given in the arguments.
 * onCreateHeader reads the arguments and creates the presenter. onCreateContentView then calls
 * loadData with those values, so it relies on that order. The presenter replies through
 * showAllData, and row taps go back to the presenter together with the adapter.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendMoreSearchResultContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendMoreSearchResultPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;

import java.util.List;

/**
 * 搜索更多界面
 */
public class ChatRecommendMoreSearchResultFragment extends BaseFragment implements ChatRecommendMoreSearchResultContract.View, AdapterView.OnItemClickListener {
    private ChatRecommendMoreSearchResultContract.Presenter mPresenter;
    private ListView searchResultListView;
    private ChatRecommendSearchResultAdapter mAdapter;
    /**
     * These fields are set only from the arguments and stay null if none were given. They are
     * passed to the presenter unchanged.
     */
    private String mDataType;
    private String mSearchKey;

    @Override
    protected View onCreateContentView() {

        View mView = View.inflate(getActivity(), R.layout.chat_recommend_fragment_search_result_view, null);
        searchResultListView = (ListView) mView.findViewById(com.syvero.recommend.R.id.lv_search_result);
        searchResultListView.
                setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        searchResultListView.setOnItemClickListener(this);

        // Starts loading as soon as the list and its listeners are in place.
        loadData(mDataType, mSearchKey);

        return mView;
    }

    private void loadData(String dataType, String searchKey) {
        mPresenter.loadData(dataType, searchKey);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {

        mPresenter = new ChatRecommendMoreSearchResultPresenter(this);
        if (getArguments() != null) {
            mDataType = getArguments().getString("dataType");
            mSearchKey = getArguments().getString("searchKey");
            int chatType = getArguments().getInt("chatType", 0);
            String myFeedId = getArguments().getString("myFeedId");
            String talker = getArguments().getString("talker");
            mPresenter.init(chatType, myFeedId, talker);
        }

        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        //搜索结果
        builder.setTitle(com.syvero.recommend.R.string.chat_recommend_serach_result);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the hosting activity directly, without going through the presenter.
                getActivity().finish();
            }
        });
        return builder.build();
    }


    @Override
    public void setPresenter(ChatRecommendMoreSearchResultContract.Presenter presenter) {
    }

    @Override
    public void showAllData(List<ChatRecommendSearchBean> list, String searchKey) {
        // The adapter is created on the first result. Later results update its keyword and list in
        // place.
        if (mAdapter == null) {
            ChatRecommendSearchResultAdapter.SearchItemViewType searchItemViewType = new ChatRecommendSearchResultAdapter.SearchItemViewType();
            mAdapter = new ChatRecommendSearchResultAdapter(getActivity(), list, searchItemViewType);
            mAdapter.setKeySearch(searchKey);
            searchResultListView.setAdapter(mAdapter);
        } else {
            mAdapter.setKeySearch(searchKey);
            mAdapter.notifyDataSetChanged(list);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter itself rather than the item, so the presenter looks up the row by
        // position.
        mPresenter.setOnItemClick(mAdapter, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        // Lets the presenter release its resources and then drops the reference.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
