/*
 * Lists the user's door cards and routes taps on them to the presenter. The presenter loads the
 * list when the page is shown and reports back through onLoadSuccess or onLoadFail. A row tap or
 * an adapter button tap records the position (and for buttons the action type), then asks the
 * presenter to act. The presenter reads that position back through getSelectCardInfo and
 * getEntranceType. The header's right button opens the door-access application flow.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.adapter.DoorGuardCardAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.configs.DoorGuardCustomConfig;
import com.syvero.doorguard.user.contract.DoorGuardCardFragmentContract;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.presenter.DoorGuardCardFragmentPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardCardFragment extends BaseFragment implements DoorGuardCardAdapter.ItemCallBack,
		DoorGuardCardFragmentContract.View, AdapterView.OnItemClickListener {
	/**
	 * Set only through setPresenter; onCreateContentView creates a presenter but keeps no
	 * reference to it.
	 */
	DoorGuardCardFragmentContract.Presenter mPresenter;
	private View mView;
	private ListView mListView;
	/**
	 * Adapter-backed list that is refilled in place so the adapter keeps the same reference.
	 */
	private List<TNPDoorGuardCardListResult> list = new ArrayList<TNPDoorGuardCardListResult>();
	private DoorGuardCardAdapter mAdapter = null;
	/**
	 * -1 means no card has been chosen, and getSelectCardInfo returns null then.
	 */
	private int selectCardPosition = -1;
	/**
	 * Stays -1 until an adapter button tap stores its view_define here.
	 */
	private int entranceType = -1;
	private int versionType;

	@Override
	protected Header onCreateHeader(RelativeLayout container) {
		Header.Builder builder = new Header.Builder(getActivity(), container);
		builder.setTitle(R.string.dg_card);
		builder.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		builder.setRightButton(R.string.dg_apply, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyDoorGuard();
			}
		});
		return builder.build();
	}

	@Override
	protected View onCreateContentView() {
		mView = create();
		new DoorGuardCardFragmentPresenter(this);
		return mView;
	}

	/**
	 * 初始化界面
	 */
	public View create() {
        DoorGuardCustomConfig config = new DoorGuardCustomConfig();
        // Read once when the view is built and shared with the adapter, so list display and tap
        // checks use the same version type.
        versionType = config.getVersionType();
        View view = View.inflate(getActivity(), R.layout.door_guard_card, null);
		mListView = (ListView) view.findViewById(R.id.lv_available_lock);
		mListView.setOnItemClickListener(this);
		mAdapter = new DoorGuardCardAdapter(getActivity(), list, this);
        mAdapter.setVersionType(versionType);
        mListView.setAdapter(mAdapter);
		return view;
	}

	private void applyDoorGuard() {
		OpenDoorGuardUserAssist.getInstance().openApplyDoorGuard(getActivity());
	}

	@Override
	public void onShow() {
		MyLog.e("显示页面，加载数据onShow()");
		super.onShow();
		TNLLogger.OptInfoSubmit(getContext().getApplicationContext(), "", "1", "YMJ0012", "", "", "4");
		// Reloads the card list every time the page is shown.
		mPresenter.getCardInfo();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With version type 1, a card whose expired value is 0 is blocked with a toast saying
		// cards still under review can't be used, and nothing is recorded.
		if ((versionType == 1) && (mAdapter.getItem(position).getExpired() == 0)) {
			ToastUtil.showTextViewPrompt("审核状态的的门禁卡无法使用");
		} else {
			selectCardPosition = position;
			mPresenter.toShowCardDetail();
		}
	}

	@Override
	public void onClick(int position, int view_define, View v) {
		if ((versionType == 1) && (mAdapter.getItem(position).getExpired() == 0)) {
			ToastUtil.showTextViewPrompt("审核状态的的门禁卡无法使用");
		} else {
			selectCardPosition = position;
			// The adapter's view_define is passed on to the presenter as the entrance type for the
			// give-out or authorize screen.
			entranceType = view_define;
			mPresenter.toDispatchOrAuthorityCard();
		}
	}

	@Override
	public void setPresenter(Object presenter) {
		mPresenter = (DoorGuardCardFragmentContract.Presenter) presenter;
	}

	@Override
	public void onLoadSuccess(List<TNPDoorGuardCardListResult> data) {
		// A null or empty response keeps the previous cards, so a refresh that returns nothing
		// does not clear a list already shown.
		if (data != null && data.size() > 0) {
			list.clear();
			list.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
		// The empty placeholder appears only when no cards are held at all, for example on the
		// first load with no data.
		if (list.size() == 0) {
			showNoDataView(R.drawable.dg_card_list_empty,
					"dg_card_list_empty_hint", 210, 174);
		} else {
			dismissNoDataView();
		}
	}

	@Override
	public void onLoadFail() {
		// A failed load keeps any cards already shown and shows the placeholder only when the list
		// is empty.
		if (list.size() == 0) {
			showNoDataView(R.drawable.dg_card_list_empty,
					"dg_card_list_empty_hint", 210, 174);
		}
	}

	@Override
	public TNPDoorGuardCardListResult getSelectCardInfo() {
		// Bounds check guards against a position that is stale after the list was reloaded with
		// fewer cards.
		if (selectCardPosition >= 0 && selectCardPosition < list.size()) {
			return list.get(selectCardPosition);
		}
		return null;
	}

	@Override
	public int getEntranceType() {
		return entranceType;
	}

	@Override
	public int getVersionType() {
		return versionType;
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

}
