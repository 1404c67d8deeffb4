/*
 * Shows the topics the user has subscribed to for a card, in a pull-to-refresh RecyclerView.
 * onCreateContentView builds the views and the adapter, then asks the presenter for page 1. The
 * presenter's replies come back through loadData, loadNextPageData and closeRefreshView. Each of
 * these returns early while no adapter exists. The list, adapter and empty page are held
 * statically, so getDataList and setDataList can be called without an instance.
 * clickSubscribedButton also rewrites SubscriptionFragment's shared data, so that the other list
 * shows the cancelled topic.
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
import com.syvero.trends.adapter.SubscribedRecyclerViewAdapter;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.GetSubscriptionTopicOutput;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.contract.TopicSubscriptionContract;
import com.syvero.trends.presenter.TopicSubscriptionPresenter;

import java.util.List;

public class SubscribedFragment extends BaseFragment{
	
	/**
	 * Becomes true only once the views exist and goes back to false in onDestroy, so
	 * setUserVisibleHint never reaches ll_trendsNullPage before it has been set.
	 */
	private boolean isCreated = false;
	private String feedId;
	private TopicSubscriptionPresenter presenter;
	/**
	 * Holds the result list of the latest reply, whether from the first page or a following page.
	 */
	private List<TopicsBean> topics;
	/**
	 * These fields are static so the static getDataList and setDataList can reach the latest
	 * created instance's views and adapter; a newer instance replaces them, and onDestroy releases
	 * its own, after which late replies do nothing.
	 */
	private static PullToRefreshRecyclerView ptrrv_subscribed;
	/**
	 * Kept per instance so onDestroy can tell whether the static adapter is still this instance's.
	 */
	private RecyclerView mRecyclerView;
	private static SubscribedRecyclerViewAdapter mAdapter;
	private RelativeLayout rl_trends_not_net;
	private static LinearLayout ll_trendsNullPage;
	/**
	 * Index of the last page that returned rows: it is reset to 1 on load or pull-down and raised
	 * only by loadNextPageData. After page 1, a pull-up asks for "2". If page 2 comes back empty,
	 * the value stays at 1, and the next pull-up asks for "2" again.
	 */
	private int pageBegin;
	//加载第一页
	private static final int INIT_PAGE_INDEX = 1;
	
	/**
	 * Used when the system re-creates the fragment; presenter and feedId stay null until
	 * onCreateContentView fills them.
	 */
	public SubscribedFragment(){}
	public SubscribedFragment(TopicSubscriptionPresenter presenter,String feedId){
		this.feedId = feedId;
		this.presenter =presenter;
	}
	public void setFeedId(String feedId){
		this.feedId = feedId;
	}
	public void setPresenter(TopicSubscriptionPresenter presenter){
		this.presenter = presenter;
	}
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
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_subscribed,null);
		rl_trends_not_net = (RelativeLayout) view.findViewById(R.id.rl_trends_not_net);
		ll_trendsNullPage = (LinearLayout) view.findViewById(R.id.ll_trendsNullPage);
		ptrrv_subscribed = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_subscribed);
		//设置可以上拉
		ptrrv_subscribed.setPullLoadEnabled(true);
		//设置可以下拉刷新
		ptrrv_subscribed.setPullRefreshEnabled(true);
		//不启用滚动到底部自动加载
		ptrrv_subscribed.setScrollLoadEnabled(false);
		//获取返回的RecyclerView
		mRecyclerView = ptrrv_subscribed.getRefreshableView();
		//设置recycleview的一些特性：新增和删除自带动画
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      	mRecyclerView.setVerticalScrollBarEnabled(true);
      	mRecyclerView.setLayoutManager(new PreventIOOBELinearLayoutManager(getActivity()));
      	//初始化适配器
		mAdapter = new SubscribedRecyclerViewAdapter(getActivity(),presenter,feedId,this);
		mRecyclerView.setAdapter(mAdapter);
		// The request goes out before the network check, which only swaps which views are shown.
		// isCreated is set after it, so visibility changes during building do not trigger a second
		// load.
		initData();
		checkNetStatus();
      	
		isCreated = true;
		//设置下拉上拉监听
		ptrrv_subscribed.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Resetting to the first page means the next pull-up asks for page 2 again.
				pageBegin = INIT_PAGE_INDEX;
				if (presenter != null){
					presenter.loadSubscribed(feedId);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				if (presenter != null){
					//加载下一页
					String nextPageIndex = String.valueOf(pageBegin + 1);
					presenter.loadNextPageSubscribedData(feedId, nextPageIndex);
				}
			}
		});
		return view;
	}

	
	private void initData() {
		pageBegin = INIT_PAGE_INDEX;
		if(presenter != null){
			presenter.loadSubscribed(feedId);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads when the fragment becomes visible, and also on any visibility change while the
		// empty page is showing, so an empty list gets another try.
		if (isCreated && (isVisibleToUser || ll_trendsNullPage.getVisibility() == View.VISIBLE) ){
			initData();
		}
	}
	
	/**
	 * Swaps the offline panel and the list; it runs once, when the views are built.
	 */
	public void checkNetStatus(){
		if (NetWorkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
			rl_trends_not_net.setVisibility(View.GONE);
			ptrrv_subscribed.setVisibility(View.VISIBLE);
		}else{
			rl_trends_not_net.setVisibility(View.VISIBLE);
			ptrrv_subscribed.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isCreated = false;
		// Clears the statics only if they still belong to this instance; if a newer instance has
		// replaced the adapter, its views are kept.
		if (mRecyclerView != null && mRecyclerView.getAdapter() == mAdapter) {
			ptrrv_subscribed = null;
			mAdapter = null;
			ll_trendsNullPage = null;
		}
	}
	
	public static List<TopicsBean> getDataList(){
		// Returns null when no live instance holds an adapter.
		return mAdapter!=null?mAdapter.getDataList():null;
	}
	
	/**
	 * list must not be null; a non-empty list is ignored while no adapter exists.
	 */
	public static void setDataList(List<TopicsBean> list){
		// A non-empty list replaces the adapter's data. An empty list leaves the data alone and
		// shows the empty page only while TopicSubscriptionActivity.position is 1.
		if (list.size()!=0) {
			if (mAdapter != null) {
				mAdapter.setDataList(list);
			}
		}else{
			if (ll_trendsNullPage!=null&&ptrrv_subscribed!=null) {
				if (TopicSubscriptionActivity.position==1) {
					ll_trendsNullPage.setVisibility(View.VISIBLE);
					ptrrv_subscribed.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
     * 关闭刷新的View
     */
    public void closeRefreshView() {
    	// Replies that arrive after onDestroy, or before any view exists, are dropped here.
    	if (mAdapter == null) {
    		return;
    	}
    	// Both calls are made, so whichever pull is in progress is ended.
    	ptrrv_subscribed.onPullUpRefreshComplete();
    	ptrrv_subscribed.onPullDownRefreshComplete();
    }

	/**
	 * 刷新、加载数据
	 *
	 * @param getSubscriptionTopicOutput
	 */
	public void loadData(GetSubscriptionTopicOutput getSubscriptionTopicOutput) {
		if (mAdapter == null) {
			return;
		}
		// The reply is dereferenced without a check, so callers must pass a non-null output.
		topics = getSubscriptionTopicOutput.getResultList();
		// Both a null and an empty result show the empty page; the adapter is still updated with
		// that result below.
		if (topics == null || topics.size() == 0) {
			ll_trendsNullPage.setVisibility(View.VISIBLE);
			ptrrv_subscribed.setVisibility(View.GONE);
		}else{
			ll_trendsNullPage.setVisibility(View.GONE);
			ptrrv_subscribed.setVisibility(View.VISIBLE);
		}
		// Replaces the list contents rather than appending to them, which matches pageBegin
		// already being reset to 1.
		mAdapter.update(topics);
		ptrrv_subscribed.onPullDownRefreshComplete();
	}
	/**
	 * 加载下一页数据
	 * @param topicOutPut
	 */
	public void loadNextPageData(GetSubscriptionTopicOutput topicOutPut) {
		if (mAdapter == null) {
			return;
		}
		// A missing reply is treated the same as a page with no rows.
		topics = (topicOutPut != null) ? topicOutPut.getResultList() : null;
		if (topics == null || topics.isEmpty()) {
			//没有下一页
		} else {
			// Only a page with rows moves the counter on, which keeps the next request on the page
			// that follows the last one loaded.
			pageBegin ++;
			mAdapter.loadMoreData(topics);
		}
		// Runs on every reply, so the pull-up indicator ends even when there is no next page.
		ptrrv_subscribed.onPullUpRefreshComplete();
	}
	public void clickSubscribedButton(RecyclerView.ViewHolder holder,ClickSubscriptionOrCancelOutput output,int position, String topicId){
	//关注板块列表取消关注刷新数据
		List<List<TopicsBean>> datalist = SubscriptionFragment.getDataList();
		if (datalist != null) {
			for (List<TopicsBean> list: datalist) {
				for (TopicsBean topicsBean : list) {
					String checkTopicId = topicsBean.getTopicId();
					if(checkTopicId != null && checkTopicId.equals(topicId)){
						topicsBean.setSubscribeStatus("0");
					}
				}
			}
			SubscriptionFragment.setDataList(datalist);
		}
		if (mAdapter != null) {
			// The clicked row in this list is then handled by this fragment's own adapter.
			mAdapter.clickSubscriptionButton(holder, output, position);
		}

	}

}
