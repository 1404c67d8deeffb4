/*
 * Shows valid card history in a pull-down list and lets the user take a card back by long-pressing
 * it. A presenter built in initUI loads the history each time the fragment starts or the list is
 * pulled, and reports back through onGetHistorySuccess or onGetHistoryFailed. A long press stores
 * the row position in currentPosition and opens a two-item dialog. Its first item asks the
 * presenter to take the card back, and onReTakeSuccess then reloads the list.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.user.adapter.DgCardValidHistoryAdapter;
import com.syvero.doorguard.user.contract.DgCardValidHistoryFragmentContract;
import com.syvero.doorguard.user.presenter.DgCardValidHistoryFragmentPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;

import java.util.ArrayList;
import java.util.List;

public class DgCardValidHistoryFragment extends BaseFragment implements DgCardValidHistoryFragmentContract.View{
	//收卡中有效的卡
	private int currentPosition = -1;//当前长按点击的事件
	private String customerId;//用户id
	private int entranceType;//入口类型
	
	private CustomEmptyViewHolder holder = null;
	private PullToRefreshListView ptrListView = null;
	private DgCardValidHistoryAdapter mAdapter = null;
	private DgCardValidHistoryFragmentContract.Presenter mPresenter = null;
	@Override
	protected Header onCreateHeader(RelativeLayout relativeLayout) {
		Bundle args = getArguments();
		// Entrance type defaults to 9 when absent. 9 is also the only value that enables the
		// long-press take-back action below.
		entranceType = args.getInt("entrance_type", 9);
		customerId = args.getString("customer_id");
		return null;
	}

	@Override
	protected View onCreateContentView() {
		hideTitleView();//隐藏标题
		View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dg_common_ptr_layout, null);
		initUI(mainView);
		return mainView;
	}
	
	@Override
	public void initUI(View view) {
		this.mPresenter = new DgCardValidHistoryFragmentPresenter(this);
		this.ptrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_data_list);
		// Only pull-down is enabled, so a single OnRefreshListener is enough, and every refresh
		// makes the same fetch.
		this.ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		this.ptrListView.getRefreshableView().setAdapter(this.mAdapter);

		this.holder = new CustomEmptyViewHolder(view);
		//如果没数据显示
		this.ptrListView.getRefreshableView().setEmptyView(holder.getEmptyView());
		this.ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				obtainHistory();
			}
		});

		//长按监听
		this.ptrListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press in every case. For any other entrance
				// type, a long press therefore does nothing and does not fall through to a click.
				if (entranceType == 9){
					currentPosition = position;
					showReTakeDialog();
				}
				return true;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetching in onStart reloads the list every time the fragment starts again, not only when
		// it is first created.
		obtainHistory();
	}

	/**
	 * 获取收回历史
	 */
	private void obtainHistory() {
		if (this.mPresenter != null){
			this.mPresenter.obtainHistoryData();
		}
	}
	@Override
	public void setPresenter(Object presenter) {

	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		this.mAdapter = (DgCardValidHistoryAdapter) adapter;
	}

	@Override
	public void onGetHistorySuccess() {
		this.ptrListView.onRefreshComplete();
		this.mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetHistoryFailed() {
		// Unlike the success path, the adapter is not notified, so the list keeps its previous
		// rows.
		this.ptrListView.onRefreshComplete();
	}

	@Override
	public void onReTakeSuccess() {
		obtainHistory();
		ToastUtil.showTextViewPrompt("收回成功！");
	}

	@Override
	public void onReTakeFailed() {
		ToastUtil.showTextViewPrompt("收回失败！");
	}

	@Override
	public int getCurrentPosition() {
		return this.currentPosition;
	}
	
	@Override
	public void showReTakeDialog() {
		// The guard stops the dialog from opening before any row has been long-pressed, while
		// currentPosition is still -1.
		if (this.currentPosition >= 0){
			final MultiVerticLineDialog dialog = new MultiVerticLineDialog(getActivity());
			List<String> datalist = new ArrayList<>();
			datalist.add("收回");
			datalist.add("取消");
			dialog.setItemData(datalist, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog.dismiss();
					// Position 0 is the take-back item, and position 1 (cancel) only closes the
					// dialog. The dialog is dismissed before the request in both cases.
					if (position == 0){
						mPresenter.requestRetakeCard();
					}
				}
			});
			dialog.show();
		}
	}
	@Override
	public String getCustomerId() {
		return this.customerId;
	}

	@Override
	public int getEntranceType() {
		return this.entranceType;
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

}
