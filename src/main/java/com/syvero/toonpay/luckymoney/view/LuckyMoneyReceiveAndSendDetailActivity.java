/*
 * Shows one red packet's detail: sender, wish and amount at the top, and below them the people who
 * opened it, loaded in pages. initDataForActivity asks the presenter for the head and the first
 * page together. The presenter answers through updateHead and updateListView, and moves paging
 * along through setCurPage and setTotalCount. The scroll listener requests the page in curPage
 * whenever the list is scrolled to its end and fewer rows are loaded than totalCount.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.adapter.LuckyMoneyReceiveAndSendDetailAdapter;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveDetailContract;
import com.syvero.toonpay.luckymoney.presenter.LuckyMoneyReceiveAndSendDetailPresenter;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;

import java.util.List;

/**
 * 红包详情: the packet's sender, wish and amount, and the list of who opened it, page by page.
 */
public class LuckyMoneyReceiveAndSendDetailActivity extends BaseTitleActivity implements LuckyMoneyReceiveDetailContract.View {

    private LuckyMoneyReceiveDetailContract.Presenter mPresenter;
    private String redPacketId;
    private String operatorFeedId;
    private TextView titleTv;
    private TextView remarkTv;
    private TextView amountTv;
    private TextView netTv;
    private ListView receiverLv;
    private LuckyMoneyReceiveAndSendDetailAdapter mAdapter;
    /**
     * Page passed to the next request; starts at 1 and changes only through setCurPage.
     */
    private int curPage = 1;
    /**
     * Stays 0 until setTotalCount runs, so scrolling requests no further page before the first
     * response arrives.
     */
    private int totalCount;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.luck_money_detail_title);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyMoneyReceiveAndSendDetailActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_luck_money_receive_send_detail, null);
        titleTv = (TextView) rootView.findViewById(R.id.tv_luck_detail_title);
        remarkTv = (TextView) rootView.findViewById(R.id.tv_luck_detail_remark);
        amountTv = (TextView) rootView.findViewById(R.id.tv_luck_detail_amount);
        netTv = (TextView) rootView.findViewById(R.id.tv_luck_detail_no_net);
        receiverLv = (ListView) rootView.findViewById(R.id.lv_luck_detail_receiver);
        mAdapter = new LuckyMoneyReceiveAndSendDetailAdapter(this, null);
        receiverLv.setAdapter(mAdapter);
        redPacketId = getIntent().getStringExtra("redPacketId");
        operatorFeedId = getIntent().getStringExtra("operatorFeedId");
        mPresenter = new LuckyMoneyReceiveAndSendDetailPresenter(this, true);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        showLoadingDialog(true);
        mPresenter.getRedPacketHeadDetail(redPacketId, operatorFeedId);
        // The first page request passes curPage 1 and totalCount 0.
        mPresenter.getListPacketReceiver(redPacketId, operatorFeedId, curPage, totalCount);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        receiverLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 到底加载下一页
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == mAdapter.getCount() - 1
                        && mAdapter.getCurrentItemsSize() < totalCount) {
                    // Reached only when the list is idle, its last row is visible, and the loaded
                    // rows are fewer than totalCount. For example, with 20 of 35 loaded, this asks
                    // for the page in curPage.
                    mPresenter.getListPacketReceiver(redPacketId, operatorFeedId, curPage, totalCount);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void updateHead(TNPGetRedPacketDetailOutput headData, String operatorFeedId) {
        // A null head leaves title, wish and amount as they were.
        if (headData == null) {
            return;
        }
        titleTv.setText(headData.getFromFeedTitle());
        remarkTv.setText(headData.getRemark());
        if (headData.getAmount() != null) {
            // The amount is whole fen, e.g. "150" is shown as 1.50 through the string resource; a
            // null amount leaves the text unchanged.
            amountTv.setText(getString(R.string.toonpay_many_yuan_str,
                    LuckyMoneyUtils.stringMoney2Integer(Integer.parseInt(headData.getAmount()))));
        }
    }

    @Override
    public void updateListView(List<TNPGetListPacketReceiverOutput> dataList) {
        mAdapter.setNotifyData(dataList);
    }

    @Override
    public void setViewStatus(int viewType) {
        // -1 没有网络
        netTv.setVisibility(viewType == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The scroll listener compares the loaded rows with this value, so setting it decides
        // whether scrolling loads more.
        this.totalCount = totalCount;
    }

    @Override
    public void setCurPage(int pageNo) {
        this.curPage = pageNo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(LuckyMoneyReceiveDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
