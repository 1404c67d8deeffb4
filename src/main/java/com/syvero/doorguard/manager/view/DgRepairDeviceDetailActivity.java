/*
 * Shows the repair history for one reported device on DgBaseActivity's pull-to-refresh list, with
 * loading and handling done by DgRepairDeviceDetailPresenter. initDataFromFront reads the request
 * input from the launching intent. The presenter reads the repair id, lock id, status, send time
 * and user id back through the View getters. Every onResume asks for data, and onLoadInfo fills in
 * and reveals the top bar. For a repair not yet handled, onLoadInfo also shows a debounced button
 * that calls doDisposeRepair. Pulling from the end loads more, onDisposed turns pulling off, and a
 * RESULT_OK from a child screen is passed back before this screen finishes.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseActivity;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyOnSubscribe;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailListBean;
import com.syvero.doorguard.manager.bean.DgToRepairDeviceDetailActivityInput;
import com.syvero.doorguard.manager.contract.DgRepairDeviceDetailActivityContract;
import com.syvero.doorguard.manager.presenter.DgRepairDeviceDetailPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.functions.Action1;

public class DgRepairDeviceDetailActivity extends DgBaseActivity<DgRepairDeviceDetailListBean> implements DgRepairDeviceDetailActivityContract.View {

    private DgRepairDeviceDetailActivityContract.Presenter mPresenter = null;

    /**
     * Null when the intent carries no input; getRepairId and getLockId then return null and
     * getRepairStatus returns 0.
     */
    private DgToRepairDeviceDetailActivityInput repairDeviceDetailInput = null;
    // 顶部信息栏
    private View mTopBar = null;
    // 报修设备名称
    private TextView tvRepairDeviceName = null;
    // 报修状态：已处理或未处理
    private TextView tvRepairDeviceState = null;
    // 判断当前是加载头部还是加载历史信息
    private boolean isLoadMore = false;
    // 报修详细界面底部
    private LinearLayout mBottomBar = null;
    // 处理按钮
    private Button submit = null;
    // 下拉刷新
    private PullToRefreshListView mPtrListView = null;

    @Override
    public void setHeaderTitle(Header.Builder builder) {
        builder.setTitle(R.string.str_dg_repair_history);
    }

    @Override
    public void onBackClick() {
        // Back reports RESULT_CANCELED, so only onActivityResult ever hands RESULT_OK to the
        // caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void initDataFromFront() {
        // 获取intent数据
        if (getIntent().getSerializableExtra(DGConstants.INTENT_KEY_INPUT_FORM) != null) {
            // The cast requires the extra to be a DgToRepairDeviceDetailActivityInput.
            repairDeviceDetailInput = (DgToRepairDeviceDetailActivityInput) getIntent().getSerializableExtra(DGConstants.INTENT_KEY_INPUT_FORM);
        }
        // The presenter is created here and must exist before onResume calls loadData and before
        // the pull listener fires.
        mPresenter = new DgRepairDeviceDetailPresenter(this);
    }

    @Override
    public void setTopBar(LinearLayout topBar) {
        super.setTopBar(topBar);
        mTopBar = topBar;
        // The base class gets the bar through super first; the bar then stays hidden until
        // onLoadInfo has text to show.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    protected View initTopView() {
        View topView = LayoutInflater.from(this).inflate(R.layout.include_dg_repair_device_info_layout, null);
        // Both TextViews are cached so onLoadInfo can write the device text and the state later.
        tvRepairDeviceName = (TextView) topView.findViewById(R.id.tv_dg_repair_device_name);
        tvRepairDeviceState = (TextView) topView.findViewById(R.id.tv_dg_repair_device_state);

        return topView;
    }

    @Override
    protected void setBottomBar(LinearLayout bottomBar) {
        mBottomBar = bottomBar;
        // Hidden by default; onLoadInfo reveals it only for a repair that is not yet handled.
        mBottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void setPtrListener(PullToRefreshListView ptrListView) {
        this.mPtrListView = ptrListView;
        // Only pulling from the end is allowed, and each pull asks the presenter for more history
        // through loadData.
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void initEmptyView(CustomEmptyViewHolder emptyViewHolder) {
        emptyViewHolder.setEmptyIcon(R.drawable.icon_dg_repair_detail_disposed);
        emptyViewHolder.setEmptyInfo(R.string.str_dg_repair_detail_disposed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so data is requested again
        // each time.
        mPresenter.loadData();
    }

    // 获取自己的id
    @Override
    public String getUserId_2() {
        // Read from the shared preferences singleton on each call rather than cached.
        return SharedPreferencesUtil.getInstance().getUserId();
    }

    // 获取报修编号
    @Override
    public String getRepairId() {
        return repairDeviceDetailInput == null ? null : repairDeviceDetailInput.getRepairId();
    }

    // 获取报修处理状态：1已处理，0未处理
    @Override
    public int getRepairStatus() {
        // A null input counts as unhandled: no extra gives 0, and isDisposed() true gives 1.
        return repairDeviceDetailInput == null || !repairDeviceDetailInput.isDisposed() ? 0 : 1;
    }

    // 获取锁id
    @Override
    public String getLockId() {
        return repairDeviceDetailInput == null ? null : repairDeviceDetailInput.getLockId();
    }

    // 获取发布时间
    @Override
    public long getSendTime() {
        return repairDeviceDetailInput.getSendTime();
    }

    // 判断是加载头部还是加载历史信息
    @Override
    public boolean isLoadMore() {
        return isLoadMore;
    }

    @Override
    public void onLoadInfo(String reasion) {
        // isLoadMore is only ever set to true, so once info has loaded, every later loadData call
        // reports load-more to the presenter.
        isLoadMore = true;
        mTopBar.setVisibility(View.VISIBLE);
        setTopView();
        tvRepairDeviceName.setText(reasion);

        if (repairDeviceDetailInput != null) {
            tvRepairDeviceState.setText(repairDeviceDetailInput.isDisposed() ? R.string.str_dg_repair_manage_disposed : R.string.str_dg_repair_manage_no_dispose);
            // The selected state marks the unhandled case: isDisposed() false shows the no-dispose
            // text and sets selected to true.
            tvRepairDeviceState.setSelected(!repairDeviceDetailInput.isDisposed());
        }
        // 未处理的，显示bottomBar
        if (repairDeviceDetailInput != null && !repairDeviceDetailInput.isDisposed()) {
            mBottomBar.setVisibility(View.VISIBLE);
            mBottomBar.setSelected(true);
            // The button is looked up inside the bottom bar handed over by the base class, and
            // each onLoadInfo call wires it again.
            submit = (Button) mBottomBar.findViewById(R.id.btn_card_apply_submit);
            submit.setText(R.string.str_dg_repair_dispose);

            /**
             * 对事件做防抖处理
             */
            new MyOnSubscribe(submit) {

                @Override
                public void addEventListener(View view) {
                    // addEventListener routes each click into mSubscriber; clickByRangeTime is
                    // given 1000 and the action that calls doDisposeRepair.
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSubscriber.onNext(v);
                        }
                    });
                }

            }.clickByRangeTime(1000, new Action1<View>() {
                @Override
                public void call(View view) {
                    mPresenter.doDisposeRepair();
                }
            });
        }
    }

    @Override
    public void onLoadSuccess(boolean hasMore) {
        // hasMore is passed to the base onComplete, which decides how the list finishes this load.
        onComplete(hasMore);
    }

    @Override
    public void onDisposed() {
        // Once the repair is handled, pulling is disabled so the list starts no further loads.
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child screen that returns RESULT_OK closes this one
        // and forwards the same result.
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void setPresenter(DgRepairDeviceDetailActivityContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
