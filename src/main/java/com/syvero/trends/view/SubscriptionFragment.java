/*
 * Shows grouped topics, as lists of lists, in a pull-to-refresh RecyclerView for a card. It
 * follows the same pattern as SubscribedFragment: it builds the views and adapter, requests the
 * first page, then takes the presenter's replies through loadSubscriptionData,
 * loadNextPageSubscriptionData and closeRefreshView. Scroll loading starts out off and is switched
 * on by a reply with rows or by closeRefreshView. Static fields let getDataList and setDataList
 * reach the latest instance; SubscribedFragment writes to them when a topic is cancelled there.
 */
package com.syvero.trends.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.trends.R;
import com.syvero.trends.adapter.SubscriptionRecyclerViewAdapter;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.contract.TopicSubscriptionContract;
import com.syvero.trends.presenter.TopicSubscriptionPresenter;

import java.util.List;

public class SubscriptionFragment extends BaseFragment {
	private boolean isCreated = false;
	/**
	 * Static so the static getDataList and setDataList can reach the latest instance; onDestroy
	 * releases its own, after which late replies do nothing.
	 */
	private static PullToRefreshRecyclerView ptrrv_subscription;
	/**
	 * Kept per instance so onDestroy can tell whether the static adapter is still this instance's.
	 */
	private RecyclerView mRecyclerView;
	private static SubscriptionRecyclerViewAdapter mAdapter;
	private RelativeLayout rl_trends_not_net;
	private static LinearLayout ll_trendsNullPage_subscription;
	/**
	 * Raised before each next-page request, whatever the result. After page 1, the first pull-up
	 * asks for "2" and the second for "3", even if page 2 came back empty.
	 */
	private int pageBegin;
	private TopicSubscriptionPresenter presenter;
	private String feedId;

	@Override
	protected Header onCreateHeader(RelativeLayout rlHeader) {
		Header.Builder mBuilder = new Header.Builder(getActivity(),rlHeader);
		Header mHeader = mBuilder.build();
		mHeader.hideHeader();
		return mHeader;
	}

	@Override
	protected View onCreateContentView() {
		// Re-created by the system with the empty constructor: the host screen's card, and a
		// presenter that reports to that screen, stand in for the constructor's.
		if (presenter == null) {
			// The host activity must implement TopicSubscriptionContract.View, or this cast throws
			// ClassCastException.
			presenter = new TopicSubscriptionPresenter((TopicSubscriptionContract.View) getActivity());
			feedId = getActivity().getIntent().getStringExtra("feedId");
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_subscription, null);
		rl_trends_not_net = (RelativeLayout) view.findViewById(R.id.rl_trends_not_net);
		ll_trendsNullPage_subscription = (LinearLayout) view.findViewById(R.id.ll_trendsNullPage_subscription);
		ptrrv_subscription = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_subscription);
		ptrrv_subscription.setPullLoadEnabled(true);
		ptrrv_subscription.setPullRefreshEnabled(true);
		//先不设置上拉加载，之后数据加载成功后设置true
		ptrrv_subscription.setScrollLoadEnabled(false);
		mRecyclerView = ptrrv_subscription.getRefreshableView();
		//设置recycleview的一些特性：新增和删除自带动画
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setVerticalScrollBarEnabled(true);
		mRecyclerView.setLayoutManager(new PreventIOOBELinearLayoutManager(getActivity()));
		//初始化适配器
		mAdapter = new SubscriptionRecyclerViewAdapter(getActivity(),presenter,feedId);
		mRecyclerView.setAdapter(mAdapter);
		isCreated = true;
		initData();
		// checkNetStatus calls notifyDataSetChanged on the adapter, so it can only run after the
		// adapter has been created above.
		checkNetStatus();
		ptrrv_subscription.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				pageBegin = 1;
				if (presenter != null) {
					presenter.loadSubscriptionData(feedId);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// The counter moves on before the request goes out, so a failed page is not asked
				// for again.
				pageBegin ++;
				if (presenter != null) {
					presenter.loadNextPageSubscriptionData(feedId, pageBegin + "");
				}
			}
		});

		return view;
	}

	private void initData() {
		pageBegin = 1;
		if (presenter != null) {
			presenter.loadSubscriptionData(feedId);
		}
	}

	public void loadSubscriptionData(List<List<TopicsBean>> data) {
		if (mAdapter == null) {
			return;
		}
		// Both a null and an empty result show the empty page; the adapter still receives that
		// result below.
		if (data == null || data.size() == 0) {
			ll_trendsNullPage_subscription.setVisibility(View.VISIBLE);
			ptrrv_subscription.setVisibility(View.GONE);
		}else{
			ll_trendsNullPage_subscription.setVisibility(View.GONE);
			ptrrv_subscription.setVisibility(View.VISIBLE);
		}
		mAdapter.update(data);
		// Scroll loading is switched on only once the list has rows to scroll.
		if (data != null && data.size() > 0) {
			//当开始返回数据，上拉加载可以使用
			ptrrv_subscription.setScrollLoadEnabled(true);
		}
		ptrrv_subscription.onPullDownRefreshComplete();
	}
	public void closeRefreshView() {
		if (mAdapter == null) {
			return;
		}
		// Switched on here even when no rows have arrived, so that ending a refresh always
		// re-enables scroll loading.
		ptrrv_subscription.setScrollLoadEnabled(true);
		ptrrv_subscription.onPullUpRefreshComplete();
		ptrrv_subscription.onPullDownRefreshComplete();
	}
	public void loadNextPageSubscriptionData(List<List<TopicsBean>> topicList) {
		if (mAdapter == null) {
			return;
		}
		// The adapter receives the page even when it is null or empty; only a page with rows
		// switches scroll loading on.
		mAdapter.loadMoreData(topicList);
		if (topicList != null && topicList.size() > 0) {
			ptrrv_subscription.setScrollLoadEnabled(true);
		}
		ptrrv_subscription.onPullUpRefreshComplete();
	}
	//检测网络状态
	public void checkNetStatus() {
		if (NetWorkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
			// Refreshes the rows when the network is available. It reads the static adapter, so it
			// must not be called before onCreateContentView.
			mAdapter.notifyDataSetChanged();
			rl_trends_not_net.setVisibility(View.GONE);
			ptrrv_subscription.setVisibility(View.VISIBLE);
		} else {
			rl_trends_not_net.setVisibility(View.VISIBLE);
			ptrrv_subscription.setVisibility(View.GONE);
		}
	}

	public void clickSubscriptionButton(int clickType, RecyclerView.ViewHolder holder,ClickSubscriptionOrCancelOutput output){
		if (mAdapter != null) {
			mAdapter.clickSubscription(clickType,holder,output);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isCreated = false;
		// Clears the statics only if they still belong to this instance; if a newer instance has
		// replaced the adapter, its views are kept.
		if (mRecyclerView != null && mRecyclerView.getAdapter() == mAdapter) {
			ptrrv_subscription = null;
			mAdapter = null;
			ll_trendsNullPage_subscription = null;
		}
	}
	public static List<List<TopicsBean>> getDataList(){
		// Returns null when no live instance holds an adapter.
		return mAdapter!=null?mAdapter.getmList():null;
	}
	public static void setDataList(List<List<TopicsBean>> list){
		// Unlike SubscribedFragment, the whole call is ignored while no adapter exists. list must
		// not be null, and an empty list shows the empty page only while
		// TopicSubscriptionActivity.position is 0.
		if (mAdapter!=null) {
			if (list.size()!=0) {
				mAdapter.setmList(list);
			}else{
				if (ll_trendsNullPage_subscription!=null&&ptrrv_subscription!=null) {
					if (TopicSubscriptionActivity.position==0) {
						ll_trendsNullPage_subscription.setVisibility(View.VISIBLE);
						ptrrv_subscription.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Used when the system re-creates the fragment; presenter and feedId stay null until
	 * onCreateContentView fills them.
	 */
	public SubscriptionFragment(){}
	public SubscriptionFragment(TopicSubscriptionPresenter presenter,String feedId){
		this.presenter = presenter;
		this.feedId = feedId;
	}
	/**
	 * Returns the static adapter, which may belong to the latest instance or be null after
	 * onDestroy.
	 */
	public SubscriptionRecyclerViewAdapter getAdapter(){
		return mAdapter;
	}
}
