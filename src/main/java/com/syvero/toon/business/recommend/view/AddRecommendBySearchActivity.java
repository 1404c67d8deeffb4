/*
 * Search screen for picking a card to recommend. Each edit sends the trimmed text to
 * AddRecommendBySearchPresenter, which answers through showListData or showEmptyView. When the
 * list stops scrolling at its last row, the presenter is asked for the next page with the current
 * text. Tapping a row builds a TNPFeed from that result and hands it to the presenter. mList holds
 * the list last shown, and clicks index into it, so it must match what the adapter displays.
 * Activity results and destruction are passed on to the presenter.
 */
package com.syvero.toon.business.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.business.recommend.adapter.AddRecommendBySearchAdapter;
import com.syvero.toon.business.recommend.configs.RecommendConfig;
import com.syvero.toon.business.recommend.contract.AddRecommendBySearchContract;
import com.syvero.toon.business.recommend.presenter.AddRecommendBySearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 添加推荐: search cards by a key word, page on to the end of the list, pick one to recommend.
 */
public class AddRecommendBySearchActivity extends BaseTitleActivity implements AddRecommendBySearchContract.View {
    /**
     * Made in onCreateContentView with the instance id from the intent; setPresenter can replace
     * it later.
     */
    private AddRecommendBySearchContract.Presenter mPresenter;
    private EditText etSearch;
    private TextView tvEmpty;
    private ListView lvResult;
    /**
     * The list last passed to showListData; null until the first results arrive.
     */
    private List<DiscoveryListBean> mList;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's back button behaves like the system back key.
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.recommend_search, null);
        etSearch = (EditText) view.findViewById(R.id.et_recommend_search);
        tvEmpty = (TextView) view.findViewById(R.id.tv_recommend_search_empty);
        lvResult = (ListView) view.findViewById(R.id.lv_recommend_search);
        // The presenter is made after the views are found, so calls it makes back into the view
        // see them set. The instance id extra may be null.
        mPresenter = new AddRecommendBySearchPresenter(this, getIntent().getStringExtra(RecommendConfig.INSTANCE_ID));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends text, including clearing the box: "  abc " is sent as "abc",
                // and an empty box as "".
                mPresenter.searchTextChanged(s.toString().trim());
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList, the same list given to the adapter, so the tapped row
                // and its data line up; no header rows are added to this list.
                DiscoveryListBean bean = mList.get(position);
                // Only the id, title and image are copied; the image goes in as the avatar id.
                TNPFeed feed = new TNPFeed();
                feed.setFeedId(bean.getFeedId());
                feed.setTitle(bean.getTitle());
                feed.setAvatarId(bean.getImage());
                mPresenter.onSearchResultItemClick(bean.getFeedId(), feed, position);
            }
        });
        lvResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires each time scrolling settles with the last row in view; with 20 rows, a
                // last visible position of 19 equals count - 1. It fires again on every later stop
                // at the end.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Sends the text in the box now, which may differ from the text of the first
                    // search.
                    mPresenter.pullUp(etSearch.getText().toString().trim());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super so the presenter can handle results from screens it started.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work after the screen is torn down.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(toastMessage);
    }

    /**
     * Empty: this screen takes no action when the presenter reports a refresh as done.
     */
    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void showEmptyView(String emptyString) {
        // Hides the list instead of clearing it; mList keeps the old results while the empty text
        // is shown.
        tvEmpty.setText(emptyString);
        tvEmpty.setVisibility(View.VISIBLE);
        lvResult.setVisibility(View.GONE);
    }

    @Override
    public void showListData(List<DiscoveryListBean> list) {
        mList = list;
        tvEmpty.setVisibility(View.GONE);
        lvResult.setVisibility(View.VISIBLE);
        // A new adapter each time resets the scroll to the top, so earlier pages stay visible only
        // if the presenter passes the combined list.
        lvResult.setAdapter(new AddRecommendBySearchAdapter(this, list));
    }

    @Override
    public void setPresenter(AddRecommendBySearchContract.Presenter presenter) {
        // Replaces the presenter made in onCreateContentView, and later calls go to the new one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's Context.
        return this;
    }
}
