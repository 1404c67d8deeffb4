/*
 * Shows the give-out or authorize history as two tabs, valid and invalid. Each tab has its own
 * fragment, and both get this activity's intent extras. The base class builds the tabs from
 * onPrepareTabSpecs and inflates each tab header through getCustomTabView. onTabClick and
 * onTabSelect keep exactly one tab header marked as selected.
 */
package com.syvero.doorguard.user.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseTabFragmentActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class DoorGuardCardDistributeAndAuthorizeHistoryActivity extends DgBaseTabFragmentActivity {
	/**
	 * Tab ids, which double as positions in mTabs because the specs are added in this order.
	 */
	private static int tabValid = 0;
	private static int tabInValid = 1;
	private String customerId;
	/**
	 * Starts on the valid tab, which initDataForActivity marks as selected.
	 */
	private int currentIndex = tabValid;
	private int entranceType;

	@Override
	public void initDataFromFront() {
		Intent intent = getIntent();
		customerId = intent.getStringExtra("customer_id");
		// Defaults to 9, the give-out history title; 10 shows the authorize title.
		entranceType = intent.getIntExtra("entrance_type", 9);
	}

	@Override
	public void setHeaderTitle(Header.Builder builder) {
		if (entranceType == 9) {
			builder.setTitle(R.string.dg_card_give_out_history);
		} else if (entranceType == 10) {
			builder.setTitle(R.string.dg_card_authorize_history);
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onTabClick(int tabIndex) {
		currentIndex = tabIndex;
		if (mTabs == null || mTabs.size() <= 0) {
			return;
		}
		// Clears every other tab first so only the clicked index is left selected.
		for (int i = 0; i < mTabs.size(); i++) {
			if (i != tabIndex) {
				mTabs.get(i).setSelected(false);
			}
		}
		mTabs.get(tabIndex).setSelected(true);
	}

	@Override
	public void onTabSelect(View view, boolean isSelect) {
		View tvTabName = view.findViewById(R.id.tv_tab_name);
		// Both the label and the indicator take the selected state, which the tab layout can use
		// to change their look.
		tvTabName.setSelected(isSelect);
		View indicator = view.findViewById(R.id.v_tab_indicator);
		indicator.setSelected(isSelect);
	}

	@Override
	protected void onPrepareTabSpecs(List<TabSpec> mTabs) {
		TabSpec ts1 = new TabSpec(R.string.dg_valid, tabValid, DgCardValidHistoryFragment.class, getIntent()
				.getExtras());
		ts1.setListener(this);
		TabSpec ts2 = new TabSpec(R.string.dg_invalid, tabInValid, DgCardInValidHistoryFragment.class, getIntent().getExtras());
		ts2.setListener(this);
		mTabs.add(ts1);
		mTabs.add(ts2);
	}

	@Override
	public void initDataForActivity() {
		super.initDataForActivity();
		// Runs after super so the tabs already exist when the first one is selected.
		mTabs.get(currentIndex).setSelected(true);
	}

	@Override
	protected View getCustomTabView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.dg_tab_view_layout, null);
		TextView tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
		View indicator = view.findViewById(R.id.v_tab_indicator);
		if (mTabs != null && mTabs.size() > 0) {
			TabSpec currentTab = mTabs.get(index);
			tvTabName.setText(currentTab.getmTextResId());
			// A non-empty text on the spec overrides the string resource.
			if (!TextUtils.isEmpty(currentTab.getText())) {
				tvTabName.setText(currentTab.getText());
			}
		}
		return view;
	}
}
