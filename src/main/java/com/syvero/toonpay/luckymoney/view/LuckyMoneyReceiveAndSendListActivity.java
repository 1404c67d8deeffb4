/*
 * Shows a user's received and sent lucky money as two tabbed pull-to-load lists, each with a
 * header for a yearly total and a year picker. onCreateContentView sets the years to the current
 * calendar year and builds the views, then initDataForActivity creates the presenter and asks it
 * to load both lists. The presenter calls back through updateUI, updateHead, setViewStatus and the
 * page setters. The showRecv flag records the visible tab and decides which list a pull or header
 * update acts on. Each tab keeps its own year and page counter, so switching tabs keeps its state.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.adapter.LuckyMoneyReceiveAdapter;
import com.syvero.toonpay.luckymoney.adapter.LuckyMoneySendAdapter;
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvPacketDetailOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetSendPacketDetailOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toonpay.luckymoney.interfaces.ILuckListYearChangeWatcher;
import com.syvero.toonpay.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toonpay.luckymoney.presenter.LuckyMoneyReceiveAndSendListPresenter;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the contract view, the tab and back click handler, and the refresh listener for both
 * pull lists at once.
 */
public class LuckyMoneyReceiveAndSendListActivity extends BaseTitleActivity implements LuckyMoneyReceiveAndSendListContract.View,View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener {


    private TextView tvReceive;
    private TextView tvSend;

    private LinearLayout ll_recv_send_head;
    private ImageView iv_back;

    /**
     * Status codes the presenter passes to setViewStatus; any other value leaves the layout
     * unchanged.
     */
    public static final int STATUS_NOT_NETWORK = -1;
    public static final int STATUS_IS_NETWORK = 0;//网络正常

    private View rootView;
    private LinearLayout llempty;
    private LuckyMoneyReceiveAdapter receiveAdapter;
    /**
     * The same list instance is handed to the receive adapter, so the adapter and this field refer
     * to one backing list.
     */
    private List receiveList;
    private LuckyMoneySendAdapter sendAdapter;
    private List sendList;
    private View lineReceive;
    private View lineSend;

    private LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener itemClickListener;
    private LuckyMoneyReceiveAndSendListContract.Presenter mPresenter;
    private LMPullToRefreshListView receiveListView;
    private LMPullToRefreshListView sendViewListView;
    /**
     * Placeholder years that initYear replaces with the current year before the presenter is
     * created.
     */
    private String year = "2017";//默认年份
    private String sendYear = "2017";
    private String receYear = "2017";
    /**
     * Page counters start at 1, are reset to 1 when a year is picked, and otherwise change only
     * through setSendCurrentPage and setRecvCurrentPage.
     */
    private int sendCurrentPage = 1;
    private int recvCurrentPage = 1;

    /**
     * On a new year in the received list's picker, stores it and reloads that list from page 1;
     * the sent tab's year and page are untouched.
     */
    private ILuckListYearChangeWatcher recvWatcher = new ILuckListYearChangeWatcher() {
        @Override
        public void onYearSelect(String year) {
            receYear = year;
            recvCurrentPage = 1;
            mPresenter.initRecv(recvCurrentPage,receYear);
        }
    };

    /**
     * Same as recvWatcher but for the sent list, calling initSend with its extra boolean set to
     * true.
     */
    private ILuckListYearChangeWatcher sendWatcher = new ILuckListYearChangeWatcher() {
        @Override
        public void onYearSelect(String year) {
            sendYear = year;
            sendCurrentPage = 1;

            mPresenter.initSend(sendCurrentPage,sendYear,true);
        }
    };

    private RelativeLayout title_Container;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this , rootView);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // initYear must run before initData, which passes year to the presenter's constructor and
        // init call.
        initYear();
        // The base header is hidden because the inflated layout has its own title container with a
        // back button.
        setHeaderVisibility(View.GONE);
        View view = initView();
        setTopPlaceholderVisibility(View.GONE);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        initData();
    }

    private View initView() {

        rootView = View.inflate(this, R.layout.activity_luck_money_receive_send_list, null);
        title_Container = (RelativeLayout) rootView.findViewById(R.id.rl_title_container);
        ll_recv_send_head = (LinearLayout) rootView.findViewById(R.id.ll_recv_send);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tvReceive = (TextView) rootView.findViewById(R.id.tv_receive);
        tvReceive.setOnClickListener(this);
        tvSend = (TextView) rootView.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        lineReceive = rootView.findViewById(R.id.view_line_receive);
        lineSend = rootView.findViewById(R.id.view_line_send);
        // From API 19 the status bar is made translucent, so content draws under it; the title
        // container is pushed down by the status bar height. The cast requires the container's
        // parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_Container.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            title_Container.setLayoutParams(layoutParams);
        }
        llempty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        receiveListView = (LMPullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView_receive);
        receiveListView.setOnRefreshListener(this);
        // Only pull-up loading is enabled on both lists; pull-down refresh and automatic loading
        // on scroll are off.
        receiveListView.setPullRefreshEnabled(false);
        receiveListView.setPullLoadEnabled(true);
        receiveListView.setScrollLoadEnabled(false);

        ListView mRecvListView = receiveListView.getRefreshableView();

        mRecvListView.setDividerHeight(0);//去掉分割线间隔
        receiveList = new ArrayList();
        receiveAdapter = new LuckyMoneyReceiveAdapter(true, LuckyMoneyReceiveAndSendListActivity.this, receiveList);
        new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mRecvListView.setAdapter(receiveAdapter);
        mRecvListView.setDividerHeight(0);//去掉分割线间隔

        sendViewListView = (LMPullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView_send);
        sendViewListView.setOnRefreshListener(this);
        sendViewListView.setPullRefreshEnabled(false);
        sendViewListView.setPullLoadEnabled(true);
        sendViewListView.setScrollLoadEnabled(false);

        sendList = new ArrayList();
        sendAdapter = new LuckyMoneySendAdapter(false, LuckyMoneyReceiveAndSendListActivity.this, sendList);
        ListView mSendListView = sendViewListView.getRefreshableView();
        mSendListView.setDividerHeight(0);//去掉分割线间隔
        mSendListView.setAdapter(sendAdapter);
        mSendListView.setDividerHeight(0);//去掉分割线间隔

        // Each list reports year changes to its own watcher, which keeps the two tabs' years
        // separate.
        receiveListView.addYearChangeWatcher(recvWatcher);
        sendViewListView.addYearChangeWatcher(sendWatcher);

        return rootView;
    }


    /**
     * Reads the device's current year and applies it to the default, sent and received years
     * alike.
     */
    private void initYear() {
        Calendar rightNow = Calendar.getInstance();
        year = String.valueOf(rightNow.get(Calendar.YEAR));
        sendYear = year;
        receYear = year;
    }

    private void initData() {
        // At startup both page counters are 1, so the presenter loads the first page of each list
        // for the current year.
        mPresenter = new LuckyMoneyReceiveAndSendListPresenter(this, year);
        mPresenter.init(sendCurrentPage, recvCurrentPage, year);
    }


    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (LuckyMoneyReceiveAndSendListContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showToast(String str) {
    }

    @Override
    public void onClick(View v) {
        // A tab click drops any current focus, then shows that tab with the year it last used.
        if (v.getId() == R.id.tv_receive) {
            clearFocus();
            setRecvView(receYear);
        } else if (v.getId()==R.id.tv_send) {
            clearFocus();
            setSendView(sendYear);
        } else if (v.getId()==R.id.iv_back) {
            finish();
        }
    }

    private void clearFocus() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    /**
     * Starts true, so the received tab is shown first; updateHead, setViewStatus and both pull
     * handlers read it to pick a list.
     */
    Boolean showRecv=true;
    //显示收到的红包
    void setRecvView(String year) {
        showRecv =true;
        lineSend.setVisibility(View.GONE);
        receiveListView.setVisibility(View.VISIBLE);
        sendViewListView.setVisibility(View.GONE);
        lineReceive.setVisibility(View.VISIBLE);
        Resources resource=getBaseContext().getResources();
        ColorStateList c9 = resource.getColorStateList(R.color.c9);
        ColorStateList c12 = resource.getColorStateList(R.color.c12);
        // Each colour is applied only when the lookup returned non-null.
        if (c9!=null) {
            tvSend.setTextColor(c9);
        }
        if (c12!=null) {
            tvReceive.setTextColor(c12);
        }

        setRecvHead();
    }


    private void setRecvHead() {
        // Without detail data the header shows "0.00"; otherwise the amount text is parsed as an
        // integer, so text such as "1250" becomes 1250 before formatting, while non-integer text
        // throws NumberFormatException.
        String title = getString(R.string.luck_money_total_amount_received);
        String value = "0.00";

        if (recvOutput != null&&recvOutput.getAmount()!=null) {
            Integer amountCash = Integer.valueOf(recvOutput.getAmount());
             value = LuckyMoneyUtils.stringMoney2Integer(amountCash.intValue());
        }

        // The header year comes from receYear, the year last chosen for this tab.
        receiveListView.setHeaderInfo(title, value, receYear);

    }

    //显示发出的红包
    private void setSendView(String year) {
        // Mirror of setRecvView for the sent tab, with the colours swapped.
        showRecv =false;
        lineReceive.setVisibility(View.GONE);
        lineSend.setVisibility(View.VISIBLE);
        receiveListView.setVisibility(View.GONE);
        sendViewListView.setVisibility(View.VISIBLE);
        Resources resource=getBaseContext().getResources();
        ColorStateList c9 = resource.getColorStateList(R.color.c9);
        ColorStateList c12 = resource.getColorStateList(R.color.c12);
        if (c9!=null) {
            tvReceive.setTextColor(c9);
        }
        if (c12!=null) {
            tvSend.setTextColor(c12);
        }
        setSendHead();

    }


    /**
     * Same defaulting and parsing as setRecvHead, using sendOutput and sendYear.
     */
    private void setSendHead() {
        String title = getString(R.string.luck_money_total_amount_sent);
        String value ="0.00";
          if (sendOutput!=null&&sendOutput.getAmount()!=null){
              Integer amountCash = Integer.valueOf(sendOutput.getAmount());
              value = LuckyMoneyUtils.stringMoney2Integer(amountCash.intValue());
          }
        sendViewListView.setHeaderInfo(title, value, sendYear);

    }

    /**
     * Latest detail results from updateHead; both stay null until the presenter delivers them, and
     * the header methods fall back to "0.00".
     */
    TNPGetSendPacketDetailOutput sendOutput=null;
    TNPGetRecvPacketDetailOutput recvOutput=null;

    //更新列表 刷新或加载
    @Override
    public void updateUI(List redPacketInfos, boolean isRecv, boolean isRef) {
        // The isRef flag is passed through unchanged to the adapter for the chosen list.
        if (isRecv) {
            receiveAdapter.notifyDataRecvChange(redPacketInfos, isRef);
        } else {
            sendAdapter.notifyDataSendChange(redPacketInfos, isRef);
        }
    }

    //初始头部数据
    @Override
    public void updateHead(Object redpacketOutput, boolean isRecv, String mYear) {
        // The output is stored first so the header methods read it. If the matching tab is
        // visible, the full tab view is reapplied; otherwise only its header text is updated, so
        // it is ready when the user switches.
        if (isRecv) {
            recvOutput= (TNPGetRecvPacketDetailOutput) redpacketOutput;
            if (showRecv){
                   setRecvView(mYear);
            }else{
                setRecvHead();
            }
        } else {

            sendOutput= (TNPGetSendPacketDetailOutput) redpacketOutput;
            if (!showRecv){
                setSendView(mYear);
            }else{
                setSendHead();
            }
        }
    }

    /**
     * Opens the detail screen for a tapped row, using the row view's tag rather than the info
     * argument.
     */
    @Override
    public void onItemClick(View view, Object info) {
        if (view.getId()==R.id.rl_luckmoney_list) {
            Object tag = view.getTag();
            // A received entry passes getUserFeedId. Any tag not of the received type is cast to
            // the sent type and passes getFeedId, so any other tag throws ClassCastException.
            if (tag instanceof TNPGetListRecvPacketOutput){
                TNPGetListRecvPacketOutput redPacketInfo= (TNPGetListRecvPacketOutput) tag;
                OpenLuckyMoneyAssist.getInstance().openLuckyMoneyReceiveAndSendDetailActivity((Context) this,
                           redPacketInfo.getRedPacketId(), redPacketInfo.getUserFeedId());

            }else{
                TNPGetListSendPacketOutput redPacketInfo= (TNPGetListSendPacketOutput) tag;
                OpenLuckyMoneyAssist.getInstance().openLuckyMoneyReceiveAndSendDetailActivity((Context) this,
                        redPacketInfo.getRedPacketId(), redPacketInfo.getFeedId());
            }
        }


    }

    //更新界面状态
    @Override
    public void setViewStatus(int status) {
        // In the network-OK case only the list of the selected tab is made visible;
        // any other status value leaves the views unchanged.
        switch (status) {
            // Without network, the tab row and both lists are hidden and only the empty view is
            // shown.
            case STATUS_NOT_NETWORK:
                ll_recv_send_head.setVisibility(View.GONE);
                receiveListView.setVisibility(View.GONE);
                sendViewListView.setVisibility(View.GONE);
                llempty.setVisibility(View.VISIBLE);
                break;
            case STATUS_IS_NETWORK:
                ll_recv_send_head.setVisibility(View.VISIBLE);
                receiveListView.setVisibility(showRecv ? View.VISIBLE : View.GONE);
                sendViewListView.setVisibility(showRecv ? View.GONE : View.VISIBLE);
                llempty.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setSendCurrentPage(int currentPage) {
        // Stored page is what the next pull-up load requests for the sent list.
        this.sendCurrentPage = currentPage;
    }

    @Override
    public void setRecvCurrentPage(int currentPage) {
        this.recvCurrentPage = currentPage;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Completion is signalled right after the request is issued, without waiting for the
        // presenter's result.
        if (showRecv){
            mPresenter.getListRecvLuckMoney(recvCurrentPage, receYear);
            receiveListView.onPullDownRefreshComplete();
        }else{
            mPresenter.getListSendLuckMoney(sendCurrentPage, sendYear,true);
            sendViewListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads using the visible tab's stored page and year, with the page counter advanced only
        // by the presenter's setters.
        if (showRecv){
            mPresenter.getListRecvLuckMoney(recvCurrentPage, receYear);
            receiveListView.onPullUpRefreshComplete();
        }else{
            mPresenter.getListSendLuckMoney(sendCurrentPage, sendYear,true);
            sendViewListView.onPullUpRefreshComplete();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and cleared, so any later access through mPresenter finds it
        // null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

}
