/*
 * Search screen for services. A DiscoverySearchEditText collects a keyword, and
 * ServeSearchPresenter fetches results into its own list, which ServeSearchListAdapter displays.
 * onCreateContentView creates the presenter before the adapter because the adapter is built on
 * presenter.getRoundData(). initDataForActivity then hands the launch Intent to the presenter. A
 * submitted keyword starts a fresh query, and a pull-up continues from the current row count. The
 * presenter reports back through the View callbacks to refresh the list, end the progress state,
 * and show toasts or a dialog.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.ServeSearchListAdapter;
import com.syvero.toonlib.business.homepageround.contract.ServeSearchContract;
import com.syvero.toonlib.business.homepageround.presenter.ServeSearchPresenter;
import com.syvero.toonlib.business.homepageround.util.DialogUtils;
import com.syvero.toonlib.business.homepageround.widget.DiscoverySearchEditText;
import com.solvotec.logger.log.ToonLog;

/**
 * 服务查找查找
 */
public class ServeSearchActivity extends BaseTitleActivity implements ServeSearchContract.View, ViewTreeObserver.OnGlobalLayoutListener {

    private DiscoverySearchEditText mSearchNode;

    private ListView mListView;
    private PullToRefreshListView pullToRefreshListView;
    private ServeSearchListAdapter adapter;
    private ServeSearchContract.Presenter presenter;

    /**
     * Trimmed keyword of the last accepted search. It stays "" until then and is reused by pull-up
     * loading.
     */
    private String searchKey = "";
    @Override
    public Header onCreateHeader(RelativeLayout rl_header) {
        // The header container is hidden and null is returned, so the layout's own search bar
        // serves as the title area.
        rl_header.setVisibility(View.GONE);

        Header header = null;

        return header;
    }

    @Override
    public View onCreateContentView() {
        presenter = new ServeSearchPresenter(this);
        View contentView = View.inflate(getContext(), R.layout.activity_custom_homepageround_search, null);
        mSearchNode = (DiscoverySearchEditText)contentView.findViewById(R.id.searchNode);
        // Sets the hint text shown while the field is empty.
        mSearchNode.setHideText(getString(R.string.hidesub));
        mSearchNode.setOnSearchListener(onSearchListener);
        // Closes the soft keyboard before finishing, so it does not stay on screen over the
        // previous activity.
        contentView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.hideSoftInput();
                finish();
            }
        });
        // Forwards the click to the search field's own handler, then empties the result list if it
        // holds any rows.
        contentView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.onClick(v);
                if (null != adapter && adapter.getCount() > 0) {
                    adapter.clearList();
                }
            }
        });
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);
        // All three automatic and pull-driven loading modes are switched off on this list.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ToonLog.log_d("HomePageRoundSearchActivity", "onPullUpToRefresh ");
                // When the adapter exists, the current row count is passed as a string with true;
                // otherwise "0" with false. Example: with 20 rows shown, the call is
                // refresh(searchKey, "20", "10", true).
                if(adapter != null){
                    presenter.refresh(searchKey, "" +adapter.getCount(), "10", true);
                }else{
                    presenter.refresh(searchKey, "0", "10", false);
                }
            }
        });
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ServeSearchListAdapter(this, presenter.getRoundData());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on positions whose item is null are ignored and not forwarded to the
                // presenter.
                if (null != adapter.getItem(position)) {
                    presenter.roundListViewItemClick(position, adapter.getItem(position));
                }
            }
        });
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        presenter.init(getIntent());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateRoundListView() {
        // The adapter displays the presenter's own list, so notifying it is enough to show
        // whatever the presenter has just loaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Hides the progress bar that enterSearchState showed, then ends the list's pull-up
        // refresh state.
        resetSearchState();
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void showOrHideHeader(boolean isShow) {
    }

    @Override
    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.network_anomaly);
    }

    @Override
    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.no_more_data);
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.homepage_round_empty_open_net));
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
    public void showReminderDialog() {
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBacks(getContext(), getString(R.string.approvereminder), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
            }

            @Override
            public void btnLeftCancel() {
            }
        });
    }

    @Override
    public void setPresenter(ServeSearchContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroyPresenter();
    }

    @Override
    public void onGlobalLayout() {
    }

    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    /**
     * Compares the bottom of the window's visible frame with the root view's height. Example: a
     * root height of 1920 px with a visible bottom of 1200 px returns true, and equal values
     * return false.
     */
    private boolean isSoftInputOpen() {
        Rect r = new Rect();
        View rootView = getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
        int rootViewHeight = rootView.getRootView().getHeight();
        return rootViewHeight != r.bottom;
    }

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {

        @Override
        public void onSearch(String keyword) {
            // Whitespace-only input trims to empty and produces the keysub toast instead of a
            // query. A valid keyword always starts from "0" with false and turns on the progress
            // bar first.
            searchKey = keyword.trim();
            if (!TextUtils.isEmpty(searchKey)) {
                enterSearchState();
                presenter.refresh(searchKey, "0", "10", false);
            } else {
                ToastUtil.showTextViewPrompt(getString(R.string.keysub));
            }
        }
    };
}
