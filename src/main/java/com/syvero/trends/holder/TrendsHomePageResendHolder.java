/*
 * Binds the row that resends a saved draft. Clicks on the whole row and on its resend layout both
 * go through OnClickListenerThrottle to the same handler. When the network is available, that
 * handler asks the DraftCenterManager instance to resend the first draft found in the page's item
 * list; otherwise it shows a network-error toast. The list is held by reference, so the draft is
 * looked up at click time.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.DraftUtil;
import com.syvero.trends.module.draft.IDraftCenterManager;

import java.util.List;

public class TrendsHomePageResendHolder extends TrendsHomePageHolder {

	private TextView mTrends_tv_resend_text;
	private LinearLayout mTrends_ll_resend;
	private List<TrendsHomePageListItem> mList;//当前页面广播消息列表

	public TrendsHomePageResendHolder(View itemView,
			Context mContext, String mFeedId,
			OnTrendsItemClickListener mListener, List<TrendsHomePageListItem> mList) {
		super(itemView, mContext, mFeedId, mListener);
		this.mList = mList;
		initView(itemView);
		setListener();
	}

	private void initView(View itemView) {
		if (itemView != null) {
			mTrends_tv_resend_text = (TextView) itemView.findViewById(R.id.trends_tv_resend_text);
			mTrends_ll_resend = (LinearLayout) itemView.findViewById(R.id.trends_ll_resend);

			// Adds a full-width, 2-pixel separator in color c5 to the resend layout's parent; each
			// holder built on this view adds one more.
			TextView separationView = new TextView(itemView.getContext());
			separationView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2));
			separationView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.c5));
			((LinearLayout) mTrends_ll_resend.getParent()).addView(separationView);
		}
	}

	private void setListener() {
		mTrends_ll_resend.setOnClickListener(new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View v) {
				sendEventSendReSend();
			}
		});
		itemView.setOnClickListener(new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View v) {
				sendEventSendReSend();
			}
		});
	}

	private void sendEventSendReSend() {
		if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
			IDraftCenterManager manager = DraftCenterManager.getInstance();
			manager.resendDraft(mContext, getFirstDraftId());
		} else {
			ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
		}
	}

	/**
	 * Scans in list order and returns the draft id of the first item DraftUtil.isDraft accepts;
	 * with a null, empty or draft-free list it returns an empty string.
	 */
	private String getFirstDraftId() {
		String firDraftId = "";
		if (mList != null && mList.size() > 0) {// 判断一下有没有，如果用户把所有消息都删除,还是保证没有措
			for (TrendsHomePageListItem item : mList) {
				if (item != null && DraftUtil.isDraft(item)) {
					firDraftId = item.getDraftId();
					break;
				}
			}
		}
		return firDraftId;
	}
}
