/*
 * Drives the result screen for a search inside one group: it reads the search key and group feed
 * id from the launching Intent, supplies a single post tab with its fragment, and loads results
 * from the model into the activity. getIntentData has to run before getBbsResult, because the
 * request is built from the fields it sets. The activity receives the whole result through
 * setArguments and handles failure through onFail codes.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syvero.search.R;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.BbsResultInput;
import com.syvero.search.bean.TabBean;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.search.view.fragments.FBbsPostFragment;
import com.syvero.toon.common.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class BbsResultPresenter extends BasePresenter<BbsResultActivity, GreatSearchModel> {

	public static final String NAME = "";
	private String searchKey;
	List<TabBean> tabList = new ArrayList<>();
	List<Fragment> fragmentList = new ArrayList<>();
	List<BbsResultBean.BbsPostBean> docList = new ArrayList<>();
	private String bbsFeedId;

	public BbsResultPresenter(Context context) {
		super(context);
	}

	@Override
	public GreatSearchModel bindModel() {
		return new GreatSearchModel(getContext());
	}

	/**
	 * Each call appends another tab to the same shared list and returns it.
	 */
	public List<TabBean> getTabList(){
		tabList.add(new TabBean("内容", "bbsPost", 0));
		return tabList;
	}

	/**
	 * Each call creates a new post fragment and appends it to the shared list.
	 */
	public List<Fragment> getFragmentList(){
		FBbsPostFragment bbsPostFragment = new FBbsPostFragment();
		fragmentList.add(bbsPostFragment);
		return fragmentList;
	}

	public void getIntentData(Intent intent){
		searchKey = intent.getStringExtra("searchKey");
		bbsFeedId = intent.getStringExtra("bbsFeedId");
	}

	/**
	 * Nothing here changes start, so every request asks for the first page.
	 */
	int start = 0;
	public void getBbsResult() {
		// When offline, this reports code 0 with the no-result text and sends no request.
		if (!NetWorkUtils.isNetworkAvailable(getContext())) {
			getView().onFail(0, getContext().getString(R.string.great_search_activity_no_result));
			return;
		}
		// Shows the loading state before the request starts.
		getView().onShowLoading(2);
		BbsResultInput bbsResultInput = new BbsResultInput(searchKey, bbsFeedId, start + "", Constant.rows + "");
		Subscription s = getModel().getBbsResultBean(bbsResultInput).subscribe(new Subscriber<BbsResultBean>() {
			@Override
			public void onCompleted() {
				getView().dismissLoadingDialog();
			}

			// Any error is reported as code 1 with the no-result text, and the dialog is closed.
			@Override
			public void onError(Throwable e) {
				getView().onFail(1, getContext().getString(R.string.great_search_activity_no_result));
				getView().dismissLoadingDialog();
			}

			@Override
			public void onNext(BbsResultBean bbsResultBean) {
				// A null result is reported as code 1; the dialog is closed later by onCompleted.
				if (bbsResultBean == null) {
					getView().onFail(1, getContext().getString(R.string.great_search_activity_no_result));
				} else {
					getView().setArguments(bbsResultBean, searchKey, bbsFeedId);
					getView().dismissLoadingDialog();
				}
			}
		});
		addObserver(s);
	}

}
