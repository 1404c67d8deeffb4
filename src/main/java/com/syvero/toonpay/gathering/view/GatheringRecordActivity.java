/*
 * Shows a paged, pull-to-refresh list of the user's collection bills. The presenter fills the
 * shared billOutputs list for the requested page and reports back through updateListView,
 * setHasMoreData and refreshCurrentPage, which sets the page the next pull-up will load. Pulling
 * down, or coming back from any started screen, clears the list and reloads from page 1. Tapping a
 * row opens that bill's state screen with request code 10003.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.adapter.GatheringRecordAdapter;
import com.syvero.toonpay.gathering.bean.TNPGetListGroupPayBillOutput;
import com.syvero.toonpay.gathering.contract.GatheringRecordContract;
import com.syvero.toonpay.gathering.mutual.OpenGatheringAssist;
import com.syvero.toonpay.gathering.presenter.GatheringRecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款记录页
 */

public class GatheringRecordActivity extends BaseTitleActivity implements GatheringRecordContract.View, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private View rootView;

    private View lineTopView;   //顶部线

    private GatheringRecordAdapter recordAdapter;     //收款记录适配器

    private List<TNPGetListGroupPayBillOutput> billOutputs;    //收款记录数据

    /**
     * Page passed to each load; it returns to 1 on refresh or return, and at other times only the
     * presenter changes it, through refreshCurrentPage.
     */
    private int currentPage = 1;    //当前页

    private PullToRefreshListView gatheringRecordLv;  //收款记录列表

    private TextView notDataTv;    //暂无数据

    private GatheringRecordContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(this.getResources().getString(R.string.wallet_gathering));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_gathering_record, null);
        lineTopView = rootView.findViewById(R.id.v_line_top);
        gatheringRecordLv = (PullToRefreshListView) rootView.findViewById(R.id.lv_gathering_record);
        notDataTv = (TextView) rootView.findViewById(R.id.tv_not_data);
        recordAdapter = new GatheringRecordAdapter(GatheringRecordActivity.this, new ArrayList<TNPGetListGroupPayBillOutput>());
        gatheringRecordLv.setPullRefreshEnabled(true);
        gatheringRecordLv.setPullLoadEnabled(true);
        // Further pages load only on a pull-up gesture, not by scrolling to the bottom.
        gatheringRecordLv.setScrollLoadEnabled(false);
        gatheringRecordLv.setOnRefreshListener(this);
        ListView listView = gatheringRecordLv.getRefreshableView();
        listView.setAdapter(recordAdapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter and the list are created here because initDataForActivity uses both for
        // the first page request.
        mPresenter = new GatheringRecordPresenter(this);
        billOutputs = new ArrayList<>();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getListGroupPayBill(currentPage, billOutputs);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = 1;
        if (billOutputs == null) {
            billOutputs = new ArrayList<>();
        }
        // Empties the shared list so page 1 loads into a fresh list.
        billOutputs.clear();
        mPresenter.getListGroupPayBill(currentPage, billOutputs);
        // The refresh indicator is closed right after the request is made, not when data arrives.
        refreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getListGroupPayBill(currentPage, billOutputs);
        refreshView.onPullUpRefreshComplete();
    }

    @Override
    public void updateListView(List<TNPGetListGroupPayBillOutput> recoredBeanList) {
        // An empty or null result hides the whole list, pull controls included, and shows the
        // no-data text in its place.
        if (recoredBeanList != null && !recoredBeanList.isEmpty()) {
            notDataTv.setVisibility(View.GONE);
            lineTopView.setVisibility(View.VISIBLE);
            gatheringRecordLv.setVisibility(View.VISIBLE);
            recordAdapter.setNotifyData(recoredBeanList);
        } else {
            notDataTv.setVisibility(View.VISIBLE);
            lineTopView.setVisibility(View.GONE);
            gatheringRecordLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        gatheringRecordLv.setHasMoreData(hasMoreData);
    }

    @Override
    public void refreshCurrentPage(int newCurPage) {
        currentPage = newCurPage;
    }

    /**
     * listview点击事件
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position indexes billOutputs directly; the size check skips positions the
        // list does not hold.
        if (billOutputs != null && billOutputs.size() > i) {
            OpenGatheringAssist.getInstance().openGatheringStateActivity(this, billOutputs.get(i).getBillId(), billOutputs.get(i).getFeedId(), 10003);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity result, whatever its code, reloads from page 1 so changes made on
        // the opened screen appear.
        super.onActivityResult(requestCode, resultCode, data);
        if (billOutputs == null) {
            billOutputs = new ArrayList<>();
        }
        billOutputs.clear();
        currentPage = 1;
        mPresenter.getListGroupPayBill(currentPage,billOutputs);
    }

    @Override
    public void setPresenter(GatheringRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            // Dropping the reference after notifying the presenter makes a second onDestroy call
            // do nothing.
            mPresenter = null;
        }


    }
}
