/*
 * Screen listing recharge tips fetched by WalletRechargeTipsPresenter. onCreateContentView builds
 * the layout and stores the presenter directly, since setPresenter is left empty. setViewListener
 * binds an adapter to the shared datas list. initDataForActivity asks the presenter to load. The
 * presenter answers with initData, which appends rows and shows the list and header, or with
 * onLoadFailOrNoData, which hides them.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.adapter.WalletRechargeTipsAdapter;
import com.syvero.toonpay.wallet.bean.WalletRechargeTipsOutput;
import com.syvero.toonpay.wallet.contract.WalletRechargeTipsContract;
import com.syvero.toonpay.wallet.presenter.WalletRechargeTipsPresenter;

import java.util.ArrayList;
import java.util.List;

public class WalletRechargeTipsActivity extends BaseTitleActivity implements WalletRechargeTipsContract.View, View.OnClickListener{

	private ListView listView;
	private WalletRechargeTipsContract.Presenter mPresenter;
	private WalletRechargeTipsAdapter adapter;
	/**
	 * Owned by this activity and passed by reference to the adapter, so appending here and
	 * notifying is enough to refresh the list.
	 */
	private List<WalletRechargeTipsOutput> datas = new ArrayList<>();
	private View vHeader;

	@Override
	public Header onCreateHeader(final RelativeLayout container) {
		Header.Builder builder = new Header.Builder(this, container);
		builder.setTitle(R.string.wallet_recharge_tips_title);
		builder.setBackButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return builder.build();
	}

	@Override
	public void initDataFromFront() {
		super.initDataFromFront();
	}
	
	@Override
	public void initDataForActivity() {
		super.initDataForActivity();
		// Needs mPresenter, which is assigned in onCreateContentView rather than through
		// setPresenter.
		mPresenter.loadData();
	}


	@Override
	public View onCreateContentView() {
		View view = initView();
		mPresenter = new WalletRechargeTipsPresenter(this);
		return view;
	}

	private View initView() {
		View view = View.inflate(this, R.layout.activity_wallet_recharge_tips, null);
		listView = (ListView) view.findViewById(R.id.wallet_recharge_tips_list);
		vHeader = view.findViewById(R.id.recharge_tips_header);
		return view;
	}


	@Override
	public void setViewListener() {
		super.setViewListener();
		// The adapter must exist before initData runs, because initData calls notifyDataSetChanged
		// on it.
		adapter = new WalletRechargeTipsAdapter(this,datas);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.onDestroyPresenter();
			// Cleared after release so the null check prevents releasing the presenter twice.
			mPresenter = null;
		}
	}
	@Override
	public void setPresenter(WalletRechargeTipsContract.Presenter presenter) {

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void initData(List<WalletRechargeTipsOutput> datas) {
		listView.setVisibility(View.VISIBLE);
		vHeader.setVisibility(View.VISIBLE);
		// Rows are appended, not replaced, so a second successful load adds its items after the
		// first batch.
		this.datas.addAll(datas);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadFailOrNoData() {
		// Hides both the list and its header, leaving the rest of the layout in view.
		listView.setVisibility(View.GONE);
		vHeader.setVisibility(View.GONE);
	}
}
